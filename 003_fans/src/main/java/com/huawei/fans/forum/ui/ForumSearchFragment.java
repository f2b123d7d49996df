/*
 * Drives a forum search screen with three pages: recommended keywords, keywords that match the
 * text being typed, and a paged list of posts found. A single state field picks the visible page;
 * setState changes it and updateView shows one container and hides the rest. onActivityCreated
 * reads the intent extras, loads stored keywords and history, and requests hot keywords before the
 * first render. Typing in the action-bar box moves between pages in afterTextChanged. A submit
 * builds a search URL, and the JSON reply is parsed into blogList and drawn by showSearchFailure.
 * Pulling from the end of the list asks for the next page of 20, reusing the searchid the server
 * returned.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.adapter.RecommendAdapter;
import com.huawei.fans.forum.db.HistorySearchDBAdapter;
import com.huawei.fans.forum.a.RecommendSearchDao;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.adapter.SearchHistoryAdapter;
import com.huawei.fans.forum.adapter.SearchResultAdapter;
import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.forum.module.HistoryEntry;
import com.huawei.fans.forum.module.TextItem;
import com.huawei.fans.forum.ui.widget.IntricateLayout;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own text watcher for the search box, click listener for the search and clear
 * icons, and item listener for the grid and the lists, telling them apart by view id.
 */
