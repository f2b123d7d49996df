/*
 * Defines the callbacks between a post-publishing input bar and the screen that hosts it. The
 * doOpen methods ask the host to open a panel or picker (followed users, emoji, pictures, camera,
 * enclosure, topic, goods, lock), and the on methods hand back what the user picked. F and T are
 * the types of the camera result and the selected link, which InputReal fixes to File and
 * LinkItem. Agent is an InputReal that forwards each call to a target set with setInputReal and
 * dropped with release. Callers can therefore keep one Agent while its target is replaced or
 * cleared.
 */
package com.huawei.fans.module.forum.activity.publish.base;

import com.huawei.fans.bean.forum.PictureMode;
import com.huawei.fans.bean.forum.UriMode;
import com.huawei.fans.bean.forum.UserInfo;
import com.huawei.fans.module.forum.parser.EmojiMap;

import java.io.File;
import java.util.List;

import unnamed.EmojiPageHolder;

/**
 * 文本输入相关事件的回调接口
 */
public interface InputCallback<F, T> extends EmojiPageHolder.EmojiInputListener {
    /**
     * 请求打开选择@关注人面板
     */
    void doOpenFollowUser();

    /**
     * 请求打开选择表情面板
     */
    void doOpenEmojiLayout();

    /**
     * 请求打开图片选择器
     *
     * @return true 成功打开
     */
    boolean doOpenPictureSelector();

    /**
     * 请求打开相机拍摄
     */
    boolean doOpenCamera();


    /**
     * 请求打开选择附件面板
     *
     * @return true 成功打开
     */
    boolean doOpenEnclosureSelector();

    /**
     * 请求选择话题
     */
    void doOpenLinkTopic();

    /**
     * 请求选择商品
     */
    void doOpenLinkGoods();

    /**
     * 加锁
     */
    void doOpenLock();

    /**
     * 文本框中插入emoji表情
     */
    @Override
    void inputEmoji(EmojiMap.EMOJI item);

    /**
     * 回调@的用户名
     */
    void onUserAted(List<UserInfo> f_user);

    /**
     * 回调图片选择结果
     */
    void onPicsAdded(List<PictureMode> f_mode);

    /**
     * 回调拍摄的结果
     *
     * @param file 拍摄的结果
     */
    void onPhotoToken(F file);

    /**
     * 回调附件选择结果
     */
    void onEnclosureAdded(UriMode f_mode);

    /**
     * 选中链接
     */
    void onLinkSelected(T item);


    /**
     * This is the concrete callback type that InputController and Agent work with, with the camera
     * result as a File and the selected link as a LinkItem.
     */
    interface InputReal extends InputCallback<File, LinkItem> {

    }

    /**
     * With no target bound, each void method returns without effect and each boolean method
     * returns false, so a caller reads that as "nothing was opened".
     */
    class Agent implements InputReal {
        /**
         * Each forwarding method reads this field once for the null check and again for the call.
         */
        public InputReal mInputReal;

        /**
         * Returning this lets creation and binding be chained, as in new
         * Agent().setInputReal(screen).
         */
        public Agent setInputReal(InputReal real) {
            this.mInputReal = real;
            return this;
        }

        /**
         * After release every forwarded call becomes a no-op, and the agent no longer holds a
         * reference to the former target.
         */
        public void release() {
            this.mInputReal = null;
        }

        @Override
        public void doOpenFollowUser() {
            if (null == mInputReal) {
                return;
            }
            mInputReal.doOpenFollowUser();
        }

        @Override
        public void doOpenEmojiLayout() {
            if (null == mInputReal) {
                return;
            }
            mInputReal.doOpenEmojiLayout();
        }

        @Override
        public boolean doOpenPictureSelector() {
            // False here reports that the picture selector was not opened, because there is no
            // target to open it.
            if (null == mInputReal) {
                return false;
            }
            return mInputReal.doOpenPictureSelector();
        }

        @Override
        public boolean doOpenCamera() {
            if (null == mInputReal) {
                return false;
            }
            return mInputReal.doOpenCamera();
        }

        @Override
        public boolean doOpenEnclosureSelector() {
            if (null == mInputReal) {
                return false;
            }
            return mInputReal.doOpenEnclosureSelector();
        }

        @Override
        public void doOpenLinkTopic() {
            if (null == mInputReal) {
                return;
            }
            mInputReal.doOpenLinkTopic();
        }

        @Override
        public void doOpenLinkGoods() {
            if (null == mInputReal) {
                return;
            }
            mInputReal.doOpenLinkGoods();
        }

        @Override
        public void doOpenLock() {
            if (null == mInputReal) {
                return;
            }
            mInputReal.doOpenLock();
        }

        /**
         * This also satisfies EmojiPageHolder.EmojiInputListener, so the Agent itself can be given
         * to emoji pages as their listener.
         */
        @Override
        public void inputEmoji(EmojiMap.EMOJI item) {
            if (null == mInputReal) {
                return;
            }
            mInputReal.inputEmoji(item);
        }

        @Override
        public void onUserAted(List<UserInfo> f_user) {
            if (null == mInputReal) {
                return;
            }
            mInputReal.onUserAted(f_user);
        }

        @Override
        public void onPicsAdded(List<PictureMode> f_mode) {
            if (null == mInputReal) {
                return;
            }
            mInputReal.onPicsAdded(f_mode);
        }

        @Override
        public void onPhotoToken(File file) {
            if (null == mInputReal) {
                return;
            }
            mInputReal.onPhotoToken(file);
        }

        @Override
        public void onEnclosureAdded(UriMode f_mode) {
            if (null == mInputReal) {
                return;
            }
            mInputReal.onEnclosureAdded(f_mode);
        }

        @Override
        public void onLinkSelected(LinkItem item) {
            if (null == mInputReal) {
                return;
            }
            mInputReal.onLinkSelected(item);
        }
    }
}
