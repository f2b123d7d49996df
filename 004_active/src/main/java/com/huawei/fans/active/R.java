package com.huawei.fans.active;

public final class R {
	public static final class attr {
		/**
		 * Drawable used for the refreshable view's background. Allows you to set
		 * the background this way, rather than with
		 * 'android:background'.
		 */
		public static final int ptrAdapterViewBackground = 0x7f010010;
		/**
		 * The animation style of the Loading Layout
		 */
		public static final int ptrAnimationStyle = 0x7f01000c;
		/**
		 * Drawable used to pull down header and add to refreshable view. By
		 * default no Drawable is added.
		 */
		public static final int ptrDrawable = 0x7f010006;
		/**
		 * Drawable used to pull down header and add to refreshable view. By
		 * default no Drawable is added.
		 */
		public static final int ptrDrawableBottom = 0x7f010012;
		/**
		 * Drawable used to pull left header and add to refreshable view. By
		 * default no Drawable is added
		 */
		public static final int ptrDrawableEnd = 0x7f010008;
		/**
		 * Drawable used to pull right header and add to refreshable view. By
		 * default no Drawable is added.
		 */
		public static final int ptrDrawableStart = 0x7f010007;
		/**
		 * Drawable used to pull down header and add to refreshable view. By
		 * default no Drawable is added.
		 */
		public static final int ptrDrawableTop = 0x7f010011;
		/**
		 * Drawable used for the header and footer background. Allows you to set
		 * the background this way, rather than with
		 * 'android:background'.
		 */
		public static final int ptrHeaderBackground = 0x7f010001;
		/**
		 * Text Color of the Refreshable Header's Sub Header. Useful to change this
		 * when changing the
		 * 'ptrHeaderBackground'.
		 */
		public static final int ptrHeaderSubTextColor = 0x7f010003;
		/**
		 * Text Appearance of the Refreshable Header. Useful to change this when
		 * changing the
		 * 'ptrHeaderBackground'.
		 */
		public static final int ptrHeaderTextAppearance = 0x7f01000a;
		/**
		 * Text Color of the Refreshable Header. Useful to change this when changing
		 * the
		 * 'ptrHeaderBackground'.
		 */
		public static final int ptrHeaderTextColor = 0x7f010002;
		/**
		 * Whether the ListView should have Extras enabled. This allows the Pull To
		 * Refresh view to work properly.
		 */
		public static final int ptrListViewExtrasEnabled = 0x7f01000e;
		/**
		 * Whether Over Scroll should be enabled or disabled when running on API >
		 * 9. The default value is 'auto' which means that the device decides when
		 * to Over Scroll. Use 'always' or 'never' to override this.
		 */
		public static final int ptrOverScroll = 0x7f010009;
		/**
		 * Whether the Drawable should be rotated whilst pulling or whether it
		 * should remain static.
		 */
		public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;
		/**
		 * Drawable used for the refreshable view's background. Allows you to set
		 * the background this way, rather than with
		 * 'android:background'.
		 */
		public static final int ptrRefreshableViewBackground = 0x7f010000;
		/**
		 * Whether the user can continue to pull when the refreshing View is
		 * currently refreshing.
		 */
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
		/**
		 * Whether or not the Indicator will be shown (Only appears on ICS+ devices)
		 */
		public static final int ptrShowIndicator = 0x7f010005;
		/**
		 * Text Appearance of the Refreshable Header's Sub Header. Useful to change
		 * this when changing the
		 * 'ptrHeaderBackground'.
		 */
		public static final int ptrSubHeaderTextAppearance = 0x7f01000b;
		/**
		 * Whether the user can use Pull-to-Refresh, and which direction(s) are
		 * allowed to do so.
		 */
		public static final int ptrMode = 0x7f010004;
	}

	public static final class drawable {
		public static final int fans_default_loading_imageview = 0x7f020000;
		public static final int list_bg =0x7f020003;
		public static final int icon_eye =0x7f020002;
		public static final int range_bg_all =0x7f020005;
		public static final int ic_huafans_diable=0x7f020001;
		public static final int list_item_range_all_selector_with_outline =0x7f020004; 
	}

