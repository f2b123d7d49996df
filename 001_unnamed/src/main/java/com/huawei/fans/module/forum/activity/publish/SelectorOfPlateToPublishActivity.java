/*
 * Shows the top-level list of forum plates a post can go to, with a column of tabs beside a
 * grouped plate list, and opens a deeper selector when a plate is picked. Plates come as JSON in
 * the launching intent, parsed in readEventTag, or are fetched through CircleApi and
 * PlatesLoadCallback when that list is empty. In publish mode a stored recently used plate is put
 * first. Tapping a tab scrolls the plate list to that group, and the scroll listener and load
 * callback are given the activity, whose state is reachable through the static accessors at the
 * end. Deeper selectors are started with this screen's event tag, and a 1057281 event carrying
 * that tag is re-posted under the launching intent's tag before this screen finishes.
 */
package com.huawei.fans.module.forum.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.eventData.ForumEvent;
import com.huawei.fans.bean.eventData.ForumEventUtils;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;
import com.huawei.fans.module.forum.adapter.PlateSelectorAdapter;
import com.huawei.fans.module.forum.adapter.PlateTabAdapter;

import java.util.List;

import unnamed.PlateListener;
import unnamed.JsonUtils;
import unnamed.Logger5;
import androidx.annotation.NonNull;
import unnamed.ArrayUtils2;
import unnamed.CircleApi;
import unnamed.PlateScrollListener;
import unnamed.PlateListTypeToken;
import unnamed.LoginSuccessRunnable;
import unnamed.PlatesLoadCallback;
import unnamed.ViewUtils;
import unnamed.SharedPrefsHelper;

