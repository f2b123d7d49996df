/*
 * Routes the calls of the combined publishing callback interface to five separately assigned
 * delegates, so one object can be handed around while each concern is implemented elsewhere. Agent
 * is set up through chained setRealOf... calls, each storing one delegate and returning the same
 * agent. Each forwarding method first checks its delegate, and when that delegate is null it does
 * nothing or returns a fallback (null, false, 0, or MODE_NORMAL for the publish type). Calls can
 * therefore arrive before setup or after release without failing. Post-content, feedback, video,
 * picture-selector and reordering calls each read a different field.
 */
package com.huawei.fans.module.forum.activity.publish.base;

import com.huawei.fans.bean.forum.AppInfo;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.bean.forum.VideoMode;

import java.util.List;

import unnamed.FeedbackForm;
import unnamed.ImageLoadListener;
import unnamed.NormalPublishCallback;
import unnamed.PictureSelectorListener;
import unnamed.SnapshotCallback;
import unnamed.VideoPickerListener;

/**
 * Merges the five callback contracts into one type, so a caller needs a single reference; it
 * declares no methods of its own.
 */
public interface PublishCallback extends NormalPublishCallback, FeedbackForm, PictureSelectorListener, VideoPickerListener,SnapshotCallback {

    /**
     * Holds no publishing state besides its delegate references, which are public and can also be
     * assigned directly without the setters.
     */
    class Agent implements PublishCallback {
        /**
         * Receives the post-content calls: image loading, hints, link topic, plate and subject
         * selectors, draft saving, focus, content and id lists, title limits, and picture preview
         * and deletion.
         */
        public NormalPublishCallback.UnitCallback mNormalReal;
        /**
         * Read only by doOpenPictureSelector.
         */
        public PictureSelectorListener.Four mSnapshotReal;
        /**
         * Receives the feedback-form calls: app info, phone number, ROM version, the app,
         * machine-type, level and type selectors, and the feedback info list.
         */
        public FeedbackForm.Listener mFeedbackReal;
        /**
         * Receives video deletion, selection, selector opening and video preview.
         */
        public VideoPickerListener mVideoReal;
        /**
         * Read only by moveUp and moveDown; it is a separate field from mSnapshotReal despite the
         * similar name.
         */
        public SnapshotCallback.Four mSnapshotRealImp;

        /**
         * Returns this so the setters can be chained, e.g. new
         * Agent().setRealOfNormal(a).setRealOfVideo(b).
         */
        public Agent setRealOfNormal(NormalPublishCallback.UnitCallback realImp) {
            this.mNormalReal = realImp;
            return this;
        }

        public Agent setRealOfSnapshot(PictureSelectorListener.Four realImp) {
            this.mSnapshotReal = realImp;
            return this;
        }

        public Agent setRealOfFeedback(FeedbackForm.Listener realImp) {
            this.mFeedbackReal = realImp;
            return this;
        }

        public Agent setRealOfVideo(VideoPickerListener realImp) {
            this.mVideoReal = realImp;
            return this;
        }

        public Agent setRealOfSnapshotImp(SnapshotCallback.Four realImp) {
            this.mSnapshotRealImp = realImp;
            return this;
        }

        /**
         * Clears only the post-content and feedback delegates, after which their calls take the
         * null-branch fallbacks; the picture-selector, video and reordering fields are left as
         * they are.
         */
        public void release() {
            this.mNormalReal = null;
            this.mFeedbackReal = null;
        }

        @Override
        public ImageLoadListener.ImageInfo getImageLoaded(String rawUri) {
            // Without a delegate this returns null rather than throwing.
            if (mNormalReal == null) {
                return null;
            }
            return mNormalReal.getImageLoaded(rawUri);
        }

        @Override
        public void onImageLoaded(ImageLoadListener.ImageInfo realImp) {
            if (mNormalReal == null) {
                return;
            }
            mNormalReal.onImageLoaded(realImp);
        }

        @Override
        public PublishType.Type getPublishType() {
            if (mNormalReal == null) {
                // A detached agent reports the normal post type, the same value
                // PublishType.getType falls back to for unknown codes.
                return PublishType.Type.MODE_NORMAL;
            }
            return mNormalReal.getPublishType();
        }