public class ForumSearchFragment extends BaseFragment implements TextWatcher,
        View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String TAG = "ForumSearchFragment";

    /**
     * Action names passed to buildUrl: SEARCH_ACTION forms the query URL and HOT_KEYWORD_ACTION
     * forms the URL for recommended keywords.
     */
    public static final String FORUM_SEARCH_ACTION = "forum.search";
    /**
     * 模块
     */
    public static final String SEARCH_ACTION = "search";
    /**
     * 标签
     */
    public static final String HOT_KEYWORD_ACTION = "hotkeyword";
    /**
     * 模块标识
     */
    public static final String MOD_PARAM = "mod";
    /**
     * Query parameter names added by buildSearchUrl, paired with the values held in searchMode,
     * searchTypeParam, searchBegin and searchId.
     */
    private static final String SEARCH_TEXT_PARAM = "srchtxt";
    private static final String SEARCH_TYPE_PARAM = "srchtype";

    private static final String BEGIN_PARAM = "begin";
    private static final String LENGTH_PARAM = "length";

    /**
     * Number of results asked for per page; it is also the step by which searchBegin moves on each
     * load-more.
     */
    private static final int PAGE_SIZE = 20;

    private static final String SEARCH_ID_PARAM = "searchid";

    public static final String EXTRA_PLATE_ID = "extra_plateId";
    public static final String EXTRA_TYPE = "extra_type";

    public static final String EXTRA_BY_PLATE = "extra_by_plate";

    /**
     * 版块id
     */
    private static final String SEARCH_FID_PARAM = "srhfid";

    /**
     * Page states. RECOMMEND shows the keyword tags, MATCHING shows filtered keywords while
     * typing, and RESULT shows the post list; updateView handles RESULT_LOADING the same way as
     * RESULT.
     */
    private static final int STATE_RECOMMEND = 0;

    private static final int STATE_MATCHING = 1;

    private static final int STATE_RESULT_LOADING = 2;

    private static final int STATE_RESULT = 3;

    /**
     * plateId and searchType come from the launching intent; plateId is only sent when
     * searchByPlate is true.
     */
    private int plateId;
    private String searchType;
    private IntricateLayout intricateLayout;
    /**
     * Appends each parameter to the base search URL as "&name=value". For keyword "phone case",
     * begin 21 and searchId 77 it adds
     * "&mod=forum&srchtxt=phone+case&srchtype=title&begin=21&length=20&searchid=77".
     */
    protected String buildSearchUrl(String keyWord, int begin, int searchId) {
        String url = buildUrl(mContext, SEARCH_ACTION);
        StringBuilder buf = new StringBuilder(url);

        buf.append("&").append(MOD_PARAM).append("=").append(searchMode);

        // If UTF-8 encoding throws, srchtxt is left out of the URL and the rest is still built.
        try {
            String encodedKey = URLEncoder.encode(keyWord, "UTF-8");
            buf.append("&").append(SEARCH_TEXT_PARAM).append("=").append(encodedKey);
        } catch (UnsupportedEncodingException e) {
            // ignore exception.
        }
        // 在版块中搜索帖子
        if (searchByPlate) {
            // Only a plate-scoped search sends the plate id, so a global search leaves the srhfid
            // parameter out.
            buf.append("&").append(SEARCH_FID_PARAM).append("=").append(plateId);
        }

        buf.append("&").append(SEARCH_TYPE_PARAM).append("=").append(searchTypeParam);

        buf.append("&").append(BEGIN_PARAM).append("=").append(begin);
        buf.append("&").append(LENGTH_PARAM).append("=").append(PAGE_SIZE);

        // searchId is 0 for a first search, so the parameter is sent only on load-more, once the
        // server has handed out an id.
        if (searchId > 0) {
            buf.append("&").append(SEARCH_ID_PARAM).append("=").append(searchId);
        }

        return buf.toString();
    }

    protected String buildHotKeywordUrl() {
        return buildUrl(mContext, HOT_KEYWORD_ACTION);
    }

    private String searchMode = "forum";

    private String searchTypeParam = "title";

    /**
     * Begin offset of the last page loaded, starting at 1; searchId is the id returned by the last
     * good response. A first search resets both values.
     */
    private int searchBegin = 1;
    private int searchId = 0;

    /**
     * Current page. Change it only through setState so that updateView runs and the containers
     * stay in step with it.
     */
    private int state = STATE_RECOMMEND;

    private View rootView;

    private ActionBar actionBar;

    private EditText searchEditText;

    private ImageView searchButton;

    private ImageView clearButton;

    /**
     * Box text captured before each edit. afterTextChanged compares it with the new text to find
     * empty-to-text and text-to-empty changes.
     */
    private String previousText = null;

    /**
     * currentKeyword follows the box text live, while submittedKeyword is the text of the last
     * search sent and is used for URLs and highlighting in results.
     */
    private String currentKeyword;

    private String submittedKeyword = "";

    private LinearLayout recommendPageContainer;

    private LinearLayout recommendContainer;

    private LinearLayout historyContainer;

    private GridView recommendGrid;

    private ListView historyListView;

    private RecommendAdapter recommendAdapter;

    private SearchHistoryAdapter historyAdapter;

    private List<HistoryEntry> historyItems;

    private List<TextItem> recommendKeywords;

    private LinearLayout matchingPageContainer;

    private ListView matchingListView;

    /**
     * Filtered recommended keywords shown on the matching page; filterKeywords fills it in place.
     */
    List<TextItem> matchingKeywords;

    private SearchHistoryAdapter matchingAdapter;

    private RelativeLayout resultPageContainer;

    private PullToRefreshListView resultListView;

    private LinearLayout emptyTipContainer;

    private TextView emptyTipText;

    private TextView suggestionText1;

    private TextView suggestionText2;

    /**
     * Size of the last page added to blogList, and -1 until one arrives. A value of 0 makes the
     * next load-more stop without a request.
     */
    private int lastResultCount = -1;

    private List<BlogInfo> blogList;

    private SearchResultAdapter blogAdapter;

    private TextView statisticsText;

    /**
     * Value of "num" from the last parsed reply, shown in the statistics header; it is reset to 0
     * before each parse.
     */
    private int totalResultCount = 0;

    private JsonObjectRequest recommendRequest;

    private JsonObjectRequest searchRequest;

    /**
     * Set from EXTRA_BY_PLATE. When true, the recommend and matching pages are never shown.
     */
    private boolean searchByPlate;

    private View resultHeader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Looks up every page container and list once. All later visibility changes work on these
        // references.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.forum_search_fragment, null);

        recommendPageContainer = (LinearLayout) rootView.findViewById(R.id.ll_search_recommend_page_container);
        historyContainer = (LinearLayout) rootView.findViewById(R.id.ll_search_history_container);
        recommendContainer = (LinearLayout) rootView.findViewById(R.id.ll_search_recommed_container);
        recommendGrid = (GridView) rootView.findViewById(R.id.gv_search_recommend);
        intricateLayout = (IntricateLayout) rootView.findViewById(R.id.intricateLayout);
        recommendGrid.setOnItemClickListener(this);

        historyListView = (ListView) rootView.findViewById(R.id.lv_search_history);
        historyListView.setOnItemClickListener(this);

        matchingPageContainer = (LinearLayout) rootView.findViewById(R.id.ll_search_keyword_matching_page_container);
        matchingListView = (ListView) rootView.findViewById(R.id.lv_keywoed_matching);
        matchingListView.setOnItemClickListener(this);

        resultPageContainer = (RelativeLayout) rootView.findViewById(R.id.ll_search_result_page_container);
        emptyTipContainer = (LinearLayout) rootView.findViewById(R.id.ll_search_result_empty_tip_container);
        emptyTipText = (TextView) rootView.findViewById(R.id.tv_search_result_empty_tip);
        suggestionText1 = (TextView) rootView.findViewById(R.id.tv_suggestion1);
        suggestionText2 = (TextView) rootView.findViewById(R.id.tv_suggestion2);
        resultListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_search_result);
        // Only pull-from-end is enabled, so a refresh gesture always means "load the next page"
        // and never reloads the first.
        resultListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        resultListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }
        });

        resultListView.setOnItemClickListener(this);

        resultHeader = rootView.findViewById(R.id.forum_search_result_header);
        statisticsText = (TextView) rootView.findViewById(R.id.tv_search_result_statistics_content);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: initActionBar creates searchEditText and the buttons, loadLocalData fills
        // the keyword and history lists, and only then can updateView draw the recommend page from
        // them.
        super.onActivityCreated(savedInstanceState);
        initActionBar();
        loadLocalData();
        updateView();
    }

    @Override
    public void onDestroyView() {
        // Cancelling the pending Volley requests keeps their listeners from writing into views
        // that are being torn down.
        if (recommendRequest != null) {
            recommendRequest.cancel();
        }

        if (searchRequest != null) {
            searchRequest.cancel();
        }

        super.onDestroyView();
    }

    private void loadLocalData() {
        // With no intent, the fields keep their defaults: a global search, plate 0 and a null
        // type.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            searchByPlate = intent.getBooleanExtra(EXTRA_BY_PLATE, false);
            plateId = intent.getIntExtra(EXTRA_PLATE_ID, 0);
            searchType = intent.getStringExtra(EXTRA_TYPE);
        }

        // Stored keywords are shown straight away, and the hot-keyword request below can replace
        // them once it answers.
        RecommendSearchDao recommendSearchAdapter = new RecommendSearchDao(mContext);
        recommendSearchAdapter.open();
        recommendKeywords = recommendSearchAdapter.queryAll();
        recommendSearchAdapter.close();

        // The list is never left null, because requestHotKeywords and addRecommendTags work on it
        // directly.
        if (recommendKeywords == null || recommendKeywords.size() == 0) {
            recommendKeywords = new ArrayList<TextItem>();
        }
        // The request is sent after recommendKeywords holds a list, since its listener clears and
        // refills that same list.
        requestHotKeywords();

        HistorySearchDBAdapter historySearchAdapter = new HistorySearchDBAdapter(mContext);
        try {
            historySearchAdapter.open();
            historyItems = historySearchAdapter.getAll();
            // Trims stored history to 20 entries. With 25 sorted entries the loop takes indices 24
            // down to 5, so the kept list is the last 20 in reverse sort order, and the database
            // is rewritten to hold only those.
            if (historyItems != null && historyItems.size() > 2) {
                Collections.sort(historyItems);
                // keep only the last 20 entries
                if (historyItems.size() > 20) {
                    List<HistoryEntry> histories = new ArrayList<HistoryEntry>();
                    int size = historyItems.size();
                    for (int i = 1; i <= 20; i++) {
                        histories.add(historyItems.get(size - i));
                    }
                    historyItems = histories;
                    historySearchAdapter.deleteAll();
                    historySearchAdapter.insertAll(historyItems);
                }
            }
        } catch (Exception e) {
            // ignore for now.
        } finally {
            // The database is closed in finally, so an exception during read or trim still
            // releases it; the exception itself is dropped and historyItems may stay null.
            historySearchAdapter.close();
        }

        if (historyItems == null || historyItems.size() == 0) {
            historyItems = new ArrayList<HistoryEntry>();
        }

        // Empty lists are created here so that later clear and addAll calls never hit null.
        matchingKeywords = new ArrayList<TextItem>();
        blogList = new ArrayList<BlogInfo>();
    }

    /**
     * True only for a positive plate id with type "forum" or "sub"; for example plate 0 with
     * "forum" gives false.
     */
    private boolean isSearchByPlate(int plateId, String type) {
        return plateId > 0 && ("forum".equals(type) || "sub".equals(type));
    }

    private void requestHotKeywords() {
        // On success the recommended list is updated in place, not replaced, and only when the
        // server returns at least one keyword, so an empty or failed reply keeps the stored
        // keywords. Errors are ignored.
        recommendRequest = newJsonRequest(buildHotKeywordUrl(),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        List<TextItem> newKeywords = parseHotKeywords(response);
                        if (newKeywords != null && newKeywords.size() > 0) {
                            recommendKeywords.clear();
                            recommendKeywords.addAll(newKeywords);
                            updateRecommendView();
                        }
                    }

                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    /**
     * Returns an empty list unless "result" is 0. Entries of "hotkeywords" that are empty strings
     * are skipped, so ["a","","b"] gives two items.
     */
    private List<TextItem> parseHotKeywords(JSONObject jsonObject) {

        List<TextItem> keywords = new ArrayList<TextItem>();
        int result = -1;
        if (jsonObject != null) {
            result = jsonObject.optInt("result", -1);
        }

        if (result == 0) {
            JSONArray jsonArray = jsonObject.optJSONArray("hotkeywords");
            if (jsonArray != null && jsonArray.length() > 0) {

                String text;
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    text = jsonArray.optString(i);
                    if (!TextUtils.isEmpty(text)) {
                        keywords.add(new TextItem(text));
                    }
                }
            }
        }

        return keywords;
    }

    /**
     * Loads the first page when isFirstSearch is true, and otherwise the next page after
     * searchBegin. The response listener fills blogList and triggers rendering.
     */
    private void loadSearchResult(boolean isFirstSearch) {

        hideKeyboard();

        // A first search shows the loading dialog and resets paging; load-more uses the
        // pull-to-refresh spinner instead, which onLoadComplete stops.
        if (isFirstSearch) {
            showLoadingDialog();
            searchBegin = 1;
            searchId = 0;
        } else {
            // A previous page with zero results means there is nothing more to fetch. The spinner
            // is stopped and a message is shown without a request.
            if (lastResultCount == 0) {
                onLoadComplete();
                showMessage(mResources.getString(R.string.load_more_fail_no_more_data));
                return;
            }
        }

        // The empty tip is hidden while loading; showSearchFailure shows it again if the reply has
        // no posts.
        emptyTipContainer.setVisibility(View.GONE);

        final boolean isFirstLoad = isFirstSearch;
        // First search: begin = 1. Load-more after a page at 1: begin = 1 + 20 = 21. The field is
        // only moved to 21 once that page comes back with a valid id.
        int begin = searchBegin + (isFirstSearch ? 0 : PAGE_SIZE);

        // A local copy for the listener, which writes it back to the field only on success, so a
        // failed load-more can be retried at the same offset.
        final int searchBegin = begin;

        String url = buildSearchUrl(submittedKeyword, begin, searchId);

        FansLog.i(url);

        // In the response listener a non-zero "result" routes to the failure tips, passing the
        // code and "resultmsg" so showSearchFailure can pick the text.
        searchRequest = newJsonRequest(url, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                FansLog.i("sendSearchRequest onResponse: " + response.toString());

                int result = -1;

                if (response != null) {
                    result = response.optInt("result", -1);
                }

                String errorMsg = null;
                if (response != null) {
                    errorMsg = response.optString("resultmsg");
                }

                // On a first search the earlier results are dropped before parsing, so an error
                // reply also ends with an empty list and the failure tip.
                if (isFirstLoad) {
                    blogList.clear();
                }

                if (result == 0) {
                    List<BlogInfo> subList = new ArrayList<BlogInfo>();
                    // Parsed posts go into subList, not into blogList, so nothing is added unless
                    // the returned searchid is valid.
                    int newSearchId = parseSearchResults(response, subList);
                    // A missing searchid parses as -1. Any id of 0 or below is treated as a search
                    // without results, and no page is added to the list.
                    if (newSearchId > 0) {
                        if (isFirstLoad) {
                            blogList.clear();
                        }

                        // Records this page's size so that the next load-more can stop when it was
                        // 0.
                        lastResultCount = subList != null ? subList.size() : 0;

                        blogList.addAll(subList);
                        showResultState(true);
                        // Paging state is stored only here, after a page with a valid id, so
                        // failures leave the offset and id as they were.
                        ForumSearchFragment.this.searchBegin = searchBegin;
                        ForumSearchFragment.this.searchId = newSearchId;
                    } else {
                        showResultState(false);
                    }
                } else {

                    if (3402 == result) {
                        showSearchFailure(false, 3402, errorMsg);
                    } else {
                        showSearchFailure(false, result, errorMsg);
                    }
                }

                // Each path ends the matching progress UI: the dialog for a first search, the pull
                // spinner for load-more.
                if (isFirstLoad) {
                    dismissLoadingDialog();
                } else {
                    onLoadComplete();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error clears the list only on a first search; on load-more the pages
                // already shown remain.
                if (isFirstLoad) {
                    blogList.clear();
                }
                showResultState(false);

                if (isFirstLoad) {
                    dismissLoadingDialog();
                } else {
                    onLoadComplete();
                }
            }
        });
    }

    /**
     * Appends the posts in "searchlist" to the given list and returns "searchid", or -1 if it is
     * absent. The list is only touched when "result" is 0, and JSON entries that are not objects
     * are skipped.
     */
    private int parseSearchResults(JSONObject jsonObj, List<BlogInfo> blogList) {
        int result = jsonObj.optInt("result", -1);
        int newSearchId = jsonObj.optInt(SEARCH_ID_PARAM, -1);

        // Reset first so that a failed reply reports a total of 0 rather than the last search's
        // count.
        totalResultCount = 0;

        if (result == 0) {

            totalResultCount = jsonObj.optInt("num");

            JSONArray blogListJson = jsonObj.optJSONArray("searchlist");
            if (blogListJson != null && blogListJson.length() > 0) {

                JSONObject blogJsonInfo;
                BlogInfo blogInfo;

                int size = blogListJson.length();
                List<BlogInfo> results = new ArrayList<BlogInfo>();
                for (int i = 0; i < size; i++) {
                    blogJsonInfo = blogListJson.optJSONObject(i);
                    if (blogJsonInfo != null) {
                        blogInfo = BlogInfo.fromJson(blogJsonInfo);
                        results.add(blogInfo);
                    }
                }

                if (results.size() > 0) {
                    blogList.addAll(results);
                }
            }
            // The dialog is dismissed as soon as there are posts; the caller dismisses it again
            // afterwards on a first search.
            if (blogList.size() > 0) {
                dismissLoadingDialog();
            }
        }

        return newSearchId;
    }

    /**
     * Replaces the action-bar title and home icon with the custom search box, keeping the up
     * arrow, whose tap onOptionsItemSelected turns into finish().
     */
    private void initActionBar() {
        actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);

            // Needed for onOptionsItemSelected to receive the home/up item.
            setHasOptionsMenu(true);

            View searchBox = LayoutInflater.from(mContext).inflate(R.layout.forum_search_box, null);
            searchEditText = (EditText) searchBox.findViewById(R.id.et_seach_text);
            searchEditText.setOnEditorActionListener(editorActionListener);
            searchEditText.addTextChangedListener(this);
            searchButton = (ImageView) searchBox.findViewById(R.id.iv_search);
            searchButton.setOnClickListener(this);

            clearButton = (ImageView) searchBox.findViewById(R.id.iv_clear);
            clearButton.setOnClickListener(this);
            // The mask limits the change to the custom, title and home flags; of those, only the
            // custom view stays enabled.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                    ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
            actionBar.setCustomView(searchBox);
        }

        // Asks for the soft keyboard to show when the window opens, so typing can start at once.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the whole activity rather than going back a page.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes exactly one page container visible for the current state; showing the result page also
     * resets the result list and adapter.
     */
    private void updateView() {
        switch (state) {
            case STATE_RECOMMEND:
                showRecommendPage(true);
                showMatchingPage(false);
                showResultPage(false);
                break;

            case STATE_MATCHING:
                showRecommendPage(false);
                showMatchingPage(true);
                showResultPage(false);
                break;

            // The loading state shares the result page layout.
            case STATE_RESULT_LOADING:
            case STATE_RESULT:
                showRecommendPage(false);
                showMatchingPage(false);
                showResultPage(true);
                break;

            default:
                break;
        }
    }

    /**
     * Draws recommendations only while the recommend page is current. The first call builds the
     * tags and the grid adapter, and later calls rebuild the tags and notify the adapter.
     */
    private void updateRecommendView() {
        if (state == STATE_RECOMMEND) {
            // A null adapter means the tags were never drawn. An empty keyword list hides the
            // block, and a later call with keywords builds it then.
            if (recommendAdapter == null) {
                if (recommendKeywords != null && recommendKeywords.size() > 0) {
                    recommendContainer.setVisibility(View.VISIBLE);
                    addRecommendTags();
                    recommendAdapter = new RecommendAdapter(mContext, recommendKeywords);
                    recommendGrid.setAdapter(recommendAdapter);
                } else {
                    recommendContainer.setVisibility(View.GONE);
                }
            } else {
                // Old tags are removed before adding, otherwise every refresh would append a
                // second set.
                intricateLayout.removeAllViews();
                addRecommendTags();
                recommendAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds one tag view per recommended keyword to intricateLayout. Tag position N maps to adapter
     * item N, so both rely on the same list in the same order.
     */
    private void addRecommendTags() {
        InputFilter[] FilterArray = new InputFilter[1];
        // Each tag shows at most 13 characters, single-line and ending with an ellipsis.
        FilterArray[0] = new InputFilter.LengthFilter(13);
        IntricateLayout intricateLayout = (IntricateLayout) rootView.findViewById(R.id.intricateLayout);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 12dp gap to the right of and below each tag, converted to pixels for the current screen
        // density.
        lp.setMargins(0, 0, CommonUtils.dpToPx(mContext, 12), CommonUtils.dpToPx(mContext, 12));
        for (int i = 0; i < recommendKeywords.size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(lp);
            textView.setBackgroundResource(R.drawable.fans_btn_tab);
            textView.setTextColor(mContext.getResources().getColor(R.color.black_100_percent));
            textView.setTextSize(13);
            textView.setFilters(FilterArray);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(recommendKeywords.get(i).getText());
            textView.setContentDescription(recommendKeywords.get(i).getText());
            intricateLayout.addView(textView);
        }
        // Reads the adapter when the tap happens, not when the tag is built, so tags drawn before
        // the adapter exists still work once it is set.
        intricateLayout.setOnIntricateClickListener(new IntricateLayout.OnIntricateClickListener() {

            @Override
            public void onIntricateClick(int position) {
                // Moving to the result page comes first, then the text is put in the box and the
                // search is sent.
                if (recommendAdapter != null) {
                    TextItem keyword = (TextItem) recommendAdapter.getItem(position);
                    if (keyword != null && !TextUtils.isEmpty(keyword.getText())) {
                        submittedKeyword = keyword.getText();

                        setState(STATE_RESULT);
                        searchEditText.setText(submittedKeyword);
                        searchEditText.setSelection(submittedKeyword.length());

                        loadSearchResult(true);
                    }
                }
            }
        });
    }

    /**
     * Builds or refreshes the history adapter while on the recommend page, then hides the history
     * block in every case.
     */
    private void updateHistoryView() {

        if (state == STATE_RECOMMEND) {
            if (historyAdapter == null) {
                if (historyItems != null && historyItems.size() > 0) {
                    historyAdapter = new SearchHistoryAdapter(mContext, historyItems);
                    historyListView.setAdapter(historyAdapter);
                } else {
                    historyContainer.setVisibility(View.GONE);
                }

            } else {
                historyAdapter.notifyDataSetChanged();
            }
        }
        // the history list is always kept hidden
        historyContainer.setVisibility(View.GONE);
    }

    /**
     * Any editor action, such as IME search or enter, runs the same path as tapping the search
     * icon; returning true marks the action as handled.
     */
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            searchButton.performClick();
            return true;
        }
    };

    /**
     * Case-insensitive substring match over the recommended keywords using the default locale;
     * typing "pho" matches "Phone". Filtering is posted to backgroundHandler and the result is
     * applied through mainHandler.
     */
    private void filterKeywords(final String keyWord) {
        final String lowerKeyWord = keyWord.toLowerCase(Locale.getDefault());
        // The keyword list is copied before posting, so the filter task iterates over a snapshot
        // while the hot-keyword reply may refill the original list.
        final List<TextItem> keywordsCopy = recommendKeywords != null
                ? new ArrayList<TextItem>(recommendKeywords) : null;
        backgroundHandler.post(new Runnable() {

            @Override
            public void run() {
                final List<TextItem> matchingResultList = new ArrayList<TextItem>();
                if (keywordsCopy != null && keywordsCopy.size() > 0) {
                    matchingResultList.clear();
                    for (TextItem keyword : keywordsCopy) {
                        if (!TextUtils.isEmpty(keyword.getText())
                                && keyword.getText().toLowerCase(Locale.getDefault()).contains(lowerKeyWord)) {
                            matchingResultList.add(keyword);
                        }
                    }
                }
                // matchingKeywords is only changed inside this posted task, not during filtering.
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        matchingKeywords.clear();
                        matchingKeywords.addAll(matchingResultList);
                        updateMatchingList(keyWord);
                    }
                });
            }
        });
    }

    /**
     * Applies the matches only while still on the matching page, so a result that arrives late
     * after a search was sent does not touch the list.
     */
    private void updateMatchingList(final String keyword) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (state == STATE_MATCHING) {
                    // The adapter is created on the first non-empty match set; after that it is
                    // reused with the new keyword for highlighting.
                    if (matchingAdapter == null) {
                        if (matchingKeywords != null && matchingKeywords.size() > 0) {
                            matchingAdapter = new SearchHistoryAdapter(mContext, matchingKeywords);
                            matchingAdapter.setKeyword(keyword);
                            matchingListView.setAdapter(matchingAdapter);
                        }
                    } else {
                        matchingAdapter.setKeyword(keyword);
                        matchingAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Sends a result with no error code or message: true shows the results, or the "no related
     * posts" tips if the list is empty; false shows the generic failure tips.
     */
    private void showResultState(boolean searchOk) {
        showSearchFailure(searchOk, 0, null);
    }

    /**
     * Renders the result page from blogList, and only when the state is RESULT. Posts give the
     * header and list; an empty list gives a tip chosen by noSearchId, then errorCode 3402, then a
     * non-empty errorMsg, and otherwise a network hint.
     */
    private void showSearchFailure(final boolean noSearchId, final int errorCode, final String errorMsg) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (state == STATE_RESULT) {
                    if (blogList != null && blogList.size() > 0) {
                        resultHeader.setVisibility(View.VISIBLE);
                        resultListView.setVisibility(View.VISIBLE);
                        emptyTipContainer.setVisibility(View.GONE);
                        // The header reads the tip text followed by the total in full-width
                        // brackets, such as tip + "（57）".
                        statisticsText.setText(new StringBuilder(
                                mContext.getResources()
                                        .getString(R.string.search_thread_tip)).append("（")
                                .append(totalResultCount).append("）").toString());

                        if (blogAdapter == null) {
                            blogAdapter = new SearchResultAdapter(mContext, submittedKeyword,
                                    blogList);
                            resultListView.setAdapter(blogAdapter);
                        } else {
                            blogAdapter.setKeyword(submittedKeyword);
                            blogAdapter.notifyDataSetChanged();
                        }
                    } else {
                        resultHeader.setVisibility(View.GONE);
                        resultListView.setVisibility(View.GONE);
                        emptyTipContainer.setVisibility(View.VISIBLE);
                        statisticsText.setText(new StringBuilder(
                                mContext.getResources()
                                        .getString(R.string.search_thread_tip)).append("（0）").toString());

                        // This branch is reached through showResultState(true) with an empty list.
                        if (noSearchId) {
                            emptyTipText.setText(mContext
                                    .getString(R.string.no_relative_blog));
                            suggestionText1
                                    .setText(mContext
                                            .getString(R.string.no_relative_suggestion_change_check_spelling));
                            suggestionText2
                                    .setText(mContext
                                            .getString(R.string.no_relative_suggestion_change_word));

                        } else if (3402 == errorCode) {
                            emptyTipText.setText(mContext.getString(R.string.search_fail_tips));
                            suggestionText1
                                    .setText(mContext
                                            .getString(R.string.search_fail_suggestion_search_forum_closed));
                            suggestionText2.setText("");
                        } else {

                            // A server "resultmsg" is shown as the suggestion, and the network
                            // hint is used only when no message came back.
                            if (!TextUtils.isEmpty(errorMsg)) {
                                emptyTipText.setText(mContext.getString(R.string.search_fail_tips));
                                suggestionText1.setText(errorMsg);
                                suggestionText2.setText("");

                            } else {
                                emptyTipText.setText(mContext.getString(R.string.search_fail_tips));
                                suggestionText1
                                        .setText(mContext
                                                .getString(R.string.search_fail_suggestion_check_network));
                                suggestionText2.setText("");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * For plate-scoped searches the recommend page stays hidden even in the recommend state.
     */
    private void showRecommendPage(boolean show) {
        if (show && !searchByPlate) {
            recommendPageContainer.setVisibility(View.VISIBLE);
            updateRecommendView();
            updateHistoryView();
        } else {
            recommendPageContainer.setVisibility(View.GONE);
        }
    }

    private void showMatchingPage(boolean show) {
        if (show && !searchByPlate) {
            matchingPageContainer.setVisibility(View.VISIBLE);
        } else {
            matchingPageContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each time the result page is shown it starts with a fresh list and adapter, so results from
     * an earlier search are not carried over.
     */
    private void showResultPage(boolean show) {

        if (show) {
            resultPageContainer.setVisibility(View.VISIBLE);
            // Replaces the field's list object. Response listeners read the field when they run,
            // so they fill this new list.
            blogList = new ArrayList<BlogInfo>();
            blogAdapter = new SearchResultAdapter(mContext, submittedKeyword, blogList);
            resultListView.setAdapter(blogAdapter);

            if (statisticsText != null) {
                statisticsText.setText("");
            }
        } else {
            resultPageContainer.setVisibility(View.GONE);
            resultHeader.setVisibility(View.GONE);
        }
    }

    /**
     * The clear icon empties the box, which through afterTextChanged goes back to the recommend
     * page and hides the icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                searchEditText.setText("");
                break;

            case R.id.iv_search:
                // Whitespace-only input is refused, but a valid keyword is submitted untrimmed.
                if (!TextUtils.isEmpty(currentKeyword) &&
                        !TextUtils.isEmpty(currentKeyword.trim())) {
                    submittedKeyword = currentKeyword;

                    // The request is sent before setState. showResultPage then resets blogList and
                    // the adapter before the reply is delivered.
                    loadSearchResult(true);
                    setState(STATE_RESULT);
                } else {
                    showMessage(mResources.getString(R.string.no_relative_suggestion_change_check_spelling));
                }

                break;

            default:
                break;
        }
    }

    /**
     * Called by the pull-from-end gesture; it asks for the page after searchBegin.
     */
    protected void onLoadMore() {
        loadSearchResult(false);
    }

    /**
     * Stops the pull-to-refresh spinner through mainHandler.
     */
    protected void onLoadComplete() {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                resultListView.onRefreshComplete();
            }
        });
    }

    /**
     * Dispatches by the id of the list or grid tapped. Result rows open the post detail, and
     * keyword rows start a new search with that text.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            // Result rows arrive under this id. Only posts with a positive tid open, passing fid,
            // plate_type and tid to the "forum.plate.blog.detail" plugin intent.
            case android.R.id.list:
                BlogInfo blogInfo = (BlogInfo) parent.getItemAtPosition(position);
                if (blogInfo != null && blogInfo.getTid() > 0) {
                    Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
                    intent.putExtra("fid", blogInfo.getBelongPlateId());
                    intent.putExtra("plate_type", blogInfo.getBelongPlateType());
                    intent.putExtra("tid", blogInfo.getTid());
                    mContext.startActivity(intent);
                }
                break;

            // Setting the box text here fires afterTextChanged, but since the state is already
            // RESULT it does not switch to the matching page.
            case R.id.gv_search_recommend: {
                if (recommendAdapter != null) {
                    TextItem keyword = (TextItem) recommendAdapter.getItem(position);
                    if (keyword != null && !TextUtils.isEmpty(keyword.getText())) {
                        submittedKeyword = keyword.getText();

                        setState(STATE_RESULT);
                        searchEditText.setText(submittedKeyword);


                        loadSearchResult(true);
                    }
                }
                break;
            }

            // History rows use the same search flow as recommended keywords.
            case R.id.lv_search_history: {
                if (historyAdapter != null) {
                    TextItem keyword = (TextItem) historyAdapter.getItem(position);
                    if (keyword != null && !TextUtils.isEmpty(keyword.getText())) {
                        submittedKeyword = keyword.getText();

                        setState(STATE_RESULT);
                        searchEditText.setText(submittedKeyword);


                        loadSearchResult(true);
                    }
                }
                break;
            }

            // Matching rows use the same flow; the state is RESULT before the box text changes, so
            // the text change does not bring back the matching page.
            case R.id.lv_keywoed_matching: {
                if (matchingAdapter != null) {
                    TextItem keyword = (TextItem) matchingAdapter.getItem(position);
                    if (keyword != null && !TextUtils.isEmpty(keyword.getText())) {
                        submittedKeyword = keyword.getText();

                        setState(STATE_RESULT);
                        searchEditText.setText(submittedKeyword);
                        loadSearchResult(true);

                        // A repeat call does nothing, because setState acts only when the state
                        // changes.
                        setState(STATE_RESULT);
                    }
                }
                break;
            }

            default:
                break;
        }

    }

    /**
     * Redraws only on a real change, so repeated calls with the same state do not rebuild the
     * result list.
     */
    private void setState(int state) {
        if (this.state != state) {
            this.state = state;
            updateView();
        }
    }

    /**
     * Records the text before the edit for the empty/non-empty comparison in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Switches pages on empty/non-empty changes only: clearing goes to recommend, the first typed
     * character goes to matching unless a result is on show, and later edits keep the page.
     */
    @Override
    public void afterTextChanged(Editable s) {
        currentKeyword = s.toString();

        if (TextUtils.isEmpty(currentKeyword)
                && !TextUtils.isEmpty(previousText)) {
            if (state != STATE_RECOMMEND) {
                setState(STATE_RECOMMEND);
            }
        } else if (!TextUtils.isEmpty(currentKeyword)
                && TextUtils.isEmpty(previousText)) {
            // Typing while results are shown keeps the result page; the matching page only appears
            // from the recommend state.
            if (STATE_RESULT != state) {
                setState(STATE_MATCHING);
            }
        }

        // Filtering runs only on the matching page, so edits while results are shown send no
        // filter tasks.
        if (!TextUtils.isEmpty(currentKeyword) && STATE_MATCHING == state) {
            filterKeywords(currentKeyword);
        }

        // The clear icon is shown only while there is text to clear.
        if (TextUtils.isEmpty(currentKeyword)) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the soft keyboard through the search box's window token before a search is loaded.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    /**
     * Always returns true.
     */
    public boolean isShowNoNetWorkView() {
        return true;
    }

}
