/*
 * Holds Android resource references as int constants, split by resource kind into nine static
 * nested classes: string, integer, id, drawable, dimen, color, bool, attr and array. Every field
 * is public static final with a literal initializer and carries the support annotation for its
 * kind, so callers read values such as R2.id.btn_ok directly and nothing is computed or stored at
 * run time. Within each nested class all values share one upper 16-bit half (0x7f09 for id, 0x7f08
 * for drawable, and so on), and the values rise as the names rise in ASCII order. There are no
 * methods, no mutable state and no required call order.
 */
package com.dalvevio.superapp;

import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;


/**
 * Has no members of its own beyond the nine nested classes, and final stops it from being
 * extended. Each field below is a constant variable under Java rules: static, final, primitive and
 * set by a literal. Because of that, javac copies the value into each class that reads it instead
 * of loading it from R2 at run time, so a changed value only reaches callers that are compiled
 * again. The same rule lets these fields serve as switch case labels and annotation element
 * values. Two fields with equal values used as labels in one switch would fail to compile as
 * duplicate labels.
 */
public final class R2 {
  public static final class string {
    @StringRes
    public static final int your_have_no_msg=0x7f0f0432;

    /**
     * yu precedes yuyindeng because a name that is a proper prefix of another sorts ahead of it,
     * and the values follow the same order: 0x7f0f0433, then 0x7f0f0434. Renaming a field changes
     * nothing at run time, since only the int is used, but every reference by name must change
     * with it.
     */
    @StringRes
    public static final int yu=0x7f0f0433;

    /**
     * Holds the largest value in the class, 0x7f0f0434. Its low half 0x434 is 1076 in decimal, two
     * above the low half of your_have_no_msg.
     */
    @StringRes
    public static final int yuyindeng=0x7f0f0434;
  }

  public static final class integer {
    /**
     * The two abc_config_activity names first differ at 'D' versus 'S', so DefaultDur takes
     * 0x7f0a0000 and ShortDur takes 0x7f0a0001. Uppercase letters inside names take part in the
     * ordering by their ASCII codes, which are lower than those of all lowercase letters.
     */
    @IntegerRes
    public static final int abc_config_activityDefaultDur=0x7f0a0000;

    @IntegerRes
    public static final int abc_config_activityShortDur=0x7f0a0001;

    /**
     * The low half of each value in this class equals the field's zero-based position.
     * app_bar_elevation_anim_duration is the third field and has low half 0x0002, and
     * bottom_sheet_slide_duration, the fourth, has 0x0003.
     */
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

    /**
     * show_password_duration comes right after hide_password_duration and just before
     * status_bar_notification_info_maxnum, because after the shared 's' the letter 'h' sorts ahead
     * of 't'. Its value is 0x7f0a0007, or 2131361799.
     */
    @IntegerRes
    public static final int show_password_duration=0x7f0a0007;

    /**
     * Ends the class at 0x7f0a0008. Adding an integer resource name that sorts after it would
     * continue the run at 0x7f0a0009, and one sorting earlier would need every later value moved
     * up to keep the order.
     */
    @IntegerRes
    public static final int status_bar_notification_info_maxnum=0x7f0a0008;
  }

  public static final class id {
    /**
     * FILL sorts first because uppercase letters come before every lowercase one in ASCII, and
     * FILL, ResolveCallback3_0, STROKE and TcpSocketAutoReconnect all begin with one. Java names
     * are case-sensitive, so FILL (0x7f090000) and fill (0x7f0900de) are two separate fields with
     * different values. Using the wrong one compiles without complaint, and findViewById then
     * returns whatever view carries the other id, or null if none does.
     */
    @IdRes
    public static final int FILL=0x7f090000;

    /**
     * ResolveCallback3_0 is a legal Java identifier, since digits and underscores may follow the
     * first letter. It takes its place between FILL and STROKE because 'R' falls between 'F' and
     * 'S', which gives it 0x7f090001.
     */
    @IdRes
    public static final int ResolveCallback3_0 = 0x7f090001;

    /**
     * STROKE, at 0x7f090002, is a field of its own, separate from any lowercase spelling. Because
     * case counts in Java names, the four names that begin with a capital cluster at the start of
     * the class, ahead of every lowercase name.
     */
    @IdRes
    public static final int STROKE = 0x7f090002;

    /**
     * The last name that begins with a capital, at 0x7f090003. acmenu follows at 0x7f090004
     * because every lowercase letter, 'a' included, has a higher code than 'T'.
     */
    @IdRes
    public static final int TcpSocketAutoReconnect = 0x7f090003;

    @IdRes
    public static final int acmenu = 0x7f090004;

    /**
     * action0 comes before action_bar because '0' (0x30) is below '_' (0x5F). The same rule puts
     * btn1 and btn2 ahead of every btn_ name further down.
     */
    @IdRes
    public static final int action0 = 0x7f090005;

