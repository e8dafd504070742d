package com.dalvevio.superapp;

import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;

/**
 * Every field here is a static final int set from a literal, so Java treats it as a compile-time
 * constant and copies the value into each class that reads it. A changed value only reaches
 * callers once they are recompiled. Being constants, the values are also legal in annotation
 * arguments and switch case labels.
 */
public final class R2 {
  /**
   * Each value follows the Android resource id layout 0xPPTTEEEE: package byte, type byte, then a
   * 16-bit entry index. Every entry in this group uses type byte 0x06, and every value must be
   * unique within the group. Two names sharing an id would resolve to the same resource.
   */
  public static final class color {
    @ColorRes
    public static final int abc_background_cache_hint_selector_material_dark=0x7f060000;

    @ColorRes
    public static final int abc_background_cache_hint_selector_material_light=0x7f060001;

    @ColorRes
    public static final int abc_btn_colored_borderless_text_material=0x7f060002;

    @ColorRes
    public static final int abc_btn_colored_text_material=0x7f060003;

    @ColorRes
    public static final int abc_color_highlight_material=0x7f060004;

    @ColorRes
    public static final int abc_hint_foreground_material_dark=0x7f060005;

    @ColorRes
    public static final int abc_hint_foreground_material_light=0x7f060006;

    @ColorRes
    public static final int abc_input_method_navigation_guard=0x7f060007;

    @ColorRes
    public static final int abc_primary_text_disable_only_material_dark=0x7f060008;

    @ColorRes
    public static final int abc_primary_text_disable_only_material_light=0x7f060009;

    @ColorRes
    public static final int abc_primary_text_material_dark=0x7f06000a;

    @ColorRes
    public static final int abc_primary_text_material_light=0x7f06000b;

    @ColorRes
    public static final int abc_search_url_text=0x7f06000c;

    @ColorRes
    public static final int abc_search_url_text_normal=0x7f06000d;

    @ColorRes
    public static final int abc_search_url_text_pressed=0x7f06000e;

    @ColorRes
    public static final int abc_search_url_text_selected=0x7f06000f;

    @ColorRes
    public static final int abc_secondary_text_material_dark=0x7f060010;

    @ColorRes
    public static final int abc_secondary_text_material_light=0x7f060011;

    @ColorRes
    public static final int abc_tint_btn_checkable=0x7f060012;

    @ColorRes
    public static final int abc_tint_default=0x7f060013;

    @ColorRes
    public static final int abc_tint_edittext=0x7f060014;

    @ColorRes
    public static final int abc_tint_seek_thumb=0x7f060015;

    @ColorRes
    public static final int abc_tint_spinner=0x7f060016;

    @ColorRes
    public static final int abc_tint_switch_thumb=0x7f060017;

    @ColorRes
    public static final int abc_tint_switch_track=0x7f060018;

    @ColorRes
    public static final int accent_material_dark=0x7f060019;

    @ColorRes
    public static final int accent_material_light=0x7f06001a;

    @ColorRes
    public static final int agreement_color=0x7f06001b;

    @ColorRes
    public static final int background_color=0x7f06001c;

    @ColorRes
    public static final int background_floating_material_dark=0x7f06001d;

    @ColorRes
    public static final int background_floating_material_light=0x7f06001e;

    @ColorRes
    public static final int background_material_dark=0x7f06001f;

    @ColorRes
    public static final int background_material_light=0x7f060020;

    @ColorRes
    public static final int bg_999999=0x7f060021;

    @ColorRes
    public static final int bg_nav_bar=0x7f060022;

    @ColorRes
    public static final int bg_nav_bar_white=0x7f060023;

    @ColorRes
    public static final int bg_order_item_j_color=0x7f060024;

    @ColorRes
    public static final int bg_order_item_o_color=0x7f060025;

    @ColorRes
    public static final int black=0x7f060026;

    @ColorRes
    public static final int blue=0x7f060027;

    @ColorRes
    public static final int bottom_blue=0x7f060028;

    @ColorRes
    public static final int bottom_color_1e2b3b=0x7f060029;

    @ColorRes
    public static final int bottom_color_sp_line=0x7f06002a;

    @ColorRes
    public static final int bright_foreground_disabled_material_dark=0x7f06002b;

    @ColorRes
    public static final int bright_foreground_disabled_material_light=0x7f06002c;

