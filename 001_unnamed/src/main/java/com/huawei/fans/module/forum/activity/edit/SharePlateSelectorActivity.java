/*
 * Lets the user pick one forum plate to share content into, then passes the shared intent on to
 * the post editor. initData reads the cached plate tree in the background and shows it. It fetches
 * from the server through CircleApi when the cache is empty or older than a week, and each
 * successful fetch is written back to the cache. The nested adapter flattens the tree of groups,
 * forums and subs into rows according to each node's open flag. Its view holder's clicks either
 * toggle a node open or make it the single selectedPlate. The accept button appears once a plate
 * is selected and must pass network, login and real-name checks before the editor starts and this
 * screen finishes.
 */
package com.huawei.fans.module.forum.activity.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.huawei.fans.bean.forum.ForumAllPlateShare;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ListItem;
import unnamed.DialogCallbacks;
import unnamed.DebouncedClickListener;
import unnamed.HttpResult;
import unnamed.ArrayUtils2;
import unnamed.ViewUtils;
import unnamed.JsonUtils;
import unnamed.CircleApi;
import unnamed.PrefsManager;
import unnamed.DateUtils2;
import unnamed.DeviceUtils;
import unnamed.DialogUtils;
import unnamed.RealNameHelper;
import unnamed.DensityUtils;
import unnamed.RefreshLayout;
import unnamed.OnRefreshLoadMoreListener;

/**
 * Implements the refresh listener so that pull-to-refresh reloads from the server. Load-more is
 * switched off in initView, and onLoadMore only closes its indicator.
 */
