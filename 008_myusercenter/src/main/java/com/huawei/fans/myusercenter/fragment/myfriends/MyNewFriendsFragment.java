/*
 * Shows the user's pending friend requests in a pull-to-refresh list, lets the user accept a
 * request, and opens a requester's user center on tap. Loading starts when the view is created and
 * again on each pull; the response is parsed in dataDispatcher, which posts a message code to
 * mHandler. The handler callback switches the progress, empty and list views and refills mData on
 * the main thread. Accepting goes through handlleAgreeToBeFriends, whose result comes back to the
 * same handler as AGREE_SUCCESS or AGREE_FAILED. Opening the screen also resets the locally stored
 * new-friend count and avatar.
 */
package com.huawei.fans.myusercenter.fragment.myfriends;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.adapter.MyNewFriendsAdapter;
import com.huawei.fans.myusercenter.bean.MyNewFriendsBean;
import com.huawei.fans.myusercenter.utils.Commons;
import com.huawei.fans.myusercenter.utils.SPStorage;
import com.huawei.fans.myusercenter.utils.ViewUtils;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;

public class MyNewFriendsFragment extends MyFriendsBaseFragment {

    private static final String TAG = "MyNewFriendsFragment:";

    private PullToRefreshListView mPullToRefreshListView;

    private MyNewFriendsAdapter mAdapter;

    private List<MyNewFriendsBean> mData;

    private RelativeLayout rl_progress;

    private RelativeLayout rl_data_empty;

    private TextView tv_data_empty;

    private static final int AGREE_SUCCESS = 0x2001;

    private static final int AGREE_FAILED = 0x2002;

