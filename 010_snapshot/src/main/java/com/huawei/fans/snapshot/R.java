package com.huawei.fans.snapshot;

public final class R {

    public static final class attr {
        public static final int border_color = 2130771969;
        public static final int border_width = 2130771968;
        public static final int itemMargin1 = 2130771971;
        public static final int numColumns1 = 2130771970;
        public static final int separatorColor = 2130771973;
        public static final int separatorWidth = 2130771972;
    }

    public static final class color {
        public static final int AD_gray = 2131034155;
        public static final int bg = 2131034145;
        public static final int bg_press = 2131034146;
        public static final int black = 2131034114;
        public static final int black_100_percent = 2131034124;
        public static final int black_10_percent = 2131034135;
        public static final int black_20_percent = 2131034134;
        public static final int black_30_percent = 2131034133;
        public static final int black_33_percent = 2131034132;
        public static final int black_50_percent = 2131034131;
        public static final int black_60_percent = 2131034130;
        public static final int black_65_percent = 2131034129;
        public static final int black_70_percent = 2131034128;
        public static final int black_75_percent = 2131034127;
        public static final int black_85_percent = 2131034126;
        public static final int black_90_percent = 2131034125;
        public static final int blue_style = 2131034147;
        public static final int c_000000 = 2131034154;
        public static final int c_007dff = 2131034151;
        public static final int c_afd5fc = 2131034149;
        public static final int c_d6e9fc = 2131034148;
        public static final int c_f7f7f7f7 = 2131034150;
        public static final int fans_divider_color = 2131034122;
        public static final int fans_toolbar_text_color_selector = 2131034156;
        public static final int gray = 2131034123;
        public static final int my_subtab_select = 2131034116;
        public static final int my_subtab_select_dark = 2131034117;
        public static final int my_tab_bg = 2131034118;
        public static final int normal = 2131034153;
        public static final int press = 2131034152;
        public static final int pull_to_refresh_color_gray = 2131034121;
        public static final int snapshot_background_color = 2131034120;
        public static final int snapshot_friend_blue = 2131034119;
        public static final int transparent = 2131034113;
        public static final int white = 2131034112;
        public static final int white_100_percent = 2131034136;
        public static final int white_10_percent = 2131034144;
        public static final int white_30_percent = 2131034143;
        public static final int white_60_percent = 2131034142;
        public static final int white_65_percent = 2131034141;
        public static final int white_70_percent = 2131034140;
        public static final int white_75_percent = 2131034139;
        public static final int white_85_percent = 2131034138;
        public static final int white_90_percent = 2131034137;
        public static final int window_back_ground = 2131034115;
    }

    public static final class dimen {
        public static final int btn_container_height = 2131099655;
        public static final int btn_couple_left_right_margin = 2131099658;
        public static final int btn_couple_middle_margin = 2131099659;
        public static final int btn_height = 2131099656;
        public static final int btn_single_left_right_margin = 2131099657;
        public static final int firstpage_image_height = 2131099654;
        public static final int head_view_height = 2131099649;
        public static final int need_refresh_delta = 2131099648;
        public static final int pic_layout_horizontal_space = 2131099653;
        public static final int pic_layout_margin_left = 2131099650;
        public static final int pic_layout_margin_right = 2131099651;
        public static final int pic_layout_vertical_space = 2131099652;
        public static final int text_size_actionbar_title = 2131099667;
        public static final int text_size_assist = 2131099663;
        public static final int text_size_assist_small = 2131099664;
        public static final int text_size_btn_content = 2131099668;
        public static final int text_size_classification_title = 2131099665;
        public static final int text_size_content = 2131099660;
        public static final int text_size_content_big = 2131099662;
        public static final int text_size_content_small = 2131099661;
        public static final int text_size_explanation = 2131099666;
        public static final int text_size_list_right_description_text = 2131099673;
        public static final int text_size_list_right_description_text_big = 2131099674;
        public static final int text_size_popup_content_assist = 2131099672;
        public static final int text_size_popup_content_main = 2131099671;
        public static final int text_size_popup_title = 2131099670;
        public static final int text_size_search_box = 2131099675;
        public static final int text_size_sub_tab = 2131099676;
        public static final int text_size_toolbar = 2131099669;
    }

