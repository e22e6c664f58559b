/*
 * Holds the integer ids of drawable resources as public static final int fields, one per name,
 * with no methods and no instance state. Every field except bg_wechat_pay is a compile-time
 * constant; bg_wechat_pay is a blank final set by the static initializer at the end. Values rise
 * strictly in declaration order, and that order follows the string order of the names.
 */
package com.evvolor.minipay;

/**
 * Reading any constant field is resolved when the reading class is compiled and does not
 * initialize this class; reading bg_wechat_pay does initialize it.
 */
public final class DrawableIds {
  /**
   * This is the lowest value in the class. Each following entry is usually one more than the one
   * above it, e.g. abc_action_bar_item_background_material is 0x7f080075 + 1 = 0x7f080076.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080075;
  public static final int abc_action_bar_item_background_material = 0x7f080076;
  public static final int abc_btn_borderless_material = 0x7f080077;
  public static final int abc_btn_check_material = 0x7f080078;
  public static final int abc_btn_check_material_anim = 0x7f080079;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08007a;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08007b;
  public static final int abc_btn_colored_material = 0x7f08007c;
  public static final int abc_btn_default_mtrl_shape = 0x7f08007d;
  public static final int abc_btn_radio_material = 0x7f08007e;
  public static final int abc_btn_radio_material_anim = 0x7f08007f;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080080;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080081;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080082;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080083;
  public static final int abc_cab_background_internal_bg = 0x7f080084;
  public static final int abc_cab_background_top_material = 0x7f080085;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080086;
  public static final int abc_control_background_material = 0x7f080087;
  public static final int abc_dialog_material_background = 0x7f080088;
  public static final int abc_edit_text_material = 0x7f080089;
  public static final int abc_ic_ab_back_material = 0x7f08008a;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08008b;
  public static final int abc_ic_clear_material = 0x7f08008c;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08008d;
  public static final int abc_ic_go_search_api_material = 0x7f08008e;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08008f;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080090;
  public static final int abc_ic_menu_overflow_material = 0x7f080091;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080092;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080093;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080094;
  public static final int abc_ic_search_api_material = 0x7f080095;
  public static final int abc_ic_star_black_16dp = 0x7f080096;
  public static final int abc_ic_star_black_36dp = 0x7f080097;
  public static final int abc_ic_star_black_48dp = 0x7f080098;
  public static final int abc_ic_star_half_black_16dp = 0x7f080099;
  public static final int abc_ic_star_half_black_36dp = 0x7f08009a;
  public static final int abc_ic_star_half_black_48dp = 0x7f08009b;
  public static final int abc_ic_voice_search_api_material = 0x7f08009c;
  public static final int abc_item_background_holo_dark = 0x7f08009d;
  public static final int abc_item_background_holo_light = 0x7f08009e;
  public static final int abc_list_divider_material = 0x7f08009f;
  public static final int abc_list_divider_mtrl_alpha = 0x7f0800a0;
  public static final int abc_list_focused_holo = 0x7f0800a1;
  public static final int abc_list_longpressed_holo = 0x7f0800a2;
  public static final int abc_list_pressed_holo_dark = 0x7f0800a3;
  public static final int abc_list_pressed_holo_light = 0x7f0800a4;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f0800a5;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f0800a6;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f0800a7;
  public static final int abc_list_selector_disabled_holo_light = 0x7f0800a8;
  public static final int abc_list_selector_holo_dark = 0x7f0800a9;
  public static final int abc_list_selector_holo_light = 0x7f0800aa;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0800ab;
  public static final int abc_popup_background_mtrl_mult = 0x7f0800ac;
  public static final int abc_ratingbar_indicator_material = 0x7f0800ad;
  public static final int abc_ratingbar_material = 0x7f0800ae;
  public static final int abc_ratingbar_small_material = 0x7f0800af;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0800b0;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800b1;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0800b2;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0800b3;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f0800b4;
  public static final int abc_seekbar_thumb_material = 0x7f0800b5;
  public static final int abc_seekbar_tick_mark_material = 0x7f0800b6;
  public static final int abc_seekbar_track_material = 0x7f0800b7;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f0800b8;
  public static final int abc_spinner_textfield_background_material = 0x7f0800b9;
  public static final int abc_switch_thumb_material = 0x7f0800ba;
  public static final int abc_switch_track_mtrl_alpha = 0x7f0800bb;
  public static final int abc_tab_indicator_material = 0x7f0800bc;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800bd;
  public static final int abc_text_cursor_material = 0x7f0800be;
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f0800bf;
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f0800c0;
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f0800c1;
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f0800c2;
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f0800c3;
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f0800c4;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800c5;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f0800c6;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800c7;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800c8;
  public static final int abc_textfield_search_material = 0x7f0800c9;
  public static final int abc_vector_test = 0x7f0800ca;
  /**
   * Skips 0x7f0800cb, because abc_vector_test above ends the abc_ run at 0x7f0800ca; no field here
   * holds the skipped value.
   */
  public static final int avd_hide_password = 0x7f0800cc;
  public static final int avd_show_password = 0x7f0800cd;
  /**
   * bg_ali_pay has a constant initializer, so its value is copied into each class that reads it
   * when that class is compiled.
   */
  public static final int bg_ali_pay = 0x7f0800ce;
  /**
   * A blank final gets no value here and must be assigned exactly once in the static block below,
   * or the class does not compile. It is not a compile-time constant, so it cannot be a switch
   * case label or an annotation value. Each read of it goes through the field at run time.
   */
  public static final int bg_wechat_pay;
  /**
   * Follows the value that the static block gives bg_wechat_pay: 0x7f0800e8 + 1 = 0x7f0800e9, so
   * the values still ascend across the blank final.
   */
  public static final int brvah_sample_footer_loading = 0x7f0800e9;
  public static final int brvah_sample_footer_loading_progress = 0x7f0800ea;
  public static final int btn_checkbox_checked_mtrl = 0x7f0800eb;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800ec;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800ed;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800ee;
  public static final int btn_radio_off_mtrl = 0x7f0800ef;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800f0;
  public static final int btn_radio_on_mtrl = 0x7f0800f1;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800f2;
  /**
   * Skips 0x7f0800f3, since btn_radio_on_to_off_mtrl_animation above ends at 0x7f0800f2.
   */
  public static final int delete = 0x7f0800f4;
  public static final int design_bottom_navigation_item_background = 0x7f0800f5;
  public static final int design_fab_background = 0x7f0800f6;
  public static final int design_ic_visibility = 0x7f0800f7;
  public static final int design_ic_visibility_off = 0x7f0800f8;
  public static final int design_password_eye = 0x7f0800f9;
  public static final int design_snackbar_background = 0x7f0800fa;
  /**
   * Jumps from 0x7f0800fa to 0x7f0800ff; the four values in between belong to no field here.
   */
  public static final int divider_group_drawable = 0x7f0800ff;
  /**
   * The ic_ entries are sparse (0x7f080105, 0x7f080107, 0x7f080120, 0x7f080126), so neighbours in
   * this list need not differ by one.
   */
  public static final int ic_arrow_down = 0x7f080105;
  public static final int ic_back = 0x7f080107;
  public static final int ic_back_no_padding = 0x7f080108;
  public static final int ic_info_gray = 0x7f080120;
  public static final int ic_mtrl_checked_circle = 0x7f080126;
  public static final int ic_mtrl_chip_checked_black = 0x7f080127;
  public static final int ic_mtrl_chip_checked_circle = 0x7f080128;
  public static final int ic_mtrl_chip_close_circle = 0x7f080129;
  /**
   * Jumps from 0x7f080129, the last ic_ value, to 0x7f080141.
   */
  public static final int material_ic_calendar_black_24dp = 0x7f080141;
  public static final int material_ic_clear_black_24dp = 0x7f080142;
  public static final int material_ic_edit_black_24dp = 0x7f080143;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080144;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080145;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080146;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080147;
  public static final int md_btn_selected = 0x7f080148;
  public static final int md_btn_selected_dark = 0x7f080149;
  public static final int md_btn_selector = 0x7f08014a;
  public static final int md_btn_selector_dark = 0x7f08014b;
  public static final int md_btn_shape = 0x7f08014c;
  public static final int md_item_selected = 0x7f08014d;
  public static final int md_item_selected_dark = 0x7f08014e;
  public static final int md_item_selector = 0x7f08014f;
  public static final int md_item_selector_dark = 0x7f080150;
  public static final int md_item_shape = 0x7f080151;
  public static final int md_nav_back = 0x7f080152;
  public static final int md_transparent = 0x7f080153;
  public static final int mtrl_dialog_background = 0x7f080154;
  public static final int mtrl_dropdown_arrow = 0x7f080155;
  public static final int mtrl_ic_arrow_drop_down = 0x7f080156;
  public static final int mtrl_ic_arrow_drop_up = 0x7f080157;
  public static final int mtrl_ic_cancel = 0x7f080158;
  public static final int mtrl_ic_error = 0x7f080159;
  public static final int mtrl_popupmenu_background = 0x7f08015a;
  public static final int mtrl_popupmenu_background_dark = 0x7f08015b;
  public static final int mtrl_tabs_default_indicator = 0x7f08015c;
  public static final int navigation_empty_icon = 0x7f08015d;
  public static final int notification_action_background = 0x7f08015e;
  public static final int notification_bg = 0x7f08015f;
  public static final int notification_bg_low = 0x7f080160;
  public static final int notification_bg_low_normal = 0x7f080161;
  public static final int notification_bg_low_pressed = 0x7f080162;
  public static final int notification_bg_normal = 0x7f080163;
  public static final int notification_bg_normal_pressed = 0x7f080164;
  public static final int notification_icon_background = 0x7f080165;
  public static final int notification_template_icon_bg = 0x7f080166;
  public static final int notification_template_icon_low_bg = 0x7f080167;
  public static final int notification_tile_bg = 0x7f080168;
  public static final int notify_panel_notification_icon_bg = 0x7f080169;
  public static final int objectbox_notification = 0x7f08016a;
  public static final int objectbox_stop = 0x7f08016b;
  public static final int password_hidden = 0x7f08016c;
  public static final int password_show = 0x7f08016d;
  public static final int password_toggle = 0x7f08016e;
  /**
   * This is the widest gap in the class. password_toggle ends at 0x7f08016e and this field starts
   * at 0x7f0801b9, 0x4b (75) values later.
   */
  public static final int roundbtn_tran = 0x7f0801b9;
  public static final int roundbtn_tran_normal = 0x7f0801ba;
  public static final int roundbtn_tran_pressed = 0x7f0801bb;
  public static final int test_custom_background = 0x7f0801bd;
  public static final int tooltip_frame_dark = 0x7f0801be;
  public static final int tooltip_frame_light = 0x7f0801bf;
  public static final int trans_1px = 0x7f0801c0;
  public static final int trans_1px_no_9_patch = 0x7f0801c1;
  /**
   * transparent sorts after trans_1px_no_9_patch because '_' comes before 'p' in character order,
   * so it takes the next value, 0x7f0801c2.
   */
  public static final int transparent = 0x7f0801c2;
  /**
   * transparent_black1 through transparent_black9 take consecutive values, 0x7f0801c3 to
   * 0x7f0801cb.
   */
  public static final int transparent_black1 = 0x7f0801c3;
  public static final int transparent_black2 = 0x7f0801c4;
  public static final int transparent_black3 = 0x7f0801c5;
  public static final int transparent_black4 = 0x7f0801c6;
  public static final int transparent_black5 = 0x7f0801c7;
  public static final int transparent_black6 = 0x7f0801c8;
  public static final int transparent_black7 = 0x7f0801c9;
  public static final int transparent_black8 = 0x7f0801ca;
  public static final int transparent_black9 = 0x7f0801cb;
  public static final int transparent_white1 = 0x7f0801cc;
  /**
   * Names are ordered as strings, not numbers, so white10 to white15 sit between white1 and
   * white2. For example, white1 is 0x7f0801cc, white10 is 0x7f0801cd, white15 is 0x7f0801d2 and
   * white2 is 0x7f0801d3.
   */
  public static final int transparent_white10 = 0x7f0801cd;
  public static final int transparent_white11 = 0x7f0801ce;
  public static final int transparent_white12 = 0x7f0801cf;
  public static final int transparent_white13 = 0x7f0801d0;
  public static final int transparent_white14 = 0x7f0801d1;
  public static final int transparent_white15 = 0x7f0801d2;
  public static final int transparent_white2 = 0x7f0801d3;
  public static final int transparent_white3 = 0x7f0801d4;
  public static final int transparent_white4 = 0x7f0801d5;
  public static final int transparent_white5 = 0x7f0801d6;
  public static final int transparent_white6 = 0x7f0801d7;
  public static final int transparent_white7 = 0x7f0801d8;
  public static final int transparent_white8 = 0x7f0801d9;
  /**
   * This is the highest value in the class. From 0x7f080075 to 0x7f0801da there are 358 values but
   * only 195 fields, so 163 values in that range belong to no field.
   */
  public static final int transparent_white9 = 0x7f0801da;

  static {
    // Runs once during class initialization, before any reader outside the class sees
    // bg_wechat_pay. The value 0x7f0800e8 lies between bg_ali_pay (0x7f0800ce) and
    // brvah_sample_footer_loading (0x7f0800e9), which keeps the order ascending.
    bg_wechat_pay = 0x7f0800e8;
  }
}