public class SharePlateSelectorActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Keys in the cache preferences for the plate list JSON and the time it was saved.
     */
    public static final String PLATE_CACHE_KEY = "forum_all_plate_to_share";

    public static final String PLATE_CACHE_TIME_KEY = "forum_all_plate_to_share_time";

    private SmartRefreshLayout refreshLayout;
    private ImageView cancelButton;
    private ImageView acceptButton;
    private RecyclerView plateList;

    /**
     * Read from the launching intent in readEventTag and forwarded to the editor by widgetClick in
     * both of its branches.
     */
    private Intent exportIntent;

    private PlateAdapter adapter;

    /**
     * The one plate currently marked, null until the user picks one. After a server reload it is
     * rebound to the matching node of the new tree, so that it is the same object the adapter's
     * rows hold. selectPlate relies on this because it compares by reference.
     */
    private PlateItemInfo selectedPlate;

    private AsyncTask<Void, Void, List<PlateItemInfo>> loadTask;

    /**
     * Both factories store exportIntent under the same "export_intent" key. They differ only in
     * whether an Activity or any Context builds the intent.
     */
    public static final Intent createIntent(Activity activity, Intent exportIntent) {
        Intent intent = new Intent(activity, SharePlateSelectorActivity.class);
        intent.putExtra("export_intent", exportIntent);
        return intent;
    }

    public static final Intent createIntentFromContext(Context context, Intent exportIntent) {
        Intent intent = new Intent(context, SharePlateSelectorActivity.class);
        intent.putExtra("export_intent", exportIntent);
        return intent;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle(R.string.title_plate_selector);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            // The mask names home, title and custom, and only custom is set in the options, so the
            // standard home and title are hidden and the inflated view takes their place.
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                    ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            // Places the custom bar, which holds cancel, title and accept, at the right and
            // vertically centred.
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            View view = LayoutInflater.from(this).inflate(R.layout.view_actionbar_custom_share_plate, null);
            mActionBar.setCustomView(view, params);
            mActionBar.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_actionbar_bg));
            cancelButton = (ImageView) view.findViewById(R.id.iv_navigation_cancel);
            acceptButton = (ImageView) view.findViewById(R.id.iv_navigation_accept);
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            title.setText(R.string.title_plate_selector);
            cancelButton.setOnClickListener(this);
            acceptButton.setOnClickListener(this);
            // This must come after the findViewById calls, because updateConfirmVisibility
            // dereferences acceptButton. Accept starts hidden because no plate is selected yet.
            updateConfirmVisibility();
        }
    }

    private void updateConfirmVisibility() {
        // INVISIBLE rather than GONE keeps the button's space, so the custom bar does not shift
        // when a plate is chosen.
        acceptButton.setVisibility(selectedPlate != null ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_plate_selector;
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);
        // Only pull-to-refresh is used. The list is one full tree with no paging.
        refreshLayout.setEnableLoadMore(false);
        plateList = (RecyclerView) $(R.id.rc_plate_all);
        plateList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new PlateAdapter();
        plateList.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);
        // Kept here so that widgetClick can pass it to whichever editor intent it builds.
        exportIntent = (Intent) DeviceUtils.getExtra(intent);
    }

    @Override
    public void initData() {
        // Always starts from the cache. loadCachedPlates then decides whether a server fetch
        // follows. receiveEvent re-enters here for its handled event.
        loadCachedPlates();
    }

    /**
     * Fetches the full plate tree. showDialog is true only when the cache gave an empty list, so
     * the blocking loading dialog appears only when the screen would otherwise show nothing.
     * Pull-to-refresh passes false because the refresh header already shows progress.
     */
    private void loadPlates(final boolean showDialog) {
        CircleApi.getShareForumAll(this, new CircleApi.DialogCallback<ForumAllPlateShare>() {

            @Override
            public Dialog initDialog() {
                if (showDialog) {
                    return DialogUtils.createLoadingDialog(SharePlateSelectorActivity.this);
                }
                return null;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the pull-to-refresh header once the request has finished.
                finishRefreshAndLoad(refreshLayout);
            }

            @Override
            public void onSuccess(HttpResult<ForumAllPlateShare> response) {
                ForumAllPlateShare result = response.body();
                int code = result.getResult();
                String msg = result.getMsg();
                // A result code of 0 is the only case that updates the list, the handphoto fid and
                // the cache. Any other code leaves the shown list untouched.
                if (code == 0) {
                    List<PlateItemInfo> plates = result.getGroup();
                    // Marks the node in the fresh tree whose fid matches the current selection; 0
                    // is passed when nothing is selected. If the old fid is no longer in the tree,
                    // findSelectedPlate returns null and the old object stays selected.
                    PlateItemInfo.updatePlateSelected(plates, selectedPlate != null ? selectedPlate.getFid() : 0L);
                    if (selectedPlate != null) {
                        PlateItemInfo current = findSelectedPlate(plates);
                        if (current != null) {
                            selectedPlate = current;
                        }
                    }
                    if (adapter != null) {
                        adapter.setPlates(plates);
                    }
                    ViewUtils.saveHandPhotoFid(result.getHandphotofid());
                    // Only lists from a successful server response reach the cache, together with
                    // the save time that loadCachedPlates checks.
                    savePlatesToCache(plates);
                }
            }

            @Override
            public void onError(HttpResult<ForumAllPlateShare> response) {
                super.onError(response);
            }
        });
    }

    /**
     * A depth-first search that checks each node, then its forum children, then its sub children,
     * and returns the first node whose selected flag is set. For example, group A holds forum F1,
     * and F1 has a selected sub S1. A is not selected, so the search recurses into A's forums. F1
     * is not selected, and its own forum list gives nothing, so F1's subs are searched and S1 is
     * returned. An empty list gives null.
     */
    private static PlateItemInfo findSelectedPlate(List<PlateItemInfo> plates) {
        int count = ArrayUtils2.size(plates);
        for (int index = 0; index < count; index++) {
            PlateItemInfo plate = plates.get(index);
            if (plate.isSelected()) {
                return plate;
            }
            PlateItemInfo found = findSelectedPlate(plate.getForum());
            if (found == null) {
                found = findSelectedPlate(plate.getSub());
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void receiveEvent(Event event) {
        // For the handled event code, the list is reloaded only when
        // ViewUtils.isCurrentPageForumEvent matches the event to this screen's tag. All other
        // codes go to the base class.
        switch (event.getCode()) {
            case 1064961:
                if (ViewUtils.isCurrentPageForumEvent(event, getEventTag())) {
                    initData();
                }
                break;
            default:
                super.receiveEvent(event);
                break;
        }
    }

    @Override
    public void widgetClick(View view) {
        if (view == cancelButton) {
            finish();
        } else if (view == acceptButton) {
            // Leaving needs network, login and the real-name check. Only onSuccess opens the next screen.
            if (!checkNetAndLoginState()) {
                return;
            }
            RealNameHelper.execute(new RealNameHelper.ResultCallback(this) {
                @Override
                public void onSuccess() {
                    Intent intent = null;
                    // The handphoto plate goes straight to the snapshot editor. Any other plate
                    // opens the editor with its plate, where the topic is chosen. Both carry
                    // exportIntent onward.
                    if (ViewUtils.isHandPhotoFid(selectedPlate.getFid())) {
                        intent = BlogPublishActivity.newShareIntent(SharePlateSelectorActivity.this, PublishType.Type.MODE_SNAPSHOT, exportIntent);
                    } else {
                        intent = BlogPublishActivity.newPublishIntent(SharePlateSelectorActivity.this, PublishType.Type.MODE_NORMAL, selectedPlate, getEventTag());
                        intent.putExtra(BlogPublishActivity.SHARE_INTENT_EXTRA, exportIntent);
                    }
                    startActivity(intent);
                    // The selector finishes after handing off, so pressing back in the editor does
                    // not return here.
                    finish();
                }
            });

        }
    }

    @Override
    public boolean useEventBus() {
        // Must stay true for receiveEvent to get the reload event.
        return true;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout param) {
        // Load-more is disabled, but the indicator is closed in case the callback still fires.
        finishRefreshAndLoad(refreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout param) {
        // No dialog, because the refresh header already shows progress.
        loadPlates(false);
    }

    /**
     * Parses the cached JSON off the main thread, collapses the tree and marks the current
     * selection. Back on the main thread it shows the list and decides whether to fetch from the
     * server.
     */
    public void loadCachedPlates() {
        final AsyncTask<Void, Void, List<PlateItemInfo>> task = new AsyncTask<Void, Void, List<PlateItemInfo>>() {

            @Override
            protected List<PlateItemInfo> doInBackground(Void... params) {
                String json = PrefsManager.getCachePrefs().getString(PLATE_CACHE_KEY);
                Type type = new TypeToken<List<PlateItemInfo>>() {
                }.getType();
                List<PlateItemInfo> plates = (List<PlateItemInfo>) JsonUtils.fromJson(json, type, new JsonUtils.ClassRule[0]);
                // Resets open state so that at first only groups are listed, whatever state the
                // cached objects held.
                PlateItemInfo.closePlateAndSubTrees(plates);
                PlateItemInfo.updatePlateSelected(plates, selectedPlate != null ? selectedPlate.getFid() : 0);
                return plates;
            }

            @Override
            protected void onPostExecute(List<PlateItemInfo> plates) {
                super.onPostExecute(plates);
                long lastTime = PrefsManager.getCachePrefs().getLong(PLATE_CACHE_TIME_KEY);
                long now = System.currentTimeMillis();
                // Staleness is the wall-clock time since savePlatesToCache last wrote
                // PLATE_CACHE_TIME_KEY, compared with a week, as the forum config's cache. The cached
                // list is shown either way.
                boolean expired = (now - lastTime) > DateUtils2.getWeekMillis();
                if (adapter != null) {
                    adapter.setPlates(plates);
                }
                // Reload from the server when nothing is cached or the cache is stale
                if (ArrayUtils2.isEmpty(plates) || expired) {
                    // The dialog appears only for an empty list, so a stale but non-empty list is
                    // refreshed behind the shown rows.
                    loadPlates(ArrayUtils2.isEmpty(plates));
                }
            }
        };
        // THREAD_POOL_EXECUTOR runs this read in parallel rather than queuing it behind other
        // AsyncTasks on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Registered so the cache read is cancelled when the screen is destroyed. It may be
        // interrupted, because it only reads.
        addCreateListener(new DialogCallbacks.Callback() {
            @Override
            public void onDismiss() {
                if (!task.isCancelled()) {
                    task.cancel(true);
                }
            }
        });
    }

    /**
     * Serializes the plate list and stores it, plus the current time, in the background. The JSON
     * is built from the same node objects that the adapter is showing.
     */
    private void savePlatesToCache(final List<PlateItemInfo> plates) {
        final AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                String json = JsonUtils.toJson(plates);
                PrefsManager.getCachePrefs().putString(PLATE_CACHE_KEY, json);
                // Written after the JSON, so loadCachedPlates measures age from this save.
                PrefsManager.getCachePrefs().putLong(PLATE_CACHE_TIME_KEY, System.currentTimeMillis());
                return null;
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Registered so a pending save is dropped when the screen is destroyed.
        addCreateListener(new DialogCallbacks.Callback() {
            @Override
            public void onDismiss() {
                if (!task.isCancelled()) {
                    // cancel(false) does not interrupt a write that is already running, so only a
                    // save that has not started is dropped.
                    task.cancel(false);
                }
            }
        });
    }

    /**
     * Holds its own list of top-level groups. buildItems turns it into one ListItem per visible
     * node in mDatas. All three item types share one view holder and differ only in how they are
     * bound.
     */
    class PlateAdapter extends BaseRecyclerAdapter {

        private static final int TYPE_GROUP = 1;

        private static final int TYPE_FORUM = 2;

        private static final int TYPE_SUB = 3;

        private List<PlateItemInfo> plates;

        private PlateAdapter() {
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((AbstractBaseViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        /**
         * Copies the group references into a new list, so later changes to the caller's list do
         * not change the rows. The node objects themselves are shared, which lets open and
         * selected flags set by clicks show on rebuild.
         */
        public void setPlates(List<PlateItemInfo> plates) {
            this.plates = new ArrayList<>();
            int count = ArrayUtils2.size(plates);
            for (int index = 0; index < count; index++) {
                PlateItemInfo group = plates.get(index);
                this.plates.add(group);
            }
            refreshItems();
        }

        @Override
        protected void buildItems() {
            int count = ArrayUtils2.size(plates);
            for (int index = 0; index < count; index++) {
                PlateItemInfo group = plates.get(index);
                mDatas.add(new ListItem(TYPE_GROUP).setData(group));
                List<PlateItemInfo> forums = group.getForum();
                if (!ArrayUtils2.isEmpty(forums) && group.isOpen()) {
                    int num = ArrayUtils2.size(forums);
                    for (int num_index = 0; num_index < num; num_index++) {
                        PlateItemInfo forumPlate = forums.get(num_index);
                        mDatas.add(new ListItem(TYPE_FORUM).setData(forumPlate));
                        List<PlateItemInfo> subs = forumPlate.getSub();
                        // Subs are listed only under an open forum, and are never expanded
                        // further.
                        if (forumPlate.isOpen()) {
                            int subCount = ArrayUtils2.size(subs);
                            for (int subIndex = 0; subIndex < subCount; subIndex++) {
                                PlateItemInfo sub = subs.get(subIndex);
                                mDatas.add(new ListItem(TYPE_SUB).setData(sub));
                            }
                        }
                    }
                }
            }
        }

        /**
         * Every type gets a PlateViewHolder, and the bind method sets indent and controls per
         * level. A type outside the three returns null.
         */
        public AbstractBaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
            AbstractBaseViewHolder holder = null;
            switch (viewType) {
                case TYPE_GROUP:
                case TYPE_FORUM:
                case TYPE_SUB:
                    holder = new PlateViewHolder(parent);
                    break;
                default:
                    break;
            }
            return holder;
        }

        public void bindItem(AbstractBaseViewHolder holder, int position) {
            // The row's stored item type decides which bind method runs. A type outside the three
            // leaves the holder as it was.
            ListItem item = getItem(position);
            switch (item.getItemType()) {
                case TYPE_GROUP:
                    ((PlateViewHolder) holder).bindGroup((PlateItemInfo) item.getData());
                    break;
                case TYPE_FORUM:
                    ((PlateViewHolder) holder).bindForum((PlateItemInfo) item.getData());
                    break;
                case TYPE_SUB:
                    ((PlateViewHolder) holder).bindSub((PlateItemInfo) item.getData());
                    break;
            }
        }

        class PlateViewHolder extends AbstractBaseViewHolder {

            private PlateItemInfo plate;

            /**
             * Shared by the row and its check mark. Tapping a row whose node has forums or subs
             * expands or collapses it. Tapping a row with no children, or tapping the check mark,
             * selects the node.
             */
            private View.OnClickListener itemClickListener = new DebouncedClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (view == layoutItem) {
                        boolean hasChildren = !ArrayUtils2.isEmpty(plate.getSub()) || !ArrayUtils2.isEmpty(plate.getForum());
                        if (hasChildren) {
                            toggleOpen();
                        } else {
                            selectPlate();
                        }
                    } else if (view == selectorView) {
                        selectPlate();
                    }
                }

                // Keeps at most one node selected: it clears the previous node's flag, sets this
                // node's flag and shows accept. Because the comparison is by reference, loadPlates
                // rebinds selectedPlate into each new tree. Tapping the same plate again changes
                // nothing but still refreshes the rows.
                private void selectPlate() {
                    PlateItemInfo prevSelected = selectedPlate;
                    if (prevSelected != plate) {
                        if (prevSelected != null) {
                            prevSelected.setSelected(false);
                        }
                        plate.setSelected(true);
                        selectedPlate = plate;
                        updateConfirmVisibility();
                    }
                    refreshItems();
                }

                // Closing goes through PlateItemInfo.closePlateAndSubTrees, the same call the
                // cache load uses, while opening sets only this node's flag. Rows are rebuilt so
                // children appear or disappear.
                private void toggleOpen() {
                    if (plate.isOpen()) {
                        PlateItemInfo.closePlateAndSubTrees(plate);
                    } else {
                        plate.setOpen(true);
                    }
                    refreshItems();
                }
            };

            private final View layoutItem;

            private final TextView titleView;

            private final ImageView openIcon;

            private final ImageView dividerView;

            private final CheckedTextView selectorView;

            /**
             * All three levels inflate the same item layout. Holders are recycled across levels,
             * so each bind method resets every view it uses.
             */
            PlateViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_plate_share_group);

                layoutItem = itemView.findViewById(R.id.layout_item);
                titleView = (TextView) itemView.findViewById(R.id.plate_title);
                openIcon = (ImageView) itemView.findViewById(R.id.iv_open);
                dividerView = (ImageView) itemView.findViewById(R.id.iv_divider);
                selectorView = (CheckedTextView) itemView.findViewById(R.id.iv_selector);

                layoutItem.setOnClickListener(itemClickListener);
                selectorView.setOnClickListener(itemClickListener);
            }

            private void bindGroup(PlateItemInfo group) {
                if (group == null) {
                    return;
                }
                this.plate = group;
                // Groups sit at zero indent, show a divider and never show the check mark.
                itemView.setPadding(0, 0, 0, 0);
                boolean hasChildren = !ArrayUtils2.isEmpty(group.getSub()) || !ArrayUtils2.isEmpty(group.getForum());
                openIcon.setVisibility(hasChildren ? View.VISIBLE : View.INVISIBLE);
                openIcon.setSelected(group.isOpen());
                selectorView.setVisibility(View.GONE);
                selectorView.setChecked(false);
                titleView.setText(group.getName());
                dividerView.setVisibility(View.VISIBLE);
            }

            private void bindForum(PlateItemInfo forum) {
                if (forum == null) {
                    return;
                }
                this.plate = forum;
                // Forums are indented one 32 dp step and subs two, converted to pixels, so nesting
                // is seen only through padding.
                itemView.setPadding(1 * DensityUtils.dpToPx(32), 0, 0, 0);
                boolean hasChildren = !ArrayUtils2.isEmpty(forum.getSub()) || !ArrayUtils2.isEmpty(forum.getForum());
                openIcon.setVisibility(hasChildren ? View.VISIBLE : View.INVISIBLE);
                openIcon.setSelected(forum.isOpen());
                selectorView.setVisibility(View.VISIBLE);
                selectorView.setChecked(forum.isSelected());
                titleView.setText(forum.getName());
                dividerView.setVisibility(View.GONE);
            }

            private void bindSub(PlateItemInfo sub) {
                if (sub == null) {
                    return;
                }
                this.plate = sub;
                itemView.setPadding(2 * DensityUtils.dpToPx(32), 0, 0, 0);
                if (ArrayUtils2.isEmpty(sub.getSub())) {
                    ArrayUtils2.isEmpty(sub.getForum());
                }
                // Subs are never expanded by buildItems, so the open arrow is always hidden for
                // them.
                openIcon.setVisibility(View.INVISIBLE);
                selectorView.setVisibility(View.VISIBLE);
                selectorView.setChecked(sub.isSelected());
                titleView.setText(sub.getName());
                dividerView.setVisibility(View.GONE);
            }
        }
    }
}
