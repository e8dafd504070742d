package com.dalvevio.superapp;

import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * Each field is a static final int with a literal initializer, so it is a compile-time constant.
 * It can be used wherever Java needs a constant expression, such as annotation arguments and
 * switch case labels. Callers get the number copied in when they compile, so a changed value here
 * only reaches classes that are recompiled against it. Every value must equal the id that the
 * resource table of the same build gives the same name; otherwise a lookup lands on another
 * resource of the same type, or on none.
 */
public final class R2 {
  /**
   * The nested class names follow the Android resource type names, which is why they are
   * lowercase. Java is case-sensitive, so this string class is distinct from java.lang.String, but
   * a bare string inside R2 means this class.
   */
  public static final class string {
    /**
     * Android resource ids have the layout 0xPPTTEEEE. In 0x7f0f0432 the package is 0x7f (the
     * app's own package), the type is 0x0f and the entry is 0x0432. Every field in this class
     * shares the high half 0x7f0f.
     */
    @StringRes
    public static final int your_have_no_msg=0x7f0f0432;

    /**
     * yu is exactly one above your_have_no_msg (0x0433 against 0x0432) because the entries of one
     * type are numbered consecutively in name order. Adding a string that sorts between them
     * shifts every later id, so these numbers hold only for the build they come from and must not
     * be stored across builds.
     */
    @StringRes
    public static final int yu=0x7f0f0433;

    @StringRes
    public static final int yuyindeng=0x7f0f0434;
  }

  /**
   * The integer type is 0x0a and its entries start at 0x0000, so the ninth,
   * status_bar_notification_info_maxnum, is 0x0008. These fields name integer resources, not the
   * integers themselves; the value is read through Resources.getInteger with the id.
   */
  public static final class integer {
    @IntegerRes
    public static final int abc_config_activityDefaultDur=0x7f0a0000;

    @IntegerRes
    public static final int abc_config_activityShortDur=0x7f0a0001;

    @IntegerRes
    public static final int app_bar_elevation_anim_duration=0x7f0a0002;

    @IntegerRes
    public static final int bottom_sheet_slide_duration=0x7f0a0003;

    @IntegerRes
    public static final int cancel_button_image_alpha=0x7f0a0004;

    @IntegerRes
    public static final int design_snackbar_text_max_lines=0x7f0a0005;

    @IntegerRes
    public static final int hide_password_duration=0x7f0a0006;

    @IntegerRes
    public static final int show_password_duration=0x7f0a0007;

    @IntegerRes
    public static final int status_bar_notification_info_maxnum=0x7f0a0008;
  }

  /**
   * The id type is 0x09. It runs without gaps from 0x7f090000 (FILL) to 0x7f09014e
   * (iv_folder_check), which is 0x14e + 1 = 335 entries. Ids are handed out in name order with
   * uppercase before lowercase, as in ASCII, so FILL, ResolveCallback3_0, STROKE and
   * TcpSocketAutoReconnect come before acmenu.
   */
  public static final class id {
    /**
     * FILL and fill (0x7f0900de) are two separate ids. Using the wrong case still compiles but
     * refers to a different view id, so findViewById with it finds a different view or none.
     */
    @IdRes
    public static final int FILL=0x7f090000;

    @IdRes
    public static final int ResolveCallback3_0 = 0x7f090001;

    @IdRes
    public static final int STROKE = 0x7f090002;

    @IdRes
    public static final int TcpSocketAutoReconnect = 0x7f090003;

    @IdRes
    public static final int acmenu = 0x7f090004;

    @IdRes
    public static final int action0 = 0x7f090005;

    @IdRes
    public static final int action_bar = 0x7f090006;

    @IdRes
    public static final int action_bar_activity_content = 0x7f090007;

    @IdRes
    public static final int action_bar_container = 0x7f090008;

    @IdRes
    public static final int action_bar_root = 0x7f090009;

    @IdRes
    public static final int action_bar_spinner = 0x7f09000a;

    @IdRes
    public static final int action_bar_subtitle = 0x7f09000b;

