/*
 * Keeps the launcher's launchables grouped by group name, together with the group list and its
 * visible subset, in one process-wide manager reached through Companion.getInstance.
 * setLaunchables rebuilds the name-to-list map, updateLaunchable and removeLaunchable then edit
 * single entries in it, and getAllLaunchables flattens it back into one list. setGroups stores the
 * group list and refilters it through getVisibleGroups. Most methods lock on the manager itself,
 * and reset drops the map and clears the static instance so the next getInstance call builds a
 * fresh manager.
 */
package app.config2;

import com.normevia.withu.launcher.bean.GroupInfo;
import com.normevia.withu.launcher.bean.LaunchableInfo;

import app.util.ListUtils;
import app.util.MapUtils;
import app.util.StringUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LaunchableGroupManager {
    public static final Companion COMPANION = new Companion(null);

    /**
     * May be null before the first Companion.getInstance call or after reset;
     * Companion.getInstance fills it under the class lock, while these plain accessors and reset
     * write it without that lock.
     */
    private static LaunchableGroupManager instance;
    public static final LaunchableGroupManager getInstance() {
        return instance;
    }
    public static final void setInstance(LaunchableGroupManager launchableGroupManager) {
        instance = launchableGroupManager;
    }

    @Nullable
    private List<GroupInfo> groups;
    /**
     * Insertion-ordered, so groups come out in the order setLaunchables first met them; null after
     * reset until the next setLaunchables creates it again.
     */
    @Nullable
    private LinkedHashMap<String, CopyOnWriteArrayList<LaunchableInfo>> launchablesByGroup;
    private final CopyOnWriteArrayList<LaunchableInfo> sharedLaunchables;
    /**
     * Reused and rebuilt in place by getVisibleGroups, so every caller gets the same list object,
     * and its contents change on the next call.
     */
    private List<GroupInfo> visibleGroups;

    public LaunchableGroupManager() {
        sharedLaunchables = new CopyOnWriteArrayList();
        launchablesByGroup = new LinkedHashMap();
        groups = new ArrayList();
        new LinkedHashMap();
    }

    /**
     * setGroups ignores null, so the group list is left as it was; only the map and the static
     * instance are cleared. A caller still holding this object then gets null from
     * getAllLaunchables.
     */
    public final synchronized void reset() {
        launchablesByGroup = null;
        setGroups(null);
        instance = null;
    }

    /**
     * Returns a new list holding every group's members in map order and skips empty groups; the
     * inner lists are not altered. Example: {work:[A,B], Default:[C]} gives [A,B,C]. An empty map
     * gives an empty list, and a null map, as after reset, gives null.
     */
    @Nullable
    public final CopyOnWriteArrayList<LaunchableInfo> getAllLaunchables() {
        synchronized (this) {
            CopyOnWriteArrayList list = new CopyOnWriteArrayList();
            if (launchablesByGroup != null) {
                LinkedHashMap<String, CopyOnWriteArrayList<LaunchableInfo>> c = launchablesByGroup;
                for (Object obj : c.entrySet()) {
                    Intrinsics.checkNotNullExpressionValue(obj, "it.next()");
                    Object value = ((Map.Entry) obj).getValue();
                    Intrinsics.checkNotNullExpressionValue(value, "entry.value");
                    CopyOnWriteArrayList<LaunchableInfo> arrayList = (CopyOnWriteArrayList) value;
                    if (!ListUtils.isEmpty(arrayList)) {
                        list.addAll(arrayList);
                    }
                }
                return list;
            }
            return null;
        }
    }

    @Nullable
    public final List<GroupInfo> getGroups() {
        return groups;
    }

    @Nullable
    public final synchronized LinkedHashMap<String, CopyOnWriteArrayList<LaunchableInfo>> getLaunchablesByGroup() {
        return launchablesByGroup;
    }

    /**
     * The list is found by the item's current group name, so an item renamed after setLaunchables
     * is not found and nothing happens. CopyOnWriteArrayList.remove drops only the first element
     * equal to obj.
     */
    public final void removeLaunchable(@Nullable LaunchableInfo obj) {
        synchronized (this) {
            if (obj == null) {
                return;
            }
            if (MapUtils.isEmpty(launchablesByGroup)) {
                return;

            }
            String groupName = obj.getGroupName();
            LinkedHashMap<String, CopyOnWriteArrayList<LaunchableInfo>> c = launchablesByGroup;
            if (c != null) {
                if (!ListUtils.isEmpty(c.get(groupName))) {
                    LinkedHashMap<String, CopyOnWriteArrayList<LaunchableInfo>> c2 = launchablesByGroup;
                    if (c2 != null) {
                        Object obj2 = c2.get(groupName);
                        if (obj2 != null) {
                            ((CopyOnWriteArrayList) obj2).remove(obj);
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Replaces the first element equal to obj at the same index, so the group's order is kept and
     * the stored object becomes the caller's instance. If nothing matches, or the group has no
     * list, the item is not added.
     */
    public final void updateLaunchable(@Nullable LaunchableInfo obj) {
        synchronized (this) {
            if (obj == null) {
                return;
            }
            if (MapUtils.isEmpty(launchablesByGroup)) {
                return;
            }
            String groupName = obj.getGroupName();
            LinkedHashMap<String, CopyOnWriteArrayList<LaunchableInfo>> c = launchablesByGroup;
            if (c != null) {
                CopyOnWriteArrayList<LaunchableInfo> list = c.get(groupName);
                if (!ListUtils.isEmpty(list)) {
                    if (list != null) {
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            if (list.get(i) != null && Intrinsics.areEqual(list.get(i), obj)) {
                                list.remove(i);
                                list.add(i, obj);
                                return;
                            }
                        }
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Keeps the caller's list itself and recomputes the visible subset at once; a null list is
     * ignored. This method takes no lock, unlike the readers.
     */
    public final void setGroups(@Nullable List<GroupInfo> list) {
        if (list == null) {
            return;
        }
        this.groups = list;
        getVisibleGroups();
    }

    /**
     * Rebuilds the map from a copy of the input. An existing map is cleared rather than replaced,
     * so a reference returned earlier by getLaunchablesByGroup sees the new contents. Items keep
     * their input order within each group.
     */
    public final void setLaunchables(@NotNull List<? extends LaunchableInfo> list) {
        synchronized (this) {
            Intrinsics.checkNotNullParameter(list, "setLaunchables");
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(list);
            if (launchablesByGroup != null) {
                LinkedHashMap<String, CopyOnWriteArrayList<LaunchableInfo>> c = launchablesByGroup;
                if (c != null) {
                    c.clear();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                launchablesByGroup = new LinkedHashMap<>();
            }
            Iterator it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    return;
                }
                LaunchableInfo launchableInfo = (LaunchableInfo) it.next();
                // A null element throws here, after the map has already been cleared and partly
                // refilled.
                Intrinsics.checkNotNullExpressionValue(launchableInfo, "launchableInfo");
                // Mutates the item itself: a name that StringUtils.isNullString flags becomes
                // "Default". Example: A(work), B(no name), C(work) gives {work:[A,C],
                // Default:[B]}, and B's group name is now Default.
                if (StringUtils.isNullString(launchableInfo.getGroupName())) {
                    launchableInfo.setGroupName("Default");
                }
                LinkedHashMap<String, CopyOnWriteArrayList<LaunchableInfo>> c2 = launchablesByGroup;
                if (c2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                CopyOnWriteArrayList<LaunchableInfo> list2 = c2.get(launchableInfo.getGroupName());
                // For a group's first member a new list is made and stored by the put below; later
                // members reuse it, and put stores the same list again.
                if (list2 == null) {
                    list2 = new CopyOnWriteArrayList<>();
                }
                list2.add(launchableInfo);
                if (!StringUtils.isNullString(launchableInfo.getGroupName())) {
                    LinkedHashMap<String, CopyOnWriteArrayList<LaunchableInfo>> c3 = launchablesByGroup;
                    if (c3 != null) {
                        String groupName = launchableInfo.getGroupName();
                        Intrinsics.checkNotNullExpressionValue(groupName, "launchableInfo.groupName");
                        c3.put(groupName, list2);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }
        }
    }

    public final synchronized void refreshState(boolean booleanValue) {
    }

    /**
     * Replaces the shared list's contents in two steps without the manager lock; the list object
     * itself is kept, so references to it stay valid.
     */
    public final void setSharedLaunchables(@NotNull List<? extends LaunchableInfo> list) {
        Intrinsics.checkNotNullParameter(list, "sharedLaunchableInfos");
        sharedLaunchables.clear();
        sharedLaunchables.addAll(list);
    }

    /**
     * Keeps only groups with isVisible set and isLock clear, in group-list order. Example: [A
     * visible, B hidden, C visible but locked] gives [A]. Returns null while groups is null.
     */
    @Nullable
    public final List<GroupInfo> getVisibleGroups() {
        synchronized (this) {
            if (this.groups == null) {
                return null;
            }
            if (visibleGroups == null) {
                visibleGroups = new ArrayList<>();
            } else {
                if (visibleGroups != null) {
                    visibleGroups.clear();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            if (this.groups != null) {
                List<GroupInfo> list = this.groups;
                for (GroupInfo groupInfo : list) {
                    if (groupInfo.isVisible && !groupInfo.isLock) {
                        if (visibleGroups == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        visibleGroups.add(groupInfo);
                    }
                }
                return visibleGroups;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }



    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Creates the manager on first use under the class lock, so concurrent first calls share
         * one instance; after reset it creates a new one.
         */
        @NotNull
        public final LaunchableGroupManager getInstance() {
            LaunchableGroupManager manager2;
            synchronized (LaunchableGroupManager.class) {
                LaunchableGroupManager manager = LaunchableGroupManager.getInstance();
                if (manager == null) {
                    LaunchableGroupManager.setInstance(new LaunchableGroupManager());
                }
                manager2 = LaunchableGroupManager.getInstance();
            }
            if (manager2 != null) {
                return manager2;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

}
