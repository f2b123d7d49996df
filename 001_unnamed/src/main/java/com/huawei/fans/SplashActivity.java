/*
 * Runs the launch screen. On resume it requests a startup ad, shows it through Glide as a still
 * image or a GIF, and then moves on after a timer, a skip tap or an ad tap, to the home screen, a
 * routed intent or the ad's target page. Shared flags (alive, active, adShown, adLoaded,
 * pendingNavigate, agreementAccepted, toCheckAgreement) tie the lifecycle callbacks to the
 * asynchronous network and image callbacks, which reach back through weak references and static
 * accessors. Delayed work goes through mHandler only while alive, and onDestroy removes it and
 * cancels HTTP requests tagged with this activity. A privacy layout with linked spans can be
 * inflated from a ViewStub, and the last shown ad is cached in private shared preferences.
 */
package com.huawei.fans;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.base.BaseStatisticsActivity;
import com.huawei.fans.base.WebActivity;
import com.huawei.fans.bean.AdsBean;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.mine.activity.AnnivarsaryWebActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AdTimeoutTask;
import unnamed.HiAnalyticsHelper;
import unnamed.ApiConstants;
import unnamed.CancelClickListener;
import unnamed.ClickReportCallback;
import unnamed.ClickableSpanMovement;
import unnamed.PrivacyLinkListeners;
import unnamed.DateUtils2;
import unnamed.DialogCallbacks;
import unnamed.DialogUtils;
import unnamed.GetRequest;
import unnamed.HttpRequest2;
import unnamed.IntentRouter;
import unnamed.Logger5;
import unnamed.LoginHelper;
import unnamed.PermissionRemindDialog;
import unnamed.PostRequestBuilder;
import unnamed.SharedPrefsHelper;
import unnamed.PressableLinkSpan;
import unnamed.PrivacyDialogHelper;
import unnamed.PushManager;
import unnamed.ResumeDelayTask;
import unnamed.ScoreDismissTask;
import unnamed.ScreenUtils;
import unnamed.ShowLayoutTask;
import unnamed.SplashAdCallback;
import unnamed.SplashClickListener;
import unnamed.SplashDismissTask;
import unnamed.SplashHandler;
import unnamed.StartClickListener;
import unnamed.StringUtils;
import unnamed.ThemeHelper;
import unnamed.UrlUtils;
import androidx.annotation.Nullable;

/**
 * This is splash and guide class which lanuch at first. Leading user to login or show ads.
 *
 */
public class SplashActivity extends BaseStatisticsActivity implements View.OnClickListener {

  /**
   * 闪屏层.
   */
  public RelativeLayout splashLayout;
  /**
   * 跳过文字.
   */
  public TextView skimTv;
  /**
   * Ads图片.
   */
  public ImageView splashImage;
  /**
   * TAG.
   */
  public String   TAG                      = SplashActivity.class.getSimpleName();
  /**
   * Flag for current activity active status.
   */
  public boolean  active                   = false;
  /**
   * Flag for pending jump operation.
   */
  public boolean  pendingNavigate          = false;
  /**
   * The current ad; it starts as an empty bean, is replaced through setAdsBean, and is read by
   * onClick only after adShown is true.
   */
  public AdsBean  mData                    = new AdsBean();
  /**
   * 标志是否已获得广告.
   */
  public boolean  adLoaded                 = false;
  /**
   * Flag for ad image displayed status.
   */
  public boolean  adShown                  = false;
  /**
   * Start Intent of the activity.
   */
  public Intent   intent;
  /**
   * Set in onUserLeaveHint and never cleared here, so once true every later onResume posts a
   * ResumeDelayTask after one second.
   */
  public boolean  userLeft                 = false;
  /**
   * Flag for is already show agreement or not.
   */
  public boolean  agreementAccepted        = false;
  /**
   * Read from the EXTRA_TO_CHECK_AGREEMENT extra in onCreate, defaulting to false; together with
   * agreementAccepted it makes jumpNext only finish instead of routing onward.
   */
  public boolean  toCheckAgreement         = false;
  /**
   * 是否检查协议的 Intent extra 键.
   */
  public final static String EXTRA_TO_CHECK_AGREEMENT = "to_check_agreement";