    /**
     * The action_bar group shows prefix ordering. action_bar at 0x7f090006 precedes
     * action_bar_activity_content, action_bar_container, action_bar_root, action_bar_spinner,
     * action_bar_subtitle and action_bar_title, which take 0x7f090007 through 0x7f09000c. Under
     * plain character comparison a shorter name sorts before any longer name that starts with it.
     */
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

    /**
     * actions follows action_text instead of preceding action_bar, because the comparison reaches
     * the seventh character, where 's' (0x73) is above '_' (0x5F). So actions gets 0x7f090017,
     * after every action_ name.
     */
    @IdRes
    public static final int actions = 0x7f090017;

    /**
     * activity_chooser_view_content sorts after actions because at the fifth letter 'v' outranks
     * 'o'. Its value, 0x7f090018, continues the run with no break.
     */
    @IdRes
    public static final int activity_chooser_view_content = 0x7f090018;

    @IdRes
    public static final int add = 0x7f090019;

    @IdRes
    public static final int agreement_webview = 0x7f09001a;

    @IdRes
    public static final int alertTitle = 0x7f09001b;

    /**
     * all and always are ordinary field names here, not Java keywords, so they need no escaping.
     * Their values, 0x7f09001c and 0x7f09001d, are adjacent because 'all' is a prefix of 'always'.
     */
    @IdRes
    public static final int all = 0x7f09001c;

    @IdRes
    public static final int always = 0x7f09001d;

    @IdRes
    public static final int answer_add = 0x7f09001e;

    @IdRes
    public static final int arrow_right = 0x7f09001f;

    /**
     * auto (0x7f090020) follows arrow_right. background_style_default, background_style_ripple and
     * background_style_static then take 0x7f090021 to 0x7f090023, ordered by their letters after
     * the last underscore: 'd', 'r', 's'.
     */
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

    /**
     * The four bottom_navigation_bar names take 0x7f090028 to 0x7f09002b.
     * bottom_navigation_bar_overLay comes last despite its capital L, because the suffixes already
     * differ at their first letters, 'c', 'i' and 'o', before that capital is reached.
     */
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

    /**
     * btn1 and btn2, at 0x7f09002d and 0x7f09002e, precede btn_0x1201 because '1' and '2' are
     * below '_'. They are unrelated to btn_pop_1 and similar numbered names further on, which have
     * their own values.
     */
    @IdRes
    public static final int btn1 = 0x7f09002d;

    @IdRes
    public static final int btn2 = 0x7f09002e;

    /**
     * The 0x1201 in btn_0x1201 is part of the identifier, not a number the field holds; the
     * field's value is 0x7f09002f. Because '0' sorts before letters, the five btn_0x names sit
     * ahead of btn_action. Among themselves they compare character by character, so btn_0x1F01
     * lands after btn_0x1408, since '4' (0x34) is below 'F' (0x46) at the first character where
     * they differ.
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

    /**
     * btn_add precedes btn_add_automation, btn_add_device, btn_add_scene and btn_add_smart_device,
     * which run 0x7f090035 to 0x7f090039. btn_appassword_showword follows at 0x7f09003a because,
     * after 'btn_a', 'd' is below 'p'.
     */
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

    /**
     * btn_pop_1 to btn_pop_5 hold the consecutive values 0x7f09004b to 0x7f09004f, so for these
     * five R2.id.btn_pop_1 + k gives the k-th next one. That spacing holds only while these
     * literals stay as written. Code that reaches them by arithmetic instead of by name depends on
     * no value here being changed.
     */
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

    /**
     * btn_reg, btn_reg_showword, btn_repassword, btn_reset_scene and btn_retry show how a shared
     * prefix settles order. After 're', the next letters 'g', 'p', 's' and 't' decide, with
     * btn_reg ahead of btn_reg_showword as its prefix, giving 0x7f090052 through 0x7f090056.
     */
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

    /**
     * buttonPanel (0x7f090068) sorts before button_title_back, button_title_left and
     * button_title_right, which take 0x7f090069 to 0x7f09006b. The reason is that 'P' (0x50) is
     * below '_' (0x5F).
     */
    @IdRes
    public static final int buttonPanel = 0x7f090068;

    @IdRes
    public static final int button_title_back = 0x7f090069;

    @IdRes
    public static final int button_title_left = 0x7f09006a;

    @IdRes
    public static final int button_title_right = 0x7f09006b;

    /**
     * c_rl_scene_1 to c_rl_scene_4 follow button_title_right and precede calendarView, because the
     * underscore after 'c' (0x5F) is lower than the 'a' of calendarView (0x61). Their values,
     * 0x7f09006c to 0x7f09006f, run in step with the trailing digits.
     */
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

