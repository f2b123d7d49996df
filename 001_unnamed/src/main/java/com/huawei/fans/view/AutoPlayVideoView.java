/*
 * Wraps a video player with cover and placeholder images, a loading spinner, a play icon and a
 * mute toggle, and switches their visibility as playback moves between idle, loading, prepared and
 * stopped. Callers set the id, cover size and URL, then call start and stop. setVideoUrl attaches
 * prepared, completion and error listeners that are given this view, and onPrepared hides the
 * spinner and cover once the stream is ready. Mute state lives in isMuted and is refreshed from
 * the saved preference on each prepare. The static setters and getters expose the playback flags
 * and child views to any code holding an instance.
 */
package com.huawei.fans.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.huawei.fans.R;
import com.huawei.fans.module.photograph.widget.UniversalVideoView;

import java.util.HashMap;
import java.util.Map;

import unnamed.ToastHelper;
import unnamed.ImageLoader;
import unnamed.JsonUtils;
import unnamed.UrlConfig;
import unnamed.HttpRequest2;
import unnamed.LogUtil;
import unnamed.VideoPreparedListener;
import unnamed.OnCompletionListenerAdapter;
import unnamed.VideoErrorListener;
import unnamed.MuteToggleListener;
import unnamed.AutoPlayVideoCallback;
import unnamed.NetworkUtils;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import unnamed.FansPreferences;
import unnamed.TopButtonPopup;
import unnamed.DensityUtils;

/**
 * 自动播放的视频，video view
 */

public class AutoPlayVideoView extends RelativeLayout {

    public Context mContext;
    public String videoTid;
    public ProgressBar mProgress;
    public UniversalVideoView videoView;
    public ImageView placeholderImage;
    public ImageView coverImage;
    public ImageView voiceIcon;
    /**
     * Mirrors the player's mute state and the voice icon. It is written by mute, unmute,
     * onPrepared and setMutedState.
     */
    public boolean isMuted;
    public int width;
    public int height;
    public ImageView videoIcon;
    public FrameLayout videoBg;
    /**
     * Set by stop and cleared by start. stop does nothing while it is true, so a second stop skips
     * the teardown.
     */
    public boolean isStopped;
    public TopButtonPopup mTopPop;
    public boolean isStarted;
    /**
     * Written only by stop and setVideoPlaying in this class, and read here only for logging.
     */
    public boolean isVideoPlaying;

    /**
     * Inflates the layout into this view and binds its children. unmute has to come after
     * videoView and voiceIcon are found because it writes to both, so a new view starts unmuted
     * until onPrepared reads the saved preference.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.auto_play_video_layout, this, true);
        placeholderImage = findViewById(R.id.video_image_item);
        coverImage = findViewById(R.id.video_image_item2);
        videoView = findViewById(R.id.video_view);
        mProgress = findViewById(R.id.video_progress_2);
        voiceIcon = findViewById(R.id.audio_icon);
        unmute();
        videoBg = findViewById(R.id.video_bg);
        videoIcon = findViewById(R.id.video_icon_2);
        videoIcon.setVisibility(VISIBLE);
        voiceIcon.setOnClickListener(new MuteToggleListener(AutoPlayVideoView.this));
    }

    /**
     * The unmuted state pairs with the ic_off_voice icon and mute pairs with ic_open_voice;
     * onPrepared picks between the same two icons.
     */
    public void unmute() {
        voiceIcon.setImageResource(R.mipmap.ic_off_voice);
        videoView.setMute(false);
        isMuted = false;
    }

