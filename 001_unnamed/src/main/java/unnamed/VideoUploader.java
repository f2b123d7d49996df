/*
 * Uploads a local video file through an upload manager library. One static manager, set up with a
 * task count of 2, is built when the class loads. upload wraps the caller's listener in a
 * VideoUploadTask, builds a task bean from the server-issued URL and headers plus the file's path
 * and size, and submits it to the manager. cancelAllTasks cancels every task the manager currently
 * reports.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.bean.forum.VideoMaterialInfo;
import com.huawei.fans.bean.forum.VideoMode;
import com.huawei.fans.bean.forum.VideoUploadStateInfo;
import com.huawei.hms.framework.network.upload.FileBean;
import com.huawei.hms.framework.network.upload.UploadException;
import com.huawei.hms.framework.network.upload.UploadManager;
import com.huawei.hms.framework.network.upload.UploadManagerBean;
import com.huawei.hms.framework.network.upload.UploadManagerBuilder;
import com.huawei.hms.framework.network.upload.UploadTaskBean;
import com.huawei.hms.framework.network.upload.UploadTaskHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoUploader {
    public static final boolean ENABLED = false;

    public static final int TASK_NUM = 2;
    public static final String REGION = "CN";
    public static final String UPLOAD_NAME = "upload_video";
    /**
     * Built during static initialization, so HwFansApplication.getContext() must already return a
     * context when this class is first used.
     */
    public static UploadManager manager = buildManager();

    public static final String EMPTY_TAG = "";

    public static void cancelAllTasks() {
        List<UploadTaskBean> allTaskStatus = manager.getAllTasks();
        // A null task list means there is nothing to cancel.
        if (allTaskStatus == null) return;

        for (UploadTaskBean taskStatus : allTaskStatus) {
            manager.cancelTask(taskStatus.getId());
        }
    }

    public static UploadManager buildManager() {
        return new UploadManagerBuilder()
                .context(HwFansApplication.getContext())
                .taskNum(TASK_NUM)
                .localRegion(REGION)
                .name(UPLOAD_NAME)
                .managerBean(createManagerBean())
                .build();
    }

    @Nullable
    public static UploadManagerBean createManagerBean() {
        UploadManagerBean bean = new UploadManagerBean();
        // Client limits for the manager: 65 requests in all and, per host, 4 HTTP/1 requests and
        // 33 HTTP/2 requests over 4 connections; read and write timeouts are 20 and the connect
        // timeout is 10, in the library's units.
        bean.setMaxRequests(65);
        bean.setMaxHttp1RequestsPerHost(4);
        bean.setMaxHttp2RequestsPerHost(33);
        bean.setMaxHttp2ConnectionsPerHost(4);
        bean.setReadTimeOut(20);
        bean.setWriteTimeOut(20);
        bean.setConnectionTimeOut(10);
        return bean;
    }

    public static void upload(VideoMode media, VideoMaterialInfo compressedMediaInfo,
                              VideoUploadStateInfo.MaterialRsps materialRsps, VideoUploadListener listener) {
        // The same task object serves as the bean's callback and as the error path below.
        VideoUploadTask uploadTask = new VideoUploadTask(listener, materialRsps);
        UploadTaskBean bean = createTaskBean(media, compressedMediaInfo, materialRsps, uploadTask);
        try {
            manager.createTask(bean);
        } catch (UploadException e) {
            // A task the manager refuses fails like one that breaks off: listener hears of it.
            e.printStackTrace();
            uploadTask.onException(bean, e);
        }
    }

    public static UploadTaskBean createTaskBean(VideoMode media,
                                                VideoMaterialInfo mediaOnServer, @NonNull VideoUploadStateInfo.MaterialRsps materialRsps, UploadTaskHandler callback) {

        // materialRsps decides where the bytes go: its upload info supplies both the URL and the
        // request headers.
        String authUrl = materialRsps.getUploadInfo().getUrl();
        UploadTaskBean bean = new UploadTaskBean();
        bean.setUrl(authUrl);
        bean.setRequestHeaders(materialRsps.getUploadInfo().getHeaders());
        List<FileBean> fileBeans = new ArrayList<>();
        FileBean fileBean = new FileBean();
        fileBean.setFilePath(media.getPath());
        // The length comes from mediaOnServer's file size, not from the file at media's path, and
        // the start offset is 0, so the upload runs from the file's beginning.
        fileBean.setUploadLength(mediaOnServer.getFileSize());
        fileBean.setStarPosition(0L);
        fileBeans.add(fileBean);
        bean.setFileBean(fileBeans);
        bean.setCallback(callback);
        Map<String, String> tag = new HashMap<>();
        //用于保存其他的log信息
        bean.setLogInfo(tag);
        return bean;
    }

}
