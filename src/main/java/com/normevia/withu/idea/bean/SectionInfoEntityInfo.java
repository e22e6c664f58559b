/*
 * Describes SectionInfo to ObjectBox: its three properties, the cursor factory, the id getter, the
 * name and entity id 12. SectionInfoCursor takes its column ids from these Property objects.
 * IdeaInfoEntityInfo.contentRelation names entityInfo here as the target of the idea-to-section
 * relation.
 */
package com.normevia.withu.idea.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class SectionInfoEntityInfo implements EntityInfo<SectionInfo> {

	/**
	 * As in IdeaInfoEntityInfo, entityInfo must be assigned before the Property fields below read
	 * it during static initialization.
	 */
	public static final Class<SectionInfo> entityClass = SectionInfo.class;
	public static final io.objectbox.internal.CursorFactory<SectionInfo> cursorFactory = new SectionInfoCursor.SectionInfoCursorFactory();
	static final SectionInfoIdGetter idGetter = new SectionInfoIdGetter();
	public static final SectionInfoEntityInfo entityInfo = new SectionInfoEntityInfo();

	public static final Property<SectionInfo> idProperty = new Property<>(entityInfo, 0, 1, long.class, "id", true, "id");
	/**
	 * The third argument is the property id: 2 here and 3 for lineText, the column ids
	 * SectionInfoCursor writes.
	 */
	public static final Property<SectionInfo> lineIdProperty = new Property<>(entityInfo, 1, 2, long.class, "lineId");
	public static final Property<SectionInfo> lineTextProperty = new Property<>(entityInfo, 2, 3, String.class, "lineText");

	/**
	 * Listed in ordinal order, so allProperties[i] has ordinal i.
	 */
	public static final Property<SectionInfo>[] allProperties = new Property[]{
		idProperty,
		lineIdProperty,
		lineTextProperty
	};

	@Override
	public Property<SectionInfo> getIdProperty() {
		return idProperty;
	}

	@Override
	public String getEntityName() {
		return "SectionInfo";
	}

	@Override
	public int getEntityId() {
		return 12;
	}

	@Override
	public Class<SectionInfo> getEntityClass() {
		return entityClass;
	}

	@Override
	public String getDbName() {
		return "SectionInfo";
	}

	@Override
	public io.objectbox.internal.CursorFactory<SectionInfo> getCursorFactory() {
		return cursorFactory;
	}

	@Override
	public io.objectbox.internal.IdGetter<SectionInfo> getIdGetter() {
		return idGetter;
	}

	@Override
	public Property<SectionInfo>[] getAllProperties() {
		return allProperties;
	}

	/**
	 * Returns the stored id, which is 0 for a SectionInfo that has not been put yet.
	 */
	static final class SectionInfoIdGetter implements io.objectbox.internal.IdGetter<SectionInfo> {
		@Override
		public long getId(SectionInfo entity) {
			return entity.getId();
		}
	}

}
