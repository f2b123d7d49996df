/*
 * Holds one picture attached to a post, either a local file or a picture already on the server,
 * with its byte size, dimensions, main color, camera model and upload state. upload() starts the
 * nested UploadTask on the AsyncTask thread pool. The task computes the main color, posts
 * onUploadStart to the main handler, sends the picture, records SUCCESS or FAIL, and reports the
 * result to the listener from onPostExecute. Pictures built as network pictures start in SUCCESS
 * because they already exist on the server. toJson and fromJson round-trip the fields with the
 * state saved as its ordinal, and equals/hashCode identify a picture by aid, url or path.
 */
package com.huawei.fans.input.picture;

import com.huawei.fans.input.InputItem;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.huawei.fans.forum.module.FansDiscuzRFTElement;
import com.huawei.fans.forum.ui.BaseEditorFragment;
import com.huawei.fans.forum.ui.BaseFragment;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.logic.ImageProcess;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片基本信息
 */
public class PictureContentInfo extends com.huawei.fans.input.InputItem {
    /**
     * toJson saves the ordinal of these constants, so reordering or inserting constants changes
     * the meaning of saved states.
     */
    public enum UploadState{
        INIT,
        UPLOADING,
        FAIL,
        SUCCESS;
        /**
         * Restores a saved ordinal and throws for anything outside 0..3 rather than falling back
         * to a default; a missing key reaches here as optInt's 0 and becomes INIT.
         */
        public static UploadState fromOrdinal(int ordinal) {
            if (ordinal < 0 || ordinal >= values().length) {
                throw new IndexOutOfBoundsException("Invalid ordinal");
            }
            return values()[ordinal];
        }
    }

    /**
     * Written both from the UI thread (upload, cancelUpload) and from the worker thread inside
     * doInBackground.
     */
    private UploadState uploadState = UploadState.INIT;
    private UploadTask uploadTask;
    /**
     * 图片大小,单位为字节
     */
    private long size;

    /**
     * 本地绝对路径
     */
    private String path;
    /**
     * 网络路径
     */
    private String url;

    /**
     * 是否为网络图片，true: 网络图片， false:本地图片
     */
    private boolean isNetWorkPicture = false;

    private int width;

    private int height;

    /**
     * Set by UploadTask.updateMainColor just before a local picture is uploaded; network pictures
     * keep the value they were constructed with.
     */
    private int mainColor;

    /**
     * 拍摄设备名
     */
    private String model;

    /**
     * 用于网络图片
     */
    private int aid = 0;

    /**
     * 是否使用原图
     */
    private boolean useOrignalPhoto = false;

    /**
     * 是否包含快照
     */
    private boolean snapShot;

