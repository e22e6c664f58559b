package com.normevia.launcher.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;

import com.evtaza.widget.textview.WithSwitchButtonTextView;
import com.evtaza.widget.textview.WithTitleTextView;
import com.normevia.launcher.app.settings.DataCache;
import com.normevia.launcher.app.settings.LauncherSettings;
import com.normevia.launcher.app.theme.ThemeManager;
import com.normevia.withu.app.ui.SimpleActivity;
import com.normevia.withu.dialog.DialogManager;
import com.normevia.withu.launcher.bean.LaunchableInfo;

import app.util.ClipboardUtils;
import app.util.ListUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.logging.LogUtils;
import com.normevia.launcher.R;
import app.res.ids.StringResources;
import app.res.ids.ViewIds;
import app.config2.LaunchableGroupManager;

import java.util.List;

/**
 * Diagnostics screen: exception log, app count, storage permission, service and device details.
 */
public class FindOutPuzzleActivity extends SimpleActivity {
    WithTitleTextView exceptionLogView;
    WithSwitchButtonTextView catchExceptionSwitch;
    WithTitleTextView appCountView;
    WithTitleTextView permissionStoreView;
    WithTitleTextView serviceLauncherView;
    WithTitleTextView deviceModelView;
    WithTitleTextView deviceIdView;

    TextView titleView;
    View appBar;

    /*-----------------------【override start】---------------------------*/

    @Override
    public void initWidget() {
        super.initWidget();

        exceptionLogView = findViewById(ViewIds.wttvExceptionLog);
        exceptionLogView.setOnClickListener(this::onExceptionLogClick);
        exceptionLogView.setOnLongClickListener(this::onExceptionLogLongClick);

        catchExceptionSwitch = findViewById(ViewIds.wsbtvCatchException);

        appCountView = findViewById(ViewIds.wttvAppCount);

        permissionStoreView = findViewById(ViewIds.wttvPermissionStore);
        permissionStoreView.setOnClickListener(this::onPermissionClick);

        serviceLauncherView = findViewById(ViewIds.wttvServiceLauncher);
        serviceLauncherView.setOnClickListener(this::onServiceClick);

        deviceModelView = findViewById(ViewIds.wttvDeviceModel);

        deviceIdView = findViewById(ViewIds.wttvDeviceId);
        deviceIdView.setOnLongClickListener(this::onDeviceIdLongClick);

        titleView = findViewById(ViewIds.titleView);
        findViewById(ViewIds.back).setOnClickListener(this::onBackClick);

        int barColor = ThemeManager.getInstance().getPrimaryColor();
        appBar = findViewById(ViewIds.appBarLayout);
        appBar.setBackgroundColor(barColor);
        titleView.setText(getString(StringResources.find_out_puzzle));

        // These run after all the lookups above, since each one writes into one of those views.
        updateDeviceModel();
        updatePermissionStore();
        updateAppCount();
        initCatchException();
        updateExceptionLog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_out_puzzle;
    }

    /*-----------------------【private methods】---------------------------*/

    private void onExceptionLogClick(View view) {
        String log = DataCache.getInstance().getExceptionLog();
        // A null or empty log opens no dialog.
        if (StringUtils.isNullString(log)) {
            return;
        }

        DialogManager.showMessageDialog(this, ResourceUtils.getString(StringResources.catched_exception_log), log);
    }

    private boolean onExceptionLogLongClick(View view) {
        // Copies whatever is stored, with no empty check, unlike the click handler.
        ClipboardUtils.copy(DataCache.getInstance().getExceptionLog());
        ToastUtils.showToast(getString(StringResources.copy_ok));
        return true;
    }

    private void onPermissionClick(View view) {
        DialogManager.showMessageDialog(this,
                ResourceUtils.getString(StringResources.tips),
                ResourceUtils.getString(StringResources.permission_mount));
    }

    private void onServiceClick(View view) {
        DialogManager.showMessageDialog(this,
                ResourceUtils.getString(StringResources.tips),
                ResourceUtils.getString(StringResources.service_launcher_no_opened_desc));
    }

    private boolean onDeviceIdLongClick(View view) {
        ClipboardUtils.copy(deviceIdView.getContentText().toString());
        ToastUtils.showToast(getString(StringResources.copy_ok));
        return true;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void updateAppCount() {
        List<LaunchableInfo> launchables = LaunchableGroupManager.COMPANION.getInstance().getAllLaunchables();
        // A null or empty list counts as 0. A non-zero count is shown in temp_text_color1 and zero
        // in text_color4.
        int appCount = (ListUtils.isEmpty(launchables)) ? 0 : LaunchableGroupManager.COMPANION.getInstance().getAllLaunchables().size();
        appCountView.setContentColor(ResourceUtils.getColor(appCount != 0 ? R.color.temp_text_color1 : R.color.text_color4));
        appCountView.setContent(String.valueOf(appCount));
    }

    private void initCatchException() {
        // The saved state is applied before the listener is attached, so loading it does not write
        // it back.
        catchExceptionSwitch.setSwitchChecked(LauncherSettings.getInstance().isCatchExceptionLog());
        catchExceptionSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LauncherSettings.getInstance().setCatchExceptionLog(isChecked);
            }
        });
    }

    private void updateDeviceModel() {
        String model = "";
        try {
            // Model, brand and version are joined by single spaces. If any call throws, the error
            // is logged and the row shows an empty string.
            model = ScreenUtils.getModel() + " " + ScreenUtils.getBrand() + " " + ScreenUtils.getVersion();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        deviceModelView.setContent(model);
    }

    private void updateExceptionLog() {
        String lastExceptionLogDetail = DataCache.getInstance().getExceptionLog();
        // Here the empty case gets temp_text_color1 and the uncatched label, while a stored log
        // gets text_color4 and the catched label.
        exceptionLogView.setContentColor(ResourceUtils.getColor(StringUtils.isNullString(lastExceptionLogDetail) ? R.color.temp_text_color1 : R.color.text_color4));
        exceptionLogView.setContent(ResourceUtils.getString(StringUtils.isNullString(lastExceptionLogDetail) ? StringResources.uncatched_exception_log : StringResources.catched_exception_log));
    }

    private void updatePermissionStore() {
        // Only WRITE_EXTERNAL_STORAGE is checked. Granted shows "opened" in temp_text_color1,
        // anything else shows "closed" in text_color4.
        boolean opened = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        permissionStoreView.setContentColor(ResourceUtils.getColor(opened ? R.color.temp_text_color1 : R.color.text_color4));
        permissionStoreView.setContent(ResourceUtils.getString(opened ? StringResources.opened : StringResources.closed));
    }
}
