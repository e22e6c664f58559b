/*
 * Wraps the ObjectBox box of LaunchableInfo rows with writes, ranked batch saves and filtered,
 * sorted reads. Writes go through saveOne or saveWithRank, either directly or launched on
 * GlobalScope with Dispatchers.IO, and the async variants hand results back through
 * CoroutineUtils.runOnUi. When a put hits UniqueViolationException, saveOne and saveWithRank look
 * up the rows with the same identification, reuse the lowest-index row's id, delete the rest and
 * store again. Reads select rows by groupName, identification or packageName and sort them by
 * index, priority, usages or lastLaunchTime.
 */
package app.launchable

import app.util.StringUtils
import app.util.ToastUtils
import com.evtaza.app.Callback
import com.evtaza.app.callback.ArgsAction
import com.evtaza.ui.base.CoroutineUtils
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.launcher.bean.LaunchableInfoEntityInfo
import io.objectbox.exception.DbException
import io.objectbox.exception.UniqueViolationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds no state of its own; every call fetches the box from BoxStoreHolder again.
 */
object LauncherInfoManager {

fun count(): Long {
    // Returns 0 when getting the store or box throws IllegalArgumentException, so callers see an
    // empty table instead of that exception; other exceptions still propagate.
    return try {
        BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java).count()
    } catch (iae: IllegalArgumentException) {
        0L
    }
}

fun putAll(collection: List<LaunchableInfo>?) {
    // Null and empty lists return before the store is touched; unlike saveWithRank, this batch put
    // has no duplicate recovery.
    if (collection.isNullOrEmpty()) {
        return
    }
    BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java).put(collection)
}

fun saveOrUpdate(launchableInfo: LaunchableInfo?) {
    if (launchableInfo == null) {
        return
    }
    val m = BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java)
    // Only the first match by identification is used, and no sort order is set for it.
    val query = m.query().equal(LaunchableInfoEntityInfo.identificationProperty, launchableInfo.identification).build()
    val dbInfo = query.findFirst()
    // An existing row does not take the incoming fields: its iconVersion goes up by one (3 becomes
    // 4), isUserModified is cleared and that row is saved. An unknown identification stores the
    // incoming object.
    if (dbInfo != null) {
        dbInfo.iconVersion += 1
        dbInfo.isUserModified = false
        saveOne(dbInfo)
    } else {
        saveOne(launchableInfo)
    }
}

/**
 * Saves each item off the main thread. With protectUserModified, a stored row that the user
 * changed keeps its replacement name and icon. The callback gets the list on the main thread.
 */
@JvmStatic
fun saveAllWithFlag(
    collection: List<LaunchableInfo>?,
    protectUserModified: Boolean,
    callback: ArgsAction?
) {
    if (collection == null) return
    // Lookup and save run per item, one saveOne each, so each item gets its own duplicate
    // recovery; an item with null identification skips the lookup and is saved as given.
    GlobalScope.launch(Dispatchers.IO) {
        for (info in collection) {
            val stored = info.identification?.let { getByIdentification(it) }
            if (protectUserModified && stored != null && stored.isUserModified) {
                info.replaceName = stored.replaceName
                info.replaceIconPath = stored.replaceIconPath
                info.isUserModified = true
            }
            saveOne(info)
        }
        // The callback receives the same list object, whose items may now carry the copied
        // replacement fields.
        CoroutineUtils.runOnUi { callback?.invoke(collection) }
    }
}

/**
 * Null or empty identification does nothing; otherwise the update runs later on the IO dispatcher,
 * so the caller returns before the row is written.
 */
@JvmStatic
fun updateFields(identification: String?, lastLaunchTime: Long, priority: Int, usages: Long) {
    if (identification.isNullOrEmpty()) {
        return
    }
    GlobalScope.launch(Dispatchers.IO) {
        val m = BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java)
        val query =
            m.query().equal(LaunchableInfoEntityInfo.identificationProperty, identification).build()
        val dbInfo = query.findFirst()
        // With no row for the identification, a toast is shown and nothing is written.
        if (dbInfo == null) {
            ToastUtils.showToast2("not saved")
            return@launch
        }
        // Zero means leave unchanged for each of the three values, so none of them can be set to 0
        // here; for example (0L, 5, 0L) only sets priority to 5.
        if (lastLaunchTime != 0L) {
            dbInfo.lastLaunchTime = lastLaunchTime
        }
        if (priority != 0) {
            dbInfo.priority = priority
        }
        if (usages != 0L) {
            dbInfo.usages = usages
        }
        // A group name that StringUtils.isNullString flags is filled with "Default", the group
        // that selectAllInstalledNoGroup reads and getHomeItems leaves out.
        if (StringUtils.isNullString(dbInfo.groupName)) {
            dbInfo.groupName = "Default"
        }
        saveOne (dbInfo)
    }
}

