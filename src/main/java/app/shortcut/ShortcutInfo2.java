/*
 * Describes one launcher shortcut, with labels, icon, target component, intent fields and launch
 * flags, as a mutable bean whose JSON keys come from the SerializedName annotations. Equality
 * rests on id alone: equals and hashCode ignore every other field, so two shortcuts with the same
 * id collide in hash sets and maps. The icon is either set directly or rebuilt by loadIcon from
 * stored path data, fill color and size. clone makes a shallow copy that shares collections,
 * intent, component and drawable with the source.
 */
package app.shortcut;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;
import app.util.ResourceUtils;
import app.util.StringUtils;
import app.imageutil.BitmapUtils;
import app.icon.IconSpec;

import java.util.HashSet;
import java.util.Set;

public class ShortcutInfo2 implements Cloneable {
    @SerializedName("isPinned")
    boolean pinned;
    @SerializedName("isRootLaunch")
    boolean rootLaunch;
    /**
     * Gson reads Expose(serialize = false) only when exclusion of unexposed fields is turned on;
     * otherwise it handles this field like the others.
     */
    @com.google.gson.annotations.Expose(serialize = false)
    Intent intent;
    @SerializedName("intentStr")
    String intentString;
    @com.google.gson.annotations.Expose(serialize = false)
    ComponentName component;
    @SerializedName("isDynamic")
    boolean dynamic;
    @SerializedName("enabled")
    boolean enabled;
    @SerializedName("icon")
    int iconResId;
    @SerializedName("iconDrawable")
    Drawable iconDrawable;
    @SerializedName("shortLabel")
    String shortLabel;
    @SerializedName("shortcutShortLabel")
    int shortLabelResId;
    @SerializedName("shortcutId")
    String id;
    @SerializedName("longLabel")
    String longLabel;
    @SerializedName("shortcutLongLabel")
    int longLabelResId;
    @SerializedName("shortcutDisabledMessage")
    int disabledMessageResId;
    @SerializedName("disabledMessage")
    String disabledMessage;
    @SerializedName("action")
    String action;
    @SerializedName("targetPackage")
    String targetPackage;
    @SerializedName("targetClass")
    String targetClass;
    @SerializedName("categories")
    Set<String> categories;
    @SerializedName("extras")
    Set<ShortcutExtra> extras;
    @SerializedName("data")
    String data;
    @SerializedName("rank")
    int rank;
    @SerializedName("iconDrawablePathData")
    String iconPathData;
    @SerializedName("iconDrawableFillColor")
    String iconFillColor;
    /**
     * The implicit no-argument constructor runs this initializer, so an object read from JSON
     * without this key keeps 32; an explicit 0 is turned back into 32 by loadIcon.
     */
    @SerializedName("iconDrawableSize")
    int iconSize = 32;
    /**
     * No SerializedName, so Gson uses the field name itself as its key.
     */
    long timestamp;

    public boolean isPinned() {
        return pinned;
    }

    public boolean isRootLaunch() {
        return rootLaunch;
    }

