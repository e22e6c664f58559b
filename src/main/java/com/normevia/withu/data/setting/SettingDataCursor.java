/*
 * Saves SettingData objects through ObjectBox. The Factory creates a cursor for each transaction.
 * put passes the entity id and its key and value strings, tagged with property ids from
 * SettingDataInfo, to one native collect call and puts the returned id back on the entity.
 */
package com.normevia.withu.data.setting;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for "SettingData".
 */
public final class SettingDataCursor extends Cursor<SettingData> {

    public SettingDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SettingDataInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SettingData entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(SettingData entity) {
        String key = entity.getKey();
        // Null strings get property id 0, like the unused slots, so they are not written.
        int keyoffset = key!=null ? keyOffset : 0;
        String value = entity.getValue();
        int valueoffset = value!=null ? valueOffset : 0;
        long __id = Cursor.collect313311(cursor, entity.getId(), 3,keyoffset, key, valueoffset, value, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // An id of 0 is replaced by a newly assigned one, so a repeat put updates this record.
        entity.setId(__id);
        return __id;
    }

    private static final SettingDataInfo.IdGetter idGetter = SettingDataInfo.idGetter;

    private static final int keyOffset = SettingDataInfo.key.id;
            
    private static final int valueOffset = SettingDataInfo.value.id;
            
    /**
     * The factory to create cursors for "SettingData".
     */
    static final class Factory implements io.objectbox.internal.CursorFactory<SettingData> {

        @Override
        public Cursor<SettingData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SettingDataCursor(tx, cursor, boxStore);
        }

    }

}
