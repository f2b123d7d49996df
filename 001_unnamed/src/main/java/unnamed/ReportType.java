/*
 * Report dialog adapter that lists one checkable option per reason string, followed by a single
 * free-text row. At most one choice is active at a time: selectedItem names the chosen option and
 * editChecked marks the text row, and onItemClick and selectEdit each clear the other before
 * refreshing the list. getView binds option rows through CheckableItemHolder and the text row
 * through EditHolder. getContent returns the typed content, or an empty string when none is
 * stored.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.module.forum.adapter.holder.CheckableItemHolder;

import java.util.ArrayList;
import java.util.List;

public class ReportType extends BaseMenuAdapter<String> {
    public static final int TYPE_OPTION = 0;
    public static final int TYPE_EDIT = 1;

    public String content;
    public boolean editChecked = false;

    public View.OnTouchListener editTouchListener = new ReportEditTouchListener(this);

    public View.OnClickListener checkClickListener = new ReportCheckClickListener(this);

    public ReportType(Context context) {
        super(context);
    }

    public TextWatcherAdapter textWatcher = new ReportTextWatcher(this);

    /**
     * Returns the content it stores, so the call can be used inside an expression.
     */
    public static String setContent(ReportType reportType, String content) {
        reportType.content = content;
        return content;
    }

    /**
     * Builds the dialog with the given reasons; when the activity is a BaseActivity, an
     * OnDestroyDialogDismisser wrapping the dialog is registered through addCreateListener.
     */
    public static ReportType create(final Activity activity, final List<String> dataList) {
        final ReportType bottomSelect = new ReportType(activity);
        bottomSelect.setItems(dataList);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addCreateListener(new OnDestroyDialogDismisser(bottomSelect));
        }
        return bottomSelect;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(View view) {
        if (view.getTag() instanceof CheckableItemHolder) { //选中
            String data = ((CheckableItemHolder<String>) view.getTag()).getData();
            // Compares by reference: clicking the option already selected does nothing, while any
            // other option clears the text choice and redraws.
            if (selectedItem != data) {
                editChecked = false;
                selectedItem = data;
                notifyDataSetChanged();
            }
        }
    }

    public void selectEdit() {
        // Redraws only when the state changes; if the text row is already chosen and no option is
        // selected, the call returns without refreshing.
        if (selectedItem != null || !editChecked) {
            selectedItem = null;
            editChecked = true;
            notifyDataSetChanged();
        }
    }

    @Override
    public String getContent() {
        return StringUtils.emptyIfNull(content);
    }

    @Override
    public void init() {
        super.init();
        // Clearing these two flags lets the window take focus and use the soft keyboard for the
        // text row; the keyboard starts hidden and the window pans when it opens.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.y = ScreenUtils.dpToPx(getContext(), 16);
        int width = DensityUtils.getScreenWidth();
        // The width is the screen width minus 16 dp on each side; for example, 1080 px at a
        // density of 3 gives 1080 - 48 * 2 = 984 px.
        getWindow().setLayout(width - DensityUtils.dp2px(16) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setAttributes(wlp);

        addWindowFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        showConfirmButton(true, R.string.report);
        getConfirmButton().setTextColor(getContext().getResources().getColor(R.color.red));

        ViewAccessibilityUtils.setDescriptionRes(dialogView, R.string.report);
    }

    @Override
    public void setItems(List<String> dataList) {
        mDatas = new ArrayList<>();
        if (dataList != null) {
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                // The first reason becomes the default selection; with a null or empty list
                // selectedItem is left as it was, yet the text row is still appended.
                if (i == 0) {
                    selectedItem = dataList.get(i);
                }
                mDatas.add(new ListItem<String>(TYPE_OPTION).setData(dataList.get(i)));
            }
        }
        // The text row always comes last, so a list of three reasons gives four rows.
        mDatas.add(new ListItem<String>(TYPE_EDIT));
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent, ListItem<String> item) {
        switch (item.getItemType()) {
            case TYPE_OPTION:
                CheckableItemHolder<String> holder;
                String data = item.getData();
                if (convertView == null) {
                    holder = new CheckableItemHolder<String>(parent);
                    convertView = holder.itemLayout;
                } else {
                    holder = (CheckableItemHolder<String>) convertView.getTag();
                }
                // A row is shown as selected when its text equals selectedItem by value.
                holder.bindTitleWithColor(data, StringUtils.equals(selectedItem, data), data, position, mClick);
                break;
            case TYPE_EDIT:
                EditHolder editHolder;
                if (convertView == null) {
                    editHolder = new EditHolder(parent);
                    convertView = EditHolder.getView(editHolder);
                } else {
                    editHolder = (EditHolder) convertView.getTag();
                }
                editHolder.bind(position, editTouchListener, checkClickListener, editChecked, textWatcher);
                break;
            default: break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // The two view types match TYPE_OPTION and TYPE_EDIT, so convertView reuse keeps each
        // holder with its own layout.
        return 2;
    }

    private static class EditHolder {
        public View itemView;
        public int position;
        public EditText editText;
        public CheckedTextView checkedText;

        public EditHolder(ViewGroup parent) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_edit_selector, parent, false);
            editText = (EditText) itemView.findViewById(R.id.edt_content);
            checkedText = (CheckedTextView) itemView.findViewById(R.id.text);
            itemView.setTag(this);
            editText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        public static View getView(EditHolder holder) {
            return holder.itemView;
        }

        public void bind(final int position, View.OnTouchListener editTouchListener, View.OnClickListener checkClickListener,
                  boolean checked,
                  TextWatcher textWatcher) {
            this.position = position;
            editText.setOnTouchListener(editTouchListener);
            checkedText.setOnClickListener(checkClickListener);
            checkedText.setChecked(checked);
            // The watcher is removed before it is added, so a recycled row never holds it twice
            // and one keystroke is reported once.
            editText.removeTextChangedListener(textWatcher);
            editText.addTextChangedListener(textWatcher);
        }
    }
}
