package com.lordaria.yiaclient.activity;

public final class R {
	public static final class styleable {
		
		
//滚动议  自定义listview 属性
		public static final int[] AbsListView = { 2130772071, 2130772072, 2130772073, 2130772074, 2130772075,
				2130772076, 2130772077, 2130772078, 2130772079, 2130772080, 2130772081 };
		public static final int AbsListView_listSelector = 0;
		public static final int AbsListView_drawSelectorOnTop = 1;
		public static final int AbsListView_stackFromBottom = 2;
		public static final int AbsListView_scrollingCache = 3;
		public static final int AbsListView_textFilterEnabled = 4;
		public static final int AbsListView_transcriptMode = 5;
		public static final int AbsListView_cacheColorHint = 6;
		public static final int AbsListView_fastScrollEnabled = 7;
		public static final int AbsListView_smoothScrollbar = 8;
		public static final int AbsListView_choiceMode = 9;
		public static final int AbsListView_fastScrollAlwaysVisible = 10;
		public static final int[] ListView = { 2130772082, 2130772083, 2130772084, 2130772085, 2130772086 };
		public static final int ListView_dividerHeight = 0;
		public static final int ListView_headerDividersEnabled = 1;
		public static final int ListView_footerDividersEnabled = 2;
		public static final int ListView_overScrollHeader = 3;
		public static final int ListView_overScrollFooter = 4;
		
		//ViewGroup的属性
		public static final int ViewGroup_animateLayoutChanges = 0;
		public static final int ViewGroup_clipChildren = 1;
		public static final int ViewGroup_clipToPadding = 2;
		public static final int ViewGroup_layoutAnimation = 3;
		public static final int ViewGroup_animationCache = 4;
		public static final int ViewGroup_persistentDrawingCache = 5;
		public static final int ViewGroup_alwaysDrawnWithCache = 6;
		public static final int ViewGroup_addStatesFromChildren = 7;
		public static final int ViewGroup_descendantFocusability = 8;
		public static final int ViewGroup_splitMotionEvents = 9;
		
		
		public static final int[] ArcLayout =  {
			2130771970, 2130771971, 2130771972, 2130771973
		};
		public static final int ArcLayout_fromDegrees = 0;
		public static final int ArcLayout_toDegrees = 1;
		public static final int ArcLayout_childSize = 2;
		public static final int ArcLayout_image = 3;
		public static final int[] RoundAngleImageView =  {
			2130771968, 2130771969
		};
		public static final int RoundAngleImageView_roundWidth = 0;
		public static final int RoundAngleImageView_roundHeight = 1;
		
		
		// 并发式ListView属性  plaColumnNumber
		public static final int[] PinterestLikeAdapterView = { 
			2130771990, 
			2130771991, 
			2130771992,
			2130771993 };
		public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
		public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
		public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
		public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
		
		public static final int[] Switch = {
			2130771975, 2130771976, 2130771977, 2130771978,
			2130771979, 2130771980,
			2130771981, 2130771982 };
		public static final int Switch_thumb = 0;
		public static final int Switch_track = 1;
		public static final int Switch_textOn = 2;
		public static final int Switch_textOff = 3;
		public static final int Switch_thumbTextPadding = 4;
		public static final int Switch_switchTextAppearance = 5;
		public static final int Switch_switchMinWidth = 6;
		public static final int Switch_switchPadding = 7;
		public static final int[] Theme = { 2130771974, };
		public static final int Theme_switchStyle = 0;
		
		// xlistview属性
		public static final int[] PullToRefreshView = {
										2130771983, 2130771984, 2130771985,
										2130771986, 2130771987,};
		public static final int PullToRefreshView_ptrHeight = 0;
		public static final int PullToRefreshView_ptrSpinnerMarginRight = 1;
		public static final int PullToRefreshView_ptrArrowMarginRight = 2;
		public static final int PullToRefreshView_ptrTextSize = 3;
		public static final int PullToRefreshView_ptrLastUpdateTextSize = 4;
		