    @ColorRes
    public static final int bright_foreground_inverse_material_dark=0x7f06002d;

    @ColorRes
    public static final int bright_foreground_inverse_material_light=0x7f06002e;

    @ColorRes
    public static final int bright_foreground_material_dark=0x7f06002f;

    @ColorRes
    public static final int bright_foreground_material_light=0x7f060030;

    @ColorRes
    public static final int btn_bg_disable=0x7f060031;

    @ColorRes
    public static final int btn_bg_disable1=0x7f060032;

    @ColorRes
    public static final int btn_bg_grey=0x7f060033;

    @ColorRes
    public static final int btn_next_bg=0x7f060034;

    @ColorRes
    public static final int btn_ok_bg=0x7f060035;

    @ColorRes
    public static final int btn_press_color=0x7f060036;

    @ColorRes
    public static final int btn_text_color_search_submit=0x7f060037;

    @ColorRes
    public static final int button_material_dark=0x7f060038;

    @ColorRes
    public static final int button_material_light=0x7f060039;

    @ColorRes
    public static final int cardview_dark_background=0x7f06003a;

    @ColorRes
    public static final int cardview_light_background=0x7f06003b;

    @ColorRes
    public static final int cardview_shadow_end_color=0x7f06003c;

    @ColorRes
    public static final int cardview_shadow_start_color=0x7f06003d;

    @ColorRes
    public static final int check_box_text_grey_color=0x7f06003e;

    @ColorRes
    public static final int circle_menu_textColorNormal=0x7f06003f;

    @ColorRes
    public static final int circle_menu_textColorSelected=0x7f060040;

    /**
     * Entries run in ascending character order of their names, and uppercase sorts before
     * underscore. That is why colorAccent, colorPrimary and colorPrimaryDark come before
     * color_transparent. Inserting a name partway through would shift the index of every later
     * entry by one.
     */
    @ColorRes
    public static final int colorAccent=0x7f060041;

    @ColorRes
    public static final int colorPrimary=0x7f060042;

    @ColorRes
    public static final int colorPrimaryDark=0x7f060043;

    /**
     * color_transparent and transparent are separate entries with separate ids. Pointing code at
     * one does not affect the other.
     */
    @ColorRes
    public static final int color_transparent=0x7f060044;

    @ColorRes
    public static final int commo_text_color=0x7f060045;

    @ColorRes
    public static final int default_blue_light=0x7f060046;

    @ColorRes
    public static final int default_text_color=0x7f060047;

    @ColorRes
    public static final int design_bottom_navigation_shadow_color=0x7f060048;

    @ColorRes
    public static final int design_error=0x7f060049;

    @ColorRes
    public static final int design_fab_shadow_end_color=0x7f06004a;

    @ColorRes
    public static final int design_fab_shadow_mid_color=0x7f06004b;

    @ColorRes
    public static final int design_fab_shadow_start_color=0x7f06004c;

    @ColorRes
    public static final int design_fab_stroke_end_inner_color=0x7f06004d;

    @ColorRes
    public static final int design_fab_stroke_end_outer_color=0x7f06004e;

    @ColorRes
    public static final int design_fab_stroke_top_inner_color=0x7f06004f;

    @ColorRes
    public static final int design_fab_stroke_top_outer_color=0x7f060050;

    @ColorRes
    public static final int design_snackbar_background_color=0x7f060051;

    @ColorRes
    public static final int design_textinput_error_color_dark=0x7f060052;

    @ColorRes
    public static final int design_textinput_error_color_light=0x7f060053;

    @ColorRes
    public static final int design_tint_password_toggle=0x7f060054;

    @ColorRes
    public static final int device_list_delete_white_text_color=0x7f060055;

    @ColorRes
    public static final int device_list_line_color=0x7f060056;

    @ColorRes
    public static final int device_title_bg=0x7f060057;

    @ColorRes
    public static final int dialog_btn_text_color=0x7f060058;

    @ColorRes
    public static final int dim_foreground_disabled_material_dark=0x7f060059;

    @ColorRes
    public static final int dim_foreground_disabled_material_light=0x7f06005a;

    @ColorRes
    public static final int dim_foreground_material_dark=0x7f06005b;

    @ColorRes
    public static final int dim_foreground_material_light=0x7f06005c;

    @ColorRes
    public static final int divider_f7f7f7=0x7f06005d;

    @ColorRes
    public static final int edit_black_color=0x7f06005e;

