/*
 * Keeps a list of Drawables, handed back as the same reference that was set; dock ignores its
 * argument and does nothing.
 */
package com.normevia.withu.launcher.bean;

import android.graphics.drawable.Drawable;

import com.normevia.withu.docker.Dockable;

import java.util.ArrayList;

public class IconHolder {
    private ArrayList<Drawable> icons;

    public ArrayList<Drawable> getIcons() {
        return icons;

    }

    public void dock(Dockable dockable) {
        // No-op.
    }

    public void setIcons(ArrayList<Drawable> icons) {
        this.icons = icons;
    }
}
