/*
 * Spinner-style adapter that renders a list or array of items as single text labels, with one
 * layout for the closed view and another for drop-down rows. Both paths go through
 * createViewFromResource, which picks the label from the item's type, its position and whether the
 * row is in the drop-down. A null or empty list still reports one row whose item is null, so the
 * widget shows a placeholder: defaultText when closed and emptyText in the drop-down.
 * createFromResource builds a CharSequence instance from a string-array resource, using the sort
 * default label.
 */
package com.huawei.fans.fanscircle.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.fanscommon.FansLog;

import java.util.Arrays;
import java.util.List;

public class DropDownAdapter<T> extends BaseAdapter{
    private List<T> items;
    private String defaultText;
    private String emptyText;
    private LayoutInflater inflater;
    private int resourceId;
    private int dropDownResourceId;
    /**
     * Id of the label TextView inside each inflated row; a value of 0 would mean the row view
     * itself is the TextView.
     */
    private int textViewId = R.id.tv_label;
    
    /**
     * Constructor
     * @param context Context
     * @param textViewResourceId textViewResourceId
     * @param textViewDropDownRedId textViewDropDownRedId
     * @param defaultStrResId defaultStrResId
     */
    public DropDownAdapter(Context context, int textViewResourceId, int textViewDropDownRedId, int defaultStrResId) {
        inflater = LayoutInflater.from(context);
        resourceId = textViewResourceId;
        dropDownResourceId = textViewDropDownRedId;
        defaultText = context.getString(defaultStrResId);
        emptyText = context.getString(R.string.tag_empty);
    }
    
    /**
     * Constructor
     * @param context Context
     * @param textViewResourceId textViewResourceId
     * @param textViewDropDownRedId textViewDropDownRedId
     * @param defaultStrResId defaultStrResId
     * @param objects objects
     */
    public DropDownAdapter(Context context, int textViewResourceId, int textViewDropDownRedId, int defaultStrResId, List<T> objects) {
        this(context, textViewResourceId, textViewDropDownRedId, defaultStrResId);
        // The caller's list is kept by reference, so later changes to it show up once the adapter
        // is notified.
        items = objects;
    }

    /**
     * Constructor
     * @param context Context
     * @param textViewResourceId textViewResourceId
     * @param textViewDropDownRedId textViewDropDownRedId
     * @param defaultStrResId defaultStrResId
     * @param objects objects
     */
    public DropDownAdapter(Context context, int textViewResourceId, int textViewDropDownRedId, int defaultStrResId, T[] objects) {
        this(context, textViewResourceId, textViewDropDownRedId, defaultStrResId);
        // Arrays.asList returns a fixed-size list backed by the array, so writes to the array show
        // through and items cannot be added or removed.
        items = Arrays.asList(objects);
    }
    
    @Override
    public int getCount() {
        // Example: null or empty items give a count of 1 for the placeholder row; three items give
        // 3.
        return items == null || items.size() == 0 ? 1 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null for the placeholder row. With items present, an out-of-range position
        // throws from List.get.
        return items == null || items.size() == 0 ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, resourceId, false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, dropDownResourceId, true);
    }
    
    private View createViewFromResource(int position, View convertView, ViewGroup parent,
            int resource, boolean dropDown) {
        View view;
        TextView text;
        // Reuses the recycled row when there is one; otherwise inflates without attaching, because
        // the adapter view adds the row itself.
        if (convertView == null) {
            view = inflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }
        // If the label view is not a TextView, this fails with an IllegalStateException rather
        // than a bare cast error.
        try {
            if (textViewId == 0) {
                text = (TextView) view;
            } else {
                text = (TextView) view.findViewById(textViewId);
            }
        } catch (ClassCastException e) {
            FansLog.e("ArrayAdapter" + "\t" + "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be a TextView", e);
        }
        T item = getItem(position);
        if (item == null) {
            text.setText(dropDown ? emptyText : defaultText);
        } else {
            if (item instanceof CharSequence) {
                // For text items, the first drop-down row shows defaultText instead of its own
                // text, while the closed view shows the item. Example: with ["A","B"], position 0
                // shows "A" when closed but defaultText in the list.
                text.setText(dropDown && position == 0 ? defaultText : (CharSequence) item);
            } else if(item instanceof TopicInfo){
                // For TopicInfo items it is the reverse: only the closed spinner at position 0 shows
                // defaultText.
                text.setText(dropDown || position != 0 ? ((TopicInfo) item).getName() : defaultText);
            }else {
                // Any other item type falls back to toString.
                text.setText(item.toString());
            }
        }
        return view;
    }

    /**
     * createFromResource
     * @param context Context
     * @param textArrayResId resource id of the text array
     * @param textViewResourceId layout resource of the view
     * @param textViewDropDownRedId layout resource of the drop-down views
     * @return adapter over the text array
     */
    public static DropDownAdapter<CharSequence> createFromResource(Context context, int textArrayResId, int textViewResourceId, int textViewDropDownRedId) {
        // Loads the styled text array; the labels become the items, and R.string.sort_default
        // becomes the default label.
        CharSequence[] strings = context.getResources().getTextArray(textArrayResId);
        return new DropDownAdapter<CharSequence>(context, textViewResourceId, textViewDropDownRedId, R.string.sort_default, strings);
    }
}
