package com.huawei.fans.fanspoll;

public final class R {
    public static final class attr {
        public static final int ptrAdapterViewBackground = 0x7f010010;
        public static final int ptrAnimationStyle = 0x7f01000c;
        public static final int ptrDrawable = 0x7f010006;
        public static final int ptrDrawableBottom = 0x7f010012;
        public static final int ptrDrawableEnd = 0x7f010008;
        public static final int ptrDrawableStart = 0x7f010007;
        public static final int ptrDrawableTop = 0x7f010011;
        public static final int ptrHeaderBackground = 0x7f010001;
        public static final int ptrHeaderSubTextColor = 0x7f010003;
        public static final int ptrHeaderTextAppearance = 0x7f01000a;
        public static final int ptrHeaderTextColor = 0x7f010002;
        public static final int ptrListViewExtrasEnabled = 0x7f01000e;
        public static final int ptrMode = 0x7f010004;
        public static final int ptrOverScroll = 0x7f010009;
        public static final int ptrRefreshableViewBackground = 0x7f010000;
        public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
        public static final int ptrShowIndicator = 0x7f010005;
        public static final int ptrSubHeaderTextAppearance = 0x7f01000b;
    }
    public static final class color {
        public static final int shadow = 0x7f050006;
        public static final int introduce = 0x7f050005;
        public static final int AD_gray = 0x7f050008;
        public static final int gray_text = 0x7f050009;
        public static final int main_item_click = 0x7f050007;
        public static final int main_button_gray = 0x7f05000f;
        public static final int list_refresh_bg = 0x7f050016;
        public static final int main_AD_background = 0x7f05000a;
        public static final int title_bar_unnormal_color = 0x7f050013;
        public static final int black = 0x7f050004;
        public static final int list_refresh_gray = 0x7f050014;
        public static final int last_time_gray = 0x7f050015;
        public static final int transparent = 0x7f050002;
        public static final int main_title_red = 0x7f05000e;
        public static final int main_title_yellow = 0x7f05000d;
        public static final int gold = 0x7f050003;
        public static final int main_title_blue = 0x7f05000b;
        public static final int white = 0x7f050000;
        public static final int activity_blue = 0x7f050010;
        public static final int text_bg = 0x7f050017;
        public static final int activity_gray = 0x7f050011;
        public static final int main_title_green = 0x7f05000c;
        public static final int blue = 0x7f050001;
        public static final int activity_green = 0x7f050012;
    }
    public static final class dimen {
        public static final int activity_attend_size_padding_right=0x7f060017;
        public static final int activity_item_margin_horizontal=0x7f060015;
        public static final int about_string_margin_top=0x7f060022;
        public static final int activity_vertical_margin=0x7f060002;
        public static final int indicator_margin_bottom=0x7f06000f;
        public static final int guide_page_bt_ok_width=0x7f060021;
        public static final int mainview_item_margin=0x7f060008;
        public static final int mainview_title_size=0x7f060005;
        public static final int indicator_wide_size=0x7f06000d;
        public static final int activity_sub_item_height=0x7f06001c;
        public static final int text_size_explanation=0x7f060023;
        public static final int activity_attend_size_padding_vertical=0x7f060018;
        public static final int indicator_margin_size=0x7f06000e;
        public static final int news_list_img_height=0x7f06001e;
        public static final int activity_will_start_size_padding_vertical=0x7f06001b;
        public static final int news_list_img_width=0x7f06001f;
        public static final int activity_time_text_size=0x7f060011;
        public static final int mainview_bottom_title_margin_bottom=0x7f060007;
        public static final int text_size_content_big=0x7f060024;
        public static final int mainview_ad_view_height=0x7f06000b;
        public static final int activity_will_start_size_padding_left=0x7f060019;
        public static final int activity_will_start_size_padding_right=0x7f06001a;
        public static final int content_vertical_padding=0x7f060004;
        public static final int text_size_assist=0x7f060025;
        public static final int guide_page_bt_ok_margin_top=0x7f060020;
        public static final int activity_item_text_margin_horizontal=0x7f060013;
        public static final int mainview_item_margin_left_right=0x7f060009;
        public static final int activity_item_text_margin_bottom=0x7f060012;
        public static final int view_width=0x7f060000;
        public static final int mainview_ad_view_width=0x7f06000c;
        public static final int mainview_title_margin_bottom=0x7f060006;
        public static final int content_horizontal_padding=0x7f060003;
        public static final int activity_first_item_height=0x7f060014;
        public static final int activity_attend_size_padding_left=0x7f060016;
        public static final int activity_horizontal_margin=0x7f060001;
        public static final int activity_sub_item_width=0x7f06001d;
        public static final int mainview_line_width=0x7f06000a;
        public static final int activity_title_text_size=0x7f060010;
    }
    public static final class drawable {
        public static final int icon_more_man=0x7f020002;
        public static final int list_item_range_all_selector_with_outline=0x7f020004;
        public static final int list_bg=0x7f020003;
        public static final int range_bg_all=0x7f020005;
        public static final int ic_huafans_diable=0x7f020001;
        public static final int fans_default_loading_imageview=0x7f020000;
    }
    public static final class id {
        public static final int main_listview=0x7f04000c;
        public static final int iv_loading=0x7f04000d;
        public static final int both=0x7f040003;
        public static final int pb_loading=0x7f04000a;
        public static final int vote_item_time=0x7f040012;
        public static final int ll_loading_progress_layout=0x7f040009;
        public static final int flip=0x7f040008;
        public static final int pullDownFromTop=0x7f040005;
        public static final int rotate=0x7f040007;
        public static final int vote_img_reply=0x7f040013;
        public static final int vote_item_reply=0x7f040014;
        public static final int manualOnly=0x7f040004;
        public static final int pullFromEnd=0x7f040002;
        public static final int pullFromStart=0x7f040001;
        public static final int tv_loading_tip=0x7f04000b;
        public static final int pullUpFromBottom=0x7f040006;
        public static final int vote_img=0x7f040011;
        public static final int disabled=0x7f040000;
        public static final int activity_image=0x7f04000f;
        public static final int tv_app_name=0x7f04000e;
        public static final int vote_item_title=0x7f040010;
    }
    public static final class layout {
        public static final int fans_vote_activity_head_item=0x7f030002;
        public static final int fans_vote_activity_sub_item=0x7f030003;
        public static final int activity_poll=0x7f030000;
        public static final int default_loading_layout=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f070001;
        public static final int vote_content=0x7f070002;
        public static final int fans_app_name=0x7f070000;
        public static final int data_failed_tips=0x7f070004;
        public static final int loading=0x7f070007;
        public static final int loading_progress_tip=0x7f070008;
        public static final int networking_tips=0x7f070003;
        public static final int load_more_fail_no_more_data=0x7f070006;
        public static final int data_empty=0x7f070005;
    }
    public static final class style {
        public static final int dp11_black_65=0x7f080003;
        public static final int AppBaseTheme=0x7f080000;
        public static final int dp16_black_85=0x7f080002;
        public static final int AppTheme=0x7f080001;
    }
    public static final class styleable {
        public static final int[] PullToRefresh={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012
        };
        public static final int PullToRefresh_ptrRefreshableViewBackground=0x00000000;
        public static final int PullToRefresh_ptrHeaderBackground=0x00000001;
        public static final int PullToRefresh_ptrHeaderTextColor=0x00000002;
        public static final int PullToRefresh_ptrHeaderSubTextColor=0x00000003;
        public static final int PullToRefresh_ptrMode=0x00000004;
        public static final int PullToRefresh_ptrShowIndicator=0x00000005;
        public static final int PullToRefresh_ptrDrawable=0x00000006;
        public static final int PullToRefresh_ptrDrawableStart=0x00000007;
        public static final int PullToRefresh_ptrDrawableEnd=0x00000008;
        public static final int PullToRefresh_ptrOverScroll=0x00000009;
        public static final int PullToRefresh_ptrHeaderTextAppearance=0x0000000a;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=0x0000000b;
        public static final int PullToRefresh_ptrAnimationStyle=0x0000000c;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=0x0000000d;
        public static final int PullToRefresh_ptrListViewExtrasEnabled=0x0000000e;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=0x0000000f;
        public static final int PullToRefresh_ptrAdapterViewBackground=0x00000010;
        public static final int PullToRefresh_ptrDrawableTop=0x00000011;
        public static final int PullToRefresh_ptrDrawableBottom=0x00000012;
    }
}
