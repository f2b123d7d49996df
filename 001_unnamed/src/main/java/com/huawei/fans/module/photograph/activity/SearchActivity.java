/*
 * Drives a forum search screen with three pages chosen by searchState: a home page with saved
 * history and recommended keyword chips, a matching page that lists recommend entries for the
 * typed text, and a result page with user, plate and thread sections. Typing feeds
 * afterTextChanged, which moves between states through setSearchState, whose updateView shows the
 * right container and hides the others. A search runs doSearch, which saves history, builds a
 * paged URL, sends a JSON body and hands the response to SearchResultCallback. The static
 * accessors expose parseSearchResult, updateResults and the result fields to code outside the
 * class, and every request is tagged with the activity so onDestroy can cancel it.
 */
package com.huawei.fans.module.photograph.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.bean.photograph.BlogInfo;
import com.huawei.fans.bean.photograph.FormList;
import com.huawei.fans.bean.photograph.HistorySearchTextInfo;
import com.huawei.fans.bean.photograph.SearchTextInfo;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.photograph.adapter.search.ForumSearchResultListAdapter;
import com.huawei.fans.module.photograph.adapter.search.SearchPlateAdapter;
import com.huawei.fans.module.photograph.adapter.search.SearchUserAdapter;
import com.huawei.fans.module.photograph.db.HistorySearchDBAdapter;
import com.huawei.fans.module.photograph.db.RecommendSearchKeyWordDBAdapter;
import com.huawei.fans.module.photograph.db.bean.UserList;
import com.huawei.fans.module.photograph.layoutmanager.MyLinearLayoutManager;
import com.huawei.fans.view.refresh.SmartRefreshLayout;
import com.huawei.fans.widget.IntricateLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.SearchTextAdapter;
import unnamed.NonScrollingGridLayoutManager;
import unnamed.ShowRecommendTask;
import unnamed.EditorActionListener;
import unnamed.ToastHelper;
import unnamed.SearchResultListener;
import unnamed.HotKeywordCallback;
import unnamed.SearchResultCallback;
import unnamed.GetRequest;
import unnamed.SearchEditClickListener;
import unnamed.SearchSuggestionClickListener;
import unnamed.SearchHistoryItemListener;
import unnamed.PostRequestBuilder;
import unnamed.SearchQueryRunnable;
import unnamed.UserItemClickListener;
import unnamed.SearchResultClickListener;
import unnamed.UrlConfig;
import unnamed.HttpRequest2;
import unnamed.LogUtil;
import unnamed.ScreenUtils;
import androidx.annotation.Nullable;
import unnamed.DensityUtils;
import unnamed.AnalyticsHelper;
import unnamed.SearchHistoryAdapter;

