/*
 * Declares how ShortcutInfoWrapper is stored: entity id 15, thirty-three properties, the cursor
 * factory and the id getter, all static and created once. Unlike the two entity infos above, the
 * Property fields here are named after the entity's fields themselves. ShortcutInfoWrapperCursor
 * reads their property ids by these names, so renaming one here breaks that class. ObjectBox
 * queries __INSTANCE through the EntityInfo methods, and each of them returns one of these static
 * values.
 */
package com.normevia.withu.launcher.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ShortcutInfoWrapperEntityInfo implements EntityInfo<ShortcutInfoWrapper> {
  public static final Class<ShortcutInfoWrapper> entityClass = ShortcutInfoWrapper.class;

  public static final String __ENTITY_NAME = "ShortcutInfoWrapper";

  public static final int __ENTITY_ID = 15;

  public static final String __DB_NAME = "ShortcutInfoWrapper";

  /**
   * Instantiating the nested factory does not initialize ShortcutInfoWrapperCursor itself. That
   * matters here: the cursor's static offsets read this class's Property fields, which do not yet
   * exist while this line runs.
   */
  public static final CursorFactory<ShortcutInfoWrapper> cursorFactory = new ShortcutInfoWrapperCursor.ShortcutInfoWrapperCursorFactory();

  /**
   * Used both by getIdGetter and, through idGetterRef, by ShortcutInfoWrapperCursor.getId.
   */
  static final ShortcutInfoWrapperIdGetter idGetter = new ShortcutInfoWrapperIdGetter();

  /**
   * Must precede the Property fields, since static fields initialize in textual order and every
   * Property below receives this instance.
   */
  public static final ShortcutInfoWrapperEntityInfo __INSTANCE = new ShortcutInfoWrapperEntityInfo();

  /**
   * true flags the id property and "id" is its database name. put supplies its value only as the
   * key of the completing call, never through an offset.
   */
  public static final Property<ShortcutInfoWrapper> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  /**
   * Property id 2 is what the cursor's identificationOffset copies. A non-null identification is
   * stored under that number.
   */
  public static final Property<ShortcutInfoWrapper> identification = new Property<>(__INSTANCE, 1, 2, String.class, "identification");

  public static final Property<ShortcutInfoWrapper> index = new Property<>(__INSTANCE, 2, 3, int.class, "index");

  public static final Property<ShortcutInfoWrapper> intentStr = new Property<>(__INSTANCE, 3, 4, String.class, "intentStr");

  public static final Property<ShortcutInfoWrapper> isPinned = new Property<>(__INSTANCE, 4, 5, boolean.class, "isPinned");

  public static final Property<ShortcutInfoWrapper> isDynamic = new Property<>(__INSTANCE, 5, 6, boolean.class, "isDynamic");

  public static final Property<ShortcutInfoWrapper> rank = new Property<>(__INSTANCE, 6, 7, int.class, "rank");

  public static final Property<ShortcutInfoWrapper> shortcutId = new Property<>(__INSTANCE, 7, 8, String.class, "shortcutId");

  public static final Property<ShortcutInfoWrapper> enabled = new Property<>(__INSTANCE, 8, 9, boolean.class, "enabled");

  public static final Property<ShortcutInfoWrapper> iconPath = new Property<>(__INSTANCE, 9, 10, String.class, "iconPath");

  public static final Property<ShortcutInfoWrapper> replaceIconPath = new Property<>(__INSTANCE, 10, 11, String.class, "replaceIconPath");

  /**
   * iconVersion, isUserModified and isUserPickedColor carry ids 32, 31 and 33 despite ordinals 11
   * to 13. Their neighbours shift by two (shortLabel is ordinal 14, id 13), so ordinal and id must
   * never be assumed equal.
   */
  public static final Property<ShortcutInfoWrapper> iconVersion = new Property<>(__INSTANCE, 11, 32, int.class, "iconVersion");

  public static final Property<ShortcutInfoWrapper> isUserModified = new Property<>(__INSTANCE, 12, 31, boolean.class, "isUserModified");

  public static final Property<ShortcutInfoWrapper> isUserPickedColor = new Property<>(__INSTANCE, 13, 33, boolean.class, "isUserPickedColor");

  public static final Property<ShortcutInfoWrapper> shortLabel = new Property<>(__INSTANCE, 14, 13, String.class, "shortLabel");

  public static final Property<ShortcutInfoWrapper> longLabel = new Property<>(__INSTANCE, 15, 14, String.class, "longLabel");

  public static final Property<ShortcutInfoWrapper> disabledMessage = new Property<>(__INSTANCE, 16, 15, String.class, "disabledMessage");

  /**
   * Declared int, yet the cursor sends it through a long slot, as it does colorPrimary and
   * priority.
   */
  public static final Property<ShortcutInfoWrapper> icon = new Property<>(__INSTANCE, 17, 16, int.class, "icon");

  public static final Property<ShortcutInfoWrapper> targetPackage = new Property<>(__INSTANCE, 18, 17, String.class, "targetPackage");

  public static final Property<ShortcutInfoWrapper> targetClass = new Property<>(__INSTANCE, 19, 18, String.class, "targetClass");

  public static final Property<ShortcutInfoWrapper> categoriesStr = new Property<>(__INSTANCE, 20, 19, String.class, "categoriesStr");

  public static final Property<ShortcutInfoWrapper> action = new Property<>(__INSTANCE, 21, 20, String.class, "action");

  public static final Property<ShortcutInfoWrapper> extrasStr = new Property<>(__INSTANCE, 22, 21, String.class, "extrasStr");

  public static final Property<ShortcutInfoWrapper> data = new Property<>(__INSTANCE, 23, 22, String.class, "data");

  public static final Property<ShortcutInfoWrapper> isRootLaunch = new Property<>(__INSTANCE, 24, 23, boolean.class, "isRootLaunch");

  public static final Property<ShortcutInfoWrapper> groupName = new Property<>(__INSTANCE, 25, 24, String.class, "groupName");

  public static final Property<ShortcutInfoWrapper> serialNumberForUser = new Property<>(__INSTANCE, 26, 25, long.class, "serialNumberForUser");

  public static final Property<ShortcutInfoWrapper> colorPrimary = new Property<>(__INSTANCE, 27, 26, int.class, "colorPrimary");

  public static final Property<ShortcutInfoWrapper> lastLaunchTime = new Property<>(__INSTANCE, 28, 27, long.class, "lastLaunchTime");

  public static final Property<ShortcutInfoWrapper> usages = new Property<>(__INSTANCE, 29, 28, long.class, "usages");

  public static final Property<ShortcutInfoWrapper> priority = new Property<>(__INSTANCE, 30, 29, int.class, "priority");

  public static final Property<ShortcutInfoWrapper> isZShortcut = new Property<>(__INSTANCE, 31, 30, boolean.class, "isZShortcut");

  /**
   * type has ordinal 32 and id 34, the largest id in this entity; the cursor writes it in the last
   * string batch.
   */
  public static final Property<ShortcutInfoWrapper> type = new Property<>(__INSTANCE, 32, 34, String.class, "type");

  /**
   * Must list all 33 properties in ordinal order, 0 through 32, and come after them so no entry is
   * null.
   */
  @SuppressWarnings("unchecked")
  public static final Property<ShortcutInfoWrapper>[] __ALL_PROPERTIES = new Property[]{
      id,
      identification,
      index,
      intentStr,
      isPinned,
      isDynamic,
      rank,
      shortcutId,
      enabled,
      iconPath,
      replaceIconPath,
      iconVersion,
      isUserModified,
      isUserPickedColor,
      shortLabel,
      longLabel,
      disabledMessage,
      icon,
      targetPackage,
      targetClass,
      categoriesStr,
      action,
      extrasStr,
      data,
      isRootLaunch,
      groupName,
      serialNumberForUser,
      colorPrimary,
      lastLaunchTime,
      usages,
      priority,
      isZShortcut,
      type
  };

  @Override
  public Property<ShortcutInfoWrapper>[] getAllProperties() {
    // Returns the shared array rather than a copy; changes made by a caller would affect every
    // user.
    return __ALL_PROPERTIES;
  }

  static final class ShortcutInfoWrapperIdGetter implements IdGetter<ShortcutInfoWrapper> {
    @Override
    public long getId(ShortcutInfoWrapper object) {
      // Direct field access, so the cursor's put and this getter both work on the same id field.
      return object.id;
    }
  }

  @Override
  public Property<ShortcutInfoWrapper> getIdProperty() {
      // The property built with the id flag, ordinal 0 and property id 1.
      return id;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<ShortcutInfoWrapper> getEntityClass() {
    return entityClass;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public CursorFactory<ShortcutInfoWrapper> getCursorFactory() {
    return cursorFactory;
  }

  @Override
  public IdGetter<ShortcutInfoWrapper> getIdGetter() {
    return idGetter;
  }
}
