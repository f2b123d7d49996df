/*
 * Shows a chosen video before it is attached to a post. The caller's VideoMode arrives as a JSON
 * string extra written by start and is parsed back in readEventTag. initView loads that path as
 * the cover image, and the play button hands the path to an external local-player intent. Upload
 * posts the VideoMode on the event bus with the caller's event tag, then closes the page. On a
 * connected network that is neither Wi-Fi nor unknown, a reminder dialog comes first;
 * postVideoResultFor exposes the private posting step outside the class.
 */
package com.huawei.fans.module.forum.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.eventData.ForumEvent;
import com.huawei.fans.bean.forum.VideoMode;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;

import unnamed.JsonUtils;
import unnamed.ImageLoader;
import unnamed.StatusBarUtils;
import unnamed.NetworkUtils;
import unnamed.RemindDialogWithoutTitle;
import unnamed.PreviewOfVideoFinishClickListener;
import unnamed.PreviewVideoSureCallback;
import unnamed.DialogUtils;
import unnamed.ViewUtils;

/**
 * 视频预览Activity
 *
 */
public class PreviewOfVideoActivity extends BaseActivity {
    /**
     * 视频模式
     */
    public static final String EXTRA_FILE_MODE = "extra_key_of_filemode";

    /**
     * 视频模式
     */
    public VideoMode videoMode;

    /**
     * 视频缩略图
     */
    public ImageView thumbView;

    /**
     * 播放按钮
     */
    public ImageView playButton;

    /**
     * action bar提交按钮
     */
    public TextView mCustomView;

    /**
     * action bar返回按钮
     */
    public ImageView mBackView;