public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextWatcher, BaseQuickAdapter.OnItemClickListener {

    public static final String TAG = "ForumSearchFragment";
    public static final String EXTRA_PLATE_ID = "extra_plateId";
    /**
     * Page length sent as the length parameter and also the step added to begin when loading more;
     * see doSearch.
     */
    public static final int PAGE_SIZE = 20;
    // keys of the request urls
    public static final String SEARCH_MODULE_KEY = "search_module";
    public static final String SEARCH_ALL_KEY = "searchall";
    public static final String HOT_KEYWORD_KEY = "hotkeyword";
    // request parameters
    public static final String SEARCH_TEXT_KEY = "srchtxt";
    public static final String BEGIN_KEY = "begin";
    public static final String LENGTH_KEY = "length";
    public static final String SEARCH_ID_KEY = "searchid";
    public static final String FORUM_ID_KEY = "srchfid";
    // page states
    public static final int STATE_HOME = 0;
    public static final int STATE_MATCHING = 1;
    public static final int STATE_RESULT = 2;
    public static final int STATE_SEARCH = 3;
    /**
     * Same value as STATE_HOME, so updateView treats it as the home state.
     */
    public static final int STATE_NONE = 0;

    /**
     * Error code that updateResults maps to the forum-closed tip when a non-refresh update finds
     * no threads.
     */
    public static final int ERROR_FORUM_CLOSED = 3402;

    /**
     * Cap on history chips shown; loadHistory keeps only the first ten entries after reversing.
     */
    public static final int HISTORY_MAX_SIZE = 10;
    public Context mContext;

    public EditText searchEditText;
    public ImageView searchIcon;
    public ImageView backIcon;

    public TextView clearHistoryText;

    public NestedScrollView scrollView;
    public LinearLayout recommendPageContainer;
    public LinearLayout historyContainer;
    public LinearLayout recommendContainer;
    public GridView recommendGrid;

    public SearchTextAdapter recommendAdapter;
    public List<SearchTextInfo> recommendList;
    public List<HistorySearchTextInfo> historyList;

    public LinearLayout keywordMatchingContainer;
    public ListView keywordMatchingList;
    public List<SearchTextInfo> matchingSourceList;
    public SearchHistoryAdapter keywordMatchingAdapter;
    public HistorySearchDBAdapter historyDb;

    public RelativeLayout resultPageContainer;
    public RecyclerView resultRecycler;
    public RecyclerView plateRecycler;
    public RecyclerView userRecycler;

    public ForumSearchResultListAdapter resultAdapter;

    public int plateCount;
    public int userCount;

    public LinearLayout resultEmptyContainer;
    public View mHeaderView;
    public RelativeLayout plateRel;
    public RelativeLayout plateContainer;
    public RelativeLayout userR;
    public RelativeLayout forum_search_result_header_user;
    public LinearLayout morePlateContainer;
    public LinearLayout retractPlateContainer;
    public TextView moreText;
    public ImageView moreIcon;
    public TextView retractText;
    public ImageView retractIcon;
    public TextView resultStatisticsText;
    public TextView plateStatisticsText;
    public TextView userStatisticsText;
    public ImageView clearIcon;

    public TextView emptyTipText;
    public TextView suggestion1Text;
    public TextView suggestion2Text;
    public TextView search_empty_text;

    /**
     * Paging cursor: doSearch resets it to 1 on a refresh and derives the begin offset from it.
     */
    public int pageIndex = 1;
    /**
     * Search id from the server; 0 leaves it out of the URL, and doSearch resets it to 0 on a
     * refresh.
     */
    public int searchId = 0;
    public String keyword = "";
    /**
     * Total thread count from the last parsed response, shown in the thread statistics header
     * instead of the loaded list size.
     */
    public int threadCount = 0;
    public List<BlogInfo> blogList;
    public FormList formList;
    public UserList userList;

    /**
     * Whether the search in flight is a refresh; set by doSearch and read by updateResults for the
     * user and plate sections.
     */
    public boolean isRefresh;
    public SmartRefreshLayout refreshLayout;
    /**
     * Starts at -1; when it is 0, doSearch refuses a load-more and shows the no-more-data toast.
     */
    public int pageStatus = -1;

    public SearchPlateAdapter plateAdapter;
    public SearchUserAdapter userAdapter;

    /**
     * Above 0 it hides the recommend and matching pages and the user and plate result sections and
     * adds srchfid to the request; hot keywords are requested only when it is exactly 0.
     */
    public long plateId;
    /**
     * Latest text of the search box, set in afterTextChanged; the search icon uses it as the
     * keyword and saveHistory stores it.
     */
    public String inputText;
    /**
     * Text before the current edit, captured in beforeTextChanged so afterTextChanged can tell
     * when the box goes from empty to non-empty or back.
     */
    public String previousText = null;
    /**
     * One of the STATE_ values; change it only through setSearchState so the page containers
     * follow.
     */
    public int searchState = 0;

    /**
     * Adds an exclamation mark to the empty-result text in updateResults.
     */
    public boolean showEmptyExclaim;
    public Dialog mProgressDialog;

    public final TextView.OnEditorActionListener editorActionListener = new EditorActionListener(this);

	/**
	 * Static accessors and wrappers that let code outside the class, given an instance, read and
	 * set its fields and call its private methods; each setter returns the value it stored.
	 */
	public static int setPageIndex(SearchActivity activity,  int pageIndex){
		activity.pageIndex=pageIndex;
		return pageIndex;
	}

	/**
	 * Goes through the instance method, so the views only update when the state actually changes.
	 */
	public static void setSearchState(SearchActivity activity,  int searchState){
		activity.setSearchState(searchState);
	}

	public static int setPlateCount(SearchActivity activity,  int plateCount){
		activity.plateCount=plateCount;
		return plateCount;
	}

	public static int setUserCount(SearchActivity activity,  int userCount){
		activity.userCount=userCount;
		return userCount;
	}

	public static String setKeyword(SearchActivity activity,  String keyword){
		activity.keyword=keyword;
		return keyword;
	}

	public static String getKeyword(SearchActivity activity){
		return activity.keyword;
	}

	public static FormList setFormList(SearchActivity activity,  FormList formList){
		activity.formList=formList;
		return formList;
	}

	public static UserList setUserList(SearchActivity activity,  UserList userList){
		activity.userList=userList;
		return userList;
	}

	public static void refreshHistoryIfHome(SearchActivity activity){
		activity.refreshHistoryIfHome();
	}

	public static void loadHistory(SearchActivity activity){
		activity.loadHistory();
	}

	public static void refreshRecommend(SearchActivity activity){
		activity.refreshRecommend();
	}

	public static void showKeyboard(SearchActivity activity){
		activity.showKeyboard();
	}

	public static Context getContext(SearchActivity activity){
		return activity.mContext;
	}

	public static List parseHotKeywords(SearchActivity activity,  JSONObject body){
		return activity.parseHotKeywords(body);
	}

	public static int parseSearchResult(SearchActivity activity,  JSONObject body,  List blogList,  boolean refresh){
		return activity.parseSearchResult(body,blogList,refresh);
	}

	public static List getBlogList(SearchActivity activity){
		return activity.blogList;
	}

	public static UserList getUserList(SearchActivity activity){
		return activity.userList;
	}

	public static FormList getFormList(SearchActivity activity){
		return activity.formList;
	}

	public static void updateResults(SearchActivity activity,  boolean isRefresh,  int errCode,  String failedTip){
		activity.updateResults(isRefresh,errCode,failedTip);
	}

	public static void doSearch(SearchActivity activity,  boolean isRefresh){
		activity.doSearch(isRefresh);
	}

	public static int setPageStatus(SearchActivity activity,  int pageStatus){
		activity.pageStatus=pageStatus;
		return pageStatus;
	}

	public static int getPageStatus(SearchActivity activity){
		return activity.pageStatus;
	}

	public static int setSearchId(SearchActivity activity,  int searchId){
		activity.searchId=searchId;
		return searchId;
	}

	public static List getHistoryList(SearchActivity activity){
		return activity.historyList;
	}

	public static ImageView getSearchIcon(SearchActivity activity){
		return activity.searchIcon;
	}
	public static EditText getSearchEditText(SearchActivity activity){
		return activity.searchEditText;
	}
	public static List getRecommendList(SearchActivity activity){
		return activity.recommendList;
	}
    public static SearchTextAdapter getRecommendAdapter(SearchActivity activity){
		return activity.recommendAdapter;
	}
    public static void updateResultState(SearchActivity activity,  boolean isRefresh){
		activity.updateResultState(isRefresh);
	}
    public static void updateKeywordMatching(SearchActivity activity,  String keywordPrefix){activity.updateKeywordMatching(keywordPrefix);}

    /**
     * Builds the paged search URL: a base chosen by plate id, then begin, length fixed to
     * PAGE_SIZE, and searchid only when positive; the keyword travels in the request body instead.
     * Example: begin 21 and searchId 7 append &begin=21&length=20&searchid=7.
     */
    private String buildSearchUrl(String keyword, int begin, int searchId) {
        // A plate id above 0 selects the searchall URL, otherwise the search_module URL.
        String base = plateId > 0 ? UrlConfig.getUrl(SEARCH_ALL_KEY) : UrlConfig.getUrl(SEARCH_MODULE_KEY);
        StringBuilder builder = new StringBuilder(base);
        builder.append("&").append(BEGIN_KEY).append("=").append(begin);
        builder.append("&").append(LENGTH_KEY).append("=").append(PAGE_SIZE);
        if (searchId > 0) {
            builder.append("&").append(SEARCH_ID_KEY).append("=").append(searchId);
        }
        return builder.toString();
    }

    /**
     * Reloads history only while home is the current state; other states leave the chips
     * untouched.
     */
    private void refreshHistoryIfHome() {
        if (searchState == STATE_HOME) {
            loadHistory();
        }
    }

    /**
     * Builds the recommend chips and grid adapter once, and afterwards only notifies the existing
     * adapter.
     */
    private void refreshRecommend() {
        if (searchState == STATE_HOME) {
            // A null adapter marks the first pass, which also guards showRecommend, since that
            // method adds chips without removing old ones.
            if (recommendAdapter == null) {
                if (recommendList != null && recommendList.size() > 0) {
                    recommendContainer.setVisibility(View.VISIBLE);
                    showRecommend();
                    recommendAdapter = new SearchTextAdapter(mContext, recommendList);
                    recommendGrid.setAdapter(recommendAdapter);
                } else {
                    // With no recommend keywords the section is hidden, and the adapter stays null
                    // so a later call can still build it.
                    recommendContainer.setVisibility(View.GONE);
                }
            } else {
                recommendAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads all history rows, reverses them and keeps at most HISTORY_MAX_SIZE, then rebuilds the
     * chips. For 14 stored rows, the first 10 of the reversed list are kept. Any exception during
     * the read is swallowed and the database is still closed, so the chips show whatever the list
     * holds at that point.
     */
    private void loadHistory() {
        try {
            historyDb.open();
            // Clearing before addAll keeps repeated loads from stacking duplicate entries.
            historyList.clear();
            historyList.addAll(historyDb.queryAll());
            LogUtil.e(historyList==null?"历史记录为空":"历史记录长度+"+historyList.size());
            if (historyList != null && historyList.size() > 0) {
                // newest first, at most HISTORY_MAX_SIZE entries
                Collections.reverse(historyList);
                List<HistorySearchTextInfo> displayHistoryList = new ArrayList<>();
                for (int i = 0; i < historyList.size(); i++) {
                    if (i < HISTORY_MAX_SIZE) {
                        displayHistoryList.add(historyList.get(i));
                    }
                }
                // The field now points to a new list, so showHistory reads the capped one.
                historyList = displayHistoryList;
            }
        } catch (Exception e) {

        } finally {
            historyDb.close();
        }
        showHistory();
        showHistoryContainer();
    }

    /**
     * Only ever turns the container on; clearing history in widgetClick is what hides it.
     */
    private void showHistoryContainer() {
        if (historyList.size() > 0) {
            historyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces every chip in the history layout with one TextView per history entry and installs
     * one click listener for the whole layout.
     */
    private void showHistory() {
        IntricateLayout history =  ((IntricateLayout)$(R.id.intricateLayout_hisory));
        // Removing old children first keeps repeated loads from duplicating chips.
        if (history.getChildCount() != 0){
            history.removeAllViews();
        }
        TextView historyTextView = null;
        InputFilter filters[] = new InputFilter[1];
        // TextView runs its filters over text passed to setText, so chip text is cut to 13
        // characters while the content description keeps the full text.
        filters[0] = new InputFilter.LengthFilter(13);
        // One params object, 24dp high with 12dp right and bottom margins, is shared by every
        // chip.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(mContext, 24));
        params.rightMargin = DensityUtils.dp2px(mContext, 12);
        params.bottomMargin = DensityUtils.dp2px(mContext, 12);
        for(int i = 0; i <historyList.size(); i ++){
            historyTextView = new TextView(mContext);
            historyTextView.setLayoutParams(params);
            historyTextView.setBackgroundResource(R.drawable.shape_rect_cornor_gray_f2f2f2_15dp_padding);
            historyTextView.setTextColor(mContext.getResources().getColor(R.color.search_text_000000));
            historyTextView.setTextSize(12);
            historyTextView.setFilters(filters);
            historyTextView.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
            historyTextView.setSingleLine(true);
            historyTextView.setEllipsize(TextUtils.TruncateAt.END);
            historyTextView.setText(historyList.get(i).getText());
            historyTextView.setContentDescription(historyList.get(i).getText());
            history.addView(historyTextView);
        }
        history.setOnIntricateClickListener(new SearchHistoryItemListener(this));
    }

    /**
     * Same chip building as showHistory for the recommend list, but it never clears existing
     * children, so it depends on refreshRecommend calling it only once.
     */
    private void showRecommend() {
        InputFilter filters[] = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(13);
        TextView recommendTextView = null;
        IntricateLayout recommend = ((IntricateLayout)$(R.id.intricateLayout));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(mContext, 24));
        params.rightMargin = DensityUtils.dp2px(mContext, 12);
        params.bottomMargin = DensityUtils.dp2px(mContext, 12);
        for(int i = 0; i <recommendList.size(); i ++){
            recommendTextView = new TextView(mContext);
            recommendTextView.setLayoutParams(params);
            recommendTextView.setBackgroundResource(R.drawable.shape_rect_cornor_gray_f2f2f2_15dp_padding);
            recommendTextView.setTextColor(mContext.getResources().getColor(R.color.search_text_000000));
            recommendTextView.setTextSize(12);
            recommendTextView.setFilters(filters);
            recommendTextView.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
            recommendTextView.setSingleLine(true);
            recommendTextView.setEllipsize(TextUtils.TruncateAt.END);
            recommendTextView.setText(recommendList.get(i).getText());
            recommendTextView.setContentDescription(recommendList.get(i).getText());
            recommend.addView(recommendTextView);
        }
        recommend.setOnIntricateClickListener(new SearchSuggestionClickListener(this));
    }

    /**
     * Shortcut for updateResults with error code 0 and no failure tip.
     */
    private void updateResultState(boolean isRefresh) {
        int errCode = 0;
        String failedTip = null;
        updateResults(isRefresh, errCode, failedTip);
    }

    /**
     * A request for the current state is ignored, so updateView, and with it the reset of the
     * result list, runs only on a real change.
     */
    private void setSearchState(int searchState) {
        if (this.searchState != searchState) {
            this.searchState = searchState;
            updateView();
        }
    }

    /**
     * Shows at most one page container, none on home or matching when a plate id is set; the
     * result and search states share the result page.
     */
    private void updateView() {
        switch (searchState) {
            case STATE_HOME:
                updateRecommendVisibility(true);
                updateMatchingVisibility(false);
                updateResultVisibility(false);
                break;
            case STATE_MATCHING:
                updateRecommendVisibility(false);
                updateMatchingVisibility(true);
                updateResultVisibility(false);
                break;
            case STATE_RESULT:
            case STATE_SEARCH:
                updateRecommendVisibility(false);
                updateMatchingVisibility(false);
                updateResultVisibility(true);
                break;
            default:
                break;
        }
    }

    /**
     * Entering the result page discards the previous thread list and builds a fresh list and
     * adapter with the current keyword; leaving it hides the page and every result header and
     * section.
     */
    private void updateResultVisibility(boolean isShow) {
        if (isShow) {
            resultPageContainer.setVisibility(View.VISIBLE);
            blogList = new ArrayList<>();
            resultAdapter = new ForumSearchResultListAdapter(R.layout.forum_search_result_list_item, blogList);
            // The keyword must already be set before setSearchState for the new adapter to get it;
            // widgetClick and onItemClick assign it first.
            resultAdapter.setKeyword(keyword);
            resultAdapter.setOnItemClickListener(this);
            MyLinearLayoutManager manager = new MyLinearLayoutManager(this);
            manager.setScrollEnabled(false);
            resultRecycler.setLayoutManager(manager);
            resultRecycler.setAdapter(resultAdapter);
            resultRecycler.setNestedScrollingEnabled(false);
            if (resultStatisticsText != null) resultStatisticsText.setText("");
        } else {
            resultPageContainer.setVisibility(View.GONE);
            mHeaderView.setVisibility(View.GONE);
            forum_search_result_header_user.setVisibility(View.GONE);
            userR.setVisibility(View.GONE);
            plateRel.setVisibility(View.GONE);
            plateContainer.setVisibility(View.GONE);
        }
    }

    private void updateMatchingVisibility(boolean isShow) {
        // the matching page is shown only outside a plate
        if (!isShow || hasPlate()) {
            keywordMatchingContainer.setVisibility(View.GONE);
        } else {
            keywordMatchingContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The home page is shown only without a plate; the ShowRecommendTask is posted to the main
     * looper, so it runs after the current call returns rather than inside it.
     */
    private void updateRecommendVisibility(boolean isShow) {
        if (isShow && !hasPlate()) {
            recommendPageContainer.setVisibility(View.VISIBLE);
            postToMain(new ShowRecommendTask(this));
        } else {
            recommendPageContainer.setVisibility(View.GONE);
        }
    }

    private boolean hasPlate() {
        return plateId > 0;
    }

    /**
     * A new Handler on the main looper each time; the runnable runs on the main thread in a later
     * message, even when this is called from that thread.
     */
    private void postToMain(Runnable runnable) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    /**
     * Rebuilds matchingSourceList in place from the recommend entries whose text is not empty,
     * then posts a SearchQueryRunnable with the typed text. Refilling the same list object matters
     * because the matching adapter, once created, holds that list.
     */
    private void queryKeywordMatching(String keyword) {
        keyword.toLowerCase(Locale.getDefault());
        List<SearchTextInfo> historyList = new ArrayList<SearchTextInfo>();
        if (recommendList != null && recommendList.size() > 0) {
            historyList.clear();
            for (SearchTextInfo info : recommendList) {
                if (!TextUtils.isEmpty(info.getText())) {
                    historyList.add(info);
                }
            }
        }
        matchingSourceList.clear();
        matchingSourceList.addAll(historyList);
        postToMain(new SearchQueryRunnable(this, keyword));
    }

    /**
     * Acts only in the matching state. The adapter is created the first time there is something to
     * match; later calls just pass the new prefix and refresh, relying on matchingSourceList
     * having been refilled in place.
     */
    private void updateKeywordMatching(String keywordPrefix) {
        if (searchState == STATE_MATCHING) {
            if (keywordMatchingAdapter == null) {
                // With an empty source the list gets no adapter, and a later call tries again.
                if (matchingSourceList != null && matchingSourceList.size() > 0) {
                    keywordMatchingAdapter = new SearchHistoryAdapter(mContext, matchingSourceList);
                    keywordMatchingAdapter.setKeyword(keywordPrefix);
                    keywordMatchingList.setAdapter(keywordMatchingAdapter);
                    keywordMatchingList.setVisibility(View.VISIBLE);
                }
            } else {
                keywordMatchingAdapter.setKeyword(keywordPrefix);
                keywordMatchingAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches hot keywords with a GET tagged with this activity so onDestroy can cancel it;
     * HotKeywordCallback receives the response.
     */
    private void requestHotKeywords() {
        GetRequest getRequest = HttpRequest2.get(getHotKeywordUrl());
        getRequest.tag(this).execute(new HotKeywordCallback(this));
    }

    /**
     * Turns a response into keyword entries. A null body or any result other than 0 gives an empty
     * list; otherwise each non-empty string in hotkeywords becomes an entry. For result 0 and
     * hotkeywords ["a", "", "b"] the list holds a and b.
     */
    private List<SearchTextInfo> parseHotKeywords(JSONObject body) {
        List<SearchTextInfo> keywordList = new ArrayList<SearchTextInfo>();
        int resultCode = body != null ? body.optInt("result", -1) : -1;
        if (resultCode == 0) {
            JSONArray keywordArray = body.optJSONArray("hotkeywords");
            if (keywordArray != null && keywordArray.length() > 0) {
                String keyword;
                int size = keywordArray.length();
                for (int ii = 0; ii < size; ++ii) {
                    keyword = keywordArray.optString(ii);
                    if (!TextUtils.isEmpty(keyword)) {
                        keywordList.add(new SearchTextInfo(keyword));
                    }
                }
            }
        }
        return keywordList;
    }

    public String getHotKeywordUrl() {
        return UrlConfig.getUrl(HOT_KEYWORD_KEY);
    }


    public static Intent createIntent(Activity activity) {
        return new Intent(activity.getApplicationContext(), SearchActivity.class);
    }

    /**
     * Builds an intent carrying the plate id; with a null activity it falls back to the
     * application context from HwFansApplication.
     */
    public static Intent createPlateIntent(Activity activity, long plateId) {
        Intent intent;
        if (activity == null) {
            intent = new Intent(HwFansApplication.getContext().getApplicationContext(), SearchActivity.class);
        } else {
            intent = new Intent(activity.getApplicationContext(), SearchActivity.class);
        }
        intent.putExtra(EXTRA_PLATE_ID, plateId);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public String initTitle() {
        return null;
    }

    /**
     * Creates the history list and lays out the page for the initial state, STATE_HOME.
     */
    @Override
    public void initData() {
        historyList = new ArrayList<>();
        updateView();
    }

    @Override
    public void initView() {
        // Binds the page containers and result sections; the three statistics TextViews share one
        // id, so each is looked up inside its own header view rather than through the activity.
        recommendPageContainer = (LinearLayout) $(R.id.ll_search_recommend_page_container);
        historyContainer = (LinearLayout) $(R.id.ll_search_history_container);
        recommendContainer = (LinearLayout) $(R.id.ll_search_recommed_container);
        recommendGrid = (GridView) $(R.id.gv_search_recommend);
        recommendGrid.setOnItemClickListener(this);
        keywordMatchingContainer = (LinearLayout) $(R.id.ll_search_keyword_matching_page_container);
        keywordMatchingList = (ListView) $(R.id.lv_keywoed_matching);
        keywordMatchingList.setOnItemClickListener(this);
        search_empty_text = (TextView) $(R.id.search_empty_text);
        resultPageContainer = (RelativeLayout) $(R.id.ll_search_result_page_container);
        resultEmptyContainer = (LinearLayout) $(R.id.ll_search_result_empty_tip_container);
        emptyTipText = (TextView) $(R.id.tv_search_result_empty_tip);
        suggestion1Text = (TextView) $(R.id.tv_suggestion1);
        suggestion2Text = (TextView) $(R.id.tv_suggestion2);
        clearHistoryText = (TextView) findViewById(R.id.tv_clear_history);
        clearHistoryText.setOnClickListener(this);

        mHeaderView = $(R.id.forum_search_result_header);
        resultStatisticsText = (TextView) mHeaderView.findViewById(R.id.tv_search_result_statistics_content);
        plateRel = (RelativeLayout) $(R.id.forum_search_result_header_plate);
        forum_search_result_header_user = (RelativeLayout) $(R.id.forum_search_result_header_user);
        userStatisticsText = (TextView) forum_search_result_header_user.findViewById(R.id.tv_search_result_statistics_content);
        plateContainer = (RelativeLayout) $(R.id.plateRel);
        userR = (RelativeLayout) $(R.id.userR);
        plateStatisticsText = (TextView) plateRel.findViewById(R.id.tv_search_result_statistics_content);
        resultRecycler = (RecyclerView) $(R.id.lv_search_result);
        plateRecycler = (RecyclerView) $(R.id.lv_search_plate);
        userRecycler = (RecyclerView) $(R.id.lv_search_user);
        morePlateContainer = (LinearLayout) $(R.id.ll_more_plate);
        moreText = (TextView) $(R.id.tv_more);
        moreIcon = (ImageView) $(R.id.iv_more);
        moreText.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        retractPlateContainer = (LinearLayout) $(R.id.ll_retract_plate);
        retractText = (TextView) $(R.id.tv_retract);
        retractIcon = (ImageView) $(R.id.iv_retract);
        retractText.setOnClickListener(this);
        retractIcon.setOnClickListener(this);
        scrollView = (NestedScrollView) $(R.id.scrollView);
        refreshLayout = (SmartRefreshLayout) $(R.id.smart);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new SearchResultListener(this));
        showKeyboard();
    }

    @Override
    public void initActionBar() {
        // Puts the search box layout into the action bar as a custom view and wires its edit text
        // and its search, clear and back icons.
        this.toolbar = (Toolbar) $(R.id.toolbar);
        if (this.toolbar != null) {
            setSupportActionBar(this.toolbar);
        }
        if (this.mActionBar == null) {
            this.mActionBar = getSupportActionBar();
        }
        ActionBar actionBar = this.mActionBar;
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            this.mActionBar.setDisplayHomeAsUpEnabled(false);
            this.mActionBar.setDisplayShowHomeEnabled(false);
            View customNav = LayoutInflater.from(mContext).inflate(R.layout.forum_search_box, null);
            searchEditText = (EditText) customNav.findViewById(R.id.et_seach_text);
            // Any non-zero plate id switches the hint to the in-plate search tip.
            if (plateId != 0) {
                searchEditText.setHint(getResources().getString(R.string.search_box_search_activity_tips));
            }
            searchEditText.setOnEditorActionListener(editorActionListener);
            // The activity watches its own edit text; afterTextChanged drives the state changes.
            searchEditText.addTextChangedListener(this);
            searchEditText.setOnClickListener(new SearchEditClickListener(this));
            searchIcon = (ImageView) customNav.findViewById(R.id.iv_search);
            searchIcon.setOnClickListener(this);
            clearIcon = (ImageView) customNav.findViewById(R.id.iv_clear);
            clearIcon.setOnClickListener(this);
            clearIcon.setContentDescription("清除按钮");
            searchIcon.setContentDescription("搜索按钮");
            backIcon = (ImageView) customNav.findViewById(R.id.noedit_break);
            backIcon.setContentDescription("返回按钮");
            backIcon.setVisibility(View.VISIBLE);
            backIcon.setOnClickListener(this);
            customNav.setBackgroundColor(getResources().getColor(R.color.background_translate));
            mActionBar.setDisplayOptions(16, 26);
            this.mActionBar.setCustomView(customNav);
        }
        // The window's soft input starts hidden; showKeyboard requests the keyboard explicitly.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
    	// mContext is assigned before super.onCreate so code run during the base class's creation
    	// finds it set.
    	mContext = this;
		super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 29) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the requests tagged with this activity, which both requestHotKeywords and
        // doSearch create.
        super.onDestroy();
        HttpRequest2.getInstance().cancelTag(this);
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        // Click handler for the views registered with this in initView and initActionBar.
        switch (v.getId()) {
            case R.id.iv_search:
                // Blank or whitespace-only input only shows a toast; otherwise the untrimmed text
                // becomes the keyword, set before the state change so the new result adapter gets
                // it.
                if (TextUtils.isEmpty(inputText) || TextUtils.isEmpty(inputText.trim())) {
                    ToastHelper.showText(getResources().getString(R.string.no_relative_suggestion_change_check_spelling));
                    break;
                }
                keyword = inputText;
                setSearchState(STATE_SEARCH);
                doSearch(true);
                break;
            case R.id.iv_clear:
                // Emptying the box runs afterTextChanged, which returns to the home state when
                // there was text before.
                searchEditText.setText("");
                break;
            case R.id.tv_more:
            case R.id.iv_more:
                // Expanding shows all plates and swaps the more link for the retract link;
                // retracting collapses them again and scrolls back to the top.
                if (plateAdapter != null) {
                    plateAdapter.setCollapsed(false);
                    plateAdapter.notifyDataSetChanged();
                    morePlateContainer.setVisibility(View.GONE);
                    retractPlateContainer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_retract:
            case R.id.iv_retract:
                if (plateAdapter != null) {
                    plateAdapter.setCollapsed(true);
                    plateAdapter.notifyDataSetChanged();
                    retractPlateContainer.setVisibility(View.GONE);
                    morePlateContainer.setVisibility(View.VISIBLE);
                    scrollView.scrollTo(0, 0);
                }
                break;
            case R.id.noedit_break:
                finish();
                break;
            case R.id.tv_clear_history:
                // Deletes every history row, then empties the in-memory list and hides the history
                // section.
                historyDb.open();
                historyDb.deleteAll();
                historyDb.close();
                historyList.clear();
                historyContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void showLoadingProgressDialog() {
        showProgressDialog(null);
    }

    /**
     * Clearing the reference after dismiss lets the next showProgressDialog create a new dialog.
     */
    public void hideLoadingProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

	@Override
	public void readEventTag(Intent intent){
        // Reads the plate id, which stays 0 without an intent or extra, loads recommend keywords
        // from their own database, creates the history adapter and asks for hot keywords only when
        // the plate id is exactly 0.
        if (intent != null) {
            super.readEventTag(intent);
            plateId = intent.getLongExtra(EXTRA_PLATE_ID, 0L);
            LogUtil.e("mPlateId", "" + plateId);
        }
        RecommendSearchKeyWordDBAdapter dbAdapter = new RecommendSearchKeyWordDBAdapter(mContext);
        dbAdapter.open();
        recommendList = dbAdapter.queryAll();
        dbAdapter.close();
        // A null or empty query result is replaced by a new empty list, so later code can call
        // size on it.
        if (recommendList == null || recommendList.size() == 0) {
        	recommendList = new ArrayList<>(); 
        }
        
        historyDb = new HistorySearchDBAdapter(mContext);
        // 热门搜索
        if (plateId == 0) {
            requestHotKeywords();
        }
        // 关键词匹配
        matchingSourceList = new ArrayList<SearchTextInfo>();
        // 初始化帖子列表
        blogList = new ArrayList<>();
    }

    /**
     * Load-more entry point: a non-refresh search, which doSearch blocks when pageStatus is 0.
     */
    public void loadMore() {
        doSearch(false);
    }

    public void finishRefresh() {
        finishRefreshAndLoad(refreshLayout);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Records the text before each change; afterTextChanged compares against it.
        previousText = s.toString();
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the thread detail for a tapped result when its tid is positive.
        BlogInfo blogInfo = (BlogInfo) adapter.getItem(position);
        if (blogInfo != null && blogInfo.getTid() > 0) {
            startActivity(BlogDetailsActivity.createIntentForBlog(mContext, blogInfo.getTid()));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Maps edits to states: clearing a non-empty box goes home, and typing the first character
        // into an empty box goes to matching unless a search is showing. Example: from empty,
        // typing a gives previousText empty and input a, so matching; typing ab then keeps the
        // state and only reruns the matching query; deleting back to empty returns home.
        inputText = editable.toString();
        if (TextUtils.isEmpty(inputText)) {
            if (!TextUtils.isEmpty(previousText) && (searchState != STATE_HOME)) {
                setSearchState(STATE_HOME);
            }
        } else {
            if (TextUtils.isEmpty(previousText) && STATE_SEARCH != searchState) {
                setSearchState(STATE_MATCHING);
            }
        }
        // The matching query runs on every non-empty edit while matching, not only on the first
        // character.
        if (!TextUtils.isEmpty(inputText) && (STATE_MATCHING == searchState)) {
            queryKeywordMatching(inputText);
        }

        // The clear icon is visible exactly while the box has text.
        if (TextUtils.isEmpty(inputText)) {
            clearIcon.setVisibility(View.GONE);
        } else {
            clearIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Chips in the recommend grid and rows of the matching list start a search; rows of a list
        // with id android.R.id.list open a thread.
        switch (parent.getId()) {
            case R.id.gv_search_recommend://推荐关键词
                SearchTextAdapter adapter = recommendAdapter;
                if (adapter != null) {
                    SearchTextInfo searchTextInfo = (SearchTextInfo) adapter.getItem(position);
                    if (searchTextInfo != null && !TextUtils.isEmpty(searchTextInfo.getText())) {
                        // Order matters: the state becomes search before setText, so
                        // afterTextChanged does not switch to matching, and setText runs before
                        // doSearch so inputText, which saveHistory stores, equals the keyword.
                        keyword = searchTextInfo.getText();
                        setSearchState(STATE_SEARCH);
                        searchEditText.setText(keyword);
                        doSearch(true);
                    }
                }
                break;
            case R.id.lv_keywoed_matching://匹配到的关键字
                SearchHistoryAdapter adapter1 = keywordMatchingAdapter;
                if (adapter1 != null) {
                    SearchTextInfo searchTextInfo = (SearchTextInfo) adapter1.getItem(position);
                    if (searchTextInfo != null && !TextUtils.isEmpty(searchTextInfo.getText())) {
                        keyword = searchTextInfo.getText();
                        setSearchState(STATE_SEARCH);
                        searchEditText.setText(keyword);
                        doSearch(true);
                        setSearchState(STATE_SEARCH);
                    }
                }
                break;
            case android.R.id.list:
                BlogInfo blogInfo = (BlogInfo) parent.getItemAtPosition(position);
                if (blogInfo != null && blogInfo.getTid() > 0) {
                    startActivity(BlogDetailsActivity.createIntentForBlog(mContext, blogInfo.getTid()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts a search request. A refresh shows the progress dialog, resets pageIndex to 1 and
     * searchId to 0 and saves the input to history; a load-more with pageStatus 0 only ends the
     * load animation and shows a toast. The keyword, the type list and, with a plate, the plate id
     * go in a JSON body, while paging goes in the URL.
     */
    private void doSearch(boolean isRefresh) {
        hideKeyboard();
        if (isRefresh) {
            showLoadingProgressDialog();
            pageIndex = 1;
            searchId = 0;
            saveHistory();
        } else if (pageStatus == 0) {
            finishRefresh();
            ToastHelper.showText(getResources().getString(R.string.load_more_fail_no_more_data));
            return;
        }
        // Stored for updateResults, which reads the field to decide whether to rebuild the user
        // and plate sections.
        this.isRefresh = isRefresh;
        resultEmptyContainer.setVisibility(View.GONE);
        // A refresh begins at pageIndex, 1 after the reset; a load-more adds PAGE_SIZE, so with
        // pageIndex 1 it asks from 21.
        int begin = pageIndex + (isRefresh ? 0 : PAGE_SIZE);
        String searchUrl = buildSearchUrl(keyword, begin, searchId);
        Map<String, String> params = new HashMap<>();
        params.put(SEARCH_TEXT_KEY, keyword);
        // Asks for threads, stamps and users in one request.
        params.put("stype", "thread|stamps|user");
        if (plateId > 0) {
            params.put(FORUM_ID_KEY, String.valueOf(plateId));
        }
        JSONObject object = new JSONObject(params);
        if (isRefresh) {
            // Analytics record only the first page of a keyword.
            AnalyticsHelper.trackCategory(keyword);
        }
        // Tagged with this so onDestroy can cancel it; SearchResultCallback receives isRefresh and
        // begin.
        PostRequestBuilder postRequestBuilder = HttpRequest2.delete(searchUrl);
        ((PostRequestBuilder) postRequestBuilder.tag(this)).upJson(object).execute(new SearchResultCallback(this, isRefresh, begin));
    }

    /**
     * Does nothing while a dialog is showing, so repeated refreshes never stack dialogs; the
     * dialog cancels on back but not on an outside touch.
     */
    private void showProgressDialog(DialogInterface.OnCancelListener cancelListener) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return;
        }
        mProgressDialog = ProgressDialog.show(this, null, mContext.getString(R.string.loading_progress_tip));
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        if (cancelListener != null) {
            mProgressDialog.setOnCancelListener(cancelListener);
        }
    }

    /**
     * Also hides the cursor; showKeyboard turns it back on and requests focus.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            searchEditText.setCursorVisible(false);
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            searchEditText.requestFocus();
            searchEditText.setCursorVisible(true);
            imm.showSoftInput(searchEditText, 0);
        }
    }

    /**
     * Stores inputText, not keyword, with the current time; callers that pick a keyword set the
     * box text first so the two match.
     */
    private void saveHistory() {
        historyDb.open();
        HistorySearchTextInfo info = new HistorySearchTextInfo(inputText, System.currentTimeMillis());
        historyDb.insert(info);
        historyDb.close();
    }

	/**
	 * Parses one page of thread results and appends them to the passed list without clearing it.
	 * threadCount is reset to 0, then set from tidlist.count when result is 0. Returns searchid
	 * from the body, or -1 when absent, whatever the result code. Example: result 0, searchid 7,
	 * count 45 and 20 threads appends 20 entries, sets threadCount to 45 and returns 7.
	 */
	private int parseSearchResult(JSONObject body, List<BlogInfo> blogList, boolean isRefresh) {
        int result = body.optInt("result", -1);
        int searchId = body.optInt("searchid", -1);
        threadCount = 0;
        if (result == 0) {
            JSONObject tidListObj = body.optJSONObject("tidlist");
            if (tidListObj != null) {
                threadCount = tidListObj.optInt("count");
                JSONArray threadArray = tidListObj.optJSONArray("threads");
                if (threadArray != null && threadArray.length() > 0) {
                    JSONObject jsonObject;
                    int size = threadArray.length();
                    List<BlogInfo> threads = new ArrayList<BlogInfo>();
                    for (int i = 0; i < size; i++) {
                        jsonObject = threadArray.optJSONObject(i);
                        // Null entries in the threads array are skipped.
                        if (jsonObject != null) {
                            threads.add(BlogInfo.parseBlogInfo(jsonObject));
                        }
                    }

                    if (threads.size() > 0) {
                        blogList.addAll(threads);
                    }
                }
            } else if (isRefresh) {
                threadCount = 0;
            }
            // The dialog is dismissed here only once the list holds threads; otherwise this method
            // leaves it showing.
            if (blogList.size() > 0) {
                hideLoadingProgressDialog();
            }
        }
        return searchId;
    }

    /**
     * True for a positive error code whose tip is exactly forum or sub.
     */
    private boolean isForumOrSub(int errCode, String failedTip) {
        return errCode > 0 && ("forum".equals(failedTip) || "sub".equals(failedTip));
    }

    /**
     * Redraws the result page, only in the search state. The user and plate sections are rebuilt
     * on a refresh without a plate when data exists, hidden on a refresh without data, and left as
     * they are on a load-more. The thread section shows either the list with the server total or
     * an empty page whose texts depend on the isRefresh argument, the error code and the tip.
     */
    private void updateResults(boolean isRefresh, int errCode, String failedTip) {
        if (searchState == STATE_SEARCH) {
            boolean hasUser = false;
            boolean hasForum = false;
            if (this.isRefresh && plateId <= 0 && (userList != null && userList.getUsers() != null && userList.getUsers().size() > 0)) {
                // With a plate set, the user and plate sections are hidden, and the thread section
                // is still updated.
                forum_search_result_header_user.setVisibility(View.VISIBLE);
                userR.setVisibility(View.VISIBLE);
                if (userAdapter == null) {
                    // Section adapters are created once and later fed new data, so layout managers
                    // and listeners are set only on the first result.
                    userAdapter = new SearchUserAdapter(R.layout.item_search_user, userList.getUsers());
                    userAdapter.setOnItemClickListener(new UserItemClickListener(this));
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
                    userRecycler.setLayoutManager(linearLayoutManager);
                    userRecycler.setAdapter(userAdapter);
                    userRecycler.setNestedScrollingEnabled(false);
                } else {
                    userAdapter.setNewData(userList.getUsers());
                }
                String userTips = mContext.getResources().getString(R.string.rank_tab_yonghu);
                // The header reads as the user label followed by userCount in full-width brackets,
                // for example label（5）.
                StringBuilder userBuilder = new StringBuilder(userTips).append("（").append(userCount).append("）");
                userStatisticsText.setText(userBuilder.toString());
                hasUser = true;
            } else if (this.isRefresh) {
                forum_search_result_header_user.setVisibility(View.GONE);
                userR.setVisibility(View.GONE);
            }
            if (this.isRefresh && plateId <= 0 && (formList != null && formList.getForums() != null && formList.getForums().size() > 0)) {
                plateContainer.setVisibility(View.VISIBLE);
                plateRel.setVisibility(View.VISIBLE);
                if (plateAdapter == null) {
                    plateAdapter = new SearchPlateAdapter(R.layout.item_search_plate, formList.getForums());
                    plateAdapter.setOnItemClickListener(new SearchResultClickListener(this));
                    NonScrollingGridLayoutManager gridLayoutManager = new NonScrollingGridLayoutManager(this, mContext, 4);
                    plateRecycler.setLayoutManager(gridLayoutManager);
                    plateRecycler.setAdapter(plateAdapter);
                    plateRecycler.setNestedScrollingEnabled(false);
                } else {
                    plateAdapter.setNewData(formList.getForums());
                }

                // The retract link is hidden on every fresh result; more than 8 plates start
                // collapsed with the more link, so 12 plates collapse while 8 show in full.
                retractPlateContainer.setVisibility(View.GONE);
                if (plateCount > 8) {
                    plateAdapter.setCollapsed(true);
                    morePlateContainer.setVisibility(View.VISIBLE);
                } else {
                    plateAdapter.setCollapsed(false);
                    morePlateContainer.setVisibility(View.GONE);
                }
                String plateTips = mContext.getResources().getString(R.string.search_plate_tip);
                StringBuilder plateBuilder = new StringBuilder(plateTips).append("（").append(plateCount).append("）");
                plateStatisticsText.setText(plateBuilder.toString());
                hasForum = true;
            } else if (this.isRefresh) {
                plateRel.setVisibility(View.GONE);
                plateContainer.setVisibility(View.GONE);
            }
            int blogCount = 0;
            if (blogList == null || blogList.size() <= 0) {
                // Without threads, pull-to-refresh is turned off and the header and list are
                // hidden; the empty page appears only if neither users nor plates were shown.
                refreshLayout.setEnableRefresh(false);
                mHeaderView.setVisibility(View.GONE);
                resultRecycler.setVisibility(View.GONE);
                if (!hasForum && !hasUser) {
                    if (showEmptyExclaim) {
                        search_empty_text.setText(mContext.getResources().getString(R.string.search_thread_empty) + "!");
                    } else {
                        search_empty_text.setText(mContext.getResources().getString(R.string.search_thread_empty));
                    }
                    resultEmptyContainer.setVisibility(View.VISIBLE);
                }
                // This branch reads the isRefresh argument, not the field: a refresh means no
                // matching thread, otherwise error 3402, then a given failedTip, then the network
                // hint are tried in that order.
                if (isRefresh) {
                    emptyTipText.setText(mContext.getString(R.string.no_relative_blog));
                    suggestion1Text.setText(mContext.getString(R.string.no_relative_suggestion_change_check_spelling));
                    suggestion2Text.setText(mContext.getString(R.string.no_relative_suggestion_change_word));
                } else if (errCode == ERROR_FORUM_CLOSED) {
                    emptyTipText.setText(mContext.getString(R.string.search_fail_tips));
                    suggestion1Text.setText(mContext.getString(R.string.search_fail_suggestion_search_forum_closed));
                    suggestion2Text.setText("");
                } else if (!TextUtils.isEmpty(failedTip)) {
                    emptyTipText.setText(mContext.getString(R.string.search_fail_tips));
                    suggestion1Text.setText(failedTip);
                    suggestion2Text.setText("");
                } else {
                    emptyTipText.setText(mContext.getString(R.string.search_fail_tips));
                    suggestion1Text.setText(mContext.getString(R.string.search_fail_suggestion_check_network));
                    suggestion2Text.setText("");
                }
                // For codes 3403 and 3404 the failure tip is also shown as a toast.
                if (errCode == 3404) {
                    ToastHelper.showText(failedTip);
                } else if (errCode == 3403) {
                    ToastHelper.showText(failedTip);
                }
            } else {
                mHeaderView.setVisibility(View.VISIBLE);
                resultRecycler.setVisibility(View.VISIBLE);
                resultEmptyContainer.setVisibility(View.GONE);
                // The header count is the server total from parseSearchResult, not the size of the
                // loaded list; it stays 0 on the empty path.
                blogCount = threadCount;
                // resultAdapter is normally built by updateResultVisibility; this branch covers a
                // null adapter, and otherwise the adapter just refreshes its view of blogList.
                if (resultAdapter == null) {
                    resultAdapter = new ForumSearchResultListAdapter(R.layout.forum_search_result_list_item, blogList);
                    resultAdapter.setKeyword(keyword);
                    resultAdapter.setOnItemClickListener(this);
                    MyLinearLayoutManager manager = new MyLinearLayoutManager(this);
                    manager.setScrollEnabled(false);
                    resultRecycler.setLayoutManager(manager);
                    resultRecycler.setAdapter(resultAdapter);
                    resultRecycler.setNestedScrollingEnabled(false);
                } else {
                    resultAdapter.setKeyword(keyword);
                    resultAdapter.notifyDataSetChanged();
                }
                refreshLayout.setEnableRefresh(true);
            }
            String threadTips = mContext.getResources().getString(R.string.search_thread_tip);
            // Example: threadCount 45 gives the thread label followed by （45）.
            StringBuilder builder = new StringBuilder(threadTips).append("（").append(blogCount).append("）");
            resultStatisticsText.setText(builder.toString());
        }
    }
}
