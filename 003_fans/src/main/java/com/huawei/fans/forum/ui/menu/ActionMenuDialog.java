/*
 * Builds a cancelable dialog that lists the moderation actions a ModeMenu offers, and hands a
 * tapped action to a handler. The constructor decides which rows exist. create inflates the list
 * from the plugin context, but nothing appears until the caller shows the returned dialog. A tap
 * instantiates the row's handler class and passes it this dialog and the chosen row, so the
 * handler can reach the owner fragment, both contexts and the menu.
 */
package com.huawei.fans.forum.ui.menu;

import com.huawei.fans.forum.module.ModeMenu;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.ui.BaseForumBlogDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class ActionMenuDialog implements AdapterView.OnItemClickListener {

    public final Context context;
    public final Context pluginContext;
    public final BaseForumBlogDetailFragment owner;
    public final ModeMenu menu;
    private final List<MenuItem> menuItems = new ArrayList<>();
    private AlertDialog dialog;
    private ListView listView;
    private int itemPadding;

    /**
     * Rows are added only for non-empty lists, in the fixed order Warn, Banpost, Stamp, Bump,
     * Type; a null menu gives an empty list. The padding is read once here and reused by every
     * row.
     */
    public ActionMenuDialog(Context context, Context pluginContext, BaseForumBlogDetailFragment owner, ModeMenu menu) {
        this.context = context;
        this.pluginContext = pluginContext;
        this.owner = owner;
        this.menu = menu;
        itemPadding = this.pluginContext.getResources().getDimensionPixelSize(R.dimen.emui5_list_item_horizontal_padding);
        if (this.menu != null) {
            if (!isEmptyList(this.menu.getWarnList())) {
                menuItems.add(MenuItem.Warn);
            }
            if (!isEmptyList(this.menu.getBanpostList())) {
                menuItems.add(MenuItem.Banpost);
            }
            if (!isEmptyList(this.menu.getStampList())) {
                menuItems.add(MenuItem.Stamp);
            }
            if (!isEmptyList(this.menu.getBumpList())) {
                menuItems.add(MenuItem.Bump);
            }
            if (!isEmptyList(this.menu.getTypeList())) {
                menuItems.add(MenuItem.Type);
            }
        }
    }

    @SuppressLint("InflateParams")
    protected View createContentView() {
        View contentView = LayoutInflater.from(pluginContext).inflate(R.layout.simple_limit_list, null);
        listView = (ListView) contentView.findViewById(R.id.lv_report_msg_list);
        listView.setAdapter(new MenuAdapter());
        listView.setOnItemClickListener(this);
        return contentView;
    }

    /**
     * Each call builds a fresh dialog and replaces the stored one, which dismiss and isShowing
     * then refer to.
     */
    public AlertDialog create() {
        dialog = new AlertDialog.Builder(context)
            .setCancelable(true)
            .setView(createContentView())
            .create();
        return dialog;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Clearing the field makes isShowing return false until create is called again.
        dialog = null;
    }

    private boolean isEmptyList(List<?> l) {
        return l == null || l.isEmpty();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The handler class needs an accessible no-argument constructor. Any failure, either in
        // creating the handler or in show, is printed and the tap is otherwise ignored.
        try {
            MenuItem menu = (MenuItem) parent.getItemAtPosition(position);
            menu.handlerClass.newInstance().show(this, menu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            // Recycled rows keep their TextView in the tag, so the lookup and the padding run only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(pluginContext).inflate(android.R.layout.simple_list_item_1, parent, false);
                convertView.setPadding(itemPadding, convertView.getPaddingTop(), itemPadding, convertView.getPaddingBottom());
                tv = (TextView) convertView.findViewById(android.R.id.text1);
                convertView.setTag(tv);
            } else {
                tv = (TextView) convertView.getTag();
            }
            tv.setText(menuItems.get(position).titleResId);
            return convertView;
        }
    }

    /**
     * Each entry carries its title, a field name, and the handler class that onItemClick
     * instantiates; all five use SelectionHandler.
     */
    public enum MenuItem {
        Warn(R.string.warn, "warn", com.huawei.fans.forum.ui.manage.handler.SelectionHandler.class),
        Banpost(R.string.banpost, "banpost", com.huawei.fans.forum.ui.manage.handler.SelectionHandler.class),
        Stamp(R.string.stamp, "stamp", com.huawei.fans.forum.ui.manage.handler.SelectionHandler.class),
        Bump(R.string.bump, "bump", com.huawei.fans.forum.ui.manage.handler.SelectionHandler.class),
        Type(R.string.type, "type", com.huawei.fans.forum.ui.manage.handler.SelectionHandler.class);

        public final int titleResId;
        public final String fieldName;
        Class<? extends com.huawei.fans.forum.ui.manage.handler.ManageHandler> handlerClass;

        MenuItem(int resId, String fieldName, Class<? extends com.huawei.fans.forum.ui.manage.handler.ManageHandler> handlerClass) {
            this.titleResId = resId;
            this.fieldName = fieldName;
            this.handlerClass = handlerClass;
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
