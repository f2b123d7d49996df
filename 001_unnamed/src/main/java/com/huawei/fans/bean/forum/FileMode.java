package com.huawei.fans.bean.forum;

import java.io.File;
import java.util.Comparator;

/**
 * A local media file offered by a picker: its path, name, size and type, and whether it is picked.
 */
public class FileMode {
    public String path;
    public String fileName;
    public long fileSize;
    public String fileType;
    public boolean selected;
    public boolean selectable = true;

    /**
     * Newest file first, by the file's modification time.
     */
    public static class FileModeComparator implements Comparator<FileMode> {
        @Override
        public int compare(FileMode m1, FileMode m2) {
            Long t1 = new File(m1.getPath()).lastModified();
            Long t2 = new File(m2.getPath()).lastModified();
            return t2.compareTo(t1);
        }
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
