package com.dalvevio.superapp;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;

/**
 * Holds resource IDs as static final int fields. Java treats them as compile-time constants, so
 * they can appear in annotation attributes and in switch case labels. The compiler also copies
 * each value into every class that reads it. If a value here changes, classes compiled against the
 * old value keep the old number until they are rebuilt. Edit this file only together with a full
 * rebuild of everything that reads it.
 */
public final class R2 {
    /**
     * Drawable IDs, one per name. They are only meaningful against the resource table packaged in
     * the same build. A number that does not match that table makes a lookup return a different
     * drawable or fail to find one. Within this block the values rise by exactly one per field, in
     * the same order as the names.
     */
    public static final class drawable {
        /**
         * Worked example of the Android resource ID layout 0xPPTTEEEE: 2131230726 is 0x7F080006,
         * so the package byte is 0x7F, the type byte is 0x08 and the entry index is 0x0006. Every
         * drawable constant below shares the 0x7F08 prefix and differs only in the low 16 bits.
         * Because the top byte is 0x7F, which is below 0x80, these values always stay positive as
         * Java ints.
         */
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;

        /**
         * The entry index tracks name order: abc_ab_share_pack_mtrl_alpha sorts before
         * abc_action_bar_item_background_material, so this field is one higher at 0x0007.
         * Inserting a new name ahead of existing ones moves every later value up by one. That
         * shift is what makes already inlined copies stale.
         */
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 2131230727;

        @DrawableRes
        public static final int abc_btn_borderless_material = 2131230728;

        @DrawableRes
        public static final int abc_btn_check_material = 2131230729;

        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;

        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;

        @DrawableRes
        public static final int abc_btn_colored_material = 2131230732;

        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 2131230733;

        @DrawableRes
        public static final int abc_btn_radio_material = 2131230734;

        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;

        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;

        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;

        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;

        @DrawableRes
        public static final int abc_cab_background_internal_bg = 2131230739;

        @DrawableRes
        public static final int abc_cab_background_top_material = 2131230740;

        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 2131230741;

        @DrawableRes
        public static final int abc_control_background_material = 2131230742;

        @DrawableRes
        public static final int abc_dialog_material_background = 2131230743;

        @DrawableRes
        public static final int abc_edit_text_material = 2131230744;

        @DrawableRes
        public static final int abc_ic_ab_back_material = 2131230745;

        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;

        @DrawableRes
        public static final int abc_ic_clear_material = 2131230747;

        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;

        @DrawableRes
        public static final int abc_ic_go_search_api_material = 2131230749;

        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;

        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;

        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 2131230752;

        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;

        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;

        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;

        @DrawableRes
        public static final int abc_ic_search_api_material = 2131230756;

        @DrawableRes
        public static final int abc_ic_star_black_16dp = 2131230757;

        @DrawableRes
        public static final int abc_ic_star_black_36dp = 2131230758;

        @DrawableRes
        public static final int abc_ic_star_black_48dp = 2131230759;

        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 2131230760;

        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 2131230761;

        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 2131230762;

        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 2131230763;

        @DrawableRes
        public static final int abc_item_background_holo_dark = 2131230764;

        @DrawableRes
        public static final int abc_item_background_holo_light = 2131230765;

        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 2131230766;

        @DrawableRes
        public static final int abc_list_focused_holo = 2131230767;

        @DrawableRes
        public static final int abc_list_longpressed_holo = 2131230768;

        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 2131230769;

        @DrawableRes
        public static final int abc_list_pressed_holo_light = 2131230770;

        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 2131230771;

        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 2131230772;

        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 2131230773;

        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 2131230774;

        @DrawableRes
        public static final int abc_list_selector_holo_dark = 2131230775;

        @DrawableRes
        public static final int abc_list_selector_holo_light = 2131230776;

        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;

        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 2131230778;

        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 2131230779;

        @DrawableRes
        public static final int abc_ratingbar_material = 2131230780;

        @DrawableRes
        public static final int abc_ratingbar_small_material = 2131230781;

        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;

        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;

        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;

        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;

        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 2131230786;

        @DrawableRes
        public static final int abc_seekbar_thumb_material = 2131230787;

        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 2131230788;

        @DrawableRes
        public static final int abc_seekbar_track_material = 2131230789;

        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 2131230790;

        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 2131230791;

        @DrawableRes
        public static final int abc_switch_thumb_material = 2131230792;

        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 2131230793;

