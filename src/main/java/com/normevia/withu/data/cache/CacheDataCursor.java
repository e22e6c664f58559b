/*
 * Saves CacheData objects through ObjectBox. The nested Factory creates a cursor for each
 * transaction. put hands the entity id and its key and value strings to one native collect call,
 * with each string tagged by its property id from CacheDataInfo, and then stores the returned id
 * on the entity.
 */
package com.normevia.withu.data.cache;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for "CacheData".
 */
public final class CacheDataCursor extends Cursor<CacheData> {

    public CacheDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CacheDataInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CacheData entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(CacheData entity) {
        String key = entity.getKey();
        // A null string gets property id 0, the same as the unused slots, so it is not written.
        int keyoffset = key!=null ? keyOffset : 0;
        String value = entity.getValue();
        int valueoffset = value!=null ? valueOffset : 0;
        long __id = Cursor.collect313311(cursor, entity.getId(), 3,keyoffset, key, valueoffset, value, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // An entity with id 0 receives a new id here, so a later put of the same object updates
        // this record instead of adding another.
        entity.setId(__id);
        return __id;
    }

    private static final CacheDataInfo.IdGetter idGetter = CacheDataInfo.idGetter;

    private static final int keyOffset = CacheDataInfo.key.id;
            
    private static final int valueOffset = CacheDataInfo.value.id;
            
    /**
     * The factory to create cursors for "CacheData".
     */
    static final class Factory implements io.objectbox.internal.CursorFactory<CacheData> {

        @Override
        public Cursor<CacheData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CacheDataCursor(tx, cursor, boxStore);
        }

    }

}
