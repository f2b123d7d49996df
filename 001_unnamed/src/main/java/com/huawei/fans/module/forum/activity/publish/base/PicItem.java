/*
 * Describes one picture in a post being composed, sourced either locally (a Uri and a file path)
 * or from the forum (a ForumBaseElementTagGroup tag). It also carries an upload path, an EXIF
 * camera model, and flags for deletion and original-size upload. Each create overload fills only
 * the fields that its source provides.
 */
package com.huawei.fans.module.forum.activity.publish.base;

import android.media.ExifInterface;
import android.net.Uri;

import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;

import java.io.File;
import java.io.IOException;

import unnamed.FileUtils2;
import androidx.annotation.NonNull;

public class PicItem {
    public Uri fileUri;
    public ForumBaseElementTagGroup tag;
    public String filePath;
    public String uploadPath;

    public String model;
    public boolean deleted;// 是否已删除
    public boolean userOrignal;// 是否用户选择原图上传

    public static PicItem create(@NonNull Uri fileUri) {
        PicItem item = new PicItem();
        item.fileUri = fileUri;
        // The path is resolved from the Uri by FileUtils2 and may differ from it, or be absent,
        // depending on what that helper returns.
        item.filePath = FileUtils2.resolveUriPath(fileUri);
        return item;
    }

    public static PicItem create(@NonNull String f_file) {
        PicItem item = new PicItem();
        item.filePath = f_file;
        // The Uri is built from the path, so both source fields are set.
        item.fileUri = Uri.fromFile(new File(f_file));
        return item;
    }

    /**
     * Only the tag is set, so for this item isFromLocalOrNet returns false and updateModel has no
     * path to read.
     */
    public static PicItem create(@NonNull ForumBaseElementTagGroup f_item) {
        PicItem item = new PicItem();
        item.tag = f_item;
        return item;
    }

    public static PicItem create() {
        PicItem item = new PicItem();
        return item;
    }

    /**
     * 是否是本地文件
     */
    public boolean isFromLocalOrNet() {
        // True for items made from a Uri or a path, and false for tag-only or empty items.
        return filePath != null || fileUri != null;
    }

    public ForumBaseElementTagGroup getTag() {
        return tag;
    }

    public void updateTag(ForumBaseElementTagGroup tag) {
        this.tag = tag;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Without a tag this returns an empty string rather than null.
     */
    public String getImageUrl() {
        return tag != null ? tag.getImageUrl() : "";
    }

    public long getAid() {
        // This yields 0 when either the tag or its attach info is missing.
        return tag != null && tag.getAttachInfo() != null ? tag.getAttachInfo().getAid() : 0;
    }

    /**
     * EXIF is read from filePath; an IOException is swallowed and leaves model unchanged.
     */
    public void updateModel() {
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            String model = exifInterface.getAttribute(ExifInterface.TAG_MODEL);
            String lng = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);

            // The model is overwritten even when the EXIF data has no model tag, which can leave
            // it null.
            setModel(model);
        } catch (IOException e) {
        }
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isUserOrignal() {
        return userOrignal;
    }

    public void setUserOrignal(boolean userOrignal) {
        this.userOrignal = userOrignal;
    }
}
