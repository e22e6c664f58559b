/*
 * Models one launcher shortcut so it can be stored, passed in a Parcel and launched. Its
 * constructors build it from a legacy install-shortcut Intent, a ResolveInfo, a platform
 * ShortcutInfo, a ShortcutInfo2 or a Parcel, and resolve missing labels, icons and targets through
 * PackageManager or LauncherApps. The launch target is held both as a transient Intent and as its
 * URI string intentStr; buildIntent rebuilds either one from the other or from the target fields.
 * getIdentification, getIconPath and getComponentName derive values and cache them in fields, and
 * fillMissingFields fills the persisted string forms before the object is saved.
 */
package com.normevia.withu.launcher.bean;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.os.UserHandle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evtaza.app.context.AppMasterProxy;
import com.normevia.withu.compat.AppQueryCompat;
import com.normevia.withu.compat.CompatProfileManager;
import com.normevia.withu.compat.CompatUserHandle;
import com.normevia.withu.compat.shortcut.ShortcutInfoCompat;

import app.config2.StoragePathsKt;
import app.resources.StringResources;
import app.shortcut.ShortcutExtra;
import app.shortcut.ShortcutInfo2;
import app.common.util.CollectionUtils;
import app.util.DisplayUtils;
import app.util.FileUtils2;
import app.util.JsonHelper;
import app.util.Md5Utils;
import app.util.ResourceUtils;
import app.util.StringUtils;
import app.util.ValueConverter;
import app.logging.LogUtils;

import io.objectbox.annotation.Entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

@Entity
public class ShortcutInfoWrapper implements Parcelable {
    /**
     * Extra key under which buildIntent puts shortcutId into the launch Intent: always in the
     * parsed-URI branch, and in the built branch only when extras exist.
     */
    public static final String EXTRA_SHORTCUT_ID = "shortcut_id";
    /**
     * Parcelable factory; it hands each Parcel to the protected constructor, which reads fields in
     * the same order writeToParcel writes them.
     */
    public static final Creator<ShortcutInfoWrapper> CREATOR = new Creator<ShortcutInfoWrapper>() {
        @Override
        public ShortcutInfoWrapper createFromParcel(Parcel in) {
            return new ShortcutInfoWrapper(in);
        }

        @Override
        public ShortcutInfoWrapper[] newArray(int size) {
            return new ShortcutInfoWrapper[size];
        }
    };

    @Expose(serialize = false, deserialize = false)
    public long id;

    /**
     * Cached MD5 key computed once by getIdentification. It is not parcelled or copied by clone,
     * so those copies recompute it.
     */
    @SerializedName("identification")
    private String identification;

    @SerializedName("shortcutId")
    public String shortcutId;

    @SerializedName("groupName")
    public String groupName;

    @SerializedName("priority")
    public int priority;

    @SerializedName("index")
    public int index;

    /**
     * The platform shortcut this wrapper came from, set only by the ShortcutInfo constructor and
     * never persisted.
     */
    @Expose(serialize = false, deserialize = false)
    public transient ShortcutInfo shortcutInfo;

    /**
     * Live launch Intent, built lazily by buildIntent. Only intentStr survives JSON or a Parcel,
     * so after either one the Intent is rebuilt from that string.
     */
    public transient Intent intent;

    /**
     * URI form of the launch Intent, produced by Intent.toUri(0) and read back with
     * Intent.parseUri in buildIntent.
     */
    @SerializedName("intentStr")
    public String intentStr;

    /**
     * Cached target component. getComponentName fills it from targetPackage and targetClass, so a
     * value set here takes priority over those fields.
     */
    @Expose(serialize = false, deserialize = false)
    public transient ComponentName componentName;

    @Expose(serialize = false, deserialize = false)
    public transient Drawable iconDrawable;

    /**
     * Derived lazily by getIconPath from the identification hash; isIconPathValid reads this field
     * directly, so it is still empty if getIconPath has never run.
     */
    @SerializedName("iconPath")
    private String iconPath;

    @SerializedName("replaceIconPath")
    public String replaceIconPath;

