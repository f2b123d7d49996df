/*
 * Supplies the rows of a blog detail ListView from the items list. It picks a holder class by each
 * row's view type, creates that holder once per new view and rebinds it on every getView call. The
 * caller's image maps and loaded set are handed to the image-bearing holders. A scroll listener
 * and a layout listener on the same ListView save the first visible row and its offset, put the
 * list back there after a restoring layout pass, and schedule a delayed focus request on the last
 * bound type-7 floor. A static reflective hook can stop a running fling on any ListView.
 */
package com.huawei.fans.forum.adapter.detail;

import com.huawei.fans.forum.utils.CommonUtils;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.adapter.DividerHolder;
import com.huawei.fans.forum.ui.BaseFragment;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * This class display the blog details.<br>
 * Each row is a {@link DataViewItem} whose view type selects the holder
 * used to show it: headers, footers, floors, a vote, a guide, dividers...
 */
public abstract class BlogDetailsAdapter<T extends BlogDetailCallback> extends BaseAdapter {
    /**
     * relative context object
     */
    private Context mContext;
    /**
     * image loader object
     */
    private ImageLoader imageLoader;
    /**
     * resolution relative variable
     */
    private int horizontalPadding, itemHeight;

    /**
     * Handler passed to every holder that takes one; the vote row also reads its poll data through
     * it.
     */
    protected final T callback;

    /**
     * Wall-clock times in milliseconds. lastScrollTime is refreshed on every onScroll callback,
     * and lastFocusTime is set when scheduleFocus last requested focus; both gate the delayed
     * focus request.
     */
    private long lastScrollTime, lastFocusTime;
    private ListView listView;

    /**
     * Adapter position of the first child in the list and its y offset in pixels. They are saved
     * when scrolling goes idle or a non-restoring layout starts, and passed to setSelectionFromTop
     * on a restoring layout.
     */
    private int firstVisiblePosition;
    private int firstVisibleOffset;

    /**
     * Grade holder most recently created or taken from a tag; reassigned on every getView of view
     * type 5.
     */
    private BlogGradeHolder contentHolder;
    /**
     * Single vote holder, created on the first type-4 row that has no recycled view and reused
     * after that; recycle() refreshes its submit button.
     */
    private VoteFloorHolder voteFloor;
    /**
     * Holder last bound for view type 7; scheduleFocus requests focus on its root view.
     */
    private FloorTextImageHolder focusItem;

    /**
     * Views registered through addTrackedView; while any of them is VISIBLE, the focus runnable
     * returns without requesting focus.
     */
    private List<View> attachedViews = new ArrayList<View>();

    /**
     * Rows in display order; an adapter position is used directly as an index into this list.
     */
    protected final List<DetailItem> items = new ArrayList<DetailItem>();
    @Deprecated
    protected int legacyIndex = 0;
    int focusDelay = 100;
    /**
     * Number of view types handled by the default branch of getView, counted up from 18; with 0,
     * no type from 18 on is bound.
     */
    protected int extraViewTypeCount;

    /**
     * imageContainers and imageLoadedSet go to the image floor and guide holders, and gifRequests
     * goes to the image floor holders only; the constructor stores the caller's instances, not
     * copies.
     */
    public final HashMap<String, ImageLoader.ImageContainer> imageContainers;
    public final HashMap<String, Request> gifRequests;
    private final HashSet<String> imageLoadedSet;

    /**
     * Called once from the constructor with false. Java runs that call before the subclass's field
     * initializers, so an implementation sees those fields at their default values at that point.
     */
    public abstract void setLoadingState(boolean paramBoolean);

    public BlogDetailsAdapter(Context mContext, ListView listView, HashSet<String> imageLoadedSet,
                HashMap<String, ImageLoader.ImageContainer> imageRequests, HashMap<String, Request> gifRequests,
                T callback) {
        super();
        this.mContext = mContext;
        this.imageContainers = imageRequests;
        this.gifRequests = gifRequests;
        this.listView = listView;
        this.imageLoadedSet = imageLoadedSet;
        this.callback = callback;
        this.imageLoader = BaseFragment.getImageLoader(this.mContext);
        // Converted from dp once here, so the pixel values follow the device density.
        this.horizontalPadding = CommonUtils.dpToPx(mContext, 16);
        this.itemHeight = CommonUtils.dpToPx(mContext, 68);

        // Replaces any scroll listener already set on listView and adds a layout change listener;
        // both write the same position fields.
        setupListeners();
        setLoadingState(false);
    }

