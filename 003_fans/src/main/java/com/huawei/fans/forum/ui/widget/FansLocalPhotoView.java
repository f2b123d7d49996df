package com.huawei.fans.forum.ui.widget;

import android.content.Context;

import com.huawei.fans.input.picture.ImageManager;

import uk.co.senab.photoview.PhotoView;

/**
 * A zoomable view of a picture file of the device (the picture preview's pages), decoded and cached
 * by ImageManager.
 */
public class FansLocalPhotoView extends PhotoView {

    public FansLocalPhotoView(Context context) {
        super(context);
    }

    public void setImageUrl(String path, ImageManager imageManager) {
        imageManager.display(this, path, -1, 0);
    }
}
