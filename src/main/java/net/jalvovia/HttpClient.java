/*
 * Wraps one OkHttpClient behind a lazily made shared instance. get, uploadFile and postBody run
 * the request on the calling thread and return the response body as text. They return null when
 * the input is rejected or when the call or the read fails. getAsync instead queues the request
 * and reports through a Callback via CallbackAdapter. Factory.create sets the OkHttpClient right
 * after construction; every request path throws NullPointerException if it is missing.
 */
package net.jalvovia;

import android.net.Uri;

import app.logging.LogUtils;

import app.util.MapUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HttpClient {
  /**
   * FACTORY makes the client for getInstance; calling create() directly builds separate instances
   * that do not share the singleton.
   */
  public static final HttpClient.Factory FACTORY = new HttpClient.Factory(null);
  private static HttpClient instance;
  private OkHttpClient client;

  /** The shared client, made by FACTORY on first use. */
  public static synchronized HttpClient getInstance() {
    if (instance == null) {
      instance = FACTORY.create();
    }
    return instance;
  }

  public static final void setClient(HttpClient httpClient, OkHttpClient client) {
    httpClient.client = client;
  }

  /**
   * Wraps the file as a multipart form with one part named "file", whose filename is the file's
   * absolute path and whose type is application/octet-stream. A missing file gives null.
   */
  private final RequestBody buildFilePart(File file) {
    if (!file.exists()) {
      return null;
    } else {
      MultipartBody.Builder aBuilder = new MultipartBody.Builder();
      aBuilder.setType(MultipartBody.FORM);
      aBuilder.addFormDataPart("file", file.getAbsolutePath(), RequestBody.create(file, MediaType.get("application/octet-stream")));
      return aBuilder.build();
    }
  }

  /**
   * A null or whitespace-only string gives null instead of a body; any other text is sent as
   * application/json without checking that it parses.
   */
  private final RequestBody buildJsonBody(String json) {
    if (json == null || StringsKt.isBlank(json)) {
      return null;
    } else {
      return RequestBody.create(json, MediaType.get("application/json"));
    }
  }

  /**
   * OkHttp delivers the response on its dispatcher thread, so the callback does not run on the
   * caller's thread.
   */
  private final void enqueueRequest(Request request, HttpClient.Callback callback) {
    OkHttpClient httpClient = this.client;
    if (httpClient == null) {
      Intrinsics.throwNpe();
      throw null;
    }

    Call call = httpClient.newCall(request);
    call.enqueue(new CallbackAdapter(callback, request));
  }

  /**
   * The body text is returned whatever the status code, so callers cannot tell an error status
   * from success by the return value alone. A failed call or body read is logged and gives null.
   */
  private final String executeRequest(Request request) {
    String bodyString = null;
    OkHttpClient httpClient = this.client;
    if (httpClient == null) {
      Intrinsics.throwNpe();
      throw null;
    }

    Call call = httpClient.newCall(request);
    Response response = null;

    try {
      response = call.execute();
    } catch (IOException e) {
      LogUtils.logException(e);
    }

    ResponseBody body = response != null ? response.body() : null;
    if (body != null) {
      try {
        bodyString = body.string();
      } catch (IOException e) {
        LogUtils.logException(e);
      }
    }

    return bodyString;
  }

  /**
   * Pairs are joined with '&' in the map's iteration order, and keys and values are percent-encoded
   * as UTF-8. A null value becomes "null", and an empty or null-valued map gives "".
   */
  private final String encodeParams(HashMap<String, Object> params) {
    String result;
    if (MapUtils.isEmpty((Map)params)) {
      result = "";
    } else {
      StringBuilder sb = new StringBuilder();

      for (Map.Entry<String, Object> entry : params.entrySet()) {
        // Every pair is also printed to standard output before it is encoded.
        String line = "key= " + entry.getKey() + " and value= " + entry.getValue();
        System.out.println(line);
        if (sb.length() > 0) {
          sb.append("&");
        }
        sb.append(Uri.encode(entry.getKey())).append("=").append(Uri.encode(String.valueOf(entry.getValue())));
      }

      result = sb.toString();
      Intrinsics.checkNotNullExpressionValue(result, "sb.toString()");
    }

    return result;
  }

  @Nullable
  public final String get(@Nullable String url, @Nullable HashMap<String, Object> params) {
    // A null or blank URL gives null without sending a request. With params {"q": "a b"}, URL u
    // becomes u + "?q=a%20b"; an empty map still appends "?".
    if (url == null || StringsKt.isBlank(url)) {
      return null;
    } else {
      String requestUrl = url;
      if (params != null) {
        String urlParams = this.encodeParams(params);
        requestUrl = url + "?" + urlParams;
      }

      Request.Builder aBuilder = new Request.Builder();
      aBuilder.url(requestUrl);
      return this.executeRequest(aBuilder.build());
    }
  }

  public final void getAsync(@Nullable String url, @Nullable HttpClient.Callback callback) {
    Request.Builder aBuilder = new Request.Builder();
    // Unlike get, a null URL here throws NullPointerException rather than returning null.
    if (url == null) {
      Intrinsics.throwNpe();
      throw null;
    }

    aBuilder.url(url);
    this.enqueueRequest(aBuilder.build(), callback);
  }

  @Nullable
  public final String uploadFile(@NotNull String urlStr, @NotNull File file) {
    Intrinsics.checkNotNullParameter(urlStr, "urlStr");
    Intrinsics.checkNotNullParameter(file, "file");
    if (!file.exists()) {
      return null;
    } else {
      RequestBody body = this.buildFilePart(file);
      if (body != null) {
        Request.Builder aBuilder = new Request.Builder();
        aBuilder.post(body);
        aBuilder.url(urlStr);
        return this.executeRequest(aBuilder.build());
      } else {
        return null;
      }
    }
  }

  @Nullable
  public final String postBody(@NotNull String urlStr, @NotNull String params) {
    Intrinsics.checkNotNullParameter(urlStr, "urlStr");
    Intrinsics.checkNotNullParameter(params, "params");
    // Blank JSON text returns null without sending a request.
    if (StringsKt.isBlank(params)) {
      return null;
    } else {
      RequestBody body = this.buildJsonBody(params);
      if (body != null) {
        Request.Builder aBuilder = new Request.Builder();
        aBuilder.post(body);
        aBuilder.url(urlStr);
        return this.executeRequest(aBuilder.build());
      } else {
        return null;
      }
    }
  }

  public static final class Factory {
    @NotNull
    public final HttpClient create() {
      HttpClient httpClient = new HttpClient();
      // Connects and writes time out after 10 seconds, and reads after 30.
      OkHttpClient client = (new OkHttpClient.Builder()).connectTimeout(10L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS).build();
      HttpClient.setClient(httpClient, client);
      return httpClient;
    }

    private Factory() {
    }

    public Factory(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
      this();
    }
  }

  /**
   * Implementations receive the body text on success. On any failure they receive the request and
   * the exception, including an unsuccessful status or an empty body as CallbackAdapter reports
   * them.
   */
  public abstract static class Callback {
    public abstract void onSuccess(@Nullable String response);

    public abstract void onError(@NotNull Request request, @NotNull IOException e);
  }
}
