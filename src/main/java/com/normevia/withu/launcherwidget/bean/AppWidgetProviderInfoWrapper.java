/*
 * Stores one widget entry as an ObjectBox entity. It records which provider the entry comes from
 * (package, class, user serial) and how it is laid out (index, aspect ratio, margins, status,
 * type, widget id). It also holds a live provider info and a cached label and drawables, none of
 * which are stored. Entries built from a provider hold its info; entries read back have none until
 * setInfo is called. refresh uses a LauncherAppWidgetManager to reload the label, icon and
 * preview, and getDrawable and getPreviewDrawable return null until it has run with info present.
 */
package com.normevia.withu.launcherwidget.bean;

import android.appwidget.AppWidgetProviderInfo;
import android.graphics.drawable.Drawable;

import com.google.gson.annotations.Expose;
import com.normevia.withu.compat.CompatProfileManager;
import com.normevia.withu.compat.CompatUserHandle;
import com.normevia.withu.launcherwidget.LauncherAppWidgetManager;

import java.util.Objects;

import io.objectbox.annotation.Entity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Entity
public final class AppWidgetProviderInfoWrapper {

    /**
     * With Gson set to honour Expose, the store-assigned id is neither written to nor read from
     * JSON.
     */
    @Expose(serialize = false, deserialize = false)
    private long id;

    private int appWidgetId;
    private int type;
    @Nullable
    private String linkedLaunchableInfo;

    private float aspectRatio;

    private int index;
    private int status;

    private float startMargin;
    private float endMargin;
    private float topMargin;
    private float bottomMargin;

    @NotNull
    private String label;
    @NotNull
    private final String packageName;
    @NotNull
    private final String className;
    private final long serialNumberForUser;

    /**
     * info, drawable and previewDrawable have no matching property in the entity description, so
     * they are held only in memory.
     */
    @Nullable
    private AppWidgetProviderInfo info;

    @Nullable
    private Drawable drawable;

    @Nullable
    private Drawable previewDrawable;

    public AppWidgetProviderInfoWrapper() {
        // Starts with an empty label, package and class and serial 0, and picks up the defaults of
        // the four-argument constructor: type 60006, empty linked info and aspect ratio 1.
        this("", "", "", 0);
    }

    public AppWidgetProviderInfoWrapper(
            int type, @Nullable String linkedLaunchableInfo,
            @NotNull LauncherAppWidgetManager launcherAppWidgetManager,
            @NotNull AppWidgetProviderInfo appWidgetProviderInfo) {

        // The label is loaded now, with null becoming an empty string. Package and class come from
        // the provider's component, and the user serial comes from the profile the provider
        // belongs to. The delegated constructor first sets the default type and linked info, which
        // the next two lines then replace.
        this(
                Objects.toString(launcherAppWidgetManager.loadLabel(appWidgetProviderInfo), ""),
                appWidgetProviderInfo.provider.getPackageName(),
                appWidgetProviderInfo.provider.getClassName(),
                CompatProfileManager.getInstance().getSerialNumberForUser(CompatUserHandle.of(appWidgetProviderInfo.getProfile())));
        this.type = type;
        this.linkedLaunchableInfo = linkedLaunchableInfo;
        this.info = appWidgetProviderInfo;
    }

    public AppWidgetProviderInfoWrapper(
            @NotNull String label,
            @NotNull String packageName,
            @NotNull String className,
            long serialNumberForUser) {

        this.label = label;
        this.packageName = packageName;
        this.className = className;
        this.serialNumberForUser = serialNumberForUser;
        this.type = 60006;
        this.linkedLaunchableInfo = "";
        this.aspectRatio = 1;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setInfo(@Nullable AppWidgetProviderInfo appWidgetProviderInfo) {
        this.info = appWidgetProviderInfo;
    }

    public final void setStartMargin(float startMargin) {
        this.startMargin = startMargin;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setTopMargin(float topMargin) {
        this.topMargin = topMargin;
    }

    public final int getAppWidgetId() {
        return appWidgetId;
    }

    public final float getAspectRatio() {
        return aspectRatio;
    }

    public final float getBottomMargin() {
        return bottomMargin;
    }

    @NotNull
    public final String getClassName() {
        return className;
    }

    @Nullable
    public final Drawable getDrawable() {
        return drawable;
    }

    public final float getEndMargin() {
        return endMargin;
    }

    @Nullable
    public final Drawable loadDrawable(@NotNull LauncherAppWidgetManager launcherAppWidgetManager) {
        // Returns null when no provider info is attached, as for an entry read back from the
        // store.
        return info == null ? null : launcherAppWidgetManager.loadIcon(info);
    }

    public final long getId() {
        return id;
    }

    public final int getIndex() {
        return index;
    }

    @Nullable
    public final AppWidgetProviderInfo getInfo() {
        return info;
    }

    @NotNull
    public final String getLabel() {
        return label;
    }

    @NotNull
    public final String loadLabel(@NotNull LauncherAppWidgetManager launcherAppWidgetManager) {
        // Without info the stored label is kept. Otherwise the field is overwritten with the
        // freshly loaded label, using an empty string for null so it stays non-null.
        if (info == null) return label;
        String amount = launcherAppWidgetManager.loadLabel(info);
        amount = amount == null ? "" : amount;
        this.label = amount;
        return amount;
    }

    @Nullable
    public final String getLinkedLaunchableInfo() {
        return linkedLaunchableInfo;
    }

    @NotNull
    public final String getPackageName() {
        return packageName;
    }

    @Nullable
    public final Drawable getPreviewDrawable() {
        return previewDrawable;
    }

    public final long getSerialNumberForUser() {
        return serialNumberForUser;
    }

    public final float getStartMargin() {
        return startMargin;
    }

    public final int getStatus() {
        return status;
    }

    public final float getTopMargin() {
        return topMargin;
    }

    public final int getType() {
        return type;
    }

    @Nullable
    public final Object refresh(@NotNull LauncherAppWidgetManager launcherAppWidgetManager, @NotNull Continuation<? super Unit> tContinuation) {
        // Reloads label, icon and preview in that order. loadLabel already stores the label, so
        // this assignment writes the same value again. Without info the label is kept and both
        // drawables become null.
        this.label = loadLabel(launcherAppWidgetManager);
        this.drawable = loadDrawable(launcherAppWidgetManager);
        this.previewDrawable = loadPreviewDrawable(launcherAppWidgetManager);
        return Unit.INSTANCE;
    }

    @Nullable
    public final Drawable loadPreviewDrawable(@NotNull LauncherAppWidgetManager launcherAppWidgetManager) {
        return info == null ? null : launcherAppWidgetManager.loadPreviewImage(info);
    }

    public final void setAppWidgetId(int appWidgetId) {
        this.appWidgetId = appWidgetId;
    }

    public final void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public final void setBottomMargin(float bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public final void setEndMargin(float endMargin) {
        this.endMargin = endMargin;
    }
}
