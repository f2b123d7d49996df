/*
 * Lets the user pick one local video from a four-column grid and hands it back to the calling
 * activity as JSON. start() opens the screen for a result, passing an event tag and, if given, a
 * preselected video as JSON, which readEventTag parses back into the selection. Videos are loaded
 * in the background only after the storage permission check returns 0, and
 * onRequestPermissionsResult retries that check after a grant. The upload button in the custom
 * action bar runs a network check before onItemChosen writes the result and finishes. A forum
 * event matching this page's tag takes the same exit.
 */
package com.huawei.fans.module.forum.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.GridLayoutItemDecoration;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.eventData.ForumEventUtils;
import com.huawei.fans.bean.forum.VideoMode;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.widget.CheckableLinearLayout;

import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.ClickHandler;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.VideoSelectorBackListener;
import unnamed.ImageLoader;
import unnamed.JsonUtils;
import unnamed.ListItem;
import unnamed.NetworkUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PathErrorLogTask;
import unnamed.PermissionHelper;
import unnamed.RemindDialogWithoutTitle;
import unnamed.SelectVideoDialogCallback;
import unnamed.StringUtils;
import unnamed.VideoLoadCallback;
import unnamed.VideoLoadTask;
import unnamed.VideoSelectorClickListener;
import unnamed.ViewAccessibilityUtils;

public class SelectorOfVideoToPublishActivity extends BaseSingleSelectorActivity<VideoMode> {

    public TextView tipView;
    public View emptyTipView;
    public ImageView mBackView;
    public TextView mTitleView;
    public TextView mCustomView;

    /**
     * Key for the preselected video's JSON, written by start and read back in readEventTag.
     */
    public static final String SELECTED_ITEM_EXTRA = "selected_item";
    /**
     * Result key for the chosen video's JSON. Readers must use this exact constant, including its
     * trailing space.
     */
    public static final String RESULT_ITEM_EXTRA = "VideoMode_Local ";

    /**
     * Used both as the GridLayoutManager span count and by the item decoration, so a single change
     * keeps the two in step.
     */
    public int columnCount = 4;

    /**
     * One grid cell. It stores itself as the tag of both the cell and the play button, so a click
     * listener given either view can get back to the holder and its VideoMode through getTag.
     */
    public class VideoSelectorHolder extends AbstractBaseViewHolder {
        public final CheckableLinearLayout mConvertView = (CheckableLinearLayout) itemView;
        public final ImageView videoView;
        public final ImageView playView;
        public final CheckedTextView checkBox;
        public VideoMode mode;

        public VideoSelectorHolder(@NonNull ViewGroup vg) {
            super(vg, R.layout.item_video_selector);

            videoView = (ImageView) mConvertView.findViewById(R.id.iv_video);
            playView = (ImageView) mConvertView.findViewById(R.id.iv_player);
            checkBox = (CheckedTextView) mConvertView.findViewById(R.id.cb_checkbox);

            playView.setTag(this);
            mConvertView.setTag(this);
        }

        public void bind(VideoMode mode, int position, boolean isSelect, View.OnClickListener listener) {
            this.mode = mode;
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(isSelect);
            // The checkbox state comes from isSelectable, separately from the type and size test
            // below, which only controls dimming and clickability.
            checkBox.setEnabled(mode.isSelectable());
            mConvertView.setOnClickListener(listener);
            playView.setOnClickListener(listener);
            String path = mode.getFileName();
            // Accepted as video when the MIME type is exactly "video/mp4" or the file name ends in
            // .mp4 or .mov in any case. For example, "Clip.MOV" passes whatever its type is.
            boolean isVideo = StringUtils.equals("video/mp4", mode.getFileType())
                    || (!StringUtils.isEmpty(path)
                    && (path.toLowerCase().endsWith(".mp4") || path.toLowerCase().endsWith(".mov")));

            // 100*1024*1024 = 104,857,600 still fits in an int, and multiplying by 8L gives a long
            // 838,860,800 (800 × 1024 × 1024). This matches the 800 shown in the tip text in
            // initView.
            boolean isAllow = isVideo && mode.getFileSize() <= 100 * 1024 * 1024 * 8L;
            // Items that fail the test are drawn at 30% opacity, and both the cell and the play
            // button are disabled, so they cannot be clicked.
            itemView.setAlpha(isAllow ? 1F : 0.3F);
            playView.setEnabled(isAllow);
            mConvertView.setEnabled(isAllow);

            // The thumbnail is loaded from the file path for every item, including disallowed
            // ones.
            String videoPath = mode.getPath();
            ImageLoader.load(getContext(), videoPath, videoView);

            // Allowed cells get a 1-based accessibility label (position 0 is announced as 1).
            // Disallowed cells and their play buttons are removed from accessibility focus.
            if (isAllow) {
                ViewAccessibilityUtils.setDescription(mConvertView, "视频" + (position + 1));
                ViewAccessibilityUtils.setDescriptionRes(playView, R.string.ass_option_to_play);
            } else {
                ViewAccessibilityUtils.disableFocus(mConvertView);
                ViewAccessibilityUtils.disableFocus(playView);
            }
        }
    }

