package com.jx.ksscreenx;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int anim_zoom_out = 2130837516;
        public static final int cb_animation_shake = 2130837529;
        public static final int cb_cyc = 2130837530;
        public static final int warn_animation_fade = 2130837543;
    }

    public static final class color {
        private color() {
        }

        public static final int about_line_color = 2131034137;
        public static final int about_list_line_color = 2131034138;
        public static final int ad_bg_gray = 2131034141;
        public static final int app_line = 2131034144;
        public static final int app_name_color = 2131034145;
        public static final int app_slogan_color = 2131034146;
        public static final int bg_text_shallow = 2131034151;
        public static final int bg_welcome_deep = 2131034152;
        public static final int black = 2131034153;
        public static final int cb_stoke_gray = 2131034166;
        public static final int center_color = 2131034167;
        public static final int check_text_selector = 2131034168;
        public static final int close_color = 2131034170;
        public static final int delete_text_selector = 2131034171;
        public static final int ed_line = 2131034214;
        public static final int gray = 2131034219;
        public static final int gray_shallow = 2131034220;
        public static final int head_bg = 2131034221;
        public static final int help_line_color = 2131034222;
        public static final int help_use_text = 2131034223;
        public static final int id_text_gray = 2131034226;
        public static final int line_color = 2131034227;
        public static final int loading_bg = 2131034228;
        public static final int more_line_color = 2131034263;
        public static final int orange = 2131034318;
        public static final int orange_deep = 2131034319;
        public static final int orange_shallow = 2131034320;
        public static final int purple_200 = 2131034329;
        public static final int shadow_gray = 2131034337;
        public static final int shallow_black = 2131034338;
        public static final int small_ball_gray = 2131034339;
        public static final int teal_200 = 2131034346;
        public static final int teal_700 = 2131034347;
        public static final int text_black = 2131034350;
        public static final int text_blue = 2131034351;
        public static final int text_gray = 2131034352;
        public static final int text_gray_selector = 2131034353;
        public static final int text_green = 2131034354;
        public static final int text_orange = 2131034355;
        public static final int text_red = 2131034356;
        public static final int text_shallow_gray = 2131034357;
        public static final int text_very_shallow = 2131034358;
        public static final int text_yellow_shallow = 2131034359;
        public static final int textselector = 2131034360;
        public static final int thumb_color = 2131034361;
        public static final int top_color = 2131034364;
        public static final int transparent = 2131034365;
        public static final int voice_dlg_line = 2131034366;
        public static final int white = 2131034367;
        public static final int white_50 = 2131034368;
        public static final int yellow_shallow = 2131034369;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int activity_horizontal_margin = 2131099730;
        public static final int activity_vertical_margin = 2131099731;
        public static final int dialog_margin = 2131099793;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int aha_step_2 = 2131165269;
        public static final int ahahah_3 = 2131165270;
        public static final int banner = 2131165273;
        public static final int bg_all_corners_10 = 2131165274;
        public static final int bg_all_corners_10_gray_shallow = 2131165275;
        public static final int bg_all_corners_10_padding_test = 2131165276;
        public static final int bg_all_corners_10_shadow = 2131165277;
        public static final int bg_all_corners_20_btn = 2131165278;
        public static final int bg_all_corners_20_white = 2131165279;
        public static final int bg_all_corners_40_orange = 2131165280;
        public static final int bg_all_corners_5 = 2131165281;
        public static final int bg_all_corners_6_gray = 2131165282;
        public static final int bg_all_corners_orange = 2131165283;
        public static final int bg_all_corners_orange_17 = 2131165284;
        public static final int bg_bottom_rg = 2131165285;
        public static final int bg_btn_refresh = 2131165286;
        public static final int bg_btn_scan = 2131165287;
        public static final int bg_dlg_btn_orange = 2131165288;
        public static final int bg_dlg_btn_orange_10 = 2131165289;
        public static final int bg_orange = 2131165290;
        public static final int bg_toast = 2131165291;
        public static final int bg_top_corners_20_gray = 2131165292;
        public static final int bg_top_corners_20_white = 2131165293;
        public static final int bg_welcome = 2131165294;
        public static final int btn_scan = 2131165303;
        public static final int casting = 2131165304;
        public static final int checkbox_d = 2131165305;
        public static final int checkbox_orange_selector = 2131165306;
        public static final int checkbox_u = 2131165307;
        public static final int code_error = 2131165308;
        public static final int connecting = 2131165309;
        public static final int connection_fail = 2131165310;
        public static final int download = 2131165316;
        public static final int et_thumb = 2131165317;
        public static final int fdlg_switch_icon = 2131165318;
        public static final int good = 2131165319;
        public static final int head_step_1 = 2131165320;
        public static final int home_bg = 2131165321;
        public static final int ic_launcher_background = 2131165324;
        public static final int icon_3 = 2131165329;
        public static final int icon_camera = 2131165330;
        public static final int icon_computer = 2131165331;
        public static final int icon_focus = 2131165332;
        public static final int icon_kefu_orange = 2131165333;
        public static final int icon_kefu_white = 2131165334;
        public static final int icon_mic = 2131165335;
        public static final int icon_more = 2131165336;
        public static final int icon_net_mob = 2131165337;
        public static final int icon_net_non = 2131165338;
        public static final int icon_net_wifi = 2131165339;
        public static final int icon_refresh = 2131165340;
        public static final int icon_turn_on = 2131165341;
        public static final int img = 2131165342;
        public static final int iv_drawable_usb_on = 2131165343;
        public static final int iv_end3 = 2131165344;
        public static final int iv_home_d = 2131165345;
        public static final int iv_home_n = 2131165346;
        public static final int iv_mine_d = 2131165347;
        public static final int iv_mine_n = 2131165348;
        public static final int iv_tvhint = 2131165349;
        public static final int link_step_1 = 2131165350;
        public static final int mine = 2131165361;
        public static final int mine_about = 2131165362;
        public static final int mine_sel = 2131165363;
        public static final int mine_service = 2131165364;
        public static final int mine_set = 2131165365;
        public static final int mine_share = 2131165366;
        public static final int minne_tutorial = 2131165367;
        public static final int no_net_icon = 2131165379;
        public static final int no_network = 2131165380;
        public static final int not_found = 2131165381;
        public static final int popup_colse = 2131165394;
        public static final int popup_image = 2131165395;
        public static final int question = 2131165396;
        public static final int rb_home_selector = 2131165397;
        public static final int rb_mine_selector = 2131165398;
        public static final int scan_code_fail = 2131165399;
        public static final int scan_frame = 2131165400;
        public static final int scan_icon_back = 2131165401;
        public static final int scan_icon_next = 2131165402;
        public static final int scan_line = 2131165403;
        public static final int screencast = 2131165404;
        public static final int screencast_sel = 2131165405;
        public static final int service_start_logo = 2131165406;
        public static final int share_logo_white = 2131165407;
        public static final int small_logo = 2131165408;
        public static final int small_star = 2131165409;
        public static final int successfully_connect = 2131165410;
        public static final int switch_bg_selected = 2131165411;
        public static final int switch_bg_unselected = 2131165412;
        public static final int switch_thumb_selector = 2131165413;
        public static final int switch_white_circle_selected = 2131165414;
        public static final int switch_white_circle_selector = 2131165415;
        public static final int switch_white_circle_unselected = 2131165416;
        public static final int text_gray_line = 2131165418;
        public static final int texthint_step_1 = 2131165419;
        public static final int thumb_bg = 2131165420;
        public static final int top_back_normal = 2131165423;
        public static final int top_back_w = 2131165424;
        public static final int track_left_bg = 2131165425;
        public static final int track_right_bg = 2131165426;
        public static final int tt_99 = 2131165427;
        public static final int tv_icon_mobile = 2131165428;
        public static final int tv_icon_more = 2131165429;
        public static final int tv_icon_no_net = 2131165430;
        public static final int tv_icon_question = 2131165431;
        public static final int tv_icon_voice_more = 2131165432;
        public static final int tv_icon_wifi = 2131165433;
        public static final int tv_quesition = 2131165434;
        public static final int tv_step_1 = 2131165435;
        public static final int tvhint_step_2 = 2131165436;
        public static final int usb_1 = 2131165437;
        public static final int usb_2 = 2131165438;
        public static final int usb_3 = 2131165439;
        public static final int usb_connect = 2131165440;
        public static final int wifiname_step_2 = 2131165441;
    }

    public static final class id {
        private id() {
        }

        public static final int about_back = 2131230734;
        public static final int about_center = 2131230735;
        public static final int about_delete = 2131230736;
        public static final int about_good = 2131230737;
        public static final int about_update = 2131230738;
        public static final int about_version = 2131230739;
        public static final int ac_help_title = 2131230740;
        public static final int ad_wb_view = 2131230795;
        public static final int btn_refresh_wifi = 2131230817;
        public static final int btn_start_cancel = 2131230818;
        public static final int btn_start_certain = 2131230819;
        public static final int btn_upgrade_certain = 2131230820;
        public static final int camera_view = 2131230823;
        public static final int cb_no_more = 2131230826;
        public static final int close_update = 2131230845;
        public static final int common_back = 2131230847;
        public static final int common_help_back = 2131230848;
        public static final int common_help_kefu = 2131230849;
        public static final int common_help_text = 2131230850;
        public static final int common_name = 2131230851;
        public static final int common_wv_kefu = 2131230852;
        public static final int content1 = 2131230856;
        public static final int content3 = 2131230857;
        public static final int contentHead = 2131230858;
        public static final int content_1 = 2131230860;
        public static final int content_2 = 2131230861;
        public static final int content_3 = 2131230862;
        public static final int content_4 = 2131230863;
        public static final int content_5 = 2131230864;
        public static final int content_6 = 2131230865;
        public static final int content_7 = 2131230866;
        public static final int content_8 = 2131230867;
        public static final int content_9 = 2131230868;
        public static final int current_wifi_hint = 2131230873;
        public static final int dialog_content_twoStyle = 2131230890;
        public static final int dialog_dismiss_btn = 2131230891;
        public static final int dialog_leftBtn_twoStyle = 2131230892;
        public static final int dialog_line = 2131230893;
        public static final int dialog_rightBtn_twoStyle = 2131230894;
        public static final int et_projection_code = 2131230918;
        public static final int fdlg_text_1 = 2131230923;
        public static final int fdlg_text_2 = 2131230924;
        public static final int fg_container = 2131230925;
        public static final int group_not_open = 2131230943;
        public static final int group_step_1 = 2131230944;
        public static final int group_step_2 = 2131230945;
        public static final int group_step_3 = 2131230946;
        public static final int guideline3 = 2131230950;
        public static final int head_1 = 2131230951;
        public static final int head_2 = 2131230952;
        public static final int head_3 = 2131230953;
        public static final int head_4 = 2131230954;
        public static final int head_5 = 2131230955;
        public static final int head_6 = 2131230956;
        public static final int head_7 = 2131230957;
        public static final int head_8 = 2131230958;
        public static final int head_9 = 2131230959;
        public static final int help_often_list = 2131230961;
        public static final int help_often_part = 2131230962;
        public static final int help_use = 2131230963;
        public static final int help_use_list = 2131230964;
        public static final int help_use_part = 2131230965;
        public static final int item_wifi_name = 2131230981;
        public static final int iv_ad_image = 2131230982;
        public static final int iv_aha = 2131230983;
        public static final int iv_ahaaha = 2131230984;
        public static final int iv_ahahah3 = 2131230985;
        public static final int iv_camera = 2131230986;
        public static final int iv_connect = 2131230987;
        public static final int iv_download = 2131230988;
        public static final int iv_end = 2131230989;
        public static final int iv_error_net_hint = 2131230990;
        public static final int iv_focus = 2131230991;
        public static final int iv_head = 2131230992;
        public static final int iv_icon = 2131230993;
        public static final int iv_link = 2131230994;
        public static final int iv_list_bg = 2131230995;
        public static final int iv_live_bg = 2131230996;
        public static final int iv_mic = 2131230997;
        public static final int iv_no_net_icon = 2131230998;
        public static final int iv_question = 2131230999;
        public static final int iv_small_star = 2131231000;
        public static final int iv_star = 2131231001;
        public static final int iv_step_1_head = 2131231002;
        public static final int iv_step_1_texthint = 2131231003;
        public static final int iv_sys_mic = 2131231004;
        public static final int iv_sys_mute = 2131231005;
        public static final int iv_sys_voice = 2131231006;
        public static final int iv_tutorial_more = 2131231007;
        public static final int iv_tvhint = 2131231008;
        public static final int iv_white_back = 2131231009;
        public static final int iv_wifiname = 2131231010;
        public static final int line_self = 2131231019;
        public static final int line_tv = 2131231020;
        public static final int line_tv2 = 2131231021;
        public static final int line_tv_1 = 2131231022;
        public static final int list_line_1 = 2131231026;
        public static final int list_line_2 = 2131231027;
        public static final int list_line_3 = 2131231028;
        public static final int list_line_4 = 2131231029;
        public static final int list_line_5 = 2131231030;
        public static final int list_voice = 2131231031;
        public static final int ll_policy = 2131231032;
        public static final int ll_web_plan = 2131231033;
        public static final int lp_title = 2131231034;
        public static final int mine_view_head = 2131231058;
        public static final int open_usb_test = 2131231107;
        public static final int pb_plan_loading = 2131231119;
        public static final int pb_policy_loading = 2131231120;
        public static final int project_bg = 2131231128;
        public static final int projecting_part = 2131231129;
        public static final int projection_btn = 2131231130;
        public static final int projection_name = 2131231131;
        public static final int projection_source_text = 2131231132;
        public static final int projection_stop_btn = 2131231133;
        public static final int rb_tab_main = 2131231136;
        public static final int rb_tab_personal = 2131231137;
        public static final int rg_tabs_bottom = 2131231140;
        public static final int rl_no_net_icon = 2131231145;
        public static final int rl_plan_loading = 2131231146;
        public static final int rl_plan_no_internet = 2131231147;
        public static final int rl_policy_loading = 2131231148;
        public static final int rl_policy_no_internet = 2131231149;
        public static final int sc_content = 2131231155;
        public static final int scan_back = 2131231157;
        public static final int scan_gray_view = 2131231158;
        public static final int scan_next = 2131231159;
        public static final int scan_orc_btn = 2131231160;
        public static final int scan_view_frame = 2131231161;
        public static final int scan_view_line = 2131231162;
        public static final int search_error_view = 2131231174;
        public static final int search_fail_view = 2131231175;
        public static final int searching_view = 2131231181;
        public static final int setting_head = 2131231185;
        public static final int start_app_name = 2131231212;
        public static final int switch_float = 2131231220;
        public static final int switch_screen = 2131231221;
        public static final int text2_long = 2131231242;
        public static final int text3_long = 2131231243;
        public static final int textView = 2131231249;
        public static final int text_1 = 2131231250;
        public static final int text_2 = 2131231251;
        public static final int text_3 = 2131231252;
        public static final int top_line = 2131231269;
        public static final int tv_1 = 2131231279;
        public static final int tv_bg_connect = 2131231280;
        public static final int tv_btn_dismiss = 2131231281;
        public static final int tv_btn_know = 2131231282;
        public static final int tv_btn_no = 2131231283;
        public static final int tv_btn_ok = 2131231284;
        public static final int tv_camera_hint = 2131231285;
        public static final int tv_camera_name = 2131231286;
        public static final int tv_capture_hint = 2131231287;
        public static final int tv_capture_hint_1 = 2131231288;
        public static final int tv_clean = 2131231289;
        public static final int tv_clean_hint = 2131231290;
        public static final int tv_code_wrong = 2131231291;
        public static final int tv_connect_fail = 2131231292;
        public static final int tv_connect_refuse = 2131231293;
        public static final int tv_connect_state = 2131231294;
        public static final int tv_connect_success_hint = 2131231295;
        public static final int tv_connect_success_name = 2131231296;
        public static final int tv_connecting_hint = 2131231297;
        public static final int tv_copy_url = 2131231298;
        public static final int tv_current_source = 2131231299;
        public static final int tv_current_wifi_ip = 2131231300;
        public static final int tv_current_wifi_name = 2131231301;
        public static final int tv_error_net_hint = 2131231302;
        public static final int tv_fdlg_hint_1 = 2131231303;
        public static final int tv_fdlg_hint_2 = 2131231304;
        public static final int tv_fdlg_tittle = 2131231305;
        public static final int tv_finish = 2131231306;
        public static final int tv_fix_find_usb = 2131231307;
        public static final int tv_fix_problem = 2131231308;
        public static final int tv_float_hint = 2131231309;
        public static final int tv_focus_hint = 2131231310;
        public static final int tv_focus_name = 2131231311;
        public static final int tv_live_bold = 2131231312;
        public static final int tv_mic_hint = 2131231313;
        public static final int tv_mic_name = 2131231314;
        public static final int tv_mine_about = 2131231315;
        public static final int tv_mine_agreement = 2131231316;
        public static final int tv_mine_help = 2131231317;
        public static final int tv_mine_service = 2131231318;
        public static final int tv_mine_setting = 2131231319;
        public static final int tv_mine_share = 2131231320;
        public static final int tv_mobile_net = 2131231321;
        public static final int tv_next = 2131231322;
        public static final int tv_no_net = 2131231323;
        public static final int tv_notify_content = 2131231324;
        public static final int tv_permission_title = 2131231325;
        public static final int tv_permission_top = 2131231326;
        public static final int tv_phone_hint = 2131231327;
        public static final int tv_phone_style = 2131231328;
        public static final int tv_projecting_text = 2131231329;
        public static final int tv_scan_wrong = 2131231330;
        public static final int tv_screen_hint = 2131231331;
        public static final int tv_searching_hint = 2131231332;
        public static final int tv_system_mic = 2131231333;
        public static final int tv_system_mute = 2131231334;
        public static final int tv_system_voice = 2131231335;
        public static final int tv_tutorial_title = 2131231336;
        public static final int tv_upgrade_app_version = 2131231337;
        public static final int tv_upgrade_content = 2131231338;
        public static final int tv_usb_btn = 2131231339;
        public static final int tv_usb_connect = 2131231340;
        public static final int tv_usb_turn_on = 2131231341;
        public static final int tv_voice_head = 2131231342;
        public static final int tv_white_tittle = 2131231343;
        public static final int tv_wifi_btn = 2131231344;
        public static final int tv_wifi_connect = 2131231345;
        public static final int update_dialog_bg = 2131231350;
        public static final int update_head_text = 2131231351;
        public static final int usb_part = 2131231352;
        public static final int user_agree_title = 2131231354;
        public static final int view_bg = 2131231355;
        public static final int view_tutorial_line = 2131231360;
        public static final int voice_cancel = 2131231363;
        public static final int white_common_title_view = 2131231364;
        public static final int wifi_colorful_text = 2131231365;
        public static final int wifi_connect_list_bg = 2131231366;
        public static final int wifi_list = 2131231367;
        public static final int wifi_part = 2131231368;
        public static final int wv_top_line = 2131231373;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_about = 2131427356;
        public static final int activity_first_start = 2131427357;
        public static final int activity_float_dialog = 2131427358;
        public static final int activity_help = 2131427359;
        public static final int activity_live_plan = 2131427360;
        public static final int activity_main = 2131427361;
        public static final int activity_scan = 2131427362;
        public static final int activity_setting = 2131427363;
        public static final int activity_test = 2131427364;
        public static final int activity_web_view = 2131427365;
        public static final int activity_welcome = 2131427366;
        public static final int dialog_camera_request = 2131427383;
        public static final int dialog_capture_request = 2131427384;
        public static final int dialog_common_two = 2131427385;
        public static final int dialog_connect = 2131427386;
        public static final int dialog_first_start_layout = 2131427387;
        public static final int dialog_focus_request = 2131427388;
        public static final int dialog_good = 2131427389;
        public static final int dialog_head_two = 2131427390;
        public static final int dialog_mic_request = 2131427391;
        public static final int dialog_pop_voice = 2131427392;
        public static final int dialog_tips_upgrade = 2131427393;
        public static final int display_tutorial_title = 2131427394;
        public static final int float_view = 2131427395;
        public static final int fragment_home = 2131427396;
        public static final int fragment_mine = 2131427397;
        public static final int help_common_title = 2131427398;
        public static final int item_wifi = 2131427399;
        public static final int layout_projecting = 2131427400;
        public static final int layout_toast = 2131427401;
        public static final int layout_usb = 2131427402;
        public static final int layout_wifi = 2131427403;
        public static final int view_mobile_search_fail = 2131427481;
        public static final int view_no_net_search = 2131427482;
        public static final int view_wifi_searching = 2131427483;
        public static final int web_common_title = 2131427484;
        public static final int white_common_title = 2131427485;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ad_image = 2131492864;
        public static final int ic_launcher = 2131492865;
        public static final int ic_launcher_background = 2131492866;
        public static final int ic_launcher_foreground = 2131492867;
        public static final int ic_launcher_round = 2131492868;
    }

    public static final class raw {
        private raw() {
        }

        public static final int beep = 2131623936;
    }

    public static final class string {
        private string() {
        }

        public static final int about_delete = 2131689499;
        public static final int about_good = 2131689500;
        public static final int about_us_agreement = 2131689501;
        public static final int about_us_center = 2131689502;
        public static final int about_us_copyright = 2131689503;
        public static final int about_us_update = 2131689504;
        public static final int app_name = 2131689505;
        public static final int app_slogan = 2131689506;
        public static final int app_version = 2131689507;
        public static final int camera_open_fail = 2131689511;
        public static final int channel_description = 2131689512;
        public static final int clean_trash = 2131689517;
        public static final int click_login = 2131689519;
        public static final int codec_close_hint = 2131689520;
        public static final int codec_fail_hint = 2131689521;
        public static final int codec_open_hint = 2131689522;
        public static final int connect_dialog_know = 2131689523;
        public static final int connect_hint = 2131689524;
        public static final int connecting = 2131689525;
        public static final int dialog_fail_connect_hint = 2131689526;
        public static final int dialog_fail_disconnect = 2131689527;
        public static final int dialog_fail_not_same_wifi = 2131689528;
        public static final int dialog_know = 2131689529;
        public static final int dialog_success_connect = 2131689530;
        public static final int dialog_success_connect_hint = 2131689531;
        public static final int dlg_fs = 2131689532;
        public static final int dlg_fs_camera = 2131689533;
        public static final int dlg_fs_camera_title = 2131689534;
        public static final int dlg_fs_capture = 2131689535;
        public static final int dlg_fs_capture_title = 2131689536;
        public static final int dlg_fs_focus = 2131689537;
        public static final int dlg_fs_focus_title = 2131689538;
        public static final int dlg_fs_mic = 2131689539;
        public static final int dlg_fs_mic_title = 2131689540;
        public static final int dlg_fs_title = 2131689541;
        public static final int et_hint = 2131689543;
        public static final int float_dialog_hint = 2131689547;
        public static final int float_dialog_hint_text = 2131689548;
        public static final int float_dialog_text_1 = 2131689549;
        public static final int float_dialog_text_2 = 2131689550;
        public static final int float_hint = 2131689551;
        public static final int float_request = 2131689552;
        public static final int go_good = 2131689553;
        public static final int good_hint = 2131689554;
        public static final int help_center_text = 2131689555;
        public static final int help_often = 2131689556;
        public static final int help_use = 2131689557;
        public static final int hint_text_string = 2131689559;
        public static final int home_fix_fail_hint = 2131689560;
        public static final int home_net_wrong_1 = 2131689561;
        public static final int home_net_wrong_2 = 2131689562;
        public static final int home_search_fail_hint = 2131689563;
        public static final int home_searching_hint = 2131689564;
        public static final int home_title = 2131689565;
        public static final int mine_about = 2131689588;
        public static final int mine_bold_text = 2131689589;
        public static final int mine_help = 2131689590;
        public static final int mine_normal_text = 2131689591;
        public static final int mine_qq_1 = 2131689592;
        public static final int mine_qq_2 = 2131689593;
        public static final int mine_service = 2131689594;
        public static final int mine_setting = 2131689595;
        public static final int mine_share = 2131689596;
        public static final int mobile_net = 2131689597;
        public static final int more_service = 2131689598;
        public static final int more_text = 2131689599;
        public static final int no_binder = 2131689637;
        public static final int no_net = 2131689638;
        public static final int not_find_usb_test = 2131689639;
        public static final int not_go = 2131689640;
        public static final int open_usb_test = 2131689641;
        public static final int phone_hint = 2131689647;
        public static final int projection_mic = 2131689648;
        public static final int projection_no = 2131689649;
        public static final int projection_stop_text = 2131689650;
        public static final int projection_system = 2131689651;
        public static final int projection_text = 2131689652;
        public static final int refuse_power = 2131689653;
        public static final int scan_ip_is_empty = 2131689654;
        public static final int scan_ocr_error = 2131689655;
        public static final int scan_text = 2131689656;
        public static final int scan_view_hint = 2131689657;
        public static final int scan_wrong = 2131689658;
        public static final int scan_wrong_hint = 2131689659;
        public static final int screen_hint = 2131689660;
        public static final int search_btn_text = 2131689661;
        public static final int search_code_connecting = 2131689662;
        public static final int search_code_wrong = 2131689663;
        public static final int search_code_wrong_hint = 2131689664;
        public static final int service_break = 2131689666;
        public static final int share_cancel = 2131689667;
        public static final int source_hint = 2131689668;
        public static final int success_open_usb = 2131689670;
        public static final int title_home = 2131689671;
        public static final int title_mine = 2131689672;
        public static final int unable_solve = 2131689673;
        public static final int usb_1 = 2131689674;
        public static final int usb_2 = 2131689675;
        public static final int usb_3 = 2131689676;
        public static final int usb_connect = 2131689677;
        public static final int usb_refuse_power = 2131689678;
        public static final int warm_hint = 2131689679;
        public static final int warning_input = 2131689680;
        public static final int wifi_2k = 2131689681;
        public static final int wifi_connect = 2131689682;
        public static final int wifi_hint = 2131689683;
        public static final int wifi_name_wrong_hint = 2131689684;
    }

    public static final class style {
        private style() {
        }

        public static final int MyActivityStyle = 2131755250;
        public static final int NoAnimationDialog = 2131755251;
        public static final int Theme_KsScreenX = 2131755432;
        public static final int Theme_Splash = 2131755482;
        public static final int dialog_style = 2131755738;
    }

    public static final class xml {
        private xml() {
        }

        public static final int file_paths = 2131886080;
    }
}