    /**
     * action bar标题
     */
    public TextView mTitleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_preview;
    }

    /**
     * 配置状态栏
     */
    @Override
    public void configureStatusBar() {
        // With a transparent status bar and, from API 28 (P) on, short-edge cutout mode, the
        // preview can draw under the status bar and a notch; the version check is needed because
        // the cutout field exists only from P.
        StatusBarUtils.makeStatusBarTransparent(this);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // The attributes object is edited in place, so it has to be written back for the cutout
        // mode to apply.
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void readEventTag(Intent intent) {
        // start stores the caller's tag under "event_tag"; postVideoResult later reads a tag back
        // through getIntentEventTag for the result event.
        super.readEventTag(intent);

        // 获取文件模式
        videoMode = JsonUtils.parseJson(intent.getStringExtra(EXTRA_FILE_MODE), VideoMode.class);
    }

    /**
     * Nothing to load here: everything the page shows comes from the intent extra.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initActionBar() {
        super.initActionBar();

        this.toolbar = (Toolbar) $(R.id.toolbar);
        if (this.toolbar != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.toolbar.getLayoutParams();
            // The status bar is transparent, so the toolbar is pushed down by its height to stay
            // clear of the system icons.
            layoutParams.topMargin = unnamed.ViewUtils.getStatusBarHeight(this);
            this.toolbar.setBackgroundColor(HwFansApplication.getContext().getResources().getColor(R.color.color_transparent));
            this.setSupportActionBar(this.toolbar);
        }

        // 设置actionbar
        mActionBar = getSupportActionBar();
        // The default title and home views are turned off; the inflated custom view supplies the
        // back button, the title and the upload button instead.
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setTitle("");
            mActionBar.setHomeAsUpIndicator(R.mipmap.icon_to_delete_or_back);

            // The custom view is as wide as its content and fills the bar's height, pinned right
            // and centred vertically.
            final ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            View customNav = LayoutInflater.from(HwFansApplication.getContext())
                    .inflate(R.layout.view_actionbar_custom, null);
            mActionBar.setCustomView(customNav, lp);

            customNav.setBackgroundResource(R.mipmap.img_gradient_of_actionbar_bg);

            // 提交按钮
            mCustomView = customNav.findViewById(R.id.ab_sure);
            mCustomView.setEnabled(true);
            mCustomView.setText(R.string.ac_btn_upload);
            mCustomView.setVisibility(View.VISIBLE);
            // Clicks go to widgetClick, where the ab_sure case starts the upload flow.
            mCustomView.setOnClickListener(this);
            mCustomView.setFocusable(false);

            // 返回按钮
            mBackView = customNav.findViewById(R.id.noedit_break);
            mBackView.setImageResource(R.mipmap.icon_to_delete_or_back);
            // The back icon is tinted white so it shows up against the dark gradient bar over the
            // video.
            mBackView.setImageTintList(ColorStateList.valueOf(Color.WHITE));

            // 标题
            mTitleView = customNav.findViewById(R.id.noedit_title);
            mTitleView.setText("");
            mTitleView.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.color_white));

            // 返回点击事件
            mBackView.setOnClickListener(new PreviewOfVideoFinishClickListener(this));

        }
    }

    @Override
    public void initView() {
        thumbView = (ImageView) $(R.id.iv_video_thumb);
        playButton = (ImageView) $(R.id.iv_player);
        // Handled by the iv_player case in widgetClick.
        playButton.setOnClickListener(this);

        // 视频封面
        ImageLoader.loadImage(this, videoMode != null ? videoMode.getPath() : "", thumbView);
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.ab_sure:
                onUploadClicked();
                break;
            case R.id.iv_player:
                // Any exception here is swallowed and the tap does nothing: for example when no
                // app handles this action, or when videoMode is null.
                try {
                    Intent intent = new Intent();
                    intent.setAction("com.huawei.videoplayer.LOCAL_PLAY");
                    intent.setDataAndType(Uri.parse(videoMode.getPath()), "video/*");
                    startActivity(intent);
                } catch (Exception exception) {
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传点击事件
     */
    private void onUploadClicked() {
        // The dialog appears only when there is a connection and it is not Wi-Fi or unknown, such
        // as mobile data. With no connection at all, the video is posted straight away.
        if (unnamed.NetworkUtils.hasNetworkConnection(HwFansApplication.getContext())
                && !unnamed.NetworkUtils.isWifiOrUnknownNetwork()) {
            DialogUtils.showDialog(RemindDialogWithoutTitle.showDialog(getBaseActivity(), R.string.msg_remind_of_net_to_upload, 0, 0, new PreviewVideoSureCallback(this)));
        } else {
            postVideoResult();
        }
    }

    /**
     * 发送视频结果事件
     */
    private void postVideoResult() {
        // 设置视频
        ForumEvent<VideoMode> forumEvent = new ForumEvent<VideoMode>(getIntentEventTag()).setData(videoMode);

        // 托付
        Event busEvent = new Event<ForumEvent>(1060869);
        // Listeners receive the ForumEvent, which carries the VideoMode and the caller's tag,
        // inside a bus Event with code 1060869.
        busEvent.setData(forumEvent);
        BusFactory.getBus().post(busEvent);

        // 直接关闭
        this.finish();
    }

    /**
     * 启动界面
     *
     * @param activity      来源activity
     * @param videoMode     视频信息
     * @param srcEventTag   事件标签
     */
    public static void start(Activity activity, VideoMode videoMode, String srcEventTag) {
        // A null activity or a null video makes the call do nothing, so no preview page opens.
        if (activity == null) {
            return;
        }

        if (videoMode == null) {
            return;
        }

        Intent intent = new Intent(activity, PreviewOfVideoActivity.class);
        // The VideoMode travels as a JSON string, and readEventTag turns it back into an object.
        intent.putExtra(EXTRA_FILE_MODE, JsonUtils.toJsonSimple(videoMode));
        intent.putExtra("event_tag", srcEventTag);
        activity.startActivity(intent);
    }

    /**
     * Static bridge to the private postVideoResult, so code outside this class can post the result
     * and close the page.
     */
    public static void postVideoResultFor(PreviewOfVideoActivity activity) {
        activity.postVideoResult();
    }
}
