/*
 * Names 14 int constants whose values share the upper half 0x7f03, distinct from the 0x7f01 of
 * AnimIds, and rise with the names' alphabetical order.
 */
package app.res2;

public final class ArrayIds {
   public static final int alphabet_search_index_items_in_home = 0x7f030001;
   public static final int alphabet_search_keyboard_items_in_home = 0x7f030002;
   /**
    * Values here are not consecutive: after 0x7f030002 comes 0x7f030009, and later gaps follow, so
    * no entry's value can be found by counting positions.
    */
   public static final int colors_rainbow = 0x7f030009;
   public static final int crypto_fingerprint_fallback_prefixes = 0x7f03000A;
   public static final int crypto_fingerprint_fallback_vendors = 0x7f03000B;
   public static final int dark_mode_items = 0x7f03000C;
   public static final int desktop_columns_values = 0x7f03000D;
   public static final int donate_titles = 0x7f030013;
   public static final int edge_up_down_in_home = 0x7f030014;
   public static final int hide_fingerprint_instantly_prefixes = 0x7f03001B;
   public static final int menu_icon_select = 0x7f03001E;
   public static final int menu_launcher_group = 0x7f03001F;
   public static final int screen_orientation_items = 0x7f03002B;
   public static final int seek_bar_control_items = 0x7f03002C;
}
