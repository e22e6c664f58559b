package com.normevia.withu.data.cache;

import io.objectbox.c;
import io.objectbox.h_2;

/**
 * Properties for entity "CacheData".
 */
public final class CacheDataInfo implements c<CacheData> {
    public static final Class<CacheData> entityClass = CacheData.class;

    public static final io.objectbox.j.a<CacheData> cursorFactory = new CacheDataCursor.Factory();

    static final IdGetter idGetter = new IdGetter();

    /**
     * Must stay above the property fields, which read __INSTANCE while they are built; placed
     * below them, they would receive null.
     */
    public static final CacheDataInfo __INSTANCE = new CacheDataInfo();

    public static final h_2<CacheData>[] allProperties;

    public static final h_2<CacheData> id = new h_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final h_2<CacheData> key = new h_2<>(__INSTANCE, 1, 2, String.class, "key");

    public static final h_2<CacheData> value = new h_2<>(__INSTANCE, 2, 3, String.class, "value");

    @Override
    public h_2<CacheData>[] o() {
        return allProperties;
    }

    @Override
    public int n() {
        return 19;
    }

    @Override
    public Class<CacheData> r() {
        return entityClass;
    }

    @Override
    public String e() {
        return "CacheData";
    }

    @Override
    public io.objectbox.j.b<CacheData> h() {
        return idGetter;
    }

    static final class IdGetter implements io.objectbox.j.b<CacheData> {
        @Override
        public long a(CacheData object) {
            // A null object throws NullPointerException here.
            return object.getId();
        }
    }

    static {
        // Runs after id, key and value are assigned, so the array never holds null; its order
        // matches their index argument 0, 1, 2.
        allProperties = new h_2[]{id, key, value};
    }

    @Override
    public String l() {
        // Returns the same name as e().
        return "CacheData";
    }

    @Override
    public io.objectbox.j.a<CacheData> g() {
        return cursorFactory;
    }

}
