/*
 * An editor for photo posts that plugs into BaseEditorFragment through its hooks. It forces
 * quick-post mode and IMG picture labels, falls back to the photo forum id, removes [img] tags
 * from the message before publishing, and refuses to publish without at least one picture.
 * Device-model data comes from the "model_list" intent JSON and is kept in a URL-to-model map,
 * which fills model names into newly uploaded pictures when a post is edited. A
 * "default_operation" extra can open the camera or gallery at once, and a cancelled result then
 * closes the activity. A successful publish stores a flag in preferences.
 */
package com.huawei.fans.forum.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.PicModel;
import com.huawei.fans.forum.ui.widget.EditorUnit;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.input.picture.PictureContentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爆图发帖编辑页面。
 */
public class SnapShotEditorFragment extends BaseEditorFragment {
    public static final String FRAGMENT_ID = "snapshot.editor";
    /**
     * 从Intent获取String类型的数据，用以判断打开Activity时是直接拍照还是选择一张照片。<br/>
     * 如果值为 "camera" 直接拍照；<br/>
     * 如果值为 "photo" 选择图片；
     */
    public static final String DEFAULT_OPERATION_KEY = "default_operation";
    /**
     * 直接打开相机功能
     */
    public static final String CAMERA_OPERATION = "camera";
    /**
     * 直接打开图库功能
     */
    public static final String PHOTO_OPERATION = "photo";
    /**
     * 匹配[img]标签的正则表达式。
     */
    public static final String IMG_TAG_PATTERN = "\\[img(=\\d+,\\d+)?\\]([^\\[\\]]*)\\[/img\\]";
    /**
     * Activity 传递过来的设备型号列表参数的key。
     */
    public static final String MODEL_LIST_KEY = "model_list";
    /**
     * 是直接拍照还是选择图片后，取消显示UI的时候，直接finish()当前Activity
     */
    private boolean finishOnCancel;
    /**
     * 图片JSONArray对象解析后生成的Map，以图片的Url作为Key。
     */
    private HashMap<String, String> urlModelMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Marks this editor as a quick post before the base class builds its views.
        quickPost = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onInitViews(View rootView) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // 先解析设备型号json，解析的成功或失败与此主界面无关，如果解析失败只用于图片上没有设备型号文字
        buildUrlModelMap(parseModelList());
        // Called even when no operation extra is present; finishOnCancel is true only when an
        // operation was opened before the base onActivityCreated runs.
        applyDefaultOperation();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 解析图片的设备型号信息json，支持解析编辑进来时的旧图片和新选择的图片 <br/>
     * <b>返回值为null表示仅仅是没有取到数据或者解析错误，<u>与页面其他功能无关</u></b>
     */
    private ArrayList<PicModel> parseModelList() {
        // A missing extra returns null, which buildUrlModelMap ignores.
        String modelListJson = getActivity().getIntent().getStringExtra(MODEL_LIST_KEY);
        ArrayList<PicModel> models = null;
        if (modelListJson == null) {
            return models;
        }
        try {
            // Malformed JSON throws here and null is returned. A bad element later in the loop
            // instead returns a partial list holding the entries parsed before it.
            JSONArray array = new JSONArray(modelListJson);
            if (array == null) {
                return models;
            }
            models = new ArrayList<PicModel>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                PicModel model = new PicModel();
                // getString throws when a key is missing, which ends parsing at that element.
                model.setUrl(object.getString("url"));
                model.setModel(object.getString("model"));
                models.add(model);
            }
            FansLog.i("#DeviceModel#解析成功 " + models.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return models;
    }

    /**
     * 将一系列的图片泛型生成一个图片url为key，图片设备为value的HashMap，<br/>
     * 为了在添加图片的时候，判断用户选择的图片有没有对应的设备型号在此HashMap中
     *
     * @param picModels
     *            图片的设备型号对象信息集合
     */
    public void buildUrlModelMap(ArrayList<PicModel> picModels) {
        if (picModels == null) {
            return;
        }
        // The map is created only for a non-null list, so urlModelMap stays null when parsing
        // found nothing. With duplicate URLs, the later model wins.
        urlModelMap = new HashMap<String, String>();
        for (PicModel pic : picModels) {
            urlModelMap.put(pic.getUrl(), pic.getModel());
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // editMode also selects the success and failure messages below.
        if (editMode) {
            // 编辑时的标题
            getActivity().getActionBar().setTitle(mResources.getString(R.string.edit_handphoto));
        } else {
            // 空白发帖时的标题
            getActivity().getActionBar().setTitle(
                mResources.getString(R.string.write_new_handphoto));
        }
    }

    @Override
    protected EditorUnit addEditorUnit() {
        // 在父方法创建Unit的基础上，把图片标签模式设为IMG
        EditorUnit editorUnit = super.addEditorUnit();
        // Pictures in this editor are labelled with the IMG form, the same tags that
        // stripImageTags later removes.
        editorUnit.setPicLabel(EditorUnit.PicLabel.IMG);
        return editorUnit;
    }

    @Override
    protected void readForumId(Intent intent) {
        // A missing or non-positive "fid" falls back to the photo forum id, so this editor always
        // posts to a positive forum id when one is configured.
        forumId = intent.getIntExtra("fid", 0);
        if (forumId <= 0) {
            forumId = ForumUtils.getPhotoFid(mContext);
        }
    }

    @Override
    public void initFromIntent() {
        // The topic is read and selected before the base initialisation runs.
        topicTypeId = getActivity().getIntent().getIntExtra("topic_id", 0);
        if (topicTypeId != 0) {
            selectTopicById(topicTypeId);
        }
        super.initFromIntent();
    }

    /**
     * 发布前忽略内容中的[IMG]标签
     */
    protected String getContentForPublish(String content) {
        return stripImageTags(content);
    }

    /**
     * 把字符串中的[IMG]对忽略，并去掉空行。
     */
    public static String stripImageTags(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        content = content.trim();
        // For example, "hi\n[img=640,480]a.jpg[/img]\nbye" becomes "hi\n\nbye" here, and the loop
        // below turns it into "hi\nbye".
        content = content.replaceAll(IMG_TAG_PATTERN, "");
        String lines[] = content.split("\n");
        if (lines == null || lines.length <= 0) {
            return content;
        }
        StringBuilder contentBuilder = new StringBuilder();
        // Only zero-length lines are dropped, so a line of spaces is kept. split removes trailing
        // empty strings, so the last element is never a skipped blank line.
        for (int i = 0; i < lines.length; i++) {
            if (TextUtils.isEmpty(lines[i])) {
                continue;
            }
            contentBuilder.append(lines[i]);
            if (i != lines.length - 1) {
                contentBuilder.append("\n");
            }
        }
        content = contentBuilder.toString();
        return content;
    }

    /**
     * 爆图的图片不能少于一张。
     *
     * @return 如果拒绝发布返回true
     */
    @Override
    protected boolean shouldBlockPublish() {
        // Publishing is blocked until at least one picture is selected.
        if (!hasSelectedPictures()) {
            showMessage(mResources.getString(R.string.one_photo_at_least));
            return true;
        }
        return false;
    }

    private void applyDefaultOperation() {
        // equalsIgnoreCase accepts a null operation and also matches "CAMERA" or "Photo".
        String operation = getActivity().getIntent().getStringExtra(DEFAULT_OPERATION_KEY);
        if (CAMERA_OPERATION.equalsIgnoreCase(operation)) {
            // Calls the base click handler as if the camera view were tapped.
            onClick(getView().findViewById(R.id.camera));
        } else if (PHOTO_OPERATION.equalsIgnoreCase(operation)) {
            onClick(getView().findViewById(R.id.pic));
        }
        // Set only when an operation was opened, so its cancelled result finishes the activity.
        finishOnCancel = CAMERA_OPERATION.equalsIgnoreCase(operation)
            || PHOTO_OPERATION.equalsIgnoreCase(operation);
    }

    @Override
    protected String buildPostParams(int typeId, String subject, String message,
        List<Integer> aids, Map<String, Object> params) {
        // 爆图的发帖与编辑帖子信息必须加'handphoto'字段，值为1，代表正在操作爆图对象、
        params.put("handphoto", 1);
        // The color comes from the first picture only, and the model list is built from every
        // selected picture.
        List<PictureContentInfo> pics = collectSelectedPictures();
        // 有图片时传第一张图片的颜色和型号列表，没有图片时颜色传0
        if (pics != null && pics.size() > 0) {
            params.put("color", pics.get(0).getMainColor());
            String modelListJson = PictureContentInfo.toModelInfoJson(pics);
            params.put("handphoto_modellist", modelListJson);
            FansLog.i("#DeviceModel#" + modelListJson);
        } else {
            params.put("color", 0);
        }
        // The message has its [img] tags removed before the base class builds the request.
        return super.buildPostParams(typeId, subject, getContentForPublish(message), aids, params);
    }

    @Override
    protected String buildEditPostParams(int tid, int pid, int typeId, String subject, String message,
        int[] deleteAids, int[] newUploadAids, Map<String, Object> params,
        List<PictureContentInfo> newUploadPictures) {
        // 爆图的发帖与编辑帖子信息必须加'handphoto'字段，值为1，代表正在操作爆图对象、
        params.put("handphoto", 1);
        // When no new pictures are uploaded, no color or model list is added to the edit request.
        if (newUploadPictures != null && newUploadPictures.size() > 0) {
            PictureContentInfo picContentInfo = newUploadPictures.get(0);
            // Pictures that are already on the server carry no color, so the color key is added
            // only for a local first picture.
            if (!picContentInfo.isNetWorkPicture()) {
                params.put("color", picContentInfo.getMainColor());
            }
            // Model names must be filled in before serializing, otherwise the JSON would lack the
            // names taken from the intent.
            applyModelNames(newUploadPictures);
            String modelListJson = PictureContentInfo.toModelInfoJson(newUploadPictures);
            FansLog.i("#DeviceModel#" + modelListJson);
            params.put("handphoto_modellist", modelListJson);
        }
        return super.buildEditPostParams(tid, pid, typeId, subject, getContentForPublish(message), deleteAids, newUploadAids,
            params, newUploadPictures);
    }

    /**
     * 对传递进来的图片集合，根据他们的URL，把其中的对应的设备型号填充满。
     *
     * @param pictures
     *            需要填充设备型号的图片集合
     */
    private void applyModelNames(List<PictureContentInfo> pictures) {
        // With no parsed model data there is nothing to apply, and the pictures keep their own
        // models.
        if ((urlModelMap == null) || (urlModelMap.size() == 0)) {
            return;
        }
        for (PictureContentInfo pictureContentInfo : pictures) {
            String url = pictureContentInfo.getUrl();
            String modelName = urlModelMap.get(url);
            // Pictures whose URL is not in the map keep their existing model.
            if (modelName != null) {
                pictureContentInfo.setModel(modelName);
            }
        }
    }

    @Override
    protected String getPublishSuccessTitle() {
        if (editMode) {
            return mContext
                .getString(R.string.notification_title_edit_handphoto_success);
        } else {
            return mContext
                .getString(R.string.notification_title_write_new_handphoto_success);
        }
    }

    @Override
    protected String getPublishFailTitle() {
        if (editMode) {
            return mContext.getString(R.string.notification_title_edit_handphoto_fail);
        } else {
            return mContext
                .getString(R.string.notification_title_write_new_handphoto_fail);
        }
    }

    /**
     * 处理在用户Activity初打开时候，就让用户直接取用图库或者拍照的逻辑。<br/>
     * 当用户按下了取消按钮，直接finish()。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For example, when the camera opened at start is cancelled, the whole activity closes.
        // Any other result clears the flag, so later cancellations return to the editor as normal.
        if (finishOnCancel && resultCode == Activity.RESULT_CANCELED) {
            getActivity().finish();
            return;
        } else {
            finishOnCancel = false;
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected String getFragmentId() {
        return FRAGMENT_ID;
    }

    @Override
    protected void onPublishSuccess() {
        // Only records the success flag in preferences.
        savePublishFlag();
    }

    /**
     * 保存发布成功标志。
     */
    private void savePublishFlag() {
        SharedPreferences preferences =
            mContext.getSharedPreferences("snapshot",
                Context.MODE_PRIVATE);
        // commit writes synchronously, setting "publish" to true in the private "snapshot"
        // preferences.
        preferences.edit().putBoolean("publish", true).commit();
    }
}
