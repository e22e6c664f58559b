/*
 * Declares named int constants for animation resources, one per name, so callers can refer to each
 * animation by a compile-time name instead of a raw number. There are no methods and no mutable
 * state, and every value is fixed when the class is compiled.
 */
package app.res.ids;

/**
 * Final, so it cannot be subclassed. Each field is a static final int set from a literal, which
 * makes it a compile-time constant: the Java compiler copies the value into every class that reads
 * it, so a changed value reaches those callers only after they are recompiled too.
 */
public final class Anim {
    /**
     * Names appear in alphabetical order and values rise by exactly one per line alongside them,
     * from 2130771968 here to 2130772063 for zoom_out. The 96 names therefore hold 96 distinct
     * values, and any two can be told apart by equality or in a switch.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    /**
     * anim_none is 2130771980, twelve above abc_fade_in, since each of the twelve abc_ names
     * before it takes one value.
     */
    public static final int anim_none = 2130771980;
    public static final int anim_right_in = 2130771981;
    public static final int anim_right_out = 2130771982;
    /**
     * The twelve btn_ constants fill 2130771983 through 2130771994 with no gaps, so giving a new
     * name one of these values by hand would make it equal to a constant that already exists.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771983;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771984;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771985;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771986;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771987;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771988;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771989;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771990;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771991;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771992;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771993;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771994;
    public static final int custom_cycle = 2130771995;
    public static final int decelerate_cubic = 2130771996;
    public static final int decelerate_quart = 2130771997;
    public static final int decelerate_quint = 2130771998;
    public static final int design_bottom_sheet_slide_in = 2130771999;
    public static final int design_bottom_sheet_slide_out = 2130772000;
    public static final int design_snackbar_in = 2130772001;
    public static final int design_snackbar_out = 2130772002;
    public static final int dialog_enter_anim = 2130772003;
    public static final int dialog_exit_anim = 2130772004;
    public static final int dialog_push_in = 2130772005;
    public static final int dialog_push_out = 2130772006;
    public static final int fade_in = 2130772007;
    public static final int fade_out = 2130772008;
    public static final int flip = 2130772009;
    /**
     * The seven fragment_ constants span 2130772010 to 2130772016, one apart, in the same order as
     * their names.
     */
    public static final int fragment_close_enter = 2130772010;
    public static final int fragment_close_exit = 2130772011;
    public static final int fragment_fade_enter = 2130772012;
    public static final int fragment_fade_exit = 2130772013;
    public static final int fragment_fast_out_extra_slow_in = 2130772014;
    public static final int fragment_open_enter = 2130772015;
    public static final int fragment_open_exit = 2130772016;
    public static final int half_bottom_in = 2130772017;
    public static final int half_bottom_out = 2130772018;
    public static final int half_top_in = 2130772019;
    public static final int half_top_out = 2130772020;
    public static final int item_anim = 2130772021;
    public static final int loading_round = 2130772022;
    public static final int mtrl_bottom_sheet_slide_in = 2130772023;
    public static final int mtrl_bottom_sheet_slide_out = 2130772024;
    public static final int mtrl_card_lowers_interpolator = 2130772025;
    /**
     * no_anim at 2130772026 and anim_none at 2130771980 are separate constants with different
     * values, so code comparing against one will not match the other.
     */
    public static final int no_anim = 2130772026;
    /**
     * The twelve picture_anim_ constants take 2130772027 through 2130772038, and the next name,
     * popup_enter, continues at 2130772039.
     */
    public static final int picture_anim_album_dismiss = 2130772027;
    public static final int picture_anim_album_show = 2130772028;
    public static final int picture_anim_anticipate_interpolator = 2130772029;
    public static final int picture_anim_down_out = 2130772030;
    public static final int picture_anim_enter = 2130772031;
    public static final int picture_anim_exit = 2130772032;
    public static final int picture_anim_fade_in = 2130772033;
    public static final int picture_anim_fade_out = 2130772034;
    public static final int picture_anim_modal_in = 2130772035;
    public static final int picture_anim_modal_out = 2130772036;
    public static final int picture_anim_overshoot_interpolator = 2130772037;
    public static final int picture_anim_up_in = 2130772038;
    public static final int popup_enter = 2130772039;
    public static final int popup_exit = 2130772040;
    public static final int rotate_anticlockwise = 2130772041;
    public static final int rotate_clockwise = 2130772042;
    public static final int shake = 2130772043;
    public static final int slide_bottom_in = 2130772044;
    public static final int slide_bottom_out = 2130772045;
    public static final int slide_in_left = 2130772046;
    public static final int slide_in_right = 2130772047;
    public static final int slide_out_left = 2130772048;
    public static final int slide_out_right = 2130772049;
    public static final int slide_top_in = 2130772050;
    public static final int slide_top_out = 2130772051;
    public static final int task_open_enter = 2130772052;
    public static final int translate_from_buttom = 2130772053;
    public static final int translate_left = 2130772054;
    public static final int translate_right = 2130772055;
    /**
     * The six ucrop_ names hold 2130772056 to 2130772061, and zoom_in and zoom_out close the
     * sequence at 2130772062 and 2130772063.
     */
    public static final int ucrop_anim_fade_in = 2130772056;
    public static final int ucrop_close = 2130772057;
    public static final int ucrop_item_animation_fall_down = 2130772058;
    public static final int ucrop_layout_animation_fall_down = 2130772059;
    public static final int ucrop_loader_circle_path = 2130772060;
    public static final int ucrop_loader_circle_scale = 2130772061;
    public static final int zoom_in = 2130772062;
    public static final int zoom_out = 2130772063;
}