	public static final class layout {
		public static final int activity_poll = 0x7f030000;
		public static final int activity_ptr_webview = 0x7f030001;
		public static final int default_loading_layout=0x7f030002;
		public static final int fans_vote_activity_head_item = 0x7f030003;
		public static final int fans_vote_activity_sub_item = 0x7f030004;
	}

	public static final class string {
		public static final int app_name = 0x7f070001;
		public static final int vote_content = 0x7f070002;
		public static final int will_start = 0x7f070003;
		public static final int has_over = 0x7f070004;
		public static final int fans_app_name=0x7f070000;
		public static final int load_more_fail_no_more_data=0x7f070006;
		public static final int load_more_fail=0x7f070005;
		public static final int no_network=0x7f070007;
		public static final int loading=0x7f070008;
		public static final int loading_progress_tip=0x7f070009;
		
		
	}

	
	public static final class style {

		/**
		 * Application theme.
		 */
		public static final int AppTheme = 0x7f080001;
		public static final int dp16_black_85 = 0x7f080002; 
		public static final int dp11_black_65 = 0x7f080003; 
		public static final int AppBaseTheme = 0x7f080000; 
		
	}
	public static final class styleable {
		/**
		 * Attributes that can be used with a PullToRefresh.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #PullToRefresh_ptrAdapterViewBackground com.huawei.fans.active:ptrAdapterViewBackground}</code></td>
		 * <td>Drawable used for the refreshable view's background. Allows
		 * you to set the background this way, rather than with
		 * 'android:background'.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #PullToRefresh_ptrAnimationStyle com.huawei.fans.active:ptrAnimationStyle}</code></td>
		 * <td>The animation style of the Loading Layout</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #PullToRefresh_ptrDrawable com.huawei.fans.active:ptrDrawable}</code></td>
		 * <td>Drawable used to pull down header and add to refreshable
		 * view. By default no Drawable is added.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #PullToRefresh_ptrDrawableBottom com.huawei.fans.active:ptrDrawableBottom}</code></td>
		 * <td>Drawable used to pull down header and add to refreshable
		 * view. By default no Drawable is added.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #PullToRefresh_ptrDrawableEnd com.huawei.fans.active:ptrDrawableEnd}</code></td>
		 * <td>Drawable used to pull left header and add to refreshable
		 * view. By default no Drawable is added</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #PullToRefresh_ptrDrawableStart com.huawei.fans.active:ptrDrawableStart}</code></td>
		 * <td>Drawable used to pull right header and add to refreshable
		 * view. By default no Drawable is added.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #PullToRefresh_ptrDrawableTop com.huawei.fans.active:ptrDrawableTop}</code></td>
		 * <td>Drawable used to pull down header and add to refreshable
		 * view. By default no Drawable is added.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #PullToRefresh_ptrHeaderBackground com.huawei.fans.active:ptrHeaderBackground}</code></td>
		 * <td>Drawable used for the header and footer background. Allows
		 * you to set the background this way, rather than with
		 * 'android:background'.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #PullToRefresh_ptrHeaderSubTextColor com.huawei.fans.active:ptrHeaderSubTextColor}</code></td>
		 * <td>Text Color of the Refreshable Header's Sub Header. Useful
		 * to change this when changing the
		 * 'ptrHeaderBackground'.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #PullToRefresh_ptrHeaderTextAppearance com.huawei.fans.active:ptrHeaderTextAppearance}</code></td>
		 * <td>Text Appearance of the Refreshable Header. Useful to change
		 * this when changing the
		 * 'ptrHeaderBackground'.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #PullToRefresh_ptrHeaderTextColor com.huawei.fans.active:ptrHeaderTextColor}</code></td>
		 * <td>Text Color of the Refreshable Header. Useful to change this
		 * when changing the
		 * 'ptrHeaderBackground'.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled com.huawei.fans.active:ptrListViewExtrasEnabled}</code></td>
		 * <td>Whether the ListView should have Extras enabled. This allows
		 * the Pull To Refresh view to work properly.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #PullToRefresh_ptrMode com.huawei.fans.active:ptrMode}</code></td>
		 * <td>Whether the user can use Pull-to-Refresh, and which
		 * direction(s) are allowed to do so.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #PullToRefresh_ptrOverScroll com.huawei.fans.active:ptrOverScroll}</code></td>
		 * <td>Whether Over Scroll should be enabled or disabled when
		 * running on API > 9. The default value is 'auto' which means that
		 * the device decides when to Over Scroll. Use 'always' or 'never'
		 * to override this.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #PullToRefresh_ptrRefreshableViewBackground com.huawei.fans.active:ptrRefreshableViewBackground}</code></td>
		 * <td>Drawable used for the refreshable view's background. Allows
		 * you to set the background this way, rather than with
		 * 'android:background'.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling com.huawei.fans.active:ptrRotateDrawableWhilePulling}</code></td>
		 * <td>Whether the Drawable should be rotated whilst pulling or
		 * whether it should remain static.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled com.huawei.fans.active:ptrScrollingWhileRefreshingEnabled}</code></td>
		 * <td>Whether the user can continue to pull when the refreshing
		 * View is currently refreshing.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #PullToRefresh_ptrShowIndicator com.huawei.fans.active:ptrShowIndicator}</code></td>
		 * <td>Whether or not the Indicator will be shown (Only appears on
		 * ICS+ devices)</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance com.huawei.fans.active:ptrSubHeaderTextAppearance}</code></td>
		 * <td>Text Appearance of the Refreshable Header's Sub Header. Useful
		 * to change this when changing the
		 * 'ptrHeaderBackground'.</td>
		 * </tr>
		 * </table>
		 * 
		 * @see #PullToRefresh_ptrAdapterViewBackground
		 * @see #PullToRefresh_ptrAnimationStyle
		 * @see #PullToRefresh_ptrDrawable
		 * @see #PullToRefresh_ptrDrawableBottom
		 * @see #PullToRefresh_ptrDrawableEnd
		 * @see #PullToRefresh_ptrDrawableStart
		 * @see #PullToRefresh_ptrDrawableTop
		 * @see #PullToRefresh_ptrHeaderBackground
		 * @see #PullToRefresh_ptrHeaderSubTextColor
		 * @see #PullToRefresh_ptrHeaderTextAppearance
		 * @see #PullToRefresh_ptrHeaderTextColor
		 * @see #PullToRefresh_ptrListViewExtrasEnabled
		 * @see #PullToRefresh_ptrMode
		 * @see #PullToRefresh_ptrOverScroll
		 * @see #PullToRefresh_ptrRefreshableViewBackground
		 * @see #PullToRefresh_ptrRotateDrawableWhilePulling
		 * @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
		 * @see #PullToRefresh_ptrShowIndicator
		 * @see #PullToRefresh_ptrSubHeaderTextAppearance
		 */
		public static final int[] PullToRefresh = {
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
			0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 
			0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 
			0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 
			0x7f010010, 0x7f010011, 0x7f010012
		};
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.huawei.fans.active.R.attr#ptrAdapterViewBackground}
		 * attribute's value can be found in the {@link #PullToRefresh}
		 * array.
		 * 
		 * @attr name com.huawei.fans.active:ptrAdapterViewBackground
		 */
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.huawei.fans.active.R.attr#ptrAnimationStyle}
		 * attribute's value can be found in the {@link #PullToRefresh}
		 * array.
		 * 
		 * @attr name com.huawei.fans.active:ptrAnimationStyle
		 */
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.huawei.fans.active.R.attr#ptrDrawable}
		 * attribute's value can be found in the {@link #PullToRefresh}
		 * array.
		 * 
		 * @attr name com.huawei.fans.active:ptrDrawable
		 */
		public static final int PullToRefresh_ptrDrawable = 6;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.huawei.fans.active.R.attr#ptrDrawableBottom}
		 * attribute's value can be found in the {@link #PullToRefresh}
		 * array.
		 * 
		 * @attr name com.huawei.fans.active:ptrDrawableBottom
		 */
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.huawei.fans.active.R.attr#ptrDrawableEnd}
		 * attribute's value can be found in the {@link #PullToRefresh}
		 * array.
		 * 
		 * @attr name com.huawei.fans.active:ptrDrawableEnd
		 */
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.huawei.fans.active.R.attr#ptrDrawableStart}
		 * attribute's value can be found in the {@link #PullToRefresh}
		 * array.
		 * 
		 * @attr name com.huawei.fans.active:ptrDrawableStart
		 */
		public static final int PullToRefresh_ptrDrawableStart = 7;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.huawei.fans.active.R.attr#ptrDrawableTop}
		 * attribute's value can be found in the {@link #PullToRefresh}
		 * array.
		 * 
		 * @attr name com.huawei.fans.active:ptrDrawableTop
		 */
		public static final int PullToRefresh_ptrDrawableTop = 17;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.huawei.fans.active.R.attr#ptrHeaderBackground}
		 * attribute's value can be found in the {@link #PullToRefresh}
		 * array.
		 * 
		 * @attr name com.huawei.fans.active:ptrHeaderBackground
		 */
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.huawei.fans.active.R.attr#ptrHeaderSubTextColor}
		 * attribute's value can be found in the {@link #PullToRefresh}
		 * array.
		 * 
		 * @attr name com.huawei.fans.active:ptrHeaderSubTextColor
		 */
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.huawei.fans.active.R.attr#ptrHeaderTextAppearance}
		 * attribute's value can be found in the {@link #PullToRefresh}
		 * array.
		 * 
		 * @attr name com.huawei.fans.active:ptrHeaderTextAppearance
		 */
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.huawei.fans.active.R.attr#ptrHeaderTextColor}
		 * attribute's value can be found in the {@link #PullToRefresh}
		 * array.
		 * 
		 * @attr name com.huawei.fans.active:ptrHeaderTextColor
		 */
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.huawei.fans.active.R.attr#ptrListViewExtrasEnabled}
		 * attribute's value can be found in the {@link #PullToRefresh}
		 * array.
		 * 
		 * @attr name com.huawei.fans.active:ptrListViewExtrasEnabled
		 */
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.huawei.fans.active.R.attr#ptrMode} attribute's value
		 * can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.huawei.fans.active:ptrMode
		 */
		public static final int PullToRefresh_ptrMode = 4;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.huawei.fans.active.R.attr#ptrOverScroll}
		 * attribute's value can be found in the {@link #PullToRefresh}
		 * array.
		 * 
		 * @attr name com.huawei.fans.active:ptrOverScroll
		 */
		public static final int PullToRefresh_ptrOverScroll = 9;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.huawei.fans.active.R.attr#ptrRefreshableViewBackground}
		 * attribute's value can be found in the {@link #PullToRefresh}
		 * array.
		 * 
		 * @attr name com.huawei.fans.active:ptrRefreshableViewBackground
		 */
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.huawei.fans.active.R.attr#ptrRotateDrawableWhilePulling}
		 * attribute's value can be found in the {@link #PullToRefresh}
		 * array.
		 * 
		 * @attr name com.huawei.fans.active:ptrRotateDrawableWhilePulling
		 */
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.huawei.fans.active.R.attr#ptrScrollingWhileRefreshingEnabled}
		 * attribute's value can be found in the {@link #PullToRefresh}
		 * array.
		 * 
		 * @attr name com.huawei.fans.active:ptrScrollingWhileRefreshingEnabled
		 */
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.huawei.fans.active.R.attr#ptrShowIndicator}
		 * attribute's value can be found in the {@link #PullToRefresh}
		 * array.
		 * 
		 * @attr name com.huawei.fans.active:ptrShowIndicator
		 */
		public static final int PullToRefresh_ptrShowIndicator = 5;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.huawei.fans.active.R.attr#ptrSubHeaderTextAppearance}
		 * attribute's value can be found in the {@link #PullToRefresh}
		 * array.
		 * 
		 * @attr name com.huawei.fans.active:ptrSubHeaderTextAppearance
		 */
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
	};

