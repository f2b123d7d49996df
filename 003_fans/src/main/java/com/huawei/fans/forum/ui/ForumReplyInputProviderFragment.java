/*
 * Shows the reply box's input providers as a grid, and tapping an item calls that provider's
 * onSubmit. The column count is the provider count capped at maxColumnNum, which defaults to 4.
 * The list is the caller's own list, passed in through a constructor or init.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.forum.adapter.PlateAdapter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.huawei.fans.forum.R;
import com.huawei.fans.input.InputProvider;

import java.util.ArrayList;
import java.util.List;

public class ForumReplyInputProviderFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private View rootView;
    private PlateAdapter adapter;
    private int maxColumnNum = 4;
    private List<InputProvider> inputProviders = new ArrayList<>();

    public ForumReplyInputProviderFragment() {
    }

    public ForumReplyInputProviderFragment(Fragment parentFragment, List<InputProvider> ips) {
        this.init(parentFragment, ips, this.maxColumnNum);
    }

    public ForumReplyInputProviderFragment(Fragment parentFragment, List<InputProvider> ips, int maxColumNum) {
        this.init(parentFragment, ips, maxColumNum);
    }

    public void init(Fragment parentFragment, List<InputProvider> ips, int maxColumnNum) {
        this.inputProviders = ips;
        this.maxColumnNum = maxColumnNum;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = LayoutInflater.from(this.mContext).inflate(R.layout.forum_reply_input_provider_fragment, (ViewGroup) null);
        this.gridView = (GridView) this.rootView.findViewById(R.id.gv_input_provider);
        int widthCount = this.inputProviders.size();
        // For example, 3 providers give 3 columns, while 6 give 4.
        this.gridView.setNumColumns(widthCount >= this.maxColumnNum ? this.maxColumnNum : widthCount);
        return this.rootView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // The adapter is created once and reused if the view is created again.
        if (this.adapter == null) {
            this.adapter = new PlateAdapter(this.mContext, this.inputProviders, R.layout.forum_reply_input_gridview_item);
        }

        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(this);
        super.onActivityCreated(savedInstanceState);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter returns the provider at that position; a null item is ignored.
        InputProvider ip = (InputProvider) this.adapter.getItem(position);
        if (ip != null) {
            ip.onSubmit();
        }

    }
}
