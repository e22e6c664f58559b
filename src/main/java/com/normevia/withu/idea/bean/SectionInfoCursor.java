/*
 * Writes SectionInfo rows for ObjectBox. put sends the optional text and the lineId to one native
 * collect call and stores the returned id on the entity. Unlike IdeaInfoCursor it attaches no box
 * store, since SectionInfo has no relation field.
 */
package com.normevia.withu.idea.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class SectionInfoCursor extends Cursor<SectionInfo> {
	/**
	 * These ids equal the Property ids in SectionInfoEntityInfo: 2 for lineId and 3 for lineText.
	 */
	private final static int lineIdColumn = SectionInfoEntityInfo.lineIdProperty.id;
	private final static int lineTextColumn = SectionInfoEntityInfo.lineTextProperty.id;


    static final class SectionInfoCursorFactory implements io.objectbox.internal.CursorFactory<SectionInfo> {
        @Override
        public Cursor<SectionInfo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SectionInfoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public SectionInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SectionInfoEntityInfo.entityInfo, boxStore);
    }

    private final static SectionInfoEntityInfo.SectionInfoIdGetter idGetter = SectionInfoEntityInfo.idGetter;

    @Override
    public final long getId(SectionInfo entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(SectionInfo entity) {
        String lineText = entity.getLineText();
        // A null text is sent as column 0, which leaves the lineText column unwritten.
        int propertyLineText = lineText != null ? lineTextColumn : 0;
        // Flag 3 combines the 1 and 2 that IdeaInfoCursor spreads over two calls, so this single
        // call both starts and completes the row. Unused slots are passed as 0 or null.
        long id = Cursor.collect313311(cursor, entity.getId(), 3,
        		propertyLineText, lineText,
                0, null, 0, null, 0, null, lineIdColumn, entity.getLineId(),
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The id is written back so later puts update the same row.
        entity.setId(id);

    	return id;
    }
}
