/*
 * Holds a labelled, selectable group of icon entries, read through getters only, since no setters
 * exist here.
 */
package app.icon;

import com.normevia.withu.launcher.bean.IconInfo;

import java.util.List;

public class IconGroup {
    private String label;
    private boolean selected;
    private List<IconInfo> icons;

    public List<IconInfo> getIcons() {
        return icons;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }
}
