/*
 * Holds named int constants, one per animation entry, that other code can pass wherever an int
 * identifier is expected. The class has no methods and no instance state. Every field is a public
 * static final int set to a literal, so javac copies each value into any class that reads it, and
 * those classes must be rebuilt to see a changed value. All 94 values share the upper half 0x7f01
 * and rise in the same order as the names sort alphabetically.
 */
package app.res2;

/**
 * Being final with no declared constructor, the class cannot be subclassed but still gets Java's
 * default public constructor; an instance carries nothing, so fields are read statically, as in
 * AnimIds.fade_in.
 */
public final class AnimIds {
   /**
    * 0x7f010000 is the lowest value here, and each later field up to dialog_exit_anim is exactly
    * one more than the one above it, so abc_tooltip_exit lands on 0x7f01000B.
    */
   public static final int abc_fade_in = 0x7f010000;
   public static final int abc_fade_out = 0x7f010001;
   public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
   public static final int abc_popup_enter = 0x7f010003;
   public static final int abc_popup_exit = 0x7f010004;
   public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
   public static final int abc_slide_in_bottom = 0x7f010006;
   public static final int abc_slide_in_top = 0x7f010007;
   public static final int abc_slide_out_bottom = 0x7f010008;
   public static final int abc_slide_out_top = 0x7f010009;
   public static final int abc_tooltip_enter = 0x7f01000A;
   public static final int abc_tooltip_exit = 0x7f01000B;
   public static final int anim_none = 0x7f01000C;
   public static final int anim_right_in = 0x7f01000D;
   public static final int anim_right_out = 0x7f01000E;
   /**
    * The six checkbox fields take 0x7f01000F through 0x7f010014 and the six radio fields take
    * 0x7f010015 through 0x7f01001A, numbered by name order rather than by pairing each to_on or
    * to_checked entry with its opposite.
    */
   public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000F;
   public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010010;
   public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010011;
   public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010012;
   public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010013;
   public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010014;
   public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010015;
   public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010016;
   public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010017;
   public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010018;
   public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010019;
   public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001A;
   public static final int custom_cycle = 0x7f01001B;
   public static final int decelerate_cubic = 0x7f01001C;
   public static final int decelerate_quart = 0x7f01001D;
   public static final int decelerate_quint = 0x7f01001E;
   public static final int design_bottom_sheet_slide_in = 0x7f01001F;
   public static final int design_bottom_sheet_slide_out = 0x7f010020;
   public static final int design_snackbar_in = 0x7f010021;
   public static final int design_snackbar_out = 0x7f010022;
   public static final int dialog_enter_anim = 0x7f010023;
   public static final int dialog_exit_anim = 0x7f010024;
   /**
    * The sequence skips here, from 0x7f010024 straight to 0x7f010027, so no field holds 0x7f010025
    * or 0x7f010026 and an id cannot be found by adding a position to abc_fade_in.
    */
   public static final int fade_in = 0x7f010027;
   public static final int fade_out = 0x7f010028;
   public static final int flip = 0x7f010029;
   public static final int fragment_close_enter = 0x7f01002A;
   public static final int fragment_close_exit = 0x7f01002B;
   public static final int fragment_fade_enter = 0x7f01002C;
   public static final int fragment_fade_exit = 0x7f01002D;
   public static final int fragment_fast_out_extra_slow_in = 0x7f01002E;
   public static final int fragment_open_enter = 0x7f01002F;
   public static final int fragment_open_exit = 0x7f010030;
   public static final int half_bottom_in = 0x7f010031;
   public static final int half_bottom_out = 0x7f010032;
   public static final int half_top_in = 0x7f010033;
   public static final int half_top_out = 0x7f010034;
   public static final int item_anim = 0x7f010035;
   public static final int loading_round = 0x7f010036;
   public static final int mtrl_bottom_sheet_slide_in = 0x7f010037;
   public static final int mtrl_bottom_sheet_slide_out = 0x7f010038;
   public static final int mtrl_card_lowers_interpolator = 0x7f010039;
   public static final int no_anim = 0x7f01003A;
   /**
    * As constant expressions, picture_anim_album_dismiss through picture_anim_up_in, 0x7f01003B to
    * 0x7f010046, can all serve as case labels in a switch on an int.
    */
   public static final int picture_anim_album_dismiss = 0x7f01003B;
   public static final int picture_anim_album_show = 0x7f01003C;
   public static final int picture_anim_anticipate_interpolator = 0x7f01003D;
   public static final int picture_anim_down_out = 0x7f01003E;
   public static final int picture_anim_enter = 0x7f01003F;
   public static final int picture_anim_exit = 0x7f010040;
   public static final int picture_anim_fade_in = 0x7f010041;
   public static final int picture_anim_fade_out = 0x7f010042;
   public static final int picture_anim_modal_in = 0x7f010043;
   public static final int picture_anim_modal_out = 0x7f010044;
   public static final int picture_anim_overshoot_interpolator = 0x7f010045;
   public static final int picture_anim_up_in = 0x7f010046;
   public static final int popup_enter = 0x7f010047;
   public static final int popup_exit = 0x7f010048;
   public static final int rotate_anticlockwise = 0x7f010049;
   public static final int rotate_clockwise = 0x7f01004A;
   public static final int shake = 0x7f01004B;
   public static final int slide_bottom_in = 0x7f01004C;
   public static final int slide_bottom_out = 0x7f01004D;
   public static final int slide_in_left = 0x7f01004E;
   public static final int slide_in_right = 0x7f01004F;
   public static final int slide_out_left = 0x7f010050;
   public static final int slide_out_right = 0x7f010051;
   public static final int slide_top_in = 0x7f010052;
   public static final int slide_top_out = 0x7f010053;
   public static final int task_open_enter = 0x7f010054;
   public static final int translate_from_buttom = 0x7f010055;
   public static final int translate_left = 0x7f010056;
   public static final int translate_right = 0x7f010057;
   /**
    * The six ucrop fields hold 0x7f010058 to 0x7f01005D, and since no two fields in the class
    * share a value, comparing an int with == against any one of them matches that field alone.
    */
   public static final int ucrop_anim_fade_in = 0x7f010058;
   public static final int ucrop_close = 0x7f010059;
   public static final int ucrop_item_animation_fall_down = 0x7f01005A;
   public static final int ucrop_layout_animation_fall_down = 0x7f01005B;
   public static final int ucrop_loader_circle_path = 0x7f01005C;
   public static final int ucrop_loader_circle_scale = 0x7f01005D;
   public static final int zoom_in = 0x7f01005E;
   /**
    * zoom_out closes the run at 0x7f01005F, the largest value, and counting 0x00 to 0x24 and 0x27
    * to 0x5F gives 37 plus 57, the 94 fields declared.
    */
   public static final int zoom_out = 0x7f01005F;
}