	public static final class id {
		public static final int flip = 0x7f040008;
		public static final int ll_loading_progress_layout = 0x7f040009;
		public static final int pb_loading = 0x7f04000a;
		public static final int tv_loading_tip = 0x7f04000b;
		public static final int main_listview = 0x7f04000c;
		public static final int pull_refresh_webview = 0x7f04000d;
		public static final int iv_loading=0x7f04000e;
		public static final int tv_app_name=0x7f04000f;
		public static final int activity_image=0x7f040010;
		public static final int vote_img=0x7f040012;
		public static final int vote_item_time=0x7f040013;
		public static final int vote_item_reply=0x7f040015;
		public static final int vote_item_title=0x7f040011;
		public static final int vote_img_reply=0x7f040014;
		public static final int rotate = 0x7f040007;
		
		/**
		 * The PullToRefreshListView is displayed by the user both by {@link #pullDownFromTop pulling down from the top}
		 * and {@link #pullUpFromBottom pulling up from the bottom}
		 */
		public static final int both = 0x7f040003;

		/**
		 * Completely Disable Pull-to-Refresh
		 */
		public static final int disabled = 0x7f040000;

		public static final int manualOnly = 0x7f040004;

		public static final int pullDownFromTop = 0x7f040005;

		public static final int pullFromStart = 0x7f040001;
		public static final int pullFromEnd = 0x7f040002;
		public static final int pullUpFromBottom = 0x7f040006;
		
	}
	public static final class color {
		public static final int last_time_gray = 0x7f050015;
		public static final int activity_green = 0x7f050012;
		public static final int activity_gray = 0x7f050011;
		public static final int activity_blue = 0x7f050010;
		public static final int list_refresh_gray=0x7f050014;
		public static final int list_refresh_bg = 0x7f050016;
		public static final int transparent = 0x7f050002;
		public static final int white= 0x7f050000;
		public static final int blue = 0x7f050001;
		public static final int gold = 0x7f050003;	
		public static final int black= 0x7f050004;  
		public static final int introduce =0x7f050005; 
		public static final int text_bg =0x7f050017;
		public static final int shadow =0x7f050006;
		public static final int gray_text =0x7f050009;
		public static final int AD_gray =0x7f050008;
		public static final int main_AD_background =0x7f05000a;
		public static final int main_title_blue =0x7f05000b;
		public static final int main_title_green =0x7f05000c;
		public static final int main_title_yellow =0x7f05000d;
		public static final int main_title_red =0x7f05000e;
		public static final int main_button_gray =0x7f05000f;
		public static final int main_item_click =0x7f050007;
		public static final int title_bar_unnormal_color=0x7f050013;

	}
	public static final class dimen {
		
