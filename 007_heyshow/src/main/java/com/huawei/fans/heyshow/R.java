package com.huawei.fans.heyshow;

public final class R {
    public static final class attr {
        public static final int border_color = 0x7f010001;
        public static final int border_width = 0x7f010000;
        public static final int dark_bg = 0x7f010007;
        public static final int dark_src = 0x7f010008;
        public static final int divider_color = 0x7f010005;
        public static final int hasDivider = 0x7f010002;
        public static final int hasDivider1 = 0x7f010003;
        public static final int style = 0x7f010004;
        public static final int text_color_dark = 0x7f010006;
    }
    public static final class color {
        public static final int AD_gray = 0x7f04002a;
        public static final int all_friend_title_bg_color = 0x7f040016;
        public static final int black = 0x7f040006;
        public static final int black_100_percent = 0x7f04001b;
        public static final int black_10_percent = 0x7f04001d;
        public static final int black_30_percent = 0x7f040023;
        public static final int black_33_percent = 0x7f040024;
        public static final int black_50_percent = 0x7f04001f;
        public static final int black_5_percent = 0x7f040020;
        public static final int black_60_percent = 0x7f040021;
        public static final int black_65_percent = 0x7f040022;
        public static final int black_75_percent = 0x7f04001e;
        public static final int black_85_percent = 0x7f04001c;
        public static final int black_title = 0x7f040007;
        public static final int blue = 0x7f04002d;
        public static final int blue_20 = 0x7f04002f;
        public static final int blue_dialog = 0x7f040031;
        public static final int color_0A000000 = 0x7f040035;
        public static final int color_66000000 = 0x7f040036;
        public static final int create_circle_tool_bg = 0x7f040027;
        public static final int divider_color = 0x7f040015;
        public static final int emui5_background = 0x7f040030;
        public static final int fans_blue = 0x7f04000c;
        public static final int fans_circle_color_dark = 0x7f04000f;
        public static final int fans_circle_tab_message = 0x7f040019;
        public static final int fans_corner = 0x7f040001;
        public static final int fans_corner_stork = 0x7f040002;
        public static final int fans_divider_color = 0x7f040010;
        public static final int forum_backgroud_color_transparent = 0x7f040018;
        public static final int forum_background_color_light_gray = 0x7f040012;
        public static final int forum_item_pressed_bg_color = 0x7f040011;
        public static final int forum_no_pic_mode_backgroud_color = 0x7f040017;
        public static final int forum_text_color_black = 0x7f040013;
        public static final int fragment_bg_color = 0x7f040014;
        public static final int gray = 0x7f04002c;
        public static final int header = 0x7f04002e;
        public static final int invite_text_color = 0x7f040034;
        public static final int list_item_range = 0x7f040000;
        public static final int listview_driver = 0x7f040033;
        public static final int my_subtab_select = 0x7f040009;
        public static final int my_subtab_select_dark = 0x7f04000a;
        public static final int my_tab_bg = 0x7f04000b;
        public static final int paint_corlor = 0x7f040003;
        public static final int recommend_orange = 0x7f04002b;
        public static final int red = 0x7f040032;
        public static final int search_background_color = 0x7f04000e;
        public static final int settings_bg = 0x7f04001a;
        public static final int snapshot_background_color = 0x7f04000d;
        public static final int text_bg = 0x7f040029;
        public static final int transparent = 0x7f040005;
        public static final int white = 0x7f040004;
        public static final int white_30_percent = 0x7f040025;
        public static final int white_3_percent = 0x7f040028;
        public static final int white_90_percent = 0x7f040026;
        public static final int window_back_ground = 0x7f040008;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f05001e;
        public static final int btn_container_height = 0x7f050007;
        public static final int btn_couple_left_right_margin = 0x7f05000a;
        public static final int btn_couple_middle_margin = 0x7f05000b;
        public static final int btn_height = 0x7f050008;
        public static final int btn_single_left_right_margin = 0x7f050009;
        public static final int divider_height = 0x7f05001d;
        public static final int firstpage_image_height = 0x7f050006;
        public static final int head_view_height = 0x7f050001;
        public static final int need_refresh_delta = 0x7f050000;
        public static final int pic_layout_horizontal_space = 0x7f050005;
        public static final int pic_layout_margin_left = 0x7f050002;
        public static final int pic_layout_margin_right = 0x7f050003;
        public static final int pic_layout_vertical_space = 0x7f050004;
        public static final int text_size_actionbar_title = 0x7f050013;
        public static final int text_size_assist = 0x7f05000f;
        public static final int text_size_assist_small = 0x7f050010;
        public static final int text_size_btn_content = 0x7f050014;
        public static final int text_size_classification_title = 0x7f050011;
        public static final int text_size_content = 0x7f05000c;
        public static final int text_size_content_big = 0x7f05000e;
        public static final int text_size_content_small = 0x7f05000d;
        public static final int text_size_explanation = 0x7f050012;
        public static final int text_size_list_right_description_text = 0x7f050019;
        public static final int text_size_list_right_description_text_big = 0x7f05001a;
        public static final int text_size_popup_content_assist = 0x7f050018;
        public static final int text_size_popup_content_main = 0x7f050017;
        public static final int text_size_popup_title = 0x7f050016;
        public static final int text_size_search_box = 0x7f05001b;
        public static final int text_size_sub_tab = 0x7f05001c;
        public static final int text_size_toolbar = 0x7f050015;
    }
    public static final class drawable {
        public static final int divider_padding = 0x7f020000;
        public static final int fans_default_loading_imageview = 0x7f020001;
        public static final int ic_avatar = 0x7f020002;
        public static final int ic_bofang = 0x7f020003;
        public static final int ic_comment_ash_disable = 0x7f020004;
        public static final int ic_commentray_normal = 0x7f020005;
        public static final int ic_huafans_diable = 0x7f020006;
        public static final int ic_launcher = 0x7f020007;
        public static final int ic_playnum = 0x7f020008;
    }
    public static final class id {
        public static final int PlayNumber = 0x7f080011;
        public static final int ViewNumber_li = 0x7f080010;
        public static final int ViewTitle = 0x7f08000d;
        public static final int both = 0x7f080000;
        public static final int hey_diver = 0x7f080013;
        public static final int heyshow_image = 0x7f08000c;
        public static final int heyshow_image_relativelayout = 0x7f08000b;
        public static final int heyshow_listview = 0x7f08000a;
        public static final int heyshow_scrollview = 0x7f080009;
        public static final int id_bt_title = 0x7f080015;
        public static final int id_lv_main = 0x7f080003;
        public static final int id_tv_title = 0x7f080014;
        public static final int iv_hew_show_head_image = 0x7f08000e;
        public static final int iv_loading = 0x7f080004;
        public static final int ll_loading_progress_layout = 0x7f080006;
        public static final int pb_loading = 0x7f080007;
        public static final int replays = 0x7f080012;
        public static final int separator = 0x7f080001;
        public static final int tv_app_name = 0x7f080005;
        public static final int tv_loading_tip = 0x7f080008;
        public static final int underline = 0x7f080002;
        public static final int username = 0x7f08000f;
    }
    public static final class layout {
        public static final int activity_main = 0x7f030000;
        public static final int default_loading_layout = 0x7f030001;
        public static final int fans_loading_progress_layout = 0x7f030002;
        public static final int fragment_heyshow_detail = 0x7f030003;
        public static final int fragment_heyshow_list = 0x7f030004;
        public static final int heyshow_list_item = 0x7f030005;
        public static final int item_main = 0x7f030006;
    }
    public static final class string {
        public static final int app_name_heiha = 0x7f060000;
        public static final int load_photolist_error = 0x7f060003;
        public static final int loading_progress_tip = 0x7f060002;
        public static final int net_no_available = 0x7f060001;
        public static final int no_more_data = 0x7f060004;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f070000;
        public static final int AppTheme = 0x7f070001;
    }
    public static final class styleable {
        public static final int[] AdaptiveForgroundColorTextView = { 
            0x7f010006, 0x7f010007
        };
        public static final int AdaptiveForgroundColorTextView_dark_bg = 1;
        public static final int AdaptiveForgroundColorTextView_text_color_dark = 0;
        public static final int[] AdaptiveForgroundSrcImageView = { 
            0x7f010008
        };
        public static final int AdaptiveForgroundSrcImageView_dark_src = 0;
        public static final int[] CircleImageView = { 
            0x7f010000, 0x7f010001
        };
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;
        public static final int[] DividerLineGridView = { 
            0x0101012a, 0x0101022e, 0x0101022f, 0x0101032a, 
            0x7f010003, 0x7f010004, 0x7f010005
        };
        public static final int DividerLineGridView_android_dividerHeight = 0;
        public static final int DividerLineGridView_android_dividerPadding = 3;
        public static final int DividerLineGridView_android_footerDividersEnabled = 2;
        public static final int DividerLineGridView_android_headerDividersEnabled = 1;
        public static final int DividerLineGridView_divider_color = 6;
        public static final int DividerLineGridView_hasDivider1 = 4;
        public static final int DividerLineGridView_style = 5;
        public static final int[] FastInGridView = { 
            0x7f010002
        };
        public static final int FastInGridView_hasDivider = 0;
    }
}