    public static final class drawable {
        public static final int adapter_selector = 2130837504;
        public static final int background_tab = 2130837505;
        public static final int card_fg1 = 2130837506;
        public static final int comment_reply_divider2 = 2130837507;
        public static final int emui_subtab_text_color = 2130837508;
        public static final int emui_subtab_text_color_dark = 2130837509;
        public static final int fans_default_loading_imageview = 2130837510;
        public static final int fans_report_camera_selector = 2130837511;
        public static final int fans_report_photo_selector = 2130837512;
        public static final int fans_toolbar_bg = 2130837513;
        public static final int ic_avatar = 2130837514;
        public static final int ic_huafans_diable = 2130837515;
        public static final int ic_more = 2130837516;
        public static final int ic_pulltorefresh_arrow = 2130837517;
        public static final int ic_toolbar_camera = 2130837518;
        public static final int ic_toolbar_camera_press = 2130837519;
        public static final int ic_toolbar_pic = 2130837520;
        public static final int ic_toolbar_pic_press = 2130837521;
        public static final int ic_zan = 2130837522;
        public static final int ic_zan_press = 2130837523;
        public static final int icon_text_v = 2130837524;
        public static final int pic_01 = 2130837525;
        public static final int pic_02 = 2130837526;
        public static final int preference_first_item_emui4 = 2130837527;
        public static final int preference_item_emui4 = 2130837528;
        public static final int preference_last_item_emui4 = 2130837529;
        public static final int progress_btn_disabled_blue = 2130837530;
        public static final int progress_btn_pressed_blue = 2130837531;
        public static final int red_dot = 2130837532;
        public static final int sub_tab_normal_left_white = 2130837533;
        public static final int sub_tab_normal_middle_white = 2130837534;
        public static final int sub_tab_normal_right_white = 2130837535;
        public static final int sub_tab_selected_left_white = 2130837536;
        public static final int sub_tab_selected_middle_white = 2130837537;
        public static final int sub_tab_selected_right_white = 2130837538;
    }

    public static final class id {
        public static final int ItemImage = 2131361833;
        public static final int ItemText = 2131361834;
        public static final int active_img = 2131361807;
        public static final int active_item_state = 2131361809;
        public static final int active_item_title = 2131361808;
        public static final int btn1 = 2131361840;
        public static final int btn2 = 2131361841;
        public static final int btn3 = 2131361842;
        public static final int button_login = 2131361817;
        public static final int change_another_btn = 2131361815;
        public static final int classfication_Listview = 2131361832;
        public static final int classfication_gridview = 2131361831;
        public static final int content_container = 2131361843;
        public static final int content_ly = 2131361853;
        public static final int fl_menu_layout = 2131361836;
        public static final int fl_picture_praise_layout = 2131361798;
        public static final int foot_layout_progress = 2131361848;
        public static final int foot_layout_text = 2131361847;
        public static final int foot_ly = 2131361854;
        public static final int friend_layout = 2131361844;
        public static final int grid_myfriends = 2131361814;
        public static final int head_layout_left_arrow = 2131361850;
        public static final int head_layout_left_progressbar = 2131361851;
        public static final int head_layout_title = 2131361849;
        public static final int head_ly = 2131361852;
        public static final int image_item = 2131361795;
        public static final int image_login = 2131361812;
        public static final int image_logoff = 2131361816;
        public static final int iv = 2131361824;
        public static final int iv_loading = 2131361793;
        public static final int linearLayout = 2131361820;
        public static final int ll_loading_progress_layout = 2131361804;
        public static final int mainLayout = 2131361792;
        public static final int mscrollview = 2131361835;
        public static final int my_report_divider = 2131361830;
        public static final int my_snapshot = 2131361828;
        public static final int no_photos = 2131361825;
        public static final int nologin_tip = 2131361813;
        public static final int nophoto_tip = 2131361845;
        public static final int num_praise = 2131361800;
        public static final int pb_loading = 2131361805;
        public static final int personal_image = 2131361796;
        public static final int picture_author = 2131361797;
        public static final int picture_author1 = 2131361803;
        public static final int picture_multiple = 2131361799;
        public static final int picture_praise = 2131361802;
        public static final int praise = 2131361801;
        public static final int report_snapshot = 2131361829;
        public static final int rl = 2131361811;
        public static final int snap_shot_scrollView = 2131361827;
        public static final int snapshot_album_report = 2131361837;
        public static final int snapshot_camera_report = 2131361838;
        public static final int ta_author_name = 2131361821;
        public static final int ta_image = 2131361819;
        public static final int ta_photos_count = 2131361823;
        public static final int ta_snapshot = 2131361818;
        public static final int ta_vip = 2131361822;
        public static final int tab_container = 2131361839;
        public static final int tab_indicator_layout = 2131361826;
        public static final int title_item = 2131361810;
        public static final int tv_app_name = 2131361794;
        public static final int tv_loading_tip = 2131361806;
        public static final int wall_progress_ly = 2131361846;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int default_loading_layout = 2130903041;
        public static final int fans_image_item_layout = 2130903042;
        public static final int fans_loading_progress_layout = 2130903043;
        public static final int fans_snapshot_activity_sub_item = 2130903044;
        public static final int fans_snapshot_empty_layout = 2130903045;
        public static final int fans_snapshot_friend_item = 2130903046;
        public static final int fans_snapshot_friend_login = 2130903047;
        public static final int fans_snapshot_friend_logoff = 2130903048;
        public static final int fans_snapshot_his_layout = 2130903049;
        public static final int fans_snapshot_my_layout = 2130903050;
        public static final int fans_snapshot_project_classfication = 2130903051;
        public static final int fans_snapshot_project_classfication_item = 2130903052;
        public static final int fans_snapshot_project_fragment = 2130903053;
        public static final int fans_snapshot_report = 2130903054;
        public static final int fans_snapshot_scrollview_layout = 2130903055;
        public static final int fans_snapshot_tab_layout = 2130903056;
        public static final int fans_snapshot_whole_layout = 2130903057;
        public static final int fans_snapshot_withprogress_layout = 2130903058;
        public static final int fans_whose_image_item_layout = 2130903059;
        public static final int fans_whose_no_photos = 2130903060;
        public static final int foot_layout = 2130903061;
        public static final int head_layout = 2130903062;
        public static final int pull_refresh_scroll_view = 2130903063;
    }

