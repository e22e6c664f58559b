/*
 * Saves UserCache objects through ObjectBox. The Factory creates a cursor for each transaction.
 * put sends the entity id and its userId, key and value strings to one native collect call, with
 * each string tagged by its property id from UserCacheInfo, and copies the returned id onto the
 * entity.
 */
package com.normevia.withu.data.cache;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for "UserCache".
 */
public final class UserCacheCursor extends Cursor<UserCache> {

    public UserCacheCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserCacheInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserCache entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(UserCache entity) {
        String userId = entity.getUserId();
        // Each null string is paired with property id 0, as the unused slots are, so it is not
        // written.
        int userIdoffset = userId!=null ? userIdOffset : 0;
        String key = entity.getKey();
        int keyoffset = key!=null ? keyOffset : 0;
        String value = entity.getValue();
        int valueoffset = value!=null ? valueOffset : 0;
        long __id = Cursor.collect313311(cursor, entity.getId(), 3,userIdoffset, userId, keyoffset, key, valueoffset, value, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // When the entity's id was 0, a new id is assigned, and storing it here makes the next put
        // update this record.
        entity.setId(__id);
        return __id;
    }

    private static final UserCacheInfo.IdGetter idGetter = UserCacheInfo.idGetter;

    private static final int userIdOffset = UserCacheInfo.userId.id;

    private static final int keyOffset = UserCacheInfo.key.id;
            
    private static final int valueOffset = UserCacheInfo.value.id;
            
    /**
     * The factory to create cursors for "UserCache".
     */
    static final class Factory implements io.objectbox.internal.CursorFactory<UserCache> {

        @Override
        public Cursor<UserCache> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserCacheCursor(tx, cursor, boxStore);
        }

    }

}
