/*
 * Constant integer identifiers for named drawables, one public static final int per name, grouped
 * in one final class. Nearly every constant gets its value right in its declaration. The exception
 * is ic_arrow_down, which is declared blank and assigned once in the static initializer at the
 * end. The classes shown hold no shared mutable state and have no methods, so callers only read
 * these numbers. Going through the declarations in order, the values rise as the names go up
 * alphabetically, with occasional gaps between neighbours.
 */
package app.res.drawable;

/**
 * Declared final, so no subclass can add or shadow identifiers. No constructor is declared, so the
 * compiler supplies the default public one.
 */
public final class DrawableResources {

    /**
     * Blank final with no initializer here, so the static block below must assign it exactly once
     * or the class will not compile. Because it is not a compile-time constant, it cannot appear
     * as a switch case label. Other classes read it at run time, which first triggers
     * initialization of this class, instead of copying the number in when they are compiled.
     */
    public static final int ic_arrow_down;

    /**
     * Fields like this one, initialized with a literal, are compile-time constants. Other classes
     * compile the number directly into their own bytecode, so changing a value here only reaches
     * them after they are recompiled too.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=2131230837;

    public static final int abc_action_bar_item_background_material=2131230838;

    public static final int abc_btn_borderless_material=2131230839;

    public static final int abc_btn_check_material=2131230840;

    public static final int abc_btn_check_material_anim=2131230841;

    public static final int abc_btn_check_to_on_mtrl_000=2131230842;

    public static final int abc_btn_check_to_on_mtrl_015=2131230843;

    public static final int abc_btn_colored_material=2131230844;

    public static final int abc_btn_default_mtrl_shape=2131230845;

    public static final int abc_btn_radio_material=2131230846;

    public static final int abc_btn_radio_material_anim=2131230847;

    public static final int abc_btn_radio_to_on_mtrl_000=2131230848;

    public static final int abc_btn_radio_to_on_mtrl_015=2131230849;

    /**
     * Neighbouring values go up by exactly one here, from 2131230849 to 2131230850, even though
     * the name suffix jumps from mtrl_015 to mtrl_00001. Adjacency follows the order of the names,
     * not any number inside them.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001=2131230850;

    public static final int abc_btn_switch_to_on_mtrl_00012=2131230851;

    public static final int abc_cab_background_internal_bg=2131230852;

    public static final int abc_cab_background_top_material=2131230853;

    public static final int abc_cab_background_top_mtrl_alpha=2131230854;

    public static final int abc_control_background_material=2131230855;

    public static final int abc_dialog_material_background=2131230856;

    public static final int abc_edit_text_material=2131230857;

    public static final int abc_ic_ab_back_material=2131230858;

    public static final int abc_ic_arrow_drop_right_black_24dp=2131230859;

    public static final int abc_ic_clear_material=2131230860;

    public static final int abc_ic_commit_search_api_mtrl_alpha=2131230861;

    public static final int abc_ic_go_search_api_material=2131230862;

    public static final int abc_ic_menu_copy_mtrl_am_alpha=2131230863;

    public static final int abc_ic_menu_cut_mtrl_alpha=2131230864;

    public static final int abc_ic_menu_overflow_material=2131230865;

    public static final int abc_ic_menu_paste_mtrl_am_alpha=2131230866;

    public static final int abc_ic_menu_selectall_mtrl_alpha=2131230867;

    public static final int abc_ic_menu_share_mtrl_alpha=2131230868;

    public static final int abc_ic_search_api_material=2131230869;

    public static final int abc_ic_star_black_16dp=2131230870;

    public static final int abc_ic_star_black_36dp=2131230871;

    public static final int abc_ic_star_black_48dp=2131230872;

    public static final int abc_ic_star_half_black_16dp=2131230873;

    public static final int abc_ic_star_half_black_36dp=2131230874;

    public static final int abc_ic_star_half_black_48dp=2131230875;

    public static final int abc_ic_voice_search_api_material=2131230876;

    public static final int abc_item_background_holo_dark=2131230877;

    public static final int abc_item_background_holo_light=2131230878;

    public static final int abc_list_divider_material=2131230879;

    public static final int abc_list_divider_mtrl_alpha=2131230880;

    public static final int abc_list_focused_holo=2131230881;

    public static final int abc_list_longpressed_holo=2131230882;

    public static final int abc_list_pressed_holo_dark=2131230883;

    public static final int abc_list_pressed_holo_light=2131230884;

    public static final int abc_list_selector_background_transition_holo_dark=2131230885;

    public static final int abc_list_selector_background_transition_holo_light=2131230886;

    public static final int abc_list_selector_disabled_holo_dark=2131230887;

    public static final int abc_list_selector_disabled_holo_light=2131230888;

    public static final int abc_list_selector_holo_dark=2131230889;

    public static final int abc_list_selector_holo_light=2131230890;

    public static final int abc_menu_hardkey_panel_mtrl_mult=2131230891;

    public static final int abc_popup_background_mtrl_mult=2131230892;

    public static final int abc_ratingbar_indicator_material=2131230893;

    public static final int abc_ratingbar_material=2131230894;

    public static final int abc_ratingbar_small_material=2131230895;

    public static final int abc_scrubber_control_off_mtrl_alpha=2131230896;

    public static final int abc_scrubber_control_to_pressed_mtrl_000=2131230897;

    public static final int abc_scrubber_control_to_pressed_mtrl_005=2131230898;

    public static final int abc_scrubber_primary_mtrl_alpha=2131230899;

    public static final int abc_scrubber_track_mtrl_alpha=2131230900;

    public static final int abc_seekbar_thumb_material=2131230901;

    public static final int abc_seekbar_tick_mark_material=2131230902;

    public static final int abc_seekbar_track_material=2131230903;

    public static final int abc_spinner_mtrl_am_alpha=2131230904;

    public static final int abc_spinner_textfield_background_material=2131230905;

    public static final int abc_switch_thumb_material=2131230906;

    public static final int abc_switch_track_mtrl_alpha=2131230907;

    public static final int abc_tab_indicator_material=2131230908;

    public static final int abc_tab_indicator_mtrl_alpha=2131230909;

    public static final int abc_text_cursor_material=2131230910;

    public static final int abc_text_select_handle_left_mtrl_dark=2131230911;

    public static final int abc_text_select_handle_left_mtrl_light=2131230912;

    public static final int abc_text_select_handle_middle_mtrl_dark=2131230913;

    public static final int abc_text_select_handle_middle_mtrl_light=2131230914;

    public static final int abc_text_select_handle_right_mtrl_dark=2131230915;

    public static final int abc_text_select_handle_right_mtrl_light=2131230916;

    public static final int abc_textfield_activated_mtrl_alpha=2131230917;

    public static final int abc_textfield_default_mtrl_alpha=2131230918;

    public static final int abc_textfield_search_activated_mtrl_alpha=2131230919;

    public static final int abc_textfield_search_default_mtrl_alpha=2131230920;

    public static final int abc_textfield_search_material=2131230921;

    public static final int abc_vector_test=2131230922;

    /**
     * The step from abc_vector_test (2131230922) to 2131230924 skips 2131230923. Values here are
     * unique and ascending, but they do not always form a continuous run.
     */
    public static final int avd_hide_password=2131230924;

