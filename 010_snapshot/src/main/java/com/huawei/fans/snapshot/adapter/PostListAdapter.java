package com.huawei.fans.snapshot.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.snapshot.R;
import com.huawei.fans.snapshot.c.ImageItem;
import com.huawei.fans.snapshot.util.PostInfo;
import com.huawei.fans.snapshot.widget.RoundNetworkImageView;
import com.huawei.tep.framework.plugin.PluginFragment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The recommend stream's rows: each post as the wall's picture tile (SnapPicsAdapter). The tile
 * has no follow button, and its praise goes through addperfect, so the activity, the liked ids,
 * the image requests and the follow listener are not used. In no-picture mode the picture is left
 * out and its colour shows.
 */
public class PostListAdapter extends SnapPicsAdapter {
    private Boolean noPictureMode = false;

    /** Told when a row changes whether the user follows a post's author. */
    public interface OnFollowChangedListener {
        void onFollowChanged(int uid, boolean follow);
    }

    /**
     * The list is kept by reference, as SnapPicsAdapter keeps it: the caller adds to it and calls
     * notifyDataSetChanged.
     */
    @SuppressWarnings("unchecked")
    public PostListAdapter(Context context, List<PostInfo> list, Activity activity, PluginFragment fragment,
            HashSet<String> likedIds, HashMap<String, ImageLoader.ImageContainer> imageContainers,
            OnFollowChangedListener listener) {
        super(context, (List<ImageItem>) (List<? extends ImageItem>) list);
        setFragment(fragment);
    }

    public void setNoPictureMode(Boolean noPictureMode) {
        this.noPictureMode = noPictureMode;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View view = super.getView(pos, convertView, parent);
        if (view != null && noPictureMode) {
            ((RoundNetworkImageView) view.findViewById(R.id.image_item)).setImageUrl(null, mImageLoader);
        }
        return view;
    }
}