    /**
     * Threshold for the no-more-data toast: it is shown only once the adapter holds at least 1000
     * rows.
     */
    private int maxNum = 1000;

    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Title and layout resources are recorded before delegating to the base onCreateView.
        setTitleRes(R.string.my_friends_new);
        setMainLayoutRes(R.layout.my_newfriend_list_fragment);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts only once the views exist, because the handler cases touch the
        // progress, empty and list views.
        getListDataFromNetWork();
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void initView() {
        super.initView();
        mPullToRefreshListView = (PullToRefreshListView) view
                .findViewById(R.id.mycard_listview);
        rl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        rl_data_empty = (RelativeLayout) view.findViewById(R.id.data_empty_layout);
        tv_data_empty = (TextView) view.findViewById(R.id.data_empty_tv);
        tv_data_empty.setText(getResString(R.string.my_friends_nobody_toagree));
        ImageView iv_data_empty = (ImageView) view.findViewById(R.id.data_empty_iv);
        iv_data_empty.setImageResource(R.drawable.ic_picture);
        ListView lv = mPullToRefreshListView.getRefreshableView();
        lv.setSelector(mContext.getResources().getDrawable(R.color.transparent));
        // The adapter is given this list and this fragment; later loads refill the list in place
        // rather than replacing it.
        mData = new ArrayList<MyNewFriendsBean>();
        mAdapter = new MyNewFriendsAdapter(mContext, mData, this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The click position is shifted down by one to turn the list row into an mData
                // index, so row 1 opens mData.get(0).
                openHisUserCenter(arg2 - 1);
            }
        });
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getListDataFromNetWork();

            }
        });
        // Until the first result arrives, the progress layout is shown and the list is hidden;
        // every load-result case in the handler hides the progress layout again.
        mPullToRefreshListView.setRefreshing(true);

        rl_progress.setVisibility(View.VISIBLE);
        mPullToRefreshListView.setVisibility(View.GONE);

        // 打开新朋友页面后，清空本地保存的新朋友计数和头像
        initSp();
    }

    private void initSp() {
        // Both keys go back to their empty values, count 0 and avatar "", so any new-friend badge
        // drawn from them is cleared.
        SPStorage.getInstance().setMyInt("newfriends", 0);
        SPStorage.getInstance().setMyString("newfriendavatar", "");
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void initHandler() {
        super.initHandler();
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Each load-result case ends the pull-to-refresh animation with
                    // onRefreshComplete, so a failed load does not leave the list stuck in the
                    // refreshing state.
                    case 4097: // 网络错误
                        rl_progress.setVisibility(View.GONE);
                        mPullToRefreshListView.setVisibility(View.VISIBLE);
                        mPullToRefreshListView.onRefreshComplete();
                        ViewUtils.showToast(mContext, R.string.networking_tips);
                        break;
                    case 4098: // 数据异常
                        rl_progress.setVisibility(View.GONE);
                        mPullToRefreshListView.setVisibility(View.VISIBLE);
                        mPullToRefreshListView.onRefreshComplete();
                        ViewUtils.showToast(mContext, R.string.data_failed_tips);
                        break;
                    case 4104: // 数据加载成功
                        rl_data_empty.setVisibility(View.GONE);
                        rl_progress.setVisibility(View.GONE);
                        mPullToRefreshListView.setVisibility(View.VISIBLE);
                        mPullToRefreshListView.onRefreshComplete();
                        // By this point the progress layout is already hidden and the list shown,
                        // so a null payload simply leaves the previous rows in place.
                        List<MyNewFriendsBean> data = null;
                        try {
                            data = (List<MyNewFriendsBean>) msg.obj;
                        } catch (Exception e) {
                            FansLog.e(e.toString());
                        }
                        if (data == null) {
                            FansLog.e(TAG + "data is null");
                            break;
                        }
                        if (mData != null) {
                            mData.clear();
                            mData.addAll(data);
                        }
                        mAdapter.notifyDataSetChanged();
                        // An empty result swaps the list for the empty layout, which carries the
                        // nobody-to-agree text set in initView.
                        if (mData == null || mData.isEmpty()) { // 没有数据时需要显示
                            rl_data_empty.setVisibility(View.VISIBLE);
                            mPullToRefreshListView.setVisibility(View.GONE);
                        }
                        break;
                    case 4103: // 没有更多数据
                        FansLog.v("NO_MORE_DATA");
                        rl_progress.setVisibility(View.GONE);
                        mPullToRefreshListView.onRefreshComplete();
                        mPullToRefreshListView.setVisibility(View.VISIBLE);
                        // This case leaves mData as it is and shows a toast only when the adapter
                        // already has at least maxNum rows.
                        showToastAsNoMoreData();
                        break;
                    case AGREE_SUCCESS:
                        int position = msg.arg1;
                        int uid = msg.arg2;
                        FansLog.v("AGREE_SUCCESS:" + "position " + position + " uid:" + uid);
                        // The row is marked accepted only if the index is still in range and the
                        // uid still matches, since the list may have been reloaded while the
                        // request was in flight. The success toast is shown even when no row
                        // matches.
                        if (mData != null && position >= 0 && position < mData.size()
                                && mData.get(position) != null && mData.get(position).getUid() == uid) {
                            mData.get(position).setAccepted(true);
                            mAdapter.notifyDataSetChanged();
                        }
                        ViewUtils.showToast(mContext, R.string.my_friends_toast_agreed_sucess);
                        break;
                    case AGREE_FAILED:
                        FansLog.v("AGREE_FAILED");
                        ViewUtils.showToast(mContext, R.string.my_friends_toast_agreed_failed);
                        break;
                }
                return true;
            }
        });
    }

    private void showToastAsNoMoreData() {
        if (mAdapter == null) {
            return;
        }
        if (mAdapter.getCount() >= maxNum) {
            ViewUtils.showToast(mContext, R.string.load_more_fail_no_more_data);
        }
    }

    private void getListDataFromNetWork() {
        // The request carries only the interface name; getDataFromNetWork is expected to add the
        // rest of the query.
        StringBuffer sb = new StringBuffer();
        sb.append("&interface=getMyRequestFriends");
        getDataFromNetWork(sb.toString(), new GetNetWorkListener() {
            @Override
            public void onResponse(String response) {
                dataDispatcher(response);
            }

            @Override
            public void onErrorResponse(String error) {
                // A transport error is reported as a data error (4098) rather than as the
                // network-error case 4097.
                mHandler.sendEmptyMessage(4098);
            }
        });
    }

    /**
     * A successful load needs both a non-null parse result and a result code of 0. For example, a
     * parsed list with result code 5 is still reported as a data error (4098), and so is a null
     * parse.
     */
    protected void dataDispatcher(String response) {
        List<MyNewFriendsBean> data = MyNewFriendsBean.parser(response, mContext);
        if (data != null) {
            int resultCode = MyNewFriendsBean.getResult(response);
            if (resultCode == 0) {
                sendMessage(mHandler, 4104, data);
            } else {
                mHandler.sendEmptyMessage(4098);
            }
        } else {
            mHandler.sendEmptyMessage(4098);
        }
    }

    /**
     * Sends an accept request for the given uid and remembers the row position, so the handler can
     * update that one row when the reply arrives.
     */
    public void handlleAgreeToBeFriends(final int position, final int uid) {
        StringBuffer sb = new StringBuffer();
        // The requester's uid is sent as the fuid parameter, together with the add operation on
        // the accept interface.
        sb.append("&interface=acceptfriend&op=add").append("&fuid=").append(uid);
        getDataFromNetWork(sb.toString(), new GetNetWorkListener() {
            @Override
            public void onResponse(String response) {
                int result = MyNewFriendsBean.getResult(response);
                // Only result 1 marks the row as accepted. Code 6203 shows a no-rights toast, and
                // code 6205 shows the agreed toast without updating the row. Every other code, and
                // any transport error, ends in AGREE_FAILED.
                switch (result) {
                    case 1: // 同意成功
                        // The position and uid travel in arg1 and arg2, so the handler can check
                        // that the row still belongs to the same user.
                        Message mes = mHandler.obtainMessage();
                        mes.arg1 = position;
                        mes.arg2 = uid;
                        mes.what = AGREE_SUCCESS;
                        mes.sendToTarget();
                        break;
                    case 6203: // 没有权限
                        ViewUtils.showToast(mContext, R.string.my_friends_toast_no_rights);
                        break;
                    case 6205:
                        ViewUtils.showToast(mContext, R.string.my_friends_toast_agreed_sucess);
                        break;
                    default:
                        sendMessage(mHandler, AGREE_FAILED);
                        break;
                }
            }

            @Override
            public void onErrorResponse(String error) {
                sendMessage(mHandler, AGREE_FAILED);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only when the request code and the result code are both 0 and a
        // forum cookie is present.
        if (requestCode == 0
                && resultCode == 0
                && Commons.hasForumCookie(mContext)) {
            FansLog.v("has cookie : onActivityResult return to reload data");
            getListDataFromNetWork();
        }
    }

    private void openHisUserCenter(int position) {
        // Null lists, null entries and negative uids are logged and ignored instead of opening a
        // user center.
        if (mData == null || mData.get(position) == null
                || mData.get(position).getUid() < 0) {
            FansLog.e(TAG + "openHisUserCenter error");
            return;
        }
        int uid = mData.get(position).getUid();
        FansLog.v("openHisUserCenter:" + "uid = " + uid);
        // The user center is opened as the "hisusercenter" plugin, with the requester's uid passed
        // as the "uid" extra.
        Intent intent = PluginUtils.getPluginIntent("hisusercenter");
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

}