    @IdRes
    public static final int action_bar_title = 0x7f09000c;

    @IdRes
    public static final int action_container = 0x7f09000d;

    @IdRes
    public static final int action_context_bar = 0x7f09000e;

    @IdRes
    public static final int action_divider = 0x7f09000f;

    @IdRes
    public static final int action_image = 0x7f090010;

    @IdRes
    public static final int action_menu_divider = 0x7f090011;

    @IdRes
    public static final int action_menu_presenter = 0x7f090012;

    @IdRes
    public static final int action_mode_bar = 0x7f090013;

    @IdRes
    public static final int action_mode_bar_stub = 0x7f090014;

    @IdRes
    public static final int action_mode_close_button = 0x7f090015;

    @IdRes
    public static final int action_text = 0x7f090016;

    @IdRes
    public static final int actions = 0x7f090017;

    @IdRes
    public static final int activity_chooser_view_content = 0x7f090018;

    @IdRes
    public static final int add = 0x7f090019;

    @IdRes
    public static final int agreement_webview = 0x7f09001a;

    @IdRes
    public static final int alertTitle = 0x7f09001b;

    @IdRes
    public static final int all = 0x7f09001c;

    @IdRes
    public static final int always = 0x7f09001d;

    @IdRes
    public static final int answer_add = 0x7f09001e;

    @IdRes
    public static final int arrow_right = 0x7f09001f;

    @IdRes
    public static final int auto = 0x7f090020;

    @IdRes
    public static final int background_style_default = 0x7f090021;

    @IdRes
    public static final int background_style_ripple = 0x7f090022;

    @IdRes
    public static final int background_style_static = 0x7f090023;

    @IdRes
    public static final int basic = 0x7f090024;

    @IdRes
    public static final int beginning = 0x7f090025;

    @IdRes
    public static final int bottom = 0x7f090026;

    @IdRes
    public static final int bottom_margin = 0x7f090027;

    @IdRes
    public static final int bottom_navigation_bar = 0x7f090028;

    @IdRes
    public static final int bottom_navigation_bar_container = 0x7f090029;

    @IdRes
    public static final int bottom_navigation_bar_item_container = 0x7f09002a;

    @IdRes
    public static final int bottom_navigation_bar_overLay = 0x7f09002b;

    @IdRes
    public static final int brand_item = 0x7f09002c;

    @IdRes
    public static final int btn1 = 0x7f09002d;

    @IdRes
    public static final int btn2 = 0x7f09002e;

    /**
     * The hex digits in names such as btn_0x1201 are only part of the identifier. The field's
     * value is the id 0x7f09002f and has no numeric relation to 0x1201.
     */
    @IdRes
    public static final int btn_0x1201 = 0x7f09002f;

    @IdRes
    public static final int btn_0x1304 = 0x7f090030;

    @IdRes
    public static final int btn_0x1407 = 0x7f090031;

    @IdRes
    public static final int btn_0x1408 = 0x7f090032;

    @IdRes
    public static final int btn_0x1F01 = 0x7f090033;

    @IdRes
    public static final int btn_action = 0x7f090034;

    @IdRes
    public static final int btn_add = 0x7f090035;

    @IdRes
    public static final int btn_add_automation = 0x7f090036;

    @IdRes
    public static final int btn_add_device = 0x7f090037;

    @IdRes
    public static final int btn_add_scene = 0x7f090038;

    @IdRes
    public static final int btn_add_smart_device = 0x7f090039;

    @IdRes
    public static final int btn_appassword_showword = 0x7f09003a;

    @IdRes
    public static final int btn_cancel = 0x7f09003b;

    @IdRes
    public static final int btn_check_update = 0x7f09003c;

    @IdRes
    public static final int btn_config = 0x7f09003d;

    @IdRes
    public static final int btn_confirm = 0x7f09003e;

    @IdRes
    public static final int btn_delete = 0x7f09003f;

    @IdRes
    public static final int btn_filter_ball_date = 0x7f090040;