    /**
     * A null extra is ignored and the set is created on first use. Extras compare by identity, so
     * two with the same name are both kept; after clone the set is shared unless it was still
     * null.
     */
    public void addExtra(ShortcutExtra shortcutExtra) {
        if (null == shortcutExtra) {
            return;
        }
        if (null == extras) {
            extras = new HashSet<>();
        }
        extras.add(shortcutExtra);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCategories(Set<String> categories) {
        this.categories = categories;
    }

    public void setComponent(ComponentName componentName) {
        this.component = componentName;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDisabledMessage(String disabledMessage) {
        this.disabledMessage = disabledMessage;
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Stores the caller's set itself, so later changes on either side show through.
     */
    public void setExtras(Set<ShortcutExtra> extras) {
        this.extras = extras;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setIconDrawable(Drawable icon) {
        this.iconDrawable = icon;
    }

    public void setIconFillColor(String iconFillColor) {
        this.iconFillColor = iconFillColor;
    }

    public void setIconPathData(String iconPathData) {
        this.iconPathData = iconPathData;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setIntentString(String intent) {
        this.intentString = intent;
    }

    public void setLongLabel(String longLabel) {
        this.longLabel = longLabel;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRootLaunch(boolean rootLaunch) {
        this.rootLaunch = rootLaunch;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setShortLabel(String shortLabel) {
        this.shortLabel = shortLabel;
    }

    public void setDisabledMessageResId(int disabledMessageResId) {
        this.disabledMessageResId = disabledMessageResId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLongLabelResId(int longLabelResId) {
        this.longLabelResId = longLabelResId;
    }

    public void setShortLabelResId(int shortLabelResId) {
        this.shortLabelResId = shortLabelResId;
    }

    /**
     * Builds the copy with new and the setters, not super.clone, so it copies exactly these 27
     * fields; a field added to the class must be added here too or clones lose it.
     */
    @Override

    public ShortcutInfo2 clone() {
        ShortcutInfo2 dst = new ShortcutInfo2();
        dst.setComponent(component);
        dst.setId(id);
        dst.setEnabled(enabled);
        dst.setIconDrawable(iconDrawable);
        dst.setShortLabel(shortLabel);
        dst.setLongLabel(longLabel);
        dst.setDisabledMessage(disabledMessage);
        dst.setIconResId(iconResId);
        dst.setShortLabelResId(shortLabelResId);
        dst.setLongLabelResId(longLabelResId);
        dst.setDisabledMessageResId(disabledMessageResId);
        dst.setAction(action);
        dst.setTargetPackage(targetPackage);
        dst.setTargetClass(targetClass);
        dst.setCategories(categories);
        dst.setExtras(extras);
        dst.setData(data);
        dst.setRootLaunch(rootLaunch);
        dst.setIntentString(intentString);
        dst.setIntent(intent);
        dst.setDynamic(dynamic);
        dst.setPinned(pinned);
        dst.setRank(rank);
        dst.setTimestamp(timestamp);
        dst.setIconPathData(iconPathData);
        dst.setIconFillColor(iconFillColor);
        dst.setIconSize(iconSize);
        return dst;
    }

    public void setTargetClass(String targetClass) {
        this.targetClass = targetClass;
    }


    /**
     * Builds the icon drawable from the stored path data and fill color.
     */
    public void loadIcon() {
        // Without path data there is nothing to draw, and iconDrawable keeps its current value.
        if (StringUtils.isNullString(iconPathData)) {
            return;
        }
        // Color.parseColor throws for a null or unrecognized color string, and nothing here
        // catches it.
        int fillColor = Color.parseColor(iconFillColor);
        // Only a fully transparent black parses to 0: "#00000000" skips the icon, while "#000000"
        // parses to opaque black and is still drawn.
        if (fillColor == 0) {
            return;
        }
        // A size of 0 falls back to 32; any other value, negative included, is passed through.
        int sz = iconSize;
        if (sz == 0) {
            sz = 32;
        }

        IconSpec iconSpec = new IconSpec(iconPathData, fillColor, sz, sz);

        // load icon
        Bitmap bm = BitmapUtils.toBitmap(iconSpec);
        // Replaces any drawable set earlier through setIconDrawable.
        iconDrawable = new BitmapDrawable(ResourceUtils.getResources(), bm);
    }

    public String getAction() {
        return action;
    }

    public void setTargetPackage(String targetPackage) {
        this.targetPackage = targetPackage;
    }

    /**
     * Returns the stored set itself, which clones may share.
     */
    public Set<String> getCategories() {

        return categories;
    }

    /**
     * Compares ids only; labels, intent and flags do not affect equality.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ShortcutInfo2) || StringUtils.isNullString(id)) {
            return false;
        }
        return id.equals(((ShortcutInfo2) o).id);
    }

    /**
     * Consistent with equals for a non-null id; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    /**
     * Builds the component from targetPackage and targetClass on first call and caches it, so
     * later changes to those two fields are not reflected. If construction throws, for example on
     * a null package, the exception is swallowed, null is returned and the next call tries again.
     */
    public ComponentName getComponent() {
        if (component == null) {
            try {
                component = new ComponentName(targetPackage, targetClass);
            } catch (Exception e) {
            }
        }
        return component;
    }

    public String getData() {
        return data;
    }

    public String getDisabledMessage() {
        return disabledMessage;
    }

    public Set<ShortcutExtra> getExtras() {
        return extras;
    }

    public int getIconResId() {
        return iconResId;
    }


    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getIntentString() {
        return intentString;
    }

    public String getLongLabel() {
        return longLabel;
    }

    public int getRank() {
        return rank;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getShortLabel() {
        return shortLabel;
    }

    public int getDisabledMessageResId() {
        return disabledMessageResId;
    }


    public String getId() {
        return id;
    }

    public int getLongLabelResId() {
        return longLabelResId;
    }

    public int getShortLabelResId() {
        return shortLabelResId;
    }

    public String getTargetClass() {
        return targetClass;
    }

    public String getTargetPackage() {
        return targetPackage;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