  /**
   * True from onCreate until onDestroy; postDelayed drops any task while it is false, so nothing
   * is queued after teardown.
   */
  public boolean           alive;
  public TextView          startTv;
  public TextView          cancelTv;
  public TextView          privacyTv;
  public CheckBox          agreement_checkbox;
  /**
   * Null until inflatePrivacyLayout inflates privacyStub; a non-null value blocks a second
   * inflate, since a ViewStub inflates only once.
   */
  public RelativeLayout    privacyLayout;
  public ViewStub          privacyStub;
  /**
   * Created lazily by showRemindDialog and registered with listenerManager so it is told when the
   * activity is destroyed.
   */
  public PermissionRemindDialog progressDialog;
  /**
   * Holds registered dialog callbacks; onDestroy notifies them, then clears the list.
   */
  public final DialogCallbacks listenerManager = new DialogCallbacks();
  @SuppressLint("HandlerLeak")
  public Handler mHandler = new SplashHandler(this);
  /**
   * Dismissed in onPause unless the activity is finishing, and in onDestroy inside a lock on this
   * activity.
   */
  public final PrivacyDialogHelper waitDialog = new PrivacyDialogHelper();

  /**
   * Builds a new-task intent through newIntent with the agreement extra set to true, so onCreate
   * turns on toCheckAgreement.
   */
  public static Intent createAgreementIntent(Context context) {
    Intent intent = newIntent(context);
    intent.putExtra(EXTRA_TO_CHECK_AGREEMENT, true);
    return intent;
  }

  /**
   * Glide listener for GIF ads; the weak reference keeps a pending request from holding the
   * activity in memory.
   */
  public static class GifAdListener implements RequestListener<GifDrawable> {

    public WeakReference<SplashActivity> activityRef;

    public GifAdListener(SplashActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
      // On success it sets adShown, which enables ad clicks, starts the animation, shows the skip
      // text and caches the ad, then sets pendingNavigate and schedules SplashDismissTask 3000 ms
      // later. Returning false lets Glide still put the drawable into the target view.
      SplashActivity activity = activityRef.get();
      SplashActivity.setAdShown(activity, true);
      resource.start();

      SplashActivity.getSkimTv(activity).setVisibility(View.VISIBLE);
      activity.saveAds(SplashActivity.getAdsBean(activity));
      // 3秒后跳转
      SplashActivity.setPendingNavigate(activity, true);
      SplashActivity.postDelayedOn(activity, new SplashDismissTask(this, activity), 3000L);
      return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target,
                             boolean isFirstResource) {
      // On failure it sets the default background; returning false lets Glide also apply the error
      // drawable.
      SplashActivity.getSplashImage(activityRef.get()).setImageResource(R.drawable.splash_background);
      Logger5.error("SplashAdLoader", "loadImageIfNecessary onErrorResponse" + e);
      return false;
    }

  }

  /**
   * Load image resource and show ad image and details in SplashActivity.
   *
   * @param realUrl
   *            final image url of ad.
   */
  private void loadGifAd(String realUrl) {
    // GIF ads skip the disk cache, so each load fetches again; placeholder and error both use the
    // default background.
    RequestOptions options = RequestOptions
        .placeholderOf(R.drawable.splash_background)
        .error(R.drawable.splash_background)
        .diskCacheStrategy(DiskCacheStrategy.NONE);

    // Using the application context ties the request to the application's lifecycle rather than to
    // this activity's.
    Glide.with(getApplicationContext()).asGif().load(realUrl).apply(options)
        .listener(new GifAdListener(this))
        .into((splashImage));
  }

  /**
   * Listener for still-image ads. Unlike the GIF listener, it checks for a null resource, a
   * collected activity and a missing view, and it moves on through jumpNext when loading fails.
   */
  public static class ImageAdListener implements RequestListener<Drawable> {

    public WeakReference<SplashActivity> activityRef;