    @ColorRes
    public static final int foreground_material_dark=0x7f06005f;

    @ColorRes
    public static final int foreground_material_light=0x7f060060;

    @ColorRes
    public static final int gray=0x7f060061;

    @ColorRes
    public static final int grey=0x7f060062;

    @ColorRes
    public static final int griditems_bg=0x7f060063;

    @ColorRes
    public static final int highlighted_text_material_dark=0x7f060064;

    @ColorRes
    public static final int highlighted_text_material_light=0x7f060065;

    @ColorRes
    public static final int home_device_sp_line=0x7f060066;

    @ColorRes
    public static final int home_item_text=0x7f060067;

    @ColorRes
    public static final int home_item_white_bg=0x7f060068;

    @ColorRes
    public static final int home_title_bg=0x7f060069;

    @ColorRes
    public static final int home_title_text_color=0x7f06006a;

    @ColorRes
    public static final int line=0x7f06006b;

    @ColorRes
    public static final int line_e5=0x7f06006c;

    @ColorRes
    public static final int line_e7=0x7f06006d;

    @ColorRes
    public static final int list_press_color=0x7f06006e;

    @ColorRes
    public static final int login_background_color=0x7f06006f;

    @ColorRes
    public static final int login_btn_submit_background_color=0x7f060070;

    @ColorRes
    public static final int login_color_hint=0x7f060071;

    @ColorRes
    public static final int login_edit_text_stroke_color=0x7f060072;

    @ColorRes
    public static final int login_edit_text_stroke_color_1=0x7f060073;

    @ColorRes
    public static final int login_forget_text_color=0x7f060074;

    @ColorRes
    public static final int login_input_white=0x7f060075;

    @ColorRes
    public static final int login_line_grey_color=0x7f060076;

    @ColorRes
    public static final int login_other_text_color=0x7f060077;

    @ColorRes
    public static final int login_text_grey_color=0x7f060078;

    @ColorRes
    public static final int main_bg_color_263240=0x7f060079;

    @ColorRes
    public static final int main_bg_color_eeeeee=0x7f06007a;

    @ColorRes
    public static final int main_bg_color_translate=0x7f06007b;

    @ColorRes
    public static final int main_blue=0x7f06007c;

    @ColorRes
    public static final int main_color_bar_dark=0x7f06007d;

    @ColorRes
    public static final int main_color_dark_control=0x7f06007e;

    @ColorRes
    public static final int main_tab_normal_text_color=0x7f06007f;

    @ColorRes
    public static final int main_tab_normal_text_select=0x7f060080;

    @ColorRes
    public static final int main_text_color333333=0x7f060081;

    @ColorRes
    public static final int main_text_hint_color999999=0x7f060082;

    @ColorRes
    public static final int main_text_nav_color=0x7f060083;

    @ColorRes
    public static final int main_yellow=0x7f060084;

    @ColorRes
    public static final int material_blue_grey_800=0x7f060085;

    @ColorRes
    public static final int material_blue_grey_900=0x7f060086;

    @ColorRes
    public static final int material_blue_grey_950=0x7f060087;

    @ColorRes
    public static final int material_deep_teal_200=0x7f060088;

    @ColorRes
    public static final int material_deep_teal_500=0x7f060089;

    @ColorRes
    public static final int material_grey_100=0x7f06008a;

    @ColorRes
    public static final int material_grey_300=0x7f06008b;

    @ColorRes
    public static final int material_grey_50=0x7f06008c;

    @ColorRes
    public static final int material_grey_600=0x7f06008d;

    @ColorRes
    public static final int material_grey_800=0x7f06008e;

    @ColorRes
    public static final int material_grey_850=0x7f06008f;

    @ColorRes
    public static final int material_grey_900=0x7f060090;

    @ColorRes
    public static final int mcv_text_date_dark=0x7f060091;

    @ColorRes
    public static final int mcv_text_date_light=0x7f060092;

    @ColorRes
    public static final int nav_bar_bg_f2f2f2=0x7f060093;

    @ColorRes
    public static final int notification_action_color_filter=0x7f060094;

    @ColorRes
    public static final int notification_icon_bg_color=0x7f060095;

    @ColorRes
    public static final int notification_material_background_media_default_color=0x7f060096;

    @ColorRes
    public static final int offline_color_cccccc=0x7f060097;