        @Override
        public String getEditUnitHint() {
            if (mNormalReal == null) {
                return null;
            }
            return mNormalReal.getEditUnitHint();
        }

        @Override
        public String getTitleHint() {
            if (mNormalReal == null) {
                return null;
            }
            return mNormalReal.getTitleHint();
        }

        @Override
        public void setLinkItem(LinkItem linkItem) {
            if (mNormalReal == null) {
                return;
            }
            mNormalReal.setLinkItem(linkItem);
        }

        @Override
        public LinkItem getLinkItem() {
            if (mNormalReal == null) {
                return null;
            }
            return mNormalReal.getLinkItem();
        }

        @Override
        public void delOpenLinkTopic() {
            if (mNormalReal == null) {
                return;
            }
            mNormalReal.delOpenLinkTopic();
        }

        @Override
        public void doOpenLinkTopicSelector() {
            if (mNormalReal == null) {
                return;
            }
            mNormalReal.doOpenLinkTopicSelector();
        }

        @Override
        public void doOpenSubjectSelector() {
            if (mNormalReal == null) {
                return;
            }
            mNormalReal.doOpenSubjectSelector();
        }

        @Override
        public void doOpenPlateSelector() {
            if (mNormalReal == null) {
                return;
            }
            mNormalReal.doOpenPlateSelector();
        }

        @Override
        public PublishPlateAndSubjectInfo getPublishInfo() {
            if (mNormalReal == null) {
                return null;
            }
            return mNormalReal.getPublishInfo();
        }

        @Override
        public void updateRecorderAndSaveDraft(boolean bSave) {
            // Draft saving is skipped when no delegate is set, so bSave has no effect then.
            if (mNormalReal != null) {
                mNormalReal.updateRecorderAndSaveDraft(bSave);
            }
        }

        @Override
        public void onUnitFocused(boolean bFocus) {
            if (mNormalReal != null) {
                mNormalReal.onUnitFocused(bFocus);
            }
        }

        @Override
        public List<Long> getDelIds() {
            // Returns null, not an empty list, when detached, so code iterating the result has to
            // check for null first.
            if (mNormalReal == null) {
                return null;
            }
            return mNormalReal.getDelIds();
        }

        @Override
        public List<Long> getAddIds() {
            if (mNormalReal == null) {
                return null;
            }
            return mNormalReal.getAddIds();
        }

        @Override
        public String getContent() {
            if (mNormalReal == null) {
                return null;
            }
            return mNormalReal.getContent();
        }

        @Override
        public String getBlogTitle() {
            if (mNormalReal == null) {
                return null;
            }
            return mNormalReal.getBlogTitle();
        }

        @Override
        public boolean isEditMode() {
            // A detached agent reports that it is not in edit mode.
            if (mNormalReal != null) {
                return mNormalReal.isEditMode();
            }
            return false;
        }

        @Override
        public void refreshSendState(boolean canIt) {
            if (mNormalReal != null) {
                mNormalReal.refreshSendState(canIt);
            }
        }

        /**
         * PicItem previews go to the post-content delegate, while the VideoMode overload further
         * down goes to mVideoReal.
         */
        @Override
        public void preview(PicItem data) {
            if (mNormalReal == null) {
                return;
            }
            mNormalReal.preview(data);
        }

        @Override
        public boolean isSnapActive() {
            if (mNormalReal == null) {
                return false;
            }
            return mNormalReal.isSnapActive();
        }

        @Override
        public void toDelPreUnitData(BasePublishUnit basePublishUnit) {
            if (mNormalReal == null) {
                return;
            }
            mNormalReal.toDelPreUnitData(basePublishUnit);
        }

        @Override
        public void toDelPic(BasePublishUnit data, PicItem pic) {
            if (mNormalReal == null) {
                return;
            }
            mNormalReal.toDelPic(data, pic);
        }

        @Override
        public void onUnitFocusChanged(BasePublishUnit basePublishUnit, boolean focus) {
            if (mNormalReal == null) {
                return;
            }
            mNormalReal.onUnitFocusChanged(basePublishUnit, focus);
        }

