/*
 * Shows a grid of pictures through a PictureShowAdapter that can be handed in through the
 * constructor or the setter. The adapter is held in a field until the grid exists, and
 * onActivityCreated attaches it once the layout from onCreateView is in place; later calls to
 * setPicSelectedAdapter put the new adapter straight into the grid.
 */
package com.huawei.fans.input.picture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.ui.BaseFragment;

public class PictureContentShowFragment extends BaseFragment {

    /** 预览图 */
    private GridView gridView;

    /**pictureContentShowAdapter*/
    private PictureShowAdapter adapter = null;

    public PictureContentShowFragment() {

    }

    public PictureContentShowFragment(PictureShowAdapter picSelectedShowAdapter){
        adapter = picSelectedShowAdapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getView() returns the root built in onCreateView, so the grid can be looked up only from
        // this point on.
        gridView = (GridView) getView().findViewById(R.id.gv_pic_content_show);
        gridView.setAdapter(adapter);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View resultView = LayoutInflater.from(mContext).inflate(
            R.layout.forum_input_picture_content_show_fragment_layout ,null);
        return resultView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setPicSelectedAdapter(PictureShowAdapter mPicSelectedShowAdapter) {
        this.adapter = mPicSelectedShowAdapter;
        // Before onActivityCreated the grid is still null, so the adapter is only stored here and
        // gets attached there.
        if (gridView != null) {
            gridView.setAdapter(mPicSelectedShowAdapter);
        }
    }

    public PictureShowAdapter getAdapter(){
        return adapter;
    }
}
