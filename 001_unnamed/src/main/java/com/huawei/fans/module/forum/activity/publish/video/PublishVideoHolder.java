/*
 * Shows the upload state of one video in the publish screen: a seek bar that runs from 0 to 100, a
 * percent label, a tip text and a retry button. The state lives in mProgress, failed, uploadInfo
 * and videoMode. startUpload, onUploading, onUploadSuccess and onUploadFailed each first go
 * through updateState, which sets the fields and tells the VideoMode whether the upload succeeded.
 * They then call setProgress, which redraws every view from those fields. justUpdate redraws from
 * the stored fields without changing them.
 */
package com.huawei.fans.module.forum.activity.publish.video;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.VideoMode;
import com.huawei.fans.bean.forum.VideoUploadStateInfo;
import com.huawei.fans.module.forum.activity.publish.base.PublishCallback;

import androidx.annotation.NonNull;
import unnamed.VideoPickerListener;
import unnamed.VideoRetryClickListener;
import unnamed.IgnoreTouchListener;

/**
 * Holder of a video being uploaded while publishing; shows the upload progress
 * and a retry button when the upload failed.
 */
public class PublishVideoHolder extends AbstractBaseViewHolder {
    public final SeekBar seekBar;
    public final View retryView;
    public final TextView uploadingTipView;
    public final TextView percentView;

    public VideoPickerListener publishTarget;
    public View mConvertView;
    public PublishCallback mListener;
    /**
     * Attached to retryView in the constructor and built with this holder.
     */
    public View.OnClickListener mClick = new VideoRetryClickListener(this);
    /**
     * Last progress shown by both the percent label and the seek bar, whose maximum is
     * maxProgress; onUploading stores the value it gets without clamping it.
     */
    public int mProgress;
    public boolean failed;
    public final int maxProgress = 100;
    /**
     * Server result of a finished upload; only onUploadSuccess sets it, and startUpload and
     * onUploadFailed clear it to null.
     */
    public VideoUploadStateInfo.MaterialRsps uploadInfo;
    public VideoMode videoMode;

    public PublishVideoHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_publish_video);
        mConvertView = itemView;
        // Tagging the item view with the holder lets code that holds only the view get back to
        // this holder.
        mConvertView.setTag(this);

        seekBar = (SeekBar) mConvertView.findViewById(R.id.seek_bar);
        retryView = mConvertView.findViewById(R.id.iv_to_retry);
        uploadingTipView = (TextView) mConvertView.findViewById(R.id.tv_uploading_tip);
        percentView = (TextView) mConvertView.findViewById(R.id.tv_uploading_percent);
        retryView.setOnClickListener(mClick);
        // Hidden with GONE until the first setProgress call, which from then on switches it
        // between VISIBLE and INVISIBLE, so its layout space stays reserved.
        retryView.setVisibility(View.GONE);
        seekBar.setMax(maxProgress);
    }

    /**
     * Redraws from the failed flag. Callers always run updateState first and then pass mProgress,
     * so the views match the stored state.
     */
    private void setProgress(int progress) {
        mProgress = progress;
        if (retryView != null) {
            // The retry button and the percent label are never visible together; for example,
            // after a failure at 37 the retry button shows and "37%" is hidden.
            retryView.setVisibility(failed ? View.VISIBLE : View.INVISIBLE);
        }

        if (percentView != null) {
            percentView.setVisibility(failed ? View.INVISIBLE : View.VISIBLE);
            percentView.setText(mProgress + "%");
        }

        if (seekBar != null) {
            // The seek bar drawable is picked from failed on every call, so it returns to the
            // normal look when a failed upload starts again.
            Drawable drawable = HwFansApplication.getContext().getResources().getDrawable(
                    failed ? R.drawable.layer_seekbar_failed : R.drawable.layer_seekbar_normal);
            seekBar.setProgressDrawable(drawable);
            seekBar.setProgress(mProgress);
            seekBar.setOnTouchListener(new IgnoreTouchListener(this));
        }
    }

    public void onUploading(int progress) {
        // A progress of 100 passed here also marks the VideoMode as uploaded, because updateState
        // only checks for not failed and progress equal to maxProgress.
        updateState(progress, false);
        uploadingTipView.setText(R.string.msg_tip_uploading);
        uploadingTipView.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.tc_dn_1a_8d));
        setProgress(mProgress);
    }

    public void onUploadFailed() {
        // Keeps the last progress, so the bar stays where the upload stopped. With failed set to
        // true, the VideoMode is marked not uploaded.
        updateState(mProgress, true);
        uploadInfo = null;

        uploadingTipView.setText(R.string.msg_tip_upload_failed);
        uploadingTipView.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.red));
        setProgress(mProgress);
    }

    public void bind(PublishCallback callback) {
        mListener = callback;
        // The same callback is stored under both fields. The assignment compiles, so
        // PublishCallback is a VideoPickerListener.
        this.publishTarget = callback;
    }

    public int getProgress() {
        return mProgress;
    }

    public VideoUploadStateInfo.MaterialRsps getUploadInfo() {
        return uploadInfo;
    }

    public VideoMode getVideoMode() {
        return videoMode;
    }

    public boolean isFailed() {
        return failed;
    }

    @Override
    public void justUpdate() {
        super.justUpdate();
        // Redraws from the stored state only; no upload callback runs.
        setProgress(mProgress);
    }

    public void setVideoMode(VideoMode videoMode) {
        this.videoMode = videoMode;
    }

    public void onUploadSuccess(VideoUploadStateInfo.MaterialRsps result) {
        // Success forces progress to 100, whatever the last onUploading value was, so updateState
        // reports success to the VideoMode.
        updateState(maxProgress, false);
        uploadInfo = result;

        uploadingTipView.setText(R.string.msg_tip_upload_success);
        uploadingTipView.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.tc_dn_1a_8d));
        setProgress(mProgress);
    }

    /**
     * The only place that sets mProgress and failed, apart from setProgress. For example, (100,
     * false) gives setUploadSuccess(true), while (100, true) or (99, false) give false. If
     * videoMode is null, only the fields change.
     */
    private void updateState(int progress, boolean fail) {
        mProgress = progress;
        failed = fail;
        if (videoMode != null) {
            videoMode.setUploadSuccess(!failed && mProgress == maxProgress);
        }
    }


    public void startUpload(VideoMode videoMode) {
        // videoMode is stored before updateState so that the new mode, and not a previous one, is
        // reset to not uploaded at progress 0.
        this.videoMode = videoMode;
        updateState(0, false);
        uploadInfo = null;

        uploadingTipView.setText(R.string.msg_tip_uploading);
        uploadingTipView.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.tc_dn_1a_8d));
        setProgress(mProgress);
    }
}
