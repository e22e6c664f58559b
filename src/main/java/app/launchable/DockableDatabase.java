/*
 * Static helpers that read, remove and save Dockable entities in the store from
 * BoxStoreHolder.getStore. Reads are ordered by the index property. Both saving and reading
 * renumber the index field of the objects involved. saveDockablesUnique first attempts a bulk put;
 * on a unique-constraint failure it matches inputs against stored rows by identification, deletes
 * the surplus rows and calls itself with the reduced list.
 */
package app.launchable;

import com.normevia.withu.docker.Dockable;
import com.normevia.withu.docker.DockableEntityInfo;

import app.logging.LogUtils;

import kotlin.Unit;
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

public final class DockableDatabase {
    /**
     * Removes every stored Dockable whose identification equals this one's, with a null
     * identification queried as the empty string. An IllegalArgumentException from the store is
     * printed and swallowed.
     */
    public static final void removeDockable(@NotNull Dockable dockable) {
        Intrinsics.checkParameterIsNotNull(dockable, "dockable");
        Unit unit;
        try {
            QueryBuilder queryBuilder = BoxStoreHolder.getStore().boxFor(Dockable.class).query();
            Property<Dockable> identificationProperty = DockableEntityInfo.identificationProperty;
            String identification = dockable.getIdentification();
            QueryBuilder equalBuilder = queryBuilder.equal(identificationProperty, identification == null ? "" : identification);
            equalBuilder.order(DockableEntityInfo.indexProperty);
            List<Dockable> dockables = equalBuilder.build().find();
            Intrinsics.checkExpressionValueIsNotNull(dockables, "Persistent.get()\n       …                  .find()");
            BoxStoreHolder.getStore().boxFor(Dockable.class).remove(dockables);
            unit = Unit.INSTANCE;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            unit = Unit.INSTANCE;
        }
    }

    public static final void removeDockables(@Nullable List<Dockable> list) {
        if (list != null) {
            // A null or empty list returns without touching the store.
            if (list.isEmpty()) {
                return;
            }

            Unit unit;
            try {
                BoxStoreHolder.getStore().boxFor(Dockable.class).remove(list);
                unit = Unit.INSTANCE;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                unit = Unit.INSTANCE;
            }
        }
    }

    public static final void saveDockablesUnique(@Nullable List<Dockable> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // Numbering starts at 1 here, so three items get 1, 2 and 3, while getAllDockables numbers
        // from 0.
        int index = 0;
        for (Dockable dockable : list) {
            index++;
            dockable.setIndex(index);
        }

        try {
            BoxStoreHolder.getStore().boxFor(Dockable.class).put(list);
        } catch (UniqueViolationException e) {
            // For each non-null identification the last input wins, and inputs with a null
            // identification are left out of this map.
            Map<String, Dockable> dockableMap = new LinkedHashMap<>();
            for (Dockable dockable : list) {
                String identification = dockable.getIdentification();
                if (identification != null) {
                    dockableMap.put(identification, dockable);
                }
            }
            Map<String, Dockable> needSaveDockableMap = new LinkedHashMap<>();
            Set<Long> needRemoveIds = new LinkedHashSet<>();
            for (Dockable dockable : list) {
                QueryBuilder queryBuilder = BoxStoreHolder.getStore().boxFor(Dockable.class).query();
                Property<Dockable> identificationProperty = DockableEntityInfo.identificationProperty;
                String identification = dockable.getIdentification();
                queryBuilder.equal(identificationProperty, identification == null ? "" : identification);
                queryBuilder.order(DockableEntityInfo.indexProperty);
                List<Dockable> dockableList = queryBuilder.build().find();
                Intrinsics.checkExpressionValueIsNotNull(dockableList, "Persistent.get()\n       …                  .find()");
                // With no stored row, the input is queued under its identification and replaces
                // any earlier input queued under the same key.
                if (dockableList == null || dockableList.isEmpty()) {
                    String key = dockable.getIdentification();
                    // An input with a null identification and no stored match is skipped.
                    if (key == null) {
                        continue;
                    }
                    needSaveDockableMap.put(key, dockable);
                } else {
                    // The first stored match keeps its id; the rest are removed.
                    int item = 0;
                    for (Dockable d : dockableList) {
                        if (item == 0) {
                            // The stored row shares the queried identification, so this looks up
                            // the last input with that identification, which takes over the stored
                            // id and becomes an update.
                            Dockable it1 = dockableMap.get(d.getIdentification());
                            if (it1 != null) {
                                it1.setId(d.getId());
                                String savedIdentification = it1.getIdentification();
                                if (savedIdentification == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                                needSaveDockableMap.put(savedIdentification, it1);
                            }
                        } else {
                            // Every stored row after the first, in index order, is scheduled for
                            // deletion.
                            needRemoveIds.add(d.getId());
                        }
                        item++;
                    }
                }
            }

            // Surplus stored rows are deleted before the retry, so each identification is left
            // with at most the one row whose id was reused.
            BoxStoreHolder.getStore().boxFor(Dockable.class).removeByIds(needRemoveIds);
            List<Dockable> saveDockables = new ArrayList<>();
            for (Map.Entry<String, Dockable> entry : needSaveDockableMap.entrySet()) {
                saveDockables.add(entry.getValue());
            }
            // The recursive call renumbers the queued items from 1 in map insertion order. If its
            // put fails again on uniqueness, the same recovery runs on the smaller list.
            saveDockablesUnique(saveDockables);
        } catch (NullPointerException e){
            LogUtils.logException(e);
        }
    }

    @NotNull
    public static final List<Dockable> getAllDockables() {
        QueryBuilder queryBuilder = BoxStoreHolder.getStore().boxFor(Dockable.class).query();
        queryBuilder.order(DockableEntityInfo.indexProperty);
        List<Dockable> dockables = queryBuilder.build().find();
        Intrinsics.checkExpressionValueIsNotNull(dockables, "Persistent.get()\n       …)\n                .find()");
        // Renumbers from 0 in stored index order on the returned objects only, without writing
        // back: stored indices 1, 3 and 7 come back as 0, 1 and 2.
        int index = 0;

        for (Dockable dockable : dockables) {
            dockable.setIndex(index++);
        }

        return dockables;
    }
}
