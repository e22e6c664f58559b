/*
 * Holds a Parcelable, sortable snapshot of a StatusBarNotification: id, key, ongoing flag, a
 * resolved package name, title, text and post time, plus mode-dependent extras. Building from a
 * notification runs bindNotification, which resolves the package first because the launcher lookup
 * uses it. The mode then decides whether actions, content intent, launcher entry and an expanded
 * RemoteViews are captured. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them. Sorting places the newest post first.
 */
package com.normevia.withu.notification.bean;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import com.evtaza.app.context.AppMasterProxy;
import com.normevia.withu.launcher.bean.LaunchableInfo;
import com.normevia.withu.notification.ExtraPackageReader;

import app.launchable.LauncherInfoManager;
import app.util.AppConfig;
import com.luck.picture.lib.util.RomUtils;
import app.util.StringUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StatusBarNotificationWrapper implements Comparable<StatusBarNotificationWrapper>, android.os.Parcelable {
    private int notificationId;
    /**
     * Null only on a wrapper made with the no-arg constructor; getKey turns that into "".
     */
    private String key;
    private boolean ongoing;
    /**
     * May be null after binding, for a null notification or when every fallback in
     * resolvePackageName yields null.
     */
    private String packageName;

    private RemoteViews bigContentView;

    private String title = "";
    private String text = "";

    private long postTime;

    private Notification.Action[] actions;

    private LaunchableInfo launchableInfo;

    /**
     * mode is not written to the Parcel, so a copy read back from one always holds LITTLE.
     */
    private DisplayMode mode = DisplayMode.LITTLE;

    private PendingIntent contentIntent;

    public StatusBarNotificationWrapper() {
    }

    /**
     * Each read must match the write order in writeToParcel. A null key, package, title or text
     * read back becomes "".
     */
    public StatusBarNotificationWrapper(@NotNull Parcel parcel) {
        this();
        notificationId = parcel.readInt();
        String strKey = parcel.readString();
        key = strKey == null ? "" : strKey;
        ongoing = parcel.readByte() != 0;
        String strPkg = parcel.readString();
        packageName = strPkg == null ? "" : strPkg;
        bigContentView = parcel.readParcelable(RemoteViews.class.getClassLoader());
        String strTitle = parcel.readString();
        title = strTitle == null ? "" : strTitle;
        String strText = parcel.readString();
        text = strText == null ? "" : strText;

        postTime = parcel.readLong();
        // Pairs with writeTypedArray; a null actions array written out reads back as null.
        actions = parcel.createTypedArray(Notification.Action.CREATOR);
        launchableInfo = parcel.readParcelable(LaunchableInfo.class.getClassLoader());
        contentIntent = parcel.readParcelable(PendingIntent.class.getClassLoader());
    }

    /**
     * With a null notification the result has id 0, key "", ongoing false, package null, empty
     * title and text, and postTime 0.
     */
    public StatusBarNotificationWrapper(@Nullable StatusBarNotification notification, @NotNull DisplayMode mode) {
        this();
        this.mode = mode;
        bindNotification(notification);
    }

    /**
     * 判断是否可以在 notification 查询到package
     */
    private void resolvePackageName(StatusBarNotification notification) {
        // A null notification leaves the package null and skips every fallback below.
        if (notification == null) {
            packageName = null;
            return;
        }
        // The reflective targetPkg lookup runs only when getMiuiVersionCode reports a positive
        // value, and it can return "".
        if (RomUtils.getMiuiVersionCode() > 0 && notification.getNotification() != null) {
            packageName = ExtraPackageReader.getTargetPackage(notification.getNotification());
        }
        // Each fallback runs only while StringUtils.isNullString still reports the package empty.
        // For example, a targetPkg of "" falls through to getPackageName.
        if (StringUtils.isNullString(packageName)) {
            packageName = notification.getPackageName();
        }
        //解析通知smallIcon的资源包名
        if (StringUtils.isNullString(packageName) && AppConfig.useSmallIconPackage) {
            Notification nf = notification.getNotification();
            Icon smallIcon = nf != null ? nf.getSmallIcon() : null;
            String resPackage = smallIcon != null ? smallIcon.getResPackage() : null;
            packageName = resPackage != null ? resPackage : "";
        }
        //解析通知largeIcon的资源包名
        if (StringUtils.isNullString(packageName) && AppConfig.useSmallIconPackage) {
            Notification nf = notification.getNotification();
            Icon largeIcon = nf != null ? nf.getLargeIcon() : null;
            String resPackage = largeIcon != null ? largeIcon.getResPackage() : null;
            packageName = resPackage != null ? resPackage : "";
        }
        //获取Op包名
        if (StringUtils.isNullString(packageName) && AppConfig.useOpPackage) {
            // The last fallback, getOpPkg, can still leave the package null.
            packageName = notification.getOpPkg();
        }
    }


    private void bindNotification(StatusBarNotification notification) {
        notificationId = notification != null ? notification.getId() : 0;
        String notificationKey = notification != null ? notification.getKey() : null;
        key = notificationKey != null ? notificationKey : "";
        ongoing = notification != null && notification.isOngoing();
        resolvePackageName(notification);
        // extras stays null when there is no notification, so title and text fall back to "".
        Bundle extras = (notification != null && notification.getNotification() != null) ? notification.getNotification().extras : null;
        // A missing extra becomes "", so title and text are never null after binding.
        title = String.valueOf(extras != null && extras.getCharSequence(Notification.EXTRA_TITLE) != null ? extras.getCharSequence(Notification.EXTRA_TITLE) : "");
        text = String.valueOf(extras != null && extras.getCharSequence(Notification.EXTRA_TEXT) != null ? extras.getCharSequence(Notification.EXTRA_TEXT) : "");
        postTime = notification != null ? notification.getPostTime() : 0;

        // LITTLE and FULL both capture the launcher entry, actions and content intent; only FULL
        // also builds the expanded view. TINY leaves all four null.
        switch (mode) {
            case LITTLE:
                launchableInfo = LauncherInfoManager.getFirstByName(packageName);
                actions = notification != null
                        && notification.getNotification() != null ? notification.getNotification().actions : null;
                contentIntent = notification != null
                        && notification.getNotification() != null ? notification.getNotification().contentIntent : null;

                break;
            case FULL:
                launchableInfo = LauncherInfoManager.getFirstByName(packageName);
                actions = notification != null
                        && notification.getNotification() != null ? notification.getNotification().actions : null;
                contentIntent = notification != null
                        && notification.getNotification() != null ? notification.getNotification().contentIntent : null;
                // The expanded view is built with the context from AppMasterProxy; whether it ends
                // up non-null changes how equals behaves.
                bigContentView = CREATOR.buildBigContentView(
                        AppMasterProxy.getInstance().getContext(),
                        (notification != null) ? notification.getNotification() : null);
                break;
            case TINY:
                break;
        }
    }

    @Override
    public int compareTo(@NotNull StatusBarNotificationWrapper statusBarNotificationWrapper) {
        // The arguments are reversed so newer posts sort first. For example, with this.postTime
        // 200 and other.postTime 100, Long.compare(100, 200) gives -1, so this comes first.
        return Long.compare(statusBarNotificationWrapper.postTime, this.postTime);
    }

    public Notification.Action[] getActions() {
        return actions;
    }

    @NotNull
    public String getText() {
        return text;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int i) {
        parcel.writeInt(notificationId);
        // Written through getKey, so a null key goes out as "".
        parcel.writeString(getKey());
        parcel.writeByte(ongoing ? (byte) 1 : (byte) 0);
        // packageName may be null here; the Parcel constructor turns that into "".
        parcel.writeString(packageName);
        parcel.writeParcelable(bigContentView, i);
        parcel.writeString(title);
        parcel.writeString(text);
        parcel.writeLong(postTime);
        parcel.writeTypedArray(actions, i);
        parcel.writeParcelable(launchableInfo, i);
        parcel.writeParcelable(contentIntent, i);
    }

    @Nullable
    public String getKey() {
        // Replaces a null key with "" on first access, so the result is never null despite the
        // annotation.
        if (key == null) {
            key = "";
        }
        return key;
    }

    @Nullable
    public LaunchableInfo getLaunchableInfo() {
        return launchableInfo;
    }

    @Nullable
    public String getPackageName() {
        return packageName;
    }

    public long getPostTime() {
        return postTime;
    }

    @Nullable
    public RemoteViews getBigContentView() {
        return bigContentView;
    }

    /**
     * With no bigContentView this is identity equality. Otherwise it compares key, title, text and
     * post time against another wrapper that has a bigContentView; hashCode covers those fields.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        return this.bigContentView == null ? super.equals(obj) : (obj instanceof StatusBarNotificationWrapper && ((StatusBarNotificationWrapper) obj).bigContentView != null && Intrinsics.areEqual(getKey(), ((StatusBarNotificationWrapper) obj).getKey()) && Intrinsics.areEqual(title, ((StatusBarNotificationWrapper) obj).title) && Intrinsics.areEqual(text, ((StatusBarNotificationWrapper) obj).text) && postTime == ((StatusBarNotificationWrapper) obj).postTime);
    }

    @Override
    public int hashCode() {
        // Folds key, title, text and postTime in that order with multiplier 31, whether or not
        // bigContentView is set.
        int result = getKey() != null ? getKey().hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + Long.valueOf(postTime).hashCode();
        return result;
    }

    @NotNull
    public String getTitle() {
        return title;
    }

    public boolean isOngoing() {
        return ongoing;
    }

    /**
     * Android finds the Parcelable creator through this public static field named CREATOR;
     * bindNotification also uses it to build views.
     */
    public static final WrapperCreator CREATOR = new WrapperCreator();

    public enum DisplayMode {
        TINY,
        LITTLE,
        FULL
    }

    public static final class WrapperCreator implements Parcelable.Creator<StatusBarNotificationWrapper> {

        /**
         * The private constructor makes CREATOR the only instance.
         */
        private WrapperCreator() {
        }

        @NotNull
        @Override
        public StatusBarNotificationWrapper createFromParcel(@NotNull Parcel in) {
            return new StatusBarNotificationWrapper(in);
        }

        /**
         * From API 24, a non-null notification's view is rebuilt through
         * Notification.Builder.recoverBuilder. Otherwise the notification's stored bigContentView is
         * returned, or null.
         */
        @Nullable
        public final RemoteViews buildBigContentView(@Nullable Context context, @Nullable Notification notification) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && notification != null
                    ? Notification.Builder.recoverBuilder(context, notification).createBigContentView() :
                    (notification != null ? notification.bigContentView : null) != null ? (notification != null ? notification.bigContentView : null) : null;

        }

        /**
         * From API 24 the collapsed view is rebuilt through Notification.Builder.recoverBuilder.
         * Before that, the stored contentView or null is returned.
         */
        @Nullable
        public final RemoteViews buildContentView(@Nullable  Context context, @Nullable  Notification notification) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? Notification.Builder.recoverBuilder(context, notification).createContentView() :
                    (notification != null ? notification.contentView : null) != null ? (notification != null ? notification.contentView : null) : null;
        }

        @NotNull
        @Override
        public StatusBarNotificationWrapper[] newArray(int size) {
            // Gives Parcel an array of the requested size with every slot null.
            return new StatusBarNotificationWrapper[size];
        }

    }
}
