/*
 * Lists the launcher's apps, shortcuts and groups so the user can change their icons, colours and
 * names through a long-press context menu. initWidget sets up the recycler view with a diff-driven
 * adapter and calls loadApps, which gathers the entries in a coroutine and hands them to the
 * adapter in withMain. onContextItemSelected acts on the adapter's clicked item and stores it in
 * the recycler view's tag. The colour picker's result comes back later in onActivityResult, which
 * reads that tag to know which entry to update. After a change the entry is saved through its own
 * store, loadApps rebuilds the list and, in some paths, launchableLiveData is force-notified.
 */
package com.normevia.withu.icon.manage

import android.content.Intent
import android.text.InputType
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.withMain
import com.evtaza.utils.intent.ClearTextLongClickListener2 as IntentBuilder
import com.evtaza.widget.recyclerview.ScrollRecyclerView
import com.luck.picture.lib.PictureSelector
import com.normevia.withu.activity.ColorPickerActivity
import com.normevia.withu.app.ui.SimpleActivity
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager
import com.normevia.withu.docker.Dockable
import com.normevia.withu.docker.DockableDiffCallback
import com.normevia.withu.launcher.LaunchableLoader
import com.normevia.withu.launcher.LaunchableResourceHolder

import app.image.ImageLoader
import app.util.DisplayUtils
import app.util.FileUtils2
import app.util.ListUtils
import app.util.ResourceUtils
import app.util.StringUtils
import app.util.TimerUtils
import app.util.ToastUtils
import app.imageutil.BitmapUtils
import com.normevia.launcher.R.layout as LayoutRes2
import com.normevia.launcher.R.menu as MenuIds
import app.res2.StringIds
import app.res2.ViewIds
import app.launchable.GroupInfoDatabase
import app.launchable.LauncherInfoManager
import app.launchable.ShortcutInfoWrapperDao
import app.config2.IconPathsKt.groupReplacedIconPath
import app.config2.IconPathsKt.launchableReplacedIconPath
import app.config2.IconPathsKt.shortcutReplacedIconPath
import app.config2.StoragePathsKt.getTempDir
import app.config2.RainbowTinter
import ui.livedata.forceNotify

class ManageAppsActivity : SimpleActivity() {
    /**
     * Besides showing the list, its tag carries the Dockable chosen from the context menu until
     * onActivityResult reads it back.
     */
    private var recyclerView: ScrollRecyclerView? = null
    /**
     * Nullable so onDestroy can drop it; every use asserts non-null with !!, so calls are valid
     * only between initWidget and onDestroy.
     */
    private var adapter: ManageAppsAdapter? = null

    override fun getLayoutId(): Int {
        return LayoutRes2.activity_manage_apps
    }

    /**
     * Rebuilds the whole list in a fixed order: members of the "home" group, members of each group
     * from getHomeAndDefaultGroups, members of the "Default" group, visible shortcuts, and last
     * one entry per group from that same group list. The adapter receives the new list through
     * setDiffNewData with the DockableDiffCallback set in initWidget, so calling this after every
     * edit lets the diff decide which rows change.
     */
    private fun loadApps() {
        launch {
            //主页面
            val list = ArrayList<Dockable>().apply {
                LauncherInfoManager.getByGroupName("home").forEach {
                    this.add(com.normevia.withu.docker.Dockable(it))
                }
            }
            //主页启动
            val groupInfoArrayList = GroupInfoDatabase.getHomeAndDefaultGroups()

            // groupInfoArrayList is read once and used twice, here for each group's members and
            // below for the group entries themselves, so both sections follow the same group
            // order.
            groupInfoArrayList.forEach {
                LauncherInfoManager.getByGroupName(it.groupName).forEach { appInfo->
                    list.add(com.normevia.withu.docker.Dockable(appInfo))
                }
            }

            //默认
            LauncherInfoManager.getByGroupName("Default").forEach {
                list.add(com.normevia.withu.docker.Dockable(it))
            }

            //快捷方式
            ShortcutInfoWrapperDao.getVisibleShortcuts().forEach {
                list.add(Dockable(it))
            }


            groupInfoArrayList.forEach {
                list.add(Dockable(it))
            }

            // Only this adapter update runs inside withMain; building the list happens before it
            // in the coroutine.
            withMain {
                adapter!!.setDiffNewData(list)
            }
        }
    }

    /**
     * The cancel on ImageLoader.create() runs before super.finish(), so every finish path,
     * including the back button set up in initWidget, goes through it.
     */
    override fun finish() {
        ImageLoader.create().cancel()
        super.finish()
    }