    @ColorRes
    public static final int primary_dark_material_dark=0x7f060098;

    @ColorRes
    public static final int primary_dark_material_light=0x7f060099;

    @ColorRes
    public static final int primary_material_dark=0x7f06009a;

    @ColorRes
    public static final int primary_material_light=0x7f06009b;

    @ColorRes
    public static final int primary_text_default_material_dark=0x7f06009c;

    @ColorRes
    public static final int primary_text_default_material_light=0x7f06009d;

    @ColorRes
    public static final int primary_text_disabled_material_dark=0x7f06009e;

    @ColorRes
    public static final int primary_text_disabled_material_light=0x7f06009f;

    @ColorRes
    public static final int progress_gray=0x7f0600a0;

    @ColorRes
    public static final int progress_gray_dark=0x7f0600a1;

    @ColorRes
    public static final int ripple_material_dark=0x7f0600a2;

    @ColorRes
    public static final int ripple_material_light=0x7f0600a3;

    @ColorRes
    public static final int secondary_text_default_material_dark=0x7f0600a4;

    @ColorRes
    public static final int secondary_text_default_material_light=0x7f0600a5;

    @ColorRes
    public static final int secondary_text_disabled_material_dark=0x7f0600a6;

    @ColorRes
    public static final int secondary_text_disabled_material_light=0x7f0600a7;

    @ColorRes
    public static final int skin_device_color_bg=0x7f0600a8;

    @ColorRes
    public static final int skin_device_control_bg=0x7f0600a9;

    @ColorRes
    public static final int skin_device_order_del_bg=0x7f0600aa;

    @ColorRes
    public static final int skin_device_order_item_sp_line=0x7f0600ab;

    @ColorRes
    public static final int skin_device_order_item_text_color=0x7f0600ac;

    @ColorRes
    public static final int skin_grey_text_color_999999=0x7f0600ad;

    @ColorRes
    public static final int skin_group_bg_click=0x7f0600ae;

    @ColorRes
    public static final int skin_group_bg_normal=0x7f0600af;

    @ColorRes
    public static final int skin_input_bg_color=0x7f0600b0;

    @ColorRes
    public static final int skin_main_bg_color=0x7f0600b1;

    @ColorRes
    public static final int skin_main_bg_color_ee=0x7f0600b2;

    @ColorRes
    public static final int skin_main_bg_color_eeeeee=0x7f0600b3;

    @ColorRes
    public static final int skin_main_bg_color_f2=0x7f0600b4;

    @ColorRes
    public static final int skin_main_yellow_color=0x7f0600b5;

    @ColorRes
    public static final int skin_pop_text_666666=0x7f0600b6;

    @ColorRes
    public static final int skin_pop_text_9f9f9f=0x7f0600b7;

    @ColorRes
    public static final int skin_scene_sp_line=0x7f0600b8;

    @ColorRes
    public static final int skin_text_color_white=0x7f0600b9;

    @ColorRes
    public static final int skin_timing_divider_b8b8b8=0x7f0600ba;

    @ColorRes
    public static final int skin_timing_divider_cccccc=0x7f0600bb;

    @ColorRes
    public static final int skin_timing_text_7f7f7f=0x7f0600bc;

    @ColorRes
    public static final int skin_title_bar_bg=0x7f0600bd;

    @ColorRes
    public static final int skin_title_text_color=0x7f0600be;

    @ColorRes
    public static final int skin_yellow_text_color_ff9c00=0x7f0600bf;

    @ColorRes
    public static final int slide_menu_line_color=0x7f0600c0;

    @ColorRes
    public static final int slide_menu_text_color=0x7f0600c1;

    @ColorRes
    public static final int sp_line_333333=0x7f0600c2;

    @ColorRes
    public static final int sp_line_e5e5e5=0x7f0600c3;

    @ColorRes
    public static final int switch_thumb_disabled_material_dark=0x7f0600c4;

    @ColorRes
    public static final int switch_thumb_disabled_material_light=0x7f0600c5;

    @ColorRes
    public static final int switch_thumb_material_dark=0x7f0600c6;

    @ColorRes
    public static final int switch_thumb_material_light=0x7f0600c7;

    @ColorRes
    public static final int switch_thumb_normal_material_dark=0x7f0600c8;

    @ColorRes
    public static final int switch_thumb_normal_material_light=0x7f0600c9;

