/*
 * Builds one composite thumbnail from image file paths and picks an accent color for it.
 * buildThumbnails loads tile layouts for the item count from the raw data properties, decodes and
 * square-crops each existing file, then has BitmapComposer place the crops at the bean positions.
 * It takes the dominant color of the result and lightens or darkens it against the theme's primary
 * color. The result is an Object array holding the Bitmap, then the color as an Integer.
 */
package com.normevia.withu.app.widget.thumbnail.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import app.imageutil.BitmapUtils;
import app.res.ColorRes2;
import com.normevia.launcher.R;
import app.util.PaletteUtils;
import app.util.ColorUtils;
import app.util.FileUtils2;
import app.util.RandomUtils;
import app.util.ResourceUtils;

import com.evtaza.app.style.ThemeManager;
import com.normevia.withu.app.widget.thumbnail.bean.BitmapBean;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailFactory {

    private static List<BitmapBean> loadBeans(android.content.Context context, int amount) {
        BitmapBean bean;
        // Counts above 9 use the 9 layout; the key is the count as text, such as "4", and the
        // value holds entries like "x,y,w,h;x,y,w,h".
        int i = amount > 9 ? 9 : amount;
        List<BitmapBean> mDatas = new ArrayList<>();
        String property = PropertiesReader.readProperty(context, String.valueOf(i), R.raw.data);
        if (null == property) {
            return null;
        }
        String[] results = property.split(";");
        for (String result : results) {
            // Each bean takes fields 0 to 3 of its entry; fewer than four fields throws an index
            // exception, and non-numeric text throws NumberFormatException.
            String[] split = result.split(",");
            bean = null;
            for (int i2 = 0; i2 < split.length; i2++) {
                bean = new BitmapBean();
                bean.setPosX(Float.valueOf(split[0]));
                bean.setPosY(Float.valueOf(split[1]));
                bean.setWidth(Float.valueOf(split[2]));
                bean.setHeight(Float.valueOf(split[3]));
            }
            mDatas.add(bean);
        }
        return mDatas;
    }

    public static Object[] buildThumbnails(Context context, List<String> data) {

        List<BitmapBean> mBeans = loadBeans(context, data.size());
        List<Bitmap> thumbnails = new ArrayList<>();

        for (String uri : data) {
            if (uri != null && FileUtils2.exists(uri)) {
                if (mBeans != null && !mBeans.isEmpty()) {
                    // Every image uses the first bean's width for both sides, so a width of 60
                    // gives 60x60 tiles.
                    BitmapBean bean = mBeans.get(0);
                    if (bean == null) {
                        continue;
                    }
                    Bitmap rawBitmap = BitmapUtils.decodeScaled(uri, 0.3f);
                    Bitmap uBitmap = ThumbnailUtils.extractThumbnail(rawBitmap, (int) bean.getWidth(), (int) bean.getWidth());
                    thumbnails.add(uBitmap);
                }

            }

        }
        // When no file exists, the list is empty and composeFromBeans returns null.
        Bitmap mResult = BitmapComposer.composeFromBeans(mBeans, thumbnails);

        int[] colors = ResourceUtils.getIntArray(ColorRes2.colors_rainbow);
        int extractDominantColor = PaletteUtils.getDominantColor(mResult, colors[RandomUtils.randomInt(0, 6)]);
        // A palette result of 0 is replaced by a random rainbow entry.
        if (extractDominantColor == 0) {
            extractDominantColor = colors[RandomUtils.randomInt(0, 6)];
        }
        int secondaryColor = ThemeManager.INSTANCE.getPrimaryColor();
        boolean darkColor = ColorUtils.isDarkColor(secondaryColor);
        // A dark theme primary color lightens the accent by 0.1; a light one darkens it, keeping
        // contrast with the theme.
        if (darkColor) {
            extractDominantColor = ColorUtils.lighten(extractDominantColor, 0.1f);
        } else {
            extractDominantColor = ColorUtils.darken(extractDominantColor, 0.1f);
        }

        return new Object[]{mResult, extractDominantColor};
    }
}