		// TextAppearance属性
		public static final int[] TextAppearance = { android.R.attr.textSize,
				android.R.attr.typeface, android.R.attr.textStyle,
				android.R.attr.textColor, android.R.attr.textColorHighlight,
				android.R.attr.textColorHint, android.R.attr.textColorLink, };
		public static final int TextAppearance_android_textSize = 0;
		public static final int TextAppearance_android_typeface = 1;
		public static final int TextAppearance_android_textStyle = 2;
		public static final int TextAppearance_android_textColor = 3;
		public static final int TextAppearance_android_textColorHighlight = 4;
		public static final int TextAppearance_android_textColorHint = 5;
		public static final int TextAppearance_android_textColorLink = 6;
		public static final int[] ViewGroup = { 2130772061, 2130772062,
				2130772063, 2130772064,
				2130772065, 2130772066,
				2130772067, 2130772068,
				2130772069, 2130772070

		};
		
		public static final int View[] = { 2130771994, 2130771995,
				2130771996, 2130771997, 2130771998, 2130771999,
				2130772000, 2130772001, 2130772002,
				2130772003, 2130772004, 2130772005,
				2130772006, 2130772007,
				2130772008, 2130772009, 2130772010,
				2130772011, 2130772012,
				2130772013, 2130772014,
				2130772015, 2130772016,
				2130772017, 2130772018,
				2130772019, 2130772020,
				2130772021, 2130772022,
				2130772023, 2130772024,
				2130772025, 2130772026, 2130772027,
				2130772028, 2130772029, 2130772030,
				2130772031, 2130772032, 2130772033, 2130772034,
				2130772035, 2130772036, 2130772037,
				2130772038, 2130772039, 2130772040,
				2130772041, 2130772042, 2130772043,
				2130772044, 2130772045, 2130772046,
				2130772047, 2130772048, 2130772049,
				2130772050, 2130772051, 2130772052, 2130772053,
				2130772054, 2130772055, 2130772056,
				2130772057, 2130772058, 2130772059,
				2130772060 };
		public static final int View_id = 0;
		public static final int View_tag = 1;
		public static final int View_scrollX = 2;
		public static final int View_scrollY = 3;
		public static final int View_padding = 4;
		public static final int View_paddingLeft = 5;
		public static final int View_paddingTop = 6;
		public static final int View_paddingRight = 7;
		public static final int View_paddingBottom = 8;
		public static final int View_paddingStart = 9;
		public static final int View_paddingEnd = 10;
		public static final int View_focusable = 11;
		public static final int View_focusableInTouchMode = 12;
		public static final int View_visibility = 13;
		public static final int View_fitsSystemWindows = 14;
		public static final int View_scrollbars = 15;
		public static final int View_scrollbarStyle = 16;
		public static final int View_isScrollContainer = 17;
		public static final int View_fadeScrollbars = 18;
		public static final int View_scrollbarFadeDuration = 19;
		public static final int View_scrollbarDefaultDelayBeforeFade = 20;
		public static final int View_scrollbarSize = 21;
		public static final int View_scrollbarThumbHorizontal = 22;
		public static final int View_scrollbarThumbVertical = 23;
		public static final int View_scrollbarTrackHorizontal = 24;
		public static final int View_scrollbarTrackVertical = 25;
		public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
		public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
		public static final int View_fadingEdge = 28;
		public static final int View_requiresFadingEdge = 29;
		public static final int View_fadingEdgeLength = 30;
		public static final int View_nextFocusLeft = 31;
		public static final int View_nextFocusRight = 32;
		public static final int View_nextFocusUp = 33;
		public static final int View_nextFocusDown = 34;
		public static final int View_nextFocusForward = 35;
		public static final int View_clickable = 36;
		public static final int View_longClickable = 37;
		public static final int View_saveEnabled = 38;
		public static final int View_filterTouchesWhenObscured = 39;
		public static final int View_drawingCacheQuality = 40;
		public static final int View_keepScreenOn = 41;
		public static final int View_duplicateParentState = 42;
		public static final int View_minHeight = 43;
		public static final int View_minWidth = 44;
		public static final int View_soundEffectsEnabled = 45;
		public static final int View_hapticFeedbackEnabled = 46;
		public static final int View_contentDescription = 47;
		public static final int View_onClick = 48;
		public static final int View_overScrollMode = 49;
		public static final int View_alpha = 50;
		public static final int View_translationX = 51;
		public static final int View_translationY = 52;
		public static final int View_transformPivotX = 53;
		public static final int View_transformPivotY = 54;
		public static final int View_rotation = 55;
		public static final int View_rotationX = 56;
		public static final int View_rotationY = 57;
		public static final int View_scaleX = 58;
		public static final int View_scaleY = 59;
		public static final int View_verticalScrollbarPosition = 60;
		public static final int View_layerType = 61;
		public static final int View_layoutDirection = 62;
		public static final int View_textDirection = 63;
		public static final int View_textAlignment = 64;
		public static final int View_importantForAccessibility = 65;
		public static final int View_accessibilityFocusable = 66;
	}

