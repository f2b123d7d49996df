package com.huawei.fans.forum.ui;





import com.huawei.fans.forum.utils.ForumUiUtils;
import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.db.ForumPlateDBAdapter;
import com.huawei.fans.forum.module.PostInfo;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.adapter.detail.BlogDetailAdapter;
import com.huawei.fans.forum.adapter.detail.BlogHeaderHolder;
import com.huawei.fans.forum.adapter.detail.DetailItem;
import com.huawei.fans.forum.adapter.detail.FloorCallback;
import com.huawei.fans.forum.callbacks.ResultCallback;
import com.huawei.fans.forum.a.SubPlateDbAdapter;
import com.huawei.fans.forum.module.BlogDetail;
import com.huawei.fans.forum.module.FansDiscuzRFTElement;
import com.huawei.fans.forum.module.HandPhotoActiveDetailInfo;
import com.huawei.fans.forum.module.SubPlateInfo;
import com.huawei.fans.forum.ui.dialog.DetailMenuPopup;
import com.huawei.fans.forum.ui.dialog.ModeMenuDialog;
import com.huawei.fans.forum.ui.widget.waterfall.SnapPictureScrollView;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.input.InputProvider;
import com.huawei.fans.input.emotion.EmotionInputProvider;
import com.huawei.fans.input.friend.AtFriendInputProvider;
import com.huawei.fans.input.picture.PictureCameraProvider;
import com.huawei.fans.input.picture.PictureInputProvider;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.DispatchTouchEventLister;
import com.huawei.tep.framework.plugin.KeyDownListener;
import com.huawei.tep.framework.plugin.PluginBaseActivity;
import com.huawei.tep.framework.plugin.PluginBaseApplication;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * 贴子详情页面
 */
