/*
 * Maps integer post subtype codes to the Type enum, where each constant carries its code and a
 * string flag. getType falls back to MODE_NORMAL for any code it does not recognize.
 */
package com.huawei.fans.module.forum.activity.publish.base;

/**
 * 帖子发布的子类型
 */
public class PublishType {
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_SNAPSHOT = 2;
    public static final int TYPE_FEEDBACK = 3;
    public static final int TYPE_VIDEO = 4;

    public enum Type {
        MODE_NORMAL(TYPE_NORMAL, ""),//普通帖子
        MODE_SNAPSHOT(TYPE_SNAPSHOT, "snapshot"),//截图
        MODE_FEEDBACK(TYPE_FEEDBACK, "feedback"),//反馈
        MODE_VIDEO(TYPE_VIDEO, "video"),//视频
        ;

        /**
         * Each constant's type equals the matching TYPE_ constant, so passing it to getType
         * returns the same constant.
         */
        public final int type;
        public final String flag;

        private Type(int type, String flag) {
            this.type = type;
            this.flag = flag;
        }
    }

    /**
     * Example: getType(3) returns MODE_FEEDBACK, while getType(0) or getType(7) reaches default
     * and returns MODE_NORMAL, so the result is never null.
     */
    public static final Type getType(int type) {
        switch (type) {
            case TYPE_NORMAL:
                return Type.MODE_NORMAL;
            case TYPE_SNAPSHOT:
                return Type.MODE_SNAPSHOT;
            case TYPE_FEEDBACK:
                return Type.MODE_FEEDBACK;
            case TYPE_VIDEO:
                return Type.MODE_VIDEO;
            default:
                break;
        }
        return Type.MODE_NORMAL;
    }


}
