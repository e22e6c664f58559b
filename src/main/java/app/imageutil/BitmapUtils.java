/*
 * Static helpers that decode image files into sampled bitmaps, turn them upright by EXIF
 * orientation, crop them, render drawables and path data, and write bitmaps out as PNG files.
 * Several loaders share one path: a bounds-only decode for the size, a computed inSampleSize,
 * decodeFileSafe for the real decode, then readExifRotation and rotateBitmap when asked. The save
 * helpers end in saveBitmap, which makes the parent folder, writes the PNG and may recycle the
 * bitmap or add the file to the gallery. Nothing is kept between calls, but some methods change
 * the Options object they are given.
 */
package app.imageutil;

import app.util.ResourceUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.core.graphics.PathParser;
import androidx.core.graphics.drawable.DrawableCompat;

import app.icon.IconSpec;

import app.logging.LogUtils;
import app.util.DecimalUtils;
import app.util.FileUtils2;
import app.util.StringUtils;
import com.evtaza.app.context.AppMasterProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Cuts a centered region. Below 1 the crop keeps the full width and is width / scale tall;
     * above 1 it keeps the full height and is height / scale wide; at 1 it is the largest centered
     * square; where that size doesn't fit, the other side is kept whole instead. Example: 100x400
     * at 0.5 gives 100x200 from y 100, while 100x150 at 0.5 gives 75x150 from x 12. Values are cut
     * to whole pixels, and a failing createBitmap yields null.
     */
    public static Bitmap cropCenter(Bitmap sourceBitmap, float scale) {
        float sx = 0;
        float sy;

        float sourceWidth = sourceBitmap.getWidth();
        float sourceHeight = sourceBitmap.getHeight();

        float scaleWidth;
        float scaleHeight;

        if (scale < 1) {
            scaleWidth = sourceWidth;
            scaleHeight = sourceWidth / scale;
            if (sourceHeight > scaleHeight) {
                sy = (sourceHeight - scaleHeight) / 2;
            } else {
                sy = 0;
                scaleWidth = sourceHeight * scale;
                sx = (sourceWidth - scaleWidth) / 2;
                scaleHeight = sourceHeight;
            }
            LogUtils.log("scale:"+scale+" scaleWidth:"+scaleWidth+" scaleHeight:"+scaleHeight);
        } else if (scale > 1) {
            scaleWidth = sourceHeight / scale;
            scaleHeight = sourceHeight;
            if (sourceWidth > scaleWidth) {
                sx = (sourceWidth - scaleWidth) / 2;
                sy = 0;
            } else {
                sx = 0;
                scaleHeight = sourceWidth * scale;
                sy = (sourceHeight - scaleHeight) / 2;
                scaleWidth = sourceWidth;
            }
        } else {
            if (sourceWidth > sourceHeight) {
                sx = (sourceWidth - sourceHeight) / 2;
                sy = 0;
                scaleWidth = sourceHeight;
                scaleHeight = sourceHeight;
            } else {
                sx = 0;
                sy = (sourceHeight - sourceWidth) / 2;
                scaleWidth = sourceWidth;
                scaleHeight = sourceWidth;
            }
        }
        try {
            return Bitmap.createBitmap(sourceBitmap, (int) sx, (int) sy, (int) scaleWidth, (int) scaleHeight, null, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * RGB_565, which has no alpha, is used only when the drawable reports itself opaque. A
     * drawable without an intrinsic size reports -1, and createBitmap then throws
     * IllegalArgumentException.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** Draws the drawable at the given size. */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * RGB_565 is forced into the options, and a caller's own Options object keeps that change.
     * Returns null for a path StringUtils.isNullString rejects, a file that can't be opened, or
     * data BitmapFactory can't decode.
     */
    @Nullable
    public static Bitmap decodeFileSafe(String pathName, BitmapFactory.Options options) {
        if (StringUtils.isNullString(pathName)) {
            return null;
        }
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        //强制压缩图片，减少内存消耗
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;

        options.inInputShareable = true;

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(pathName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (fis == null) {
            return null;
        }
        InputStream in = fis;
        InputStream bis = new FullSkipInputStream(in);
        try {
            return BitmapFactory.decodeStream(bis, null, options);
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param scale    [0.00-1.00] 最大1
     */
    public static Bitmap decodeScaled(String pathName, double scale) {
        // At scale 1 an image file is decoded plainly, with no sampling or EXIF rotation.
        // Otherwise an Exception is logged and the method returns what it had by then: null if
        // decoding failed, the unrotated image if rotation failed.
        if (scale == 1 && FileUtils2.isImageFile(pathName)) {
            return BitmapFactory.decodeFile(pathName);
        } else {
            Bitmap bitmap = null;
            try {
                int rotate = readExifRotation(pathName);
                bitmap = BitmapFactory.decodeFile(pathName, createSampleOptions(scale));
                if (rotate != 0) { //需要把图片转过来
                    bitmap = rotateBitmap(rotate, bitmap);
                }
            } catch (Exception e) {
                LogUtils.logException(e);
                LogUtils.log("scale应该取的小一点");
            }
            return bitmap;
        }
    }

    public static BitmapFactory.Options createSampleOptions(double scale) {
        // The sample size is the integer part of DecimalUtils.divide3(1, scale); BitmapFactory
        // treats values below 1 as 1 and rounds others down to a power of two.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPurgeable = true;
        opts.inSampleSize = (int) DecimalUtils.divide3(1, scale);
        return opts;
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param filePath,图片绝对路径
     * @return degree旋转的角度
     */
    public static int readExifRotation(String filePath) {
        // Null-string paths, files FileUtils2.isImageFile rejects and names ending in lowercase
        // ".png" return 0 without opening the file.
        if (StringUtils.isNullString(filePath)) {
            return 0;
        }
        if (!FileUtils2.isImageFile(filePath)) {
            return 0;
        }

        if (filePath.endsWith(".png")) {
            return 0;
        }
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations give degrees; a missing tag, mirrored or transposed
            // values and an IOException all leave 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

        } catch (IOException e) {
            LogUtils.logException(e);
        }
        return degree;
    }

    /**
     * Only the longer side is compared: when width is at least height, width against smartWidth,
     * else height against smartHeight. Example: 4000x3000 with smartWidth 1080 gives 4000 / 1080 =
     * 3, which the decoder rounds down to 2. A null opts gets a new object; a zero limit on the
     * branch taken throws ArithmeticException.
     */
    public static BitmapFactory.Options computeSampleOptions(String pathName, int smartWidth, int smartHeight, BitmapFactory.Options opts) {
        if (opts == null) {
            opts = new BitmapFactory.Options();
        }
        // A bounds-only decode allocates no pixels; an unreadable file leaves outWidth and
        // outHeight at -1, which ends in a sample size of 1.
        opts.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(pathName, opts);
        final int originWidth = opts.outWidth;
        final int originHeight = opts.outHeight;
        final int lightSide = smartWidth;

        int sampleSize = 1;
        //宽或高缩小的比例中小的那个，所以取大值
        if (originWidth >= originHeight) {
            //width长边,短边会变形
            if (originWidth > lightSide) {
                sampleSize = originWidth / lightSide;
            }
        } else {
            if (originHeight > smartHeight) {
                //height长边,短边会变形
                sampleSize = originHeight / smartHeight;
            }
        }
        //必须是2的倍数，这里无法判断
        if (sampleSize <= 0) {
            // Only a negative limit drives this below 1, since division runs only when the side
            // exceeds the limit.
            sampleSize = 1;
        }
        opts.inSampleSize = sampleSize;
        opts.inJustDecodeBounds = false;
        return opts;
    }


    public static Bitmap createSolidBitmap(int width, int height, int color) {
        // Row i starts at index i * width, so 2x3 fills six entries; the int array briefly doubles
        // the pixel memory before setPixels copies it in.
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[width * height];
        for (int i = 0; i < height; i++)
            for (int j = 0; j < width; j++)
                pixels[i * width + j] = color;
        bm.setPixels(pixels, 0, width, 0, 0, width, height);
        return bm;
    }

    /** The spec's path, in the spec's own width and height units, filled with its colour. */
    public static Bitmap toBitmap(IconSpec spec) {
        // Path coordinates map one to one to pixels with no scaling, so anything outside the
        // spec's size is clipped.
        Bitmap bm = Bitmap.createBitmap(spec.getWidth(), spec.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(spec.getFillColor());
        new Canvas(bm).drawPath(PathParser.createPathFromPathData(spec.getPathData()), paint);
        return bm;
    }

    /**
     * Sampling is chosen from the stored, unrotated size, so for a photo tagged to rotate 90
     * degrees maxWidth is compared with what ends up as its height.
     */
    @Nullable
    public static Bitmap loadScaledBitmap(String path, int maxWidth, int maxHeight, boolean checkRotate) {
        BitmapFactory.Options options = computeSampleOptions(path, maxWidth, maxHeight, null);
        if (!checkRotate) {
            return options != null ? decodeFileSafe(path, options) : decodeFileSafe(path, null);
        } else {
            Bitmap origin;

            if (options != null) {
                origin = decodeFileSafe(path, options);
            } else {
                origin = decodeFileSafe(path, null);
            }
            int rotate = readExifRotation(path);
            if (rotate != 0) { //需要把图片转过来
                origin = rotateBitmap(rotate, origin);
            }
            return origin;
        }
    }

    /**
     * Same as loadScaledBitmap but with the caller's options used as given, apart from the RGB_565
     * that decodeFileSafe forces.
     */
    public static Bitmap loadBitmap(String path, BitmapFactory.Options options, boolean checkRotate) {
        LogUtils.log("loadBitmap loadBitmap loadBitmap");
        if (!checkRotate) {
            return options != null ? decodeFileSafe(path, options) : decodeFileSafe(path, null);
        } else {
            Bitmap origin;

            if (options != null) {
                origin = decodeFileSafe(path, options);
            } else {
                origin = decodeFileSafe(path, null);
            }
            int rotate = readExifRotation(path);
            if (rotate != 0) { //需要把图片转过来
                origin = rotateBitmap(rotate, origin);
            }
            return origin;
        }
    }

    /**
     * 插入图库
     */
    public static void insertImageToGallery(Context context, File imageFile) {
        // A FileNotFoundException from the MediaStore insert is only printed; the media-scanner
        // broadcast below is sent either way.
        try {
            String name = FileUtils2.getFileName(imageFile);
            MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(), name, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
    }

    /**
     * 通过目标高度生成缩小的bitmap
     */
    public static Bitmap decodeScaledToHeight(String pathName, int toHeight) {
        // inSampleSize is the height ratio cut to an int. Example: 3000 tall with toHeight 800
        // gives 3.75, cut to 3, which the decoder rounds to 2 for a 1500-pixel result; images
        // shorter than toHeight give 0, reset to 1.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        options.inSampleSize = (int) (options.outHeight / (float) toHeight);
        if (options.inSampleSize <= 0) {
            options.inSampleSize = 1; // 防止出错
        }
        options.inJustDecodeBounds = false;
        return decodeFileSafe(pathName, options);
    }

    /**
     * The result is sized to the rotated bounds, so 90 or 270 swaps width and height; a null
     * source gives null, and the source is not recycled.
     */
    @Nullable
    public static Bitmap rotateBitmap(int degrees, @Nullable Bitmap src) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return null != src ? Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true) : null;
    }

    /**
     * After each OutOfMemoryError inSampleSize doubles, up to five tries: from 1 they use 1, 2, 4,
     * 8 and 16, and a fifth failure returns null. The doubled value stays in the caller's options.
     * A missing file or undecodable data returns null with no retry.
     */
    @Nullable
    public static Bitmap decodeWithRetry(String pathName, BitmapFactory.Options options) {
        if (options == null) {
            options = new BitmapFactory.Options();
            options.inSampleSize = 1; // 默认压缩为原来的1/1
        }
        FileInputStream fis = null;
        Bitmap bitmap = null;
        // 重试最多5次
        for (int i = 0; i < 5; i++) {
            try {
                fis = new FileInputStream(pathName);
                bitmap = BitmapFactory.decodeStream(fis, null, options);
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bitmap;
            } catch (OutOfMemoryError err) {
                err.printStackTrace();
                options.inSampleSize *= 2; // 压缩为原来的1/2
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                return bitmap;
            }
        }
        return bitmap;
    }

    /** Writes the app's drawable resource, drawn at its own size, as a PNG. */
    public static File saveResource(int resId, String path) {
        return saveDrawable(ResourceUtils.getDrawable(resId), new File(path));
    }

    /** Writes the drawable, drawn at its own size, as a PNG. */
    public static File saveDrawable(Drawable drawable, File file) {
        return saveAsPng(drawableToBitmap(drawable), file);
    }

    public static File saveAsPng(Bitmap bitmap, File file) {
        // The bitmap is recycled after writing, so callers must not draw it afterwards.
        return saveBitmap(bitmap, file, true, false);
    }

    /**
     * Returns null without writing for a null or recycled bitmap, a null file, or a parent folder
     * that is missing and can't be made. An existing file is deleted first.
     */
    public static File saveBitmap(Bitmap bitmap, File file, boolean recycle, boolean inGallery) {
        if (null == bitmap || bitmap.isRecycled()) {
            return null;
        }
        if (null == file) {
            return null;
        }
        if (file.exists()) {
            file.delete();
        }
        //强制创建目录
        String dir = file.getParent();
        if (null != dir && !dir.isEmpty()) {
            File dir_file = new File(dir);
            // Re-checking exists after a failed mkdirs counts a folder made meanwhile by another
            // caller as success.
            boolean result = dir_file.exists() || dir_file.mkdirs();
            if (!result && !dir_file.exists()) {
                return null;
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!bitmap.isRecycled() && recycle) { // 回收
            bitmap.recycle();
        }
        if (file.exists() && inGallery) {
            insertImageToGallery(AppMasterProxy.getInstance().getContext(), file);
        }
        return file;
    }

    public static File saveBitmapToPath(@Nullable Bitmap bitmap, @Nullable String path) {
        if (null == bitmap || null == path) {
            return null;
        }
        return saveBitmap(bitmap, new File(path), true, false);
    }

    public static File saveBitmapToPathWithFlags(Bitmap bitmap, String path, boolean recycle, boolean inGallery) {
        // path must not be null: new File(null) throws NullPointerException before saveBitmap's
        // own checks.
        return saveBitmap(bitmap, new File(path), recycle, inGallery);
    }

    /** Tints the drawable (a copy of its state, so other users are left alone) and returns it. */
    /** Drops the drawable's pressed or focused state (a ripple's, say); null is left alone. */
    public static void clearState(Drawable drawable) {
        // An empty state array is the default state; setState's result, whether the look changed,
        // is ignored.
        if (drawable != null) {
            drawable.setState(new int[0]);
        }
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList tint) {
        // wrap may return a different object than it was given, so only the returned drawable is
        // sure to carry the tint; a null drawable throws NullPointerException.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, tint);
        return wrapped;
    }
}
