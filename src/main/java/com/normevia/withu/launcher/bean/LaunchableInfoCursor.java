/*
 * Maps LaunchableInfo objects onto an ObjectBox native cursor so the store can write them. Each
 * property's numeric id is looked up once from LaunchableInfoEntityInfo when the class loads. put
 * then passes the entity's fields to the native side in fixed-shape batches of strings, longs and
 * ints, with booleans sent as numbers. It opens the record with the first batch and completes it
 * with the last. The Factory wraps each native cursor handle given with a transaction in a typed
 * instance of this class.
 */
package com.normevia.withu.launcher.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Each instance is bound to the Transaction and native cursor handle passed to its constructor.
 * The entity info handed to super tells the base class which entity type this cursor serves.
 */
public final class LaunchableInfoCursor extends Cursor<LaunchableInfo> {

    public LaunchableInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LaunchableInfoEntityInfo.__INSTANCE, boxStore);
    }

    /**
     * Reads the key field of an entity. put later overwrites that same field with the key it gets
     * back.
     */
    private static final LaunchableInfoEntityInfo.LaunchableInfoIdGetter ID_GETTER = LaunchableInfoEntityInfo.idGetter;

    /**
     * Property ids cached as ints. put pairs each one with a value, and an id of 0 in any slot
     * marks that slot as unused, so the native side ignores its value.
     */
    private final static int __ID_indexProperty = LaunchableInfoEntityInfo.indexProperty.id;
    private final static int __ID_identificationProperty = LaunchableInfoEntityInfo.identificationProperty.id;
    private final static int __ID_launchClassNameProperty = LaunchableInfoEntityInfo.launchClassNameProperty.id;
    private final static int __ID_packageNameProperty = LaunchableInfoEntityInfo.packageNameProperty.id;
    private final static int __ID_launchableTypeProperty = LaunchableInfoEntityInfo.launchableTypeProperty.id;
    private final static int __ID_nameProperty = LaunchableInfoEntityInfo.nameProperty.id;
    private final static int __ID_replaceNameProperty = LaunchableInfoEntityInfo.replaceNameProperty.id;
    private final static int __ID_iconProperty = LaunchableInfoEntityInfo.iconProperty.id;
    private final static int __ID_priorityProperty = LaunchableInfoEntityInfo.priorityProperty.id;
    private final static int __ID_lastLaunchTimeProperty = LaunchableInfoEntityInfo.lastLaunchTimeProperty.id;
    private final static int __ID_usagesProperty = LaunchableInfoEntityInfo.usagesProperty.id;
    private final static int __ID_wasUsedProperty = LaunchableInfoEntityInfo.wasUsedProperty.id;
    private final static int __ID_pinyinProperty = LaunchableInfoEntityInfo.pinyinProperty.id;
    private final static int __ID_alphabet4PinyinProperty = LaunchableInfoEntityInfo.alphabet4PinyinProperty.id;
    private final static int __ID_statusProperty = LaunchableInfoEntityInfo.statusProperty.id;
    private final static int __ID_shareableProperty = LaunchableInfoEntityInfo.shareableProperty.id;
    private final static int __ID_isShowNotifyProperty = LaunchableInfoEntityInfo.isShowNotifyProperty.id;
    private final static int __ID_isShowOverlaysNotifyProperty = LaunchableInfoEntityInfo.isShowOverlaysNotifyProperty.id;
    private final static int __ID_serialNumberForUserProperty = LaunchableInfoEntityInfo.serialNumberForUserProperty.id;
    private final static int __ID_iconPathProperty = LaunchableInfoEntityInfo.iconPathProperty.id;
    private final static int __ID_replaceIconPathProperty = LaunchableInfoEntityInfo.replaceIconPathProperty.id;
    private final static int __ID_colorPrimaryProperty = LaunchableInfoEntityInfo.colorPrimaryProperty.id;
    private final static int __ID_colorDarkProperty = LaunchableInfoEntityInfo.colorDarkProperty.id;
    private final static int __ID_colorLightProperty = LaunchableInfoEntityInfo.colorLightProperty.id;
    private final static int __ID_iconVersionProperty = LaunchableInfoEntityInfo.iconVersionProperty.id;
    private final static int __ID_isUserModifiedProperty = LaunchableInfoEntityInfo.isUserModifiedProperty.id;
    private final static int __ID_groupNameProperty = LaunchableInfoEntityInfo.groupNameProperty.id;
    private final static int __ID_isUserPickedColorProperty = LaunchableInfoEntityInfo.isUserPickedColorProperty.id;
    private final static int __ID_groupIndexProperty = LaunchableInfoEntityInfo.groupIndexProperty.id;
    private final static int __ID_isGroupProperty = LaunchableInfoEntityInfo.isGroupProperty.id;
    private final static int __ID_isIceProperty = LaunchableInfoEntityInfo.isIceProperty.id;
    private final static int __ID_isVisibleProperty = LaunchableInfoEntityInfo.isVisibleProperty.id;
    private final static int __ID_isLockProperty = LaunchableInfoEntityInfo.isLockProperty.id;
    private final static int __ID_passwordProperty = LaunchableInfoEntityInfo.passwordProperty.id;
    private final static int __ID_groupTypeProperty = LaunchableInfoEntityInfo.groupTypeProperty.id;
    private final static int __ID_groupWallpaperProperty = LaunchableInfoEntityInfo.groupWallpaperProperty.id;
    private final static int __ID_actionProperty = LaunchableInfoEntityInfo.actionProperty.id;
    private final static int __ID_shortcutIdProperty = LaunchableInfoEntityInfo.shortcutIdProperty.id;
    private final static int __ID_categoriesProperty = LaunchableInfoEntityInfo.categoriesProperty.id;
    private final static int __ID_extraDataProperty = LaunchableInfoEntityInfo.extraDataProperty.id;
    private final static int __ID_intent2StringProperty = LaunchableInfoEntityInfo.intent2StringProperty.id;
    private final static int __ID_isGroupingProperty = LaunchableInfoEntityInfo.isGroupingProperty.id;

    @Override
    public final long getId(LaunchableInfo entity) {
        // Delegates to the shared getter, so the key reported is whatever entity.id currently
        // holds, including a key written back by an earlier put.
        return ID_GETTER.getId(entity);
    }

    /**
     * @see Cursor#collect400000
     */
    @Override
    public final long put(LaunchableInfo entity) {
        // Each string sends its property id only when the value is non-null. For example, a null
        // identification makes __id2 equal 0, so that slot is skipped rather than written.
        String identification = entity.identification;
        int __id2 = identification != null ? __ID_identificationProperty : 0;
        String launchClassName = entity.launchClassName;
        int __id3 = launchClassName != null ? __ID_launchClassNameProperty : 0;
        String packageName = entity.packageName;
        int __id4 = packageName != null ? __ID_packageNameProperty : 0;
        String name = entity.name;
        int __id5 = name != null ? __ID_nameProperty : 0;

        // Flag 1 marks the first batch of a multi-call put, so this call has to precede every
        // other collect call. The key argument is 0 here because only the closing call carries the
        // entity's id.
        collect400000(cursor, 0, 1, __id2, identification, __id3, launchClassName, __id4, packageName, __id5, name);

        String replaceName = entity.replaceName;
        int __id6 = replaceName != null ? __ID_replaceNameProperty : 0;
        String pinyin = entity.pinyin;
        int __id7 = pinyin != null ? __ID_pinyinProperty : 0;
        String alphabet4Pinyin = entity.alphabet4Pinyin;
        int __id8 = alphabet4Pinyin != null ? __ID_alphabet4PinyinProperty : 0;
        String iconPath = entity.iconPath;
        int __id9 = iconPath != null ? __ID_iconPathProperty : 0;

        // Middle batches pass key 0 and flag 0, adding four more string properties to the record
        // opened above.
        collect400000(cursor, 0, 0,
                __id6, replaceName, __id7, pinyin, __id8, alphabet4Pinyin, __id9, iconPath);

        String replaceIconPath = entity.replaceIconPath;
        int __id10 = replaceIconPath != null ? __ID_replaceIconPathProperty : 0;
        String groupName = entity.groupName;
        int __id11 = groupName != null ? __ID_groupNameProperty : 0;
        String password = entity.password;
        int __id12 = password != null ? __ID_passwordProperty : 0;
        String groupWallpaper = entity.groupWallpaper;
        int __id14 = groupWallpaper != null ? __ID_groupWallpaperProperty : 0;

        collect400000(cursor, 0, 0,
                __id10, replaceIconPath, __id11, groupName, __id12, password, __id14, groupWallpaper);

        String action = entity.action;
        int __id15 = action != null ? __ID_actionProperty : 0;
        String shortcutId = entity.shortcutId;
        int __id16 = shortcutId != null ? __ID_shortcutIdProperty : 0;
        String categories = entity.categories;
        int __id17 = categories != null ? __ID_categoriesProperty : 0;
        String extraData = entity.extraData;
        int __id18 = extraData != null ? __ID_extraDataProperty : 0;

        collect400000(cursor, 0, 0,
                __id15, action, __id16, shortcutId, __id17, categories, __id18, extraData);

        String intent2String = entity.intent2String;
        int __id20 = intent2String != null ? __ID_intent2StringProperty : 0;

        // This variant takes three strings, a byte array, three longs, three ints, a float and a
        // double. Only the first string slot is used. lastLaunchTime, usages and
        // serialNumberForUser fill the long slots, and index, launchableType and icon fill the int
        // slots. The float and double slots are disabled with id 0.
        collect313311(cursor, 0, 0, 
                __id20, intent2String, 0, null, 0, null, 0, null,
                __ID_lastLaunchTimeProperty, entity.lastLaunchTime, __ID_usagesProperty, entity.usages,
                __ID_serialNumberForUserProperty, entity.serialNumberForUser, __ID_indexProperty, entity.index,
                __ID_launchableTypeProperty, entity.launchableType, __ID_iconProperty, entity.icon,
                0, 0f, 0, 0);

        // Same layout with every string and byte-array slot disabled. priority, status and
        // colorPrimary take the long slots, and colorDark, colorLight and iconVersion take the int
        // slots.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_priorityProperty, entity.priority, __ID_statusProperty, entity.status,
                __ID_colorPrimaryProperty, entity.colorPrimary, __ID_colorDarkProperty, entity.colorDark,
                __ID_colorLightProperty, entity.colorLight, __ID_iconVersionProperty, entity.iconVersion,
                0, 0f, 0, 0);

        // Booleans have no slot type of their own, so each is sent as 1 or 0. For example, wasUsed
        // true arrives as 1 in the first int slot, after groupIndex, isIce and groupType have
        // filled the long slots.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_groupIndexProperty, entity.groupIndex, __ID_isIceProperty, entity.isIce,
                __ID_groupTypeProperty, entity.groupType, __ID_wasUsedProperty, entity.wasUsed ? 1 : 0,
                __ID_shareableProperty, entity.shareable ? 1 : 0, __ID_isShowNotifyProperty, entity.isShowNotify ? 1 : 0,
                0, 0f, 0, 0);

        // A batch of four longs carrying only boolean properties, each again encoded as 1 or 0.
        collect004000(cursor, 0, 0,
                __ID_isShowOverlaysNotifyProperty, entity.isShowOverlaysNotify ? 1 : 0,
                __ID_isUserModifiedProperty, entity.isUserModified ? 1 : 0,
                __ID_isUserPickedColorProperty, entity.isUserPickedColor ? 1 : 0,
                __ID_isGroupProperty, entity.isGroup ? 1 : 0);

        // Flag 2 completes the record and writes it under entity.id. A key of 0 makes the store
        // assign a new id, while a non-zero key replaces the object already stored under it. Only
        // three properties remain, so the fourth long slot is given id 0.
        long __insertedId5 = collect004000(cursor, entity.id, 2,
                __ID_isVisibleProperty, entity.isVisible ? 1 : 0,
                __ID_isLockProperty, entity.isLock ? 1 : 0,
                __ID_isGroupingProperty, entity.isGrouping ? 1 : 0, 0, 0);

        // Writing the returned key back means a later put of the same instance updates the stored
        // object instead of inserting a second one.
        entity.id = __insertedId5;
        return __insertedId5;
    }

    /**
     * Lets the store build a LaunchableInfoCursor for a transaction from the raw native cursor
     * handle without knowing the concrete class.
     */
    static final class Factory implements CursorFactory<LaunchableInfo> {
        @Override
        public Cursor<LaunchableInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LaunchableInfoCursor(tx, cursor, boxStore);
        }
    }
}
