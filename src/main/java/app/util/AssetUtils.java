package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.logging.LogUtils;

/**
 * Text files shipped in the app's assets.
 */
public final class AssetUtils {

    private AssetUtils() {
    }

    /** The asset's text (UTF-8), or null when it cannot be read. */
    public static String readAsset(String name) {
        try (InputStream in = ResourceUtils.getContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            LogUtils.logException(e);
            return null;
        }
    }
}
