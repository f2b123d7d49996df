/*
 * Signs the user in to the forum inside a WebView once the cloud account login succeeds.
 * onCreateView builds a hidden WebView and progress bar, and onActivityCreated clears cookies and
 * registers a listener with FansCloudAccount. Its login callback shows progress, posts the login
 * form and installs a WebViewClient whose page events call getMyDataFromNetwork. That request runs
 * only with a forum cookie and network, stores the uid on success, and then loginToExit finishes
 * the activity. onResume closes the screen when it returns from a pause with nothing shown, and
 * onDestroy tears down the WebView and drops the listener.
 */
package com.huawei.fans.myusercenter.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myusercenter.BaseFragment;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.bean.MyUserCenterData;
import com.huawei.fans.myusercenter.utils.Commons;
import com.huawei.fans.myusercenter.utils.FansCloudAccount;
import com.huawei.fans.myusercenter.utils.NetworkUtil;
import com.huawei.fans.myusercenter.utils.SPStorage;
import com.huawei.fans.myusercenter.utils.ViewUtils;

/**
 * <br>功能简述: 登录论坛webview <br>功能详细描述: <br>注意:
 */

public class MyLoginFragment extends BaseFragment {

  private static final String TAG = "MyLoginFragment";
  protected WebView webView;
  protected MyUserCenterData mData;
  protected View rootView;
  private LinearLayout ll_progress;
  /**
   * Both are set in onCreate, and onResume's close check runs only when isFirst is false and
   * isPause is true, which happens only after an onPause; the check then resets them. Example:
   * create then resume skips the check, while pause then resume runs it once.
   */
  private Boolean isFirst;
  private Boolean isPause;
  private FansCloudAccount.iLogListener loginListener;

