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

    /** The name of the file at the path, its folders left out. */
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /** The file's name without its extension: "/a/b.zip" gives "b". */
    public static String getFileNameNoEx(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The extension after the last dot of the name, or null when the name has none. */
    public static String getExtension(String path) {
        if (path == null) {
            return null;
        }
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : null;
    }

    /** Makes the folders that the file at the path goes in. */
    public static boolean ensureDirectory(String path) {
        File parent = new File(path).getParentFile();
        return parent == null || mkdirs(parent.getPath());
    }

    public static File getFileByPath(String path) {
        return path == null ? null : new File(path);
    }

    /** Makes the file (and its folders) unless it is there; true when it is there afterwards. */
    public static boolean createFileIfNotExists(File file) {
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(File file) {
        return file == null || deleteFile(file.getPath());
    }

    /** Deletes the file, or the folder with everything under it. */
    public static boolean delete(String path) {
        if (path == null) {
            return true;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            clearAppCache(path);
        }
        return file.delete() || !file.exists();
    }

    /** Copies the file, or the folder with everything under it, to the target; files there are replaced. */
    public static boolean copy(String source, String target) {
        File from = new File(source);
        File[] files = from.listFiles();
        if (files == null) {
            return from.isFile() && copyFile(source, target, true);
        }
        boolean copied = mkdirs(target);
        for (File file : files) {
            copied &= copy(file.getPath(), new File(target, file.getName()).getPath());
        }
        return copied;
    }

    /** Copies the file into the folder under its own name. */
    public static boolean copyFileToDir(String source, String dir, boolean overwrite) {
        return exists(source) && copyFile(source, new File(dir, getFileName(source)).getPath(), overwrite);
    }

    public static boolean moveFile(String source, String target, boolean overwrite) {
        return (overwrite || !exists(target)) && copyFile(source, target, overwrite) && deleteFile(source);
    }
}
