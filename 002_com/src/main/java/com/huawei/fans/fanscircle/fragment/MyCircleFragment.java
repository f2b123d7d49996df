/*
 * Shows the user's joined circles and a paged grid of recommended circles inside a pull-to-refresh
 * scroll view, and switches between a logged-in and a not-logged-in layout. onResume and
 * pull-to-refresh read the login cookie and call updateMyCircleView, which inflates the matching
 * ViewStub once. Logged in, it fetches joined circles, appends a "create circle" entry and fills
 * the grid. Either way it then fetches recommended circles six at a time, tracking the page in
 * mPageIndex. Item clicks, long clicks and dialogs open circle screens or send an exit request,
 * and each network path ends the pull-to-refresh indicator.
 */
package com.huawei.fans.fanscircle.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.a.CircleMyListAdapter;
import com.huawei.fans.fanscircle.a.RecommendCircleAdapter;
import com.huawei.fans.fanscircle.b.CheckManagerBean;
import com.huawei.fans.fanscircle.b.CircleInfo;
import com.huawei.fans.fanscircle.c.CircleConfig;
import com.huawei.fans.fanscircle.util.CircleJsonParser;
import com.huawei.fans.fanscircle.c.ToastUtil;
import com.huawei.fans.fanscircle.widget.FastInGridView;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToUpDownScrollView;
import com.huawei.fans.pulltorefresh.library.UpDownScrollView;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click, grid-item, long-click, adapter-callback and scroll listener for its own
 * views, so every one of those events comes back into this class.
 */
