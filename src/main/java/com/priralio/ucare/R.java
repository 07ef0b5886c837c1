package com.priralio.ucare;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int fade_in = 2130771996;
        public static int fade_out = 2130771997;
        public static int slide_in_right = 2130771998;
        public static int slide_out_left = 2130771999;

        private anim() {
        }
    }

    public static final class color {
        public static int DarkBlue = 2131034112;
        public static int DarkCyan = 2131034113;
        public static int DarkGoldenrod = 2131034114;
        public static int DarkGray = 2131034115;
        public static int DarkGreen = 2131034116;
        public static int DarkKhaki = 2131034117;
        public static int DarkMagenta = 2131034118;
        public static int DarkOliveGreen = 2131034119;
        public static int DarkOrange = 2131034120;
        public static int DarkOrchid = 2131034121;
        public static int DarkRed = 2131034122;
        public static int DarkSalmon = 2131034123;
        public static int DarkSeaGreen = 2131034124;
        public static int DarkSlateBlue = 2131034125;
        public static int DarkSlateGray = 2131034126;
        public static int DarkTurquoise = 2131034127;
        public static int DarkViolet = 2131034128;
        public static int accent = 2131034154;
        public static int almondColor = 2131034157;
        public static int antiqueWhiteColor = 2131034160;
        public static int app_accent = 2131034161;
        public static int app_background = 2131034162;
        public static int app_menu_blur = 2131034163;
        public static int app_primary = 2131034164;
        public static int app_primary_dark = 2131034165;
        public static int app_sub_line = 2131034166;
        public static int app_text_color = 2131034167;
        public static int babyBlueColor = 2131034168;
        public static int bananaColor = 2131034173;
        public static int beigeColor = 2131034174;
        public static int black = 2131034175;
        public static int black15PercentColor = 2131034176;
        public static int black25PercentColor = 2131034177;
        public static int black50PercentColor = 2131034178;
        public static int black75PercentColor = 2131034179;
        public static int blue = 2131034180;
        public static int blueberryColor = 2131034181;
        public static int brickRedColor = 2131034182;
        public static int burntOrangeColor = 2131034193;
        public static int burntSiennaColor = 2131034194;
        public static int buttermilkColor = 2131034195;
        public static int cactusGreenColor = 2131034198;
        public static int cantaloupeColor = 2131034199;
        public static int cardTableColor = 2131034200;
        public static int carrotColor = 2131034205;
        public static int charcoalColor = 2131034206;
        public static int chartreuseColor = 2131034207;
        public static int chiliPowderColor = 2131034208;
        public static int chocolateColor = 2131034209;
        public static int cinnamonColor = 2131034210;
        public static int coffeeColor = 2131034211;
        public static int colorAccent = 2131034212;
        public static int colorBlack = 2131034213;
        public static int colorGray = 2131034214;
        public static int colorLoginButton = 2131034215;
        public static int colorPrimary = 2131034216;
        public static int colorPrimaryDark = 2131034217;
        public static int colorUplus = 2131034218;
        public static int colorUplusNew = 2131034219;
        public static int colorUplusRed = 2131034220;
        public static int colorWhite = 2131034221;
        public static int coolGrayColor = 2131034222;
        public static int coolPurpleColor = 2131034223;
        public static int coralColor = 2131034224;
        public static int cornflowerColor = 2131034225;
        public static int creamColor = 2131034226;
        public static int crimsonColor = 2131034227;
        public static int dangerColor = 2131034228;
        public static int darkblue = 2131034229;
        public static int darkgreen = 2131034230;
        public static int darkorange = 2131034231;
        public static int darkpurple = 2131034232;
        public static int darkred = 2131034233;
        public static int denimColor = 2131034234;
        public static int dustColor = 2131034252;
        public static int easterPinkColor = 2131034253;
        public static int eggplantColor = 2131034254;
        public static int eggshellColor = 2131034255;
        public static int emeraldColor = 2131034256;
        public static int event_color_01 = 2131034259;
        public static int event_color_02 = 2131034260;
        public static int event_color_03 = 2131034261;
        public static int event_color_04 = 2131034262;
        public static int fadedBlueColor = 2131034263;
        public static int fuschiaColor = 2131034266;
        public static int ghostWhiteColor = 2131034267;
        public static int goldColor = 2131034268;
        public static int goldenrodColor = 2131034269;
        public static int grapeColor = 2131034270;
        public static int grapefruitColor = 2131034271;
        public static int grassColor = 2131034272;
        public static int gray = 2131034273;
        public static int green = 2131034274;
        public static int hint_text = 2131034277;
        public static int hollyGreenColor = 2131034278;
        public static int honeydewColor = 2131034279;
        public static int icebergColor = 2131034280;
        public static int indianRedColor = 2131034281;
        public static int indigoColor = 2131034282;
        public static int infoBlueColor = 2131034283;
        public static int ivoryColor = 2131034284;
        public static int lavenderColor = 2131034285;
        public static int lightCreamColor = 2131034286;
        public static int light_blue = 2131034287;
        public static int light_coral = 2131034288;
        public static int light_cyan = 2131034289;
        public static int light_goldenroad_yellow = 2131034290;
        public static int light_gray = 2131034291;
        public static int light_green = 2131034292;
        public static int light_light_salmon = 2131034293;
        public static int light_orange = 2131034294;
        public static int light_pink = 2131034295;
        public static int light_red = 2131034296;
        public static int light_sea_green = 2131034297;
        public static int light_sky_blue = 2131034298;
        public static int light_slate_gray = 2131034299;
        public static int light_steel_blue = 2131034300;
        public static int light_yellow = 2131034301;
        public static int limeColor = 2131034302;
        public static int linenColor = 2131034303;
        public static int mandarinColor = 2131034304;
        public static int maroonColor = 2131034305;
        public static int midnightBlueColor = 2131034318;
        public static int moneyGreenColor = 2131034319;
        public static int mudColor = 2131034346;
        public static int mustardColor = 2131034347;
        public static int oldLaceColor = 2131034350;
        public static int oliveColor = 2131034351;
        public static int oliveDrabColor = 2131034352;
        public static int orange = 2131034353;
        public static int orchidColor = 2131034354;
        public static int paleGreenColor = 2131034355;
        public static int palePurpleColor = 2131034356;
        public static int paleRoseColor = 2131034357;
        public static int pastelBlueColor = 2131034358;
        public static int pastelGreenColor = 2131034359;
        public static int pastelOrangeColor = 2131034360;
        public static int pastelPurpleColor = 2131034361;
        public static int peachColor = 2131034362;
        public static int periwinkleColor = 2131034363;
        public static int pinkColor = 2131034364;
        public static int pinkLipstickColor = 2131034365;
        public static int plumColor = 2131034366;
        public static int purple = 2131034375;
        public static int raspberryColor = 2131034376;
        public static int red = 2131034377;
        public static int robinEggColor = 2131034380;
        public static int salmonColor = 2131034381;
        public static int sandColor = 2131034382;
        public static int seafoamColor = 2131034383;
        public static int seashellColor = 2131034384;
        public static int siennaColor = 2131034389;
        public static int skyBlueColor = 2131034390;
        public static int snowColor = 2131034391;
        public static int splashColor = 2131034392;
        public static int steelBlueColor = 2131034393;
        public static int strawberryColor = 2131034394;
        public static int successColor = 2131034395;
        public static int tealColor = 2131034402;
        public static int tomatoColor = 2131034403;
        public static int toolbar = 2131034404;
        public static int toolbar_color = 2131034405;
        public static int toolbar_text = 2131034406;
        public static int transparent = 2131034409;
        public static int transparent_black_percent_10 = 2131034410;
        public static int transparent_black_percent_15 = 2131034411;
        public static int transparent_black_percent_20 = 2131034412;
        public static int transparent_black_percent_25 = 2131034413;
        public static int transparent_black_percent_30 = 2131034414;
        public static int transparent_black_percent_35 = 2131034415;
        public static int transparent_black_percent_40 = 2131034416;
        public static int transparent_black_percent_45 = 2131034417;
        public static int transparent_black_percent_5 = 2131034418;
        public static int transparent_black_percent_50 = 2131034419;
        public static int transparent_black_percent_55 = 2131034420;
        public static int transparent_black_percent_60 = 2131034421;
        public static int transparent_black_percent_65 = 2131034422;
        public static int transparent_black_percent_70 = 2131034423;
        public static int transparent_black_percent_75 = 2131034424;
        public static int transparent_black_percent_80 = 2131034425;
        public static int transparent_black_percent_85 = 2131034426;
        public static int transparent_black_percent_90 = 2131034427;
        public static int transparent_black_percent_95 = 2131034428;
        public static int transparent_white_percent_10 = 2131034429;
        public static int transparent_white_percent_15 = 2131034430;
        public static int transparent_white_percent_20 = 2131034431;
        public static int transparent_white_percent_25 = 2131034432;
        public static int transparent_white_percent_30 = 2131034433;
        public static int transparent_white_percent_35 = 2131034434;
        public static int transparent_white_percent_40 = 2131034435;
        public static int transparent_white_percent_45 = 2131034436;
        public static int transparent_white_percent_5 = 2131034437;
        public static int transparent_white_percent_50 = 2131034438;
        public static int transparent_white_percent_55 = 2131034439;
        public static int transparent_white_percent_60 = 2131034440;
        public static int transparent_white_percent_65 = 2131034441;
        public static int transparent_white_percent_70 = 2131034442;
        public static int transparent_white_percent_75 = 2131034443;
        public static int transparent_white_percent_80 = 2131034444;
        public static int transparent_white_percent_85 = 2131034445;
        public static int transparent_white_percent_90 = 2131034446;
        public static int transparent_white_percent_95 = 2131034447;
        public static int turquoiseColor = 2131034448;
        public static int violetColor = 2131034449;
        public static int warmGrayColor = 2131034450;
        public static int warningColor = 2131034451;
        public static int watermelonColor = 2131034452;
        public static int waveColor = 2131034453;
        public static int wheatColor = 2131034454;
        public static int white = 2131034455;
        public static int yellowGreenColor = 2131034456;

        private color() {
        }
    }

    public static final class dimen {
        public static int fab_margin = 2131099784;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int btn_border_cancel_nor = 2131165279;
        public static int btn_border_cancel_pre = 2131165280;
        public static int btn_border_confirm_nor = 2131165281;
        public static int btn_border_confirm_pre = 2131165282;
        public static int btn_camera_shutter_holo = 2131165283;
        public static int ic_launcher_background = 2131165298;
        public static int ic_launcher_foreground = 2131165299;
        public static int priralio = 2131165303;
        public static int logo_ocr = 2131165304;
        public static int selvy = 2131165320;
        public static int splash_background = 2131165321;

        private drawable() {
        }
    }

    public static final class id {
        public static int PrinterName = 2131230725;
        public static int Target = 2131230731;
        public static int btnRestart = 2131230810;
        public static int btn_auto = 2131230811;
        public static int btn_binarization = 2131230812;
        public static int btn_binarization_adaptive = 2131230813;
        public static int btn_cancel = 2131230814;
        public static int btn_capture_land = 2131230815;
        public static int btn_capture_port = 2131230816;
        public static int btn_confirm = 2131230817;
        public static int btn_contrast_brightness = 2131230818;
        public static int btn_image_process = 2131230819;
        public static int btn_sharpen = 2131230820;
        public static int btn_soften = 2131230821;
        public static int camera_view = 2131230824;
        public static int cst_dialog_permission = 2131230847;
        public static int fab = 2131230884;
        public static int iv_uplus = 2131230917;
        public static int layout_control = 2131230923;
        public static int layout_control_buttons = 2131230924;
        public static int layout_controller = 2131230925;
        public static int layout_controller2 = 2131230926;
        public static int linearLayout = 2131230937;
        public static int lnr_top_01 = 2131230940;
        public static int lnr_top_02 = 2131230941;
        public static int lnr_top_03 = 2131230942;
        public static int lstReceiveData = 2131230943;
        public static int recycler_view = 2131230979;
        public static int sample_landscape = 2131230990;
        public static int sample_portrait = 2131230991;
        public static int scale_center = 2131230996;
        public static int scale_center_bottom = 2131230997;
        public static int scale_center_bottom_crop = 2131230998;
        public static int scale_center_crop = 2131230999;
        public static int scale_center_inside = 2131231000;
        public static int scale_center_top = 2131231001;
        public static int scale_center_top_crop = 2131231002;
        public static int scale_end_inside = 2131231003;
        public static int scale_fit_center = 2131231004;
        public static int scale_fit_end = 2131231005;
        public static int scale_fit_start = 2131231006;
        public static int scale_fit_xy = 2131231007;
        public static int scale_left_bottom = 2131231008;
        public static int scale_left_bottom_crop = 2131231009;
        public static int scale_left_center = 2131231010;
        public static int scale_left_center_crop = 2131231011;
        public static int scale_left_top = 2131231012;
        public static int scale_left_top_crop = 2131231013;
        public static int scale_none = 2131231014;
        public static int scale_right_bottom = 2131231015;
        public static int scale_right_bottom_crop = 2131231016;
        public static int scale_right_center = 2131231017;
        public static int scale_right_center_crop = 2131231018;
        public static int scale_right_top = 2131231019;
        public static int scale_right_top_crop = 2131231020;
        public static int scale_start_inside = 2131231021;
        public static int seekBar = 2131231038;
        public static int seekBar2 = 2131231039;
        public static int swipe_refresh = 2131231072;
        public static int switch_auto_capture = 2131231073;
        public static int toolbar_btn_cancel = 2131231097;
        public static int toolbar_btn_ok = 2131231098;
        public static int toolbar_imageprocess = 2131231099;
        public static int tv_camera_text_bottom = 2131231111;
        public static int tv_camera_text_top = 2131231112;
        public static int tv_controller = 2131231113;
        public static int tv_controller2 = 2131231114;
        public static int tv_error_text_top = 2131231115;
        public static int tv_text_call = 2131231116;
        public static int tv_text_call_desc = 2131231117;
        public static int tv_text_camera = 2131231118;
        public static int tv_text_camera_desc = 2131231119;
        public static int tv_text_desc = 2131231120;
        public static int tv_text_permission = 2131231121;
        public static int tv_text_picture = 2131231122;
        public static int tv_text_picture_desc = 2131231123;
        public static int tv_text_position = 2131231124;
        public static int tv_text_position_desc = 2131231125;
        public static int tv_title = 2131231126;
        public static int txtList = 2131231127;
        public static int v_back = 2131231133;
        public static int v_line_top = 2131231134;
        public static int v_middle = 2131231135;
        public static int vv_splash = 2131231138;
        public static int webview = 2131231139;

        private id() {
        }
    }

    public static final class integer {
        public static int splash_timeout = 2131296270;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_discovery = 2131427356;
        public static int activity_main = 2131427357;
        public static int activity_main_debug = 2131427358;
        public static int activity_main_selvy = 2131427359;
        public static int activity_mobilescan = 2131427360;
        public static int activity_permission = 2131427362;
        public static int activity_picture_list = 2131427363;
        public static int activity_process_image = 2131427364;
        public static int activity_result = 2131427365;
        public static int activity_splash = 2131427366;
        public static int activity_webview_simple = 2131427367;
        public static int dialog_permission = 2131427385;
        public static int dialog_permission2 = 2131427386;
        public static int item_my_pictures = 2131427387;
        public static int layout_noti_focus = 2131427388;
        public static int list_at = 2131427389;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_main = 2131492864;
        public static int menu_sample = 2131492865;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_background = 2131558401;
        public static int ic_launcher_foreground = 2131558402;
        public static int ic_launcher_round = 2131558403;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int splash = 2131623936;
        public static int splash_old = 2131623937;

        private raw() {
        }
    }

    public static final class string {
        public static int action_settings = 2131689499;
        public static int app_full_name = 2131689500;
        public static int app_name = 2131689501;
        public static int app_title = 2131689502;
        public static int authenticator_name = 2131689504;
        public static int biometric_description = 2131689505;
        public static int biometric_negative_button = 2131689506;
        public static int biometric_subtitle = 2131689507;
        public static int biometric_title = 2131689508;
        public static int btn_discovery = 2131689510;
        public static int btn_next_to_list = 2131689511;
        public static int btn_restart = 2131689512;
        public static int btn_samplecoupon = 2131689513;
        public static int btn_samplereceipt = 2131689514;
        public static int camera_error = 2131689515;
        public static int default_target = 2131689519;
        public static int error_area_detect_fail = 2131689520;
        public static int error_capture_fail = 2131689521;
        public static int error_not_focus = 2131689522;
        public static int error_not_focus2 = 2131689523;
        public static int error_small_area = 2131689524;
        public static int error_text = 2131689525;
        public static int handlingmsg_err_autocutter = 2131689531;
        public static int handlingmsg_err_battery = 2131689532;
        public static int handlingmsg_err_battery_real_end = 2131689533;
        public static int handlingmsg_err_cover_open = 2131689534;
        public static int handlingmsg_err_head = 2131689535;
        public static int handlingmsg_err_motor = 2131689536;
        public static int handlingmsg_err_need_recover = 2131689537;
        public static int handlingmsg_err_no_response = 2131689538;
        public static int handlingmsg_err_offline = 2131689539;
        public static int handlingmsg_err_overheat = 2131689540;
        public static int handlingmsg_err_paper_feed = 2131689541;
        public static int handlingmsg_err_receipt_end = 2131689542;
        public static int handlingmsg_err_unrecover = 2131689543;
        public static int handlingmsg_err_wrong_paper = 2131689544;
        public static int handlingmsg_warn_battery_near_end = 2131689545;
        public static int handlingmsg_warn_receipt_near_end = 2131689546;
        public static int image_loading = 2131689548;
        public static int image_processing = 2131689549;
        public static int image_processing_fail = 2131689550;
        public static int init_url = 2131689551;
        public static int kkk_a = 2131689552;
        public static int kkk_b = 2131689553;
        public static int lang_ank = 2131689554;
        public static int lang_chinese = 2131689555;
        public static int lang_japanese = 2131689556;
        public static int lang_korean = 2131689557;
        public static int lang_southasia = 2131689558;
        public static int lang_taiwan = 2131689559;
        public static int lang_thai = 2131689560;
        public static int noti_focus_01 = 2131689574;
        public static int noti_focus_02 = 2131689575;
        public static int package_name_band = 2131689576;
        public static int package_name_kakao = 2131689577;
        public static int package_name_kakaostory = 2131689578;
        public static int package_name_line = 2131689579;
        public static int permission_text = 2131689585;
        public static int print_job_id = 2131689586;
        public static int printerseries_h6000 = 2131689587;
        public static int printerseries_l90 = 2131689588;
        public static int printerseries_m10 = 2131689589;
        public static int printerseries_m30 = 2131689590;
        public static int printerseries_p20 = 2131689591;
        public static int printerseries_p60 = 2131689592;
        public static int printerseries_p60ii = 2131689593;
        public static int printerseries_p80 = 2131689594;
        public static int printerseries_t20 = 2131689595;
        public static int printerseries_t60 = 2131689596;
        public static int printerseries_t70 = 2131689597;
        public static int printerseries_t81 = 2131689598;
        public static int printerseries_t82 = 2131689599;
        public static int printerseries_t83 = 2131689600;
        public static int printerseries_t88 = 2131689601;
        public static int printerseries_t90 = 2131689602;
        public static int printerseries_t90kp = 2131689603;
        public static int printerseries_u220 = 2131689604;
        public static int printerseries_u330 = 2131689605;
        public static int request_permission = 2131689608;
        public static int sample_landscape = 2131689609;
        public static int sample_portrait = 2131689610;
        public static int sample_scale_title = 2131689611;
        public static int save_processing = 2131689612;
        public static int scale_center = 2131689613;
        public static int scale_center_bottom = 2131689614;
        public static int scale_center_bottom_crop = 2131689615;
        public static int scale_center_crop = 2131689616;
        public static int scale_center_inside = 2131689617;
        public static int scale_center_top = 2131689618;
        public static int scale_center_top_crop = 2131689619;
        public static int scale_end_inside = 2131689620;
        public static int scale_fit_center = 2131689621;
        public static int scale_fit_end = 2131689622;
        public static int scale_fit_start = 2131689623;
        public static int scale_fit_xy = 2131689624;
        public static int scale_left_bottom = 2131689625;
        public static int scale_left_bottom_crop = 2131689626;
        public static int scale_left_center = 2131689627;
        public static int scale_left_center_crop = 2131689628;
        public static int scale_left_top = 2131689629;
        public static int scale_left_top_crop = 2131689630;
        public static int scale_none = 2131689631;
        public static int scale_right_bottom = 2131689632;
        public static int scale_right_bottom_crop = 2131689633;
        public static int scale_right_center = 2131689634;
        public static int scale_right_center_crop = 2131689635;
        public static int scale_right_top = 2131689636;
        public static int scale_right_top_crop = 2131689637;
        public static int scale_start_inside = 2131689638;
        public static int title_activity_discovery = 2131689641;
        public static int title_activity_login = 2131689642;
        public static int title_err_code = 2131689643;
        public static int title_err_method = 2131689644;
        public static int title_lang = 2131689645;
        public static int title_msg_description = 2131689646;
        public static int title_msg_result = 2131689647;
        public static int title_printerlist = 2131689648;
        public static int title_printerseries = 2131689649;
        public static int title_target = 2131689651;
        public static int title_warnings = 2131689652;
        public static int url_market_beta = 2131689653;
        public static int url_market_real = 2131689654;
        public static int url_nexg_internal = 2131689655;
        public static int url_nexg_local = 2131689656;
        public static int url_ocr_real = 2131689657;
        public static int url_ocr_stage = 2131689658;
        public static int url_uplus_real = 2131689659;
        public static int url_uplus_stage = 2131689660;
        public static int url_version_nexg_internal = 2131689661;
        public static int url_version_uplus_real = 2131689662;
        public static int url_version_uplus_test = 2131689663;

        private string() {
        }
    }

    public static final class style {
        public static int ActionBar = 2131755008;
        public static int AppTheme = 2131755015;
        public static int AppTheme2 = 2131755020;
        public static int AppTheme_AppBarOverlay = 2131755016;
        public static int AppTheme_Fullscreen = 2131755017;
        public static int AppTheme_NoActionBar = 2131755018;
        public static int AppTheme_PopupOverlay = 2131755019;
        public static int Button = 2131755210;
        public static int SplashTheme = 2131755247;

        private style() {
        }
    }

    public static final class xml {
        public static int device_filter = 2131886080;
        public static int file_paths = 2131886081;
        public static int sync_adapter = 2131886083;

        private xml() {
        }
    }
}
