/*
 * Describes the IdeaInfo entity to ObjectBox. It gives the thirteen stored properties with their
 * ordinals and ids, the cursor factory and id getter, the entity name and id, and the to-many
 * relation to SectionInfo. IdeaInfoCursor reads its column ids from the Property objects here, and
 * the relation's getter returns IdeaInfo.getContent. The three classes must therefore agree on
 * property ids and on which fields are stored.
 */
package com.normevia.withu.idea.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.ToManyGetter;

import java.util.List;

public final class IdeaInfoEntityInfo implements EntityInfo<IdeaInfo> {

	/**
	 * Static fields initialize from top to bottom, so entityInfo must be assigned before the
	 * properties and the relation that pass it, or they would capture null.
	 */
	public static final Class<IdeaInfo> entityClass = IdeaInfo.class;
	public static final io.objectbox.internal.CursorFactory<IdeaInfo> cursorFactory = new IdeaInfoCursor.IdeaInfoCursorFactory();
	static final IdeaInfoIdGetter idGetter = new IdeaInfoIdGetter();
	public static final IdeaInfoEntityInfo entityInfo = new IdeaInfoEntityInfo();

	/**
	 * The arguments are the entity info, the ordinal (0 to 12, the index in allProperties), the
	 * property id that the cursor uses as its column id, the Java type and the name. Only
	 * idProperty adds true and a database name, which marks it as the id property.
	 */
	public static final Property<IdeaInfo> idProperty = new Property<>(entityInfo, 0, 1, long.class, "id", true, "id");
	public static final Property<IdeaInfo> identificationProperty = new Property<>(entityInfo, 1, 2, long.class, "identification");
	public static final Property<IdeaInfo> createDateProperty = new Property<>(entityInfo, 2, 3, long.class, "createDate");
	public static final Property<IdeaInfo> lastDateProperty = new Property<>(entityInfo, 3, 4, long.class, "lastDate");
	public static final Property<IdeaInfo> titleProperty = new Property<>(entityInfo, 4, 5, String.class, "title");
	public static final Property<IdeaInfo> contentStrProperty = new Property<>(entityInfo, 5, 6, String.class, "contentStr");
	public static final Property<IdeaInfo> groupNameProperty = new Property<>(entityInfo, 6, 7, String.class, "groupName");
	public static final Property<IdeaInfo> statusProperty = new Property<>(entityInfo, 7, 8, int.class, "status");
	public static final Property<IdeaInfo> imageFilesStrProperty = new Property<>(entityInfo, 8, 9, String.class, "imageFilesStr");
	public static final Property<IdeaInfo> pcmFilesStrProperty = new Property<>(entityInfo, 9, 10, String.class, "pcmFilesStr");
	public static final Property<IdeaInfo> mergedFilenameProperty = new Property<>(entityInfo, 10, 11, String.class, "mergedFilename");
	public static final Property<IdeaInfo> ideaTypeProperty = new Property<>(entityInfo, 11, 12, int.class, "ideaType");
	public static final Property<IdeaInfo> displayContentStrProperty = new Property<>(entityInfo, 12, 13, String.class, "displayContentStr");

	/**
	 * Listed in ordinal order, so allProperties[i] has ordinal i.
	 */
	public static final Property<IdeaInfo>[] allProperties = new Property[]{
		idProperty,
		identificationProperty,
		createDateProperty,
		lastDateProperty,
		titleProperty,
		contentStrProperty,
		groupNameProperty,
		statusProperty,
		imageFilesStrProperty,
		pcmFilesStrProperty,
		mergedFilenameProperty,
		ideaTypeProperty,
		displayContentStrProperty
	};

	// Relation from an idea to its sections
	public static final io.objectbox.relation.RelationInfo<IdeaInfo, SectionInfo> contentRelation = new io.objectbox.relation.RelationInfo<>(entityInfo,
			SectionInfoEntityInfo.entityInfo, new ToManyGetter<IdeaInfo>() {
		@Override
		public List<SectionInfo> getToMany(IdeaInfo entity) {
			// Returns the list object held by the entity itself, so ObjectBox sees changes made
			// through getContent.
			return entity.getContent();
		}
	}, 1);

	/**
	 * getEntityName and getDbName both return the name "IdeaInfo".
	 */
	@Override
	public Property<IdeaInfo> getIdProperty() {
		return idProperty;
	}

	@Override
	public String getEntityName() {
		return "IdeaInfo";
	}

	@Override
	public int getEntityId() {
		return 1;
	}

	@Override
	public Class<IdeaInfo> getEntityClass() {
		return entityClass;
	}

	@Override
	public String getDbName() {
		return "IdeaInfo";
	}

	@Override
	public io.objectbox.internal.CursorFactory<IdeaInfo> getCursorFactory() {
		return cursorFactory;
	}

	@Override
	public io.objectbox.internal.IdGetter<IdeaInfo> getIdGetter() {
		return idGetter;
	}

	@Override
	public Property<IdeaInfo>[] getAllProperties() {
		return allProperties;
	}

	/**
	 * A static nested class holds no outer reference. It reads the entity's id, which is 0 until
	 * the first put.
	 */
	static final class IdeaInfoIdGetter implements io.objectbox.internal.IdGetter<IdeaInfo> {
		@Override
		public long getId(IdeaInfo entity) {
			return entity.getId();
		}
	}

}