    /**
     * The cb_ group spans 0x7f090073 to 0x7f090081, fifteen fields. cb_workmodel_1 to
     * cb_workmodel_3 at its end match tv_workmodel_1 to tv_workmodel_3 in the decimal run
     * (2131297381 to 2131297383) only by name. Nothing in the values links them, so code that
     * pairs them must do so by naming each field.
     */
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

    /**
     * center, center_horizontal and center_vertical sit at 0x7f090082 to 0x7f090084. chains
     * follows at 0x7f090085 because 'h' outranks 'e' at the second letter, even though 'center' is
     * the longer word.
     */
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

    /**
     * decor_content_parent (0x7f09009c) comes before decorated_disabled (0x7f09009d). The names
     * split right after 'decor', where '_' is 0x5F and 'a' is 0x61.
     */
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

    /**
     * dialog_btn_negative and dialog_btn_positive are adjacent at 0x7f0900ab and 0x7f0900ac. Both
     * precede dialog_message and dialog_title because 'b' comes before 'm' and 't'.
     */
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

    /**
     * Opens the et_ run at 0x7f0900b7; it ends at et_wifipassword, 0x7f0900d5, thirty-one fields
     * in all. The run follows enterAlwaysCollapsed because, after the shared 'e', 'n' is below
     * 't'.
     */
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

    /**
     * et_name, et_name_new, et_new_name and et_nick_name are made of similar words, and their
     * values, 0x7f0900c4 to 0x7f0900c7, follow character order. et_name is a prefix of
     * et_name_new, and then 'a', 'e' and 'i' decide. Using one where another was meant raises no
     * error at compile time or in findViewById.
     */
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

    /**
     * et_wifi_name and et_wifi_pwd precede et_wifiname and et_wifipassword because, after 'wifi',
     * the '_' (0x5F) is below 'n' and 'p'. The four values run 0x7f0900d2 to 0x7f0900d5.
     */
    @IdRes
    public static final int et_wifi_name = 0x7f0900d2;

    @IdRes
    public static final int et_wifi_pwd = 0x7f0900d3;

    @IdRes
    public static final int et_wifiname = 0x7f0900d4;

    @IdRes
    public static final int et_wifipassword = 0x7f0900d5;

    /**
     * exitUntilCollapsed, at 0x7f0900d6, follows et_wifipassword because 'x' outranks 't' at the
     * second letter. The run then goes on to expand_activities_button and expanded_menu at
     * 0x7f0900d7 and 0x7f0900d8.
     */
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

    /**
     * fill, at 0x7f0900de, is a different field from FILL at 0x7f090000; their values differ by
     * 0xde, which is 222 positions in the class. fill_horizontal and fill_vertical follow it at
     * 0x7f0900df and 0x7f0900e0.
     */
    @IdRes
    public static final int fill = 0x7f0900de;

    @IdRes
    public static final int fill_horizontal = 0x7f0900df;

    @IdRes
    public static final int fill_vertical = 0x7f0900e0;

    @IdRes
    public static final int fixed = 0x7f0900e1;

    /**
     * The five fixed_bottom_navigation names take 0x7f0900e2 to 0x7f0900e6 in the order badge,
     * container, icon, icon_container, title. icon comes before icon_container as its prefix.
     */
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

    /**
     * friday here and wednesday at 2131297410, which is 0x7f090482 (2131296256 + 1154), are both
     * id references. Their values follow alphabetical name order, so comparing them says nothing
     * about weekday order.
     */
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

    /**
     * id_circle_menu_item_center, id_circle_menu_item_image and id_circle_menu_item_text take
     * 0x7f0900f9 to 0x7f0900fb. They sort after icon_manager because 'd' outranks 'c' at the
     * second letter.
     */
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

    /**
     * id_tag_autolayout_margin, id_tag_autolayout_padding and id_tag_autolayout_size hold
     * 0x7f0900fe, 0x7f0900ff and 0x7f090100. The low half passes from two hex digits to three
     * here, which matters only for reading. As keys for View.setTag(int, Object), ints like these
     * are accepted because their top byte is 0x7f; that method rejects keys that are not
     * application resource ids.
     */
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

    /**
     * imageView and imageView2 come before image_view_1 to image_view_3 because uppercase 'V'
     * (0x56) is below '_' (0x5F). Their values are 0x7f090103 and 0x7f090104, then 0x7f090105 to
     * 0x7f090107.
     */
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

    /**
     * iv_1 to iv_7 run from 0x7f09010e to 0x7f090114. Then comes iv__flag at 0x7f090115, with its
     * doubled underscore, and then iv_account at 0x7f090116. The doubled underscore lands between
     * them because '7' (0x37) < '_' (0x5F) < 'a' (0x61).
     */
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

    /**
     * iv_delete precedes iv_delete_1 to iv_delete_3 as their prefix, so the four take 0x7f090132
     * to 0x7f090135. The numbered three follow in digit order.
     */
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

