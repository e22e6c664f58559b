package app.kit.util;

import android.content.ComponentName;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.shortcut.ShortcutExtra;
import app.shortcut.ShortcutInfo2;
import app.util.StringUtils;

/**
 * Reads an app's static shortcuts file (the XML its activity names under "android.app.shortcuts")
 * into ShortcutInfo2 items holding resource ids; labels and icons are resolved by the caller.
 * A shortcut whose intent names no full target gets the owning activity as its target.
 */
public final class ShortcutXmlParser {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private ShortcutXmlParser() {
    }

    public static List<ShortcutInfo2> parseShortcuts(ComponentName owner, XmlResourceParser parser) {
        List<ShortcutInfo2> shortcuts = new ArrayList<>();
        ShortcutInfo2 current = null;
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.END_TAG && "shortcut".equals(parser.getName()) && current != null) {
                    if (StringUtils.isNullString(current.getTargetPackage()) || StringUtils.isNullString(current.getTargetClass())) {
                        current.setTargetPackage(owner.getPackageName());
                        current.setTargetClass(owner.getClassName());
                    }
                    shortcuts.add(current);
                    current = null;
                }
                if (event != XmlPullParser.START_TAG) continue;
                String tag = parser.getName();
                if ("shortcut".equals(tag)) {
                    current = new ShortcutInfo2();
                    current.setId(parser.getAttributeValue(ANDROID, "shortcutId"));
                    current.setEnabled(parser.getAttributeBooleanValue(ANDROID, "enabled", true));
                    current.setIconResId(parser.getAttributeResourceValue(ANDROID, "icon", 0));
                    current.setShortLabelResId(parser.getAttributeResourceValue(ANDROID, "shortcutShortLabel", 0));
                    current.setLongLabelResId(parser.getAttributeResourceValue(ANDROID, "shortcutLongLabel", 0));
                    current.setDisabledMessageResId(parser.getAttributeResourceValue(ANDROID, "shortcutDisabledMessage", 0));
                    current.setRank(shortcuts.size());
                    current.setCategories(new HashSet<>());
                } else if (current == null) {
                    continue;
                } else if ("intent".equals(tag)) {
                    current.setAction(parser.getAttributeValue(ANDROID, "action"));
                    current.setTargetPackage(parser.getAttributeValue(ANDROID, "targetPackage"));
                    current.setTargetClass(parser.getAttributeValue(ANDROID, "targetClass"));
                    current.setData(parser.getAttributeValue(ANDROID, "data"));
                } else if ("categories".equals(tag)) {
                    current.getCategories().add(parser.getAttributeValue(ANDROID, "name"));
                } else if ("extra".equals(tag)) {
                    ShortcutExtra extra = new ShortcutExtra();
                    extra.setName(parser.getAttributeValue(ANDROID, "name"));
                    extra.setValue(parser.getAttributeValue(ANDROID, "value"));
                    current.addExtra(extra);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            return shortcuts;
        }
        return shortcuts;
    }
}
