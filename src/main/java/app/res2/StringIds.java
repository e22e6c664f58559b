/*
 * Holds a flat table of 528 named int constants used elsewhere as identifiers, each a public
 * static final field with a literal hex initializer. Every value shares the upper sixteen bits
 * 0x7F11, and only the lower sixteen bits differ, from 0x0000 in the first field to 0x0304 in the
 * last. Names run in ASCII order and values rise strictly with them, so no two fields share a
 * value. The lower halves are not contiguous, so callers must name each constant directly and
 * never derive one from another by arithmetic. There are no methods and no mutable state, so there
 * is no call order to respect.
 */
package app.res2;

/**
 * The class is final and holds only static compile-time constants, so javac copies each value into
 * every class that reads it. Editing a value here changes nothing in already compiled callers
 * until they are rebuilt too. Because the values are distinct constants, they can serve together
 * as case labels in one switch without a duplicate-label error.
 */
public final class StringIds {
	/**
	 * The table starts at 0x7F110000. From here through abc_toolbar_collapse_description at
	 * 0x7F11001A, the values step by exactly one, giving 27 fields with no gap between them.
	 */
	public static final int abc_action_bar_home_description = 0x7F110000;

	public static final int abc_action_bar_up_description = 0x7F110001;

	public static final int abc_action_menu_overflow_description = 0x7F110002;

	public static final int abc_action_mode_done = 0x7F110003;

	public static final int abc_activity_chooser_view_see_all = 0x7F110004;

	public static final int abc_activitychooserview_choose_application = 0x7F110005;

	public static final int abc_capital_off = 0x7F110006;

	public static final int abc_capital_on = 0x7F110007;

	public static final int abc_menu_alt_shortcut_label = 0x7F110008;

	public static final int abc_menu_ctrl_shortcut_label = 0x7F110009;

	public static final int abc_menu_delete_shortcut_label = 0x7F11000A;

	public static final int abc_menu_enter_shortcut_label = 0x7F11000B;

	public static final int abc_menu_function_shortcut_label = 0x7F11000C;

	public static final int abc_menu_meta_shortcut_label = 0x7F11000D;

	public static final int abc_menu_shift_shortcut_label = 0x7F11000E;

	public static final int abc_menu_space_shortcut_label = 0x7F11000F;

	public static final int abc_menu_sym_shortcut_label = 0x7F110010;

	public static final int abc_prepend_shortcut_label = 0x7F110011;

	public static final int abc_search_hint = 0x7F110012;

	public static final int abc_searchview_description_clear = 0x7F110013;

	public static final int abc_searchview_description_query = 0x7F110014;

	public static final int abc_searchview_description_search = 0x7F110015;

	public static final int abc_searchview_description_submit = 0x7F110016;

	public static final int abc_searchview_description_voice = 0x7F110017;

	public static final int abc_shareactionprovider_share_with = 0x7F110018;

	public static final int abc_shareactionprovider_share_with_application = 0x7F110019;

	public static final int abc_toolbar_collapse_description = 0x7F11001A;

	/**
	 * The unbroken run continues from 0x7F11001B to action_settings at 0x7F110025, which is eleven
	 * more fields after the first 27.
	 */
	public static final int about = 0x7F11001B;

	public static final int accessibility_fingerprint_dialog_help_area = 0x7F11001C;

	public static final int accessibility_service_settings = 0x7F11001D;

	public static final int accessibility_settings = 0x7F11001E;

	public static final int accessibility_settings_desc = 0x7F11001F;

	public static final int account_expires_in = 0x7F110020;

	public static final int account_expires_in_2 = 0x7F110021;

	public static final int account_expires_in_desc = 0x7F110022;

	public static final int act_switch = 0x7F110023;

	public static final int action_about = 0x7F110024;

	public static final int action_settings = 0x7F110025;

	/**
	 * This is the first skip in the sequence. action_settings is 0x7F110025 and this field is
	 * 0x7F110027, so 0x7F110026 has no constant in this class, and adding one to an identifier
	 * does not reliably give the next declared field.
	 */
	public static final int action_system_settings = 0x7F110027;

	public static final int add = 0x7F110028;

	public static final int add_group = 0x7F110029;

	/**
	 * add_group is 0x7F110029 and this field is 0x7F11002B, so 0x7F11002A is left without a name
	 * here.
	 */
	public static final int add_shortcut = 0x7F11002B;

	public static final int add_widget = 0x7F11002C;

	/**
	 * The step from add_widget at 0x7F11002C to 0x7F11002E skips 0x7F11002D, which is another
	 * one-value hole.
	 */
	public static final int ali_zhi_tip = 0x7F11002E;

	public static final int ali_zhi_title = 0x7F11002F;

	/**
	 * The jump from 0x7F11002F to 0x7F110036 leaves six values, 0x30 through 0x35 in the low byte,
	 * without a constant in this table.
	 */
	public static final int androidx_camera_default_config_provider = 0x7F110036;

	/**
	 * Two values, 0x7F110037 and 0x7F110038, sit unused between the previous field and this one.
	 */
	public static final int api_level_too_low = 0x7F110039;

	public static final int app_detail = 0x7F11003B;

	/**
	 * Moving from app_detail at 0x7F11003B to 0x7F11003E skips 0x3C and 0x3D.
	 */
	public static final int app_icon_selector = 0x7F11003E;

	public static final int app_icon_settings = 0x7F11003F;

	public static final int app_icon_settings_desc = 0x7F110040;

