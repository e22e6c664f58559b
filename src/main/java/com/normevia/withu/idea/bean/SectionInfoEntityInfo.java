package com.normevia.withu.idea.bean;

import io.objectbox.c;
import io.objectbox.h_2;

/**
 * Describes how SectionInfo is stored. Unlike IdeaInfoEntityInfo, it declares no relation.
 */
public final class SectionInfoEntityInfo implements c<SectionInfo> {

	public static final Class<SectionInfo> entityClass = SectionInfo.class;
	public static final io.objectbox.j.a<SectionInfo> cursorFactory = new SectionInfoCursor.SectionInfoCursorFactory();
	static final SectionInfoIdGetter idGetter = new SectionInfoIdGetter();
	/**
	 * Must stay above the property fields, which take it as an argument during static
	 * initialisation.
	 */
	public static final SectionInfoEntityInfo entityInfo = new SectionInfoEntityInfo();

	/**
	 * Only id passes true. lineId and lineText follow with 1 and 2, then 2 and 3.
	 */
	public static final h_2<SectionInfo> idProperty = new h_2<>(entityInfo, 0, 1, long.class, "id", true, "id");
	public static final h_2<SectionInfo> lineIdProperty = new h_2<>(entityInfo, 1, 2, long.class, "lineId");
	public static final h_2<SectionInfo> lineTextProperty = new h_2<>(entityInfo, 2, 3, String.class, "lineText");

	/**
	 * Listed in the same order as declared. SectionInfoCursor reads its lineId and lineText
	 * columns from these fields.
	 */
	public static final h_2<SectionInfo>[] allProperties = new h_2[]{
		idProperty,
		lineIdProperty,
		lineTextProperty
	};

	@Override
	public String e() {
		return "SectionInfo";
	}

	@Override
	public int n() {
		return 12;
	}

	@Override
	public Class<SectionInfo> r() {
		return entityClass;
	}

	@Override
	public String l() {
		return "SectionInfo";
	}

	@Override
	public io.objectbox.j.a<SectionInfo> g() {
		return cursorFactory;
	}

	@Override
	public io.objectbox.j.b<SectionInfo> h() {
		return idGetter;
	}

	@Override
	public h_2<SectionInfo>[] o() {
		return allProperties;
	}

	/**
	 * Returns 0 for an entity whose setId was never called.
	 */
	static final class SectionInfoIdGetter implements io.objectbox.j.b<SectionInfo> {
		@Override
		public long a(SectionInfo entity) {
			return entity.getId();
		}
	}

}
