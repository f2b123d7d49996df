/*
 * Shows another user's profile page. onCreate reads the target uid from the arguments,
 * onCreateView inflates the layout and builds two pager tabs, posts and replies, and initData
 * requests the home data for that uid. Replies arrive in loadDataSuccess or loadDataError, keyed
 * by the tag given to requestData ("gethome", "addfollow" or "dellfollow"). The home reply is
 * parsed into mData and drawn by bindHomeData. Follow and unfollow taps either send the request at
 * once or, when not logged in, start a login whose listener holds this fragment; mData's follow
 * flag follows the two follow buttons and decides whether a private chat may open.
 */
package com.huawei.fans.module.mine.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;
import com.huawei.fans.module.mine.activity.MineUniversalActivity;
import com.huawei.fans.module.mine.adapter.HisCenterAdapter;
import com.huawei.fans.module.mine.base.MineBaseFragment;
import com.huawei.fans.module.mine.base.MineSubTabFragmentPagerAdapter;
import com.huawei.fans.module.mine.bean.HisPostBean;
import com.huawei.fans.module.mine.bean.MineAndHisCenterBean;
import com.huawei.fans.module.mine.bean.MineSubTabBean;
import com.huawei.fans.view.EnhanceTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddFollowLoginCallback;
import org.greenrobot.eventbus.EventBus;
import unnamed.HisTabListener;
import unnamed.HttpResult;
import unnamed.ImageLoader;
import unnamed.Logger5;
import unnamed.LoginHelper;
import unnamed.ScreenUtils;
import unnamed.TabSelectedListener;
import unnamed.ToastHelper;
import unnamed.UrlConfig;

