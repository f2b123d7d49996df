/*
 * Lists local photo albums as folders to choose from when picking pictures for private messages.
 * loadGroups turns a map of album names to pictures into PictureGroup entries and puts the albums
 * named by the five key constants first. It also restores the last chosen album from settings into
 * selectedIndex and stores the result in groups. buildItems then wraps each group as a TYPE_GROUP
 * list item, and PictureGroupHolder renders a group's cover, localized name and selected-picture
 * count.
 */
package com.huawei.fans.module.mine.adapter;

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

import androidx.annotation.Nullable;
import unnamed.DebouncedClickListener;
import unnamed.GroupClickListener;
import unnamed.ImageLoader;
import unnamed.ListItem;
import unnamed.PictureCallback;
import unnamed.SharedPrefsHelper;
import unnamed.StringUtils;
import unnamed.ViewAnnotation;

/**
 * 图片文件夹Adapter
 * 用于私信图片选择界面
 */

public class PrivateMessagePictureGroupAdapter extends BaseRecyclerAdapter<PrivateMessagePictureGroupAdapter.PictureGroup> {
    /**
     * The only view type this adapter creates; onCreateViewHolder returns null for any other.
     */
    public static final int TYPE_GROUP = 1;
    /**
     * Lower-cased album keys; loadGroups matches them ignoring case to pin those albums at the
     * top, and localizeName maps them to display strings.
     */
    public static final String CAMERA_KEY = "Camera".toLowerCase();
    public static final String SCREENSHOTS_KEY = "Screenshots".toLowerCase();
    public static final String SCREENSHOT_KEY = "Screenshot".toLowerCase();
    public static final String WEIXIN_KEY = "weixin".toLowerCase();
    public static final String WEIBO_KEY = "weibo".toLowerCase();

    public List<PictureGroup> groups;
    public PictureCallback mListener;
    /**
     * Index in groups of the remembered album, or -1 when no album is available; it stays
     * unchanged when loadGroups receives a null map.
     */
    public int selectedIndex = -1;

    public void loadGroups(Map<String, List<PictureMode>> albums) {
        List<PictureGroup> items = new ArrayList<>();
        // The remembered key defaults to the camera key, so when nothing is stored the camera
        // album is preselected if it exists.
        String key = SharedPrefsHelper.getString(SharedPrefsHelper.getMySettingsPrefs(), "last_pic_group", CAMERA_KEY);
        boolean selected = false;
        PictureGroup camera = null;
        PictureGroup screenshots = null;
        PictureGroup screenshot = null;
        PictureGroup weixin = null;
        PictureGroup weibo = null;
        PictureGroup last = null;
        if (albums != null) {
            int index = 0;
            for (String album : albums.keySet()) {
                // Albums with an empty name or no pictures are dropped, so every PictureGroup
                // built here has a non-null cover, which bind relies on.
                if (TextUtils.isEmpty(album)) {
                    continue;
                }
                List<PictureMode> pictures = albums.get(album);
                PictureMode cover = null;
                if (pictures != null && pictures.size() > 0) {
                    cover = pictures.get(0);
                }
                if (cover == null) {
                    index++;
                    continue;
                }
                // The remembered key is compared exactly, while pinning below ignores case, so a
                // stored key that differs only in case is not restored.
                boolean isLast = album.equals(key);
                PictureGroup item = new PictureGroup(album, cover, pictures, pictures.size());
                if (isLast) {
                    selected = true;
                    last = item;
                }
                // Pinned albums are held aside rather than added, so their position in the map
                // does not decide their place in the list.
                if (CAMERA_KEY.equalsIgnoreCase(album)) {
                    camera = item;
                } else if (SCREENSHOTS_KEY.equalsIgnoreCase(album)) {
                    screenshots = item;
                } else if (SCREENSHOT_KEY.equalsIgnoreCase(album)) {
                    screenshot = item;
                } else if (WEIXIN_KEY.equalsIgnoreCase(album)) {
                    weixin = item;
                } else if (WEIBO_KEY.equalsIgnoreCase(album)) {
                    weibo = item;
                } else {
                    items.add(item);
                }
                index++;
            }
        }
        // 相机、截屏、微信、微博相册固定排在最前
        if (weibo != null) {
            // Each pinned album is inserted at index 0 in the reverse of the wanted order, which
            // gives camera, screenshots, screenshot, weixin, weibo, then the rest in map iteration
            // order.
            items.add(0, weibo);
        }
        if (weixin != null) {
            items.add(0, weixin);
        }
        if (screenshot != null) {
            items.add(0, screenshot);
        }
        if (screenshots != null) {
            items.add(0, screenshots);
        }
        if (camera != null) {
            items.add(0, camera);
        }
        if (albums != null) {
            // If the stored album was not found, this falls back to 0 when any album exists,
            // else -1. Pinned albums are already at the front here, so the first listed album's
            // key is written back as the new preference.
            selectedIndex = selected ? items.indexOf(last) : items.size() > 0 ? 0 : -1;
            if (!selected && items.size() > 0) {
                key = items.get(0).key;
                SharedPrefsHelper.putString2(SharedPrefsHelper.getMySettingsPrefs(), "last_pic_group", key);
            }
        }
        groups = items;
        refreshItems();
    }