        @DrawableRes
        public static final int abc_tab_indicator_material = 2131230794;

        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 2131230795;

        @DrawableRes
        public static final int abc_text_cursor_material = 2131230796;

        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 2131230797;

        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 2131230798;

        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131230799;

        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 2131230800;

        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 2131230801;

        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 2131230802;

        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 2131230803;

        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 2131230804;

        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230805;

        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230806;

        @DrawableRes
        public static final int abc_textfield_search_material = 2131230807;

        /**
         * This name only groups with the other abc_ entries by prefix. Its value still follows the
         * same one-per-name sequence, 0x0058, and carries no meaning beyond its position.
         */
        @DrawableRes
        public static final int abc_vector_test = 2131230808;

        @DrawableRes
        public static final int ac_icon_cool = 2131230809;

        @DrawableRes
        public static final int ac_icon_fanspeed = 2131230810;

        @DrawableRes
        public static final int ac_icon_hot = 2131230811;

        @DrawableRes
        public static final int ac_icon_mode = 2131230812;

        @DrawableRes
        public static final int ac_icon_power = 2131230813;

        @DrawableRes
        public static final int ac_icon_swing = 2131230814;

        @DrawableRes
        public static final int ac_s_icon_auto = 2131230815;

        @DrawableRes
        public static final int ac_s_icon_cool = 2131230816;

        @DrawableRes
        public static final int ac_s_icon_dry = 2131230817;

        @DrawableRes
        public static final int ac_s_icon_fan = 2131230818;

        @DrawableRes
        public static final int ac_s_icon_fanspeed = 2131230819;

        @DrawableRes
        public static final int ac_s_icon_hoot = 2131230820;

        @DrawableRes
        public static final int ac_s_icon_swing = 2131230821;

        @DrawableRes
        public static final int account = 2131230822;

        @DrawableRes
        public static final int add_black = 2131230823;

        @DrawableRes
        public static final int animation_connectheng = 2131230824;

        @DrawableRes
        public static final int arrow_down = 2131230825;

        @DrawableRes
        public static final int arrow_down_voice = 2131230826;

        @DrawableRes
        public static final int arrow_left = 2131230827;

        @DrawableRes
        public static final int arrow_right = 2131230828;

        @DrawableRes
        public static final int arrow_right_bold = 2131230829;

        @DrawableRes
        public static final int arrow_up = 2131230830;

        @DrawableRes
        public static final int avd_hide_password = 2131230831;

        @DrawableRes
        public static final int avd_show_password = 2131230832;

        @DrawableRes
        public static final int banpin = 2131230833;

        @DrawableRes
        public static final int bg_ac_circle = 2131230834;

        @DrawableRes
        public static final int bg_ac_circle_1 = 2131230835;

        @DrawableRes
        public static final int bg_ac_circle_2 = 2131230836;

        @DrawableRes
        public static final int bg_another_way = 2131230837;

        @DrawableRes
        public static final int bg_color_1 = 2131230838;

        @DrawableRes
        public static final int bg_color_2 = 2131230839;

        @DrawableRes
        public static final int bg_devicelist_group = 2131230840;

        @DrawableRes
        public static final int bg_devicelist_lamp1_black = 2131230841;

        @DrawableRes
        public static final int bg_devicelist_off = 2131230842;

        @DrawableRes
        public static final int bg_devicelist_on = 2131230843;

        @DrawableRes
        public static final int bg_dialog_name = 2131230844;

        @DrawableRes
        public static final int bg_dialogtime_line = 2131230845;

        @DrawableRes
        public static final int bg_gf_crop_texture = 2131230846;

        @DrawableRes
        public static final int bg_lianwang = 2131230847;

        @DrawableRes
        public static final int bg_order_item_grey = 2131230848;

        @DrawableRes
        public static final int bg_order_item_orange = 2131230849;

        @DrawableRes
        public static final int bg_order_litem_green = 2131230850;

        @DrawableRes
        public static final int bg_pig_color = 2131230851;

        @DrawableRes
        public static final int bg_serial = 2131230852;

        @DrawableRes
        public static final int bg_suixinguangkong = 2131230853;

        @DrawableRes
        public static final int bg_upgread = 2131230854;

        @DrawableRes
        public static final int bg_wave_long = 2131230855;

        @DrawableRes
        public static final int bg_wave_short = 2131230856;

        @DrawableRes
        public static final int bg_wave_short_117 = 2131230857;

        @DrawableRes
        public static final int bg_wave_short_169 = 2131230858;