	public static final class style {
		public static final int AlertDialog = 2131230722;
		public static final int AppBaseTheme = 2131230720;
		public static final int AppTheme = 2131230721;
		public static final int Jiugongge_normal = 2131230727;
		public static final int Jiugongge_selected = 2131230726;
		public static final int RecordDialogStyle = 2131230729;
		public static final int Theme_UMDefault = 2131230743;
		public static final int Theme_UMDialog = 2131230742;
		public static final int Transparent = 2131230732;
		public static final int add_dialog = 2131230728;
		public static final int black_shadow = 2131230730;
		public static final int normal_title = 2131230723;
		public static final int normal_title2 = 2131230724;
		public static final int normal_title3 = 2131230725;
		public static final int umeng_socialize_action_bar_item_im = 2131230735;
		public static final int umeng_socialize_action_bar_item_tv = 2131230736;
		public static final int umeng_socialize_action_bar_itemlayout = 2131230734;
		public static final int umeng_socialize_dialog_anim_fade = 2131230740;
		public static final int umeng_socialize_dialog_animations = 2131230739;
		public static final int umeng_socialize_divider = 2131230744;
		public static final int umeng_socialize_edit_padding = 2131230746;
		public static final int umeng_socialize_list_item = 2131230745;
		public static final int umeng_socialize_popup_dialog = 2131230738;
		public static final int umeng_socialize_popup_dialog_anim = 2131230737;
		public static final int umeng_socialize_shareboard_animation = 2131230741;
		public static final int white_shadow = 2131230731;
		public static final int yia_dialog = 2131230733;
	}
	
	public static final class menu{
		public static final int cancel_invitation = 2131558400;
	}
	
	public static final class raw {
		public static final int caboli = 2131034112;
	}
	
	
	public static final class string {
			
		public static final int app_name = 2131165197;
		public static final int cancel = 2131165186;
		public static final int add_route = 2131165235;
		public static final int route = 2131165233;
		public static final int delete = 2131165234;
		public static final int capital_off = 2131165314;
		public static final int capital_on = 2131165313;
		public static final int redo = 2131165194;
		public static final int dynamic = 2131165329;
		public static final int Tue = 2131165227;
		public static final int share_content_short = 2131165292;
		public static final int Thu = 2131165229;
		public static final int login = 2131165267;
		public static final int input_album_name = 2131165321;
		public static final int app_version = 2131165283;
		public static final int title_activity_send_audio_image = 2131165309;
		public static final int logging = 2131165217;
		public static final int sinaweibo = 2131165297;
		public static final int menu_settings = 2131165198;
		public static final int title_activity_text_weibo = 2131165250;
		public static final int title_activity_weibodetail = 2131165252;
		public static final int title_activity_test_toggle_button = 2131165315;
		public static final int refresh = 2131165188;
		public static final int nextStep = 2131165275;
		public static final int title_activity_setting_item = 2131165303;
		public static final int no_have_comment = 2131165248;
		public static final int data_loading = 2131165214;
		public static final int no_login = 2131165220;
		public static final int ensure = 2131165185;
		public static final int install_msp = 2131165195;
		public static final int cancel_install_msp = 2131165192;
		public static final int title_activity_subscribe4_him = 2131165277;
		public static final int share_content = 2131165291;

		public static final int title_activity_mvcomment = 2131165317;
		public static final int content_description_icon = 2131165187;
		public static final int tencentweibo = 2131165298;

		public static final int title_activity_comment_menu = 2131165311;

		public static final int title_activity_tupian = 2131165204;
		public static final int title_activity_actor_home = 2131165273;
		public static final int title_activity_startaudio = 2131165270;
		public static final int title_activity_share = 2131165254;

		public static final int title_activity_yiren_main = 2131165200;

		public static final int qq_login = 2131165327;
		public static final int sina_login = 2131165326;

