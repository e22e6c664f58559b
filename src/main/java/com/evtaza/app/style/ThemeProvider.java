/*
 * Mutable source of text, background and primary colors plus an integer theme mode.
 */
package com.evtaza.app.style;

public interface ThemeProvider {
    int getTextColor();

    int getThemeMode();

    int getBackgroundColor();

    void setTextColor(int color);

    void setBackgroundColor(int color);

    void setPrimaryColor(int color);

    int getPrimaryColor();
}
