/*
 * Shows the detail page of one fan circle. It reads the circle id, share URL and title from the
 * hosting activity's intent, then fetches the circle info and, if that succeeds, the first page of
 * members. Network callbacks send state codes to a Handler, and the Handler calls updateState to
 * switch between the loading spinner and the filled content. Buttons go through one onClick that
 * joins, exits after a confirm dialog, invites, shares, opens the manager or opens the member
 * list; most of these first check the network and the login cookie. A successful join reloads the
 * info, and a successful exit finishes the activity with RESULT_OK and flags the change through
 * CircleConfig.
 */
package com.huawei.fans.fanscircle.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.a.MemberGridAdapter;
import com.huawei.fans.fanscircle.b.ApplyUser;
import com.huawei.fans.fanscircle.b.CircleDetail;
import com.huawei.fans.fanscircle.b.GroupMember;
import com.huawei.fans.fanscircle.c.CircleConfig;
import com.huawei.fans.fanscircle.util.ShareDialogHelper;
import com.huawei.fans.fanscircle.c.TextFilter;
import com.huawei.fans.fanscircle.c.ToastUtils;
import com.huawei.fans.fanscircle.widget.CircleNetworkImageView;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that one handler serves both the layout buttons and the two views
 * of the exit dialog.
 */
public class CircleDetailFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * These codes are used both as Handler message what values and as updateState arguments, so a
	 * message maps to the state of the same name.
	 */
	protected static final int SUCCESS = 2;
	protected static final int STATE_EMPTY = 6;
	private static final int STATE_NO_NETWORK = 1;
	protected static final int STATE_NO_MEMBERS = 3;
	protected static final int FAILED = 4;
	protected static final int STATE_INIT = 5;

	/**
	 * Request code sent with the manager plugin intent to startActivityForResult.
	 */
	private static final int REQUEST_MANAGER = 0x00;

	/**
	 * Result code from the joingroup interface that is handled as a pending application, not as an
	 * error.
	 */
	private static final int CODE_APPLYED = 8210;

	/**
	 * Number of members requested for the grid, sent as num= together with start=1.
	 */
	private static final int MEMBER_PAGE_SIZE = 14;

	/**
	 * -1 stands for a missing fid extra; onCreate checks for any negative value.
	 */
	private int circleId = -1;
	/**
	 * Fallback share URL from the intent, used only when the server's groupurl is empty.
	 */
	private String circleUrl = null;
	private String circleTitle = null;

	private View view;
	private ScrollView contentScrollView;
	private Button joinButton;
	private Button inviteButton;
	private Button shareButton;
	private Button exitButton;
	private Button managerButton;
	private RelativeLayout memberTitleLayout;

	private TextView circleNameView;
	private TextView peopleNumView;
	private TextView hotNumView;
	private TextView replyNumView;
	private TextView blackboardView;
	private TextView introView;
	private TextView memberTitleView;

	private CircleNetworkImageView headImageView;
	private GridView memberGridView;
	private MemberGridAdapter memberAdapter;
	/**
	 * Replaced by a new list on each member load, which is why the SUCCESS state builds a new
	 * adapter.
	 */
	private List<GroupMember> memberList;

	private AlertDialog exitDialog;

	private Handler mHandler;

	/**
	 * Null until the info request succeeds; the click handlers and updateState check it for null
	 * before reading it.
	 */
	private CircleDetail circleInfo;

	private View loadingLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to the activity when mContext has not already been set.
		if (mContext == null) {
			mContext = getActivity();
		}
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			circleId = intent.getIntExtra("fid", -1);
			circleUrl = intent.getStringExtra("circleUrl");
			circleTitle = intent.getStringExtra("circleTitle");
		}
		// A negative id only shows a toast and skips the action bar; onActivityCreated still
		// starts loading with that id.
		if (circleId < 0) {
			ToastUtils.showToast(mContext, R.string.circle_nonexistence);
		} else {
			initActionBar();
		}

	}

	/**
	 * 初始化ActionBar
	 */
	private void initActionBar() {
		ActionBar actionBar = getActivity().getActionBar();
		if (actionBar != null) {
			actionBar.setTitle(circleTitle);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
			// Options menu callbacks are enabled only here, so the up arrow handled in
			// onOptionsItemSelected works only when an action bar exists.
			setHasOptionsMenu(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int key = item.getItemId();
		// The up arrow finishes the hosting activity instead of navigating to a parent.
		if (key == android.R.id.home) {
			getActivity().finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and reused when the fragment's view is recreated, so bindViews
		// and initHandler also run only once.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.fans_circle_detail_fragment, null);
			bindViews();
			initHandler();
		}
		// A cached view can still be attached to its previous container; detaching it avoids the
		// error that comes from adding a child that already has a parent.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so mHandler already exists when loadCircleInfo posts to it.
		loadCircleInfo();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing pending messages stops any updateState call from reaching the views after
		// destroy.
		ToastUtils.destory();
		dismissExitDialog();
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void bindViews() {
		contentScrollView = (ScrollView) view.findViewById(R.id.sv_content);
		joinButton = (Button) view.findViewById(R.id.btn_join);
		inviteButton = (Button) view.findViewById(R.id.btn_invite);
		shareButton = (Button) view.findViewById(R.id.btn_share);
		exitButton = (Button) view.findViewById(R.id.btn_exit);
		managerButton = (Button) view.findViewById(R.id.btn_manager);
		memberTitleLayout = (RelativeLayout) view.findViewById(R.id.rl_menber_title);
		circleNameView = (TextView) view.findViewById(R.id.tv_circle_name);
		peopleNumView = (TextView) view.findViewById(R.id.tv_people_num);
		hotNumView = (TextView) view.findViewById(R.id.tv_hot_num);
		replyNumView = (TextView) view.findViewById(R.id.tv_reply_num);
		blackboardView = (TextView) view.findViewById(R.id.tv_blackboard_content);
		introView = (TextView) view.findViewById(R.id.tv_intro_content);
		memberTitleView = (TextView) view.findViewById(R.id.tv_member_title);
		memberGridView = (GridView) view.findViewById(R.id.tv_member_context);
		headImageView = (CircleNetworkImageView) view.findViewById(R.id.nv_head_img);
		loadingLayout = view.findViewById(R.id.ll_loading_progress_layout);

		joinButton.setOnClickListener(this);
		inviteButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		managerButton.setOnClickListener(this);
		memberTitleLayout.setOnClickListener(this);
		// The adapter starts on an empty list; the grid is filled when the SUCCESS state sets a
		// new adapter.
		memberList = new ArrayList<GroupMember>();
		memberAdapter = new MemberGridAdapter(mContext, memberList, circleId);
		memberGridView.setAdapter(memberAdapter);
		headImageView.setDefaultImageResId(R.drawable.icon_circle);
		headImageView.setErrorImageResId(R.drawable.icon_circle);

		// Starts in the loading state: spinner shown, content hidden, join button visible, exit
		// and manager buttons hidden.
		updateState(STATE_INIT);
	}

	/**
	 * 更新各个模块界面数据
	 * 
	 */
	private void updateState(int status) {
		// FAILED, STATE_NO_NETWORK and STATE_NO_MEMBERS only hide the spinner, so the content view
		// keeps its previous visibility, which right after STATE_INIT is hidden.
		switch (status) {
		case SUCCESS:
			loadingLayout.setVisibility(View.GONE);
			contentScrollView.setVisibility(View.VISIBLE);
			// 模块一
			if (circleInfo != null) {
				String title = circleInfo.getName();
				circleNameView.setText(title);
				getActivity().setTitle(title);
				peopleNumView.setText(circleInfo.getJoinedMemberNum() + "");
				hotNumView.setText(circleInfo.getRank() + "");

				// 六到八位数时以万为单位显示
				String s = Integer.toString(circleInfo.getTotalBlogNum());
				switch (s.length()) {
				case 6:
					replyNumView.setText(s.substring(0, 2) + "万");
					break;
				case 7:
					replyNumView.setText(s.substring(0, 3) + "万");
					break;
				case 8:
					replyNumView.setText(s.substring(0, 4) + "万");
					break;
				default:
					replyNumView.setText(s);
					break;
				}

				headImageView.setImageUrl(circleInfo.getIconUrl(), MyVolley.getImageLoader());
				// 模块三
				String blackboard = filterText(circleInfo.getSmallBlackboard());
				if (TextUtils.isEmpty(blackboard)) {
					blackboard = getResString(R.string.empty_blackboard);
				}
				blackboardView.setText(blackboard);
				// 模块四
				String content = filterText(circleInfo.getBriefIntroduction());
				if (TextUtils.isEmpty(content)) {
					content = getResString(R.string.empty_content);
				}
				introView.setText(content);

				// 模块五
				memberTitleView.setText(mContext.getString(R.string.circle_member, circleInfo.getJoinedMemberNum()));
				updateJoinState(circleInfo);
			}
			// 显示九宫格列表
			memberAdapter = new MemberGridAdapter(mContext, memberList, circleId);
			memberGridView.setAdapter(memberAdapter);
			break;
		case FAILED:
			loadingLayout.setVisibility(View.GONE);
			break;
		case STATE_NO_NETWORK:
			loadingLayout.setVisibility(View.GONE);
			ToastUtils.showToast(mContext, R.string.net_no_available);
			break;
		case STATE_NO_MEMBERS:
			loadingLayout.setVisibility(View.GONE);
			break;
		case STATE_INIT:
			memberTitleView.setText(mContext.getString(R.string.circle_member, 0));
			if (!TextUtils.isEmpty(circleTitle)) {
				circleNameView.setText(circleTitle);
			}
			loadingLayout.setVisibility(View.VISIBLE);
			exitButton.setVisibility(View.INVISIBLE);
			managerButton.setVisibility(View.INVISIBLE);
			joinButton.setVisibility(View.VISIBLE);
			contentScrollView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 过滤找到的特殊的表情，不然撑爆显示的integer
	 * 
	 * @param str
	 */
	private String filterText(String str) {
		// Emoji are removed first, and the result then goes through the illegal-character filter.
		String filterString = TextFilter.filterIllegalChars(TextFilter.filterEmoji(str));
		return filterString;
	}

	/**
	 * 更新加入圈子的状态
	 * 
	 * @param detail
	 */
	private void updateJoinState(CircleDetail detail) {
		if (detail != null) {
			// 1为管理员
			if (circleInfo.getFlag() == 1) {
				managerButton.setVisibility(View.VISIBLE);
			} else {
				managerButton.setVisibility(View.GONE);
			}
			joinButton.setVisibility(View.VISIBLE);
			// Values other than 0, 1 and 2 leave the join button's text and the exit button as
			// they were.
			switch (detail.getMyStatus()) {
			case 0:
				joinButton.setEnabled(true);
				joinButton.setText(getResString(R.string.circle_status_unjoined));
				exitButton.setVisibility(View.GONE);
				break;
			case 1:
				joinButton.setEnabled(false);
				joinButton.setText(getResString(R.string.circle_status_joined));
				exitButton.setVisibility(View.VISIBLE);
				break;
			case 2:
				joinButton.setEnabled(false);
				joinButton.setText(getResString(R.string.circle_status_applyed));
				exitButton.setVisibility(View.GONE);
				break;
			}
		}
	}

	/**
	 * 初始化handler
	 */
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		// Created in onCreateView on the main thread, so forwarded states update the views on that
		// thread; STATE_INIT and unknown codes are ignored.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				switch (msg.what) {
				case STATE_NO_NETWORK:
					updateState(STATE_NO_NETWORK);
					break;
				case SUCCESS:
					updateState(SUCCESS);
					break;
				case STATE_NO_MEMBERS:
					updateState(STATE_NO_MEMBERS);
					break;
				case FAILED:
					updateState(FAILED);
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		// Dialog view ids are handled here as well, because showExitDialog registers this fragment
		// as their listener.
		switch (v.getId()) {
		// 取消退出提示alert dialog
		case R.id.dialog_cancle:
			// exitDialog is assigned in showExitDialog before these listeners are attached, so it
			// is set whenever these ids arrive.
			exitDialog.dismiss();
			break;
		// 确认退出圈子
		case R.id.dialog_exit:
			exitDialog.dismiss();
			exitCircle();
			break;
		// 点击加入按钮
		case R.id.btn_join:
			onJoinClicked();
			break;
		// 点击邀请按钮
		case R.id.btn_invite:
			openInvite();
			break;
		// 点击分享按钮
		case R.id.btn_share:
			shareCircle();
			break;
		// 点击更多成员标题区域
		case R.id.rl_menber_title:
			openMemberList();
			break;
		// 点击管理按钮
		case R.id.btn_manager:
			openManager();
			break;
		// 点击退出按钮
		case R.id.btn_exit:
			onExitClicked();
			break;
		}
	}

	/**
	 * 打开粉丝团成员列表页面
	 */
	private void openMemberList() {
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			ToastUtils.showToast(mContext, R.string.net_no_available);
		} else {
			Intent intent = PluginUtils.getPluginIntent("fanscircle.moreMember");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("fid", circleId);
			// totalNum is -1 when the circle info has not loaded yet.
			intent.putExtra("totalNum", circleInfo == null ? -1 : circleInfo.getJoinedMemberNum());
			mContext.startActivity(intent);

		}
	}

	/**
	 * 用户点击加入圈子时触发
	 */
	private void onJoinClicked() {
		// 需要在登录状态，网络可用情况下才可操作
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			ToastUtils.showToast(mContext, R.string.net_no_available);
		} else if (!FansCommon.hasFansCookie(mContext)) {
			// Without the fans cookie the login plugin opens, and the join is not retried from
			// here.
			showLogin();
		} else {
			joinCircle();
		}
	}

	/**
	 * 打开邀请好友页面
	 */
	private void openInvite() {
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			ToastUtils.showToast(mContext, R.string.net_no_available);
		} else if (!FansCommon.hasFansCookie(mContext)) {
			showLogin();
		} else if (circleInfo != null && circleInfo.getMyStatus() == 1) {
			Intent intent = PluginUtils.getPluginIntent("fanscircle.invitefriends");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("circle_fid", circleId);
			mContext.startActivity(intent);
		} else {
			ToastUtils.showToast(mContext, R.string.invite_tip_unjoined);
		}
	}

	/**
	 * 去分享圈子
	 */
	private void shareCircle() {
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			ToastUtils.showToast(mContext, R.string.net_no_available);
		} else {
			if (circleInfo != null) {
				String url = null;
				// The server's groupurl wins; the intent's circleUrl is used only when groupurl is
				// empty.
				if (TextUtils.isEmpty(circleInfo.getGroupUrl())) {
					url = circleUrl;
				} else {
					url = circleInfo.getGroupUrl();
				}
				// When both URLs are empty the click does nothing.
				if (!TextUtils.isEmpty(url)) {
					new ShareDialogHelper().showShareDialog(getActivity(), mContext, circleInfo.getName(), url, circleInfo.getIconUrl()).show();
				}
			}
		}

	}

	/**
	 * 加载圈子信息
	 */
	private void loadCircleInfo() {
		// 1.判断是否联网
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			// 1.1更新为网络异常状态
			mHandler.sendEmptyMessage(STATE_NO_NETWORK);
		} else {
			// 2.加载数据
			StringBuilder sb = new StringBuilder();
			// For circle 42 the URL ends with &interface=getgroupinfo&fid=42.
			sb.append(FansCommon.getBaseJsonUrl()).append("&interface=getgroupinfo").append("&fid=").append(circleId);

			mRequestContainer.constructMyStringRequest(mContext, sb.toString(), new Response.Listener<String>() {

				@Override
				public void onResponse(String data) {
					// 2.1 解析数据
					int result = ApplyUser.parseResult(data);
					// The member request is started before circleInfo is assigned;
					// onMemberListLoaded reads circleInfo when its response arrives and reports no
					// members if it is still null.
					if (result == 0) {
						// 2.1.1 继续加载成员列表
						loadMemberList();
						circleInfo = parseCircleInfo(data);
					} else {
						// 2.1.2 显示错误提示信息
						String msg = ApplyUser.parseResultMsg(data);
						ToastUtils.showToastText(mContext, msg);
						// FAILED only hides the spinner, so the content stays hidden after a
						// failed first load.
						mHandler.sendEmptyMessage(FAILED);
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError volleyError) {
					// 2.2 网络异常提示
					mHandler.sendEmptyMessage(FAILED);
				}
			}, true);
		}
	}

	/**
	 * 加载成员列表
	 */
	private void loadMemberList() {
		StringBuilder sb = new StringBuilder();
		// For circle 42 and a page size of 14 the URL ends with
		// &interface=getgroupmemberlist&fid=42&start=1&num=14.
		sb.append(FansCommon.getBaseJsonUrl()).append("&interface=getgroupmemberlist").append("&fid=").append(circleId).append("&start=").append(1).append("&num=")
				.append(MEMBER_PAGE_SIZE);

		mRequestContainer.constructMyStringRequest(mContext, sb.toString(), new Response.Listener<String>() {

			@Override
			public void onResponse(String data) {
				onMemberListLoaded(data);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// 网络异常
				mHandler.sendEmptyMessage(FAILED);
			}
		}, true);
	}

	/**
	 * 通过handler发送what消息
	 * 
	 * @param mHandler
	 * @param what
	 */
	public void sendMessageWhat(Handler mHandler, int what) {
		// obtainMessage returns a pooled Message that already targets this handler, so
		// sendToTarget delivers it there.
		Message mes = mHandler.obtainMessage();
		mes.what = what;
		mes.sendToTarget();
	}

	/**
	 * 成员列表加载完毕后调用
	 * 
	 * @param data
	 */
	private void onMemberListLoaded(String data) {
		// 1. 解析数据
		memberList = parseMemberList(data);
		// SUCCESS needs both the circle info and at least one member; an empty or unparsable list
		// leads to STATE_NO_MEMBERS, which does not render circleInfo.
		if (circleInfo == null || memberList == null || memberList.isEmpty()) {
			mHandler.sendEmptyMessage(STATE_NO_MEMBERS);
		} else {
			// 2. 显示界面
			mHandler.sendEmptyMessage(SUCCESS);
		}
	}

	/**
	 * 解析成员列表JSON数据
	 * 
	 * @param data
	 */
	private List<GroupMember> parseMemberList(String data) {
		// Returned empty when the key is missing, when the array is empty or when the data is not
		// valid JSON.
		List<GroupMember> dataArray = new ArrayList<GroupMember>();
		try {
			// Only this constructor can throw here, because has and the opt calls do not, so a
			// parse error gives the empty list.
			JSONObject json = new JSONObject(data);
			// 根据groupmemberlist判断是否有成员
			if (!json.has("groupmemberlist")) {
				return dataArray;
			}
			JSONArray jsonArray = json.optJSONArray("groupmemberlist");
			if (jsonArray == null || jsonArray.length() <= 0) {
				return dataArray;
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				GroupMember mdata = new GroupMember();
				JSONObject mJson = jsonArray.optJSONObject(i);
				// Entries that are not objects are skipped, and missing fields keep GroupMember's
				// defaults.
				if (mJson != null) {
					// 成员ID
					if (mJson.has("uid")) {
						mdata.setId(mJson.optInt("uid"));
					}
					// 成员头像
					if (mJson.has("userpic")) {
						mdata.setHeadImageUrl(mJson.optString("userpic"));
					}
					// 成员昵称
					if (mJson.has("username")) {
						mdata.setName(mJson.optString("username"));
					}
					// 成员贡献度
					if (mJson.has("level")) {
						mdata.setLevel(mJson.optInt("level"));
					}
					dataArray.add(mdata);
				}
			}
		} catch (JSONException e) {
		}

		return dataArray;
	}

	/**
	 * 解析圈子信息JSON数据
	 * 
	 * @param data
	 */
	public static CircleDetail parseCircleInfo(String data) {
		// This returns null only when "result" is present and non-zero. Malformed JSON still
		// returns the object with whatever fields were read before the error, and absent keys keep
		// CircleDetail's defaults.
		CircleDetail moduleData = new CircleDetail();
		try {
			JSONObject json = new JSONObject(data);
			if (json.has("result")) {
				int result = json.getInt("result");
				if (result != 0) {
					return null;
				}
			}
			// 获取圈子Logo的URL
			if (json.has("icon")) {
				moduleData.setIconUrl(json.optString("icon"));
			}
			// 获取圈子标题
			if (json.has("name")) {
				moduleData.setName(json.optString("name"));
			}
			// 获取圈子的rank
			if (json.has("grouprank")) {
				moduleData.setRank(json.optInt("grouprank"));
			}
			// 获取加入人数
			if (json.has("membernum")) {
				moduleData.setJoinedMemberNum(json.optInt("membernum"));
			}
			// 获取帖子数量
			if (json.has("groupthreadnum")) {
				moduleData.setTotalBlogNum(json.optInt("groupthreadnum"));
			}
			// 获取加入状态0-加入圈子 1-已经加入 2-已申请
			if (json.has("inthisgroup")) {
				moduleData.setMyStatus(json.optInt("inthisgroup"));
			}

			// 获取圈子分享URL
			if (json.has("groupurl")) {
				moduleData.setGroupUrl(json.optString("groupurl"));
			}

			// 获取圈是否需要审核
			if (json.has("groupisopen")) {
				moduleData.setIsOpen(json.optInt("groupisopen"));
			}

			// 获取管理员权限
			if (json.has("canmanage")) {
				moduleData.setFlag(json.optInt("canmanage"));
			}

			// 获取圈子简要公告
			if (json.has("blackboard")) {
				moduleData.setSmallBlackboard(json.optString("blackboard"));
			}

			// 获取圈子简介
			if (json.has("groupintro")) {
				// An absent or null value gives an empty string, which updateState replaces with
				// the placeholder text.
				moduleData.setBriefIntroduction(json.optString("groupintro", ""));
			}

		} catch (JSONException e) {
		}
		return moduleData;
	}

	/**
	 * 打开圈子管理页面
	 */
	private void openManager() {
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			ToastUtils.showToast(mContext, R.string.net_no_available);
		} else if (!FansCommon.hasFansCookie(mContext)) {
			showLogin();
		} else {
			Intent intent = PluginUtils.getPluginIntent("fanscircle.manager");
			intent.putExtra("fid", circleId);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The manager plugin is started with REQUEST_MANAGER, so its result returns to
			// onActivityResult.
			startActivityForResult(intent, REQUEST_MANAGER);
		}
	}

	/**
	 * 点击退出按钮
	 */
	private void onExitClicked() {
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			ToastUtils.showToast(mContext, R.string.net_no_available);
		} else if (!FansCommon.hasFansCookie(mContext)) {
			showLogin();
		} else {
			showExitDialog();
		}
	}

	/**
	 * 开启plugin
	 * 
	 * @param host
	 */
	public void openPlugin(String host) {
		// Started through mContext without any flags.
		Intent intent = PluginUtils.getPluginIntent(host);
		mContext.startActivity(intent);
	}

	/**
	 * 以new task方式开启plugin
	 * 
	 * @param host
	 */
	public void openPluginNewTask(String host) {
		Intent intent = PluginUtils.getPluginIntent(host);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 开启plugin并接收返回结果
	 * 
	 * @param host
	 * @param requestCode
	 */
	public void openPluginForResult(String host, int requestCode) {
		Intent intent = PluginUtils.getPluginIntent(host);
		startActivityForResult(intent, requestCode);
	}

	public void showLogin() {
		// Login opens as a plugin for result with request code 0.
		openPluginForResult("mylogin", 0);
	}

	/**
	 * 显示圈子退出确认对话框
	 */
	private void showExitDialog() {
		// Each call builds a new dialog and overwrites exitDialog; the cancel and exit views are
		// wired to this fragment's onClick after show.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LinearLayout outdialog = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.exit_circle_dialog, null);
		builder.setView(outdialog);

		TextView cancle = (TextView) outdialog.findViewById(R.id.dialog_cancle);
		TextView exit = (TextView) outdialog.findViewById(R.id.dialog_exit);

		exitDialog = builder.create();
		exitDialog.show();

		cancle.setOnClickListener(this);
		exit.setOnClickListener(this);

	}

	protected void exitCircle() {
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			ToastUtils.showToast(mContext, R.string.net_no_available);
		} else {
			StringBuffer sb = new StringBuffer();
			// The circle id travels in the params map and not in the URL, unlike in the load
			// requests.
			sb.append(FansCommon.getBaseJsonUrl()).append("&" + "interface=outgroup");

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("fid", circleId);

			mRequestContainer.constructMyJsonRequest(mContext, sb.toString(), params, new Response.Listener<JSONObject>() {
				public void onResponse(JSONObject response) {
					int result = ApplyUser.parseResultFromJson(response);
					// On success the activity returns RESULT_OK and finishes, and CircleConfig
					// records that membership changed.
					if (result == 0) {
						// 退出成功
						exitButton.setVisibility(View.INVISIBLE);
						if (CircleDetailFragment.this.getActivity() != null) {
							CircleDetailFragment.this.getActivity().setResult(Activity.RESULT_OK);
							CircleDetailFragment.this.getActivity().finish();
						}
						CircleConfig.setCircleChanged(mContext, true);
					} else {
						String msg = ApplyUser.parseResultMsgFromJson(response);
						ToastUtils.showToastText(mContext, msg);
					}
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					// 更新为加载失败
					sendMessageWhat(mHandler, FAILED);
				}
			}, true);
		}
	}

	protected void joinCircle() {
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			ToastUtils.showToast(mContext, R.string.net_no_available);
		} else {
			StringBuffer sb = new StringBuffer();
			sb.append(FansCommon.getBaseJsonUrl()).append("&" + "interface=joingroup");

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("fid", circleId);

			mRequestContainer.constructMyJsonRequest(mContext, sb.toString(), params, new Response.Listener<JSONObject>() {
				public void onResponse(JSONObject response) {
					int result = ApplyUser.parseResultFromJson(response);
					switch (result) {
					// 加入成功
					case 0:
						joinButton.setEnabled(false);
						joinButton.setText(getResString(R.string.fans_circle_joined));
						loadCircleInfo();
						CircleConfig.setCircleChanged(mContext, true);
						break;
					// 已申请
					case CODE_APPLYED:
						joinButton.setEnabled(false);
						joinButton.setText(getResString(R.string.circle_status_applyed));
						break;
					default:
						String msg = ApplyUser.parseResultMsgFromJson(response);
						ToastUtils.showToastText(mContext, msg);
						break;
					}
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					// 更新为加载失败
					sendMessageWhat(mHandler, FAILED);
				}
			}, true);
		}
	}

	/**
	 * 取消退出提示dialog
	 */
	private void dismissExitDialog() {
		// The guard lets onDestroy run when no dialog was ever created or it is already closed.
		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.dismiss();
		}
	}

	@Override
	public boolean isShowNoNetWorkView() {
		return true;
	}
}
