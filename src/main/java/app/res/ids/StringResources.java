/*
 * Holds string resource IDs as int fields, one per name, so other code can name a string with a
 * Java identifier instead of a raw number. The values start at 2131820544 and rise by one per
 * declared field, in declaration order. That order follows the character codes of the names. Most
 * fields are initialized where they are declared, which makes them compile-time constants. The
 * other 98 are blank finals that the static block fills in, so their values are read from this
 * class at run time instead of being copied into callers. Both kinds share one unbroken sequence,
 * so the static block must supply exactly the numbers missing from the declarations.
 */
package app.res.ids;

/**
 * <b>应用字符串资源ID</b><p/>
 */
public final class StringResources {

	/*============================================================ 字符串 ============================================================*/

	public final static int abc_action_bar_home_description = 2131820544;
	/**
	 * A field's value is 2131820543 plus its position among the declarations, counting from one.
	 * abc_action_bar_home_description is first and holds 2131820544, so this second field holds
	 * 2131820545. Because the numbers step by one with no repeats, no two fields in this class
	 * share a value. A caller that passes one of these ints along passes only the number; the name
	 * does not travel with it.
	 */
	public final static int abc_action_bar_up_description = 2131820545;
	public final static int abc_action_menu_overflow_description = 2131820546;
	public final static int abc_action_mode_done = 2131820547;
	public final static int abc_activity_chooser_view_see_all = 2131820548;
	/**
	 * abc_activity_chooser_view_see_all comes before abc_activitychooserview_choose_application
	 * because the underscore (code 95) is lower than the letter c (code 99). Names are ordered by
	 * character code, not by words. A new name has to be placed by the same comparison before the
	 * numbers after it are counted.
	 */
	public final static int abc_activitychooserview_choose_application = 2131820549;
	public final static int abc_capital_off = 2131820550;
	public final static int abc_capital_on = 2131820551;
	public final static int abc_menu_alt_shortcut_label = 2131820552;
	public final static int abc_menu_ctrl_shortcut_label = 2131820553;
	public final static int abc_menu_delete_shortcut_label = 2131820554;
	public final static int abc_menu_enter_shortcut_label = 2131820555;
	public final static int abc_menu_function_shortcut_label = 2131820556;
	public final static int abc_menu_meta_shortcut_label = 2131820557;
	public final static int abc_menu_shift_shortcut_label = 2131820558;
	public final static int abc_menu_space_shortcut_label = 2131820559;
	public final static int abc_menu_sym_shortcut_label = 2131820560;
	public final static int abc_prepend_shortcut_label = 2131820561;
	public final static int abc_search_hint = 2131820562;
	public final static int abc_searchview_description_clear = 2131820563;
	public final static int abc_searchview_description_query = 2131820564;
	public final static int abc_searchview_description_search = 2131820565;
	public final static int abc_searchview_description_submit = 2131820566;
	public final static int abc_searchview_description_voice = 2131820567;
	public final static int abc_shareactionprovider_share_with = 2131820568;
	public final static int abc_shareactionprovider_share_with_application = 2131820569;
	public final static int abc_toolbar_collapse_description = 2131820570;
	/**
	 * about has no initializer; the static block gives it 2131820571. That fills the slot between
	 * abc_toolbar_collapse_description (2131820570) and accessibility_fingerprint_dialog_help_area
	 * (2131820572). As a blank final it is not a constant variable. So StringResources.about
	 * cannot be a switch case label or an annotation element value, while an inline field such as
	 * StringResources.add can.
	 */
	public final static int about;
	public final static int accessibility_fingerprint_dialog_help_area = 2131820572;
	public final static int accessibility_service_settings = 2131820573;
	public final static int accessibility_settings = 2131820574;
	public final static int accessibility_settings_desc = 2131820575;
	public final static int account_expires_in = 2131820576;
	public final static int account_expires_in_2 = 2131820577;
	public final static int account_expires_in_desc = 2131820578;
	public final static int act_switch = 2131820579;
	public final static int action_about = 2131820580;
	public final static int action_settings = 2131820581;
	/**
	 * action_settings_desc gets 2131820582 in the static block, one above action_settings. javac
	 * copies the inline value 2131820581 of action_settings into the bytecode of each class
	 * compiled against it. A read of action_settings_desc instead fetches the value from this
	 * class when it runs. A changed inline number therefore reaches callers only after they are
	 * recompiled.
	 */
	public final static int action_settings_desc;
	public final static int action_system_settings = 2131820583;
	/**
	 * add is a constant variable, so reading it does not start initialization of this class. The
	 * first read of any blank final does start it, and the whole static block runs once before
	 * that read returns.
	 */
	public final static int add = 2131820584;
	public final static int add_group = 2131820585;
	/**
	 * add_new takes 2131820586 from the static block. add_shortcut after it keeps its inline
	 * 2131820587. Inline and static-block numbers interleave, so neither group is contiguous on
	 * its own; only the two together form the unbroken run.
	 */
	public final static int add_new;
	public final static int add_shortcut = 2131820587;
	/**
	 * add_widget and advanced_settings are adjacent blank finals, assigned 2131820588 and
	 * 2131820589.
	 */
	public final static int add_widget;
	public final static int advanced_settings;
	public final static int ali_zhi_tip = 2131820590;
	public final static int ali_zhi_title = 2131820591;
	/**
	 * all_apps and all_apps_desc take 2131820592 and 2131820593 in the static block. Declaring a
	 * blank final with no assignment there, or assigning one twice, fails to compile. That rule
	 * keeps the 98 uninitialized declarations matched one for one with the 98 assignments.
	 */
	public final static int all_apps;
	public final static int all_apps_desc;
	public final static int alphabet_search_index_desc = 2131820594;
	public final static int alphabet_search_index_in_home = 2131820595;
	public final static int alphabet_search_keyboard_desc = 2131820596;
	public final static int alphabet_search_keyboard_in_home = 2131820597;
	public final static int androidx_camera_default_config_provider = 2131820598;
	/**
	 * anim_duration_fragment is assigned 2131820599, between the inline 2131820598 and 2131820600
	 * on either side.
	 */
	public final static int anim_duration_fragment;
	public final static int anim_duration_fragment_desc = 2131820600;
	public final static int api_level_too_low = 2131820601;
	public final static int app_count = 2131820602;
	public final static int app_detail = 2131820603;
	public final static int app_dual = 2131820604;
	public final static int app_icon_picture_level = 2131820605;
	public final static int app_icon_selector = 2131820606;
	public final static int app_icon_settings = 2131820607;
	public final static int app_icon_settings_desc = 2131820608;
	public final static int app_icon_size_level = 2131820609;
	/**
	 * app_name (2131820610) comes before app_name_en (2131820611) because a name that is a prefix
	 * of another sorts first. The same rule puts donate_desc before donate_desc1, and
	 * set_widget_width_height before set_widget_width_height2.
	 */
	public final static int app_name;
	public final static int app_name_en = 2131820611;
	public final static int app_settings = 2131820612;
	public final static int appbar_scrolling_view_behavior = 2131820613;
	public final static int application = 2131820614;
	public final static int application_group = 2131820615;
	public final static int application_group_tile = 2131820616;
	public final static int apply = 2131820617;
	public final static int appmenu_clear_icon = 2131820618;
	public final static int appmenu_info = 2131820619;
	public final static int appmenu_onplaystore = 2131820620;
	public final static int appmenu_rename = 2131820621;
	public final static int auth_fail = 2131820622;
	public final static int backup = 2131820623;
	public final static int backup_and_theme = 2131820624;
	public final static int backup_and_theme_desc = 2131820625;
	public final static int backup_apply = 2131820626;
	public final static int backup_export_to_theme = 2131820627;
	public final static int backup_local = 2131820628;
	public final static int backup_on_the_net = 2131820629;
	public final static int backup_sync = 2131820630;
	public final static int backup_synced = 2131820631;
	public final static int bene_device_admin = 2131820632;
	public final static int bene_idea = 2131820633;
	public final static int bene_mind = 2131820634;
	/**
	 * bene_wisdom_content and bene_wisdom_who get 2131820635 and 2131820636 in the static block. c
	 * sorts below w, which fixes which of the two takes the lower number.
	 */
	public final static int bene_wisdom_content;
	public final static int bene_wisdom_who;
	public final static int bind_account_ok = 2131820637;
	public final static int biometric_prompt = 2131820638;
	public final static int biometric_prompt_desc = 2131820639;
	public final static int biometric_prompt_desc1 = 2131820640;
	public final static int blur_size = 2131820641;
	public final static int blur_wallpaper_height = 2131820642;
	public final static int bottom_sheet_behavior = 2131820643;
	public final static int brvah_load_complete = 2131820644;
	public final static int brvah_load_end = 2131820645;
	public final static int brvah_load_failed = 2131820646;
	public final static int brvah_loading = 2131820647;
	public final static int can_use_in_oneplus = 2131820648;
	/**
	 * cancel is assigned 2131820649. A rename moves a field's place in the order. Keeping the
	 * sequence sorted afterwards means shifting by one every field between its old and new place,
	 * including fields set in the static block.
	 */
	public final static int cancel;
	public final static int cards_flow_settings_desc = 2131820650;
	public final static int cards_flow_settings_desc2 = 2131820651;
	/**
	 * This name takes 2131820652 from the static block. The inline change_group_password after it
	 * holds 2131820653.
	 */
	public final static int catched_exception_log;
	public final static int change_group_password = 2131820653;
	/**
	 * change_group_password keeps its inline 2131820653. The two longer names after it, ending in
	 * _none and _ok, are blank finals at 2131820654 and 2131820655. n sorts before o, which
	 * decides their order.
	 */
	public final static int change_group_password_none;
	public final static int change_group_password_ok;
	public final static int character_counter_content_description = 2131820656;
	public final static int character_counter_overflowed_content_description = 2131820657;
	public final static int character_counter_pattern = 2131820658;
	public final static int chip_text = 2131820659;
	public final static int choice = 2131820660;
	public final static int class_name_is = 2131820661;
	public final static int clear = 2131820662;
	public final static int clear_all_cache = 2131820663;
	public final static int clear_all_cache_desc = 2131820664;
	public final static int clear_all_icons = 2131820665;
	/**
	 * clear_group_wallpaper and its _desc partner are assigned 2131820666 and 2131820667.
	 */
	public final static int clear_group_wallpaper;
	public final static int clear_group_wallpaper_desc;
	public final static int clear_text_end_icon_content_description = 2131820668;
	public final static int close = 2131820669;
	/**
	 * closed (2131820670) sits between close (2131820669) and collapse (2131820671). close is a
	 * prefix of closed and so sorts before it, and d is below l.
	 */
	public final static int closed;
	public final static int collapse = 2131820671;
	public final static int confirm = 2131820672;
	public final static int confirm_device_credential_password = 2131820673;
	public final static int contact = 2131820674;
	/**
	 * copy_ok is assigned 2131820675, between the inline contact (2131820674) and
	 * create_shortcut_duplicate (2131820676).
	 */
	public final static int copy_ok;
	public final static int create_shortcut_duplicate = 2131820676;
	public final static int create_shortcut_success = 2131820677;
	public final static int curr_launcher_theme = 2131820678;
	public final static int dark_mode = 2131820679;
	public final static int dark_mode_desc = 2131820680;
	public final static int default_error_msg = 2131820681;
	public final static int default_home = 2131820682;
	public final static int default_home_desc = 2131820683;
	public final static int default_home_set_error_go_to_sys_settings = 2131820684;
	public final static int default_weather_cards_flow = 2131820685;
	public final static int delete = 2131820686;
	public final static int delete_backup = 2131820687;
	public final static int delete_backup_desc = 2131820688;
	public final static int delete_backup_on_the_net = 2131820689;
	public final static int delete_confirm = 2131820690;
	public final static int delete_group_confirm = 2131820691;
	public final static int delete_theme_desc = 2131820692;
	public final static int delete_theme_on_the_net = 2131820693;
	/**
	 * desktop_changed takes 2131820694, just before the inline desktop_columns at 2131820695.
	 */
	public final static int desktop_changed;
	public final static int desktop_columns = 2131820695;
	public final static int desktop_double_click_launch = 2131820696;
	public final static int desktop_double_click_launch_desc = 2131820697;
	public final static int desktop_effect = 2131820698;
	public final static int desktop_lines = 2131820699;
	/**
	 * desktop_more_settings (2131820700) and desktop_settings (2131820702) are blank finals. Their
	 * _desc fields hold the inline numbers 2131820701 and 2131820703, so here the two kinds
	 * alternate field by field.
	 */
	public final static int desktop_more_settings;
	public final static int desktop_more_settings_desc = 2131820701;
	public final static int desktop_settings;
	public final static int desktop_settings_desc = 2131820703;
	public final static int desktop_style = 2131820704;
	public final static int device_admin_permission_desc;
	public final static int device_id = 2131820706;
	public final static int device_model = 2131820707;
	/**
	 * From here three blank finals run in a row and take 2131820708, 2131820709 and 2131820710 in
	 * the static block.
	 */
	public final static int disable_group_silence_will_delete_group;
	public final static int docker_changed;
	public final static int docker_edit;
	public final static int docker_edit_desc = 2131820711;
	public final static int docker_settings;
	public final static int docker_settings_desc = 2131820713;
	public final static int docker_style_blur_size = 2131820714;
	public final static int docker_style_margin = 2131820715;
	public final static int docker_style_padding = 2131820716;
	public final static int docker_style_round_corner_radius = 2131820717;
	/**
	 * docker_style_settings is assigned 2131820718, while docker_style_settings_desc after it
	 * stays inline at 2131820719.
	 */
	public final static int docker_style_settings;
	public final static int docker_style_settings_desc = 2131820719;
	public final static int donate = 2131820720;
	public final static int donate_desc = 2131820721;
	public final static int donate_desc1 = 2131820722;
	public final static int donate_qa = 2131820723;
	public final static int donate_title0 = 2131820724;
	public final static int donate_title1 = 2131820725;
	public final static int donate_title2 = 2131820726;
	public final static int donate_title3 = 2131820727;
	public final static int donate_with_praise = 2131820728;
	public final static int donate_with_praise_desc = 2131820729;
	public final static int donate_with_share = 2131820730;
	public final static int donate_with_share_desc = 2131820731;
	public final static int edge_end_color = 2131820732;
	public final static int edge_right_up_down_in_home = 2131820733;
	public final static int edge_right_up_down_in_home_desc = 2131820734;
	public final static int edge_start_color = 2131820735;
	public final static int edit = 2131820736;
	public final static int emtpyview_application_group_empty = 2131820737;
	public final static int emtpyview_application_group_none = 2131820738;
	/**
	 * This name comes after emtpyview_application_group_none (2131820738) because that name is its
	 * prefix. It is assigned 2131820739.
	 */
	public final static int emtpyview_application_group_none1;
	public final static int emtpyview_bene_mind_loading = 2131820740;
	public final static int emtpyview_group = 2131820741;
	public final static int emtpyview_notification_desc = 2131820742;
	public final static int emtpyview_notification_loading = 2131820743;
	public final static int emtpyview_notification_none_desc = 2131820744;
	public final static int emtpyview_shortcut_empty = 2131820745;
	public final static int emtpyview_shortcut_load_none;
	public final static int emtpyview_shortcut_loading = 2131820747;
	/**
	 * enable (2131820748) and enable_app_create_shortcut (2131820749) are both blank finals. The
	 * shorter name is a prefix of the longer one, so it takes the lower number.
	 */
	public final static int enable;
	public final static int enable_app_create_shortcut;
	public final static int enable_fixed_will_disable_slide = 2131820750;
	public final static int ensure = 2131820751;
	public final static int error_activity_is_silence = 2131820752;
	/**
	 * error_activity_not_found gets 2131820753 from the static block. Its longer relative, ending
	 * in _no_document_app, stays inline at 2131820754.
	 */
	public final static int error_activity_not_found;
	public final static int error_activity_not_found_no_document_app = 2131820754;
	public final static int error_can_not_same_in_home_pager = 2131820755;
	public final static int error_cannot_rename = 2131820756;
	public final static int error_create_widget = 2131820757;
	public final static int error_create_widget_not_same_app = 2131820758;
	public final static int error_icon_content_description = 2131820759;
	/**
	 * error_in_add_url takes 2131820760, one below the inline error_in_edit_group. a sorts before
	 * e.
	 */
	public final static int error_in_add_url;
	public final static int error_in_edit_group = 2131820761;
	public final static int error_in_pick_widget = 2131820762;
	public final static int error_in_to_premission_setting = 2131820763;
	public final static int error_in_to_setting = 2131820764;
	public final static int error_is_not_app = 2131820765;
	public final static int error_no_icon_packs = 2131820766;
	public final static int error_no_market = 2131820767;
	public final static int error_only_one_card_flow = 2131820768;
	public final static int error_qing_2_5_cannnot_change_window_wallpaper = 2131820769;
	public final static int error_wallpaper_not_exist = 2131820770;
	public final static int error_widget = 2131820771;
	public final static int error_widget_to_bind = 2131820772;
	public final static int error_widget_width_height = 2131820773;
	public final static int exception_log = 2131820774;
	public final static int expand = 2131820775;
	public final static int explain;
	public final static int export = 2131820777;
	public final static int export_theme = 2131820778;
	public final static int export_theme_ok = 2131820779;
	public final static int exposed_dropdown_menu_content_description = 2131820780;
	public final static int fab_transformation_scrim_behavior = 2131820781;
	public final static int fab_transformation_sheet_behavior = 2131820782;
	/**
	 * feedback, feedback_desc and find_out_puzzle are consecutive blank finals at 2131820783,
	 * 2131820784 and 2131820785.
	 */
	public final static int feedback;
	public final static int feedback_desc;
	public final static int find_out_puzzle;
	public final static int fingerprint_dialog_touch_sensor = 2131820786;
	public final static int fingerprint_error_hw_not_available = 2131820787;
	public final static int fingerprint_error_hw_not_present = 2131820788;
	public final static int fingerprint_error_lockout = 2131820789;
	public final static int fingerprint_error_no_fingerprints = 2131820790;
	public final static int fingerprint_error_user_canceled = 2131820791;
	public final static int fingerprint_not_recognized = 2131820792;
	public final static int fixed_shortcuts = 2131820793;
	public final static int force_close = 2131820794;
	public final static int force_restart = 2131820795;
	public final static int friendship_icon_pack = 2131820796;
	public final static int generic_error_user_canceled = 2131820797;
	public final static int get_location_fail = 2131820798;
	public final static int group = 2131820799;
	/**
	 * group_column and group_column_rule take 2131820800 and 2131820801. group_max_line and
	 * group_max_line_rule below take 2131820804 and 2131820805.
	 */
	public final static int group_column;
	public final static int group_column_rule;
	public final static int group_edit_home = 2131820802;
	public final static int group_item_count = 2131820803;
	public final static int group_max_line;
	public final static int group_max_line_rule;
	public final static int group_silence_desc = 2131820806;
	/**
	 * groups_settings (2131820807) follows group_silence_desc (2131820806) because the underscore,
	 * code 95, is lower than s, code 115.
	 */
	public final static int groups_settings;
	public final static int height = 2131820808;
	public final static int hide_bottom_view_on_scroll_behavior = 2131820809;
	public final static int home_menu_slide_height;
	public final static int how_to_use = 2131820811;
	public final static int icon = 2131820812;
	public final static int icon_background = 2131820813;
	public final static int icon_background_desc = 2131820814;
	public final static int icon_changed = 2131820815;
	public final static int icon_content_description = 2131820816;
	public final static int icon_content_padding = 2131820817;
	public final static int icon_content_padding_desc = 2131820818;
	public final static int icon_foreground = 2131820819;
	public final static int icon_foreground_desc = 2131820820;
	public final static int icon_item_height = 2131820821;
	public final static int icon_margin_top = 2131820822;
	public final static int icon_match = 2131820823;
	public final static int icon_pack_yulan = 2131820824;
	public final static int icon_settings = 2131820825;
	public final static int icon_settings_desc = 2131820826;
	public final static int icon_shadow_color = 2131820827;
	public final static int icon_shadow_pick_color = 2131820828;
	public final static int icon_shadow_size = 2131820829;
	public final static int icon_shape = 2131820830;
	public final static int icon_shape_desc = 2131820831;
	/**
	 * icon_size_settings is assigned 2131820832. Its _desc partner is inline at 2131820833.
	 */
	public final static int icon_size_settings;
	public final static int icon_size_settings_desc = 2131820833;
	public final static int icon_style_changed = 2131820834;
	public final static int icon_style_desc = 2131820835;
	public final static int icon_style_none = 2131820836;
	public final static int icon_style_settings = 2131820837;
	public final static int icon_style_settings_desc = 2131820838;
	public final static int icon_style_settings_item_desc = 2131820839;
	public final static int icon_style_show_sort = 2131820840;
	public final static int icon_text_margin_bottom = 2131820841;
	public final static int icon_text_size = 2131820842;
	public final static int idea_desc_for_smartisan = 2131820843;
	public final static int import_theme = 2131820844;
	public final static int import_theme_fail = 2131820845;
	public final static int import_theme_ok = 2131820846;
	public final static int input_color = 2131820847;
	public final static int input_here;
	public final static int is_delete_all_launcher_widget = 2131820849;
	public final static int is_delete_launcher_widget = 2131820850;
	/**
	 * lab_feature_settings takes 2131820851 from the static block. The two _desc fields and two
	 * welcome fields after it are inline constants.
	 */
	public final static int lab_feature_settings;
	public final static int lab_feature_settings_desc = 2131820852;
	public final static int lab_feature_settings_desc1 = 2131820853;
	public final static int lab_feature_welcome = 2131820854;
	public final static int lab_feature_welcome1 = 2131820855;
	/**
	 * launch (2131820856) sits between lab_feature_welcome1 (2131820855) and launcher_app
	 * (2131820857). launch is a prefix of launcher_app.
	 */
	public final static int launch;
	public final static int launcher_app = 2131820857;
	public final static int launcher_dockable = 2131820858;
	public final static int launcher_group_delete = 2131820859;
	public final static int launcher_group_edit = 2131820860;
	public final static int launcher_group_lock = 2131820861;
	public final static int launcher_group_password_input = 2131820862;
	public final static int launcher_group_unlock = 2131820863;
	public final static int launcher_shortcut = 2131820864;
	public final static int launcher_widget = 2131820865;
	public final static int left_bg_color = 2131820866;
	public final static int left_bg_image = 2131820867;
	public final static int left_page = 2131820868;
	public final static int left_scratch = 2131820869;
	public final static int left_text_color = 2131820870;
	public final static int lock_screen_ways_desc;
	public final static int make_new_backup = 2131820872;
	public final static int manage = 2131820873;
	public final static int manage_apps = 2131820874;
	/**
	 * manage_groups is assigned 2131820875. manage_silence_space and manage_themes below take
	 * 2131820878 and 2131820879.
	 */
	public final static int manage_groups;
	public final static int manage_icon_packs = 2131820876;
	public final static int manage_icon_packs_desc = 2131820877;
	public final static int manage_silence_space;
	public final static int manage_themes;
	public final static int master_weibo = 2131820880;
	public final static int master_weibo_desc = 2131820881;
	public final static int match_count = 2131820882;
	public final static int match_icons_from_iconpack_rule = 2131820883;
	public final static int match_none_icons = 2131820884;
	public final static int menu_widget_add_widget_to_quick_app = 2131820885;
	public final static int menu_widget_remove_widget_from_cards_flow = 2131820886;
	/**
	 * This field and the resize field three lines below are the only blank finals in this
	 * menu_widget group. They take 2131820887 and 2131820890.
	 */
	public final static int menu_widget_remove_widget_from_home_window;
	public final static int menu_widget_remove_widget_from_quick_app = 2131820888;
	public final static int menu_widget_resize_in_cards_flow = 2131820889;
	public final static int menu_widget_resize_in_home_window;
	public final static int menu_widget_resize_in_quick_app = 2131820891;
	public final static int more = 2131820892;
	/**
	 * motto and the two names starting msg_ take 2131820893, 2131820894 and 2131820895.
	 * msg_classname_copied precedes msg_packagename_copied because c is below p.
	 */
	public final static int motto;
	public final static int msg_classname_copied;
	public final static int msg_packagename_copied;
	public final static int mtrl_badge_numberless_content_description = 2131820896;
	public final static int mtrl_chip_close_icon_content_description = 2131820897;
	public final static int mtrl_exceed_max_badge_number_suffix = 2131820898;
	public final static int mtrl_picker_a11y_next_month = 2131820899;
	public final static int mtrl_picker_a11y_prev_month = 2131820900;
	public final static int mtrl_picker_announce_current_selection = 2131820901;
	public final static int mtrl_picker_cancel = 2131820902;
	public final static int mtrl_picker_confirm = 2131820903;
	public final static int mtrl_picker_date_header_selected = 2131820904;
	public final static int mtrl_picker_date_header_title = 2131820905;
	public final static int mtrl_picker_date_header_unselected = 2131820906;
	public final static int mtrl_picker_day_of_week_column_header = 2131820907;
	public final static int mtrl_picker_invalid_format = 2131820908;
	public final static int mtrl_picker_invalid_format_example = 2131820909;
	public final static int mtrl_picker_invalid_format_use = 2131820910;
	public final static int mtrl_picker_invalid_range = 2131820911;
	public final static int mtrl_picker_navigate_to_year_description = 2131820912;
	public final static int mtrl_picker_out_of_range = 2131820913;
	public final static int mtrl_picker_range_header_only_end_selected = 2131820914;
	public final static int mtrl_picker_range_header_only_start_selected = 2131820915;
	public final static int mtrl_picker_range_header_selected = 2131820916;
	public final static int mtrl_picker_range_header_title = 2131820917;
	public final static int mtrl_picker_range_header_unselected = 2131820918;
	public final static int mtrl_picker_save = 2131820919;
	public final static int mtrl_picker_text_input_date_hint = 2131820920;
	public final static int mtrl_picker_text_input_date_range_end_hint = 2131820921;
	public final static int mtrl_picker_text_input_date_range_start_hint = 2131820922;
	public final static int mtrl_picker_text_input_day_abbr = 2131820923;
	public final static int mtrl_picker_text_input_month_abbr = 2131820924;
	public final static int mtrl_picker_text_input_year_abbr = 2131820925;
	public final static int mtrl_picker_toggle_to_calendar_input_mode = 2131820926;
	public final static int mtrl_picker_toggle_to_day_selection = 2131820927;
	public final static int mtrl_picker_toggle_to_text_input_mode = 2131820928;
	public final static int mtrl_picker_toggle_to_year_selection = 2131820929;
	public final static int mtrl_slider_range_content_description = 2131820930;
	public final static int need_accessibility = 2131820931;
	public final static int need_permission_root = 2131820932;
	public final static int need_sys_setting_permission = 2131820933;
	public final static int new_group = 2131820934;
	public final static int new_theme = 2131820935;
	public final static int no_install_wechat = 2131820936;
	public final static int no_permission_call_phone = 2131820937;
	public final static int no_permission_read_external_storage = 2131820938;
	public final static int no_permission_read_message = 2131820939;
	public final static int no_permission_send_message = 2131820940;
	/**
	 * none is assigned 2131820941. none_wallpaper_goto_set after it keeps the inline 2131820942
	 * because none is its prefix.
	 */
	public final static int none;
	public final static int none_wallpaper_goto_set = 2131820942;
	public final static int notify_now_tips = 2131820943;
	public final static int objectbox_objectBrowserNotificationText = 2131820944;
	public final static int objectbox_objectBrowserNotificationTitle = 2131820945;
	/**
	 * obsession_settings (2131820946), opened (2131820948), other_settings (2131820949) and the
	 * overlays field at 2131820951 are all filled in by the static block.
	 */
	public final static int obsession_settings;
	public final static int often_apps = 2131820947;
	public final static int opened;
	public final static int other_settings;
	public final static int others = 2131820950;
	public final static int overlays_window_notification_settings;
	public final static int overlays_window_notification_settings_desc = 2131820952;
	public final static int overlays_window_settings = 2131820953;
	public final static int package_name_is = 2131820954;
	/**
	 * password takes 2131820955. The inline password_toggle_content_description follows at
	 * 2131820956.
	 */
	public final static int password;
	public final static int password_toggle_content_description = 2131820956;
	public final static int path_password_eye = 2131820957;
	public final static int path_password_eye_mask_strike_through = 2131820958;
	public final static int path_password_eye_mask_visible = 2131820959;
	public final static int path_password_strike_through = 2131820960;
	public final static int percent_value_format = 2131820961;
	public final static int permission_fingerprint = 2131820962;
	/**
	 * permission_mount is assigned 2131820963. permission_mount_on_never_ask_again stays inline at
	 * 2131820964.
	 */
	public final static int permission_mount;
	public final static int permission_mount_on_never_ask_again = 2131820964;
	public final static int permission_need_accessibility = 2131820965;
	public final static int permission_need_notification_listener = 2131820966;
	public final static int permission_rationale_call_phone = 2131820967;
	public final static int permission_rationale_camera_flight = 2131820968;
	public final static int permission_rationale_camera_qrcode = 2131820969;
	public final static int permission_rationale_locate_weather = 2131820970;
	public final static int permission_rationale_read_external_storage = 2131820971;
	public final static int permission_rationale_read_message = 2131820972;
	public final static int permission_rationale_send_message = 2131820973;
	public final static int permission_record_mount = 2131820974;
	public final static int permission_store = 2131820975;
	public final static int personal_logo = 2131820976;
	/**
	 * personal_settings and personal_settings_desc take 2131820977 and 2131820978 from the static
	 * block.
	 */
	public final static int personal_settings;
	public final static int personal_settings_desc;
	public final static int pick_color = 2131820979;
	public final static int pick_color_card = 2131820980;
	public final static int pick_color_desc = 2131820981;
	public final static int pick_color_from_picture = 2131820982;
	public final static int pick_color_image = 2131820983;
	public final static int pick_color_simple = 2131820984;
	public final static int picture_all_audio = 2131820985;
	public final static int picture_audio = 2131820986;
	public final static int picture_audio_empty = 2131820987;
	public final static int picture_audio_error = 2131820988;
	public final static int picture_camera = 2131820989;
	public final static int picture_camera_roll = 2131820990;
	public final static int picture_camera_roll_num = 2131820991;
	public final static int picture_cancel = 2131820992;
	public final static int picture_choose_limit_seconds = 2131820993;
	public final static int picture_choose_max_seconds = 2131820994;
	public final static int picture_choose_min_seconds = 2131820995;
	public final static int picture_completed = 2131820996;
	public final static int picture_confirm = 2131820997;
	public final static int picture_data_exception = 2131820998;
	public final static int picture_data_null = 2131820999;
	public final static int picture_done = 2131821000;
	public final static int picture_done_front_num = 2131821001;
	public final static int picture_empty = 2131821002;
	public final static int picture_empty_audio_title = 2131821003;
	public final static int picture_empty_title = 2131821004;
	public final static int picture_error = 2131821005;
	public final static int picture_gif_tag = 2131821006;
	public final static int picture_go_setting = 2131821007;
	public final static int picture_jurisdiction = 2131821008;
	public final static int picture_know = 2131821009;
	public final static int picture_long_chart = 2131821010;
	public final static int picture_message_audio_max_num = 2131821011;
	public final static int picture_message_max_num = 2131821012;
	public final static int picture_message_video_max_num = 2131821013;
	public final static int picture_min_img_num = 2131821014;
	public final static int picture_min_video_num = 2131821015;
	public final static int picture_not_crop_data = 2131821016;
	public final static int picture_original_image = 2131821017;
	public final static int picture_pause_audio = 2131821018;
	public final static int picture_photo_camera = 2131821019;
	public final static int picture_photo_pictures = 2131821020;
	public final static int picture_photo_recording = 2131821021;
	public final static int picture_photograph = 2131821022;
	public final static int picture_play_audio = 2131821023;
	public final static int picture_please = 2131821024;
	public final static int picture_please_select = 2131821025;
	public final static int picture_preview = 2131821026;
	public final static int picture_preview_image_num = 2131821027;
	public final static int picture_preview_num = 2131821028;
	public final static int picture_prompt = 2131821029;
	public final static int picture_prompt_content = 2131821030;
	public final static int picture_quit_audio = 2131821031;
	public final static int picture_record_video = 2131821032;
	public final static int picture_recording_time_is_short = 2131821033;
	public final static int picture_rule = 2131821034;
	public final static int picture_save_error = 2131821035;
	public final static int picture_save_success = 2131821036;
	public final static int picture_select = 2131821037;
	public final static int picture_send = 2131821038;
	public final static int picture_send_num = 2131821039;
	public final static int picture_stop_audio = 2131821040;
	public final static int picture_take_picture = 2131821041;
	public final static int picture_tape = 2131821042;
	public final static int picture_video_error = 2131821043;
	public final static int picture_video_toast = 2131821044;
	public final static int picture_warning = 2131821045;
	public final static int pin_to_top = 2131821046;
	/**
	 * pm25 comes after pin_to_top because i (105) is below m (109). Digits inside a name are
	 * compared by character code like letters.
	 */
	public final static int pm25 = 2131821047;
	public final static int popoo_enable_breath = 2131821048;
	public final static int popoo_enable_breath_desc = 2131821049;
	public final static int popoo_enable_chat = 2131821050;
	public final static int popoo_enable_chat_desc = 2131821051;
	/**
	 * popoo_enbale follows popoo_enable_chat_desc because the two names first differ at a against
	 * b. Names are used exactly as spelled when ordering.
	 */
	public final static int popoo_enbale = 2131821052;
	public final static int popoo_enbale_desc = 2131821053;
	public final static int popoo_settings = 2131821054;
	public final static int popoo_settings_desc = 2131821055;
	public final static int pref_preferred_app_creat_shortcut = 2131821056;
	public final static int pref_preferred_app_notify_is_border = 2131821057;
	public final static int pref_preferred_catch_exception = 2131821058;
	public final static int pref_preferred_enable_ice_group = 2131821059;
	public final static int pref_preferred_enable_overlays = 2131821060;
	public final static int pref_preferred_enable_overlays_ball_view = 2131821061;
	public final static int pref_preferred_enable_overlays_key = 2131821062;
	public final static int pref_preferred_enable_overlays_lighting = 2131821063;
	public final static int pref_preferred_enable_overlays_notification = 2131821064;
	public final static int pref_preferred_enable_overlays_round_corner_mask = 2131821065;
	public final static int pref_preferred_enable_overlays_round_corner_mask_desc = 2131821066;
	public final static int pref_preferred_fixed_slide = 2131821067;
	public final static int pref_preferred_group_fix_group_names = 2131821068;
	public final static int pref_preferred_group_no_auto_collapse_group_names = 2131821069;
	public final static int pref_preferred_group_show_item_count_style = 2131821070;
	public final static int pref_preferred_group_style = 2131821071;
	public final static int pref_preferred_have_hidden_navigation_bar = 2131821072;
	public final static int pref_preferred_have_hidden_navigation_bar_desc = 2131821073;
	public final static int pref_preferred_increment_match = 2131821074;
	public final static int pref_preferred_increment_match_desc = 2131821075;
	public final static int pref_preferred_is_scratch = 2131821076;
	public final static int pref_preferred_is_shortcuts_pro = 2131821077;
	public final static int pref_preferred_obsession_settings_full_display_window_wallpaper_disabled = 2131821078;
	public final static int pref_preferred_obsession_settings_trans_desktop_style_no_trans_navigation_bar = 2131821079;
	public final static int pref_preferred_obsession_settings_vibration_disabled = 2131821080;
	public final static int pref_preferred_overlays_lighting_width = 2131821081;
	public final static int pref_preferred_overlays_round_corner_mask_value = 2131821082;
	public final static int pref_preferred_overlays_round_corner_mask_value_desc = 2131821083;
	public final static int pref_preferred_scratch_sensitivity = 2131821084;
	public final static int pref_preferred_scratch_sensitivity_desc = 2131821085;
	public final static int pref_preferred_scratch_width = 2131821086;
	public final static int pref_preferred_show_app_icon_shadow = 2131821087;
	public final static int pref_preferred_show_app_name = 2131821088;
	public final static int pref_preferred_show_app_notify = 2131821089;
	/**
	 * This _desc field is the only blank final among the names starting pref_preferred_, and it
	 * takes 2131821090.
	 */
	public final static int pref_preferred_show_app_notify_desc;
	public final static int pref_preferred_show_silence_icon = 2131821091;
	public final static int pref_preferred_show_window_wallpaper = 2131821092;
	public final static int pref_preferred_something_worng_when_hidden_navigation_bar = 2131821093;
	public final static int pref_preferred_something_worng_when_hidden_navigation_bar_desc = 2131821094;
	public final static int pref_preferred_the_way_to_lock_screen = 2131821095;
	public final static int pref_preferred_use_app_name_as_icon = 2131821096;
	public final static int pref_preferred_use_dark_status_bar_icon = 2131821097;
	public final static int pref_preferred_window_wallpaper_height = 2131821098;
	public final static int pref_preferred_wisdom_use_personal_motto = 2131821099;
	public final static int pref_preferred_zoom_window_wallpaper_open = 2131821100;
	public final static int pull_down_in_home = 2131821101;
	public final static int pull_down_in_home_desc = 2131821102;
	public final static int qq_group_4_bene = 2131821103;
	public final static int qq_group_value_4_bene = 2131821104;
	public final static int qrcode_save_success = 2131821105;
	/**
	 * re_group (2131821106) comes before reboot_bene_please (2131821108) because the underscore
	 * (95) is below b (98). re_group_desc takes 2131821107 between them.
	 */
	public final static int re_group;
	public final static int re_group_desc;
	public final static int reboot_bene_please;
	public final static int recent_apps = 2131821109;
	public final static int reload_apps = 2131821110;
	public final static int reload_apps_ok = 2131821111;
	public final static int rename = 2131821112;
	public final static int rename_app = 2131821113;
	public final static int restart;
	public final static int right_bg_color = 2131821115;
	public final static int right_bg_image = 2131821116;
	public final static int right_page = 2131821117;
	public final static int right_scratch = 2131821118;
	public final static int right_text_color = 2131821119;
	public final static int save_failed = 2131821120;
	public final static int scan_in_market = 2131821121;
	public final static int scratch_desc = 2131821122;
	public final static int screen_orientation = 2131821123;
	public final static int screen_orientation_desc = 2131821124;
	public final static int search = 2131821125;
	public final static int search_able_items = 2131821126;
	public final static int search_menu_title = 2131821127;
	public final static int search_settings;
	public final static int search_view_hint = 2131821129;
	public final static int seek_bar_control = 2131821130;
	public final static int select = 2131821131;
	/**
	 * select_all gets 2131821132. select_fail and select_launcher_shortcut stay inline.
	 * select_none and send_from_bene then take 2131821135 and 2131821136.
	 */
	public final static int select_all;
	public final static int select_fail = 2131821133;
	public final static int select_launcher_shortcut = 2131821134;
	public final static int select_none;
	public final static int send_from_bene;
	public final static int service_accessibility_desc = 2131821137;
	public final static int service_accessibility_service_name = 2131821138;
	public final static int service_launcher_name = 2131821139;
	public final static int service_launcher_no_opened_desc;
	public final static int service_notification_listener_service_name = 2131821141;
	/**
	 * set_app_notify and set_app_scratch are assigned 2131821142 and 2131821143.
	 */
	public final static int set_app_notify;
	public final static int set_app_scratch;
	public final static int set_bottom_fixed_slide_column_rule = 2131821144;
	public final static int set_bottom_fixed_slide_column_rule_desc = 2131821145;
	public final static int set_bottom_fixed_slide_height_rule = 2131821146;
	public final static int set_bottom_fixed_slide_height_rule_desc = 2131821147;
	public final static int set_bottom_fixed_slide_up_column = 2131821148;
	public final static int set_bottom_fixed_slide_up_height = 2131821149;
	public final static int set_bottom_slide = 2131821150;
	public final static int set_bottom_slide_up_always_show = 2131821151;
	public final static int set_bottom_slide_up_column = 2131821152;
	public final static int set_bottom_slide_up_height = 2131821153;
	public final static int set_bottom_slide_up_show_name = 2131821154;
	/**
	 * set_group_new_password (2131821155) precedes set_group_password (2131821156) because n is
	 * below p.
	 */
	public final static int set_group_new_password;
	public final static int set_group_password;
	public final static int set_group_wallpaper = 2131821157;
	/**
	 * set_scratch_width and its two rule fields run as three blank finals, taking 2131821158,
	 * 2131821159 and 2131821160.
	 */
	public final static int set_scratch_width;
	public final static int set_scratch_width_rule;
	public final static int set_scratch_width_rule_desc;
	public final static int set_side = 2131821161;
	public final static int set_slide_up_shortcut = 2131821162;
	public final static int set_value_rule;
	public final static int set_value_rule_desc;
	public final static int set_wallpaper = 2131821165;
	public final static int set_wallpaper_desc = 2131821166;
	public final static int set_widget_width_height = 2131821167;
	public final static int set_widget_width_height2 = 2131821168;
	public final static int set_window_wallpaper = 2131821169;
	public final static int set_window_wallpaper_desc = 2131821170;
	/**
	 * settings_cards_flow sorts before settings_cardsflow_brightness. After the common part
	 * settings_cards, the underscore (95) is lower than f (102).
	 */
	public final static int settings_cards_flow = 2131821171;
	public final static int settings_cardsflow_brightness = 2131821172;
	public final static int settings_cardsflow_status_notification_recently = 2131821173;
	public final static int settings_cardsflow_status_notification_recently_desc = 2131821174;
	public final static int settings_cardsflow_status_notification_remote_views = 2131821175;
	public final static int settings_cardsflow_stock = 2131821176;
	public final static int settings_cardsflow_switch_application_group = 2131821177;
	public final static int settings_cardsflow_switch_application_group_desc = 2131821178;
	public final static int settings_cardsflow_switch_application_group_tile = 2131821179;
	public final static int settings_cardsflow_switch_application_group_tile_desc = 2131821180;
	public final static int settings_cardsflow_switch_application_shortcut = 2131821181;
	public final static int settings_cardsflow_switch_application_shortcut_desc = 2131821182;
	public final static int settings_cardsflow_switch_assistant_suggestion = 2131821183;
	public final static int settings_cardsflow_switch_assistant_suggestion_desc = 2131821184;
	public final static int settings_cardsflow_switch_brightness = 2131821185;
	public final static int settings_cardsflow_switch_brightness_desc = 2131821186;
	public final static int settings_cardsflow_switch_status_notification_recently = 2131821187;
	public final static int settings_cardsflow_switch_status_notification_recently_desc = 2131821188;
	public final static int settings_cardsflow_switch_status_notification_remote_views = 2131821189;
	public final static int settings_cardsflow_switch_status_notification_remote_views_desc = 2131821190;
	public final static int settings_cardsflow_switch_stock = 2131821191;
	public final static int settings_cardsflow_switch_stock_desc = 2131821192;
	public final static int settings_cardsflow_switch_volume = 2131821193;
	public final static int settings_cardsflow_switch_volume_desc = 2131821194;
	public final static int settings_cardsflow_volume = 2131821195;
	public final static int settings_changed = 2131821196;
	public final static int settings_switch_home_group = 2131821197;
	public final static int settings_switch_home_group_desc = 2131821198;
	public final static int settings_use_live_wallpaper = 2131821199;
	public final static int settings_use_live_wallpaper_desc = 2131821200;
	public final static int share;
	/**
	 * shareContent falls between share (2131821201) and share_to (2131821205). Its capital C is
	 * code 67, below the underscore's 95, so uppercase letters sort ahead of both underscore and
	 * lowercase.
	 */
	public final static int shareContent = 2131821202;
	public final static int shareSucc = 2131821203;
	public final static int shareUrl = 2131821204;
	public final static int share_to = 2131821205;
	public final static int short_message = 2131821206;
	public final static int shortcut_disable_msg = 2131821207;
	public final static int shortcuts_json_file_name = 2131821208;
	public final static int shortcuts_settings;
	public final static int silence_delay_time = 2131821210;
	public final static int silence_space = 2131821211;
	public final static int silence_space_settings;
	public final static int slide_left = 2131821213;
	public final static int slide_right = 2131821214;
	public final static int smartisan = 2131821215;
	public final static int sort = 2131821216;
	public final static int sort_by_alphabet = 2131821217;
	public final static int sort_by_usages_quantity = 2131821218;
	public final static int split_with_space = 2131821219;
	public final static int status_bar_notification_info_overflow = 2131821220;
	public final static int stock_user_define = 2131821221;
	public final static int stock_user_define_added = 2131821222;
	public final static int stock_user_define_cleared = 2131821223;
	public final static int stock_user_define_desc = 2131821224;
	public final static int stock_user_define_hint = 2131821225;
	public final static int stoped_apps = 2131821226;
	public final static int sys_setting_permission = 2131821227;
	public final static int tap_to_input_sth = 2131821228;
	/**
	 * tap_to_set is assigned 2131821229.
	 */
	public final static int tap_to_set;
	public final static int thanks_open_source = 2131821230;
	public final static int theme = 2131821231;
	public final static int theme_author_rule = 2131821232;
	public final static int theme_color_changed = 2131821233;
	public final static int theme_color_desc = 2131821234;
	public final static int theme_dark_color_desc = 2131821235;
	public final static int theme_desc_rule = 2131821236;
	public final static int theme_icon_rule = 2131821237;
	public final static int theme_light_color_desc = 2131821238;
	public final static int theme_local = 2131821239;
	public final static int theme_make = 2131821240;
	public final static int theme_make_author_hint = 2131821241;
	public final static int theme_make_author_set = 2131821242;
	public final static int theme_make_desc_hint = 2131821243;
	public final static int theme_make_desc_set = 2131821244;
	public final static int theme_make_rule = 2131821245;
	public final static int theme_make_title_hint = 2131821246;
	public final static int theme_make_title_set = 2131821247;
	public final static int theme_on_the_net = 2131821248;
	public final static int theme_preview_add = 2131821249;
	public final static int theme_preview_add_desc = 2131821250;
	public final static int theme_rules = 2131821251;
	public final static int theme_scan = 2131821252;
	public final static int theme_title_rule = 2131821253;
	public final static int this_shortcuts_cannot_use = 2131821254;
	/**
	 * tiny_tools (2131821255) precedes tips (2131821256) because n is below p. Both take their
	 * values in the static block.
	 */
	public final static int tiny_tools;
	public final static int tips;
	public final static int tips_drag_to_sort = 2131821257;
	public final static int title_activity_about = 2131821258;
	public final static int title_activity_settings = 2131821259;
	public final static int to_bind_account = 2131821260;
	public final static int to_bind_account_desc = 2131821261;
	public final static int to_bind_account_desc2 = 2131821262;
	public final static int to_set = 2131821263;
	public final static int ucrop_crop = 2131821264;
	public final static int ucrop_error_input_data_is_absent = 2131821265;
	public final static int ucrop_gif_tag = 2131821266;
	public final static int ucrop_label_edit_photo = 2131821267;
	public final static int ucrop_label_original = 2131821268;
	public final static int ucrop_menu_crop = 2131821269;
	public final static int ucrop_mutate_exception_hint = 2131821270;
	public final static int ucrop_rotate = 2131821271;
	public final static int ucrop_scale = 2131821272;
	/**
	 * This name takes 2131821273, one below the inline uninstall.
	 */
	public final static int uncatched_exception_log;
	public final static int uninstall = 2131821274;
	public final static int uninstall_app = 2131821275;
	public final static int version_code = 2131821276;
	public final static int version_name = 2131821277;
	public final static int wait_a_moment;
	public final static int wait_me = 2131821279;
	public final static int wallpaper = 2131821280;
	public final static int wallpaper_and_window_settings = 2131821281;
	public final static int wallpaper_and_window_settings_desc = 2131821282;
	public final static int wallpaper_cannot_get = 2131821283;
	public final static int wallpaper_changed = 2131821284;
	/**
	 * wallpaper_cover_alpha gets 2131821285 and wallpaper_need_permission gets 2131821289. The
	 * inline fields between them keep the sequence unbroken.
	 */
	public final static int wallpaper_cover_alpha;
	public final static int wallpaper_cover_alpha_desc = 2131821286;
	public final static int wallpaper_landscape = 2131821287;
	public final static int wallpaper_landscape_desc = 2131821288;
	public final static int wallpaper_need_permission;
	public final static int warning = 2131821290;
	public final static int way_to_show_shortcuts = 2131821291;
	public final static int weather = 2131821292;
	public final static int weather_and_wendu = 2131821293;
	public final static int weather_city = 2131821294;
	public final static int weather_city_desc = 2131821295;
	public final static int weather_city_tips = 2131821296;
	public final static int weather_cold = 2131821297;
	public final static int weather_hot = 2131821298;
	public final static int weather_little_cold = 2131821299;
	public final static int weather_ok = 2131821300;
	public final static int weather_than_yesterday = 2131821301;
	public final static int weather_than_yesterday2 = 2131821302;
	public final static int weather_very_cold = 2131821303;
	public final static int weather_wendu = 2131821304;
	public final static int wei_loading = 2131821305;
	public final static int wei_zhi_tip = 2131821306;
	public final static int wei_zhi_title = 2131821307;
	public final static int what_can_search = 2131821308;
	public final static int whats_new = 2131821309;
	public final static int widget_resize_desc = 2131821310;
	public final static int width = 2131821311;
	/**
	 * wifi_toolbox (2131821312), window_wallpaper_height_resize (2131821314) and wisdom
	 * (2131821315) are the last blank finals. window_wallpaper_height stays inline at 2131821313
	 * between them.
	 */
	public final static int wifi_toolbox;
	public final static int window_wallpaper_height = 2131821313;
	public final static int window_wallpaper_height_resize;
	public final static int wisdom;
	public final static int with_del_edittext_hint = 2131821316;
	/**
	 * This is the last of 774 declarations, and 2131820543 + 774 = 2131821317. That is far below
	 * Integer.MAX_VALUE (2147483647), so every value here is a positive int.
	 */
	public final static int you_have_no_group1 = 2131821317;

