/*
 * Keeps app settings as key/value rows in the object store, with each value held as JSON text made
 * by JsonHelper. Writers go through saveData, which moves to the IO context, or call putData
 * directly; both serialize the value and insert a row. Readers either query synchronously
 * (getObject, getTypedObject, and the is…Switch properties built on them) or launch on the IO
 * dispatcher and deliver the result on the main context through a Callback (getBoolean, getInt).
 * The card-flow list and each feature switch are stored under fixed string keys used by both their
 * save and read members.
 */
package com.normevia.withu.data.setting

import com.normevia.withu.data.setting.SettingDataInfo as SettingData_
import app.util.JsonHelper
import app.util.ValueConverter
import app.cards.model.CardsFlowType
import app.launchable.BoxStoreHolder as Persistent
import com.google.gson.annotations.Expose
import com.google.gson.reflect.TypeToken
import com.evtaza.app.Callback
import com.evtaza.ui.base.withIO
import com.evtaza.ui.base.withMain
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.exception.UniqueViolationException
import java.lang.reflect.Type
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * One stored setting, where key names the setting and value is its JSON text.
 */
@Entity
class SettingData {
    /**
     * Left out of JSON in both directions, so serialized settings carry only key and value.
     */
    @Id
    @Expose(deserialize = false, serialize = false)
    var id: Long = 0
    var key: String = ""
    var value: String = ""

