/*
 * Static ObjectBox helpers for GroupInfo rows in the store from BoxStoreHolder. Group names that
 * are null, blank, "home" or "Default" are treated as special: insertGroup refuses to write them
 * and returns -1, and saveGroups deletes them. saveGroup and mergeGroup look up an existing row by
 * group name, adjust it and write it back through insertGroup. When no row matches, they insert
 * the group they were given. Two of the list queries split the rows by whether the password
 * property holds a value.
 */
package app.launchable;

import com.normevia.withu.launcher.bean.GroupInfo;
import com.normevia.withu.launcher.bean.GroupInfoEntityInfo;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import io.objectbox.Property;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GroupInfoDatabase {
    /**
     * A store error is printed and reported as a count of zero.
     */
    public final static long countGroups() {
        try {
            return BoxStoreHolder.getStore().boxFor(GroupInfo.class).count();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * An IllegalArgumentException from the store is printed and swallowed.
     */
    public final static void removeGroups(@Nullable List<? extends GroupInfo> groupInfoList) {
        try {
            BoxStoreHolder.getStore().boxFor(GroupInfo.class).remove((List<GroupInfo>) groupInfoList);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public final static boolean removeGroup(@NotNull GroupInfo groupInfo) {
        Intrinsics.checkParameterIsNotNull(groupInfo, "groupInfo");

        try {
            // Returns the box's removal result, and false when the store throws
            // IllegalArgumentException.
            return BoxStoreHolder.getStore().boxFor(GroupInfo.class).remove(groupInfo);
        } catch (IllegalArgumentException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    @Nullable
    public final static GroupInfo findGroupByName(@NotNull String groupName) {
        Intrinsics.checkParameterIsNotNull(groupName, "groupName");

        QueryBuilder queryBuilder = BoxStoreHolder.getStore().boxFor(GroupInfo.class).query();
        queryBuilder.equal(GroupInfoEntityInfo.groupNameProperty, groupName);
        // Returns only the first match; other rows sharing the name are ignored.
        return (GroupInfo)queryBuilder.build().findFirst();
    }

    @NotNull
    public final static List<GroupInfo> getAllGroups() {
        QueryBuilder queryBuilder = BoxStoreHolder.getStore().boxFor(GroupInfo.class).query();
        final Property<GroupInfo> passwordProperty = GroupInfoEntityInfo.passwordProperty;
        // Keeps rows whose password is neither empty nor null.
        queryBuilder.notEqual(passwordProperty, "");
        queryBuilder.and();
        queryBuilder.notNull(passwordProperty);
        List<GroupInfo> groups = queryBuilder.build().find();
        Intrinsics.checkExpressionValueIsNotNull(groups, "Persistent.get()\n       …)\n                .find()");
        return groups;
    }

    @NotNull
    public final static List<GroupInfo> getAllGroupsDescending() {
        QueryBuilder queryBuilder = BoxStoreHolder.getStore().boxFor(GroupInfo.class).query();
        final Property<GroupInfo> passwordProperty = GroupInfoEntityInfo.passwordProperty;
        // Matches rows whose password is empty or null, the complement of getAllGroups, and
        // applies no ordering.
        queryBuilder.equal(passwordProperty, "");
        queryBuilder.or();
        queryBuilder.isNull(passwordProperty);
        List<GroupInfo> groups = queryBuilder.build().find();
        Intrinsics.checkExpressionValueIsNotNull(groups, "Persistent.get()\n       …)\n                .find()");
        return groups;
    }

    public final static void saveGroup(@Nullable GroupInfo groupInfo) {
        if (groupInfo == null) {
            return;
        }

        QueryBuilder queryBuilder = BoxStoreHolder.getStore().boxFor(GroupInfo.class).query();
        queryBuilder.equal(GroupInfoEntityInfo.groupNameProperty, groupInfo.groupName);
        GroupInfo groupOld = (GroupInfo)queryBuilder.build().findFirst();
        if (groupOld != null) {
            // When a row exists, only its icon version and user-modified flag change. The fields
            // of the passed group, apart from the name used for the lookup, are not stored.
            groupOld.iconVersion++;
            groupOld.isUserModified = false;

            insertGroup(groupOld);
        } else {
            insertGroup(groupInfo);
        }
    }

    public final static void saveGroups(@Nullable List<GroupInfo> groups) {
        if (groups == null) {
            return;
        }

        // Groups with a blank name, "home" or "Default" are removed; the rest are re-indexed and stored.
        List specialGroupList = new ArrayList();
        // Special groups still consume an index, so the kept groups can have gaps: for home, A, B
        // the result is A = 1 and B = 2.
        int index = 0;
        for (GroupInfo newGroup : groups){
            String groupName = newGroup.groupName;
            if (groupName == null || StringsKt.isBlank(groupName) || Intrinsics.areEqual(newGroup.groupName, "home") || Intrinsics.areEqual(newGroup.groupName, "Default")) {
                specialGroupList.add(newGroup);
                index++;
                continue;
            }

            newGroup.groupIndex = index++;
        }
        // Shortens the caller's own list, using equals to find the special groups.
        groups.removeAll(specialGroupList);
        // Deletes the special groups from the store as well, by the ids those objects carry.
        BoxStoreHolder.getStore().boxFor(GroupInfo.class).remove(specialGroupList);

        BoxStoreHolder.getStore().boxFor(GroupInfo.class).put(groups);
    }

    public final static long insertGroup(@NotNull GroupInfo groupInfo) {
        Intrinsics.checkParameterIsNotNull(groupInfo, "groupInfo");

        String groupName = groupInfo.groupName;
        // Special names return -1 without writing. Otherwise the return value is the id from put,
        // which is assigned when the group is new.
        return groupName == null || StringsKt.isBlank(groupName) || Intrinsics.areEqual(groupInfo.groupName, "home") || Intrinsics.areEqual(groupInfo.groupName, "Default") ? -1L : BoxStoreHolder.getStore().boxFor(GroupInfo.class).put(groupInfo);
    }

    @NotNull
    public final static List<GroupInfo> getHomeAndDefaultGroups() {
        QueryBuilder queryBuilder = BoxStoreHolder.getStore().boxFor(GroupInfo.class).query();
        final Property<GroupInfo> groupNameProperty = GroupInfoEntityInfo.groupNameProperty;
        // The two conditions are combined with AND, so rows named home or Default are excluded.
        // The rest are ordered by groupIndex and renumbered from 0 in memory only.
        queryBuilder.notEqual(groupNameProperty, "home");
        queryBuilder.notEqual(groupNameProperty, "Default");
        queryBuilder.order(GroupInfoEntityInfo.groupIndexProperty);
        List<GroupInfo> groups = queryBuilder.build().find();
        Intrinsics.checkExpressionValueIsNotNull(groups, "Persistent.get()\n       …)\n                .find()");
        int index = 0;

        for (GroupInfo item : groups) {
            item.groupIndex = index++;
        }

        return groups;
    }

    @Nullable
    public final static GroupInfo findGroupByIdentification(@NotNull String identification) {
        Intrinsics.checkParameterIsNotNull(identification, "identification");
        QueryBuilder queryBuilder = BoxStoreHolder.getStore().boxFor(GroupInfo.class).query();
        queryBuilder.equal(GroupInfoEntityInfo.identificationProperty, identification);
        // Returns only the first match, with no ordering.
        return (GroupInfo)queryBuilder.build().findFirst();
    }

    public final static long mergeGroup(@Nullable GroupInfo groupInfo) {
        if (groupInfo != null) {
            QueryBuilder queryBuilder = BoxStoreHolder.getStore().boxFor(GroupInfo.class).query();
            queryBuilder.equal(GroupInfoEntityInfo.groupNameProperty, groupInfo.groupName);
            GroupInfo groupOld = (GroupInfo)queryBuilder.build().findFirst();
            if (groupOld != null) {
                groupOld.iconVersion++;
                // Copies the icon paths and the user-modified flag onto the stored row, which
                // keeps its own id and other fields.
                groupOld.iconPath = groupInfo.iconPath;
                groupOld.replaceIconPath = groupInfo.replaceIconPath;
                groupOld.isUserModified = groupInfo.isUserModified;
                return insertGroup(groupOld);
            } else {
                return insertGroup(groupInfo);
            }
        } else {
            // A null group returns 0 without a query.
            return 0L;
        }
    }
}
