package unnamed;

import com.huawei.fans.bean.forum.VideoMaterialInfo;
import com.huawei.fans.bean.forum.VideoMode;
import com.huawei.fans.bean.forum.VideoUploadStateInfo;
import com.huawei.fans.module.forum.activity.publish.video.PublishOfVideoFragment;
import com.huawei.fans.module.forum.activity.publish.video.PublishVideoHolder;
import com.huawei.hms.framework.network.upload.UploadTaskBean;

import java.util.Map;

/**
 * Shows a video upload on the publish page's video holder; upload threads report here, so the
 * holder is updated on the main thread. The send button follows the result.
 */
public class VideoUploadCallback extends EmptyVideoUploadListener {
    public final PublishOfVideoFragment fragment;

    public VideoUploadCallback(PublishOfVideoFragment fragment) {
        this.fragment = fragment;
    }

    private PublishVideoHolder holder() {
        return fragment.getPublishController() == null ? null : fragment.getPublishController().getVideoHolder();
    }

    @Override
    public void setMode(final VideoMode mode) {
        PublishOfVideoFragment.postOnMain(fragment, new Runnable() {
            @Override
            public void run() {
                if (holder() != null) {
                    holder().startUpload(mode);
                    fragment.refreshSendState(true);
                }
            }
        }, 0L);
    }

    @Override
    public void onProgress(final int progress) {
        PublishOfVideoFragment.postOnMain(fragment, new Runnable() {
            @Override
            public void run() {
                if (holder() != null) {
                    holder().onUploading(progress);
                }
            }
        }, 0L);
    }

    @Override
    public void onMaterialResponse(final VideoUploadStateInfo.MaterialRsps data, Map<String, String> extras) {
        PublishOfVideoFragment.postOnMain(fragment, new Runnable() {
            @Override
            public void run() {
                if (holder() != null) {
                    holder().onUploadSuccess(data);
                    fragment.refreshSendState(true);
                }
            }
        }, 0L);
    }

    @Override
    public void resetState() {
        onFailed();
    }

    @Override
    public void cancelAll() {
        onFailed();
    }

    private void onFailed() {
        PublishOfVideoFragment.postOnMain(fragment, new Runnable() {
            @Override
            public void run() {
                if (holder() != null) {
                    holder().onUploadFailed();
                    fragment.refreshSendState(true);
                }
            }
        }, 0L);
    }

    @Override
    public void onFinish() {
        PublishOfVideoFragment.postOnMain(fragment, new Runnable() {
            @Override
            public void run() {
                fragment.refreshSendState(true);
            }
        }, 0L);
    }

    /** The material's hashes are kept on the video mode by the uploader; nothing to show yet. */
    @Override
    public void uploadMaterial(VideoMaterialInfo info) {
    }

    /** The upload address arrived; the file transfer reports its progress next. */
    @Override
    public void deleteMaterialWithResponse(VideoMaterialInfo info, VideoUploadStateInfo.MaterialRsps data) {
    }

    @Override
    public void updateTaskBean(UploadTaskBean bean) {
    }

    /** The holder itself shows the progress, so there is no separate loading view. */
    @Override
    public void hideLoading() {
    }
}
