package com.drasano.main;

public final class R {
	public static final class anim {
		/**
		 * 界面按动画效果显示
		 */
		public static final int action_left_enter = 0x7f050000;
		/**
		 * 界面按动画效果退出
		 */
		public static final int action_left_exit = 0x7f050001;
		/**
		 * 界面按动画效果显示
		 */
		public static final int action_rigth_enter = 0x7f050002;
		/**
		 * 界面按动画效果退出
		 */
		public static final int action_rigth_exit = 0x7f050003;
		/**
		 * 加载动画
		 */
		public static final int loading = 0x7f050004;
		public static final int night_push_bottom_in = 0x7f050005;
		/**
		 * 夜间模式下从下退出页面动画
		 */
		public static final int night_push_bottom_out = 0x7f050006;
		public static final int paper_left_in = 0x7f050007;
		public static final int paper_left_out = 0x7f050008;
		public static final int paper_right_in = 0x7f050009;
		public static final int paper_right_out = 0x7f05000a;
		public static final int push_bottom_in = 0x7f05000b;
		/**
		 * 从下退出页面动画
		 */
		public static final int push_bottom_out = 0x7f05000c;
		public static final int push_top_in = 0x7f05000d;
		/**
		 * 从上退出页面动画
		 */
		public static final int push_top_out = 0x7f05000e;
	}
	public static final class attr {
		public static final int riv_border_color = 0x7f010006;
		public static final int riv_border_width = 0x7f010005;
		public static final int riv_corner_radius = 0x7f010000;
		public static final int riv_corner_radius_bottom_left = 0x7f010003;
		public static final int riv_corner_radius_bottom_right = 0x7f010004;
		public static final int riv_corner_radius_top_left = 0x7f010001;
		public static final int riv_corner_radius_top_right = 0x7f010002;
		public static final int riv_mutate_background = 0x7f010007;
		public static final int riv_oval = 0x7f010008;
		public static final int riv_tile_mode = 0x7f010009;
		public static final int riv_tile_mode_x = 0x7f01000a;
		public static final int riv_tile_mode_y = 0x7f01000b;
	}
	public static final class color {
		public static final int list_itme_pressed = 0x7f060000;
	}
	public static final class drawable {
		public static final int answer_close = 0x7f020000;
		public static final int bg_1_4 = 0x7f020001;
		public static final int bg_1_4_hy = 0x7f020002;
		public static final int bg_6_1_green = 0x7f020003;
		public static final int bg_tj = 0x7f020004;
		public static final int btn_yq = 0x7f020005;
		public static final int button_blue_round_bg = 0x7f020006;
		public static final int button_dark_gray_round_2_bg = 0x7f020007;
		public static final int button_dark_gray_round_bg = 0x7f020008;
		public static final int button_friends_red_round_bg = 0x7f020009;
		public static final int button_gray_round_bg = 0x7f02000a;
		public static final int button_green_ellipse_bg = 0x7f02000b;
		public static final int button_green_round_bg = 0x7f02000c;
		public static final int button_note_blue_round_bg = 0x7f02000d;
		public static final int button_note_blue_round_night_bg = 0x7f02000e;
		public static final int button_red_round_bg = 0x7f02000f;
		public static final int button_white_ellipse_bg = 0x7f020010;
		public static final int button_white_round_bg = 0x7f020011;
		public static final int chack_icon_ck = 0x7f020012;
		public static final int chack_icon_cz = 0x7f020013;
		public static final int chack_icon_dt = 0x7f020014;
		public static final int chack_icon_share = 0x7f020015;
		public static final int ct_icon_lock = 0x7f020016;
		public static final int default_1_8 = 0x7f020017;
		public static final int default_3_5 = 0x7f020018;
		public static final int default_6_1 = 0x7f020019;
		public static final int default_7_3 = 0x7f02001a;
		public static final int default_8_4 = 0x7f02001b;
		public static final int dl_icon_zk_n = 0x7f02001c;
		public static final int dl_icon_zk_s = 0x7f02001d;
		public static final int dtk_icon_none = 0x7f02001e;
		public static final int dtk_icon_right = 0x7f02001f;
		public static final int dtk_icon_self = 0x7f020020;
		public static final int dtk_icon_wrong = 0x7f020021;
		public static final int home_bottom_icon_arrow_l = 0x7f020022;
		public static final int home_bottom_icon_arrow_r = 0x7f020023;
		public static final int home_icon_arrow = 0x7f020024;
		/**
		 * 箭头
		 */
		public static final int home_icon_arrow_2 = 0x7f020025;
		public static final int home_icon_dl = 0x7f020026;
		public static final int home_icon_fenge = 0x7f020027;
		public static final int home_icon_hy = 0x7f020028;
		public static final int home_icon_vip = 0x7f020029;
		public static final int home_icon_wz = 0x7f02002a;
		public static final int home_vip_icon = 0x7f02002b;
		public static final int ic_launcher = 0x7f02002c;
		public static final int icon_1_4_vip = 0x7f02002d;
		public static final int icon_1_5_dj = 0x7f02002e;
		public static final int icon_1_5_help = 0x7f02002f;
		public static final int icon_1_5_qq = 0x7f020030;
		public static final int icon_1_5_quan = 0x7f020031;
		public static final int icon_2_4_all_n = 0x7f020032;
		public static final int icon_2_4_all_s = 0x7f020033;
		public static final int icon_3_1_dots = 0x7f020034;
		public static final int icon_3_1_lock = 0x7f020035;
		public static final int icon_3_7_gou = 0x7f020036;
		public static final int icon_3_7_right = 0x7f020037;
		public static final int icon_3_7_wrong = 0x7f020038;
		public static final int icon_4_1_back = 0x7f020039;
		public static final int icon_5_1_ts = 0x7f02003a;
		/**
		 * 箭头
		 */
		public static final int icon_arrow = 0x7f02003b;
		/**
		 * 返回
		 */
		public static final int icon_back = 0x7f02003c;
		/**
		 * 笔记笔触
		 */
		public static final int icon_bj = 0x7f02003d;
		/**
		 * 关闭按钮
		 */
		public static final int icon_close = 0x7f02003e;
		/**
		 * 城市
		 */
		public static final int icon_cs = 0x7f02003f;
		public static final int icon_ct = 0x7f020040;
		/**
		 * 单选
		 */
		public static final int icon_danxuan = 0x7f020041;
		/**
		 * 单选选中
		 */
		public static final int icon_danxuan_s = 0x7f020042;
		/**
		 * 答题卡
		 */
		public static final int icon_dtk = 0x7f020043;
		/**
		 * 多选
		 */
		public static final int icon_duoxuan = 0x7f020044;
		public static final int icon_duoxuan_s = 0x7f020045;
		public static final int icon_end = 0x7f020046;
		/**
		 * 钩钩
		 */
		public static final int icon_gou = 0x7f020047;
		/**
		 * 高频考点
		 */
		public static final int icon_gp = 0x7f020048;
		/**
		 * 雷电
		 */
		public static final int icon_ld = 0x7f020049;
		/**
		 * 链接
		 */
		public static final int icon_link = 0x7f02004a;
		public static final int icon_logo = 0x7f02004b;
		public static final int icon_ma = 0x7f02004c;
		/**
		 * 添加标签
		 */
		public static final int icon_mark = 0x7f02004d;
		public static final int icon_mark_s = 0x7f02004e;
		/**
		 * 模拟测试
		 */
		public static final int icon_mn = 0x7f02004f;
		public static final int icon_moon = 0x7f020050;
		/**
		 * 笔记本
		 */
		public static final int icon_note = 0x7f020051;
		public static final int icon_pyq = 0x7f020052;
		public static final int icon_qq = 0x7f020053;
		public static final int icon_qz = 0x7f020054;
		/**
		 * QQ空间
		 */
		public static final int icon_qzone = 0x7f020055;
		public static final int icon_right = 0x7f020056;
		/**
		 * 收藏
		 */
		public static final int icon_sc = 0x7f020057;
		/**
		 * 搜素
		 */
		public static final int icon_search = 0x7f020058;
		/**
		 * 设置
		 */
		public static final int icon_set = 0x7f020059;
		public static final int icon_share = 0x7f02005a;
		public static final int icon_sj = 0x7f02005b;
		public static final int icon_sm = 0x7f02005c;
		/**
		 * 添加按钮
		 */
		public static final int icon_tj = 0x7f02005d;
		public static final int icon_wechat = 0x7f02005e;
		public static final int icon_wrong = 0x7f02005f;
		public static final int icon_wybj = 0x7f020060;
		public static final int icon_xb = 0x7f020061;
		/**
		 * 赞
		 */
		public static final int icon_zan = 0x7f020062;
		public static final int icon_zan_s = 0x7f020063;
		/**
		 * 章节练习
		 */
		public static final int icon_zj = 0x7f020064;
		public static final int icon_zt = 0x7f020065;
		public static final int img_int = 0x7f020066;
		public static final int img_qiehuan = 0x7f020067;
		public static final int jg_icon_cd = 0x7f020068;
		public static final int jg_icon_right = 0x7f020069;
		public static final int jg_icon_time = 0x7f02006a;
		public static final int kx_icon_right = 0x7f02006b;
		public static final int kx_icon_wrong = 0x7f02006c;
		public static final int layout_ranking_nav_bg = 0x7f02006d;
		public static final int layout_white_round_bg = 0x7f02006e;
		public static final int leibie_icon_ch_n = 0x7f02006f;
		public static final int leibie_icon_ch_s = 0x7f020070;
		public static final int leibie_icon_dx_n = 0x7f020071;
		public static final int leibie_icon_dx_s = 0x7f020072;
		public static final int leibie_icon_gc_n = 0x7f020073;
		public static final int leibie_icon_gc_s = 0x7f020074;
		public static final int leibie_icon_jr_n = 0x7f020075;
		public static final int leibie_icon_jr_s = 0x7f020076;
		public static final int leibie_icon_yx_n = 0x7f020077;
		public static final int leibie_icon_yx_s = 0x7f020078;
		public static final int leibie_icon_zg_n = 0x7f020079;
		public static final int leibie_icon_zg_s = 0x7f02007a;
		public static final int lest_icon_no1 = 0x7f02007b;
		public static final int lest_icon_no2 = 0x7f02007c;
		public static final int lest_icon_no3 = 0x7f02007d;
		public static final int list_itme_bg = 0x7f02007e;
		public static final int listen_bar_dn = 0x7f02007f;
		public static final int listen_bar_up = 0x7f020080;
		public static final int listen_icon_pause = 0x7f020081;
		public static final int listen_icon_play = 0x7f020082;
		public static final int listen_thumb_up = 0x7f020083;
		public static final int loading_01 = 0x7f020084;
		public static final int loading_02 = 0x7f020085;
		public static final int loading_03 = 0x7f020086;
		public static final int loading_04 = 0x7f020087;
		public static final int loading_05 = 0x7f020088;
		public static final int loading_06 = 0x7f020089;
		public static final int loading_07 = 0x7f02008a;
		public static final int loading_08 = 0x7f02008b;
		public static final int loading_09 = 0x7f02008c;
		public static final int loading_10 = 0x7f02008d;
		public static final int loading_11 = 0x7f02008e;
		public static final int loading_12 = 0x7f02008f;
		public static final int loading_13 = 0x7f020090;
		public static final int loading_14 = 0x7f020091;
		public static final int loading_15 = 0x7f020092;
		public static final int loading_16 = 0x7f020093;
		public static final int loading_17 = 0x7f020094;
		public static final int loading_18 = 0x7f020095;
		public static final int loading_19 = 0x7f020096;
		public static final int loading_20 = 0x7f020097;
		public static final int loading_21 = 0x7f020098;
		public static final int loading_22 = 0x7f020099;
		public static final int login2_icon_lock = 0x7f02009a;
		public static final int login_bg = 0x7f02009b;
		public static final int login_bg_slogan = 0x7f02009c;
		public static final int login_icon_phone = 0x7f02009d;
		public static final int login_icon_phone_2 = 0x7f02009e;
		public static final int login_icon_qq = 0x7f02009f;
		public static final int login_icon_wechat = 0x7f0200a0;
		public static final int login_input_pre = 0x7f0200a1;
		public static final int mn_icon_arrow = 0x7f0200a2;
		public static final int mn_icon_zt = 0x7f0200a3;
		/**
		 * 评分绿色
		 */
		public static final int mockexam_scoreboard_green_bg = 0x7f0200a4;
		/**
		 * 评分橙色
		 */
		public static final int mockexam_scoreboard_orange_bg = 0x7f0200a5;
		/**
		 * 评分红色
		 */
		public static final int mockexam_scoreboard_red_bg = 0x7f0200a6;
		public static final int nav_gray_circle_bg = 0x7f0200a7;
		public static final int nav_green_circle_bg = 0x7f0200a8;
		public static final int nav_icon_back = 0x7f0200a9;
		public static final int night_icon_ld = 0x7f0200aa;
		public static final int night_nav_back = 0x7f0200ab;
		public static final int night_nav_share = 0x7f0200ac;
		public static final int note_icon_lq = 0x7f0200ad;
		public static final int note_icon_rq = 0x7f0200ae;
		public static final int pic_4_3_center = 0x7f0200af;
		public static final int pic_high = 0x7f0200b0;
		public static final int pic_low = 0x7f0200b1;
		public static final int pic_nor = 0x7f0200b2;
		public static final int pic_pause = 0x7f0200b3;
		public static final int portrait_oval_bg = 0x7f0200b4;
		public static final int red_dotted_line_bg = 0x7f0200b5;
		public static final int search_icon_clean = 0x7f0200b6;
		public static final int seekbar_mp3_bar = 0x7f0200b7;
		public static final int seekbar_mp3_thumb = 0x7f0200b8;
		public static final int seekbar_progress_bar = 0x7f0200b9;
		public static final int ssdk_auth_title_back = 0x7f0200ba;
		public static final int ssdk_back_arr = 0x7f0200bb;
		public static final int ssdk_logo = 0x7f0200bc;
		public static final int ssdk_oks_classic_alipay = 0x7f0200bd;
		public static final int ssdk_oks_classic_alipaymoments = 0x7f0200be;
		public static final int ssdk_oks_classic_bluetooth = 0x7f0200bf;
		public static final int ssdk_oks_classic_check_checked = 0x7f0200c0;
		public static final int ssdk_oks_classic_check_default = 0x7f0200c1;
		public static final int ssdk_oks_classic_dingding = 0x7f0200c2;
		public static final int ssdk_oks_classic_douban = 0x7f0200c3;
		public static final int ssdk_oks_classic_dropbox = 0x7f0200c4;
		public static final int ssdk_oks_classic_email = 0x7f0200c5;
		public static final int ssdk_oks_classic_evernote = 0x7f0200c6;
		public static final int ssdk_oks_classic_facebook = 0x7f0200c7;
		public static final int ssdk_oks_classic_facebookmessenger = 0x7f0200c8;
		public static final int ssdk_oks_classic_flickr = 0x7f0200c9;
		public static final int ssdk_oks_classic_foursquare = 0x7f0200ca;
		public static final int ssdk_oks_classic_googleplus = 0x7f0200cb;
		public static final int ssdk_oks_classic_instagram = 0x7f0200cc;
		public static final int ssdk_oks_classic_instapaper = 0x7f0200cd;
		public static final int ssdk_oks_classic_kaixin = 0x7f0200ce;
		public static final int ssdk_oks_classic_kakaostory = 0x7f0200cf;
		public static final int ssdk_oks_classic_kakaotalk = 0x7f0200d0;
		public static final int ssdk_oks_classic_laiwang = 0x7f0200d1;
		public static final int ssdk_oks_classic_laiwangmoments = 0x7f0200d2;
		public static final int ssdk_oks_classic_line = 0x7f0200d3;
		public static final int ssdk_oks_classic_linkedin = 0x7f0200d4;
		public static final int ssdk_oks_classic_meipai = 0x7f0200d5;
		public static final int ssdk_oks_classic_mingdao = 0x7f0200d6;
		public static final int ssdk_oks_classic_pinterest = 0x7f0200d7;
		public static final int ssdk_oks_classic_platform_cell_back = 0x7f0200d8;
		public static final int ssdk_oks_classic_platfrom_cell_back_nor = 0x7f02014a;
		public static final int ssdk_oks_classic_platfrom_cell_back_sel = 0x7f02014b;
		public static final int ssdk_oks_classic_pocket = 0x7f0200d9;
		public static final int ssdk_oks_classic_progressbar = 0x7f0200da;
		public static final int ssdk_oks_classic_qq = 0x7f0200db;
		public static final int ssdk_oks_classic_qzone = 0x7f0200dc;
		public static final int ssdk_oks_classic_renren = 0x7f0200dd;
		public static final int ssdk_oks_classic_shortmessage = 0x7f0200de;
		public static final int ssdk_oks_classic_sinaweibo = 0x7f0200df;
		public static final int ssdk_oks_classic_tencentweibo = 0x7f0200e0;
		public static final int ssdk_oks_classic_tumblr = 0x7f0200e1;
		public static final int ssdk_oks_classic_twitter = 0x7f0200e2;
		public static final int ssdk_oks_classic_vkontakte = 0x7f0200e3;
		public static final int ssdk_oks_classic_wechat = 0x7f0200e4;
		public static final int ssdk_oks_classic_wechatfavorite = 0x7f0200e5;
		public static final int ssdk_oks_classic_wechatmoments = 0x7f0200e6;
		public static final int ssdk_oks_classic_whatsapp = 0x7f0200e7;
		public static final int ssdk_oks_classic_yixin = 0x7f0200e8;
		public static final int ssdk_oks_classic_yixinmoments = 0x7f0200e9;
		public static final int ssdk_oks_classic_youdao = 0x7f0200ea;
		public static final int ssdk_oks_classic_youtube = 0x7f0200eb;
		public static final int ssdk_oks_ptr_ptr = 0x7f0200ec;
		public static final int ssdk_title_div = 0x7f0200ed;
		public static final int switch_night_n = 0x7f0200ee;
		public static final int switch_night_s = 0x7f0200ef;
		public static final int test_icon_all = 0x7f0200f0;
		public static final int test_icon_buy = 0x7f0200f1;
		public static final int test_icon_enter = 0x7f0200f2;
		public static final int test_icon_pen = 0x7f0200f3;
		public static final int test_icon_right = 0x7f0200f4;
		public static final int test_icon_wrong = 0x7f0200f5;
		public static final int test_icon_xk_n = 0x7f0200f6;
		public static final int test_icon_xk_s = 0x7f0200f7;
		public static final int text_gray_ellipse_outline_bg = 0x7f0200f8;
		public static final int text_gray_outline_bg = 0x7f0200f9;
		public static final int text_gray_white_bg = 0x7f0200fa;
		public static final int text_green_outline_bg = 0x7f0200fb;
		public static final int text_night_mode_green_bg = 0x7f0200fc;
		public static final int text_night_mode_green_left_bg = 0x7f0200fd;
		public static final int text_night_mode_green_right_bg = 0x7f0200fe;
		public static final int text_night_mode_white_bg = 0x7f0200ff;
		public static final int text_night_mode_white_left_bg = 0x7f020100;
		public static final int text_night_mode_white_right_bg = 0x7f020101;
		public static final int text_orange_round_bg = 0x7f020102;
		public static final int text_red_ellipse_outline_bg = 0x7f020103;
		public static final int text_switch_left_press_bg = 0x7f020104;
		public static final int text_switch_left_press_night_bg = 0x7f020105;
		public static final int text_switch_left_up_bg = 0x7f020106;
		public static final int text_switch_left_up_night_bg = 0x7f020107;
		public static final int text_switch_right_press_bg = 0x7f020108;
		public static final int text_switch_right_press_night_bg = 0x7f020109;
		public static final int text_switch_right_up_bg = 0x7f02010a;
		public static final int text_switch_right_up_night_bg = 0x7f02010b;
		public static final int text_vip_icon_label_left = 0x7f02010c;
		public static final int text_vip_icon_label_top = 0x7f02010d;
		public static final int tips_oval_bg = 0x7f02010e;
		public static final int toast_bg = 0x7f02010f;
		public static final int vip_icon_all = 0x7f020110;
		public static final int vip_icon_error = 0x7f020111;
		public static final int vip_icon_gpct = 0x7f020112;
		public static final int vip_icon_lock = 0x7f020113;
		public static final int vip_icon_new = 0x7f020114;
		public static final int vip_icon_phb = 0x7f020115;
		public static final int vip_icon_qzmk = 0x7f020116;
		public static final int wave_011 = 0x7f020117;
		public static final int wave_012 = 0x7f020118;
		public static final int wave_013 = 0x7f020119;
		public static final int wave_014 = 0x7f02011a;
		public static final int wave_015 = 0x7f02011b;
		public static final int wave_016 = 0x7f02011c;
		public static final int wave_017 = 0x7f02011d;
		public static final int wave_018 = 0x7f02011e;
		public static final int wave_019 = 0x7f02011f;
		public static final int wave_020 = 0x7f020120;
		public static final int wave_021 = 0x7f020121;
		public static final int wave_022 = 0x7f020122;
		public static final int wave_023 = 0x7f020123;
		public static final int wave_024 = 0x7f020124;
		public static final int wave_025 = 0x7f020125;
		public static final int wave_026 = 0x7f020126;
		public static final int wave_027 = 0x7f020127;
		public static final int wave_028 = 0x7f020128;
		public static final int wave_029 = 0x7f020129;
		public static final int wave_030 = 0x7f02012a;
		public static final int wave_031 = 0x7f02012b;
		public static final int wave_032 = 0x7f02012c;
		public static final int wave_033 = 0x7f02012d;
		public static final int wave_034 = 0x7f02012e;
		public static final int wave_035 = 0x7f02012f;
		public static final int wave_036 = 0x7f020130;
		public static final int wave_037 = 0x7f020131;
		public static final int wave_038 = 0x7f020132;
		public static final int wave_039 = 0x7f020133;
		public static final int wave_040 = 0x7f020134;
		public static final int wave_041 = 0x7f020135;
		public static final int wave_042 = 0x7f020136;
		public static final int wave_043 = 0x7f020137;
		public static final int wave_044 = 0x7f020138;
		public static final int wave_045 = 0x7f020139;
		public static final int wave_046 = 0x7f02013a;
		public static final int wave_047 = 0x7f02013b;
		public static final int wave_048 = 0x7f02013c;
		public static final int wave_049 = 0x7f02013d;
		public static final int wave_050 = 0x7f02013e;
		public static final int wave_051 = 0x7f02013f;
		public static final int wave_052 = 0x7f020140;
		public static final int wave_053 = 0x7f020141;
		public static final int wave_054 = 0x7f020142;
		public static final int wave_055 = 0x7f020143;
		public static final int wave_056 = 0x7f020144;
		public static final int wave_057 = 0x7f020145;
		public static final int wrong_icon_del = 0x7f020146;
		public static final int wrong_icon_del_night = 0x7f020147;
		public static final int zf_icon_wechat = 0x7f020148;
		public static final int zf_icon_zfb = 0x7f020149;
	}
	public static final class id {
		public static final int againAnswer_btn = 0x7f09001d;
		public static final int agent_replacePayRequest_btn = 0x7f090005;
		public static final int agent_vipReplacePay_btn = 0x7f090004;
		public static final int answerResults_answerSheetView = 0x7f090040;
		public static final int answerSheet_answerSheetView = 0x7f09001b;
		/**
		 * 返回按钮
		 */
		public static final int back_btn = 0x7f090003;
		public static final int back_home_btn = 0x7f090042;
		public static final int body_layout = 0x7f09001f;
		public static final int bottom_layout = 0x7f09001c;
		public static final int btn_install = 0x7f090134;
		public static final int btn_noInstall = 0x7f090135;
		public static final int btn_toBackstage = 0x7f090132;
		public static final int chapterFoldingSub_describe = 0x7f0900e2;
		public static final int chapterFoldingSub_name = 0x7f0900e1;
		public static final int chapterFolding_describe = 0x7f0900de;
		public static final int chapterFolding_icon = 0x7f0900dc;
		public static final int chapterFolding_name = 0x7f0900dd;
		public static final int chapterFolding_pen_icon = 0x7f0900df;
		public static final int chapterFolding_subList = 0x7f0900e0;
		public static final int chapterPractice_foldingList = 0x7f090016;
		public static final int city_list_cityname = 0x7f0900e3;
		public static final int clamp = 0x7f090000;
		public static final int classifyFoldingSub_arrow = 0x7f0900eb;
		public static final int classifyFoldingSub_check = 0x7f0900ea;
		public static final int classifyFoldingSub_name = 0x7f0900e9;
		public static final int classifyFolding_arrow = 0x7f0900e7;
		public static final int classifyFolding_describe = 0x7f0900e6;
		public static final int classifyFolding_icon = 0x7f0900e4;
		public static final int classifyFolding_name = 0x7f0900e5;
		public static final int classifyFolding_subList = 0x7f0900e8;
		public static final int close_text = 0x7f09009b;
		public static final int content_layout = 0x7f090024;
		/**
		 * 继续坐题按钮
		 */
		public static final int continue_exercises_btn = 0x7f090041;
		public static final int default_alert_text = 0x7f090046;
		public static final int default_bg_img = 0x7f09008d;
		public static final int errorNumber_text = 0x7f09003b;
		/**
		 * 交卷
		 */
		public static final int finishAnswer_btn = 0x7f09001e;
		public static final int friendsList_userAvatar = 0x7f0900ec;
		public static final int friendsList_userNickname = 0x7f0900ed;
		public static final int friendsList_userRegtime = 0x7f0900ef;
		public static final int friendsList_userType = 0x7f0900ee;
		public static final int hint_layout = 0x7f09009a;
		public static final int home_banner_layout = 0x7f09004f;
		public static final int home_becomeAgent_Btn = 0x7f09004e;
		public static final int home_becomeVIP_Btn = 0x7f09004d;
		public static final int home_chapterPractice_btn = 0x7f090052;
		public static final int home_city_btn = 0x7f090048;
		public static final int home_inviteFriends_Btn = 0x7f09004c;
		public static final int home_keyPoints_btn = 0x7f090059;
		public static final int home_myCollection_btn = 0x7f090053;
		public static final int home_myNotes_btn = 0x7f090054;
		public static final int home_nickname_text = 0x7f09004a;
		public static final int home_pager_index1 = 0x7f09005b;
		public static final int home_pager_index2 = 0x7f09005c;
		public static final int home_pager_index3 = 0x7f09005d;
		public static final int home_pager_num_text = 0x7f0900f3;
		public static final int home_pager_progress_text = 0x7f0900f2;
		public static final int home_pager_rightNum_text = 0x7f0900f4;
		public static final int home_pager_rightRate_text = 0x7f0900f5;
		public static final int home_pager_score_text = 0x7f0900f0;
		public static final int home_pager_totalScore_text = 0x7f0900f1;
		public static final int home_portrait_img = 0x7f090049;
		public static final int home_randomMockExam_btn = 0x7f090057;
		public static final int home_random_btn = 0x7f090050;
		public static final int home_rankingList_btn = 0x7f090058;
		public static final int home_share_btn = 0x7f09005e;
		public static final int home_simulation_btn = 0x7f090056;
		public static final int home_statistics_btn = 0x7f090055;
		public static final int home_subject_select_btn = 0x7f090047;
		public static final int home_tips_text = 0x7f09004b;
		public static final int home_todayStatistics_pager = 0x7f09005a;
		public static final int home_wrongExercises_btn = 0x7f090051;
		public static final int invite_btn = 0x7f090060;
		public static final int invite_exchange_btn = 0x7f090065;
		public static final int invite_friendsList_layout = 0x7f090067;
		public static final int invite_friends_list = 0x7f09006a;
		public static final int invite_text1 = 0x7f090061;
		public static final int invite_text2 = 0x7f090062;
		public static final int invite_text3 = 0x7f090063;
		public static final int invite_text4 = 0x7f090064;
		public static final int invite_text5 = 0x7f090066;
		public static final int invite_text6 = 0x7f090068;
		public static final int invite_text7 = 0x7f090069;
		public static final int keyPointsList_describe = 0x7f0900f7;
		public static final int keyPointsList_icon = 0x7f0900f8;
		public static final int keyPointsList_title = 0x7f0900f6;
		public static final int keyPoints_list = 0x7f090045;
		public static final int keyPoints_unlock_btn = 0x7f090044;
		public static final int keyPoints_unlock_layout = 0x7f090043;
		public static final int last_bottom_layout = 0x7f090033;
		public static final int last_finishAnswer_btn = 0x7f090034;
		public static final int layout_installBtnShow = 0x7f090133;
		public static final int layout_updateBtnShow = 0x7f09012c;
		public static final int layout_updatePanelShow = 0x7f09012f;
		public static final int loading_img = 0x7f0900a2;
		public static final int loading_text = 0x7f0900a3;
		public static final int login_btn = 0x7f090073;
		public static final int login_other_btn = 0x7f090074;
		public static final int login_page1_layout = 0x7f09006b;
		public static final int login_page2_layout = 0x7f09006f;
		public static final int login_phoneNmber = 0x7f090070;
		public static final int login_phone_btn = 0x7f09006e;
		public static final int login_qq_btn = 0x7f09006d;
		public static final int login_verificationCode = 0x7f090071;
		public static final int login_verificationCode_btn = 0x7f090072;
		public static final int login_wechat_btn = 0x7f09006c;
		public static final int manageClassify_foldingList = 0x7f090078;
		public static final int manageClassify_historyPanel_layout = 0x7f090076;
		/**
		 * 历史记录Item
		 */
		public static final int manageClassify_history_layout = 0x7f090077;
		public static final int manageClassify_searchList = 0x7f090079;
		/**
		 * 查询框
		 */
		public static final int manageClassify_search_bar = 0x7f090075;
		public static final int mirror = 0x7f090001;
		public static final int mockExam_countdownView = 0x7f09007e;
		public static final int mockexam_results_overview_text = 0x7f090086;
		public static final int mockexam_results_ranking_text = 0x7f090084;
		public static final int mockexam_results_rate_text = 0x7f090083;
		public static final int mockexam_results_score_text = 0x7f090081;
		public static final int mockexam_results_time_text = 0x7f090082;
		public static final int mockexam_results_title_text = 0x7f09007f;
		public static final int mockexam_results_totalScore_text = 0x7f090080;
		public static final int myCollection_currentSubjects_btn = 0x7f090087;
		public static final int myCollection_list = 0x7f09008b;
		public static final int myCollection_other_btn = 0x7f090089;
		public static final int myCollection_other_list = 0x7f09008c;
		public static final int myCollection_ranking_btn = 0x7f090088;
		public static final int myCollection_title = 0x7f0900f9;
		public static final int myCollection_title_text = 0x7f09008a;
		public static final int myCollection_type = 0x7f0900fa;
		public static final int myNotes_content = 0x7f0900fb;
		public static final int myNotes_currentSubjects_btn = 0x7f09008e;
		public static final int myNotes_list = 0x7f090091;
		public static final int myNotes_other_btn = 0x7f09008f;
		public static final int myNotes_other_list = 0x7f090092;
		public static final int myNotes_reference = 0x7f0900fc;
		public static final int myNotes_title_text = 0x7f090090;
		public static final int night_font_size_big_btn = 0x7f0900a8;
		public static final int night_font_size_medium_btn = 0x7f0900a7;
		public static final int night_font_size_normal_btn = 0x7f0900a6;
		public static final int night_mode_switch_btn = 0x7f0900a9;
		public static final int notesList_content = 0x7f090101;
		public static final int notesList_date = 0x7f0900ff;
		public static final int notesList_like = 0x7f090100;
		public static final int notesList_nickname = 0x7f0900fe;
		public static final int notesList_portrait = 0x7f0900fd;
		public static final int notesSee_contentInfo_text = 0x7f090098;
		public static final int notesSee_others_list = 0x7f090099;
		public static final int notesSee_others_text = 0x7f090094;
		public static final int notesSee_self_content = 0x7f090097;
		public static final int notesSee_self_layout = 0x7f090096;
		public static final int notesSee_self_test = 0x7f090095;
		public static final int notes_edit = 0x7f090093;
		public static final int otherList_describe = 0x7f090103;
		public static final int otherList_title = 0x7f090102;
		public static final int payRequestList_info = 0x7f090104;
		public static final int payRequestList_pass_btn = 0x7f090107;
		public static final int payRequestList_price = 0x7f090106;
		public static final int payRequestList_refuse_btn = 0x7f090108;
		public static final int payRequestList_subjectInfo = 0x7f090105;
		public static final int payRequestList_text = 0x7f090109;
		public static final int payRequest_list = 0x7f0900c9;
		public static final int popup_becomeVip_btn = 0x7f0900a1;
		public static final int popup_close_btn = 0x7f09009d;
		public static final int popup_content_text = 0x7f09012b;
		public static final int popup_continuePractice_btn = 0x7f09009f;
		public static final int popup_finishAnswer_btn = 0x7f0900a0;
		public static final int popup_later_btn = 0x7f09012e;
		public static final int popup_notsave_btn = 0x7f0900b5;
		public static final int popup_resume_btn = 0x7f0900a5;
		public static final int popup_save_btn = 0x7f0900b6;
		public static final int popup_seeResults_btn = 0x7f0900ba;
		public static final int popup_spinner_menu_list = 0x7f0900b4;
		public static final int popup_subjectsList_layout = 0x7f0900b7;
		public static final int popup_title_text = 0x7f09009e;
		public static final int popup_update_btn = 0x7f09012d;
		public static final int popup_useTime_text = 0x7f0900a4;
		public static final int progressBar_updateProgramDownload = 0x7f090130;
		public static final int province_grid_ag = 0x7f090018;
		public static final int province_grid_hn = 0x7f090019;
		public static final int province_grid_oz = 0x7f09001a;
		public static final int province_scrollView = 0x7f090017;
		public static final int questions_answerModel_text = 0x7f090020;
		public static final int questions_answerSheet_btn = 0x7f09002e;
		public static final int questions_back_btn = 0x7f090032;
		public static final int questions_content = 0x7f09010a;
		public static final int questions_emphasis = 0x7f090110;
		public static final int questions_errorNumber_text = 0x7f09002a;
		public static final int questions_examination_paper = 0x7f09002c;
		public static final int questions_finishAnswer_btn = 0x7f090030;
		public static final int questions_finishRatio_text = 0x7f09002b;
		public static final int questions_keyAnalysis = 0x7f09010d;
		public static final int questions_line1 = 0x7f090111;
		public static final int questions_line2 = 0x7f090116;
		public static final int questions_material_questions = 0x7f090026;
		public static final int questions_media_questions = 0x7f090025;
		public static final int questions_modifyNotes = 0x7f090112;
		public static final int questions_notes = 0x7f090113;
		public static final int questions_optionLayout = 0x7f09010b;
		public static final int questions_recordNotes = 0x7f090114;
		public static final int questions_rememberModel_text = 0x7f090021;
		public static final int questions_result = 0x7f09010e;
		public static final int questions_rightNumber_text = 0x7f090029;
		public static final int questions_seeNotes = 0x7f090115;
		public static final int questions_seeParsing_text = 0x7f090022;
		public static final int questions_seeResults_btn = 0x7f090117;
		public static final int questions_setMode_btn = 0x7f09002f;
		public static final int questions_statistical = 0x7f09010f;
		public static final int questions_submitResults = 0x7f09010c;
		public static final int questions_type_text = 0x7f090028;
		public static final int questions_userFavorite_btn = 0x7f09002d;
		public static final int questions_wrongDel_btn = 0x7f090031;
		public static final int rankingList_correctAnswer = 0x7f09011c;
		public static final int rankingList_index = 0x7f090118;
		public static final int rankingList_nickname = 0x7f09011a;
		public static final int rankingList_portrait = 0x7f090119;
		public static final int rankingList_rightRate = 0x7f09011b;
		public static final int ranking_all_text = 0x7f0900c2;
		public static final int ranking_correctAnswer_text = 0x7f0900c5;
		public static final int ranking_list = 0x7f0900c8;
		public static final int ranking_rankIndex_text = 0x7f0900c6;
		public static final int ranking_rightRate_text = 0x7f0900c7;
		public static final int ranking_userAvatar_text = 0x7f0900c3;
		public static final int ranking_userNickname_text = 0x7f0900c4;
		public static final int ranking_week_text = 0x7f0900c1;
		public static final int repeat = 0x7f090002;
		public static final int replaceInfo_month_radio = 0x7f090137;
		/**
		 * 提交
		 */
		public static final int replaceInfo_submit_btn = 0x7f0900c0;
		public static final int replaceInfo_years_radio = 0x7f090136;
		public static final int replacePay_submit_btn = 0x7f090138;
		public static final int resetQuestion = 0x7f09003c;
		public static final int result_beatRate_text = 0x7f090037;
		public static final int result_evaluation_text = 0x7f090036;
		public static final int result_pic = 0x7f090035;
		public static final int result_rightRate_text = 0x7f090038;
		public static final int rightNumber_text = 0x7f09003a;
		public static final int save_btn = 0x7f09005f;
		public static final int seeAllParsing_btn = 0x7f09007b;
		public static final int seeErrorParsing_btn = 0x7f09007c;
		public static final int seeParsing = 0x7f09003d;
		public static final int seeResults = 0x7f090085;
		public static final int seeRightParsing = 0x7f09003e;
		public static final int seeRightParsing_btn = 0x7f09007d;
		public static final int setting_text = 0x7f09009c;
		public static final int shareAction = 0x7f09003f;
		public static final int share_QQ_btn = 0x7f0900ae;
		public static final int share_QZone_btn = 0x7f0900af;
		public static final int share_btn = 0x7f090023;
		public static final int share_copyLink_btn = 0x7f0900b0;
		public static final int share_friendsCircle_btn = 0x7f0900ac;
		public static final int share_friendsContent_text = 0x7f0900ab;
		public static final int share_friendsTitle_text = 0x7f0900aa;
		public static final int share_sweep_btn = 0x7f0900b1;
		public static final int share_sweep_img = 0x7f0900b2;
		public static final int share_wechat_btn = 0x7f0900ad;
		public static final int simulation_area_btn = 0x7f0900cb;
		public static final int simulation_list = 0x7f0900cc;
		public static final int simulation_year_btn = 0x7f0900ca;
		public static final int spinner_menu_btn = 0x7f090120;
		public static final int statisticalBar_layout = 0x7f090027;
		public static final int statistics_accuracy_text = 0x7f0900d6;
		public static final int statistics_advice_text = 0x7f0900d9;
		public static final int statistics_answercount_text = 0x7f0900d4;
		public static final int statistics_correctanswer_text = 0x7f0900d5;
		public static final int statistics_currentSubjects_btn = 0x7f0900cd;
		public static final int statistics_favoritecount_text = 0x7f0900d8;
		public static final int statistics_info_layout = 0x7f0900cf;
		public static final int statistics_notecount_text = 0x7f0900d7;
		public static final int statistics_other_btn = 0x7f0900ce;
		public static final int statistics_other_list = 0x7f0900db;
		public static final int statistics_score_text = 0x7f0900d1;
		public static final int statistics_share_btn = 0x7f0900da;
		public static final int statistics_subjectName_text = 0x7f0900d0;
		public static final int statistics_tkCount_text = 0x7f0900d3;
		public static final int statistics_totalscore_text = 0x7f0900d2;
		public static final int subjectFoldingSub_check = 0x7f090126;
		public static final int subjectFoldingSub_name = 0x7f090125;
		public static final int subjectFolding_checkAll = 0x7f090123;
		public static final int subjectFolding_checkIcon = 0x7f090122;
		public static final int subjectFolding_name = 0x7f090121;
		public static final int subjectFolding_subList = 0x7f090124;
		public static final int subjectManage_foldingList = 0x7f09007a;
		public static final int subjectsList_manage_classify_btn = 0x7f0900b9;
		public static final int subjectsList_manage_subject_btn = 0x7f0900b8;
		public static final int test_describe = 0x7f09011e;
		public static final int test_icon = 0x7f09011f;
		public static final int test_title = 0x7f09011d;
		public static final int text_updateProgramDownload = 0x7f090131;
		public static final int topay_agentPay_btn = 0x7f0900bd;
		public static final int topay_aliPay_btn = 0x7f0900bc;
		public static final int topay_paper_price = 0x7f0900bf;
		public static final int topay_paper_title = 0x7f0900be;
		public static final int topay_wechatPay_btn = 0x7f0900bb;
		public static final int totalNumber_text = 0x7f090039;
		public static final int vip_deadlineHint_text = 0x7f09000c;
		public static final int vip_discountHint_text = 0x7f090006;
		public static final int vip_discountHint_top_text = 0x7f09000b;
		public static final int vip_month_price_text = 0x7f090009;
		public static final int vip_privilege_text = 0x7f09000d;
		public static final int vip_topay_month_btn = 0x7f09000a;
		public static final int vip_topay_year_btn = 0x7f090008;
		public static final int vip_unlockCollectionRanking_layout = 0x7f090013;
		public static final int vip_unlockHightFrequencyKey_layout = 0x7f090012;
		public static final int vip_unlockHightWrongExercises_layout = 0x7f090010;
		public static final int vip_unlockHightWrongExercises_text = 0x7f090011;
		public static final int vip_unlockMockExam_layout = 0x7f090014;
		public static final int vip_unlockQuestion_layout = 0x7f09000e;
		public static final int vip_unlockQuestion_text = 0x7f09000f;
		public static final int vip_year_price_text = 0x7f090007;
		public static final int waterWave_loading = 0x7f090015;
		public static final int webview = 0x7f0900b3;
		public static final int wrongExercises_arrow = 0x7f09012a;
		public static final int wrongExercises_describe = 0x7f090129;
		public static final int wrongExercises_errorProne_btn = 0x7f09013a;
		public static final int wrongExercises_list = 0x7f09013d;
		public static final int wrongExercises_lock = 0x7f090128;
		public static final int wrongExercises_myWrong_btn = 0x7f090139;
		public static final int wrongExercises_title = 0x7f090127;
		/**
		 * 解锁
		 */
		public static final int wrongExercises_unlock_btn = 0x7f09013c;
		public static final int wrongExercises_unlock_layout = 0x7f09013b;
	}
	public static final class layout {
		public static final int become_agent_activity = 0x7f040000;
		public static final int become_vip_activity = 0x7f040001;
		public static final int chapter_practice_activity = 0x7f040002;
		public static final int city_select_activity = 0x7f040003;
		public static final int exercises_answer_sheet_activity = 0x7f040004;
		public static final int exercises_questions_activity = 0x7f040005;
		public static final int exercises_test_results_activity = 0x7f040006;
		public static final int hight_frequency_key_points_activity = 0x7f040007;
		public static final int home_activity = 0x7f040008;
		public static final int invite_friends_activity = 0x7f040009;
		public static final int login_activity = 0x7f04000a;
		public static final int main_activity = 0x7f04000b;
		public static final int manage_classify_activity = 0x7f04000c;
		public static final int manage_subject_activity = 0x7f04000d;
		public static final int mock_exam_answer_sheet_activity = 0x7f04000e;
		public static final int mock_exam_questions_activity = 0x7f04000f;
		public static final int mock_exam_results_activity = 0x7f040010;
		public static final int my_collection_activity = 0x7f040011;
		public static final int my_notes_activity = 0x7f040012;
		public static final int my_other_subject_collection_activity = 0x7f040013;
		public static final int no_network_activity = 0x7f040014;
		public static final int notes_editor_activity = 0x7f040015;
		public static final int notes_see_activity = 0x7f040016;
		public static final int popup_apply_login_permission_activity = 0x7f040017;
		public static final int popup_apply_permission_activity = 0x7f040018;
		public static final int popup_finish_answer_activity = 0x7f040019;
		public static final int popup_limit_number_layout = 0x7f04001a;
		public static final int popup_loading_dialog = 0x7f04001b;
		public static final int popup_mockexam_pause_dialog = 0x7f04001c;
		public static final int popup_set_night_mode_menu = 0x7f04001d;
		public static final int popup_share_activity = 0x7f04001e;
		public static final int popup_share_invite_activity = 0x7f04001f;
		public static final int popup_share_sweep_layout = 0x7f040020;
		public static final int popup_show_questions_table = 0x7f040021;
		public static final int popup_spinner_grey = 0x7f040022;
		public static final int popup_subject_save_layout = 0x7f040023;
		public static final int popup_subjects_list_menu = 0x7f040024;
		public static final int popup_timeout_dialog = 0x7f040025;
		public static final int popup_topay_agentpay_layout = 0x7f040026;
		public static final int popup_topay_layout = 0x7f040027;
		public static final int popup_topay_method_layout = 0x7f040028;
		public static final int popup_topay_secret_paper_layout = 0x7f040029;
		public static final int popup_vip_replace_info_activity = 0x7f04002a;
		public static final int ranking_list_acitivity = 0x7f04002b;
		public static final int replace_pay_request_activity = 0x7f04002c;
		public static final int simulation_test_activity = 0x7f04002d;
		public static final int simulation_test_secret_activity = 0x7f04002e;
		public static final int statistics_activity = 0x7f04002f;
		public static final int template_chapter_foldinglist = 0x7f040030;
		public static final int template_chapter_sublist = 0x7f040031;
		public static final int template_city_list = 0x7f040032;
		public static final int template_classify_foldinglist = 0x7f040033;
		public static final int template_classify_sublist = 0x7f040034;
		public static final int template_friends_list = 0x7f040035;
		public static final int template_home_today_data_pager1 = 0x7f040036;
		public static final int template_home_today_data_pager2 = 0x7f040037;
		public static final int template_home_today_data_pager3 = 0x7f040038;
		public static final int template_key_points_list = 0x7f040039;
		public static final int template_my_collection_list = 0x7f04003a;
		public static final int template_my_notes_list = 0x7f04003b;
		public static final int template_notes_others_list = 0x7f04003c;
		public static final int template_other_subject_list = 0x7f04003d;
		public static final int template_pay_request_list = 0x7f04003e;
		public static final int template_questions_multiple_answer = 0x7f04003f;
		public static final int template_questions_short_answer = 0x7f040040;
		public static final int template_questions_single_answer = 0x7f040041;
		public static final int template_ranking_list = 0x7f040042;
		public static final int template_simulation_test_list = 0x7f040043;
		public static final int template_simulation_test_secret_list = 0x7f040044;
		public static final int template_spinner_list = 0x7f040045;
		public static final int template_subject_manage_foldinglist = 0x7f040046;
		public static final int template_subject_manage_sublist = 0x7f040047;
		public static final int template_toast_layout = 0x7f040048;
		public static final int template_wrong_exercises_list = 0x7f040049;
		public static final int tmp_layout = 0x7f04004a;
		public static final int update_system_notification_activity = 0x7f04004b;
		public static final int vip_replace_info_activity = 0x7f04004c;
		public static final int vip_replace_pay_activity = 0x7f04004d;
		public static final int wrong_exercises_activity = 0x7f04004e;
	}
	public static final class mipmap {
		public static final int img_portrait = 0x7f030000;
	}
	public static final class string {
		public static final int app_name = 0x7f07005d;
		public static final int ssdk_alipay = 0x7f07004b;
		public static final int ssdk_alipay_client_inavailable = 0x7f07001b;
		public static final int ssdk_alipaymoments = 0x7f07004c;
		public static final int ssdk_bluetooth = 0x7f07003f;
		public static final int ssdk_dingding = 0x7f07004f;
		public static final int ssdk_douban = 0x7f07002c;
		public static final int ssdk_dropbox = 0x7f070036;
		public static final int ssdk_email = 0x7f070027;
		public static final int ssdk_evernote = 0x7f07002e;
		public static final int ssdk_facebook = 0x7f070023;
		public static final int ssdk_facebookmessenger = 0x7f070048;
		public static final int ssdk_facebookmessenger_client_inavailable = 0x7f07001c;
		public static final int ssdk_flickr = 0x7f070034;
		public static final int ssdk_foursquare = 0x7f070031;
		public static final int ssdk_gender_female = 0x7f07005b;
		public static final int ssdk_gender_male = 0x7f07005a;
		public static final int ssdk_google_plus_client_inavailable = 0x7f070011;
		public static final int ssdk_googleplus = 0x7f070030;
		public static final int ssdk_instagram = 0x7f070038;
		public static final int ssdk_instagram_client_inavailable = 0x7f070014;
		public static final int ssdk_instapager_email_or_password_incorrect = 0x7f070047;
		public static final int ssdk_instapager_login_html = 0x7f070000;
		public static final int ssdk_instapaper = 0x7f070042;
		public static final int ssdk_instapaper_email = 0x7f070043;
		public static final int ssdk_instapaper_login = 0x7f070045;
		public static final int ssdk_instapaper_logining = 0x7f070046;
		public static final int ssdk_instapaper_pwd = 0x7f070044;
		public static final int ssdk_kaixin = 0x7f070026;
		public static final int ssdk_kakaostory = 0x7f07003d;
		public static final int ssdk_kakaostory_client_inavailable = 0x7f070018;
		public static final int ssdk_kakaotalk = 0x7f07003c;
		public static final int ssdk_kakaotalk_client_inavailable = 0x7f070017;
		public static final int ssdk_laiwang = 0x7f070049;
		public static final int ssdk_laiwang_client_inavailable = 0x7f07001a;
		public static final int ssdk_laiwangmoments = 0x7f07004a;
		public static final int ssdk_line = 0x7f07003e;
		public static final int ssdk_line_client_inavailable = 0x7f070016;
		public static final int ssdk_linkedin = 0x7f07002f;
		public static final int ssdk_meipai = 0x7f070050;
		public static final int ssdk_mingdao = 0x7f07003b;
		public static final int ssdk_mingdao_share_content = 0x7f070054;
		public static final int ssdk_neteasemicroblog = 0x7f07002b;
		public static final int ssdk_oks_cancel = 0x7f070006;
		public static final int ssdk_oks_confirm = 0x7f070008;
		public static final int ssdk_oks_contacts = 0x7f070009;
		public static final int ssdk_oks_multi_share = 0x7f070007;
		public static final int ssdk_oks_pull_to_refresh = 0x7f07000a;
		public static final int ssdk_oks_refreshing = 0x7f07000c;
		public static final int ssdk_oks_release_to_refresh = 0x7f07000b;
		public static final int ssdk_oks_share = 0x7f070001;
		public static final int ssdk_oks_share_canceled = 0x7f070005;
		public static final int ssdk_oks_share_completed = 0x7f070004;
		public static final int ssdk_oks_share_failed = 0x7f070003;
		public static final int ssdk_oks_sharing = 0x7f070002;
		public static final int ssdk_pinterest = 0x7f070033;
		public static final int ssdk_pinterest_client_inavailable = 0x7f070013;
		public static final int ssdk_plurk = 0x7f07004d;
		public static final int ssdk_pocket = 0x7f070041;
		public static final int ssdk_qq = 0x7f070032;
		public static final int ssdk_qq_client_inavailable = 0x7f070012;
		public static final int ssdk_qzone = 0x7f07001f;
		public static final int ssdk_renren = 0x7f070025;
		public static final int ssdk_share_to_facebook = 0x7f070053;
		public static final int ssdk_share_to_googleplus = 0x7f070056;
		public static final int ssdk_share_to_mingdao = 0x7f070055;
		public static final int ssdk_share_to_qq = 0x7f070052;
		public static final int ssdk_share_to_qzone = 0x7f070051;
		public static final int ssdk_share_to_qzone_default = 0x7f070057;
		public static final int ssdk_share_to_youtube = 0x7f070059;
		public static final int ssdk_shortmessage = 0x7f070028;
		public static final int ssdk_sinaweibo = 0x7f07001d;
		public static final int ssdk_sohumicroblog = 0x7f070029;
		public static final int ssdk_sohusuishenkan = 0x7f07002a;
		public static final int ssdk_symbol_ellipsis = 0x7f07005c;
		public static final int ssdk_tencentweibo = 0x7f07001e;
		public static final int ssdk_tumblr = 0x7f070035;
		public static final int ssdk_twitter = 0x7f070024;
		public static final int ssdk_use_login_button = 0x7f070058;
		public static final int ssdk_vkontakte = 0x7f070037;
		public static final int ssdk_website = 0x7f07000e;
		public static final int ssdk_wechat = 0x7f070020;
		public static final int ssdk_wechat_client_inavailable = 0x7f070010;
		public static final int ssdk_wechatfavorite = 0x7f070022;
		public static final int ssdk_wechatmoments = 0x7f070021;
		public static final int ssdk_weibo_oauth_regiseter = 0x7f07000d;
		public static final int ssdk_weibo_upload_content = 0x7f07000f;
		public static final int ssdk_whatsapp = 0x7f070040;
		public static final int ssdk_whatsapp_client_inavailable = 0x7f070019;
		public static final int ssdk_yixin = 0x7f070039;
		public static final int ssdk_yixin_client_inavailable = 0x7f070015;
		public static final int ssdk_yixinmoments = 0x7f07003a;
		public static final int ssdk_youdao = 0x7f07002d;
		public static final int ssdk_youtube = 0x7f07004e;
	}
	public static final class style {
		public static final int AnimBottom = 0x7f080006;
		public static final int AnimTop = 0x7f080008;
		public static final int AnimationActivity = 0x7f080004;
		public static final int AppBaseTheme = 0x7f080000;
		public static final int AppTheme = 0x7f080003;
		public static final int DividerLine = 0x7f080005;
		public static final int MyAppBaseTheme = 0x7f080001;
		public static final int MyNoTitleBarAppBaseTheme = 0x7f080002;
		public static final int MyDialog = 0x7f08000b;
		public static final int MyDialogStyle = 0x7f08000a;
		public static final int MyDialogStyleBottom = 0x7f080007;
		public static final int MyDialogStyleTop = 0x7f080009;
		public static final int NightAnimBottom = 0x7f08000c;
	}
	public static final class styleable {
		public final static int[] RoundedImageView = { 0x0101011d, 0x7f010000,
				0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
				0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
				0x7f01000b };
		/**
		 * <code>
		 * <p>
		 * <strong>android:</strong>Must be one of the following constant values.
		 * </p>
		 * 
		 * <p>
		 * Must be one of the following constant values.
		 * </p>
		 * </code>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Constant</th>
		 * <th>Value</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>matrix</code></td>
		 * <td><code>0</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>fitXY</code></td>
		 * <td><code>1</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>fitStart</code></td>
		 * <td><code>2</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>fitCenter</code></td>
		 * <td><code>3</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>fitEnd</code></td>
		 * <td><code>4</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>center</code></td>
		 * <td><code>5</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>centerCrop</code></td>
		 * <td><code>6</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>centerInside</code></td>
		 * <td><code>7</code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @attr ref android.R.styleable#RoundedImageView_android_scaleType
		 */
		public static final int RoundedImageView_android_scaleType = 0;
		public static final int RoundedImageView_riv_border_color = 7;
		public static final int RoundedImageView_riv_border_width = 6;
		public static final int RoundedImageView_riv_corner_radius = 1;
		public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
		public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
		public static final int RoundedImageView_riv_corner_radius_top_left = 2;
		public static final int RoundedImageView_riv_corner_radius_top_right = 3;
		public static final int RoundedImageView_riv_mutate_background = 8;
		public static final int RoundedImageView_riv_oval = 9;
		/**
		 * <p>
		 * Must be one of the following constant values.
		 * </p>
		 * 
		 * <code><p>Must be one of the following constant values.</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
		 * <tr><td><code>clamp</code></td><td><code>0</code></td><td></td></tr>
		 * <tr><td><code>mirror</code></td><td><code>1</code></td><td></td></tr>
		 * <tr><td><code>repeat</code></td><td><code>2</code></td><td></td></tr>
		 * </table>
		 * </code>
		 * 
		 * @attr ref android:styleable#RoundedImageView_riv_tile_mode
		 */
		public static final int RoundedImageView_riv_tile_mode = 10;
		/**
		 * <p>
		 * Must be one of the following constant values.
		 * </p>
		 * 
		 * <code><p>Must be one of the following constant values.</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
		 * <tr><td><code>clamp</code></td><td><code>0</code></td><td></td></tr>
		 * <tr><td><code>mirror</code></td><td><code>1</code></td><td></td></tr>
		 * <tr><td><code>repeat</code></td><td><code>2</code></td><td></td></tr>
		 * </table>
		 * </code>
		 * 
		 * @attr ref android:styleable#RoundedImageView_riv_tile_mode_x
		 */
		public static final int RoundedImageView_riv_tile_mode_x = 11;
		/**
		 * <p>
		 * Must be one of the following constant values.
		 * </p>
		 * 
		 * <code><p>Must be one of the following constant values.</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
		 * <tr><td><code>clamp</code></td><td><code>0</code></td><td></td></tr>
		 * <tr><td><code>mirror</code></td><td><code>1</code></td><td></td></tr>
		 * <tr><td><code>repeat</code></td><td><code>2</code></td><td></td></tr>
		 * </table>
		 * </code>
		 * 
		 * @attr ref android:styleable#RoundedImageView_riv_tile_mode_y
		 */
		public static final int RoundedImageView_riv_tile_mode_y = 12;
	}
}
