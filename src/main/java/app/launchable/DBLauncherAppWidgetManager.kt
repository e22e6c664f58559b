/*
 * Reads and writes AppWidgetProviderInfoWrapper records in the ObjectBox store returned by
 * BoxStoreHolder, looked up by appWidgetId, by type, or by a linked launchable. List queries keep
 * only rows with status 2, sort them, and renumber each result's index from 0 in memory only.
 * Writes go through save or saveAll. On a UniqueViolationException they merge the new data onto
 * the first stored row with the same appWidgetId, delete that appWidgetId's other rows, and retry
 * through saveAll. The asynchronous entry points either launch on the IO dispatcher with a
 * callback or suspend around the same blocking calls.
 */
package app.launchable

import com.evtaza.app.Callback
import com.evtaza.ui.base.CoroutineUtils
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapperEntityInfo
import io.objectbox.exception.UniqueViolationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DBLauncherAppWidgetManager {

    /**
     * Launches on GlobalScope with Dispatchers.IO, so it returns at once and is bound to no
     * lifecycle. The callback gets the removal result on that IO worker, not on the caller's
     * thread.
     */
    @JvmStatic
    fun deleteByAppWidgetId(appWidgetId: Int, callback: Callback<Boolean>?) {
        GlobalScope.launch(Dispatchers.IO) {
            val result = removeByAppWidgetId(appWidgetId)
            callback?.onResult(result)
        }
    }

    /**
     * Looks up by appWidgetId only, with no status filter or ordering, and removes just the first
     * match. Any other row with the same appWidgetId stays. Returns false when nothing matches.
     */
    @JvmStatic
    fun removeByAppWidgetId(appWidgetId: Int): Boolean {
        val queryBuilder = BoxStoreHolder.getStore()
            .boxFor(AppWidgetProviderInfoWrapper::class.java)
            .query()
        // The appWidgetId property is compared as a long, hence the toLong conversion.
        queryBuilder.equal(AppWidgetProviderInfoWrapperEntityInfo.appWidgetId, appWidgetId.toLong())
        val appWidgetProviderInfoWrapper = queryBuilder
            .build()
            .findFirst()
        return if (null != appWidgetProviderInfoWrapper) {
            BoxStoreHolder.getStore()
                .boxFor(AppWidgetProviderInfoWrapper::class.java)
                .remove(appWidgetProviderInfoWrapper)
        } else false
    }

    /**
     * Unlike removal, only rows with status 2 count here. When several match, the one with the
     * lowest index is returned.
     */
    @JvmStatic
    fun findByAppWidgetId(appWidgetId: Int): AppWidgetProviderInfoWrapper? {
        val queryBuilder = BoxStoreHolder.getStore()
            .boxFor(AppWidgetProviderInfoWrapper::class.java)
            .query()
        queryBuilder.equal(AppWidgetProviderInfoWrapperEntityInfo.appWidgetId, appWidgetId.toLong())
        queryBuilder.equal(AppWidgetProviderInfoWrapperEntityInfo.status, 2L)
        queryBuilder.order(AppWidgetProviderInfoWrapperEntityInfo.index)
        return queryBuilder.build().findFirst()
    }

    @JvmStatic
    fun findAllByType(type: Int): List<AppWidgetProviderInfoWrapper> {
        val queryBuilder = BoxStoreHolder.getStore()
            .boxFor(AppWidgetProviderInfoWrapper::class.java)
            .query()
        queryBuilder.equal(AppWidgetProviderInfoWrapperEntityInfo.type, type.toLong())
        queryBuilder.equal(
            AppWidgetProviderInfoWrapperEntityInfo.status,
            2L
        )
        queryBuilder.order(AppWidgetProviderInfoWrapperEntityInfo.index)
        // Renumbering example: stored indexes 3, 7 and 9 come back as 0, 1 and 2. Only the
        // returned objects change, and nothing is put back into the box.
        val result: List<AppWidgetProviderInfoWrapper> = queryBuilder.build().find()
        for ((index, wrapper) in result.withIndex()) {
            wrapper.setIndex(index)
        }
        return result
    }

    @JvmStatic
    fun findAllDefaultType(): List<AppWidgetProviderInfoWrapper> {
        val queryBuilder = BoxStoreHolder.getStore()
            .boxFor(AppWidgetProviderInfoWrapper::class.java)
            .query()
        queryBuilder.equal(
            AppWidgetProviderInfoWrapperEntityInfo.type,
            60008L
        )
        queryBuilder.equal(
            AppWidgetProviderInfoWrapperEntityInfo.status,
            2L
        )
        // Sorted by id descending, so the row with the highest id comes first and gets index 0.
        queryBuilder.orderDesc(AppWidgetProviderInfoWrapperEntityInfo.id)
        val result: List<AppWidgetProviderInfoWrapper> = queryBuilder.build().find()
        for ((index, wrapper) in result.withIndex()) {
            wrapper.setIndex(index)
        }
        return result
    }

    @JvmStatic
    fun findAllByLaunchableInfo(
        launchableInfo: LaunchableInfo
    ): List<AppWidgetProviderInfoWrapper> {
        val queryBuilder = BoxStoreHolder.getStore()
            .boxFor(AppWidgetProviderInfoWrapper::class.java)
            .query()
        // Both the identification and serialNumberForUser must match, so the same launchable under
        // another user serial has its own set of rows.
        queryBuilder.equal(AppWidgetProviderInfoWrapperEntityInfo.linkedLaunchableInfo, launchableInfo.getIdentification())
        queryBuilder.equal(
            AppWidgetProviderInfoWrapperEntityInfo.serialNumberForUser,
            launchableInfo.getSerialNumberForUser()
        )
        queryBuilder.equal(
            AppWidgetProviderInfoWrapperEntityInfo.status,
            2L
        )
        queryBuilder.order(AppWidgetProviderInfoWrapperEntityInfo.index)
        val result: List<AppWidgetProviderInfoWrapper> = queryBuilder.build().find()
        for ((index, wrapper) in result.withIndex()) {
            wrapper.setIndex(index)
        }
        return result
    }

    @JvmStatic
    suspend fun saveOrUpdate(
        appWidgetProviderInfoWrapper: AppWidgetProviderInfoWrapper?,
        callback: Callback<Unit>? = null
    ) {
        // A null wrapper still completes the callback, synchronously on the caller's context,
        // without switching to IO.
        if (null == appWidgetProviderInfoWrapper) {
            callback?.onResult(Unit)
            return
        }
        withContext(Dispatchers.IO) {
            save(appWidgetProviderInfoWrapper)
            // After the blocking write, the callback is handed to CoroutineUtils.runOnUi.
            // saveOrUpdate itself resumes as soon as withContext finishes.
            CoroutineUtils.runOnUi {
                callback?.onResult(Unit)
            }
        }
    }

    @JvmStatic
    fun saveAll(appWidgetProviderInfoWrapperList: List<AppWidgetProviderInfoWrapper>?) {
        if (appWidgetProviderInfoWrapperList.isNullOrEmpty()) {
            return
        }
        // Each wrapper's index is overwritten with its list position, so the stored order follows
        // the list order.
        for ((index, appWidgetProviderInfoWrapper) in appWidgetProviderInfoWrapperList.withIndex()) {
            appWidgetProviderInfoWrapper.setIndex(index)
        }
        try {
            BoxStoreHolder.getStore()
                .boxFor(AppWidgetProviderInfoWrapper::class.java)
                .put(appWidgetProviderInfoWrapperList)
        } catch (e: UniqueViolationException) {
            // Reuse the stored id of the first match per appWidgetId and drop the other duplicates
            val appWidgetIdMap = mutableMapOf<Int, AppWidgetProviderInfoWrapper>()
            // If the list holds several entries with the same appWidgetId, the map keeps the last
            // one, and that entry is the one saved.
            appWidgetProviderInfoWrapperList.forEach { info ->
                appWidgetIdMap[info.getAppWidgetId()] = info
            }
            val newList = mutableListOf<AppWidgetProviderInfoWrapper>()
            // A set is used because the same stored duplicates are found again for every list
            // entry that shares an appWidgetId.
            val removeList = mutableSetOf<Long>()
            appWidgetProviderInfoWrapperList.forEach { info ->
                val queryBuilder = BoxStoreHolder.getStore()
                    .boxFor(AppWidgetProviderInfoWrapper::class.java)
                    .query()
                queryBuilder.equal(AppWidgetProviderInfoWrapperEntityInfo.appWidgetId, info.getAppWidgetId().toLong())
                queryBuilder.order(AppWidgetProviderInfoWrapperEntityInfo.index)
                val query = queryBuilder.build().find()
                if (query.isEmpty()) {
                    // When no row is stored, the entry is removed from the map so later list
                    // entries with this appWidgetId add nothing more.
                    appWidgetIdMap.remove(info.getAppWidgetId())?.let { newInfo ->
                        newList.add(newInfo)
                    }
                } else {
                    for ((index, wrapper) in query.withIndex()) {
                        if (index == 0) {
                            // Copying the stored id makes the next put update that row instead of
                            // inserting a new one.
                            appWidgetIdMap[wrapper.getAppWidgetId()]?.let { newInfo ->
                                newInfo.setId(wrapper.getId())
                                newList.add(newInfo)
                            }
                        } else {
                            removeList.add(wrapper.getId())
                        }
                    }
                }
            }
            BoxStoreHolder.getStore()
                .boxFor(AppWidgetProviderInfoWrapper::class.java)
                .removeByKeys(removeList)
            // The retry recurses through saveAll, which reassigns indexes by position in newList
            // and can enter this catch again.
            saveAll(newList)
        }
    }

    fun save(appWidgetProviderInfoWrapper: AppWidgetProviderInfoWrapper) {
        try {
            BoxStoreHolder.getStore()
                .boxFor(AppWidgetProviderInfoWrapper::class.java)
                .put(appWidgetProviderInfoWrapper)
        } catch (e: UniqueViolationException) {
            // Reuse the stored id of the first match and drop the other duplicates
            val newList = mutableListOf<AppWidgetProviderInfoWrapper>()
            val removeList = mutableListOf<Long>()
            val queryBuilder = BoxStoreHolder.getStore()
                .boxFor(AppWidgetProviderInfoWrapper::class.java)
                .query()
            // The lookup ignores status, so rows with this appWidgetId are merged or deleted
            // whatever their status.
            queryBuilder.equal(AppWidgetProviderInfoWrapperEntityInfo.appWidgetId, appWidgetProviderInfoWrapper.getAppWidgetId().toLong())
            queryBuilder.order(AppWidgetProviderInfoWrapperEntityInfo.index)
            val query = queryBuilder.build().find()
            if (query.isEmpty()) {
                newList.add(appWidgetProviderInfoWrapper)
            } else {
                for ((index, wrapper) in query.withIndex()) {
                    if (index == 0) {
                        appWidgetProviderInfoWrapper.setId(wrapper.getId())
                        newList.add(appWidgetProviderInfoWrapper)
                    } else {
                        removeList.add(wrapper.getId())
                    }
                }
            }
            BoxStoreHolder.getStore()
                .boxFor(AppWidgetProviderInfoWrapper::class.java)
                .removeByKeys(removeList)
            // Because the retry runs through saveAll, the single wrapper's index is reset to 0.
            saveAll(newList)
        }
    }

    /**
     * Matches on appWidgetId alone, with no status filter or order, and rewrites the first row
     * found. It returns that updated object, or null when no row matches.
     */
    fun updateBounds(appWidgetId: Int, aspectRatio: Float, startMargin: Float, endMargin: Float, topMargin: Float, bottomMargin: Float): AppWidgetProviderInfoWrapper? {
        val queryBuilder = BoxStoreHolder.getStore()
            .boxFor(AppWidgetProviderInfoWrapper::class.java)
            .query()
        queryBuilder.equal(AppWidgetProviderInfoWrapperEntityInfo.appWidgetId, appWidgetId.toLong())
        val appWidgetProviderInfoWrapper = queryBuilder.build().findFirst()
        if (null != appWidgetProviderInfoWrapper) {
            appWidgetProviderInfoWrapper.setAspectRatio(aspectRatio)
            appWidgetProviderInfoWrapper.setStartMargin(startMargin)
            appWidgetProviderInfoWrapper.setEndMargin(endMargin)
            appWidgetProviderInfoWrapper.setTopMargin(topMargin)
            appWidgetProviderInfoWrapper.setBottomMargin(bottomMargin)
            // Persisting through save resolves a unique conflict like any other write, which can
            // also reset the index to 0.
            save(appWidgetProviderInfoWrapper)
            return appWidgetProviderInfoWrapper
        }
        return null
    }

}