    @ColorRes
    public static final int text_blue_color=0x7f0600ca;

    @ColorRes
    public static final int text_color_212d3d=0x7f0600cb;

    @ColorRes
    public static final int text_color_2693de=0x7f0600cc;

    @ColorRes
    public static final int text_color_333333=0x7f0600cd;

    @ColorRes
    public static final int text_color_666666=0x7f0600ce;

    @ColorRes
    public static final int text_color_999999=0x7f0600cf;

    @ColorRes
    public static final int text_color_blue=0x7f0600d0;

    @ColorRes
    public static final int text_color_dark_blue=0x7f0600d1;

    @ColorRes
    public static final int text_color_red=0x7f0600d2;

    @ColorRes
    public static final int text_hint_color=0x7f0600d3;

    @ColorRes
    public static final int text_title_color=0x7f0600d4;

    @ColorRes
    public static final int title_bar_text_black_color_333333=0x7f0600d5;

    @ColorRes
    public static final int title_bar_text_color=0x7f0600d6;

    @ColorRes
    public static final int transparent=0x7f0600d7;

    /**
     * This is the last color entry. Its entry index 0x00d8 is 216, so indices 0 through 216 give
     * 217 colors with no gaps.
     */
    @ColorRes
    public static final int white=0x7f0600d8;
  }

  /**
   * Bool entries use type byte 0x05 in the same 0xPPTTEEEE layout. Their indices 0x0000 to 0x0004
   * cover exactly five entries.
   */
  public static final class bool {
    @BoolRes
    public static final int abc_action_bar_embed_tabs=0x7f050000;

    @BoolRes
    public static final int abc_allow_stacked_button_bar=0x7f050001;

    @BoolRes
    public static final int abc_config_actionMenuItemAllCaps=0x7f050002;

    @BoolRes
    public static final int abc_config_closeDialogWhenTouchOutside=0x7f050003;

    @BoolRes
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent=0x7f050004;
  }

  /**
   * Attr entries use type byte 0x04. They identify attributes rather than values: a theme or style
   * supplies the value. Reading one as a plain resource, instead of resolving it against a theme
   * or styled attributes, does not yield the attribute's value.
   */
  public static final class attr {
    @AttrRes
    public static final int actionBarDivider=0x7f040000;

    @AttrRes
    public static final int actionBarItemBackground=0x7f040001;

    @AttrRes
    public static final int actionBarPopupTheme=0x7f040002;

    @AttrRes
    public static final int actionBarSize=0x7f040003;

    @AttrRes
    public static final int actionBarSplitStyle=0x7f040004;

    @AttrRes
    public static final int actionBarStyle=0x7f040005;

    @AttrRes
    public static final int actionBarTabBarStyle=0x7f040006;

    @AttrRes
    public static final int actionBarTabStyle=0x7f040007;

    @AttrRes
    public static final int actionBarTabTextStyle=0x7f040008;

    @AttrRes
    public static final int actionBarTheme=0x7f040009;

    @AttrRes
    public static final int actionBarWidgetTheme=0x7f04000a;

    @AttrRes
    public static final int actionButtonStyle=0x7f04000b;

    @AttrRes
    public static final int actionDropDownStyle=0x7f04000c;

    @AttrRes
    public static final int actionLayout=0x7f04000d;

    @AttrRes
    public static final int actionMenuTextAppearance=0x7f04000e;

    @AttrRes
    public static final int actionMenuTextColor=0x7f04000f;

    @AttrRes
    public static final int actionModeBackground=0x7f040010;

    @AttrRes
    public static final int actionModeCloseButtonStyle=0x7f040011;

    @AttrRes
    public static final int actionModeCloseDrawable=0x7f040012;

    @AttrRes
    public static final int actionModeCopyDrawable=0x7f040013;

    @AttrRes
    public static final int actionModeCutDrawable=0x7f040014;

    @AttrRes
    public static final int actionModeFindDrawable=0x7f040015;

    @AttrRes
    public static final int actionModePasteDrawable=0x7f040016;

    @AttrRes
    public static final int actionModePopupWindowStyle=0x7f040017;

    @AttrRes
    public static final int actionModeSelectAllDrawable=0x7f040018;

    @AttrRes
    public static final int actionModeShareDrawable=0x7f040019;

    @AttrRes
    public static final int actionModeSplitBackground=0x7f04001a;

    @AttrRes
    public static final int actionModeStyle=0x7f04001b;

