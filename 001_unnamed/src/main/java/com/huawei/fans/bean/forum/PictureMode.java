/*
 * Extends FileMode with a position index and a flag for using the original image. It also provides
 * a comparator that orders pictures by file modification time, newest first.
 */
package com.huawei.fans.bean.forum;

import java.io.File;
import java.util.Comparator;

/**
 * 本地数据文件
 * 
 */
public class PictureMode extends FileMode {
    public int index;// 当前数据角标
    public boolean useOrignal;// 是否使用原图
    
    public int getIndex() {
        return index;
    }
    public boolean isUseOrignal() {
        return useOrignal;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public void setUseOrignal(boolean useOrignal) {
        this.useOrignal = useOrignal;
    }

    /**
     * 按文件修改时间倒序排列
     */
    public static class PictureInfoComparator implements Comparator<PictureMode> {
        public static final long serialVersionUID = -6233104295818951189L;
        /**
         * Reads lastModified from disk on each call, so sorting touches the file system once per
         * file per comparison; a missing file reports 0 and sorts after the existing ones. With
         * times 100 and 200, 200 compared to 100 is positive, so the newer file comes first.
         */
        @Override
        public int compare(PictureMode pictureMode1, PictureMode pictureMode2) {
            Long addTime1 = new File(pictureMode1.getPath()).lastModified();
            Long addTime2 = new File(pictureMode2.getPath()).lastModified();
            return addTime2.compareTo(addTime1);
        }
    }
    
}