    /**
     * iv_display_fanspeed, iv_display_mode, iv_display_swing and iv_display_swing_left take
     * 0x7f09013d to 0x7f090140. iv_display_swing precedes iv_display_swing_left because it is its
     * prefix.
     */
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

    /**
     * iv_face_1 to iv_face_7 take 0x7f090144 to 0x7f09014a. In this block the low half minus 0x143
     * equals the trailing digit; for example, iv_face_5 is 0x148, and 0x148 - 0x143 = 5.
     */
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
     * iv_folder_check, at 0x7f09014e, is the last id written in hex. Its decimal form is
     * 2131296590, which is 2131296256 + 334.
     */
    @IdRes
    public static final int iv_folder_check = 0x7f09014e;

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

        /**
         * tv_sp_line, tv_sp_line_0 and tv_sp_line_1 come before tv_special_hint, because after
         * 'tv_sp' the '_' of the first three is below the 'e'. Their values run 2131297324 to
         * 2131297327.
         */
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

        /**
         * tv_title (2131297360) leads tv_title_1, tv_title_2, tv_title_colorful, tv_title_ln,
         * tv_title_order, tv_title_power and tv_title_recommend, which reach 2131297367. Digits
         * sort before letters, so the numbered names come first.
         */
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

        @IdRes
        public static final int up = 2131297386;

        /**
         * useLogo (2131297387) sorts before useless_tv (2131297388) because 'L' (0x4C) is below
         * 'l' (0x6C). user_name and user_name_text2 follow because, after 'use', 'l' is below 'r'.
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

        /**
         * view through view5 run from 2131297394 to 2131297399. view_offset_helper comes next at
         * 2131297400 because every digit sorts before '_'.
         */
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

        @IdRes
        public static final int view_offset_helper = 2131297400;

        @IdRes
        public static final int view_spread1 = 2131297401;

        @IdRes
        public static final int view_spread2 = 2131297402;

        @IdRes
        public static final int view_white = 2131297403;

        /**
         * viewpager (2131297404) and vp_pager (2131297407) are two separate ids with different
         * values. Which one a layout uses cannot be told from this class, so a lookup must use
         * exactly the matching field.
         */
        @IdRes
        public static final int viewpager = 2131297404;

        @IdRes
        public static final int virtual_tv = 2131297405;

        @IdRes
        public static final int visible = 2131297406;

        @IdRes
        public static final int vp_pager = 2131297407;

        /**
         * webview, webviewLayout and wednesday are neighbours, from 2131297408 to 2131297410. The
         * first two split because webview is a prefix, and wednesday follows because 'd' outranks
         * 'b' at the third letter.
         */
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

        @IdRes
        public static final int wrap_content = 2131297415;

        /**
         * The ten xlistview_ ids close the class, footer names before header names, from
         * 2131297416 to 2131297425. drawable.xlistview_arrow, xlistview_error and
         * xlistview_success are different constants with the upper half 0x7f08. Passing one of
         * these ids where one of those drawables is meant refers to a different resource kind.
         */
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

        @IdRes
        public static final int xlistview_header_time = 2131297425;
  }

    public static final class drawable {
        /**
         * Its value, 2131230726, leaves low half 6 after subtracting 0x7f080000, and
         * abc_action_bar_item_background_material next has 7. Names starting abc_ab sort ahead of
         * abc_action because at the sixth character 'b' comes before 'c'.
         */
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;

        @DrawableRes
        public static final int abc_action_bar_item_background_material = 2131230727;

        @DrawableRes
        public static final int abc_btn_borderless_material = 2131230728;

        @DrawableRes
        public static final int abc_btn_check_material = 2131230729;

        /**
         * abc_btn_check_to_on_mtrl_000 and abc_btn_check_to_on_mtrl_015 sort by their zero-padded
         * digits, '0' before '1', giving 2131230730 and 2131230731. The digits in the names play
         * no part in the values beyond that ordering.
         */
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
         * After abc_vector_test (2131230808) come the ac_ names from 2131230809, because 'abc'
         * sorts before 'ac_' ('b' is 0x62 and 'c' is 0x63). The ac_icon_ names precede the
         * ac_s_icon_ names because 'i' is below 's'.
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

        /**
         * account, at 2131230822 (low half 102, or 0x66), follows every ac_ name, because after
         * 'ac' the '_' (0x5F) is below 'c' (0x63).
         */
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

        /**
         * drawable.arrow_right is 2131230828, and 2131230828 - 2131230720 = 108 = 0x6c, so in hex
         * it is 0x7f08006c. The id field of the same name is 0x7f09001f. The two differ in their
         * upper half, so mixing them up yields a reference of the wrong kind, not a compile error.
         */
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

