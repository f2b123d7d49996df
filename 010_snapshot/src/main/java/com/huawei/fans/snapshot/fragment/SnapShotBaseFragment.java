/*
 * Common base for the photo-wall tabs. It sizes images for a two-column layout, parses the
 * server's photo-list JSON into ImageItem lists, caches that JSON per tab in the cache directory,
 * and builds paged URLs when the scroll view reaches the bottom. onCreate must run first: it fixes
 * itemWidth and baseUrl, which parsing and paging depend on, and restores tabType, which keys both
 * the cache file and the request. Bottom-reached events call loadImageList, and up/down events go
 * to the parent tab fragment set through setTabFragment. A published flag is kept in the
 * "snapshot" shared preferences.
 */
package com.huawei.fans.snapshot.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.snapshot.R;
import com.huawei.fans.snapshot.c.ApiConfig;
import com.huawei.fans.snapshot.c.ImageItem;
import com.huawei.fans.snapshot.c.JsonFileHelper;
import com.huawei.fans.snapshot.widget.SnapPictureScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnapShotBaseFragment extends BaseFragment implements
    SnapPictureScrollView.ScrollCallback, SnapPictureScrollView.OnScrollUpDownListener {
  static final String TAG = "SnapShotBaseFragment";
  public static final  String TYPE = "type";
  /**
   * The start offset in onScrollBottomReached assumes the first load held FIRST_PAGE_COUNT items
   * and each later page PAGE_SIZE items.
   */
  static final int FIRST_PAGE_COUNT = 30;
  static final int PAGE_SIZE = 20;
  static final int MIN_PAGE_SIZE = 10;
  static final int PREFETCH_COUNT = 3;
  public static final String TYPE_ID_KEY = "typeid";
  /**
   * Set by saveImageList once a response has been handed to the cache for this tab.
   */
  public boolean jsonCached = false;
  /**
   * Pixel width of one image column, computed in onCreate. parseImageList scales every item to
   * this width.
   */
  int itemWidth;
  String baseUrl = "";
  public boolean hasPublished = false;
  /**
   * volatile so a change made on another thread is seen by onScrollBottomReached. While true,
   * bottom-reached events are ignored.
   */
  volatile boolean loadingMore = false;
  SnapPictureScrollView scrollView = null;
  int tabType = 0;
  /**
   * Number of extra pages requested so far. It determines the start offset of the next page.
   */
  int pageIndex = 0;
  Activity activity = null;
  SnapShotTabFragment tabFragment = null;
  public void setTabFragment(SnapShotTabFragment parent) {
    tabFragment = parent;
  }
  public void setType(int type) {
    FansLog.v(" setType type " + type);
    tabType = type;
  }
  public int getType() {
    FansLog.v(" getType type " + tabType);
    return tabType;
  }

  @Override
  public void onAttach(Activity activity) {
    FansLog.v(" onAttach ");
    super.onAttach(activity);
  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
    FansLog.v(" onCreate ");
    activity = getActivity();
    Resources resources = mContext.getResources();
    DisplayMetrics display = resources.getDisplayMetrics();
    int leftMargin = (int) resources
        .getDimension(R.dimen.pic_layout_margin_left);
    int rightMargin = (int) resources
        .getDimension(R.dimen.pic_layout_margin_right);
    int horizontalSpacing = (int) resources
        .getDimension(R.dimen.pic_layout_horizontal_space);

    // Two columns share the screen width minus both margins and one gap. For example, a 1080 px
    // screen with 24 px margins and a 12 px gap gives (1080 - 24 - 24 - 12) / 2.0 = 510.
    itemWidth = (int) ((display.widthPixels - leftMargin - rightMargin - horizontalSpacing
        * 1) / 2.0);

    baseUrl = ApiConfig.buildApiUrl("gethandphotolist");
    if (savedInstanceState != null) {
      tabType = savedInstanceState.getInt(TYPE);
      FansLog.v(" onCreate savedInstanceState type " + tabType);
    }
    // Looks the theme up by name. getIdentifier returns 0 when no such resource exists, and in
    // that case the platform light theme is used instead. Both are applied before super.onCreate.
    int themeID = mContext.getResources().getIdentifier("androidhwext:style/Theme.Emui", null,null);
    if(themeID != 0){
      mContext.setTheme(themeID);
    }else{
      mContext.setTheme(android.R.style.Theme_DeviceDefault_Light);
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    return null;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    // scrollView isn't assigned in this class, so the listener is registered only once it has been
    // set.
    if (scrollView != null)
      scrollView.setOnScrollUpDownListener(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  /**
   * Removes in place, through the iterator so the loop stays valid, every item without a positive
   * width and height or with a null or empty URL. parseImageList stores a missing imgurl as an
   * empty string, so such entries are dropped here. A null list is only logged.
   */
  public void filterImageList(List<ImageItem> imgList) {
    if (imgList != null) {
      for (Iterator<ImageItem> it = imgList.iterator(); it.hasNext();) {
        ImageItem item = it.next();
        if (item.getImageHeight() <= 0 || item.getImageWidth() <= 0
            || item.getUrl() == null
            || item.getUrl().equalsIgnoreCase("")) {
          it.remove();
        }
      }

      FansLog.v(" filterImageList imgList size " + imgList.size());
    } else {
      FansLog.e(" filterImageList error ");
    }

  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    FansLog.v(" onSaveInstanceState type ");
    // Only positive types are stored. A missing key reads back as 0 in onCreate, so type 0 still
    // round-trips.
    if (tabType > 0 && outState != null) {
      outState.putInt(TYPE, tabType);
    }
    super.onSaveInstanceState(outState);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      FansLog.v(" setUserVisibleHint mType " + tabType + " is VisibleToUser ");
    }else{
      FansLog.v(" setUserVisibleHint mType " + tabType + " not VisibleToUser ");
    }
  }

  /**
   * Returns null for a null object or for any result other than 0, including a missing result,
   * which defaults to -1. Otherwise it returns a list, possibly empty, with activity_list entries
   * first and then list entries, each in array order. Entries that aren't objects are skipped.
   */
  public List<ImageItem> parseImageList(JSONObject jsonImageList) {
    List<ImageItem> duitangs = new ArrayList<ImageItem>();
    if (jsonImageList == null) {
      FansLog.e("parseJsonResult jsonImageList null ");
      return null;
    }
    int result = jsonImageList.optInt("result", -1); // 返回否定结果
    if (result != 0) {
      FansLog.v("parseImageJsonResult jsonImageList error type "
          + tabType);
      return null;
    } else {
      FansLog.v("parseImageJsonResult jsonImageList OK type "
          + tabType);
    }
    //获取活动图片
    JSONArray imagesJson_active = jsonImageList.optJSONArray("activity_list");
    if(imagesJson_active != null && imagesJson_active.length() > 0) {
      for(int i=0; i<imagesJson_active.length(); i++){
        JSONObject activeInfoObject = imagesJson_active.optJSONObject(i);
        if (activeInfoObject == null) {
          continue;
        }
        ImageItem newsInfo = new ImageItem();
        newsInfo.setActivity(true);
        newsInfo.setTitle(activeInfoObject.optString("message"));// 标题
        newsInfo.setUrl(activeInfoObject.optString("imgurl")); // 图片地址
        newsInfo.setThumbnailUrl(activeInfoObject.optString("avatar")); // 头像
        newsInfo.setUid(activeInfoObject.optInt("uid"));
        newsInfo.setTid(activeInfoObject.optInt("tid"));
        newsInfo.setImageCount(activeInfoObject.optInt("multigraph"));
        newsInfo.setZanCount(activeInfoObject.optInt("perfect")); // 赞次数
        newsInfo.setName(activeInfoObject.optString("username"));
        newsInfo.setColor(activeInfoObject.optInt("color")); // 背景色
        newsInfo.setHandPhotoType(activeInfoObject.optInt("ishandphoto")); // 图片类型
        // praised is set only when the key is present, so an absent key keeps ImageItem's own
        // default.
        if(activeInfoObject.has("praised")) {
          newsInfo.setPraised(activeInfoObject.optBoolean("praised"));
        }

        // getInt, unlike optInt, throws when width or height is missing or not numeric. That case
        // falls back to a square cell of itemWidth by itemWidth.
        try {
          int originalWidth = activeInfoObject.getInt("width");

          int originalHeight = activeInfoObject.getInt("height");
          FansLog.v("newsInfo index :" + i + " originalWidth "
              + originalWidth + " originalHeight " + originalHeight
              + " color " + newsInfo.getColor());
          // Scales to the column width while keeping the aspect ratio. For example, 1020x800 with
          // itemWidth 510 gives scale 0.5 and height 400. A width of 0 gives an infinite scale, so
          // the height casts to Integer.MAX_VALUE, or to 0 when the height is also 0, which
          // filterImageList then drops.
          final float scale = ((float) itemWidth) / originalWidth;
          final int newHeight = (int) (originalHeight * scale);
          newsInfo.setImageWidth(itemWidth);
          newsInfo.setImageHeight(newHeight);
        } catch (JSONException e) {
          FansLog.e("parseJsonResult imageWidth JSONException");
          newsInfo.setImageWidth(itemWidth);
          newsInfo.setImageHeight(itemWidth);
        }

        duitangs.add(newsInfo);
      }
    }

    // Regular items are parsed the same way as activity items, except that isActivity is false and
    // ishandphoto isn't read.
    final JSONArray imagesJson = jsonImageList.optJSONArray("list");
    if (imagesJson != null && imagesJson.length() > 0) {
      FansLog.v("imagesJson size :" + imagesJson.length());
      for (int i = 0; i < imagesJson.length(); ++i) {
        JSONObject newsInfoObject = imagesJson.optJSONObject(i);
        if (newsInfoObject == null) {
          continue;
        }
        ImageItem newsInfo = new ImageItem();
        newsInfo.setActivity(false);
        newsInfo.setTitle(newsInfoObject.optString("message"));// 标题
        newsInfo.setUrl(newsInfoObject.optString("imgurl")); // 图片地址
        newsInfo.setThumbnailUrl(newsInfoObject.optString("avatar")); // 头像
        newsInfo.setUid(newsInfoObject.optInt("uid"));
        newsInfo.setTid(newsInfoObject.optInt("tid"));
        newsInfo.setImageCount(newsInfoObject.optInt("multigraph"));
        newsInfo.setZanCount(newsInfoObject.optInt("perfect")); //赞次数
        newsInfo.setName(newsInfoObject.optString("username"));
        newsInfo.setColor(newsInfoObject.optInt("color")); //背景色
        
        if(newsInfoObject.has("praised")) {
          newsInfo.setPraised(newsInfoObject.optBoolean("praised"));
        }
        try {
          int originalWidth = newsInfoObject.getInt("width");

          int originalHeight = newsInfoObject.getInt("height");
          FansLog.v("newsInfo index :" + i + " originalWidth "
              + originalWidth + " originalHeight " + originalHeight
              + " color " + newsInfo.getColor());
          final float scale = ((float) itemWidth) / originalWidth;
          final int newHeight = (int) (originalHeight * scale);
          newsInfo.setImageWidth(itemWidth);
          newsInfo.setImageHeight(newHeight);
        } catch (JSONException e) {
          FansLog.e("parseJsonResult imageWidth JSONException");
          newsInfo.setImageWidth(itemWidth);
          newsInfo.setImageHeight(itemWidth);
        }

        duitangs.add(newsInfo);
      }

    }
    return duitangs;

  }
  
  public synchronized void loadImageList(String url) {

  }

  public void reloadData(){
    
  }
  
  /**
   * Writes the response to snapshot/snapshot_tab<type>.json under the activity's cache directory,
   * one file per tab, so onCreate must already have set activity. jsonCached is set before any
   * file work. If mkdir fails and the path still isn't a directory, only an error is logged and
   * nothing is written.
   */
  void saveImageList(JSONObject json) {
    FansLog.v("saveJsonImageList type " + tabType);
    jsonCached = true;
    File cacheDir = new File(activity.getCacheDir(), "snapshot");
    if (!cacheDir.exists() && !cacheDir.mkdir()) {
      FansLog.e("saveJsonImageList mkdir fail ");
    }
    if (cacheDir.isDirectory() && cacheDir.exists()) {
      String jsonPath = cacheDir.getAbsolutePath() + File.separator
          + "snapshot_tab" + tabType + ".json";
      JsonFileHelper.writeJsonToFile(json, jsonPath);
    } else {
      FansLog.e("saveJsonImageList cacheDir not exsit ");
    }
  }

  /**
   * Reads the same per-tab path that saveImageList writes and runs it through parseImageList. It
   * therefore returns null when the stored object is null or its result isn't 0.
   */
  List<ImageItem> readImageListFromFile() {
    FansLog.v("getImageListFromFile type " + tabType);
    File cacheDir = new File(activity.getCacheDir(), "snapshot");
    String jsonPath = cacheDir.getAbsolutePath() + File.separator
        + "snapshot_tab" + tabType + ".json";
    JSONObject json = JsonFileHelper.readJsonFromFile(jsonPath);
    return parseImageList(json);
  }

  @Override
  public void onScrollStarted() {

  }

  @Override
  public void onScrollBottomReached() {
    // loadingMore stays true after this call, so later bottom-reached events do nothing until it
    // is cleared.
    if(!loadingMore) {
      loadingMore = true;
      // start skips the first page and every extra page already requested. pageIndex 0 gives 0*20
      // + 30 + 1 = 31 and pageIndex 1 gives 51, each asking for 20 items.
      String url = baseUrl + "&type=" + tabType + "&start="
          + (pageIndex * PAGE_SIZE + FIRST_PAGE_COUNT + 1) + "&num=" + PAGE_SIZE;
      FansLog.v("onBottom loadMoreImageData url " + url);
      // Incremented after the URL is built, so this request still uses the old index.
      pageIndex++;
      loadImageList(url);
    }
  }

  @Override
  public void onScrolled(int scrollY) {

  }

  public SnapPictureScrollView getScrollView() {
    return scrollView;
  }

  @Override
  public void onScrollUp(boolean isUp) {
    FansLog.v("onScroll mType " + tabType + " onScrollUp " + isUp);
    // tabFragment is set only through setTabFragment. Without it, the scroll direction is only
    // logged.
    if (tabFragment != null) {
      tabFragment.adjustForEmui(isUp);
    }
  }
  
  public void clearPublishedFlag() {
    // commit writes synchronously, so a loadPublishedFlag that follows reads false.
    SharedPreferences pre = mContext.getSharedPreferences("snapshot", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = pre.edit();
    edit.putBoolean("publish", false);
    edit.commit();
  }
  
  public void loadPublishedFlag() {
    SharedPreferences pre = mContext.getSharedPreferences("snapshot", Context.MODE_PRIVATE);
    // Defaults to false when the flag was never written.
    hasPublished = pre.getBoolean("publish", false);
  }

}
