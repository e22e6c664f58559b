/*
 * Turns a ShortcutInfoWrapper into the batched calls that ObjectBox's native cursor needs in order
 * to store it. The static offsets copy each Property's property id from
 * ShortcutInfoWrapperEntityInfo. put then sends those ids together with the field values: four
 * calls of four strings each, two mixed numeric calls, and a final call of four longs that
 * completes the write and yields the object's id. A null string is sent with id 0, so its slot is
 * skipped. The nested factory is what ShortcutInfoWrapperEntityInfo exposes for creating these
 * cursors.
 */
package com.normevia.withu.launcher.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link ShortcutInfoWrapper}.
 */
public final class ShortcutInfoWrapperCursor extends Cursor<ShortcutInfoWrapper> {
    /**
     * The same IdGetter instance that the entity info hands out, so both read the id the same way.
     */
    private static final ShortcutInfoWrapperEntityInfo.ShortcutInfoWrapperIdGetter idGetterRef = ShortcutInfoWrapperEntityInfo.idGetter;
    /**
     * Each offset is a property id, not an array position: identification resolves to 2 and
     * iconVersion to 32. Reading these fields initializes ShortcutInfoWrapperEntityInfo first, so
     * its Property objects already exist when the offsets are copied.
     */
    private static final int identificationOffset = ShortcutInfoWrapperEntityInfo.identification.id;
    private static final int indexOffset = ShortcutInfoWrapperEntityInfo.index.id;
    private static final int intentStrOffset = ShortcutInfoWrapperEntityInfo.intentStr.id;
    private static final int isPinnedOffset = ShortcutInfoWrapperEntityInfo.isPinned.id;
    private static final int isDynamicOffset = ShortcutInfoWrapperEntityInfo.isDynamic.id;
    private static final int rankOffset = ShortcutInfoWrapperEntityInfo.rank.id;
    private static final int shortcutIdOffset = ShortcutInfoWrapperEntityInfo.shortcutId.id;
    private static final int enabledOffset = ShortcutInfoWrapperEntityInfo.enabled.id;
    private static final int iconPathOffset = ShortcutInfoWrapperEntityInfo.iconPath.id;
    private static final int replaceIconPathOffset = ShortcutInfoWrapperEntityInfo.replaceIconPath.id;
    private static final int iconVersionOffset = ShortcutInfoWrapperEntityInfo.iconVersion.id;
    private static final int isUserModifiedOffset = ShortcutInfoWrapperEntityInfo.isUserModified.id;
    private static final int isUserPickedColorOffset = ShortcutInfoWrapperEntityInfo.isUserPickedColor.id;
    private static final int shortLabelOffset = ShortcutInfoWrapperEntityInfo.shortLabel.id;
    private static final int longLabelOffset = ShortcutInfoWrapperEntityInfo.longLabel.id;
    private static final int disabledMessageOffset = ShortcutInfoWrapperEntityInfo.disabledMessage.id;
    private static final int iconOffset = ShortcutInfoWrapperEntityInfo.icon.id;
    private static final int targetPackageOffset = ShortcutInfoWrapperEntityInfo.targetPackage.id;
    private static final int targetClassOffset = ShortcutInfoWrapperEntityInfo.targetClass.id;
    private static final int categoriesStrOffset = ShortcutInfoWrapperEntityInfo.categoriesStr.id;
    private static final int actionOffset = ShortcutInfoWrapperEntityInfo.action.id;
    private static final int extrasStrOffset = ShortcutInfoWrapperEntityInfo.extrasStr.id;
    private static final int dataOffset = ShortcutInfoWrapperEntityInfo.data.id;
    private static final int isRootLaunchOffset = ShortcutInfoWrapperEntityInfo.isRootLaunch.id;
    private static final int groupNameOffset = ShortcutInfoWrapperEntityInfo.groupName.id;
    private static final int serialNumberForUserOffset = ShortcutInfoWrapperEntityInfo.serialNumberForUser.id;
    private static final int colorPrimaryOffset = ShortcutInfoWrapperEntityInfo.colorPrimary.id;
    private static final int lastLaunchTimeOffset = ShortcutInfoWrapperEntityInfo.lastLaunchTime.id;
    private static final int usagesOffset = ShortcutInfoWrapperEntityInfo.usages.id;
    private static final int priorityOffset = ShortcutInfoWrapperEntityInfo.priority.id;
    private static final int isZShortcutOffset = ShortcutInfoWrapperEntityInfo.isZShortcut.id;
    private static final int typeOffset = ShortcutInfoWrapperEntityInfo.type.id;