	/**
	 * 0x7F110041 is skipped between app_icon_settings_desc at 0x7F110040 and this field at
	 * 0x7F110042.
	 */
	public static final int app_name = 0x7F110042;

	public static final int app_name_en = 0x7F110043;

	public static final int app_settings = 0x7F110044;

	/**
	 * This field sorts after app_settings because names are compared by character code, and '_'
	 * (0x5F) comes before 'b' (0x62). Its value 0x7F110045 still rises with that order.
	 */
	public static final int appbar_scrolling_view_behavior = 0x7F110045;

	/**
	 * Here the values go from 0x7F110045 to 0x7F110047, skipping one value, even though the name
	 * prefix changes only slightly.
	 */
	public static final int application_group = 0x7F110047;

	public static final int application_group_tile = 0x7F110048;

	public static final int apply = 0x7F110049;

	public static final int appmenu_clear_icon = 0x7F11004A;

	public static final int appmenu_info = 0x7F11004B;

	public static final int appmenu_onplaystore = 0x7F11004C;

	public static final int appmenu_rename = 0x7F11004D;

	public static final int auth_fail = 0x7F11004E;

	public static final int backup = 0x7F11004F;

	public static final int backup_and_theme = 0x7F110050;

	public static final int backup_and_theme_desc = 0x7F110051;

	public static final int backup_apply = 0x7F110052;

	public static final int backup_export_to_theme = 0x7F110053;

	public static final int backup_local = 0x7F110054;

	public static final int backup_on_the_net = 0x7F110055;

	public static final int backup_sync = 0x7F110056;

	public static final int backup_synced = 0x7F110057;

	/**
	 * Between backup_synced at 0x7F110057 and this field at 0x7F11005A, the two values 0x58 and
	 * 0x59 have no constant.
	 */
	public static final int bene_mind = 0x7F11005A;

	/**
	 * From 0x7F11005A to 0x7F11005D, the values 0x5B and 0x5C are skipped.
	 */
	public static final int bind_account_ok = 0x7F11005D;

	public static final int biometric_prompt = 0x7F11005E;

	public static final int biometric_prompt_desc = 0x7F11005F;

	public static final int biometric_prompt_desc1 = 0x7F110060;

	public static final int blur_size = 0x7F110061;

	/**
	 * blur_size is 0x7F110061 and this field is 0x7F110063, so 0x62 has no constant.
	 */
	public static final int bottom_sheet_behavior = 0x7F110063;

	public static final int brvah_load_complete = 0x7F110064;

	public static final int brvah_load_end = 0x7F110065;

	public static final int brvah_load_failed = 0x7F110066;

	public static final int brvah_loading = 0x7F110067;

	/**
	 * A one-value hole at 0x7F110068 separates the brvah_load_* group, which ends at 0x7F110067,
	 * from this field.
	 */
	public static final int cancel = 0x7F110069;

	public static final int cards_flow_settings_desc = 0x7F11006A;

	public static final int cards_flow_settings_desc2 = 0x7F11006B;

	/**
	 * The values 0x7F11006C and, two lines below, 0x7F11006E are both skipped, so these adjacent
	 * password fields differ by two, not by one.
	 */
	public static final int change_group_password = 0x7F11006D;

	public static final int change_group_password_ok = 0x7F11006F;

	public static final int character_counter_content_description = 0x7F110070;

	public static final int character_counter_overflowed_content_description = 0x7F110071;

	public static final int character_counter_pattern = 0x7F110072;

	public static final int chip_text = 0x7F110073;

	public static final int choice = 0x7F110074;

	/**
	 * The step from choice at 0x7F110074 to 0x7F110076 leaves 0x75 without a constant.
	 */
	public static final int clear = 0x7F110076;

	public static final int clear_all_cache = 0x7F110077;

	public static final int clear_all_cache_desc = 0x7F110078;

	public static final int clear_group_wallpaper = 0x7F11007A;

	public static final int clear_group_wallpaper_desc = 0x7F11007B;

	public static final int clear_text_end_icon_content_description = 0x7F11007C;

	public static final int close = 0x7F11007D;

	/**
	 * collapse comes two above close (0x7F11007D to 0x7F11007F), leaving 0x7E unnamed.
	 */
	public static final int collapse = 0x7F11007F;

	public static final int confirm = 0x7F110080;

	public static final int confirm_device_credential_password = 0x7F110081;

	public static final int copy_ok = 0x7F110083;

	public static final int create_shortcut_duplicate = 0x7F110084;

	public static final int create_shortcut_success = 0x7F110085;

	public static final int curr_launcher_theme = 0x7F110086;

	public static final int dark_mode = 0x7F110087;

	public static final int dark_mode_desc = 0x7F110088;

	public static final int default_error_msg = 0x7F110089;

	/**
	 * Three values, 0x8A and 0x8B in the low byte, fall between default_error_msg at 0x7F110089
	 * and this field at 0x7F11008C.
	 */
	public static final int default_home_set_error_go_to_sys_settings = 0x7F11008C;

	public static final int default_weather_cards_flow = 0x7F11008D;

	public static final int delete = 0x7F11008E;

	public static final int delete_backup = 0x7F11008F;

	public static final int delete_backup_desc = 0x7F110090;

	public static final int delete_backup_on_the_net = 0x7F110091;

	public static final int delete_confirm = 0x7F110092;

	public static final int delete_group_confirm = 0x7F110093;

	public static final int delete_theme_desc = 0x7F110094;

	public static final int delete_theme_on_the_net = 0x7F110095;

	public static final int desktop_changed = 0x7F110096;

