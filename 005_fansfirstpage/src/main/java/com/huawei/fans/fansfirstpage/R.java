package com.huawei.fans.fansfirstpage;

public final class R {
    public static final class attr {
        public static final int border_width=0x7f010013;
        public static final int border_color=0x7f010014;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrRefreshableViewBackground=0x7f010000;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        public static final int ptrMode=0x7f010004;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableEnd=0x7f010008;
        public static final int ptrOverScroll=0x7f010009;
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        public static final int ptrAdapterViewBackground=0x7f010010;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrDrawableBottom=0x7f010012;
    }
    public static final class color {
        public static final int AD_gray=0x7f040001;
        public static final int black_10_percent=0x7f040010;
        public static final int c_000000=0x7f040005;
        public static final int c_80000000=0x7f04000e;
        public static final int c_c0000000=0x7f04000f;
        public static final int c_ebebeb=0x7f04000c;
        public static final int c_f4f4f4=0x7f04000d;
        public static final int divider_color=0x7f040007;
        public static final int emui_background2=0x7f040002;
        public static final int gray=0x7f040000;
        public static final int imageview_backgroud_color=0x7f040011;
        public static final int imageview_backgroud_color_transparent=0x7f040012;
        public static final int item_normal=0x7f040009;
        public static final int item_press=0x7f040008;
        public static final int item_pressed_bg_color=0x7f040006;
        public static final int normal=0x7f04000b;
        public static final int press=0x7f04000a;
        public static final int text_bg=0x7f040003;
        public static final int transparent=0x7f040004;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050003;
        public static final int activity_vertical_margin=0x7f050004;
        public static final int btn_container_height=0x7f050011;
        public static final int btn_couple_left_right_margin=0x7f050014;
        public static final int btn_couple_middle_margin=0x7f050015;
        public static final int btn_height=0x7f050012;
        public static final int btn_single_left_right_margin=0x7f050013;
        public static final int card_diff_type_horizontal_padding=0x7f05000d;
        public static final int card_diff_type_vertical_padding=0x7f05000c;
        public static final int card_same_type_horizontal_padding=0x7f05000b;
        public static final int card_same_type_vertical_padding=0x7f05000a;
        public static final int firstpage_advtisement_image_height=0x7f050001;
        public static final int firstpage_image_height=0x7f050000;
        public static final int point_horizontal_margin=0x7f050002;
        public static final int popup_horizontal_margin=0x7f050006;
        public static final int popup_vertical_margin=0x7f050007;
        public static final int popup_width=0x7f050005;
        public static final int content_horizontal_padding=0x7f050008;
        public static final int content_right_subtext_left_padding=0x7f050010;
        public static final int content_right_subtext_minwidth=0x7f05000f;
        public static final int content_right_subtext_padding=0x7f05000e;
        public static final int content_vertical_padding=0x7f050009;
        public static final int icon_default_width=0x7f050027;
        public static final int plugin_icon_left_margin=0x7f050028;
        public static final int text_size_actionbar_title=0x7f05001d;
        public static final int text_size_assist=0x7f050019;
        public static final int text_size_assist_small=0x7f05001a;
        public static final int text_size_btn_content=0x7f05001e;
        public static final int text_size_classification_title=0x7f05001b;
        public static final int text_size_content=0x7f050016;
        public static final int text_size_content_big=0x7f050018;
        public static final int text_size_content_small=0x7f050017;
        public static final int text_size_explanation=0x7f05001c;
        public static final int text_size_list_right_description_text=0x7f050023;
        public static final int text_size_list_right_description_text_big=0x7f050024;
        public static final int text_size_popup_content_assist=0x7f050022;
        public static final int text_size_popup_content_main=0x7f050021;
        public static final int text_size_popup_title=0x7f050020;
        public static final int text_size_search_box=0x7f050025;
        public static final int text_size_sub_tab=0x7f050026;
        public static final int text_size_toolbar=0x7f05001f;
    }
    public static final class drawable {
        public static final int fans_default_loading_bitmap=0x7f020000;
        public static final int fans_default_loading_imageview=0x7f020001;
        public static final int fans_firstpage_bitmap_state=0x7f020002;
        public static final int fans_search_bg=0x7f020003;
        public static final int fans_search_shape=0x7f020004;
        public static final int fans_shortcut_selector=0x7f020005;
        public static final int fans_subject_loading_bitmap=0x7f020006;
        public static final int ic_avatar=0x7f020007;
        public static final int ic_huafans_diable=0x7f020008;
        public static final int ic_tag_blue_normal=0x7f020009;
        public static final int ic_tag_orange_normal=0x7f02000a;
        public static final int ic_tag_red_normal=0x7f02000b;
        public static final int icon_eye=0x7f02000c;
        public static final int icon_huaban_shop=0x7f02000d;
        public static final int icon_more_great=0x7f02000e;
        public static final int icon_more_great_press=0x7f02000f;
        public static final int icon_pollen_activity=0x7f020010;
        public static final int icon_pollen_information=0x7f020011;
        public static final int icon_search_black=0x7f020012;
        public static final int icon_search_black_disable=0x7f020013;
        public static final int icon_search_black_press=0x7f020014;
        public static final int image_loading=0x7f020015;
        public static final int input_search_normal=0x7f020016;
        public static final int online_banner_point_1=0x7f020017;
        public static final int online_banner_point_focus=0x7f020018;
        public static final int red_dot=0x7f020019;
        public static final int textfield_search_default_emui=0x7f02001a;
        public static final int textfield_search_press_emui=0x7f02001b;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0024;
        public static final int both=0x7f0a0000;
        public static final int container=0x7f0a0009;
        public static final int disabled=0x7f0a0001;
        public static final int et_seach_text=0x7f0a000f;
        public static final int firstpage_adv_imageView=0x7f0a0011;
        public static final int firstpage_gridView=0x7f0a0014;
        public static final int firstpage_listView=0x7f0a0015;
        public static final int flip=0x7f0a0007;
        public static final int icon_plugin=0x7f0a0017;
        public static final int indicaters=0x7f0a0012;
        public static final int iv_blog_host_head_image=0x7f0a001b;
        public static final int iv_loading=0x7f0a000a;
        public static final int iv_search=0x7f0a000e;
        public static final int lb=0x7f0a0013;
        public static final int ll_search=0x7f0a000d;
        public static final int manualOnly=0x7f0a0002;
        public static final int name_plugin=0x7f0a0018;
        public static final int pluginLayout=0x7f0a0016;
        public static final int pullDownFromTop=0x7f0a0003;
        public static final int pullFromEnd=0x7f0a0004;
        public static final int pullFromStart=0x7f0a0005;
        public static final int pullUpFromBottom=0x7f0a0006;
        public static final int subject_author=0x7f0a001f;
        public static final int subject_content=0x7f0a0020;
        public static final int subject_image_layout=0x7f0a000c;
        public static final int subject_image_layout_left=0x7f0a0021;
        public static final int subject_image_layout_mid=0x7f0a0022;
        public static final int subject_image_layout_right=0x7f0a0023;
        public static final int subject_reply_count=0x7f0a001c;
        public static final int subject_reply_img=0x7f0a001d;
        public static final int subject_time=0x7f0a001e;
        public static final int subject_title=0x7f0a001a;
        public static final int summary_plugin=0x7f0a0019;
        public static final int pull_refresh_scrollview=0x7f0a0010;
        public static final int tv_app_name=0x7f0a000b;
        public static final int rotate=0x7f0a0008;
    }
    public static final class integer {
        public static final int icon_density=0x7f060000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int default_loading_layout=0x7f030001;
        public static final int fans_advertisement_image_layout=0x7f030002;
        public static final int fans_firstpage_fragment_search_header=0x7f030003;
        public static final int fans_firstpage_layout=0x7f030004;
        public static final int fans_pluginitem_layout=0x7f030005;
        public static final int fans_subject_item=0x7f030006;
        public static final int fans_subjectitem_layout=0x7f030007;
        public static final int naviagtion=0x7f030008;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int data_failed_tips=0x7f070003;
        public static final int net_fail=0x7f070002;
        public static final int no_more_data=0x7f070001;
        public static final int plugin_introduction=0x7f070005;
        public static final int plugin_name=0x7f070004;
        public static final int search_box_tips=0x7f070006;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
    public static final class styleable {
        public static final int[] CircleImageView = {
            0x7f010013, 0x7f010014
        };
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;
        public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 
            0x7f010010, 0x7f010011, 0x7f010012
        };
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    };
}
