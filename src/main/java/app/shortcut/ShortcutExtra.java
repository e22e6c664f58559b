/*
 * Holds one named extra as a name and an untyped value under JSON keys name and value; without
 * equals, sets compare instances by identity.
 */
package app.shortcut;

import com.google.gson.annotations.SerializedName;

public class ShortcutExtra {

    @SerializedName("name")
    String name;

    @SerializedName("value")
    Object value;

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