    /**
     * Order matters: the layout manager and the adapter with its diff callback are set before
     * loadApps, whose withMain step dereferences adapter. registerForContextMenu makes a
     * long-press on the list call onCreateContextMenu.
     */
    override fun initWidget() {
        super.initWidget()
        recyclerView = findViewById(ViewIds.appsContainer) as ScrollRecyclerView
        findViewById<View>(ViewIds.back).setOnClickListener {
            finish()
        }
        val title = getTextView(ViewIds.titleView)
        title.setText(ResourceUtils.getString(StringIds.app_icon_settings))
        recyclerView!!.setLayoutManager(LauncherLinearLayoutManager(this))
        adapter = ManageAppsAdapter().also {
            it.setDiffCallback(DockableDiffCallback())
            recyclerView!!.setAdapter(it)
        }
        registerForContextMenu(recyclerView)
        loadApps()
    }

    /**
     * Reads the clicked item and position the adapter holds for the row that opened the menu. The
     * tag is written before the null check, so a later onActivityResult sees this item or null.
     * Returns false for a null item or an unknown menu id, and true for every handled id.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        val dockable = adapter!!.clickedItem
        val position = adapter!!.clickedPosition
        recyclerView?.tag = dockable
        if (dockable == null) {
            return false
        }
        if (ViewIds.appmenu_clear_icon == item.itemId) {
            launch {
                // 0: group, 1: launchable, 2: shortcut
                when(dockable.dockableType){
                    // Each case clears the user-modified flag, rebuilds the icon from its source
                    // and then saves, so the stored record and the icon agree before loadApps
                    // reads them.
                    0 -> {
                        val groupInfo = dockable.groupInfo?: return@launch
                        groupInfo.isUserModified = false
                        LaunchableResourceHolder.refreshGroupIconSync(groupInfo)
                        GroupInfoDatabase.saveGroup(groupInfo)
                    }
                    1 -> {
                        val appInfo = dockable.launchableInfo?: return@launch
                        appInfo.isUserModified = false
                        // The picked picture goes, so the app's own icon shows again.
                        FileUtils2.deleteFile(appInfo.replaceIconPath)
                        // removeLaunchableIcon runs before processLaunchableIcon is given
                        // appInfo.iconPath, so the icon is rebuilt from the app's own iconPath
                        // rather than the deleted picture.
                        LaunchableResourceHolder.removeLaunchableIcon(appInfo)
                        LaunchableResourceHolder.processLaunchableIcon(appInfo, appInfo.iconPath)
                        LauncherInfoManager.saveOrUpdate(appInfo)
                    }

                    2 -> {
                        val appInfo = dockable.shortcutInfo?: return@launch
                        appInfo.isUserModified = false
                        LaunchableResourceHolder.processShortcutIcon(appInfo)
                        ShortcutInfoWrapperDao.updateShortcut(appInfo)
                    }

                    else -> {
                        // An unknown type only forces a notify and returns, skipping the reload
                        // below.
                        LaunchableLoader.launchableLiveData.forceNotify()
                        return@launch
                    }
                }

                // The reload runs in the same coroutine after the save, so the list shows the
                // saved state; the forced notify then reaches launchableLiveData observers.
                loadApps()

                LaunchableLoader.launchableLiveData.forceNotify()
            }
        } else if (ViewIds.pick_color == item.itemId) {
            // Opens ColorPickerActivity with request code 8012, which onActivityResult matches.
            // defaultColor is the first non-null colorPrimary among group, launchable and shortcut
            // info, else 0; the chosen Dockable already sits in the recycler view's tag for the
            // result.
            IntentBuilder.getInstance()
                .putValue("key", "iconColor")
                .putValue("defaultColor", dockable.groupInfo?.colorPrimary ?: dockable.launchableInfo?.colorPrimary ?: dockable.shortcutInfo?.colorPrimary ?: 0)
                .putValue("drawablePath", dockable.iconPath)
                .setTarget(this,ColorPickerActivity::class.java)
                .startForResult(this, 8012)
        } else if (ViewIds.appmenu_pin_uninstall == item.itemId) {
            // Only dockable.packageName is passed, whatever the entry's type.
            TimerUtils.uninstall(this, dockable.packageName);
        } else if (ViewIds.appmenu_rename == item.itemId) {
            // Only launchable entries (type 1) can be renamed; groups and shortcuts get an error
            // toast, yet the event still counts as handled.
            if (dockable.dockableType != 1){
                ToastUtils.showResToast(StringIds.error_cannot_rename)
                return true
            }

            val appInfo = dockable.launchableInfo?: return true
            // A non-empty replaceName wins over name; for example replaceName "" and name "Mail"
            // gives "Mail".
            val currentName =  if(!StringUtils.isNullString(appInfo.replaceName)) appInfo.replaceName else appInfo.name
            MaterialDialog(this).show {
                title(res = StringIds.rename_app);
                // If both names are empty, the prefill is the hint text itself.
                input(
                    hint = ResourceUtils.getString(StringIds.input_here),
                    prefill = if (StringUtils.isNullString(currentName)) ResourceUtils.getString(
                        StringIds.input_here
                    ) else currentName,
                    inputType = InputType.TYPE_CLASS_TEXT,
                    allowEmpty = false
                ) { dialog, text ->
                    val isValid = !StringUtils.isNullString(text.toString())
                    // An empty text leaves the dialog open, because noAutoDismiss below stops it
                    // closing on its own; only a valid name dismisses it.
                    if (isValid) {
                        appInfo.replaceName = text.toString()
                        // The save runs in the activity's coroutine, and only after saveOne
                        // returns is the row at the position captured when the menu item was
                        // chosen redrawn in withMain.
                        this@ManageAppsActivity.launch {
                            LauncherInfoManager.saveOne(appInfo).also {
                                withMain {
                                    adapter!!.notifyItemChanged(position)
                                }
                            }
                        }

                        dialog.dismiss()
                    }
                }
                // Together with noAutoDismiss this keeps the dialog up on outside touches and
                // button presses; the input callback decides when it closes.
                cancelOnTouchOutside(false)
                noAutoDismiss()
                show()
            }
        } else if (ViewIds.appmenu_onplaystore == item.itemId) {
            // Returns directly; the other handled branches fall through to the shared return true
            // after the chain.
            TimerUtils.openInMarket(this, dockable.packageName)
            return true
        } else {
            return false
        }
        return true
    }

    /**
     * The header title is set only when the menu comes with AdapterContextMenuInfo; the menu items
     * are inflated in every case.
     */
    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        if (menuInfo is AdapterView.AdapterContextMenuInfo) {
            val dockable = adapter!!.clickedItem
            menu?.setHeaderTitle(dockable?.shortLabel)
        }
        val inflater = menuInflater
        inflater.inflate(MenuIds.menu_manage_apps, menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data intent ends handling for both request codes.
        if (data == null) {
            return
        }

        // 8007: picked image, 8012: picked color
        if (8007 == requestCode){
            // Only the first selected item is used, and only when the list is non-empty and that
            // item is non-null.
            val result = PictureSelector.obtainMultipleResult(data)
            if (!ListUtils.isEmpty(result) && result[0] != null) {
                launch {
                    val path =   result[0]!!.path
                    // The target entry comes from the tag set in onContextItemSelected; a null tag
                    // makes the when fall to its else branch.
                    val dockable = recyclerView?.tag as Dockable?
                    when(dockable?.dockableType){
                        0 ->{
                            //复制到自定义的图标路径
                            val groupInfo = dockable.groupInfo
                            // A missing group or an empty path only shows a failure toast; nothing
                            // is copied or saved.
                            if(groupInfo == null || StringUtils.isNullString(path)){
                                ToastUtils.showResToast(StringIds.select_fail)
                            }else{
                                // The old replaced icon at the target path is deleted before the
                                // new one is written there.
                                val groupReplacedIconPath = groupReplacedIconPath(groupInfo)
                                FileUtils2.deleteFile(groupReplacedIconPath)

                                // When the picked file lies elsewhere, it is copied to the
                                // replaced-icon path. A temp file from the icon selector is then
                                // deleted, leaving one file per item; a gallery picture stays.
                                if (groupReplacedIconPath != path) {
                                    FileUtils2.copyFile(path, groupReplacedIconPath, true)
                                    if (path.startsWith(getTempDir())) FileUtils2.deleteFile(path)
                                }
                                groupInfo.replaceIconPath = groupReplacedIconPath
                                // The stored icon is decoded scaled to 40dp by 40dp, converted to
                                // pixels with dpToPxInt, and RainbowTinter.tintBitmap turns it
                                // into the group's colorPrimary.
                                val scaledBitmap = BitmapUtils.loadScaledBitmap(
                                    groupReplacedIconPath,
                                    DisplayUtils.dpToPxInt(40),
                                    DisplayUtils.dpToPxInt(40),
                                    false
                                )
                                groupInfo.colorPrimary = RainbowTinter.tintBitmap(scaledBitmap)
                                groupInfo.isUserModified = true
                                // mergeGroup saves the updated record; loadApps and the forced
                                // notify run in this same coroutine after the save.
                                GroupInfoDatabase.mergeGroup(groupInfo)

                                loadApps();
                                LaunchableLoader.launchableLiveData.forceNotify()
                            }
                        }
                        // Same sequence as the group case, with the launchable's own replaced-icon
                        // path and mergeInfo for saving.
                        1 -> {
                            val appInfo = dockable.launchableInfo
                            if(appInfo == null || StringUtils.isNullString(path)){
                                ToastUtils.showResToast(StringIds.select_fail)
                            }else{
                                val launchableReplacedIconPath = launchableReplacedIconPath(appInfo)
                                FileUtils2.deleteFile(launchableReplacedIconPath)

                                if (launchableReplacedIconPath != path) {
                                    FileUtils2.copyFile(path, launchableReplacedIconPath, true)
                                    if (path.startsWith(getTempDir())) FileUtils2.deleteFile(path)
                                }
                                appInfo.replaceIconPath = launchableReplacedIconPath
                                val scaledBitmap = BitmapUtils.loadScaledBitmap(
                                    launchableReplacedIconPath,
                                    DisplayUtils.dpToPxInt(40),
                                    DisplayUtils.dpToPxInt(40),
                                    false
                                )
                                appInfo.colorPrimary = RainbowTinter.tintBitmap(scaledBitmap)
                                appInfo.isUserModified = true
                                LauncherInfoManager.mergeInfo(appInfo)
                                // An app in a custom group also has that group's icon refreshed by
                                // name, after the app itself is saved.
                                if(appInfo.isCustomGroup){
                                    LaunchableResourceHolder.refreshGroupIcon(appInfo.groupName, null)
                                }

                                loadApps();
                                LaunchableLoader.launchableLiveData.forceNotify()
                            }
                        }
                        // Same sequence for shortcuts, saved with mergeShortcut and with no group
                        // refresh.
                        2 -> {
                            val shortcutInfo = dockable.shortcutInfo
                            if(shortcutInfo == null || StringUtils.isNullString(path)){
                                ToastUtils.showResToast(StringIds.select_fail)
                            }else{
                                val replaceIconPath = shortcutReplacedIconPath(shortcutInfo)
                                FileUtils2.deleteFile(replaceIconPath)

                                if (replaceIconPath != path) {
                                    FileUtils2.copyFile(path, replaceIconPath, true)
                                    if (path.startsWith(getTempDir())) FileUtils2.deleteFile(path)
                                }
                                shortcutInfo.replaceIconPath = replaceIconPath
                                val scaledBitmap = BitmapUtils.loadScaledBitmap(
                                    replaceIconPath,
                                    DisplayUtils.dpToPxInt(40),
                                    DisplayUtils.dpToPxInt(40),
                                    false
                                )
                                shortcutInfo.colorPrimary = RainbowTinter.tintBitmap(scaledBitmap)
                                shortcutInfo.isUserModified = true
                                ShortcutInfoWrapperDao.mergeShortcut(shortcutInfo)

                                loadApps();
                                LaunchableLoader.launchableLiveData.forceNotify()
                            }
                        }
                        else -> {
                            // With no known type nothing is copied or saved; only observers are
                            // notified.
                            LaunchableLoader.launchableLiveData.forceNotify()
                        }
                    }
                }
            }

        }else if(8012 == requestCode){
            // A missing extra reads as 0, and 0 counts as no choice below, so a colour whose int
            // value is 0 is never applied.
            val selectColor = data.getIntExtra("selectedColor", 0)
            val dockable = recyclerView?.tag as Dockable?
            if(dockable == null){
                return
            }
            if (selectColor == 0) {
                return
            }

            // Each case sets the colour, marks it user-picked, saves in a coroutine and then
            // reloads; a type other than 0, 1 or 2 changes nothing.
            when(dockable.dockableType){
                1 -> {
                    val info = dockable.launchableInfo
                    if(info == null ){
                        ToastUtils.showResToast(StringIds.select_fail)
                        return
                    }
                    info!!.setColorPrimary(selectColor)
                    info!!.isUserPickedColor = true
                    launch {
                        LauncherInfoManager.saveOne(info)
                        loadApps()
                    }
                }
                0 -> {
                    val groupInfo = dockable.groupInfo
                    if(groupInfo == null ){
                        ToastUtils.showResToast(StringIds.select_fail)
                        return
                    }
                    groupInfo!!.setColorPrimary(selectColor)
                    groupInfo!!.isUserPickedColor = true
                    launch {
                        // Groups are saved here with insertGroup, not the mergeGroup used after a
                        // picked image.
                        GroupInfoDatabase.insertGroup(groupInfo)
                        loadApps()
                    }
                }

                2 -> {
                    val shortcutInfo = dockable.shortcutInfo
                    if(shortcutInfo == null ){
                        ToastUtils.showResToast(StringIds.select_fail)
                        return
                    }
                    shortcutInfo!!.setColorPrimary(selectColor)
                    shortcutInfo!!.isUserPickedColor = true
                    launch {
                        ShortcutInfoWrapperDao.upsertShortcut(shortcutInfo)
                        loadApps()
                    }
                }
            }
        }
    }

    /**
     * The adapter is detached from the recycler view before both fields are nulled, so the view
     * keeps no reference to it after destruction.
     */
    override fun onDestroy() {
        recyclerView?.setAdapter(null)
        recyclerView = null
        adapter = null
        super.onDestroy()
    }
}
