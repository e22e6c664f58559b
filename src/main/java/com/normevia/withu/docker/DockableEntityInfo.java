/*
 * Describes the Dockable entity to ObjectBox: its names, entity id, the seven stored properties,
 * the id getter, the cursor factory and the three to-one relations that tie each ToOne holder to
 * its target-id property and target entity. Dockable's constructors build their ToOne holders from
 * the RelationInfo fields here, and DockableCursor reads its column ids from the Property fields.
 * The static fields refer to one another, and Java initialises them in declaration order, so that
 * order matters.
 */
package com.normevia.withu.docker;

import com.normevia.withu.launcher.bean.GroupInfo;
import com.normevia.withu.launcher.bean.GroupInfoEntityInfo;
import com.normevia.withu.launcher.bean.LaunchableInfo;
import com.normevia.withu.launcher.bean.LaunchableInfoEntityInfo;
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper;
import com.normevia.withu.launcher.bean.ShortcutInfoWrapperEntityInfo;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class DockableEntityInfo implements EntityInfo<Dockable> {

    public static final Class<Dockable> entityClass = Dockable.class;
    /**
     * Handed to the store so it can build a DockableCursor for each native cursor.
     */
    public static final CursorFactory<Dockable> cursorFactory = new DockableCursor.DockableCursorFactory();
    static final DockableIdGetter idGetter = new DockableIdGetter();

    /**
     * Declared before every Property and RelationInfo because their initialisers pass INSTANCE;
     * placed below them, it would be handed to them as null.
     */
    public static final DockableEntityInfo INSTANCE =  new DockableEntityInfo();

    /**
     * The arguments are this info, the ordinal (position in allProperties) and the property id
     * that DockableCursor sends with each value.
     */
    public static final Property<Dockable> dockableTypeProperty = new Property<>(INSTANCE, 0, 1, int.class, "dockableType");

    public static final Property<Dockable> indexProperty = new Property<>(INSTANCE, 1, 2, int.class, "index");

    public static final Property<Dockable> identificationProperty = new Property<>(INSTANCE, 2, 7, String.class, "identification");

    public static final Property<Dockable> idProperty = new Property<>(INSTANCE, 3, 3, long.class, "id", true, "id");

    /**
     * Column for the group relation's target id, which DockableCursor fills from
     * getGroupInfoToOne().getTargetId().
     */
    public static final Property<Dockable> groupInfoIdProperty = new Property<>(INSTANCE, 4, 4, long.class, "groupInfoId", true);

    public static final Property<Dockable> shortcutInfoIdProperty = new Property<>(INSTANCE, 5, 5, long.class, "shortcutInfoId", true);

    public static final Property<Dockable> launchableInfoIdProperty = new Property<>(INSTANCE, 6, 6, long.class, "launchableInfoId", true);

    /**
     * The order follows the ordinals 0 to 6 given to the properties above.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Dockable>[] allProperties = new Property[]{
            dockableTypeProperty,
            indexProperty,
            identificationProperty,
            idProperty,
            groupInfoIdProperty,
            shortcutInfoIdProperty,
            launchableInfoIdProperty
    };

    /**
     * Dockable's constructors build the group holder from this; the getter returns the entity's
     * current holder, which is null after setGroupInfoToOne(null).
     */
    public static final RelationInfo<Dockable, GroupInfo> groupInfoRelation = new RelationInfo<>(INSTANCE, GroupInfoEntityInfo.__INSTANCE,
            groupInfoIdProperty, new ToOneGetter<Dockable>() {
        @Override
        public ToOne<GroupInfo> getToOne(Dockable entity) {
            return entity.getGroupInfoToOne();
        }
    });

    public static final RelationInfo<Dockable, ShortcutInfoWrapper> shortcutInfoRelation = new RelationInfo<>(INSTANCE, ShortcutInfoWrapperEntityInfo.__INSTANCE,
            shortcutInfoIdProperty, new ToOneGetter<Dockable>() {
        @Override
        public ToOne<ShortcutInfoWrapper> getToOne(Dockable entity) {
            return entity.getShortcutInfoToOne();
        }
    });

    /**
     * Built after launchableInfoIdProperty, which it must reference, and used for the launchable
     * holder in every Dockable constructor.
     */
    public static final RelationInfo<Dockable, LaunchableInfo> launchableInfoRelation = new RelationInfo<>(INSTANCE, LaunchableInfoEntityInfo.__INSTANCE,
            launchableInfoIdProperty, new ToOneGetter<Dockable>() {
        @Override
        public ToOne<LaunchableInfo> getToOne(Dockable entity) {
            return entity.getLaunchableInfoToOne();
        }
    });

    @Override
    public CursorFactory<Dockable> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<Dockable> getIdGetter() {
        return idGetter;
    }

    @Override
    public String getDbName() {
        return "Dockable";
    }

    @Override
    public Class<Dockable> getEntityClass() {
        return entityClass;
    }

    @Override
    public int getEntityId() {
        return 17;
    }

    @Override
    public Property<Dockable> getIdProperty() {
        return idProperty;
    }

    @Override
    public String getEntityName() {
        return "Dockable";
    }

    /**
     * Returns the shared static array itself, so callers must not modify it.
     */
    @Override
    public Property<Dockable>[] getAllProperties() {
        return allProperties;
    }

    /**
     * Reads the id DockableCursor reports for an entity.
     */
    static final class DockableIdGetter implements IdGetter<Dockable> {
        @Override
        public long getId(Dockable entity) {
            return entity.getId();
        }
    }

}
