/*
 * Keyword search over circles, shown as a page under an action bar that holds a SearchView.
 * Submitting a query resets the shared pageIndex to 0 and calls doSearch, which sends a paged JSON
 * request for 20 results at a time. The response shows a fresh list for page 0 or appends to the
 * list for later pages. Pulling from the end of the scroll view requests the next page with the
 * current searchKey. createContentView must run before onResume, because it calls setupActionBar,
 * which assigns the searchView that onResume and the submit path use.
 */
package com.huawei.fans.fanscircle.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.a.CircleSearchAdapter;
import com.huawei.fans.fanscircle.b.CircleInfo;
import com.huawei.fans.fanscircle.util.CircleJsonParser;
import com.huawei.fans.fanscircle.util.Utils;
import com.huawei.fans.fanscircle.c.ToastUtil;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshScrollView;
import com.huawei.fans.ui.widget.NoScrollListview;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCircleFragment extends SearchBaseFragemnt
implements View.OnClickListener, AdapterView.OnItemClickListener, SearchView.OnCloseListener
, SearchView.OnQueryTextListener, TextView.OnEditorActionListener {
    @Override
    public boolean isShowNoNetWorkView(){
        return true;
    }
    
    public static SearchCircleFragment newInstance(String searchType) {
        SearchCircleFragment f = new SearchCircleFragment();
        final Bundle args = new Bundle();
        args.putString("type", searchType);
        f.setArguments(args);
        return f;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // searchType is fixed at 2 here, whatever "type" argument newInstance stored; doSearch
        // receives this value on every search.
        searchType = 2;
    }
    
    /**
     * Replaces the action bar's title area with an inflated custom view. The mask clears
     * SHOW_TITLE and SHOW_HOME while setting SHOW_CUSTOM. The SearchView is expanded at once, so
     * the field is open without a tap.
     */
    private void setupActionBar() {
        ActionBar ab = getActivity().getActionBar();
        if (null == ab) {
            return;
        }
        ab.setTitle(mResources.getString(R.string.fans_circle_search_title));
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(false);
        setHasOptionsMenu(true);
        View searchview = LayoutInflater.from(mContext).inflate(R.layout.fans_circle_search_layout, null);
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
        ActionBar.DISPLAY_SHOW_CUSTOM|ActionBar.DISPLAY_SHOW_TITLE|ActionBar.DISPLAY_SHOW_HOME);
        ab.setCustomView(searchview);
        searchView = (SearchView) searchview.findViewById(R.id.search_view);
        searchView.setQueryHint(mResources.getString(R.string.fans_circle_search));
        searchView.onActionViewExpanded();
        searchView.setSubmitButtonEnabled(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        searchView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Resubmitting the current query with submit=true routes the tap back into
                // onQueryTextSubmit.
                searchView.setQuery(searchView.getQuery(),true);
            }
        });
        searchImageView = (ImageView) searchview.findViewById(R.id.search_image);
        searchImageView.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                if (searchView.getQuery() != null) {
                    onQueryTextSubmit(searchView.getQuery().toString());
                } else {
                    onQueryTextSubmit(null);
                }
            }

        });
        searchView.setOnSearchClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                searchView.setQuery(searchView.getQuery(),true);
            }
        });
        //set action for enter button
        try {
            // The keyboard's enter action is hooked by reading the SearchView's private
            // mQueryTextView field through reflection. If the field is absent or inaccessible, the
            // exceptions are swallowed and onEditorAction is simply never attached.
            Field f = searchView.getClass().getDeclaredField("mQueryTextView");
            f.setAccessible(true);
            AutoCompleteTextView autoTextView = (AutoCompleteTextView) f.get(searchView);
            autoTextView.setOnEditorActionListener(this);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        }
    }
    
    /**
     * The up/home item closes the hosting activity; every item still reaches the superclass
     * handler.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            getActivity().finish();
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected ViewGroup createContentView(ViewGroup container) {
        setupActionBar();
        PullToRefreshScrollView contentView = (PullToRefreshScrollView) LayoutInflater.from(mContext).inflate(
        R.layout.fans_seach_show_layout, container, false);
        refreshScrollView = contentView;
        hideLoading();
        // refreshScrollView is first set to the inflated root and then replaced by the inner view
        // found by id; later calls use only the inner one.
        refreshScrollView = (PullToRefreshScrollView) contentView
        .findViewById(R.id.circle_pull_refresh_scrollview);
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Pulling is disabled until a first page with results arrives; showFirstPageResults
        // switches it to PULL_FROM_END.
        refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        //set listener for get the data of next page
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            public void onRefresh(PullToRefreshBase<ScrollView> arg0) {
                // Loads the page currently held in pageIndex for the last submitted key. After a
                // first page, that is page 1.
                doSearch(searchKey, searchType);
            }
        });
        searchResultLayout = (ViewGroup) contentView.findViewById(R.id.search_result_layout);
        resultCountView = (TextView) searchResultLayout.findViewById(R.id.search_results_count_value);
        TextView resultTypeView = (TextView) searchResultLayout.findViewById(R.id.search_results_type);
        resultTypeView.setText(mResources.getString(R.string.tab_circle));
        resultListView = (NoScrollListview) contentView.findViewById(R.id.search_result_list);
        emptyStub = (ViewStub) contentView.findViewById(R.id.search_empty_stub);
        emptyStub.setLayoutResource(R.layout.fans_search_circle_empty);
        return contentView;
    }
    
    /**
     * The ViewStub is inflated lazily on the first request to show it. It is then set to null
     * because a ViewStub can be inflated only once, and later calls toggle the inflated emptyView
     * instead. The tip is reformatted with the current searchKey every time.
     */
    private void setEmptyViewVisible(boolean visible) {
        if (null != emptyStub && visible) {
            emptyView = (RelativeLayout) emptyStub.inflate();
            emptyStub = null;
        }
        
        if (null != emptyView) {
            if (visible) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            
            TextView searchEmptyTip = (TextView) emptyView.findViewById(R.id.search_empty_tip_3);
            if (null != searchEmptyTip) {
                String stringTipFormat = mResources.getString(R.string.fans_search_empty_tip_content);
                String stringTip = String.format(stringTipFormat, searchKey);
                searchEmptyTip.setText(stringTip);
            }
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // A non-empty query is resubmitted, so returning to the screen reloads from page 0.
        if (searchView.getQuery().length()!=0){
            onQueryTextSubmit(searchView.getQuery().toString());
        } else {
            // placeholder query that onQueryTextSubmit does not search for
            onQueryTextSubmit("onresume");
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastUtil.destory();
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
    }
    
    public void onClick(View view) {
    }
    
    CircleSearchAdapter searchAdapter;
    
    @Override
    public boolean onClose() {
        if (null != searchResultLayout) {
            searchResultLayout.setVisibility(View.GONE);
        }
        if (null != resultListView) {
            resultListView.setVisibility(View.GONE);
        }
        // Returning false lets the SearchView carry out its own close handling after the results
        // are hidden.
        return false;
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (searchView.getQuery() != null) {
            onQueryTextSubmit(searchView.getQuery().toString());
        } else {
            onQueryTextSubmit(null);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (null != query) {
            // Trimming means a whitespace-only query becomes "" and gets the toast below instead
            // of a search.
            searchKey = query.trim();
        } else {
            searchKey = query;
        }
        if (searchKey != null && !searchKey.equals("")) {
            // The placeholder from onResume sets searchKey but starts no request and shows no
            // toast.
            if (!searchKey.equals("onresume")&&searchKey!="onresume"){
                refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                pageIndex.set(0);
                // The untrimmed query is passed on, and doSearch trims it again. For example, "
                // abc " gives searchKey "abc" and a request key "abc", so the key check in
                // handleResponse matches.
                doSearch(query, searchType);
                searchView.clearFocus();
                searchView.setFocusable(false);
                Utils.hideKeyboard(searchView);
            } 
        } else {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.fans_ensure_search_key));
        }
        return false; 
    }
    
    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the text hides all result views and disables pulling, so no next page can load
        // for an empty key.
        if (newText == null || newText.equals("")) {
            if (null != searchResultLayout) {
                searchResultLayout.setVisibility(View.GONE);
            }
            if (null != emptyView) {
                emptyView.setVisibility(View.GONE);
            }
            if (null != resultListView) {
                resultListView.setVisibility(View.GONE);
            }
            if (null != refreshScrollView) {
                refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
        return false;
    }
    
    /**
     * show first page search results
     * @param json the search response to show
     */
    private void showFirstPageResults(JSONObject json) {
        // If getInt fails after parsing succeeds, circles is still reset to null. The finally
        // block then shows the empty view with a count of 0.
        try {
            circles = CircleJsonParser.parseSearchCircles(json);
            totalNum = json.getInt("totalnum");
        } catch (JSONException e) {
            circles = null;
        } finally {
            if (resultCountView != null) {
                if (null != circles && circles.size() > 0) {
                    resultCountView.setText(String.valueOf(totalNum));
                    setEmptyViewVisible(false);
                    // A new adapter replaces any earlier list, so a new first page never mixes
                    // with older results.
                    searchAdapter = new CircleSearchAdapter(mContext, (List) circles, mRequestContainer);
                    resultListView.setAdapter(searchAdapter);
                    searchAdapter.setItemClickListener(new CircleSearchAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The position is checked against circles as it stands when the row is
                            // tapped.
                            if (null != circles && circles.size() > 0 && position >= 0 
                            && position < circles.size()) {
                                CircleInfo circle = (CircleInfo) circles.get(position);
                                Intent circlesIntent = PluginUtils.getPluginIntent
                                ("fanscircle.topiclist");
                                circlesIntent.putExtra(
                                "circle_fid", circle.getId());
                                circlesIntent.putExtra(
                                "circle_name", circle.getName());
                                // NEW_TASK lets the plugin activity start from mContext even when
                                // that context is not an Activity.
                                circlesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(circlesIntent);
                            }
                        }
                    });
                    resultListView.setVisibility(View.VISIBLE);
                    refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                } else {
                    setEmptyViewVisible(true);
                    resultCountView.setText(String.valueOf(0));
                    resultListView.setVisibility(View.GONE);
                }
                if (null != this.searchResultLayout) {
                    this.searchResultLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    
    /**
     * append the results of a further page to the list
     * @param json the search response to append
     */
    private void appendNextPageResults(JSONObject json) {
        List<CircleInfo> searchResultList = null;
        try {
            searchResultList = CircleJsonParser.parseSearchCircles(json);
            totalNum = json.getInt("totalnum");
            // The count changes only when parsing and reading "totalnum" both succeed.
            resultCountView.setText(String.valueOf(totalNum));
        } catch (JSONException e) {
            searchResultList = null;
        } finally {
            if (null != searchResultList && !searchResultList.isEmpty()) {
                setEmptyViewVisible(false);
                if (null != searchAdapter) {
                    searchAdapter.addCircles(searchResultList);
                }
                resultListView.setVisibility(View.VISIBLE);
                // pageIndex advances only on a non-empty page. After "no more data" or a parse
                // failure, pulling again requests the same page.
                pageIndex.set(pageIndex.incrementAndGet());
            } else {
                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.no_more_data));
            }
            if (null != this.searchResultLayout) {
                this.searchResultLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * search operation
     * @param key search key
     */
    private synchronized void doSearch(String key, int type) {
        if (TextUtils.isEmpty(key)) {
            if (null != refreshScrollView) {
                refreshScrollView.onRefreshComplete();
            }
            return;
        } else if (!NetworkUtil.hasActiveNetwork(appContext)) {
            Toast.makeText(appContext,mResources.getString(R.string.net_no_available),Toast.LENGTH_SHORT).show();
            if (null != refreshScrollView) {
                refreshScrollView.onRefreshComplete();
            }
            return;
        }
        key = key.trim();
        requestSearch(key);
    }
    private void requestSearch(String key) {
        showLoading();
        String type="searchgroup";
        String requestURL = com.huawei.fans.fanscircle.c.CircleConfig.buildInterfaceUrl(appContext,
                type);
        // Pages are 20 results long and start is 1-based: page 0 gives start=1, page 1 gives
        // start=21, page 2 gives start=41.
        int offset = (pageIndex.get() * 20) + 1;
        String url = requestURL + "&num=20&start=" + offset;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("srchtxt", key);
        final String requestKey = key;
        // The key and page are captured at send time so that handleResponse can compare them with
        // the state when the reply arrives.
        final int requestPage = pageIndex.get();
        mRequestContainer.constructMyJsonRequest(mContext, url, params, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject object) {
                handleResponse(object);
            }
            
            protected void handleResponse(JSONObject json) {
                // A response for an earlier key or page is dropped so it cannot mix into the list.
                if (requestPage != pageIndex.get() || !requestKey.equals(searchKey)) {
                    return;
                }

                SearchCircleFragment.this.hideLoading();
                if (refreshScrollView != null) {
                    refreshScrollView.onRefreshComplete();
                }
                // Page 0 renders a new list and then moves pageIndex to 1, even when the list is
                // empty. Later pages are appended, and appendNextPageResults advances the index.
                if (pageIndex.get() == 0) {
                    showFirstPageResults(json);
                    pageIndex.set(pageIndex.incrementAndGet());
                } else {
                    appendNextPageResults(json);
                }
            }
        }, new Response.ErrorListener() {
             @Override
             public void onErrorResponse(VolleyError arg0) {
                 // pageIndex is left unchanged on error, so the same page is requested again on
                 // the next pull or submit.
                 if (refreshScrollView != null) {
                     refreshScrollView.onRefreshComplete();
                 }
                 hideLoading();
                 ToastUtil.showToast(mContext, mContext.getResources().getString(
                 R.string.load_photolist_error));
             }
        } , true);
    }

    /**
     * Row taps go through the listener set on CircleSearchAdapter in showFirstPageResults; this
     * interface method does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
