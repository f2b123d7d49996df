/*
 * Base for list adapters that read a caller-supplied List and filter view clicks through a
 * one-second debounce before the subclass's widgetClick handles them. Count, item lookup and ids
 * all read the same list, and each id equals its position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的基类
 */
public abstract class ClickableListAdapter<T> extends BaseAdapter implements View.OnClickListener {
    /**
     * 数据
     */
    public List<T> mDatas;

    public Context mContext;
    /**
     * Layout resource id from the three-argument constructor; it stays 0 when the two-argument
     * constructor is used.
     */
    public int mId;
    /**
     * 上次点击的时间
     */
    private long preTime = 0;
    /**
     * 防止重复点击的时间阀值
     */
    private static final int SPACE_TIME = 1000;

    public ClickableListAdapter(Context context, List<T> data) {
        mContext = context;
        mDatas = data;
    }

    public ClickableListAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mDatas = data;
        mId = layoutId;
    }

    public void clearList() {
        // Clears the list object passed in, in place; no change notification is sent here.
        mDatas.clear();
    }

    /**
     * 是否可以点击，防止重复点击
     */
    public boolean canClick() {
        // Example: the last accepted click was at 5000 ms. A click at 5800 gives 800, which is not
        // above 1000, so it is rejected and preTime stays 5000. A click at 6001 passes and becomes
        // the new preTime.
        long nowTime = System.currentTimeMillis();
        // 判断与上次点击的时间差，防止快速连续点击
        if (nowTime - preTime > SPACE_TIME) {
            // Only accepted clicks move the window, so rejected clicks never extend it.
            preTime = nowTime;
            return true;
        }
        return false;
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
        // Ids are positions, so the same item gets a new id when items before it are added or
        // removed.
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    public List<T> getList() {
        return mDatas;
    }

    public void addAllItems(List<T> list) {
        this.mDatas.addAll(list);
    }

    @Override
    public void onClick(View v) {
        if (canClick()) {
            widgetClick(v);
        }
    }

    /**
     * 对点击事件进行分发处理
     */
    public abstract void widgetClick(View v);

    public void setList(List<T> data) {
        // Replaces the reference, so later getCount and getItem calls read the new list.
        this.mDatas = data;
    }

}