    public static final int avd_show_password=2131230925;

    public static final int btn_checkbox_checked_mtrl=2131230955;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=2131230956;

    public static final int btn_checkbox_unchecked_mtrl=2131230957;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=2131230958;

    public static final int btn_radio_off_mtrl=2131230959;

    public static final int btn_radio_off_to_on_mtrl_animation=2131230960;

    public static final int btn_radio_on_mtrl=2131230961;

    public static final int btn_radio_on_to_off_mtrl_animation=2131230962;

    /**
     * Another gap: btn_radio_on_to_off_mtrl_animation ends at 2131230962, and this name takes
     * 2131230964.
     */
    public static final int delete=2131230964;

    public static final int design_bottom_navigation_item_background=2131230965;

    public static final int design_fab_background=2131230966;

    public static final int design_ic_visibility=2131230967;

    public static final int design_ic_visibility_off=2131230968;

    public static final int design_password_eye=2131230969;

    public static final int design_snackbar_background=2131230970;

    /**
     * 2131230983 sits after ic_arrow_down's 2131230981 from the static block, matching the
     * alphabetical position of ic_arrow_down just before ic_back. A value picked for any new name
     * should keep this ordering and must not reuse a number already taken.
     */
    public static final int ic_back=2131230983;

    /**
     * A larger jump follows, from 2131230983 to 2131231008, before the ic_info_gray and ic_mtrl
     * names.
     */
    public static final int ic_info_gray=2131231008;

    public static final int ic_mtrl_checked_circle=2131231014;

    public static final int ic_mtrl_chip_checked_black=2131231015;