    @IdRes
    public static final int btn_finish = 0x7f090041;

    @IdRes
    public static final int btn_goto_connect_wifi = 0x7f090042;

    @IdRes
    public static final int btn_goto_virtual = 0x7f090043;

    @IdRes
    public static final int btn_location = 0x7f090044;

    @IdRes
    public static final int btn_login = 0x7f090045;

    @IdRes
    public static final int btn_logout = 0x7f090046;

    @IdRes
    public static final int btn_modify_name = 0x7f090047;

    @IdRes
    public static final int btn_my_info = 0x7f090048;

    @IdRes
    public static final int btn_next = 0x7f090049;

    @IdRes
    public static final int btn_ok = 0x7f09004a;

    @IdRes
    public static final int btn_pop_1 = 0x7f09004b;

    @IdRes
    public static final int btn_pop_2 = 0x7f09004c;

    @IdRes
    public static final int btn_pop_3 = 0x7f09004d;

    @IdRes
    public static final int btn_pop_4 = 0x7f09004e;

    @IdRes
    public static final int btn_pop_5 = 0x7f09004f;

    @IdRes
    public static final int btn_previous = 0x7f090050;

    @IdRes
    public static final int btn_refresh = 0x7f090051;

    @IdRes
    public static final int btn_reg = 0x7f090052;

    @IdRes
    public static final int btn_reg_showword = 0x7f090053;

    @IdRes
    public static final int btn_repassword = 0x7f090054;

    @IdRes
    public static final int btn_reset_scene = 0x7f090055;

    @IdRes
    public static final int btn_retry = 0x7f090056;

    @IdRes
    public static final int btn_roaming = 0x7f090057;

    @IdRes
    public static final int btn_save = 0x7f090058;

    @IdRes
    public static final int btn_set_scene = 0x7f090059;

    @IdRes
    public static final int btn_showword = 0x7f09005a;

    @IdRes
    public static final int btn_ssid_hidden = 0x7f09005b;

    @IdRes
    public static final int btn_start_config = 0x7f09005c;

    @IdRes
    public static final int btn_start_learn = 0x7f09005d;

    @IdRes
    public static final int btn_submit = 0x7f09005e;

    @IdRes
    public static final int btn_tab_login = 0x7f09005f;

    @IdRes
    public static final int btn_tab_reg = 0x7f090060;

    @IdRes
    public static final int btn_tick = 0x7f090061;

    @IdRes
    public static final int btn_timeline_used = 0x7f090062;

    @IdRes
    public static final int btn_visitor_login = 0x7f090063;

    @IdRes
    public static final int btn_wifi_list = 0x7f090064;

    @IdRes
    public static final int btn_wifiname_showword = 0x7f090065;

    @IdRes
    public static final int btn_wifipassword_showword = 0x7f090066;

    @IdRes
    public static final int buffer_new = 0x7f090067;

    @IdRes
    public static final int buttonPanel = 0x7f090068;

    @IdRes
    public static final int button_title_back = 0x7f090069;

    @IdRes
    public static final int button_title_left = 0x7f09006a;

    @IdRes
    public static final int button_title_right = 0x7f09006b;

    @IdRes
    public static final int c_rl_scene_1 = 0x7f09006c;

    @IdRes
    public static final int c_rl_scene_2 = 0x7f09006d;

    @IdRes
    public static final int c_rl_scene_3 = 0x7f09006e;

    @IdRes
    public static final int c_rl_scene_4 = 0x7f09006f;

    @IdRes
    public static final int calendarView = 0x7f090070;

    @IdRes
    public static final int cancel_action = 0x7f090071;

    @IdRes
    public static final int card_container = 0x7f090072;

    @IdRes
    public static final int cb_agree_protocol = 0x7f090073;

    @IdRes
    public static final int cb_auto_login = 0x7f090074;

    @IdRes
    public static final int cb_check = 0x7f090075;

    @IdRes
    public static final int cb_check2 = 0x7f090076;

    @IdRes
    public static final int cb_check3 = 0x7f090077;

