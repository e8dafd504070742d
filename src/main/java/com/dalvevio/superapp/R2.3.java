package com.dalvevio.superapp;

import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;

/**
 * Each field is a static final int set from a literal, so it is a compile-time constant. That lets
 * it appear in annotation arguments and switch case labels. Java copies such constants into every
 * class that reads them, so a changed value only reaches callers after they are recompiled. Every
 * value has to equal the id the built resource table gives that name. A value that drifts either
 * resolves to another resource or fails lookup with Resources.NotFoundException.
 */
public final class R2 {

    /**
     * Drawable ids. Each value follows the Android 0xPPTTEEEE resource id layout: the package byte
     * 0x7f, a type byte of 0x08 shared by every field in this class, and a 16-bit entry index. The
     * indices rise by exactly one per field in name order, so this list has to be rebuilt as a
     * whole rather than patched one field at a time.
     */
    public static final class drawable {
        @DrawableRes
        public static final int shape_message_receiver_bg = 0x7f08031a;
        @DrawableRes
        public static final int shape_message_refuse_bg = 0x7f08031b;
        @DrawableRes
        public static final int shape_popwindow_bg = 0x7f08031c;
        @DrawableRes
        public static final int shape_rant_bg_btn_grey = 0x7f08031d;
        @DrawableRes
        public static final int shape_rant_white_bg_btn = 0x7f08031e;
        @DrawableRes
        public static final int shape_scene_bg = 0x7f08031f;
        @DrawableRes
        public static final int shape_search_edittext_bg = 0x7f080320;
        @DrawableRes
        public static final int shape_touming = 0x7f080321;
        @DrawableRes
        public static final int shape_yellow_bg = 0x7f080322;
        @DrawableRes
        public static final int share_mode = 0x7f080323;
        @DrawableRes
        public static final int skin_btn_bg_stroke = 0x7f080324;
        @DrawableRes
        public static final int skin_device_menu_left = 0x7f080325;
        @DrawableRes
        public static final int skin_device_menu_right = 0x7f080326;
        @DrawableRes
        public static final int skin_shape_stroke_btn_bg = 0x7f080327;
        @DrawableRes
        public static final int specialtextround = 0x7f080328;
        @DrawableRes
        public static final int splash3 = 0x7f080329;
        @DrawableRes
        public static final int style_checkbox_switch = 0x7f08032a;
        @DrawableRes
        public static final int style_login_checkbox_show = 0x7f08032b;
        @DrawableRes
        public static final int style_login_checkbox_white_show = 0x7f08032c;
        @DrawableRes
        public static final int style_protocol_checkbox_show = 0x7f08032d;
        @DrawableRes
        public static final int sun = 0x7f08032e;
        @DrawableRes
        public static final int swing2_normal = 0x7f08032f;
        @DrawableRes
        public static final int swing2_select = 0x7f080330;
        @DrawableRes
        public static final int swing_normal = 0x7f080331;
        @DrawableRes
        public static final int swing_select = 0x7f080332;
        @DrawableRes
        public static final int sxgk_pic = 0x7f080333;
        @DrawableRes
        public static final int tab_book = 0x7f080334;
        @DrawableRes
        public static final int tab_book_s = 0x7f080335;
        @DrawableRes
        public static final int tab_home_n = 0x7f080336;
        @DrawableRes
        public static final int tab_home_s = 0x7f080337;
        @DrawableRes
        public static final int tab_my_n = 0x7f080338;
        @DrawableRes
        public static final int tab_my_s = 0x7f080339;
        @DrawableRes
        public static final int test_checked = 0x7f08033a;
        @DrawableRes
        public static final int test_disable = 0x7f08033b;
        @DrawableRes
        public static final int test_normal = 0x7f08033c;
        @DrawableRes
        public static final int timing_arrow_down = 0x7f08033d;
        @DrawableRes
        public static final int timing_bg = 0x7f08033e;
        @DrawableRes
        public static final int titlegradientshape = 0x7f08033f;
        @DrawableRes
        public static final int trangle_pic = 0x7f080340;
        @DrawableRes
        public static final int video_bofang = 0x7f080341;
        @DrawableRes
        public static final int video_fish = 0x7f080342;
        @DrawableRes
        public static final int video_fish_pressed = 0x7f080343;
        @DrawableRes
        public static final int video_jietu = 0x7f080344;
        @DrawableRes
        public static final int video_quanpinx = 0x7f080345;
        @DrawableRes
        public static final int video_tingzhi = 0x7f080346;
        @DrawableRes
        public static final int video_zanting = 0x7f080347;
        @DrawableRes
        public static final int voice_time_bg = 0x7f080348;
        @DrawableRes
        public static final int wenxin = 0x7f080349;
        @DrawableRes
        public static final int white_back = 0x7f08034a;
        @DrawableRes
        public static final int white_xx = 0x7f08034b;
        @DrawableRes
        public static final int wifi = 0x7f08034c;
        @DrawableRes
        public static final int worktype_checkbox_styles = 0x7f08034d;
        @DrawableRes
        public static final int xlist_default_ptr_flip = 0x7f08034e;
        @DrawableRes
        public static final int xlist_loading = 0x7f08034f;
        @DrawableRes
        public static final int xlistview_arrow = 0x7f080350;
        @DrawableRes
        public static final int xlistview_error = 0x7f080351;
        @DrawableRes
        public static final int xlistview_success = 0x7f080352;
        @DrawableRes
        public static final int xx = 0x7f080353;
        @DrawableRes
        public static final int yuan = 0x7f080354;
        @DrawableRes
        public static final int yuan_empty = 0x7f080355;
        /**
         * This is the highest drawable entry here, 0x0356 = 854. The class holds 61 fields
         * covering entries 794 through 854 with none skipped, which matches the one-step rise in
         * name order.
         */
        @DrawableRes
        public static final int yuan_filled = 0x7f080356;
    }