        @DrawableRes
        public static final int bh = 2131230859;

        @DrawableRes
        public static final int black_back = 2131230860;

        @DrawableRes
        public static final int btn_click_black_havebackground = 2131230861;

        @DrawableRes
        public static final int btn_click_red_havebackground = 2131230862;

        @DrawableRes
        public static final int btn_normal = 2131230863;

        @DrawableRes
        public static final int btn_order_time_off = 2131230864;

        @DrawableRes
        public static final int btn_order_time_on = 2131230865;

        @DrawableRes
        public static final int btn_rent_white_bg_grey_selector = 2131230866;

        @DrawableRes
        public static final int btn_senior_normal = 2131230867;

        @DrawableRes
        public static final int btn_senior_pressed = 2131230868;

        @DrawableRes
        public static final int btn_slidemenu = 2131230869;

        @DrawableRes
        public static final int btn_up = 2131230870;

        @DrawableRes
        public static final int btn_white_bg_grey_selector = 2131230871;

        @DrawableRes
        public static final int btn_wozhidaole = 2131230872;

        @DrawableRes
        public static final int cb_btn_normal = 2131230873;

        @DrawableRes
        public static final int cb_btn_selected = 2131230874;

        @DrawableRes
        public static final int checkbox_checked = 2131230875;

        @DrawableRes
        public static final int checkbox_decivelist_styles = 2131230876;

        @DrawableRes
        public static final int checkbox_normal = 2131230877;

        @DrawableRes
        public static final int checkbox_repeat_styles = 2131230878;

        @DrawableRes
        public static final int checkbox_repeat_styles_group = 2131230879;

        @DrawableRes
        public static final int checkbox_repeat_styles_group_1 = 2131230880;

        @DrawableRes
        public static final int checkbox_s_device_list = 2131230881;

        @DrawableRes
        public static final int checkbox_s_scene_msg = 2131230882;

        @DrawableRes
        public static final int checkbox_showstyles = 2131230883;

        @DrawableRes
        public static final int checkbox_style_autologin = 2131230884;

        @DrawableRes
        public static final int checkbox_style_switch = 2131230885;

        @DrawableRes
        public static final int checkbox_styles = 2131230886;

        @DrawableRes
        public static final int chenbox_check = 2131230887;

        @DrawableRes
        public static final int chenbox_normal = 2131230888;

        @DrawableRes
        public static final int circle_blue = 2131230889;

        @DrawableRes
        public static final int circle_grey = 2131230890;

        @DrawableRes
        public static final int circle_yellow = 2131230891;

        @DrawableRes
        public static final int circlecolorshade = 2131230892;

        @DrawableRes
        public static final int close_img = 2131230893;

        @DrawableRes
        public static final int color_circle_shadow = 2131230894;

        @DrawableRes
        public static final int color_cover = 2131230895;

        @DrawableRes
        public static final int color_pick = 2131230896;

        @DrawableRes
        public static final int color_picker = 2131230897;

        @DrawableRes
        public static final int control_arrow_down = 2131230898;

        /**
         * The last drawable value, 2131230899, is 0x7F0800B3, entry 0x00B3. The drawable block
         * shown spans entries 0x0006 through 0x00B3 with no gaps between neighbouring fields.
         */
        @DrawableRes
        public static final int control_word = 2131230899;
    }

    /**
     * View IDs, used where a view is looked up by ID. They follow the same rule as the drawable
     * block: one per name, rising by exactly one per field in name order, and valid only against
     * the resource table from the same build.
     */
    public static final class id {
        /**
         * Worked example for the id type: 2131297298 is 0x7F090412, with type byte 0x09 and entry
         * index 0x0412. The type byte differs from the drawable block's 0x08, so an id constant
         * can never equal a drawable constant even when both have the same entry index.
         */
        @IdRes
        public static final int tv_repeat_signal = 2131297298;

        @IdRes
        public static final int tv_result = 2131297299;

        @IdRes
        public static final int tv_right = 2131297300;

        @IdRes
        public static final int tv_right_menu = 2131297301;

        @IdRes
        public static final int tv_room_name = 2131297302;

        @IdRes
        public static final int tv_save = 2131297303;

        @IdRes
        public static final int tv_scene_1 = 2131297304;

        @IdRes
        public static final int tv_scene_2 = 2131297305;

        @IdRes
        public static final int tv_scene_3 = 2131297306;

        @IdRes
        public static final int tv_scene_4 = 2131297307;