    @IdRes
    public static final int cb_check4 = 0x7f090078;

    @IdRes
    public static final int cb_ignore = 0x7f090079;

    @IdRes
    public static final int cb_remember_pwd = 0x7f09007a;

    @IdRes
    public static final int cb_remember_server = 0x7f09007b;

    @IdRes
    public static final int cb_shut_down_fun = 0x7f09007c;

    @IdRes
    public static final int cb_voice_control_fun = 0x7f09007d;

    @IdRes
    public static final int cb_voice_sleep_fun = 0x7f09007e;

    @IdRes
    public static final int cb_workmodel_1 = 0x7f09007f;

    @IdRes
    public static final int cb_workmodel_2 = 0x7f090080;

    @IdRes
    public static final int cb_workmodel_3 = 0x7f090081;

    @IdRes
    public static final int center = 0x7f090082;

    @IdRes
    public static final int center_horizontal = 0x7f090083;

    @IdRes
    public static final int center_vertical = 0x7f090084;

    @IdRes
    public static final int chains = 0x7f090085;

    @IdRes
    public static final int checkbox = 0x7f090086;

    @IdRes
    public static final int checkbox_msg_switch = 0x7f090087;

    @IdRes
    public static final int checkbox_timing_switch = 0x7f090088;

    @IdRes
    public static final int chronometer = 0x7f090089;

    @IdRes
    public static final int cl_container = 0x7f09008a;

    @IdRes
    public static final int clip_horizontal = 0x7f09008b;

    @IdRes
    public static final int clip_vertical = 0x7f09008c;

    @IdRes
    public static final int collapseActionView = 0x7f09008d;

    @IdRes
    public static final int color_cover = 0x7f09008e;

    @IdRes
    public static final int color_picker_colorful = 0x7f09008f;

    @IdRes
    public static final int color_picker_ln = 0x7f090090;

    @IdRes
    public static final int contact_tv = 0x7f090091;

    @IdRes
    public static final int container = 0x7f090092;

    @IdRes
    public static final int content = 0x7f090093;

    @IdRes
    public static final int contentPanel = 0x7f090094;

    @IdRes
    public static final int control_isopen = 0x7f090095;

    @IdRes
    public static final int control_time = 0x7f090096;

    @IdRes
    public static final int ctb = 0x7f090097;

    @IdRes
    public static final int custom = 0x7f090098;

    @IdRes
    public static final int customPanel = 0x7f090099;

    @IdRes
    public static final int custom_view_time_line = 0x7f09009a;

    @IdRes
    public static final int date_choose = 0x7f09009b;

    @IdRes
    public static final int decor_content_parent = 0x7f09009c;

    @IdRes
    public static final int decorated_disabled = 0x7f09009d;

    @IdRes
    public static final int default_activity_button = 0x7f09009e;

    @IdRes
    public static final int defaults = 0x7f09009f;

    @IdRes
    public static final int define_sliding_bga = 0x7f0900a0;

    @IdRes
    public static final int define_sliding_recycler = 0x7f0900a1;

    @IdRes
    public static final int delay_tv = 0x7f0900a2;

    @IdRes
    public static final int design_bottom_sheet = 0x7f0900a3;

    @IdRes
    public static final int design_menu_item_action_area = 0x7f0900a4;

    @IdRes
    public static final int design_menu_item_action_area_stub = 0x7f0900a5;

    @IdRes
    public static final int design_menu_item_text = 0x7f0900a6;

    @IdRes
    public static final int design_navigation_view = 0x7f0900a7;

    @IdRes
    public static final int desp_1 = 0x7f0900a8;

    @IdRes
    public static final int device_container = 0x7f0900a9;

    @IdRes
    public static final int device_list = 0x7f0900aa;

    @IdRes
    public static final int dialog_btn_negative = 0x7f0900ab;

    @IdRes
    public static final int dialog_btn_positive = 0x7f0900ac;

    @IdRes
    public static final int dialog_message = 0x7f0900ad;

    @IdRes
    public static final int dialog_title = 0x7f0900ae;