/**
 * Runs asynchronously with no callback; the callee repeats the null check.
 */
@JvmStatic
fun saveOrUpdateAll(infos: List<LaunchableInfo>?) {
    if (infos == null) {
        return
    }
    saveOrUpdateAllWithCallback( infos, null)
}

fun saveOrUpdateAllWithCallback(infos: List<LaunchableInfo>?, runnable: ArgsAction?) {
    if (infos == null) {
        return
    }
    // saveWithRank rewrites each item's index before storing; the callback then gets the same list
    // on the main thread.
    GlobalScope.launch(Dispatchers.IO) {
        saveWithRank(infos)
        CoroutineUtils.runOnUi { runnable?.invoke(infos) }
    }
}

@Synchronized
fun saveWithRank(list: List<LaunchableInfo>?) {
    if (list.isNullOrEmpty()) return
    // Items are ranked by list position starting at 1: a list of three gets index 1, 2 and 3,
    // replacing any index they had.
    var i = 0
    val iterator: Iterator<LaunchableInfo> = list.iterator()
    while (iterator.hasNext()) {
        iterator.next().index = ++i
    }
    try {
        val m = BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java)
        m.put(list)
    } catch (uve: UniqueViolationException) {
        // Keep the first stored row per identification, delete the other rows, then store again.
        val tmpInfoMap: MutableMap<String, LaunchableInfo> = LinkedHashMap()
        val insertMap: MutableMap<Any, LaunchableInfo> = LinkedHashMap()
        val deleteSet: MutableSet<Long> = LinkedHashSet()
        // When the list holds the same identification twice, the later item wins in this map;
        // items with null identification are not added.
        for (launchableInfo in list) {
            if (launchableInfo.identification != null) {
                tmpInfoMap[launchableInfo.identification!!] = launchableInfo
            }
        }

        for (launchableInfo in list) {

            // Rows with the same identification come back by ascending index, so the first one is
            // the row that is kept.
            val m = BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java)
            val query =
                m.query().equal(
                    LaunchableInfoEntityInfo.identificationProperty,
                    launchableInfo.identification ?: ""
                ).order(LaunchableInfoEntityInfo.indexProperty)
                    .build()
            val dbList: List<LaunchableInfo> = query.find()

            if (dbList.isNullOrEmpty()) {
                // With no stored row the item is queued as new, keyed by identification or, when
                // that is null, by the object itself, so items without identification are not
                // merged.
                insertMap[launchableInfo.identification ?: launchableInfo] = launchableInfo
                continue
            }
            var i = 0
            for (dbInfo in dbList) {
                // The first stored row lends its id to the list item for that identification, so
                // the next put overwrites that row instead of inserting; every later row's id is
                // marked for deletion. Rows with ids 7 and 9 for one identification keep 7 and
                // drop 9.
                if (i == 0) {
                    tmpInfoMap[dbInfo.identification]?.let {
                        it.id = dbInfo.id
                        insertMap[it.identification!!] = it
                    }
                } else {
                    deleteSet.add(dbInfo.id)
                }
                i++
            }
        }
        // Deletion comes before the second put so the removed duplicates no longer clash on
        // identification.
        BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java).removeByIds(deleteSet)


        val insertList: MutableList<LaunchableInfo> = ArrayList()
        for ((key, value) in insertMap.entries) {
            insertList.add(value)
        }
        // The recursive call ranks the survivors from 1 again, so indices close up after
        // duplicates are dropped: four items with one duplicate become 1, 2 and 3.
        saveWithRank(insertList)

    }
}

