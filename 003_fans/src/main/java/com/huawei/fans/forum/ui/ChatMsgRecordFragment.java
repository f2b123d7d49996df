/*
 * Shows the private-message history with one user and sends new messages to that user. Startup
 * reads the user id, nickname and portrait from the activity intent, sets the titles, wires the
 * pull-to-refresh list and the input box, then loads the latest page. Each page is requested by
 * loadMessages, parsed on backgroundHandler, and handed to updateMessageList, which edits the
 * shared messages list on mainHandler and notifies the adapter that renders that same list. A send
 * runs on backgroundHandler behind the synchronized sending flag, and a successful send reloads
 * the latest page after a short delay.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.forum.module.CreditList;
import com.huawei.fans.forum.module.ServerConfig;
import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.module.MessageItem;
import com.huawei.fans.forum.adapter.ChatMessageAdapter;
import com.huawei.fans.forum.input.LengthLimitFilter;
import android.app.ActionBar;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.R;
import com.huawei.fans.pulltorefresh.library.ILoadingLayout;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatMsgRecordFragment extends BaseFragment implements android.view.View.OnClickListener {

    /**
     * Action names given to buildHttpsUrl: the first builds the history URL, the second the send
     * URL.
     */
    public static final String MY_PM_ACTION = "mypm";
    public static final String SEND_PM_ACTION = "sendpm"; // 发送私信
    public static final String FRAGMENT_ID = "forum.chatmsgrecord";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_USER_NICKNAME = "user_nickname";
    /**
     * Result codes checked in the send response switch; 41001 has no case of its own and falls
     * into the default, and 41008 shares the default's generic failure text.
     */
    public static final int RESULT_CODE_41001 = 41001;
    public static final int RESULT_CODE_41002 = 41002; // 没有发送私信的权限
    public static final int RESULT_CODE_41003 = 41003; // 在被请求用户的黑名单里
    public static final int RESULT_CODE_41004 = 41004;
    public static final int RESULT_CODE_41005 = 41005; // 请求用户只接收朋友发送的信息
    public static final int RESULT_CODE_41006 = 41006; // 接收私信的用户不存在
    public static final int RESULT_CODE_41008 = 41008;
    public static final int RESULT_CODE_41007 = 41007; // 服务器返回的提示信息

    /**
     * LOAD_LATEST asks from offset 1 and replaces the shown list; LOAD_OLDER asks for the page
     * after what is shown and puts it in front.
     */
    public static final int LOAD_LATEST = 0;
    public static final int LOAD_OLDER = 1;

    private View contentView;

    private int userId;
    private String nickname;

    private ActionBar actionBar;
    private ImageView sendButton;
    private EditText inputText;

    private PullToRefreshListView refreshListView;
    private ListView listView;

    private TextView titleView;

    private BaseAdapter adapter;

    protected View loadingLayout;

    private String portraitUrl;
    private LayoutInflater inflater;

    /**
     * Same list instance the adapter renders, so it is changed inside mainHandler runnables and
     * followed by notifyDataSetChanged.
     */
    private List<MessageItem> messages = new ArrayList<MessageItem>();
    /**
     * Sent as num; a shown list shorter than this is taken to mean there are no older messages.
     */
    private int pageSize = 20;

    private boolean showingLoading = true;
    /**
     * Guarded by the fragment's lock through sendMessage and resetSending; true while a send is in
     * progress.
     */
    private boolean sending = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container passed in is not used for the root's
        // layout params.
        this.inflater = LayoutInflater.from(mContext);
        return this.inflater.inflate(R.layout.fans_chat_record_fragment,null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
            // A missing extra gives 0, which the check below treats the same as an invalid id.
            userId = getActivity().getIntent().getIntExtra(EXTRA_USER_ID,0);
            portraitUrl = getActivity().getIntent().getStringExtra("portrait_url");
            nickname = getActivity().getIntent().getStringExtra(EXTRA_USER_NICKNAME);
            if(userId<=0 || TextUtils.isEmpty(nickname)){
                getActivity().finish();
            }

            setupActionBar();
            initViews();
            setupAdapter();
            startLoading();
    }


    /**
     * With an action bar, the title carries the nickname and the up arrow is shown; without one,
     * the activity title is used instead.
     */
    private void setupActionBar(){
        actionBar = getActivity().getActionBar();
        if(actionBar!=null){
            actionBar.setTitle(mContext.getString(R.string.chat_msg_title,nickname));
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            // Needed so the up arrow's click reaches onOptionsItemSelected.
            setHasOptionsMenu(true);
        }else{
            getActivity().setTitle(mContext.getString(R.string.chat_msg_title,nickname));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            // The up arrow closes the activity.
            case android.R.id.home:
                getActivity().finish();

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses getView(), so it must run after onCreateView has returned the layout.
     */
    private void initViews(){
        View fragmentView = getView();
        loadingLayout = fragmentView.findViewById(R.id.ll_loading_progress_layout);

        sendButton = (ImageView) fragmentView.findViewById(R.id.iv_send);
        sendButton.setOnClickListener(this);
        inputText = (EditText) fragmentView.findViewById(R.id.et_input_text);

        refreshListView = (PullToRefreshListView) fragmentView.findViewById(R.id.lv_chat_list);
        // contentView is the list itself; showLoadingState and updateMessageList swap it with
        // loadingLayout.
        contentView = refreshListView;
        // BOTH lets the top pull load older messages and the bottom pull reload the latest page.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉显示旧的聊天数据列表
                if(messages.size()<pageSize){
                    //当前已经没有数据，提示无更多数据
                    showMessage(mResources.getString(R.string.load_more_fail_no_more_data));
                    // No load runs on this path, so the header has to be closed here.
                    finishRefresh();
                    return;
                }
                loadMessages(LOAD_OLDER);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //内部调用onRefreshComplete
                //上拉显示最新的聊天记录列表
                loadMessages(LOAD_LATEST);
            }
        });
        // (true,false) targets only the top header and (false,true) only the bottom footer, each
        // with labels for its own action.
        ILoadingLayout headerLayout = refreshListView.getLoadingLayoutProxy(true,false);
        headerLayout.setReleaseLabel(mResources.getString(R.string.pull_to_refresh_from_bottom_release_label));
        headerLayout.setPullLabel(mResources.getString(R.string.pull_to_refresh_from_bottom_pull_label));
        headerLayout.setRefreshingLabel(mResources.getString(R.string.loading_progress_tip));
        ILoadingLayout footerLayout = refreshListView.getLoadingLayoutProxy(false,true);
        footerLayout.setReleaseLabel(mResources.getString(R.string.pull_to_refresh_release_label));
        footerLayout.setPullLabel(mResources.getString(R.string.pull_to_refresh_pull_label));
        footerLayout.setRefreshingLabel(mResources.getString(R.string.refreshing_progress_tip));

        listView = refreshListView.getRefreshableView();

        titleView = (TextView) fragmentView.findViewById(R.id.tv_chat_record_title);
        titleView.setText(mContext.getString(R.string.chat_msg_title,nickname));

        // Starts disabled; the watcher below enables it only while the input is non-empty.
        sendButton.setEnabled(false);
        //为输入框添加监听器
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s.toString())){
                    sendButton.setEnabled(false);
                }else{
                    sendButton.setEnabled(true);
                }
            }
        });
        // Caps input at the server's max post content size.
        inputText.setFilters(new InputFilter[]{new LengthLimitFilter(mContext, ServerConfig.getInstance(mContext).getMaxPostContentSize())});

    }

    private void setupAdapter(){
        // The adapter gets the messages list itself, so later changes to messages show up after
        // notifyDataSetChanged.
        adapter = new ChatMessageAdapter(mContext,portraitUrl,messages);
        listView.setAdapter(adapter);
    }

    private void startLoading(){
        showLoadingState();
        //加载最新的聊天消息
        loadMessages(LOAD_LATEST);
    }

    private void showLoadingState(){
        // Visibility changes are posted to the main thread; showingLoading starts true, so the
        // first call hides the list and shows the loading layout.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(showingLoading){
                    showingLoading =true;
                    contentView.setVisibility(View.GONE);
                    if(loadingLayout!=null){
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread because the adapter reads messages. chatMsgList is null after a
     * network error or a failed result; the loading view is still hidden and the refresh completed.
     */
    private void updateMessageList(final ArrayList<MessageItem> chatMsgList, final int loadFlag){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The list is shown again on success and on failure alike.
                contentView.setVisibility(View.VISIBLE);
                if(loadingLayout!=null){
                    loadingLayout.setVisibility(View.GONE);
                }
                // Only a delivered page replaces the list; an empty but successful latest page
                // clears it, while null keeps what is shown.
                if(loadFlag == LOAD_LATEST && chatMsgList!=null){
                    //清空所有的消息记录
                    messages.clear();
                }
                if(chatMsgList!=null && chatMsgList.size()>0){
                    // Inserted at index 0, so an older page goes in front of what is already
                    // shown.
                    messages.addAll(0,chatMsgList);
                }
                adapter.notifyDataSetChanged();
                refreshListView.onRefreshComplete();
                // Latest jumps to the end; an older page keeps the view on the first previously
                // shown row, e.g. 20 prepended rows give position 20.
                if(loadFlag == LOAD_LATEST){
                    scrollToPosition(messages.size());
                }else if(chatMsgList!=null){
                    scrollToPosition(chatMsgList.size());
                }
            }
        });
    }

    private void scrollToPosition(final int position){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Adds the header row count because the pull-to-refresh list puts header views
                // before the adapter rows.
                listView.setSelection(position+listView.getHeaderViewsCount());
            }
        });
    }

    //加载消息
    private void loadMessages(final int loadFlag){
        // Filled inside the background runnable and handed over only through updateMessageList.
        final ArrayList<MessageItem> chatMsgList = new ArrayList<MessageItem>();
        // Copy of messages taken before the request and used only for the duplicate check on older
        // pages.
        final List<MessageItem> shown = LOAD_OLDER == loadFlag ? new ArrayList<MessageItem>(messages) : null;
        // Offsets are 1-based: with 40 shown, an older load asks for start=41, num=20.
        int start = 1;
        if(LOAD_OLDER == loadFlag){
            start = messages.size()+1;
        }
        String url = buildRecordUrl(start,pageSize);
        newJsonRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                // Parsing is moved from the response callback to backgroundHandler.
                backgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A missing response or result field counts as failure (-1).
                        int result = -1;
                        if(response!=null){
                            result = response.optInt("result",-1);
                        }
                        if(0 != result){//加载失败
                            showMessage(mResources.getString(R.string.load_more_fail));
                        }else{
                            JSONArray msgArray = response.optJSONArray("list");
                            if(msgArray!=null && msgArray.length()>0){
                                for (int i=0; i<msgArray.length(); i++){
                                    JSONObject jsonObj = msgArray.optJSONObject(i);
                                    if(jsonObj!=null){
                                        // Each entry is parsed against the peer's userId.
                                        MessageItem chatMsgEntity = MessageItem.parse(jsonObj,userId);
                                        if(loadFlag == LOAD_OLDER){
                                            //不能添加相同的聊天消息记录
                                            if(!shown.contains(chatMsgEntity)){
                                                chatMsgList.add(chatMsgEntity);
                                            }
                                        }else {
                                            chatMsgList.add(chatMsgEntity);
                                        }
                                    }

                                }
                            }
                            if(chatMsgList.size() == 0){
                                // Only an empty older page shows the no-more-data tip; an empty
                                // latest page shows none.
                                if(LOAD_OLDER == loadFlag){
                                    //没有更多数据
                                    showMessage(mResources.getString(R.string.load_more_fail_no_more_data));
                                }
                            }else{
                                //对消息进行排序
                                Collections.sort(chatMsgList);
                            }
                        }
                        // Null on failure tells updateMessageList to keep the current messages.
                        updateMessageList(0 != result ? null : chatMsgList,loadFlag);
                    }
                });

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error is handled like a failed result: tip shown, null passed.
                showMessage(mResources.getString(R.string.load_more_fail));
                updateMessageList(null,loadFlag);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_send){
            sendMessage();
        }
    }

    /**
     * Example: start 41, length 20 appends "&do=view&touid=<userId>&start=41&num=20" to the mypm
     * URL.
     */
    private String buildRecordUrl(int start, int length){
        StringBuilder sb = new StringBuilder(buildHttpsUrl(mContext, MY_PM_ACTION));
        sb.append("&do=view");
        sb.append("&touid=").append(userId);
        sb.append("&start=").append(start);
        sb.append("&num=").append(length);
        return sb.toString();
    }

    /**
     * Fills the caller's map with touid and message as request parameters and returns only the
     * URL.
     */
    private String buildSendRequest(int uid,String message,Map<String,Object> map){
        String url = buildHttpsUrl(mContext,SEND_PM_ACTION);
        map.put("touid",uid);
        map.put("message",message);
        return url;
    }

    private synchronized void resetSending(){
        sending =false;
    }

    /**
     * A click while sending is set is ignored; every branch below calls resetSending, so the flag
     * stays set only until that branch ends.
     */
    public synchronized void sendMessage(){
        if(!sending){
            sending = true;

            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(userId<=0){
                        resetSending();
                        return;
                    }
                    // The input text is read here in the background runnable, after the login and
                    // user-id checks have run.
                    final String message = inputText.getText().toString();
                    //没有登录时
                    if(!CommonUtils.isLoggedIn(mContext)){
                        //跳转到登录界面
                        startLoginActivity();
                        // Not logged in: opens login and clears the flag so a later tap can send.
                        resetSending();
                    }else if(TextUtils.isEmpty(message)){
                        //判断消息是否为空
                        showMessage(mResources.getString(R.string.send_msg_fail_air_news));
                        resetSending();
                    }else{
                        //发送消息到服务器
                        showLoadingDialog();
                        Map<String,Object> map = new HashMap<String,Object>();
                        String url = buildSendRequest(userId,message,map);
                        newJsonRequestWithParams(url,map,new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                int result = -1;
                                dismissLoadingDialog();
                                if(response!=null){
                                    result = response.optInt("result",-1);
                                }
                                String tips = null;
                                String resultmsg = null;
                                // Without a response, resultmsg is empty so the 41007 case has no
                                // server text.
                                if(response==null){
                                    resultmsg = "";
                                }else{
                                    resultmsg = response.optString("resultmsg");
                                }
                                // Cases that set tips are shown after the switch; 0, 2, 41007 and
                                // 10000 set none and handle their own feedback or none.
                                switch (result){
                                    case 0://0代表发送成功
                                        //查询最新的聊天记录
                                        clearInput();
                                        //显示奖励消息
                                        CreditList rewardsMessage = CreditList.parse(response);
                                        showRewardsMessage(rewardsMessage,mResources.getString(R.string.send_msg_reward_message_prefix));
                                        // Reloads the latest page 800 ms later so the sent message
                                        // appears in the list.
                                        backgroundHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadMessages(LOAD_LATEST);
                                            }
                                        },800);

                                        break;
                                    // Result 2 shows nothing.
                                    case 2:
                                        break;
                                    case RESULT_CODE_41002:
                                        // 没有发送私信的权限
                                        tips = mResources.getString(R.string.send_msg_fail_no_privilege);
                                        break;
                                    case RESULT_CODE_41003:
                                        // 在被请求用户的黑名单里
                                        tips = mResources.getString(R.string.send_msg_fail_no_is_blacklist);
                                        break;
                                    case RESULT_CODE_41004:
                                        tips = mResources.getString(R.string.send_msg_fail_air_news);
                                        break;
                                    case RESULT_CODE_41005:
                                        // 请求用户只接收朋友发送的信息
                                        tips = mResources.getString(R.string.send_msg_fail_only_friend);
                                        break;
                                    case RESULT_CODE_41006:
                                        // 接收私信的用户不存在
                                        tips = mResources.getString(R.string.send_msg_fail_bad_touid);
                                        break;
                                    case RESULT_CODE_41007:
                                        // 显示服务器返回的提示信息
                                        showMessage(resultmsg);
                                        break;
                                    case 5:
                                        //非法词语，重新输入
                                        tips = mResources.getString(R.string.reply_post_fail_illegal_word);
                                        break;
                                    case RESULT_CODE_41008:
                                    default:
                                        //对于其它情况，全部以发送失败提示用户进行处理
                                        tips = mResources.getString(R.string.send_msg_fail);
                                        break;
                                    case 10000:
                                        //实名认证
                                        String realNameUrl = response == null ? "" : response
                                                .optString("accounturl");
                                        FansCommon.DialogRealName(getActivity(),realNameUrl);
                                        break;
                                }

                                if(!TextUtils.isEmpty(tips)){
                                    showMessage(tips);
                                }

                                // Runs after every case, so the next send is allowed once the
                                // response is handled.
                                resetSending();//重置发送标志

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                String tips;
                                tips = mResources.getString(R.string.send_msg_fail);
                                showMessage(tips);
                                dismissLoadingDialog();
                                resetSending();
                            }
                        });

                    }

                }
            });

        }
    }

    /**
     * Closes the pull header or footer on the main thread when no load will do it.
     */
    private void finishRefresh(){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshListView.onRefreshComplete();
            }
        });
    }

    private void clearInput(){
        // Setting empty text fires the watcher, which disables the send button again.
        inputText.setText("");
    }


}
