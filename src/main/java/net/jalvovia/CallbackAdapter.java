/*
 * Adapts an OkHttp asynchronous callback to HttpClient.Callback for one request. A finished call
 * is passed on as onSuccess with the body text, or as onError with the original request. A null
 * callback makes every outcome silent. HttpClient.enqueueRequest creates one adapter per enqueued
 * call.
 */
package net.jalvovia;

import app.logging.LogUtils;

import app.util.StringUtils;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class CallbackAdapter implements Callback {
  final Request request;
  final HttpClient.Callback callback;

  @Override
  public void onResponse(@NotNull Call call, @NotNull Response response) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(response, "response");
    String responseString = null;
    ResponseBody body = response.body();
    if (body != null) {
      try {
        // Reads the whole body as a string; an IOException here reaches the catch below and is
        // passed on with the request.
        responseString = body.string();
        // An error status, or a body that StringUtils.isNullString flags, is reported via onError.
        if (this.callback != null) {
          if (!response.isSuccessful()) {
            this.callback.onError(this.request, new IOException("unexpected code " + response.code()));
          } else if (StringUtils.isNullString(responseString)) {
            this.callback.onError(this.request, new IOException("body is empty"));
          } else {
            this.callback.onSuccess(responseString);
          }
        }
      } catch (IOException e) {
        if (this.callback != null) {
          this.callback.onError(this.request, e);
        }
      }
    } else if (this.callback != null) {
      this.callback.onError(this.request, new IOException("body is null"));
    }

  }

  @Override
  public void onFailure(@NotNull Call call, @NotNull IOException e) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(e, "e");
    // Transport failures such as timeouts or refused connections are logged, then forwarded
    // unchanged.
    LogUtils.log("onFailure ");
    if (this.callback != null) {
      this.callback.onError(this.request, e);
    }

  }

  CallbackAdapter(HttpClient.Callback callback, Request request) {
    this.callback = callback;
    this.request = request;
  }
}
