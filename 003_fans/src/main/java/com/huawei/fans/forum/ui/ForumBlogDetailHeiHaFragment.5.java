package com.huawei.fans.forum.ui;




import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.module.PostComment;
import com.huawei.fans.forum.module.PostInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.adapter.detail.BlogHeaderHolder;
import com.huawei.fans.forum.adapter.detail.DetailAdapter;
import com.huawei.fans.forum.adapter.detail.FloorCallback;
import com.huawei.fans.forum.callbacks.PageListener;
import com.huawei.fans.forum.module.BlogDetail;
import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.forum.module.GuideInfo;
import com.huawei.fans.forum.module.ResultParser;
import com.huawei.fans.forum.ui.widget.waterfall.SnapPictureScrollView;
import com.huawei.fans.forum.utils.NetworkStateHelper;
import com.huawei.tep.framework.plugin.DispatchTouchEventLister;
import com.huawei.tep.framework.plugin.KeyDownListener;
import com.huawei.tep.framework.plugin.PluginUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Detail screen for a single forum post. It handles moderation, reporting, voting, grading and
 * comments through JSON requests, and hosts the post's video in a WebView that can switch to full
 * screen.
 */
public class ForumBlogDetailHeiHaFragment extends BaseForumBlogDetailFragment implements
        View.OnClickListener, AdapterView.OnItemLongClickListener, FloorCallback, PageListener,
        DispatchTouchEventLister, KeyDownListener {

    private int fid;
    private int threadId;
    private BlogDetail blogDetail;
    private SnapPictureScrollView scrollView;
    private DetailAdapter detailAdapter;

    private ImageLoader imageLoader;
    private PostInfo blogInfo = null;
    /**
     * The most recent reply or edit request, which is replaced on each showCommentFloor or
     * showFloor call.
     */
    private PostRequestBase floorPresenter = null;

    private boolean fullScreen;
    private boolean isFirstOrientation = true;
    private Dialog dialog;
    private FrameLayout videoContainer;
    private BlogHeaderHolder currentWebItem;
    private Bitmap defaultVideoPoster;

    private class VideoChromeClient extends WebChromeClient {

        final BlogHeaderHolder webView;

        private VideoChromeClient(BlogHeaderHolder itemWebView) {
            webView = itemWebView;
        }

        @Override
        public View getVideoLoadingProgressView() {
            return webView.progressBar;
        }

        /**
         * Poster fallback order: the platform's own poster, then the cover passed to
         * setCoverImage, then the bundled drawable. The drawable is decoded again on every call
         * and is not kept.
         */
        @Override
        public Bitmap getDefaultVideoPoster() {
            Bitmap bitmap = super.getDefaultVideoPoster();
            if (bitmap == null) {
                if (defaultVideoPoster != null) {
                    bitmap = defaultVideoPoster;
                } else {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                            R.drawable.ic_huafans_diable);
                }
            }
            return bitmap;
        }
    }

    private void reportBlog(String reportMsg) {
        if (checkLoginAndNetwork(this)) {
            // Reporting needs the lead floor's author id. Without it, nothing is sent.
            if (blogDetail == null || blogDetail.getLeadFloor() == null || blogDetail.getLeadFloor().getUserInfo() == null) {
                setTitle(mResources.getString(R.string.report_fail));
                return;
            }
            final PostInfo hostFloorInfo = blogDetail.getLeadFloor();
            // The dialog is shown only after the null checks, so the early return above never
            // leaves it open.
            showProgressDialog2();
            Map<String, Object> params = new HashMap<String, Object>();
            String url = buildReportUrl(
                    hostFloorInfo.getUserInfo().getId(),
                    hostFloorInfo.getFid(),
                    hostFloorInfo.getTid(),
                    hostFloorInfo.getPid(),
                    reportMsg,
                    params
            );
            newJsonRequestWithParams(url, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject arg0) {
                    String errorMsg = arg0 != null ? arg0.optString("resultmsg") : null;
                    // A null response or a missing "result" reads as -1 and ends in the generic
                    // failure message. 0 shows nothing, and 2 sends the user to login. The
                    // progress dialog is closed on every path, both here and in the error
                    // listener.
                    switch (arg0 != null ? arg0.optInt("result", -1) : -1) {
                        case 0:
                            break;
                        case 2:
                            startLoginActivity();
                            break;
                        default:
                            setTitle(TextUtils.isEmpty(errorMsg) ? mResources.getString(R.string.report_fail) : errorMsg);
                            break;
                    }
                    dismissProgressDialog2();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    setTitle(mResources.getString(R.string.report_fail));
                    dismissProgressDialog2();
                }
            });

        }
    }

    @Override
    public boolean dispatchLoad(String action, String opName, String opValue, String reason) {
        // The return value says whether the request was sent, not whether the moderation
        // succeeded. False means the login or network check failed.
        if (checkLoginAndNetwork(this)) {
            showProgressDialog2();
            String url = buildUrl(mContext, "moderate");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("tid", threadId);
            params.put("action", action);
            params.put(opName, opValue);
            params.put("reason", reason);
            newJsonRequestWithParams(url, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject arg0) {
                    String errorMsg = arg0 != null ? arg0.optString("resultmsg") : null;
                    switch (arg0 != null ? arg0.optInt("result", -1) : -1) {
                        case 0:
                            // On success the page reloads after a 300 ms delay instead of at once.
                            postTaskDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    new RefreshLoader().load();
                                }
                            }, 300);
                            break;
                        default:
                            setTitle(TextUtils.isEmpty(errorMsg) ? mResources.getString(R.string.OPERATION_fail) : errorMsg);
                            break;
                    }
                    dismissProgressDialog2();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    setTitle(mResources.getString(R.string.OPERATION_fail));
                    dismissProgressDialog2();
                }
            });
            return true;
        }
        return false;
    }


    public boolean isShowNoNetWorkView() {
        return true;
    }

    public void showJoinDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.fans_join_dialog, null);
        TextView textContent = (TextView) v.findViewById(R.id.join_dialog_message);
        textContent.setText(mContext.getResources().getString(R.string.join_circle_message_text));
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);
        builder.setView(v);
        builder.setNegativeButton(mContext.getResources().getString(R.string.join_circle_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The field is cleared before joining, so a later showJoinDialog builds a new
                // dialog.
                ForumBlogDetailHeiHaFragment.this.dialog = null;
                joinGroup();
            }
        });
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    ForumBlogDetailHeiHaFragment.this.dialog = null;
                }
                // Returning false lets the dialog still run its own back-key handling after the
                // field is cleared.
                return false;
            }
        });

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void joinGroup() {
        boolean networkAvailable = NetworkStateHelper.isNetworkAvailable(mContext);
        if (!networkAvailable) {
            setTitle(mContext.getResources().getString(R.string.no_network));
        } else {
            requestJoinGroup();
        }
    }

    protected void requestJoinGroup() {
        // Checks the network again because this protected method can be called without going
        // through joinGroup.
        boolean networkAvailable = NetworkStateHelper.isNetworkAvailable(mContext);
        if (!networkAvailable) {
            setTitle(mContext.getResources().getString(R.string.no_network));
        } else {
            showProgressDialog2();
            StringBuffer sb = new StringBuffer();
            sb.append(FansCommon.getBaseJsonUrl()).append("&interface=joingroup");

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("fid", fid);

            mRequestContainer.constructMyJsonRequest(mContext, sb.toString(), params, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    int result = ResultParser.parseResult(response);
                    switch (result) {
                        case 0:
                            dismissProgressDialog2();
                            setTitle(mContext.getResources().getString(R.string.join_circle_sucess_text));
                            break;
                        // the join request was already sent
                        case 8210:
                            dismissProgressDialog2();
                            setTitle(mContext.getResources().getString(R.string.circle_status_applyed));
                            break;
                        default:
                            dismissProgressDialog2();
                            String msg = ResultParser.parseResultMsg(response);
                            setTitle(msg);
                            break;
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog2();
                    setTitle(mContext.getResources().getString(R.string.join_circle_fail_text));
                }
            }, true);
        }
    }

    @Override
    public void scrollUp() {
        // Moves the scroll position up by exactly one pixel, 50 ms after the call.
        postTaskDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollBy(0, -1);
            }
        }, 50);
    }

    @Override
    public void showCommentFloor(PostInfo blogDetailFloorInfo, PostComment commentInfo) {
        if (blogDetailFloorInfo != null && checkLoginAndNetwork(this)) {
            // The reset flag is true only when an earlier request of a different kind exists. It
            // is false when there is none, or when the previous one was also a comment reply.
            floorPresenter = new CommentReplyRequest(blogDetailFloorInfo, commentInfo).
                    withReset(floorPresenter != null && !(floorPresenter instanceof CommentReplyRequest));
            FansCommon.isRealName(realNameCallback);
        }
    }

    @Override
    public void showFloor(PostInfo floorInfo) {
        if (floorInfo != null && checkLoginAndNetwork(this)) {
            // Same rule as in showCommentFloor: reset only when switching from a different request
            // kind to an edit.
            floorPresenter = new EditPostRequest(floorInfo).
                    withReset(floorPresenter != null && !(floorPresenter instanceof EditPostRequest));
            FansCommon.isRealName(realNameCallback);
        }
    }

    @Override
    public void loadComments(final PostInfo item) {
        if (item != null) {
            showProgressDialog2();
            String url = buildUrl(mContext,
                    "ratecomshow&action=comment&pid=" + item.getPid());
            newJsonRequest(url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject arg0) {
                    dismissProgressDialog2();
                    int result = arg0 != null ? arg0.optInt("result", -1) : -1;
                    String errorMsg = arg0 != null ? arg0.optString("resultmsg") : null;
                    if (result == 0) {
                        JSONArray jsonArray = arg0.optJSONArray("comments");
                        List<PostComment> data = PostComment.parseList(jsonArray);
                        // If "commentcount" is absent, the count falls back to the parsed list
                        // size: 3 parsed comments give 3. If parsing yields null, the count is 0.
                        int count = arg0.optInt("commentcount", data != null ? data.size() : 0);
                        item.setComments(data);
                        item.setCommentCount(count);
                        // Comments and count are both set before the adapter is notified, so a
                        // redraw sees them together.
                        postTask(new Runnable() {
                            @Override
                            public void run() {
                                detailAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        setTitle(errorMsg);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    dismissProgressDialog2();
                    setTitle(mContext.getString(R.string.load_more_fail));
                }
            });
        }
    }

    @Override
    public void gradeBlog(View view) {
        if (checkLoginAndNetwork(this) &&
                checkNotApplied() &&
                blogDetail != null &&
                blogDetail.getLeadFloor() != null) {
            // Checks run in order and the first match wins: grading your own post, grading twice,
            // then a banned lead floor. Only when none match is real-name verification started
            // before submitScore.
            if (blogDetail.getLeadFloor().getUserInfo().getId() == getCurrentUserId()) {
                setTitle(mContext.getString(R.string.msg_grade_for_self));
            } else if (blogDetail.getDupKarmaRate() == 0 && blogDetail.getIsScore() == 1) {
                setTitle(mContext.getString(R.string.msg_grade_again));
            } else if (blogDetail.getLeadFloor().getStatus() == 1) {
                setTitle(mContext.getString(R.string.msg_banpost_for_grade));
            } else {
                FansCommon.isRealName(new BaseFragment.RealNameCallback(this) {
                    @Override
                    protected void onRealNameVerified() {
                        submitScore();
                    }
                }, view);
            }
        }
    }

    @Override
    public int getCurrentUserId() {
        return super.getCurrentUserId();
    }

    @Override
    public boolean vote(String pollotionid) {
        if (checkLoginAndNetwork(this)
                && blogDetail != null
                && blogDetail.getLeadFloor() != null
                && blogDetail.getLeadFloor().getUserInfo() != null) {
            showProgressDialog2();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("tid", blogDetail.getBlogTid());
            params.put("pollanswers", pollotionid);
            String url = buildUrl(mContext, "votepoll");
            newJsonRequestWithParams(url, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject arg0) {
                    String errorMsg = arg0 != null ? arg0.optString("resultmsg") : null;
                    // On any outcome except success the adapter's vote state is reset, including
                    // the redirect to login. Success instead reloads the floors after 300 ms.
                    switch (arg0 != null ? arg0.optInt("result", -1) : -1) {
                        case 0:
                            postTaskDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    reloadFloors();
                                }
                            }, 300);
                            break;
                        case 2:
                            startLoginActivity();
                            detailAdapter.resetVoteState();
                            break;
                        default:
                            setTitle(TextUtils.isEmpty(errorMsg) ? mResources.getString(R.string.OPERATION_fail) : errorMsg);
                            detailAdapter.resetVoteState();
                            break;
                    }
                    dismissProgressDialog2();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    setTitle(mResources.getString(R.string.OPERATION_fail));
                    detailAdapter.resetVoteState();
                    dismissProgressDialog2();
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void refreshAdapter() {
        if (detailAdapter != null) {
            detailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public FrameLayout getContainer() {
        return videoContainer;
    }

    public class VideoJsBridge {

        @JavascriptInterface
        public void showSource(String source) {
            FansLog.i(source);
        }

        @JavascriptInterface
        public void playing() {
            // Passing false makes this a toggle. Playback in portrait switches to landscape full
            // screen, and playback in landscape switches back to portrait.
            toggleFullScreen(false);
        }
    }

    @Override
    public void setFooter(BlogHeaderHolder itemWebView) {
        WebView mWebView = itemWebView.videoWebView;
        // Every attach, not only the first, calls setChecked(true).
        mWebView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

            @Override
            public void onViewDetachedFromWindow(View v) {
            }

            @Override
            public void onViewAttachedToWindow(View v) {
                setChecked(true);
            }
        });

        // removeJavascriptInterface exists only from Honeycomb on, hence the lower bound. On
        // releases up to Jelly Bean these three names are interfaces the platform WebView
        // registers by itself. Removing them before "local_obj" is added leaves the bridge below
        // as the only object these pages can call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }
        mWebView.addJavascriptInterface(new VideoJsBridge(), "local_obj");
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.requestFocus();
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        // No file access, no DOM storage, no cache, and no saved form data or passwords for this
        // view.
        webSettings.setAllowFileAccess(false);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSavePassword(false);

        webSettings.setDisplayZoomControls(false);
        // Only the low, medium and high densities are mapped. Any other value, for example 320
        // dpi, keeps the MEDIUM default set below.
        int density = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        webSettings.setDefaultZoom(zoomDensity);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mWebView.setWebChromeClient(new VideoChromeClient(itemWebView));
        mWebView.setWebViewClient(new ItemWebViewClient(itemWebView));

        // The attach listener fires only on later attaches. If the WebView is already in a window,
        // setChecked(true) has to be called here as well.
        if (mWebView.isAttachedToWindow()) {
            setChecked(true);
        }
    }

    @Override
    public void setCoverImage(Bitmap bitmap) {
        defaultVideoPoster = bitmap;
    }

    @Override
    public void openBlogDetail(BlogInfo item) {
        if (item != null && blogDetail != null) {
            // The linked post opens with this post's fid and the selected item's tid.
            Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
            intent.putExtra("fid", blogDetail.getFid());
            intent.putExtra("tid", item.getTid());
            mContext.startActivity(intent);
        }
    }

    @Override
    public void openGuide() {
        GuideInfo guide = getGuideInfo();
        if (guide != null) {
            Intent intent = new Intent("huawei.intent.action.webactivity");
            intent.putExtra("url", guide.getUrl());
            intent.putExtra("title", mContext.getString(R.string.app_name));
            mContext.startActivity(intent);
        }
    }

    @Override
    public List<BlogInfo> getBlogList() {
        // Both getters return null until blogDetail has been loaded.
        return blogDetail != null ? blogDetail.getGuessInterests() : null;
    }

    @Override
    public GuideInfo getGuideInfo() {
        return blogDetail != null ? blogDetail.getShopGuide() : null;
    }

    @Override
    public BlogDetail getBlogDetailData() {
        return blogDetail;
    }

    /**
     * Returns blogInfo, the floor that bindWebItem binds into the header together with blogDetail.
     */
    @Override
    public PostInfo getHostFloor() {
        return blogInfo;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    private void createWebItem(View view) {
        currentWebItem = new BlogHeaderHolder(mContext, this, view);
    }

    private void bindWebItem() {
        if (currentWebItem != null) {
            currentWebItem.bind(blogInfo, blogDetail, imageLoader);
        }
    }

    /**
     * Releasing also clears the reference, so bindWebItem does nothing until createWebItem runs
     * again.
     */
    private void releaseWebItem() {
        if (currentWebItem != null) {
            currentWebItem.release();
            currentWebItem = null;
        }
    }

    /**
     * Does nothing below KitKat. With fullScreen true the screen always goes to landscape. With
     * false it works as a toggle: portrait goes to landscape, landscape goes back to portrait.
     * Only the portrait branch calls updateLayoutWidth.
     */
    private void toggleFullScreen(boolean fullScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean isProtrait = isPortrait();
            getActivity().getWindow();
            if (isProtrait || fullScreen) {
                setFullScreen(true);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                isFirstOrientation = true;
            } else {
                setFullScreen(false);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                updateLayoutWidth();
                isFirstOrientation = true;
            }
        }
    }

    @Override
    public boolean isPortrait() {
        return super.isPortrait();
    }

    @Override
    public void setVisible(boolean visiable) {
        Window window = getActivity().getWindow();
        if (visiable) {
            final WindowManager.LayoutParams attrs = window.getAttributes();
            // Only FLAG_FULLSCREEN is cleared or set. All other window flags are kept by the
            // bitwise and/or.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(attrs);
        } else {
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(params);
        }
    }


}
