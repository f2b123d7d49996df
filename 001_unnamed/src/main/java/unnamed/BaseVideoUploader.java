/*
 * Relays video-upload events to an EmptyVideoUploadListener while tied to a BaseActivity, and
 * drives the start of an upload. Nearly every callback first checks that activity and listener are
 * still set, so after release() clears them those calls do nothing. start() either finishes at
 * once for a missing or destroyed activity, or registers a FinishCallback, pushes the video mode
 * to the listener and hands off to onUploadStart(). Several callbacks chain a second step, and
 * finish() guards onFinish() so it runs once per uploader.
 */
package unnamed;

import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.VideoMaterialInfo;
import com.huawei.fans.bean.forum.VideoMode;
import com.huawei.fans.bean.forum.VideoUploadStateInfo;
import com.huawei.hms.framework.network.upload.UploadTaskBean;

import java.util.Map;

/**
 * 视频上传
 */
public abstract class BaseVideoUploader implements VideoUploadListener {

    public EmptyVideoUploadListener listener;
    public BaseActivity activity;
    public VideoMode videoMode;
    /**
     * Set by finish() and never cleared, so onFinish() is reached through finish() at most once
     * per instance.
     */
    public boolean finished;

    public BaseVideoUploader(BaseActivity activity, VideoMode videoMode, EmptyVideoUploadListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.videoMode = videoMode;
    }

    public EmptyVideoUploadListener getListener() {
        return listener;
    }

    @Override
    public void setMode(VideoMode mode) {
        if (activity == null) return;
        if (listener == null) return;

        listener.setMode(mode);
    }

    @Override
    public void deleteMaterialWithResponse(VideoMaterialInfo v, VideoUploadStateInfo.MaterialRsps rsps) {
        if (activity == null) return;
        if (listener == null) return;

        listener.deleteMaterialWithResponse(v, rsps);
        // After the delete is forwarded, the same material and response go to
        // uploadMaterialWithResponse, in that order.
        uploadMaterialWithResponse(v, rsps);
    }

    @Override
    public void cancelAll() {
        if (activity == null) return;
        if (listener == null) return;

        listener.cancelAll();
        // This is the listener's finish(), not this uploader's, so the finished flag here stays
        // unchanged.
        listener.finish();
    }

    @Override
    public void finish() {
        if (!finished) {
            finished = true;
            onFinish();
        }
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public VideoMode getVideoMode() {
        return videoMode;
    }

    @Override
    public void hideLoading() {
        if (activity == null) return;
        if (listener == null) return;

        listener.hideLoading();
        // Hiding the loader also finishes this uploader, which notifies the listener through
        // onFinish() only the first time.
        finish();
    }

    @Override
    public void showLoading() {
        if (activity == null) return;
        if (listener == null) return;

        listener.showLoading();
    }

    @Override
    public void resetState() {
        if (activity == null) return;
        if (listener == null) return;

        listener.resetState();
        listener.finish();
    }

    @Override
    public void onFinish() {
        if (activity == null) return;
        if (listener == null) return;

        listener.onFinish();
    }

    @Override
    public void onProgress(int progress) {
        if (activity == null) return;
        if (listener == null) return;

        listener.onProgress(progress);
    }

    /**
     * Afterwards the null-activity guards make every forwarding method a no-op, and start()
     * finishes immediately.
     */
    public void release() {
        listener = null;
        activity = null;
        videoMode = null;
    }

    @Override
    public void start() {
        if (activity == null || activity.isDestroyed()) {
            finish();
        } else {
            // Registered before the mode is set and the upload begins, so the activity holds a
            // FinishCallback referring to this uploader throughout.
            activity.addCreateListener(new FinishCallback(this));
            setMode(videoMode);
            onUploadStart();
        }
    }

    @Override
    public void updateTaskBean(UploadTaskBean bean) {
        if (activity == null) return;
        if (listener == null) return;

        listener.updateTaskBean(bean);
    }

    @Override
    public void uploadMaterial(VideoMaterialInfo v) {
        if (activity == null) return;

        // A null material cancels everything instead of uploading; this runs before the listener
        // check, though cancelAll() repeats that check.
        if (v == null) {
            cancelAll();
            return;
        }

        if (listener == null) return;

        listener.uploadMaterial(v);
        // release() clears activity and videoMode together, so once the activity guard passes this
        // line is not reached after release.
        videoMode.setCs_videoMaterialInfo(v);
        deleteMaterial(v);
    }

    @Override
    public void onMaterialResponse(VideoUploadStateInfo.MaterialRsps rsps, Map<String, String> params) {
        if (activity == null) return;
        if (listener == null) return;

        listener.onMaterialResponse(rsps, params);
        listener.finish();
    }
}
