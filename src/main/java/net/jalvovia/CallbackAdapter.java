package net.jalvovia;

import app.logging.LogUtils;

import app.util.StringUtils;

import f.b0.d.k;

import g.b0;
import g.d0;
import g.e0;
import g.f_2;
import g.g_2;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Forwards the outcome of an enqueued call to HttpClient.Callback. A null callback silently drops
 * every result.
 */
public final class CallbackAdapter implements g_2 {
  final b0 request;
  final HttpClient.Callback callback;

  @Override
  public void c(@NotNull f_2 call, @NotNull d0 response) {
    k.d(call, "call");
    k.d(response, "response");
    String responseString = null;
    e0 body = response.a();
    if (body != null) {
      try {
        responseString = body.t();
        // A body that StringUtils.isNullString flags fires neither onSuccess nor onError.
        if (!StringUtils.isNullString(responseString) && this.callback != null) {
          this.callback.onSuccess(responseString);
        }
      } catch (IOException e) {
        if (this.callback != null) {
          this.callback.onError(this.request, e);
        }
      }
    } else if (this.callback != null) {
      // A missing body is reported as an IOException so callers can handle it alongside other
      // failures.
      this.callback.onError(this.request, new IOException("body is null"));
    }

  }

  @Override
  public void d(@NotNull f_2 call, @NotNull IOException e) {
    k.d(call, "call");
    k.d(e, "e");
    LogUtils.log("onFailure ");
    if (this.callback != null) {
      this.callback.onError(this.request, e);
    }

  }

  CallbackAdapter(HttpClient.Callback callback, b0 request) {
    this.callback = callback;
    this.request = request;
  }
}