        /**
         * bg_wave_short, bg_wave_short_117 and bg_wave_short_169 run 2131230856 to 2131230858. The
         * suffixed names follow their prefix, and _117 precedes _169 because '1' is below '6' at
         * the second digit.
         */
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

        /**
         * btn_order_time_off comes before btn_order_time_on, at 2131230864 and 2131230865, because
         * 'f' is below 'n'. Both can appear as case labels in one switch because their literals
         * differ.
         */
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

        /**
         * The checkbox_ drawables run 2131230875 to 2131230886, twelve fields.
         * checkbox_s_device_list and checkbox_s_scene_msg come before checkbox_showstyles because
         * '_' is below 'h' after 'checkbox_s'. checkbox_style_switch precedes checkbox_styles for
         * the same reason.
         */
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

        /**
         * chenbox_check and chenbox_normal follow checkbox_styles because 'n' outranks 'c' at the
         * fourth letter. Their values are 2131230887 and 2131230888.
         */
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

        /**
         * color_cover just above is 2131230895, while id.color_cover is 0x7f09008e. color_pick and
         * color_picker follow at 2131230896 and 2131230897, the shorter name first.
         */
        @DrawableRes
        public static final int color_pick = 2131230896;

        @DrawableRes
        public static final int color_picker = 2131230897;

        @DrawableRes
        public static final int control_arrow_down = 2131230898;

        /**
         * Closes the decimal run at 2131230899, whose low half is 179, or 0x0b3.
         */
        @DrawableRes
        public static final int control_word = 2131230899;

        /**
         * The values from here to the end of drawable are hex literals. shape_message_receiver_bg
         * is 0x7f08031a, which is 2131231514 in decimal (2131230720 + 794), and yuan_filled at the
         * end is 0x7f080356, or 2131231574. These declarations put each annotation directly under
         * the previous field with no blank line, which changes only layout.
         */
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
        /**
         * swing2_normal and swing2_select, at 0x7f08032f and 0x7f080330, come before swing_normal
         * and swing_select because '2' (0x32) is below '_' (0x5F).
         */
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
        /**
         * tab_book, tab_book_s, tab_home_n, tab_home_s, tab_my_n and tab_my_s take 0x7f080334 to
         * 0x7f080339. They form pairs of a base name and a suffixed name, ordered by the text
         * after 'tab_'.
         */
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
        /**
         * xlist_default_ptr_flip and xlist_loading precede xlistview_arrow, xlistview_error and
         * xlistview_success, because after 'xlist' the '_' is below 'v'. Their values run
         * 0x7f08034e to 0x7f080352.
         */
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
        /**
         * yuan, yuan_empty and yuan_filled close the class at 0x7f080354 to 0x7f080356, with the
         * prefix first.
         */
        @DrawableRes
        public static final int yuan = 0x7f080354;
        @DrawableRes
        public static final int yuan_empty = 0x7f080355;
        @DrawableRes
        public static final int yuan_filled = 0x7f080356;
    }

    public static final class dimen {
        /**
         * Its value, 0x7f070000, has low half zero. In this class the low half equals the
         * zero-based position; design_appbar_elevation, the 101st field, is 0x7f070064, and 0x64
         * is 100.
         */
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
        /**
         * The abc_text_size_ names run 0x7f070038 to 0x7f070049, eighteen fields.
         * abc_text_size_menu_header_material precedes abc_text_size_menu_material because 'h' is
         * below 'm'. abc_text_size_subtitle_material_toolbar precedes the title pair because 's'
         * is below 't'.
         */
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
        /**
         * dimen.bar_length, bar_pointer_halo_radius, bar_pointer_radius and bar_thickness
         * (0x7f070052 to 0x7f070055) share names with attr constants at 0x7f040034 and 0x7f040036
         * to 0x7f040038. An attr int names an attribute that a layout or theme sets, while a dimen
         * int names a dimension resource. Only the annotations tell lint which is which.
         */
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
        /**
         * The design_bottom_navigation_ names run 0x7f070065 to 0x7f07006d. They are separate from
         * bottom_navigation_elevation and bottom_navigation_height at 0x7f070056 and 0x7f070057,
         * which sort earlier because 'b' is below 'd'.
         */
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
         * line_1px and line_2px, at 0x7f0700b5 and 0x7f0700b6, are references only. The names do
         * not fix the sizes, so Resources.getDimensionPixelSize is the way to get the actual pixel
         * counts.
         */
        @DimenRes
        public static final int line_1px = 0x7f0700b5;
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
        /**
         * The notification_ names run 0x7f0700bb to 0x7f0700c9, fifteen fields.
         * notification_top_pad precedes notification_top_pad_large_text as its prefix.
         */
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
        /**
         * The shifting_ names take 0x7f0700cd to 0x7f0700de, eighteen fields. Many reuse suffixes
         * from the fixed_ group that starts at 0x7f070093, but each pair is two distinct
         * references; fixed_icon_grid is 0x7f070099 and shifting_icon_grid is 0x7f0700d4.
         */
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
         * Ends the class at 0x7f0700e2, which is 2131165410 in decimal.
         */
        @DimenRes
        public static final int top_margin = 0x7f0700e2;
    }

