/*
 * Builds a list dialog of moderation choices for a blog post: one checkable row per ModeItemMenu,
 * a time-selector variant when the item carries a check time, and a trailing free-text edit row.
 * show() wires title, items, the notify-author option, cancel handling and, for a BaseActivity
 * host, a listener that dismisses the dialog on destroy. selectedItem is shared between
 * onItemClick, getView and show. Typed text lives in content and is read back through getContent.
 * The notify-author flag drives the visibility of the extra button row and the list's bottom
 * padding.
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
import com.huawei.fans.module.forum.dialog.holder.CheckableItemWithTimeSelectorHolder;

import java.util.ArrayList;
import java.util.List;

public class BlogManagerDialog extends BaseMenuAdapter<ModeItemMenu> {

    /**
     * These row view types are used as adapter type ids, so they must stay within 0 to
     * getViewTypeCount() - 1.
     */
    public static final int TYPE_CHECKABLE = 0;
    public static final int TYPE_CHECKABLE_WITH_TIME = 1;
    public static final int TYPE_EDIT = 2;

    /**
     * Extra button row holding the notify-author checkbox. It is null until bindViews runs.
     */
    public View otherButtons;
    public CheckBox cb_notify_author;
    /**
     * Whether the notify-author option is offered. It decides the button row visibility, the
     * padding and isNotifyAuthorChecked.
     */
    public boolean notifyAuthor;
    public int titleRes;
    /**
     * Text of the edit row. It is null until something assigns it, for example through
     * setContentOf.
     */
    public String content;

    /**
     * Shared click listener handed to every time-selector row.
     */
    public final View.OnClickListener holderClickListener = new HolderClickListener(this);

    /**********   EditTextWatcher  *******/
    public TextWatcherAdapter mWatcher = new TextChangeWatcher(this);


    public BlogManagerDialog(Context context) {
        super(context);
    }

    /**
     * Changes only the bottom padding so the last rows are not hidden under the buttons. Left, top
     * and right padding are kept. Disabled gives 0 dp, enabled gives 56 dp, and enabled with
     * notify-author gives 56 + 48 = 104 dp.
     */
    private void updatePadding(boolean enabled) {
        ListView listView = getListView();
        float pdpValue = 0;
        if (enabled) {
            pdpValue = notifyAuthor ? 56 + 48 : 56;
        }
        int topBottomPadding = DensityUtils.dpToPx(pdpValue);

        listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(), listView.getPaddingRight(), topBottomPadding);
    }

    private void bindViews() {
        cb_notify_author = (CheckBox) findViewById(R.id.cb_notify_author);
        otherButtons = findViewById(R.id.ll_other_btns);
        otherButtons.setOnClickListener(new OtherButtonsClickListener(this));
    }

    /**
     * otherButtons is null before init calls bindViews. A call made earlier, such as
     * setShowNotifyAuthor from show, only records the flag, and init's own refreshButtons call
     * applies it later.
     */
    private void refreshButtons() {
        if (otherButtons != null) {
            otherButtons.setVisibility(notifyAuthor ? View.VISIBLE : View.GONE);
        }
        // This always turns padding on, even after setBottomButtonsVisible(false).
        updatePadding(true);
    }

    @Override
    public void onItemClick(View itemView) {
        // Rows whose tag is not a CheckableItemHolder, such as the edit row, are ignored.
        Object tag = itemView.getTag();
        if (!(tag instanceof CheckableItemHolder)) {
            return;
        }
        ModeItemMenu chooseItem = (ModeItemMenu) ((CheckableItemHolder) tag).getData();

        // Clicking the row that is already selected skips the redraw.
        if (selectedItem != chooseItem) {
            selectedItem = chooseItem;

            notifyDataSetChanged();
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.dialog_blog_manager_list);
    }

    /**
     * A ticked checkbox still counts as false while the option is hidden.
     */
    public boolean isNotifyAuthorChecked() {
        if (!notifyAuthor) {
            return false;
        }
        return cb_notify_author != null && cb_notify_author.isChecked();
    }

    public void setTitleRes(int title) {
        this.titleRes = title;
        setTitle(title);
    }

    public void setShowNotifyAuthor(boolean notifyAuthor) {
        this.notifyAuthor = notifyAuthor;
        refreshButtons();
    }

    @Override
    public String getContent() {
        return StringUtils.nullToEmpty(content);
    }

    /**
     * Same value that setItems stamps on every item as its dtime: twice DateUtils2.getDayMillis().
     */
    public long getDtime() {
        return DateUtils2.getDayMillis() * 2;
    }

    @Override
    public void init() {
        super.init();
        setBottomButtonsVisible(true);
        bindViews();
        refreshButtons();
    }

    @Override
    public void setItems(List<ModeItemMenu> list) {
        mDatas = new ArrayList<>();
        if (list != null) {
            ListItem<ModeItemMenu> tmpItem;
            for (int i = 0, size = list.size(); i < size; i++) {
                ModeItemMenu item = list.get(i);
                int type = ViewUtils.isNonZero(item.getChecktime()) ? TYPE_CHECKABLE_WITH_TIME : TYPE_CHECKABLE;
                item.setDtime(DateUtils2.getDayMillis() * 2);

                tmpItem = new ListItem<ModeItemMenu>(type).setData(item);
                mDatas.add(tmpItem);
            }
        }
        ListItem<ModeItemMenu> tmpItem = new ListItem<>(TYPE_EDIT);
        mDatas.add(tmpItem);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public void setBottomButtonsVisible(boolean enabled) {
        super.setBottomButtonsVisible(enabled);

        updatePadding(enabled);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ListItem<ModeItemMenu> listItem) {
        final CheckableItemHolder holder;
        CheckableItemWithTimeSelectorHolder holderTime;
        EditHolder editHolder;
        int type = listItem.getItemType();
        switch (type) {
            case TYPE_CHECKABLE:
                ModeItemMenu item = listItem.getData();
                if (convertView == null) {
                    holder = new CheckableItemHolder(parent);
                    convertView = holder.itemLayout;
                } else {
                    holder = (CheckableItemHolder) convertView.getTag();
                }

                // If nothing is selected yet, the first rendered row with a nonzero checked flag
                // becomes the selection. Rows are compared by name, so every row sharing that name
                // renders as checked.
                if (selectedItem == null && ViewUtils.isNonZero(item.getChecked())) {
                    selectedItem = item;
                }
                boolean checked = selectedItem != null && StringUtils.equals(selectedItem.getName(), item.getName());

                holder.bindTitleWithColor(item, checked, item.getName(), position, mClick);
                break;
            case TYPE_CHECKABLE_WITH_TIME:
                ModeItemMenu item1 = listItem.getData();
                if (convertView == null) {
                    holderTime = new CheckableItemWithTimeSelectorHolder(parent);
                    convertView = holderTime.itemLayout;
                } else {
                    holderTime = (CheckableItemWithTimeSelectorHolder) convertView.getTag();
                }

                // Same first-checked-wins selection rule as the plain checkable rows.
                if (selectedItem == null && ViewUtils.isNonZero(item1.getChecked())) {
                    selectedItem = item1;
                }
                boolean checked2 = selectedItem != null && StringUtils.equals(selectedItem.getName(), item1.getName());

                holderTime.bindWithoutArrow(item1, checked2, item1.getName(), position, mClick, holderClickListener);
                break;
            case TYPE_EDIT:
                if (convertView == null) {
                    editHolder = new EditHolder(parent, mWatcher);
                    convertView = editHolder.itemView;
                } else {
                    editHolder = (EditHolder) convertView.getTag();
                }

                // The edit row is refilled from content on every bind so recycling does not lose
                // the typed text.
                editHolder.editText.setText(content);
                break;
        }
        return convertView;
    }

    //***************  static methods  **************************
    public static BlogManagerDialog show(Activity activity, int title
            , List<ModeItemMenu> list, boolean showNotifyAuthor) {
        // The items are set before setShowNotifyAuthor, and the loop below preselects the first
        // item whose checked value is exactly 1. getView, by contrast, accepts any nonzero value.
        BlogManagerDialog dialog = new BlogManagerDialog(activity);
        dialog.setTitleRes(title);
        dialog.setItems(list);
        dialog.setShowNotifyAuthor(showNotifyAuthor);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new MenuDialogCancelListener(dialog));

        int size = ArrayUtils2.size(list);
        ModeItemMenu tmpItem;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                tmpItem = list.get(i);
                if (tmpItem.getChecked() == 1) {
                    dialog.setSelectedItem(tmpItem);
                    break;
                }
            }
        }

        // Only BaseActivity hosts get the destroy listener. Other activities must dismiss the
        // dialog themselves.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addCreateListener(new OnDestroyDialogDismisser(dialog));
        }

        return dialog;
    }

    /**
     * Assigns the text and returns the same value so the call can be used inline.
     */
    public static String setContentOf(BlogManagerDialog dialog, String value) {
        dialog.content = value;

        return value;
    }

    /**
     * Returns the raw field, which may be null, unlike getContent.
     */
    public static String contentOf(BlogManagerDialog dialog) {
        return dialog.content;
    }
}
