/*
 * Adapts a list or array to a spinner-style view, writing each item's text into a label TextView
 * in the given closed and drop-down layouts. CharSequence items show as they are, TextItem items
 * by getText, and others by toString. In the drop-down, position 0 shows the default text instead
 * of its item. An empty or missing list still yields one row, showing the default text when closed
 * and the empty text in the drop-down.
 */
package com.huawei.fans.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.TextItem;

import java.util.Arrays;
import java.util.List;

public class TextArrayAdapter<T> extends BaseAdapter {

    private LayoutInflater inflater;

    private List<T> items;

    private int resource;

    private int dropDownResource;

    private String defaultText;

    private String emptyText;

    /**
     * Id of the label TextView inside each row layout. When it is 0, the row's root view itself
     * must be the TextView.
     */
    private int labelResId = R.id.tv_label;

    public TextArrayAdapter(Context context, int resource, int dropDownResource,
            int defaultStrResId) {
        this.inflater = LayoutInflater.from(context);
        this.resource = resource;
        this.dropDownResource = dropDownResource;
        this.defaultText = context.getString(defaultStrResId);
        emptyText = context.getString(R.string.tag_empty);
    }

    public TextArrayAdapter(Context context, int resource, int dropDownResource,
            int defaultStrResId, List<T> items) {
        this(context, resource, dropDownResource, defaultStrResId);
        this.items = items;
    }

    public TextArrayAdapter(Context context, int resource, int dropDownResource,
            int defaultStrResId, T[] objects) {
        this(context, resource, dropDownResource, defaultStrResId);
        // Arrays.asList gives a fixed-size list backed by the array, so later writes to the array
        // show in the adapter.
        items = Arrays.asList(objects);
    }

    @Override
    public int getCount() {
        // A null or empty list still reports one row, so the closed view can show the default
        // text.
        return (items == null || items.size() == 0) ? 1 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null for that single row, which createView renders as the default or empty text.
        return (items == null || items.size() == 0) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, resource, false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, dropDownResource, true);
    }

    private View createView(int position, View convertView, ViewGroup parent,
            int resource, boolean isDropDown) {
        final View view;
        final TextView text;
        if (convertView == null) {
            view = inflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }
        // A label that is not a TextView is reported as an IllegalStateException instead of a bare
        // ClassCastException.
        try {
            if (labelResId == 0) {
                text = (TextView) view;
            } else {
                text = (TextView) view.findViewById(labelResId);
            }
        } catch (ClassCastException e) {
            throw new IllegalStateException("ArrayAdapter requires the resource ID to be" +
                    " a TextView", e);
        }

        final T item = getItem(position);
        if (item == null) {
            text.setText(isDropDown ? emptyText : defaultText);
        } else if (item instanceof CharSequence) {
            // Example: with items ["All", "New"], position 1 shows "New" in both views, while
            // position 0 shows the default text in the drop-down and "All" when closed.
            text.setText(isDropDown && position == 0 ? defaultText : (CharSequence) item);
        } else if (item instanceof TextItem) {
            text.setText(isDropDown && position == 0 ? defaultText : ((TextItem) item).getText());
        } else {
            text.setText(item.toString());
        }

        return view;

    }

    public static TextArrayAdapter<CharSequence> createCharSequenceAdapter(
            Context context, int textArrayResId, int resource, int dropDownResource) {
        // Items come from a text-array resource, and the default text is R.string.sort_default.
        CharSequence[] items = context.getResources().getTextArray(textArrayResId);
        return new TextArrayAdapter<CharSequence>(context, resource, dropDownResource,
                R.string.sort_default, items);
    }

}
