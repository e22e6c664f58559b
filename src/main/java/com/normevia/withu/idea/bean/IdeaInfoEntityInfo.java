package com.normevia.withu.idea.bean;

import io.objectbox.c;
import io.objectbox.h_2;
import io.objectbox.j.f_2;

import java.util.List;

/**
 * Describes how IdeaInfo is stored: its properties, cursor factory, id getter and the relation to
 * SectionInfo.
 */
public final class IdeaInfoEntityInfo implements c<IdeaInfo> {

	public static final Class<IdeaInfo> entityClass = IdeaInfo.class;
	public static final io.objectbox.j.a<IdeaInfo> cursorFactory = new IdeaInfoCursor.IdeaInfoCursorFactory();
	static final IdeaInfoIdGetter idGetter = new IdeaInfoIdGetter();
	/**
	 * Static fields initialise in textual order. entityInfo must stay above the properties and
	 * contentRelation, which take it as an argument and would otherwise get null.
	 */
	public static final IdeaInfoEntityInfo entityInfo = new IdeaInfoEntityInfo();

	/**
	 * Only id passes true. Across the properties, the two numbers rise together, 0 to 12 and 1 to
	 * 13.
	 */
	public static final h_2<IdeaInfo> idProperty = new h_2<>(entityInfo, 0, 1, long.class, "id", true, "id");
	public static final h_2<IdeaInfo> identificationProperty = new h_2<>(entityInfo, 1, 2, long.class, "identification");
	public static final h_2<IdeaInfo> createDateProperty = new h_2<>(entityInfo, 2, 3, long.class, "createDate");
	public static final h_2<IdeaInfo> lastDateProperty = new h_2<>(entityInfo, 3, 4, long.class, "lastDate");
	public static final h_2<IdeaInfo> titleProperty = new h_2<>(entityInfo, 4, 5, String.class, "title");
	public static final h_2<IdeaInfo> contentStrProperty = new h_2<>(entityInfo, 5, 6, String.class, "contentStr");
	public static final h_2<IdeaInfo> groupNameProperty = new h_2<>(entityInfo, 6, 7, String.class, "groupName");
	public static final h_2<IdeaInfo> statusProperty = new h_2<>(entityInfo, 7, 8, int.class, "status");
	public static final h_2<IdeaInfo> imageFilesStrProperty = new h_2<>(entityInfo, 8, 9, String.class, "imageFilesStr");
	public static final h_2<IdeaInfo> pcmFilesStrProperty = new h_2<>(entityInfo, 9, 10, String.class, "pcmFilesStr");
	public static final h_2<IdeaInfo> mergedFilenameProperty = new h_2<>(entityInfo, 10, 11, String.class, "mergedFilename");
	public static final h_2<IdeaInfo> ideaTypeProperty = new h_2<>(entityInfo, 11, 12, int.class, "ideaType");
	public static final h_2<IdeaInfo> displayContentStrProperty = new h_2<>(entityInfo, 12, 13, String.class, "displayContentStr");

	/**
	 * Listed in the same order as declared. IdeaInfoCursor reads its column ids from these fields.
	 */
	public static final h_2<IdeaInfo>[] allProperties = new h_2[]{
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
	public static final io.objectbox.relation.b<IdeaInfo, SectionInfo> contentRelation = new io.objectbox.relation.b<>(entityInfo,
			SectionInfoEntityInfo.entityInfo, new f_2<IdeaInfo>() {
		// Hands back the entity's own list object, not a copy.
		@Override
		public List<SectionInfo> d(IdeaInfo entity) {
			return entity.getContent();
		}
	}, 1);

	/**
	 * e and l both return the name "IdeaInfo".
	 */
	@Override
	public String e() {
		return "IdeaInfo";
	}

	@Override
	public int n() {
		return 1;
	}

	@Override
	public Class<IdeaInfo> r() {
		return entityClass;
	}

	@Override
	public String l() {
		return "IdeaInfo";
	}

	@Override
	public io.objectbox.j.a<IdeaInfo> g() {
		return cursorFactory;
	}

	@Override
	public io.objectbox.j.b<IdeaInfo> h() {
		return idGetter;
	}

	@Override
	public h_2<IdeaInfo>[] o() {
		return allProperties;
	}

	/**
	 * Reads the id straight from the entity, which is 0 until setId is called.
	 */
	static final class IdeaInfoIdGetter implements io.objectbox.j.b<IdeaInfo> {
		@Override
		public long a(IdeaInfo entity) {
			return entity.getId();
		}
	}

}