    /**
     * Set through setColorPrimary, which ignores new values once isUserPickedColor is true.
     */
    @SerializedName("colorPrimary")
    private int colorPrimary;

    @SerializedName("isUserPickedColor")
    public boolean isUserPickedColor;

    @SerializedName("iconVersion")
    public int iconVersion;

    @SerializedName("isUserModified")
    public boolean isUserModified = false;

    @SerializedName("enabled")
    public boolean enabled;

    @SerializedName("shortLabel")
    public String shortLabel;

    @SerializedName("longLabel")
    public String longLabel;

    @SerializedName("disabledMessage")
    public String disabledMessage;

    @SerializedName("icon")
    public int icon;

    @SerializedName("action")
    public String action;

    @SerializedName("targetPackage")
    public String targetPackage;

    @SerializedName("targetClass")
    public String targetClass;

    @SerializedName("isRootLaunch")
    public boolean isRootLaunch;

    @SerializedName("isDynamic")
    public boolean isDynamic;

    @SerializedName("isPinned")
    public boolean isPinned;

    @SerializedName("rank")
    public int rank;

    @SerializedName("categoriesStr")
    public String categoriesStr;

    @SerializedName("extrasStr")
    public String extrasStr;

    @SerializedName("type")
    public String type;

    /**
     * Seconds since the epoch, written by updateLastLaunchTime.
     */
    @SerializedName("lastLaunchTime")
    public long lastLaunchTime;

    @SerializedName("usages")
    public long usages;

    @SerializedName("isZShortcut")
    public boolean isZShortcut;

    /**
     * Intent categories; fillMissingFields stores them as JSON in categoriesStr, and buildIntent
     * adds each to a freshly built Intent.
     */
    @Expose(serialize = false, deserialize = false)
    public Set<String> categories;

    /**
     * Typed extras; fillMissingFields saves them as JSON in extrasStr. Only a freshly built Intent
     * receives them, through buildIntent's type mapping.
     */
    @Expose(serialize = false, deserialize = false)
    public transient Set<ShortcutExtra> extras;

    @SerializedName("data")
    public String data;

    /**
     * Serial number of the user profile that owns the target; getUserHandle maps it back to a
     * UserHandle.
     */
    @SerializedName("serialNumberForUser")
    public long serialNumberForUser;

    public ShortcutInfoWrapper() {
    }

