/*
 * Shows a list popup of topic types anchored to a view and reports a newly chosen type to a
 * PlateActionCallback. The adapter holds the list and the selected index, and that index marks the
 * highlighted row. A tap on a different row updates both and calls the callback, and every tap
 * closes the popup.
 */
package com.huawei.fans.forum.ui.menu;

import com.huawei.fans.forum.adapter.a.PlateActionCallback;
import com.huawei.fans.forum.module.TopicTypeInfo;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import java.util.ArrayList;
import java.util.List;

public class ForumPopup {
    private ListPopupWindow popup;

    private ItemAdapter adapter;
    private int selectedIndex;
    private PlateActionCallback callback;
    private Context mContext;

    public ForumPopup(Context context, Context uiContext, View anchor, List<TopicTypeInfo> data, final PlateActionCallback callback) {
        // The adapter begins with an empty list, so rows appear only after setData supplies one.
        adapter = new ItemAdapter(context, data);
        popup = new ListPopupWindow(uiContext);
        popup.setAnchorView(anchor);
        popup.setAdapter(adapter);
        popup.setWidth((int) context.getResources().getDimension(R.dimen.popup_min_width));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            // selectedIndex starts at 0, so tapping the first row before any other choice fires no
            // callback.
            if (selectedIndex != position) {
                selectedIndex = position;
                popup.setSelection(selectedIndex);
                adapter.update(adapter.data, selectedIndex);
                callback.onTabSelected(adapter.getItemAt(selectedIndex));
            }
            dismiss();
        });
    }

    public void setData(List<TopicTypeInfo> data) {
        // Replaces the list but keeps the selected index, so the same position stays highlighted.
        adapter.update(data, selectedIndex);
    }

    public void show() {
        // These guards keep show and dismiss from acting again on a window that is already shown
        // or hidden.
        if (popup != null && !popup.isShowing()) {
            popup.show();
        }
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public static class ItemAdapter extends BaseAdapter {
        private final Context context;
        private List<TopicTypeInfo> data;

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        private int selectedIndex;

        public ItemAdapter(Context context, List<TopicTypeInfo> data) {
            this.context = context;
            this.data = new ArrayList<>();
        }

        public void update(List<TopicTypeInfo> data, int indexSelected) {
            this.data = data;
            this.selectedIndex = indexSelected;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        public TopicTypeInfo getItemAt(int position) {
            // Returns null only when data is null; a position outside the list still throws.
            return data != null ? data.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.fans_popup_item, parent, false);
                convertView.setTag(convertView.findViewById(R.id.tv_label));
            }
            TopicTypeInfo item = getItemAt(position);
            String itemContext = item.getName();
            TextView tv = (TextView) convertView.getTag();
            tv.setText(itemContext);
            // Selection is set on every bind, because recycled rows may carry the highlight of
            // another position.
            tv.setSelected(selectedIndex == position);
            return convertView;
        }
    }
}
