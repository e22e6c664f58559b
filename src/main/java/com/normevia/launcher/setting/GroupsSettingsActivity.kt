/*
 * Shows and edits the launcher's group display settings. Each value is read from the
 * LauncherSettings singleton when the widgets are bound, and written back as soon as the user
 * changes it. initWidget looks up the views, fills three spinners from string arrays with the
 * stored index clamped to the array, sets two switches and two numeric text rows, and wires click
 * handlers that open MaterialDialog input dialogs. Those dialogs parse, check and store numbers or
 * the group lock password, then refresh the matching row. The clear-wallpaper path deletes the
 * group background directory and resets each loaded group inside a coroutine.
 */
package com.normevia.launcher.setting

import android.os.Bundle
import android.text.InputType
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.evtaza.ui.base.CoroutineUtils
import com.evtaza.widget.textview.WithSpinnerTextView
import com.evtaza.widget.textview.WithSwitchButtonTextView
import com.evtaza.widget.textview.WithTitleTextView
import com.normevia.launcher.app.settings.LauncherSettings
import com.normevia.launcher.app.theme.ThemeManager
import com.normevia.withu.app.ui.SimpleActivity
import com.normevia.withu.dialog.DialogManager
import app.res.ids.ArrayRes2
import com.normevia.launcher.R.menu as MenuRes
import com.normevia.launcher.R.layout as ResLayouts
import app.res.ids.StringResources
import app.res.ids.ViewIds
import app.config2.LaunchableGroupManager
import app.util.DisplayUtils
import app.util.FileUtils2
import app.util.ListUtils
import app.util.ResourceUtils
import app.util.StringUtils
import app.util.ToastUtils

/**
 * Holds the bound setting widgets as nullable fields filled by initWidget; later uses go through
 * ?. so a view missing from the layout is skipped instead of throwing.
 */
class GroupsSettingsActivity : SimpleActivity() {

    private var noAutoCollapseSwitch: WithSwitchButtonTextView? = null

    private var fixGroupNamesSwitch: WithSwitchButtonTextView? = null

    private var groupShowItemCountSpinner: WithSpinnerTextView? = null

    private var appIconSizeSpinner: WithSpinnerTextView? = null

    private var groupColumnText: WithTitleTextView? = null

    private var groupMaxLineText: WithTitleTextView? = null

    private var groupStyleSpinner: WithSpinnerTextView? = null

    private var titleView: android.widget.TextView? = null

    private var appBarLayout: android.view.View? = null

    override fun getLayoutId(): Int {
        return ResLayouts.activity_groups_settings
    }

    /**
     * The app bar tint applied here only takes effect if appBarLayout is already bound by this
     * point; initWidget applies the same color again after binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Apply theme colors
        applyThemeBackground()
    }

    /**
     * Expose the column and max-line rows so other code can read or change the text shown for
     * those two settings.
     */
    public fun getGroupColumnText() = groupColumnText

    public fun getGroupMaxLineText() = groupMaxLineText

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun prepareExit() {

    }

    /**
     * Asks for a new numeric password on a masked number keyboard. The dialog cannot be cancelled,
     * and with noAutoDismiss it stays open until non-empty input is confirmed. It then closes,
     * stores the text as the lock password and shows a confirmation toast. Any non-empty text is
     * stored as typed, including the prefilled value if left unchanged.
     */
    fun showSetPasswordDialog() {
        val dialog = MaterialDialog(this)
        dialog.title(StringResources.set_group_new_password)
        dialog.cancelable(false)
        dialog.noAutoDismiss()
        dialog.input(
            hint = ResourceUtils.getString(StringResources.input_here),
            prefill = "0",
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD,
            callback = { password: MaterialDialog, input: CharSequence ->
                if (!StringUtils.isNullString(input.toString())) {
                    dialog.dismiss()
                    LauncherSettings.getInstance().setLockGroupPassword(input.toString());
                    ToastUtils.showResToast(this, StringResources.change_group_password_ok)
                }
            })
        dialog.show()
    }

    fun exitSettings() {
        prepareExit()
        finish()
    }