	/**
	 * From desktop_changed at 0x7F110096 to 0x7F11009C, five values, 0x97 through 0x9B, are
	 * absent.
	 */
	public static final int desktop_more_settings = 0x7F11009C;

	public static final int desktop_more_settings_desc = 0x7F11009D;

	/**
	 * The jump from 0x7F11009D to 0x7F1100A1 skips three values.
	 */
	public static final int device_admin_permission_desc = 0x7F1100A1;

	/**
	 * This is one of the wider holes. 0x7F1100B0 minus 0x7F1100A1 is 15, so fourteen values, 0xA2
	 * through 0xAF, have no field here.
	 */
	public static final int donate = 0x7F1100B0;

	public static final int donate_desc = 0x7F1100B1;

	public static final int donate_desc1 = 0x7F1100B2;

	public static final int donate_qa = 0x7F1100B3;

	public static final int donate_title0 = 0x7F1100B4;

	public static final int donate_title1 = 0x7F1100B5;

	public static final int donate_title2 = 0x7F1100B6;

	public static final int donate_title3 = 0x7F1100B7;

	public static final int donate_with_praise = 0x7F1100B8;

	public static final int donate_with_praise_desc = 0x7F1100B9;

	public static final int donate_with_share = 0x7F1100BA;

	public static final int donate_with_share_desc = 0x7F1100BB;

	/**
	 * Four values, 0xBC to 0xBF, separate donate_with_share_desc at 0x7F1100BB from this field at
	 * 0x7F1100C0.
	 */
	public static final int edit = 0x7F1100C0;

	/**
	 * These eleven emtpyview_* fields run contiguously from 0x7F1100C1 to 0x7F1100CB. Their
	 * spelling must stay exactly as written, because callers bind to these field names.
	 */
	public static final int emtpyview_application_group_empty = 0x7F1100C1;

	public static final int emtpyview_application_group_none = 0x7F1100C2;

	public static final int emtpyview_application_group_none1 = 0x7F1100C3;

	public static final int emtpyview_bene_mind_loading = 0x7F1100C4;

	public static final int emtpyview_group = 0x7F1100C5;

	public static final int emtpyview_notification_desc = 0x7F1100C6;

	public static final int emtpyview_notification_loading = 0x7F1100C7;

	public static final int emtpyview_notification_none_desc = 0x7F1100C8;

	public static final int emtpyview_shortcut_empty = 0x7F1100C9;

	public static final int emtpyview_shortcut_load_none = 0x7F1100CA;

	public static final int emtpyview_shortcut_loading = 0x7F1100CB;

	/**
	 * 0x7F1100CC through 0x7F1100CE are skipped before this field.
	 */
	public static final int ensure = 0x7F1100CF;

	public static final int error_activity_is_silence = 0x7F1100D0;

	public static final int error_activity_not_found = 0x7F1100D1;

	public static final int error_activity_not_found_no_document_app = 0x7F1100D2;

	public static final int error_cannot_rename = 0x7F1100D4;

	/**
	 * The error_* group is not contiguous. After 0x7F1100D4 comes 0x7F1100D7, then 0x7F1100DB,
	 * 0x7F1100DC, 0x7F1100DE and 0x7F1100E3, each step leaving values unnamed.
	 */
	public static final int error_icon_content_description = 0x7F1100D7;

	public static final int error_in_to_premission_setting = 0x7F1100DB;

	public static final int error_in_to_setting = 0x7F1100DC;

	public static final int error_no_icon_packs = 0x7F1100DE;

	public static final int error_widget = 0x7F1100E3;

	public static final int error_widget_to_bind = 0x7F1100E4;

	/**
	 * From error_widget_to_bind at 0x7F1100E4 to 0x7F1100E7, two values are skipped. The next
	 * field, export, adds one more hole at 0xE8.
	 */
	public static final int expand = 0x7F1100E7;

	public static final int export = 0x7F1100E9;

	/**
	 * export is 0x7F1100E9 and this field is 0x7F1100EC, leaving 0xEA and 0xEB empty.
	 */
	public static final int exposed_dropdown_menu_content_description = 0x7F1100EC;

	public static final int fab_transformation_scrim_behavior = 0x7F1100ED;

	public static final int fab_transformation_sheet_behavior = 0x7F1100EE;

	public static final int feedback = 0x7F1100EF;

	public static final int feedback_desc = 0x7F1100F0;

	public static final int find_out_puzzle = 0x7F1100F1;

	public static final int fingerprint_dialog_touch_sensor = 0x7F1100F2;

	public static final int fingerprint_error_hw_not_available = 0x7F1100F3;

	public static final int fingerprint_error_hw_not_present = 0x7F1100F4;

	public static final int fingerprint_error_lockout = 0x7F1100F5;

	public static final int fingerprint_error_no_fingerprints = 0x7F1100F6;

	public static final int fingerprint_error_user_canceled = 0x7F1100F7;

	public static final int fingerprint_not_recognized = 0x7F1100F8;

	/**
	 * After fingerprint_not_recognized at 0x7F1100F8, the value 0xF9 is skipped.
	 */
	public static final int force_close = 0x7F1100FA;

	public static final int force_restart = 0x7F1100FB;

	public static final int generic_error_user_canceled = 0x7F1100FD;

	public static final int get_location_fail = 0x7F1100FE;

	/**
	 * This field ends at the largest possible low byte, 0xFF. The next field, group_edit_home, is
	 * 0x7F110102, so the count carries into the next byte rather than wrapping to 0x7F110000, and
	 * 0x100 and 0x101 are skipped.
	 */
	public static final int group = 0x7F1100FF;

