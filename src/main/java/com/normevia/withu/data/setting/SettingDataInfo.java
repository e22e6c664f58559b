/*
 * Describes the SettingData entity to ObjectBox: its class, names and entity id, its id, key and
 * value properties, and the cursor factory and id getter that SettingDataCursor uses.
 */
package com.normevia.withu.data.setting;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * Properties for entity "SettingData".
 */
public final class SettingDataInfo implements EntityInfo<SettingData> {
    public static final Class<SettingData> entityClass = SettingData.class;

    public static final io.objectbox.internal.CursorFactory<SettingData> cursorFactory = new SettingDataCursor.Factory();

    static final IdGetter idGetter = new IdGetter();

    /**
     * Must precede the Property fields, which each take this instance; static fields initialize in
     * text order.
     */
    public static final SettingDataInfo __INSTANCE = new SettingDataInfo();

    public static final Property<SettingData>[] allProperties;

    /**
     * After the instance come the ordinal and the property id; true flags this as the id property.
     */
    public static final Property<SettingData> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<SettingData> key = new Property<>(__INSTANCE, 1, 2, String.class, "key");

    public static final Property<SettingData> value = new Property<>(__INSTANCE, 2, 3, String.class, "value");

    @Override
    public Property<SettingData>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public int getEntityId() {
        return 13;
    }

    @Override
    public Class<SettingData> getEntityClass() {
        return entityClass;
    }

    @Override
    public Property<SettingData> getIdProperty() {
        return id;
    }

    @Override
    public String getEntityName() {
        return "SettingData";
    }

    @Override
    public io.objectbox.internal.IdGetter<SettingData> getIdGetter() {
        return idGetter;
    }

    static final class IdGetter implements io.objectbox.internal.IdGetter<SettingData> {
        @Override
        public long getId(SettingData object) {
            // Used by SettingDataCursor.getId and by ObjectBox to read the id of an object.
            return object.getId();
        }
    }

    static {
        // Placed after the property fields, so the array holds three built properties, not nulls.
        allProperties = new Property[]{id, key, value};
    }

    @Override
    public String getDbName() {
        return "SettingData";
    }

    @Override
    public io.objectbox.internal.CursorFactory<SettingData> getCursorFactory() {
        return cursorFactory;
    }

}