  public static final class color {
    /**
     * The _dark field comes at 0x7f060000 and its _light partner at 0x7f060001. Such dark and
     * light pairs recur through the class, and under ASCII order the _dark member always comes
     * first, since 'd' is below 'l'.
     */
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

    /**
     * accent_material_dark and accent_material_light, at 0x7f060019 and 0x7f06001a, follow all
     * abc_ colors because 'b' is below 'c' at the second letter.
     */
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

    /**
     * Names such as bg_999999, divider_f7f7f7 and text_color_333333 contain hex-looking text, but
     * each field's value is still a resource reference; bg_999999 is 0x7f060021. The text in a
     * name has no bearing on the color the resource resolves to.
     */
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

    /**
     * btn_bg_disable and btn_bg_disable1, at 0x7f060031 and 0x7f060032, differ only by the
     * trailing digit. btn_bg_grey follows because 'g' outranks 'd'.
     */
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
     * colorAccent, colorPrimary and colorPrimaryDark (0x7f060041 to 0x7f060043) come before
     * color_transparent because 'A' and 'P' are below '_'. colorPrimary precedes colorPrimaryDark
     * as its prefix.
     */
    @ColorRes
    public static final int colorAccent=0x7f060041;

    @ColorRes
    public static final int colorPrimary=0x7f060042;

    @ColorRes
    public static final int colorPrimaryDark=0x7f060043;

    /**
     * color_transparent, at 0x7f060044, and transparent, at 0x7f0600d7, are two distinct fields,
     * so comparing them with == gives false. A check for one will not match the other.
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

    /**
     * gray and grey differ by one letter and sit next to each other at 0x7f060061 and 0x7f060062.
     * The compiler accepts either, so a typo silently picks the other resource.
     */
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

    /**
     * The material_ colors run 0x7f060085 to 0x7f060090. Numeric suffixes sort as text, so
     * material_grey_50 at 0x7f06008c lands after material_grey_300 at 0x7f06008b, since '5' is
     * above '3'.
     */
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

    /**
     * The skin_ names run 0x7f0600a8 to 0x7f0600bf, twenty-four fields ending with
     * skin_yellow_text_color_ff9c00. slide_menu_line_color follows at 0x7f0600c0 because 'l'
     * outranks 'k'.
     */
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

    /**
     * text_blue_color precedes the text_color_ group because 'b' is below 'c'. Within that group,
     * digits come first: text_color_212d3d at 0x7f0600cb through text_color_999999 at 0x7f0600cf,
     * then the names with letters, up to text_color_red at 0x7f0600d2.
     */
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

    @ColorRes
    public static final int white=0x7f0600d8;
  }

  public static final class bool {
    /**
     * abc_action_bar_embed_tabs precedes abc_allow_stacked_button_bar because 'c' is below 'l' at
     * the sixth character. The three abc_config_ names follow from 0x7f050002.
     */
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

  public static final class attr {
    /**
     * Begins the class at 0x7f040000. The action names continue through actionViewClass at
     * 0x7f040020, and activityChooserViewStyle follows because 'v' outranks 'o' at the fifth
     * letter.
     */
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
     * barLength (0x7f040033) and bar_length (0x7f040034) are different fields, one step apart,
     * since 'L' (0x4C) sorts below '_' (0x5F). Choosing the wrong spelling still compiles, and the
     * TypedArray lookup then reads a different attribute.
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

    /**
     * The eight bnb names run 0x7f04003e to 0x7f040045. bnbMode comes last because 'M' is the
     * highest of the capitals where they first differ (A, B, E, I, M).
     */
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
     * Ends the first run at 0x7f04004e, which is 2130968654 in decimal (2130968576 + 78).
     */
    @AttrRes
    public static final int buttonBarStyle=0x7f04004e;

		/**
		 * Opens the second run at 0x7f040185, which is 2130968965 in decimal. state_collapsible
		 * follows because after 'collapsi' versus 'collapse', 'e' sorts below 'i'.
		 */
		@AttrRes
		public static final int state_collapsed=0x7f040185;

		@AttrRes
		public static final int state_collapsible=0x7f040186;

		@AttrRes
		public static final int statusBarBackground=0x7f040187;

		@AttrRes
		public static final int statusBarScrim=0x7f040188;

		/**
		 * style, at 0x7f040189, precedes subMenuArrow because 't' is below 'u'. style, text, theme
		 * and title are legal field names because Java does not reserve them.
		 */
		@AttrRes
		public static final int style=0x7f040189;

