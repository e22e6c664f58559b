/*
 * Wraps a Gson instance together with a stored JSON string so callers can chain calls, as in
 * JsonHelper.create().setJson(s).fromJson(User.class). The Factory builds a fresh Gson, lenient on
 * request, and installs it through setGson; a helper made with the bare constructor has no Gson
 * until setGson is called.
 */
package app.util;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Json Helper
 */
public final class JsonHelper {

    /**
     * Companion items.
     */
    public static final Factory factory = new Factory();

    /**
     * Null until setGson runs; fromJson with non-null arguments and toJson with a non-null value
     * both dereference it.
     */
    private Gson gson;

    /**
     * Kept between calls, so one string can be parsed into several types until reset or setJson
     * replaces it.
     */
    private String json;

    public static void setGson(JsonHelper helper, Gson gson) {
        helper.gson = gson;
    }

    @NotNull 
    public final JsonHelper self() {
        return this;
    }

    @NotNull 
    public final JsonHelper setJson(@Nullable String json) {
        this.json = json;
        return this;
    }

    @Nullable 
    public final <T> T fromJson(@Nullable Class<T> type) {
        // Returns null without touching Gson when either the stored JSON or the type is null.
        return this.json != null && type != null ? (T)this.gson.fromJson(this.json, type) : null;
    }

    @Nullable 
    public final <T> T fromJson(@Nullable Type type) {
        // Suits generic targets such as a TypeToken's type; the cast to T is unchecked, so a
        // mismatch surfaces only where the result is used.
        return this.json != null && type != null ? (T)this.gson.fromJson(this.json, type) : null;
    }

    @NotNull 
    public final String toJson(@Nullable Object value) {
        // A null value gives an empty string rather than Gson's "null" literal.
        if (value == null) {
            return "";
        }
        return this.gson.toJson(value);
    }

    @NotNull 
    public final JsonHelper bindLifecycle(@Nullable LifecycleCoroutineScope scope) {
        new WeakReference<>(scope);
        return this;
    }

    public JsonHelper() {
    }

    /** A new helper with its own Gson, as the factory makes it. */
    @NotNull
    public static JsonHelper create() {
        return factory.create();
    }

    /** Forgets the JSON that was set. */
    @NotNull
    public final JsonHelper reset() {
        this.json = null;
        return this;
    }

    public static final class Factory {
        @NotNull 
        public final JsonHelper create() {
            return create(false);
        }

        @NotNull 
        public final JsonHelper create(boolean lenient) {
            return this.create((LifecycleCoroutineScope)null, lenient);
        }

        @NotNull 
        public final JsonHelper create(@Nullable LifecycleCoroutineScope scope, boolean lenient) {
            GsonBuilder builder = new GsonBuilder();
            if (lenient) {
                // Lenient mode lets Gson accept relaxed JSON such as unquoted names or
                // single-quoted strings.
                builder.setLenient();
            }

            JsonHelper item = new JsonHelper();
            if (scope != null) {
                item.bindLifecycle(scope);
            }

            setGson(item, builder.create());
            return item;
        }

        private Factory() {

        }
    }
}