    public class VideoSelectorAdapter extends BaseSelectorAdapter<List<VideoMode>> {
        public int viewType = 1;
        public final SelectorOfVideoToPublishActivity activity = SelectorOfVideoToPublishActivity.this;
        /**
         * A single ClickHandler is shared by every cell and passed to each holder in bind.
         */
        public ClickHandler mClick = new ClickHandler(new VideoSelectorClickListener(this));

        @Override
        public void buildItems() {
            if (data == null) {
                return;
            }
            // Every item gets the same view type, so onCreateViewHolder can ignore its viewType
            // argument.
            final int size = ArrayUtils2.size(data);
            for (int i = 0; i < size; i++) {
                mDatas.add(new ListItem(this.viewType).setData(data.get(i)));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull AbstractBaseViewHolder holder, int location) {
            // The selection is matched by path, not by object identity. This lets a VideoMode
            // parsed from JSON in readEventTag still show as checked when its path equals a loaded
            // item's path.
            ListItem item = getListItem(location);
            VideoMode mode = (VideoMode) item.getData();
            ((VideoSelectorHolder) holder)
                    .bind(mode, location, getSelected() != null && StringUtils.equals(getSelected().getPath(), mode.getPath()), mClick);
        }

        @NonNull
        @Override
        public AbstractBaseViewHolder onCreateViewHolder(@NonNull ViewGroup vg, int viewType) {
            return new VideoSelectorHolder(vg);
        }
    }

    @Override
    public BaseSelectorAdapter createAdapter() {
        return new VideoSelectorAdapter();
    }

