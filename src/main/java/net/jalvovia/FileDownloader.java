/*
 * Downloads a URL into a file in a given directory, blocking the calling thread until the transfer
 * ends. It reports percent progress, the finished file or an error through a ProgressListener. One
 * shared instance holds a single OkHttpClient that every download uses.
 */
package net.jalvovia;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloader {
  private static FileDownloader instance;

  public static FileDownloader getInstance() {
    if (instance == null) {
      instance = new FileDownloader();
    }
    return instance;
  }

  private final OkHttpClient client = new OkHttpClient();

  private FileDownloader() {
  }

  public void download(String url, String fileName, String dirPath, Headers headers,final ProgressListener listener) {
    Request.Builder builder = new Request.Builder();
    builder.url(url);
    builder.headers(headers);
    Request request = builder.build();

    try {
      // An IOException from running the request goes to onError below.
      Response response = client.newCall(request).execute();
      byte[] buf = new byte[2048];
      File dir = new File(dirPath);
      if (!dir.exists()) {
        dir.mkdirs();
      }

      File file = new File(dir, fileName);
      InputStream inputStream = null;
      FileOutputStream fileOutputStream = null;


      try {
        inputStream = response.body().byteStream();
        // A failing status is thrown here so that it reaches onError through the catch below,
        // before any output file is opened.
        if (!response.isSuccessful()) {
          throw new IOException("Unexpected code " + response.code());
        }
        long total = response.body().contentLength();
        long sum = 0L;
        fileOutputStream = new FileOutputStream(file);

        int len;
        while ((len = inputStream.read(buf)) != -1) {
          fileOutputStream.write(buf, 0, len);
          sum += (long) len;
          // contentLength is -1 when the length is unknown, so progress is reported only for a
          // known positive length. With a total of 8192 bytes, the value after the first 2048
          // bytes are written is 25.
          if (total > 0) {
            listener.onProgress((int) ((float) sum * 1.0F / (float) total * 100.0F));
          }
        }

        fileOutputStream.flush();
        listener.onComplete(file);
      } catch (Exception e) {
        listener.onError(e);
      } finally {
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException ignored) {
          }
        }

        // Each close has its own try, so a failure closing the input stream cannot stop the output
        // stream from closing.
        if (fileOutputStream != null) {
          try {
            fileOutputStream.close();
          } catch (IOException ignored) {

          }
        }

      }

    } catch (IOException e) {
      listener.onError(e);
    }
  }

  public interface ProgressListener {
    void onProgress(int progress);

    void onError(Exception e);

    void onComplete(File file);
  }
}