fun saveOne(launchableInfo: LaunchableInfo?) {
    if (launchableInfo == null) {
        return
    }
    // UniqueViolationException is caught first for recovery; any other DbException is only printed
    // and the item stays unsaved.
    try {
        BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java).put(launchableInfo)
    } catch (uve: UniqueViolationException) {
        val insertList: MutableList<LaunchableInfo> = ArrayList()
        val deleteList: MutableList<Long> = ArrayList()
        val m = BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java)
        val query =
            m.query().equal(
                LaunchableInfoEntityInfo.identificationProperty,
                launchableInfo.identification
            ).order(LaunchableInfoEntityInfo.indexProperty)
                .build()

        val dbList: List<LaunchableInfo>? = query.find()
        if (dbList.isNullOrEmpty()) {
            insertList.add(launchableInfo)
        } else {
            var i = 0
            for (dbInfo in dbList) {
                if (i == 0) {
                    // The lowest-index row's id goes onto the incoming object, so the put below
                    // replaces that row; the other rows with this identification are removed
                    // first.
                    launchableInfo.id = dbInfo.id
                    insertList.add(launchableInfo)
                } else {
                    deleteList.add(dbInfo.id)
                }
                i++
            }
        }
        m.removeByIds(deleteList)
        // The row is stored as is, so it keeps the index it carries.
        m.put(insertList)

    } catch (dbe: DbException) {
        dbe.printStackTrace()
    }
}

/**
 * Alias for saveOne.
 */
fun saveInfo(launchableInfo: LaunchableInfo) {
    saveOne(launchableInfo)
}

/**
 * Alias for saveWithRank, which also renumbers the index field of every item in the list.
 */
fun saveOrderedList(list: List<LaunchableInfo>) {
    saveWithRank(list)
}

/**
 * Returns rows whose groupName is set and is neither "Default" nor "home", sorted by groupName,
 * then index, then priority, so each group's items sit together.
 */
fun getHomeItems(): List<LaunchableInfo> {
    var list: List<LaunchableInfo> = emptyList()
    run {
        val m = BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java)
        val builder = m.query()
        builder.notEqual(LaunchableInfoEntityInfo.groupNameProperty, "Default")
        builder.notEqual(LaunchableInfoEntityInfo.groupNameProperty, "home")
        builder.notNull(LaunchableInfoEntityInfo.groupNameProperty)
        builder.order(LaunchableInfoEntityInfo.groupNameProperty)
        builder.order(LaunchableInfoEntityInfo.indexProperty)
        builder.order(LaunchableInfoEntityInfo.priorityProperty)

        val query: io.objectbox.query.Query<LaunchableInfo> = builder.build()

        list = query.find()
    }
    return list
}

/**
 * Reads the "Default" group on the IO dispatcher, sorted by priority and then index, and delivers
 * the list on the main thread.
 */
fun selectAllInstalledNoGroup(callback: Callback<List<LaunchableInfo>>?) {
    GlobalScope.launch(Dispatchers.IO) {
        val m = BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java)
        val query =
            m.query().equal(LaunchableInfoEntityInfo.groupNameProperty, "Default")
                .order(LaunchableInfoEntityInfo.priorityProperty)
                .order(LaunchableInfoEntityInfo.indexProperty)
                .build()
        val dbList: List<LaunchableInfo> = query.find()
        CoroutineUtils.runOnUi { callback?.onResult(dbList) }
    }
}

fun deleteLaunchables(list: List<LaunchableInfo>) {
    BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java).remove(list)
}

/**
 * Returns every row, sorted by index and then priority.
 */
fun getAllInstalled(): List<LaunchableInfo> {
    val m = BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java)
    val query =
        m.query().order(LaunchableInfoEntityInfo.indexProperty)
            .order(LaunchableInfoEntityInfo.priorityProperty)
            .build()
    val dbList: List<LaunchableInfo> = query.find()
    return dbList
}


/**
 * Returns rows whose groupName matches none of the names from GroupInfoDatabase.getAllGroups,
 * sorted by priority and then index; with no groups, every row is returned.
 */
fun getItemsOrderedByGroup(): MutableList<LaunchableInfo> {

    var list: MutableList<LaunchableInfo> = mutableListOf()
    run {
        val allGroups = GroupInfoDatabase.getAllGroups()
        val builder = BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java).query()
        for (group in allGroups) {
            builder.notEqual(LaunchableInfoEntityInfo.groupNameProperty, group.groupName)
        }
        builder.order(LaunchableInfoEntityInfo.priorityProperty)
        builder.order(LaunchableInfoEntityInfo.indexProperty)
        val query = builder.build()
        list = query.find()
    }
    return list
}

/**
 * A null group name is matched as an empty string; results come by index and then priority.
 */
fun getByGroupName(groupName: String?): List<LaunchableInfo> {
    val m = BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java)
    val builder = m.query()
    builder.equal(LaunchableInfoEntityInfo.groupNameProperty, groupName ?: "")
    builder.order(LaunchableInfoEntityInfo.indexProperty)
    builder.order(LaunchableInfoEntityInfo.priorityProperty)
    val query: io.objectbox.query.Query<LaunchableInfo> = builder.build()
    return query.find()
}

