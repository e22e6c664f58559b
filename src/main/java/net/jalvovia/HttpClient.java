package net.jalvovia;

import app.logging.LogUtils;

import app.util.MapUtils;

import f.b0.d.k;

import f.h0.g_2;

import g.b0;
import g.c0;
import g.d0;
import g.e0;
import g.f_2;
import g.x;
import g.y;
import g.z;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every request goes through client, which Factory.create sets. A null client ends in a throw
 * before any request is made.
 */
public final class HttpClient {
  public static final HttpClient.Factory FACTORY = new HttpClient.Factory(null);
  private z client;

  public static final void setClient(HttpClient httpClient, z client) {
    httpClient.client = client;
  }

  /**
   * A missing file gives null. Otherwise the part is named "file", uses the absolute path as its
   * filename and has type application/octet-stream.
   */
  private final c0 buildFilePart(File file) {
    if (!file.exists()) {
      return null;
    } else {
      y.a aBuilder = new y.a(null, 1, null);
      aBuilder.d(y.h_4);
      aBuilder.a("file", file.getAbsolutePath(), c0.a_3.a(file, x.f_4.b("application/octet-stream")));
      return aBuilder.c();
    }
  }

  private final c0 buildJsonBody(String json) {
    if (json == null || g_2.p(json)) {
      return null;
    } else {
      return c0.a_3.b(json, x.f_4.b("application/json"));
    }
  }

  private final void enqueueRequest(b0 request, HttpClient.Callback callback) {
    z httpClient = this.client;
    if (httpClient == null) {
      k.h();
      throw null;
    }

    f_2 call = httpClient.b(request);
    call.a(new CallbackAdapter(callback, request));
  }

  /**
   * An IOException in the call or while reading the body is only logged. A null result therefore
   * does not say which step failed.
   */
  private final String executeRequest(b0 request) {
    String bodyString = null;
    z httpClient = this.client;
    if (httpClient == null) {
      k.h();
      throw null;
    }

    f_2 call = httpClient.b(request);
    d0 response = null;

    try {
      response = call.i();
    } catch (IOException e) {
      LogUtils.logException(e);
    }

    e0 body = response != null ? response.a() : null;
    if (body != null) {
      try {
        bodyString = body.t();
      } catch (IOException e) {
        LogUtils.logException(e);
      }
    }

    return bodyString;
  }

  /**
   * Pairs are joined with '&' in the map's iteration order, and keys and values are appended as
   * they are. A null value becomes "null", and an empty or null-valued map gives "".
   */
  private final String encodeParams(HashMap<String, Object> params) {
    String result;
    if (MapUtils.isEmpty((Map)params)) {
      result = "";
    } else {
      StringBuilder sb = new StringBuilder();

      for (Map.Entry<String, Object> entry : params.entrySet()) {
        String line = "key= " + entry.getKey() + " and value= " + entry.getValue();
        System.out.println(line);
        if (sb.length() > 0) {
          sb.append("&");
        }
        sb.append(entry.getKey()).append("=").append(String.valueOf(entry.getValue()));
      }

      result = sb.toString();
      k.c(result, "sb.toString()");
    }

    return result;
  }

  @Nullable
  public final String get(@Nullable String url, @Nullable HashMap<String, Object> params) {
    if (url == null || g_2.p(url)) {
      return null;
    } else {
      String requestUrl = url;
      // A non-null empty map still adds "?", so "u" becomes "u?".
      if (params != null) {
        String urlParams = this.encodeParams(params);
        requestUrl = url + "?" + urlParams;
      }

      b0.a aBuilder = new b0.a();
      aBuilder.h(requestUrl);
      return this.executeRequest(aBuilder.b());
    }
  }

  public final void getAsync(@Nullable String url, @Nullable HttpClient.Callback callback) {
    b0.a aBuilder = new b0.a();
    // Unlike get, a null url throws here instead of returning null.
    if (url == null) {
      k.h();
      throw null;
    }

    aBuilder.h(url);
    this.enqueueRequest(aBuilder.b(), callback);
  }

  @Nullable
  public final String uploadFile(@NotNull String urlStr, @NotNull File file) {
    k.d(urlStr, "urlStr");
    k.d(file, "file");
    // Existence is checked here and again in buildFilePart.
    if (!file.exists()) {
      return null;
    } else {
      c0 body = this.buildFilePart(file);
      if (body != null) {
        b0.a aBuilder = new b0.a();
        aBuilder.f(body);
        aBuilder.h(urlStr);
        return this.executeRequest(aBuilder.b());
      } else {
        return null;
      }
    }
  }

  @Nullable
  public final String postBody(@NotNull String urlStr, @NotNull String params) {
    k.d(urlStr, "urlStr");
    k.d(params, "params");
    if (g_2.p(params)) {
      return null;
    } else {
      c0 body = this.buildJsonBody(params);
      if (body != null) {
        b0.a aBuilder = new b0.a();
        aBuilder.f(body);
        aBuilder.h(urlStr);
        return this.executeRequest(aBuilder.b());
      } else {
        return null;
      }
    }
  }

  public static final class Factory {
    @NotNull
    public final HttpClient create() {
      HttpClient httpClient = new HttpClient();
      z client = (new z.a()).b(10L, TimeUnit.SECONDS).G(30L, TimeUnit.SECONDS).H(10L, TimeUnit.SECONDS).a();
      HttpClient.setClient(httpClient, client);
      return httpClient;
    }

    private Factory() {
    }

    /**
     * The marker argument is ignored. This constructor lets FACTORY be built outside the private
     * one.
     */
    public Factory(f.b0.d.g_2 constructorMarker) {
      this();
    }
  }

  public interface Callback {
    void onSuccess(@Nullable String response);

    void onError(@NotNull b0 request, @NotNull IOException e);
  }
}
