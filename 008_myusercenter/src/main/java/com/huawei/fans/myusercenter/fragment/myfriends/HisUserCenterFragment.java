/*
 * Shows another user's profile, opened with a "uid" extra, and lets the viewer send that user a
 * message or a friend request. onCreate reads the uid; it closes the screen when the uid is
 * missing or negative, and opens the own-profile plugin instead when the uid matches the stored
 * one. Otherwise onActivityCreated fetches the profile through the base class's
 * getDataFromNetWork, and dataDispatcher turns the response into a SUCCESS or FAILED message for
 * mHandler, which fills the views in updateView. The add-friend button's tag holds the next
 * action: 0 sends a request and 1 accepts one. A content observer on the plugin URI rebuilds the
 * dynamic menu through the same handler.
 */
package com.huawei.fans.myusercenter.fragment.myfriends;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.adapter.DynamicMenuAdapter;
import com.huawei.fans.myusercenter.bean.HisUserCenterData;
import com.huawei.fans.myusercenter.bean.MenuItemBean;
import com.huawei.fans.myusercenter.bean.MyNewFriendsBean;
import com.huawei.fans.myusercenter.database.PluginsContentObserver;
import com.huawei.fans.myusercenter.utils.Commons;
import com.huawei.fans.myusercenter.utils.NetworkUtil;
import com.huawei.fans.myusercenter.utils.SPStorage;
import com.huawei.fans.myusercenter.utils.ViewUtils;
import com.huawei.fans.myusercenter.view.CircleImageView;
import com.huawei.fans.myusercenter.view.SlidingUpPanelLayout;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 二级用户中心
 * 从其他页面跳转过来
 * 可以在本页面进行加为好友,发送消息等操作
 */
public class HisUserCenterFragment extends MyFriendsBaseFragment implements View.OnClickListener {

	protected static final String TAG = HisUserCenterFragment.class.getSimpleName();
	private HisUserCenterData mData;
	
	private TextView tv_nickname;//名字
	private TextView tv_group;//等级组
	private TextView tv_huaban;//金钱
	private TextView tv_jifen;//积分
	private TextView tv_weiwang;//威望
	private TextView tv_renqi;//人气
	private TextView tv_location_1,tv_location_2,tv_location_3,tv_location_4;//排名数字显示和对应文本显示
	
	private CircleImageView iv_face;//头像
	private ImageView iv_head_circle;//头像圈圈
	private ImageView iv_head_more;
	
	private LinearLayout ll_usercenter_number;//排名显示区
	
	private ListView mMenuListview;//动态菜单列表
	private DynamicMenuAdapter mMenuListAdapter;
	
	private Button bt_send_message;//发消息
	private Button bt_add_friends;//加好友
	/**
	 * Stays -1 until onCreate reads the extra, and any negative value closes the screen, so every
	 * request below runs with a uid of 0 or more.
	 */
	private int mUID = -1;
	private Boolean isAddFriendSuccess = false;
	/**
	 * True when the uid is the viewer's own, so onActivityCreated skips loading data for an
	 * activity that is already finishing.
	 */
	private Boolean isMyUid = false;
	
	/**
	 * Backs mMenuListview and is read by position in the item click listener;
	 * configDynamicMenuVisible replaces it with a new list rather than refilling it.
	 */
	private List<MenuItemBean> mMenuListData = new ArrayList<MenuItemBean>();
	/**
	 * Created lazily in registerContentObservers and kept so that onDestroy can unregister the
	 * same instance.
	 */
	private ContentObserver mPluginMenuObserver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getActivity().getIntent();
		if (intent!=null) {
			// A missing extra gives -1, which the check below treats as invalid.
			mUID = intent.getIntExtra("uid", -1);
		}
		
		FansLog.v("HisUserCenter: transfer in uid "+ mUID);
		