    @IdRes
    public static final int disableHome = 0x7f0900af;

    @IdRes
    public static final int dp_date_picker = 0x7f0900b0;

    @IdRes
    public static final int edit_query = 0x7f0900b1;

    @IdRes
    public static final int empty_tv = 0x7f0900b2;

    @IdRes
    public static final int end = 0x7f0900b3;

    @IdRes
    public static final int end_padder = 0x7f0900b4;

    @IdRes
    public static final int enterAlways = 0x7f0900b5;

    @IdRes
    public static final int enterAlwaysCollapsed = 0x7f0900b6;

    @IdRes
    public static final int et_apname = 0x7f0900b7;

    @IdRes
    public static final int et_appassword = 0x7f0900b8;

    @IdRes
    public static final int et_brand_name = 0x7f0900b9;

    @IdRes
    public static final int et_check_code = 0x7f0900ba;

    @IdRes
    public static final int et_content = 0x7f0900bb;

    @IdRes
    public static final int et_device_name = 0x7f0900bc;

    @IdRes
    public static final int et_devicesignal = 0x7f0900bd;

    @IdRes
    public static final int et_dialogpassword = 0x7f0900be;

    @IdRes
    public static final int et_email = 0x7f0900bf;

    @IdRes
    public static final int et_id = 0x7f0900c0;

    @IdRes
    public static final int et_login_pwd = 0x7f0900c1;

    @IdRes
    public static final int et_login_username = 0x7f0900c2;

    @IdRes
    public static final int et_model = 0x7f0900c3;

    @IdRes
    public static final int et_name = 0x7f0900c4;

    @IdRes
    public static final int et_name_new = 0x7f0900c5;

    @IdRes
    public static final int et_new_name = 0x7f0900c6;

    @IdRes
    public static final int et_nick_name = 0x7f0900c7;

    @IdRes
    public static final int et_password = 0x7f0900c8;

    @IdRes
    public static final int et_phone = 0x7f0900c9;

    @IdRes
    public static final int et_protected_set = 0x7f0900ca;

    @IdRes
    public static final int et_pwd = 0x7f0900cb;

    @IdRes
    public static final int et_reg_code = 0x7f0900cc;

    @IdRes
    public static final int et_reg_pwd = 0x7f0900cd;

    @IdRes
    public static final int et_reg_username = 0x7f0900ce;

    @IdRes
    public static final int et_timing_name = 0x7f0900cf;

    @IdRes
    public static final int et_uid_share = 0x7f0900d0;

    @IdRes
    public static final int et_username = 0x7f0900d1;

    @IdRes
    public static final int et_wifi_name = 0x7f0900d2;

    @IdRes
    public static final int et_wifi_pwd = 0x7f0900d3;

    @IdRes
    public static final int et_wifiname = 0x7f0900d4;

    @IdRes
    public static final int et_wifipassword = 0x7f0900d5;

    @IdRes
    public static final int exitUntilCollapsed = 0x7f0900d6;

    @IdRes
    public static final int expand_activities_button = 0x7f0900d7;

    @IdRes
    public static final int expanded_menu = 0x7f0900d8;

    @IdRes
    public static final int fab_crop = 0x7f0900d9;

    @IdRes
    public static final int fab_label = 0x7f0900da;

    @IdRes
    public static final int fab_ok = 0x7f0900db;

    @IdRes
    public static final int feedback = 0x7f0900dc;

    @IdRes
    public static final int feedback_type_tv = 0x7f0900dd;

    @IdRes
    public static final int fill = 0x7f0900de;

    @IdRes
    public static final int fill_horizontal = 0x7f0900df;

    @IdRes
    public static final int fill_vertical = 0x7f0900e0;

    @IdRes
    public static final int fixed = 0x7f0900e1;

    @IdRes
    public static final int fixed_bottom_navigation_badge = 0x7f0900e2;

    @IdRes
    public static final int fixed_bottom_navigation_container = 0x7f0900e3;

