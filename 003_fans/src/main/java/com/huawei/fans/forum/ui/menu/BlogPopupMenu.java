/*
 * Drives a modal list popup for a blog post whose rows are chosen by bit flags and whose toggle
 * rows change title with their state. The adapter keeps a list of flag ids that fixes row order,
 * plus a SparseArray from id to MenuEntry. setFlags, applyFlags, setHostOnly and setCollected edit
 * these and refresh the list. Clicks go through a fixed listener on the popup, which forwards to
 * whatever listener is set at that moment. The public setters do nothing until initItems has
 * created the adapter.
 */
package com.huawei.fans.forum.ui.menu;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.huawei.fans.forum.R;

import java.util.ArrayList;
import java.util.List;

public class BlogPopupMenu {

    /**
     * Each flag is a distinct bit (1, 2, 4, 8, 16, 32), so any set of rows fits in one int and
     * each flag doubles as its row's id.
     */
    public static final int FLAG_VIEW_HOST = 1 << 0;
    public static final int FLAG_FANS_JUMP = 1 << 1;
    public static final int FLAG_FAVORITE = 1 << 2;
    public static final int FLAG_REPORT = 1 << 3;
    public static final int FLAG_EDIT = 1 << 4;
    public static final int FLAG_ADMIN = 1 << 5;

    private ListPopupWindow popup;
    private BlogMenuAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;