		// Only negatives are rejected, so uid 0 goes on to the own-uid check.
		if (mUID<0) {
			ViewUtils.showToast(mContext, R.string.data_failed_tips);
			getActivity().finish();
		}else {
			// The stored default of -1 can never match here, because mUID is at least 0 in this
			// branch, so a viewer with no stored uid always stays on this page.
			if (mUID == SPStorage.getInstance().getMyInt("uid", -1)) {
				FansLog.v("HisUserCenter: transfer in my uid");
				intent = PluginUtils.getPluginIntent("myusercenter");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("title",getResString(R.string.my_usercenter));
				getActivity().startActivity(intent);
				isMyUid = true;
				// Finishing after starting the plugin removes this page, so Back does not return
				// to it.
				getActivity().finish();
			}
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Both values must be set before super.onCreateView, which reads them to set the title and
		// inflate the layout the first time only.
		setTitleRes(R.string.his_usercenter);
		setMainLayoutRes(R.layout.fans_his_usercenter_fragment);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!isMyUid) {
			getHisDataFromNetWork();
		}
	}
	
	@Override
	public void initView() {
		super.initView();
		
		// Built before registerContentObservers below, which hands mHandler to the observer;
		// network results reach the views only through this callback.
		mHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				
				// Posted by the base getDataFromNetWork when it finds no network, before any
				// request is made.
				case NO_NETWORK: {
					ViewUtils.showToast(mContext, R.string.networking_tips);
					break;
				}
				
				case FAILED: {
					ViewUtils.showToast(mContext, R.string.data_failed_tips);
					break;
				}
				
				// dataDispatcher sends this only after the parsed result is 0.
				case SUCCESS: {
					updateView();
					break;
				}
				
				// 插件菜单变化
				case 65298: {
					// Rebuilds the list and its adapter from the current plugin menu.
					FansLog.v("UPDATE_PLUGIN_MENU");
					configDynamicMenuVisible();
					break;
				}
				
				default:
					break;
				}
				// Returning true marks every message as handled, including unknown codes.
				return true;
			}
		
		});

		// The fixed main height applies only when the inflated root is a SlidingUpPanelLayout.
		if (view instanceof SlidingUpPanelLayout) {
			int height =  mContext.getResources().getDimensionPixelSize(R.dimen.login_hide_panel_height);
			((SlidingUpPanelLayout) view).setMainHeight(height);
		}
		
		iv_face = (CircleImageView) view.findViewById(R.id.usercenter_face_img);
		iv_head_circle = (ImageView)view.findViewById(R.id.nomorl_circle);
		iv_head_more = (ImageView)view.findViewById(R.id.usercenter_name_more);
		
		tv_nickname = (TextView) view.findViewById(R.id.usercenter_name);
		tv_group = (TextView) view.findViewById(R.id.usercenter_group);
		
		tv_huaban = (TextView) view.findViewById(R.id.huaban_no);
		tv_jifen = (TextView) view.findViewById(R.id.jifen_no);
		tv_weiwang = (TextView) view.findViewById(R.id.weiwang_no);
		tv_renqi = (TextView) view.findViewById(R.id.renqi_no);
		
		tv_location_1 = (TextView) view.findViewById(R.id.num_location_1);
		tv_location_2 = (TextView) view.findViewById(R.id.num_location_2);
		tv_location_3 = (TextView) view.findViewById(R.id.num_location_3);
		tv_location_4 = (TextView) view.findViewById(R.id.num_location_4);
		
		ll_usercenter_number = (LinearLayout)view.findViewById(R.id.usercenter_number);
		
		mMenuListview = (ListView) view.findViewById(R.id.his_menu_list);
		
		bt_send_message = (Button) view.findViewById(R.id.his_send_message);
		bt_add_friends = (Button) view.findViewById(R.id.his_add_friend);
		
		bt_send_message.setOnClickListener(this);
		bt_add_friends.setOnClickListener(this);
		// Tag 0 means the next click sends a friend request; the server replies handled in
		// addTobeFriend and handlleAgreeToBeFriends move it between 0 and 1.
		bt_add_friends.setTag(0);
		
		// initView runs once per inflated view from the base class, so the observer is registered
		// once per view and unregistered in onDestroy.
		registerContentObservers();
		configDynamicMenuVisible();
	}
	
	private void configDynamicMenuVisible() {
		mMenuListData.clear();
		// The field now points at a fresh list, so the click listener below reads the same list
		// the new adapter was given.
		mMenuListData = ViewUtils.getDynamicMenuList(mContext, false);
		mMenuListAdapter = new DynamicMenuAdapter(mContext, mMenuListData, false);
		mMenuListview.setAdapter(mMenuListAdapter);
		mMenuListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FansLog.e("position:"+position+" "+mMenuListData.get(position).getIntentFragmentId());
				// The entry's target id is used as the plugin host, opened for the viewed uid.
				goHis(mMenuListData.get(position).getIntentFragmentId());
			}
		});
	}
	
	private void registerContentObservers() {
        if (mPluginMenuObserver == null) {
        	mPluginMenuObserver = new PluginsContentObserver(mHandler);
        }
        ContentResolver contentResolver = getActivity().getContentResolver();
        // With notifyForDescendants set to false, only changes to this exact URI are reported, not
        // changes to URIs beneath it.
        contentResolver.registerContentObserver(PluginsContentObserver.CONTENT_URI_FRAGMENT_PLUGIN, false, mPluginMenuObserver);
    }
    
    private void unRegisterContentObservers() {
    	FansLog.d("unRegisterContentObservers");
        ContentResolver contentResolver = getActivity().getContentResolver();
        contentResolver.unregisterContentObserver(mPluginMenuObserver);
    }
	
	private void updateView(){
		
		// Null means no successful parse has happened yet, and the views keep their layout
		// defaults.
		if (mData == null) {
			FansLog.v("data is null or not loggin,reflash to init status");
		}else {
			
			// When the loaded profile reports isLoginer 1, the page swaps to the own-profile
			// plugin, as onCreate does for a matching stored uid.
			if (mData.getIsLoginer()==1) {
				getActivity().finish();
				Intent intent = PluginUtils.getPluginIntent("myusercenter");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("title",getResString(R.string.my_usercenter));
				getActivity().startActivity(intent);
			}else {
				if (!TextUtils.isEmpty(mData.getNickName())) {
					tv_nickname.setText(mData.getNickName());
				}
				
				if (!TextUtils.isEmpty(mData.getGroupName())) {
					tv_group.setText(mData.getGroupName());
				}
				
				ll_usercenter_number.setVisibility(View.VISIBLE);
				
				// Three counter labels come from the response; only the credits label is a local
				// string.
				tv_location_1.setText(mData.getFansMonneyName());
				tv_location_2.setText(mContext.getString(R.string.fans_credits));
				tv_location_3.setText(mData.getFansAuthorityName());
				tv_location_4.setText(mData.getFansPopularityName());
				
				int monneyNum = mData.getFansMonney();
				// A negative value shows as "--". For example, -1 shows "--" and 0 shows "0".
				if (monneyNum>=0) {
					tv_huaban.setText(String.valueOf(monneyNum));
				}else {
					tv_huaban.setText("--");
				}
				
				tv_jifen.setText(String.valueOf(mData.getFansCredits()));
				tv_renqi.setText(String.valueOf(mData.getFansPopularity()));
				tv_weiwang.setText(String.valueOf(mData.getFansAuthority()));
				
				iv_head_more.setVisibility(View.GONE);
				
				//get head
				if (mData.getPortraitUrl()!=null) {
					getPortraitFromNetWork(mData.getPortraitUrl());
				}
				
				// isFriend 0 shows the add button, and any other value hides it.
				if (mData.getIsFriend()==0) {
					//加好友的显示
					bt_add_friends.setVisibility(View.VISIBLE);
				}else {
					//已经是好友，不需要加
					bt_add_friends.setVisibility(View.GONE);
				}
				
				// The button appears only when a nickname is present, since goHisMessage passes
				// that nickname to the chat screen.
				if (!TextUtils.isEmpty(mData.getNickName())) {
					bt_send_message.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.his_send_message:
			goHisMessage();
			break;
		case R.id.his_add_friend:
			goHisFriend();
			break;
		default:
			break;
		}
	}
	
	/*
	 * 跳转到二级个人中心的业务模块
	 */
	private void goHis(String host) {
		// Checks the network before opening the plugin named by host, which then receives the
		// viewed uid.
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
	        ViewUtils.showToast(mContext,R.string.networking_tips);
	    }
		else {
			FansLog.v("open his "+ host + " uid: "+ mUID);
			Intent intent = PluginUtils.getPluginIntent(host);
			intent.putExtra("uid", mUID);
	        startActivity(intent);
		}
	}
	
	/*
	 * 跳转到他人的随手拍页面
	 */
	private void goHisHandsPhoto() {
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
	        ViewUtils.showToast(mContext,R.string.networking_tips);
	    }
		else {
			FansLog.v("goHisHandsPhoto --> uid: "+ mUID);
			Intent intent = PluginUtils.getPluginIntent("snapshot.whose");
			intent.putExtra("whose_snapshot", 1);
			intent.putExtra("whose_uid", mUID);
	        startActivity(intent);
		}
	}
	
	/*
	 * 聊天详情
	 */
	private void goHisMessage() {
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
	        ViewUtils.showToast(mContext,R.string.networking_tips);
	    }
		else if (!Commons.hasForumCookie(mContext)) {
			loginToAuth();
		}
		else {
			// mData is still null if the profile has not loaded or its parse failed, so no chat is
			// opened.
			if (mData == null) {
				FansLog.e("HisUserCenterFragmentget his data NULL");
			}else {
				FansLog.v("goHisMessage || uid: "+ mUID +" nickname: "+mData.getNickName());
				Intent intent = PluginUtils.getPluginIntent("forum.chatMsgRecord");
				intent.putExtra("user_id", mUID);
				intent.putExtra("user_nickname", mData.getNickName());
				intent.putExtra("portrait_url", mData.getPortraitUrl());
		        startActivity(intent);
			}
		}
	}
	
	/*
	 * 加好友
	 */
	private void goHisFriend() {
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
	        ViewUtils.showToast(mContext,R.string.networking_tips);
	    }
		else if (!Commons.hasForumCookie(mContext)) {
			loginToAuth();
		}
		else {
			int tag = 0;
			try {
				// A tag that is not an integer throws, and tag stays 0, so the click sends a new
				// request.
				tag = Integer.parseInt(bt_add_friends.getTag().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (tag==0) {
				addTobeFriend();
			}else {
				handlleAgreeToBeFriends(mUID);
			}
		}
	}
	
	/**
	 * 发送请求加好友
	 * 需要分情况处理
	 */
	private void addTobeFriend(){
		//避免重复提交
		if (isAddFriendSuccess) {
			ViewUtils.showToast(mContext, R.string.my_friends_toast_add_sucess);
			return;
		}
		StringBuilder sb = new StringBuilder();
		// The base class appends this to FansCommon.getBaseJsonUrl(). For uid 42 the fragment is
		// "&interface=addfriend&uid=42".
		sb.append("&interface=addfriend");
		sb.append("&uid=").append(mUID);
		getDataFromNetWork(sb.toString(), new GetNetWorkListener() {
			
			@Override
			public void onResponse(String response) {
				FansLog.v(response);
				
				// Codes 6210 and 6209 disable the button with the waiting text. Code 6211 enables
				// it as an accept button with tag 1. Code 6203 only shows the no-rights toast, and
				// any other code shows the failure toast.
				int code = HisUserCenterData.getResult(response);
				
				switch (code) {
				case 6210:
					ViewUtils.showToast(mContext, R.string.my_friends_toast_add_sucess);
					if (bt_add_friends!=null) {
						bt_add_friends.setVisibility(View.VISIBLE);
						bt_add_friends.setEnabled(false);
						bt_add_friends.setText(getResString(R.string.my_friends_waiting));
						bt_add_friends.setTag(0);
					}
					break;
				case 6203:
					ViewUtils.showToast(mContext, R.string.my_friends_toast_no_rights);
					break;
				case 6211:
					ViewUtils.showToast(mContext, R.string.my_friends_toast_add_agree);
					if (bt_add_friends!=null) {
						bt_add_friends.setVisibility(View.VISIBLE);
						bt_add_friends.setEnabled(true);
						bt_add_friends.setText(getResString(R.string.my_friends_toAgree));
						// Tag 1 sends the next click to handlleAgreeToBeFriends instead of a new
						// request.
						bt_add_friends.setTag(1);
					}
					break;
				case 6209:
					ViewUtils.showToast(mContext, R.string.my_friends_toast_add_waiting);
					if (bt_add_friends!=null) {
						bt_add_friends.setVisibility(View.VISIBLE);
						bt_add_friends.setEnabled(false);
						bt_add_friends.setText(getResString(R.string.my_friends_waiting));
						bt_add_friends.setTag(0);
					}
					break;
				default:
					ViewUtils.showToast(mContext, R.string.my_friends_toast_add_failed);
					break;
				}
			}
			
			@Override
			public void onErrorResponse(String message) {
				ViewUtils.showToast(mContext, R.string.my_friends_toast_add_failed);
			}
		});
	}
	
	// HANDLE THE AGREEMENT ON BE FRIENDS
    public void handlleAgreeToBeFriends(int uid) {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ViewUtils.showToast(mContext,R.string.networking_tips);
        }
        else {
        	StringBuffer sb = new StringBuffer();
            // This uses the fuid parameter rather than uid. For uid 42 it gives
            // "&interface=acceptfriend&op=add&fuid=42".
            sb.append("&interface=acceptfriend&op=add").append("&fuid=").append(uid);
        	getDataFromNetWork(sb.toString(), new GetNetWorkListener() {
				
				@Override
				public void onResponse(String response) {
					int code = MyNewFriendsBean.getResult(response);
					switch (code) {
	                case 1:
	                	ViewUtils.showToast(mContext, R.string.my_friends_toast_agreed_sucess);
	                	// Once accepted, the button is hidden and its tag reset to request mode.
	                	bt_add_friends.setVisibility(View.GONE);
	                	bt_add_friends.setTag(0);
	                	getActivity().setResult(0);
	                	break;
	                case 6203:
	                	ViewUtils.showToast(mContext, R.string.my_friends_toast_no_rights);
	                    break;
	                default:
	                	ViewUtils.showToast(mContext, R.string.my_friends_toast_agreed_failed);
	                    break;
	            	}
				}
				
				@Override
				public void onErrorResponse(String message) {
					ViewUtils.showToast(mContext, R.string.my_friends_toast_agreed_failed);
				}
			});
            
        }
    }
	
	/*
	 * request the data
	 */
	private void getHisDataFromNetWork(){
		StringBuffer sb = new StringBuffer();
        // The profile is requested with the same uid the page was opened with, e.g.
        // "&interface=gethome&uid=42".
        sb.append("&interface=gethome&uid=").append(mUID);
        getDataFromNetWork(sb.toString(), new GetNetWorkListener() {
			
			@Override
			public void onResponse(String response) {
				dataDispatcher(response);
			}
			
			@Override
			public void onErrorResponse(String error) {
				// A transport error shows the same failure toast as a bad result.
				mHandler.sendEmptyMessage(HisUserCenterFragment.FAILED);
			}
		});
	}
	
	/*
	 * get head pic from net
	 */
	private void getPortraitFromNetWork(String url) {
		ImageLoader.ImageListener imgListener = new ImageLoader.ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (iv_face != null && iv_head_circle != null) {
					iv_face.setImageResource(R.drawable.icon_avatar_mid);
					iv_head_circle.setVisibility(View.INVISIBLE);
				}
				else {
					FansLog.e("HisUserCenterFragmentHisUserCenterFragmenthead view layout error");
				}
			}
			
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				if (iv_face != null && iv_head_circle != null) {
					// Volley may first call with isImmediate true and a null bitmap when the image
					// is not cached; the default avatar shows until a later call brings the
					// bitmap.
					if (response.getBitmap()!=null) {
						FansLog.v("get head view : YES");
						iv_face.setImageBitmap(response.getBitmap());
						iv_head_circle.setVisibility(View.VISIBLE);
					}
					else {
						iv_face.setImageResource(R.drawable.icon_avatar_mid);
						iv_head_circle.setVisibility(View.INVISIBLE);
					}
				}
				else {
					FansLog.e("HisUserCenterFragmenthead view layout error");
				}
			}
		};
		// The head image dimension in pixels is passed as both the maximum width and the maximum
		// height of the decoded image.
		MyVolley.getImageLoader().get(url, imgListener, getResPixel(R.dimen.my_head_img_dp), getResPixel(R.dimen.my_head_img_dp));
	}
	
	/*
	 * handle all request data
	 */
	private void dataDispatcher(String response){
		mData = HisUserCenterData.parser(response);
        // Only a parsed result of 0 counts as success; a failed parse or any other result shows
        // the failure toast.
        if (mData!=null && mData.getResult()==0) {
        	mHandler.sendEmptyMessage(SUCCESS);
		}else {
			mHandler.sendEmptyMessage(FAILED);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (iv_face!=null) {
			// Drops the avatar bitmap from the view when the fragment is destroyed.
			iv_face.setImageBitmap(null);
		}
		unRegisterContentObservers();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		//登录成功返回
		if (requestCode==0 && resultCode==0 && Commons.hasForumCookie(mContext)) {
			FansLog.v("has cookie : onActivityResult return to reload data");
			// Reloads the profile only for request code 0 and result code 0, and only once a forum
			// cookie is present.
			getHisDataFromNetWork();
		}
	}

}