public class SelectorOfPlateToPublishActivity extends BaseActivity implements
        PlateListener, PlateTabAdapter.OnTabSelectedListener {

    /**
     * Extra key for the plate list as JSON. createIntent writes it only when the given list is
     * non-empty, so a missing extra leads initData to load plates itself.
     */
    public static final String PLATE_LIST_KEY = "plate_publish_all";

    /**
     * Extra key for the int code of the publish type. readEventTag maps it back with
     * PublishType.getType and falls back to MODE_NORMAL's code.
     */
    public static final String publishTypeKey = "publish_type";

    /**
     * Publish-mode variant. The given type later decides how getRecentlyPlate filters the recent
     * plate.
     */
    @NonNull
    public static final Intent createIntent(Context context, List<PlateItemInfo> plates,
                                            PublishType.Type type,  String eventTag) {
        return createIntent(context, plates, true, type, eventTag);
    }

    /**
     * Reselect variant. publishMode is false and the type is fixed to MODE_NORMAL, so no recent
     * plate is prepended and the reselect title is shown.
     */
    @NonNull
    public static final Intent createIntent(Context context, List<PlateItemInfo> plates, String
            eventTag) {
        return createIntent(context, plates, false, PublishType.Type.MODE_NORMAL, eventTag);
    }

    /**
     * The event tag goes under "event_tag". The plate list is serialised with JsonUtils only when
     * it is non-empty, and the flag and the type code are always written.
     */
    @NonNull
    public static final Intent createIntent(Context context, List<PlateItemInfo> plates,
                                            boolean publishMode, PublishType.Type publishType, String eventTag) {
        Intent intent = new Intent(context, SelectorOfPlateToPublishActivity.class);
        intent.putExtra("event_tag", eventTag);
        if (!ArrayUtils2.isEmpty(plates)) {
            intent.putExtra(PLATE_LIST_KEY, JsonUtils.toJsonSimple(plates));
        }
        intent.putExtra(publishOrMoveKey, publishMode);
        intent.putExtra(publishTypeKey, publishType.type);
        return intent;
    }

    /**
     * Extra key for publishMode. true gives the publish title and allows the recent plate. false
     * gives the reselect title.
     */
    public static final String publishOrMoveKey = "publish_or_move";

    public List<PlateItemInfo> mPlateList;

    public View mProgress;

    public View listContainer;

    public RecyclerView tabRecycler;

    public PlateTabAdapter tabAdapter;

    public RecyclerView plateRecycler;

    public LinearLayoutManager plateLayoutManager;

    public LinearLayoutManager tabLayoutManager;

    public PlateSelectorAdapter plateAdapter;

    /**
     * Index of the last tab chosen. It is written by onTabSelected and by the static
     * setSelectedTab accessor.
     */
    public int selectedTab = 0;

    /**
     * Login state taken when the activity is constructed. receiveEvent compares against it so the
     * login runnable is posted only when the state has changed since then.
     */
    public boolean loggedIn = ViewUtils.isLogin();

    /**
     * Handed to the plate adapter instead of the activity itself. onDestroy clears its target so
     * the adapter no longer holds this activity afterwards.
     */
    public PlateListener.Proxy selectorListener = new PlateListener.Proxy(this);

    public PublishType.Type publishType = PublishType.Type.MODE_NORMAL;

    public boolean publishMode = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_selector_of_plates_to_publish;
    }

    @Override
    public void initView() {
        // The list container and the progress view both start hidden. initData shows the container
        // when plates came with the intent.
        listContainer = $(R.id.ll_recyclers);
        listContainer.setVisibility(View.GONE);

        mProgress = $(R.id.layout_progressBar);
        mProgress.setVisibility(View.GONE);
        tabRecycler = (RecyclerView) $(R.id.recycler_tabs);
        tabLayoutManager = new LinearLayoutManager(this);
        tabRecycler.setLayoutManager(tabLayoutManager);
        tabAdapter = new PlateTabAdapter();
        tabRecycler.setAdapter(tabAdapter);
        tabAdapter.setSelectionListener(this);
        plateRecycler = (RecyclerView) $(R.id.recycler_plates);
        plateLayoutManager = new LinearLayoutManager(this);
        plateRecycler.setLayoutManager(plateLayoutManager);
        plateAdapter = new PlateSelectorAdapter();
        plateAdapter.setListener(selectorListener);
        plateRecycler.setAdapter(plateAdapter);
        // mScrollListener is declared after this method, but it is a field initializer, so it is
        // already set when initView runs.
        plateRecycler.setOnScrollListener(mScrollListener);
    }

    public RecyclerView.OnScrollListener mScrollListener = new PlateScrollListener(this);

    @Override
    public void initActionBar() {
        super.initActionBar();
        toolbar = (Toolbar) $(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle(publishMode ? R.string.title_plate_publish_selector : R.string
                    .title_plate_reselector);
            mActionBar.setDisplayShowTitleEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setHomeAsUpIndicator(R.mipmap.icon_to_delete_or_back);
        }
    }

    @Override
    public void initData() {
        // An empty or absent list triggers a network load. Otherwise the passed plates are shown
        // at once.
        if (ArrayUtils2.isEmpty(mPlateList)) {
            loadPlates();
        } else {
            if (publishMode) {
                // Only in publish mode is the recent plate inserted at index 0, which makes it the
                // first group in both adapters.
                PlateItemInfo recentlyPlate = getRecentlyPlate();
                if (recentlyPlate != null) {
                    mPlateList.add(0, recentlyPlate);
                }
            }
            listContainer.setVisibility(View.VISIBLE);
            tabAdapter.setPlates(mPlateList);
            plateAdapter.setPlates(mPlateList);
            // The group of the first plate row becomes the highlighted tab.
            int position = plateAdapter.getGroup(0);
            tabAdapter.setSelectedPosition(position);
        }
    }

    // 确保数据有效
    private PlateItemInfo getRecentlyPlate() {
        // Reads the saved recent plates from the settings preferences. The empty default means
        // nothing was stored, and null is returned.
        String recentlyPlate = SharedPrefsHelper.getString(SharedPrefsHelper.getSettingsPrefs(),
                "recently_plates", "");
        if (TextUtils.isEmpty(recentlyPlate)) {
            return null;
        }
        PlateItemInfo info = PlateItemInfo.parserRecently(recentlyPlate);
        if (info == null || ArrayUtils2.isEmpty(info.getForum())) {
            return null;
        }
        // The flag passed to getSkipItems is false only when publishing a video. For example,
        // publishMode true with MODE_VIDEO passes false, while any reselect or non-video publish
        // passes true.
        List<PlateItemInfo> items = PlateItemInfo.getSkipItems(info.getForum(), !publishMode ||
                publishType != PublishType.Type.MODE_VIDEO, true);
        if (ArrayUtils2.isEmpty(items)) {
            return null;
        }
        // The returned info carries only the filtered forums. If no forums survive the filter, the
        // method returns null instead.
        info.setForum(items);
        return info;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            // This code is logged as a login success. If the login state flipped and the activity
            // is not destroyed, the new state is stored and LoginSuccessRunnable is posted to the
            // main thread with no delay.
            case 1069097: {
                Logger5.Printer.i("receiveEvent------------>CODE_DO_LOGIN_SUCCESS");
                boolean isLogin = ViewUtils.isLogin();
                if (isLogin != loggedIn && !isDestroyed()) {
                    loggedIn = isLogin;
                    postMainRunnable(new LoginSuccessRunnable(this), 0L);
                }
                break;
            }
            case 1057281: {
                // Only results tagged with this screen's own event tag are taken. The
                // PublishPlateAndSubjectInfo is wrapped again under the launching intent's tag and
                // posted with the same code, and then this screen closes, passing the choice one
                // level back.
                if (ForumEventUtils.isCurrentPageForumEvent(event, getEventTag())) {
                    ForumEvent<PublishPlateAndSubjectInfo> forumEvent =
                            ForumEventUtils.getForumEventData(event);
                    PublishPlateAndSubjectInfo data = forumEvent.getData();
                    ForumEvent<PublishPlateAndSubjectInfo> result = new ForumEvent<>(getIntentEventTag());
                    result.setData(data);
                    Event<ForumEvent<PublishPlateAndSubjectInfo>> ev = new Event<>(1057281);
                    ev.setData(result);
                    BusFactory.getBus().post(ev);
                    finish();
                }
                break;
            }
            default:
                break;
        }
    }

    private void loadPlates() {
        // Without network the method returns at once, and no request is made.
        if (!ViewUtils.checkNetAvailable(true)) {
            return;
        }
        CircleApi.getPostForums(this, new PlatesLoadCallback(this));
    }

    @Override
    public void onDestroy() {
        // The proxy's target is cleared before the base class tears down.
        selectorListener.setTarget(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Posts string data under code 1057025, tagged with the launching intent's event tag. Within
     * this class it is reached only through the static postPlateEvent accessor.
     */
    private void postPlateEvent(String data) {
        ForumEvent<String> forumEvent = new ForumEvent<>(getIntentEventTag());
        forumEvent.setData(data);
        Event<ForumEvent<String>> ev = new Event<>(1057025);
        ev.setData(forumEvent);
        BusFactory.getBus().post(ev);
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void onPlateClick(PlateItemInfo plate) {
        // A null plate is ignored.
        if (plate==null){
            return;
        }
        Log.e("ForumPlatesAllActivity","info.getJump()===" + plate.getJump()+"info.getCircleClass()===" + plate.getCircleClass());
        // A positive fid is a real plate. Group plates open the circle selector, which gets no
        // publish flag. Plates without sub-plates open the subject selector, and the rest open the
        // sub-plate selector. Each one gets this screen's tag so its result comes back here. A fid
        // of 0 expands the plate list instead, and a negative fid does nothing.
        if (plate.getFid() > 0) {
            if (ViewUtils.isEqualOne(plate.getIs_group())) {
                SelectorOfCircleToPublishActivity.start(this, plate, getEventTag());
            } else if (ArrayUtils2.isEmpty(plate.getSub())) {
                // 没有子板块
                SelectorOfSubjectToPublishActivity.start(this, plate, publishMode, getEventTag());
            } else {
                // 有子板块
                SelectorOfSubPlateToPublishActivity.start(this, plate, publishMode, getEventTag());
            }
        } else if (plate.getFid() == 0) {
            // setOpen changes which rows the adapter exposes, so the whole list is refreshed
            // rather than a single row.
            plateAdapter.setOpen(true);
            plateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTabSelected(PlateTabAdapter adapter, PlateItemInfo plate, int position) {
        // Callbacks from any adapter other than this screen's tab adapter are ignored.
        if (adapter != tabAdapter) {
            return;
        }
        if (!(plate instanceof PlateItemInfo)) {
            return;
        }
        this.selectedTab = position;
        // Puts the first row of the chosen group at the top of the plate list, with an offset of
        // 0.
        plateLayoutManager.scrollToPositionWithOffset(plateAdapter.indexOfGroup(position), 0);
    }

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);

        String json = intent.getStringExtra(PLATE_LIST_KEY);
        // publishMode and publishType keep their field defaults (true and MODE_NORMAL) when the
        // extras are absent.
        publishMode = intent.getBooleanExtra(publishOrMoveKey, publishMode);
        publishType = PublishType.getType(intent.getIntExtra(publishTypeKey,
                PublishType.Type.MODE_NORMAL.type));

        // The type token supplies the generic list type for the JSON parse.
        mPlateList = JsonUtils.parseJsonType(json, new PlateListTypeToken(this).getType());
    }

    /**
     * Static accessors that expose fields and private methods to code outside this class. The load
     * callback and the scroll listener are each constructed with this activity.
     */
    public static LinearLayoutManager getPlateLayoutManager(SelectorOfPlateToPublishActivity activity) {
        return activity.plateLayoutManager;
    }

    public static PlateSelectorAdapter getPlateAdapter(SelectorOfPlateToPublishActivity activity) {
        return activity.plateAdapter;
    }

    public static List<PlateItemInfo> getPlateList(SelectorOfPlateToPublishActivity activity) {
        return activity.mPlateList;
    }

    public static PlateItemInfo getRecentlyPlate(SelectorOfPlateToPublishActivity activity) {
        return activity.getRecentlyPlate();
    }

    public static View getListContainer(SelectorOfPlateToPublishActivity activity) {
        return activity.listContainer;
    }

    public static int getSelectedTab(SelectorOfPlateToPublishActivity activity) {
        return activity.selectedTab;
    }

    public static PlateTabAdapter getTabAdapter(SelectorOfPlateToPublishActivity activity) {
        return activity.tabAdapter;
    }

    public static LinearLayoutManager getTabLayoutManager(SelectorOfPlateToPublishActivity activity) {
        return activity.tabLayoutManager;
    }

    public static void loadPlates(SelectorOfPlateToPublishActivity activity) {
        activity.loadPlates();
    }

    public static View getProgress(SelectorOfPlateToPublishActivity activity) {
        return activity.mProgress;
    }

    public static boolean isPublishMode(SelectorOfPlateToPublishActivity activity) {
        return activity.publishMode;
    }

    public static PublishType.Type getPublishType(SelectorOfPlateToPublishActivity activity) {
        return activity.publishType;
    }

    /**
     * Stores the list and returns the same reference, so callers can use the assignment as a
     * value.
     */
    public static List<PlateItemInfo> setPlateList(SelectorOfPlateToPublishActivity activity,
                                                   List<PlateItemInfo> plates) {
        activity.mPlateList = plates;
        return plates;
    }

    /**
     * Stores the tab index and returns it.
     */
    public static int setSelectedTab(SelectorOfPlateToPublishActivity activity, int position) {
        activity.selectedTab = position;
        return position;
    }

    public static void postPlateEvent(SelectorOfPlateToPublishActivity activity, String data) {
        activity.postPlateEvent(data);
    }

}
