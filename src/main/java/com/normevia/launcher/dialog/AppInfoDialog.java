/*
 * Dialog that shows an app's icon, name, package name and launch class, lets the user copy the two
 * names by long press, and can launch the app. The Builder inflates the layout and wires its
 * listeners in its constructor. bindInfo fills the views from a LaunchableInfo, and build attaches
 * the view to the dialog. The window spans the full width at creation and is narrowed to 80% of
 * the display width once shown from an Activity.
 */
package com.normevia.launcher.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtaza.app.FilePaths;
import com.normevia.withu.launcher.AppLauncher;
import com.normevia.withu.launcher.bean.LaunchableInfo;

import app.image.ImageLoader;
import app.util.ClipboardUtils;
import app.util.ResourceUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import com.normevia.launcher.R;
import app.res.ids.StringResources;
import app.res.ids.ViewIds;

import java.io.File;

/**
 * App信息对话框
 */
public class AppInfoDialog extends Dialog {

	Context context;

	public AppInfoDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		applyWindowLayout();
	}

	private void applyWindowLayout() {
		Window win = this.getWindow();
		if (win != null) {
			win.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = win.getAttributes();
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width and a height that fits the
			// content, with the decor padding removed so the content reaches the edges.
			lp.width = -1;
			lp.height = -2;
			win.setAttributes(lp);
		}
	}

	@Override
	public void show() {
		try {
			// The width is narrowed only after super.show returns. Any exception from showing or
			// resizing is swallowed, so a failed show is silent.
			super.show();
			if (this.context instanceof Activity) {
				Window win = AppInfoDialog.this.getWindow();
				if (win != null) {
					WindowManager.LayoutParams lp = win.getAttributes();
					int windowWidth = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth();
					// For example, a 1080 px wide display gives an 864 px wide dialog. A context
					// that is not an Activity keeps the full width.
					lp.width = (int) ((double) windowWidth * 0.8D);
					win.setAttributes(lp);
				}
			}
		} catch (Exception e) {
		}

	}



	public static class Builder {

		private View contentView;
		private int layoutRes;
		private ImageView iconView;
		private TextView titleView;

		private Button closeButton;
		private Button openButton;

		private TextView packageNameView;
		private TextView classNameView;
		private LaunchableInfo launchInfo;

		private AppInfoDialog dialog;
		private Context context;

		public Builder(Context c) {
			context = c;
			// The string is the system service name of the layout inflater, fetched through the
			// application context.
			LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService("layout_inflater");
			dialog = new AppInfoDialog(context, R.style.Dialog);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					dialogInterface.dismiss();
				}
			});
			// A layoutRes of 0 selects R.layout.layout_appinfo_dialog.
			final int layout = layoutRes;
			contentView = inflater.inflate(layout == 0 ? R.layout.layout_appinfo_dialog : layout, (ViewGroup)null);
			iconView = contentView.findViewById(ViewIds.ivContent);
			titleView = contentView.findViewById(ViewIds.tvTitle);
			packageNameView = contentView.findViewById(ViewIds.tvPackageName);
			classNameView = contentView.findViewById(ViewIds.tvClassName);
			closeButton = contentView.findViewById(ViewIds.btn0);
			openButton = contentView.findViewById(ViewIds.btn1);
			packageNameView.setOnLongClickListener((v) -> onPackageNameLongClick(v));
			classNameView.setOnLongClickListener((v) -> onClassNameLongClick(v));
			closeButton.setOnClickListener((v) ->  onCloseClick(v));
			openButton.setOnClickListener((v) -> onOpenClick(v));
		}

		/**
		 * Returns false after copying and showing the toast, so the long click is not reported as
		 * consumed.
		 */
		private boolean onPackageNameLongClick(View v) {
			ClipboardUtils.copy(packageNameView.getText().toString());
			ToastUtils.showResToast(StringResources.msg_packagename_copied);
			return false;
		}

		private boolean onClassNameLongClick(View v) {
			ClipboardUtils.copy(classNameView.getText().toString());
			ToastUtils.showResToast(StringResources.msg_classname_copied);
			return false;
		}

		private void onCloseClick(View v) {
			dialog.dismiss();
		}

		private void onOpenClick(View v) {
			// The dialog closes first. Launching needs both a context and bound info, so tapping
			// open before bindInfo only dismisses.
			dialog.dismiss();
			if (context != null && launchInfo != null) {
				AppLauncher.INSTANCE.launchIntent(context, null, launchInfo.getLaunchIntent(), false);
			}
		}


		public AppInfoDialog build() {
			dialog.setContentView(contentView);
			return dialog;
		}

		/**
		 * Null info is stored but leaves the inflated views untouched. Otherwise the title,
		 * package and class name are set, using the "none" string when the class name is missing.
		 * Because it writes straight into the shared views, it works before or after build.
		 */
		public Builder bindInfo(LaunchableInfo info) {
		    launchInfo = info;
			if (launchInfo == null) {
				return this;
			} else {
				titleView.setText(info.getName());
				packageNameView.setText(launchInfo.getPackageName2());
				classNameView.setText(StringUtils.isNullString(launchInfo.getLaunchClassName()) ? ResourceUtils.getString(StringResources.none) : launchInfo.getLaunchClassName());

				// The replacement icon is used only when its path is set and the file exists;
				// otherwise the normal icon path is loaded.
				if (!StringUtils.isNullString(launchInfo.getReplaceIconPath()) && (new File(launchInfo.getReplaceIconPath())).exists()) {
					ImageLoader loader = ImageLoader.create();
					loader.load(FilePaths.fromPath(info.getReplaceIconPath()));
					loader.into(iconView);
				} else {
					ImageLoader loader = ImageLoader.create();
					loader.load(FilePaths.fromPath(info.getIconPath()));
					loader.into(iconView);
				}

				return this;
			}
		}
	}
}