	public static final int group_edit_home = 0x7F110102;

	/**
	 * The step from 0x7F110102 to 0x7F110109 leaves six values unnamed.
	 */
	public static final int hide_bottom_view_on_scroll_behavior = 0x7F110109;

	public static final int how_to_use = 0x7F11010B;

	public static final int icon = 0x7F11010C;

	public static final int icon_background = 0x7F11010D;

	public static final int icon_background_desc = 0x7F11010E;

	public static final int icon_changed = 0x7F11010F;

	public static final int icon_content_description = 0x7F110110;

	public static final int icon_content_padding = 0x7F110111;

	public static final int icon_content_padding_desc = 0x7F110112;

	public static final int icon_foreground = 0x7F110113;

	public static final int icon_foreground_desc = 0x7F110114;

	/**
	 * The icon_* fields break here. icon_foreground_desc is 0x7F110114 and this field is
	 * 0x7F110117, and icon_settings then follows at 0x7F110119.
	 */
	public static final int icon_match = 0x7F110117;

	public static final int icon_settings = 0x7F110119;

	public static final int icon_settings_desc = 0x7F11011A;

	public static final int icon_shadow_color = 0x7F11011B;

	public static final int icon_shadow_pick_color = 0x7F11011C;

	public static final int icon_shadow_size = 0x7F11011D;

	public static final int icon_shape = 0x7F11011E;

	public static final int icon_shape_desc = 0x7F11011F;

	public static final int icon_size_settings = 0x7F110120;

	public static final int icon_size_settings_desc = 0x7F110121;

	public static final int icon_style_changed = 0x7F110122;

	public static final int icon_style_desc = 0x7F110123;

	public static final int icon_style_none = 0x7F110124;

	public static final int icon_style_settings = 0x7F110125;

	public static final int icon_style_settings_desc = 0x7F110126;

	public static final int icon_style_settings_item_desc = 0x7F110127;

	/**
	 * Four values, 0x128 to 0x12B, lie between icon_style_settings_item_desc at 0x7F110127 and
	 * this field.
	 */
	public static final int import_theme = 0x7F11012C;

	public static final int import_theme_fail = 0x7F11012D;

	public static final int input_color = 0x7F11012F;

	public static final int input_here = 0x7F110130;

	/**
	 * From input_here at 0x7F110130 to 0x7F110133, two values are skipped.
	 */
	public static final int lab_feature_settings = 0x7F110133;

	public static final int lab_feature_settings_desc = 0x7F110134;

	public static final int lab_feature_settings_desc1 = 0x7F110135;

	public static final int lab_feature_welcome = 0x7F110136;

	public static final int lab_feature_welcome1 = 0x7F110137;

	public static final int launch = 0x7F110138;

	public static final int launcher_app = 0x7F110139;

	public static final int launcher_dockable = 0x7F11013A;

	public static final int launcher_group_delete = 0x7F11013B;

	public static final int launcher_group_edit = 0x7F11013C;

	public static final int launcher_group_lock = 0x7F11013D;

	public static final int launcher_group_password_input = 0x7F11013E;

	public static final int launcher_group_unlock = 0x7F11013F;

	public static final int launcher_shortcut = 0x7F110140;

	public static final int launcher_widget = 0x7F110141;

	/**
	 * Six values, 0x142 through 0x147, are absent between launcher_widget at 0x7F110141 and this
	 * field at 0x7F110148.
	 */
	public static final int make_new_backup = 0x7F110148;

	public static final int manage = 0x7F110149;

	public static final int manage_apps = 0x7F11014A;

	public static final int manage_icon_packs = 0x7F11014C;

	public static final int manage_icon_packs_desc = 0x7F11014D;

	/**
	 * The jump from manage_icon_packs_desc at 0x7F11014D to 0x7F110150 skips 0x14E and 0x14F.
	 */
	public static final int master_weibo = 0x7F110150;

	public static final int master_weibo_desc = 0x7F110151;

	public static final int match_count = 0x7F110152;

	public static final int match_icons_from_iconpack_rule = 0x7F110153;

	public static final int match_none_icons = 0x7F110154;

	public static final int menu_widget_add_widget_to_quick_app = 0x7F110155;

	public static final int menu_widget_remove_widget_from_cards_flow = 0x7F110156;

	public static final int menu_widget_remove_widget_from_home_window = 0x7F110157;

	public static final int menu_widget_remove_widget_from_quick_app = 0x7F110158;

	public static final int menu_widget_resize_in_cards_flow = 0x7F110159;

	public static final int menu_widget_resize_in_home_window = 0x7F11015A;

	public static final int menu_widget_resize_in_quick_app = 0x7F11015B;

	public static final int more = 0x7F11015C;

	/**
	 * Three values, 0x15D to 0x15F, separate more at 0x7F11015C from the mtrl_* block.
	 */
	public static final int mtrl_badge_numberless_content_description = 0x7F110160;

	public static final int mtrl_chip_close_icon_content_description = 0x7F110161;

	public static final int mtrl_exceed_max_badge_number_suffix = 0x7F110162;

	/**
	 * The mtrl_picker_* fields form one unbroken run from 0x7F110163 to 0x7F110181, which is 31
	 * fields each one above the last.
	 */
	public static final int mtrl_picker_a11y_next_month = 0x7F110163;

	public static final int mtrl_picker_a11y_prev_month = 0x7F110164;

	public static final int mtrl_picker_announce_current_selection = 0x7F110165;

	public static final int mtrl_picker_cancel = 0x7F110166;