		public static final int text_share_failed = 2131165256;
		public static final int text_share_success = 2131165255;
		public static final int descr_image = 2131165257;
		public static final int title_activity_test4 = 2131165258;
		public static final int title_activity_test = 2131165203;
		public static final int title_activity_text_share = 2131165253;
		public static final int hello_world = 2131165199;
		public static final int action_settings = 2131165201;
		public static final int confirm_title = 2131165184;
		public static final int hint = 2131165221;
		public static final int dialog_message = 2131165222;
		public static final int net_no_cool = 2131165223;
		public static final int title_activity_tupian_list = 2131165224;
		public static final int title_activity_tupian_info = 2131165225;

		public static final int Mon = 2131165226;
		public static final int Wed = 2131165228;
		public static final int Fri = 2131165230;
		public static final int Sat = 2131165231;
		public static final int Sun = 2131165232;

		public static final int add_route_event = 2131165237;
		public static final int add_route_place = 2131165238;
		public static final int add_route_addr = 2131165239;
		public static final int title_activity_yin_yue = 2131165240;
		public static final int yinyue_special_name = 2131165241;
		public static final int yinyue_mv_name = 2131165242;
		public static final int yinyue_allmusic_name = 2131165243;
		public static final int title_activity_fans_area = 2131165206;
		public static final int title_activity_fans_city = 2131165205;
		public static final int title_activity_text_fensi = 2131165245;

		public static final int title_activity_fans_fans = 2131165244;
		public static final int luyin_up = 2131165246;
		public static final int luyin_down = 2131165247;
		public static final int send = 2131165249;
		public static final int title_activity_text_audio = 2131165269;
		public static final int title_activity_text_liaoba = 2131165271;
		public static final int title_activity_liaoba = 2131165272;
		public static final int title_activity_actor_centre = 2131165299;
		public static final int title_activity_tupian_comment = 2131165266;

		public static final int title_activity_yinyue_afflatus = 2131165265;
		public static final int title_activity_gziliao = 2131165279;
		public static final int title_activity_gziliao_item = 2131165280;
		public static final int title_activity_gziliao_item_jianjie = 2131165281;
		public static final int title_activity_actor_send_sixin = 2131165301;
		public static final int title_activity_setting = 2131165302;

		public static final int title_activity_actor_centre_comment = 2131165304;
		public static final int title_activity_centre_comment_menu = 2131165305;
		public static final int title_activity_send_text_image = 2131165307;
		public static final int title_activity_music_comment = 2131165310;
		public static final int title_activity_centre_setting = 2131165312;
		public static final int my = 2131165330;
		public static final int title_activity_join_team = 2131165276;
		public static final int title_activity_he2_subscribe = 2131165278;
		public static final int title_activity_actor_centre_sixin = 2131165300;
		public static final int title_activity_send_text_image_text = 2131165306;
		public static final int title_activity_send_audio_image_text = 2131165308;

		public static final int title_activity_openmember = 2131165282;
		public static final int title_activity_setting_vedio = 2131165316;
		public static final int title_activity_setting_suggest = 2131165318;
		public static final int title_activity_yinyue_comment = 2131165320;
		public static final int video_other = 2131165322;
		public static final int video_variety = 2131165323;
		public static final int video_movie = 2131165324;
		public static final int video_tv = 2131165325;
		public static final int exit_app = 2131165319;
		public static final int no_login_hint_dongtai = 2131165331;

		public static final int title_activity_cancel_invitation = 2131165337;
		public static final int ptr_release_to_refresh = 2131165336;

