/*
 * Handles the Baidu Netdisk OAuth redirect inside a web page. initWidget reads the token fields
 * from the intent's URL fragment, then requests the account's user info asynchronously with the
 * access token. On success, onBaiduUserInfoGot parses the reply in a coroutine, stores the user
 * id, the token and the raw reply, and shows a confirmation toast on the UI thread. It then closes
 * the web page; a network error only logs and closes.
 */
package com.normevia.withu.baidupan

import net.jalvovia.HttpClient
import app.keep.storage.KeepingData
import app.res2.StringIds
import app.util.IntentUtils
import app.util.JsonHelper
import app.util.TimeUtils
import app.util.ToastUtils
import app.util.ValueConverter
import app.logging.LogUtils
import com.evtaza.app.ActivityManager
import com.evtaza.ui.base.CoroutineUtils
import com.normevia.withu.baidupan.model.OAuthToken
import com.normevia.withu.baidupan.model.UserInfo
import com.normevia.withu.data.cache.UserCache
import com.normevia.withu.web.WebActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Request
import java.io.IOException

/**
 * 当授权成功时重新定向到本页面。Access Token 位于重定向 URL 的参数部分。
 *
 * 下面是一个成功调用 REST API 的例子：
 *
 * ```
 * {"refresh_token":"<Your refresh token>",
 * "expires_in":2592000,
 * "session_key":"<Session key>",
 * "access_token":"<Your access token>",
 * "scope":"basic netdisk",
 * "session_secret":"<Session secret>"}
 * ```
 *
 */
class BaiduNetDiskWebAuthActivity : WebActivity() {

    override fun initWidget() {
        super.initWidget()
        // A fragment counts as an authorisation result only if it has expires_in and a scope
        // exactly equal to the literal "basic+netdisk"; anything else leaves the page as a plain
        // web view.
        val fragment = IntentUtils.parseFragmentParams(intent)
        if (fragment == null ||
            !fragment.containsKey("expires_in")
            || !fragment.containsKey("scope")
            || "basic+netdisk" != fragment["scope"]
        ) {
            return
        }
        val oauthToken = OAuthToken()
        oauthToken.accessToken = ValueConverter.toText(fragment["access_token"])
        oauthToken.expiresIn = ValueConverter.toLong(fragment["expires_in"])
        oauthToken.scope = ValueConverter.toText(fragment["scope"])
        oauthToken.sessionSecret = ValueConverter.toText(fragment["session_secret"])
        oauthToken.sessionKey = ValueConverter.toText(fragment["session_key"])
        // 读取用户信息
        val userInfoUrl =
            "https://pan.baidu.com/rest/2.0/xpan/nas?method=uinfo&access_token=" + oauthToken.accessToken
        // The URL is logged only up to the token parameter, so the access token is not written to
        // the log.
        LogUtils.log("userInfoUrl:" + userInfoUrl.substringBefore("&access_token="))
        HttpClient.getInstance().getAsync(
            userInfoUrl,
            object : HttpClient.Callback() {
                override fun onError(request: Request, e: IOException) {
                    LogUtils.logException(e)
                    ActivityManager.getInstance().closeActivity(WebActivity::class.java)
                }

                override fun onSuccess(response: String?) {
                    LogUtils.i("response:$response")
                    onBaiduUserInfoGot(oauthToken, response)
                }
            })
    }

    // 解析用户信息，保存授权数据后关闭页面
    private fun onBaiduUserInfoGot(oauthToken: OAuthToken, response: String?) {
        // A null body returns without saving anything or closing, so the page stays open.
        if (response == null) {
            return
        }
        GlobalScope.launch {
            val jsonHelper = JsonHelper.create()
            jsonHelper.setJson(response)
            val user = jsonHelper.fromJson(UserInfo::class.java)
            // If parsing yields no user, nothing is stored and no toast is shown, but the page is
            // still closed below.
            user?.let {
                KeepingData.accessor.put("currUserId", it.userKey ?: "")
                UserCache.setCurrentUserId(it.userKey ?: "")
                // The acquisition time is set 5*60*1000 = 300000 before TimeUtils.now(), so
                // anything measuring the token's age from it sees the token as older than it is.
                oauthToken.acquiredAt = TimeUtils.now() - 5 * 60 * 1000
                UserCache.saveData("BaiduNetDiskAuth", oauthToken)
                UserCache.saveData("BaiduNetDiskUserInfo", response)
            }
            // GlobalScope.launch runs on the default dispatcher, so the toast is posted to the UI
            // thread.
            CoroutineUtils.runOnUi {
                user?.let {
                    ToastUtils.showResToast(StringIds.bind_account_ok)
                }
            }
            ActivityManager.getInstance().closeActivity(WebActivity::class.java)
        }
    }
}
