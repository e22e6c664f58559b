/*
 * Writes Dockable entities into an ObjectBox store. put first saves any relation target that still
 * needs saving, through a cursor for the target class that is closed afterwards. It then sends the
 * row in one native collect call that carries identification, the three target ids, dockableType
 * and index, each keyed by a property id read from DockableEntityInfo. The id that comes back is
 * written into the entity, which is then given the cursor's box store. DockableCursorFactory is
 * how DockableEntityInfo lets the store build these cursors.
 */
package com.normevia.withu.docker;

import com.normevia.withu.launcher.bean.GroupInfo;
import com.normevia.withu.launcher.bean.LaunchableInfo;
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class DockableCursor extends Cursor<Dockable> {
    /**
     * Resolved once from DockableEntityInfo; each id must match that class's Property id, or the
     * values land in the wrong columns.
     */
    private static final DockableEntityInfo.DockableIdGetter ID_GETTER = DockableEntityInfo.idGetter;

    private static final int __ID_dockableType = DockableEntityInfo.dockableTypeProperty.id;
    private static final int __ID_index = DockableEntityInfo.indexProperty.id;
    private static final int __ID_identification = DockableEntityInfo.identificationProperty.id;
    private static final int __ID_groupInfoId = DockableEntityInfo.groupInfoIdProperty.id;
    private static final int __ID_shortcutInfoId = DockableEntityInfo.shortcutInfoIdProperty.id;
    private static final int __ID_launchableInfoId = DockableEntityInfo.launchableInfoIdProperty.id;


    public DockableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DockableEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public final long getId(Dockable entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Dockable entity) {

        // Targets are put before the row so that a newly created target already has its id when
        // getTargetId() is read in the collect call.
        Cursor<GroupInfo> groupInfoToOneCursor = null;
        ToOne<GroupInfo> groupInfoToOne = entity.getGroupInfoToOne();
        // A cursor for the target class is opened only for a non-null holder that needs its target put;
        // finally closes it even when the put throws.
        if (groupInfoToOne != null && groupInfoToOne.internalRequiresPutTarget()) {
            groupInfoToOneCursor = getRelationTargetCursor(GroupInfo.class);
            try {
                groupInfoToOne.internalPutTarget(groupInfoToOneCursor);
            } finally {
                groupInfoToOneCursor.close();
            }
        }
        Cursor<ShortcutInfoWrapper> shortcutInfoWrapperToOneCursor = null;
        ToOne<ShortcutInfoWrapper> shortcutInfoWrapperToOne = entity.getShortcutInfoToOne();
        if (shortcutInfoWrapperToOne != null && shortcutInfoWrapperToOne.internalRequiresPutTarget()) {
            shortcutInfoWrapperToOneCursor = getRelationTargetCursor(ShortcutInfoWrapper.class);
            try {
                shortcutInfoWrapperToOne.internalPutTarget(shortcutInfoWrapperToOneCursor);
            } finally {
                shortcutInfoWrapperToOneCursor.close();
            }
        }
        Cursor<LaunchableInfo> launchableInfoToOneCursor = null;
        ToOne<LaunchableInfo> launchableInfoToOne = entity.getLaunchableInfoToOne();
        if (launchableInfoToOne != null && launchableInfoToOne.internalRequiresPutTarget()) {
            launchableInfoToOneCursor = getRelationTargetCursor(LaunchableInfo.class);
            try {
                launchableInfoToOne.internalPutTarget(launchableInfoToOneCursor);
            } finally {
                launchableInfoToOneCursor.close();
            }
        }

        // Read before the collect call so that a lazily resolved key gets stored; a null value
        // sends property id 0, which leaves the string slot unused.
        String identification = entity.getIdentification();
        int __id_identification = identification != null ? __ID_identification : 0;

        // All three getters must return non-null holders here, since getTargetId() is called on each without
        // a check.
        long id = Cursor.collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id_identification, identification, 0, null, 0, null, 0, null, __ID_groupInfoId, entity.getGroupInfoToOne().getTargetId(), __ID_shortcutInfoId, entity.getShortcutInfoToOne().getTargetId(), __ID_launchableInfoId, entity.getLaunchableInfoToOne().getTargetId(), __ID_dockableType, entity.getDockableType(), __ID_index, entity.getIndex(), 0, 0, 0, 0, 0, 0);
        // An id of 0 on entry asks the store for a new id, and writing it back makes later puts
        // update the same row.
        entity.setId(id);

        // Gives the entity the store its relations can be resolved from later.
        attachEntity(entity);
        return id;
    }

    private void attachEntity(Dockable entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * DockableEntityInfo exposes this factory; each call wraps the given native cursor handle in a
     * new DockableCursor.
     */
    static final class DockableCursorFactory implements CursorFactory<Dockable> {
        @Override
        public Cursor<Dockable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DockableCursor(tx, cursor, boxStore);
        }
    }
}