        @IdRes
        public static final int tv_scene_edit = 2131297308;

        @IdRes
        public static final int tv_scene_name = 2131297309;

        @IdRes
        public static final int tv_search = 2131297310;

        @IdRes
        public static final int tv_search_hint = 2131297311;

        @IdRes
        public static final int tv_see_details = 2131297312;

        @IdRes
        public static final int tv_selectweek = 2131297313;

        @IdRes
        public static final int tv_serial = 2131297314;

        @IdRes
        public static final int tv_server = 2131297315;

        @IdRes
        public static final int tv_share_word = 2131297316;

        @IdRes
        public static final int tv_shiwei = 2131297317;

        @IdRes
        public static final int tv_shut_down = 2131297318;

        @IdRes
        public static final int tv_signal_name = 2131297319;

        @IdRes
        public static final int tv_skip = 2131297320;

        @IdRes
        public static final int tv_sleep_hint = 2131297321;

        @IdRes
        public static final int tv_snooze_interval = 2131297322;

        @IdRes
        public static final int tv_snooze_time = 2131297323;

        @IdRes
        public static final int tv_sp_line = 2131297324;

        @IdRes
        public static final int tv_sp_line_0 = 2131297325;

        @IdRes
        public static final int tv_sp_line_1 = 2131297326;

        @IdRes
        public static final int tv_special_hint = 2131297327;

        @IdRes
        public static final int tv_speed_select = 2131297328;

        @IdRes
        public static final int tv_start = 2131297329;

        @IdRes
        public static final int tv_state = 2131297330;

        @IdRes
        public static final int tv_step_1 = 2131297331;

        @IdRes
        public static final int tv_step_2 = 2131297332;

        @IdRes
        public static final int tv_step_3 = 2131297333;

        @IdRes
        public static final int tv_style = 2131297334;

        @IdRes
        public static final int tv_style_line = 2131297335;

        @IdRes
        public static final int tv_sub_title = 2131297336;

        @IdRes
        public static final int tv_swing = 2131297337;

        @IdRes
        public static final int tv_swing_select = 2131297338;

        @IdRes
        public static final int tv_switch = 2131297339;

        @IdRes
        public static final int tv_t = 2131297340;

        @IdRes
        public static final int tv_tag = 2131297341;

        @IdRes
        public static final int tv_temp = 2131297342;

        @IdRes
        public static final int tv_temp_select = 2131297343;

        @IdRes
        public static final int tv_test = 2131297344;

        @IdRes
        public static final int tv_test_signal = 2131297345;

        @IdRes
        public static final int tv_text = 2131297346;

        @IdRes
        public static final int tv_text_weather = 2131297347;

        @IdRes
        public static final int tv_time = 2131297348;

        @IdRes
        public static final int tv_time_zone_city = 2131297349;

        @IdRes
        public static final int tv_time_zone_time = 2131297350;

        @IdRes
        public static final int tv_timeline_effect_type = 2131297351;

        @IdRes
        public static final int tv_timeline_repeat = 2131297352;

        @IdRes
        public static final int tv_timeline_time = 2131297353;

        @IdRes
        public static final int tv_timeline_time_2 = 2131297354;

        @IdRes
        public static final int tv_timeline_type = 2131297355;

        @IdRes
        public static final int tv_timing_period = 2131297356;

        @IdRes
        public static final int tv_timing_tag = 2131297357;

        @IdRes
        public static final int tv_timing_tag_2 = 2131297358;

        @IdRes
        public static final int tv_timing_time = 2131297359;

        @IdRes
        public static final int tv_title = 2131297360;

        @IdRes
        public static final int tv_title_1 = 2131297361;

        @IdRes
        public static final int tv_title_2 = 2131297362;

        @IdRes
        public static final int tv_title_colorful = 2131297363;

        @IdRes
        public static final int tv_title_ln = 2131297364;

        @IdRes
        public static final int tv_title_order = 2131297365;

        @IdRes
        public static final int tv_title_power = 2131297366;

        @IdRes
        public static final int tv_title_recommend = 2131297367;

        @IdRes
        public static final int tv_up = 2131297368;

        @IdRes
        public static final int tv_update = 2131297369;

        @IdRes
        public static final int tv_use_other_way = 2131297370;

        @IdRes
        public static final int tv_used = 2131297371;

        @IdRes
        public static final int tv_user = 2131297372;

        @IdRes
        public static final int tv_user_name = 2131297373;

