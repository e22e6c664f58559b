/*
 * Holds the integer IDs for the app's string resources as public static final int fields, one per
 * name, and has no methods. Callers pass these values to APIs that take a string resource ID. Most
 * fields get their value in their declaration. Seven of them are declared without a value and are
 * set in the static block at the end of the class. Values rise in the same order as the
 * alphabetical field names, but they leave gaps.
 */
package com.evvolor.minipay;

/**
 * Compiled string resource IDs.
 */
public final class StringResIds {
  /**
   * A field declared with a literal initializer is a compile-time constant. Code compiled against
   * it copies the number into its own class file, so if a value here changes, every class that
   * uses it must be recompiled or it keeps the old number.
   */
  public static final int abc_action_bar_home_description = 0x7f110000;

  public static final int abc_action_bar_up_description = 0x7f110001;

  public static final int abc_action_menu_overflow_description = 0x7f110002;

  public static final int abc_action_mode_done = 0x7f110003;

  public static final int abc_activity_chooser_view_see_all = 0x7f110004;

  public static final int abc_activitychooserview_choose_application = 0x7f110005;

  public static final int abc_capital_off = 0x7f110006;

  public static final int abc_capital_on = 0x7f110007;

  public static final int abc_menu_alt_shortcut_label = 0x7f110008;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;

  public static final int abc_menu_delete_shortcut_label = 0x7f11000a;

  public static final int abc_menu_enter_shortcut_label = 0x7f11000b;

  public static final int abc_menu_function_shortcut_label = 0x7f11000c;

  public static final int abc_menu_meta_shortcut_label = 0x7f11000d;

  public static final int abc_menu_shift_shortcut_label = 0x7f11000e;

  public static final int abc_menu_space_shortcut_label = 0x7f11000f;

  public static final int abc_menu_sym_shortcut_label = 0x7f110010;

  public static final int abc_prepend_shortcut_label = 0x7f110011;

  public static final int abc_search_hint = 0x7f110012;

  public static final int abc_searchview_description_clear = 0x7f110013;

  public static final int abc_searchview_description_query = 0x7f110014;

  public static final int abc_searchview_description_search = 0x7f110015;

  public static final int abc_searchview_description_submit = 0x7f110016;

  public static final int abc_searchview_description_voice = 0x7f110017;

  public static final int abc_shareactionprovider_share_with = 0x7f110018;

  public static final int abc_shareactionprovider_share_with_application = 0x7f110019;

  public static final int abc_toolbar_collapse_description = 0x7f11001a;

  /**
   * The values are not contiguous. This one is 0x7f11001d, while the field before it is
   * 0x7f11001a. Do not derive the next ID by adding one to a field, and do not loop over a range
   * of values expecting every number to belong to a field.
   */
  public static final int accessibility_service_settings = 0x7f11001d;

  public static final int act_switch = 0x7f110023;

  public static final int action_settings = 0x7f110025;

  /**
   * This field and ali_zhi_title are blank finals, and the static block assigns them. They are not
   * constant expressions. That means they cannot be used as switch case labels or in annotation
   * values. Each read goes through the field at run time, which starts class initialization the
   * first time one is read.
   */
  public static final int ali_zhi_tip;

  /**
   * Its value 0x7f11002f follows ali_zhi_tip's 0x7f11002e, and both fall between action_settings
   * (0x7f110025) and app_name (0x7f110042). The ascending order holds across both ways of setting
   * a value.
   */
  public static final int ali_zhi_title;

  public static final int app_name = 0x7f110042;

  public static final int appbar_scrolling_view_behavior = 0x7f110045;

  public static final int bottom_sheet_behavior = 0x7f110063;

  public static final int brvah_load_complete = 0x7f110064;

  public static final int brvah_load_end = 0x7f110065;

  public static final int brvah_load_failed = 0x7f110066;

  public static final int brvah_loading = 0x7f110067;

  public static final int cancel = 0x7f110069;

  public static final int character_counter_content_description = 0x7f110070;

  public static final int character_counter_overflowed_content_description = 0x7f110071;

  public static final int character_counter_pattern = 0x7f110072;

  public static final int chip_text = 0x7f110073;

  public static final int choice = 0x7f110074;

  public static final int clear_text_end_icon_content_description = 0x7f11007c;

  public static final int confirm = 0x7f110080;

  public static final int copy_ok = 0x7f110083;

  public static final int delete = 0x7f11008e;

  /**
   * donate and donate_qa are blank finals in the same way. They are assigned in the static block,
   * so they cannot appear in case labels. Changing their values there does not require recompiling
   * callers.
   */
  public static final int donate;

  public static final int donate_qa;

  /**
   * ensure (0x7f1100cf) keeps the ascending order after donate_qa (0x7f1100b3), which is set in
   * the static block.
   */
  public static final int ensure = 0x7f1100cf;

  public static final int error_icon_content_description = 0x7f1100d7;

