/*
 * Groups the device's pictures by folder name and shows one row per group, with a cover thumbnail,
 * a localized name and the number of selected pictures. loadGroups takes a map from folder name to
 * pictures, drops empty entries, and puts the camera, screenshot and two social-app folders first
 * in a fixed order. It also works out which group to select from the name saved under
 * "last_pic_group". It then stores the ordered list in groups and calls refreshItems, and
 * buildItems turns each group into one TYPE_GROUP row. Each PictureGroupHolder renders a
 * PictureGroup and hands itself to a debounced click listener.
 */
package com.huawei.fans.module.forum.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.huawei.fans.bean.forum.PictureMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.StringUtils;
import unnamed.DebouncedClickListener;
import unnamed.PictureGroupClickListener;
import unnamed.ImageLoader;
import unnamed.PictureCallback;
import unnamed.ListItem;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import unnamed.SharedPrefsHelper;

public class PictureGroupAdapter extends BaseRecyclerAdapter<PictureGroupAdapter.PictureGroup> {
    public static final int TYPE_GROUP = 1;
    /**
     * Keys are stored in lower case. loadGroups and getDisplayName compare names to them
     * ignoring case.
     */
    public static final String CAMERA_KEY = "Camera".toLowerCase();
    public static final String SCREENSHOTS_KEY = "Screenshots".toLowerCase();
    public static final String SCREENSHOT_KEY = "Screenshot".toLowerCase();
    public static final String WEIXIN_KEY = "weixin".toLowerCase();
    public static final String WEIBO_KEY = "weibo".toLowerCase();

    /**
     * Ordered groups produced by loadGroups. Null until the first load; buildItems reads it.
     */
    public List<PictureGroup> groups;
    public PictureCallback mListener;
    /**
     * Index into groups of the selected folder, or -1. Set only by loadGroups when its map is
     * non-null.
     */
    public int selectedIndex = -1;

    /**
     * Maps a folder key to a localized label when it matches a known key, ignoring case; for
     * example "CAMERA" gets the camera label. Any other name is returned as given, and null
     * returns null because equalsIgnoreCase(null) is false.
     */
    @Nullable
    public static String getDisplayName(String groupName) {
        String name = groupName;
        if (CAMERA_KEY.equalsIgnoreCase(groupName)) {
            name = HwFansApplication.getContext().getString(R.string.pic_group_name_camera);
        } else if (SCREENSHOTS_KEY.equalsIgnoreCase(groupName)) {
            name = HwFansApplication.getContext().getString(R.string.pic_group_name_screenshots);
        } else if (SCREENSHOT_KEY.equalsIgnoreCase(groupName)) {
            name = HwFansApplication.getContext().getString(R.string.pic_group_name_screenshot);
        } else if (WEIXIN_KEY.equalsIgnoreCase(groupName)) {
            name = HwFansApplication.getContext().getString(R.string.pic_group_name_weixin);
        } else if (WEIBO_KEY.equalsIgnoreCase(groupName)) {
            name = HwFansApplication.getContext().getString(R.string.pic_group_name_weibo);
        }
        return name;
    }

    @Override
    public void buildItems() {
        // A null groups list yields no rows instead of failing.
        int size = (groups != null) ? groups.size() : 0;
        for (int i = 0; i < size; i++) {
            PictureGroup group = groups.get(i);
            mDatas.add(new ListItem(TYPE_GROUP).setData(group));
        }
    }

    public void loadGroups(Map<String, List<PictureMode>> groupMap) {
        List<PictureGroup> otherGroup = new ArrayList<>();
        PictureGroup cameraGroup = null;
        PictureGroup screenshotsGroup = null;
        PictureGroup screenshotGroup = null;
        PictureGroup weixinGroup = null;
        PictureGroup weiboGroup = null;
        boolean lastContain = false;
        PictureGroup selectedGroup = null;
        // The saved folder name defaults to the camera key, so a first run prefers the camera
        // group if it exists.
        String oldGroup = SharedPrefsHelper.getString(SharedPrefsHelper.getMySettingsPrefs(), "last_pic_group", CAMERA_KEY);
        if (groupMap != null) {
            for (String groupName : groupMap.keySet()) {
                // Skips null or empty folder names, which could not match a key or be saved back
                // meaningfully.
                if (TextUtils.isEmpty(groupName)) {
                    continue;
                }
                List<PictureMode> pictures = groupMap.get(groupName);
                PictureMode cover = null;
                if (pictures != null && pictures.size() > 0) {
                    cover = pictures.get(0);
                }
                // A folder with a null or empty picture list gets no group, so every PictureGroup
                // built here has a non-null cover and at least one picture.
                if (cover != null) {
                    // The saved name is compared case-sensitively, while the key matching below
                    // ignores case.
                    boolean selected = groupName.equals(oldGroup);
                    PictureGroup group = new PictureGroup(groupName, cover, pictures, pictures.size());

                    if (selected) {
                        selectedGroup = group;
                        lastContain = true;
                    }

                    if (CAMERA_KEY.equalsIgnoreCase(groupName)) {
                        cameraGroup = group;
                    } else if (SCREENSHOTS_KEY.equalsIgnoreCase(groupName)) {
                        screenshotsGroup = group;
                    } else if (SCREENSHOT_KEY.equalsIgnoreCase(groupName)) {
                        screenshotGroup = group;
                    } else if (WEIXIN_KEY.equalsIgnoreCase(groupName)) {
                        weixinGroup = group;
                    } else if (WEIBO_KEY.equalsIgnoreCase(groupName)) {
                        weiboGroup = group;
                    } else {
                        otherGroup.add(group);
                    }
                }
            }
        }
        // Each special group is inserted at index 0 in reverse of the wanted order. The final
        // order is camera, screenshots, screenshot, weixin, weibo, then the other folders in map
        // iteration order. For example, folders {"weibo", "Camera", "Download"} end up as [Camera,
        // weibo, Download].
        if (weiboGroup != null) {
            otherGroup.add(0, weiboGroup);
        }
        if (weixinGroup != null) {
            otherGroup.add(0, weixinGroup);
        }
        if (screenshotGroup != null) {
            otherGroup.add(0, screenshotGroup);
        }
        if (screenshotsGroup != null) {
            otherGroup.add(0, screenshotsGroup);
        }
        if (cameraGroup != null) {
            otherGroup.add(0, cameraGroup);
        }
        // Runs only when the map is non-null. If the stored group was not found, index 0 is
        // selected when any groups exist, and -1 otherwise. At this point otherGroup holds the
        // final order, so the group at index 0 is saved as the new "last_pic_group".
        if (groupMap != null) {
            selectedIndex = lastContain ? otherGroup.indexOf(selectedGroup) : (otherGroup.size() > 0 ? 0 : -1);
            if (!lastContain && otherGroup.size() > 0) {
                String oldName = otherGroup.get(0).key;
                SharedPrefsHelper.putString2(SharedPrefsHelper.getMySettingsPrefs(), "last_pic_group", oldName);
            }
        }
        // When groupMap is null this installs an empty list and leaves selectedIndex unchanged.
        this.groups = otherGroup;
        refreshItems();
    }

