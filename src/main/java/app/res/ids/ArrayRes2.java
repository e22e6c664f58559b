/*
 * Declares named int constants for array resources, one per name, so callers can refer to each
 * array by a compile-time name. The class has no methods and no state.
 */
package app.res.ids;

/**
 * Final, so it cannot be subclassed. As with any static final int set from a literal, readers get
 * the value inlined at compile time and must be recompiled to see a change.
 */
public final class ArrayRes2 {
    /**
     * Values run from 2130903040 here to 2130903102 at the last line, one apart and following the
     * alphabetical order of the names. That gives 63 distinct values for 63 names.
     */
    public static final int alipay_shortcuts = 2130903040;
    public static final int alphabet_search_index_items_in_home = 2130903041;
    public static final int alphabet_search_keyboard_items_in_home = 2130903042;
    public static final int app_icon_picture_level_values = 2130903043;
    public static final int app_icon_size_level_values = 2130903044;
    public static final int bottom_slides = 2130903045;
    public static final int change_voicer_command = 2130903046;
    public static final int check_bus = 2130903047;
    public static final int check_express = 2130903048;
    public static final int colors_rainbow = 2130903049;
    public static final int crypto_fingerprint_fallback_prefixes = 2130903050;
    public static final int crypto_fingerprint_fallback_vendors = 2130903051;
    public static final int dark_mode_items = 2130903052;
    public static final int desktop_columns_values = 2130903053;
    public static final int desktop_double_click_launchables = 2130903054;
    public static final int desktop_effects = 2130903055;
    public static final int desktop_lines_values = 2130903056;
    public static final int desktop_style = 2130903057;
    public static final int dialer_shortcuts = 2130903058;
    public static final int donate_titles = 2130903059;
    public static final int edge_up_down_in_home = 2130903060;
    /**
     * end_ and start_ names are not neighbours: end_flashlight_command is 2130903062 while
     * start_flashlight_command is 2130903093, because the order follows the full name and not any
     * pairing of the two.
     */
    public static final int end_angel_mode_commond = 2130903061;
    public static final int end_flashlight_command = 2130903062;
    public static final int end_notification_command = 2130903063;
    public static final int finish_withu = 2130903064;
    public static final int group_show_item_count_styles = 2130903065;
    public static final int group_styles = 2130903066;
    public static final int hide_fingerprint_instantly_prefixes = 2130903067;
    public static final int home_pagers = 2130903068;
    public static final int icon_styles_order = 2130903069;
    public static final int menu_icon_select = 2130903070;
    public static final int menu_launcher_group = 2130903071;
    public static final int menu_launcher_home = 2130903072;
    public static final int message_shortcuts = 2130903073;
    public static final int mi_wallet_shortcuts = 2130903074;
    public static final int miui_shortcuts = 2130903075;
    public static final int mobike_shortcuts = 2130903076;
    public static final int ofo_shortcuts = 2130903077;
    public static final int oneplus_shortcuts = 2130903078;
    public static final int open_app = 2130903079;
    public static final int pull_down_items_in_home = 2130903080;
    public static final int qq_shortcuts = 2130903081;
    public static final int qrcode_command = 2130903082;
    public static final int screen_orientation_items = 2130903083;
    public static final int seek_bar_control_items = 2130903084;
    /**
     * settings_scratch at 2130903085 comes just before settings_scratch_sensitivity at 2130903086,
     * which shows that a name that is a prefix of another sorts first and gets the lower value.
     */
    public static final int settings_scratch = 2130903085;
    public static final int settings_scratch_sensitivity = 2130903086;
    public static final int settings_slide = 2130903087;
    public static final int settings_slide_en = 2130903088;
    public static final int shady_command = 2130903089;
    public static final int side_bg_styles = 2130903090;
    public static final int silence_delay_times = 2130903091;
    public static final int start_angel_mode_command = 2130903092;
    public static final int start_flashlight_command = 2130903093;
    public static final int start_notification_command = 2130903094;
    public static final int tim_shortcuts = 2130903095;
    public static final int way_to_lock_screen = 2130903096;
    public static final int way_to_show_shortcuts = 2130903097;
    public static final int wechat_shortcuts = 2130903098;
    public static final int weibo_shortcuts = 2130903099;
    public static final int write_wechat_command = 2130903100;
    public static final int write_weibo_command = 2130903101;
    public static final int zoom_window_wallpaper_open_values = 2130903102;
}