    public static final int ic_mtrl_chip_checked_circle=2131231016;

    public static final int ic_mtrl_chip_close_circle=2131231017;

    public static final int material_ic_calendar_black_24dp=2131231041;

    public static final int material_ic_clear_black_24dp=2131231042;

    public static final int material_ic_edit_black_24dp=2131231043;

    public static final int material_ic_keyboard_arrow_left_black_24dp=2131231044;

    public static final int material_ic_keyboard_arrow_right_black_24dp=2131231045;

    public static final int material_ic_menu_arrow_down_black_24dp=2131231046;

    public static final int material_ic_menu_arrow_up_black_24dp=2131231047;

    public static final int mtrl_dialog_background=2131231060;

    public static final int mtrl_dropdown_arrow=2131231061;

    public static final int mtrl_ic_arrow_drop_down=2131231062;

    public static final int mtrl_ic_arrow_drop_up=2131231063;

    public static final int mtrl_ic_cancel=2131231064;

    public static final int mtrl_ic_error=2131231065;

    public static final int mtrl_popupmenu_background=2131231066;

    public static final int mtrl_popupmenu_background_dark=2131231067;

    public static final int mtrl_tabs_default_indicator=2131231068;

    public static final int navigation_empty_icon=2131231069;

    public static final int notification_action_background=2131231070;

    public static final int notification_bg=2131231071;

    public static final int notification_bg_low=2131231072;

    public static final int notification_bg_low_normal=2131231073;

    public static final int notification_bg_low_pressed=2131231074;

    public static final int notification_bg_normal=2131231075;

    public static final int notification_bg_normal_pressed=2131231076;

    public static final int notification_icon_background=2131231077;

    public static final int notification_template_icon_bg=2131231078;

    public static final int notification_template_icon_low_bg=2131231079;

    public static final int notification_tile_bg=2131231080;

    public static final int notify_panel_notification_icon_bg=2131231081;

    /**
     * notify_panel_notification_icon_bg ends at 2131231081, so 2131231082 and 2131231083 are
     * skipped before this name.
     */
    public static final int password_hidden=2131231084;

    public static final int password_show=2131231085;

    public static final int password_toggle=2131231086;

    /**
     * The widest gap here runs from password_toggle at 2131231086 to 2131231165.
     */
    public static final int test_custom_background=2131231165;

    public static final int tooltip_frame_dark=2131231166;

    public static final int tooltip_frame_light=2131231167;

    public static final int trans_1px=2131231168;

    public static final int trans_1px_no_9_patch=2131231169;

    public static final int transparent=2131231170;

    public static final int transparent_black1=2131231171;

    public static final int transparent_black2=2131231172;

    public static final int transparent_black3=2131231173;

    public static final int transparent_black4=2131231174;

    public static final int transparent_black5=2131231175;

    public static final int transparent_black6=2131231176;

    public static final int transparent_black7=2131231177;

    public static final int transparent_black8=2131231178;

    public static final int transparent_black9=2131231179;

    /**
     * The transparent_white names are ordered as text, not by their numeric suffix.
     * transparent_white1 is 2131231180, then transparent_white10 through transparent_white15 take
     * 2131231181 to 2131231186. Only then does transparent_white2 come, at 2131231187, so white10
     * has a smaller value than white2.
     */
    public static final int transparent_white1=2131231180;

    public static final int transparent_white10=2131231181;

    public static final int transparent_white11=2131231182;

    public static final int transparent_white12=2131231183;

    public static final int transparent_white13=2131231184;

    public static final int transparent_white14=2131231185;

    public static final int transparent_white15=2131231186;

    /**
     * Worked example of that text ordering: transparent_white15 is 2131231186 and
     * transparent_white2 is 2131231187. The run continues one by one to transparent_white9 at
     * 2131231194, the largest value here.
     */
    public static final int transparent_white2=2131231187;

    public static final int transparent_white3=2131231188;

    public static final int transparent_white4=2131231189;

    public static final int transparent_white5=2131231190;

    public static final int transparent_white6=2131231191;

    public static final int transparent_white7=2131231192;

    public static final int transparent_white8=2131231193;

    public static final int transparent_white9=2131231194;

    static {
        // The only assignment to the blank final ic_arrow_down. It runs once, when this class is
        // initialized, which happens before any code can read the field. 2131230981 falls between
        // design_snackbar_background (2131230970) and ic_back (2131230983), keeping the
        // alphabetical numeric order.
        ic_arrow_down=2131230981;
    }
}