    companion object {
        /**
         * Reads the card-flow list as a CopyOnWriteArrayList, or null when no row has the key.
         */
        fun getCardsFlow() =
            getTypedObject<CopyOnWriteArrayList<CardsFlowType>>(
                "cardsFlow",
                object : TypeToken<CopyOnWriteArrayList<CardsFlowType>>() {}.type
            )

        /**
         * Writes on the calling thread, unlike saveCardsFlow, which moves the write into withIO
         * first.
         */
        suspend fun putCardsFlow(cardsFlow: List<CardsFlowType?>) {
            putData("cardsFlow", cardsFlow)
        }

        suspend fun saveCardsFlow(cardsFlow: List<CardsFlowType?>) {
            saveData("cardsFlow", cardsFlow)
        }

        /**
         * Removes only the first entry whose entityId matches, then rewrites the whole list and
         * returns it. If nothing is stored, an empty list is written back. Removing during the for
         * loop is allowed because a CopyOnWriteArrayList iterator walks a snapshot, and the break
         * stops the loop after one removal.
         */
        suspend fun removeCardsFlow(id: Int): List<CardsFlowType> {
            val cardsFlow = getCardsFlow() ?: CopyOnWriteArrayList()
            for (cardsFlowType in cardsFlow) {
                if (cardsFlowType.entityId == id) {
                    cardsFlow.remove(cardsFlowType)
                    break
                }
            }
            putData("cardsFlow", cardsFlow)
            return cardsFlow
        }

        /**
         * Loads every setting row, sorted by key.
         */
        suspend fun getAllSettings(): List<SettingData> {
            val query = Persistent.getStore().boxFor(SettingData::class.java).query()
            query.order(SettingData_.key)
            return query.build().find()
        }

        /**
         * A null or empty list returns without touching the store.
         */
        suspend fun saveSettings(configs: List<SettingData>?) {
            if (configs == null || configs.isEmpty()) {
                return
            }
            Persistent.getStore().boxFor(SettingData::class.java).put(configs)
        }

        /**
         * A null or empty list returns without touching the store.
         */
        suspend fun removeSettings(configs: List<SettingData>?) {
            if (configs == null || configs.isEmpty()) {
                return
            }
            Persistent.getStore().boxFor(SettingData::class.java).remove(configs)
        }

        suspend fun saveBrightnessSwitch(on: Boolean) {
            saveData("isSwitchCardsFlowBrightness", on)
        }

        /**
         * A missing row reads as false. The assistant-suggestion, recent-notification and
         * remote-views switches below fall back to true instead.
         */
        val isBrightnessSwitch get() = getObject("isSwitchCardsFlowBrightness", Boolean::class.java) ?: false

        suspend fun saveVolumeSwitch(on: Boolean) {
            saveData("isSwitchCardsFlowVolume", on)
        }

        val isVolumeSwitch get() = getObject("isSwitchCardsFlowVolume", Boolean::class.java) ?: false

        suspend fun saveStockSwitch(on: Boolean) {
            saveData("isSwitchCardsFlowStock", on)
        }

        val isStockSwitch get() = getObject("isSwitchCardsFlowStock", Boolean::class.java) ?: false

        suspend fun saveAssistantSuggestionSwitch(on: Boolean) {
            saveData("switchCardsFlowAssistantSuggestion", on)
        }

        /**
         * For example, with no stored row, getObject returns null and this property yields true.
         */
        val isAssistantSuggestionSwitch
            get() = getObject("switchCardsFlowAssistantSuggestion", Boolean::class.java) ?: true

        /**
         * Reads asynchronously; the callback runs on the main context.
         */
        fun getAssistantSuggestionSwitch(callback: Callback<Boolean?>) {
            getBoolean("switchCardsFlowAssistantSuggestion", callback)
        }

        suspend fun saveNotificationRecentlySwitch(on: Boolean) {
            saveData("switchCardsFlowNotificationRecently", on)
        }

        val isNotificationRecentlySwitch
            get() = getObject("switchCardsFlowNotificationRecently", Boolean::class.java) ?: true

        fun getNotificationRecentlySwitch(callback: Callback<Boolean?>) {
            getBoolean("switchCardsFlowNotificationRecently", callback)
        }

        suspend fun saveRemoteViewsNotificationSwitch(on: Boolean) {
            saveData("switchCardsFlowRemoteViewsNotification", on)
        }

        val isRemoteViewsNotificationSwitch
            get() = getObject("switchCardsFlowRemoteViewsNotification", Boolean::class.java) ?: true

        fun checkRemoteViewsNotificationConflict(): Boolean {
            val query = Persistent.getStore().boxFor(SettingData::class.java).query()
            query.equal(SettingData_.key, "switchCardsFlowRemoteViewsNotification")
            query.or()
            query.equal(SettingData_.key, "switchCardsFlowNotificationRecently")
            query.build()
                .find().forEach {

                }
            return true
        }

        fun getRemoteViewsNotificationSwitch(callback: Callback<Boolean?>) {
            getBoolean("switchCardsFlowRemoteViewsNotification", callback)
        }

        suspend fun saveApplicationGroupSwitch(on: Boolean) {
            saveData("isSwitchCardsFlowApplicationGroup", on)
        }

        val isApplicationGroupSwitch
            get() = getObject("isSwitchCardsFlowApplicationGroup", Boolean::class.java) ?: false

        suspend fun saveApplicationGroupTileSwitch(on: Boolean) {
            saveData("isSwitchCardsFlowApplicationGroupTile", on)
        }

        val isApplicationGroupTileSwitch
            get() = getObject("isSwitchCardsFlowApplicationGroupTile", Boolean::class.java) ?: false

        suspend fun saveApplicationShortcutSwitch(on: Boolean) {
            saveData("isSwitchCardsFlowApplicationShortcut", on)
        }

        val isApplicationShortcutSwitch
            get() = getObject("isSwitchCardsFlowApplicationShortcut", Boolean::class.java) ?: false

        /**
         * Finds the first row with this key off the main thread. A missing row, or a value that
         * parses to null, is delivered as true. The callback is then run inside withMain.
         */
        fun getBoolean(key: String, callback: Callback<Boolean?>) {
            GlobalScope.launch(Dispatchers.IO) {
                val result = Persistent.getStore().boxFor(SettingData::class.java).query()
                    .equal(SettingData_.key, key).build().findFirst()
                val jsonHelper = JsonHelper.create()
                jsonHelper.reset()
                jsonHelper.setJson(result?.value)
                val value = jsonHelper.fromJson(Boolean::class.java) ?: true
                withMain {
                    callback.onResult(value)
                }
            }
        }

        /**
         * Works like getBoolean, but a missing or null value is delivered as 0.
         */
        fun getInt(key: String, callback: Callback<Int?>) {
            GlobalScope.launch(Dispatchers.IO) {
                val result = Persistent.getStore().boxFor(SettingData::class.java).query()
                    .equal(SettingData_.key, key).build().findFirst()
                val jsonHelper = JsonHelper.create()
                jsonHelper.reset()
                jsonHelper.setJson(result?.value)
                val value = jsonHelper.fromJson(Int::class.java) ?: 0
                withMain {
                    callback.onResult(value)
                }
            }
        }

        /**
         * Returns null when no row has the key; otherwise the stored text goes through
         * ValueConverter.toText before JsonHelper parses it into clazz.
         */
        fun <T> getObject(key: String, clazz: Class<T>): T? {
            val result = Persistent.getStore().boxFor(SettingData::class.java).query()
                .equal(SettingData_.key, key).build().findFirst()
            val json = result?.value ?: return null
            val jsonHelper = JsonHelper.create()
            jsonHelper.setJson(ValueConverter.toText(json))
            return jsonHelper.fromJson(clazz)
        }

        /**
         * Same lookup as getObject, but takes a full Type so generic collections such as the
         * card-flow list keep their element type.
         */
        fun <T> getTypedObject(key: String, typeOfT: Type): T? {
            val result = Persistent.getStore().boxFor(SettingData::class.java).query()
                .equal(SettingData_.key, key).build().findFirst()
            val json = result?.value ?: return null
            val jsonHelper = JsonHelper.create()
            jsonHelper.setJson(ValueConverter.toText(json))
            return jsonHelper.fromJson(typeOfT)
        }

        /**
         * Suspends until putData has finished inside withIO.
         */
        suspend fun saveData(key: String, data: Any?) {
            withIO {
                putData(key, data)
            }
        }

        /**
         * Writes synchronously on the calling thread, so callers on the main thread should use
         * saveData.
         */
        fun putData(key: String, data: Any?) {
            // With id left at 0, put inserts a new row rather than updating an existing one.
            val configData = SettingData()
            configData.key = key
            // The value is stored as JSON text; for example, saving true stores the JSON form of
            // that boolean, which getObject later reads back with Boolean::class.java.
            configData.value = JsonHelper.create().toJson(data)
            // If the store reports a unique violation, every row with this key is removed and
            // putData is called again, so the new value replaces the old ones.
            try {
                Persistent.getStore().boxFor(SettingData::class.java).put(configData)
            } catch (exception: UniqueViolationException) {
                // Drop the stored entries for this key, then store again
                val query =
                    Persistent.getStore().boxFor(SettingData::class.java).query().equal(SettingData_.key, key).build()
                val settings = query.find()
                Persistent.getStore().boxFor(SettingData::class.java).remove(settings)
                putData(key, data)
            }
        }
    }
}
