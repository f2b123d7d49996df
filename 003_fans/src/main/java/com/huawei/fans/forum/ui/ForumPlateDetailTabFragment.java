/*
 * Shows one forum plate's thread list in a pull-to-refresh list, with three sort modes (no order,
 * "lastpost", "dateline"), each kept in its own PlateDataModel with its own paging offset. When
 * the activity is created it reads the plate id, type and name from the intent, loads the plate
 * record and its enabled topic types from local databases, builds the action bar and the topic
 * popup, and then starts a refresh that asks for the first page of every mode. Each network
 * response is merged into its mode's data, and the adapter is updated only when that mode and
 * topic are still the ones selected. The adapter calls back through PlateActionCallback for tab
 * changes, clicks and header queries. Favorite state is shared by all three modes, and on isEmui3
 * devices scrolling fades the status bar, action bar and title from transparent to opaque.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.forum.module.ForumThreadListData;
import com.huawei.fans.forum.utils.NetworkStateHelper;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.adapter.a.PlateDataModel;
import com.huawei.fans.forum.adapter.a.PlateDetailAdapter;
import com.huawei.fans.forum.adapter.a.PlateActionCallback;
import com.huawei.fans.forum.db.ForumPlateDBAdapter;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.a.ForumPlateTopicDbAdapter;
import com.huawei.fans.forum.a.SubPlateDbAdapter;
import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.forum.module.ForumPlateInfo;
import com.huawei.fans.forum.module.SubPlateInfo;
import com.huawei.fans.forum.module.TopicTypeInfo;
import com.huawei.fans.forum.module.UserInfo;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.forum.utils.ImageDisplayHelper;
import com.huawei.fans.hianalytics.BIReport;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.PluginBaseApplication;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ForumPlateDetailTabFragment extends BaseFragment implements
        com.huawei.fans.forum.adapter.a.PlateActionCallback {

    /**
     * Plugin name of this same detail screen; onSubPlateClick opens it again for a sub plate,
     * passing the three PLATE_* extras below.
     */
    public static final String PLATE_DETAIL_PLUGIN = "forum.ForumPlateDetailFragment";
    private static final String GET_FORUM_DISPLAY = "getforumdisplay";
    /**
     * Intent extra keys read by readIntentExtras and written by onSubPlateClick; the publish
     * intent uses FID ("fid") instead of PLATE_FID for the plate id.
     */
    public static final String PLATE_FID = "plate_fid";
    public static final String PLATE_TYPE = "plate_type";
    public static final String PLATE_NAME = "plate_name";
    /**
     * Query parameter names appended by buildTopicListUrl after the base getforumdisplay URL.
     */
    private static final String TYPE_ID = "typeid";
    private static final String FID = "fid";
    private static final String BEGIN = "begin";
    private static final String LENGTH = "length";
    private static final String MAX_IMG_COUNT = "maximgcount";
    /**
     * Sent as maximgcount=3 on every thread list request, including the favorite status check.
     */
    private static final int MAX_IMG_COUNT_VALUE = 3;
    private static final boolean IS_TRUE = true;
    private static final boolean IS_FALSE = false;
    private PullToRefreshListView pullToRefreshList;
    private ListView listView;
    private View rootView;
    private View headerView;
    private View actionBarContainer;
    private ActionBar actionBar;
    private View customActionBarView;

    private ImageView optionsIcon;
    private ImageView topTagImage;
    private ImageView actionBarBgImage;
    private ImageView statusBgImage;
    private ImageView barsBgImage;
    private Drawable actionBarBgDrawable;
    private View searchView;
    private View favoriteView;
    private View publishView;
    /**
     * Both collections are handed to the adapter, which shares them; the pending image requests in
     * imageContainers are cancelled in onDetach.
     */
    private final HashSet<String> loadedImageUrls = new HashSet<>();
    private final HashMap<String, ImageLoader.ImageContainer> imageContainers = new HashMap<>();
    /**
     * Raw plate id from the intent (0 when the extra is missing); getPlateId prefers the id of the
     * loaded plateInfo.
     */
    private int plateId;
    private String type;
    private String name;
    /**
     * The same list instance is given to the options popup and returned by getTabs, so it is only
     * ever filled in place, never replaced, after loadTopics creates it.
     */
    private List<TopicTypeInfo> topicList;

    private List<SubPlateInfo> subPlateList;
    /**
     * Never null once loadPlateInfo has run, because that method builds a fallback SubPlateInfo;
     * it may hold a ForumPlateInfo, which is the only kind that supplies sub plates.
     */
    private SubPlateInfo plateInfo;
    /**
     * Null until the background topic load posts its result; getCurrentTopicId then reports 0.
     */
    private TopicTypeInfo currentTopic;
    /**
     * plateType is sent as the orderby parameter; the empty string of the default mode makes
     * buildTopicListUrl leave orderby out.
     */
    private final PlateDataModel defaultMode = new PlateDataModel(
            "");
    private final PlateDataModel lastPostMode = new PlateDataModel(
            "lastpost");

    private final PlateDataModel dateLineMode = new PlateDataModel(
            "dateline");
    /**
     * Created in initViews, so it is null during readIntentExtras and initActionBar.
     */
    private com.huawei.fans.forum.adapter.a.PlateDetailAdapter plateAdapter;
    /**
     * Every request asks for pageLength threads. pageIndex records the begin of the last
     * successful response of any mode, but paging itself reads modePageIndex.
     */
    private int pageLength = 20, pageIndex = 1;
    /**
     * Keyed by the three mode objects themselves, compared by reference, and holding the begin
     * offset of each mode's last successful page.
     */
    private final IdentityHashMap<PlateDataModel, Integer> modePageIndex = new IdentityHashMap<>();
    /**
     * Starts on lastPostMode, which is tab index 1 in onTabClick.
     */
    private PlateDataModel currentMode = lastPostMode;

    /**
     * hasTopImage is set in refresh(); headerAlpha runs from 0 (transparent bars over the top
     * image) to 1 (opaque bars), and updateHeaderAlpha consumes it.
     */
    private boolean hasTopImage = false;
    private ForumThreadListData.TopImage topImageInfo;
    private float headerAlpha = 0f;
    /**
     * True at start and after every topic change, so the next pull-down reloads all three modes;
     * refreshAllModes clears it.
     */
    private boolean needRefreshAll = true;
    private int spareCount = 0;
    private com.huawei.fans.forum.ui.menu.ForumPopup optionsDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent and kept in rootView, because initViews later
        // finds all child views through it.
        rootView = LayoutInflater.from(mContext).inflate(
                R.layout.forum_plate_detail_tab_fragment, null);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar colours and system UI flags belong to the window, so they are applied
        // again from the saved alpha each time the fragment resumes.
        updateHeaderAlpha(headerAlpha);
    }

    /**
     * Only writes the display size to the log; none of the values it reads are kept.
     */
    private void show() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        int screenWidth = FansCommon.getScreenWidth(getContext());
        int screenHeight = FansCommon.getScreenHeight(getContext());

        float density = dm.density;
        float densityDpi = dm.xdpi;
        float scaledDensity = dm.ydpi;
        FansLog.i("width----->" + width + "    height----->" + height);
        FansLog.i("dm.widthPixels----->" + dm.widthPixels
                + "   dm.heightPixels----->" + dm.heightPixels);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Redraws the list after a rotation, because the header height used for the fade depends
        // on the screen width.
        plateAdapter.refresh();
        show();
    }

    private void setTranslucentStatusBar() {
        // The translucent status bar is used only on isEmui3 devices running KitKat or later;
        // elsewhere the window is left alone.
        if (!isEmui3()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            Window window = getActivity().getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window background is set before any view is shown, so the area behind the
        // translucent bars gets this drawable.
        getActivity().getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.emui5_background_drawable));
        // Order matters: readIntentExtras sets plateInfo and topicList, which initActionBar uses
        // for the title. initActionBar creates optionsIcon, the popup's anchor in
        // initFragmentAdapter. initViews comes last because it builds the adapter and starts the
        // first refresh.
        readIntentExtras();
        setTranslucentStatusBar();
        initActionBar();
        initFragmentAdapter();
        initViews();


    }


    @Override
    public void onPause() {
        super.onPause();
    }


    private void initFragmentAdapter() {
        // optionsIcon is null here if the activity has no action bar. topicList may still be
        // empty, because the topics fill in later on the main thread.
        optionsDialog = new com.huawei.fans.forum.ui.menu.ForumPopup(mContext, getContext(), optionsIcon, topicList, this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home (up) button closes the hosting activity instead of navigating.
            case android.R.id.home:
                getActivity().finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * isAttachedToWindow, used in the scroll listener, needs a newer API level than the lint
     * baseline.
     */
    @SuppressLint("NewApi")
    private void initViews() {
        topTagImage = (ImageView) rootView.findViewById(R.id.toptag);
        // The top tag is as tall as the action bar plus the status bar, so it fills the space
        // behind both bars.
        topTagImage.getLayoutParams().height = getHeaderHeight();

        statusBgImage = (ImageView) rootView.findViewById(R.id.v_status_bg);
        statusBgImage.getLayoutParams().height = getStatusBarHeight(getContext());

        actionBarBgImage = (ImageView) rootView.findViewById(R.id.iv_action_bg);
        actionBarBgImage.getLayoutParams().height = getActionBarSize(getContext());

        barsBgImage = (ImageView) rootView.findViewById(R.id.v_bars_bg);
        // Hidden here; updateTopTagHeight shows it only when a top image exists on an isEmui3
        // device.
        barsBgImage.setVisibility(View.GONE);

        searchView = rootView.findViewById(R.id.search);
        favoriteView = rootView.findViewById(R.id.favorite);
        publishView = rootView.findViewById(R.id.publish);
        searchView.setOnClickListener(actionClickListener);
        favoriteView.setOnClickListener(actionClickListener);
        publishView.setOnClickListener(actionClickListener);

        plateAdapter = new com.huawei.fans.forum.adapter.a.PlateDetailAdapter(
                mContext, currentMode, loadedImageUrls, imageContainers, this);

        pullToRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.lv_forum_plate_detail);
        // BOTH lets a pull from the top reload the first page and a pull from the bottom load the
        // next page.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshList
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // The first pull after start or after a topic change reloads every mode;
                        // later pulls only reload the current mode from begin 1.
                        if (needRefreshAll) {
                            refreshAllModes();
                        } else {
                            loadTopicList(getCurrentTopicId(), getPlateId(),
                                    currentMode, IS_FALSE, IS_FALSE);
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Load-more only ever pages the current mode; the other modes keep
                        // whatever pages they already hold.
                        loadTopicList(getCurrentTopicId(), getPlateId(),
                                currentMode, IS_TRUE, IS_FALSE);
                    }
                });
        listView = pullToRefreshList.getRefreshableView();
        listView.setAdapter(plateAdapter);
        listView.setCacheColorHint(android.R.color.transparent);
        listView.setSmoothScrollbarEnabled(true);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        enableReturnTopPopup(listView, true, true);

        // Starts the refresh indicator from the top as soon as the list exists, so the first page
        // is requested without a user gesture.
        triggerRefresh();
        // Without isEmui3 no scroll listener is set, so the header alpha changes only through
        // refresh() and onResume.
        listView.setOnScrollListener(!isEmui3() ? null : new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                float alpha = ForumPlateDetailTabFragment.this.headerAlpha;
                float precent;
                // The header view is looked up again on every scroll event, because the adapter's
                // head holder can be rebound.
                if (plateAdapter != null && plateAdapter.getHeadHolder() != null) {
                    headerView = plateAdapter.getHeadHolder().itemView;
                }
                if (hasTopImage && headerView != null) {
                    if (headerView.isAttachedToWindow()) {
                        int[] location = new int[2];
                        headerView.getLocationOnScreen(location);
                        int[] parentLocation = new int[2];
                        listView.getLocationOnScreen(parentLocation);
                        // offset is how far the header's top has moved above the list's top. A
                        // header still below the list top gives a negative value, which is clamped
                        // to 0.
                        int offset = parentLocation[1] - location[1];
                        offset = offset <= 0 ? 0 : offset;
                        int screenWidth = FansCommon.getScreenWidth(getContext());
                        // The header is assumed to be 184/360 of the screen width, minus the
                        // height of the bars. For example, a 1080 px screen gives 552 px, and
                        // minus a 240 px header height leaves 312; an offset of 156 then gives
                        // precent 0.5.
                        int headerHeight = (int) (screenWidth * 1.0f * 184 / 360);
                        headerHeight -= getHeaderHeight();
                        precent = offset < headerHeight ? offset * 1.0f / headerHeight
                                : 1.0f;
                    } else {
                        // A header that is no longer attached has scrolled out of the list, so the
                        // bars are made fully opaque.
                        precent = 1.0f;
                    }
                    if (alpha == precent) {
                        return;
                    }
                    // Small changes under 0.02 are skipped to avoid restyling the window on every
                    // pixel of scroll. For example, going from 0.30 to 0.31 does nothing, while
                    // any move that reaches 1.0 is always applied.
                    if (precent == 1.0f || Math.abs(alpha - precent) >= 0.02f) {
                        headerAlpha = precent;
                        updateHeaderAlpha(headerAlpha);
                    }
                }
            }
        });
    }

    /**
     * Every branch requests the first page of all three modes for the current topic, only in a
     * different order. Only the response for currentMode updates the adapter's data; the others
     * just call plateAdapter.refresh, so a later switch in onTabClick can show them without a new
     * request.
     */
    private void refreshAllModes() {
        if (needRefreshAll) {
            if (currentMode == defaultMode) {
                loadTopicList(getCurrentTopicId(), getPlateId(),
                        dateLineMode, IS_FALSE, needRefreshAll);
                loadTopicList(getCurrentTopicId(), getPlateId(),
                        defaultMode, IS_FALSE, needRefreshAll);
                loadTopicList(getCurrentTopicId(), getPlateId(),
                        lastPostMode, IS_FALSE, needRefreshAll);
            } else if (currentMode == dateLineMode) {
                loadTopicList(getCurrentTopicId(), getPlateId(),
                        dateLineMode, IS_FALSE, needRefreshAll);
                loadTopicList(getCurrentTopicId(), getPlateId(),
                        lastPostMode, IS_FALSE, needRefreshAll);
                loadTopicList(getCurrentTopicId(), getPlateId(),
                        defaultMode, IS_FALSE, needRefreshAll);
            } else {
                loadTopicList(getCurrentTopicId(), getPlateId(),
                        lastPostMode, IS_FALSE, needRefreshAll);
                loadTopicList(getCurrentTopicId(), getPlateId(),
                        defaultMode, IS_FALSE, needRefreshAll);
                loadTopicList(getCurrentTopicId(), getPlateId(),
                        dateLineMode, IS_FALSE, needRefreshAll);
            }
            // 只需刷新一次，后面请求不再需要首屏刷新
            needRefreshAll = false;
        }
    }


    /**
     * actionbar里面的选项按钮点击回调，弹出主题分类选择
     **/
    private View.OnClickListener optionsClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The list is passed again before showing, so the popup uses whatever topics have
            // arrived since it was built.
            if (optionsDialog != null) {
                optionsDialog.setData(topicList);
                optionsDialog.show();
            }
        }
    };

    private void initActionBar() {

        // Without an action bar only the activity title is set, and optionsIcon stays null.
        actionBar = getActivity().getActionBar();

        if (actionBar != null) {
            setHasOptionsMenu(true);
            setMenuVisibility(true);
            //自定义
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE
                    | ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);

            customActionBarView = LayoutInflater.from(mContext).inflate(R.layout.fans_ab_custom, null);
            // The custom view starts hidden. Clicks on any part of it, not just the icon, open the
            // topic popup.
            customActionBarView.setVisibility(View.GONE);
            optionsIcon = (ImageView) customActionBarView.findViewById(R.id.ab_options);
            optionsIcon.setImageResource(R.drawable.ic_creen_white_normal);
            optionsIcon.setVisibility(View.VISIBLE);
            customActionBarView.setOnClickListener(optionsClickListener);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            // This switches the icon to the dark variant set by the flag; the updateHeaderAlpha(0)
            // call below then turns it white again on isEmui3.
            updateOptionsIcon(false);

            actionBar.setCustomView(customActionBarView, params);


            if (isEmui3()) {
                // A transparent action bar lets actionBarBgImage, drawn underneath with a changing
                // alpha, show through.
                actionBar.setBackgroundDrawable(new ColorDrawable(0));
            }
            // The bars start fully transparent over the top image; refresh() later forces them
            // opaque if the response carries no top image.
            headerAlpha = 0f;
            updateHeaderAlpha(headerAlpha);

        } else {
            getActivity().setTitle(plateInfo == null ? "" : plateInfo.getTitle());
        }


    }


    private void updateHeaderAlpha(float percent) {
        // Below half opacity the bars are still mostly transparent, so icons and title use the
        // white "with back" style. For example, 0.3 gives white and 0.5 gives dark.
        boolean flagWithBack = percent < 0.5f ? true : false;
        updateTopTagHeight(percent);
        updateStatusBar(percent);
        updateBackgroundAlpha(percent);
        updateHomeIcon(flagWithBack);
        updateActionBarTitle(flagWithBack);
        updateOptionsIcon(flagWithBack);
    }

    /**
     * Only the height and visibility of the bars background are set here; the alpha itself is
     * handled by updateBackgroundAlpha and updateStatusBar.
     */
    private void updateTopTagHeight(float percent) {
        if (barsBgImage != null) {
            barsBgImage.getLayoutParams().height = getHeaderHeight();
            barsBgImage.setVisibility(hasTopImage && isEmui3() ? View.VISIBLE : View.GONE);
        }
    }


    private void updateBackgroundAlpha(float percent) {
        // The platform's action_bar_container id is resolved by name once and cached in
        // actionBarContainer. On isEmui3 its own background is cleared so the fading image below
        // it is visible.
        if (actionBarContainer == null) {
            String idName = "action_bar_container";
            int actionBarContainerId = Resources.getSystem()
                    .getIdentifier(idName, "id", "android");
            if (actionBarContainerId > 0) {
                actionBarContainer = getActivity().findViewById(
                        actionBarContainerId);
            }
            if (actionBarContainer != null && isEmui3()) {
                actionBarContainer.setBackgroundColor(0);
            }
        }
        if (actionBarBgDrawable == null) {
            actionBarBgDrawable = mContext.getResources().getDrawable(R.drawable.icon_background);
        }
        if (actionBarBgImage != null && isEmui3()) {
            // percent is capped at 1 and scaled to 0–255; for example, 0.4 gives alpha 102.
            actionBarBgDrawable.setAlpha((int) (255 * (percent > 1.0f ? 1.0f : percent)));
            actionBarBgImage.setBackgroundDrawable(actionBarBgDrawable);
        }

    }


    /**
     * The action bar background is read from the theme in two steps: first the theme's
     * actionBarStyle, then that style's background. If the Theme.Emui style is not found, the
     * platform light theme is used, and null is returned when no style resolves.
     */
    public Drawable getActionBarBackground() {
        Context context = getActivity().getApplicationContext();
        int themeID = getActivity().getApplicationContext().getResources()
                .getIdentifier("Theme.Emui", "style", "androidhwext");
        if (themeID <= 0) {
            themeID = Resources.getSystem()
                    .getIdentifier("Theme.DeviceDefault.Light", "style", "android");
        }
        int[] attrs = new int[]{
                android.R.attr.actionBarStyle};
        TypedArray ta = context.obtainStyledAttributes(themeID, attrs);
        int actionBarStyle = ta.getResourceId(0, 0);
        ta.recycle();

        Drawable back = null;
        if (actionBarStyle > 0) {

            ta = context.obtainStyledAttributes(actionBarStyle, new int[]{android.R.attr.background});
            back = ta.getDrawable(0);
            ta.recycle();
        }
        return back;
    }


    private void updateStatusBar(float percent) {
        if (statusBgImage != null) {
            statusBgImage.setVisibility(isEmui3() ? View.VISIBLE : View.GONE);
            int colorbg = mContext.getResources().getColor(R.color.emui5_background);
            ColorDrawable cdbg = new ColorDrawable(colorbg);
            // Alpha follows percent scaled to 0–255 and capped at 255; for example, 0.6 gives 153.
            int i = (int) ((percent > 1.0f ? 1.0f : percent) * 255);
            // Without a top image the status background alpha is fixed at 255 instead of following
            // percent.
            cdbg.setAlpha(hasTopImage ? i : 255);
            // ColorDrawable.getColor returns the colour with the set alpha already applied, so the
            // plain view background gets the faded colour.
            statusBgImage.setBackgroundColor(cdbg.getColor());
            //5.0以上沉浸式
            if (isEmui3() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getActivity().getWindow();
                // The status bar is black while the bars are mostly transparent and white once
                // they pass half opacity; both branches set the light status bar flag and a white
                // navigation bar.
                if (percent < 0.5f) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.BLACK);
                    window.setNavigationBarColor(Color.WHITE);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.WHITE);
                    window.setNavigationBarColor(Color.WHITE);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
    }


    /**
     * All the styling switches below depend on this check, which is delegated to the plugin
     * application.
     */
    private boolean isEmui3() {
        return PluginBaseApplication.judgeEmui3(mContext.getApplicationContext());
    }

    private void updateHomeIcon(boolean flagWithBack) {
        String idName = "up";
        // The home-as-up view is the platform's "up" id, looked up by name; nothing changes if the
        // id or the view is missing.
        int actionBarHomeAsUp = Resources.getSystem()
                .getIdentifier(idName, "id", "android");
        if (actionBarHomeAsUp > 0) {
            ImageView home = (ImageView) getActivity().findViewById(actionBarHomeAsUp);
            if (home != null) {
                // Before API 21 a whole drawable is swapped by resource name; from API 21 the
                // existing icon is tinted white or blue.
                if (Build.VERSION.SDK_INT < 21) {
                    int whiteResId = getActivity().getApplicationContext().getResources()
                            .getIdentifier(flagWithBack && isEmui3() ? "actionbar_btn_back_white" : "actionbar_btn_back", "drawable", getActivity().getApplicationContext().getPackageName());
                    home.setImageResource(whiteResId);

                } else {
                    int i = flagWithBack && isEmui3() ? R.color.white : R.color.emui5_blue;
                    home.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(i)));
                }
            }
        }
    }

    private void updateActionBarTitle(boolean flagWithBack) {
        if (actionBar != null) {
            // On isEmui3 the colour comes from a font tag parsed by Html.fromHtml; otherwise the
            // plain title is set and keeps the theme colour.
            String title = plateInfo == null ? "" : plateInfo.getTitle();
            String color = flagWithBack && isEmui3() ? "#FFFFFF" : "#000000";
            String htmlString = "<font color=\"" + color + "\">" + title + "</font>";
            if (isEmui3()) {
                actionBar.setTitle(Html.fromHtml(htmlString));
            } else {
                actionBar.setTitle(title);
            }

        }
    }

    private void updateOptionsIcon(boolean flagWithBack) {
        if (optionsIcon != null) {
            // The white icon is used only in the translucent "with back" state on isEmui3; every
            // other case uses the dark one.
            optionsIcon.setImageResource(flagWithBack && isEmui3() ? R.drawable.ic_creen_white_normal : R.drawable.ic_creen_normal);
        }
    }

    /**
     * loadPlateInfo must run first, because loadTopics reads getPlateId and loadSubPlates reads
     * plateInfo.
     */
    private void readIntentExtras() {
        plateId = getActivity().getIntent().getIntExtra(PLATE_FID, 0);
        type = getActivity().getIntent().getStringExtra(PLATE_TYPE);
        name = getActivity().getIntent().getStringExtra(PLATE_NAME);
        loadPlateInfo();
        loadTopics();
        loadSubPlates();
    }

    public int getHeaderHeight() {
        // The combined height of both bars, used for the top tag, the bars background and the fade
        // distance. For example, a 168 px action bar plus a 72 px status bar gives 240.
        return getActionBarSize(mContext) + getStatusBarHeight(mContext);
    }


    private int getCurrentTopicId() {
        return currentTopic != null ? currentTopic.getTypeId() : 0;
    }

    private int getPlateId() {
        // Once the plate record is loaded its id wins over the raw intent value; before that, or
        // for the fallback plate, the intent id is used.
        return plateInfo != null ? plateInfo.getId() : plateId;
    }

    protected int getActionBarSize(Context context) {

        final int[] attrs = {
                android.R.attr.actionBarSize
        };
        // Reads the theme's actionBarSize in pixels, or 0 when it is unset; the TypedArray is
        // recycled in finally even when the read throws.
        final TypedArray values = context.getTheme().obtainStyledAttributes(attrs);
        try {
            return values.getDimensionPixelSize(0, 0);
        } finally {
            values.recycle();
        }
    }

    public static int getStatusBarHeight(Context context) {
        int height = 0;
        try {
            // The status bar height is found through reflection on the internal dimen class; any
            // exception is printed and leaves the height at 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object obj = clazz.newInstance();
            Field field = clazz.getField("status_bar_height");
            int temp = Integer.parseInt(field.get(obj).toString());
            height = context.getResources().getDimensionPixelSize(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }


    private void loadSubPlates() {
        // Only a ForumPlateInfo carries sub plates; for any other plate, subPlateList stays null
        // and the adapter receives null.
        if (plateInfo != null && plateInfo instanceof ForumPlateInfo) {
            subPlateList = ((ForumPlateInfo) plateInfo).getSubPlates();
            removeInvalidPlates(subPlateList);
        }

    }

    private void loadPlateInfo() {
        com.huawei.fans.forum.db.ForumPlateDBAdapter forumAdapter = new com.huawei.fans.forum.db.ForumPlateDBAdapter(
                mContext);
        SubPlateDbAdapter subAdapter = new SubPlateDbAdapter(
                mContext);
        try {
            forumAdapter.open();
            subAdapter.open();
            // Type "forum" reads only the forum table and "sub" reads only the sub-plate table;
            // any other type, including null, tries the forum table and then the sub-plate table.
            // Exceptions are ignored, and both adapters are closed either way.
            if ("forum".equals(type)) {
                plateInfo = forumAdapter.loadPlate(plateId);
            } else if ("sub".equals(type)) {
                plateInfo = subAdapter.queryById(plateId);
            } else {
                plateInfo = forumAdapter.loadPlate(plateId);
                if (plateInfo == null) {
                    plateInfo = subAdapter.queryById(plateId);
                }
            }
        } catch (Exception e) {
        } finally {
            forumAdapter.close();
            subAdapter.close();
        }
        // When nothing was found a placeholder plate is built from the intent values, with a
        // default title if no name was passed, so later code can rely on plateInfo being set.
        if (plateInfo == null) {
            if (TextUtils.isEmpty(name)) {
                name = mResources.getString(R.string.plate_blog_list_title);
            }
            plateInfo = new SubPlateInfo(plateId, type, name, null,
                    null, 0, 0, 0, null, IS_TRUE);
        }
    }

    private void loadTopics() {
        // A new empty list is made synchronously; when getPlateId is 0 or less it stays empty and
        // currentTopic stays null.
        topicList = new ArrayList<>();
        if (getPlateId() > 0) {
            // The query runs on the background handler; the results are added on the main thread
            // to the same list instance that the dialog holds and getTabs returns.
            backgroundHandler.post(new Runnable() {

                @Override
                public void run() {
                    ForumPlateTopicDbAdapter topicListDBAdapter = new ForumPlateTopicDbAdapter(
                            mContext);
                    final List<TopicTypeInfo> loadedTopics = new ArrayList<>();
                    try {
                        topicListDBAdapter.open();
                        List<TopicTypeInfo> topicList = topicListDBAdapter
                                .queryByPlateId(getPlateId());
                        if (topicList != null && topicList.size() > 0) {
                            for (TopicTypeInfo topicTypeInfo : topicList) {
                                // Only enabled topic types are kept.
                                if (topicTypeInfo.isEnabled()) {
                                    loadedTopics.add(topicTypeInfo);
                                }
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        topicListDBAdapter.close();
                        // A first entry is always put at the front, labelled tag_empty when no
                        // enabled topics were found and topic_default otherwise, so the list
                        // posted back is never empty.
                        loadedTopics
                                .add(
                                        0,
                                        new TopicTypeInfo(
                                                mContext
                                                        .getString(loadedTopics
                                                                .size() == 0 ? R.string.tag_empty
                                                                : R.string.topic_default),
                                                0, 0, 0, null, 0));
                        // The shared list and currentTopic are only changed on the main thread,
                        // where the popup and adapter read them; the first entry becomes the
                        // selected topic.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ForumPlateDetailTabFragment.this.topicList.addAll(loadedTopics);
                                currentTopic = ForumPlateDetailTabFragment.this.topicList.get(0);
                            }
                        });
                    }
                }
            });
        }
        // When called from onActivityCreated this runs before initViews creates the adapter, so
        // the null check skips the notify.
        if (plateAdapter != null) {
            plateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetach() {
        // The popup is dismissed and pending image requests are cancelled before detaching, so no
        // callback touches a detached fragment's views.
        if (optionsDialog != null) {
            optionsDialog.dismiss();
        }
        ImageDisplayHelper.cancelAllRequests(imageContainers, null);
        super.onDetach();
    }

    /**
     * Builds the list URL by appending parameters to the buildUrl result. For example, topic 0,
     * fid 12, begin 21, length 20 and "lastpost" add
     * "&typeid=0&fid=12&begin=21&length=20&orderby=lastpost&maximgcount=3".
     */
    private String buildTopicListUrl(int topicTypeId, int fid, int begin,
                                     int length, String sortType) {
        String url = buildUrl(mContext,
                ForumPlateDetailTabFragment.GET_FORUM_DISPLAY);
        StringBuilder sb = new StringBuilder(url);
        sb.append("&");
        sb.append(TYPE_ID);
        sb.append("=");
        sb.append(topicTypeId);
        sb.append("&");
        sb.append(FID);
        sb.append("=");
        sb.append(fid);
        sb.append("&");
        sb.append(BEGIN);
        sb.append("=");
        sb.append(begin);
        sb.append("&");
        sb.append(LENGTH);
        sb.append("=");
        sb.append(length);
        if (!TextUtils.isEmpty(sortType)) {
            sb.append("&");
            sb.append("orderby");
            sb.append("=");
            sb.append(sortType);
        }
        sb.append("&");
        sb.append(MAX_IMG_COUNT);
        sb.append("=");
        sb.append(MAX_IMG_COUNT_VALUE);
        return sb.toString();
    }

    private void loadTopicList(final int topicTypeId, int fid,
                               final PlateDataModel plateDataMode, final boolean isLoadMore,
                               boolean _updapteBoth) {
        // With no network the refresh indicator is stopped at once, so a pull never stays stuck in
        // its refreshing state.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showMessage(mResources.getString(R.string.no_network));
            stopRefreshing();
            return;
        }
        // Paging uses offsets. A refresh always starts at 1, and a load-more asks for the block
        // after the last begin loaded for that mode. With pageLength 20 the begins go 1, 21, 41.
        // pageIndex only moves on a successful response, so a failed load-more asks for the same
        // offset again.
        final Integer modeIndex = modePageIndex.get(plateDataMode);
        final int begin = isLoadMore ? (modeIndex != null ? modeIndex : 1) + pageLength : 1;
        final String url = buildTopicListUrl(topicTypeId, fid, begin, pageLength,
                plateDataMode.plateType);
        newJsonRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject arg0) {
                FansLog.i(url + "\n" + arg0.toString());
                // Any response, for any mode, stops the refresh indicator and the loading dialog.
                stopRefreshing();
                // -1 stands for a body that could not be parsed, which falls into the default
                // error branch.
                int result = -1;
                final ForumThreadListData data = ForumThreadListData.parse(arg0);
                if (data != null) {
                    result = data.getResult();
                }
                switch (result) {
                    case 0:
                        // Only a successful response moves the mode's offset forward and records
                        // the topic its data belongs to.
                        pageIndex = begin;
                        modePageIndex.put(plateDataMode, begin);
                        plateDataMode.setTopicId(topicTypeId);
                        // The top image is replaced only by a first-page response; load-more
                        // responses leave it as it is.
                        updataTopImage(begin, data);
                        updateData(plateDataMode, data);
                        // Data for a mode or topic that is no longer selected is stored but only
                        // triggers a redraw; the selected one is pushed to the adapter together
                        // with its favorite flag.
                        if (!isCurrentMode(plateDataMode, topicTypeId)) {
                            plateAdapter.refresh();
                        } else {
                            plateAdapter.updateData(plateDataMode,
                                    subPlateList);
                            favoriteView.setSelected(plateDataMode
                                    .isFavorite());
                        }
                        break;
                    case 3103:
                    case 3326:
                    case 4:
                    case 8:
                        // These result codes show the plate_visible_for_special_user message and
                        // close the screen, but only when the response belongs to the current mode
                        // and topic.
                        if (isCurrentMode(plateDataMode, topicTypeId)) {
                            showMessage(mResources
                                    .getString(R.string.plate_visible_for_special_user));
                            finishHostActivity();
                        }
                        break;

                    case 3323:
                        // This code closes the screen whichever mode the response was for.
                        showMessage(mResources
                                .getString(R.string.forum_nonexistence));
                        finishHostActivity();
                        break;
                    default:
                        if (isCurrentMode(plateDataMode, topicTypeId)) {
                            // The server's resultmsg is shown when present, otherwise the generic
                            // load failure text.
                            String errorMsg = arg0
                                    .optString(
                                            "resultmsg",
                                            mResources
                                                    .getString(R.string.load_more_fail));
                            showMessage(errorMsg);
                        }
                        break;
                }

            }

            private void updataTopImage(int nextBegin, ForumThreadListData data) {
                // begin 1 marks a first page, the only kind that carries the top image used by the
                // header.
                if (nextBegin <= 1) {
                    topImageInfo = data.getTopImg();
                }
            }

            private void updateData(PlateDataModel mode,
                                    ForumThreadListData newData) {
                ForumThreadListData sourceData = mode
                        .getPlateData();
                // A load-more appends to the mode's existing data, while a refresh replaces it
                // with the new response.
                if (isLoadMore) {
                    if (isCurrentMode(plateDataMode, topicTypeId)) {
                        if (newData == null
                                || newData.getTotalThreadCount() == 0) {
                            showMessage(mResources
                                    .getString(R.string.load_more_fail_no_more_data));
                        }
                    }
                    if (sourceData != null) {
                        if (sourceData.getThreadList() == null) {
                            sourceData.setThreadList(new ArrayList<>());
                        }
                        if (sourceData.getStickyThreadList() == null) {
                            sourceData.setStickyThreadList(new ArrayList<>());
                        }
                        if (newData.getThreadList() != null) {
                            sourceData.getThreadList().addAll(
                                    newData.getThreadList());
                        }

                        // New sticky threads are appended when the existing normal list is
                        // non-empty or the sticky list is still empty.
                        if (newData.getStickyThreadList() != null
                                && (!sourceData.getThreadList().isEmpty()
                                || sourceData.getStickyThreadList()
                                .isEmpty())) {
                            sourceData.getStickyThreadList().addAll(
                                    newData.getStickyThreadList());
                        }
                    } else {
                        // With no earlier data the load-more response simply becomes the mode's
                        // data.
                        sourceData = newData;
                    }
                } else {
                    sourceData = newData;
                }
                mode.setPlateData(sourceData);
                // A refresh always resets showMoreTop to false; a load-more keeps its current
                // value.
                mode.setShowMoreTop(isLoadMore && mode.isShowMoreTop());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                showMessage(mResources
                        .getString(R.string.load_more_fail));
                // A failed refresh clears the mode's data, while a failed load-more keeps the
                // pages already shown.
                if (!isLoadMore) {
                    plateDataMode.clear();
                }
                // Only the selected mode and topic stop the indicator and redraw; a failure for a
                // background mode changes only that mode's data.
                if (isCurrentMode(plateDataMode, topicTypeId)) {
                    stopRefreshing();
                    if (!isLoadMore) {
                        plateAdapter.updateData(plateDataMode,
                                subPlateList);
                    }
                }
            }
        });
    }

    private void finishHostActivity() {
        // Responses can arrive after the fragment is detached, when getActivity would be null, so
        // finishing is skipped then.
        if (isAdded()) {
            getActivity().finish();
        }
    }

    private boolean isCurrentMode(PlateDataModel plateDataMode,
                                  int topicTypeId) {
        // Both must match: the mode by identity and the topic by type id. A response for the right
        // mode but an old topic counts as not current.
        return currentMode == plateDataMode
                && topicTypeId == getCurrentTopicId();
    }

    private void stopRefreshing() {
        // Hides both the modal loading dialog and the list's pull indicator.
        dismissLoadingDialog();
        pullToRefreshList.onRefreshComplete();
    }

    /**
     * 打开搜索页面
     */
    private void openSearch() {
        Intent seachIntent = PluginUtils
                .getPluginIntent("forum.search");
        // The search screen is told to search within this plate, using the raw intent id and type.
        seachIntent.putExtra("extra_by_plate", true);
        seachIntent.putExtra("extra_plateId", plateId);
        seachIntent.putExtra("extra_type", type);
        mContext.startActivity(seachIntent);
    }

    /**
     * 发帖事件回调
     */
    private void onPublishClicked() {
        if (CommonUtils.isLoggedIn(mContext)) {
            if (plateInfo != null) {
                Intent intent;
                // The plate whose id equals the photo fid opens the snapshot editor; every other
                // plate opens the forum editor.
                int handPhotoPlateId = ForumUtils.getPhotoFid(mContext);
                if (handPhotoPlateId == getPlateId()) {
                    intent = PluginUtils
                            .getPluginIntent("snapshot.editor");
                } else {
                    intent = PluginUtils
                            .getPluginIntent("forum.editor");
                }
                intent.putExtra(FID, getPlateId());
                intent.putExtra(PLATE_TYPE,
                        plateInfo.getType());
                intent.putExtra(PLATE_NAME,
                        plateInfo.getTitle());
                startActivityWithCheck(intent, publishView, this,
                        IS_FALSE);
            }
        } else {
            startLoginActivity();
        }
    }

    /**
     * 删除收藏
     */
    protected void removeFavorite() {
        if (plateInfo == null || currentMode == null
                || currentMode.getFavId() <= 0) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showMessage(mResources.getString(R.string.no_network));
        } else {
            if (!CommonUtils.isLoggedIn(mContext)) {
                startLoginActivity();
                return;
            }
            // The favorite view stays disabled until setFavoriteState re-enables it in one of the
            // response or error branches.
            favoriteView.setEnabled(IS_FALSE);
            showLoadingDialog();
            newJsonRequest(buildDeleteFavoriteUrl(currentMode.getFavId()),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject arg0) {
                            dismissLoadingDialog();
                            int result = -1;
                            if (arg0 != null) {
                                result = arg0.optInt("result", -1);
                            }
                            switch (result) {
                                case 0:
                                // Results 0 and 4902 are both treated as removed and clear the
                                // favorite on every mode.
                                case 4902:
                                    setFavoriteState(0, IS_FALSE);
                                    showMessage(mResources.getString(R.string.delete_favorite_success));
                                    break;
                                default:
                                    // On failure the view is restored to the state the current
                                    // mode already held.
                                    setFavoriteState(
                                            currentMode.getFavId(), currentMode.isFavorite());
                                    showMessage(mResources
                                            .getString(R.string.OPERATION_fail));
                                    break;
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            dismissLoadingDialog();
                            showMessage(mResources
                                    .getString(R.string.OPERATION_fail));
                            setFavoriteState(currentMode.getFavId(),
                                    currentMode.isFavorite());
                        }
                    });
        }

    }

    /**
     * 添加到收藏
     */
    private void addFavorite() {
        if (plateInfo == null || currentMode == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showMessage(mResources.getString(R.string.no_network));
        } else {
            if (!CommonUtils.isLoggedIn(mContext)) {
                startLoginActivity();
                return;
            }
            // The view is disabled while the request is pending; every branch below ends in
            // setFavoriteState, except 3203 without an id, which calls checkFavoriteStatus, whose
            // branches also end in setFavoriteState.
            favoriteView.setEnabled(IS_FALSE);
            showLoadingDialog();
            newJsonRequest(
                    buildFavoriteUrl("forum", getPlateId()),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject jsonObj) {
                            dismissLoadingDialog();
                            int result = -1;
                            if (jsonObj != null) {
                                result = jsonObj.optInt("result", -1);
                            }
                            switch (result) {
                                case 0: {
                                    // jsonObj is non-null here, because result 0 can only come
                                    // from a parsed body; a missing favid gives 0 and leaves the
                                    // plate unfavorited.
                                    int favoriteId = jsonObj.optInt("favid");
                                    setFavoriteState(favoriteId, favoriteId > 0);
                                    break;
                                }
                                case 3203: {
                                    // Result 3203 with a positive favid uses that id; without one,
                                    // the real state is fetched from the server.
                                    int favoriteId = jsonObj.optInt("favid");
                                    if (favoriteId > 0) {
                                        setFavoriteState(favoriteId, favoriteId > 0);
                                    } else {
                                        checkFavoriteStatus();
                                    }
                                    break;
                                }
                                case 2:
                                    // Result 2 quietly restores the previous state without a
                                    // message.
                                    setFavoriteState(currentMode.getFavId(),
                                            currentMode.isFavorite());
                                    break;
                                default:
                                    showMessage(mResources
                                            .getString(R.string.add_to_favorite_fail));
                                    setFavoriteState(currentMode.getFavId(),
                                            currentMode.isFavorite());
                                    break;
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            dismissLoadingDialog();
                            showMessage(mResources
                                    .getString(R.string.add_to_favorite_fail));
                            setFavoriteState(currentMode.getFavId(),
                                    currentMode.isFavorite());
                        }
                    });
        }

    }

    /**
     * 查询收藏状态
     */
    private void checkFavoriteStatus() {
        // Asks for a list of length 0 just to read the isfavorite and favid fields of the current
        // plate and topic.
        newJsonRequest(
                buildTopicListUrl(getCurrentTopicId(), getPlateId(), 1, 0,
                        currentMode.plateType),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObj) {
                        int result = jsonObj != null ? jsonObj.optInt("result",
                                -1) : -1;
                        boolean isFavroite = IS_FALSE;
                        int favid = 0;
                        // Any non-zero result is treated as not favorited, with id 0; a network
                        // error instead keeps the current mode's state.
                        if (result == 0) {
                            isFavroite = jsonObj.optBoolean("isfavorite");
                            favid = jsonObj.optInt("favid");
                        }
                        setFavoriteState(favid, isFavroite);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        setFavoriteState(currentMode.getFavId(),
                                currentMode.isFavorite());
                    }
                });
    }

    private void setFavoriteState(int fid, boolean isFavoriteChecked) {
        // Favorite state belongs to the plate, not to a sort mode, so all three modes are updated
        // together and the view is re-enabled.
        defaultMode.updateFavorite(fid, isFavoriteChecked);
        lastPostMode.updateFavorite(fid, isFavoriteChecked);
        dateLineMode.updateFavorite(fid, isFavoriteChecked);
        favoriteView.setEnabled(IS_TRUE);
        favoriteView.setSelected(isFavoriteChecked);
    }

    @Override
    public void onTabSelected(TopicTypeInfo mTopicTypeInfo) {
        currentTopic = mTopicTypeInfo;
        // A new topic makes every mode's data stale, so the next pull reloads all three. A running
        // refresh is stopped first so the new one can start.
        needRefreshAll = true;
        if (pullToRefreshList.isRefreshing()) {
            stopRefreshing();
        }
        triggerRefresh();
    }

    private void triggerRefresh() {
        pullToRefreshList.setRefreshing(IS_TRUE,
                PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void onTabClick(int index) {
        // Index 0, 1 and 2 select the default, lastpost and dateline modes; other indices keep the
        // mode. Nothing happens when the mode's sortType already equals the index.
        if (currentMode.sortType != index) {
            switch (index) {
                case 0:
                    currentMode = defaultMode;
                    break;
                case 1:
                    currentMode = lastPostMode;
                    break;
                case 2:
                    currentMode = dateLineMode;
                    break;
                default:
                    break;
            }

            // A mode that already has pages, such as one loaded by refreshAllModes, is shown at
            // once. An empty mode triggers a refresh, which then reloads only the current mode
            // because needRefreshAll is false by then.
            if (currentMode.getPageCount() > 0) {
                plateAdapter.updateData(currentMode, subPlateList);
            } else {
                triggerRefresh();
            }
        }
    }

    @Override
    public void onImageClick(ArrayList<String> pics, int index) {
        // Opens the picture browser at the tapped position; null or empty lists are ignored.
        if (pics != null && pics.size() > 0) {
            for (String str : pics) {

            }
            Intent intent = PluginUtils.getPluginIntent("forum.blog.picture.browser");
            intent.putStringArrayListExtra("pic_list", pics);
            intent.putExtra("pic_position", index);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void setRefreshing(boolean showMore) {
        // Toggles the expanded state of the top section on the current mode and redraws; no
        // network request is made.
        currentMode.setShowMoreTop(showMore);
        plateAdapter.updateData(currentMode, subPlateList);
    }

    @Override
    public void setLoadMore(boolean showMore) {
        // Same as setRefreshing, but for the sub-plate section's expanded state.
        currentMode.setShowMoreSub(showMore);
        plateAdapter.updateData(currentMode, subPlateList);
    }

    @Override
    public void onBlogClick(BlogInfo info) {
        // Passes the thread's own plate id and type, which can differ from this plate's.
        Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
        intent.putExtra(FID,
                info.getBelongPlateId());
        intent.putExtra(PLATE_TYPE,
                info.getBelongPlateType());
        intent.putExtra("tid", info.getTid());
        mContext.startActivity(intent);
    }

    @Override
    public void onAvatarClick(BlogInfo item) {
        if (item != null) {
            Intent intent = PluginUtils.getPluginIntent("hisusercenter");
            UserInfo info = item.getHostInfo();
            // Opens the user center only when the thread carries host info.
            if (info != null) {
                intent.putExtra("uid", info.getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                mContext.startActivity(intent);
            }
        }

    }

    @Override
    public void onHeaderClick(ForumThreadListData.TopImage item) {
        if (item != null) {
            // urlType 0 always opens a web page. urlType 1 opens an in-app thread when the URL is
            // on the own site and contains a thread id; any other urlType opens nothing.
            if (item.getUrlType() == 0) {
                openWebPage(item);
            } else if (item.getUrlType() == 1) {
                if (NetworkStateHelper.isOwnSiteUrl(item.getImgUrl())) {
                    // thread-155241-
                    Pattern pattern = Pattern.compile("thread-(\\d+)-");
                    Matcher matcher = pattern.matcher(item.getImgUrl());
                    // For example, a URL containing "thread-98765-1-1" yields tid 98765; a URL
                    // without the pattern falls back to the web page.
                    if (matcher.find()) {
                        String tid = matcher.group(1);
                        Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
                        intent.putExtra("tid", Integer.parseInt(tid));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else {
                        openWebPage(item);
                    }
                } else {
                    openWebPage(item);
                }
            }
        }
        // The analytics event is sent on every call, even for a null item or an unhandled urlType.
        BIReport.onEvent(getActivity(), "版块详情页（帖子列表页）头图", "点击");
    }

    /**
     * Opens the web activity by action string, with the image's URL and the app name as the title.
     */
    private final void openWebPage(ForumThreadListData.TopImage item) {
        Intent intent = new Intent("huawei.intent.action.webactivity");
        intent.putExtra("url", item.getImgUrl());
        intent.putExtra("title", mContext.getString(R.string.app_name));
        mContext.startActivity(intent);
    }

    @Override
    public void onSubPlateClick(SubPlateInfo item) {
        if (item != null) {
            // Opens a new detail screen whose readIntentExtras reads these three PLATE_* values.
            Intent intent = PluginUtils.getPluginIntent(PLATE_DETAIL_PLUGIN);
            intent.putExtra(PLATE_FID, item.getId());
            intent.putExtra(PLATE_TYPE, item.getType());
            intent.putExtra(PLATE_NAME, item.getTitle());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void refresh() {
        // Called when the adapter has new data. Without a top image, the solid top tag takes the
        // header's place on isEmui3 and the bars are forced fully opaque; with one, the current
        // scroll alpha is kept.
        hasTopImage = isHeaderVisible();
        topTagImage
                .setVisibility(isEmui3() && !hasTopImage ? View.VISIBLE : View.GONE);
        headerAlpha = hasTopImage ? headerAlpha : 1f;
        updateHeaderAlpha(headerAlpha);
    }

    private View.OnClickListener actionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.search:
                    openSearch();
                    break;
                case R.id.favorite:
                    // Acts only once the current mode has loaded data; the mode's favorite flag
                    // chooses between remove and add.
                    if (currentMode != null && currentMode.getPlateData() != null) {
                        if (currentMode.isFavorite()) {
                            removeFavorite();
                        } else {
                            addFavorite();
                        }
                    }
                    break;
                case R.id.publish:
                    onPublishClicked();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onFavoriteClick(View v) {
        // Starts the view at 100 dp. When the list is scrolled to its top, the view is stretched
        // to fill the list height that the visible children leave free.
        if (listView == null) {
            return;
        }
        v.getLayoutParams().height = CommonUtils.dpToPx(mContext, 100);
        FansLog.i("mListView.getHeight():" + listView.getHeight() + "     mListView.getMeasuredHeight():" + listView.getMeasuredHeight());
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();
        int height = listView.getHeight();
        if (firstPosition == 0) {
            int _height = 0;
            for (int i = firstPosition; i < lastPosition; i++) {
                _height += listView.getChildAt(i).getHeight();
            }
            v.getLayoutParams().height = height - _height;
        }
    }

    @Override
    public List<TopicTypeInfo> getTabs() {
        // Returns the shared list, which may still be empty until the topic load posts back.
        return topicList;
    }

    @Override
    public ForumThreadListData.TopImage getHeaderInfo() {
        return topImageInfo;
    }

    @Override
    public boolean isHeaderVisible() {
        // The header counts as visible only when the first-page response supplied a non-empty top
        // image path.
        String topImagePath = getHeaderInfo() != null ? getHeaderInfo().getTopImg() : null;
        return !TextUtils.isEmpty(topImagePath);
    }

    @Override
    public int getSelectedIndex() {
        // Falls back to 0 when there are no topics or currentTopic is not in the list, including
        // while it is still null.
        int i = topicList == null ? 0 : topicList.indexOf(currentTopic);
        return i < 0 ? 0 : i;
    }

    @Override
    public void onContainerClick(View v) {
        // Starts the view at 54 dp. It returns early if the first row is scrolled above the top or
        // if the visible rows already exceed the list height. It grows only when at least 54 dp
        // would remain; for example, a 1800 px list with 1200 px of rows and 54 dp = 162 px gives
        // a height of 600.
        v.getLayoutParams().height = CommonUtils.dpToPx(mContext, 54);
        if (listView == null) {
            return;
        }
        FansLog.i("mListView.getHeight():" + listView.getHeight() + "     mListView.getMeasuredHeight():" + listView.getMeasuredHeight());
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();
        int height = listView.getHeight();
        if (firstPosition == 0) {
            if (listView.getChildAt(firstPosition).getY() < 0) {
                return;
            }
            int _height = 0;
            for (int i = firstPosition; i < lastPosition; i++) {
                _height += listView.getChildAt(i).getHeight();
                if (_height > height) {
                    return;
                }
            }
            if (_height + CommonUtils.dpToPx(mContext, 54) <= height) {
                v.getLayoutParams().height = height - _height;
            }

        }
    }
}