/**
 * Async counterpart of getByGroupName with the same filter and order; the result goes to the
 * callback on the main thread.
 */
fun selectByGroupName(groupName: String?, callback: Callback<List<LaunchableInfo>>?) {
    GlobalScope.launch(Dispatchers.IO) {
        val m = BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java)
        val builder = m.query()
        builder.equal(LaunchableInfoEntityInfo.groupNameProperty, groupName)
        builder.order(LaunchableInfoEntityInfo.indexProperty)
        builder.order(LaunchableInfoEntityInfo.priorityProperty)
        val query: io.objectbox.query.Query<LaunchableInfo> = builder.build()
        val dbList = query.find()
        CoroutineUtils.runOnUi { callback?.onResult(dbList) }
    }
}

/**
 * Returns the first match by priority and then index; saveAllWithFlag uses it to find the stored
 * copy.
 */
fun getByIdentification(identification: String): LaunchableInfo? {
    val m = BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java)
    val builder = m.query()
    builder.equal(LaunchableInfoEntityInfo.identificationProperty, identification)
    builder.order(LaunchableInfoEntityInfo.priorityProperty)
    builder.order(LaunchableInfoEntityInfo.indexProperty)
    val query: io.objectbox.query.Query<LaunchableInfo> = builder.build()
    return query.findFirst()
}

/**
 * Most recently launched first, at most count rows through find with offset 0 and limit count.
 */
fun getTop(count: Int): List<LaunchableInfo> {
    val m = BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java)
    val builder = m.query()
    builder.order(LaunchableInfoEntityInfo.lastLaunchTimeProperty, io.objectbox.query.QueryBuilder.DESCENDING)

    val query: io.objectbox.query.Query<LaunchableInfo> = builder.build()
    return query.find(0,count.toLong())
}


/**
 * Matches on packageName, not identification, so several rows can match; the one returned has the
 * highest priority, then the most usages, then the lowest index.
 */
@JvmStatic
fun getFirstByName(name: String?): LaunchableInfo? {
    val m = BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java)
    val builder = m.query()
    builder.equal(LaunchableInfoEntityInfo.packageNameProperty, name ?: "")
    builder.order(LaunchableInfoEntityInfo.priorityProperty, io.objectbox.query.QueryBuilder.DESCENDING)
    builder.order(LaunchableInfoEntityInfo.usagesProperty, io.objectbox.query.QueryBuilder.DESCENDING)
    builder.order(LaunchableInfoEntityInfo.indexProperty)
    val query: io.objectbox.query.Query<LaunchableInfo> = builder.build()
    return query.findFirst()
}


/**
 * All rows for a packageName, with null treated as an empty string, lowest priority first and then
 * by index.
 */
fun getByName(name: String?): List<LaunchableInfo> {
    val m = BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java)
    val builder = m.query()
    builder.equal(LaunchableInfoEntityInfo.packageNameProperty, name ?: "")
    builder.order(LaunchableInfoEntityInfo.priorityProperty)
    builder.order(LaunchableInfoEntityInfo.indexProperty)
    val query: io.objectbox.query.Query<LaunchableInfo> = builder.build()
    return query.find()
}

/**
 * Rows with the most usages first, at most count of them.
 */
fun getTopVisible(count: Int): List<LaunchableInfo> {
    val m = BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java)
    val builder = m.query()
    builder.order(LaunchableInfoEntityInfo.usagesProperty, io.objectbox.query.QueryBuilder.DESCENDING)
    val query: io.objectbox.query.Query<LaunchableInfo> = builder.build()
    return query.find(0,count.toLong())
}

/**
 * For an existing row only the icon fields and isUserModified are taken from newInfo, and
 * iconVersion is bumped; the stored launch time, priority, usages and group stay as they are.
 * An info with no row is left out.
 */
fun mergeInfo(newInfo: LaunchableInfo?) {

    if (newInfo == null) {
        return
    }
    val m = BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java)
    // As in saveOrUpdate, only the first match by identification is changed, and it is saved
    // through saveOne.
    val query =
        m.query().equal(LaunchableInfoEntityInfo.identificationProperty, newInfo.identification).build()
    val dbInfo = query.findFirst()
    if (dbInfo != null) {
        dbInfo.iconVersion += 1
        dbInfo.iconPath = newInfo.iconPath
        dbInfo.replaceIconPath = newInfo.replaceIconPath
        dbInfo.isUserModified = newInfo.isUserModified
        saveOne(dbInfo)
    }
    // Without a row the app was removed meanwhile (its icon work ends late): it is not stored again.
}
}