    public AutoPlayVideoView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AutoPlayVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AutoPlayVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public boolean isMuted() {
        return isMuted;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public boolean isStopped() {
        return isStopped;
    }

    /**
     * Runs once the player is ready. It hides the spinner and cover so the video shows, shows the
     * voice icon, and applies the saved mute preference to the player, the flag and the icon,
     * overriding any earlier mute or unmute call.
     */
    public void onPrepared() {
        LogUtil.e("AutoPlayVideoView onPreparedOk()   isstop = " + isStopped + "  isplay = " + isVideoPlaying);
        mProgress.setVisibility(View.INVISIBLE);
        coverImage.setVisibility(View.GONE);
        voiceIcon.setVisibility(View.VISIBLE);
        isMuted = FansPreferences.getInstance().isMute();
        videoView.setMute(isMuted);
        voiceIcon.setImageResource(isMuted ? R.mipmap.ic_open_voice : R.mipmap.ic_off_voice);
    }

    public void mute() {
        voiceIcon.setImageResource(R.mipmap.ic_open_voice);
        videoView.setMute(true);
        isMuted = true;
    }

    public String getVideoTid() {
        return videoTid;
    }

    /**
     * Reports a play of videoTid to the click endpoint with type=videoplays, sending {"id":
     * videoTid} as the JSON body of a DELETE request tagged with this view. With no network it
     * shows a toast and sends nothing. The response goes to AutoPlayVideoCallback.
     */
    public void recordPlayCount() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastHelper.show(R.string.networking_tips);
            return;
        }
        StringBuilder url = new StringBuilder(UrlConfig.getUrl("click"));
        url.append("&type=videoplays");
        Map<String, Object> param = new HashMap<>();
        param.put("id", videoTid);
        HttpRequest2.delete(url.toString())
            .tag(this)
            .upJson(JsonUtils.mapToJsonObject(param))
            .execute(new AutoPlayVideoCallback(AutoPlayVideoView.this));
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /**
     * Sizes both images to the same box from the video's aspect ratio and loads the cover URL into
     * each. Landscape (width > height) spans the screen width less 24dp; otherwise the box is half
     * the screen width. Height is box width times height/width, with 210/410 or 4/3 used when
     * either dimension is zero. Example: 1280x720 on a 1080px screen where dp(24) is 72px gives
     * 1008 wide and round(1008*0.5625)=567 high.
     */
    public void setCoverImageUrl(float width, float height, String coverImageUrl) {
        LogUtil.e("setCoverImageUrl  width = " + width + "    height = " + height);
        int imgWidth;
        int imgHeight;
        if (width > height) {
            float scale;
            if (height != 0 && width != 0) {
                scale = height / width;
            } else {
                scale = 210f / 410;
            }
            imgWidth = DensityUtils.getScreenWidth() - DensityUtils.dp(24);
            imgHeight = Math.round(imgWidth * scale);
        } else {
            float scale;
            if (height != 0 && width != 0) {
                scale = height / width;
            } else {
                scale = 4f / 3;
            }

            imgWidth = DensityUtils.getScreenWidth() / 2;
            imgHeight = Math.round(imgWidth * scale);

        }
        if (coverImage != null) {
            ViewGroup.LayoutParams params = coverImage.getLayoutParams();
            // A view that has not been laid out may have no params yet, so a wrap-content set is
            // created and the computed width and height are written into it.
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.width = imgWidth;
            params.height = imgHeight;
            coverImage.setLayoutParams(params);
            ImageLoader.load(mContext, coverImageUrl, coverImage, imgWidth, imgHeight, 8);
        }

        if (placeholderImage != null) {
            ViewGroup.LayoutParams params = placeholderImage.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.width = imgWidth;
            params.height = imgHeight;
            placeholderImage.setLayoutParams(params);
            ImageLoader.load(mContext, coverImageUrl, placeholderImage, imgWidth, imgHeight, 8);
        }
    }

    public void setVideoTid(String videoTid) {
        this.videoTid = videoTid;
    }

    /**
     * A non-empty URL is handed to the player, and the three listeners are attached after the path
     * is set. An empty or null URL leaves the player untouched and only shows the placeholder
     * image.
     */
    public void setVideoUrl(String videoUrl) {
        LogUtil.e("videoUrl = " + videoUrl);
        if (!TextUtils.isEmpty(videoUrl)) {
            videoView.setVideoPath(videoUrl);
            videoView.setOnPreparedListener(new VideoPreparedListener(AutoPlayVideoView.this));
            videoView.setOnCompletionListener(new OnCompletionListenerAdapter(AutoPlayVideoView.this));
            videoView.setOnErrorListener(new VideoErrorListener(AutoPlayVideoView.this));
        } else {
            placeholderImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing if the player already reports playing. Otherwise it shows the spinner, cover,
     * player and background and hides the play icon. The cover stays up until onPrepared hides it,
     * so it hides the loading frames.
     */
    public void start() {
        if (!videoView.isPlaying()) {
            // Only changes INVISIBLE to VISIBLE; a spinner that is GONE stays GONE.
            if (mProgress.getVisibility() == View.INVISIBLE) {
                mProgress.setVisibility(View.VISIBLE);
            }
            videoIcon.setVisibility(View.GONE);
            coverImage.setVisibility(VISIBLE);
            videoView.setVisibility(VISIBLE);
            videoBg.setVisibility(VISIBLE);
            videoView.start();
            isStarted = true;
            isStopped = false;
        }
    }

    /**
     * Guarded by isStopped, so repeat calls do nothing until start clears the flag. It stops and
     * suspends the player, then returns the views to the idle look: play icon and placeholder
     * shown; spinner, voice icon, cover, player and background hidden.
     */
    public void stop() {
        if (!isStopped) {
            videoView.stopPlayback();
            videoView.suspend();
            videoIcon.setVisibility(View.VISIBLE);
            placeholderImage.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.INVISIBLE);
            voiceIcon.setVisibility(View.GONE);
            coverImage.setVisibility(GONE);
            videoView.setVisibility(GONE);
            videoBg.setVisibility(GONE);
            isVideoPlaying = false;
            isStopped = true;
        }
    }

    /**
     * Each static setter writes a flag on the given view and returns the new value, so a caller
     * can assign and test in one expression.
     */
    public static boolean setStarted(AutoPlayVideoView autoPlayVideoView, boolean started) {
        autoPlayVideoView.isStarted = started;
        return autoPlayVideoView.isStarted;
    }

    public static boolean setVideoPlaying(AutoPlayVideoView autoPlayVideoView, boolean videoPlaying) {
        autoPlayVideoView.isVideoPlaying = videoPlaying;
        return autoPlayVideoView.isVideoPlaying;
    }

    public static boolean setMutedState(AutoPlayVideoView autoPlayVideoView, boolean muted) {
        autoPlayVideoView.isMuted = muted;
        return autoPlayVideoView.isMuted;
    }

    public static UniversalVideoView getVideoView(AutoPlayVideoView that) {
        return that.videoView;
    }

    public static boolean getMutedState(AutoPlayVideoView that) {
        return that.isMuted;
    }

    public static ImageView getVoiceIcon(AutoPlayVideoView that) {
        return that.voiceIcon;
    }
}