public class MyCircleFragment extends FansCircleBaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CircleMyListAdapter.CallBack,
        RecommendCircleAdapter.CallBack, UpDownScrollView.OnScrollUpDownListener {
    PullToUpDownScrollView mScrollView = null;
    FastInGridView mRecommendGridView = null;
    FastInGridView mMyCircleGridView = null;
    ViewStub mLoginStub = null;
    ViewStub mNotLoginStub = null;

    ViewGroup mLoginLayout = null;
    ViewGroup mNotLoginLayout = null;
    ViewGroup mMyCircleEmptyView = null;

    ViewGroup mCircleMessageLayout = null;
    ViewGroup mRecommendLayout = null;
    /**
     * Null or empty means recommendations still have to be fetched; pull-to-refresh sets it back
     * to null to force a new fetch.
     */
    List<CircleInfo> mRecommendCircles = null; // 推荐圈列表
    /**
     * After a good load this holds the joined circles plus one appended entry with id -8888 for
     * "create circle", so the list is never empty when it is not null.
     */
    List<CircleInfo> mMyCircles = null; // 我已加入的圈子列表
    CircleMyListAdapter mMyCircleAdapter = null;
    RecommendCircleAdapter mRecommendAdapter = null;
    // 分页状况
    final static int recommendPageSize = 6;
    /**
     * Compared against mMyCircles.size(), which includes the appended create entry. For example, 9
     * joined circles plus the entry give 10, which is over 9, so recommendations are hidden and
     * not fetched.
     */
    final static int maxGridCircles = 9;
    /**
     * Message code checked in the handler created in onCreate.
     */
    final static int msgMyCircleLoaded = 7829367;
    /**
     * Refreshed from the login cookie on every resume and every pull-to-refresh, and read from
     * network callbacks, so it is volatile.
     */
    volatile boolean mLogin = false;
    /**
     * Page number for recommended circles: 0 asks for the first page, and each successful response
     * moves it on by one.
     */
    AtomicInteger mPageIndex = new AtomicInteger(0);

    /**
     * Stores the type string in the fragment arguments under "type", so it is still there when the
     * system recreates the fragment.
     */
    public static MyCircleFragment newInstance(String type) {
        MyCircleFragment circleFragment = new MyCircleFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        circleFragment.setArguments(args);
        return circleFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the activity's main looper, so handleMessage runs on the UI thread; activity
        // must already be set by the time onCreate runs.
        mHandler = new Handler(activity.getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                switch (what) {
                    case msgMyCircleLoaded:
                        FansLog.v("handleMessage MSG_MYCIRCLE_LOADED");
                        // Fetches recommendations only when none are loaded yet, so a repeated
                        // message does not restart paging.
                        if (mRecommendCircles == null || mRecommendCircles.isEmpty()) {
                            loadRecommendCircles();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected ViewGroup createContentView(ViewGroup parent) {
        // Inflated with attachToRoot false, because the caller attaches the returned view itself.
        mScrollView = (PullToUpDownScrollView) LayoutInflater.from(mContext).inflate(
                R.layout.fans_mycircle_layout, parent, false);
        // Only pull from the top is enabled; pulling up at the bottom does not trigger anything.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<UpDownScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<UpDownScrollView> refreshView) {
                FansLog.v("onPullDownTo Refresh");
                // Clears both lists and the page index before redrawing, so updateMyCircleView has
                // to fetch everything again from the first recommendation page.
                mLogin = FansCommon.hasFansCookie(mContext);
                mMyCircles = null;
                mRecommendCircles = null;
                mPageIndex.set(0);
                updateMyCircleView(mLogin);

            }
        });
        mScrollView.setOnScrollUpDownListener(this);

        ImageView mSearchImage = (ImageView) mScrollView.findViewById(R.id.iv_search);
        mSearchImage.setOnClickListener(this);
        TextView mSearchText = (TextView) mScrollView.findViewById(R.id.et_seach_text);
        mSearchText.setOnClickListener(this);
        mRecommendGridView = (FastInGridView) mScrollView.findViewById(R.id.recommend_circle_list);
        TextView changeView = (TextView) mScrollView.findViewById(R.id.recommend_circle_change);
        changeView.setOnClickListener(this);
        // Only the stubs are looked up here; updateMyCircleView inflates one of them once the
        // login state is known.
        mLoginStub = (ViewStub) mScrollView.findViewById(R.id.my_circle_login);
        mNotLoginStub = (ViewStub) mScrollView.findViewById(R.id.my_circle_no_login);
        mRecommendLayout = (ViewGroup) mScrollView.findViewById(R.id.fans_circle_recommend_layout);
        return mScrollView;
    }

    /**
     * Each branch inflates its stub at most once: after inflating, the stub field is set to null,
     * so later calls skip straight to toggling visibility. Switching login state hides one layout
     * and shows the other.
     */
    private void updateMyCircleView(boolean isLogin) {
        FansLog.v("updateMyCircleView isLogin " + isLogin);

        if (isLogin) {
            if (mLoginStub != null) {
                mLoginStub.setLayoutResource(R.layout.fans_mycircle_login_layout);

                if (mLoginLayout == null) {
                    // ViewStub.inflate may only be called once per stub; the null check and
                    // clearing mLoginStub below make sure of that.
                    mLoginLayout = (ViewGroup) mLoginStub.inflate();
                }

                mCircleMessageLayout = (ViewGroup) mLoginLayout
                        .findViewById(R.id.circle_message_layout);
                mMyCircleGridView = (FastInGridView) mLoginLayout.findViewById(R.id.my_circle_list);
                if (mMyCircleGridView != null) {
                    mMyCircleGridView.setOnItemClickListener(this);
                    mMyCircleGridView.setOnItemLongClickListener(this);
                }
                mMyCircleEmptyView = (ViewGroup) mLoginLayout.findViewById(R.id.my_circle_empty);
                TextView circleMessage = (TextView) mLoginLayout.findViewById(R.id.my_circle_message);
                if (circleMessage != null) {
                    circleMessage.setOnClickListener(this);
                }

                mLoginStub = null;
            }

            if (mLoginLayout != null) {
                mLoginLayout.setVisibility(View.VISIBLE);
            }

            if (mNotLoginLayout != null) {
                mNotLoginLayout.setVisibility(View.GONE);
            }

            // A cached list is redrawn without a network call; only an empty or cleared list
            // triggers a fetch.
            if (mMyCircles == null || mMyCircles.isEmpty()) {
                loadMyJoinedCircles();
            } else {
                refreshMyCircleGrid();
            }

        } else {
            if (mNotLoginStub != null) {
                mNotLoginStub.setLayoutResource(R.layout.fans_mycircle_no_login_layout);

                if (mNotLoginLayout == null) {
                    mNotLoginLayout = (ViewGroup) mNotLoginStub.inflate();
                }

                ViewGroup noLoginLayout = (ViewGroup) mNotLoginLayout
                        .findViewById(R.id.not_login_text);
                if (noLoginLayout != null) {
                    noLoginLayout.setOnClickListener(this);
                } else {
                    FansLog.e("updateMyCircleView noLoginLayout null");
                }
                mNotLoginStub = null;
            }
            if (mLoginLayout != null) {
                mLoginLayout.setVisibility(View.GONE);
            }

            if (mNotLoginLayout != null) {
                mNotLoginLayout.setVisibility(View.VISIBLE);
            }
            // Logged-out users get no joined list, so the recommendation grid is the only content
            // that is loaded.
            loadRecommendCircles(); // 请求推荐圈子数据
        }

    }

    /**
     * Builds a new adapter over mMyCircles each time and shows either the grid or the empty view.
     * Always ends the pull-to-refresh indicator, including when the list is empty.
     */
    private void refreshMyCircleGrid() {
        FansLog.v("updateLoginMyCircleView");
        if (mMyCircles != null && !mMyCircles.isEmpty()) {
            FansLog.v("updateLoginMyCircleView mMyCircleGridView");

            if (mRecommendLayout != null) {
                FansLog.v("updateLoginMyCircleView mMyCircleGridView B");
                // Size includes the create entry, so this hides recommendations once the user has
                // 9 or more real circles.
                if (mMyCircles.size() > maxGridCircles) { // 圈子数目超过9个不显示推荐圈子
                    mRecommendLayout.setVisibility(View.GONE);
                    FansLog.v("updateLoginMyCircleView mMyCircleGridView C");
                } else {
                    mRecommendLayout.setVisibility(View.VISIBLE);
                    FansLog.v("updateLoginMyCircleView mMyCircleGridView D");
                }
            }
            FansLog.v("updateLoginMyCircleView mMyCircleGridView A");
            mMyCircleAdapter = new CircleMyListAdapter(mContext, mMyCircles, mRequestContainer);
            mMyCircleAdapter.setActivity(activity);

            if (mMyCircleGridView != null) {
                mMyCircleGridView.setAdapter(mMyCircleAdapter);
                mMyCircleGridView.setVisibility(View.VISIBLE);
            }

            if (mMyCircleEmptyView != null) {
                mMyCircleEmptyView.setVisibility(View.GONE);
            }
        } else {
            if (mMyCircleEmptyView != null) {
                mMyCircleEmptyView.setVisibility(View.VISIBLE);
            }
            if (mMyCircleGridView != null) {
                mMyCircleGridView.setVisibility(View.GONE);
            }
        }
        
        mScrollView.onRefreshComplete();

    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Reads the login cookie before super.onResume, so logging in on another screen shows the
     * logged-in layout as soon as this fragment is visible again.
     */
    public void onResume() {
        mLogin = FansCommon.hasFansCookie(mContext);
        updateMyCircleView(mLogin);
        super.onResume();
    }

    /**
     * When a page comes back empty after the index has passed 1, paging starts over from page 0.
     * Example: the request with start=7 moves the index from 1 to 2; if it returns nothing, 2 > 1,
     * so the index is reset and start=1 is requested again. An empty first page does not retry,
     * because its index is only 1.
     */
    private void refreshRecommendCircles() {
        FansLog.v(" updateRecommendCircleView ");
        if (mRecommendCircles != null && !mRecommendCircles.isEmpty()) {

            mRecommendAdapter = new RecommendCircleAdapter(mContext, mRecommendCircles,
                    mRequestContainer);
            mRecommendAdapter.setCallBack(this);

            if (mRecommendGridView != null) {
                mRecommendGridView.setAdapter(mRecommendAdapter);
            }
            if (mRecommendLayout != null) {
                mRecommendLayout.setVisibility(View.VISIBLE);
            }
        } else {
            FansLog.e(" updateRecommendCircleView mRecommendCircleList null");
            if (mPageIndex.get() > 1) {
                mPageIndex.set(0);
                loadRecommendCircles();
            }
        }

    }

    // 加载我已加入的圈子列表，并更新相应视图
    public void loadMyJoinedCircles() {
        FansLog.v(" loadMyJoinedCircles ");
        // With no network it shows a toast and stops the refresh spinner, so a pull gesture does
        // not keep spinning.
        if (!NetworkUtil.hasActiveNetwork(activity)) {
            Toast.makeText(activity, mResources.getString(R.string.net_no_available),
                    Toast.LENGTH_SHORT).show();
            mScrollView.onRefreshComplete();
            return;
        }
        
        String url = CircleConfig.buildInterfaceUrl(activity, "mygroup");
        FansLog.v("loadMyJoinedCircles url " + url);
        // Success and failure both go to refreshMyJoinedCircles; on failure it gets null, so the
        // grid is redrawn in its empty or cleared state.
        mRequestContainer.constructMyJsonRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject json) {
                FansLog.v("loadMyJoinedCircles " + json.toString());
                refreshMyJoinedCircles(json);
                
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                FansLog.v("loadMyJoinedCircles Error ");
                refreshMyJoinedCircles(null);
            }
        } , true);
    }

    /**
     * Parses the reply and appends the create-circle entry only when there are circles and the
     * entry is not already present; a list that already contains it is set to null. The raw JSON
     * is cached under "_mycircles" only in the append case. It then makes sure recommendations are
     * loaded and redraws the grid.
     */
    private void refreshMyJoinedCircles(final JSONObject json) {
        FansLog.v(" refreshMyJoinedCircleView ");
        mMyCircles = CircleJsonParser.parseMyCircles(json);

        // Id -8888 marks the create entry; onItemClick and onItemLongClick test for the same id,
        // so the three must stay in step.
        CircleInfo nullCircle = new CircleInfo(-8888, mContext.getString(R.string.fans_create_circle), null);
        if (mMyCircles != null && !mMyCircles.isEmpty()) {
            if(!mMyCircles.contains(nullCircle)){
                mMyCircles.add(nullCircle);
                writeCachedJson(json, "_mycircles");
            } else {
                mMyCircles = null;
            }
        }else {
            mMyCircles = null;
        }

        if (mRecommendCircles == null || mRecommendCircles.isEmpty()) {
            loadRecommendCircles();
        }

        refreshMyCircleGrid();
    }

    /**
     * Synchronized so that calls from the handler, clicks and callbacks build their URL from the
     * same page index one at a time. Every early return still calls onRefreshComplete.
     */
    private synchronized void loadRecommendCircles() {
        FansLog.v(" loadRecommendCircles ");
        // Same 9-item limit as refreshMyCircleGrid: with that many circles the recommend section
        // is hidden and nothing is fetched.
        if (mMyCircles != null && mMyCircles.size() > maxGridCircles) {
            if (mRecommendLayout != null) {
                mRecommendLayout.setVisibility(View.GONE);
            }
            mScrollView.onRefreshComplete();
            FansLog.v(" loadRecommendCircles end");
            return;
        }
        
        if (!NetworkUtil.hasActiveNetwork(activity)) {
            Toast.makeText(activity, mResources.getString(R.string.net_no_available),
                    Toast.LENGTH_SHORT).show();
            mScrollView.onRefreshComplete();
            return;
        }        
        String baseUrl = CircleConfig.buildInterfaceUrl(activity, "recommendgroup");
        // start counts from 1. Page 0 gives start=1, page 1 gives 7, page 2 gives 13, each asking
        // for 6 circles.
        int start = mPageIndex.get() * recommendPageSize + 1;
        String recommendGroupUrl = baseUrl + "&num=" + recommendPageSize + "&start=" + start;
        FansLog.v("loadRecommendCircles url " + recommendGroupUrl);

        mRequestContainer.constructMyJsonRequest(mContext, recommendGroupUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject json) {
                // The index moves on before the result is checked, so a non-zero result or a parse
                // error still moves to the next page; only the error listener leaves it unchanged.
                mPageIndex.set(mPageIndex.incrementAndGet());
                FansLog.v("loadRecommendCircles OK " + json.toString());
                int result = -1;
                try {
                    result = json.getInt("result");
                    if (0 == result) {
                        // The list is replaced even when it parses empty; refreshRecommendCircles
                        // then handles the restart from page 0.
                        mRecommendCircles = CircleJsonParser.parseRecommendCircles(json);

                        refreshRecommendCircles();

                        if (mRecommendCircles != null && !mRecommendCircles.isEmpty()) {
                            // Only non-empty pages are written to the cache, so an empty reply
                            // does not overwrite the last good data.
                            writeCachedJson(json, "_recommendcircles");
                        }
                    } else {
                        FansLog.e("loadFriendsPhotos handphotounread result  " + result);
                    }
                } catch (JSONException e) {
                    FansLog.e("loadFriendsPhotos JSONException  ");
                }
                // Runs after the try block, so the spinner stops whether the result was 0,
                // non-zero or a JSON error.
                mScrollView.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                FansLog.v("loadRecommendCircles Error ");
                mScrollView.onRefreshComplete();
            }
        } , true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The search icon and the search text open the same plugin search screen.
            case R.id.iv_search:
            case R.id.et_seach_text:
                FansLog.v("mSearchLayout onClick");
                Intent intent = PluginUtils.getPluginIntent("fanscircle.search.circle");
                // NEW_TASK is set because the start goes through mContext, which may not be an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            // Does not reset mPageIndex, so each tap shows the next six recommendations.
            case R.id.recommend_circle_change: {
                FansLog.v("change circle ");
                loadRecommendCircles();
            }
                break;
            case R.id.my_circle_message: {
                FansLog.v("circle message");
                intent = PluginUtils.getPluginIntent("fanscircle.remindmsg");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
                break;
            // Started with startActivityForResult so the fragment gets a result back; the login
            // state itself is re-read in onResume.
            case R.id.not_login_text: {
                intent = PluginUtils.getPluginIntent("mylogin");
                startActivityForResult(intent, 0);
            }
                break;
            default:
                FansLog.e("id  not processed ");
                break;

        }

    }

    @Override
    public void onAction() {
        // Adapter callback that reloads the joined list from the network.
        loadMyJoinedCircles();
    }

    @Override
    public void onCreateCircle() {
        // Resets paging so the recommendation grid starts again from the first six.
        mPageIndex.set(0);
        loadRecommendCircles();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Checks the position against the list, since the grid can report a position that no
        // longer matches a list that was just replaced.
        if (mMyCircles != null && !mMyCircles.isEmpty() && position < mMyCircles.size()
                && position >= 0) {
            CircleInfo circle = mMyCircles.get(position);
            Intent intent = null;

            // A real circle opens its topic list with its fid and name; the -8888 create entry
            // opens the apply screen instead.
            if (circle.getId() != -8888) { // 不是“创建圈子”项
                intent = PluginUtils.getPluginIntent("fanscircle.topiclist");
                intent.putExtra("circle_fid", circle.getId());
                intent.putExtra("circle_name", circle.getName());
            } else {
                intent = PluginUtils.getPluginIntent("fanscircle.apply");
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);            
            mContext.startActivity(intent);

        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (mMyCircles != null && !mMyCircles.isEmpty() && position < mMyCircles.size()
                && position >= 0) {
            final CircleInfo circle = mMyCircles.get(position);
            if (circle.getId() != -8888) { // 不是“创建圈子”项
                showCircleGateDialog(circle);
            }
        }
        return true;
    }

    public void showCircleGateDialog(final CircleInfo circle) {
        FansLog.v(" showCircleGateDialog ");
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        // The order of items must match the which values below: index 0 enters the circle and
        // index 1 asks to exit it.
        String[] items = {
                mContext.getString(R.string.fans_enter_circle),
                mContext.getString(R.string.fans_exit_circle) };
        dialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0: {
                        FansLog.v(" showCircleGateDialog enter");
                        Intent intent = PluginUtils.getPluginIntent("fanscircle.topiclist");
                        intent.putExtra("circle_fid", circle.getId());
                        intent.putExtra("circle_name", circle.getName());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                        break;
                    case 1: {
                        FansLog.v(" showCircleGateDialog exist");
                        showExitCircleDialog(circle);
                    }
                        break;
                    default:
                        break;
                }
            }
        });

        AlertDialog mCreateDialog = dialog.create();
        mCreateDialog.show();

    }

    /**
     * Confirmation step before leaving: cancel only closes the dialog, and the exit button closes
     * it and sends the request.
     */
    public void showExitCircleDialog(final CircleInfo circle) {
        FansLog.v(" showCircleGateDialog ");
        AlertDialog.Builder exitDialog = new AlertDialog.Builder(activity);
        exitDialog.setMessage("\r\n" + mContext.getString(R.string.fans_exit_circle_info) + "\r\n");
        exitDialog.setNegativeButton(mContext.getString(R.string.fans_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        FansLog.v(" showExistCircleDialog fans_cancel");
                    }

                });
        exitDialog.setPositiveButton(mContext.getString(R.string.circle_exit),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        FansLog.v(" showExistCircleDialog circle_exit");
                        dialog.dismiss();
                        requestExitCircle(circle);
                    }

                });
        AlertDialog mExitDialog = exitDialog.create();
        mExitDialog.show();
    }

    /**
     * Posts the circle's fid to the outgroup interface. A result of 0 marks the circle data as
     * changed; any other result shows the server's resultmsg as a toast if it has one.
     */
    protected void requestExitCircle(final CircleInfo circle) {
        StringBuffer sb = new StringBuffer();

        sb.append(FansCommon.getBaseJsonUrl()).append("&interface=outgroup");

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("fid", circle.getId());

        mRequestContainer.constructMyJsonRequest(mContext, sb.toString(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                FansLog.v(" requestToExit onResponse " + response.toString());
                int result = CheckManagerBean.parseResultCode(response);
                FansLog.v(" requestToExit result " + result);
                // On success only the changed flag is set and the grid is not reloaded here. The
                // list refreshes when the change is picked up, for example via
                // reload.
                if (result == 0) {
                    CircleConfig.setCircleChanged(mContext, true);
                    FansLog.v(" requestToExit result A" + result);
                } else {
                    try {
                        String msg = response.getString("resultmsg");
                        ToastUtil.showToast(mContext, msg);
                    } catch (JSONException e) {
                        FansLog.e(" requestToExit JSONException ");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                FansLog.e(" requestToExit onErrorResponse");
            }
        }, true);
    }

    @Override
    public void reload() {
        FansLog.v("reload ");
        loadMyJoinedCircles();
    }

    /**
     * Passes the scroll direction on to the parent tab if there is one, so the parent can react to
     * scrolling in this list.
     */
    public void onScrollUp(boolean bUp) {
        FansLog.v("onScrollUp " + bUp);
        if (parentTab != null) {
            parentTab.onScrollUp(bUp);
        }
    }

}