    @IdRes
    public static final int fixed_bottom_navigation_icon = 0x7f0900e4;

    @IdRes
    public static final int fixed_bottom_navigation_icon_container = 0x7f0900e5;

    @IdRes
    public static final int fixed_bottom_navigation_title = 0x7f0900e6;

    @IdRes
    public static final int friday = 0x7f0900e7;

    @IdRes
    public static final int global_screenshot = 0x7f0900e8;

    @IdRes
    public static final int global_screenshot_background = 0x7f0900e9;

    @IdRes
    public static final int global_screenshot_flash = 0x7f0900ea;

    @IdRes
    public static final int gridview = 0x7f0900eb;

    @IdRes
    public static final int gv_photo_list = 0x7f0900ec;

    @IdRes
    public static final int height = 0x7f0900ed;

    @IdRes
    public static final int history_list = 0x7f0900ee;

    @IdRes
    public static final int home = 0x7f0900ef;

    @IdRes
    public static final int homeAsUp = 0x7f0900f0;

    @IdRes
    public static final int horizontal = 0x7f0900f1;

    @IdRes
    public static final int hs_item = 0x7f0900f2;

    @IdRes
    public static final int ib_off = 0x7f0900f3;

    @IdRes
    public static final int ib_on = 0x7f0900f4;

    @IdRes
    public static final int icon = 0x7f0900f5;

    @IdRes
    public static final int icon_arrow = 0x7f0900f6;

    @IdRes
    public static final int icon_group = 0x7f0900f7;

    @IdRes
    public static final int icon_manager = 0x7f0900f8;

    @IdRes
    public static final int id_circle_menu_item_center = 0x7f0900f9;

    @IdRes
    public static final int id_circle_menu_item_image = 0x7f0900fa;

    @IdRes
    public static final int id_circle_menu_item_text = 0x7f0900fb;

    @IdRes
    public static final int id_drawerLayout = 0x7f0900fc;

    @IdRes
    public static final int id_left_menu = 0x7f0900fd;

    @IdRes
    public static final int id_tag_autolayout_margin = 0x7f0900fe;

    @IdRes
    public static final int id_tag_autolayout_padding = 0x7f0900ff;

    @IdRes
    public static final int id_tag_autolayout_size = 0x7f090100;

    @IdRes
    public static final int ifRoom = 0x7f090101;

    @IdRes
    public static final int image = 0x7f090102;

    @IdRes
    public static final int imageView = 0x7f090103;

    @IdRes
    public static final int imageView2 = 0x7f090104;

    @IdRes
    public static final int image_view_1 = 0x7f090105;

    @IdRes
    public static final int image_view_2 = 0x7f090106;

    @IdRes
    public static final int image_view_3 = 0x7f090107;

    @IdRes
    public static final int index_bar = 0x7f090108;

    @IdRes
    public static final int info = 0x7f090109;

    @IdRes
    public static final int item_container = 0x7f09010a;

    @IdRes
    public static final int item_sliding_delete = 0x7f09010b;

    @IdRes
    public static final int item_sliding_lay = 0x7f09010c;

    @IdRes
    public static final int item_touch_helper_previous_elevation = 0x7f09010d;

    @IdRes
    public static final int iv_1 = 0x7f09010e;

    @IdRes
    public static final int iv_2 = 0x7f09010f;

    @IdRes
    public static final int iv_3 = 0x7f090110;

    @IdRes
    public static final int iv_4 = 0x7f090111;

    @IdRes
    public static final int iv_5 = 0x7f090112;

    @IdRes
    public static final int iv_6 = 0x7f090113;

    @IdRes
    public static final int iv_7 = 0x7f090114;

    @IdRes
    public static final int iv__flag = 0x7f090115;

    @IdRes
    public static final int iv_account = 0x7f090116;

    @IdRes
    public static final int iv_add = 0x7f090117;

    @IdRes
    public static final int iv_app_icon = 0x7f090118;

    @IdRes
    public static final int iv_arrow = 0x7f090119;

    @IdRes
    public static final int iv_arrow_down = 0x7f09011a;