    public BlogPopupMenu(Context context) {
        popup = new ListPopupWindow(context);
        popup.setModal(true);
        // Forwarding through the field lets the click listener be set or replaced after the popup
        // is built.
        popup.setOnItemClickListener((parent, view, position, id) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(parent, view, position, id);
            }
        });
    }

    /**
     * The popup window uses appContext, while rows are inflated and their strings read with
     * context. The width comes from a dimension resource.
     */
    public static BlogPopupMenu create(Context context, Context appContext, AdapterView.OnItemClickListener itemClickListener) {
        BlogPopupMenu instance = new BlogPopupMenu(appContext);
        instance.initItems(context);
        instance.setOnItemClickListener(itemClickListener);
        instance.setWidth((int) context.getResources().getDimension(R.dimen.popup_min_width));
        return instance;
    }

    public void initItems(Context context) {
        // The default rows are view-host, fans-jump, favorite and report, in that order; edit and
        // admin appear only once flags enable them.
        ArrayList<Integer> menuIds = new ArrayList<>();
        menuIds.add(FLAG_VIEW_HOST);
        menuIds.add(FLAG_FANS_JUMP);
        menuIds.add(FLAG_FAVORITE);
        menuIds.add(FLAG_REPORT);
        SparseArray<MenuEntry> value = new SparseArray<>();
        // The two-state entries start on state_empty, which shows the first title; state_checked
        // switches to the second.
        value.put(FLAG_VIEW_HOST, new MenuEntry(FLAG_VIEW_HOST, new int[]{android.R.attr.state_empty, android.R.attr.state_checked},
            R.string.view_host, R.string.view_all));
        value.put(FLAG_FANS_JUMP, new MenuEntry(FLAG_FANS_JUMP, R.string.fans_jump));
        value.put(FLAG_FAVORITE, new MenuEntry(FLAG_FAVORITE, new int[]{android.R.attr.state_empty, android.R.attr.state_checked},
            R.string.add_favorit, R.string.add_to_favorite_success));
        value.put(FLAG_REPORT, new MenuEntry(FLAG_REPORT, R.string.report_this_blog));
        adapter = new BlogMenuAdapter(context, menuIds, value);
        popup.setAdapter(adapter);
    }

    void setWidth(int width) {
        popup.setWidth(width);
    }

    public void setAnchorView(View anchor) {
        if (popup != null) {
            popup.setAnchorView(anchor);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Delegates to applyFlags, which syncs only the edit and admin rows.
     */
    public void updateFlags(int flags, int toggleFilter) {
        if (adapter != null) {
            adapter.applyFlags(flags, toggleFilter);
        }
    }

    public void setFlags(int flags) {
        if (adapter != null) {
            adapter.setFlags(flags);
        }
    }

    public void setHostOnly(boolean hostOnly) {
        if (adapter != null) {
            adapter.setHostOnly(hostOnly);
        }
    }

    public void setCollected(boolean collected) {
        if (adapter != null) {
            adapter.setCollected(collected);
        }
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void show() {
        if (popup != null) {
            popup.show();
        }
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    private static class BlogMenuAdapter extends BaseAdapter {
        /**
         * Holds the last flags given to setFlags or built by applyFlags. It starts at 0 even
         * though initItems adds four rows.
         */
        int flags;

        Context context;
        List<Integer> menuIds;
        SparseArray<MenuEntry> items;

        BlogMenuAdapter(Context context, List<Integer> menuIds, SparseArray<MenuEntry> items) {
            this.context = context;
            this.menuIds = menuIds;
            this.items = items;
        }

        /**
         * The state changes only when the entry exists, since setFlags may have removed it.
         */
        void setHostOnly(boolean hostOnly) {
            if (items.get(FLAG_VIEW_HOST) != null) {
                items.get(FLAG_VIEW_HOST).setState(hostOnly ? android.R.attr.state_checked : android.R.attr.state_empty);
                notifyDataSetChanged();
            }
        }

        void setCollected(boolean collected) {
            if (items.get(FLAG_FAVORITE) != null) {
                items.get(FLAG_FAVORITE).setState(collected ? android.R.attr.state_checked : android.R.attr.state_empty);
                notifyDataSetChanged();
            }
        }

        /**
         * Makes the rows match the flags exactly: each set bit adds its row if absent, and each
         * clear bit removes it. New rows are appended, so the order follows the order of calls;
         * clearing and then setting FLAG_VIEW_HOST moves it to the end. A re-added toggle row is
         * rebuilt on state_empty, so its earlier state is lost.
         */
        void setFlags(int flags) {
            this.flags = flags;

            if ((flags & FLAG_VIEW_HOST) != 0) {
                if (!menuIds.contains(FLAG_VIEW_HOST)) {
                    menuIds.add(FLAG_VIEW_HOST);
                    items.put(FLAG_VIEW_HOST,
                        new MenuEntry(FLAG_VIEW_HOST, new int[]{android.R.attr.state_empty, android.R.attr.state_checked}, R.string.view_host, R.string.view_all));
                }
            } else {
                if (menuIds.contains(FLAG_VIEW_HOST)) {
                    // indexOf yields an int position, so remove(int) drops that slot instead of
                    // searching for an Integer value.
                    menuIds.remove(menuIds.indexOf(FLAG_VIEW_HOST));
                    items.remove(FLAG_VIEW_HOST);
                }
            }

            if ((flags & FLAG_FANS_JUMP) != 0) {
                if (!menuIds.contains(FLAG_FANS_JUMP)) {
                    menuIds.add(FLAG_FANS_JUMP);
                    items.put(FLAG_FANS_JUMP, new MenuEntry(FLAG_FANS_JUMP, R.string.fans_jump));
                }
            } else {
                if (menuIds.contains(FLAG_FANS_JUMP)) {
                    menuIds.remove(menuIds.indexOf(FLAG_FANS_JUMP));
                    items.remove(FLAG_FANS_JUMP);
                }
            }

            if ((flags & FLAG_FAVORITE) != 0) {
                if (!menuIds.contains(FLAG_FAVORITE)) {
                    menuIds.add(FLAG_FAVORITE);
                    items.put(FLAG_FAVORITE,
                        new MenuEntry(FLAG_FAVORITE, new int[]{android.R.attr.state_empty, android.R.attr.state_checked}, R.string.add_favorit, R.string.add_to_favorite_success));
                }
            } else {
                if (menuIds.contains(FLAG_FAVORITE)) {
                    menuIds.remove(menuIds.indexOf(FLAG_FAVORITE));
                    items.remove(FLAG_FAVORITE);
                }
            }

            if ((flags & FLAG_REPORT) != 0) {
                if (!menuIds.contains(FLAG_REPORT)) {
                    menuIds.add(FLAG_REPORT);
                    items.put(FLAG_REPORT, new MenuEntry(FLAG_REPORT, R.string.report_this_blog));
                }
            } else {
                if (menuIds.contains(FLAG_REPORT)) {
                    menuIds.remove(menuIds.indexOf(FLAG_REPORT));
                    items.remove(FLAG_REPORT);
                }
            }

            if ((flags & FLAG_EDIT) != 0) {
                if (!menuIds.contains(FLAG_EDIT)) {
                    menuIds.add(FLAG_EDIT);
                    items.put(FLAG_EDIT, new MenuEntry(FLAG_EDIT, R.string.edit_my_post));
                }
            } else {
                if (menuIds.contains(FLAG_EDIT)) {
                    menuIds.remove(menuIds.indexOf(FLAG_EDIT));
                    items.remove(FLAG_EDIT);
                }
            }

            if ((flags & FLAG_ADMIN) != 0) {
                if (!menuIds.contains(FLAG_ADMIN)) {
                    menuIds.add(FLAG_ADMIN);
                    items.put(FLAG_ADMIN, new MenuEntry(FLAG_ADMIN, R.string.admin_options));
                }
            } else {
                if (menuIds.contains(FLAG_ADMIN)) {
                    menuIds.remove(menuIds.indexOf(FLAG_ADMIN));
                    items.remove(FLAG_ADMIN);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * A zero flags argument clears the toggleFilter bits from the stored flags, and any other
         * value is ORed in. Only the edit and admin rows are then synced. Example: stored flags 48
         * (edit and admin) with applyFlags(0, FLAG_EDIT) leaves 32, which removes the edit row and
         * keeps admin.
         */
        void applyFlags(int flags, int toggleFilter) {
            if (flags == 0) {
                this.flags &= ~toggleFilter;
            } else {
                this.flags |= flags;
            }

            if ((this.flags & FLAG_EDIT) != 0) {
                if (!menuIds.contains(FLAG_EDIT)) {
                    menuIds.add(FLAG_EDIT);
                    items.put(FLAG_EDIT, new MenuEntry(FLAG_EDIT, R.string.edit_my_post));
                }
            } else {
                if (menuIds.contains(FLAG_EDIT)) {
                    menuIds.remove(menuIds.indexOf(FLAG_EDIT));
                    items.remove(FLAG_EDIT);
                }
            }

            if ((this.flags & FLAG_ADMIN) != 0) {
                if (!menuIds.contains(FLAG_ADMIN)) {
                    menuIds.add(FLAG_ADMIN);
                    items.put(FLAG_ADMIN, new MenuEntry(FLAG_ADMIN, R.string.admin_options));
                }
            } else {
                if (menuIds.contains(FLAG_ADMIN)) {
                    menuIds.remove(menuIds.indexOf(FLAG_ADMIN));
                    items.remove(FLAG_ADMIN);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return menuIds != null ? menuIds.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // The position is mapped through menuIds to its entry, so row order is list order, not
            // flag value.
            return items.get(menuIds.get(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuEntry value;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.fans_popup_item, parent, false);
                convertView.setTag(convertView.findViewById(R.id.tv_label));
            }
            value = (MenuEntry) getItem(position);
            // Toggle entries show the title mapped to their current state; plain entries use their
            // single title.
            if (value.stateTitles != null) {
                ((TextView) convertView.getTag()).setText(context.getResources().getString(value.stateTitles.get(value.selectedState)));
            } else {
                ((TextView) convertView.getTag()).setText(context.getResources().getString(value.titleResId));
            }
            return convertView;
        }
    }

    /**
     * Holds a row's id and either one title or a state-to-title map together with the current
     * state.
     */
    public static class MenuEntry {
        public final int id;
        SparseIntArray stateTitles;
        /**
         * -1 stays for entries built without state keys, which getView handles through titleResId.
         */
        int selectedState = -1;
        int titleResId;

        void reset() {
        }

        private MenuEntry(int id) {
            this.id = id;
        }

        private MenuEntry(int id, int titleResId) {
            this(id);
            this.titleResId = titleResId;
        }

        /**
         * Keys and titles are paired by index: the first key becomes the selected state and the
         * first title the default. A key with no matching title maps to 0.
         */
        private MenuEntry(int id, int[] stateTitlesKeys, int... stateTitles) {
            this(id);
            if (stateTitlesKeys != null && stateTitlesKeys.length > 0) {
                this.selectedState = stateTitlesKeys[0];
                this.titleResId = stateTitles[0];
                this.stateTitles = new SparseIntArray();
                for (int i = 0; i < stateTitlesKeys.length; i++) {
                    this.stateTitles.put(stateTitlesKeys[i], stateTitles != null && i < stateTitles.length ? stateTitles[i] : 0);
                }
            }
        }

        void setState(int state) {
            this.selectedState = state;
        }
    }
}
