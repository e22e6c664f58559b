package app.util;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.HashMap;

public class IntentUtils {
    /**
     * 解析打开 Activity 的参数
     *
     * @param intent intent
     */
    @Nullable
    public static HashMap<String, Object> parseFragmentParams(Intent intent) {
        if (intent == null) {
            return null;
        }
        Uri data = intent.getData();
        if (data == null) {
            return null;
        }
        // The encoded form is used, so percent-escapes in keys and values stay undecoded.
        String fragment = data.getEncodedFragment();
        HashMap<String, Object> fragmentParams = null;
        if (fragment != null) {
            if (!fragment.isEmpty()) {
                fragmentParams = new HashMap<>();
                String[] Params = fragment.split("&");
                for (String s : Params) {
                    // Only pieces that split into exactly two parts are kept: "flag", "a=" and
                    // "a=b=c" are all skipped, and a repeated key keeps its last value.
                    String[] pv = s.split("=");
                    if (pv.length == 2) {
                        fragmentParams.put(pv[0], pv[1]);
                    }
                }
            }
        }
        return fragmentParams;
    }
}