        @Override
        public void onNextFocus() {
            if (mNormalReal == null) {
                return;
            }
            mNormalReal.onNextFocus();
        }

        @Override
        public boolean doOpenPictureSelector() {
            // The result only tells whether a delegate was present and called; true does not
            // depend on anything the delegate does.
            if (mSnapshotReal == null) {
                return false;
            }
            mSnapshotReal.doOpenPictureSelector();
            return true;
        }

        @Override
        public void onAppInfoSelected(AppInfo info) {
            // Each feedback call returns null or does nothing when no feedback delegate is set or
            // after release.
            if (mFeedbackReal == null) {
                return;
            }
            mFeedbackReal.onAppInfoSelected(info);
        }

        @Override
        public AppInfo getFeedbackAppInfo() {
            if (mFeedbackReal == null) {
                return null;
            }
            return mFeedbackReal.getFeedbackAppInfo();
        }

        @Override
        public String getTelNumber() {
            if (mFeedbackReal == null) {
                return null;
            }
            return mFeedbackReal.getTelNumber();
        }

        @Override
        public String getRomVersion() {
            if (mFeedbackReal == null) {
                return null;
            }
            return mFeedbackReal.getRomVersion();
        }

        @Override
        public void toOpenAppSelector() {
            if (mFeedbackReal == null) {
                return;
            }
            mFeedbackReal.toOpenAppSelector();
        }

        @Override
        public void toOpenMachineTypeSelector() {
            if (mFeedbackReal == null) {
                return;
            }
            mFeedbackReal.toOpenMachineTypeSelector();
        }

        @Override
        public void toOpenLeverSelector() {
            if (mFeedbackReal == null) {
                return;
            }
            mFeedbackReal.toOpenLeverSelector();
        }

        @Override
        public void toOpenTypeSelector() {
            if (mFeedbackReal == null) {
                return;
            }
            mFeedbackReal.toOpenTypeSelector();
        }

        @Override
        public List<BlogDetailInfo.NameContent> getFeedbackInfos() {
            if (mFeedbackReal == null) {
                return null;
            }
            return mFeedbackReal.getFeedbackInfos();
        }

        @Override
        public int getTitleMaxLenght() {
            // Both title limits come from the post-content delegate, not the feedback one, and
            // fall back to 0 when it is unset.
            if (mNormalReal == null) {
                return 0;
            }
            return mNormalReal.getTitleMaxLenght();
        }

        @Override
        public int getTitleMinLenght() {
            if (mNormalReal == null) {
                return 0;
            }
            return mNormalReal.getTitleMinLenght();
        }

        @Override
        public String getTitleRemindHint() {
            if (mNormalReal == null) {
                return null;
            }
            return mNormalReal.getTitleRemindHint();
        }

        @Override
        public void onDelVideo(VideoMode video) {
            if (mVideoReal == null) {
                return;
            }
            mVideoReal.onDelVideo(video);
        }

        @Override
        public void onVideoSelected(VideoMode mode, boolean select) {
            if (mVideoReal == null) {
                return;
            }
            // The select flag is passed through unchanged, so the same callback covers both
            // selecting and deselecting.
            mVideoReal.onVideoSelected(mode,select);
        }

        @Override
        public void doOpenVideoSelector() {
            if (mVideoReal == null) {
                return;
            }
            mVideoReal.doOpenVideoSelector();
        }

        @Override
        public void preview(VideoMode mode) {
            if (mVideoReal == null) {
                return;
            }
            mVideoReal.preview(mode);
        }

        @Override
        public void moveUp(AbPublishUnitHolder holder,PicItem item) {
            // Reordering a picture within its unit holder is handled by mSnapshotRealImp and is a
            // no-op when that field is unset.
            if (mSnapshotRealImp == null) {
                return;
            }
            mSnapshotRealImp.moveUp(holder,item);
        }

        @Override
        public void moveDown(AbPublishUnitHolder holder,PicItem item) {
            if (mSnapshotRealImp == null) {
                return;
            }
            mSnapshotRealImp.moveDown(holder,item);
        }
    }
}