	public static final int mtrl_picker_confirm = 0x7F110167;

	public static final int mtrl_picker_date_header_selected = 0x7F110168;

	public static final int mtrl_picker_date_header_title = 0x7F110169;

	public static final int mtrl_picker_date_header_unselected = 0x7F11016A;

	public static final int mtrl_picker_day_of_week_column_header = 0x7F11016B;

	public static final int mtrl_picker_invalid_format = 0x7F11016C;

	public static final int mtrl_picker_invalid_format_example = 0x7F11016D;

	public static final int mtrl_picker_invalid_format_use = 0x7F11016E;

	public static final int mtrl_picker_invalid_range = 0x7F11016F;

	public static final int mtrl_picker_navigate_to_year_description = 0x7F110170;

	public static final int mtrl_picker_out_of_range = 0x7F110171;

	public static final int mtrl_picker_range_header_only_end_selected = 0x7F110172;

	public static final int mtrl_picker_range_header_only_start_selected = 0x7F110173;

	public static final int mtrl_picker_range_header_selected = 0x7F110174;

	public static final int mtrl_picker_range_header_title = 0x7F110175;

	public static final int mtrl_picker_range_header_unselected = 0x7F110176;

	public static final int mtrl_picker_save = 0x7F110177;

	public static final int mtrl_picker_text_input_date_hint = 0x7F110178;

	public static final int mtrl_picker_text_input_date_range_end_hint = 0x7F110179;

	public static final int mtrl_picker_text_input_date_range_start_hint = 0x7F11017A;

	public static final int mtrl_picker_text_input_day_abbr = 0x7F11017B;

	public static final int mtrl_picker_text_input_month_abbr = 0x7F11017C;

	public static final int mtrl_picker_text_input_year_abbr = 0x7F11017D;

	public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7F11017E;

	public static final int mtrl_picker_toggle_to_day_selection = 0x7F11017F;

	public static final int mtrl_picker_toggle_to_text_input_mode = 0x7F110180;

	public static final int mtrl_picker_toggle_to_year_selection = 0x7F110181;

	public static final int mtrl_slider_range_content_description = 0x7F110182;

	/**
	 * Three values are skipped after mtrl_slider_range_content_description at 0x7F110182.
	 */
	public static final int need_sys_setting_permission = 0x7F110185;

	public static final int new_group = 0x7F110186;

	public static final int no_install_wechat = 0x7F110188;

	public static final int no_permission_call_phone = 0x7F110189;

	public static final int no_permission_read_external_storage = 0x7F11018A;

	public static final int no_permission_read_message = 0x7F11018B;

	public static final int no_permission_send_message = 0x7F11018C;

	public static final int none = 0x7F11018D;

	/**
	 * none is 0x7F11018D and this field is 0x7F110190, leaving two values unnamed.
	 */
	public static final int objectbox_objectBrowserNotificationText = 0x7F110190;

	public static final int objectbox_objectBrowserNotificationTitle = 0x7F110191;

	/**
	 * From 0x7F110191 to 0x7F11019C, ten values, 0x192 through 0x19B, have no constant in this
	 * class.
	 */
	public static final int password_toggle_content_description = 0x7F11019C;

	public static final int path_password_eye = 0x7F11019D;

	public static final int path_password_eye_mask_strike_through = 0x7F11019E;

	public static final int path_password_eye_mask_visible = 0x7F11019F;

	public static final int path_password_strike_through = 0x7F1101A0;

	public static final int percent_value_format = 0x7F1101A1;

	public static final int permission_fingerprint = 0x7F1101A2;

	public static final int permission_mount = 0x7F1101A3;

	public static final int permission_mount_on_never_ask_again = 0x7F1101A4;

	public static final int permission_need_accessibility = 0x7F1101A5;

	public static final int permission_need_notification_listener = 0x7F1101A6;

	public static final int permission_rationale_call_phone = 0x7F1101A7;

	public static final int permission_rationale_camera_flight = 0x7F1101A8;

	public static final int permission_rationale_camera_qrcode = 0x7F1101A9;

	public static final int permission_rationale_locate_weather = 0x7F1101AA;

	public static final int permission_rationale_read_external_storage = 0x7F1101AB;

	public static final int permission_rationale_read_message = 0x7F1101AC;

	public static final int permission_rationale_send_message = 0x7F1101AD;

	public static final int permission_record_mount = 0x7F1101AE;

	/**
	 * Four values, 0x1AF to 0x1B2, fall between permission_record_mount and this field.
	 */
	public static final int pick_color = 0x7F1101B3;

	public static final int pick_color_card = 0x7F1101B4;

	public static final int pick_color_desc = 0x7F1101B5;

	public static final int pick_color_from_picture = 0x7F1101B6;

	public static final int pick_color_image = 0x7F1101B7;

	/**
	 * The picture_* fields run without a gap from 0x7F1101B9 to 0x7F1101F5. That is 61 consecutive
	 * values, 0x1F5 minus 0x1B9 plus one, and the longest unbroken run in the table.
	 */
	public static final int picture_all_audio = 0x7F1101B9;

	public static final int picture_audio = 0x7F1101BA;

	public static final int picture_audio_empty = 0x7F1101BB;

	public static final int picture_audio_error = 0x7F1101BC;

	public static final int picture_camera = 0x7F1101BD;

	public static final int picture_camera_roll = 0x7F1101BE;

	public static final int picture_camera_roll_num = 0x7F1101BF;

	public static final int picture_cancel = 0x7F1101C0;

	public static final int picture_choose_limit_seconds = 0x7F1101C1;

