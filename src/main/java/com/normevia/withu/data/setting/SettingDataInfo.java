package com.normevia.withu.data.setting;

import io.objectbox.c;
import io.objectbox.h_2;
import io.objectbox.j.b;

/**
 * Properties for entity "SettingData".
 */
public final class SettingDataInfo implements c<SettingData> {
    public static final Class<SettingData> entityClass = SettingData.class;

    public static final io.objectbox.j.a<SettingData> cursorFactory = new SettingDataCursor.Factory();

    static final IdGetter idGetter = new IdGetter();

    /**
     * Must stay above the property fields, which read __INSTANCE while they are built; placed
     * below them, they would receive null.
     */
    public static final SettingDataInfo __INSTANCE = new SettingDataInfo();

    public static final h_2<SettingData>[] allProperties;

    public static final h_2<SettingData> id = new h_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final h_2<SettingData> key = new h_2<>(__INSTANCE, 1, 2, String.class, "key");

    public static final h_2<SettingData> value = new h_2<>(__INSTANCE, 2, 3, String.class, "value");

    @Override
    public h_2<SettingData>[] o() {
        return allProperties;
    }

    @Override
    public int n() {
        return 13;
    }

    @Override
    public Class<SettingData> r() {
        return entityClass;
    }

    @Override
    public String e() {
        return "SettingData";
    }

    @Override
    public b<SettingData> h() {
        return idGetter;
    }

    static final class IdGetter implements b<SettingData> {
        @Override
        public long a(SettingData object) {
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
        return "SettingData";
    }

    @Override
    public io.objectbox.j.a<SettingData> g() {
        return cursorFactory;
    }

}
