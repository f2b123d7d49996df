/*
 * Flattens a short list of forum plates and a growing list of blog posts into one row list for a
 * ListView. Each setter changes the source lists, then calls update, which rebuilds the rows and
 * notifies the view: a search row, a tab row, grid rows holding the plates in chunks of
 * columnCount, a spacer row, then one row per blog. getView builds or reuses a holder for each
 * row's type and binds it with the shared image loader state passed in by the caller. Drawing the
 * second-to-last row asks the refresh listener for the next page.
 */
package com.huawei.fans.forum.adapter.plate;

import com.huawei.fans.forum.adapter.detail.BlogDetailCallback;
import com.huawei.fans.forum.utils.ImageDisplayHelper;
import com.huawei.fans.forum.utils.CommonUtils;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.adapter.holder.EmptyViewHolder;
import com.huawei.fans.forum.adapter.holder.PlateHolder;
import com.huawei.fans.forum.adapter.holder.SinglePlateHolder;
import com.huawei.fans.forum.adapter.holder.TabHolder;
import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.forum.module.PlateSimple;
import com.huawei.fans.forum.ui.BaseFragment;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class PlateBlogAdapter extends BaseAdapter {

    /**
     * Type ids run from 0 to TYPE_EMPTY with no gaps, because getViewTypeCount returns TYPE_EMPTY
     * + 1 and ListView needs every type id to fall below that count.
     */
    private static final int TYPE_SEARCH = 0;

    private static final int TYPE_TAB = 1;

    private static final int TYPE_GRID = 2;

    private static final int TYPE_SINGLE_PLATE = 3;

    /**
     * Blog rows get one type per picture count (none, one, two, three or more), so each count has
     * its own recycle pool.
     */
    private static final int TYPE_BLOG_NO_PIC = 4;
    private static final int TYPE_BLOG_ONE_PIC = 5;
    private static final int TYPE_BLOG_TWO_PIC = 6;
    private static final int TYPE_BLOG_MORE_PIC = 7;

    private static final int TYPE_EMPTY = 8;

    private PullToRefreshBase.OnRefreshListener2 refreshListener;
    private Context mContext;
    private BlogDetailCallback callback;
    /**
     * Only the first maxPlates plates are kept, and a "more" entry is added after them, so the
     * grid shows at most 8 cells, which is two rows of 4.
     */
    private int maxPlates = 7;
    private int columnCount = 4;
    /**
     * Rows are rebuilt from plates and blogInfos on every update; plates and blogInfos are the
     * source data.
     */
    private final List<ListItem> items = new ArrayList<>();
    private final List<PlateSimple> plates = new ArrayList<>();
    private final List<BlogInfo> blogInfos = new ArrayList<>();


    private ImageLoader imageLoader;
    /**
     * Both collections come from the caller and are handed to every holder on bind, so image state
     * is shared across rows and outlives this adapter's rows.
     */
    private HashSet<String> imageUrlLoadedSet;
    private HashMap<String, ImageLoader.ImageContainer> imageRequests;

    public PlateBlogAdapter(Context context,
                HashSet<String> imageUrlLoadedSet,
                HashMap<String, ImageLoader.ImageContainer> imageRequests) {
        super();
        mContext = context;
        imageLoader = BaseFragment.getImageLoader(context);
        this.imageUrlLoadedSet = imageUrlLoadedSet;
        this.imageRequests = imageRequests;
    }

    public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener2 onRefreshListener) {
        this.refreshListener = onRefreshListener;
    }

    public void setCallback(BlogDetailCallback callback) {
        this.callback = callback;
    }

    /**
     * Replaces the plate list. For example, 10 plates become the first 7 plus the "more" entry. A
     * null list leaves only the "more" entry.
     */
    public void setPlates(List<PlateSimple> plates) {
        this.plates.clear();
        if (plates != null) {
            this.plates.addAll(plates.subList(0, Math.min(plates.size(), maxPlates)));
        }
        this.plates.add(PlateSimple.createMoreItem());
        update();
    }

    /**
     * isStart true clears earlier posts, as for a first page; false appends, as for a later page.
     * A null list adds nothing but still rebuilds the rows.
     */
    public void setBlogInfos(List<BlogInfo> mBlogInfo, boolean isStart) {
        if (isStart) {
            blogInfos.clear();
        }
        if (mBlogInfo != null) {
            blogInfos.addAll(mBlogInfo);
        }
        update();
    }

    /**
     * Does what setPlates and setBlogInfos do together, but rebuilds and notifies only once.
     */
    public void setData(List<PlateSimple> plates, List<BlogInfo> mBlogInfo, boolean isStart) {
        this.plates.clear();
        if (plates != null) {
            this.plates.addAll(plates.subList(0, Math.min(plates.size(), maxPlates)));
        }
        this.plates.add(PlateSimple.createMoreItem());
        if (isStart) {
            blogInfos.clear();
        }
        if (mBlogInfo != null) {
            blogInfos.addAll(mBlogInfo);
        }
        update();
    }

    /**
     * Once a setter has run setPlates or setData, plates holds at least the "more" entry, so the
     * header rows are always built. The row list stays empty only when both source lists are
     * empty.
     */
    private void update() {
        items.clear();
        if ((plates != null && !plates.isEmpty()) || (blogInfos != null && !blogInfos.isEmpty())) {
            items.add(new ListItem(TYPE_SEARCH));
            items.add(new ListItem(TYPE_TAB));
            int column = columnCount;
            int cursor = 0;
            int subSize = plates.size();
            // Example with 8 plates and 4 columns: the first pass takes 0 to 4 and the second
            // takes 4 to 8, giving two grid rows. With 5 plates the second row holds a single
            // plate.
            for (int subI = 0; subI < subSize; subI += column) {
                int start = cursor;
                int end = Math.min(subSize, cursor + column);
                cursor = end;
                // Grid rows keep subList views of plates, not copies, so plates must not change
                // structurally without update running again before the list redraws.
                List<PlateSimple> columns = plates.subList(start, end);
                ListItem subItem = new ListItem(TYPE_GRID);
                subItem.setPlates(columns);
                items.add(subItem);
            }
            // In no-picture mode every blog is typed as having no pictures, whatever its picture
            // list holds.
            boolean noPicMode = ImageDisplayHelper.isNoPictureMode(mContext);
            items.add(new ListItem(TYPE_EMPTY));
            for (int i = 0; i < blogInfos.size(); i++) {
                BlogInfo info = blogInfos.get(i);
                // A null picture list counts as 0. For example, 3 pictures give
                // TYPE_BLOG_MORE_PIC, as would any count above 2.
                int picCount = noPicMode ? 0 : (info.getPictures() != null ? info.getPictures().size() : 0);
                int type = picCount == 0 ? TYPE_BLOG_NO_PIC :
                        picCount == 1 ? TYPE_BLOG_ONE_PIC :
                                picCount == 2 ? TYPE_BLOG_TWO_PIC : TYPE_BLOG_MORE_PIC;
                items.add(new ListItem(type).setBlogInfo(blogInfos.get(i)));
            }
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Describes one row: blog rows carry a blogInfo, grid rows carry their slice of plates, and
     * other rows carry only the view type. setBlogInfo returns this so it can be chained after the
     * constructor.
     */
    public static class ListItem {
        public final int viewType;
        private BlogInfo blogInfo;
        private List<PlateSimple> plates;

        public ListItem(int viewType) {
            this.viewType = viewType;
        }

        public ListItem setBlogInfo(BlogInfo blogInfo) {
            this.blogInfo = blogInfo;
            return this;
        }

        public void setPlates(List<PlateSimple> plateSimples) {
            this.plates = plateSimples;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row descriptor, not the underlying plate or blog.
        return getListItem(position);
    }

    public ListItem getListItem(int position) {
        return items.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the highest type id; changing the type constants needs this count to change
        // with them.
        return TYPE_EMPTY + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return getListItem(position).viewType;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ListItem item = getListItem(position);
        // Request the next page when the list nears its end
        if (refreshListener != null && position == getCount() - 2) {
            // The refresh view is passed as null. This fires every time the second-to-last row is
            // drawn, including redraws while scrolling, so the listener may be called more than
            // once for the same page.
            refreshListener.onPullUpToRefresh(null);
        }
        // ListView only hands back a convertView built by this adapter for the same view type, so
        // each case's tag cast matches its own holder class.
        switch (getItemViewType(position)) {
            case TYPE_SEARCH: {
                SearchHolder container;
                if (convertView != null) {
                    container = (SearchHolder) convertView.getTag();
                } else {
                    container = new SearchHolder(mContext);
                    convertView = container.itemView;
                }

                container.setCallback(callback);
                break;
            }
            case TYPE_TAB: {
                TabHolder container;
                if (convertView != null) {
                    container = (TabHolder) convertView.getTag();
                } else {
                    container = new TabHolder(mContext);
                    convertView = container.itemView;
                }

                // The tab title is always the same string resource.
                container.setTitle(mContext.getResources()
                        .getString(R.string.plate_types));
                break;
            }
            case TYPE_GRID: {
                GridHolder container;
                if (convertView == null) {
                    container = new GridHolder(mContext, parent);
                    convertView = container.itemView;
                } else {
                    container = (GridHolder) convertView.getTag();
                }
                List<PlateSimple> columns = item.plates;
                // The row's slice can hold fewer than columnCount plates on the last row, so the
                // column count is passed alongside it.
                container.bind(columns, columnCount, imageLoader, imageUrlLoadedSet, imageRequests, callback);
                break;
            }
            case TYPE_SINGLE_PLATE: {
                SinglePlateHolder container;
                if (convertView == null) {
                    container = new SinglePlateHolder(mContext);
                    convertView = container.itemView;
                    convertView.setTag(container);
                } else {
                    container = (SinglePlateHolder) convertView.getTag();
                }

                // This type is handled here, but update never builds a row of this type.
                container.bind(item.blogInfo, true, imageLoader, imageUrlLoadedSet, imageRequests, callback);

                break;
            }
            case TYPE_BLOG_NO_PIC:
            case TYPE_BLOG_ONE_PIC:
            case TYPE_BLOG_TWO_PIC:
            // All four picture-count types share one holder class; only their recycle pools
            // differ.
            case TYPE_BLOG_MORE_PIC: {
                PlateHolder container;
                if (convertView == null) {
                    container = new PlateHolder(mContext);
                    convertView = container.itemView;
                    convertView.setTag(container);
                } else {
                    container = (PlateHolder) convertView.getTag();
                }

                // The holder gets the blog and the shared image maps; the callback passes row
                // actions on to the caller.
                container.bind(item.blogInfo, imageLoader, imageUrlLoadedSet, imageRequests, callback);

                break;
            }
            case TYPE_EMPTY: {
                EmptyViewHolder container;
                container = new EmptyViewHolder(mContext);
                if (convertView == null) {
                    container = new EmptyViewHolder(mContext);
                    convertView = container.itemView;
                    convertView.setTag(container);
                } else {
                    container = (EmptyViewHolder) convertView.getTag();
                }
                // Converts 11 dp to pixels for the current screen density before passing it to the
                // holder.
                container.setMessage(CommonUtils.dpToPx(mContext, 11));
                break;
            }
        }
        // Returns the reused or newly built view, now bound to this position's row.
        return convertView;
    }

}
