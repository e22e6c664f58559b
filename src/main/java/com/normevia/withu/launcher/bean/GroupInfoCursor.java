/*
 * ObjectBox cursor that writes GroupInfo entities to the native store. Property ids are cached
 * once from GroupInfoEntityInfo. put then splits the entity over three collect calls: the first
 * two carry strings and the second also carries numbers. The last carries the remaining booleans
 * and returns the assigned id. Factory lets ObjectBox create a cursor per transaction.
 */
package com.normevia.withu.launcher.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class GroupInfoCursor
		extends Cursor<GroupInfo> {
	/**
	 * Reads the entity's id field for ObjectBox.
	 */
	private final static GroupInfoEntityInfo.GroupInfoIdGetter idGetter = GroupInfoEntityInfo.idGetter;

	/**
	 * ObjectBox calls this to build a cursor bound to a transaction and native handle.
	 */
	static final class Factory
			implements CursorFactory<GroupInfo> {
		@Override
		public Cursor<GroupInfo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
			return new GroupInfoCursor(tx, cursorHandle, boxStoreForEntities);
		}
	}


	/**
	 * These are resolved at class load, so each put reuses the same ids.
	 */
	private final static int isLockPropId = GroupInfoEntityInfo.isLockProperty.id;
	private final static int isBiometricPropId = GroupInfoEntityInfo.isBiometricProperty.id;
	private final static int isVisiblePropId = GroupInfoEntityInfo.isVisibleProperty.id;
	private final static int passwordPropId = GroupInfoEntityInfo.passwordProperty.id;
	private final static int groupTypePropId = GroupInfoEntityInfo.groupTypeProperty.id;
	private final static int groupWallpaperPropId = GroupInfoEntityInfo.groupWallpaperProperty.id;
	private final static int identificationPropId = GroupInfoEntityInfo.identificationProperty.id;
	private final static int groupNamePropId = GroupInfoEntityInfo.groupNameProperty.id;
	private final static int groupIndexPropId = GroupInfoEntityInfo.groupIndexProperty.id;
	private final static int colorPrimaryPropId = GroupInfoEntityInfo.colorPrimaryProperty.id;
	private final static int groupBackgroundColorPropId = GroupInfoEntityInfo.groupBackgroundColorProperty.id;
	private final static int iconPathPropId = GroupInfoEntityInfo.iconPathProperty.id;
	private final static int replaceIconPathPropId = GroupInfoEntityInfo.replaceIconPathProperty.id;
	private final static int iconBackgroundPathPropId = GroupInfoEntityInfo.iconBackgroundPathProperty.id;
	private final static int isUserPickedColorPropId = GroupInfoEntityInfo.isUserPickedColorProperty.id;
	private final static int iconVersionPropId = GroupInfoEntityInfo.iconVersionProperty.id;
	private final static int isUserModifiedPropId = GroupInfoEntityInfo.isUserModifiedProperty.id;


	public GroupInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, GroupInfoEntityInfo.__INSTANCE, boxStore);
	}

	@Override
	public final long getId(GroupInfo entity) {
		return idGetter.getId(entity);
	}

	@Override
	public final long put(GroupInfo entity) {
		// A null string is paired with property id 0, the same marker used for unused slots, so
		// that value is not collected.
		int __id4 = entity.password != null ? passwordPropId : 0;
		int __id5 = entity.groupWallpaper != null ? groupWallpaperPropId : 0;
		int __id6 = entity.identification != null ? identificationPropId : 0;
		int __id7 = entity.groupName != null ? groupNamePropId : 0;

		// Flag 1 here and flag 2 in the final call bracket this entity's three collect calls as
		// one put.
		collect400000(cursor, 0,
				1,
				__id4, entity.password,
				__id5, entity.groupWallpaper,
				__id6, entity.identification,
				__id7, entity.groupName
		);

		int __id11 = entity.iconPath != null ? iconPathPropId : 0;
		int __id12 = entity.replaceIconPath != null ? replaceIconPathPropId : 0;
		int __id13 = entity.iconBackgroundPath != null ? iconBackgroundPathPropId : 0;


		// Slots follow the method's digit pattern: three strings, one unused byte-array slot,
		// three longs, three ints, and unused float and double slots. Booleans go in as 1 or 0.
		// colorPrimary is read through its getter because it is private.
		collect313311(cursor, 0, 0,
				__id11, entity.iconPath,
				__id12, entity.replaceIconPath,
				__id13, entity.iconBackgroundPath,
				0, null,
				groupTypePropId, entity.groupType,
				groupIndexPropId, entity.groupIndex,
				colorPrimaryPropId, entity.getColorPrimary(),
				groupBackgroundColorPropId, entity.groupBackgroundColor,
				iconVersionPropId, entity.iconVersion,
				isLockPropId, entity.isLock ? 1 : 0,
				0, 0.0F,
				0, 0.0);

		// An entity.id of 0 asks the store for a new id, while a nonzero id overwrites that
		// record. The id is written back so a second put updates rather than inserts.
		long id = collect004000(cursor, entity.id,
				2,
				isBiometricPropId, entity.isBiometric ? 1 : 0,
				isVisiblePropId, entity.isVisible ? 1 : 0,
				isUserPickedColorPropId, entity.isUserPickedColor ? 1 : 0,
				isUserModifiedPropId, entity.isUserModified ? 1 : 0);
		entity.id = id;
		return id;
	}
}
