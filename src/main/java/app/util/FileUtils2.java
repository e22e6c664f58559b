package app.util;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File and folder helpers over paths.
 */
public final class FileUtils2 {

    private FileUtils2() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** Makes the folder and its parents; true when the folder is there afterwards. */
    public static boolean mkdirs(String path) {
        File dir = new File(path);
        return dir.mkdirs() || dir.isDirectory();
    }

    /** The name of the file, its folders left out. */
    public static String getFileName(File file) {
        return file.getName();
    }

    /** True when the file decodes as an image. */
    public static boolean isImageFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /** Deletes the file; true when it is gone afterwards (a null path names no file). */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return true;
        }
        File file = new File(path);
        return file.delete() || !file.exists();
    }

    /** The file's lines joined with the separator, or null when it cannot be read. */
    public static String readFile(String path, String separator) {
        try {
            return String.join(separator, Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
    }

    /** Copies the file; a file already at the target is replaced only when overwrite is set. */
    public static boolean copyFile(String source, String target, boolean overwrite) {
        try {
            File to = new File(target);
            if (to.getParentFile() != null) {
                to.getParentFile().mkdirs();
            }
            if (overwrite) {
                Files.copy(new File(source).toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            } else if (!to.exists()) {
                Files.copy(new File(source).toPath(), to.toPath());
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes everything under the folder, keeping the folder itself. */
    public static void clearAppCache(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearAppCache(file.getPath());
            }
            file.delete();
        }
    }
}