    /**
     * Reads the legacy install-shortcut extras. The icon is tried first as a bitmap extra, then as
     * an icon resource, then from the resolved activity, and resolveFromIntent supplies defaults
     * when LauncherApps cannot resolve the target.
     */
    public ShortcutInfoWrapper(@NonNull Intent intent) {
        this.shortLabel = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        this.serialNumberForUser = CompatProfileManager.getInstance().getSerialNumberForUser(CompatUserHandle.myUserHandle());
        this.enabled = true;
        this.intent = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // A bitmap supplied by the sender takes priority over an icon resource.
        if (iconDrawable == null) {
            Bitmap rawBitmap = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
            if (rawBitmap != null) {
                iconDrawable = new BitmapDrawable(ResourceUtils.getResources(), rawBitmap);
            }
        }
        if (iconDrawable == null) {
            Intent.ShortcutIconResource iconResource = intent
                    .getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
            if (iconResource != null) {
                PackageManager packageManager = AppMasterProxy.getInstance().getContext().getPackageManager();
                if (packageManager != null) {
                    try {
                        Resources resources = packageManager
                                .getResourcesForApplication(iconResource.packageName);
                        // The lookup uses type "drawable" in the sender's package; an id of 0
                        // means no match, so the icon stays null and later fallbacks apply.
                        final int id = resources
                                .getIdentifier(iconResource.resourceName, "drawable",
                                        iconResource.packageName);

                        if (id != 0) {

                            iconDrawable = resources.getDrawable(id);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        iconDrawable = null;
                    }
                }
            }
        }
        // When the install request carries no nested target Intent, the request Intent itself
        // becomes the launch target and is stored as the URI.
        if (this.intent != null) {
            this.intentStr = this.intent.toUri(0);
        } else {
            this.intent = intent;
            this.intentStr = intent.toUri(0);
        }
        // LauncherApps resolves the request Intent, not the nested target, for the current user;
        // on success the method returns before resolveFromIntent runs.
        if (Build.VERSION.SDK_INT >= 21) {
            LauncherApps launcherApps = (LauncherApps) AppMasterProxy.getInstance().getContext()
                    .getSystemService(Context.LAUNCHER_APPS_SERVICE);
            if (launcherApps == null) {
                // With no LauncherApps service the constructor stops here, so neither the defaults
                // nor the fallbacks in resolveFromIntent apply.
                return;
            }
            LauncherActivityInfo activityInfo = launcherApps
                    .resolveActivity(intent, CompatUserHandle.myUserHandle().getUser());
            if (activityInfo != null) {
                this.componentName = activityInfo.getComponentName();
                if (this.componentName != null) {
                    this.targetPackage = this.componentName.getPackageName();
                    this.targetClass = this.componentName.getClassName();
                } else {
                    this.targetPackage = intent.getPackage();
                }

                // The long label takes the resolved activity's name rather than any label text.
                this.longLabel = activityInfo.getName();

                if (iconDrawable == null) {
                    // The icon is requested at the screen's density, taken from DisplayUtils.
                    iconDrawable = activityInfo.getIcon((int) DisplayUtils.getDensityDpi());
                }
                return;
            }
        }
        // Reached below API 21 or when no activity resolves; it fills the target package, labels
        // and icon by other means.
        resolveFromIntent(intent);

    }

    /**
     * Fills every field from the resolved activity; if its activityInfo is null, the wrapper stays
     * empty apart from defaults.
     */
    public ShortcutInfoWrapper(ResolveInfo info) {
        fillFromResolveInfo(info);
    }

    /**
     * Copies the platform shortcut's fields through ShortcutInfoCompat. There is no resource icon
     * and no action, so buildIntent falls back to the shortcut's own Intent or to defaults.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    public ShortcutInfoWrapper(ShortcutInfo shortcutInfo) {
        this.shortcutInfo = shortcutInfo;
        final ShortcutInfoCompat shortcutInfoCompat = new ShortcutInfoCompat(shortcutInfo);
        setComponentName(shortcutInfoCompat.getActivity());
        this.shortcutId = shortcutInfoCompat.getId();
        this.enabled = shortcutInfoCompat.isEnabled();
        this.shortLabel = shortcutInfoCompat.getShortLabel().toString();
        // Long label and disabled message are optional on a platform shortcut, so null is kept
        // rather than converted.
        this.longLabel = shortcutInfoCompat.getLongLabel() != null ? shortcutInfoCompat.getLongLabel().toString() : null;
        this.disabledMessage = shortcutInfoCompat.getDisabledMessage() != null ? shortcutInfoCompat.getDisabledMessage().toString() : null;

        this.icon = 0;
        this.action = null;
        this.targetPackage = shortcutInfoCompat.getPackageName();
        this.targetClass = shortcutInfoCompat.getActivity() != null ? shortcutInfoCompat.getActivity().getClassName() : null;
        this.categories = shortcutInfo.getCategories();
        // PersistableBundle extras become ShortcutExtra entries; see convertExtras for the null
        // and pre-21 cases.
        this.extras = convertExtras(shortcutInfo.getExtras());
        this.data = null;
        this.isRootLaunch = false;
        this.intentStr = shortcutInfo.getIntent() != null ? shortcutInfo.getIntent().toUri(0) : null;
        this.intent = shortcutInfo.getIntent();
        this.isDynamic = shortcutInfoCompat.isDynamic();
        this.isPinned = shortcutInfoCompat.isPinned();
        this.rank = shortcutInfoCompat.getRank();
        final CompatUserHandle userHandle = CompatUserHandle.of(shortcutInfoCompat.getUserHandle());
        // The owning user is kept as a serial number so it can be stored as a long and mapped back
        // in getUserHandle.
        this.serialNumberForUser = CompatProfileManager.getInstance().getSerialNumberForUser(userHandle);

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misaligns every field after it. Extras, icon data, labels for groups and usage
     * counters are not carried and stay at their defaults.
     */
    protected ShortcutInfoWrapper(Parcel in) {
        this.intentStr = in.readString();
        this.isPinned = in.readByte() != 0;
        this.isDynamic = in.readByte() != 0;
        this.rank = in.readInt();
        this.shortcutId = in.readString();
        this.enabled = in.readByte() != 0;
        this.shortLabel = in.readString();
        this.longLabel = in.readString();
        this.disabledMessage = in.readString();
        this.icon = in.readInt();
        this.targetPackage = in.readString();
        this.targetClass = in.readString();
        List<String> list = new ArrayList<>();
        // Categories travel as a List because Parcel has no Set writer; CollectionUtils turns them
        // back into a Set.
        in.readList(list, String.class.getClassLoader());
        this.categories = CollectionUtils.toSet(list);
        this.action = in.readString();
        this.data = in.readString();
        this.isRootLaunch = in.readByte() != 0;
        this.serialNumberForUser = in.readLong();
        this.isZShortcut = in.readByte() != 0;
    }

    /**
     * Marks the wrapper as a ShortcutInfo2 shortcut and copies its fields directly, including its
     * drawable and its prebuilt Intent and URI string.
     */
    public ShortcutInfoWrapper(ShortcutInfo2 info) {
        this.isZShortcut = true;
        this.setComponentName(info.getComponent());
        this.shortcutId = info.getId();
        this.enabled = info.isEnabled();
        this.shortLabel = info.getShortLabel();
        this.longLabel = info.getLongLabel();
        this.disabledMessage = info.getDisabledMessage();

        this.icon = info.getIconResId();
        this.action = info.getAction();
        this.targetPackage = info.getTargetPackage();
        this.targetClass = info.getTargetClass();
        this.categories = info.getCategories();
        this.extras = info.getExtras();
        this.data = info.getData();
        this.isRootLaunch = info.isRootLaunch();
        this.intentStr = info.getIntentString();
        this.intent = info.getIntent();
        this.isDynamic = info.isDynamic();
        this.isPinned = info.isPinned();
        this.rank = info.getRank();
        this.serialNumberForUser = info.getTimestamp();
        this.iconDrawable = info.getIconDrawable();
    }

    /**
     * Fallback resolution for an Intent LauncherApps could not resolve. An explicit package is
     * resolved through PackageManager; otherwise the package comes from the data URI's authority.
     * It always ends with a non-empty label and a non-null icon.
     */
    private void resolveFromIntent(@NonNull Intent intent) {
        String pkgName = intent.getPackage();
        if (null != pkgName) {
            PackageManager packageManager = AppMasterProxy.getInstance().getContext().getPackageManager();
            List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, 0);
            if (!resolveInfo.isEmpty()) {
                // Only the first matching activity is used; with no match, the fields stay unset
                // and only the defaults at the end apply.
                ResolveInfo info = resolveInfo.get(0);
                fillFromResolveInfo(info);
            }

        } else {
            String _package;
            if (intent.getData() != null) {
                _package = intent.getData().getAuthority();
            } else {
                // With neither a package nor data, the nested shortcut Intent is adopted, unless
                // one is already set, and its icon resource is loaded.
                final Intent _intent = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);

                if (this.intent == null) {
                    this.intent = _intent;
                }
                Intent.ShortcutIconResource iconResource = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
                if (iconDrawable == null && iconResource != null) {
                    iconDrawable = loadIconResource(iconResource);
                }
                _package = intent.getPackage();

            }
            PackageManager packageManager = AppMasterProxy.getInstance().getContext().getPackageManager();
            if (_package != null && packageManager != null) {
                ApplicationInfo applicationInfo = AppQueryCompat.getInstance(AppMasterProxy.getInstance().getContext())
                        .getApplicationInfo(_package, 0, CompatUserHandle.myUserHandle().getUser());
                this.enabled = true;
                this.targetPackage = _package;
                this.serialNumberForUser = CompatProfileManager.getInstance().getSerialNumberForUser(CompatUserHandle.myUserHandle());

                // Label and icon from the application fill only gaps left by the install request.
                // An unknown package clears targetPackage, so no target is recorded for it.
                if (applicationInfo != null) {
                    if (shortLabel == null)
                        shortLabel = applicationInfo.loadLabel(packageManager).toString();
                    if (null == iconDrawable)
                        iconDrawable = applicationInfo.loadIcon(packageManager);
                } else {
                    this.targetPackage = null;
                }
            }
        }
        // A missing or empty label becomes the generic launcher shortcut string, and a missing
        // icon becomes the system default app icon.
        if (shortLabel == null || shortLabel.isEmpty()) {
            shortLabel = ResourceUtils.getString(StringResources.launcher_shortcut);
        }
        if (iconDrawable == null)
            iconDrawable = ResourceUtils.getDrawable(android.R.drawable.sym_def_app_icon);
    }

    /**
     * getIdentifier is called with no default type or package, so resourceName must be fully
     * qualified ("package:type/name"). An unknown name yields id 0, which makes getDrawable throw
     * NotFoundException, and that case returns null.
     */
    private static Drawable loadIconResource(Intent.ShortcutIconResource iconResource) {
        try {
            Resources resources = AppMasterProxy.getInstance().getContext().getPackageManager()
                    .getResourcesForApplication(iconResource.packageName);
            return resources.getDrawable(resources.getIdentifier(iconResource.resourceName, null, null), null);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * Needs both an activityInfo and a PackageManager; otherwise it changes nothing. targetPackage
     * and targetClass are set before getComponentName is called, because that call builds and
     * caches the component from those two fields.
     */
    private void fillFromResolveInfo(ResolveInfo info) {
        ActivityInfo activityInfo = info.activityInfo;
        PackageManager packageManager = AppMasterProxy.getInstance().getContext().getPackageManager();

        if (activityInfo != null && packageManager != null) {
            this.targetPackage = activityInfo.packageName;
            this.targetClass = activityInfo.name;
            this.shortLabel = info.loadLabel(packageManager).toString();
            String longLabel = null;
            Resources resources = null;
            try {
                resources = packageManager.getResourcesForActivity(getComponentName());
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.logException(e);
            }
            if (resources != null) {
                try {
                    // descriptionRes is 0 when the activity declares no description; getString
                    // then throws NotFoundException, and the long label falls back to the short
                    // label.
                    longLabel = resources.getString(activityInfo.descriptionRes);
                } catch (Resources.NotFoundException ignore) {
                }
            }
            this.longLabel = StringUtils.isNullString(longLabel) ? this.shortLabel : longLabel;
            this.icon = info.icon;
            // The ResolveInfo icon comes first; the activity's own icon is the fallback.
            this.iconDrawable = info.loadIcon(packageManager);
            if (iconDrawable == null)
                this.iconDrawable = activityInfo.loadIcon(packageManager);
            this.enabled = true;
            this.serialNumberForUser = CompatProfileManager.getInstance().getSerialNumberForUser(CompatUserHandle.myUserHandle());
            // Marks the wrapper as built from a resolved activity.
            this.type = "to_install_shortcut";
        }
    }

    /**
     * Returns null for a null bundle and below API 21, where PersistableBundle keys cannot be
     * read. Otherwise each key becomes one name/value ShortcutExtra.
     */
    private Set<ShortcutExtra> convertExtras(PersistableBundle bundle) {
        if (bundle == null) return null;
        Set<ShortcutExtra> extras = null;
        if (Build.VERSION.SDK_INT >= 21) {
            extras = new HashSet<>();
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                ShortcutExtra extra = new ShortcutExtra();
                extra.setName(key);
                extra.setValue(bundle.get(key));
                extras.add(extra);
            }
        }
        return extras;
    }


    public void addUsage() {
        this.usages++;
    }

    /**
     * Fills persisted forms that are still empty before saving. Identification runs first and may
     * itself build the Intent and intentStr when shortcutId is empty; intentStr is then filled
     * directly if still missing.
     */
    public void fillMissingFields() {
        if (StringUtils.isNullString(identification)) identification = getIdentification();
        if (StringUtils.isNullString(intentStr)) buildIntent();
        if (StringUtils.isNullString(extrasStr)) extrasStr = JsonHelper.create().toJson(extras);
        if (StringUtils.isNullString(categoriesStr)) categoriesStr = JsonHelper.create().toJson(categories);
    }

    @Override
    public ShortcutInfoWrapper clone() {
        ShortcutInfoWrapper wrapper = new ShortcutInfoWrapper();
        wrapper.setComponentName(this.componentName);
        wrapper.shortcutId = this.shortcutId;
        wrapper.enabled = this.enabled;
        wrapper.iconDrawable = this.iconDrawable;
        wrapper.shortLabel = this.shortLabel;
        wrapper.longLabel = this.longLabel;
        wrapper.disabledMessage = this.disabledMessage;
        wrapper.icon = this.icon;
        wrapper.action = this.action;
        wrapper.targetPackage = this.targetPackage;
        wrapper.targetClass = this.targetClass;
        wrapper.categories = this.categories;
        wrapper.extras = this.extras;
        wrapper.data = this.data;
        wrapper.isRootLaunch = this.isRootLaunch;
        wrapper.intentStr = this.intentStr;
        wrapper.intent = this.intent;
        wrapper.isDynamic = this.isDynamic;
        wrapper.isPinned = this.isPinned;
        wrapper.rank = this.rank;
        wrapper.serialNumberForUser = this.serialNumberForUser;
        return wrapper;
    }

    public int getColorPrimary() {
        return colorPrimary;
    }

    /** Shortcuts carry no notification count of their own. */
    public int getBadgeCount() {
        return 0;
    }

    /** Shortcuts cannot be hidden; only launchables and groups can. */
    public boolean isVisible() {
        return true;
    }

    @Override
    public int describeContents() {
        // Nothing in the Parcel is a file descriptor.
        return 0;
    }

    @Nullable
    public ComponentName getComponentName() {
        // ComponentName's constructor throws on a null package or class, so a missing
        // targetPackage or targetClass leaves the field null here. The result is cached, so later
        // changes to targetPackage or targetClass do not update it.
        if (componentName == null) {
            try {
                componentName = new ComponentName(targetPackage, targetClass);
            } catch (Exception ignore) {

            }
        }
        // Fall back to a placeholder class when only the package is known
        if (componentName == null && targetPackage != null) {
            componentName = new ComponentName(targetPackage, "shortcut-class");
        }
        return componentName;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Identity is the shortcutId alone. A wrapper without one equals nothing, not even itself.
        if (obj instanceof ShortcutInfoWrapper && !StringUtils.isNullString(shortcutId))
            return shortcutId.equals(((ShortcutInfoWrapper) obj).shortcutId);
        else return false;
    }

    public String getIconPath() {
        // Computed once and cached: the shortcut icon directory plus the MD5 of getIdentification
        // plus ".png". Two wrappers with the same identification share one icon file.
        if (iconPath == null || iconPath.isEmpty()) {
            return iconPath = StoragePathsKt.getShortcutIconDir() + Md5Utils.stringMd5(getIdentification()) +
                    ".png";
        } else return iconPath;
    }

    public String getIdentification() {
        if (StringUtils.isNullString(identification)) {
            if (!StringUtils.isNullString(shortcutId))
                identification = Md5Utils.stringMd5(shortcutId + "@" + targetPackage);
            else {
                if (intentStr == null) {
                    // The fallback key includes intentStr, so the Intent must be built first, and
                    // building it also serializes the URI.
                    buildIntent();
                }
                componentName = getComponentName();
                identification = Md5Utils.stringMd5((componentName == null ? "" : componentName.toShortString()) + "#" + intentStr);
            }

        }
        return identification;
    }

    @NonNull
    public Intent getIntent() {
        // Never null: buildIntent always returns an Intent, creating an empty one if parsing
        // fails.
        if (intent == null) return buildIntent();
        else return this.intent;
    }

    @Override
    public int hashCode() {
        // With a shortcutId the hash matches equals, which compares only that id. Otherwise it
        // combines almost every field, so it changes whenever any of them changes.
        if (!StringUtils.isNullString(shortcutId)) return shortcutId.hashCode();
        return Build.VERSION.SDK_INT >= 19 ? Objects.hash(id,
                identification,
                index,
                shortcutInfo,
                intent,
                intentStr,
                isPinned,
                isDynamic,
                rank,
                componentName,
                shortcutId,
                enabled,
                iconDrawable,
                iconPath,
                replaceIconPath,
                iconVersion,
                isUserModified,
                shortLabel,
                longLabel,
                disabledMessage,
                icon,
                targetPackage,
                targetClass,
                categories,
                categoriesStr,
                action,
                extras,
                extrasStr,
                data,
                isRootLaunch,
                groupName,
                serialNumberForUser,
                colorPrimary,
                lastLaunchTime,
                usages,
                priority,
                isZShortcut) : super.hashCode();
    }

    @NonNull
    public UserHandle getUserHandle() {
        // Maps the stored serial back to a user. Where the platform has user handles (API 17+), a
        // missing mapping falls back to the calling process's own user.
        UserHandle userHandle = CompatProfileManager.getInstance().getUserForSerialNumber(serialNumberForUser).getUser();
        return userHandle == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ?
                android.os.Process.myUserHandle() : userHandle;
    }

    public boolean isIconPathValid() {
        // An icon is usable only when a path is recorded, the file exists and a primary color has
        // been extracted; a color of 0 counts as not yet extracted.
        return !StringUtils.isNullString(iconPath) && FileUtils2.exists(iconPath) && this.colorPrimary != 0;
    }

    /**
     * Returns the cached Intent when present. Otherwise it builds one from the target fields when
     * there is no intentStr, or parses intentStr and fills the gaps. Both branches cache the
     * result in intent.
     */
    public Intent buildIntent() {
        if (this.intent != null) return intent;
        if (StringUtils.isNullString(intentStr)) {
            this.intent = new Intent();
            if (!StringUtils.isNullString(this.targetPackage))
                this.intent.setPackage(this.targetPackage);
            // The cached component wins; otherwise package and class are used only when both are
            // present. The action choice below reads the field, not getComponentName, so it
            // depends on whether the component was already cached.
            if (componentName != null) {
                this.intent.setComponent(componentName);
            } else if (!StringUtils.isNullString(this.targetPackage) &&
                    !StringUtils.isNullString(this.targetClass)) {
                this.intent.setComponent(new ComponentName(this.targetPackage, this.targetClass));
            }

            if (!CollectionUtils.isEmpty(categories)) {
                for (String category : categories) {
                    intent.addCategory(category);
                }
            }

            if (!CollectionUtils.isEmpty(extras)) {
                for (ShortcutExtra extra : extras) {
                    Object value = extra.getValue();
                    // Extras map by runtime type. Integer, Boolean, Long, Double and Float keep
                    // their types; any other Number, such as a Short, is widened to long; other
                    // values are passed as Parcelable or as text.
                    if (value instanceof Integer) {
                        intent.putExtra(extra.getName(), ValueConverter.toInt(value));
                    } else if (value instanceof Boolean) {
                        intent.putExtra(extra.getName(), ValueConverter.toBoolean(value));
                    } else if (value instanceof Long) {
                        intent.putExtra(extra.getName(), ValueConverter.toLong(value));
                    } else if (value instanceof Double) {
                        intent.putExtra(extra.getName(), ValueConverter.toDouble(value));
                    } else if (value instanceof Float) {
                        intent.putExtra(extra.getName(), ValueConverter.toFloat(value));
                    } else if (value instanceof Short || value instanceof Number) {
                        intent.putExtra(extra.getName(), ValueConverter.toLong(value));
                    } else if (value instanceof Parcelable) {
                        intent.putExtra(extra.getName(), (Parcelable) value);
                    } else {
                        intent.putExtra(extra.getName(), ValueConverter.toText(value));
                    }
                }
                intent.putExtra(EXTRA_SHORTCUT_ID, shortcutId);
            }

            if (!StringUtils.isNullString(this.data)) {
                intent.setData(Uri.parse(this.data));
            }
            // An explicit action wins. Without one and with neither a shortcutId nor a component,
            // the Intent becomes a VIEW launch in a new task, excluded from recents; otherwise it
            // becomes a MAIN launch that resets the target task.
            if (!StringUtils.isNullString(action)) {
                this.intent.setAction(this.action);
            } else {
                if (this.intent.getAction() == null) {
                    if (StringUtils.isEmpty(this.shortcutId) && componentName == null) {
                        this.intent.setAction(Intent.ACTION_VIEW);
                        this.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    } else {
                        this.intent.setAction(Intent.ACTION_MAIN);

                        this.intent
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    }
                }
            }
            // The finished Intent is serialized so the URI form matches the built one.
            this.intentStr = intent.toUri(0);
            return intent;
        } else {
            try {
                // A malformed URI is logged and replaced by an empty Intent, which then receives
                // only the package, component and defaults below.
                this.intent = Intent.parseUri(intentStr, 0);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            if (this.intent == null) this.intent = new Intent();
            if (targetPackage != null && StringUtils.isNullString(this.intent.getPackage()))
                this.intent.setPackage(targetPackage);

            // getComponentName caches a component, or a placeholder when only the package is
            // known. Because it runs before the action check, any wrapper with a targetPackage
            // gets the MAIN default here.
            if (getComponentName() != null && this.intent.getComponent() == null) {
                this.intent.setComponent(getComponentName());
            }

            if (this.intent != null) {
                if (this.intent.getAction() == null) {
                    if (StringUtils.isEmpty(this.shortcutId) && componentName == null) {
                        this.intent.setAction(Intent.ACTION_VIEW);
                        this.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    } else {
                        this.intent.setAction(Intent.ACTION_MAIN);

                        this.intent
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    }
                } else if (this.intent.getAction().equals(Intent.ACTION_MAIN) &&
                        this.intent.getCategories() != null && this.intent.getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
                    this.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                }

                // The profile serial and shortcut id are added as extras only to the live Intent;
                // intentStr is not rewritten with them.
                this.intent.putExtra("profile", this.serialNumberForUser);
                this.intent.putExtra(EXTRA_SHORTCUT_ID, this.shortcutId);
                this.intent.setSourceBounds(this.intent.getSourceBounds());
            }
            return intent;
        }
    }

    public void setColorPrimary(int color) {
        // A color chosen by the user is never overwritten by an extracted one.
        if (!isUserPickedColor) this.colorPrimary = color;
    }

    public void setComponentName(ComponentName componentName) {
        this.componentName = componentName;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void updateLastLaunchTime() {
        // Stored in whole seconds, not milliseconds.
        this.lastLaunchTime = System.currentTimeMillis() / 1000;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.intentStr);
        dest.writeByte(this.isPinned ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDynamic ? (byte) 1 : (byte) 0);
        dest.writeInt(this.rank);
        dest.writeString(this.shortcutId);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.shortLabel);
        dest.writeString(this.longLabel);
        dest.writeString(this.disabledMessage);
        dest.writeInt(this.icon);
        dest.writeString(this.targetPackage);
        dest.writeString(this.targetClass);
        dest.writeList(CollectionUtils.toList(this.categories));
        dest.writeString(this.action);
        dest.writeString(this.data);
        dest.writeByte(this.isRootLaunch ? (byte) 1 : (byte) 0);
        dest.writeLong(this.serialNumberForUser);
        dest.writeByte(this.isZShortcut ? (byte) 1 : (byte) 0);
    }
}
