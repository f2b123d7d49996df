/*
 * Turns a map from action name to moderation menu items into an ordered list of MenuEntry rows and
 * shows them as single-title rows in a dialog list. MenuEntry's static block fills allActions in a
 * fixed order and indexes the actions by their action string. The build methods walk that order,
 * so rows follow it whatever order the map has. getView inflates or reuses an ItemHolder kept as
 * the row view's tag, and onItemClick reads that tag back to record the selection, close the
 * dialog and notify the callback. floorInfo holds the floor the menu was opened for.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.ModeItemMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlogManageMenuAdapter extends BaseMenuAdapter<BlogManageMenuAdapter.MenuEntry> {
    public static final int VIEW_TYPE_ITEM = 0;
    public BlogFloorInfo floorInfo;
    public BlogManageMenuAdapter(Context context) {
        super(context);
    }

    /**
     * A BaseActivity gets an OnDestroyDialogDismisser built with this adapter, through
     * addCreateListener. Any other activity gets no listener.
     */
    public static BlogManageMenuAdapter create(Activity activity) {
        BlogManageMenuAdapter adapter = new BlogManageMenuAdapter(activity);
        if (activity instanceof BaseActivity) {
            ((BaseActivity)activity).addCreateListener(new OnDestroyDialogDismisser(adapter));
        }
        return adapter;
    }

    /**
     * Keeps each known action whose name is a key in the map, in allActions order. Keys that match
     * no action are dropped, and a key mapped to null is skipped. For example, keys "delete" and
     * "warn" give [WARN, DELETE]. An empty map, as judged by isEmpty5, returns a new empty list.
     */
    public static List<MenuEntry> buildAllMenuItems(Map<String, List<ModeItemMenu>> menuItems) {
        List<MenuEntry> entry = new ArrayList<>();
        if (ArrayUtils2.isEmpty5(menuItems)) return entry;
        List<ManageAction> actions = MenuEntry.getAllActions();
        for (ManageAction action : actions) {
            List<ModeItemMenu> menuItem = menuItems.get(action.action);
            if (menuItem != null) {
                entry.add(new MenuEntry(action.action, menuItem));
            }
        }
        return entry;
    }

    /**
     * Works like buildAllMenuItems, with two exceptions: TYPE is never added, and MOVE_BLOG is
     * dropped when the detail matches any of five conditions. detail is read only when the map has
     * a "move" key.
     */
    public static List<MenuEntry> buildMenuItems(Map<String, List<ModeItemMenu>> menuItems, BlogDetailInfo detail) {
        List<MenuEntry> entry = new ArrayList<>();
        if (ArrayUtils2.isEmpty5(menuItems)) return entry;
        List<ManageAction> actions = MenuEntry.getAllActions();
        for (ManageAction action : actions) {
            List<ModeItemMenu> menuItem = menuItems.get(action.action);
            if (menuItem != null) {
                // Any one condition is enough to hide the move row. For example, forumstatus
                // "group" with every other flag zero still removes it.
                if (action == ManageAction.MOVE_BLOG) {
                    boolean isHandPhotoFid = ViewUtils.isHandPhotoFid(detail.getFid());
                    boolean isHandAction = ViewUtils.isEqualOne(detail.getHandphoto_activity());
                    boolean isFeedBack = ViewUtils.isEqualOne(detail.getIsfeedback());
                    boolean isGroup = StringUtils.isEquals(detail.getForumstatus(), "group");
                    boolean isExamined = ViewUtils.isNonZero(detail.getIsexamine());
                    if (isHandPhotoFid || isHandAction || isFeedBack || isGroup || isExamined) continue;
                }
                else if (action == ManageAction.TYPE) continue;
                entry.add(new MenuEntry(action.action, menuItem));
            }
        }
        return entry;
    }

    /**
     * Views whose tag is not an ItemHolder are ignored. selectedItem is updated even when no
     * callback is set.
     */
    @Override
    public void onItemClick(View view) {
        if (!(view.getTag() instanceof ItemHolder)) {
            return;
        }
        ItemHolder holder = (ItemHolder) view.getTag();
        selectedItem = ItemHolder.getData(holder);
        if (mCallback != null) {
            // The dialog is closed only when a callback exists, so without one it stays open after
            // a pick.
            DialogUtils.closeDialog( this);
            mCallback.onSelectedChanged(this, selectedItem, ItemHolder.getPosition(holder));
        }
    }

    /**
     * Only VIEW_TYPE_ITEM rows are built. For any other type, convertView is returned as given,
     * which may be null. A recycled view's tag is expected to be an ItemHolder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent, ListItem<MenuEntry> itemData) {
        View view = convertView;
        int viewType = itemData.getItemType();
        if (viewType == VIEW_TYPE_ITEM) {
            MenuEntry data = itemData.getData();
            ItemHolder holder;
            if (view == null) {
                holder = new ItemHolder(parent);
                view = holder.itemView;
            } else {
                holder = (ItemHolder) view.getTag();
            }
            // Rebinding on every call updates data and position, so the tag read in onItemClick
            // matches the row now shown.
            holder.bind(data, position, mClick);
        }
        return view;
    }

    public BlogFloorInfo getFloorInfo() {
        return floorInfo;
    }

    public void setFloorInfo(BlogFloorInfo floorInfo) {
        this.floorInfo = floorInfo;
    }

    /**
     * The inflated row stores this holder as its tag. That is how getView reuses rows and how
     * onItemClick finds their data.
     */
    private static class ItemHolder {

        public final LinearLayout itemView;
        public MenuEntry data;
        public int position;
        public TextView textView;
        public ItemHolder(ViewGroup parent) {
            itemView = (LinearLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_dialog_single_title, parent, false);
            textView = (TextView) itemView.findViewById(R.id.text);
            itemView.setTag(this);
        }

        public static MenuEntry getData(ItemHolder object) {
            return object.data;
        }
        public static int getPosition(ItemHolder object) {
            return object.position;
        }
        public void bind(MenuEntry data , int position, View.OnClickListener listener) {
            this.data = data;
            this.position = position;
            itemView.setOnClickListener(listener);
            // The text comes from titleId, so WARN and WARNCOMENT show the same title.
            textView.setText(data.action.titleId);
        }
    }

    /**
     * action is the key looked up in the menu map and the name MenuEntry indexes. The two-argument
     * constructor sets notifyAuthor and count to false, and the four-argument one sets hasSubInfo
     * to false. Only BUMP has hasSubInfo set.
     */
    public enum ManageAction {
        WARN("warn", R.string.blog_manange_warn, true, false), //警告
        BANPOST("banpost", R.string.blog_manange_banpost, true, false), // 禁止帖子
        STAMP("stamp", R.string.blog_manange_stamp),
        BUMP("bump", R.string.blog_manange_bump, false, false,true),
        TYPE("type", R.string.blog_manange_type),
        CONCEAL("conceal", R.string.blog_manange_conceal),
        DELETE("delete", R.string.blog_manange_delete, true, true),
        MOVE_BLOG("move", R.string.blog_manange_move, true, false), // 移动
        CLOSE("close", R.string.blog_manange_close, true, false), // 关帖
        DELPOST("delpost", R.string.blog_manange_delpost, true, true), // 删除
        STICKREPLY("stickreply", R.string.blog_manange_stickreply),
        /**
         * These three comment actions reuse the title strings of WARN, BANPOST and DELETE.
         */
        WARNCOMENT("warncomment", R.string.blog_manange_warn, true, false), //警告
        BANCOMMENT("bancomment", R.string.blog_manange_banpost, true, false), // 禁止评论
        DELCOMMENT("delcomment", R.string.blog_manange_delete, true, true),
        ;
        public final String action;
        public final boolean notifyAuthor;
        public final int titleId;
        public final boolean count;
        public final boolean hasSubInfo;

        ManageAction(String action, int titleId) {
            this(action, titleId, false, false);
        }
        ManageAction(String action, int titleId, boolean notifyAuthor, boolean count) {
            this(action, titleId, notifyAuthor, count, false);
        }
        ManageAction(String action, int titleId, boolean notifyAuthor, boolean count, boolean hasSubInfo) {
            this.action = action;
            this.titleId = titleId;
            this.notifyAuthor = notifyAuthor;
            this.count = count;
            this.hasSubInfo = hasSubInfo;
        }
    }
    /**
     * Pairs an action, resolved from its name, with the menu items the map gave for it.
     */
    public static class MenuEntry {
        public final ManageAction action;
        public final List<ModeItemMenu> menuItems;

        public final static Map<String, ManageAction> actionsByName = new HashMap<>();
        public final static List<ManageAction> allActions = new ArrayList<>();

        static {
            // Registration must run before indexing, because indexActions reads allActions. In the
            // other order actionsByName would stay empty and findAction would return null for
            // every name.
            registerActions();
            indexActions();
        }

        /**
         * An unknown name leaves action null.
         */
        public MenuEntry(String actionName, List<ModeItemMenu> items) {
            action = findAction(actionName);
            menuItems = items;
        }

        public static ManageAction findAction(String action) {
            return actionsByName.get(action);
        }

        /**
         * Returns a copy, so callers can change the list without touching the shared registry.
         */
        public static List<ManageAction> getAllActions() {
            List<ManageAction> list = new ArrayList<>();
            list.addAll(allActions);
            return list;
        }

        /**
         * The order of these adds is the order in which menu rows appear.
         */
        public static void registerActions() {
            allActions.add(ManageAction.WARN);
            allActions.add(ManageAction.BANPOST);
            allActions.add(ManageAction.STAMP);
            allActions.add(ManageAction.BUMP);
            allActions.add(ManageAction.TYPE);
            allActions.add(ManageAction.CONCEAL);
            allActions.add(ManageAction.DELETE);
            allActions.add(ManageAction.MOVE_BLOG);
            allActions.add(ManageAction.CLOSE);
            allActions.add(ManageAction.DELPOST);
            allActions.add(ManageAction.STICKREPLY);
            allActions.add(ManageAction.WARNCOMENT);
            allActions.add(ManageAction.BANCOMMENT);
            allActions.add(ManageAction.DELCOMMENT);
        }

        /**
         * All fourteen names are distinct, so no entry overwrites another and the map ends with
         * fourteen keys.
         */
        public static void indexActions() {
            for (ManageAction action: allActions) {
                actionsByName.put(action.action, action);
            }
        }
    }
}