    public ImageAdListener(SplashActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
      SplashActivity activity = activityRef.get();
      // Returning true tells Glide the result was handled, so nothing is set into the target.
      if (resource == null) {
        return true;
      }
      if (activity == null) {
        return true;
      }
      if (SplashActivity.getSplashImage(activity) == null) {
        Logger5.error("ad img view layout error");
        SplashActivity.jumpNextStatic(activity);
        return true;
      }
      Logger5.debug("get ad img view : YES");
      SplashActivity.setAdShown(activity, true);
      SplashActivity.getSplashImage(activity).setImageDrawable(resource.getCurrent());

      // Glide can decode an animated image as a GifDrawable even without asGif, so it has to be
      // started here.
      if (resource instanceof GifDrawable) {
        ((GifDrawable) resource).start();
      }

      SplashActivity.getSkimTv(activity).setVisibility(View.VISIBLE);
      activity.saveAds(SplashActivity.getAdsBean(activity));
      // 3秒后跳转
      SplashActivity.setPendingNavigate(activity, true);
      // Same three-second wait as the GIF path, but it posts ScoreDismissTask.
      SplashActivity.postDelayedOn(activity, new ScoreDismissTask(this, activity), 3000L);
      return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                             boolean isFirstResource) {
      Logger5.error("VolleyError error");
      // A failed load skips the ad and goes on to the next screen, if the activity can still be
      // reached.
      if (activityRef.get() != null) {
        SplashActivity.jumpNextStatic(activityRef.get());
      }
      return false;
    }
  }

  /**
   * 加载广告图片
   *
   * @param imageUrl
   *            {@link String} 图片链接
   */
  private void loadImageAd(String imageUrl) {
    // Unlike the GIF path, Glide's default disk caching applies here.
    RequestOptions options = RequestOptions
        .placeholderOf(R.drawable.splash_background)
        .error(R.drawable.splash_background);

    Glide.with(getApplicationContext()).load(imageUrl).apply(options)
        .listener(new ImageAdListener(this))
        .into((splashImage));
  }

  /**
   * Runs on every onResume in the branch where the agreement is not accepted; skip stays hidden
   * until an ad is shown, and both views route their clicks to onClick.
   */
  private void initView() {
    skimTv = findViewById(R.id.tv_ads_skim);
    skimTv.setOnClickListener(this);
    skimTv.setVisibility(View.GONE);
    skimTv.setTextColor(getResources().getColor(R.color.white_all));

    splashImage = findViewById(R.id.iv_splash);
    splashImage.setContentDescription("广告图双击进入帖子详情");
    splashImage.setOnClickListener(this);
    splashImage.setImageResource(R.drawable.splash_background);
  }

  private void showSplashLayout() {
    // runOnUiThread lets this be called from a network or Glide callback thread.
    runOnUiThread(new ShowLayoutTask(this));
  }

  /**
   * Does nothing once onDestroy has cleared alive, or when there is no handler; for example, the
   * ad timeout posted by fetchAdvert is dropped after teardown.
   */
  private void postDelayed(Runnable r, long delayMillis) {
    if (!alive) {
        return;
    }
    if(mHandler != null) {
      mHandler.postDelayed(r, delayMillis);
    }
  }

