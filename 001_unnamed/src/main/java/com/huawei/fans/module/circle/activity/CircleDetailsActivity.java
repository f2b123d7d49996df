/*
 * Shows one circle, picked by the integer fid from the launching intent. initData requests the
 * circle info, and the onCircleInfo bridge parses the response, keeps it in circleInfo and records
 * the membership status in resultCode. It then loads the member list, and onMemberList swaps in
 * the parsed list and renders everything through setViewState. Callback classes in another package
 * reach this screen's fields and steps only through the static bridge methods at the end. Join,
 * invite, share, exit, manage and member-list clicks first check the network, and several also
 * check login, before they call CircleApi or open another screen. finish posts an EventBus event
 * carrying resultCode.
 */
package com.huawei.fans.module.circle.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.circle.bean.CircleDetailInfo;
import com.huawei.fans.module.circle.bean.CircleMemberInfo;
import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import unnamed.CircleApi;
import unnamed.CircleJoinCallback;
import unnamed.CircleInfoCallback;
import unnamed.CircleMemberListCallback;
import unnamed.ExitCircleCallback;
import unnamed.DialogUtils;
import unnamed.HtmlUtils;
import unnamed.ImageLoader;
import unnamed.GetRequest;
import unnamed.Logger;
import unnamed.LoginHelper;
import unnamed.MemberGridAdapter;
import unnamed.NetworkUtils;
import unnamed.ScreenUtils;
import unnamed.CircleDetailsShareContentProvider;
import unnamed.ToastHelper;
import unnamed.HttpRequest2;
import unnamed.UrlConfig;

public class CircleDetailsActivity extends BaseActivity {
    /**
     * TYPE_ONE is compared against both getMyStatus() and getIsManager(), and setViewState has a
     * case for the same value 1.
     */
    public final static int TYPE_NONE = 0;
    public final static int TYPE_SIX = 6;
    public final static int TYPE_FOURTEEN = 14;
    public final static int TYPE_ONE = 1;
    public final static int REQUEST_CODE = 8210;
    public TextView tvPeopleNum;
    public TextView tvHotNum;
    public TextView tvReplyNum;
    public TextView tvBlackboard;
    public TextView tvIntro;
    public TextView tvMemberTitle;
    public GridView memberGrid;
    public Button btnJoin;
    public Button btnExit;
    public Button btnInvite;
    public Button btnShare;
    public Button btnManager;
    /**
     * Stays null until onCircleInfo gets a response that parses, and goes back to null if a later
     * parse fails; the invite, member-list and render paths all check for null before reading it.
     */
    public CircleDetailInfo circleInfo = null;
    /**
     * handleMemberList replaces this with a new list object instead of filling the old one, so
     * SUCCESS builds a fresh adapter over it.
     */
    public List<CircleMemberInfo> memberList;
    /**
     * Keeps -1 when the intent has no "fid" extra, and that still goes into the request URL after
     * the nonexistence toast.
     */
    public int fid = -1;
    public String circleUrl = null;
    public String circleTitle = null;
    public MemberGridAdapter memberAdapter;
    public AlertDialog exitDialog;
    /**
     * SUCCESS, EMPTY, FAILED and INIT are the states setViewState switches on. INIT is set once in
     * initView, and SUCCESS or EMPTY is set by handleMemberList.
     */
    public static final int SUCCESS = 2;// 获取数据成功
    public static final int EMPTY = 3;// 获取数据为空
    public static final int FAILED = 4;// 获取数据失败
    public static final int INIT = 5;// 初始化状态
    public ScrollView contentScroll;
    public RelativeLayout memberTitleLayout;
    public TextView tvTitle;
    public CircleImageView headImage;
    public View loadingLayout;
    /**
     * Sent with the event posted in finish(): the membership status of the circle info last loaded.
     */
    public int resultCode;

