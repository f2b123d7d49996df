/*
 * Queries the external image store off the UI thread, groups the images by bucket name and hands
 * the result to the picture selector activity. While building the map, the background step also
 * fills the activity's picturesByPath and appends already pending images to its pictures list.
 * onPreExecute shows the progress layout; onPostExecute hides it, stores the map, feeds the group
 * adapter and chooses which group to display.
 */
package unnamed;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import com.huawei.fans.bean.forum.PictureMode;
import com.huawei.fans.module.forum.activity.PictureSelectorActivity;
import com.huawei.fans.module.forum.adapter.PictureGroupAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片分组加载器
 */
public class PictureGroupLoader extends AsyncTask<Void, Void, HashMap<String, List<PictureMode>>> {

    private final PictureSelectorActivity activity;

    public PictureGroupLoader(PictureSelectorActivity activity) {
        this.activity = activity;
    }

    private HashMap<String, List<PictureMode>> loadGroups() {
        HashMap<String, List<PictureMode>> groupedPictures = new HashMap<>();
        // A fresh map replaces any previous one, so each run rebuilds the path lookup from
        // scratch.
        activity.picturesByPath = new HashMap<String, PictureMode>();
        String[] columns = new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA};
        String order = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
        Cursor cursor = activity.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, order);
        // A null cursor or an empty one returns an empty map at once, so the camera and
        // screenshots placeholders below are not added.
        if (cursor == null) {
            return groupedPictures;
        }
        if (cursor.getCount() == 0) {
            cursor.close();
            return groupedPictures;
        }
        while (cursor.moveToNext()) {
            String groupName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            // Images with no bucket name go into the shared OTHERS_FOLDER group; other images are
            // keyed by StringUtils.normalize of their bucket name.
            if (StringUtils.isEmpty(groupName)) {
                groupName = PictureSelectorActivity.OTHERS_FOLDER;
            } else {
                groupName = StringUtils.normalize(groupName);
            }
            String url = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            // An image found in pendingPaths (index >= 0) starts selected and not selectable, and
            // is added to activity.pictures; for example, index 2 gives selected=true and
            // selectable=false, while -1 gives the reverse.
            int index = PictureSelectorActivity.indexOfPath(activity.pendingPaths,url);
            PictureMode info = new PictureMode();
            info.setPath(url);
            info.setSelected(index >= 0);
            info.setSelectable(index < 0);
            info.setUseOrignal(false);
            if(index>=0)activity.pictures.add(info);
            activity.picturesByPath.put(url,info);
            if (groupedPictures.containsKey(groupName)) {
                groupedPictures.get(groupName).add(info);
            } else {
                List<PictureMode> group = new ArrayList<>();
                group.add(info);
                groupedPictures.put(groupName, group);
            }
        }
        // Each group is sorted with PictureInfoComparator only after all rows have been read.
        for (List<PictureMode> group : groupedPictures.values()) {
            Collections.sort(group, new PictureMode.PictureInfoComparator());
        }
        cursor.close();
        // A non-empty result always has camera and screenshots groups, as empty lists when no
        // image matched, so lookups by those names find a list.
        if (!groupedPictures.containsKey(PictureSelectorActivity.CAMERA_FOLDER)) {
            List<PictureMode> group = new ArrayList<>();
            groupedPictures.put(PictureSelectorActivity.CAMERA_FOLDER, group);
        }
        if (!groupedPictures.containsKey(PictureSelectorActivity.SCREENSHOTS_FOLDER)) {
            List<PictureMode> group = new ArrayList<>();
            groupedPictures.put(PictureSelectorActivity.SCREENSHOTS_FOLDER, group);
        }
        return groupedPictures;
    }

    @Override
    public HashMap<String, List<PictureMode>> doInBackground(Void... params) {
        return loadGroups();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(HashMap<String, List<PictureMode>> pictures) {
        super.onPostExecute(pictures);
        activity.progressLayout.setVisibility(View.GONE);
        activity.groupedPictures = pictures;
        activity.groupAdapter.loadGroups(pictures);
        // The last chosen group name is read from settings and defaults to CAMERA_FOLDER.
        String selectedGroupName = SharedPrefsHelper.getString(SharedPrefsHelper.getMySettingsPrefs(),
                "last_pic_group", PictureSelectorActivity.CAMERA_FOLDER);
        List<PictureMode> selectedGroup = pictures.get(selectedGroupName);
        // When the stored group is reported empty, the first non-empty entry in HashMap iteration
        // order is used instead, and that order is unspecified; if every group is empty, the
        // stored name and group are kept.
        if (ArrayUtils2.isEmpty(selectedGroup)) {
            // 上次选择的分组为空时，改用第一个非空分组
            for (Map.Entry<String, List<PictureMode>> entry : pictures.entrySet()) {
                String groupName = entry.getKey();
                List<PictureMode> group = entry.getValue();
                if (ArrayUtils2.isEmpty(group)) {
                    continue;
                }
                selectedGroupName = groupName;
                selectedGroup = group;
                break;
            }
        }
        activity.groupsText.setText(PictureGroupAdapter.getDisplayName(selectedGroupName));
        activity.selectorAdapter.setPictures(selectedGroup);
        // Submit state is refreshed after the background step has added pending images to
        // activity.pictures.
        activity.updateSubmitState();
    }

}