    /**
     * Used by fromJson; the camera model is read from the EXIF data of path, and an IOException
     * leaves model null, which makes getModelInfo skip this picture.
     */
    public PictureContentInfo(long size, String path, String url, int aid, boolean isNetWorkPicture, int width,
                       int height, int mainColor, boolean isUseOrignalPhoto){
        this.size = size;
        this.path = path;
        this.url = url;
        this.aid = aid;
        this.isNetWorkPicture = isNetWorkPicture;
        if (isNetWorkPicture) {
            uploadState = UploadState.SUCCESS;
        }
        this.width = width;
        this.height = height;
        this.mainColor = mainColor;
        this.useOrignalPhoto = isUseOrignalPhoto;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            model = exifInterface.getAttribute(ExifInterface.TAG_MODEL);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Local-file constructor: size comes from File.length(), which is 0 for a missing file, and
     * the instance is passed to BitmapUtils.fillImageSize before EXIF is read; the state stays
     * INIT.
     */
    public PictureContentInfo(String path){
        this.path = path;
        this.size = new File(path).length();
        this.url = null;
        this.isNetWorkPicture = false;
        com.huawei.fans.forum.utils.BitmapUtils.fillImageSize(this);
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            model = exifInterface.getAttribute(ExifInterface.TAG_MODEL);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * No EXIF read happens here, so model stays null and the picture is left out of
     * toModelInfoJson.
     */
    public PictureContentInfo(String url, boolean bNetWork, int aid) {
        this.url = url;
        this.path = "";
        this.isNetWorkPicture = bNetWork;
        if (isNetWorkPicture) {
            uploadState = UploadState.SUCCESS;
        }
        this.aid = aid;
    }

    /**
     * aid stays 0, so toRftElement yields an img element only when url is non-empty and both
     * dimensions are positive.
     */
    public PictureContentInfo(String url, boolean bNetWork, int width, int height) {
        this.url = url;
        this.path = "";
        this.isNetWorkPicture = bNetWork;
        this.width = width;
        this.height = height;
        if (isNetWorkPicture) {
            uploadState = UploadState.SUCCESS;
        }
    }

    public JSONObject getModelInfo() {
        if (model == null) {
            return null;
        }
        JSONObject itemJson = null;
        try {
            itemJson = new JSONObject();
            itemJson.put("model", model);
            itemJson.put("url", getUrl());
        } catch (JSONException e) {
            e.printStackTrace();
            itemJson = null;
        }
        return itemJson;
    }

    /**
     * Pictures without a model are omitted, so an empty list or a list with no models gives "[]".
     */
    public static String toModelInfoJson(List<PictureContentInfo> picList) {
        JSONArray array = new JSONArray();
        for (PictureContentInfo item : picList) {
            JSONObject obj = item.getModelInfo();
            if (obj != null) {
                array.put(obj);
            }
        }
        return array.toString();
    }

    /*************************************** 上传 ****************************
    /**
     * 开始上传
     * @param context 上下文对象
     * @param listener 上传监听
     */
    public void upload(Context context, UploadListener listener) {
        // A second call while UPLOADING is ignored; from INIT, FAIL or SUCCESS a new task replaces
        // the previous one and the upload runs again.
        if (uploadState != UploadState.UPLOADING) {
            uploadState = UploadState.UPLOADING;
            uploadTask = new UploadTask(context, listener);
            uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
        }
    }

    /**
     * 取消上传
     */
    public void cancelUpload() {
        // After cancel(true) AsyncTask calls onCancelled instead of onPostExecute, so the listener
        // gets neither success nor failure; the state goes back to INIT so upload() can start
        // over.
        if (uploadTask != null && uploadState == UploadState.UPLOADING) {
            uploadTask.cancel(true);
            uploadState = UploadState.INIT;
        }
    }

    public UploadTask getUploadTask() {
        return uploadTask;
    }

    public void setUploadTask(UploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    public UploadState getUploadState() {
        return uploadState;
    }

    public void setUploadState(UploadState uploadState) {
        this.uploadState = uploadState;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long mSize) {
        this.size = mSize;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String mPath) {
        this.path = mPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String mUrl) {
        this.url = mUrl;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public boolean isNetWorkPicture() {
        return isNetWorkPicture;
    }

    public void setNetWorkPicture(boolean netWorkPicture) {
        isNetWorkPicture = netWorkPicture;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int mWidth) {
        this.width = mWidth;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int mHeight) {
        this.height = mHeight;
    }

    public int getMainColor() {
        return mainColor;
    }

    public void setMainColor(int mMainColor) {
        this.mainColor = mMainColor;
    }

    public boolean isUseOrignalPhoto() {
        return useOrignalPhoto;
    }

    public void setUseOrignalPhoto(boolean useOrignalPhoto) {
        this.useOrignalPhoto = useOrignalPhoto;
    }

    public boolean isSnapShot() {
        return snapShot;
    }

    public void setSnapShot(boolean snapShot) {
        this.snapShot = snapShot;
    }

    public static class UploadTask extends AsyncTask<PictureContentInfo, Void, UploadResult>{

        private Context context;
        private UploadListener listener;
        private ImageManager uploader;

        public UploadTask(Context ctx, UploadListener lsn){
            context = ctx;
            listener = lsn;
            uploader = ImageManager.getInstance(context);
        }

        // 计算图片的主色
        private void updateMainColor(PictureContentInfo pic) {
            // Network pictures and pictures without a local path keep their existing main color.
            if (pic == null || pic.isNetWorkPicture() || TextUtils.isEmpty(pic.getPath())) {
                return;
            }

            // The file is decoded scaled to fit within 600 by 600 before the color is computed; if
            // decoding yields null the color is left unchanged.
            Bitmap bmp = com.huawei.fans.forum.utils.BitmapUtils.decodeScaledFile(pic.getPath(), 600, 600);

            if (bmp != null) {
                int color = ImageProcess.getMainColor(bmp, 5);
                pic.setMainColor(color);
            }
        }

        @Override
        protected UploadResult doInBackground(PictureContentInfo... imgs) {
            // Only uploadPictureWithMsg writes into msg, so a snapshot upload always reports an
            // empty message.
            StringBuilder msg = new StringBuilder();
            int ret;
            // Only the first argument is processed; upload() always passes exactly one picture.
            PictureContentInfo pic = imgs[0];
            updateMainColor(pic);
            pic.setUploadState(UploadState.UPLOADING);
            // doInBackground runs on a worker thread, so the start callback is posted to the main
            // handler; it can therefore arrive after the main color has already been computed.
            BaseFragment.mainHandler.post(new Runnable(){
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUploadStart();
                    }
                }
            });
            // The boolean from the cloud upload is mapped to 1 or -1 so that both branches share
            // the ret >= 0 success test below.
            if(pic.isSnapShot()){
                //直接上传云端
                if(ForumUtils.uploadPictureToCloud(context, pic)){
                    ret = 1;
                }else{
                    ret = -1;
                }
            } else {
                ret = ForumUtils.uploadPictureWithMsg(context, BaseEditorFragment.getUploadUrl(context), pic, uploader, msg);
            }
            // Any non-negative result counts as success, for example 0 gives SUCCESS and -1 gives
            // FAIL.
            pic.setUploadState(ret >= 0 ? UploadState.SUCCESS : UploadState.FAIL);
            return new UploadResult(ret , msg.toString());
        }

        @Override
        protected void onPostExecute(UploadResult result) {
            // Runs on the main thread after doInBackground returns.
            if (listener != null) {
                if (result.mResult >= 0) {
                    listener.onUploadSuccess();
                } else {
                    listener.onUploadFailure(result.mMessage);
                }
            }
        }

        /**
         * The listener field is read again when the posted start runnable and onPostExecute run,
         * so a listener set before then receives those callbacks.
         */
        public void setListener(UploadListener listener) {
            this.listener = listener;
        }
    }

    private static class UploadResult{
        int mResult;
        String mMessage;

        public UploadResult(int result, String message) {
            mResult = result;
            mMessage = message;
        }
    }

    @Override
    public String toString() {
        // mName is inherited from InputItem; network pictures show their url and local ones their
        // path.
        return "name=" + mName + ",aid=" + aid
                + (isNetWorkPicture ? ",url=" + url : ",path=" + path);
    }

    /**
     * 判等函数
     * @param o otherObject to be compared for equality with this object.
     *
     * @return true, if o is equal to this, false otherwise.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof PictureContentInfo) {
            PictureContentInfo pic = (PictureContentInfo) o;
            // A network picture never equals a local one. Network pictures compare by aid alone
            // when either has a positive aid, and otherwise by url. Local pictures compare by path.
            if (isNetWorkPicture) {
                if(pic.isNetWorkPicture) {
                    if (aid > 0 || pic.aid > 0) {
                        result = (aid == pic.aid);
                    } else {
                        result = (url == null ? pic.url == null : url.equals(pic.url));
                    }
                }
            } else { // 本地图片
                if(!pic.isNetWorkPicture) {
                    result = (path == null ? pic.path == null : path.equals(pic.path));
                }
            }
        }
        return result;
    }

    /**
     * 获取hashcode
     * @return hashcode
     */
    @Override
    public int hashCode() {
        // Matches equals. A network picture with positive aid hashes to that aid, otherwise to its
        // url hash, and a local picture hashes to its path hash. A null key gives 0.
        if (isNetWorkPicture) {
            if (aid > 0) {
                return aid;
            } else if (url != null) {
                return url.hashCode();
            }
        } else { // 本地图片
            if (path != null) {
                return path.hashCode();
            }
        }

        return 0;
    }

    /**
     * All three callbacks arrive on the main thread: onUploadStart through the main handler, and
     * success or failure from onPostExecute.
     */
    public interface UploadListener {
        void onUploadSuccess();
        void onUploadFailure(String errorMsg);
        void onUploadStart();
    }

    public FansDiscuzRFTElement toImgElement() {
        // The attribute is width and height joined by a comma, for example 640 and 480 give
        // "640,480".
        String wStr = Integer.toString(width);
        String hStr = Integer.toString(height);
        return new FansDiscuzRFTElement("img", wStr + "," + hStr, url);
    }

    public FansDiscuzRFTElement toAttachElement() {
        return new FansDiscuzRFTElement("attach", null, Integer.toString(aid));
    }

    /**
     * An attachment id takes priority, e.g. aid 12 gives an attach element even when url and size
     * are known; callers must handle null when neither form applies.
     */
    public FansDiscuzRFTElement toRftElement() {
        if (aid > 0) {
            return toAttachElement();
        }
        if (height > 0 && width > 0 && !TextUtils.isEmpty(url)) {
            return toImgElement();
        }
        return null;
    }

    /**
     * A JSONException is swallowed, so the returned object may be missing later keys; model and
     * snapShot are not saved.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mSize", size);
            obj.put("mPath", path);
            obj.put("mUrl", url);
            obj.put("mAid", aid);
            obj.put("isNetWorkPicture", isNetWorkPicture);
            obj.put("mWidth", width);
            obj.put("mHeight", height);
            obj.put("mMainColor", mainColor);
            obj.put("isUseOrignalPhoto", useOrignalPhoto);
            obj.put("uploadState", uploadState.ordinal());
        } catch (JSONException e) {
        }
        return obj;
    }

    /**
     * Missing keys fall back to the opt defaults: 0, an empty string or false.
     */
    public static PictureContentInfo fromJson(JSONObject obj) {
        PictureContentInfo pic = new PictureContentInfo(obj.optLong("mSize"),
                obj.optString("mPath"),
                obj.optString("mUrl"),
                obj.optInt("mAid"),
                obj.optBoolean("isNetWorkPicture"),
                obj.optInt("mWidth"),
                obj.optInt("mHeight"),
                obj.optInt("mMainColor"),
                obj.optBoolean("isUseOrignalPhoto"));

        // A stored ordinal outside the enum range makes fromOrdinal throw out of fromJson.
        UploadState state = UploadState.fromOrdinal(obj.optInt("uploadState"));
        // The saved state overrides the SUCCESS that the constructor sets for network pictures.
        // UPLOADING is restored as INIT because the task that was running is not restored, so the
        // picture can be uploaded again.
        pic.setUploadState(state == UploadState.UPLOADING ? UploadState.INIT : state);
        return  pic;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /** The picture as a post element: its attachment tag once uploaded, else null. */
    public com.huawei.fans.forum.module.FansDiscuzRFTElement getElement() {
        // Unlike toRftElement, this never falls back to an img element, so a picture without an
        // aid gives null.
        return getAid() > 0 ? new com.huawei.fans.forum.module.FansDiscuzRFTElement("attach", null, String.valueOf(getAid())) : null;
    }
}
