package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.fans.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog that lists ListItem rows of one kind of data, with a title, a cancel button and a
 * manage (confirm) button. Subclasses build the rows in getView and react to row clicks in
 * onItemClick; clicks on cancel and manage go to the callback (onCancle, and onManage with the
 * selected item and getContent()). The views exist from construction on, so the dialog can be set
 * up before it is shown.
 */
public abstract class BaseMenuAdapter<T> extends BaseDialog {

    public List<ListItem<T>> mDatas = new ArrayList<>();
    public T selectedItem;
    public final View.OnClickListener mClick = new PopupClickListener(this);

    public View dialogView;
    public TextView titleView;
    public ListView listView;
    public View bottomButtons;
    public View cancelView;
    public View manageView;
    public TextView manageTextView;
    public View progressView;

    public final BaseAdapter listAdapter = new BaseAdapter() {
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
        public int getItemViewType(int position) {
            return mDatas.get(position).getItemType();
        }

        @Override
        public int getViewTypeCount() {
            return BaseMenuAdapter.this.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return BaseMenuAdapter.this.getView(position, convertView, parent, mDatas.get(position));
        }
    };

    public BaseMenuAdapter(Context context) {
        super(context);
        init();
    }

    public static View getCancelView(BaseMenuAdapter adapter) {
        return adapter.cancelView;
    }

    public static View getManageView(BaseMenuAdapter adapter) {
        return adapter.manageView;
    }

    public static View getManageTextView(BaseMenuAdapter adapter) {
        return adapter.manageTextView;
    }

    public void initLayout() {
        setContentView(R.layout.dialog_menu_list);
    }

    /** Sets the layout and binds the title, list and buttons; subclasses add their own views after it. */
    public void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initLayout();
        dialogView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        titleView = (TextView) findViewById(R.id.dialog_title);
        listView = (ListView) findViewById(R.id.list_view);
        bottomButtons = findViewById(R.id.ll_bottom_btns);
        cancelView = findViewById(R.id.btn_cancel);
        manageView = findViewById(R.id.fl_ok);
        manageTextView = (TextView) findViewById(R.id.btn_ok);
        progressView = findViewById(R.id.progressbar);
        listView.setAdapter(listAdapter);
        cancelView.setOnClickListener(mClick);
        manageView.setOnClickListener(mClick);
        manageTextView.setOnClickListener(mClick);
        setBottomButtonsVisible(false);
    }

    public abstract View getView(int position, View convertView, ViewGroup parent, ListItem<T> item);

    /** The number of row types that getView builds; the types are 0 to this minus one. */
    public int getViewTypeCount() {
        return 1;
    }

    /** A click on a row (a view that getView gave mClick). */
    public void onItemClick(View view) {
    }

    public void handleClick(View view) {
        onItemClick(view);
    }

    /** The text that goes to onManage beside the selected item. */
    public String getContent() {
        return null;
    }

    /** One row of type 0 for each item. */
    public void setItems(List<T> items) {
        mDatas = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                mDatas.add(new ListItem<T>(0).setData(item));
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectedItem(T item) {
        selectedItem = item;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        listAdapter.notifyDataSetChanged();
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleView.setText(title);
    }

    public void setBottomButtonsVisible(boolean visible) {
        bottomButtons.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showConfirmButton(boolean show, int textRes) {
        setBottomButtonsVisible(true);
        manageView.setVisibility(show ? View.VISIBLE : View.GONE);
        manageTextView.setText(textRes);
    }

    public TextView getConfirmButton() {
        return manageTextView;
    }

    public void addWindowFlags(int flags) {
        getWindow().addFlags(flags);
    }

    /** While a request runs, the manage button shows progress and takes no clicks. */
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        manageTextView.setVisibility(View.INVISIBLE);
        manageView.setEnabled(false);
        manageTextView.setEnabled(false);
    }

    public void hideLoading() {
        progressView.setVisibility(View.GONE);
        manageTextView.setVisibility(View.VISIBLE);
        manageView.setEnabled(true);
        manageTextView.setEnabled(true);
    }
}