  public static final int exposed_dropdown_menu_content_description = 0x7f1100ec;

  public static final int fab_transformation_scrim_behavior = 0x7f1100ed;

  public static final int fab_transformation_sheet_behavior = 0x7f1100ee;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f110109;

  public static final int icon_content_description = 0x7f110110;

  public static final int more = 0x7f11015c;

  public static final int mtrl_badge_numberless_content_description = 0x7f110160;

  public static final int mtrl_chip_close_icon_content_description = 0x7f110161;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f110162;

  public static final int mtrl_picker_a11y_next_month = 0x7f110163;

  public static final int mtrl_picker_a11y_prev_month = 0x7f110164;

  public static final int mtrl_picker_announce_current_selection = 0x7f110165;

  public static final int mtrl_picker_cancel = 0x7f110166;

  public static final int mtrl_picker_confirm = 0x7f110167;

  public static final int mtrl_picker_date_header_selected = 0x7f110168;

  public static final int mtrl_picker_date_header_title = 0x7f110169;

  public static final int mtrl_picker_date_header_unselected = 0x7f11016a;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f11016b;

  public static final int mtrl_picker_invalid_format = 0x7f11016c;

  public static final int mtrl_picker_invalid_format_example = 0x7f11016d;

  public static final int mtrl_picker_invalid_format_use = 0x7f11016e;

  public static final int mtrl_picker_invalid_range = 0x7f11016f;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f110170;

  public static final int mtrl_picker_out_of_range = 0x7f110171;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f110172;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f110173;

  public static final int mtrl_picker_range_header_selected = 0x7f110174;

  public static final int mtrl_picker_range_header_title = 0x7f110175;

  public static final int mtrl_picker_range_header_unselected = 0x7f110176;

  public static final int mtrl_picker_save = 0x7f110177;

  public static final int mtrl_picker_text_input_date_hint = 0x7f110178;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f110179;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f11017a;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f11017b;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f11017c;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f11017d;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f11017e;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f11017f;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f110180;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f110181;

  public static final int mtrl_slider_range_content_description = 0x7f110182;

  /**
   * Only the field name is bound to this value. No code in this class reads or checks it.
   */
  public static final int none = 0x7f11018d;

  public static final int objectbox_objectBrowserNotificationText = 0x7f110190;

  public static final int objectbox_objectBrowserNotificationTitle = 0x7f110191;

  public static final int password_toggle_content_description = 0x7f11019c;

  public static final int path_password_eye = 0x7f11019d;

  public static final int path_password_eye_mask_strike_through = 0x7f11019e;

  public static final int path_password_eye_mask_visible = 0x7f11019f;

  public static final int path_password_strike_through = 0x7f1101a0;

  public static final int restart = 0x7f11023a;

  public static final int save_failed = 0x7f110240;

  public static final int search = 0x7f110245;

  public static final int search_menu_title = 0x7f110247;

  public static final int service_accessibility_desc = 0x7f110251;

  public static final int service_accessibility_service_name = 0x7f110252;

  public static final int service_launcher_name = 0x7f110253;

  public static final int service_notification_listener_service_name = 0x7f110255;

  public static final int settings_changed = 0x7f11028c;

  public static final int share = 0x7f110291;

  public static final int status_bar_notification_info_overflow = 0x7f1102a4;

  public static final int stoped_apps = 0x7f1102aa;

  public static final int tips = 0x7f1102c8;

  public static final int warning = 0x7f1102ea;

  /**
   * wei_loading, wei_zhi_tip and wei_zhi_title are the last three blank finals. The static block
   * gives them consecutive values. They sit between warning (0x7f1102ea) and
   * with_del_edittext_hint (0x7f110304).
   */
  public static final int wei_loading;

  public static final int wei_zhi_tip;

  public static final int wei_zhi_title;

  /**
   * This is the last declared field and has the highest value, 0x7f110304. A new field placed
   * after it would keep the sorted order only with a larger value.
   */
  public static final int with_del_edittext_hint = 0x7f110304;

  static {
    // Runs once, when the class is initialized. Java requires each blank final to be assigned
    // exactly once here. Dropping one of these seven lines, or assigning a field twice, is a
    // compile error. None of the assignments reads another field, so their order inside the block
    // does not affect the results.
    ali_zhi_tip = 0x7f11002e;
    ali_zhi_title = 0x7f11002f;
    // donate gets 0x7f1100b0 and donate_qa gets 0x7f1100b3. The two skipped numbers belong to no
    // field in this class.
    donate = 0x7f1100b0;
    donate_qa = 0x7f1100b3;
    // These three values run 0x7f1102f9, 0x7f1102fa and 0x7f1102fb. They stay above warning and
    // below with_del_edittext_hint, so the whole class remains sorted by value.
    wei_loading = 0x7f1102f9;
    wei_zhi_tip = 0x7f1102fa;
    wei_zhi_title = 0x7f1102fb;
  }
}
