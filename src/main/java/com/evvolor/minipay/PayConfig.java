/*
 * Carries the settings for one payment option: icon and background drawable ids, title texts, a
 * URL and an int type. It is created through the nested Builder and read through getters. It
 * implements Serializable so it can travel as an Intent extra.
 */
package com.evvolor.minipay;

import androidx.annotation.DrawableRes;

import java.io.Serializable;

public class PayConfig  implements Serializable {
    @DrawableRes
    private int iconRes;
    @DrawableRes
    private int backgroundRes;

    private String title;
    private String subtitle;
    private String url;
    private int type;

    private PayConfig() {
    }

    /**
     * Package-private, so outside this package Builder.build() is the way to create one; it copies
     * every builder field.
     */
    PayConfig(Builder builder) {
        this.iconRes = builder.iconRes;
        this.backgroundRes = builder.backgroundRes;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.url = builder.url;
        this.type = builder.type;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public static class Builder {
        @DrawableRes
        private int iconRes;
        @DrawableRes
        private int backgroundRes;

        private String title;
        private String subtitle;
        private String url;
        private int type;

        /**
         * Takes the url, both drawable ids and the type; title and subtitle keep their default
         * null.
         */
        public Builder(String url, @DrawableRes int backgroundRes, @DrawableRes int iconRes, int type) {
            this.iconRes = iconRes;
            this.backgroundRes = backgroundRes;
            this.url = url;
            this.type = type;
        }

        public PayConfig build() {
            return new PayConfig(this);
        }
    }
}