    public PictureGroupAdapter setListener(PictureCallback listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Only TYPE_GROUP rows are produced by buildItems, so other view types get a null holder.
     */
    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractBaseViewHolder holder = null;
        switch (viewType) {
            case TYPE_GROUP:
                holder = new PictureGroupHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        ListItem<PictureGroup> item = getListItem(position);
        int type = item.type;
        PictureGroup group = item.getData();
        if (type == TYPE_GROUP) {
            ((PictureGroupHolder) holder).bind(group, position);
        }
    }


    /**
     * Snapshot of one folder for display. loadGroups always passes pictures.size() as size.
     */
    public static final class PictureGroup {
        public final String key;
        public final String name;
        public final PictureMode cover;
        public final List<PictureMode> pictures;
        public final int size;

        public PictureGroup(String key, PictureMode cover, List<PictureMode> pictures, int size) {
            this.key = key;
            // The display label is computed once here, so a later locale change needs a reload to
            // show.
            this.name = getDisplayName(key);
            this.cover = cover;
            this.pictures = pictures;
            this.size = size;
        }
    }

    public class PictureGroupHolder extends AbstractBaseViewHolder {
        public final View mConvertView;
        public final ImageView ivFirstImage;
        public final ImageView ivMulti;
        public final TextView tvGroupName;
        public final TextView tvGroupCount;
        public final TextView tvSelectedInfo;
        public final ImageView ivSelectedState;

        /**
         * position and group are refreshed on every bind and live on the holder, which is passed
         * to the click listener.
         */
        public int position;
        public PictureGroup group;
        public final PictureGroupAdapter adapter = PictureGroupAdapter.this;

        /**
         * Created in a field initializer, so it already exists when the constructor attaches it to
         * the row view.
         */
        public DebouncedClickListener mClick = new PictureGroupClickListener(this);

        public PictureGroupHolder(@NonNull ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_picture_group);
            mConvertView = itemView;
            ivFirstImage = mConvertView.findViewById(R.id.iv_first_image);
            ivMulti = mConvertView.findViewById(R.id.iv_multi);
            tvGroupName = mConvertView.findViewById(R.id.tv_group_name);
            tvGroupCount = mConvertView.findViewById(R.id.tv_group_count);
            tvSelectedInfo = mConvertView.findViewById(R.id.tv_selected_info);
            ivSelectedState = mConvertView.findViewById(R.id.iv_selected_state);
            mConvertView.setOnClickListener(mClick);
        }

        /**
         * Counts pictures whose isSelected flag is set. The list must be non-null, which
         * loadGroups ensures for every group.
         */
        private int countSelected(List<PictureMode> pictures) {
            int count = 0;
            for (PictureMode pic : pictures) {
                if (pic.isSelected()) {
                    count ++;
                }
            }
            return count;
        }

        public void bind(PictureGroup group,int position) {
            this.group = group;
            this.position = position;

            // The selected-state icon, multi icon and count text are hidden on every bind. The
            // count text is still filled in below but stays GONE.
            ivSelectedState.setVisibility(View.GONE);
            ivMulti.setVisibility(View.GONE);
            tvGroupCount.setVisibility(View.GONE);
            int selectedCount = countSelected(group.pictures);
            // INVISIBLE rather than GONE keeps the layout space when nothing is selected, so rows
            // stay aligned.
            tvSelectedInfo.setVisibility(selectedCount > 0 ? View.VISIBLE : View.INVISIBLE);
            tvSelectedInfo.setText(HwFansApplication.getContext().getResources().getQuantityString(R.plurals.photo_group_selected_counts, selectedCount, selectedCount));
            tvGroupCount.setText(HwFansApplication.getContext().getResources().getQuantityString(R.plurals.photo_group_statistics, group.size, group.size));
            tvGroupName.setText(group.name);
            // The cover is never null for groups built by loadGroups.
            ImageLoader.loadImage(getContext(), group.cover.getPath(), ivFirstImage);
        }
    }

}
