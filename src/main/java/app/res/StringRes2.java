/*
 * Holds int string resource ids as public static final fields of a final class. Names run in
 * alphabetical order and values ascend along with them, with gaps between some neighbours. Most
 * fields are compile-time constants set in their declarations; five are blank finals whose values
 * are given in the static initializer, which changes how other classes read them.
 */
package app.res;

/**
 * String resource ids.
 */
public final class StringRes2 {
    /**
     * A field initialized in its declaration is a compile-time constant, so the compiler copies
     * its value into every class that reads it; a changed value reaches those classes only when
     * they are recompiled.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    /**
     * Ends the run of 27 consecutive abc_ values that began at the home description entry; the
     * next entry jumps by three.
     */
    public static final int abc_toolbar_collapse_description = 2131820570;
    public static final int accessibility_service_settings = 2131820573;
    public static final int action_settings = 2131820581;
    public static final int app_name = 2131820610;
    public static final int appbar_scrolling_view_behavior = 2131820613;
    public static final int bottom_sheet_behavior = 2131820643;
    /**
     * The four brvah_ entries are consecutive values, in name order.
     */
    public static final int brvah_load_complete = 2131820644;
    public static final int brvah_load_end = 2131820645;
    public static final int brvah_load_failed = 2131820646;
    public static final int brvah_loading = 2131820647;
    /**
     * Has no initializer, so it is a blank final that the static block must assign exactly once or
     * the class will not compile. Not being a constant expression, it cannot serve as a switch
     * case label, and every read goes to the field at run time, which initializes this class
     * first.
     */
    public static final int cancel;
    public static final int character_counter_content_description = 2131820656;
    public static final int character_counter_overflowed_content_description = 2131820657;
    public static final int character_counter_pattern = 2131820658;
    public static final int chip_text = 2131820659;
    public static final int choice = 2131820660;
    public static final int clear_text_end_icon_content_description = 2131820668;
    /**
     * Blank final like cancel; its value comes from the static block and still falls between its
     * neighbours' values.
     */
    public static final int confirm;
    public static final int copy_ok = 2131820675;
    public static final int delete = 2131820686;
    public static final int ensure = 2131820751;
    public static final int error_icon_content_description = 2131820759;
    public static final int exposed_dropdown_menu_content_description = 2131820780;
    public static final int fab_transformation_scrim_behavior = 2131820781;
    public static final int fab_transformation_sheet_behavior = 2131820782;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820809;
    public static final int icon_content_description = 2131820816;
    public static final int more = 2131820892;
    /**
     * The mtrl_ entries form one unbroken run of 35 values, 2131820896 to 2131820930, each one
     * above the previous name's.
     */
    public static final int mtrl_badge_numberless_content_description = 2131820896;
    public static final int mtrl_chip_close_icon_content_description = 2131820897;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820898;
    public static final int mtrl_picker_a11y_next_month = 2131820899;
    public static final int mtrl_picker_a11y_prev_month = 2131820900;
    public static final int mtrl_picker_announce_current_selection = 2131820901;
    public static final int mtrl_picker_cancel = 2131820902;
    public static final int mtrl_picker_confirm = 2131820903;
    public static final int mtrl_picker_date_header_selected = 2131820904;
    public static final int mtrl_picker_date_header_title = 2131820905;
    public static final int mtrl_picker_date_header_unselected = 2131820906;
    public static final int mtrl_picker_day_of_week_column_header = 2131820907;
    public static final int mtrl_picker_invalid_format = 2131820908;
    public static final int mtrl_picker_invalid_format_example = 2131820909;
    public static final int mtrl_picker_invalid_format_use = 2131820910;
    public static final int mtrl_picker_invalid_range = 2131820911;
    public static final int mtrl_picker_navigate_to_year_description = 2131820912;
    public static final int mtrl_picker_out_of_range = 2131820913;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820914;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820915;
    public static final int mtrl_picker_range_header_selected = 2131820916;
    public static final int mtrl_picker_range_header_title = 2131820917;
    public static final int mtrl_picker_range_header_unselected = 2131820918;
    public static final int mtrl_picker_save = 2131820919;
    public static final int mtrl_picker_text_input_date_hint = 2131820920;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820921;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820922;
    public static final int mtrl_picker_text_input_day_abbr = 2131820923;
    public static final int mtrl_picker_text_input_month_abbr = 2131820924;
    public static final int mtrl_picker_text_input_year_abbr = 2131820925;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820926;
    public static final int mtrl_picker_toggle_to_day_selection = 2131820927;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820928;
    public static final int mtrl_picker_toggle_to_year_selection = 2131820929;
    public static final int mtrl_slider_range_content_description = 2131820930;
    public static final int none = 2131820941;
    /**
     * The two objectbox_ entries are adjacent values, in name order.
     */
    public static final int objectbox_objectBrowserNotificationText = 2131820944;
    public static final int objectbox_objectBrowserNotificationTitle = 2131820945;
    public static final int password_toggle_content_description = 2131820956;
    public static final int path_password_eye = 2131820957;
    public static final int path_password_eye_mask_strike_through = 2131820958;
    public static final int path_password_eye_mask_visible = 2131820959;
    public static final int path_password_strike_through = 2131820960;
    /**
     * Another blank final, assigned in the static block rather than here.
     */
    public static final int restart;
    public static final int save_failed = 2131821120;
    public static final int search = 2131821125;
    public static final int search_menu_title = 2131821127;
    /**
     * The service_ values skip one number between the launcher name and the notification listener
     * entries.
     */
    public static final int service_accessibility_desc = 2131821137;
    public static final int service_accessibility_service_name = 2131821138;
    public static final int service_launcher_name = 2131821139;
    public static final int service_notification_listener_service_name = 2131821141;
    /**
     * With share on the next line, the last two blank finals; both are assigned in the static
     * block.
     */
    public static final int settings_changed;
    public static final int share;
    public static final int status_bar_notification_info_overflow = 2131821220;
    public static final int stoped_apps = 2131821226;
    public static final int tips = 2131821256;
    public static final int warning = 2131821290;
    /**
     * Last field by name and highest value; like the other initialized fields it is inlined
     * wherever used.
     */
    public static final int with_del_edittext_hint = 2131821316;

    static {
        // Runs once, during initialization of the class, which the first read of any of these five
        // fields triggers; reading an inlined constant from another class does not trigger it.
        // Each assignment here is the only one for its field, as a blank final requires.
        cancel = 2131820649;
        confirm = 2131820672;
        restart = 2131821114;
        settings_changed = 2131821196;
        share = 2131821201;
    }
}
