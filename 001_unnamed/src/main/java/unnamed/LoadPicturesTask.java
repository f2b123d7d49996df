/*
 * Loads the device's external images on a background thread, groups them by lower-cased bucket
 * name and hands the groups to the picture selector activity. doInBackground queries MediaStore
 * and fills the activity's path-to-picture map and selected list while building the groups.
 * onPostExecute hides the progress layout, stores the groups, feeds the group adapter and shows
 * the group last saved in settings.
 */
package unnamed;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import com.huawei.fans.bean.forum.PictureMode;
import com.huawei.fans.module.mine.activity.PrivateMessagePictureSelectorActivity;
import com.huawei.fans.module.mine.adapter.PrivateMessagePictureGroupAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class LoadPicturesTask extends AsyncTask<Void, Void, HashMap<String, List<PictureMode>>> {

	public final PrivateMessagePictureSelectorActivity activity;

	public LoadPicturesTask(PrivateMessagePictureSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		PrivateMessagePictureSelectorActivity.getProgressLayout(activity).setVisibility(View.VISIBLE);
	}

	@Override
	public HashMap<String, List<PictureMode>> doInBackground(Void... voids) {
		return loadPictureGroups();
	}

	@Override
	public void onPostExecute(HashMap<String, List<PictureMode>> groups) {
		super.onPostExecute(groups);
		PrivateMessagePictureSelectorActivity.getProgressLayout(activity).setVisibility(View.GONE);
		PrivateMessagePictureSelectorActivity.setGroupPictureMap(activity, groups);
		PrivateMessagePictureSelectorActivity.getGroupAdapter(activity).loadGroups(groups);

		// Falls back to the camera folder name when no group was saved; the pictures shown are
		// whatever the map holds under that name, null when no group has it.
		String group = SharedPrefsHelper.getString(
				SharedPrefsHelper.getMySettingsPrefs(),
				"last_pic_group",
				PrivateMessagePictureSelectorActivity.CAMERA_DIR_NAME
		);
		PrivateMessagePictureSelectorActivity.getGroupsView(activity).setText(PrivateMessagePictureGroupAdapter
				.localizeName(group));
		PrivateMessagePictureSelectorActivity.getPicSelectorAdapter(activity).setPictures(groups.get(group));
		PrivateMessagePictureSelectorActivity.refreshSendState(activity);
	}

	/**
	 * Groups the gallery images by their lower-cased bucket name.
	 */
	private HashMap<String, List<PictureMode>> loadPictureGroups() {
		HashMap<String, List<PictureMode>> groups = new HashMap<>();

		// The path map is replaced on each run, so pictures from an earlier load are dropped.
		PrivateMessagePictureSelectorActivity.setPictureModeMap(activity, new HashMap<String, PictureMode>());

		String[] projection = new String[]{
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DATA,
		};
		Cursor cursor = activity.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection,
				null,
				null,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME
		);
		// A null cursor or an empty result returns the empty map early, before the camera and
		// screenshots groups are added.
		if (cursor == null) {
			return groups;
		}

		if (cursor.getCount() == 0) {
			cursor.close();
			return groups;
		}

		for (; cursor.moveToNext(); ) {
			String groupName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
			if (groupName != null) {
				// Lower-casing merges buckets whose names differ only in case; a null bucket name
				// stays null and forms its own group, as HashMap allows a null key.
				groupName = groupName.toLowerCase();
			}

			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			int pos = PrivateMessagePictureSelectorActivity.indexOfString(
					PrivateMessagePictureSelectorActivity.getInitialPics(activity),
					path
			);

			PictureMode picInfo = new PictureMode();
			picInfo.setPath(path);
			// A path found among the activity's initial pictures starts selected and not
			// selectable, and joins the selected list; e.g. pos 2 gives selected true, selectable
			// false.
			picInfo.setSelected(pos >= 0);
			picInfo.setSelectable(pos < 0);
			picInfo.setUseOrignal(false);

			if (pos >= 0) {
				PrivateMessagePictureSelectorActivity.getSelectedPictures(activity).add(picInfo);
			}

			PrivateMessagePictureSelectorActivity.getPictureModeMap(activity).put(path, picInfo);

			if (groups.containsKey(groupName)) {
				groups.get(groupName).add(picInfo);
			} else {
				List<PictureMode> group = new ArrayList<>();
				group.add(picInfo);
				groups.put(groupName, group);
			}
		}

		// Each group is sorted with PictureMode's comparator once all rows are read.
		for (List<PictureMode> group : groups.values()) {
			Collections.sort(group, new PictureMode.PictureInfoComparator());
		}

		cursor.close();

		// After a query with rows, the camera and screenshots names always map to a list, empty if
		// no image fell into them.
		if (!groups.containsKey(PrivateMessagePictureSelectorActivity.CAMERA_DIR_NAME)) {
			List<PictureMode> emptyGroup = new ArrayList<>();
			groups.put(PrivateMessagePictureSelectorActivity.CAMERA_DIR_NAME, emptyGroup);
		}

		if (!groups.containsKey(PrivateMessagePictureSelectorActivity.SCREENSHOTS_DIR_NAME)) {
			List<PictureMode> emptyGroup = new ArrayList<>();
			groups.put(PrivateMessagePictureSelectorActivity.SCREENSHOTS_DIR_NAME, emptyGroup);
		}

		return groups;
	}

}