    /**
     * Edits how many lines a group shows, prefilled with the stored value. Empty input keeps the
     * dialog open because dismiss only runs for non-empty text; otherwise the dialog closes first,
     * so a rejected value ends with just a toast.
     */
    fun showMaxLineDialog() {
        val lc = LauncherSettings.getInstance()
        var maxLine: Int = lc.getGroupItemMaxLine()

        val dialog = MaterialDialog(this)
        dialog.title(StringResources.group_max_line)
        dialog.cancelable(false)
        dialog.noAutoDismiss()
        dialog.input(
            hint = ResourceUtils.getString(StringResources.input_here),
            prefill = "" + maxLine.toString(),
            inputType = InputType.TYPE_CLASS_NUMBER,
            callback = { password: MaterialDialog, input: CharSequence ->
                if (!StringUtils.isNullString(input.toString())) {
                    dialog.dismiss()
                    // -1 is the fallback when parsing throws, for example on a digit string too
                    // long for an Int, so that case falls into the rule check below.
                    var max = -1
                    try {
                        max = Integer.parseInt(input.toString())
                    } catch (e: Exception) {

                    }
                    // Zero is rejected like unparsable input: typing 0 shows the rule toast and
                    // leaves the stored value as it was, while typing 4 stores 4 and the row then
                    // shows 4.
                    if (max <= 0) {
                        ToastUtils.showResToast(StringResources.group_max_line_rule)
                        // return@input leaves only the callback lambda, not showMaxLineDialog,
                        // skipping the save and the row update.
                        return@input
                    }
                    LauncherSettings.getInstance().setGroupItemMaxLine(max)
                    groupMaxLineText?.setContent("" + max.toString())
                }
            })
        dialog.show()
    }

    /**
     * Requires the current password before a new one can be set. With no password stored it shows
     * a toast and goes straight to the set dialog. Otherwise the input is compared with the stored
     * password as plain strings. A match closes this dialog and opens showSetPasswordDialog; any
     * other input, empty included, just closes it with no message.
     */
    fun showChangePasswordDialog() {
        val lc = LauncherSettings.getInstance()
        if (StringUtils.isNullString(lc.getLockGroupPassword())) {
            ToastUtils.showResToast(this, StringResources.change_group_password_none)
            showSetPasswordDialog()
            return
        }

        val dialog = MaterialDialog(this)
        dialog.title(StringResources.set_group_password)
        dialog.cancelable(false)
        dialog.noAutoDismiss()
        dialog.input(
            hint = ResourceUtils.getString(StringResources.input_here),
            prefill = "0",
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD,
            callback = { password: MaterialDialog, input: CharSequence ->
                val pwd = input.toString()
                if (pwd == LauncherSettings.getInstance().getLockGroupPassword()) {
                    dialog.dismiss()
                    showSetPasswordDialog()
                } else {
                    dialog.dismiss()
                }
            })
        dialog.show()
    }

    /**
     * Follows the same flow as showMaxLineDialog for the number of items per line, except that one
     * toast is chosen at the end. An input of 0 or unparsable text gets the rule message. A value
     * such as 5 is stored, shown in the row and answered with the reboot_bene_please message.
     */
    fun showColumnDialog() {
        val lc = LauncherSettings.getInstance()
        var column: Int = lc.getGroupItemPerLineColumn()

        val dialog = MaterialDialog(this)
        dialog.title(StringResources.group_column)
        dialog.cancelable(false)
        dialog.noAutoDismiss()
        dialog.input(
            hint = ResourceUtils.getString(StringResources.input_here),
            prefill = "" + column.toString(),
            inputType = InputType.TYPE_CLASS_NUMBER,
            callback = { password: MaterialDialog, input: CharSequence ->
                if (!StringUtils.isNullString(input.toString())) {
                    dialog.dismiss()
                    var newColumn = -1
                    try {
                        newColumn = Integer.parseInt(input.toString())
                    } catch (e: Exception) {

                    }
                    var tipsId: Int

                    if (newColumn <= 0) {
                        tipsId = StringResources.group_column_rule
                    } else {
                        LauncherSettings.getInstance().setGroupItemPerLineColumn(newColumn)
                        groupColumnText?.setContent("" + newColumn.toString())
                        tipsId = StringResources.reboot_bene_please
                    }

                    ToastUtils.showResToast(tipsId)
                }
            })
        dialog.show()
    }

    /**
     * Shows a confirm/cancel dialog using the re-group title and description strings.
     */
    fun showReGroupDialog() {

        DialogManager.showConfirmCancelDialog(
            this,
            StringResources.re_group,
            StringResources.re_group_desc,
            {}
        );
    }