		public static final int btn_ok = 2131165236;
		public static final int cancel_install_alipay = 2131165193;
		public static final int download = 2131165190;
		public static final int download_fail = 2131165191;
		public static final int evenote_title = 2131165293;
		public static final int goback = 2131165274;
		public static final int install_alipay = 2131165196;
		public static final int more = 2131165285;
		public static final int net_error = 2131165218;
		public static final int net_exception = 2131165219;
		public static final int news = 2131165328;
		public static final int no_net = 2131165215;
		public static final int not_yet_authorized = 2131165290;
		public static final int processing = 2131165189;
		public static final int proj_name = 2131165284;
		public static final int ptr_last_updated = 2131165335;
		public static final int pull_to_refresh_footer_pull_label = 2131165263;
		public static final int pull_to_refresh_footer_refreshing_label = 2131165264;
		public static final int pull_to_refresh_footer_release_label = 2131165262;
		public static final int pull_to_refresh_pull_label = 2131165259;
		public static final int pull_to_refresh_refreshing_label = 2131165261;
		public static final int pull_to_refresh_release_label = 2131165260;
		public static final int pull_to_refresh_tap_label = 2131165338;
		public static final int register = 2131165268;
		public static final int setting = 2131165216;
		public static final int sm_item_auth = 2131165287;
		public static final int sm_item_demo = 2131165286;
		public static final int sm_item_fl_tc = 2131165289;
		public static final int sm_item_fl_weibo = 2131165288;
		public static final int title_activity_base = 2131165202;
		public static final int title_activity_weibo = 2131165251;
		public static final int umeng_example_home_btn_plus = 2131165383;
		public static final int umeng_socialize_back = 2131165342;
		public static final int umeng_socialize_comment = 2131165340;
		public static final int umeng_socialize_comment_detail = 2131165341;
		public static final int umeng_socialize_friends = 2131165344;
		public static final int umeng_socialize_login = 2131165355;
		public static final int umeng_socialize_login_qq = 2131165354;
		public static final int umeng_socialize_msg_hor = 2131165350;
		public static final int umeng_socialize_msg_min = 2131165349;
		public static final int umeng_socialize_msg_sec = 2131165348;
		public static final int umeng_socialize_near_At = 2131165343;
		public static final int umeng_socialize_network_break_alert = 2131165339;
		public static final int umeng_socialize_send = 2131165345;
		public static final int umeng_socialize_share_content = 2131165353;
		public static final int umeng_socialize_text_add_custom_platform = 2131165382;
		public static final int umeng_socialize_text_authorize = 2131165357;
		public static final int umeng_socialize_text_choose_account = 2131165356;
		public static final int umeng_socialize_text_comment_hint = 2131165361;
		public static final int umeng_socialize_text_douban_key = 2131165379;
		public static final int umeng_socialize_text_friend_list = 2131165362;
		public static final int umeng_socialize_text_login_fail = 2131165360;
		public static final int umeng_socialize_text_qq_key = 2131165376;
		public static final int umeng_socialize_text_qq_zone_key = 2131165377;
		public static final int umeng_socialize_text_renren_key = 2131165378;
		public static final int umeng_socialize_text_sina_key = 2131165375;
		public static final int umeng_socialize_text_tencent_key = 2131165374;
		public static final int umeng_socialize_text_tencent_no_connection = 2131165364;
		public static final int umeng_socialize_text_tencent_no_install = 2131165367;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131165365;
		public static final int umeng_socialize_text_tencent_version_no_match = 2131165366;
		public static final int umeng_socialize_text_ucenter = 2131165359;
		public static final int umeng_socialize_text_unauthorize = 2131165358;
		public static final int umeng_socialize_text_visitor = 2131165363;
		public static final int umeng_socialize_text_waitting = 2131165368;
		public static final int umeng_socialize_text_waitting_message = 2131165373;
		public static final int umeng_socialize_text_waitting_qq = 2131165371;
		public static final int umeng_socialize_text_waitting_redirect = 2131165372;
		public static final int umeng_socialize_text_waitting_share = 2131165384;
		public static final int umeng_socialize_text_waitting_weixin = 2131165369;
		public static final int umeng_socialize_text_waitting_weixin_circle = 2131165370;
		public static final int umeng_socialize_text_weixin_circle_key = 2131165381;
		public static final int umeng_socialize_text_weixin_key = 2131165380;
		public static final int umeng_socialize_tip_blacklist = 2131165346;
		public static final int umeng_socialize_tip_loginfailed = 2131165347;
		public static final int umeng_socialize_ucenter_login_title_guide = 2131165351;
		public static final int umeng_socialize_ucenter_login_title_platform = 2131165352;
		public static final int website = 2131165295;
		public static final int weibo_oauth_regiseter = 2131165294;
		public static final int weibo_upload_content = 2131165296;
		public static final int weibosdk_demo_toast_auth_canceled = 2131165334;
		public static final int weibosdk_demo_toast_auth_failed = 2131165333;
		public static final int weibosdk_demo_toast_auth_success = 2131165332;
		public static final int xlistview_footer_hint_nomore = 2131165213;
		public static final int xlistview_footer_hint_normal = 2131165211;
		public static final int xlistview_footer_hint_ready = 2131165212;
		public static final int xlistview_header_hint_loading = 2131165209;
		public static final int xlistview_header_hint_normal = 2131165207;
		public static final int xlistview_header_hint_ready = 2131165208;
		public static final int xlistview_header_last_time = 2131165210;
	}
	
	
}