    @Nullable
    @Override
    public LinearLayoutManager createLayoutManager() {
        // GridLayoutManager extends LinearLayoutManager, which lets it satisfy this return type.
        return new GridLayoutManager(getApplicationContext(), columnCount);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // The built-in title and home views are hidden, and a custom view fills the bar. Its own
        // TextView shows the title, and its back image gets the close listener.
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setHomeAsUpIndicator(R.mipmap.icon_to_delete_or_back);
            mActionBar.setTitle(R.string.title_video_selector);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            View v = LayoutInflater.from(HwFansApplication.getContext()).inflate(R.layout.view_actionbar_custom, null);
            mActionBar.setCustomView(v, params);
            mBackView = v.findViewById(R.id.noedit_break);
            mTitleView = v.findViewById(R.id.noedit_title);
            mTitleView.setText(R.string.title_video_selector);
            mBackView.setOnClickListener(new VideoSelectorBackListener(this));
            mBackView.setImageResource(R.mipmap.icon_to_delete_or_back);
            mCustomView = v.findViewById(R.id.ab_sure);
            mCustomView.setText(R.string.ac_btn_upload);
            mCustomView.setVisibility(View.VISIBLE);
            mCustomView.setOnClickListener(this);
            // The upload button starts enabled only if a selection already exists when the bar is
            // built, for example one restored in readEventTag.
            mCustomView.setEnabled(getAdapter() != null && getAdapter().getSelected() != null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_selector_with_tag;
    }

    @Override
    public void initData() {
        // Loading starts here only when requestPermissions returns 0. Any other result leaves
        // loading to onRequestPermissionsResult.
        if (PermissionHelper.requestPermissions(this, PermissionHelper.getStoragePermissions()) == 0) {
            loadLocalVideos();
        }
    }

    @Override
    public String initTitle() {
        return HwFansApplication.getContext().getString(R.string.title_video_selector);
    }

    @Override
    public void initView() {
        super.initView();
        tipView = $(R.id.tv_tip);
        emptyTipView = $(R.id.layout_empty_tip);
        emptyTipView.setVisibility(View.GONE);
        // 800 here corresponds to the 838,860,800 size cutoff used in bind.
        tipView.setText(HwFansApplication.getContext().getString(R.string.msg_tip_upload_limit, 800));
        if (getRefresh() != null) {
            getRefresh().setFooterHeight(0f);
        }
        if (getRecycler() != null) {
            getRecycler().addItemDecoration(new GridLayoutItemDecoration(columnCount, DensityUtils.dp(3f)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After every permission is granted, the same check is run again, and loading starts only
        // if it now returns 0, just as in initData.
        if (PermissionHelper.allGranted(permissions, grantResults)) {
            if (PermissionHelper.requestPermissions(SelectorOfVideoToPublishActivity.this, PermissionHelper.getStoragePermissions()) == 0) {
                loadLocalVideos();
            }
        }
    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Only events carrying this page's tag are handled. The event's VideoMode becomes the
        // selection, the grid is redrawn, and onItemChosen then returns that video and closes the
        // screen.
        if (ForumEventUtils.isCurrentPageForumEvent(event, getEventTag())) {
            VideoMode selectedItem = (VideoMode) ForumEventUtils.getForumEventData(event).getData();
            getAdapter().setSelected(selectedItem);
            getAdapter().notifyDataSetChanged();
            onItemChosen(selectedItem);
        }
    }

    private void loadLocalVideos() {
        VideoLoadTask loadTask = new VideoLoadTask(this);
        // THREAD_POOL_EXECUTOR lets the load run alongside other AsyncTasks instead of queuing
        // behind them. The task is then handed to a create listener together with this activity.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        addCreateListener(new VideoLoadCallback(this, loadTask));
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (mCustomView == v) {
            onSureClick();
        }
    }

    /**
     * On a connected network that is neither Wi-Fi nor unknown, a reminder dialog is shown and the
     * method returns, leaving the next step to the dialog's callback. With no connection, or on
     * Wi-Fi, the selection is returned at once.
     */
    private void onSureClick() {
        if (NetworkUtils.hasNetworkConnection(HwFansApplication.getContext())) {
            if (!NetworkUtils.isWifiOrUnknownNetwork()) {
                DialogUtils.showDialog(RemindDialogWithoutTitle.showDialog(getBaseActivity(), R.string.msg_remind_of_net_to_upload,
                        0, 0, new SelectVideoDialogCallback(this)));
                return;
            }
        }
        onItemChosen((VideoMode) getAdapter().getSelected());
    }

    /**
     * A null activity is ignored. The event tag always travels under "event_tag", while the
     * preselected video is added only when it is non-null.
     */
    public static final void start(Activity ac, VideoMode selectedVideo, String eventTag, int requestCode) {
        if (ac == null) {
            return;
        }

        Intent intent = new Intent(ac, SelectorOfVideoToPublishActivity.class);
        intent.putExtra("event_tag", eventTag);
        if (selectedVideo != null) {
            String sictJson = JsonUtils.toJsonSimple(selectedVideo);
            intent.putExtra(SELECTED_ITEM_EXTRA, sictJson);
        }
        ac.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Serializes the choice under RESULT_ITEM_EXTRA, sets RESULT_OK and closes the activity. This
     * is the single exit path for both the upload button and bus events.
     */
    @Override
    public void onItemChosen(VideoMode selectedItem) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_ITEM_EXTRA, JsonUtils.toJsonSimple(selectedItem));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);
        // Restores the preselection from the JSON that start put into the intent.
        setSelectedItem(JsonUtils.parseJson(intent.getStringExtra(SELECTED_ITEM_EXTRA), VideoMode.class));
    }

    private void showError(String path, IllegalArgumentException tr) {
        // Posts a PathErrorLogTask to the main thread with no delay, so it can be called from the
        // background loader.
        postMainRunnable(new PathErrorLogTask(this, path, tr), 0L);
    }
}