public class HisTabFragment
  extends MineBaseFragment
{
  public LinearLayout loginHead;
  public LinearLayout messageGroup;
  public LinearLayout focusOnGroup;
  public LinearLayout focusOnGroupYes;
  public LinearLayout userCenterAttentionGroup;
  public RelativeLayout myUserCenterPostLogin;
  public RelativeLayout usercenterGroupLogin;
  public FrameLayout frameContainer;
  public EnhanceTabLayout tabLayout;
  /**
   * Parsed profile of the viewed user; replaced by each home reply and updated in place when a
   * follow or unfollow succeeds.
   */
  public MineAndHisCenterBean mData;
  public TextView mUid;
  public ViewPager mViewPager;
  public MineSubTabFragmentPagerAdapter adapter;
  /**
   * Two tab descriptors, posts ("thread") and replies ("reply"), both carrying hisUid, that feed
   * the pager adapter and the tab titles.
   */
  public List<MineSubTabBean> subTabs;
  public TextView moneyText;
  public TextView creditText;
  public TextView groupNameLogin;
  public TextView groupNameLogin2;
  public TextView nickNameLogin;
  public TextView postText;
  public ImageView myHeadLogin;
  public ImageView vipIcLogin;
  /**
   * Uid of the viewed user; stays -1 until onCreate copies the "uid" argument, and goes into every
   * request URL, both tabs and the posted events.
   */
  public int hisUid = -1;

  /**
   * Appends "&uid=" and hisUid to the "gethome" base URL, so it must run after onCreate has set
   * hisUid; uid 123 gives the base followed by "&uid=123".
   */
  private String buildHomeUrl()
  {
    StringBuilder hisCenterUrl = new StringBuilder();
    hisCenterUrl.append(UrlConfig.getUrl("gethome"));
    hisCenterUrl.append("&uid=");
    hisCenterUrl.append(hisUid);
    Logger5.e("hisCenterUrl===" + hisCenterUrl);
    return hisCenterUrl.toString();
  }

  /**
   * Static entry point that lets a class outside this fragment run the private follow request, for
   * example a login listener once login finishes.
   */
  public static void callAddFollow(HisTabFragment activity)
  {
    activity.addFollow();
  }

  /**
   * Static counterpart of callAddFollow for the private unfollow request.
   */
  public static void callCancelFollow(HisTabFragment activity)
  {
    activity.cancelFollow();
  }
  
  /**
   * The reply comes back in loadDataSuccess under the tag "addfollow".
   */
  private void addFollow()
  {
    String requestUrl = UrlConfig.getUrl("addfollow") + "&uid=" + hisUid;
    requestData(requestUrl, "addfollow");
  }
  
  /**
   * The reply comes back in loadDataSuccess under the tag "dellfollow".
   */
  private void cancelFollow()
  {
    String requestUrl = UrlConfig.getUrl("dellfollow") + "&uid=" + hisUid;
    requestData(requestUrl, "dellfollow");
  }

  /**
   * Builds a fresh bean from the home JSON. A result other than 0 (a missing field reads as -1)
   * returns the empty bean, and a JSONException stops parsing and returns whatever fields were
   * already set.
   */
  private MineAndHisCenterBean  parseHomeData(String response)
  {
    MineAndHisCenterBean mData = new MineAndHisCenterBean();
    try
    {
      JSONObject jsonObject = new JSONObject(response);
      int resultCode = jsonObject.optInt("result", -1);
      if (resultCode != 0)
      {
        return  mData;
      }
      Logger5.e("hisCenterUrl===" + jsonObject.optString("resultmsg") + "99999" + jsonObject.toString());
      mData.setNickName(jsonObject.optString("nickname", ""));
      mData.setPortraitUrl(jsonObject.optString("avaterurl", ""));
      mData.setGroupName(jsonObject.optString("groupname", ""));
      mData.setFansCredits(jsonObject.optInt("totalcredits"));
      mData.setFollower(jsonObject.optInt("follower"));
      mData.setFollowing(jsonObject.optInt("following"));
      mData.setIsLoginer(jsonObject.optInt("isme", 0));
      mData.setIsfollow(jsonObject.optInt("isfollow"));
      mData.setIsself(jsonObject.optInt("isself"));
      mData.setIsvip(jsonObject.optInt("isVGroup"));
      mData.setResult(jsonObject.optInt("result", -1));
      // Fans money comes only from the third entry of "credits"; with fewer than three entries it
      // is left unset.
      if (jsonObject.has("credits"))
      {
        JSONArray creditList = jsonObject.optJSONArray("credits");
        if (creditList != null && creditList.length() >= 3)
        {
          JSONObject creditsObject = creditList.getJSONObject(2);
          if (creditsObject != null)
          {
            mData.setFansMonney(creditsObject.optInt("value", 0));
          }
        }
      }
      if (jsonObject.has("threadlist"))
      {
        JSONArray postList = jsonObject.optJSONArray("threadlist");
        // Each thread entry becomes one HisPostBean, appended to mData.postList in server order.
        for (int i = 0; i < postList.length(); i++)
        {
          JSONObject postItem = postList.getJSONObject(i);
          int tid = postItem.optInt("tid");
          String title = postItem.optString("title");
          String message = postItem.optString("message");
          String dateline = postItem.optString("dateline");
          int views = postItem.optInt("views");
          int replies = postItem.optInt("replies");
          int recommendAdd = postItem.optInt("recommend_add");
          String fidname = postItem.optString("fidname");
          int sharetimes = postItem.optInt("sharetimes");
          String publishtime = postItem.optString("publishtime");
          int attitude = postItem.optInt("attitude");
          int  imgcount = postItem.optInt("imgcount");
          List<String> imglistthumb = new ArrayList();
          List<String> imglistattachment = new ArrayList();
          // Images are read only when "imglist" exists and imgcount is nonzero; otherwise the post
          // gets two empty lists. The thumb and attachment lists stay index-aligned, one entry of
          // each per image.
          if (postItem.has("imglist") && imgcount != 0)
          {
            JSONArray imgList = postItem.optJSONArray("imglist");
            for (int j = 0; j < imgList.length(); j++)
            {
              JSONObject img =  imgList.getJSONObject(j);
              imglistthumb.add(img.optString("thumb"));
              imglistattachment.add(img.optString("attachment"));
            }
          } //获取帖子数据
          mData.postList.add(new HisPostBean(tid, title, dateline, imgcount, imglistthumb, imglistattachment, message, fidname, views, sharetimes, replies, recommendAdd, publishtime,attitude));
        }
      }
    }
    catch (JSONException e)
    {
    }
    return  mData;
  }
  
  /**
   * Returns the "result" code of a reply, or -1 when the field is missing or the body is not a
   * JSON object.
   */
  public static int getResult(String data)
  {
    try
    {
      JSONObject jsonObject = new JSONObject(data);
      return jsonObject.optInt("result", -1);
    }
    catch (JSONException e)
    {
    }
    return -1;
  }
  
  /**
   * Looks views up inside mView, so it only works after onCreateView has assigned it.
   */
  @Override
  public <T extends View> T $(int viewid)
  {
    return mView.findViewById(viewid);
  }
  
  /**
   * The uid is stored under "uid" in the arguments, where onCreate reads it back.
   */
  public static HisTabFragment newInstance(int param1)
  {
    HisTabFragment fragment = new HisTabFragment();
    Bundle args = new Bundle();
    args.putInt("uid", param1);
    fragment.setArguments(args);
    return fragment;
  }
  
  @Override
  public String getPageName()
  {
    return HwFansApplication.getContext().getString(R.string.page_name_user_center_of_other);
  }
  
  @Override
  public void initData()
  {
    
    // mData gets an empty bean before the request, so click handlers that read it before the reply
    // arrives find a non-null object.
    mData = new MineAndHisCenterBean();
    requestData(buildHomeUrl(), "gethome");
  }

  @Override
  @SuppressLint( "NewApi")
  public void initView()
  {
    loginHead = (LinearLayout)$(R.id.login_head);
    nickNameLogin =(TextView)$(R.id.tv_usercenter_nickname);
    myHeadLogin = (ImageView)$(R.id.nomorl_circle);
    groupNameLogin = (TextView)$(R.id.tv_usercenter_groupname);
    groupNameLogin2 = (TextView)$(R.id.tv_usercenter_groupname_2);
    usercenterGroupLogin = (RelativeLayout)$(R.id.usercenter_group);
    vipIcLogin = (ImageView)$(R.id.my_vip_ic);
    userCenterAttentionGroup = (LinearLayout)$(R.id.usercenter_group_attention);
    messageGroup = (LinearLayout)$(R.id.message_group);
    focusOnGroup = (LinearLayout)$(R.id.focus_on_group);
    focusOnGroupYes = (LinearLayout)$(R.id.focus_on_group_yes);
    moneyText =(TextView) $(R.id.money_no);
    creditText = (TextView)$(R.id.credit_no);
    mUid = (TextView)$(R.id.uid_no);
    postText = (TextView) $(R.id.my_tv_usercenter_post);
    myUserCenterPostLogin =(RelativeLayout) $(R.id.my_usercenter_post);

    loginHead.setVisibility(View.VISIBLE);
    mViewPager=$(R.id.hw_viewpager);
    mSmartrefreshLayout=$(R.id.smartrefresh_layout);
    setOnClick(messageGroup, focusOnGroup, focusOnGroupYes, postText, myUserCenterPostLogin, loginHead);
    subTabs = new ArrayList<>();
    // hisUid is already set here because onCreate runs before onCreateView, so both tabs carry the
    // viewed user's uid.
    subTabs.add(new MineSubTabBean("hispost", "thread", getString(R.string.post_subject), hisUid));
    subTabs.add(new MineSubTabBean("hispost", "reply", getString(R.string.post_return_card), hisUid));

    adapter = new MineSubTabFragmentPagerAdapter(getChildFragmentManager(),mContext, subTabs);
    mViewPager.setAdapter(adapter);
    tabLayout = $(R.id.enhance_tab_layout);
    tabLayout.setReselectListener(new TabSelectedListener(this));
    // One tab per descriptor, in list order, which matches the adapter's page order.
    for (int i = 0; i < subTabs.size(); i++) {
      tabLayout.addTab(subTabs.get(i).getTitle());
    }
    // Page swipes move the selected tab through this listener, and setupWithViewPager links tab
    // taps back to the pager.
    mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
    tabLayout.setupWithViewPager(mViewPager);

    setOnClick($(R.id.my_gift), $(R.id.go_login));
  }
  
  @Override
  public Toolbar initToolbar()
  {
    return (Toolbar)$(R.id.toolbar);
  }
  
  @Override
  public void networkNotConnected()
  {

  }
  
  @Override
  public void loadDataError(final HttpResult<String> result, final String tag)
  {
    // The tag is matched by hash code and then confirmed with equals, giving an index for the
    // second switch; -1 means the tag is not handled.
    int tagHashCode = tag.hashCode();
    int tagIndex = -1;
    switch (tagHashCode)
    {
      case -74520267:
        if (tag.equals("gethome"))
        {
          tagIndex = 0;
        }
        break;
    }
    switch (tagIndex)
    {
      case 0:
        // Only "gethome" errors are handled. A 403 shows the data_return_403 toast, a 404 or any
        // code of 500 and above shows the load_photolist_error text, and other codes show nothing.
        if (result.code() == 403 || result.code() == 404 || result.code() >= 500)
          if (result.code() == 403)
          {
            ToastHelper.show(R.string.data_return_403);
          }
          else
          {
            ToastHelper.showText(mContext.getResources().getString(R.string.load_photolist_error));
          }
        break;
      default:
        break;
    }
  }
  

  @Override
  public void loadDataSuccess(final HttpResult<String> result, final String tag)
  {
    // Uses the same hash-then-equals mapping: "gethome" is 0, "dellfollow" is 1, "addfollow" is 2,
    // and any other tag is -1 and ignored.
    int tagHashCode = tag.hashCode();
    int tagIndex = -1;
    switch (tagHashCode)
    {
      case -1003674446:
        if (tag.equals("dellfollow"))
        {
          tagIndex = 1;
        }
        break;
      case -74520267:
        if (tag.equals("gethome"))
        {
          tagIndex = 0;
        }
        break;
      case 540014482:
        if (tag.equals("addfollow"))
        {
          tagIndex = 2;
        }
        break;
    }
    switch (tagIndex)
    {
      case 0:
        Logger5.e("hiscenterfragment_gethome  data = " + result.body());
        mData = parseHomeData(result.body());
        bindHomeData(mData);
        break;
      case 1:
        // A successful unfollow swaps the buttons back to "follow", clears the follow flag and
        // posts an event carrying hisUid.
        focusOnGroupYes.setVisibility(View.GONE);
        focusOnGroup.setVisibility(View.VISIBLE);
        ToastHelper.show(R.string.focus_on_cancel);
        mData.setIsfollow(0);
        EventBus.getDefault().post(new Event<>(1069073, hisUid));
        break;
      case 2:
        // 6300 only shows the msg_follow_self_error toast and changes nothing. 6301 shows
        // msg_followed_error but still marks the user as followed. Any other code counts as
        // success and also posts an event carrying hisUid.
        int resultData = getResult(result.body());
        if (resultData == 6300)
        {
          ToastHelper.show(R.string.msg_follow_self_error);
        }
        else if (resultData == 6301)
        {
          ToastHelper.show(R.string.msg_followed_error);
          focusOnGroup.setVisibility(View.GONE);
          focusOnGroupYes.setVisibility(View.VISIBLE);
          mData.setIsfollow(1);
        }
        else
        {
          focusOnGroup.setVisibility(View.GONE);
          focusOnGroupYes.setVisibility(View.VISIBLE);
          ToastHelper.show(R.string.msg_follow_add_success);
          mData.setIsfollow(1);
          EventBus.getDefault().post(new Event<>(1069072, hisUid));
          break;
        }
      default:
        break;
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The saved state is emptied before super.onCreate, so the superclass receives no saved values
    // to restore.
    if (savedInstanceState != null)
    {
      savedInstanceState.clear();
    }
    super.onCreate(savedInstanceState);
    if (mContext == null)
    {
      mContext = getActivity();
    }
    Bundle arguments = getArguments();
    // A missing argument gives -1, and a uid of 0 is skipped, so in both cases hisUid keeps its
    // default of -1.
    int uid = arguments.getInt("uid", -1);
    if(uid != 0)
    {
      hisUid = uid;
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // mView is assigned before the init calls because $ looks views up inside it.
    mView  = View.inflate(getContext(), R.layout.fans_his_center_fragment, null);
    
    initActionBar();
    initView();
    initTop();
    initTopCallback();
    return mView;
  }

  /**
   * Writes the bean into the header views. On one's own profile (isself 1) both follow buttons are
   * hidden. Otherwise exactly one shows: isfollow 1 shows focusOnGroupYes, and any other value
   * shows focusOnGroup.
   */
  private void bindHomeData(MineAndHisCenterBean activity)
  {
    ImageLoader.load(mContext, activity.getPortraitUrl(), myHeadLogin);
    focusOnGroup.setVisibility(activity.getIsself() == 1 || activity.getIsfollow()== 1 ? View.GONE : View.VISIBLE);
    focusOnGroupYes.setVisibility(activity.getIsself() == 1 || activity.getIsfollow()!= 1 ? View.GONE : View.VISIBLE);
    userCenterAttentionGroup.setVisibility(View.VISIBLE);
    nickNameLogin.setText(activity.getNickName());
    groupNameLogin.setText(activity.getGroupName());
    groupNameLogin2.setText(activity.getGroupName());
    // isvip 0 hides the VIP group row and shows the plain group name; any other value does the
    // reverse.
    usercenterGroupLogin.setVisibility(activity.getIsvip() == 0 ? View.GONE : View.VISIBLE);
    groupNameLogin2.setVisibility(activity.getIsvip() == 0 ? View.VISIBLE : View.GONE);
    moneyText.setText("" + activity.getFansMonney());
    creditText.setText("" + activity.getFansCredits());
    // The displayed uid comes from hisUid, not from the reply.
    mUid.setText(""+hisUid);
    if (activity.getPostList() != null)
    {
      new LinearLayoutManager(mContext);
      new HisCenterAdapter(activity.getPostList(),activity.getPortraitUrl(),activity.getNickName());
    }
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    
  }

  public String prevSelectedIndexKey = "PREV_SELINDEX";
  public int currentIndex = 0;
  
  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // currentIndex is written under prevSelectedIndexKey in addition to the superclass state.
    outState.putInt(prevSelectedIndexKey, currentIndex);
  }
  
  @Override
  public void widgetClick(View v)
  {
    switch (v.getId())
    {
      case R.id.message_group:
        // Without a login the tap only starts a silent login. With a login, the chat screen opens
        // only when mData marks the user as followed; otherwise a toast says the user must follow
        // first.
        if (!ScreenUtils.isHwidLoginEnabled())
        {
          LoginHelper.loginSilently();
          break;
        }
        if (mData.getIsfollow() == 1)
        {
          Intent intent = new Intent(mActivity, MineMessageDetailsActivity.class);
          intent.putExtra("hisUid", hisUid);
          intent.putExtra("headUrl", mData.getPortraitUrl());
          intent.putExtra("nickName", mData.getNickName());
          startActivity(intent);
          break;
        }
        ToastHelper.showText("需要关注TA才能和TA对话哦~");
        break;
      case R.id.focus_on_group:
        // When not logged in, the follow request waits on AddFollowLoginCallback, which holds this
        // fragment.
        if (!ScreenUtils.isHwidLoginEnabled())
        {
          LoginHelper.loginWithListener(new AddFollowLoginCallback(this));
        }
        else
        {
          addFollow();
        }
        break;
      case R.id.focus_on_group_yes:
        // When not logged in, the unfollow request waits on HisTabListener in the same way.
        if (!ScreenUtils.isHwidLoginEnabled())
        {
          LoginHelper.loginWithListener(new HisTabListener(this));
        }
        else
        {
          cancelFollow();
        }
        break;
      // Both the post label and its row open MineUniversalActivity in "minepost" mode for hisUid.
      case R.id.my_tv_usercenter_post:
        case R.id.my_usercenter_post:
      Bundle mine = new Bundle();
      mine.putString("type", "minepost");
      mine.putInt("uid", hisUid);
      Logger5.i("yysss9996666"+hisUid);
      startActivity(MineUniversalActivity.class,mine,true);
      break;
      default:
        break;
    }
  }
    @Override
    public int initTitle() {
        return R.string.his_center_title;
    }

    /**
     * The same layout that onCreateView inflates directly.
     */
    @Override
    public int bindingView() {
      return R.layout.fans_his_center_fragment;
    }
  }
