/*
 * Describes the wrapper entity to ObjectBox: its name, numeric entity id, class, cursor factory,
 * id getter and fifteen properties, with the id property first. All of it lives in static fields
 * shared by every use. The cursor copies its property ids from here, so changing a property id in
 * this class changes where put stores that field.
 */
package com.normevia.withu.launcherwidget.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class AppWidgetProviderInfoWrapperEntityInfo
        implements EntityInfo<AppWidgetProviderInfoWrapper> {

    @Override
    public Property<AppWidgetProviderInfoWrapper> getIdProperty() {
        // Returns the static id property, so the entity is keyed by the long id field.
        return id;
    }

    @Override
    public final String getEntityName() {
        return "AppWidgetProviderInfoWrapper";
    }

    @Override
    public final int getEntityId() {
        return 14;
    }

    @Override
    public final String getDbName() {
        return "AppWidgetProviderInfoWrapper";
    }

    @Override
    public final Class<AppWidgetProviderInfoWrapper> getEntityClass() {
        return entityClass;
    }

    @Override
    public final CursorFactory<AppWidgetProviderInfoWrapper> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public final IdGetter<AppWidgetProviderInfoWrapper> getIdGetter() {
        return AppWidgetProviderInfoWrapperEntityInfo.idGetter;
    }

    @Override
    public final Property<AppWidgetProviderInfoWrapper>[] getAllProperties() {
        return allProperties;
    }

    /**
     * Reads the id through the entity's getter; the cursor's getId goes through this same
     * instance.
     */
    static final class AppWidgetProviderInfoWrapperIdGetter implements IdGetter<AppWidgetProviderInfoWrapper> {

        @Override
        public final long getId(AppWidgetProviderInfoWrapper entity) {
            return entity.getId();
        }
    }

    public static final Class<AppWidgetProviderInfoWrapper> entityClass = AppWidgetProviderInfoWrapper.class;

    /**
     * The factory is what ObjectBox calls to build AppWidgetProviderInfoWrapperCursor for this
     * entity.
     */
    public static final CursorFactory<AppWidgetProviderInfoWrapper> cursorFactory = new AppWidgetProviderInfoWrapperCursor.Factory();

    static final AppWidgetProviderInfoWrapperIdGetter idGetter = new AppWidgetProviderInfoWrapperIdGetter();

    /**
     * The shared instance is created before the properties below because each Property constructor
     * receives it, and static fields initialize in declaration order.
     */
    public static final AppWidgetProviderInfoWrapperEntityInfo entityInfo = new AppWidgetProviderInfoWrapperEntityInfo();

    /**
     * The arguments are ordinal, property id, Java type and name; the id property also sets the id
     * flag and its database name. Ordinal and property id differ: appWidgetId has ordinal 1 but
     * property id 2, and the cursor writes under the property id.
     */
    public final static Property<AppWidgetProviderInfoWrapper> id = new Property<AppWidgetProviderInfoWrapper>(entityInfo, 0, 1, Long.TYPE, "id", true, "id");
    public final static Property<AppWidgetProviderInfoWrapper> appWidgetId = new Property<AppWidgetProviderInfoWrapper>(entityInfo, 1, 2, Integer.TYPE, "appWidgetId");
    public final static Property<AppWidgetProviderInfoWrapper> type = new Property<AppWidgetProviderInfoWrapper>(entityInfo, 2, 8, Integer.TYPE, "type");
    public final static Property<AppWidgetProviderInfoWrapper> linkedLaunchableInfo = new Property<AppWidgetProviderInfoWrapper>(entityInfo, 3, 11, String.class, "linkedLaunchableInfo");
    public final static Property<AppWidgetProviderInfoWrapper> index = new Property<AppWidgetProviderInfoWrapper>(entityInfo, 4, 9, Integer.TYPE, "index");
    public final static Property<AppWidgetProviderInfoWrapper> status = new Property<AppWidgetProviderInfoWrapper>(entityInfo, 5, 10, Integer.TYPE, "status");
    public final static Property<AppWidgetProviderInfoWrapper> aspectRatio = new Property<AppWidgetProviderInfoWrapper>(entityInfo, 6, 3, Float.TYPE, "aspectRatio");
    public final static Property<AppWidgetProviderInfoWrapper> startMargin = new Property<AppWidgetProviderInfoWrapper>(entityInfo, 7, 12, Float.TYPE, "startMargin");
    public final static Property<AppWidgetProviderInfoWrapper> endMargin = new Property<AppWidgetProviderInfoWrapper>(entityInfo, 8, 13, Float.TYPE, "endMargin");
    public final static Property<AppWidgetProviderInfoWrapper> topMargin = new Property<AppWidgetProviderInfoWrapper>(entityInfo, 9, 14, Float.TYPE, "topMargin");
    public final static Property<AppWidgetProviderInfoWrapper> bottomMargin = new Property<AppWidgetProviderInfoWrapper>(entityInfo, 10, 15, Float.TYPE, "bottomMargin");
    public final static Property<AppWidgetProviderInfoWrapper> label = new Property<AppWidgetProviderInfoWrapper>(entityInfo, 11, 4, String.class, "label");
    public final static Property<AppWidgetProviderInfoWrapper> packageName = new Property<AppWidgetProviderInfoWrapper>(entityInfo, 12, 5, String.class, "packageName");
    public final static Property<AppWidgetProviderInfoWrapper> className = new Property<AppWidgetProviderInfoWrapper>(entityInfo, 13, 6, String.class, "className");
    public final static Property<AppWidgetProviderInfoWrapper> serialNumberForUser = new Property<AppWidgetProviderInfoWrapper>(entityInfo, 14, 7, Long.TYPE, "serialNumberForUser");

    /**
     * The array follows ordinal order 0 to 14. Generic arrays cannot be created directly, hence
     * the raw array and the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    public final static Property<AppWidgetProviderInfoWrapper>[] allProperties = new Property[]{
            id,
            appWidgetId,
            type,
            linkedLaunchableInfo,
            index,
            status,
            aspectRatio,
            startMargin,
            endMargin,
            topMargin,
            bottomMargin,
            label,
            packageName,
            className,
            serialNumberForUser
    };
}
