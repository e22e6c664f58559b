/*
 * Starts Baidu account binding by opening WebActivity on the Baidu OAuth 2.0 authorize page. The
 * request uses response_type=token, the basic and netdisk scopes and mobile display. The client id
 * comes from the app data's getClassName and the redirect URI from its getTitle; null app data
 * puts the text null into the query. The single instance is created in the static block.
 */
package com.normevia.withu.baidupan;

import android.app.Activity;

import com.normevia.withu.web.WebActivity;

import app.config2.IconProvider;
import app.config2.AppHelper;
import app.res2.StringIds;
import app.util.ResourceUtils;

import org.jetbrains.annotations.NotNull;

public final class BaiduAuth {
    public final void startOAuth(@NotNull Activity activity) {
        IconProvider clientData = AppHelper.instance.getAppData();
        IconProvider redirectData = AppHelper.instance.getAppData();
        String url = "https://openapi.baidu.com/oauth/2.0/authorize?response_type=token&client_id=" + (clientData != null ? clientData.getClassName() : null) + "&redirect_uri=" + (redirectData != null ? redirectData.getTitle() : null) + "&scope=basic,netdisk&display=mobile";
        WebActivity.Companion.launch(activity, url, ResourceUtils.getString(StringIds.to_bind_account));
    }

    public static final BaiduAuth instance;

    private BaiduAuth() {
    }

    static {
        BaiduAuth auth = new BaiduAuth();
        instance = auth;
    }
}
