/*
 * Maps each drawable name to a fixed int id and does nothing else: the class is final, declares no
 * methods or constructor, and its only members are public static final int fields with literal
 * initializers. Each field is therefore a compile-time constant that the Java compiler copies into
 * every class that reads it, so callers keep the value they were built with. The 381 values rise
 * by one per line, without gaps, from 2131230837 to 2131231217. The lines are sorted by name,
 * character by character, so value order and name order agree.
 */
package app.res.ids;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {

	/**
	 * First and lowest id. A constant's zero-based position is its value minus 2131230837:
	 * abc_btn_check_material, the fourth line, gives 2131230840 - 2131230837 = 3. Renumbering or
	 * inserting a line shifts every later value. Because callers hold inlined copies, classes that
	 * are not recompiled keep the old numbers and no longer agree with this file.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230837;
	public static final int abc_action_bar_item_background_material = 2131230838;
	public static final int abc_btn_borderless_material = 2131230839;
	public static final int abc_btn_check_material = 2131230840;
	public static final int abc_btn_check_material_anim = 2131230841;
	/**
	 * The _000 and _015 suffixes are compared as plain characters like the rest of the name. They
	 * only decide the order within this pair, 2131230842 then 2131230843, and play no part in how
	 * the ids are numbered.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2131230842;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131230843;
	public static final int abc_btn_colored_material = 2131230844;
	public static final int abc_btn_default_mtrl_shape = 2131230845;
	public static final int abc_btn_radio_material = 2131230846;
	public static final int abc_btn_radio_material_anim = 2131230847;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230848;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230849;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230850;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230851;
	public static final int abc_cab_background_internal_bg = 2131230852;
	public static final int abc_cab_background_top_material = 2131230853;
	public static final int abc_cab_background_top_mtrl_alpha = 2131230854;
	public static final int abc_control_background_material = 2131230855;
	public static final int abc_dialog_material_background = 2131230856;
	public static final int abc_edit_text_material = 2131230857;
	public static final int abc_ic_ab_back_material = 2131230858;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131230859;
	public static final int abc_ic_clear_material = 2131230860;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230861;
	public static final int abc_ic_go_search_api_material = 2131230862;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230863;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131230864;
	public static final int abc_ic_menu_overflow_material = 2131230865;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230866;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230867;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131230868;
	public static final int abc_ic_search_api_material = 2131230869;
	public static final int abc_ic_star_black_16dp = 2131230870;
	public static final int abc_ic_star_black_36dp = 2131230871;
	public static final int abc_ic_star_black_48dp = 2131230872;
	public static final int abc_ic_star_half_black_16dp = 2131230873;
	public static final int abc_ic_star_half_black_36dp = 2131230874;
	public static final int abc_ic_star_half_black_48dp = 2131230875;
	public static final int abc_ic_voice_search_api_material = 2131230876;
	public static final int abc_item_background_holo_dark = 2131230877;
	public static final int abc_item_background_holo_light = 2131230878;
	public static final int abc_list_divider_material = 2131230879;
	public static final int abc_list_divider_mtrl_alpha = 2131230880;
	public static final int abc_list_focused_holo = 2131230881;
	public static final int abc_list_longpressed_holo = 2131230882;
	public static final int abc_list_pressed_holo_dark = 2131230883;
	public static final int abc_list_pressed_holo_light = 2131230884;
	public static final int abc_list_selector_background_transition_holo_dark = 2131230885;
	public static final int abc_list_selector_background_transition_holo_light = 2131230886;
	public static final int abc_list_selector_disabled_holo_dark = 2131230887;
	public static final int abc_list_selector_disabled_holo_light = 2131230888;
	public static final int abc_list_selector_holo_dark = 2131230889;
	public static final int abc_list_selector_holo_light = 2131230890;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230891;
	public static final int abc_popup_background_mtrl_mult = 2131230892;
	public static final int abc_ratingbar_indicator_material = 2131230893;
	public static final int abc_ratingbar_material = 2131230894;
	public static final int abc_ratingbar_small_material = 2131230895;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131230896;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230897;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230898;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131230899;
	public static final int abc_scrubber_track_mtrl_alpha = 2131230900;
	public static final int abc_seekbar_thumb_material = 2131230901;
	public static final int abc_seekbar_tick_mark_material = 2131230902;
	public static final int abc_seekbar_track_material = 2131230903;
	public static final int abc_spinner_mtrl_am_alpha = 2131230904;
	public static final int abc_spinner_textfield_background_material = 2131230905;
	public static final int abc_switch_thumb_material = 2131230906;
	public static final int abc_switch_track_mtrl_alpha = 2131230907;
	public static final int abc_tab_indicator_material = 2131230908;
	public static final int abc_tab_indicator_mtrl_alpha = 2131230909;
	public static final int abc_text_cursor_material = 2131230910;
	public static final int abc_text_select_handle_left_mtrl_dark = 2131230911;
	public static final int abc_text_select_handle_left_mtrl_light = 2131230912;
	public static final int abc_text_select_handle_middle_mtrl_dark = 2131230913;
	public static final int abc_text_select_handle_middle_mtrl_light = 2131230914;
	public static final int abc_text_select_handle_right_mtrl_dark = 2131230915;
	public static final int abc_text_select_handle_right_mtrl_light = 2131230916;
	public static final int abc_textfield_activated_mtrl_alpha = 2131230917;
	public static final int abc_textfield_default_mtrl_alpha = 2131230918;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230919;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131230920;
	public static final int abc_textfield_search_material = 2131230921;
	/**
	 * Last abc_ name, at position 2131230922 - 2131230837 = 85, which makes the abc_ run 86 ids
	 * long, the largest prefix group in the class. The next name begins with 'al' and sorts after
	 * every 'abc' name because 'l' comes after 'b'.
	 */
	public static final int abc_vector_test = 2131230922;
	/**
	 * First name after the abc_ run, at position 86 (2131230923 - 2131230837), directly followed
	 * by the avd_ pair at 2131230924 and 2131230925. A name with no group still takes one full
	 * slot in the sequence.
	 */
	public static final int alipay = 2131230923;
	public static final int avd_hide_password = 2131230924;
	public static final int avd_show_password = 2131230925;
	public static final int bg_ali_pay = 2131230926;
	public static final int bg_big_radius_trans_1 = 2131230927;
	public static final int bg_circle_ripple_trans_1 = 2131230928;
	public static final int bg_item = 2131230929;
	/**
	 * A name that is a prefix of another always sorts first, so bg_ripple_black_circle gets
	 * 2131230930 and bg_ripple_black_circle_normal gets the next id, 2131230931. The same rule
	 * places each shorter name ahead of its suffixed variants throughout the file.
	 */
	public static final int bg_ripple_black_circle = 2131230930;
	public static final int bg_ripple_black_circle_normal = 2131230931;
	public static final int bg_ripple_circle_trans_1 = 2131230932;
	public static final int bg_ripple_circle_trans_2 = 2131230933;
	public static final int bg_ripple_red_circle = 2131230934;
	public static final int bg_ripple_trans_1 = 2131230935;
	public static final int bg_ripple_trans_2 = 2131230936;
	public static final int bg_ripple_white_circle = 2131230937;
	public static final int bg_ripple_white_circle_normal = 2131230938;
	public static final int bg_ripple_white_trans = 2131230939;
	public static final int bg_round_corner = 2131230940;
	public static final int bg_round_corner_bottom_ripple_trans_1 = 2131230941;
	public static final int bg_round_corner_left_ripple_trans_1 = 2131230942;
	/**
	 * Order is settled at the first character that differs, not by word or by length. This name
	 * precedes bg_round_corner_ripple_stock because 'g' in right comes before 'p' in ripple,
	 * giving 2131230943 and 2131230944.
	 */
	public static final int bg_round_corner_right_ripple_trans_1 = 2131230943;
	public static final int bg_round_corner_ripple_stock = 2131230944;
	public static final int bg_round_corner_ripple_stock_with_border = 2131230945;
	public static final int bg_round_corner_ripple_trans_1 = 2131230946;
	public static final int bg_round_corner_ripple_trans_2 = 2131230947;
	public static final int bg_round_corner_trans_1 = 2131230948;
	public static final int bg_round_corner_trans_2 = 2131230949;
	public static final int bg_round_textview_ripple_trans_2 = 2131230950;
	public static final int bg_sailfish_line = 2131230951;
	public static final int bg_wechat_pay = 2131230952;
	public static final int brvah_sample_footer_loading = 2131230953;
	public static final int brvah_sample_footer_loading_progress = 2131230954;
	/**
	 * btn_checkbox_checked_mtrl precedes btn_checkbox_checked_to_unchecked_mtrl_animation because,
	 * after the shared btn_checkbox_checked_, the letters 'm' and 't' decide. The four
	 * btn_checkbox names and the four btn_radio names fill 2131230955 to 2131230962.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131230955;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230956;
	public static final int btn_checkbox_unchecked_mtrl = 2131230957;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230958;
	public static final int btn_radio_off_mtrl = 2131230959;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131230960;
	public static final int btn_radio_on_mtrl = 2131230961;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131230962;
	public static final int circle_ice = 2131230963;
	/**
	 * delete is not a reserved word in Java, so it is a legal field name and is read as
	 * DrawableIds.delete. It is a separate id from ic_delete, 2131231005, and from
	 * picture_icon_delete, 2131231121, and none of the three shares a value.
	 */
	public static final int delete = 2131230964;
	public static final int design_bottom_navigation_item_background = 2131230965;
	public static final int design_fab_background = 2131230966;
	public static final int design_ic_visibility = 2131230967;
	public static final int design_ic_visibility_off = 2131230968;
	public static final int design_password_eye = 2131230969;
	public static final int design_snackbar_background = 2131230970;
	public static final int dialog_bg = 2131230971;
	public static final int dialog_btn_bg = 2131230972;
	public static final int dialog_btn_bg_normal = 2131230973;
	public static final int dialog_btn_bg_pressed = 2131230974;
	public static final int divider_group_drawable = 2131230975;
	/**
	 * fingerprint_dialog_error_to_fp sorts before fingerprint_dialog_fp_to_error because 'e'
	 * precedes 'f', so the two get 2131230976 and 2131230977 in that order.
	 */
	public static final int fingerprint_dialog_error_to_fp = 2131230976;
	public static final int fingerprint_dialog_fp_to_error = 2131230977;
	/**
	 * Start of the ic_ run, which covers 2131230978 through 2131231036, 59 ids. Prefix groups
	 * exist only through sorting: no field or marker records where a group starts or ends. Any
	 * code that treats a numeric range as one group depends on no name being added or removed
	 * inside or before that range.
	 */
	public static final int ic_add = 2131230978;
	public static final int ic_add_64 = 2131230979;
	public static final int ic_all_right = 2131230980;
	public static final int ic_arrow_down = 2131230981;
	public static final int ic_autorenew_black_24dp = 2131230982;
	public static final int ic_back = 2131230983;
	public static final int ic_back_no_padding = 2131230984;
	public static final int ic_brightness = 2131230985;
	public static final int ic_brightness_auto = 2131230986;
	public static final int ic_cancel_black_18dp = 2131230987;
	public static final int ic_cards_flow_64 = 2131230988;
	public static final int ic_check_black_24dp = 2131230989;
	public static final int ic_check_red_24dp = 2131230990;
	public static final int ic_circle_add = 2131230991;
	public static final int ic_circle_close = 2131230992;
	public static final int ic_circle_collapse = 2131230993;
	public static final int ic_circle_gray_share = 2131230994;
	public static final int ic_circle_home = 2131230995;
	public static final int ic_circle_list = 2131230996;
	public static final int ic_circle_more = 2131230997;
	public static final int ic_circle_more_v = 2131230998;
	public static final int ic_circle_search = 2131230999;
	/**
	 * Every field is a constant expression, so any of them can serve as a case label in a switch
	 * on an int. Such a switch compiles only if its labels are distinct, which holds for any mix
	 * of these fields because no two share a value. This one sits at position 2131231000 -
	 * 2131230837 = 163.
	 */
	public static final int ic_circle_sort = 2131231000;
	public static final int ic_clear_black_24dp = 2131231001;
	public static final int ic_color_picker_palette = 2131231002;
	public static final int ic_color_picker_wheel = 2131231003;
	public static final int ic_def_app_icon = 2131231004;
	public static final int ic_delete = 2131231005;
	public static final int ic_dialpad_white_24dp = 2131231006;
	public static final int ic_image_select_add = 2131231007;
	public static final int ic_info_gray = 2131231008;
	public static final int ic_keyboard_white_24dp = 2131231009;
	public static final int ic_launcher_background = 2131231010;
	public static final int ic_mask_circle = 2131231011;
	public static final int ic_more_vert_black_24dp = 2131231012;
	public static final int ic_more_vert_white_24dp = 2131231013;
	public static final int ic_mtrl_checked_circle = 2131231014;
	public static final int ic_mtrl_chip_checked_black = 2131231015;
	public static final int ic_mtrl_chip_checked_circle = 2131231016;
	public static final int ic_mtrl_chip_close_circle = 2131231017;
	public static final int ic_notification_default = 2131231018;
	public static final int ic_phone = 2131231019;
	public static final int ic_quickapp_info = 2131231020;
	public static final int ic_quickapp_open_in_market = 2131231021;
	public static final int ic_quickapp_permission = 2131231022;
	public static final int ic_right_64 = 2131231023;
	public static final int ic_search = 2131231024;
	public static final int ic_search_black_24dp = 2131231025;
	public static final int ic_settings_64 = 2131231026;
	public static final int ic_side_drag = 2131231027;
	public static final int ic_silence = 2131231028;
	public static final int ic_sms = 2131231029;
	public static final int ic_sort_by_alphabet_64 = 2131231030;
	public static final int ic_tab_left_unselected = 2131231031;
	public static final int ic_tab_right_unselected = 2131231032;
	public static final int ic_top = 2131231033;
	public static final int ic_volume_music = 2131231034;
	public static final int ic_volume_ring = 2131231035;
	public static final int ic_volume_voice_call = 2131231036;
	/**
	 * ios_seekbar, ios_seekbar_left, ios_seekbar_left_bg and ios_seekbar_right come in that order
	 * because each longer name follows the name it extends and 'l' precedes 'r'. They hold
	 * 2131231037 to 2131231040.
	 */
	public static final int ios_seekbar = 2131231037;
	public static final int ios_seekbar_left = 2131231038;
	public static final int ios_seekbar_left_bg = 2131231039;
	public static final int ios_seekbar_right = 2131231040;
	/**
	 * The seven material_ names occupy 2131231041 to 2131231047 and sort before md_ because, after
	 * the shared 'm', 'a' precedes 'd'.
	 */
	public static final int material_ic_calendar_black_24dp = 2131231041;
	public static final int material_ic_clear_black_24dp = 2131231042;
	public static final int material_ic_edit_black_24dp = 2131231043;
	public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231044;
	public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231045;
	public static final int material_ic_menu_arrow_down_black_24dp = 2131231046;
	public static final int material_ic_menu_arrow_up_black_24dp = 2131231047;
	/**
	 * md_btn_selected_dark lands between md_btn_selected and md_btn_selector: it extends the first
	 * name, and 'e' in selected sorts before 'o' in selector. The result is 2131231048, 2131231049
	 * and 2131231050, and the md_item_ names below repeat the pattern at 2131231053 to 2131231055.
	 */
	public static final int md_btn_selected = 2131231048;
	public static final int md_btn_selected_dark = 2131231049;
	public static final int md_btn_selector = 2131231050;
	public static final int md_btn_selector_dark = 2131231051;
	public static final int md_btn_shape = 2131231052;
	public static final int md_item_selected = 2131231053;
	public static final int md_item_selected_dark = 2131231054;
	public static final int md_item_selector = 2131231055;
	public static final int md_item_selector_dark = 2131231056;
	public static final int md_item_shape = 2131231057;
	public static final int md_nav_back = 2131231058;
	public static final int md_transparent = 2131231059;
	/**
	 * The mtrl_ names, 2131231060 to 2131231068, come after md_ and material_ because 't' follows
	 * 'a' and 'd'. The ic_mtrl_ names sit earlier, in the ic_ run at 2131231014 to 2131231017,
	 * since sorting goes by the whole name and not by any word inside it.
	 */
	public static final int mtrl_dialog_background = 2131231060;
	public static final int mtrl_dropdown_arrow = 2131231061;
	public static final int mtrl_ic_arrow_drop_down = 2131231062;
	public static final int mtrl_ic_arrow_drop_up = 2131231063;
	public static final int mtrl_ic_cancel = 2131231064;
	public static final int mtrl_ic_error = 2131231065;
	public static final int mtrl_popupmenu_background = 2131231066;
	public static final int mtrl_popupmenu_background_dark = 2131231067;
	public static final int mtrl_tabs_default_indicator = 2131231068;
	public static final int navigation_empty_icon = 2131231069;
	/**
	 * The eleven notification_ names fill 2131231070 to 2131231080. notification_bg sits ahead of
	 * its _low and _normal variants, and notification_bg_low_normal precedes
	 * notification_bg_low_pressed, both by the first-difference rule.
	 */
	public static final int notification_action_background = 2131231070;
	public static final int notification_bg = 2131231071;
	public static final int notification_bg_low = 2131231072;
	public static final int notification_bg_low_normal = 2131231073;
	public static final int notification_bg_low_pressed = 2131231074;
	public static final int notification_bg_normal = 2131231075;
	public static final int notification_bg_normal_pressed = 2131231076;
	public static final int notification_icon_background = 2131231077;
	public static final int notification_template_icon_bg = 2131231078;
	public static final int notification_template_icon_low_bg = 2131231079;
	public static final int notification_tile_bg = 2131231080;
	/**
	 * Every notification_ name sorts ahead of this one because they first differ at 'i' against
	 * 'y'. Adding a notification_ name would therefore raise this id, now 2131231081, and every id
	 * after it by one.
	 */
	public static final int notify_panel_notification_icon_bg = 2131231081;
	public static final int objectbox_notification = 2131231082;
	public static final int objectbox_stop = 2131231083;
	/**
	 * password_hidden, password_show and password_toggle take 2131231084 to 2131231086. These ids
	 * are separate from design_password_eye, 2131230969, and from avd_hide_password and
	 * avd_show_password, which sort under their own prefixes.
	 */
	public static final int password_hidden = 2131231084;
	public static final int password_show = 2131231085;
	public static final int password_toggle = 2131231086;
	/**
	 * Start of the picture_ run, 74 ids from 2131231087 to 2131231160, second in size only to the
	 * abc_ run. Within it, picture_btn_left_bottom_selector precedes picture_btn_left_false
	 * because 'b' comes before 'f', and that keeps the _false and _true variants adjacent at
	 * 2131231092 and 2131231093.
	 */
	public static final int picture_album_bg = 2131231087;
	public static final int picture_anim_progress = 2131231088;
	public static final int picture_audio_placeholder = 2131231089;
	public static final int picture_btn_bottom_selector = 2131231090;
	public static final int picture_btn_left_bottom_selector = 2131231091;
	public static final int picture_btn_left_false = 2131231092;
	public static final int picture_btn_left_true = 2131231093;
	public static final int picture_btn_music_shape = 2131231094;
	public static final int picture_btn_right_bottom_selector = 2131231095;
	public static final int picture_btn_right_false = 2131231096;
	public static final int picture_btn_right_true = 2131231097;
	public static final int picture_check_green = 2131231098;
	public static final int picture_checkbox_selector = 2131231099;
	public static final int picture_dialog_custom_bg = 2131231100;
	public static final int picture_dialog_shadow = 2131231101;
	public static final int picture_gif_tag = 2131231102;
	public static final int picture_ic_camera = 2131231103;
	public static final int picture_ic_flash_auto = 2131231104;
	public static final int picture_ic_flash_off = 2131231105;
	public static final int picture_ic_flash_on = 2131231106;
	public static final int picture_icon_arrow_down = 2131231107;
	public static final int picture_icon_arrow_up = 2131231108;
	public static final int picture_icon_audio = 2131231109;
	public static final int picture_icon_audio_bg = 2131231110;
	public static final int picture_icon_back = 2131231111;
	public static final int picture_icon_black_delete = 2131231112;
	public static final int picture_icon_blue_org_normal = 2131231113;
	public static final int picture_icon_camera = 2131231114;
	public static final int picture_icon_check = 2131231115;
	public static final int picture_icon_checked = 2131231116;
	public static final int picture_icon_close = 2131231117;
	public static final int picture_icon_data_error = 2131231118;
	public static final int picture_icon_def = 2131231119;
	public static final int picture_icon_def_qq = 2131231120;
	public static final int picture_icon_delete = 2131231121;
	public static final int picture_icon_delete_photo = 2131231122;
	public static final int picture_icon_grey_org_normal = 2131231123;
	public static final int picture_icon_more = 2131231124;
	public static final int picture_icon_no_data = 2131231125;
	public static final int picture_icon_org_normal = 2131231126;
	public static final int picture_icon_org_selected = 2131231127;
	public static final int picture_icon_placeholder = 2131231128;
	public static final int picture_icon_progress = 2131231129;
	public static final int picture_icon_sel = 2131231130;
	public static final int picture_icon_sel_qq = 2131231131;
	public static final int picture_icon_shadow_bg = 2131231132;
	public static final int picture_icon_video = 2131231133;
	public static final int picture_icon_video_play = 2131231134;
	public static final int picture_icon_warning = 2131231135;
	public static final int picture_icon_wechat_check = 2131231136;
	public static final int picture_icon_wechat_down = 2131231137;
	public static final int picture_icon_wechat_up = 2131231138;
	public static final int picture_image_placeholder = 2131231139;
	public static final int picture_item_select_bg = 2131231140;
	public static final int picture_layer_progress = 2131231141;
	public static final int picture_num_oval = 2131231142;
	public static final int picture_orange_oval = 2131231143;
	public static final int picture_original_blue_checkbox = 2131231144;
	public static final int picture_original_checkbox = 2131231145;
	public static final int picture_original_wechat_checkbox = 2131231146;
	public static final int picture_original_wechat_normal = 2131231147;
	public static final int picture_original_wechat_selected = 2131231148;
	public static final int picture_preview_gallery_border_bg = 2131231149;
	public static final int picture_sb_thumb = 2131231150;
	public static final int picture_seek_bar_thumb_normal = 2131231151;
	public static final int picture_seek_bar_thumb_pressed = 2131231152;
	public static final int picture_send_button_bg = 2131231153;
	public static final int picture_send_button_default_bg = 2131231154;
	public static final int picture_view_normal = 2131231155;
	public static final int picture_view_press = 2131231156;
	public static final int picture_wechat_num_oval_normal = 2131231157;
	public static final int picture_wechat_num_oval_selected = 2131231158;
	public static final int picture_wechat_num_selector = 2131231159;
	public static final int picture_wechat_select_cb = 2131231160;
	/**
	 * roundbtn_tran is a prefix of both its _normal and _pressed variants, so it comes first, and
	 * the three take 2131231161 to 2131231163.
	 */
	public static final int roundbtn_tran = 2131231161;
	public static final int roundbtn_tran_normal = 2131231162;
	public static final int roundbtn_tran_pressed = 2131231163;
	public static final int search_box_bg = 2131231164;
	public static final int test_custom_background = 2131231165;
	public static final int tooltip_frame_dark = 2131231166;
	public static final int tooltip_frame_light = 2131231167;
	/**
	 * trans_1px and trans_1px_no_9_patch come before transparent because '_' has a lower character
	 * code than 'p'. Digits inside names, such as the 1 in 1px, are compared as characters, not as
	 * numbers.
	 */
	public static final int trans_1px = 2131231168;
	public static final int trans_1px_no_9_patch = 2131231169;
	public static final int transparent = 2131231170;
	/**
	 * The black set holds only the single digits 1 to 9, so character order and numeric order
	 * match and transparent_blackN equals 2131231170 + N; for example, transparent_black9 is
	 * 2131231179.
	 */
	public static final int transparent_black1 = 2131231171;
	public static final int transparent_black2 = 2131231172;
	public static final int transparent_black3 = 2131231173;
	public static final int transparent_black4 = 2131231174;
	public static final int transparent_black5 = 2131231175;
	public static final int transparent_black6 = 2131231176;
	public static final int transparent_black7 = 2131231177;
	public static final int transparent_black8 = 2131231178;
	public static final int transparent_black9 = 2131231179;
	/**
	 * The white set does not follow that formula. Text order puts transparent_white10 through
	 * transparent_white15 between transparent_white1 and transparent_white2, so white1 is
	 * 2131231180 while white2 is 2131231187, seven higher, and white9 ends the set at 2131231194.
	 * Adding one to a numbered name's id reaches the next name in sort order, not the next number.
	 */
	public static final int transparent_white1 = 2131231180;
	public static final int transparent_white10 = 2131231181;
	public static final int transparent_white11 = 2131231182;
	public static final int transparent_white12 = 2131231183;
	public static final int transparent_white13 = 2131231184;
	public static final int transparent_white14 = 2131231185;
	public static final int transparent_white15 = 2131231186;
	public static final int transparent_white2 = 2131231187;
	public static final int transparent_white3 = 2131231188;
	public static final int transparent_white4 = 2131231189;
	public static final int transparent_white5 = 2131231190;
	public static final int transparent_white6 = 2131231191;
	public static final int transparent_white7 = 2131231192;
	public static final int transparent_white8 = 2131231193;
	public static final int transparent_white9 = 2131231194;
	/**
	 * Start of the ucrop_ run, 22 ids from 2131231195 to 2131231216. ucrop_ic_crop is followed by
	 * ucrop_ic_crop_unselected and then ucrop_ic_cross, because the shorter name comes first and
	 * 'p' sorts before 's'.
	 */
	public static final int ucrop_crop = 2131231195;
	public static final int ucrop_gif_bg = 2131231196;
	public static final int ucrop_ic_angle = 2131231197;
	public static final int ucrop_ic_crop = 2131231198;
	public static final int ucrop_ic_crop_unselected = 2131231199;
	public static final int ucrop_ic_cross = 2131231200;
	public static final int ucrop_ic_default_video = 2131231201;
	public static final int ucrop_ic_done = 2131231202;
	public static final int ucrop_ic_next = 2131231203;
	public static final int ucrop_ic_reset = 2131231204;
	public static final int ucrop_ic_rotate = 2131231205;
	public static final int ucrop_ic_rotate_unselected = 2131231206;
	public static final int ucrop_ic_scale = 2131231207;
	public static final int ucrop_ic_scale_unselected = 2131231208;
	public static final int ucrop_oval_true = 2131231209;
	public static final int ucrop_rotate = 2131231210;
	public static final int ucrop_scale = 2131231211;
	public static final int ucrop_shadow_upside = 2131231212;
	public static final int ucrop_vector_ic_crop = 2131231213;
	public static final int ucrop_vector_loader = 2131231214;
	public static final int ucrop_vector_loader_animated = 2131231215;
	public static final int ucrop_wrapper_controls_shape = 2131231216;
	/**
	 * Highest drawable id, 2131231217, at position 380 of 0 to 380. It is below the first MenuIds
	 * value, 2131558400, and far below Integer.MAX_VALUE, 2147483647. Every drawable id is
	 * therefore a positive int, and none equals a menu or mipmap id defined alongside it.
	 */
	public static final int wepay = 2131231217;
}