  /**
   * rootView must be assigned before this runs, as onCreateView does. The WebView is built in code
   * and attached, filling the root, only when the root is a RelativeLayout. An initial scale of 1
   * with a wide viewport and overview mode fits the page to the screen width.
   */
  @SuppressLint("SetJavaScriptEnabled")
  @TargetApi(19)
  private void initView(View view) {
    webView = new WebView(getActivity());
    webView.getSettings().setSupportZoom(true);
    webView.setInitialScale(1);
    webView.getSettings().setUseWideViewPort(true);
    if (Build.VERSION.SDK_INT >= 19) {
      webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
    }
    // 缩放至屏幕的大小
    webView.getSettings().setLoadWithOverviewMode(true);
    // webview默认屏蔽了控制功能，现在打开功能，设置可以缩放
    webView.getSettings().setBuiltInZoomControls(true);
    // 隐藏缩放键
    webView.getSettings().setDisplayZoomControls(false);
    // This replaces the whole default user agent string rather than appending to it.
    webView.getSettings().setUserAgentString("phone hwfans");

    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

    if (rootView instanceof RelativeLayout) {
      FansLog.v("add view to RelativeLayout");
      ((RelativeLayout) rootView).addView(webView, ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
    }
    ll_progress = (LinearLayout) view.findViewById(R.id.ll_progress);
    // Both stay hidden until the login callback runs; onResume uses these visibilities to decide
    // whether the screen should close.
    ll_progress.setVisibility(View.GONE);
    webView.setVisibility(View.GONE);
  }

  private void loginingToAuth() {
    // The listener is built once and reused, but it is registered with FansCloudAccount on every
    // call.
    if (loginListener == null) {
      loginListener = new FansCloudAccount.iLogListener() {
        @Override
        public void login() {
          // 登录后先向论坛地址提交请求
          if (ll_progress != null) {
            ll_progress.setVisibility(View.VISIBLE);
          }
          // onDestroy nulls webView, so a login callback that arrives afterwards stops here.
          if (webView == null) {
            FansLog.e("webView may null !!");
            return;
          }
          webView.postUrl(Commons.FORUMHTTPSURL, Commons.createHTTPSPostBytes());
          webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
              // Resending automatically keeps a repeated POST of the login form from stalling the
              // page.
              if (resend != null) {
                resend.sendToTarget();
                return;
              }
              super.onFormResubmission(view, dontResend, resend);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
              super.onPageFinished(view, url);
              // 页面加载完成后获取用户信息
              getMyDataFromNetwork();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
              // Leaving the forum URL prefix, such as a redirect after the form post, triggers the
              // data request. While the page is still on the forum prefix, the progress bar is
              // swapped for the WebView so the user can act on the page.
              if (!url.startsWith(Commons.FORUMHTTPSURL)) {
                FansLog.i("first judge cookie : " + Commons.hasForumCookie(mContext));
                getMyDataFromNetwork();
              } else {
                if (ll_progress != null) {
                  ll_progress.setVisibility(View.GONE);
                }
                if (webView != null) {
                  webView.setVisibility(View.VISIBLE);
                }
                FansLog.i("second judge cookie : " + Commons.hasForumCookie(mContext));
              }
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
              // Reject pages with invalid SSL certificates
              FansLog.v(error.toString());
              // cancel aborts the load, so a page with a certificate error is never shown.
              handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
              // 在当前webview中打开链接
              view.loadUrl(url);
              // Returning true after loading here keeps every link inside this WebView instead of
              // handing it to a browser.
              return true;
            }

          });
        }

        @Override
        public void logout() {
          // 提示用户先登录或注册华为账号
          ViewUtils.showToast(mContext, R.string.login_fail);
        }
      };
    }
    FansCloudAccount.getInstance().loginFansCloudAccount(loginListener);
  }


  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Cookies are cleared before login so that a stale forum cookie cannot let hasForumCookie pass
    // and end the flow before the new login completes.
    initCookie();
    loginingToAuth();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getActivity().setTitle(mContext.getString(R.string.login_account));
    isFirst = true;
    isPause = false;
    FansLog.v(">>>>>>>>>>>>>onCreate");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = LayoutInflater.from(mContext).inflate(R.layout.login_webview_layout, null);
    initView(rootView);
    return rootView;
  }

  private void initCookie() {
    CookieSyncManager.createInstance(mContext);
    CookieSyncManager.getInstance().startSync();
    CookieManager.getInstance().setAcceptCookie(true);
    Commons.clearCookies(mContext);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (webView != null) {
      webView.clearCache(false);
      // The WebView is removed from its parent before destroy, and the field is nulled so that
      // late callbacks see null.
      if (webView.getParent() instanceof ViewGroup) {
        ((ViewGroup) webView.getParent()).removeView(webView);
      }
      webView.destroy();
      webView = null;
    }
    // 取消登录监听
    FansCloudAccount.getInstance().revertListenerNull();

    FansLog.v(">>>>>>>>>>>>>onDestroy");
  }

  @Override
  public void onPause() {
    super.onPause();
    FansLog.v(">>>>>>>>>>>>>onPause");
    isFirst = false;
    isPause = true;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!isFirst && isPause) {
      isFirst = true;
      isPause = false;
      // pause后恢复时，进度条和页面都不可见则关闭页面
      if (ll_progress.getVisibility() != View.VISIBLE && webView.getVisibility() != View.VISIBLE) {
        // Reaching here means neither the progress bar nor the page is visible: either the flow
        // never showed the page, or loginToExit already hid both. The screen is closed, and
        // RESULT_CANCELED is set first when a forum cookie exists.
        if (Commons.hasForumCookie(mContext)) {
          FansLog.v("has cookie,finish the login activity for result 0");
          getActivity().setResult(Activity.RESULT_CANCELED);
        }
        FansLog.v("finish the login activity");
        getActivity().finish();
      }
    }
    FansLog.v(">>>>>>>>>>>>>onResume");
  }

  private void getMyDataFromNetwork() {
    // Without a forum cookie or network, nothing is requested and the page stays as it is.
    if (Commons.hasForumCookie(mContext) && NetworkUtil.isNetworkAvailable(mContext)) {
      mRequestContainer.constructMyStringRequest(
          mContext,
          FansCommon.getBaseJsonUrl() + "&interface=gethome",
          new Response.Listener<String>() {

            @Override
            public void onResponse(String data) {
              FansLog.v(data);
              mData = MyUserCenterData.parser(data);
              if (mData != null) {
                // Result 0 stores the uid, and result 2 means the cookie is not valid for the
                // forum, so it is cleared. Any other result, or data that fails to parse, falls
                // through to loginToExit.
                if (mData.getResult() == 0) {
                  // 保存我的uid
                  saveData(mData);
                  FansLog.v("sava my data ! my uid:"
                      + SPStorage.getInstance().getMyInt("uid", -1));
                } else if (mData.getResult() == 2) {
                  // 没有登录论坛，cookie错误，需要清除掉
                  FansLog.e("not logg in, we clear cookie，please login again!");
                  Commons.clearCookies(mContext);
                  ViewUtils.showToast(mContext, R.string.loggin_error);
                }
              }
              // Called on every response; after result 2 the cookie has just been cleared, so
              // loginToExit leaves the screen open for another try.
              loginToExit();
            }

          },
          new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
              // 获取网络数据失败
              if (error != null) {
                FansLog.e(error.getMessage());
              }
              loginToExit();
            }

          }, true);
    } else {
      FansLog.v("no cookie or network,do nothing");
    }
  }

  private void saveData(MyUserCenterData data) {
    // Stored under "uid"; the log in onResponse reads it back with -1 as the default when it is
    // absent.
    SPStorage.getInstance().setMyInt("uid", data.getUid());
  }

  private void loginToExit() {
    // 再次判断下
    if (Commons.hasForumCookie(mContext)) {
      if (ll_progress != null) {
        ll_progress.setVisibility(View.GONE);
      }
      if (webView != null) {
        webView.setVisibility(View.GONE);
      }
      if(getActivity() != null && !getActivity().isFinishing()){
        FansLog.v("has cookie,finish the login activity for result 0");
        getActivity().setResult(Activity.RESULT_CANCELED, null);
        getActivity().finish();
      }
    }
  }
}
