/*
 * Describes to ObjectBox how a GroupInfo is stored: the entity's name and numeric id, one Property
 * per persisted field, the factory that builds its cursors and the getter that reads an object's
 * id. All of these are static fields built once when the class initializes. The single __INSTANCE
 * answers the EntityInfo methods by returning those fields. Each Property is given __INSTANCE, its
 * position in __ALL_PROPERTIES (its ordinal), its property id, its Java type and its name.
 */
package com.normevia.withu.launcher.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class GroupInfoEntityInfo implements EntityInfo<GroupInfo> {
  public static final Class<GroupInfo> entityClass = GroupInfo.class;

  public static final String __ENTITY_NAME = "GroupInfo";

  /**
   * Returned unchanged by getEntityId; the store identifies this entity type by it, separately
   * from the name strings.
   */
  public static final int __ENTITY_ID = 8;

  public static final String __DB_NAME = "GroupInfo";

  public static final CursorFactory<GroupInfo>
      cursorFactory = new GroupInfoCursor.Factory();

  /**
   * Reads the id straight from the object's field, and the same instance is handed out by
   * getIdGetter.
   */
  static final GroupInfoIdGetter idGetter = new GroupInfoIdGetter();

  /**
   * Must stay above the Property fields: static fields initialize in textual order, so any
   * Property declared before this line would be handed a null entity.
   */
  public static final GroupInfoEntityInfo __INSTANCE = new GroupInfoEntityInfo();

  /**
   * The extra true marks this as the id property, and "id" is its database name; getIdProperty
   * returns this object, with ordinal 0 and property id 1.
   */
  public static final Property<GroupInfo> idProperty = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<GroupInfo> isLockProperty = new Property<>(__INSTANCE, 1, 2, boolean.class, "isLock");

  /**
   * The second number is the property id and need not follow the ordinal: isBiometric sits at
   * position 2 but carries id 20. Reordering or inserting fields must leave each existing id
   * unchanged.
   */
  public static final Property<GroupInfo> isBiometricProperty = new Property<>(__INSTANCE, 2, 20, boolean.class, "isBiometric");

  public static final Property<GroupInfo> isVisibleProperty = new Property<>(__INSTANCE, 3, 3, boolean.class, "isVisible");

  public static final Property<GroupInfo> passwordProperty = new Property<>(__INSTANCE, 4, 4, String.class, "password");

  public static final Property<GroupInfo> groupTypeProperty = new Property<>(__INSTANCE, 5, 5, int.class, "groupType");

  public static final Property<GroupInfo> groupWallpaperProperty = new Property<>(__INSTANCE, 6, 6, String.class, "groupWallpaper");

  public static final Property<GroupInfo> identificationProperty = new Property<>(__INSTANCE, 7, 19, String.class, "identification");

  public static final Property<GroupInfo> groupNameProperty = new Property<>(__INSTANCE, 8, 7, String.class, "groupName");

  public static final Property<GroupInfo> groupIndexProperty = new Property<>(__INSTANCE, 9, 8, int.class, "groupIndex");

  /**
   * colorPrimary and groupBackgroundColor swap order: ordinal 10 has id 11 and ordinal 11 has id
   * 10.
   */
  public static final Property<GroupInfo> colorPrimaryProperty = new Property<>(__INSTANCE, 10, 11, int.class, "colorPrimary");

  public static final Property<GroupInfo> groupBackgroundColorProperty = new Property<>(__INSTANCE, 11, 10, int.class, "groupBackgroundColor");

  public static final Property<GroupInfo> iconPathProperty = new Property<>(__INSTANCE, 12, 12, String.class, "iconPath");

  public static final Property<GroupInfo> replaceIconPathProperty = new Property<>(__INSTANCE, 13, 17, String.class, "replaceIconPath");

  public static final Property<GroupInfo> iconBackgroundPathProperty = new Property<>(__INSTANCE, 14, 13, String.class, "iconBackgroundPath");

  public static final Property<GroupInfo> isUserPickedColorProperty = new Property<>(__INSTANCE, 15, 16, boolean.class, "isUserPickedColor");

  public static final Property<GroupInfo> iconVersionProperty = new Property<>(__INSTANCE, 16, 15, int.class, "iconVersion");

  public static final Property<GroupInfo> isUserModifiedProperty = new Property<>(__INSTANCE, 17, 18, boolean.class, "isUserModified");

  /**
   * Entries must appear in ordinal order, 0 through 17. The array must also be declared after all
   * 18 fields, or it would capture nulls.
   */
  @SuppressWarnings("unchecked")
  public static final Property<GroupInfo>[] __ALL_PROPERTIES = new Property[]{
      idProperty,
      isLockProperty,
      isBiometricProperty,
      isVisibleProperty,
      passwordProperty,
      groupTypeProperty,
      groupWallpaperProperty,
      identificationProperty,
      groupNameProperty,
      groupIndexProperty,
      colorPrimaryProperty,
      groupBackgroundColorProperty,
      iconPathProperty,
      replaceIconPathProperty,
      iconBackgroundPathProperty,
      isUserPickedColorProperty,
      iconVersionProperty,
      isUserModifiedProperty
  };

  @Override
  public Property<GroupInfo>[] getAllProperties() {
    // Returns the shared array itself, not a copy, so writing into the result changes the metadata
    // seen by every caller.
    return __ALL_PROPERTIES;
  }

  static final class GroupInfoIdGetter implements IdGetter<GroupInfo> {
    @Override
    public long getId(GroupInfo object) {
      // Reads the field directly, so id has to stay visible from this package.
      return object.id;
    }
  }

  @Override
  public Property<GroupInfo> getIdProperty() {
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
  public Class<GroupInfo> getEntityClass() {
    return entityClass;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public CursorFactory<GroupInfo> getCursorFactory() {
    return cursorFactory;
  }

  @Override
  public IdGetter<GroupInfo> getIdGetter() {
    return idGetter;
  }
}
