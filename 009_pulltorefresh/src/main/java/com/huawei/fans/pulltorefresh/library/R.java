package com.huawei.fans.pulltorefresh.library;

public final class R {
		
	public static final class styleable {
        public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013
        };
        public static final int PullToRefresh_ptrAdapterViewBackground = 17;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 19;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 18;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 15;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 16;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int PullToRefresh_ptrTouchingWhileRefreshingEnabled = 14;
	 }
	 
	public static final class string{
		public static final int last_modified = 0x7f07000c;
		public static final int loading_more = 0x7f07000e;
		public static final int loading_progress_tip = 0x7f070006;
		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f070001;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f070004;
		public static final int pull_to_refresh_from_bottom_release_label = 0x7f070005;
		public static final int pull_to_refresh_pull_label = 0x7f070002;
		public static final int pull_to_refresh_pull_sub_label = 0x7f070008;
		public static final int pull_to_refresh_refreshing_label = 0x7f070003;
		public static final int pull_to_refresh_release_label = 0x7f070000;
		public static final int pulldown_refresh = 0x7f07000b;
		public static final int pullup_refresh = 0x7f07000a;
		public static final int refreshing = 0x7f07000d;
		public static final int refreshing_progress_tip = 0x7f070007;
		public static final int release_refresh = 0x7f070009;
		public static final int time_day = 0x7f070011;
		public static final int time_hour = 0x7f070010;
		public static final int time_minute = 0x7f07000f;
	}
	
	public static final class layout{
		public static final int pull_to_refresh_header_horizontal = 0x7f030000;
		public static final int pull_to_refresh_header_vertical = 0x7f030001;
		public static final int pull_to_refresh_vertical_header = 0x7f030002;
        
	}
	
	public static final class id {
		public static final int gridview = 0x7f060000;
		public static final int webview = 0x7f060001;
		public static final int scrollview = 0x7f060002;
		public static final int recycler = 0x7f060003;
		public static final int both = 0x7f060004;
		public static final int disabled = 0x7f060005;
		public static final int manualOnly = 0x7f060006;
		public static final int pullDownFromTop = 0x7f060007;
		public static final int pullFromEnd = 0x7f060008;
		public static final int pullFromStart = 0x7f060009;
		public static final int pullUpFromBottom = 0x7f06000a;
		public static final int flip = 0x7f06000b;
		public static final int rotate = 0x7f06000c;
		public static final int fl_inner = 0x7f06000d;
		public static final int pull_to_refresh_image = 0x7f06000e;
		public static final int pull_to_refresh_progress = 0x7f06000f;
		public static final int pull_to_refresh_text_layout = 0x7f060010;
		public static final int pull_to_refresh_text = 0x7f060011;
		public static final int pull_to_refresh_sub_text = 0x7f060012;
	}
	
	public static final class drawable {
		public static final int default_ptr_flip=0x7f020000;
		public static final int default_ptr_rotate=0x7f020001;
		public static final int ic_pulltorefresh_arrow=0x7f020002;
		public static final int indicator_arrow=0x7f020003;
		public static final int indicator_bg_bottom=0x7f020004;
		public static final int indicator_bg_top=0x7f020005;
	}
	
	public static final class dimen {

		 public static final int indicator_right_padding=0x7f050000;
		public static final int indicator_corner_radius=0x7f050001;
		public static final int indicator_internal_padding=0x7f050002;
		public static final int header_footer_left_right_padding=0x7f050003;
		public static final int header_footer_top_bottom_padding=0x7f050004;
		public static final int text_size_content=0x7f050005;
		public static final int text_size_assist=0x7f050006;
		
	}
	
	public static final class color{
		public static final int pull_to_refresh_sub_text_color_gray=0x7f080001;
		public static final int pull_to_refresh_text_color_gray=0x7f080000;
		public static final int c_40000000=0x7f080003;
		public static final int pull_to_refresh_bg=0x7f080002;
	}
	
	public static final class attr {
		 public static final int ptrRefreshableViewBackground = 0x7f010000;
	        public static final int ptrHeaderBackground = 0x7f010001;
	        public static final int ptrHeaderTextColor = 0x7f010002;
	        public static final int ptrHeaderSubTextColor = 0x7f010003;
	        public static final int ptrMode = 0x7f010004;
	        public static final int ptrShowIndicator = 0x7f010005;
	        public static final int ptrDrawable = 0x7f010006;
	        public static final int ptrDrawableStart = 0x7f010007;
	        public static final int ptrDrawableEnd = 0x7f010008;
	        public static final int ptrOverScroll = 0x7f010009;
	        public static final int ptrHeaderTextAppearance = 0x7f01000a;
	        public static final int ptrSubHeaderTextAppearance = 0x7f01000b;
	        public static final int ptrAnimationStyle = 0x7f01000c;
	        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
	        public static final int ptrTouchingWhileRefreshingEnabled = 0x7f01000e;
	        public static final int ptrListViewExtrasEnabled = 0x7f01000f;
	        public static final int ptrRotateDrawableWhilePulling = 0x7f010010;
	        public static final int ptrAdapterViewBackground = 0x7f010011;
	        public static final int ptrDrawableTop = 0x7f010012;
	        public static final int ptrDrawableBottom = 0x7f010013;
	}

	public static final class anim {
		public static final int slide_in_from_bottom = 0x7f040000;
		public static final int slide_in_from_top = 0x7f040001;
		public static final int slide_out_to_bottom = 0x7f040002;
		public static final int slide_out_to_top = 0x7f040003;
	}
}