    /**
     * cursor is the native handle this object wraps; the shared entity info tells the base class
     * which entity it serves.
     */
    public ShortcutInfoWrapperCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ShortcutInfoWrapperEntityInfo.__INSTANCE, boxStore);
    }

    // Returns the id of the given entity.
    @Override
    public final long getId(ShortcutInfoWrapper entity) {
        // Returns the id field as it currently stands. It is not assigned here; only put writes it
        // back.
        return idGetterRef.getId(entity);
    }

    // Writes all properties of the entity and stores the resulting id on it.
    @Override
    public final long put(ShortcutInfoWrapper entity) {
        String identification = entity.getIdentification();
        // A null string gets id 0, which marks the slot as unused. For example, a null
        // identification sends 0 instead of 2, so that property receives no value in this put.
        int __id3 = identification != null ? identificationOffset : 0;
        String intentStr = entity.intentStr;
        int __id4 = intentStr != null ? intentStrOffset : 0;
        String shortcutId = entity.shortcutId;
        int __id5 = shortcutId != null ? shortcutIdOffset : 0;
        String iconPath = entity.getIconPath();
        int __id11 = iconPath != null ? iconPathOffset : 0;
        // Flag 1 marks the first batch of this put. The key is 0L because the entity's id is
        // passed only on the completing call at the end.
        Cursor.collect400000(cursor, 0L, 1, __id3, identification, __id4, intentStr, __id5, shortcutId, __id11, iconPath);
        String replaceIconPath = entity.replaceIconPath;
        int __id12 = replaceIconPath != null ? replaceIconPathOffset : 0;
        String shortLabel = entity.shortLabel;
        int __id15 = shortLabel != null ? shortLabelOffset : 0;
        String longLabel = entity.longLabel;
        int __id16 = longLabel != null ? longLabelOffset : 0;
        String disabledMessage = entity.disabledMessage;
        int __id17 = disabledMessage != null ? disabledMessageOffset : 0;
        // Flag 0 marks a middle batch. Strings travel four per call because collect400000 takes
        // exactly four string slots, so the 16 string properties need four calls.
        Cursor.collect400000(cursor, 0L, 0, __id12, replaceIconPath, __id15, shortLabel, __id16, longLabel, __id17, disabledMessage);
        String targetPackage = entity.targetPackage;
        int __id18 = targetPackage != null ? targetPackageOffset : 0;
        String targetClass = entity.targetClass;
        int __id19 = targetClass != null ? targetClassOffset : 0;
        String categoriesStr = entity.categoriesStr;
        int __id20 = categoriesStr != null ? categoriesStrOffset : 0;
        String action = entity.action;
        int __id21 = action != null ? actionOffset : 0;
        Cursor.collect400000(cursor, 0L, 0, __id18, targetPackage, __id19, targetClass, __id20, categoriesStr, __id21, action);
        String extrasStr = entity.extrasStr;
        int __id22 = extrasStr != null ? extrasStrOffset : 0;
        String data = entity.data;
        int __id23 = data != null ? dataOffset : 0;
        String groupName = entity.groupName;
        int __id25 = groupName != null ? groupNameOffset : 0;
        String type = entity.type;
        int __id34 = type != null ? typeOffset : 0;
        Cursor.collect400000(cursor, 0L, 0, __id22, extrasStr, __id23, data, __id25, groupName, __id34, type);
        // Only the long and int slots are filled: longs for serialNumberForUser, lastLaunchTime
        // and usages, and ints for index, rank and iconVersion. The string, byte-array, float and
        // double slots get id 0 and are skipped.
        Cursor.collect313311(cursor, 0L, 0, 0, null, 0, null, 0, null, 0, null, serialNumberForUserOffset, entity.serialNumberForUser, lastLaunchTimeOffset, entity.lastLaunchTime, usagesOffset, entity.usages, indexOffset, entity.index, rankOffset, entity.rank, iconVersionOffset, entity.iconVersion, 0, 0, 0, 0);
        // Here the long slots carry icon, colorPrimary and priority as int values widened to long.
        // The int slots carry isPinned, isDynamic and enabled as 1 or 0; for example, an enabled
        // shortcut sends id 9 with value 1.
        Cursor.collect313311(cursor, 0L, 0, 0, null, 0, null, 0, null, 0, null, iconOffset, entity.icon, colorPrimaryOffset, entity.getColorPrimary(), priorityOffset, entity.priority, isPinnedOffset, entity.isPinned ? 1 : 0, isDynamicOffset, entity.isDynamic ? 1 : 0, enabledOffset, entity.enabled ? 1 : 0, 0, 0, 0, 0);
        // Flag 2 completes the put, with the current entity.id passed as the key. The four
        // booleans go as 1 or 0 longs. The id the store returns is written back to entity.id, so a
        // newly stored object leaves put holding its assigned id. Across the seven calls, each of
        // the 32 non-id properties is sent exactly once.
        return entity.id = Cursor.collect004000(cursor, entity.id, 2, isUserModifiedOffset, entity.isUserModified ? 1 : 0, isUserPickedColorOffset, entity.isUserPickedColor ? 1 : 0, isRootLaunchOffset, entity.isRootLaunch ? 1 : 0, isZShortcutOffset, entity.isZShortcut ? 1 : 0);
    }

    /**
     * Exposed through ShortcutInfoWrapperEntityInfo.cursorFactory. Each call wraps the given
     * native cursor handle and transaction in a new cursor object.
     */
    static final class ShortcutInfoWrapperCursorFactory implements CursorFactory<ShortcutInfoWrapper> {
        @Override
        public Cursor<ShortcutInfoWrapper> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ShortcutInfoWrapperCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
