/*
 * Drives a single-choice ListView whose rows are fixed string options followed by one extra row
 * holding an EditText for free input. Each choice row's checked state mirrors the ListView's
 * checked position. The input row becomes checked when its field is touched, and the touch also
 * focuses it. Rows are found again through tags: each choice row and the input row's EditText
 * carry their position as a tag, and getItem uses that tag to read the typed text. Tapping a fixed
 * option clears focus from any focused field and hides the soft keyboard.
 */
package com.huawei.fans.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.fans.forum.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选列表适配器，末项为可输入项
 */
public class SingleChoiceInputAdapter extends BaseAdapter implements OnItemClickListener {

    private Context context;
    private ListView listView;
    private List<String> items;
    private int itemPadding;
    private InputMethodManager inputMethodManager;

    public SingleChoiceInputAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        // The adapter becomes the list's item click listener as soon as it is constructed.
        this.listView.setOnItemClickListener(this);
        this.inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Horizontal padding applied to both kinds of row when they are first inflated.
        itemPadding = context.getResources().getDimensionPixelSize(
                R.dimen.emui5_list_item_horizontal_padding);
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Replacing the list redraws every row; a null or empty list makes the adapter empty,
        // input row included.
        notifyDataSetChanged();
    }

    /**
     * Empties each EditText that the ListView currently reports as focusable, which covers only
     * rows that are currently attached.
     */
    public void clearEditTexts() {
        ArrayList<View> views = listView.getFocusables(View.FOCUS_DOWN);
        if (views != null && views.size() > 0) {
            for (View view : views) {
                if (view instanceof EditText) {
                    EditText editText = (EditText) view;
                    editText.getEditableText().clear();
                }
            }
        }
    }

    int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public int getCount() {
        // One extra slot is added for the input row, but only when there is at least one option;
        // for example, 3 options give a count of 4 and no options give 0.
        return getItemCount() == 0 ? 0 : getItemCount() + 1;
    }

    public Object getItem(int position) {
        if (position < 0 || getCount() == 0) {
            return null;
        }
        // Positions past the options map to the input row. Its item is the text typed there, or
        // null when no EditText with that tag is currently in the list.
        if (position < getItemCount()) {
            return items.get(position);
        } else {
            return getEditTextValue(position);
        }
    }

    private String getEditTextValue(int position) {
        // Choice rows are tagged with their position as well, but only the input row's tag is on
        // an EditText, so only that row yields text.
        View editText = listView.findViewWithTag(position);
        if (editText instanceof EditText) {
            return ((EditText) editText).getText().toString();
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a fixed option and 1 is the input row. Both must stay below getViewTypeCount
        // so that recycled views match their kind of row.
        return position < getItemCount() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemViewType(position) == 0 ? getChoiceView(position,
                convertView, parent) : getInputView(position, convertView,
                parent);
    }

    View getChoiceView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    android.R.layout.simple_list_item_single_choice, parent,
                    false);
            convertView.setPadding(itemPadding, convertView.getPaddingTop(),
                    itemPadding, convertView.getPaddingBottom());
        }

        CheckedTextView textview = (CheckedTextView) convertView;
        // The checked state is taken from the ListView on every bind, so a recycled row drops the
        // state of its earlier position.
        if (position == listView.getCheckedItemPosition()) {
            if (!textview.isChecked()) {
                textview.setChecked(true);
            }
        } else {
            textview.setChecked(false);
        }
        // Only called for positions below getItemCount, so the index is within the options list.
        textview.setText(items.get(position));
        textview.setTag(position);

        return convertView;

    }

    View getInputView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.simple_list_item_single_chonice_input, parent,
                    false);
            convertView.setPadding(itemPadding, convertView.getPaddingTop(),
                    itemPadding, convertView.getPaddingBottom());
            // The row's tag holds its EditText for quick lookup, while the EditText's own tag
            // holds the position.
            convertView.setTag(convertView.findViewById(android.R.id.text1));
        }

        EditText editText = (EditText) convertView.getTag();
        editText.setTag(position);

        // When the input row is the checked one and its field lacks focus, the field is given
        // focus on each bind.
        if (position == listView.getCheckedItemPosition()
                && !editText.hasFocus()) {
            editText.requestFocus();
        }

        // A new listener on each bind captures the current position. On finger up or cancel, an
        // unchecked input row becomes checked and focused. Returning false lets the EditText still
        // handle the touch as usual.
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (listView.getCheckedItemPosition() != position) {
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            selectAndFocus(position, true);
                            break;
                    }
                }
                return false;
            }
        });

        return convertView;

    }

    /**
     * Marks the position as checked in the ListView, then focuses the EditText tagged with that
     * position if one is attached.
     */
    private void selectAndFocus(int position, boolean checked) {
        listView.setItemChecked(position, checked);
        View editText = listView.findViewWithTag(position);
        if (editText instanceof EditText) {
            EditText editext = (EditText) editText;
            editext.requestFocus();
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only taps on fixed options drop focus from the input field and hide the keyboard; the
        // input row is selected through its touch listener.
        if (position < getItemCount()) {
            ArrayList<View> views = parent.getFocusables(View.FOCUS_DOWN);
            if (views != null && !views.isEmpty()) {
                for (View focusable : views) {
                    if (focusable instanceof EditText && focusable.hasFocus()) {
                        focusable.clearFocus();
                        inputMethodManager.hideSoftInputFromWindow(
                                focusable.getWindowToken(), 0);
                    }
                }
            }
        }
    }
}
