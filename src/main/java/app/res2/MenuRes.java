/*
 * Holds menu resource identifiers; 2131558400 is 0x7f0d0000, the lowest shown.
 */
package app.res2;

public final class MenuRes {

    public static final int menu_manage_apps = 2131558401;

    public static final int ucrop_menu_activity = 2131558411;

    public static final int menu_in_apps_by_alphabet_fragment = 2131558400;

    public static final int menu_theme_scan = 2131558408;

}
