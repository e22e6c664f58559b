/*
 * Static helpers for the payment flow: closing a stream while printing and ignoring close
 * failures, checking whether some activity can handle an Intent, and launching ZhiActivity with a
 * PayConfig.
 */
package com.evvolor.minipay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

public class PayHelper {

    static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 判断是否有效的Intent
    static boolean canResolveIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) return false;
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category; a null or
        // empty list yields false.
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return infos != null && infos.size() > 0;
    }

    public static void startPayActivity(Context context, PayConfig payConfig) {
        Intent intent = new Intent(context, ZhiActivity.class);
        intent.putExtra("pay_config", payConfig);
        context.startActivity(intent);
    }

}