    private void setupListeners() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state saves the position and retries focus, so a scroll or fling
                // in progress neither overwrites the saved position nor triggers a focus request.
                if (scrollState == SCROLL_STATE_IDLE) {
                    final View child = listView.getChildAt(0);
                    if (child != null) {
                        firstVisiblePosition = listView.getPositionForView(child);
                        // getY is the child's top within the list, truncated by the cast; a row
                        // scrolled 30.6 px above the top stores -30.
                        firstVisibleOffset = (int) child.getY();
                    }
                    scheduleFocus();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Runs for every scroll callback, including while dragging and flinging; the focus
                // runnable uses it to wait until scrolling has been quiet for 40 ms.
                lastScrollTime = System.currentTimeMillis();
            }
        });
        // onLayoutStart says whether this pass should restore the saved position, and the other
        // callbacks act on that flag.
        listView.addOnLayoutChangeListener(new PullToRefreshListView.InnerOnLayoutChangeListener() {
            // Holds the flag from the latest onLayoutStart.
            boolean restoreSelection;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The values are copied into finals before posting, so the runnable uses the
                // position as it was at this callback even if the fields change during the 10 ms
                // delay.
                if (restoreSelection) {
                    final int position = firstVisiblePosition;
                    final int offset = firstVisibleOffset;
                    // Posted rather than applied at once, so the selection is set only after the
                    // current layout callback returns.
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.setSelectionFromTop(position, offset);
                        }
                    }, 10);
                }
            }

            public void onLayoutStart(boolean restore, int left, int top, int right, int bottom) {
                restoreSelection = restore;
                // A non-restoring pass saves the current first row, so a later restoring pass can
                // return to it.
                if (!restoreSelection) {
                    final View child = listView.getChildAt(0);
                    if (child != null) {
                        firstVisiblePosition = listView.getPositionForView(child);
                        firstVisibleOffset = (int) child.getY();
                    }
                }
            }

            public void onChildrenLayouted() {
            }

            public void onLayoutEnd(boolean restore, int left, int top, int right, int bottom) {
                // A restoring pass skips the focus request; the saved position is applied later by
                // the posted runnable.
                if (!restoreSelection) {
                    scheduleFocus();
                }
            }

        });
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size-1, as List.get does.
     */
    public DetailItem getItemAt(int position) {
        return items.get(position);
    }

    /**
     * The position doubles as the id, so a row's id changes when items are inserted or removed
     * before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reads the type straight from the item; getView switches on the same value.
     */
    @Override
    public int getItemViewType(int position) {
        return getItemAt(position).viewType;
    }

    /**
     * Fixed number of view types the list view keeps recycle pools for; every viewType returned by
     * getItemViewType must fall below it.
     */
    @Override
    public int getViewTypeCount() {
        return 213;
    }

    /**
     * Each case creates its holder when no recycled view is offered and stores it as the view's
     * tag; otherwise it takes the holder back from the tag. This works because the list view only
     * hands back a convertView made for the same view type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DetailItem dataViewItem = getItemAt(position);
        switch (dataViewItem.viewType) {
            case 7:
            case 9:
            case 10:
            case 11: {
                FloorTextImageHolder normalHolder;
                if (convertView == null) {
                    normalHolder = new FloorTextImageHolder(mContext, callback);
                    convertView = normalHolder.rootView;
                    convertView.setTag(normalHolder);
                } else {
                    normalHolder = (FloorTextImageHolder) convertView.getTag();
                }

                normalHolder.bind(dataViewItem, imageLoader);
                // only view type 7 becomes the item that requests focus after scrolling
                if (dataViewItem.viewType == 7) {
                    focusItem = normalHolder;
                }
                break;
            }
            // Static layouts such as this one and type 3 are inflated once with no holder, and
            // nothing from the item is bound to them.
            case 6: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.forum_blog_hide_element_layout, null);
                }
                break;
            }
            case 8: {
                FloorImageHolder infoHolder;
                if (convertView == null) {
                    infoHolder = new FloorImageHolder(mContext, callback);
                    convertView = infoHolder.rootView;
                    convertView.setTag(infoHolder);
                } else {
                    infoHolder = (FloorImageHolder) convertView.getTag();
                }

                infoHolder.bindData(dataViewItem, imageLoadedSet, imageContainers, gifRequests, imageLoader);
                break;
            }
            case 0: {
                FloorHostHeaderHolder hostHeadinfo;
                if (convertView == null) {
                    hostHeadinfo = new FloorHostHeaderHolder(mContext, callback);
                    convertView = hostHeadinfo.headerView;
                    convertView.setTag(hostHeadinfo);
                } else {
                    hostHeadinfo = (FloorHostHeaderHolder) convertView.getTag();
                }
                hostHeadinfo.bind(dataViewItem.floorInfo, imageLoader);
                break;
            }
            case 1: {
                FloorHeaderHolder headinfo;
                if (convertView == null) {
                    headinfo = new FloorHeaderHolder(mContext, callback);
                    convertView = headinfo.headerView;
                    convertView.setTag(headinfo);
                } else {
                    headinfo = (FloorHeaderHolder) convertView.getTag();
                }
                headinfo.bind(dataViewItem.floorInfo, imageLoader);
                break;
            }
            case 2: {
                FloorFooterHolder footerInfo;
                if (convertView == null) {
                    footerInfo = new FloorFooterHolder(mContext, callback);
                    convertView = footerInfo.footerView;
                    convertView.setTag(footerInfo);
                } else {
                    footerInfo = (FloorFooterHolder) convertView.getTag();
                }
                footerInfo.bind(dataViewItem.floorInfo);
                break;
            }
            case 3: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.empty_toolbar, null);
                }
                break;
            }
            case 14: {
                GuideViewHolder guideItem;
                if (convertView == null) {
                    guideItem = new GuideViewHolder(mContext);
                    convertView = guideItem.rootView;
                    convertView.setTag(guideItem);
                } else {
                    guideItem = (GuideViewHolder) convertView.getTag();
                }

                guideItem.bindGuide(imageLoader, imageLoadedSet, imageContainers, callback);
                break;
            }
            // The tag holder is created and stored, but no item data is bound to it.
            case 15: {
                if (convertView == null) {
                    TagItemHolder tagItem = new TagItemHolder(mContext);
                    convertView = tagItem.tagView;
                    convertView.setTag(tagItem);
                }
                break;
            }
            case 16: {
                BlogTopTitleHolder interestItem;
                if (convertView == null) {
                    interestItem = new BlogTopTitleHolder(mContext);
                    convertView = interestItem.rootView;
                    convertView.setTag(interestItem);
                } else {
                    interestItem = (BlogTopTitleHolder) convertView.getTag();
                }
                interestItem.bind(dataViewItem.blogInfo, dataViewItem.hideDivider, callback);
                break;
            }
            // Every type-4 row is served by the single voteFloor holder rather than by a holder
            // taken from a tag, so the field stays reachable from recycle().
            case 4: {
                if (convertView == null) {
                    voteFloor = new VoteFloorHolder(mContext);
                }
                convertView = voteFloor.rootView;
                voteFloor.bindPoll(callback);
                break;
            }
            case 5: {
                if (convertView == null) {
                    contentHolder = new BlogGradeHolder(mContext, callback);
                    convertView = contentHolder.rootView;
                    convertView.setTag(contentHolder);
                } else {
                    contentHolder = (BlogGradeHolder) convertView.getTag();
                }
                // Rebinding on every call, including with a recycled view, keeps the shown grade
                // in step with the item at this position.
                contentHolder.setGradeDetail(dataViewItem.gradeDetail);
                break;
            }
            case 17: {
                DividerHolder divider;
                if (convertView == null) {
                    divider = new DividerHolder(mContext);
                    convertView = divider.view;
                    convertView.setTag(divider);
                } else {
                    divider = (DividerHolder) convertView.getTag();
                }
                // Height is set to 8 dp on every bind.
                divider.setHeight(CommonUtils.dpToPx(mContext, 8));
                break;
            }
            default: {
                // view types from 18 on are extra image floor types
                final int extra = dataViewItem.viewType - 18;
                // With extraViewTypeCount 2, types 18 and 19 are bound as image floors. Type 20
                // gives extra 2, and types 12 or 13 give a negative extra; those leave the switch
                // with convertView as it was passed in.
                if (extra < 0 || extra >= extraViewTypeCount) {
                    break;
                }
                FloorImageHolder itemTypeFloorInfo;
                if (convertView == null) {
                    itemTypeFloorInfo = new FloorImageHolder(mContext, callback);
                    convertView = itemTypeFloorInfo.rootView;
                    convertView.setTag(itemTypeFloorInfo);
                } else {
                    itemTypeFloorInfo = (FloorImageHolder) convertView.getTag();
                }

                itemTypeFloorInfo.bindData(dataViewItem, imageLoadedSet, imageContainers, gifRequests, imageLoader);
                break;
            }
        }
        return convertView;
    }

    /**
     * Posts a check 100 ms later on the focus holder's text view; the check requests focus on the
     * holder's row once scrolling has settled.
     */
    private void scheduleFocus() {
        // Read now, so the runnable acts on the holder that was current when it was scheduled even
        // if getView rebinds focusItem in the meantime.
        final FloorTextImageHolder focus = focusItem;
        if (focus != null) {
            focus.messageText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final long currentTime = System.currentTimeMillis();
                    // For example, a scroll at 1000 ms and a run at 1030 ms give 30, below 40, so
                    // nothing happens; the next idle state or layout end schedules another try.
                    if (currentTime - lastScrollTime >= 40) {
                        for (int i = 0; i < attachedViews.size(); i++) {
                            boolean visible = attachedViews.get(i).getVisibility() == View.VISIBLE;
                            if (visible) {
                                return;
                            }
                        }
                        // Three more gates apply. At least one long-press timeout must have passed
                        // since the last request. messageText's root view must differ from the
                        // holder's rootView, which holds once the row sits inside the list. The
                        // row must not already hold focus.
                        if (currentTime - lastFocusTime >= ViewConfiguration.getLongPressTimeout() &&
                                focus.messageText.getRootView() != focus.rootView &&
                                !focus.rootView.hasFocus()) {
                            focus.rootView.requestFocus();
                            // Recording the time here makes the first gate throttle repeated focus
                            // requests.
                            lastFocusTime = currentTime;
                        }
                    }
                }
            }, 100);
        }
    }

    /**
     * Re-evaluates whether the vote submit button should be enabled; does nothing until a vote row
     * has been created.
     */
    public void recycle() {
        if (voteFloor != null) {
            voteFloor.refreshSubmitState();
        }
    }

    /**
     * Resolved once when the class loads; endFlingMethod stays null if any lookup fails, and
     * endFling checks only that field.
     */
    private static Method endFlingMethod;
    private static Field flingRunnableField;

    static {
        Method method = null;
        Field field = null;
        try {
            // Looks up the private fling runnable field of AbsListView and, on that field's
            // declared type, the endFling method, and makes both accessible.
            field = AbsListView.class.getDeclaredField("mFlingRunnable");
            field.setAccessible(true);
            method = field.getType().getDeclaredMethod("endFling");
            method.setAccessible(true);
        } catch (Exception e) {
            method = null;
        }
        flingRunnableField = field;
        endFlingMethod = method;
    }

    /**
     * Stops a running fling on lv by calling endFling on its fling runnable; exceptions during the
     * call are swallowed, and the fling then continues.
     */
    public static void endFling(ListView lv) {
        if (endFlingMethod != null) {
            try {
                endFlingMethod.invoke(flingRunnableField.get(lv));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Registers a view that blocks focus requests while it is visible. Adding the same view twice
     * keeps one entry, because contains uses equals, which for View is identity.
     */
    public final void addTrackedView(View view) {
        if (!attachedViews.contains(view)) {
            attachedViews.add(view);
        }
    }
}