    @Override
    public void buildItems() {
        // Appends one TYPE_GROUP ListItem per group to mDatas in groups order and does not clear
        // mDatas itself; a null groups adds nothing.
        int count = groups != null ? groups.size() : 0;
        for (int i = 0; i < count; i++) {
            PictureGroup item = groups.get(i);
            mDatas.add(new ListItem<PictureGroup>(TYPE_GROUP).setData(item));
        }
    }

    @Nullable
    public static String localizeName(String name) {
        if (StringUtils.equals(name, CAMERA_KEY)) {
            name = HwFansApplication.getContext().getString(R.string.pic_group_name_camera);
        } else if (StringUtils.equals(name, SCREENSHOTS_KEY)) {
            name = HwFansApplication.getContext().getString(R.string.pic_group_name_screenshots);
        } else if (StringUtils.equals(name, SCREENSHOT_KEY)) {
            name = HwFansApplication.getContext().getString(R.string.pic_group_name_screenshot);
        } else if (StringUtils.equals(name, WEIXIN_KEY)) {
            name = HwFansApplication.getContext().getString(R.string.pic_group_name_weixin);
        } else if (StringUtils.equals(name, WEIBO_KEY)) {
            name = HwFansApplication.getContext().getString(R.string.pic_group_name_weibo);
        }
        return name;
    }

    /**
     * Fixed snapshot of one album: key is the raw album name used for matching and for the stored
     * preference, name is its display form, and size is the picture count at creation.
     */
    public static final class PictureGroup {
        public final String key;
        public final String name;
        public final PictureMode cover;
        public final List<PictureMode> pictures;
        public final int size;

        public PictureGroup(String key, PictureMode cover, List<PictureMode> list, int size) {
            this.key = key;
            this.name = localizeName(key);
            this.cover = cover;
            this.pictures = list;
            this.size = size;
        }
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_GROUP) {
            return null;
        }
        PrivateMessagePictureGroupAdapter.PictureGroupHolder holder = new PrivateMessagePictureGroupAdapter.PictureGroupHolder(parent);
        return holder;
    }

    public PrivateMessagePictureGroupAdapter setListener(PictureCallback listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        // Looks up the ListItem by position and binds only TYPE_GROUP items, casting the holder
        // created for that type.
        ListItem<PictureGroup> item = getListItem(position);
        int type = item.type;
        PictureGroup group = item.getData();
        if (type == TYPE_GROUP) {
            ((PictureGroupHolder) holder).bind(group, position);
        }
    }

    /**
     * Row view for one album; bind stores the group and its position in public fields, and the
     * whole row is wired to a GroupClickListener built with this holder.
     */
    public class PictureGroupHolder extends AbstractBaseViewHolder {
        public final PrivateMessagePictureGroupAdapter adapter = PrivateMessagePictureGroupAdapter.this;
        public DebouncedClickListener mClick = new GroupClickListener(this);
        public final View mConvertView;
        public final ImageView firstImageView;
        public final ImageView multiImageView;
        public final TextView groupNameView;
        public final TextView groupCountView;
        public final TextView selectedInfoView;
        public final ImageView selectedStateView;
        public int position;
        public PictureGroup group;

        public PictureGroupHolder(@ViewAnnotation ViewGroup parent) {
            super(parent, com.huawei.fans.R.layout.item_picture_group);
            mConvertView = itemView;
            firstImageView = (ImageView) mConvertView.findViewById(R.id.iv_first_image);
            multiImageView = (ImageView) mConvertView.findViewById(R.id.iv_multi);
            groupNameView = (TextView) mConvertView.findViewById(R.id.tv_group_name);
            groupCountView = (TextView) mConvertView.findViewById(R.id.tv_group_count);
            selectedInfoView = (TextView) mConvertView.findViewById(R.id.tv_selected_info);
            selectedStateView = (ImageView) mConvertView.findViewById(R.id.iv_selected_state);
            mConvertView.setOnClickListener(mClick);
        }

        public void bind(PictureGroup pictureGroup, int position) {
            this.group = pictureGroup;
            this.position = position;

            // The selection-state icon, the multi-picture marker and the total count are hidden on
            // every bind, though the count text is still set below.
            selectedStateView.setVisibility(View.GONE);
            multiImageView.setVisibility(View.GONE);
            groupCountView.setVisibility(View.GONE);
            int selectedCount = countSelected(pictureGroup.pictures);
            // INVISIBLE rather than GONE keeps the view's space in the row when no picture in the
            // album is selected.
            selectedInfoView.setVisibility(selectedCount > 0 ? View.VISIBLE : View.INVISIBLE);
            // getQuantityString picks the plural form by count and also formats that count into
            // the text, e.g. with 3 selected pictures both arguments are 3.
            selectedInfoView.setText(HwFansApplication.getContext().getResources().getQuantityString(R.plurals.photo_group_selected_counts, selectedCount, selectedCount));
            groupCountView.setText(HwFansApplication.getContext().getResources().getQuantityString(R.plurals.photo_group_statistics, pictureGroup.size, pictureGroup.size));

            groupNameView.setText(pictureGroup.name);
            ImageLoader.loadLocalImage(getContext(), pictureGroup.cover.getPath(),firstImageView);
        }

        /**
         * Counts pictures whose isSelected is true by walking the whole list on each bind, so the
         * count reflects selections made after the group was built.
         */
        private int countSelected(List<PictureMode> list) {
            int count = 0;
            for (PictureMode item : list) {
                if (item.isSelected()) {
                    count++;
                }
            }
            return count;
        }
    }
}