    @Override
    public int getLayoutId() {
        return R.layout.circle_detatils;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    /**
     * A null intent skips the extras, so fid stays -1 and the toast below still fires; the screen
     * is not closed here.
     */
    @Override
    public void readEventTag(Intent eventTag) {
        if (eventTag != null) {
            super.readEventTag(eventTag);
            fid = eventTag.getIntExtra("fid", -1);
            circleUrl = eventTag.getStringExtra("circleUrl");
            circleTitle = eventTag.getStringExtra("circleTitle");
        }

        if (fid < 0) {
            ToastHelper.show(R.string.circle_nonexistence);
        }
    }

    @Override
    public void finish() {
        // Posted before super.finish() so the event goes out on every exit path, both the home
        // button and any direct finish() call.
        EventBus.getDefault().post(new Event<>(1069089, resultCode));
        super.finish();
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
    }

    @Override
    public String initTitle() {
        return circleTitle;
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = (Toolbar) $(R.id.toolbar);
        return toolbar;
    }

    /**
     * Every button and the member title row use this activity as listener, so all their clicks
     * arrive in widgetClick. INIT then shows the loader and hides the content until data arrives.
     */
    @Override
    public void initView() {
        contentScroll = (ScrollView) $(R.id.sv_content);
        btnJoin = (Button) $(R.id.btn_join);
        btnInvite = (Button) $(R.id.btn_invite);
        btnShare = (Button) $(R.id.btn_share);
        btnExit = (Button) $(R.id.btn_exit);
        btnManager = (Button) $(R.id.btn_manager);
        memberTitleLayout = (RelativeLayout) $(R.id.rl_menber_title);

        tvTitle = (TextView) $(R.id.tv_circle_name);
        tvPeopleNum = (TextView) $(R.id.tv_people_num);
        tvHotNum = (TextView) $(R.id.tv_hot_num);
        tvReplyNum = (TextView) $(R.id.tv_reply_num);
        tvBlackboard = (TextView) $(R.id.tv_blackboard_content);
        tvIntro = (TextView) $(R.id.tv_intro_content);
        tvMemberTitle = (TextView) $(R.id.tv_member_title);
        memberGrid = (GridView) $(R.id.tv_member_context);
        headImage = (CircleImageView) $(R.id.nv_head_img);

        // 加载中
        loadingLayout = $(R.id.ll_loading_progress_layout);

        btnJoin.setOnClickListener(this);
        btnInvite.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        btnManager.setOnClickListener(this);
        memberTitleLayout.setOnClickListener(this);

        memberList = new ArrayList<>();
        // The adapter starts on the empty list; the members only appear once SUCCESS replaces the
        // adapter.
        memberAdapter = new MemberGridAdapter(this, memberList);
        memberGrid.setAdapter(memberAdapter);
        setViewState(INIT);

    }

    @Override
    public void initData() {
        // Starts the chain: info request, then parse, then member request, then render.
        requestCircleInfo();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // The two dialog ids come from the exit dialog's views, which showExitDialog registers
            // with this listener after creating exitDialog, so exitDialog is set when these cases
            // run.
            case R.id.dialog_cancle:
                exitDialog.dismiss();
                break;
            case R.id.dialog_exit:
                exitDialog.dismiss();
                exitCircle();
                break;
            case R.id.btn_exit:
                onExitClick();
                break;
            case R.id.btn_invite:
                onInviteClick();
                break;
            case R.id.btn_join:
                onJoinClick();
                break;
            case R.id.btn_manager:
                onManagerClick();
                break;
            case R.id.btn_share:
                onShareClick();
                break;
            case R.id.rl_menber_title:
                onMembersClick();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissExitDialog();
        // Drops requests sent with tag(this), as requestCircleInfo does, so their callbacks no
        // longer reach this destroyed screen.
        HttpRequest2.getInstance().cancelTag(this);
    }

    private void onExitClick() {
        // checkNetAndLoginState is inherited; a false result means the dialog is not shown.
        if (!checkNetAndLoginState()) {
            return;
        }
        showExitDialog();
    }

    private void onInviteClick() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.show(R.string.net_no_available);
            return;
        }

        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
            return;
        }

        // Only status 1 (joined) may invite. If the info never loaded, it is treated as not
        // joined.
        if (circleInfo == null || circleInfo.getMyStatus() != TYPE_ONE) {
            ToastHelper.show(R.string.invite_tip_unjoined);
            return;
        }

        InviteFriendsActivity.start(this, fid);
    }

    private void onMembersClick() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.show(R.string.net_no_available);
            return;
        }
        // Passes -1 as the member count when circle info has not loaded.
        MoreMemberActivity.start(this, fid, circleInfo == null ? -1 : circleInfo.getJoinedMemberNum());
    }

    private void onJoinClick() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.show(R.string.net_no_available);
            return;
        }

        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
            return;
        }

        joinCircle();
    }

    private void onManagerClick() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.show(R.string.net_no_available);
            return;
        }

        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
            return;
        }

        CircleManagerActivity.startForResult(this, fid);
    }

    private void onShareClick() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.show(R.string.net_no_available);
            return;
        }
        // The share dialog gets a content provider built on this activity rather than on a copied
        // value.
        DialogUtils.showDialog(ShareDialog.newInstance(this, new CircleDetailsShareContentProvider(this)));
    }

    private void requestCircleInfo() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Without network only the loader is hidden; the content scroll stays GONE from INIT,
            // so the screen shows nothing but the toast.
            loadingLayout.setVisibility(View.GONE);
            ToastHelper.show(R.string.net_no_available);
            return;
        }
        StringBuilder url = new StringBuilder();
        // The fid is appended to the configured base URL, so for fid 42 the string ends in
        // "&fid=42".
        url.append(UrlConfig.getUrl("getgroupinfo"));
        url.append("&fid=");
        url.append(fid);
        Logger.e("getGroupInfo Url===" + url.toString());

        ((GetRequest) HttpRequest2
                .get(url.toString())
                .tag(this)
        ).execute(new CircleInfoCallback(this));
    }

    /**
     * Returns null when "result" is present and nonzero. A missing "result" counts as
     * success. Malformed JSON, or a non-numeric "result", throws JSONException inside the try.
     * That yields null. Absent keys keep the defaults of
     * CircleDetailInfo. For example, {"result":0,"name":"A"} gives an info with only the name set.
     */
    public static CircleDetailInfo parseCircleDetail(String resp) {
        Logger.e("圈子详情：" + resp);
        CircleDetailInfo info = new CircleDetailInfo();
        try {
            JSONObject object = new JSONObject(resp);
            if (object.has("result") && object.getInt("result") != 0) {
                // 获取数据失败
                return null;
            }

            if (object.has("icon")) {
                info.setIconUrl(object.optString("icon"));
            }

            if (object.has("name")) {
                info.setName(object.optString("name"));
            }

            if (object.has("grouprank")) {
                // optInt returns 0 for a value that can't be read as a number, so unlike the
                // "result" check these fields never throw.
                info.setRank(object.optInt("grouprank"));
            }

            if (object.has("membernum")) {
                info.setJoinedMemberNum(object.optInt("membernum"));
            }

            if (object.has("groupthreadnum")) {
                info.setTotalBlogNum(object.optInt("groupthreadnum"));
            }

            if (object.has("inthisgroup")) {
                info.setMyStatus(object.optInt("inthisgroup"));
            }

            if (object.has("groupurl")) {
                info.setGroupUrl(object.optString("groupurl"));
            }

            if (object.has("groupisopen")) {
                info.setOpen(object.optInt("groupisopen"));
            }

            if (object.has("canmanage")) {
                info.setIsManager(object.optInt("canmanage"));
            }
            if (object.has("blackboard")) {
                info.setmSmallBlackboard(object.optString("blackboard"));
            }
            if (object.has("groupintro")) {
                info.setBriefIntroduction(object.optString("groupintro", ""));
            }
        } catch (JSONException e) {
            return null;
        }
        return info;
    }

    private void loadMemberList() {
        // Sends fid with the arguments 1 and 14; the callback's response reaches handleMemberList
        // through onMemberList.
        CircleApi.getGroupMemberList(this, fid, 1, 14, new CircleMemberListCallback(this));
    }

    private void handleMemberList(String response) {
        memberList = parseMemberList(response);
        // EMPTY only hides the loader, so when no members parse the content scroll stays GONE from
        // INIT and the details are not shown.
        if (circleInfo == null || memberList == null || memberList.isEmpty()) {
            setViewState(EMPTY);
        } else {
            setViewState(SUCCESS);
        }
    }

    /**
     * Never returns null. Only the JSONObject constructor can throw here, so malformed input
     * yields an empty list. Entries that are not objects are skipped; for example,
     * {"groupmemberlist":[{"uid":5},"x"]} gives one member with id 5 and the other fields at their
     * defaults.
     */
    private List<CircleMemberInfo> parseMemberList(String resp) {
        List<CircleMemberInfo> infos = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(resp);
            if (object.has("groupmemberlist")) {
                JSONArray memberArray = object.optJSONArray("groupmemberlist");
                if (memberArray != null && memberArray.length() > 0) {
                    for (int i = 0; i < memberArray.length(); i++) {
                        CircleMemberInfo information = new CircleMemberInfo();

                        JSONObject memberObj = memberArray.optJSONObject(i);
                        if (memberObj == null) {
                            continue;
                        }
                        if (memberObj.has("uid")) {
                            information.setId(memberObj.optInt("uid"));
                        }
                        if (memberObj.has("userpic")) {
                            information.setHeadImageUrl(memberObj.optString("userpic"));
                        }
                        if (memberObj.has("username")) {
                            information.setName(memberObj.optString("username"));
                        }
                        if (memberObj.has("level")) {
                            information.setMemberLevel(memberObj.optInt("level"));
                        }
                        infos.add(information);
                    }
                }
            }
        } catch (JSONException e) {
        }
        return infos;
    }

    /**
     * Checks the network again because this public method can be reached without going through
     * onJoinClick.
     */
    public void joinCircle() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.show(R.string.net_no_available);
            return;
        }

        CircleApi.joinGroup(this, fid, new CircleJoinCallback(this));
    }

    private void dismissExitDialog() {
        // Guards the case where the dialog was never opened, so onDestroy can call this safely.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    /**
     * Each call builds a new dialog and overwrites exitDialog. Its cancel and exit views route
     * clicks to widgetClick.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 获取自定义布局文件exit_circle_dialog.xml的视图
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.exit_circle_dialog, null);

        builder.setView(layout);
        TextView cancle = (TextView) layout.findViewById(R.id.dialog_cancle);
        TextView exit = (TextView) layout.findViewById(R.id.dialog_exit);
        exitDialog = builder.create();
        exitDialog.show();
        cancle.setOnClickListener(this);
        exit.setOnClickListener(this);
    }

    public void exitCircle() {
        // Checks again because time may pass between opening the dialog and confirming exit.
        if (!checkNetAndLoginState()) {
            return;
        }
        CircleApi.quitGroup(this, fid, new ExitCircleCallback(this));
    }

    public static void start(Context c, int fid, String circleTitle, String circleUrl) {
        Intent intent = new Intent(c, CircleDetailsActivity.class);
        // These extra keys are the ones readEventTag reads back.
        intent.putExtra("fid", fid);
        intent.putExtra("circleTitle", circleTitle);
        intent.putExtra("circleUrl", circleUrl);
        c.startActivity(intent);
    }

    @SuppressLint("StringFormatMatches")
    private void setViewState(int viewState) {
        String intro = "";
        switch (viewState) {
            case INIT:
                // Shows the member title with a count of 0 and the passed-in title until real data
                // replaces both.
                tvMemberTitle.setText(getString(R.string.circle_member, 0));
                if (!TextUtils.isEmpty(circleTitle)) {
                    tvTitle.setText(circleTitle);
                }
                loadingLayout.setVisibility(View.VISIBLE);
                btnExit.setVisibility(View.INVISIBLE);
                btnManager.setVisibility(View.INVISIBLE);
                btnJoin.setVisibility(View.VISIBLE);
                contentScroll.setVisibility(View.GONE);
                break;
            case SUCCESS:
                loadingLayout.setVisibility(View.GONE);
                contentScroll.setVisibility(View.VISIBLE);
                if (circleInfo != null) {
                    String circle_name = circleInfo.getName();
                    tvTitle.setText(circle_name);
                    mActionBar.setTitle(circle_name);
                    // Concatenating with "" turns the int into its decimal text.
                    tvPeopleNum.setText("" + circleInfo.getJoinedMemberNum());
                    tvHotNum.setText("" + circleInfo.getRank());
                    String totalBlogNum = Integer.toString(circleInfo.getTotalBlogNum());
                    int tempPostConLen = totalBlogNum.length();
                    // Counts of six to eight digits are shown in units of 万 (ten thousand), with
                    // the remainder cut off, not rounded: 123456 gives "12万", 1234567 gives "123万"
                    // and 12345678 gives "1234万". Five or fewer digits, and nine or more, print in
                    // full.
                    switch (tempPostConLen) {
                        case 6:
                            tvReplyNum.setText(totalBlogNum.substring(0, 2) + "万");
                            break;
                        case 7:
                            tvReplyNum.setText(totalBlogNum.substring(0, 3) + "万");
                            break;
                        case 8:
                            tvReplyNum.setText(totalBlogNum.substring(0, 4) + "万");
                            break;
                        case 5:
                        default:
                            tvReplyNum.setText(totalBlogNum);
                            break;
                    }
                    Logger.e("圈子图片：" + circleInfo.getIconUrl());
                    ImageLoader.loadImage(this, circleInfo.getIconUrl(), headImage);
                    // Blackboard and intro go through decodeText, and an empty result falls back
                    // to a placeholder string.
                    intro = decodeText(circleInfo.getSmallBlackboard());
                    if (TextUtils.isEmpty(intro)) {
                        intro = getString(R.string.empty_blackboard);
                    }
                    tvBlackboard.setText(intro);

                    intro = decodeText(circleInfo.getBriefIntroduction());
                    if (TextUtils.isEmpty(intro)) {
                        intro = getString(R.string.empty_content);
                    }
                    tvIntro.setText(intro);
                    tvMemberTitle.setText(getString(R.string.circle_member, circleInfo.getJoinedMemberNum()));
                    // Buttons are updated only here, once info and members have both loaded.
                    updateButtons(circleInfo);
                }
                // Runs even when circleInfo is null, so the grid always reflects the latest
                // memberList on SUCCESS.
                memberAdapter = new MemberGridAdapter(this, memberList);
                memberGrid.setAdapter(memberAdapter);
                break;
            case EMPTY:
                loadingLayout.setVisibility(View.GONE);
                break;
            case FAILED:
                loadingLayout.setVisibility(View.GONE);
                break;
            case TYPE_ONE:
                // Value 1 hides the loader and shows the no-network toast; it has no break, so it
                // runs on into the empty default.
                loadingLayout.setVisibility(View.GONE);
                ToastHelper.show(R.string.net_no_available);
            default:
                break;
        }

    }

    /**
     * Tags are stripped before unescaping. If unescaping came first, "&lt;b&gt;" would become a
     * real tag and then be stripped away.
     */
    private String decodeText(String inputText) {
        String stripString = HtmlUtils.stripTags(inputText);
        return HtmlUtils.unescapeHtml(stripString);
    }

    private void updateButtons(CircleDetailInfo detailInfo) {
        if (detailInfo == null) {
            return;
        }
        // The manager button shows only when getIsManager() is 1; any other value hides it.
        if (circleInfo.getIsManager() == TYPE_ONE) {
            btnManager.setVisibility(View.VISIBLE);
        } else {
            btnManager.setVisibility(View.GONE);
        }

        btnJoin.setVisibility(View.VISIBLE);

        // 0 means not joined, so join is enabled and exit hidden. 1 means joined: join is disabled
        // and exit shown. 2 means applied: join is disabled and exit hidden. Any other value
        // leaves the buttons as they were.
        switch (detailInfo.getMyStatus()) {
            case 0:
                btnJoin.setEnabled(true);
                btnJoin.setText(getString(R.string.circle_status_unjoined));
                btnExit.setVisibility(View.GONE);
                break;
            case 1:
                btnJoin.setEnabled(false);
                btnJoin.setText(getString(R.string.circle_status_joined));
                btnExit.setVisibility(View.VISIBLE);
                break;
            case 2:
                btnJoin.setEnabled(false);
                btnJoin.setText(getString(R.string.circle_status_applyed));
                btnExit.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void showLoadError() {
        // Used when the info response does not parse; it hides the loader and leaves the content
        // hidden.
        loadingLayout.setVisibility(View.GONE);
        ToastHelper.showText(getResources().getString(R.string.load_photolist_error));
    }

    // The callbacks (in package unnamed) reach the screen's state and steps through these.

    public static CircleDetailInfo getCircleInfo(CircleDetailsActivity activity) {
        return activity.circleInfo;
    }

    /**
     * The circle URL comes only from the intent extra; the parsed groupurl goes into circleInfo.
     */
    public static String getCircleUrl(CircleDetailsActivity activity) {
        return activity.circleUrl;
    }

    public static Button getJoinButton(CircleDetailsActivity activity) {
        return activity.btnJoin;
    }

    public static void showLoadErrorFor(CircleDetailsActivity activity) {
        activity.showLoadError();
    }

    /**
     * Runs the whole info-then-members load again without resetting to INIT, so the current
     * content stays visible until SUCCESS redraws it.
     */
    public static void triggerCircleInfo(CircleDetailsActivity activity) {
        activity.requestCircleInfo();
    }

    /** The circle's info arrived: shown once its members are loaded too; a refusal shows the load error. */
    public static void onCircleInfo(CircleDetailsActivity activity, String response) {
        activity.circleInfo = parseCircleDetail(response);
        if (activity.circleInfo == null) {
            activity.showLoadError();
            return;
        }
        // The membership goes back with the finish event, so the plate page can reload when it changed.
        activity.resultCode = activity.circleInfo.getMyStatus();
        activity.loadMemberList();
    }

    public static void onMemberList(CircleDetailsActivity activity, String response) {
        // Goes straight to handleMemberList, which picks SUCCESS or EMPTY from the parsed list and
        // the stored circleInfo.
        activity.handleMemberList(response);
    }
}