    @AttrRes
    public static final int actionModeWebSearchDrawable=0x7f04001c;

    @AttrRes
    public static final int actionOverflowButtonStyle=0x7f04001d;

    @AttrRes
    public static final int actionOverflowMenuStyle=0x7f04001e;

    @AttrRes
    public static final int actionProviderClass=0x7f04001f;

    @AttrRes
    public static final int actionViewClass=0x7f040020;

    @AttrRes
    public static final int activityChooserViewStyle=0x7f040021;

    @AttrRes
    public static final int alertDialogButtonGroupStyle=0x7f040022;

    @AttrRes
    public static final int alertDialogCenterButtons=0x7f040023;

    @AttrRes
    public static final int alertDialogStyle=0x7f040024;

    @AttrRes
    public static final int alertDialogTheme=0x7f040025;

    @AttrRes
    public static final int allowStacking=0x7f040026;

    @AttrRes
    public static final int alpha=0x7f040027;

    @AttrRes
    public static final int arcColor=0x7f040028;

    @AttrRes
    public static final int arcWidth=0x7f040029;

    @AttrRes
    public static final int arrowHeadLength=0x7f04002a;

    @AttrRes
    public static final int arrowShaftLength=0x7f04002b;

    @AttrRes
    public static final int autoCompleteTextViewStyle=0x7f04002c;

    @AttrRes
    public static final int background=0x7f04002d;

    @AttrRes
    public static final int backgroundColor=0x7f04002e;

    @AttrRes
    public static final int backgroundSplit=0x7f04002f;

    @AttrRes
    public static final int backgroundStacked=0x7f040030;

    @AttrRes
    public static final int backgroundTint=0x7f040031;

    @AttrRes
    public static final int backgroundTintMode=0x7f040032;

    /**
     * barLength and bar_length are two separate attributes with their own ids, 0x7f040033 and
     * 0x7f040034. Renaming either to the other's spelling would produce a duplicate name.
     */
    @AttrRes
    public static final int barLength=0x7f040033;

    @AttrRes
    public static final int bar_length=0x7f040034;

    @AttrRes
    public static final int bar_orientation_horizontal=0x7f040035;

    @AttrRes
    public static final int bar_pointer_halo_radius=0x7f040036;

    @AttrRes
    public static final int bar_pointer_radius=0x7f040037;

    @AttrRes
    public static final int bar_thickness=0x7f040038;

    @AttrRes
    public static final int behavior_autoHide=0x7f040039;

    @AttrRes
    public static final int behavior_hideable=0x7f04003a;

    @AttrRes
    public static final int behavior_overlapTop=0x7f04003b;

    @AttrRes
    public static final int behavior_peekHeight=0x7f04003c;

    @AttrRes
    public static final int behavior_skipCollapsed=0x7f04003d;

    @AttrRes
    public static final int bnbActiveColor=0x7f04003e;

    @AttrRes
    public static final int bnbAnimationDuration=0x7f04003f;

    @AttrRes
    public static final int bnbAutoHideEnabled=0x7f040040;

    @AttrRes
    public static final int bnbBackgroundColor=0x7f040041;

    @AttrRes
    public static final int bnbBackgroundStyle=0x7f040042;

    @AttrRes
    public static final int bnbElevation=0x7f040043;

    @AttrRes
    public static final int bnbInactiveColor=0x7f040044;

    @AttrRes
    public static final int bnbMode=0x7f040045;

    @AttrRes
    public static final int borderWidth=0x7f040046;

    @AttrRes
    public static final int borderlessButtonStyle=0x7f040047;

    @AttrRes
    public static final int bottomSheetDialogTheme=0x7f040048;

    @AttrRes
    public static final int bottomSheetStyle=0x7f040049;

    @AttrRes
    public static final int buttonBarButtonStyle=0x7f04004a;

    @AttrRes
    public static final int buttonBarNegativeButtonStyle=0x7f04004b;

    @AttrRes
    public static final int buttonBarNeutralButtonStyle=0x7f04004c;

    @AttrRes
    public static final int buttonBarPositiveButtonStyle=0x7f04004d;

    /**
     * This is the last attr entry. Its entry index 0x004e is 78, so the group covers indices 0
     * through 78, which is 79 attributes.
     */
    @AttrRes
    public static final int buttonBarStyle=0x7f04004e;
  }
}
