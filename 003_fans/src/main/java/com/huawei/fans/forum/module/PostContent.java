package com.huawei.fans.forum.module;

import com.huawei.fans.input.picture.PictureContentInfo;
import java.util.List;

/**
 * Contract for the content of a post: its pictures, the picture limit, the body text and the text
 * appended after the body.
 */
public interface PostContent {
    /**
     *  图片列表
     */
    public List<PictureContentInfo> getPictures();

    /**
     *  最大图片数量
     */
    public int getMaxPicCount();

    /**
     *  内容
     */
    public String getContentText();

    /**
     *  尾部 追加到贴子结尾的内容
     */
    public String getSuffixText();
}
