/*
 * Static ObjectBox helpers for ShortcutInfoWrapper rows looked up by their identification
 * property, whose puts can fail with UniqueViolationException. updateShortcut, mergeShortcut and
 * updateUsage load a row matching an identification, adjust it and pass it to upsertShortcut. Both
 * upsertShortcut and saveShortcutsUnique start with a plain put. On a unique violation, the
 * incoming object takes the id of the lowest-index stored row with its identification, the other
 * matching rows are deleted, and the result is retried through saveShortcutsUnique.
 */
package app.launchable;

import com.normevia.withu.launcher.bean.ShortcutInfoWrapper;
import com.normevia.withu.launcher.bean.ShortcutInfoWrapperEntityInfo;

import app.util.StringUtils;

import kotlin.jvm.internal.Intrinsics;

import io.objectbox.Property;
import io.objectbox.exception.UniqueViolationException;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShortcutInfoWrapperDao {
    public final static void removeShortcut(@Nullable ShortcutInfoWrapper shortcutInfoWrapper) {
        // Wrappers whose identification StringUtils.isNullString accepts are not removed.
        if (shortcutInfoWrapper != null && !StringUtils.isNullString(shortcutInfoWrapper.getIdentification())) {
            // The wrapper is removed from the box by its id.
            BoxStoreHolder.getStore().boxFor(ShortcutInfoWrapper.class).remove(shortcutInfoWrapper);
        }
    }

    public final static void removeShortcuts(@Nullable List<? extends ShortcutInfoWrapper> shortcutInfoWrapperList) {
        if (shortcutInfoWrapperList != null) {
            // A null or empty list is a no-op.
            if (shortcutInfoWrapperList.isEmpty()) {
                return;
            }

            BoxStoreHolder.getStore().boxFor(ShortcutInfoWrapper.class).remove((List<ShortcutInfoWrapper>) shortcutInfoWrapperList);
        }
    }

    public final static void updateShortcut(@Nullable ShortcutInfoWrapper shortcutInfoWrapper) {
        if (shortcutInfoWrapper == null) {
            return;
        }

        QueryBuilder queryBuilder = BoxStoreHolder.getStore().boxFor(ShortcutInfoWrapper.class).query();
        // Uses the first match, with no ordering among duplicates.
        queryBuilder.equal(ShortcutInfoWrapperEntityInfo.identification, shortcutInfoWrapper.getIdentification());
        ShortcutInfoWrapper stored = (ShortcutInfoWrapper)queryBuilder.build().findFirst();
        if (stored != null) {
            // On a match, only the icon version and user-modified flag change, and the other
            // fields of the passed wrapper are not written.
            stored.iconVersion++;
            stored.isUserModified = false;

            upsertShortcut(stored);
        } else {
            upsertShortcut(shortcutInfoWrapper);
        }
    }

    /**
     * Puts the list; on a unique violation, entries sharing an identification are merged.
     *
     * @param wrapperList ShortcutInfoWrapper list to put, could be null.
     */
    public static final void saveShortcutsUnique(@Nullable List<? extends ShortcutInfoWrapper> wrapperList) {
        if (wrapperList == null || wrapperList.isEmpty()) {
            return;
        }

        // Numbering starts at 1 and overwrites any existing index: three wrappers become 1, 2 and
        // 3.
        int index = 0;
        for (ShortcutInfoWrapper wrapper : wrapperList) {
            wrapper.index = ++index;
        }

        try {
            BoxStoreHolder.getStore().boxFor(ShortcutInfoWrapper.class).put((List<ShortcutInfoWrapper>) wrapperList);
        } catch (UniqueViolationException exception) {
            // For each non-null identification the last wrapper wins.
            Map<String, ShortcutInfoWrapper> wrapperMap = new LinkedHashMap<>();
            for (ShortcutInfoWrapper wrapper : wrapperList) {
                String identification = wrapper.getIdentification();
                if (identification != null) {
                    wrapperMap.put(identification, wrapper);
                }
            }
            // A list rather than a map; an identification shared by several inputs is added only
            // for its last input.
            List<ShortcutInfoWrapper> needSaveWrapperList = new ArrayList<>();
            Set<Long> needRemoveIds = new LinkedHashSet<>();
            for (ShortcutInfoWrapper wrapper : wrapperList) {
                QueryBuilder queryBuilder = BoxStoreHolder.getStore().boxFor(ShortcutInfoWrapper.class).query();
                Property<ShortcutInfoWrapper> identificationProperty = ShortcutInfoWrapperEntityInfo.identification;
                String identification = wrapper.getIdentification();
                // A null identification is queried as the empty string.
                queryBuilder.equal(identificationProperty, identification == null ? "" : identification);
                queryBuilder.order(ShortcutInfoWrapperEntityInfo.index);
                List<ShortcutInfoWrapper> infoWrapperList = queryBuilder.build().find();
                Intrinsics.checkExpressionValueIsNotNull(infoWrapperList, "Persistent.get()\n       …                  .find()");
                if (infoWrapperList == null || infoWrapperList.isEmpty()) {
                    // With no stored rows, a wrapper with a null identification is queued, and one
                    // with an identification only if it is the map's last wrapper for that key.
                    // For example, two inputs A1 and A2 sharing "a" with nothing stored queue only
                    // A2.
                    if (identification == null || wrapperMap.get(identification) == wrapper) {
                        needSaveWrapperList.add(wrapper);
                    }
                } else {
                    // The first stored match keeps its id; the rest are removed.
                    int item = 0;
                    for (ShortcutInfoWrapper shortcutInfoWrapper : infoWrapperList) {
                        if (item == 0) {
                            Intrinsics.checkExpressionValueIsNotNull(shortcutInfoWrapper, "value");
                            ShortcutInfoWrapper it1 = wrapperMap.get(shortcutInfoWrapper.getIdentification());
                            if (it1 != null) {
                                // The mapped input takes the id of the lowest-index stored row, so
                                // the retry updates that row instead of inserting.
                                it1.id = shortcutInfoWrapper.id;
                                needSaveWrapperList.add(it1);
                            }
                        } else {
                            // Every later stored row with the same identification is scheduled for
                            // deletion.
                            needRemoveIds.add(shortcutInfoWrapper.id);
                        }
                        item++;
                    }
                }
            }

            // Duplicates are deleted first, then the kept wrappers are put again through the
            // recursive call, which renumbers them from 1.
            BoxStoreHolder.getStore().boxFor(ShortcutInfoWrapper.class).removeByIds(needRemoveIds);
            saveShortcutsUnique(needSaveWrapperList);
        }
    }

    public static final void upsertShortcut(@Nullable ShortcutInfoWrapper wrapper) {
        if (wrapper == null) {
            return;
        }

        // Runs before every put attempt, including saves reached through updateUsage and the merge
        // helpers.
        wrapper.fillMissingFields();
        try {
            BoxStoreHolder.getStore().boxFor(ShortcutInfoWrapper.class).put(wrapper);
        } catch (UniqueViolationException exception) {
            List<ShortcutInfoWrapper> needSaveWrapperList = new ArrayList<>();
            List<Long> needRemoveIds = new ArrayList<>();

            QueryBuilder queryBuilder = BoxStoreHolder.getStore().boxFor(ShortcutInfoWrapper.class).query();
            queryBuilder.equal(ShortcutInfoWrapperEntityInfo.identification, wrapper.getIdentification());
            // The stored rows sharing this identification come back in ascending index order.
            queryBuilder.order(ShortcutInfoWrapperEntityInfo.index);
            List<ShortcutInfoWrapper> infoWrapperList = queryBuilder.build().find();
            Intrinsics.checkExpressionValueIsNotNull(infoWrapperList, "Persistent.get()\n       …                  .find()");
            int item = 0;
            // With no stored match, the wrapper is retried unchanged. Otherwise, with stored ids 7
            // (index 1) and 9 (index 4), the wrapper takes id 7 and row 9 is deleted.
            if (infoWrapperList == null || infoWrapperList.isEmpty()) {
                needSaveWrapperList.add(wrapper);
            } else {
                for (ShortcutInfoWrapper shortcutInfoWrapper : infoWrapperList) {
                    long shortcutInfoWrapperId = shortcutInfoWrapper.id;
                    if (item == 0) {
                        wrapper.id = shortcutInfoWrapperId;
                        needSaveWrapperList.add(wrapper);
                    } else {
                        needRemoveIds.add(shortcutInfoWrapperId);
                    }
                    item++;
                }
            }

            BoxStoreHolder.getStore().boxFor(ShortcutInfoWrapper.class).removeByIds(needRemoveIds);
            // The retry goes through saveShortcutsUnique, which resets this wrapper's index to 1.
            saveShortcutsUnique(needSaveWrapperList);
        }
    }

    /**
     * Updates the usage of the shortcut with the given identification. Zero values are left unchanged.
     *
     * @param packageName identification of the shortcut.
     * @param lastLaunchTime last launched time.
     * @param priority priority of shortcut.
     * @param usages usage count of the shortcut.
     */
    public static final void updateUsage(@Nullable String packageName, long lastLaunchTime, int priority, long usages) {
        // A null or empty identification returns without a query.
        if (packageName == null || packageName.length() == 0) {
            return;
        }

        QueryBuilder queryBuilder = BoxStoreHolder.getStore().boxFor(ShortcutInfoWrapper.class).query();
        queryBuilder.equal(ShortcutInfoWrapperEntityInfo.identification, packageName);
        final ShortcutInfoWrapper entity = (ShortcutInfoWrapper) queryBuilder.build().findFirst();
        if (entity != null) {
            if (lastLaunchTime != 0L) {
                entity.lastLaunchTime = lastLaunchTime;
            }

            if (priority != 0) {
                entity.priority = priority;
            }

            if (usages != 0L) {
                entity.usages = usages;
            }

            // A group name that StringUtils.isNullString accepts is replaced with "Default" before
            // saving.
            if (StringUtils.isNullString(entity.groupName)) {
                entity.groupName = "Default";
            }

            // Saved through upsertShortcut, so any unique violation is resolved there. If no row
            // matches, nothing is written.
            upsertShortcut(entity);
        }
    }

    @NotNull
    public static final List<ShortcutInfoWrapper> getVisibleShortcuts() {
        QueryBuilder queryBuilder = BoxStoreHolder.getStore().boxFor(ShortcutInfoWrapper.class).query();
        // Every stored row is returned, with no filtering, ordered ascending by priority, then
        // index, then id.
        queryBuilder.order(ShortcutInfoWrapperEntityInfo.priority);
        queryBuilder.order(ShortcutInfoWrapperEntityInfo.index);
        queryBuilder.order(ShortcutInfoWrapperEntityInfo.id);
        List<ShortcutInfoWrapper> shortcuts = queryBuilder.build().find();
        Intrinsics.checkExpressionValueIsNotNull(shortcuts, "Persistent.get().boxFor(…)\n                .find()");
        return shortcuts;
    }

    @Nullable
    public static final ShortcutInfoWrapper findShortcutByIdentification(@NotNull String identification) {
        Intrinsics.checkParameterIsNotNull(identification, "identification");
        QueryBuilder queryBuilder = BoxStoreHolder.getStore().boxFor(ShortcutInfoWrapper.class).query();
        queryBuilder.equal(ShortcutInfoWrapperEntityInfo.identification, identification);
        // Among rows sharing an identification, the one with the lowest priority, then the lowest
        // index, is returned.
        queryBuilder.order(ShortcutInfoWrapperEntityInfo.priority);
        queryBuilder.order(ShortcutInfoWrapperEntityInfo.index);
        return (ShortcutInfoWrapper)queryBuilder.build().findFirst();
    }

    public final static void mergeShortcut(@Nullable ShortcutInfoWrapper shortcutInfoWrapper) {
        if (shortcutInfoWrapper == null) {
            return;
        }

        QueryBuilder queryBuilder = BoxStoreHolder.getStore().boxFor(ShortcutInfoWrapper.class).query();
        queryBuilder.equal(ShortcutInfoWrapperEntityInfo.identification, shortcutInfoWrapper.getIdentification());
        ShortcutInfoWrapper stored = (ShortcutInfoWrapper)queryBuilder.build().findFirst();
        if (stored != null) {
            stored.iconVersion++;
            // Icon paths and the user-modified flag come from the passed wrapper; the stored row
            // keeps its id and other fields.
            stored.setIconPath(shortcutInfoWrapper.getIconPath());
            stored.replaceIconPath = shortcutInfoWrapper.replaceIconPath;
            stored.isUserModified = shortcutInfoWrapper.isUserModified;

            upsertShortcut(stored);
        } else {
            // With no stored row, the passed wrapper is saved as a new entry.
            upsertShortcut(shortcutInfoWrapper);
        }
    }
}
