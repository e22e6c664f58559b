/*
 * Assigns 12 menu names fixed int compile-time constants, numbered without gaps from 2131558400 to
 * 2131558411 in the character order of the names.
 */
package app.res.ids;

/**
 * Menu resource ids.
 */
public final class MenuIds {

	public static final int menu_in_apps_by_alphabet_fragment = 2131558400;
	public static final int menu_manage_apps = 2131558401;
	public static final int menu_manage_group_item = 2131558402;
	public static final int menu_manage_group_item_edit = 2131558403;
	public static final int menu_manage_group_item_shortcut = 2131558404;
	/**
	 * menu_manage_groups follows the three menu_manage_group_item names because '_' sorts before
	 * 's'.
	 */
	public static final int menu_manage_groups = 2131558405;
	public static final int menu_manage_themes = 2131558406;
	public static final int menu_operate_widget = 2131558407;
	public static final int menu_theme_scan = 2131558408;
	public static final int menu_widget_in_quick_app = 2131558409;
	public static final int menu_widget_in_window = 2131558410;
	public static final int ucrop_menu_activity = 2131558411;
}
