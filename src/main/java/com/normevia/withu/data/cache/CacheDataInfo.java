/*
 * Describes the CacheData entity to ObjectBox: its class, names and entity id, its id, key and
 * value properties, and the cursor factory and id getter that CacheDataCursor uses when writing.
 */
package com.normevia.withu.data.cache;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * Properties for entity "CacheData".
 */
public final class CacheDataInfo implements EntityInfo<CacheData> {
    public static final Class<CacheData> entityClass = CacheData.class;

    public static final io.objectbox.internal.CursorFactory<CacheData> cursorFactory = new CacheDataCursor.Factory();

    static final IdGetter idGetter = new IdGetter();

    /**
     * Must be created before the Property fields below, since each one takes this instance and
     * static fields initialize in text order.
     */
    public static final CacheDataInfo __INSTANCE = new CacheDataInfo();

    public static final Property<CacheData>[] allProperties;

    /**
     * The two numbers after the instance are the ordinal position and the property id; true marks
     * this as the id property.
     */
    public static final Property<CacheData> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<CacheData> key = new Property<>(__INSTANCE, 1, 2, String.class, "key");

    public static final Property<CacheData> value = new Property<>(__INSTANCE, 2, 3, String.class, "value");

    @Override
    public Property<CacheData>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public int getEntityId() {
        return 19;
    }

    @Override
    public Class<CacheData> getEntityClass() {
        return entityClass;
    }

    @Override
    public Property<CacheData> getIdProperty() {
        return id;
    }

    @Override
    public String getEntityName() {
        return "CacheData";
    }

    @Override
    public io.objectbox.internal.IdGetter<CacheData> getIdGetter() {
        return idGetter;
    }

    static final class IdGetter implements io.objectbox.internal.IdGetter<CacheData> {
        @Override
        public long getId(CacheData object) {
            // Used by CacheDataCursor.getId and by ObjectBox to read the id of an object.
            return object.getId();
        }
    }

    static {
        // Runs after the property fields above, so the array holds the three built properties;
        // placed earlier, it would hold nulls.
        allProperties = new Property[]{id, key, value};
    }

    @Override
    public String getDbName() {
        return "CacheData";
    }

    @Override
    public io.objectbox.internal.CursorFactory<CacheData> getCursorFactory() {
        return cursorFactory;
    }

}