    /**
     * Dimen ids, with type byte 0x07. Entries start at index 0 with
     * abc_action_bar_content_inset_material and run without gaps to 0xe2 = 226 at top_margin,
     * giving 227 fields in name order.
     */
    public static final class dimen {
        @DimenRes
        public static final int abc_action_bar_content_inset_material = 0x7f070000;
        @DimenRes
        public static final int abc_action_bar_content_inset_with_nav = 0x7f070001;
        @DimenRes
        public static final int abc_action_bar_default_height_material = 0x7f070002;
        @DimenRes
        public static final int abc_action_bar_default_padding_end_material = 0x7f070003;
        @DimenRes
        public static final int abc_action_bar_default_padding_start_material = 0x7f070004;
        @DimenRes
        public static final int abc_action_bar_elevation_material = 0x7f070005;
        @DimenRes
        public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070006;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_end_material = 0x7f070007;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_start_material = 0x7f070008;
        @DimenRes
        public static final int abc_action_bar_progress_bar_size = 0x7f070009;
        @DimenRes
        public static final int abc_action_bar_stacked_max_height = 0x7f07000a;
        @DimenRes
        public static final int abc_action_bar_stacked_tab_max_width = 0x7f07000b;
        @DimenRes
        public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07000c;
        @DimenRes
        public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07000d;
        @DimenRes
        public static final int abc_action_button_min_height_material = 0x7f07000e;
        @DimenRes
        public static final int abc_action_button_min_width_material = 0x7f07000f;
        @DimenRes
        public static final int abc_action_button_min_width_overflow_material = 0x7f070010;
        @DimenRes
        public static final int abc_alert_dialog_button_bar_height = 0x7f070011;
        @DimenRes
        public static final int abc_button_inset_horizontal_material = 0x7f070012;
        @DimenRes
        public static final int abc_button_inset_vertical_material = 0x7f070013;
        @DimenRes
        public static final int abc_button_padding_horizontal_material = 0x7f070014;
        @DimenRes
        public static final int abc_button_padding_vertical_material = 0x7f070015;
        @DimenRes
        public static final int abc_cascading_menus_min_smallest_width = 0x7f070016;
        @DimenRes
        public static final int abc_config_prefDialogWidth = 0x7f070017;
        @DimenRes
        public static final int abc_control_corner_material = 0x7f070018;
        @DimenRes
        public static final int abc_control_inset_material = 0x7f070019;
        @DimenRes
        public static final int abc_control_padding_material = 0x7f07001a;
        @DimenRes
        public static final int abc_dialog_fixed_height_major = 0x7f07001b;
        @DimenRes
        public static final int abc_dialog_fixed_height_minor = 0x7f07001c;
        @DimenRes
        public static final int abc_dialog_fixed_width_major = 0x7f07001d;
        @DimenRes
        public static final int abc_dialog_fixed_width_minor = 0x7f07001e;
        @DimenRes
        public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f07001f;
        @DimenRes
        public static final int abc_dialog_list_padding_top_no_title = 0x7f070020;
        @DimenRes
        public static final int abc_dialog_min_width_major = 0x7f070021;
        @DimenRes
        public static final int abc_dialog_min_width_minor = 0x7f070022;
        @DimenRes
        public static final int abc_dialog_padding_material = 0x7f070023;
        @DimenRes
        public static final int abc_dialog_padding_top_material = 0x7f070024;
        @DimenRes
        public static final int abc_dialog_title_divider_material = 0x7f070025;
        @DimenRes
        public static final int abc_disabled_alpha_material_dark = 0x7f070026;
        @DimenRes
        public static final int abc_disabled_alpha_material_light = 0x7f070027;
        @DimenRes
        public static final int abc_dropdownitem_icon_width = 0x7f070028;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_left = 0x7f070029;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_right = 0x7f07002a;
        @DimenRes
        public static final int abc_edit_text_inset_bottom_material = 0x7f07002b;
        @DimenRes
        public static final int abc_edit_text_inset_horizontal_material = 0x7f07002c;
        @DimenRes
        public static final int abc_edit_text_inset_top_material = 0x7f07002d;
        @DimenRes
        public static final int abc_floating_window_z = 0x7f07002e;
        @DimenRes
        public static final int abc_list_item_padding_horizontal_material = 0x7f07002f;
        @DimenRes
        public static final int abc_panel_menu_list_width = 0x7f070030;
        @DimenRes
        public static final int abc_progress_bar_height_material = 0x7f070031;
        @DimenRes
        public static final int abc_search_view_preferred_height = 0x7f070032;
        @DimenRes
        public static final int abc_search_view_preferred_width = 0x7f070033;
        @DimenRes
        public static final int abc_seekbar_track_background_height_material = 0x7f070034;
        @DimenRes
        public static final int abc_seekbar_track_progress_height_material = 0x7f070035;
        @DimenRes
        public static final int abc_select_dialog_padding_start_material = 0x7f070036;
        @DimenRes
        public static final int abc_switch_padding = 0x7f070037;
        @DimenRes
        public static final int abc_text_size_body_1_material = 0x7f070038;
        @DimenRes
        public static final int abc_text_size_body_2_material = 0x7f070039;
        @DimenRes
        public static final int abc_text_size_button_material = 0x7f07003a;
        @DimenRes
        public static final int abc_text_size_caption_material = 0x7f07003b;
        @DimenRes
        public static final int abc_text_size_display_1_material = 0x7f07003c;
        @DimenRes
        public static final int abc_text_size_display_2_material = 0x7f07003d;
        @DimenRes
        public static final int abc_text_size_display_3_material = 0x7f07003e;
        @DimenRes
        public static final int abc_text_size_display_4_material = 0x7f07003f;
        @DimenRes
        public static final int abc_text_size_headline_material = 0x7f070040;
        @DimenRes
        public static final int abc_text_size_large_material = 0x7f070041;
        @DimenRes
        public static final int abc_text_size_medium_material = 0x7f070042;
        @DimenRes
        public static final int abc_text_size_menu_header_material = 0x7f070043;
        @DimenRes
        public static final int abc_text_size_menu_material = 0x7f070044;
        @DimenRes
        public static final int abc_text_size_small_material = 0x7f070045;
        @DimenRes
        public static final int abc_text_size_subhead_material = 0x7f070046;
        @DimenRes
        public static final int abc_text_size_subtitle_material_toolbar = 0x7f070047;
        @DimenRes
        public static final int abc_text_size_title_material = 0x7f070048;
        @DimenRes
        public static final int abc_text_size_title_material_toolbar = 0x7f070049;
        /**
         * Names with and without the abc_ prefix share one index sequence sorted by name. This
         * field follows abc_text_size_title_material_toolbar (0x49) at 0x4a, so a new name sorting
         * anywhere before it moves it.
         */
        @DimenRes
        public static final int activity_horizontal_margin = 0x7f07004a;
        @DimenRes
        public static final int activity_vertical_margin = 0x7f07004b;
        @DimenRes
        public static final int add_btn_margin = 0x7f07004c;
        @DimenRes
        public static final int badge_corner_radius = 0x7f07004d;
        @DimenRes
        public static final int badge_height_padding = 0x7f07004e;
        @DimenRes
        public static final int badge_text_size = 0x7f07004f;
        @DimenRes
        public static final int badge_top_margin = 0x7f070050;
        @DimenRes
        public static final int badge_width_padding = 0x7f070051;
        @DimenRes
        public static final int bar_length = 0x7f070052;
        @DimenRes
        public static final int bar_pointer_halo_radius = 0x7f070053;
        @DimenRes
        public static final int bar_pointer_radius = 0x7f070054;
        @DimenRes
        public static final int bar_thickness = 0x7f070055;
        @DimenRes
        public static final int bottom_navigation_elevation = 0x7f070056;
        @DimenRes
        public static final int bottom_navigation_height = 0x7f070057;
        @DimenRes
        public static final int bottom_navigation_padded_height = 0x7f070058;
        @DimenRes
        public static final int bottom_navigation_top_margin_correction = 0x7f070059;
        @DimenRes
        public static final int cardview_compat_inset_shadow = 0x7f07005a;
        @DimenRes
        public static final int cardview_default_elevation = 0x7f07005b;
        @DimenRes
        public static final int cardview_default_radius = 0x7f07005c;
        @DimenRes
        public static final int color_center_halo_radius = 0x7f07005d;
        @DimenRes
        public static final int color_center_radius = 0x7f07005e;
        @DimenRes
        public static final int color_pointer_halo_radius = 0x7f07005f;
        @DimenRes
        public static final int color_pointer_radius = 0x7f070060;
        @DimenRes
        public static final int color_wheel_radius = 0x7f070061;
        @DimenRes
        public static final int color_wheel_thickness = 0x7f070062;
        @DimenRes
        public static final int control_top_margin = 0x7f070063;
        @DimenRes
        public static final int design_appbar_elevation = 0x7f070064;
        @DimenRes
        public static final int design_bottom_navigation_active_item_max_width = 0x7f070065;
        @DimenRes
        public static final int design_bottom_navigation_active_text_size = 0x7f070066;
        @DimenRes
        public static final int design_bottom_navigation_elevation = 0x7f070067;
        @DimenRes
        public static final int design_bottom_navigation_height = 0x7f070068;
        @DimenRes
        public static final int design_bottom_navigation_item_max_width = 0x7f070069;
        @DimenRes
        public static final int design_bottom_navigation_item_min_width = 0x7f07006a;
        @DimenRes
        public static final int design_bottom_navigation_margin = 0x7f07006b;
        @DimenRes
        public static final int design_bottom_navigation_shadow_height = 0x7f07006c;
        @DimenRes
        public static final int design_bottom_navigation_text_size = 0x7f07006d;
        @DimenRes
        public static final int design_bottom_sheet_modal_elevation = 0x7f07006e;
        @DimenRes
        public static final int design_bottom_sheet_peek_height_min = 0x7f07006f;
        @DimenRes
        public static final int design_fab_border_width = 0x7f070070;
        @DimenRes
        public static final int design_fab_elevation = 0x7f070071;
        @DimenRes
        public static final int design_fab_image_size = 0x7f070072;
        @DimenRes
        public static final int design_fab_size_mini = 0x7f070073;
        @DimenRes
        public static final int design_fab_size_normal = 0x7f070074;
        @DimenRes
        public static final int design_fab_translation_z_pressed = 0x7f070075;
        @DimenRes
        public static final int design_navigation_elevation = 0x7f070076;
        @DimenRes
        public static final int design_navigation_icon_padding = 0x7f070077;
        @DimenRes
        public static final int design_navigation_icon_size = 0x7f070078;
        @DimenRes
        public static final int design_navigation_max_width = 0x7f070079;
        @DimenRes
        public static final int design_navigation_padding_bottom = 0x7f07007a;
        @DimenRes
        public static final int design_navigation_separator_vertical_padding = 0x7f07007b;
        @DimenRes
        public static final int design_snackbar_action_inline_max_width = 0x7f07007c;
        @DimenRes
        public static final int design_snackbar_background_corner_radius = 0x7f07007d;
        @DimenRes
        public static final int design_snackbar_elevation = 0x7f07007e;
        @DimenRes
        public static final int design_snackbar_extra_spacing_horizontal = 0x7f07007f;
        @DimenRes
        public static final int design_snackbar_max_width = 0x7f070080;
        @DimenRes
        public static final int design_snackbar_min_width = 0x7f070081;
        @DimenRes
        public static final int design_snackbar_padding_horizontal = 0x7f070082;
        @DimenRes
        public static final int design_snackbar_padding_vertical = 0x7f070083;
        @DimenRes
        public static final int design_snackbar_padding_vertical_2lines = 0x7f070084;
        @DimenRes
        public static final int design_snackbar_text_size = 0x7f070085;
        @DimenRes
        public static final int design_tab_max_width = 0x7f070086;
        @DimenRes
        public static final int design_tab_scrollable_min_width = 0x7f070087;
        @DimenRes
        public static final int design_tab_text_size = 0x7f070088;
        @DimenRes
        public static final int design_tab_text_size_2line = 0x7f070089;
        @DimenRes
        public static final int devicelist_height = 0x7f07008a;
        @DimenRes
        public static final int disabled_alpha_material_dark = 0x7f07008b;
        @DimenRes
        public static final int disabled_alpha_material_light = 0x7f07008c;
        @DimenRes
        public static final int fab_icon_size = 0x7f07008d;
        @DimenRes
        public static final int fab_shadow_offset = 0x7f07008e;
        @DimenRes
        public static final int fab_shadow_radius = 0x7f07008f;
        @DimenRes
        public static final int fab_size_normal = 0x7f070090;
        @DimenRes
        public static final int fab_stroke_width = 0x7f070091;
        @DimenRes
        public static final int failed_margin = 0x7f070092;
        @DimenRes
        public static final int fixed_height = 0x7f070093;
        @DimenRes
        public static final int fixed_height_bottom_padding = 0x7f070094;
        @DimenRes
        public static final int fixed_height_top_padding_active = 0x7f070095;
        @DimenRes
        public static final int fixed_height_top_padding_inactive = 0x7f070096;
        @DimenRes
        public static final int fixed_icon_badge_grid_height = 0x7f070097;
        @DimenRes
        public static final int fixed_icon_badge_grid_width = 0x7f070098;
        @DimenRes
        public static final int fixed_icon_grid = 0x7f070099;
        @DimenRes
        public static final int fixed_label_active = 0x7f07009a;
        /**
         * Only the id is here. Whatever value the resource holds, it is read through Resources
         * like the other dimen entries, since the field itself is just entry 0x9b = 155.
         */
        @DimenRes
        public static final int fixed_label_active_to_inactive_ratio = 0x7f07009b;
        @DimenRes
        public static final int fixed_label_inactive = 0x7f07009c;
        @DimenRes
        public static final int fixed_max_width = 0x7f07009d;
        @DimenRes
        public static final int fixed_min_width = 0x7f07009e;
        @DimenRes
        public static final int fixed_min_width_small_views = 0x7f07009f;
        @DimenRes
        public static final int fixed_no_title_icon_container_height = 0x7f0700a0;
        @DimenRes
        public static final int fixed_no_title_icon_container_width = 0x7f0700a1;
        @DimenRes
        public static final int fixed_no_title_icon_height = 0x7f0700a2;
        @DimenRes
        public static final int fixed_no_title_icon_width = 0x7f0700a3;
        @DimenRes
        public static final int fixed_width_padding = 0x7f0700a4;
        @DimenRes
        public static final int gf_title_bar_height = 0x7f0700a5;
        @DimenRes
        public static final int global_screenshot_bg_padding = 0x7f0700a6;
        @DimenRes
        public static final int header_height = 0x7f0700a7;
        @DimenRes
        public static final int header_padding = 0x7f0700a8;
        @DimenRes
        public static final int highlight_alpha_material_colored = 0x7f0700a9;
        @DimenRes
        public static final int highlight_alpha_material_dark = 0x7f0700aa;
        @DimenRes
        public static final int highlight_alpha_material_light = 0x7f0700ab;
        @DimenRes
        public static final int hint_alpha_material_dark = 0x7f0700ac;
        @DimenRes
        public static final int hint_alpha_material_light = 0x7f0700ad;
        @DimenRes
        public static final int hint_pressed_alpha_material_dark = 0x7f0700ae;
        @DimenRes
        public static final int hint_pressed_alpha_material_light = 0x7f0700af;
        @DimenRes
        public static final int item_height = 0x7f0700b0;
        @DimenRes
        public static final int item_margin = 0x7f0700b1;
        @DimenRes
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700b2;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700b3;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700b4;
        /**
         * The name carries a unit, but the field is only the id 0x7f0700b5 (entry 181). The pixel
         * size comes from the dimen resource when it is read through Resources.
         */
        @DimenRes
        public static final int line_1px = 0x7f0700b5;
        /**
         * Like line_1px, this is an id (entry 0xb6 = 182) and says nothing by itself about the
         * size it resolves to.
         */
        @DimenRes
        public static final int line_2px = 0x7f0700b6;
        @DimenRes
        public static final int nav_bar_height = 0x7f0700b7;
        @DimenRes
        public static final int nav_bar_padding = 0x7f0700b8;
        @DimenRes
        public static final int nav_padding = 0x7f0700b9;
        @DimenRes
        public static final int nav_text_size = 0x7f0700ba;
        @DimenRes
        public static final int notification_action_icon_size = 0x7f0700bb;
        @DimenRes
        public static final int notification_action_text_size = 0x7f0700bc;
        @DimenRes
        public static final int notification_big_circle_margin = 0x7f0700bd;
        @DimenRes
        public static final int notification_content_margin_start = 0x7f0700be;
        @DimenRes
        public static final int notification_large_icon_height = 0x7f0700bf;
        @DimenRes
        public static final int notification_large_icon_width = 0x7f0700c0;
        @DimenRes
        public static final int notification_main_column_padding_top = 0x7f0700c1;
        @DimenRes
        public static final int notification_media_narrow_margin = 0x7f0700c2;
        @DimenRes
        public static final int notification_right_icon_size = 0x7f0700c3;
        @DimenRes
        public static final int notification_right_side_padding_top = 0x7f0700c4;
        @DimenRes
        public static final int notification_small_icon_background_padding = 0x7f0700c5;
        @DimenRes
        public static final int notification_small_icon_size_as_large = 0x7f0700c6;
        @DimenRes
        public static final int notification_subtext_size = 0x7f0700c7;
        @DimenRes
        public static final int notification_top_pad = 0x7f0700c8;
        @DimenRes
        public static final int notification_top_pad_large_text = 0x7f0700c9;
        @DimenRes
        public static final int repeater_top_margin = 0x7f0700ca;
        @DimenRes
        public static final int section_padding = 0x7f0700cb;
        @DimenRes
        public static final int section_text_size = 0x7f0700cc;
        @DimenRes
        public static final int shifting_height = 0x7f0700cd;
        @DimenRes
        public static final int shifting_height_bottom_padding_active = 0x7f0700ce;
        @DimenRes
        public static final int shifting_height_bottom_padding_inactive = 0x7f0700cf;
        @DimenRes
        public static final int shifting_height_top_padding_active = 0x7f0700d0;
        @DimenRes
        public static final int shifting_height_top_padding_inactive = 0x7f0700d1;
        @DimenRes
        public static final int shifting_icon_badge_grid_height = 0x7f0700d2;
        @DimenRes
        public static final int shifting_icon_badge_grid_width = 0x7f0700d3;
        @DimenRes
        public static final int shifting_icon_grid = 0x7f0700d4;
        @DimenRes
        public static final int shifting_label = 0x7f0700d5;
        @DimenRes
        public static final int shifting_max_width_active = 0x7f0700d6;
        @DimenRes
        public static final int shifting_max_width_inactive = 0x7f0700d7;
        @DimenRes
        public static final int shifting_min_width_active = 0x7f0700d8;
        @DimenRes
        public static final int shifting_min_width_inactive = 0x7f0700d9;
        @DimenRes
        public static final int shifting_no_title_icon_container_height = 0x7f0700da;
        @DimenRes
        public static final int shifting_no_title_icon_container_width = 0x7f0700db;
        @DimenRes
        public static final int shifting_no_title_icon_height = 0x7f0700dc;
        @DimenRes
        public static final int shifting_no_title_icon_width = 0x7f0700dd;
        @DimenRes
        public static final int shifting_width_custom_padding = 0x7f0700de;
        @DimenRes
        public static final int text_margin = 0x7f0700df;
        @DimenRes
        public static final int title_bar_height = 0x7f0700e0;
        @DimenRes
        public static final int title_bar_text_size = 0x7f0700e1;
        /**
         * Last dimen entry, 0x7f0700e2: package 0x7f, type 0x07, entry 0xe2 = 226. Together with
         * entry 0 at the top of the class it accounts for all 227 fields.
         */
        @DimenRes
        public static final int top_margin = 0x7f0700e2;
    }
}
