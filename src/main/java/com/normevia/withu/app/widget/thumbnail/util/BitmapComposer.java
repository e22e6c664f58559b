/*
 * Composes several bitmaps into one, either as a grid or at positions taken from BitmapBean
 * entries. composeGrid and composeFromBeans start from a blank canvas bitmap and call
 * overlayBitmap once per image. overlayBitmap returns a new bitmap each time rather than drawing
 * in place, so every step allocates a full-size copy. makeMaskedCopy produces an ARGB_8888 copy
 * used before placing images at bean positions.
 */
package com.normevia.withu.app.widget.thumbnail.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.normevia.withu.app.widget.thumbnail.bean.BitmapBean;

import java.util.List;

public class BitmapComposer {

    /**
     * Cell size is the largest width and height among the images, at least 20; number caps the
     * columns. Example: number 3, seven 100x80 images gives 3 columns, 3 rows (7/3 = 2, remainder
     * 1), a 300x240 result, image 6 at (0,160).
     */
    public static Bitmap composeGrid(int number, List<Bitmap> imageList) {
        if (number <= 0 || imageList == null || imageList.size() == 0) {
            return null;
        }
        int width = 20;
        int height = 20;

        for (Bitmap temp : imageList) {
            if (width <= temp.getWidth()) {
                width = temp.getWidth();
            }
            if (height <= temp.getHeight()) {
                height = temp.getHeight();
            }
        }

        // Gap is 0, so the gap terms in the size and position formulas add nothing.
        int blankLength = 0; // 边框间隙
        // 新建一个空的bitmap,承载图片
        int column, row;
        if (number >= imageList.size()) {
            column = imageList.size();
            row = 1;
        } else {
            column = number;
            if (imageList.size() % column == 0) {
                row = imageList.size() / column;
            } else {
                row = imageList.size() / column + 1;
            }
        }

        Bitmap result = Bitmap.createBitmap(width * column + blankLength * (column + 1),
                height * row + blankLength * (row + 1), Bitmap.Config.ARGB_8888);

        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                int index = i * column + j;
                if (index >= imageList.size()) {
                    // Leaves only the inner loop; with the index past the end, the last row stays
                    // partly empty.
                    break;
                } else {
                    result = overlayBitmap(result, imageList.get(index), new PointF(j
                            * width + (j + 1) * blankLength, i * height + (i + 1)
                            * blankLength));
                }
            }
        }
        return result;
    }

    /**
     * With beans, uses a fixed 200x200 canvas, replaces each image i that has a bean in the
     * caller's list with its masked copy and draws it at that bean's posX,posY; surplus images or
     * beans are ignored. Without beans, every image goes in one row via composeGrid.
     */
    public static Bitmap composeFromBeans(List<BitmapBean> mData, List<Bitmap> imageList) {
        if (imageList == null || imageList.size() <= 0) {
            return null;
        }
        Bitmap background = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (i < imageList.size()) {
                    imageList.set(i, makeMaskedCopy(imageList.get(i)));
                    background = overlayBitmap(background, imageList.get(i), new PointF(mData.get(i).getPosX(), mData.get(i).getPosY()));
                }
            }
        } else {
            Bitmap temp = composeGrid(imageList.size(), imageList);
            if (temp != null) {
                // If the grid fails, the blank 200x200 canvas is returned.
                background = temp;
            }
        }
        return background;
    }

    /**
     * 将图片通过不透明矩形遮罩复制一份
     */
    @Nullable
    public static Bitmap makeMaskedCopy(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = null;
        try {
            output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            final int color = 0xff000000;
            final Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight());
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);

            paint.setColor(color);
            canvas.drawRect(new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight()), paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Rect smallRect = new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight());
            if (!bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, smallRect, rect, paint);
            }
            return output;
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * Null foreground or position returns the background unchanged; a null background returns
     * null. The result keeps the background's size, so foreground parts past its edges are
     * clipped; recycled inputs are skipped.
     */
    public static Bitmap overlayBitmap(Bitmap bgBitmap, Bitmap fgBitmap, PointF position) {
        if (fgBitmap == null || position == null) {
            return bgBitmap;
        }
        if (bgBitmap == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(bgBitmap.getWidth(),
                bgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bitmap);
        if (!bgBitmap.isRecycled()) {
            cv.drawBitmap(bgBitmap, 0, 0, null);
        }
        if (!fgBitmap.isRecycled()) {
            cv.drawBitmap(fgBitmap, position.x, position.y, null);
        }
        cv.save();
        cv.restore();
        return bitmap;
    }
}
