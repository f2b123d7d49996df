/*
 * Runs the forum thread detail screen. Launch intents carry a thread id, a post id, a board name,
 * a floor position and two flags, and readEventTag reads them back. loadPositionPage then picks
 * how to locate the thread and requests it through CircleApi, either by page in loadLocation or by
 * post id in loadByPostId. Callback objects are handed this activity, and the static accessors
 * below give them the private fields and methods they need. showFragment chooses one detail
 * fragment from the thread's type flags and swaps it into the container, keeping it in mFragment
 * so lifecycle calls, results and ticks can be forwarded. recycle and restore tear down and
 * rebuild that fragment, and downloads keep the pending mode in mDownLoadMode until storage
 * permission is granted.
 */
package com.huawei.fans.module.forum.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.eventData.ForumEvent;
import com.huawei.fans.bean.eventData.ForumEventUtils;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsActiveFragment;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsHeyShowFragment;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsNormalFragment;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsNormalSnapFragment;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsSnapShotFragment;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoCheckStatusFragment;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment2;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsWebFragment;
import com.huawei.fans.utils.donwload.DownLoadMode;

import java.util.List;

import unnamed.AnalyticsHelper;
import unnamed.ArrayUtils2;
import unnamed.BlogDetailLoadCallback;
import unnamed.BlogDetailsClickAction;
import unnamed.BlogDetailsHost;
import unnamed.BlogDetailsPresenter;
import unnamed.BlogDownloadCallback;
import unnamed.BlogPostLocateCallback;
import unnamed.BrowseHistory;
import unnamed.CircleApi;
import unnamed.ClickHandler;
import unnamed.DownloadManager;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.NoNetworkView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PermissionHelper;
import unnamed.ScreenUtils;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class BlogDetailsActivity extends BaseActivity implements BlogDetailsHost,
        NoNetworkView.OnRetryListener, BlogDetailsPresenter.Callback {

    /**
     * Matched in onRequestPermissionsResult to resume a download that was waiting on storage
     * permission.
     */
    public static final int REQUEST_CODE_STORAGE_PERMISSION = 5000;

    /**
     * createIntentWithFlags writes these keys and readEventTag reads them, so both sides must use
     * the same names or the value is lost.
     */
    public static final String EXTRA_TID = "blog_tid";
    public static final String EXTRA_PID = "blog_pid";
    public static final String EXTRA_PLATE_NAME = "blog_plate_name";
    public static final String EXTRA_POSITION = "blog_position";
    public static final String EXTRA_SNAP_ACTIVE = "blog_snap_active";
    public static final String EXTRA_COMMENT_TAG = "blog_comment_tag";

    /**
     * getSpecial() value that makes showFragment use the web detail fragment, unless an earlier
     * branch already matched.
     */
    public static final int SPECIAL_TYPE_WEB = 4;

    /**
     * Static, so every BlogDetailsActivity instance registers with this one presenter in onCreate.
     */
    public static final BlogDetailsPresenter mLifecycleHelper = new BlogDetailsPresenter();

    public ViewGroup mProgressBar;
    public ViewGroup mRefreshLayout;
    public NoNetworkView mNoNetView;

    public ImageView mBackView;
    public TextView mTitleView;

    /**
     * Detail fragment currently in fl_fragment_container; it is null before the first load, after
     * recycle, and for non-flow video threads, so every forwarding call checks it first.
     */
    public BaseBlogDetailsFragment mFragment;

    /**
     * Only assigned for video threads not in flow mode; showFragment commits it when mFragment is
     * null.
     */
    public BlogDetailsVideoCheckStatusFragment mVideoCheckFragment;

    public String mTitle;

    /**
     * Thread id used for every load, history record and analytics event; it is only tracked when
     * above zero.
     */
    public long mTid;
    /**
     * Post id; a value above zero makes loadPositionPage locate the post's floor on the server,
     * but only when mPosition is not above zero.
     */
    public long mPid;
    /**
     * One-based floor number to open at; zero or less means no floor was given.
     */
    public int mPosition;

    public boolean mSnapActive;

    public boolean mCommentTag;

    /**
     * Floors per page when turning a floor into a page: floor 45 gives (45 - 1) / 20 + 1 = 3.
     */
    public int mLength = 20;

    /**
     * Set only by recycle(true); onStart sees it and calls restore, which clears it and reloads.
     */
    public boolean isRecycled = false;

    /**
     * Wraps this activity in a click action and is attached to the back and title views in
     * initActionBar.
     */
    public ClickHandler mClickListener = new ClickHandler(new BlogDetailsClickAction(this));

    /**
     * A non-empty export_source extra is passed on to CircleApi.hoistingApp with the application
     * context; an absent or empty one is ignored.
     */
    private void handleExportSource(Intent intent) {
        String source = intent.getStringExtra("export_source");
        if (!StringUtils.isEmpty(source)) {
            CircleApi.hoistingApp(HwFansApplication.getContext(), source);
        }
    }

    /**
     * Passes pid 0 and position 0, so loadPositionPage falls through to the reset-data load of the
     * thread.
     */
    public static void startByTidWithContext(Activity activity, long tid){
        activity.startActivity(createIntentForBlog(activity, tid));
    }

    /**
     * snapActive ends up in the snapshot fragment if the thread turns out to be a snapshot
     * activity.
     */
    public static void startWithSnapActive(Activity activity, long tid) {
        activity.startActivity(createIntentWithFlags(activity, tid, 0, null, 0, true,
                false));
    }

    /**
     * commentTag is only consumed by the normal and hand-photo fragments in showFragment.
     */
    public static void startWithCommentTag(Activity activity, long tid, boolean commentTag) {
        activity.startActivity(createIntentWithFlags(activity, tid, 0, null, 0, false,
                commentTag));
    }

    public static final void startBlog(Activity activity, long tid, long pid, String plateName,
            int postPosition) {
        activity.startActivity(createIntent(activity, tid, pid, plateName, postPosition));
    }

    public static final Intent createIntentForBlog(Context context, long tid){
        return createIntent(context, tid, 0, null, 0);
    }

    @NonNull
    public static final Intent createIntent(Context context, long tid, long pid, String plateName,
            int postPosition) {
        return createIntentWithFlags(context, tid, pid, plateName, postPosition, false, false);
    }

    /**
     * All launch helpers end here. setFlags replaces any existing flags with
     * FLAG_ACTIVITY_NEW_TASK, which lets startActivity work from a Context that is not an
     * Activity. A pid or position of 0 means "not given", because loadPositionPage only tests for
     * values above zero.
     */
    public static final Intent createIntentWithFlags(Context context, long tid, long pid, String
            plateName, int postPosition, boolean snapActive, boolean commentTag) {
        Intent intent = new Intent(context, BlogDetailsActivity.class);
        intent.putExtra(EXTRA_TID, tid);
        intent.putExtra(EXTRA_PID, pid);
        intent.putExtra(EXTRA_PLATE_NAME, plateName);
        intent.putExtra(EXTRA_POSITION, postPosition);
        intent.putExtra(EXTRA_SNAP_ACTIVE, snapActive);
        intent.putExtra(EXTRA_COMMENT_TAG, commentTag);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Static accessors for code that only holds a reference to this activity; each setter returns
     * the value it stored.
     */
    public static DownLoadMode setDownLoadMode(BlogDetailsActivity activity, DownLoadMode mode) {
        activity.mDownLoadMode = mode;
        return mode;
    }

    public static NoNetworkView getNoNetView(BlogDetailsActivity activity) {
        return activity.mNoNetView;
    }

    public static ViewGroup getProgressBar(BlogDetailsActivity activity) {
        return activity.mProgressBar;
    }

    /**
     * Exposes the private showDetailPage, which both shows the fragment and records the analytics
     * event.
     */
    public static void showDetailPage(BlogDetailsActivity activity, BlogDetailInfo data, int key, int position) {
        activity.showDetailPage(data, key, position);
    }

    public static int setPosition(BlogDetailsActivity activity, int position) {
        activity.mPosition = position;
        return position;
    }

    /**
     * Exposes the private loadLocation so a locate callback can continue the load with a computed
     * page.
     */
    public static void loadLocation(BlogDetailsActivity activity, BlogDetailLocation location) {
        activity.loadLocation(location);
    }

    /**
     * tid, pid and position fall back to the current field values when absent, so they survive an
     * intent that lacks them. The title falls back to null and both flags to false, so those are
     * reset on each call.
     */
    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);
        mTitle = intent.getStringExtra(EXTRA_PLATE_NAME);
        mTid = intent.getLongExtra(EXTRA_TID, mTid);
        mPosition = intent.getIntExtra(EXTRA_POSITION, mPosition);
        mPid = intent.getLongExtra(EXTRA_PID, mPid);
        mSnapActive = intent.getBooleanExtra(EXTRA_SNAP_ACTIVE, false);
        mCommentTag = intent.getBooleanExtra(EXTRA_COMMENT_TAG, false);
        // Runs last, after all fields are read.
        handleExportSource(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forum_details;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * When day and night colours differ, the light status bar flag is left out so the icons keep
     * their default colour; otherwise the icons are drawn dark. Both branches lay content out
     * behind the status bar, which is why initActionBar pushes the toolbar down.
     */
    @Override
    public void configureStatusBar() {
        super.configureStatusBar();
        int uiOption;
        if (ViewUtils.isDayNightColorDifferent()) {
            uiOption = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            uiOption = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiOption);
    }

    @Override
    public void initActionBar() {
        // The window is laid out fullscreen, so the toolbar's top margin is set to the status bar
        // height to keep it below the bar.
        toolbar = $(R.id.toolbar);
        if (toolbar != null) {
            ((ViewGroup.MarginLayoutParams)toolbar.getLayoutParams()).topMargin = ViewUtils.getStatusBarHeight(this);
            setSupportActionBar(toolbar);
        }
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            // The custom view fills the whole bar, replacing the default title and up button
            // disabled above.
            ActionBar.LayoutParams mParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            View actionBarView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_actionbar_custom_blog_details,null);
            mActionBar.setCustomView(actionBarView,mParams);
            mBackView = (ImageView)actionBarView.findViewById(R.id.noedit_break);
            mTitleView = (TextView) actionBarView.findViewById(R.id.noedit_title);
            ViewUtils.setFakeBold(mTitleView, true);
            mBackView.setOnClickListener(mClickListener);
            mTitleView.setOnClickListener(mClickListener);
            // Shows the board name from the intent, or a generic detail title when none was
            // passed.
            if (!StringUtils.isEmpty(mTitle)){
                mTitleView.setText(mTitle);
            }else {
                mTitleView.setText(R.string.title_blog_details);
            }
        }
    }

    /**
     * With no network it only shows the retry view and loads nothing. A later retry goes through
     * onRetry, which calls loadPositionPage but not this method, so BrowseHistory is only recorded
     * from here.
     */
    @Override
    public void initData() {
        if (!ViewUtils.checkNetAvailable(false)) {
            mNoNetView.show();
            return;
        }
        loadPositionPage();
        BrowseHistory.recordTid(getTid());
    }

    /**
     * Progress starts hidden; the NoNetworkView wraps its container and reports retries to this
     * activity.
     */
    @Override
    public void initView() {
        mProgressBar = $(R.id.layout_progressBar);
        mProgressBar.setVisibility(View.GONE);
        mRefreshLayout = $(R.id.smartrefresh_layout);
        ViewGroup noNet = $(R.id.no_net_container);
        mNoNetView = new NoNetworkView(this, noNet);
        mNoNetView.setListener(this);
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Every interval tick is passed to the current fragment with the tick time, as a
     * share-completion check.
     */
    @Override
    public void onIntervalTick(long currentTimeMillis) {
        super.onIntervalTick(currentTimeMillis);
        if (mFragment != null) {
            mFragment.onShareCompleted(currentTimeMillis);
        }
    }

    /**
     * Each result is handed on to the current detail fragment, if one is attached.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Open popups and modes are dismissed whenever the configuration changes, for example on
     * rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mFragment != null) {
            mFragment.dismissPopupsAndMode();
        }
    }

    /**
     * Acts only on the download event code when the event is tagged for this page. The payload is
     * a ForumEvent whose data is cast to DownLoadMode without a check.
     */
    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        if (event.getCode() == 1060871 && ForumEventUtils.isCurrentPageForumEvent(event,getEventTag())){
            DownLoadMode data = (DownLoadMode) ((ForumEvent)event.getData()).getData();
            DownloadManager.checkPermissionAndDownload(this, data, mDownLoadCallback);
        }
    }

    /**
     * Registers with the shared presenter before super.onCreate, so registration comes before
     * anything the base class runs during creation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mLifecycleHelper.register(this);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
        // Fragments the system restored from saved state are removed at once, so only fragments
        // later added by showFragment occupy the container. commitNowAllowingStateLoss applies the
        // change synchronously even if state was already saved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 移除系统自动恢复的 Fragment
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> list = fragmentManager.getFragments();
            if (!ArrayUtils2.isEmpty(list)) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                for (int index = 0, size = ArrayUtils2.size(list); index < size; index++) {
                    transaction.remove(list.get(index));
                }
                transaction.commitNowAllowingStateLoss();
            }
        }
    }

    @Override
    public void recreate() {
        super.recreate();
    }

    @Override
    public void onDestroy() {
        // recycle(false) removes the fragment without marking the activity as recycled; listeners
        // and views are released before super.onDestroy.
        recycle(false);
        mNoNetView.setListener((NoNetworkView.OnRetryListener) null);
        mRefreshLayout.removeAllViews();
        ViewUtils.clearInputMethodViews(this);
        super.onDestroy();
    }

    /**
     * Back finishes the activity directly only when a fragment is shown and it reports the network
     * as available; in all other cases default key handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mFragment != null && !mFragment.isNetworkUnavailable()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only intents with a thread id reload the screen. The old fragment is removed, the action bar
     * is shown again, the extras are re-read and initData runs the full load. The status bar is
     * reapplied for every new intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 帖子详情页 切换状态栏字体颜色
        configureStatusBar();
        if (intent.hasExtra(EXTRA_TID)) {
            recycle(false);
            getSupportActionBar().show();
            readEventTag(intent);
            initData();
        }
    }

    /**
     * Popups are dismissed before the base pause runs.
     */
    @Override
    public void onPause() {
        if (mFragment != null) {
            mFragment.dismissPopupsAndMode();
        }
        super.onPause();
    }

    // 保存下载模式的变量，在权限申请完成且成功的时候使用
    public DownLoadMode mDownLoadMode;

    /**
     * The stored mode is downloaded only when every requested permission was granted and a mode
     * exists; if any permission is denied, nothing happens and mDownLoadMode keeps its value.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            if (PermissionHelper.allGranted(permissions, grantResults)) {
                //同意权限，走正常逻辑
                if (mDownLoadMode != null) {
                    mDownLoadCallback.download(this, mDownLoadMode);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * After recycle(true) the fragment is rebuilt when the activity becomes visible again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isRecycled) {
            restore();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reloads from the current mTid, mPid and mPosition fields rather than from any saved
     * fragment.
     */
    @Override
    public void restore() {
        isRecycled = false;
        loadPositionPage();
    }

    /**
     * isTotally only decides whether onStart will restore later; either way the fragment is
     * removed synchronously and the reference is dropped.
     */
    @Override
    public void recycle(boolean isTotally) {
        if (isTotally) {
            isRecycled = true;
        }
        if (mFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mFragment).commitNowAllowingStateLoss();
            mFragment = null;
        }
    }

    /**
     * Called by the no-network view; it restarts the position-based load.
     */
    @Override
    public void onRetry() {
        loadPositionPage();
    }

    /**
     * Presenter callback; the fragment is marked as initialised, but no analytics event is
     * recorded here.
     */
    @Override
    public void onDetailLoaded(BlogDetailInfo data, int key, int position) {
        showDetailFragment(data, key, position);
    }

    /**
     * Asks the server which floor the post is on; BlogPostLocateCallback gets this activity and
     * continues from there.
     */
    public void loadByPostId() {
        CircleApi.getPosition(this, getTid(), getPid(), new BlogPostLocateCallback(this));
    }

    public int getLength() {
        return mLength;
    }

    @Override
    public long getPid() {
        return mPid;
    }

    @Override
    public int getPosition() {
        return mPosition;
    }

    @Override
    public long getTid() {
        return mTid;
    }

    /**
     * Shows the fragment as initialised, then records the analytics event with the thread subject.
     */
    private void showDetailPage(BlogDetailInfo data, int key, int position) {
        showFragment(data, key, position, true);
        updateTitle(data);
    }

    /**
     * @param data     1P楼数据
     * @param key      页码
     * @param position 高亮楼在第几个位置
     */
    private void showDetailFragment(BlogDetailInfo data, int key, int position) {
        showFragment(data, key, position, true);
    }

    /**
     * Both steps pass null data, so each builds a normal fragment marked not initialised. Floor 45
     * gives page key 3.
     */
    private void reloadCurrentPage() {
        int key = (getPosition() - 1) / getLength() + 1;
        showFragment(null, key, getPosition(), false);
        reloadDetail(null, key, getPosition());
    }

    /**
     * A floor position takes priority, then a post id, then a plain reset load. Position 45 jumps
     * to page 3, and a pid is only used when position is 0 or less.
     */
    private void loadPositionPage() {
        if (getPosition() > 0) {
            int page = (getPosition() - 1) / getLength() + 1;
            BlogDetailLocation location = BlogDetailLocation.createLocationJumpPage(null, page, getPosition());
            loadLocation(location);
        } else if (getPid() > 0) {
            loadByPostId();
        } else {
            BlogDetailLocation location = BlogDetailLocation.createLocationResetData(null);
            loadLocation(location);
        }
    }

    /**
     * Video threads are checked first and go to the pager in flow mode or the status check
     * otherwise. After that the order is snapshot activity, activity data, web special, hey show,
     * hand-photo forum, and finally the normal fragment. Null data leaves every flag false, so it
     * yields a normal fragment. inited is passed to the chosen fragment.
     */
    private void showFragment(BlogDetailInfo data, int key, int position, boolean inited) {
        // Committing a transaction on a destroyed activity would fail, so nothing is shown.
        if (isDestroyed()) {
            // Activity 已销毁时不再提交 Fragment
            return;
        }
        boolean isWebActive = false;
        boolean isHeyShow = false;
        boolean isSnapShot = false;
        boolean isVideo = false;
        boolean isVideoFlow = false;
        boolean isHandPhotoFid = false;
        boolean isActive = false;
        if (data != null) {
            isWebActive = data.getSpecial() == SPECIAL_TYPE_WEB;
            isHeyShow = ViewUtils.isNonZero(data.getIsheyshow());
            isSnapShot = ViewUtils.isEqualOne(data.getHandphoto_activity());
            isVideo = data.getVideo() != null;
            isVideoFlow = isVideo && data.getVideo().getViewvideo() == 1;
            isHandPhotoFid = ViewUtils.isHandPhotoFid(data.getFid());
            isActive = data.getActivity_data() != null;
        }

        // Video flow hides the status bar, overriding what configureStatusBar set.
        if (isVideoFlow) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
            StatusBarUtils.setFullScreen(this);
        }

        if (isVideo) {
            if (isVideoFlow) {
                mFragment = BlogDetailsVideoPagerFragment2.newInstance(data, key, position);
            } else {
                // mFragment is cleared so the commit below falls through to the status check
                // fragment.
                mFragment = null;
                // Video card status check
                mVideoCheckFragment = BlogDetailsVideoCheckStatusFragment.newInstance(data);
            }
        } else if (isSnapShot) {
            mFragment = BlogDetailsSnapShotFragment.newInstance(data, mSnapActive);
        } else if (isActive) {
            mFragment = BlogDetailsActiveFragment.newInstance(data);
        } else if (isWebActive) {
            mFragment = BlogDetailsWebFragment.newInstance(data);
        } else if (isHeyShow) {
            mFragment = BlogDetailsHeyShowFragment.newInstance(data, key, position);
        } else if (isHandPhotoFid) {
            mFragment = BlogDetailsNormalSnapFragment.newInstance(data, key, position, mCommentTag);
        } else {
            mFragment = BlogDetailsNormalFragment.newInstance(data, key, position, mCommentTag);
        }

        // replace swaps out whatever occupies the container and runs synchronously, so mFragment
        // is attached when this returns.
        if (mFragment != null) {
            mFragment.setInited(inited);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, mFragment).commitNowAllowingStateLoss();
        } else if (mVideoCheckFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, mVideoCheckFragment).commitNowAllowingStateLoss();
        }
    }

    private void reloadDetail(BlogDetailInfo data, int key, int position) {
        showFragment(data, key, position, false);
        updateTitle(data);
    }

    /**
     * Uses the host floor's subject when it is available, otherwise the board name; nothing is
     * tracked unless the tid is above zero.
     */
    private void updateTitle(BlogDetailInfo data) {
        long tid = mTid;
        String title = (data != null && data.getHostFloorInfo() != null) ? data.getHostFloorInfo().getSubject() : mTitle;
        if (tid > 0) {
            AnalyticsHelper.trackEvent(title, StringUtils.valueOf(tid));
        }
    }

    /**
     * A null location is ignored. The page is converted to its first floor: page 3 at 20 per page
     * starts at (3 - 1) * 20 + 1 = 41. The callback receives the location and page to build the
     * result.
     */
    private void loadLocation(BlogDetailLocation location) {
        if (location == null) {
            return;
        }
        int length = location.getPerPageCount();
        int page = location.getRequestPage();
        int floorNumber = (page - 1) * length + 1;
        CircleApi.viewThread(this, 0, getTid(), floorNumber, length, new BlogDetailLoadCallback(this,location,page));
    }

    /**
     * Shared by receiveEvent, requestDownload and the permission result, so all download paths
     * finish the same way.
     */
    public DownloadManager.Callback mDownLoadCallback = new BlogDownloadCallback(this);

    /**
     * Host entry for fragments: permission is checked first, and the download either starts or
     * waits for the permission result.
     */
    @Override
    public void requestDownload(DownLoadMode mode) {
        DownloadManager.checkPermissionAndDownload(this, mode, mDownLoadCallback);
    }
}
