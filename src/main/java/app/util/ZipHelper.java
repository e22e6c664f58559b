/*
 * Packs a directory tree into a zip file and extracts a zip file into a directory. zip works out
 * the output path, opens a ZipOutputStream and calls addToZip, which recurses through the tree and
 * writes one entry per file and one bare entry per empty directory. unzip walks the entries, uses
 * isInsideDir to reject any whose target resolves outside the destination, then creates
 * directories and copies file bytes. Both directions copy through one static buffer.
 */
package app.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipHelper {
    /**
     * 10 << 10 is 10240 bytes. addToZip and unzip both read into this one array, and its length
     * also sets the size of their buffered streams.
     */
    private static byte[] buffer = new byte[10 << 10];

    /* Zip */
    private static void addToZip(String basePath, File file, ZipOutputStream zos, final boolean doc) throws IOException {
        if (doc) {
            basePath += file.getName();
        }

        if (!file.isDirectory()) {
            FileInputStream fi = null;
            BufferedInputStream bi = null;
            try {
                fi = new FileInputStream(file);
                bi = new BufferedInputStream(fi, buffer.length);
                ZipEntry entry = new ZipEntry(basePath);
                zos.putNextEntry(entry);
                // Copies in chunks of up to buffer.length bytes until read returns -1 at the end
                // of the file.
                int idx = bi.read(buffer, 0, buffer.length);
                while (idx != -1) {
                    zos.write(buffer, 0, idx);
                    idx = bi.read(buffer, 0, buffer.length);
                }
                zos.closeEntry();
            } finally {
                if (fi != null) {
                    try {
                        fi.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (bi != null) {
                    try {
                        bi.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // listFiles returns null when the directory cannot be read, and that case is handled
            // the same as an empty directory.
            File[] children = file.listFiles();
            if (children == null || children.length < 1) {
                // Empty directories are stored as a bare directory entry
                zos.putNextEntry(new ZipEntry(basePath + File.separator));
                zos.closeEntry();
            } else {
                for (File child : children) {
                    // A separator is added only when this directory's name was appended; otherwise
                    // the children sit at the root of the archive.
                    addToZip(doc ? basePath + File.separator : basePath, child, zos, true);
                }
            }
        }
    }

    public static File zip(String srcFile, String outZip, final boolean includeDirectory) {
        File src = new File(srcFile);
        // Only an existing directory can be zipped; a plain file or a missing path returns null.
        if (!src.exists() || !src.isDirectory()) {
            return null;
        }

        File out = new File(outZip);
        // An existing directory gets a file named after the source with .zip inside it. An
        // existing file is deleted so that it can be written again.
        if (out.isDirectory()) {
            out = new File(out.getAbsolutePath(), src.getName() + ".zip");
        } else if (out.isFile()) {
            if (out.exists()) {
                out.delete();
            }
        } else {
            // For a path that does not exist yet, a name with a dot and text on both sides, such
            // as backup.zip, is taken as the output file and its parent is created. A name such as
            // out is created as a directory, and photos.zip is placed inside it.
            if (!out.getName().matches(".+\\..+$")) {
                out.mkdirs();
                out = new File(out.getAbsolutePath(), src.getName() + ".zip");
            } else {
                File par = out.getParentFile();
                if (!par.exists()) {
                    par.mkdirs();
                }
            }
        }

        OutputStream os = null;
        ZipOutputStream zos = null;
        try {
            os = new FileOutputStream(out);
            zos = new ZipOutputStream(new BufferedOutputStream(os));
            // I/O failures are rethrown unchecked. The finally block closes zos, which finishes
            // the archive, and it runs before the caller receives out.
            addToZip("", src, zos, includeDirectory);
            return out;
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Both paths are made canonical, so ../ segments and links are resolved before they are
     * compared. When dstDir ends with a separator, the prefix also gets one: for /data/out/ and
     * entry ../outx/a the target is /data/outx/a, which is rejected because it does not start with
     * /data/out/. Without a trailing separator the entry name is joined directly onto dstDir, so
     * only the plain prefix is checked.
     */
    private static boolean isInsideDir(String dstDir, File dstFile) throws IOException {
        String base = new File(dstDir).getCanonicalPath();
        String target = dstFile.getCanonicalPath();
        if (dstDir.isEmpty() || dstDir.endsWith("/") || dstDir.endsWith(File.separator)) {
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        }
        return target.startsWith(base);
    }

    public static void unzip(String zipFile, String dstDir) {
        ZipInputStream zis = null;
        try {
            // The flag chooses between decoding entry names with an explicitly given UTF-8 charset
            // and using the constructor's default.
            if (AppConfig.useUtf8ZipCharset) {
                zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)), StandardCharsets.UTF_8);
            } else {
                zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            }

            ZipEntry e;
            while ((e = zis.getNextEntry()) != null) {
                FileOutputStream fos = null;
                try {
                    Log.i("Unzip: ", "=" + e);
                    // The entry name is appended as it is, so dstDir normally ends with a
                    // separator: /data/out plus a.txt gives /data/outa.txt.
                    File dstFile = new File(dstDir + e.getName());
                    if (!isInsideDir(dstDir, dstFile)) {
                        Log.w("Unzip: ", "skip entry outside destination: " + e.getName());
                        // continue still runs the finally block, and the skipped entry's data is
                        // never read.
                        continue;
                    }
                    if (e.isDirectory()) {
                        dstFile.mkdirs();
                        continue;
                    }
                    File dstParentDir = new File(dstFile.getParent());
                    if (!dstParentDir.exists()) {
                        dstParentDir.mkdirs();
                    }

                    fos = new FileOutputStream(dstFile);
                    BufferedOutputStream bos = new BufferedOutputStream(fos, buffer.length);
                    int count;
                    // read returns -1 at the end of the current entry, not at the end of the
                    // archive, so each file gets only its own bytes.
                    while ((count = zis.read(buffer, 0, buffer.length)) != -1) {
                        bos.write(buffer, 0, count);
                    }
                    bos.flush();
                    bos.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure while opening or stepping through the archive ends the whole call, and it
            // is printed without being thrown.
            e.printStackTrace();
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
