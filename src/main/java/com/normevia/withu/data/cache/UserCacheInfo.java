package com.normevia.withu.data.cache;

import io.objectbox.c;
import io.objectbox.h_2;

/**
 * Properties for entity "UserCache".
 */
public final class UserCacheInfo implements c<UserCache> {
    public static final Class<UserCache> entityClass = UserCache.class;

    public static final io.objectbox.j.a<UserCache> cursorFactory = new UserCacheCursor.Factory();

    static final IdGetter idGetter = new IdGetter();

    /**
     * Must stay above the property fields, which read __INSTANCE while they are built; placed
     * below them, they would receive null.
     */
    public static final UserCacheInfo __INSTANCE = new UserCacheInfo();

    public static final h_2<UserCache>[] allProperties;

    public static final h_2<UserCache> id = new h_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final h_2<UserCache> userId = new h_2<>(__INSTANCE, 1, 6, String.class, "userId");

    public static final h_2<UserCache> key = new h_2<>(__INSTANCE, 2, 3, String.class, "key");

    public static final h_2<UserCache> value = new h_2<>(__INSTANCE, 3, 4, String.class, "value");

    @Override
    public h_2<UserCache>[] o() {
        return allProperties;
    }

    @Override
    public int n() {
        return 21;
    }

    @Override
    public Class<UserCache> r() {
        return entityClass;
    }

    @Override
    public String e() {
        return "UserCache";
    }

    @Override
    public io.objectbox.j.b<UserCache> h() {
        return idGetter;
    }

    static final class IdGetter implements io.objectbox.j.b<UserCache> {
        @Override
        public long a(UserCache object) {
            // A null object throws NullPointerException here.
            return object.getId();
        }
    }

    static {
        // Runs after all four properties are assigned, so no slot is null; the order id, userId,
        // key, value matches their index argument 0 to 3.
        allProperties = new h_2[]{id, userId, key, value};
    }

    @Override
    public String l() {
        // Returns the same name as e().
        return "UserCache";
    }

    @Override
    public io.objectbox.j.a<UserCache> g() {
        return cursorFactory;
    }

}