		@AttrRes
		public static final int subMenuArrow=0x7f04018a;

		@AttrRes
		public static final int submitBackground=0x7f04018b;

		@AttrRes
		public static final int subtitle=0x7f04018c;

		@AttrRes
		public static final int subtitleTextAppearance=0x7f04018d;

		@AttrRes
		public static final int subtitleTextColor=0x7f04018e;

		@AttrRes
		public static final int subtitleTextStyle=0x7f04018f;

		@AttrRes
		public static final int suggestionRowLayout=0x7f040190;

		@AttrRes
		public static final int sweepAngle=0x7f040191;

		@AttrRes
		public static final int switchMinWidth=0x7f040192;

		@AttrRes
		public static final int switchPadding=0x7f040193;

		@AttrRes
		public static final int switchStyle=0x7f040194;

		@AttrRes
		public static final int switchTextAppearance=0x7f040195;

		@AttrRes
		public static final int tabBackground=0x7f040196;

		@AttrRes
		public static final int tabContentStart=0x7f040197;

		@AttrRes
		public static final int tabGravity=0x7f040198;

		@AttrRes
		public static final int tabIndicatorColor=0x7f040199;

		@AttrRes
		public static final int tabIndicatorHeight=0x7f04019a;

		@AttrRes
		public static final int tabMaxWidth=0x7f04019b;

		@AttrRes
		public static final int tabMinWidth=0x7f04019c;

		@AttrRes
		public static final int tabMode=0x7f04019d;

		@AttrRes
		public static final int tabPadding=0x7f04019e;

		@AttrRes
		public static final int tabPaddingBottom=0x7f04019f;

		@AttrRes
		public static final int tabPaddingEnd=0x7f0401a0;

		@AttrRes
		public static final int tabPaddingStart=0x7f0401a1;

		@AttrRes
		public static final int tabPaddingTop=0x7f0401a2;

		@AttrRes
		public static final int tabSelectedTextColor=0x7f0401a3;

		@AttrRes
		public static final int tabTextAppearance=0x7f0401a4;

		@AttrRes
		public static final int tabTextColor=0x7f0401a5;

		/**
		 * text (0x7f0401a6) is a prefix of textAllCaps, textColor, textSize and the rest, so it
		 * sorts first among them; the text group reaches textSize at 0x7f0401b8, nineteen fields.
		 * theme follows because 'h' outranks 'e' at the second letter.
		 */
		@AttrRes
		public static final int text=0x7f0401a6;

		@AttrRes
		public static final int textAllCaps=0x7f0401a7;

		@AttrRes
		public static final int textAppearanceLargePopupMenu=0x7f0401a8;

		@AttrRes
		public static final int textAppearanceListItem=0x7f0401a9;

		@AttrRes
		public static final int textAppearanceListItemSmall=0x7f0401aa;

		@AttrRes
		public static final int textAppearancePopupMenuHeader=0x7f0401ab;

		@AttrRes
		public static final int textAppearanceSearchResultSubtitle=0x7f0401ac;

		@AttrRes
		public static final int textAppearanceSearchResultTitle=0x7f0401ad;

		@AttrRes
		public static final int textAppearanceSmallPopupMenu=0x7f0401ae;

		@AttrRes
		public static final int textColor=0x7f0401af;

		@AttrRes
		public static final int textColorAlertDialogListItem=0x7f0401b0;

		@AttrRes
		public static final int textColorError=0x7f0401b1;

		@AttrRes
		public static final int textColorSearchUrl=0x7f0401b2;

		@AttrRes
		public static final int textIsDisplayable=0x7f0401b3;

		@AttrRes
		public static final int textLeft=0x7f0401b4;

		@AttrRes
		public static final int textLeftVisible=0x7f0401b5;

		@AttrRes
		public static final int textRight=0x7f0401b6;

		@AttrRes
		public static final int textRightVisible=0x7f0401b7;

		@AttrRes
		public static final int textSize=0x7f0401b8;

		@AttrRes
		public static final int theme=0x7f0401b9;

		@AttrRes
		public static final int thickness=0x7f0401ba;

		@AttrRes
		public static final int thumb=0x7f0401bb;

		@AttrRes
		public static final int thumbOffset=0x7f0401bc;

		@AttrRes
		public static final int thumbTextPadding=0x7f0401bd;

		@AttrRes
		public static final int thumbTint=0x7f0401be;

		@AttrRes
		public static final int thumbTintMode=0x7f0401bf;

		@AttrRes
		public static final int tickMark=0x7f0401c0;

		@AttrRes
		public static final int tickMarkTint=0x7f0401c1;

		@AttrRes
		public static final int tickMarkTintMode=0x7f0401c2;

