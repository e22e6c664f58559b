/*
 * Supplies ObjectBox with the storage description of LaunchableInfo: its entity name, entity id
 * 10, forty-three Property objects, the cursor factory and the id getter. Everything is static and
 * built once when the class loads. __INSTANCE is the one object the EntityInfo methods answer
 * from, and every Property points back to it. In each Property the first number is its ordinal,
 * its position in __ALL_PROPERTIES, and the second is its property id. The two often differ, and
 * only the ordinals run in sequence.
 */
package com.normevia.withu.launcher.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class LaunchableInfoEntityInfo implements EntityInfo<LaunchableInfo> {
  public static final Class<LaunchableInfo> entityClass = LaunchableInfo.class;

  public static final String __ENTITY_NAME = "LaunchableInfo";

  /**
   * Returned unchanged by getEntityId; it is separate from GroupInfo's 8 and from the numeric ids
   * of the other entity infos.
   */
  public static final int __ENTITY_ID = 10;

  public static final String __DB_NAME = "LaunchableInfo";

  /**
   * Created from LaunchableInfoCursor.Factory; getCursorFactory returns this same object every
   * time.
   */
  public static final CursorFactory<LaunchableInfo>
      cursorFactory = new LaunchableInfoCursor.Factory();

  /**
   * Reads an entity's id without reflection; see LaunchableInfoIdGetter below.
   */
  static final LaunchableInfoIdGetter idGetter = new LaunchableInfoIdGetter();

  /**
   * Has to come before the Property fields: static initializers run top to bottom, so any Property
   * declared above it would receive null as its entity.
   */
  public static final LaunchableInfoEntityInfo __INSTANCE = new LaunchableInfoEntityInfo();

  /**
   * The true flag makes this the id property, with database name "id"; getIdProperty returns it.
   */
  public static final Property<LaunchableInfo> idProperty = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<LaunchableInfo> indexProperty = new Property<>(__INSTANCE, 1, 2, int.class, "index");

  public static final Property<LaunchableInfo> identificationProperty = new Property<>(__INSTANCE, 2, 3, String.class, "identification");

  public static final Property<LaunchableInfo> launchClassNameProperty = new Property<>(__INSTANCE, 3, 4, String.class, "launchClassName");

  public static final Property<LaunchableInfo> packageNameProperty = new Property<>(__INSTANCE, 4, 5, String.class, "packageName");

  public static final Property<LaunchableInfo> launchableTypeProperty = new Property<>(__INSTANCE, 5, 6, int.class, "launchableType");

  public static final Property<LaunchableInfo> nameProperty = new Property<>(__INSTANCE, 6, 7, String.class, "name");

  public static final Property<LaunchableInfo> replaceNameProperty = new Property<>(__INSTANCE, 7, 8, String.class, "replaceName");

  public static final Property<LaunchableInfo> iconProperty = new Property<>(__INSTANCE, 8, 9, int.class, "icon");

  public static final Property<LaunchableInfo> priorityProperty = new Property<>(__INSTANCE, 9, 10, int.class, "priority");

  public static final Property<LaunchableInfo> lastLaunchTimeProperty = new Property<>(__INSTANCE, 10, 11, long.class, "lastLaunchTime");

  /**
   * usages has ordinal 11 but property id 44, while its neighbours keep ids that follow their
   * ordinals. When fields are moved, the ordinal follows the array position but the id must stay
   * 44.
   */
  public static final Property<LaunchableInfo> usagesProperty = new Property<>(__INSTANCE, 11, 44, long.class, "usages");

  public static final Property<LaunchableInfo> wasUsedProperty = new Property<>(__INSTANCE, 12, 13, boolean.class, "wasUsed");

  public static final Property<LaunchableInfo> pinyinProperty = new Property<>(__INSTANCE, 13, 14, String.class, "pinyin");

  public static final Property<LaunchableInfo> alphabet4PinyinProperty = new Property<>(__INSTANCE, 14, 15, String.class, "alphabet4Pinyin");

  public static final Property<LaunchableInfo> statusProperty = new Property<>(__INSTANCE, 15, 16, int.class, "status");

  public static final Property<LaunchableInfo> shareableProperty = new Property<>(__INSTANCE, 16, 17, boolean.class, "shareable");

  public static final Property<LaunchableInfo> isShowNotifyProperty = new Property<>(__INSTANCE, 17, 18, boolean.class, "isShowNotify");

  public static final Property<LaunchableInfo> isShowOverlaysNotifyProperty = new Property<>(__INSTANCE, 18, 19, boolean.class, "isShowOverlaysNotify");

  public static final Property<LaunchableInfo> serialNumberForUserProperty = new Property<>(__INSTANCE, 19, 20, long.class, "serialNumberForUser");

  public static final Property<LaunchableInfo> iconPathProperty = new Property<>(__INSTANCE, 20, 21, String.class, "iconPath");

  public static final Property<LaunchableInfo> replaceIconPathProperty = new Property<>(__INSTANCE, 21, 22, String.class, "replaceIconPath");

  public static final Property<LaunchableInfo> colorPrimaryProperty = new Property<>(__INSTANCE, 22, 23, int.class, "colorPrimary");

  public static final Property<LaunchableInfo> colorDarkProperty = new Property<>(__INSTANCE, 23, 24, int.class, "colorDark");

  public static final Property<LaunchableInfo> colorLightProperty = new Property<>(__INSTANCE, 24, 25, int.class, "colorLight");

  /**
   * iconVersion, isUserModified and isUserPickedColor carry ids 46, 45 and 47, well above their
   * ordinals 25, 26 and 28.
   */
  public static final Property<LaunchableInfo> iconVersionProperty = new Property<>(__INSTANCE, 25, 46, int.class, "iconVersion");

  public static final Property<LaunchableInfo> isUserModifiedProperty = new Property<>(__INSTANCE, 26, 45, boolean.class, "isUserModified");

  /**
   * groupName, groupIndex, isLock, password, groupType and groupWallpaper have the same names and
   * Java types as properties in GroupInfoEntityInfo. Their property ids differ per entity, though:
   * isLock is 34 here and 2 in GroupInfo.
   */
  public static final Property<LaunchableInfo> groupNameProperty = new Property<>(__INSTANCE, 27, 29, String.class, "groupName");

  public static final Property<LaunchableInfo> isUserPickedColorProperty = new Property<>(__INSTANCE, 28, 47, boolean.class, "isUserPickedColor");

  public static final Property<LaunchableInfo> groupIndexProperty = new Property<>(__INSTANCE, 29, 30, int.class, "groupIndex");

  public static final Property<LaunchableInfo> isGroupProperty = new Property<>(__INSTANCE, 30, 31, boolean.class, "isGroup");

  /**
   * Declared as int rather than boolean, so query conditions on it take integer values.
   */
  public static final Property<LaunchableInfo> isIceProperty = new Property<>(__INSTANCE, 31, 28, int.class, "isIce");

  /**
   * isVisible has ordinal 32 but id 27, lower than the ids of the properties just before it.
   */
  public static final Property<LaunchableInfo> isVisibleProperty = new Property<>(__INSTANCE, 32, 27, boolean.class, "isVisible");

  public static final Property<LaunchableInfo> isLockProperty = new Property<>(__INSTANCE, 33, 34, boolean.class, "isLock");

  public static final Property<LaunchableInfo> passwordProperty = new Property<>(__INSTANCE, 34, 35, String.class, "password");

  public static final Property<LaunchableInfo> groupTypeProperty = new Property<>(__INSTANCE, 35, 36, int.class, "groupType");

  public static final Property<LaunchableInfo> groupWallpaperProperty = new Property<>(__INSTANCE, 36, 37, String.class, "groupWallpaper");

  public static final Property<LaunchableInfo> actionProperty = new Property<>(__INSTANCE, 37, 41, String.class, "action");

  public static final Property<LaunchableInfo> shortcutIdProperty = new Property<>(__INSTANCE, 38, 42, String.class, "shortcutId");

  public static final Property<LaunchableInfo> categoriesProperty = new Property<>(__INSTANCE, 39, 43, String.class, "categories");

  /**
   * extraData (id 33) and intent2String (id 32) come after action, shortcutId and categories (ids
   * 41 to 43). Array order follows the ordinals, not the ids.
   */
  public static final Property<LaunchableInfo> extraDataProperty = new Property<>(__INSTANCE, 40, 33, String.class, "extraData");

  public static final Property<LaunchableInfo> intent2StringProperty = new Property<>(__INSTANCE, 41, 32, String.class, "intent2String");

  public static final Property<LaunchableInfo> isGroupingProperty = new Property<>(__INSTANCE, 42, 38, boolean.class, "isGrouping");

  /**
   * Must list all 43 properties in ordinal order, 0 through 42, and stay after their declarations
   * so no entry is null.
   */
  @SuppressWarnings("unchecked")
  public static final Property<LaunchableInfo>[] __ALL_PROPERTIES = new Property[]{
      idProperty,
      indexProperty,
      identificationProperty,
      launchClassNameProperty,
      packageNameProperty,
      launchableTypeProperty,
      nameProperty,
      replaceNameProperty,
      iconProperty,
      priorityProperty,
      lastLaunchTimeProperty,
      usagesProperty,
      wasUsedProperty,
      pinyinProperty,
      alphabet4PinyinProperty,
      statusProperty,
      shareableProperty,
      isShowNotifyProperty,
      isShowOverlaysNotifyProperty,
      serialNumberForUserProperty,
      iconPathProperty,
      replaceIconPathProperty,
      colorPrimaryProperty,
      colorDarkProperty,
      colorLightProperty,
      iconVersionProperty,
      isUserModifiedProperty,
      groupNameProperty,
      isUserPickedColorProperty,
      groupIndexProperty,
      isGroupProperty,
      isIceProperty,
      isVisibleProperty,
      isLockProperty,
      passwordProperty,
      groupTypeProperty,
      groupWallpaperProperty,
      actionProperty,
      shortcutIdProperty,
      categoriesProperty,
      extraDataProperty,
      intent2StringProperty,
      isGroupingProperty
  };

  @Override
  public Property<LaunchableInfo>[] getAllProperties() {
    // Hands out the shared static array, not a copy; a caller writing into it would alter the
    // metadata for everyone.
    return __ALL_PROPERTIES;
  }

  static final class LaunchableInfoIdGetter implements IdGetter<LaunchableInfo> {
    @Override
    public long getId(LaunchableInfo object) {
      // Direct field read, so the id field has to stay accessible from this package.
      return object.id;
    }
  }

  @Override
  public Property<LaunchableInfo> getIdProperty() {
    // Returns the property built with the id flag set, ordinal 0 and property id 1.
    return idProperty;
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
  public Class<LaunchableInfo> getEntityClass() {
    return entityClass;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public CursorFactory<LaunchableInfo> getCursorFactory() {
    return cursorFactory;
  }

  @Override
  public IdGetter<LaunchableInfo> getIdGetter() {
    return idGetter;
  }
}