        @IdRes
        public static final int tv_version = 2131297374;

        @IdRes
        public static final int tv_virtual = 2131297375;

        @IdRes
        public static final int tv_voice_sleep_end_time = 2131297376;

        @IdRes
        public static final int tv_voice_sleep_start_time = 2131297377;

        @IdRes
        public static final int tv_wendu = 2131297378;

        @IdRes
        public static final int tv_wifi_ssid = 2131297379;

        @IdRes
        public static final int tv_wifiparameter = 2131297380;

        @IdRes
        public static final int tv_workmodel_1 = 2131297381;

        @IdRes
        public static final int tv_workmodel_2 = 2131297382;

        @IdRes
        public static final int tv_workmodel_3 = 2131297383;

        @IdRes
        public static final int tv_year = 2131297384;

        @IdRes
        public static final int tv_zidingyi = 2131297385;

        /**
         * Short names such as up, view or visible live in the same id block as the tv_ names. Two
         * fields in one type can never share a number. Reusing a name would be a duplicate field,
         * which the Java compiler rejects.
         */
        @IdRes
        public static final int up = 2131297386;

        /**
         * Ordering is by character code, not by case-folded letters. The uppercase 'L' in useLogo
         * sorts before the lowercase 'l' in useless_tv, so useLogo takes 0x046B and useless_tv
         * takes 0x046C.
         */
        @IdRes
        public static final int useLogo = 2131297387;

        @IdRes
        public static final int useless_tv = 2131297388;

        @IdRes
        public static final int user_name = 2131297389;

        @IdRes
        public static final int user_name_text2 = 2131297390;

        @IdRes
        public static final int v_line = 2131297391;

        @IdRes
        public static final int vertical = 2131297392;

        @IdRes
        public static final int video_view = 2131297393;

        @IdRes
        public static final int view = 2131297394;

        @IdRes
        public static final int view1 = 2131297395;

        @IdRes
        public static final int view2 = 2131297396;

        @IdRes
        public static final int view3 = 2131297397;

        @IdRes
        public static final int view4 = 2131297398;

        @IdRes
        public static final int view5 = 2131297399;

        /**
         * Digits sort before the underscore, which in turn sorts before lowercase letters. That is
         * why view5 (0x0467) comes before view_offset_helper (0x0468), and view_offset_helper
         * comes before viewpager (0x046C).
         */
        @IdRes
        public static final int view_offset_helper = 2131297400;

        @IdRes
        public static final int view_spread1 = 2131297401;

        @IdRes
        public static final int view_spread2 = 2131297402;

        @IdRes
        public static final int view_white = 2131297403;

        @IdRes
        public static final int viewpager = 2131297404;

        @IdRes
        public static final int virtual_tv = 2131297405;

        @IdRes
        public static final int visible = 2131297406;

        @IdRes
        public static final int vp_pager = 2131297407;

        @IdRes
        public static final int webview = 2131297408;

        @IdRes
        public static final int webviewLayout = 2131297409;

        @IdRes
        public static final int wednesday = 2131297410;

        @IdRes
        public static final int week = 2131297411;

        @IdRes
        public static final int width = 2131297412;

        @IdRes
        public static final int withText = 2131297413;

        @IdRes
        public static final int wrap = 2131297414;

        /**
         * wrap_content is an id constant here, 0x7F09047F, not a layout size. It is an int like
         * every other field in this block and must be read as a view ID.
         */
        @IdRes
        public static final int wrap_content = 2131297415;

        @IdRes
        public static final int xlistview_footer_content = 2131297416;

        @IdRes
        public static final int xlistview_footer_hint_textview = 2131297417;

        @IdRes
        public static final int xlistview_footer_progressbar = 2131297418;

        @IdRes
        public static final int xlistview_footer_state = 2131297419;

        @IdRes
        public static final int xlistview_header_arrow = 2131297420;

        @IdRes
        public static final int xlistview_header_content = 2131297421;

        @IdRes
        public static final int xlistview_header_hint_textview = 2131297422;

        @IdRes
        public static final int xlistview_header_progressbar = 2131297423;

        @IdRes
        public static final int xlistview_header_text = 2131297424;

        /**
         * The last id value, 2131297425, is 0x7F090491, entry 0x0491. The id block shown spans
         * entries 0x0412 through 0x0491 with no gaps between neighbouring fields.
         */
        @IdRes
        public static final int xlistview_header_time = 2131297425;
    }
}
