/*
 * Shows a list of TopicInfo names in a ListPopupWindow anchored to a given view, and reports the
 * picked topic to an OnTypeSelectedListener. The constructor builds the popup around a
 * ChoiceAdapter, which inflates one row per topic; show and dismiss toggle the popup, and
 * updateItems swaps the list. A click stores the position in selectedIndex, calls back with that
 * topic and closes the popup. The adapter's highlight only moves to selectedIndex when updateItems
 * passes it in.
 */
package com.huawei.fans.fanscircle.c;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.huawei.fans.fanscircle.util.OnTypeSelectedListener;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.TopicInfo;

import java.util.ArrayList;
import java.util.List;

public class ChoicePopup {

    private ListPopupWindow popup;
    private ChoiceAdapter adapter;
    private Context mContext;
    /**
     * Starts at 0, so before any click the first row counts as selected, and tapping it only
     * dismisses the popup without a callback.
     */
    private int selectedIndex;
    private OnTypeSelectedListener selectCallback;

    public void updateItems(
            List<TopicInfo> items) {
        adapter.setItems(items, selectedIndex);
    }

    public void show() {
        if (popup == null || popup.isShowing()) {
            return;
        }
        popup.show();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    public ChoicePopup(Context context, Context contextUI,
            View anchorView, List<TopicInfo> items, final OnTypeSelectedListener mCallback) {
        adapter = new ChoiceAdapter(context, items);

        popup = new ListPopupWindow(contextUI);
        popup.setAnchorView(anchorView);
        popup.setAdapter(adapter);
        // Resources and the adapter's inflater use context, while the window is built on
        // contextUI; the width is the popup_min_width dimension in pixels, truncated to int.
        popup.setWidth((int) context.getResources().getDimension(R.dimen.popup_min_width));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Tapping the current row fires no callback, but the popup still closes below.
                if (selectedIndex != position) {
                    selectedIndex = position;
                    popup.setSelection(selectedIndex);
                    mCallback.onTypeSelected(adapter
                            .getItemAt(selectedIndex));
                }
                dismiss();
            }
        });
    }

    public static class ChoiceAdapter extends BaseAdapter {

        private List<TopicInfo> items;

        private int selectedPosition;

        private final Context context;

        public ChoiceAdapter(Context context, List<TopicInfo> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Replaces the list reference and the highlighted position together, then
         * notifyDataSetChanged makes the popup redraw its rows.
         */
        public void setItems(List<TopicInfo> bssid, int selectPos) {
            items = bssid;
            selectedPosition = selectPos;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;

        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }
        
        public TopicInfo getItemAt(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handling goes by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.fans_popup_item, parent, false);
                // The label TextView is kept as the view tag, so recycled rows reuse it without
                // another findViewById.
                convertView.setTag(convertView.findViewById(R.id.tv_label));
            }
            // 更新UI
            TopicInfo item = getItemAt(position);
            String itemContext = item.getName();
            final TextView tv = (TextView) convertView.getTag();
            // Sets the selected state on the row matching selectedPosition and clears it on every
            // other row, so a recycled row does not keep an old state.
            tv.setSelected(selectedPosition == position);
            tv.setText(itemContext);

            return convertView;
        }
    }
}
