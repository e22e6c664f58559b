/*
 * Computes MD5 digests and hex text. Strings and byte arrays go through one shared digest and come
 * back as uppercase hex. Files are streamed through a fresh digest on each call and come back in
 * lowercase, or as null on any failure.
 */
package app.util;

import androidx.annotation.Nullable;

import com.evtaza.app.context.AppMasterProxy;

import app.logging.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    private static final char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * Shared by every updateMd5 call; stays null if MD5 is unavailable.
     */
    private static MessageDigest md5Digest = null;

    static {
        try {
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static String byteToHex(byte b) {
        String r = "";

        // Example: byte -1 becomes 255 after the sign fix below, with a high nibble of 15 and a
        // low nibble of 15, giving FF.
        int t = b;
        if (t < 0) t += 256;

        // 取高四位
        r += hexChars[(t & 0xf0) >> 4];
        // 取低四位
        r += hexChars[t & 0xf];

        return r;
    }

    public static String bytesToHex(byte[] btArr) {
        return bytesRangeToHex(btArr, 0, btArr.length);
    }

    /**
     * Encodes btArr[start] through btArr[start + length - 1]; any index outside the array throws.
     */
    public static String bytesRangeToHex(byte[] btArr, int start, int length) {
        StringBuilder r = new StringBuilder();

        for (int i = start; i < start + length; i++)
            r.append(byteToHex(btArr[i]));

        return r.toString();
    }

    @Nullable
    public static String fileMd5(@Nullable File file) {
        if (file == null || !file.isFile() || !file.exists()) {
            return null;
        }

        MessageDigest digest;
        try {
            // A new instance on each call keeps file hashing apart from the shared md5Digest, so
            // no lock is needed here.
            digest = MessageDigest.getInstance("MD5");
            // From Android Q on, any path that does not contain the account text from
            // AppMasterProxy is refused with a warning and null.
            if (AppConfig.atLeastQ && !file.getPath().contains(AppMasterProxy.getInstance().getAccount())) {
                LogUtils.warn("Android Q 不可读取沙盒外的文件，请先copy到沙盒中，然后再进行处理");
                return null;
            }
            try (final FileInputStream in = new FileInputStream(file)) {
                byte[] tmpBuf = new byte[1024];
                for (int len; (len = in.read(tmpBuf, 0, 1024)) != -1; ) {
                    digest.update(tmpBuf, 0, len);//读取的数据填充到tmpBuf中，从0开始填充len个，超过len的部分就是上一次读取的数据
                }
                in.close();
            }
            // Lowercase, zero-padded to the 32 hex digits of an MD5 digest.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static String filePathMd5(String filePath) {
        final File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return fileMd5(file);
        }
        return null;
    }

    public static String stringMd5(String str) {
        // getBytes uses the platform default charset, so for non-ASCII text the result depends on
        // that charset.
        return updateMd5(str.getBytes());
    }

    /**
     * Synchronized because md5Digest is shared; digest() also resets it, so each call starts
     * fresh.
     */
    public static synchronized String updateMd5(byte[] data) {
        md5Digest.update(data);
        return bytesToHex(md5Digest.digest());
    }

}