	public static final int picture_choose_max_seconds = 0x7F1101C2;

	public static final int picture_choose_min_seconds = 0x7F1101C3;

	public static final int picture_completed = 0x7F1101C4;

	public static final int picture_confirm = 0x7F1101C5;

	public static final int picture_data_exception = 0x7F1101C6;

	public static final int picture_data_null = 0x7F1101C7;

	public static final int picture_done = 0x7F1101C8;

	public static final int picture_done_front_num = 0x7F1101C9;

	public static final int picture_empty = 0x7F1101CA;

	public static final int picture_empty_audio_title = 0x7F1101CB;

	public static final int picture_empty_title = 0x7F1101CC;

	public static final int picture_error = 0x7F1101CD;

	public static final int picture_gif_tag = 0x7F1101CE;

	public static final int picture_go_setting = 0x7F1101CF;

	public static final int picture_jurisdiction = 0x7F1101D0;

	public static final int picture_know = 0x7F1101D1;

	public static final int picture_long_chart = 0x7F1101D2;

	public static final int picture_message_audio_max_num = 0x7F1101D3;

	public static final int picture_message_max_num = 0x7F1101D4;

	public static final int picture_message_video_max_num = 0x7F1101D5;

	public static final int picture_min_img_num = 0x7F1101D6;

	public static final int picture_min_video_num = 0x7F1101D7;

	public static final int picture_not_crop_data = 0x7F1101D8;

	public static final int picture_original_image = 0x7F1101D9;

	public static final int picture_pause_audio = 0x7F1101DA;

	public static final int picture_photo_camera = 0x7F1101DB;

	public static final int picture_photo_pictures = 0x7F1101DC;

	public static final int picture_photo_recording = 0x7F1101DD;

	public static final int picture_photograph = 0x7F1101DE;

	public static final int picture_play_audio = 0x7F1101DF;

	public static final int picture_please = 0x7F1101E0;

	public static final int picture_please_select = 0x7F1101E1;

	public static final int picture_preview = 0x7F1101E2;

	public static final int picture_preview_image_num = 0x7F1101E3;

	public static final int picture_preview_num = 0x7F1101E4;

	public static final int picture_prompt = 0x7F1101E5;

	public static final int picture_prompt_content = 0x7F1101E6;

	public static final int picture_quit_audio = 0x7F1101E7;

	public static final int picture_record_video = 0x7F1101E8;

	public static final int picture_recording_time_is_short = 0x7F1101E9;

	public static final int picture_rule = 0x7F1101EA;

	public static final int picture_save_error = 0x7F1101EB;

	public static final int picture_save_success = 0x7F1101EC;

	public static final int picture_select = 0x7F1101ED;

	public static final int picture_send = 0x7F1101EE;

	public static final int picture_send_num = 0x7F1101EF;

	public static final int picture_stop_audio = 0x7F1101F0;

	public static final int picture_take_picture = 0x7F1101F1;

	public static final int picture_tape = 0x7F1101F2;

	public static final int picture_video_error = 0x7F1101F3;

	public static final int picture_video_toast = 0x7F1101F4;

	public static final int picture_warning = 0x7F1101F5;

	/**
	 * The run ends with one skipped value, 0x7F1101F6, between picture_warning and this field.
	 */
	public static final int pm25 = 0x7F1101F7;

	public static final int popoo_enable_breath = 0x7F1101F8;

	public static final int popoo_enable_breath_desc = 0x7F1101F9;

	public static final int popoo_enable_chat = 0x7F1101FA;

	public static final int popoo_enable_chat_desc = 0x7F1101FB;

	/**
	 * popoo_enbale and popoo_enbale_desc keep this spelling. Their values, 0x7F1101FC and
	 * 0x7F1101FD, sit between the breath and chat fields in ASCII order.
	 */
	public static final int popoo_enbale = 0x7F1101FC;

	public static final int popoo_enbale_desc = 0x7F1101FD;

	public static final int popoo_settings = 0x7F1101FE;

	public static final int popoo_settings_desc = 0x7F1101FF;

	/**
	 * popoo_settings_desc is 0x7F1101FF and this field is 0x7F110212, so eighteen values, 0x200
	 * through 0x211, are unnamed here.
	 */
	public static final int pref_preferred_increment_match = 0x7F110212;

	public static final int pref_preferred_increment_match_desc = 0x7F110213;

	/**
	 * A further thirteen values, 0x214 through 0x220, are skipped between the two pref_preferred_*
	 * pairs.
	 */
	public static final int pref_preferred_show_app_notify = 0x7F110221;

	public static final int pref_preferred_show_app_notify_desc = 0x7F110222;

	/**
	 * Six values lie between 0x7F110222 and this field at 0x7F110229, and five more lie before the
	 * next field at 0x7F11022F.
	 */
	public static final int pref_preferred_use_dark_status_bar_icon = 0x7F110229;

	public static final int qq_group_4_bene = 0x7F11022F;

	public static final int qq_group_value_4_bene = 0x7F110230;

	public static final int qrcode_save_success = 0x7F110231;

	public static final int re_group = 0x7F110232;

	public static final int re_group_desc = 0x7F110233;

	/**
	 * From re_group_desc at 0x7F110233 to 0x7F110236, two values are skipped. The next field,
	 * rename_app, skips two more to reach 0x7F110239.
	 */
	public static final int reload_apps = 0x7F110236;

	public static final int rename_app = 0x7F110239;

	public static final int restart = 0x7F11023A;

	/**
	 * Five values, 0x23B through 0x23F, separate restart from this field.
	 */
	public static final int save_failed = 0x7F110240;