		/**
		 * title leads the title group at 0x7f0401c3. titleMargins, at 0x7f0401ca, comes after
		 * titleMarginTop because lowercase 's' (0x73) is above uppercase 'T' (0x54), so the plural
		 * name sorts after the longer capitalised one.
		 */
		@AttrRes
		public static final int title=0x7f0401c3;

		@AttrRes
		public static final int titleEnabled=0x7f0401c4;

		@AttrRes
		public static final int titleMargin=0x7f0401c5;

		@AttrRes
		public static final int titleMarginBottom=0x7f0401c6;

		@AttrRes
		public static final int titleMarginEnd=0x7f0401c7;

		@AttrRes
		public static final int titleMarginStart=0x7f0401c8;

		@AttrRes
		public static final int titleMarginTop=0x7f0401c9;

		@AttrRes
		public static final int titleMargins=0x7f0401ca;

		@AttrRes
		public static final int titleTextAppearance=0x7f0401cb;

		@AttrRes
		public static final int titleTextColor=0x7f0401cc;

		@AttrRes
		public static final int titleTextStyle=0x7f0401cd;

		@AttrRes
		public static final int toolbarId=0x7f0401ce;

		@AttrRes
		public static final int toolbarNavigationButtonStyle=0x7f0401cf;

		@AttrRes
		public static final int toolbarStyle=0x7f0401d0;

		@AttrRes
		public static final int touchInside=0x7f0401d1;

		@AttrRes
		public static final int track=0x7f0401d2;

		@AttrRes
		public static final int trackTint=0x7f0401d3;

		@AttrRes
		public static final int trackTintMode=0x7f0401d4;

		@AttrRes
		public static final int useCompatPadding=0x7f0401d5;

		@AttrRes
		public static final int voiceIcon=0x7f0401d6;

		/**
		 * The window names run 0x7f0401d7 to 0x7f0401e0. windowNoTitle at the end is 2130969056 in
		 * decimal (2130968576 + 480).
		 */
		@AttrRes
		public static final int windowActionBar=0x7f0401d7;

		@AttrRes
		public static final int windowActionBarOverlay=0x7f0401d8;

		@AttrRes
		public static final int windowActionModeOverlay=0x7f0401d9;

		@AttrRes
		public static final int windowFixedHeightMajor=0x7f0401da;

		@AttrRes
		public static final int windowFixedHeightMinor=0x7f0401db;

		@AttrRes
		public static final int windowFixedWidthMajor=0x7f0401dc;

		@AttrRes
		public static final int windowFixedWidthMinor=0x7f0401dd;

		@AttrRes
		public static final int windowMinWidthMajor=0x7f0401de;

		@AttrRes
		public static final int windowMinWidthMinor=0x7f0401df;

		@AttrRes
		public static final int windowNoTitle=0x7f0401e0;
  }

	public static final class array {
		@ArrayRes
		public static final int auto_shutdown_display=0x7f030000;

		@ArrayRes
		public static final int day_display=0x7f030001;

		@ArrayRes
		public static final int default_rooms=0x7f030002;

		@ArrayRes
		public static final int empty_display=0x7f030003;

		@ArrayRes
		public static final int hour_display=0x7f030004;

		@ArrayRes
		public static final int km36_style_display=0x7f030005;

		@ArrayRes
		public static final int minute_display=0x7f030006;

		/**
		 * month and month_display are separate references, 0x7f030007 and 0x7f030008. The shorter
		 * name sorts first as a prefix.
		 */
		@ArrayRes
		public static final int month=0x7f030007;

		@ArrayRes
		public static final int month_display=0x7f030008;

		@ArrayRes
		public static final int profile_senior=0x7f030009;

		@ArrayRes
		public static final int profile_setting=0x7f03000a;

		@ArrayRes
		public static final int remind_display=0x7f03000b;

		@ArrayRes
		public static final int rings_name=0x7f03000c;

		/**
		 * style_display and style_display_light_strips take 0x7f03000d and 0x7f03000e.
		 * switch_display and switch_nums follow because 'w' outranks 't' at the second letter.
		 */
		@ArrayRes
		public static final int style_display=0x7f03000d;

		@ArrayRes
		public static final int style_display_light_strips=0x7f03000e;

		@ArrayRes
		public static final int switch_display=0x7f03000f;

		@ArrayRes
		public static final int switch_nums=0x7f030010;

		@ArrayRes
		public static final int temperature_display=0x7f030011;

		/**
		 * time_zone_data (0x7f030012) precedes timing_styles (0x7f030013) because after 'tim' the
		 * 'e' is below 'i'. year_display closes the class at 0x7f030014.
		 */
		@ArrayRes
		public static final int time_zone_data=0x7f030012;

		@ArrayRes
		public static final int timing_styles=0x7f030013;

		@ArrayRes
		public static final int year_display=0x7f030014;
	}
}
