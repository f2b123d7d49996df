package com.huawei.fans.forum.callback;

/**
 * Handed to FansDiscuzRFTElement's render methods for clicks on rendered pictures.
 */
public interface PicClickListener {
}
