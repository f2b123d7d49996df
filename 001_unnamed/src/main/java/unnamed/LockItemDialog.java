/*
 * Builds a single-choice dialog over LockItem values, with one option drawn as checked. create
 * fills the list through setItems, which preselects the first entry, and registers an
 * OnDestroyDialogDismisser wrapping the dialog when the activity is a BaseActivity. A row click
 * replaces selectedItem and redraws the list, and getView draws each row's check by comparing its
 * item with selectedItem. init turns on the bottom buttons, which also reserves padding under the
 * list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.LockItem;
import com.huawei.fans.module.forum.adapter.holder.CheckableItemHolder;

import java.util.ArrayList;
import java.util.List;

public class LockItemDialog extends BaseMenuAdapter<LockItem> {

    /**
     * This is the sole view type: setItems wraps every entry as type 0, and getViewTypeCount
     * reports one type.
     */
    public static final int TYPE_ITEM = 0;

    public LockItemDialog(Context context) {
        super(context);
    }

    public static LockItemDialog create(Activity activity) {
        LockItemDialog itemDialog = new LockItemDialog(activity);
        List<LockItem> datas = new ArrayList<>();
        datas.add(LockItem.LOCK_ITEM_PUBLIC);
        datas.add(LockItem.LOCK_ITEM_PRIVATE);
        itemDialog.setTitle(R.string.input_lock);
        itemDialog.setItems(datas);
        // Activities of any other type get no listener registered.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addCreateListener(new OnDestroyDialogDismisser(itemDialog));
        }
        return itemDialog;
    }

    @Override
    public void onItemClick(View view) {
        // Rows carry their CheckableItemHolder as the view tag, and clicks on views tagged with
        // anything else are ignored.
        if (view.getTag() instanceof CheckableItemHolder) {
            LockItem item = (LockItem) ((CheckableItemHolder) view.getTag()).getData();
            // This is a reference comparison, so clicking the row that is already checked skips
            // the redraw.
            if (selectedItem != item) {
                selectedItem = item;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.dialog_read_lock);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ListItem<LockItem> data) {
        // Only item type TYPE_ITEM is built. Any other type returns convertView unchanged.
        if (data.getItemType() == TYPE_ITEM) {
            View itemView = convertView;
            LockItem item = data.getData();
            CheckableItemHolder<LockItem> holder;
            // A recycled row already holds its holder in the tag, so only a fresh row builds a new
            // holder and layout.
            if (itemView == null) {
                holder = new CheckableItemHolder<>(parent);
                itemView = holder.itemLayout;
            } else {
                holder = (CheckableItemHolder) itemView.getTag();
            }
            boolean isCheck = selectedItem == item;
            // Converts 48 dp to pixels for the current screen density before passing it to the
            // holder as padding.
            int defPadding = ScreenUtils.dpToPx(HwFansApplication.getContext(), 48.0f);
            holder.bindTitleWithSubtitleHeightColor(item, isCheck, HwFansApplication.getContext().getString(item.lockNameId), null, position, defPadding, R.color.tc_dn_1a_b5, mClick);
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
            ViewUtils.setFakeBold(holder.textView, true);
            return itemView;
        }
        return convertView;
    }

    @Override
    public void setBottomButtonsVisible(boolean add) {
        super.setBottomButtonsVisible(add);
        ListView listView = getListView();
        // Reserves 56 dp at the bottom of the list while the buttons are shown and none otherwise;
        // the left, top and right padding are kept.
        listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(), listView.getPaddingRight(), DensityUtils.dpToPixel(add ? 56.0f : 0.0f));
    }

    @Override
    public void init() {
        super.init();
        setBottomButtonsVisible(true);
    }

    @Override
    public void setItems(List<LockItem> datas) {
        // Replaces any earlier rows. A null list leaves the dialog empty but keeps the previous
        // selectedItem.
        mDatas = new ArrayList();
        if (datas != null) {
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                // Only index 0 is preselected, which for the list built in create is
                // LOCK_ITEM_PUBLIC.
                if (i == 0) {
                    selectedItem = datas.get(i);
                }
                mDatas.add(new ListItem(0).setData(datas.get(i)));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
