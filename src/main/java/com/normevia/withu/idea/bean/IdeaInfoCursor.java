/*
 * Turns IdeaInfo objects into ObjectBox rows. put reads each field through a getter and pairs it
 * with a column id taken from IdeaInfoEntityInfo. It passes the values to two native collect calls
 * that together write one row, then copies the returned id back into the entity. After that it
 * attaches the box store and applies the content relation. The nested factory creates a cursor of
 * this type for a given transaction.
 */
package com.normevia.withu.idea.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class IdeaInfoCursor extends Cursor<IdeaInfo> {
	/**
	 * Each column id equals the matching Property id in IdeaInfoEntityInfo; titleColumn, for
	 * example, is 5. Renumbering a property there changes the column written here.
	 */
	private final static int identificationColumn = IdeaInfoEntityInfo.identificationProperty.id;
	private final static int createDateColumn = IdeaInfoEntityInfo.createDateProperty.id;
	private final static int lastDateColumn = IdeaInfoEntityInfo.lastDateProperty.id;
	private final static int titleColumn = IdeaInfoEntityInfo.titleProperty.id;
	private final static int contentStrColumn = IdeaInfoEntityInfo.contentStrProperty.id;
	private final static int groupNameColumn = IdeaInfoEntityInfo.groupNameProperty.id;
	private final static int statusColumn = IdeaInfoEntityInfo.statusProperty.id;
	private final static int imageFilesStrColumn = IdeaInfoEntityInfo.imageFilesStrProperty.id;
	private final static int pcmFilesStrColumn = IdeaInfoEntityInfo.pcmFilesStrProperty.id;
	private final static int mergedFilenameColumn = IdeaInfoEntityInfo.mergedFilenameProperty.id;
	private final static int ideaTypeColumn = IdeaInfoEntityInfo.ideaTypeProperty.id;
	private final static int displayContentStrColumn = IdeaInfoEntityInfo.displayContentStrProperty.id;


    static final class IdeaInfoCursorFactory implements io.objectbox.internal.CursorFactory<IdeaInfo> {
        @Override
        public Cursor<IdeaInfo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new IdeaInfoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public IdeaInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, IdeaInfoEntityInfo.entityInfo, boxStore);
    }

	private void attachBoxStore(IdeaInfo entity) {
		entity.__boxStore = boxStoreForEntities;
	}

    /**
     * The shared getter registered in IdeaInfoEntityInfo, which returns IdeaInfo.getId.
     */
    private final static IdeaInfoEntityInfo.IdeaInfoIdGetter idGetter = IdeaInfoEntityInfo.idGetter;

    @Override
    public final long getId(IdeaInfo entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(IdeaInfo entity) {
        String title = entity.getTitle();
        // A null string is sent with column 0, which marks the slot as unused; a null title
        // therefore leaves the title column unwritten.
        int propertyTitle = title != null ? titleColumn : 0;
        String contentStr = entity.getContentStr();
        int propertyContentStr = contentStr != null ? contentStrColumn : 0;
        String groupName = entity.getGroupName();
        int propertyGroupName = groupName != null ? groupNameColumn : 0;
        String imageFilesStr = entity.getImageFilesStr();
        int propertyImageFilesStr = imageFilesStr != null ? imageFilesStrColumn : 0;
        // This first call passes id 0 and flag 1 with the first four strings and does not produce
        // an id yet.
        Cursor.collect400000(cursor, 0, 1,
        		propertyTitle, title,
        		propertyContentStr, contentStr,
        		propertyGroupName, groupName,
        		propertyImageFilesStr, imageFilesStr);
        String pcmFilesStr = entity.getPcmFilesStr();
        int propertyPcmFilesStr = pcmFilesStr != null ? pcmFilesStrColumn : 0;
        String mergedFilename = entity.getMergedFilename();
        int propertyMergedFilename = mergedFilename != null ? mergedFilenameColumn : 0;
        String displayContentStr = entity.getDisplayContentStr();
        int propertyDisplayContentStr = displayContentStr != null ? displayContentStrColumn : 0;
        // The second call passes the entity's own id and flag 2. It carries the other three
        // strings, an empty byte-array slot (0, null), the three long columns and the two int
        // columns, with zero pairs filling the remaining slots. It returns the row id, which is
        // newly assigned when the entity's id is 0.
        long id = Cursor.collect313311(cursor, entity.getId(), 2,
        		propertyPcmFilesStr, pcmFilesStr,
        		propertyMergedFilename, mergedFilename,
        		propertyDisplayContentStr, displayContentStr,
                0, null, identificationColumn, entity.getIdentification(),
                createDateColumn, entity.getCreateDate(), lastDateColumn, entity.getLastDate(),
                statusColumn, entity.getStatus(), ideaTypeColumn, entity.getIdeaType(),
                0, 0, 0, 0, 0, 0);
        // The id is written back so a later put updates this row instead of inserting another one.
        entity.setId(id);

        attachBoxStore(entity);

		// This runs after setId and attachBoxStore so that the ToMany has the owner's id and store
		// when it writes the SectionInfo links.
		checkApplyToManyToDb(entity.getContent(), SectionInfo.class);

    	return id;
    }
}
