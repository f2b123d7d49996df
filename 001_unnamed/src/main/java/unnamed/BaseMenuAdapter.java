package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.fans.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing rows of T (a moderation menu, a report reason list ...) with a cancel and a
 * confirm button. A row click goes to {@link #onItemClick}; confirm hands the selected row and the
 * typed text to the callback's onManage, cancel to its onCancle.
 */
public abstract class BaseMenuAdapter<T> extends BaseDialog {

    public List<ListItem<T>> mDatas = new ArrayList<>();
    /** The row the user picked; confirm hands it on. */
    public T selected;

    public View dialogView;
    public TextView titleView;
    public ListView listView;
    public View bottomButtons;
    public View cancelView;
    public TextView manageView;

    public final View.OnClickListener mClick = new PopupClickListener(this);

    public final BaseAdapter listAdapter = new RowAdapter();

    public BaseMenuAdapter(Context context) {
        super(context);
        init();
    }

    /** Sets the content and finds the views; subclasses add theirs after calling this. */
    public void init() {
        initLayout();
        dialogView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        titleView = (TextView) findViewById(R.id.tv_menu_title);
        listView = (ListView) findViewById(R.id.lv_menu);
        bottomButtons = findViewById(R.id.ll_menu_buttons);
        cancelView = findViewById(R.id.btn_menu_cancel);
        manageView = (TextView) findViewById(R.id.btn_menu_confirm);
        cancelView.setOnClickListener(mClick);
        manageView.setOnClickListener(mClick);
        listView.setAdapter(listAdapter);
    }

    public void initLayout() {
        setContentView(R.layout.dialog_menu_list);
    }

    public static View getCancelView(BaseMenuAdapter adapter) {
        return adapter.cancelView;
    }

    public static View getManageView(BaseMenuAdapter adapter) {
        return adapter.manageView;
    }

    public static TextView getManageTextView(BaseMenuAdapter adapter) {
        return adapter.manageView;
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setBottomButtonsVisible(boolean visible) {
        bottomButtons.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showConfirmButton(boolean show, int textRes) {
        manageView.setVisibility(show ? View.VISIBLE : View.GONE);
        manageView.setText(textRes);
    }

    public TextView getConfirmButton() {
        return manageView;
    }

    public void addWindowFlags(int flags) {
        getWindow().addFlags(flags);
    }

    /** One row of type 0 per item. */
    public void setItems(List<T> items) {
        mDatas = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                mDatas.add(new ListItem<T>(0).setData(item));
            }
        }
        notifyDataSetChanged();
    }

    public void setSelected(T item) {
        selected = item;
        notifyDataSetChanged();
    }

    /** The text typed in the dialog, handed to onManage with the selected row. */
    public String getContent() {
        return null;
    }

    public void notifyDataSetChanged() {
        listAdapter.notifyDataSetChanged();
    }

    public void onItemClick(View view) {
    }

    public int getViewTypeCount() {
        return 1;
    }

    public abstract View getView(int position, View convertView, ViewGroup parent, ListItem<T> item);

    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public ListItem<T> getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return BaseMenuAdapter.this.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mDatas.get(position).getItemType();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return BaseMenuAdapter.this.getView(position, convertView, parent, mDatas.get(position));
        }
    }
}