	public static final int scan_in_market = 0x7F110241;

	public static final int search = 0x7F110245;

	public static final int search_menu_title = 0x7F110247;

	/**
	 * The s-fields advance unevenly. The values go 0x241, 0x245, 0x247, 0x24A, 0x24B, 0x24D, 0x24E
	 * and then 0x251, so lookups must use names, never offsets.
	 */
	public static final int seek_bar_control = 0x7F11024A;

	public static final int select = 0x7F11024B;

	public static final int select_fail = 0x7F11024D;

	public static final int select_launcher_shortcut = 0x7F11024E;

	public static final int service_accessibility_desc = 0x7F110251;

	public static final int service_accessibility_service_name = 0x7F110252;

	public static final int service_launcher_name = 0x7F110253;

	public static final int service_notification_listener_service_name = 0x7F110255;

	/**
	 * This is the widest hole in the table. service_notification_listener_service_name is
	 * 0x7F110255 and this field is 0x7F11026D, so 0x26D minus 0x255 is 24, and 23 values have no
	 * constant here.
	 */
	public static final int set_wallpaper = 0x7F11026D;

	public static final int set_wallpaper_desc = 0x7F11026E;

	public static final int set_window_wallpaper = 0x7F110271;

	public static final int set_window_wallpaper_desc = 0x7F110272;

	/**
	 * From set_window_wallpaper at 0x7F110271 through settings_switch_home_group_desc at
	 * 0x7F11028E, the values are contiguous, which makes 30 consecutive fields.
	 */
	public static final int settings_cards_flow = 0x7F110273;

	/**
	 * settings_cards_flow sorts before every settings_cardsflow_* field because '_' (0x5F) is
	 * lower than 'f' (0x66), and the values follow that order.
	 */
	public static final int settings_cardsflow_brightness = 0x7F110274;

	public static final int settings_cardsflow_status_notification_recently = 0x7F110275;

	public static final int settings_cardsflow_status_notification_recently_desc = 0x7F110276;

	public static final int settings_cardsflow_status_notification_remote_views = 0x7F110277;

	public static final int settings_cardsflow_stock = 0x7F110278;

	public static final int settings_cardsflow_switch_application_group = 0x7F110279;

	public static final int settings_cardsflow_switch_application_group_desc = 0x7F11027A;

	public static final int settings_cardsflow_switch_application_group_tile = 0x7F11027B;

	public static final int settings_cardsflow_switch_application_group_tile_desc = 0x7F11027C;

	public static final int settings_cardsflow_switch_application_shortcut = 0x7F11027D;

	public static final int settings_cardsflow_switch_application_shortcut_desc = 0x7F11027E;

	public static final int settings_cardsflow_switch_assistant_suggestion = 0x7F11027F;

	public static final int settings_cardsflow_switch_assistant_suggestion_desc = 0x7F110280;

	public static final int settings_cardsflow_switch_brightness = 0x7F110281;

	public static final int settings_cardsflow_switch_brightness_desc = 0x7F110282;

	public static final int settings_cardsflow_switch_status_notification_recently = 0x7F110283;

	public static final int settings_cardsflow_switch_status_notification_recently_desc = 0x7F110284;

	public static final int settings_cardsflow_switch_status_notification_remote_views = 0x7F110285;

	public static final int settings_cardsflow_switch_status_notification_remote_views_desc = 0x7F110286;

	public static final int settings_cardsflow_switch_stock = 0x7F110287;

	public static final int settings_cardsflow_switch_stock_desc = 0x7F110288;

	public static final int settings_cardsflow_switch_volume = 0x7F110289;

	public static final int settings_cardsflow_switch_volume_desc = 0x7F11028A;

	public static final int settings_cardsflow_volume = 0x7F11028B;

	public static final int settings_changed = 0x7F11028C;

	public static final int settings_switch_home_group = 0x7F11028D;

	public static final int settings_switch_home_group_desc = 0x7F11028E;

	/**
	 * After 0x7F11028E, two values are skipped before this field at 0x7F110291.
	 */
	public static final int share = 0x7F110291;

	/**
	 * Uppercase letters sort below '_', so shareContent, shareSucc and shareUrl take 0x292 to
	 * 0x294, and share_to comes last at 0x295.
	 */
	public static final int shareContent = 0x7F110292;

	public static final int shareSucc = 0x7F110293;

	public static final int shareUrl = 0x7F110294;

	public static final int share_to = 0x7F110295;

	public static final int shortcut_disable_msg = 0x7F110297;

	public static final int shortcuts_json_file_name = 0x7F110298;

	/**
	 * shortcuts_json_file_name is 0x7F110298 and this field is 0x7F1102A3, so ten values, 0x299
	 * through 0x2A2, are unnamed.
	 */
	public static final int split_with_space = 0x7F1102A3;

	public static final int status_bar_notification_info_overflow = 0x7F1102A4;

	public static final int stock_user_define = 0x7F1102A5;

	public static final int stock_user_define_added = 0x7F1102A6;

	public static final int stock_user_define_cleared = 0x7F1102A7;

	public static final int stock_user_define_desc = 0x7F1102A8;

	public static final int stock_user_define_hint = 0x7F1102A9;

	public static final int stoped_apps = 0x7F1102AA;

	public static final int sys_setting_permission = 0x7F1102AB;

	public static final int tap_to_input_sth = 0x7F1102AC;

	/**
	 * 0x7F1102AD is skipped between tap_to_input_sth and this field.
	 */
	public static final int thanks_open_source = 0x7F1102AE;

