/*
 * Describes the UserCache entity to ObjectBox: its class, names and entity id, the four properties
 * id, userId, key and value, and the cursor factory and id getter used by UserCacheCursor.
 */
package com.normevia.withu.data.cache;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * Properties for entity "UserCache".
 */
public final class UserCacheInfo implements EntityInfo<UserCache> {
    public static final Class<UserCache> entityClass = UserCache.class;

    public static final io.objectbox.internal.CursorFactory<UserCache> cursorFactory = new UserCacheCursor.Factory();

    static final IdGetter idGetter = new IdGetter();

    /**
     * Created before the Property fields, each of which takes this instance; static fields
     * initialize in text order.
     */
    public static final UserCacheInfo __INSTANCE = new UserCacheInfo();

    public static final Property<UserCache>[] allProperties;

    public static final Property<UserCache> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinal 1 with property id 6, while key and value have ids 3 and 4. The ordinal gives the
     * position in allProperties, and the id is what the cursor passes on put.
     */
    public static final Property<UserCache> userId = new Property<>(__INSTANCE, 1, 6, String.class, "userId");

    public static final Property<UserCache> key = new Property<>(__INSTANCE, 2, 3, String.class, "key");

    public static final Property<UserCache> value = new Property<>(__INSTANCE, 3, 4, String.class, "value");

    @Override
    public Property<UserCache>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public int getEntityId() {
        return 21;
    }

    @Override
    public Class<UserCache> getEntityClass() {
        return entityClass;
    }

    @Override
    public Property<UserCache> getIdProperty() {
        return id;
    }

    @Override
    public String getEntityName() {
        return "UserCache";
    }

    @Override
    public io.objectbox.internal.IdGetter<UserCache> getIdGetter() {
        return idGetter;
    }

    static final class IdGetter implements io.objectbox.internal.IdGetter<UserCache> {
        @Override
        public long getId(UserCache object) {
            return object.getId();
        }
    }

    static {
        // Runs after the property fields, so the array lists the four built properties in ordinal
        // order: id, userId, key, value.
        allProperties = new Property[]{id, userId, key, value};
    }

    @Override
    public String getDbName() {
        return "UserCache";
    }

    @Override
    public io.objectbox.internal.CursorFactory<UserCache> getCursorFactory() {
        return cursorFactory;
    }

}