    @IdRes
    public static final int iv_arrow_right = 0x7f09011b;

    @IdRes
    public static final int iv_arrow_up = 0x7f09011c;

    @IdRes
    public static final int iv_avatar = 0x7f09011d;

    @IdRes
    public static final int iv_avatars = 0x7f09011e;

    @IdRes
    public static final int iv_back = 0x7f09011f;

    @IdRes
    public static final int iv_bottom_wave = 0x7f090120;

    @IdRes
    public static final int iv_check = 0x7f090121;

    @IdRes
    public static final int iv_circle = 0x7f090122;

    @IdRes
    public static final int iv_clear = 0x7f090123;

    @IdRes
    public static final int iv_clock = 0x7f090124;

    @IdRes
    public static final int iv_close = 0x7f090125;

    @IdRes
    public static final int iv_code_1 = 0x7f090126;

    @IdRes
    public static final int iv_code_2 = 0x7f090127;

    @IdRes
    public static final int iv_color_fill = 0x7f090128;

    @IdRes
    public static final int iv_condition = 0x7f090129;

    @IdRes
    public static final int iv_connect_state = 0x7f09012a;

    @IdRes
    public static final int iv_content = 0x7f09012b;

    @IdRes
    public static final int iv_content_light = 0x7f09012c;

    @IdRes
    public static final int iv_content_naoling = 0x7f09012d;

    @IdRes
    public static final int iv_content_sun = 0x7f09012e;

    @IdRes
    public static final int iv_cover = 0x7f09012f;

    @IdRes
    public static final int iv_crop = 0x7f090130;

    @IdRes
    public static final int iv_crop_photo = 0x7f090131;

    @IdRes
    public static final int iv_delete = 0x7f090132;

    @IdRes
    public static final int iv_delete_1 = 0x7f090133;

    @IdRes
    public static final int iv_delete_2 = 0x7f090134;

    @IdRes
    public static final int iv_delete_3 = 0x7f090135;

    @IdRes
    public static final int iv_device = 0x7f090136;

    @IdRes
    public static final int iv_device_icon = 0x7f090137;

    @IdRes
    public static final int iv_device_pic = 0x7f090138;

    @IdRes
    public static final int iv_device_recovery = 0x7f090139;

    @IdRes
    public static final int iv_device_signal = 0x7f09013a;

    @IdRes
    public static final int iv_device_switch = 0x7f09013b;

    @IdRes
    public static final int iv_device_temp = 0x7f09013c;

    @IdRes
    public static final int iv_display_fanspeed = 0x7f09013d;

    @IdRes
    public static final int iv_display_mode = 0x7f09013e;

    @IdRes
    public static final int iv_display_swing = 0x7f09013f;

    @IdRes
    public static final int iv_display_swing_left = 0x7f090140;

    @IdRes
    public static final int iv_edit = 0x7f090141;

    @IdRes
    public static final int iv_enable = 0x7f090142;

    @IdRes
    public static final int iv_end_more = 0x7f090143;

    @IdRes
    public static final int iv_face_1 = 0x7f090144;

    @IdRes
    public static final int iv_face_2 = 0x7f090145;

    @IdRes
    public static final int iv_face_3 = 0x7f090146;

    @IdRes
    public static final int iv_face_4 = 0x7f090147;

    @IdRes
    public static final int iv_face_5 = 0x7f090148;

    @IdRes
    public static final int iv_face_6 = 0x7f090149;

    @IdRes
    public static final int iv_face_7 = 0x7f09014a;

    @IdRes
    public static final int iv_feed = 0x7f09014b;

    @IdRes
    public static final int iv_filter = 0x7f09014c;

    @IdRes
    public static final int iv_folder_arrow = 0x7f09014d;

    /**
     * This is the last id entry, 0x14e. A new id whose name sorts after it would take 0x14f, while
     * one that sorts earlier moves this and every later value up by one.
     */
    @IdRes
    public static final int iv_folder_check = 0x7f09014e;
  }
}
