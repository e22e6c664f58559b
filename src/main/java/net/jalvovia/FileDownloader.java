package net.jalvovia;

import g.b0;
import g.d0;
import g.u;
import g.z;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lazily created singleton, with one client shared by all downloads.
 */
public class FileDownloader {
  private static FileDownloader instance;

  public static FileDownloader getInstance() {
    if (instance == null) {
      instance = new FileDownloader();
    }
    return instance;
  }

  private final z client = new z();

  private FileDownloader() {
  }

  public void download(String url, String fileName, String dirPath, u headers,final ProgressListener listener) {
    b0.a builder = new b0.a();
    builder.h(url);
    builder.d(headers);
    b0 request = builder.b();

    try {
      // An IOException from running the request is swallowed below, and no listener method is
      // called.
      d0 response = client.b(request).i();
      byte[] buf = new byte[2048];
      File dir = new File(dirPath);
      if (!dir.exists()) {
        // The mkdirs result is not checked. If the directory is still missing, opening the output
        // stream fails and goes to onError.
        dir.mkdirs();
      }

      File file = new File(dir, fileName);
      InputStream inputStream = null;
      FileOutputStream fileOutputStream = null;


      try {
        inputStream = response.a().a();
        long total = response.a().k();
        long sum = 0L;
        fileOutputStream = new FileOutputStream(file);

        int len;
        while ((len = inputStream.read(buf)) != -1) {
          fileOutputStream.write(buf, 0, len);
          sum += (long) len;
          // Called once per read of up to 2048 bytes. Progress is sum / total * 100 truncated, so
          // 512 of 2048 bytes reports 25.
          listener.onProgress((int) ((float) sum * 1.0F / (float) total * 100.0F));
        }

        fileOutputStream.flush();
        // onComplete runs before the finally block, so the streams are still open at that point.
        listener.onComplete(file);
      } catch (Exception e) {
        // The partly written file is left in place.
        listener.onError(e);
      } finally {
        // Close failures are ignored so that one stream failing to close does not stop the other
        // from closing.
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException ignored) {
          }
        }

        if (fileOutputStream != null) {
          try {
            fileOutputStream.close();
          } catch (IOException ignored) {

          }
        }

      }

    } catch (IOException ignored) {
    }
  }

  public interface ProgressListener {
    void onProgress(int progress);

    void onError(Exception e);

    void onComplete(File file);
  }
}