    public static final class plurals {
        public static final int praised_num = 2131230720;
    }

    public static final class string {
        public static final int active_state_ongoing = 2131165218;
        public static final int active_state_onstop = 2131165219;
        public static final int app_name = 2131165184;
        public static final int change_another_friends = 2131165190;
        public static final int few_friends_tip = 2131165191;
        public static final int load_photolist_error = 2131165197;
        public static final int loading = 2131165205;
        public static final int loading_progress_tip = 2131165213;
        public static final int login_text = 2131165189;
        public static final int my_has_nophotos = 2131165201;
        public static final int my_snapshot = 2131165194;
        public static final int net_no_available = 2131165209;
        public static final int no_more_data = 2131165210;
        public static final int no_more_photos = 2131165200;
        public static final int no_photolist = 2131165198;
        public static final int nologin_tip = 2131165188;
        public static final int others_snapshot = 2131165195;
        public static final int photos_count = 2131165196;
        public static final int pic_praised = 2131165212;
        public static final int pic_praised_ok = 2131165211;
        public static final int project_active = 2131165217;
        public static final int project_classification = 2131165216;
        public static final int pull_to_refresh = 2131165203;
        public static final int pull_up_to_get_more = 2131165207;
        public static final int refreshing = 2131165204;
        public static final int refreshing_progress_tip = 2131165214;
        public static final int release_to_get_more = 2131165208;
        public static final int release_to_refresh = 2131165206;
        public static final int snapshot_report_album = 2131165192;
        public static final int snapshot_report_camera = 2131165193;
        public static final int ta_has_nophotos = 2131165202;
        public static final int tab_discover = 2131165186;
        public static final int tab_friend = 2131165187;
        public static final int tab_project = 2131165215;
        public static final int tab_recommend = 2131165185;
        public static final int uid_error = 2131165199;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int FansSnapShot = 2131296258;
        public static final int MusicTheme_Holo_Light = 2131296260;
        public static final int Preview = 2131296262;
        public static final int Theme_AppStartLoadTranslucent = 2131296259;
        public static final int Theme_MusicDefault = 2131296261;
        public static final int dp11_black_65 = 2131296264;
        public static final int dp16_black_85 = 2131296263;
    }

    public static final class styleable {
        public static final int BoxGridLayout_separatorColor = 1;
        public static final int BoxGridLayout_separatorWidth = 0;
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;
        public static final int MyGridLayout_itemMargin1 = 1;
        public static final int MyGridLayout_numColumns1 = 0;
        public static final int[] BoxGridLayout = {R.attr.separatorWidth, R.attr.separatorColor};
        public static final int[] CircleImageView = {R.attr.border_width, R.attr.border_color};
        public static final int[] MyGridLayout = {R.attr.numColumns1, R.attr.itemMargin1};
    }
}
