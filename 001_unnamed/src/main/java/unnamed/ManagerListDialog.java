/*
 * Shows a single-choice list of ModeItemMenu entries, followed by one text-entry row and an
 * optional notify-author checkbox in a bottom bar. setItems builds the rows, getView binds them
 * and tracks selectedItem, and the padding logic keeps the last rows clear of the bottom buttons.
 * The edit row is given mWatcher and is refilled from content each time it binds; getContent reads
 * content back. showDialog applies title, rows, option and preselection in a fixed order, then
 * registers a create listener when the host is a BaseActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.ModeItemMenu;
import com.huawei.fans.module.forum.adapter.holder.CheckableItemHolder;

import java.util.ArrayList;
import java.util.List;

public class ManagerListDialog extends BaseMenuAdapter<ModeItemMenu> {

    public int titleRes;

    public String content;
    public boolean showNotifyAuthor;

    public View otherButtonsLayout;
    public CheckBox cb_notify_author;


    /**
     * Row types stored in each ListItem; getViewTypeCount returns 2 to match these two values, so
     * recycled views are reused only for rows of the same type.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_EDIT = 1;

    public TextWatcherAdapter mWatcher = new ContentTextWatcher(this);

    public ManagerListDialog(Context context) {
        super(context);
    }

    public static String getContentText(ManagerListDialog dialog) {
        return dialog.content;
    }

    public static String setContentText(ManagerListDialog dialog, String content) {
        dialog.content = content;
        return content;
    }

    // Leaves room at the bottom of the list for the bottom buttons and the notify-author option.
    private void updatePadding(boolean isShow) {
        ListView listView = getListView();
        float bottomDp = 0;
        if (isShow) {
            // Example: with the buttons shown and the notify option on, the padding is 56 + 48 =
            // 104 dp, or 56 dp with it off; hidden buttons give 0, so the list runs to the bottom.
            bottomDp = 56 + (showNotifyAuthor ? 48 : 0);
        }
        // Converts dp to pixels; only the bottom padding changes, and the other three sides are
        // kept.
        int bottom = DensityUtils.dp2px(bottomDp);
        listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(), listView.getPaddingRight(), bottom);
    }

    private void initViews() {
        // Looks the views up from the content view; updateButtons and isNotifyAuthorChecked
        // tolerate these fields being null until this has run.
        cb_notify_author = (CheckBox) findViewById(R.id.cb_notify_author);
        otherButtonsLayout = findViewById(R.id.ll_other_btns);
        otherButtonsLayout.setOnClickListener(new OtherButtonsClickListener(this));
    }

    private void updateButtons() {
        // Null when setShowNotifyAuthor runs before initViews; init applies the visibility again
        // once the bar is found.
        if (otherButtonsLayout != null) {
            otherButtonsLayout.setVisibility(showNotifyAuthor ? View.VISIBLE : View.GONE);
        }
        // Always recomputes the padding as if the bottom buttons are shown, so the extra 48 dp
        // follows showNotifyAuthor.
        updatePadding(true);
    }

    @Override
    public void onItemClick(View view) {
        // Only item rows carry a CheckableItemHolder tag, so taps elsewhere are ignored; selection
        // compares references, so tapping the already selected item does not refresh the list.
        if (view.getTag() instanceof CheckableItemHolder) {
            ModeItemMenu itemInfo = (ModeItemMenu) ((CheckableItemHolder) view.getTag()).getData();

            if (itemInfo != selectedItem) {
                selectedItem = itemInfo;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.dialog_blog_manager_list);
    }

    @Override
    public String getContent() {
        return StringUtils.normalize(content);
    }

    public boolean isNotifyAuthorChecked() {
        // Returns false while the option is hidden, even if the checkbox was left checked, and
        // also before initViews has found the checkbox.
        if (!showNotifyAuthor) {
            return false;
        }
        return cb_notify_author != null ?
                cb_notify_author.isChecked() : false;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public void init() {
        // Runs the base setup first; initViews must then find the bottom bar before updateButtons
        // can set its visibility and padding.
        super.init();
        setBottomButtonsVisible(true);
        initViews();
        updateButtons();
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        setTitle(titleRes);
    }

    public void setShowNotifyAuthor(boolean showNotifyAuthor) {
        this.showNotifyAuthor = showNotifyAuthor;
        updateButtons();
    }

    @Override
    public void setItems(List<ModeItemMenu> datas) {
        // Replaces the rows on every call; null data yields only the edit row. Example: three
        // menus give four rows, with the edit row last.
        mDatas = new ArrayList<ListItem<ModeItemMenu>>();
        if (datas != null) {
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                mDatas.add(new ListItem<ModeItemMenu>(TYPE_ITEM).setData(datas.get(i)));
            }
        }

        mDatas.add(new ListItem<ModeItemMenu>(TYPE_EDIT));

        notifyDataSetChanged();
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent, ListItem<ModeItemMenu> itemType) {

        int type = itemType.getItemType();
        switch (type) {
            case TYPE_ITEM:
                ModeItemMenu item = itemType.getData();

                CheckableItemHolder itemHolder = null;

                // New rows create a holder, while recycled rows read it back from the view tag.
                if (view == null) {
                    itemHolder = new CheckableItemHolder<ModeItemMenu>(parent);
                    view = itemHolder.itemLayout;

                } else {
                    itemHolder = (CheckableItemHolder) view.getTag();
                }


                // If nothing is selected yet, the first bound item with a nonzero checked flag
                // becomes the selection; highlighting then matches by name, so separate items with
                // equal names are both shown as selected.
                if (selectedItem == null && ViewUtils.isNonZero(item.getChecked())) {
                    selectedItem = item;
                }

                itemHolder.bindTitleWithColor(item, selectedItem != null && StringUtils.equals(selectedItem.getName(), item.getName()),
                        item.getName(), pos, mClick);


                break;
            case TYPE_EDIT:
                EditHolder editHolder = null;

                if (view == null) {
                    editHolder = new EditHolder(parent, mWatcher);
                    view = editHolder.itemView;
                } else {
                    editHolder = (EditHolder) view.getTag();
                }
                // Refills the field from content on each bind, so a recycled edit row shows the
                // current text.
                editHolder.editText.setText(content);
                break;
        }

        return view;
    }

    @Override
    public void setBottomButtonsVisible(boolean show) {
        super.setBottomButtonsVisible(show);
        // Keeps the list padding in step with the buttons: hiding them drops the bottom padding to
        // 0.
        updatePadding(show);
    }


    public static ManagerListDialog showDialog(Activity activity, int titleRes, List<ModeItemMenu> datas, boolean showNotifyAuthor) {
        final ManagerListDialog dialog = new ManagerListDialog(activity);
        // Items are set before the notify flag; setItems resets the rows, and setShowNotifyAuthor
        // then adjusts the bar and padding.
        dialog.setTitleRes(titleRes);
        dialog.setItems(datas);
        dialog.setShowNotifyAuthor(showNotifyAuthor);

        // Preselects the first menu whose checked value is exactly 1, whereas getView's fallback
        // accepts any nonzero value.
        int size = ArrayUtils2.size(datas);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ModeItemMenu menu = datas.get(i);
                if (menu.getChecked() == 1) {
                    dialog.setSelectedItem(menu);
                    break;
                }
            }
        }

        // Only BaseActivity hosts get the create listener; for any other activity the dialog is
        // returned without it.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addCreateListener(new DialogCreateListener(dialog));
        }
        return dialog;
    }

    /**
     * Same as the four-argument form with the notify-author option hidden.
     */
    public static ManagerListDialog showDialog(Activity activity, int titleRes, List<ModeItemMenu> data) {
        return showDialog(activity, titleRes, data, false);
    }

}
