/*
 * Shows a modal drop-down list of sort or menu options, each row labelled from a SortOption's
 * string resource or plain title. The window's constructor picks one of two init paths by activity
 * type; each registers lifecycle callbacks, sets a background and attaches a PopupAdapter. setData
 * hands the list and the current click listener to the adapter and then resizes the window to fit
 * the widest label. Subclasses only add item factories and carry extra state.
 */
package com.huawei.fans.module.forum.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityPopupCallback;
import unnamed.AdapterItemClickListener;
import unnamed.DebouncedClickListener;
import unnamed.DensityUtils;
import androidx.annotation.NonNull;
import unnamed.OnPopupItemClickListener;
import unnamed.SortOption;
import unnamed.ViewUtils;

public class BasePopupWindow<T extends SortOption> extends ListPopupWindow {

    /**
     * Holds the list last passed to setData, which may be null or empty even when the adapter
     * still shows earlier rows.
     */
    public List<T> mDatas;
    /**
     * Read only when setData runs, so setClickListener must be called before setData for the
     * adapter to get it.
     */
    public OnPopupItemClickListener clickListener;
    public PopupAdapter mAdapter;

    public boolean enabled;

    /**
     * Plain BaseActivity hosts take the initBase path, with create and stop listeners and the
     * rounded dark background.
     */
    public BasePopupWindow(@NonNull BaseActivity context) {
        super(context);
        initBase(context);
    }

    /**
     * Used for BaseAppCompatActivity hosts: ties the popup to the activity's destroy and stop
     * callbacks and uses the bg_popup image background.
     */
    public void initAppCompat(BaseAppCompatActivity activity) {

        // The same callback is registered with the activity twice
        ActivityPopupCallback callback = new ActivityPopupCallback(this);

        activity.addDestroyCallback(callback);

        activity.addStopCallback(callback);

        setBackgroundDrawable(activity.getResources().getDrawable(R.mipmap.bg_popup));


        // Modal, so the popup takes touch input while it is showing.
        setModal(true);

        mAdapter = new PopupAdapter(this, activity);
        this.setAdapter(mAdapter);

    }

    /**
     * Each constructor calls exactly one of these init methods, so mAdapter is always set before
     * setData can run.
     */
    public void initBase(BaseActivity context) {

        // The same callback is registered with the activity twice
        ActivityPopupCallback callback = new ActivityPopupCallback(this);

        context.addCreateListener(callback);

        context.addStopListener(callback);

        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_cornor_rect_balck_p50_8dp));


        setModal(true);

        mAdapter = new PopupAdapter(this, context);
        this.setAdapter(mAdapter);

    }

    /**
     * Rows are recycled through a ViewHolder stored in each row view's tag, and a single click
     * listener instance is shared by all rows.
     */
    public static class PopupAdapter<T extends SortOption> extends BaseAdapter {
        public BasePopupWindow mPopup;
        public OnPopupItemClickListener mClickListener;
        public Context mContext;
        public List<T> mDatas;

        /**
         * One shared instance; the row it handles is told apart by the holder fields set in
         * getView.
         */
        public DebouncedClickListener mListener = new AdapterItemClickListener(this);


        public PopupAdapter(BasePopupWindow popup, Context context) {
            this.mPopup = popup;
            this.mContext = context;
            mDatas = new ArrayList<>();
        }

        /**
         * Static accessors that expose the adapter's listener and popup to code outside the
         * adapter.
         */
        public static OnPopupItemClickListener getClickListener(PopupAdapter adapter) {
            return adapter.mClickListener;
        }

        public static BasePopupWindow getPopup(PopupAdapter adapter) {
            return adapter.mPopup;
        }

        /**
         * The listener is replaced even if items is null; a null list yields zero rows rather than
         * an error.
         */
        public void setItems(List<T> items, OnPopupItemClickListener listener) {
            mClickListener = listener;
            // Copies into a fresh list, so later changes to the caller's list do not alter the
            // rows shown.
            mDatas = new ArrayList<T>();
            if (items != null) {
                mDatas.addAll(items);
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public T getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            T item = getItem(position);

            ViewHolder holder = null;
            // A new row is inflated only when there is no recycled view; otherwise the holder kept
            // in its tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_item, parent, false);
                holder = new ViewHolder();
                holder.convertView = convertView;

                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_label);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A positive resource id wins; with an id of 0 or less the row falls back to the
            // item's plain title string.
            if (item.getItemTitleRes() > 0) {
                holder.tvTitle.setText(item.getItemTitleRes());
            } else {
                holder.tvTitle.setText(item.getItemTitle());
            }
            // Item and position are rewritten on every bind because a recycled view may now stand
            // for a different row.
            holder.convertView.setOnClickListener(mListener);
            holder.item = item;
            holder.position = position;

            return convertView;
        }

    }

    public List<T> getData() {
        return mDatas;
    }

    /**
     * Stores the list, then pushes it to the adapter and re-measures only when it is non-null and
     * non-empty; an empty or null list leaves the old rows on screen.
     */
    public void setData(List<T> datas) {
        this.mDatas = datas;
        if (mDatas != null && mDatas.size() > 0 && this.mAdapter != null) {
            mAdapter.setItems(datas, clickListener);

            adjustWidth(mDatas);
        }

    }

    public static class ViewHolder {
        public View convertView;
        public TextView tvTitle;
        public SortOption item;
        public int position;
    }

    @Override
    public void show() {
        super.show();
        // The list view is created by super.show(), so its transparent background and removed
        // dividers are applied after that call.
        getListView().setBackgroundColor(Color.parseColor("#00000000"));
        getListView().setDividerHeight(0);
        getListView().setDivider(null);
    }

    /**
     * Measures each item's resource string at 15dp text size and keeps the largest width in
     * pixels.
     */
    private void adjustWidth(List<T> datas) {
        Paint paint = new Paint();
        paint.setTextSize((TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, HwFansApplication.getContext().getResources().getDisplayMetrics())));
        int maxWidth = 0;
        int len = datas == null ? 0 : datas.size();
        for (int i = 0; i < len; i++) {
            int i18nId = datas.get(i).getItemTitleRes();
            String str18n = HwFansApplication.getContext().getResources().getString(i18nId);
            int nowWidth = ViewUtils.measureCharWidth(str18n, paint);
            maxWidth = Math.max(maxWidth, nowWidth);
        }

        int width = (int) Math.ceil(maxWidth);
        // Adds 20dp of padding on each side; if the widest label is 100px and dp2px(20f) returns
        // 40, the width becomes 180.
        width += DensityUtils.dp2px(20f) * 2;
        // setWidth is skipped when the computed width already matches the current one.
        if (width != getWidth()) {
            setWidth(width);
        }
    }

    public BasePopupWindow(@NonNull BaseAppCompatActivity context) {
        super(context);
        initAppCompat(context);
    }

    /**
     * Returns this so that a call to setData can be chained after it.
     */
    public BasePopupWindow<T> setClickListener(OnPopupItemClickListener listener) {
        this.clickListener = listener;
        return this;
    }

}
