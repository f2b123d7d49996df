package com.huawei.fans.bean.forum;

import java.util.Map;

/**
 * The answer to a video upload request: where to send the file.
 */
public class VideoUploadStateInfo extends BaseStateInfo {
    public MaterialRsps materialRsps;

    public MaterialRsps getMaterialRsps() {
        return materialRsps;
    }

    public static class MaterialRsps {
        public String materialId;
        public String fileId;
        public UploadInfo uploadInfo;

        public String getMaterialId() {
            return materialId;
        }

        public String getFileId() {
            return fileId;
        }

        public UploadInfo getUploadInfo() {
            return uploadInfo;
        }
    }

    public static class UploadInfo {
        public String url;
        public Map<String, String> headers;

        public String getUrl() {
            return url;
        }

        public Map<String, String> getHeaders() {
            return headers;
        }
    }
}
