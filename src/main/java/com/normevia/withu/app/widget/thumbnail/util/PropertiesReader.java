/*
 * Opens a raw resource, parses it as Java properties and returns the value for one key. Returns
 * null when the key is absent or opening or parsing throws; the resource is read again on every
 * call.
 */
package com.normevia.withu.app.widget.thumbnail.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesReader {

    public static String readProperty(Context context, String key, int resId) {
        Properties props = new Properties();
        InputStream in;
        try {
            in = new BufferedInputStream(context.getResources().openRawResource(resId));
            props.load(in);
            in.close();
            String value = props.getProperty(key);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