    /**
     * These listeners are stateless singletons that keep no reference to the activity. Each writes
     * the clicked position straight into LauncherSettings, so the stored value is the item's index
     * in its string array.
     */
    private object ShowItemCountItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            LauncherSettings.getInstance().setGroupShowItemCountStyle(position)
        }

    }

    private object AppIconSizeItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            // The icon size level is stored one-based: position 0 is saved as 1 and position 2 as
            // 3. initWidget subtracts 1 when it reads the value back.
            LauncherSettings.getInstance().setAppInGroupIconSizeLevel(position + 1)
        }

    }

    private object GroupStyleItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            LauncherSettings.getInstance().setGroupStyle(position)
        }
    }

    /**
     * Each switch change is saved immediately, so leaving the screen needs no separate save step
     * for it.
     */
    private object NoAutoCollapseCheckListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            LauncherSettings.getInstance().setNoAutoCollapseGroupNames(isChecked)
        }

    }

    private object FixGroupNamesCheckListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            LauncherSettings.getInstance().setFixGroupNames(isChecked)
        }

    }

    /**
     * Tints the app bar with the theme's primary color; it does nothing while appBarLayout is
     * still null.
     */
    fun applyThemeBackground() {
        val themeManager = ThemeManager.getInstance()
        val primaryColor = themeManager.getPrimaryColor()

        // Apply primary color to AppBarLayout
        appBarLayout?.setBackgroundColor(primaryColor)
    }

    /**
     * After confirmation, runs the cleanup in a coroutine launched with this activity. It deletes
     * the directory returned by getGroupBgDir, then sets groupBackgroundColor to 0 and
     * groupWallpaper to null on each group from LaunchableGroupManager. The loop is skipped when
     * ListUtils reports the list as empty.
     */
    fun showClearWallpaperDialog() {
        DialogManager.showConfirmCancelDialog(
            this,
            StringResources.clear_group_wallpaper,
            StringResources.clear_group_wallpaper_desc,
            { _dialog: MaterialDialog ->
                CoroutineUtils.launch(
                    this,
                    block = {
                        // Delete the wallpaper directory
                        val themeManager = ThemeManager.getInstance()
                        val wallpaperDir = themeManager.getGroupBgDir()
                        FileUtils2.delete(wallpaperDir)

                        // Clear wallpaper and background color for all groups
                        val launchableGroupManager = LaunchableGroupManager.getInstance()
                        val groups = launchableGroupManager.getGroups()
                        if (!ListUtils.isEmpty(groups)) {
                            for (group in groups!!) {
                                group.groupBackgroundColor = 0
                                group.groupWallpaper = null
                            }
                        }
                    }
                )
            }
        )
    }

    /**
     * Binds the views first, because the theme tint, the spinner setup and the dialogs opened by
     * the click handlers below all read these fields.
     */
    override fun initWidget() {
        super.initWidget()
        this.noAutoCollapseSwitch = findViewById(ViewIds.wsbtvNoAutoCollapseGroupNames)
        this.fixGroupNamesSwitch = findViewById(ViewIds.wsbtvFixGroupNames)
        this.groupShowItemCountSpinner = findViewById(ViewIds.wstvGroupShowItemCountStyle)
        this.appIconSizeSpinner = findViewById(ViewIds.wstvAppIconSizeLevel)
        this.groupColumnText = findViewById(ViewIds.wttvGroupColumn)
        this.groupMaxLineText = findViewById(ViewIds.wttvGroupMaxLine)
        this.groupStyleSpinner = findViewById(ViewIds.wstvGroupStyle)
        this.titleView = findViewById(ViewIds.titleView)
        this.appBarLayout = findViewById(ViewIds.appBarLayout)

        // Setup back button
        findViewById<android.view.View>(ViewIds.back).setOnClickListener {
            exitSettings()
        }

        // Setup other click listeners
        findViewById<android.view.View>(ViewIds.wttvGroupMaxLine).setOnClickListener {
            showMaxLineDialog()
        }

        findViewById<android.view.View>(ViewIds.wttvGroupColumn).setOnClickListener {
            showColumnDialog()
        }

        findViewById<android.view.View>(ViewIds.wttClearGroupWallpaper).setOnClickListener {
            showClearWallpaperDialog()
        }

        findViewById<android.view.View>(ViewIds.wttvReGroup).setOnClickListener {
            showReGroupDialog()
        }

        findViewById<android.view.View>(ViewIds.wttvChangeGroupPassword).setOnClickListener {
            showChangePasswordDialog()
        }

        // Apply theme colors
        val themeManager = ThemeManager.getInstance()
        val primaryColor = themeManager.getPrimaryColor()
        appBarLayout?.setBackgroundColor(primaryColor)
        titleView?.text = ResourceUtils.getString(StringResources.groups_settings)

        //initialize data and listeners
        val items1: Array<String> = ResourceUtils.getStringArray(ArrayRes2.group_show_item_count_styles)
        val adapter1: ArrayAdapter<*> = ArrayAdapter<Any?>(this, android.R.layout.simple_list_item_1, items1)
        val lc = LauncherSettings.getInstance()
        var itemCountStyle: Int = lc.getGroupShowItemCountStyle()
        // A stored index outside the array, such as -1, or 5 when the array has 3 entries, falls
        // back to the first entry so items1.get cannot throw.
        if (itemCountStyle < 0 || itemCountStyle >= items1.size) {
            itemCountStyle = 0
        }
        groupShowItemCountSpinner?.setSpinnerHint(items1.get(itemCountStyle))
        // The cast only narrows the adapter's declared type; its items are the strings from the
        // array.
        groupShowItemCountSpinner?.setSpinnerAdapter(adapter1 as ArrayAdapter<String>?)
        // Sets a minimum spinner width of 100 dp, converted to pixels for this display.
        groupShowItemCountSpinner?.getSpinner()
            ?.setMinimumWidth(DisplayUtils.dpToPxWithContext(this, 100f))
        groupShowItemCountSpinner?.setSpinnerItemClickListener(ShowItemCountItemClickListener)

        noAutoCollapseSwitch?.setSwitchChecked(LauncherSettings.getInstance().isNoAutoCollapseGroupNames())
        noAutoCollapseSwitch?.setSwitchCheckedChangeListener(NoAutoCollapseCheckListener)

        fixGroupNamesSwitch?.setSwitchChecked(LauncherSettings.getInstance().isFixGroupNames())
        fixGroupNamesSwitch?.setSwitchCheckedChangeListener(FixGroupNamesCheckListener)

        // The rows show the stored numbers as text, and the column and max-line dialogs overwrite
        // these same rows after a successful change.
        groupColumnText?.setContent("" + LauncherSettings.getInstance().getGroupItemPerLineColumn().toString())
        groupMaxLineText?.setContent("" + LauncherSettings.getInstance().getGroupItemMaxLine().toString())

        //initialize data and listeners
        val items: Array<String> = ResourceUtils.getStringArray(ArrayRes2.group_styles)
        val adapter: ArrayAdapter<*> = ArrayAdapter<Any?>(this, android.R.layout.simple_list_item_1, items)
        var groupStyle: Int = LauncherSettings.getInstance().getGroupStyle()
        // Clamped the same way as the item-count style, so an out-of-range stored style shows the
        // first style name as the hint.
        if (groupStyle < 0 || groupStyle >= items.size) {
            groupStyle = 0
        }
        groupStyleSpinner?.setSpinnerHint(items.get(groupStyle))
        groupStyleSpinner?.setSpinnerAdapter(adapter as ArrayAdapter<String>?)
        groupStyleSpinner?.getSpinner()?.setMinimumWidth(DisplayUtils.dpToPxWithContext(this, 100f))
        groupStyleSpinner?.setSpinnerItemClickListener(GroupStyleItemClickListener)

        val itemsIconSize: Array<String> =
            ResourceUtils.getStringArray(ArrayRes2.app_icon_size_level_values)
        val adapterIconSize: ArrayAdapter<*> =
            ArrayAdapter<Any?>(this, android.R.layout.simple_list_item_1, itemsIconSize)
        // Converts the one-based stored level to an index: level 1 maps to index 0. A level of 0,
        // or one past the array size, shows the first entry as the hint instead.
        val app_icon_size_level: Int = LauncherSettings.getInstance().getAppInGroupIconSizeLevel() - 1
        appIconSizeSpinner?.setSpinnerHint(itemsIconSize.get(if (app_icon_size_level >= 0 && app_icon_size_level < itemsIconSize.size) app_icon_size_level else 0))
        appIconSizeSpinner?.setSpinnerAdapter(adapterIconSize as ArrayAdapter<String>?)
        // Uses a narrower minimum width, 80 dp, than the other two spinners.
        appIconSizeSpinner?.getSpinner()
            ?.setMinimumWidth(DisplayUtils.dpToPxWithContext(this, 80f))
        appIconSizeSpinner?.setSpinnerItemClickListener(AppIconSizeItemClickListener)
    }

    override fun initData() {
        super.initData()
    }

    /**
     * Back runs the same prepareExit step as the toolbar back button before the default back
     * handling.
     */
    override fun onBackPressed() {
        prepareExit()
        super.onBackPressed()
    }

    /**
     * Inflates menu_manage_groups for any view on this activity that is registered for a context
     * menu.
     */
    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        val inflater = menuInflater
        inflater.inflate(MenuRes.menu_manage_groups, menu)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Returning false means this activity consumes no context item, so Android continues its
        // normal menu processing.
        return false
    }
}