		public static final int about_string_margin_top=           0x7f060022;
		public static final int indicator_margin_bottom=					 0x7f06000f;
		public static final int indicator_margin_size =                 0x7f06000e;
		public static final int indicator_wide_size = 					0x7f06000d;
		public static final int mainview_ad_view_width 	= 				0x7f06000c;
		public static final int mainview_ad_view_height =				0x7f06000b;
		public static final int mainview_line_width 	= 				0x7f06000a;
		public static final int mainview_item_margin_left_right =		0x7f060009;
		public static final int mainview_item_margin  = 				0x7f060008;
		public static final int mainview_bottom_title_margin_bottom =   0x7f060007;	 
		public static final int mainview_title_margin_bottom =          0x7f060006;	
		public static final int mainview_title_size = 	0x7f060005;
		public static final int content_vertical_padding = 	0x7f060004;
		public static final int content_horizontal_padding 		 =	0x7f060003;
		public static final int activity_vertical_margin 		 = 	0x7f060002;
		public static final int activity_horizontal_margin 		 = 	0x7f060001;
		public static final int view_width = 0x7f060000;
	
		public static final int activity_time_text_size = 0x7f060011;
		public static final int activity_title_text_size = 0x7f060010;
		public static final int activity_item_text_margin_bottom = 0x7f060012;
		public static final int activity_item_text_margin_horizontal = 0x7f060013;
		public static final int activity_item_margin_horizontal = 0x7f060015;
		public static final int activity_first_item_height  = 0x7f060014;
		public static final int activity_attend_size_padding_left = 0x7f060016;
		public static final int activity_attend_size_padding_right = 0x7f060017;
		public static final int activity_attend_size_padding_vertical  = 0x7f060018;
		public static final int activity_will_start_size_padding_left = 0x7f060019;
		public static final int activity_will_start_size_padding_right = 0x7f06001a;
		public static final int activity_will_start_size_padding_vertical  = 0x7f06001b;
		public static final int activity_sub_item_height = 0x7f06001c;
		public static final int activity_sub_item_width = 0x7f06001d;
		public static final int news_list_img_height 	 = 		0x7f06001e;
		public static final int news_list_img_width 	 = 		0x7f06001f;
		public static final int guide_page_bt_ok_margin_top =           0x7f060020;	
		public static final int guide_page_bt_ok_width =                0x7f060021;
		public static final int text_size_explanation = 0x7f060023;
		public static final int text_size_content_big = 0x7f060024;
		public static final int text_size_assist      = 0x7f060025;
    }
}