public class ForumBlogDetailHeiHaFragment extends BaseForumBlogDetailFragment
        implements View.OnClickListener,
        AdapterView.OnItemLongClickListener, FloorCallback,
        ResultCallback, DispatchTouchEventLister, KeyDownListener {

    private String pendingAction;
    private int threadId;
    private int blogType;
    /**
     * Stays -1 only until onActivityCreated reads the intent; from then on a missing "floor_pid"
     * or "floor_position" extra gives 0.
     */
    private int floorPid = -1;
    private int floorPosition = -1;
    private ImageLoader imageLoader;
    private PostInfo blogInfo = null;
    private BlogDetail blogDetail;

    private boolean isFirstLoad;
    private boolean isLoading = false;

    private PullToRefreshListView pullListView;
    private ListView listView2;

    private int filterUserId = 0;
    private View bottomLayout;

    private String pendingReplyTarget = null;

    private BlogDetailAdapter detailAdapter;

    private boolean isFullScreen;

    private View publishButton;
    private View replyButton;
    private LinearLayout menuLayout;

    private SubPlateInfo plateInfo;
    private BaseReplyRequest floorPresenter = null;

    private DetailMenuPopup detailHeader;
    private LinearLayout bottomBar;
    private SnapPictureScrollView scrollView;

    protected ForegroundColorSpan highlightSpan = null;
    private HandPhotoActiveDetailInfo activeDetail;

    /**
     * These three collections are handed to BlogDetailAdapter, so the adapter and this fragment
     * work on the same instances.
     */
    private final HashSet<String> expandedFloors = new HashSet<>();
    public final HashMap<String, ImageLoader.ImageContainer> imageContainers = new HashMap<>();
    public final HashMap<String, Request> pendingRequests = new HashMap<>();
    private FrameLayout pictureContainer;

    private FrameLayout emotionContainer;
    private List<InputProvider> inputItems;
    private EmotionInputProvider contentInputView;
    private PictureInputProvider mPicturePicker;
    private PictureCameraProvider pictureSelector;
    private AtFriendInputProvider atFriendInputView;
    private EditText inputEditText;

    // 1: the send button is active
    private int inputState = 1;
    private BlogHeaderHolder currentWebItem;
    private boolean disableWebBack;


    /**
     * Gives embedded video web views a loading indicator from the item holder and a poster bitmap
     * that is never null if the resource decodes.
     */
    private class VideoChromeClient extends WebChromeClient {

        final BlogHeaderHolder webView;

        private VideoChromeClient(BlogHeaderHolder itemWebView) {
            this.webView = itemWebView;
        }

        @Override
        public View getVideoLoadingProgressView() {
            return webView.progressBar;
        }


        @Override
        public Bitmap getDefaultVideoPoster() {
            // Falls back in order: the platform poster, then the shared defaultVideoPoster, then
            // the bundled drawable decoded on every call.
            Bitmap def = super.getDefaultVideoPoster();
            if (def == null) {
                if (defaultVideoPoster != null) {
                    def = defaultVideoPoster;
                } else {
                    def = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_huafans_diable);
                }
            }
            return def;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // All setup, including the adapter and input plugins, happens only when the activity has
        // an intent; without one, later code that uses detailAdapter or inputItems must cope with
        // null.
        Intent accept = getActivity().getIntent();
        if (accept != null) {
            Window window = getActivity().getWindow();
            bottomBar.setVisibility(isExpanded() ? View.VISIBLE : View.INVISIBLE);
            window.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.emui5_background_drawable));
            setVisible(isExpanded());

            highlightSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.emui5_blue));
            imageLoader = BaseFragment.getImageLoader(mContext);
            blogType = getActivity().getIntent().getIntExtra("from_type", 1);
            threadId = getActivity().getIntent().getIntExtra("tid", 0);
            pendingAction = getActivity().getIntent().getStringExtra("replay");

            floorPid = getActivity().getIntent().getIntExtra("floor_pid", 0);
            floorPosition = getActivity().getIntent().getIntExtra("floor_position", 0);
            pendingReplyTarget = getActivity().getIntent().getStringExtra("plate_name");

            // A HeiHa blog shows the waterfall scroll view and hides the pull-to-refresh list;
            // every other type does the reverse.
            pullListView.setVisibility(isHeiHaBlog() ? View.GONE : View.VISIBLE);
            scrollView.setVisibility(isHeiHaBlog() ? View.VISIBLE : View.GONE);
            detailHeader = DetailMenuPopup.create(mContext, getContext(), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DetailMenuPopup.MenuItem item = (DetailMenuPopup.MenuItem) p.getItemAtPosition(pos);
                    // Menu ids are single bits (1, 2, 4, 8, 16, 32); any other id only dismisses
                    // the popup.
                    switch (item.id) {
                        case 1:
                            // Toggles host-only mode: with no filter and a known author, it
                            // filters to the author's id; otherwise 0 clears the filter.
                            filterByUser(filterUserId == 0 && blogInfo != null ? blogInfo.getAuthor().getId() : 0);
                            break;
                        case 2:
                            showPageJump();
                            break;
                        case 4:
                            if (blogDetail != null) {
                                if (blogDetail.isFavorite()) {
                                    removeFromFavorite();
                                } else {
                                    addToFavorite();
                                }
                            }
                            break;
                        case 8:
                            if (detailAdapter != null) {
                                showReportDialog(true);
                            }
                            break;
                        case 16:
                            openEditor();
                            break;
                        case 32:
                            if (blogDetail != null) {
                                new ModeMenuDialog(getActivity(), mContext, ForumBlogDetailHeiHaFragment.this,
                                        blogDetail.getModeMenus()).create().show();
                            }
                            break;
                        default:
                            break;
                    }
                    detailHeader.dismiss();
                }
            });

            initActionBar();
            updateLayoutWidth();

            Activity a = getActivity();
            if (a instanceof PluginBaseActivity) {
                //拦截系统分发事件
                ((PluginBaseActivity) a).setmDispatchTouchEventListener(this);
            }

            // After a restore, the reply input starts closed.
            if (savedInstanceState != null) {
                toggleReplyInput(false);
            }

            detailAdapter = new BlogDetailAdapter(mContext, listView2, expandedFloors,
                    imageContainers, pendingRequests, this);

            // The header view must be added before setAdapter so the list picks it up.
            detailAdapter.addHeaderView(bottomLayout);
            listView2.setAdapter(detailAdapter);

            // The first load runs 300 ms later. HeiHa blogs trigger the scroll view's refresh and
            // others reload the floor list.
            postTaskDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isHeiHaBlog()) {
                        scrollView.setToRefreshing();
                    } else {
                        reloadFloors();
                    }
                }
            }, 300);

            ((PluginBaseActivity) getActivity()).setKeyDownListener(this);
            initInputPlugins();


            if (isHeiHaBlog()) {
                enableReturnTopPopup(scrollView, true, true);
            } else {
                enableReturnTopPopup(listView2, true, true);
            }
            showReportDialog(false);
        }
    }

    private boolean isEmui3(){
        return PluginBaseApplication.judgeEmui3(mContext.getApplicationContext());
    }

    @Override
    public int getIndex() {
        int statusBarHeight = getStatusBarHeight(mContext);
        return statusBarHeight;
    }


    /**
     * Reads the hidden status_bar_height dimension id by reflection; any failure is logged and the
     * method returns 0.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj =  c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }


    /**
     * The publish button shows only for a HeiHa blog with active details, and the reply button
     * shows only for other blogs.
     */
    private void updateLayoutWidth() {
        publishButton.setVisibility(isHeiHaBlog() && hasActiveDetail() ? View.VISIBLE : View.GONE);
        replyButton.setVisibility(isHeiHaBlog() ? View.GONE : View.VISIBLE);
        if (!isHeiHaBlog() || hasActiveDetail()) {
            int screenWidth = FansCommon.getScreenWidth(mContext);
            int screenHeight = FansCommon.getScreenHeight(mContext);
            // Using the shorter side keeps the width the same in both orientations, e.g. 1080x1920
            // gives 720 px.
            menuLayout.getLayoutParams().width = (int) (Math.min(screenWidth, screenHeight) * 2.0f / 3);
        } else {
            menuLayout.getLayoutParams().width = CommonUtils.dpToPx(mContext, 148.0f);
        }
    }

    private void initActionBar() {
        String title;
        if (plateInfo != null && !TextUtils.isEmpty(plateInfo.getTitle())) {
            title = plateInfo.getTitle();
        } else if (!TextUtils.isEmpty(pendingReplyTarget)) {
            title = pendingReplyTarget;
        } else {
            title = mResources.getString(R.string.blog_detail_fragment_title);
        }

        // Only hides the action bar, and only if the activity has one.
        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ab_options:
                if (!detailHeader.isShowing()) {
                    detailHeader.show();
                }

                break;
            case R.id.tv_floor_host:
                // Same toggle as menu item 1: either filter to the author or clear to 0.
                int fid = filterUserId == 0 ? (blogInfo != null ? blogInfo.getAuthor().getId() : 0) : 0;
                filterByUser(fid);
                break;
            case android.R.id.icon2:
                if (blogDetail != null && blogDetail.getFid() > 0) {
                    // The plate lookup opens databases, so it runs on the background handler;
                    // isAdded guards against the fragment detaching before the task runs.
                    backgroundHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                if (plateInfo == null) {
                                    plateInfo = findPlateInfo(blogDetail.getFid(), null);
                                }

                                Intent intent;
                                // A plate found in the local databases opens its plate page.
                                // Otherwise the circle topic list opens if that plugin is
                                // installed, and if neither applies nothing happens.
                                if (plateInfo != null) {
                                    intent = PluginUtils.getPluginIntent("forum.ForumPlateDetailFragment");
                                    intent.putExtra("plate_fid", plateInfo.getId());
                                    intent.putExtra("plate_name", plateInfo.getTitle());
                                    intent.putExtra("plate_type", plateInfo.getType());
                                    startActivity(intent);
                                } else if (ForumUtils.isPluginInstalled(mContext, "fanscircle.topiclist")) {
                                    intent = PluginUtils.getPluginIntent("fanscircle.topiclist");
                                    intent.putExtra("circle_fid", blogDetail.getFid());
                                    intent.putExtra("circle_name", blogDetail.getFname());
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                }

                break;
            case R.id.btn_back:
                // Back first steps through the current video web view's history, unless that is
                // disabled, and only then leaves the page.
                if (!disableWebBack && currentWebItem != null && currentWebItem.videoWebView.canGoBack()) {
                    currentWebItem.videoWebView.goBack();
                } else {
                    exitWithResult();
                }
                break;
            case R.id.tv_edit_my_post:
                openEditor();
                break;
            case R.id.publish:
                if (activeDetail != null) {
                    Intent snapOperation = PluginUtils.getPluginIntent("snapshot.editor");
                    snapOperation.putExtra("default_operation", "photo");
                    snapOperation.putExtra("topic_id", activeDetail.getTypeId());
                    startActivityForResultWithCheck(snapOperation, v, this, false, 1001);
                }
                break;
            case R.id.reply: //回复
                if (checkLoginAndNetwork(this) && checkNotApplied()) {
                    // The draft is reset only when the previous request exists and is of another
                    // kind; a first reply or a repeated new reply keeps it.
                    floorPresenter = new NewReplyRequest().withReset(
                            !(floorPresenter == null || (floorPresenter instanceof NewReplyRequest)));
                    //实名认证
                    FansCommon.isRealName(realNameCallback, v);
                }
                break;
            case R.id.praise: //推荐
                recommendBlog(blogDetail);
                break;
            case R.id.share: //分享
                shareBlog();
                break;

            case R.id.iv_reply_send:
                if (inputState == 1) {
                    // The keyboard is hidden before submit, and nothing is sent unless the send
                    // button is active.
                    ForumUiUtils.hideKeyboard(mContext, inputEditText);
                    if (floorPresenter != null) {
                        floorPresenter.submit();
                    }
                }

                break;

            case R.id.iv_reply_more:
                toggleOptions();
                // Opening the options panel makes the send button active again.
                setInputState(1);
                break;
            default:
                break;
        }
    }

    private void openEditor() {
        if (blogInfo != null && blogDetail != null) {
            // isSnapShot 0 opens the forum editor and any other value opens the snapshot editor;
            // the result returns with request code 1000.
            Intent intent = PluginUtils.getPluginIntent(blogDetail.getIsSnapShot() == 0 ?
                    "forum.editor" : "snapshot.editor");
            intent.putExtra("edit_mode", true);
            // The known plate supplies fid, name and type; without it only the floor's fid is
            // passed.
            if (plateInfo != null) {
                intent.putExtra("fid", plateInfo.getId());
                intent.putExtra("plate_name", plateInfo.getTitle());
                intent.putExtra("plate_type", plateInfo.getType());
            } else {
                intent.putExtra("fid", blogInfo.getFid());
            }

            intent.putExtra("thread_id", blogInfo.getTid());
            intent.putExtra("floor_pid", blogInfo.getPid());
            intent.putExtra("topic_id", blogDetail.getTopicTypeId());

            intent.putExtra("subject_title", blogInfo.getSubject());
            intent.putExtra("content", blogInfo.getMessage());
            startActivityForResultWithCheck(intent, null, this, false, 1000);
        }
    }

    private void setTabMode(boolean isToTabView) {
        menuLayout.setVisibility(isToTabView ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(isToTabView ? View.GONE : View.VISIBLE);
        isFullScreen = !isToTabView;
    }


    /**
     * Builds the provider list once. Order is emotion, picture, camera, at-friend. The camera
     * provider needs mPicturePicker, so it must be created after it.
     */
    private void initInputPlugins() {
        if (inputItems == null) {
            inputItems = new ArrayList<>();


            if (contentInputView == null) {
                contentInputView = new EmotionInputProvider(mContext, getChildFragmentManager());
                contentInputView.initPopups(1, emotionContainer, null);
                contentInputView.initViews(1, inputEditText, null, null);
            }

            if (contentInputView.isEnabled()) {
                inputItems.add(contentInputView);
            }

            if (mPicturePicker == null) {
                mPicturePicker = new PictureInputProvider(mContext, getChildFragmentManager(), this);
                mPicturePicker.initPopups(2, null, null);
                mPicturePicker.initViews(2, null, pictureContainer, null);
            }
            if (mPicturePicker.isEnabled()) {
                inputItems.add(mPicturePicker);
            }


            if (pictureSelector == null) {
                pictureSelector = new PictureCameraProvider(mContext, this, mPicturePicker);
            }

            if (pictureSelector.isEnabled()) {
                inputItems.add(pictureSelector);
            }


            // The at-friend provider is added without an isEnabled check, and only when it is
            // created here.
            if (atFriendInputView == null) {
                atFriendInputView = new AtFriendInputProvider(mContext, this);
                atFriendInputView.initPopups(2, null, null);
                atFriendInputView.initViews(1, inputEditText, null, null);
                inputItems.add(atFriendInputView);
            }
        }
    }

    private void toggleOptions() {
        // Opens the reply input when not loading and closes it while loading.
        toggleReplyInput(!isLoading);
    }

    @Override
    public void onPause() {
        // Leaving the page marks the next resume as a first load and resets the waterfall
        // position.
        isFirstLoad = true;
        scrollView.resetPosition();

        if (isLoading) {
            toggleReplyInput(false);
        }
        super.onPause();
    }

    private boolean checkNotApplied() {
        // Status -2 blocks replying and shows the "applied" message instead.
        if (blogInfo != null && blogInfo.getStatus() == -2) {
            setTitle(mResources.getString(R.string.circle_status_applyed));
            return false;
        }
        return true;
    }


    private void submitScore() {
        if (checkLoginAndNetwork(this)) {
            String url = buildUrl(mContext, "addrate");
            Map<String, Object> paras = new HashMap<>();
            // Assumes blogDetail and its lead floor are present.
            paras.put("pid", String.valueOf(blogDetail.getLeadFloor().getPid()));
            paras.put("tid", String.valueOf(threadId));
            showProgressDialog2();
            newJsonRequestWithParams(url, paras, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dismissProgressDialog2();

                    // A null response or a missing "result" counts as failure (-1) and shows the
                    // server message, which may be empty.
                    int result = response != null ? response.optInt("result", -1) : -1;
                    String resultMsg = response != null ? response.optString("resultmsg") : "";

                    if (result == 0) {
                        JSONObject scores = response.optJSONObject("scores");
                        // Success without "scores" does nothing. With scores, the grade page opens
                        // on the posting thread with request code 1002.
                        if (scores != null) {
                            final String jsonStr = scores.toString();
                            postTask(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = PluginUtils.getPluginIntent("forum.ForumGradeFragment");
                                    intent.putExtra("pid", blogDetail.getLeadFloor().getPid());
                                    intent.putExtra("tid", blogDetail.getLeadFloor().getTid());
                                    intent.putExtra("score_json", jsonStr);
                                    startActivityForResult(intent, 1002);
                                }
                            });
                        }
                    } else {
                        setTitle(resultMsg);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog2();
                    setTitle(mContext.getString(R.string.load_more_fail));
                }
            });
        }
    }


    public void openFloor(PostInfo floorInfo) {
        showCommentFloor(floorInfo, null);
    }


    /**
     * Example: threadId 123, begin 20, length 10, assignUid 0 gives
     * "<base>&tid=123&start=20&num=10"; uid is appended only when above 0.
     */
    protected String buildPostListUrl(int begin, int length, int assignUid) {
        String url = buildUrl(mContext, "getpostlist");

        StringBuilder sb = new StringBuilder(url);
        sb.append("&").append("tid");
        sb.append("=").append(threadId);

        sb.append("&").append("start");
        sb.append("=").append(begin);

        sb.append("&").append("num");
        sb.append("=").append(length);

        if (assignUid > 0) {
            sb.append("&").append("uid");
            sb.append("=").append(assignUid);
        }

        return sb.toString();
    }


    /**
     * Fills paras in place and returns only the endpoint URL; the caller sends the map. Example:
     * content "hi", aids {5,7} gives aid "5-7" and a message of "hi" plus one attach tag for 5 and
     * one for 7.
     */
    protected String buildReplyUrl(int isFirst, int pid, String content, int[] aids, Map<String, Object> paras) {
        String url = buildUrl(mContext, "newreply");
        paras.put("isfirst", isFirst);
        paras.put("tid", blogDetail.getBlogTid());
        paras.put("pid", pid);
        StringBuilder message = new StringBuilder(content);
        StringBuilder said = null;

        // With null or empty aids, no "aid" key is added and the message is the content unchanged.
        if (aids != null && aids.length > 0) {
            said = new StringBuilder();
            for (int i = 0; i < aids.length; i++) {
                said.append(aids[i]);
                if (i < aids.length - 1) {
                    said.append("-");
                }
                message.append(FansDiscuzRFTElement.formatOpenTag("attach", null));
                message.append(aids[i]);
                message.append(FansDiscuzRFTElement.closeTag("attach"));
            }
            String aidsStr = said.toString();
            paras.put("aid", aidsStr);
        }

        String messageStr = message.toString();

        paras.put("message", messageStr);
        return url;
    }

    private void loadBlogPage(int page) {
        new BlogPageLoader(page).load();
    }


    private void updateOptionsMenu() {
        if (detailHeader != null) {
            detailHeader.setHostOnly(filterUserId != 0);
        }
    }

    private void scrollToFloor(final int fid, final int delayed) {
        if (detailAdapter == null) {
            return;
        }

        // A negative fid means the last floor, which needs blogDetail and a non-empty floor list.
        List<PostInfo> floorInfoList = blogDetail.getFloorInfoList();
        final int scrollTo = fid >= 0 ? fid : floorInfoList.get(floorInfoList.size() - 1).getPosition();

        // If no adapter item has the target position, the list scrolls to index 0.
        int finalMatch = 0;
        int count = detailAdapter == null ? 0 : detailAdapter.getCount();
        for (int i = 0; i < count; i++) {
            DetailItem item = detailAdapter.getItem(i);
            if (item.floorInfo != null && item.floorInfo.getPosition() == scrollTo) {
                finalMatch = i;
                break;
            }
        }

        final int fp = finalMatch;
        // The selection is set after the delay so the list has laid out its new items.
        listView2.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView2.setSelection(fp);
            }
        }, delayed);
    }


    @Deprecated
    private void scrollToPosition(final int position) {

        postTask(new Runnable() {
            @Override
            public void run() {
                listView2.setSelection(position);
            }
        });
    }

    /**
     * "sub" queries only the sub-plate table and "forum" only the forum table; any other type,
     * including null, tries sub first and then forum.
     */
    private SubPlateInfo findPlateInfo(int fid, String type) {
        SubPlateDbAdapter mSubDb = new SubPlateDbAdapter(mContext);
        mSubDb.open();

        ForumPlateDBAdapter mForumDb = new ForumPlateDBAdapter(mContext);
        mForumDb.open();

        SubPlateInfo info;
        if ("sub".equals(type)) {
            info = mSubDb.queryById(fid);
        } else if ("forum".equals(type)) {
            info = mForumDb.loadPlate(fid);
        } else {
            info = mSubDb.queryById(fid);
            if (info == null) {
                info = mForumDb.loadPlate(fid);
            }
        }

        // Both adapters are opened whichever branch runs, so both are closed before returning.
        mSubDb.close();
        mForumDb.close();
        return info;
    }
}