  /**
   * 是否跳过快速后台再前台.
   *
   * @return true 跳过启动页, 快速打开应用.
   */
  private boolean shouldSkipSplash() {
    // Returns true and finishes only when the activity is not the task root, the last recorded
    // time is less than an hour old, and the launch came from the launcher with ACTION_MAIN.
    // Example: recorded at t=0, relaunched at t=20 min gives 20 min < 1 h, so it finishes; at t=90
    // min it stores the new time and shows the splash.
    long currentTime = System.currentTimeMillis();
    // The first call seeds the key, so the difference below is 0 on that call.
    if (!SharedPrefsHelper.getSettingsPrefs().contains("splash_active_time")) {
      SharedPrefsHelper.putLong2(SharedPrefsHelper.getSettingsPrefs(), "splash_active_time", currentTime);
    }
    if (!isTaskRoot()) {
      // Math.abs also counts a clock set backwards as elapsed time.
      if (Math.abs(currentTime - SharedPrefsHelper.getLong(SharedPrefsHelper.getSettingsPrefs(),
              "splash_active_time", 0L)) >= DateUtils2.getHourMillis()) {
        SharedPrefsHelper.putLong2(SharedPrefsHelper.getSettingsPrefs(), "splash_active_time", currentTime);
        return false;
      }
      Intent intent = getIntent();
      if(intent != null) {
        String action = intent.getAction();
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
          finish();
          return true;
        }
      }
    }
    // Every path that keeps the splash refreshes the timestamp; the finish path leaves it alone,
    // so the hour counts from the last real display.
    SharedPrefsHelper.putLong2(SharedPrefsHelper.getSettingsPrefs(), "splash_active_time", currentTime);
    return false;
  }

  /**
   * A no-op unless active, which holds between onResume and onPause; onResume retries through
   * pendingNavigate. In agreement-check mode it logs in silently when isFirstIn is false, then
   * finishes. Otherwise a routed intent opens home with it; if there is none and shouldSkipSplash
   * (called again, which refreshes the timestamp) is false, it starts HwFansActivity with
   * startfromsplash and finishes.
   */
  private void jumpNext() {
    if (!active) {
      return;
    }
    if (agreementAccepted && toCheckAgreement) {
      if (!ScreenUtils.isFirstIn()) {
        LoginHelper.loginSilently();
      }
      finish();
    } else {
      Intent startIntent = IntentRouter.routeIntent(intent);
      if(startIntent != null) {
        IntentRouter.startHomeWithIntent(this, startIntent);
      } else if(!shouldSkipSplash()) {
        Intent inten = new Intent(SplashActivity.this, HwFansActivity.class);
        inten.putExtra("startfromsplash", true);
        startActivity(inten);
        finish();
      }
    }
  }

  /**
   * The dialog is built and registered once, then reused on later calls.
   */
  private void showRemindDialog() {
    if (progressDialog == null) {
      progressDialog = PermissionRemindDialog.create(this);
      addListener(progressDialog);
    }
    DialogUtils.showDialogIf(progressDialog, true);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    alive = true;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      ScreenUtils.enableDisplaySideMode(getWindow());
    }
    if (ScreenUtils.hasNotch(this)) {
      // getInt returns the default 0 when the setting does not exist.
      int mIsNotchSwitchOpen = Settings.Secure.getInt(getContentResolver(), DISPLAY_NOTCH_STATUS, 0);
      Logger5.info("mIsNotchSwitchOpen: " + mIsNotchSwitchOpen);
      if (mIsNotchSwitchOpen == 0) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          // layoutInDisplayCutoutMode exists only from API 28.
          attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(attributes);
      } else {
        ThemeHelper.setFullscreenLightTheme(this);
        // 去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }
    } else {
      ThemeHelper.setFullscreenLightTheme(this);
      // 去除状态栏
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    if (getIntent() == null) {
      finish();
      return;
    }
    intent = getIntent();

    // The current field value, false, is the default when the extra is absent.
    toCheckAgreement = getIntent().getBooleanExtra(EXTRA_TO_CHECK_AGREEMENT, toCheckAgreement);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      ScreenUtils.enableDisplaySideMode(getWindow());
    }

    setContentView(R.layout.fans_splash_view);

    // When true, shouldSkipSplash has already called finish(), so the stub lookup is skipped and
    // privacyStub stays null.
    if (shouldSkipSplash()) {
      return;
    }

    privacyStub = findViewById(R.id.privaty_layout);
  }

  /**
   * Passed to addHwFlags by setHwLayoutFlags.
   */
  public static final int FLAG_HW_NOTCH = 0x00010000;
  public static final String DISPLAY_NOTCH_STATUS = "display_notch_status";

  /**
   * Looks up a layout-params extension class by name through reflection, wraps the window's
   * current attributes in it and calls its addHwFlags(int) with FLAG_HW_NOTCH. A null window
   * returns at once, and any reflection failure, such as the class being absent, is caught, so the
   * call then does nothing.
   */
  public static void setHwLayoutFlags(Window window) {
    if (null == window) {
      return;
    }
    WindowManager.LayoutParams attributes = window.getAttributes();
    try {
      Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
      Constructor con = layoutParamsExCls.getConstructor(ViewGroup.LayoutParams.class);
      Object layoutParamsExObj = con.newInstance(attributes);
      Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
      method.invoke(layoutParamsExObj, FLAG_HW_NOTCH);
    } catch (Exception e) {
    }
  }

  @Override
  public void onDestroy() {
    listenerManager.notifyDestroy();
    listenerManager.clear();
    Logger5.debug("onDestroy");

    synchronized(this){
      waitDialog.dismiss();
    }

    alive = false;
    pendingNavigate = false;
    if (splashImage != null) {
      splashImage.setBackgroundDrawable(null);
      splashImage.setImageDrawable(null);
    }
    if (mHandler != null) {
      mHandler.removeCallbacksAndMessages(null);
    }
    HttpRequest2.getInstance().cancelTag(this);
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first Back event (repeat count 0) finishes the activity; key repeats fall through
    // to super.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onPause() {
    // Clearing active makes jumpNext a no-op while paused; the dismiss is skipped when finishing
    // because onDestroy does it.
    active = false;
    super.onPause();
    if(!isFinishing()){
      waitDialog.dismiss();
    }
  }

  /**
   * Resume Activity and show Ad if necessary.
   */
  @Override
  public void onResume() {
    // agreementAccepted is refreshed in onStart just before this. When true, it runs
    // ShowLayoutTask and hides splash_layout. Otherwise it rebuilds the views, requests the ad
    // with a timeout, sets active, and retries a navigation that was deferred while paused.
    if (agreementAccepted) {
      showSplashLayout();
      splashLayout = findViewById(R.id.splash_layout);
      splashLayout.setVisibility(View.GONE);
    } else {
      initView();
      fetchAdvert(true);
      // active must be true before the jumpNext below, or that call returns at once.
      active = true;
      if (userLeft) {
        postDelayed(new ResumeDelayTask(this), 1000);
      }
      if (pendingNavigate) {
        jumpNext();
      }
    }

    super.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
    // onStart runs before each onResume, so this flag reflects ScreenUtils.isFirstIn() on every
    // return to the screen.
    agreementAccepted = ScreenUtils.isFirstIn();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onUserLeaveHint() {
    // Called by the platform when the user leaves on their own, for example with Home.
    userLeft = true;
    super.onUserLeaveHint();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_splash:
        //执行广告操作,并跳转
        if (mData == null || !adShown) {
          Logger5.debug("click ads data is null");
          return;
        }
        String adsUrl = mData.getClickUrl(); // 广告链接
        if (TextUtils.isEmpty(adsUrl)) {
          Logger5.debug("click ads url is null");
          return;
        }
        // The report is fire-and-forget and tagged, so onDestroy can cancel it.
        reportAdClick(mData.getAdid());

        // jumpNext runs first (only if active), so the next screen starts before the ad target.
        jumpNext();
        Intent intent = new Intent();

        // A numeric tid above zero opens that post: getIsheyshow() == 1 uses createIntentForBlog,
        // and any other value logs an analytics event and uses startByTidWithContext. Example: tid
        // "42" opens post 42; tid "0" falls through to the URL branch.
        if (!mData.getTid().equals("") && Long.parseLong(mData.getTid()) > 0) {
          if (mData.getIsheyshow() == 1) {
            startActivity(BlogDetailsActivity.createIntentForBlog(this, Long.parseLong(mData.getTid())));
          } else {
            HiAnalyticsHelper.onEvent(getApplicationContext(), "程序启动页打开广告", "帖子详情");
            BlogDetailsActivity.startByTidWithContext(
                    SplashActivity.this, Long.parseLong(mData.getTid()));
          }
        } else {
          // 周年祭开屏广告点击特殊处理
            if (AnnivarsaryWebActivity.isAnnivarsaryUrl(adsUrl)) {
                startActivity(AnnivarsaryWebActivity.createShareIntent(SplashActivity.this, false, adsUrl));
            } else if (!UrlUtils.openFansWebPage(getApplicationContext(), adsUrl, null)) {
                HiAnalyticsHelper.onEvent(getApplicationContext(), "程序启动页打开广告", "web页面");
                intent.setClass(getApplicationContext(), WebActivity.class);
                intent.putExtra("url", adsUrl);
                intent.putExtra("title", mData.getTitle());
                startActivity(intent);
            }
        }
        // Finishes whichever target was opened.
        finish();
        break;
      case R.id.tv_ads_skim:
        //执行跳过操作
        jumpNext();
        break;
    }
  }

  /**
   * 上报广告被点击.
   */
  public void reportAdClick(int id) {
    // Sends {"id": id} as the JSON body through HttpRequest2.delete to the "click" advertising
    // URL, and ClickReportCallback handles the reply.
    Map<String, Object> requestParams = new HashMap<>();
    String url = ApiConstants.buildAdvertisingUrl(getApplicationContext(), "click");
    requestParams.put("id", id);
    JSONObject tempObject = new JSONObject(requestParams);
    ((PostRequestBuilder) ((PostRequestBuilder) HttpRequest2.delete(url).tag(this)).upJson(
        tempObject)).enqueue(new ClickReportCallback(this));
  }

  /**
   * 获取开机广告数据.
   */
  private void fetchAdvert(final boolean skimBtn) {
    // false sets active and navigates at once. true issues the getstartadvert GET handled by
    // SplashAdCallback and schedules AdTimeoutTask after 3000 ms through postDelayed, which drops
    // it once alive is false.
    if (!skimBtn) {
      active = true;
      jumpNext();
    } else {
      String url = ApiConstants.buildRequestUrl(getApplicationContext(), "getstartadvert");
      ((GetRequest) HttpRequest2.get(url).tag(this)).enqueue(new SplashAdCallback(this));

      // 广告加载超时处理
      postDelayed(new AdTimeoutTask(this), 3000);
    }
  }

  /**
   * 保存ads.
   * @param adsBean the ad bean would save
   */
  public void saveAds(AdsBean adsBean) {
    // The keys must match loadAdFromPrefs; commit() writes synchronously on the calling thread.
    SharedPreferences sPreferences = getSharedPreferences("public_ads_sava_data", MODE_PRIVATE);
    SharedPreferences.Editor ePreferences = sPreferences.edit();

    ePreferences.putInt("adid", adsBean.getAdid());
    ePreferences.putInt("hasadvert", adsBean.getHasadvert());
    ePreferences.putString("link", adsBean.getClickUrl());
    ePreferences.putLong("dateline", adsBean.getDateline());
    ePreferences.putString("image", adsBean.getImgUrl());
    ePreferences.putString("image_has_used", adsBean.getImgHasUsedUrl());
    ePreferences.putString("title", adsBean.getTitle());
    ePreferences.commit();
  }

  /**
   * Missing keys fall back to -1 for adid and hasadvert, "" for strings, and 0 for dateline.
   */
  public AdsBean loadAdFromPrefs() {
    SharedPreferences sPreferences = getSharedPreferences("public_ads_sava_data", MODE_PRIVATE);
    AdsBean adsBean = new AdsBean();
    adsBean.setAdid(sPreferences.getInt("adid", -1));
    adsBean.setClickUrl(sPreferences.getString("link", ""));
    adsBean.setDateline(sPreferences.getLong("dateline", 0));
    adsBean.setHasadvert(sPreferences.getInt("hasadvert", -1));
    adsBean.setImgUrl(sPreferences.getString("image", ""));
    adsBean.setTitle(sPreferences.getString("title", ""));
    return adsBean;
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-activity context.
   */
  public static Intent newIntent(Context context) {
    Intent intent = new Intent(context, SplashActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }

  /**
   * Returns when the stub was never looked up, for example after onCreate returned early, and
   * inflates only once. The checkbox starts from the push-enabled state. The tip is formatted from
   * four resource strings; the first gets bold, and the other three get clickable spans dispatched
   * by ClickableSpanMovement. A transparent highlight hides the tap highlight.
   */
  public void inflatePrivacyLayout() {
    if (privacyStub == null) {
      return;
    }
    if (privacyLayout == null) {
      privacyLayout = (RelativeLayout) privacyStub.inflate();
      startTv = privacyLayout.findViewById(R.id.start_tv);
      startTv.setOnClickListener(new StartClickListener(this));
      cancelTv = privacyLayout.findViewById(R.id.cancel_tv);
      cancelTv.setOnClickListener(new CancelClickListener(this));

      privacyTv = privacyLayout.findViewById(R.id.guide_privacy_tv_start7);
      agreement_checkbox = privacyLayout.findViewById(R.id.agreement_checkbox);
      agreement_checkbox.setChecked(PushManager.isPushEnabled());
      privacyTv.setHighlightColor(Color.TRANSPARENT);
      String huafenNet = getResources().getString(R.string.guide_privacy_huafen_net);
      String agreement = getResources().getString(R.string.guide_privacy_huafen_agreement);
      String huawei = getResources().getString(R.string.guide_privacy_end_huawei_article);
      String imformation = getResources().getString(R.string.msg_permission_use_infomation);
      String privacyTip = getResources()
          .getString(R.string.guide_privacy_tip_start_7, huafenNet, agreement, huawei, imformation);
      // Plain text is set first, so the tip still shows if span setup throws and the exception is
      // caught below.
      privacyTv.setText(privacyTip);

      try {
        SpannableString ss = new SpannableString(privacyTip);

        setLinkSpan(ss, privacyTip, huafenNet, new StyleSpan(Typeface.BOLD));
        PrivacyLinkListeners contextHolder = new PrivacyLinkListeners(this);
        setLinkSpan(ss, privacyTip, agreement, new PressableLinkSpan(this, contextHolder.agreementLinkListener));
        setLinkSpan(ss, privacyTip, huawei, new PressableLinkSpan(this, contextHolder.privacyPolicyLinkListener));
        setLinkSpan(ss, privacyTip, imformation, new PressableLinkSpan(this, new SplashClickListener(this)));

        privacyTv.setText(ss);
        privacyTv.setMovementMethod(new ClickableSpanMovement());
      } catch (IndexOutOfBoundsException e) {

      }
    }
  }

  /**
   * Spans the first occurrence of result in privacyTip. Example: tip "Read A and B", result "B"
   * gives start 11 and end 12. If result is not found, start is -1 and setSpan throws
   * IndexOutOfBoundsException, which inflatePrivacyLayout catches. INCLUSIVE_EXCLUSIVE widens the
   * span for text inserted at its start but not at its end.
   */
  private void setLinkSpan(SpannableString ss, String privacyTip, String result, Object what) {
    if (StringUtils.isEmpty(result)) {
      return;
    }
    int start = privacyTip.indexOf(result);
    int end = start + result.length();
    ss.setSpan(what, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
  }

  public void addListener(DialogCallbacks.Callback listener) {
    listenerManager.register(listener);
  }

  /**
   * Static accessors and setters used by the nested listeners and helper tasks; each setter
   * returns the value it stored.
   */
  public static AdsBean getAdsBean(SplashActivity activity) {
    return activity.mData;
  }

  public static ImageView getSplashImage(SplashActivity activity) {
    return activity.splashImage;
  }

  public static TextView getSkimTv(SplashActivity activity) {
    return activity.skimTv;
  }

  public static boolean isAdShown(SplashActivity activity) {
    return activity.adShown;
  }

  /**
   * Still bound by jumpNext's active check, so a callback arriving while paused does nothing.
   */
  public static void jumpNextStatic(SplashActivity activity) {
    activity.jumpNext();
  }

  public static CheckBox getAgreementCheckbox(SplashActivity activity) {
    return activity.agreement_checkbox;
  }

  public static void showRemindDialogStatic(SplashActivity activity) {
    activity.showRemindDialog();
  }

  public static boolean isAdLoaded(SplashActivity activity) {
    return activity.adLoaded;
  }

  public static boolean isAlive(SplashActivity activity) {
    return activity.alive;
  }

  public static AdsBean setAdsBean(SplashActivity activity, AdsBean adsBean) {
    activity.mData = adsBean;
    return adsBean;
  }

  public static void loadGifAdStatic(SplashActivity activity, String url) {
    activity.loadGifAd(url);
  }

  public static void fetchAdvertStatic(SplashActivity activity, boolean skimBtn) {
    activity.fetchAdvert(skimBtn);
  }

  public static boolean setAdLoaded(SplashActivity activity, boolean adLoaded) {
    activity.adLoaded = adLoaded;
    return adLoaded;
  }

  public static void loadImageAdStatic(SplashActivity activity, String url) {
    activity.loadImageAd(url);
  }

  public static boolean setAdShown(SplashActivity activity, boolean adShown) {
    activity.adShown = adShown;
    return adShown;
  }

  public static void postDelayedOn(SplashActivity activity, Runnable runnable, long delayMillis) {
    activity.postDelayed(runnable, delayMillis);
  }

  public static boolean setPendingNavigate(SplashActivity activity, boolean pendingNavigate) {
    activity.pendingNavigate = pendingNavigate;
    return pendingNavigate;
  }

}