	public static final int theme = 0x7F1102AF;

	public static final int theme_author_rule = 0x7F1102B0;

	public static final int theme_color_changed = 0x7F1102B1;

	/**
	 * The theme_* fields skip 0x2B2 and 0x2B3 here, and 0x2B6 before theme_local.
	 */
	public static final int theme_desc_rule = 0x7F1102B4;

	public static final int theme_icon_rule = 0x7F1102B5;

	public static final int theme_local = 0x7F1102B7;

	public static final int theme_make = 0x7F1102B8;

	public static final int theme_make_author_hint = 0x7F1102B9;

	public static final int theme_make_author_set = 0x7F1102BA;

	public static final int theme_make_desc_hint = 0x7F1102BB;

	public static final int theme_make_desc_set = 0x7F1102BC;

	public static final int theme_make_rule = 0x7F1102BD;

	public static final int theme_make_title_hint = 0x7F1102BE;

	public static final int theme_make_title_set = 0x7F1102BF;

	public static final int theme_on_the_net = 0x7F1102C0;

	public static final int theme_preview_add = 0x7F1102C1;

	public static final int theme_preview_add_desc = 0x7F1102C2;

	public static final int theme_rules = 0x7F1102C3;

	public static final int theme_scan = 0x7F1102C4;

	public static final int theme_title_rule = 0x7F1102C5;

	public static final int this_shortcuts_cannot_use = 0x7F1102C6;

	/**
	 * One value, 0x7F1102C7, separates this_shortcuts_cannot_use from this field. Another, 0x2CB,
	 * is skipped before to_bind_account.
	 */
	public static final int tips = 0x7F1102C8;

	public static final int tips_drag_to_sort = 0x7F1102C9;

	public static final int title_activity_about = 0x7F1102CA;

	public static final int to_bind_account = 0x7F1102CC;

	public static final int to_bind_account_desc = 0x7F1102CD;

	public static final int to_bind_account_desc2 = 0x7F1102CE;

	public static final int to_set = 0x7F1102CF;

	public static final int ucrop_crop = 0x7F1102D0;

	public static final int ucrop_error_input_data_is_absent = 0x7F1102D1;

	public static final int ucrop_gif_tag = 0x7F1102D2;

	public static final int ucrop_label_edit_photo = 0x7F1102D3;

	public static final int ucrop_label_original = 0x7F1102D4;

	public static final int ucrop_menu_crop = 0x7F1102D5;

	public static final int ucrop_mutate_exception_hint = 0x7F1102D6;

	public static final int ucrop_rotate = 0x7F1102D7;

	public static final int ucrop_scale = 0x7F1102D8;

	/**
	 * The ucrop_* run ends at 0x7F1102D8, and 0x2D9 is skipped before this field.
	 */
	public static final int uninstall = 0x7F1102DA;

	public static final int uninstall_app = 0x7F1102DB;

	public static final int version_code = 0x7F1102DC;

	public static final int version_name = 0x7F1102DD;

	/**
	 * version_name is 0x7F1102DD and this field is 0x7F1102DF, leaving 0x2DE unnamed.
	 */
	public static final int wait_me = 0x7F1102DF;

	public static final int wallpaper = 0x7F1102E0;

	public static final int wallpaper_and_window_settings = 0x7F1102E1;

	public static final int wallpaper_and_window_settings_desc = 0x7F1102E2;

	public static final int wallpaper_cannot_get = 0x7F1102E3;

	public static final int wallpaper_changed = 0x7F1102E4;

	/**
	 * Two values, 0x2E5 and 0x2E6, fall between wallpaper_changed and this field.
	 */
	public static final int wallpaper_landscape = 0x7F1102E7;

	public static final int wallpaper_landscape_desc = 0x7F1102E8;

	public static final int wallpaper_need_permission = 0x7F1102E9;

	public static final int warning = 0x7F1102EA;

	/**
	 * warning is 0x7F1102EA and this field is 0x7F1102EC, so 0x2EB is skipped. From here the
	 * weather_* and wei_* fields run contiguously to 0x7F1102FB.
	 */
	public static final int weather = 0x7F1102EC;

	public static final int weather_and_wendu = 0x7F1102ED;

	public static final int weather_city = 0x7F1102EE;

	public static final int weather_city_desc = 0x7F1102EF;

	public static final int weather_city_tips = 0x7F1102F0;

	public static final int weather_cold = 0x7F1102F1;

	public static final int weather_hot = 0x7F1102F2;

	public static final int weather_little_cold = 0x7F1102F3;

	public static final int weather_ok = 0x7F1102F4;

	public static final int weather_than_yesterday = 0x7F1102F5;

	public static final int weather_than_yesterday2 = 0x7F1102F6;

	public static final int weather_very_cold = 0x7F1102F7;

	public static final int weather_wendu = 0x7F1102F8;

	public static final int wei_loading = 0x7F1102F9;

	public static final int wei_zhi_tip = 0x7F1102FA;

	public static final int wei_zhi_title = 0x7F1102FB;

	/**
	 * One value, 0x2FC, is skipped before this field.
	 */
	public static final int whats_new = 0x7F1102FD;

	public static final int widget_resize_desc = 0x7F1102FE;

	/**
	 * This is the highest value in the table. From 0x7F110000 to 0x7F110304 there are 773 possible
	 * values but only 528 fields, so 245 values in that range have no name in this class. A new
	 * field must take a value not already used here to keep the values distinct.
	 */
	public static final int with_del_edittext_hint = 0x7F110304;

}