	// 这些ID在静态块中赋值，不作为编译期常量
	static {
		// The JVM runs this block once, on the first read of a field assigned here. Until that run
		// finishes, a read made from inside a circular class-initialization chain would see 0. The
		// order of these statements does not affect any value, since none reads another field.
		// Each number still follows the position rule: about is the 28th declaration, and
		// 2131820543 + 28 = 2131820571.
		about = 2131820571;
		action_settings_desc = 2131820582;
		add_new = 2131820586;
		add_widget = 2131820588;
		advanced_settings = 2131820589;
		all_apps = 2131820592;
		all_apps_desc = 2131820593;
		anim_duration_fragment = 2131820599;
		// app_name is the 67th declaration, so it gets 2131820543 + 67 = 2131820610.
		app_name = 2131820610;
		bene_wisdom_content = 2131820635;
		bene_wisdom_who = 2131820636;
		// cancel is the 106th declaration, giving 2131820543 + 106 = 2131820649.
		cancel = 2131820649;
		catched_exception_log = 2131820652;
		change_group_password_none = 2131820654;
		change_group_password_ok = 2131820655;
		clear_group_wallpaper = 2131820666;
		clear_group_wallpaper_desc = 2131820667;
		closed = 2131820670;
		copy_ok = 2131820675;
		desktop_changed = 2131820694;
		desktop_more_settings = 2131820700;
		desktop_settings = 2131820702;
		device_admin_permission_desc = 2131820705;
		disable_group_silence_will_delete_group = 2131820708;
		docker_changed = 2131820709;
		docker_edit = 2131820710;
		docker_settings = 2131820712;
		docker_style_settings = 2131820718;
		emtpyview_application_group_none1 = 2131820739;
		emtpyview_shortcut_load_none = 2131820746;
		enable = 2131820748;
		enable_app_create_shortcut = 2131820749;
		// error_activity_not_found is the 210th declaration, so its value is 2131820543 + 210 =
		// 2131820753.
		error_activity_not_found = 2131820753;
		error_in_add_url = 2131820760;
		explain = 2131820776;
		feedback = 2131820783;
		feedback_desc = 2131820784;
		find_out_puzzle = 2131820785;
		group_column = 2131820800;
		group_column_rule = 2131820801;
		group_max_line = 2131820804;
		group_max_line_rule = 2131820805;
		groups_settings = 2131820807;
		home_menu_slide_height = 2131820810;
		icon_size_settings = 2131820832;
		input_here = 2131820848;
		lab_feature_settings = 2131820851;
		launch = 2131820856;
		lock_screen_ways_desc = 2131820871;
		manage_groups = 2131820875;
		manage_silence_space = 2131820878;
		manage_themes = 2131820879;
		menu_widget_remove_widget_from_home_window = 2131820887;
		menu_widget_resize_in_home_window = 2131820890;
		motto = 2131820893;
		msg_classname_copied = 2131820894;
		msg_packagename_copied = 2131820895;
		// none is the 398th declaration, giving 2131820543 + 398 = 2131820941.
		none = 2131820941;
		obsession_settings = 2131820946;
		opened = 2131820948;
		other_settings = 2131820949;
		overlays_window_notification_settings = 2131820951;
		password = 2131820955;
		permission_mount = 2131820963;
		personal_settings = 2131820977;
		personal_settings_desc = 2131820978;
		pref_preferred_show_app_notify_desc = 2131821090;
		re_group = 2131821106;
		re_group_desc = 2131821107;
		reboot_bene_please = 2131821108;
		restart = 2131821114;
		search_settings = 2131821128;
		select_all = 2131821132;
		select_none = 2131821135;
		send_from_bene = 2131821136;
		service_launcher_no_opened_desc = 2131821140;
		set_app_notify = 2131821142;
		set_app_scratch = 2131821143;
		set_group_new_password = 2131821155;
		set_group_password = 2131821156;
		set_scratch_width = 2131821158;
		set_scratch_width_rule = 2131821159;
		set_scratch_width_rule_desc = 2131821160;
		set_value_rule = 2131821163;
		set_value_rule_desc = 2131821164;
		// share is the 658th declaration, so it takes 2131820543 + 658 = 2131821201.
		share = 2131821201;
		shortcuts_settings = 2131821209;
		silence_space_settings = 2131821212;
		tap_to_set = 2131821229;
		tiny_tools = 2131821255;
		tips = 2131821256;
		uncatched_exception_log = 2131821273;
		wait_a_moment = 2131821278;
		wallpaper_cover_alpha = 2131821285;
		wallpaper_need_permission = 2131821289;
		wifi_toolbox = 2131821312;
		window_wallpaper_height_resize = 2131821314;
		// wisdom is the 772nd declaration, giving 2131820543 + 772 = 2131821315. This is the 98th
		// and final assignment, matching the 98 declarations without initializers.
		wisdom = 2131821315;
	}
}
