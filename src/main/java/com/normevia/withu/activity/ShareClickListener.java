/*
 * A single shared click listener. It passes three strings built from resources to
 * ShareHelper.shareText: the share prefix joined to the app name, then the share content, then the
 * share URL.
 */
package com.normevia.withu.activity;

import android.view.View;

import app.res2.StringIds;
import app.util.ResourceUtils;
import app.share.intent.ShareHelper;

final class ShareClickListener implements View.OnClickListener {

    public static final ShareClickListener SHARE_CLICK_LISTENER = new ShareClickListener();

    @Override
    public final void onClick(View v)
    {
        ShareHelper.shareText(ResourceUtils.getString(StringIds.share) + ResourceUtils.getString(StringIds.app_name), ResourceUtils.getString(StringIds.shareContent), ResourceUtils.getString(StringIds.shareUrl));
    }
}
