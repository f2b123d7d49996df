package com.huawei.fans.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.FormOption;

import java.util.List;

/**
 * The options of a moderation action (warn, ban, stamp, ...) as a single-choice list, and under them
 * a row where the moderator writes the reason. A tap on an option checks it and is passed on to the
 * listener set with setOnItemClickListener.
 */
public class SelectionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private final Context context;
    private final ListView listView;
    private final List<FormOption> options;
    private AdapterView.OnItemClickListener listener;
    private EditText reasonView;

    public SelectionAdapter(Context context, ListView listView, List<FormOption> options) {
        this.context = context;
        this.listView = listView;
        this.options = options;
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(this);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The reason written in the last row, "" when none. */
    public String getReason() {
        return reasonView == null ? "" : reasonView.getText().toString();
    }

    private int optionCount() {
        return options == null ? 0 : options.size();
    }

    @Override
    public int getCount() {
        return optionCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < optionCount() ? options.get(position) : getReason();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < optionCount() ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return position < optionCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < optionCount()) {
            CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
            view.setText(options.get(position).getName());
            view.setChecked(position == listView.getCheckedItemPosition());
            return view;
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.simple_list_item_single_chonice_input, parent, false);
        reasonView = (EditText) view.findViewById(android.R.id.text1);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null && position < optionCount()) {
            listener.onItemClick(parent, view, position, id);
        }
    }
}
