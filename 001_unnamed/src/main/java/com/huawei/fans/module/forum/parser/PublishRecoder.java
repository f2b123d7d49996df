/*
 * Keeps forum post drafts in the forum preferences as JSON, in two slots: one temp record for the
 * post being edited and a list of saved drafts that saveRecoderToDrafts trims to the five newest,
 * each slot tagged with the uid of its user. saveToTempDraft writes the temp slot, first moving a
 * different earlier temp record into the list if it has content, or deleting its id from the list
 * if not; saveTempToDrafts and readRecords make the same move and then empty the temp slot. Reads
 * compare the stored uid with ViewUtils.getUid() and clear a slot that belongs to another user. An
 * instance stands for one editing session: a copy of the record it started from, a saved-state
 * record, share data and flags for how the session was opened.
 */
package com.huawei.fans.module.forum.parser;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;

import com.huawei.fans.bean.INoProguard;
import com.huawei.fans.bean.forum.AppInfo;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.LockItem;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.bean.forum.TopicTypeInfo;
import com.huawei.fans.bean.forum.VideoMode;
import com.huawei.fans.bean.forum.VideoUploadStateInfo;
import com.huawei.fans.module.forum.activity.publish.base.AbPublishUnitHolder;
import com.huawei.fans.module.forum.activity.publish.base.BasePublishUnit;
import com.huawei.fans.module.forum.activity.publish.base.LinkItem;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.JsonUtils;
import unnamed.PrefsManager;
import unnamed.StringUtils;
import unnamed.ViewUtils;

/**
 * 缓存板块,标签,标题,内容
 *
 */


public class PublishRecoder {

    /**
     * Preference key holding the JSON of the draft list; an empty string stands for no list.
     */
    public static final String SP_KEY_DRAFTS = "blog_publish_drafts";
    /**
     * Preference key holding the JSON of the single temp draft; an empty string stands for no temp
     * draft.
     */
    public static final String SP_KEY_TEMP_DRAFT = "blog_temp_draft";

    public static final boolean CLEAR_UN_UPLOADED_PIC = true;//就不缓存本地没有上传到服务器的图片

    /**
     * The same rule set is passed to every toJson and fromJson call in this class, so reads and
     * writes treat these classes alike.
     */
    public static final JsonUtils.ClassRule[] GSON_JUMP_CLASSES = new JsonUtils.ClassRule[]{
            new JsonUtils.ClassRule(ForumBaseElement.class),
            new JsonUtils.ClassRule(SpannableStringBuilder.class),
            new JsonUtils.ClassRule(AbPublishUnitHolder.class, true),
            new JsonUtils.ClassRule(Intent.class),
            new JsonUtils.ClassRule(Drawable.class),
            new JsonUtils.ClassRule(Uri.class)
    };

    /**
     * Stored form of the draft list; uid records whose drafts these are and is checked against
     * ViewUtils.getUid() before the list is used or replaced.
     */
    public static class RecordsOfDraftWithUser implements INoProguard {
        public long uid;
        public List<Record> records;
    }

    /**
     * Stored form of the temp slot: one record plus the uid of its user.
     */
    public static class TempRecordOfDraftWithUser implements INoProguard {
        public long uid;
        public Record record;
    }

    /**
     * Set once by the constructor: a copy of the given record, or a new record with a fresh
     * saveId.
     */
    public final Record mSourceRecord;
    public Record mSaveStateRecord;

    public Intent mShareInfo;

    public boolean isFromDraft;
    public boolean isFromNotify;
    public boolean isFromSaveInstance;

    /**
     * One draft as written to storage. saveId is what links a record in the temp slot with its
     * entry in the draft list: records with equal saveIds count as the same draft, and a non-null
     * mBlogFloorInfo makes isEditMode true.
     */
    public static class Record implements INoProguard {

        public long saveId;
        public long draftUpdateTime;
        public PublishType.Type publishType = PublishType.Type.MODE_NORMAL;
        public PublishPlateAndSubjectInfo plateAndSubjectInfo;
        public String title;
        public List<? extends BasePublishUnit> units;
        public String tel;
        public boolean isSnapActive;
        public AppInfo mAppInfo;
        public List<BlogDetailInfo.NameContent> mFeedbackInfo;
        public TopicTypeInfo mSubject;
        public PlateItemInfo mPlateInfo;
        public BlogFloorInfo mBlogFloorInfo; // 帖子信息，如果不为空，说明是以编辑的方式进行跳转
        public List<PlateItemInfo> mPlateList;
        public List<Long> addIds;
        public List<Long> delIds;
        public VideoUploadStateInfo.MaterialRsps materialRsps;
        public VideoMode videoMode;

        public LinkItem talkItem;

        public LockItem mLockItem;

        /**
         * saveId is in seconds, so two records made within the same second share an id; for
         * example 5400 ms and 5999 ms both give 5.
         */
        private Record() {
            saveId = System.currentTimeMillis() / 1000;
        }

        /**
         * Copies references, not contents: the copy and the source share units, id lists and the
         * other objects. draftUpdateTime and isSnapActive are not carried over, and a null source
         * leaves every field at its default, saveId 0 included.
         */
        public Record(Record source) {
            if (source != null) {
                this.mFeedbackInfo = source.mFeedbackInfo;
                this.mSubject = source.mSubject;
                this.mPlateInfo = source.mPlateInfo;
                this.mPlateList = source.mPlateList;
                this.mBlogFloorInfo = source.mBlogFloorInfo;
                this.saveId = source.saveId;
                this.publishType = source.publishType;
                this.plateAndSubjectInfo = source.plateAndSubjectInfo;
                this.title = source.title;
                this.units = source.units;
                this.tel = source.tel;
                this.mAppInfo = source.mAppInfo;

                this.addIds = source.addIds;
                this.delIds = source.delIds;

                this.materialRsps = source.materialRsps;
                this.videoMode = source.videoMode;
                this.talkItem = source.talkItem;
                this.mLockItem = source.mLockItem;
            }
        }

        /**
         * copyRecord(null) gives an empty record whose saveId is 0, since this public constructor
         * does not pick a time-based id.
         */
        public static Record copyRecord(Record record) {
            return new Record(record);
        }

        /**
         * A draft counts as having content when its title is not empty or any unit has non-empty
         * paragraph text or at least one picture; the loop bound comes from ArrayUtils2.size.
         */
        public boolean hasContent() {
            if (!StringUtils.isEmpty(title)) {
                return true;
            }

            for (int index = 0, size = ArrayUtils2.size(units); index < size; ++index) {
                BasePublishUnit unit = units.get(index);

                if (!StringUtils.isEmpty(unit.getParagraphs())) {
                    return true;
                } else if (!ArrayUtils2.isEmpty(unit.getPictures())) {
                    return true;
                }
            }

            return false;
        }

        private void clearUnUploadPics() {
            if (!CLEAR_UN_UPLOADED_PIC) {
                return;
            }

            List<? extends BasePublishUnit> units = getUnits();
            if (ArrayUtils2.isEmpty(units)) {
                return;
            }

            List<BasePublishUnit> tempUnitsToRemove = new ArrayList<BasePublishUnit>();
            for (int index = 0, sizeU = ArrayUtils2.size(units); index < sizeU; ++index) {
                BasePublishUnit unit = units.get(index);
                String paragraphJson = unit.getParagraphs();
                if (StringUtils.isEmpty(paragraphJson)) { // 只有paragraph为空的时候才有效

                    // 清除无效图片视频
                    List<PicItem> picList = unit.getPictures();
                    List<PicItem> picsToRemove = new ArrayList<PicItem>();
                    if (!ArrayUtils2.isEmpty(picList)) {
                        for (int indexP = 0, sizeP = ArrayUtils2.size(picList); indexP < sizeP; ++indexP) {
                            PicItem picUpload = picList.get(indexP);
                            if (picUpload.getTag() == null) {
                                picsToRemove.add(picUpload);
                            }
                        }

                        picList.removeAll(picsToRemove);
                    }

                    // 非首个单元且图片为空的时候，标记为删除
                    if (index != 0 && ArrayUtils2.isEmpty(picList)) {
                        tempUnitsToRemove.add(unit);
                    }
                }
            }

            units.removeAll(tempUnitsToRemove);
        }

        public void setSnapActive(boolean snapActive) {
            isSnapActive = snapActive;
        }

        public Record setSaveId(long saveId) {
            this.saveId = saveId;
            return this;
        }

        public PublishType.Type getPublishType() {
            return publishType;
        }

        public Record setPublishType(PublishType.Type publishType) {
            this.publishType = publishType;
            return this;
        }

        public PublishPlateAndSubjectInfo getPlateAndSubjectInfo() {
            return plateAndSubjectInfo;
        }

        public Record setPlateAndSubjectInfo(PublishPlateAndSubjectInfo plateAndSubjectInfo) {
            this.plateAndSubjectInfo = plateAndSubjectInfo;
            return this;
        }

        public void setPlateInfo(PlateItemInfo plateInfo) {
            this.mPlateInfo = plateInfo;
        }

        public PlateItemInfo getPlateInfo() {
            return mPlateInfo;
        }

        public void setBlogFloorInfo(BlogFloorInfo blogFloorInfo) {
            this.mBlogFloorInfo = blogFloorInfo;
        }

        public BlogFloorInfo getBlogFloorInfo() {
            return mBlogFloorInfo;
        }

        public void setPlateList(List<PlateItemInfo> plateInfo) {
            this.mPlateList = plateInfo;
        }

        public List<PlateItemInfo> getPlateList() {
            return mPlateList;
        }

        public void setSubject(TopicTypeInfo subject) {
            this.mSubject = subject;
        }

        public TopicTypeInfo getSubject() {
            return mSubject;
        }

        public String getTitle() {
            return title;
        }

        public Record setTitle(String title) {
            this.title = title;
            return this;
        }

        public List<? extends BasePublishUnit> getUnits() {
            return units;
        }

        public void setUnits(List<? extends BasePublishUnit> units) {
            this.units = units;
        }

        public String getTel() {
            return tel;
        }

        public Record setTel(String tel) {
            this.tel = tel;
            return this;
        }

        public void setAppInfo(AppInfo info) {
            this.mAppInfo = info;
        }

        public AppInfo getAppInfo() {
            return this.mAppInfo;
        }

        public List<BlogDetailInfo.NameContent> getFeedbackInfo() {
            return mFeedbackInfo;
        }

        public void setFeedbackInfo(List<BlogDetailInfo.NameContent> feedbackInfo) {
            this.mFeedbackInfo = feedbackInfo;
        }

        public Record setAddIds(List<Long> addIds) {
            this.addIds = addIds;
            return this;
        }

        public Record setDelIds(List<Long> delIds) {
            this.delIds = delIds;
            return this;
        }

        public List<Long> getAddIds() {
            return addIds;
        }

        public List<Long> getDelIds() {
            return delIds;
        }

        public boolean isSnapActive() {
            return isSnapActive;
        }

        public boolean isEditMode() {
            return mBlogFloorInfo != null;
        }

        public void setMaterialRsps(VideoUploadStateInfo.MaterialRsps materialRsps) {
            this.materialRsps = materialRsps;
        }

        public VideoUploadStateInfo.MaterialRsps getMaterialRsps() {
            return materialRsps;
        }

        public VideoMode getVideoMode() {
            return videoMode;
        }

        public void setVideoMode(VideoMode videoMode) {
            this.videoMode = videoMode;
        }

        public LinkItem getTalkItem() {
            return talkItem;
        }

        public void setTalkItem(LinkItem talkItem) {
            this.talkItem = talkItem;
        }

        public LockItem getLockItem() {
            return mLockItem;
        }

        public void setLockItem(LockItem lockItem) {
            this.mLockItem = lockItem;
        }

        public long getDraftUpdateTime() {
            return draftUpdateTime;
        }

        public void setDraftUpdateTime(long draftUpdateTime) {
            this.draftUpdateTime = draftUpdateTime;
        }

        public long getSaveId() {
            return saveId;
        }
    }

    /**
     * Wraps a copy of the record, so reassigning fields on the caller's record later does not
     * change the session's source record.
     */
    public static PublishRecoder create(Record record) {
        return new PublishRecoder(record);
    }

    /**
     * Starts a session with a new record whose saveId comes from the current time in seconds.
     */
    public static PublishRecoder create() {
        return new PublishRecoder();
    }

    public PublishRecoder(Record record) {
        this.mSourceRecord = Record.copyRecord(record);
    }

    public PublishRecoder() {
        this.mSourceRecord = new Record();
    }

    public Record getSourceRecord() {
        return mSourceRecord;
    }

    public Record getSaveStateRecord() {
        return mSaveStateRecord;
    }

    public void setSaveStateRecord(Record record) {
        this.mSaveStateRecord = record;
    }

    public Intent getShareInfo() {
        return mShareInfo;
    }

    public void setShareInfo(Intent shareInfo) {
        this.mShareInfo = shareInfo;
    }

    public boolean isFromDraft() {
        return isFromDraft;
    }

    public void setFromDraft(boolean fromDraft) {
        isFromDraft = fromDraft;
    }

    public boolean isFromNotify() {
        return isFromNotify;
    }

    public void setFromNotify(boolean fromNotify) {
        isFromNotify = fromNotify;
    }

    public boolean isFromSaveInstance() {
        return isFromSaveInstance;
    }

    public void setFromSaveInstance(boolean fromSaveInstance) {
        isFromSaveInstance = fromSaveInstance;
    }

    /**
     * Stamps the record with the current time in milliseconds, flushes an older temp draft with a
     * different saveId, then stores this record in the temp slot under the current uid. A null
     * record is ignored.
     */
    public static void saveToTempDraft(Record record) {
        if (record == null) {
            return;
        }

        record.setDraftUpdateTime(System.currentTimeMillis());

        // Reading the temp slot also clears it when it belongs to another user, in which case
        // formerRecord is null and nothing is flushed.
        Record formerRecord = readTempRecord();

        // Only a different saveId triggers the flush; the same id is simply overwritten below. For
        // example, temp holds id 100 with a title and record 200 arrives: 100 moves to the front
        // of the draft list and temp then holds 200; if 100 had no title, paragraphs or pictures,
        // any list entry with id 100 is deleted instead.
        if (formerRecord != null && formerRecord.getSaveId() != record.getSaveId()) {
            if (formerRecord.hasContent()) {
                saveRecoderToDrafts(formerRecord);
            } else {
                deleteDraftsById(formerRecord.getSaveId());
            }
        }

        TempRecordOfDraftWithUser tempRecordOfDraftWithUser = new TempRecordOfDraftWithUser();
        tempRecordOfDraftWithUser.uid = ViewUtils.getUid();
        tempRecordOfDraftWithUser.record = record;

        writeTempRecordWithUser(tempRecordOfDraftWithUser);
    }

    /**
     * Moves whatever sits in the temp slot into the draft list, or drops its id from the list when
     * it has no content, and then empties the temp slot.
     */
    public static void saveTempToDrafts() {
        Record formerRecord = readTempRecord();

        if (formerRecord != null) {
            if (formerRecord.hasContent()) {
                saveRecoderToDrafts(formerRecord);
            } else {
                deleteDraftsById(formerRecord.getSaveId());
            }
        }

        delTempDraft();
    }

    /**
     * Passing null makes writeTempRecordWithUser store an empty string under the temp key.
     */
    public static void delTempDraft() {
        writeTempRecordWithUser(null);
    }

    /**
     * Removes every list entry with the given saveId and writes the list back; unlike the other
     * readers, it does not compare the stored uid.
     */
    public static void deleteDraftsById(long saveId) {
        RecordsOfDraftWithUser recordsOfDraftWithUser = readRecordsOfDraft();

        // A missing or empty list is written straight back, which stores an empty string under the
        // draft key.
        if (recordsOfDraftWithUser == null || ArrayUtils2.isEmpty(recordsOfDraftWithUser.records)) {
            writeRecordsOfDraft(recordsOfDraftWithUser);
            return;
        }

        List<Record> records = recordsOfDraftWithUser.records;
        if (ArrayUtils2.isEmpty(records)) {
            // 如果为空，就new一个
            records = new ArrayList<Record>();
            recordsOfDraftWithUser.records = records;
        }

        List<Record> removeList = new ArrayList<Record>();
        // Matches are collected first and removed afterwards, so removing does not shift the
        // indexes the loop walks over.
        for (int index = 0, size = ArrayUtils2.size(records); index < size; ++index) {
            Record record = records.get(index);
            if (record.getSaveId() != saveId) {
                continue;
            }
            removeList.add(record);
        }
        records.removeAll(removeList);

        writeRecordsOfDraft(recordsOfDraftWithUser);
    }

    /**
     * Puts the record at the front of the current user's draft list. A missing list, or one stored
     * for another uid, is replaced by a new list holding only this record.
     */
    public static void saveRecoderToDrafts(Record record) {
        RecordsOfDraftWithUser recordsOfDraftWithUser = readRecordsOfDraft();
        if (recordsOfDraftWithUser == null || (recordsOfDraftWithUser.uid != ViewUtils.getUid())) {
            recordsOfDraftWithUser = new RecordsOfDraftWithUser();
            recordsOfDraftWithUser.uid = ViewUtils.getUid();
            List<Record> nRecords = new ArrayList<Record>();
            nRecords.add(record);
            recordsOfDraftWithUser.records = nRecords;
        } else {
            List<Record> records = recordsOfDraftWithUser.records;
            if (ArrayUtils2.isEmpty(records)) {
                // 如果为空，就new一个
                records = new ArrayList<Record>();
                recordsOfDraftWithUser.records = records;
            }

            // 先删除
            List<Record> removeList = new ArrayList<Record>();
            for (int index = 0, size = ArrayUtils2.size(records); index < size; ++index) {
                Record tempRecord = records.get(index);
                if (tempRecord.getSaveId() != record.getSaveId()) {
                    continue;
                }
                removeList.add(tempRecord);
            }

            // Any older entry with the same saveId is removed first, so saving a draft again moves
            // it to the front rather than adding a duplicate.
            records.removeAll(removeList);

            // 再添加到最前
            records.add(0, record);

            // Keeps the five newest: with ids [A, B, C, D, E] stored, saving F gives [F, A, B, C,
            // D, E], and the tail from index 5 onward, here E, is removed.
            if (ArrayUtils2.size(records) > 5) {
                records.removeAll(records.subList(5, records.size()));
            }
        }

        writeRecordsOfDraft(recordsOfDraftWithUser);
    }

    /**
     * Flushes the temp slot first, so the list returned already holds the draft in progress. A
     * list for another uid is cleared from storage and null is returned; changes made to the
     * returned list are not stored unless written back.
     */
    public static List<Record> readRecords() {
        saveTempToDrafts();

        RecordsOfDraftWithUser recordsOfDraftWithUser = readRecordsOfDraft();

        if (recordsOfDraftWithUser != null && (recordsOfDraftWithUser.uid == ViewUtils.getUid())) {
            return recordsOfDraftWithUser.records;
        }

        writeRecordsOfDraft(null);

        return null;
    }

    /**
     * Returns the temp record only for the current uid; otherwise the temp slot is emptied, even
     * when it was already empty, and null is returned.
     */
    public static Record readTempRecord() {
        TempRecordOfDraftWithUser tempRecordOfDraftWithUser = readTempRecordWithUser();

        if (tempRecordOfDraftWithUser != null && (tempRecordOfDraftWithUser.uid == ViewUtils.getUid())) {
            return tempRecordOfDraftWithUser.record;
        }

        delTempDraft();

        return null;
    }

    /**
     * Returns the most recent draft. It is removed only from the list just read; nothing is
     * written back, so storage still holds it. A list stored for another user gives null.
     */
    public static Record readLastRecordFromDrafts() {
        RecordsOfDraftWithUser recordsOfDraftWithUser = readRecordsOfDraft();

        if (recordsOfDraftWithUser == null || (recordsOfDraftWithUser.uid != ViewUtils.getUid())) {
            return null;
        }

        List<Record> records = recordsOfDraftWithUser.records;

        if (ArrayUtils2.isEmpty(records)) {
            return null;
        }

        Record record = records.remove(0);

        return record;
    }

    /**
     * A null wrapper or an empty list is stored as an empty string rather than as JSON.
     */
    public static void writeRecordsOfDraft(RecordsOfDraftWithUser recordsOfDraftWithUser) {
        if (recordsOfDraftWithUser == null || ArrayUtils2.isEmpty(recordsOfDraftWithUser.records)) {
            PrefsManager.getForumPrefs().putString(SP_KEY_DRAFTS, "");
        } else {
            String json = JsonUtils.toJson(recordsOfDraftWithUser, GSON_JUMP_CLASSES);
            PrefsManager.getForumPrefs().putString(SP_KEY_DRAFTS, json);
        }
    }

    /**
     * A null wrapper, or one whose record is null, empties the temp slot.
     */
    public static void writeTempRecordWithUser(TempRecordOfDraftWithUser record) {
        if (record == null || record.record == null) {
            PrefsManager.getForumPrefs().putString(SP_KEY_TEMP_DRAFT, "");
        } else {
            String json = JsonUtils.toJson(record, GSON_JUMP_CLASSES);
            PrefsManager.getForumPrefs().putString(SP_KEY_TEMP_DRAFT, json);
        }
    }

    /**
     * Parses the stored list without checking its uid; callers compare uid themselves.
     */
    public static RecordsOfDraftWithUser readRecordsOfDraft() {
        String json = PrefsManager.getForumPrefs().getString(SP_KEY_DRAFTS);
        return JsonUtils.fromJson(
                json,
                RecordsOfDraftWithUser.class,
                GSON_JUMP_CLASSES
        );
    }

    public static TempRecordOfDraftWithUser readTempRecordWithUser() {
        String json = PrefsManager.getForumPrefs().getString(SP_KEY_TEMP_DRAFT);
        return JsonUtils.fromJson(
                json,
                TempRecordOfDraftWithUser.class,
                GSON_JUMP_CLASSES
        );
    }

    /**
     * Serializes one record with the same rules used for storage, without writing anything.
     */
    public static String getJsonString(Record record) {
        return JsonUtils.toJson(
                record,
                GSON_JUMP_CLASSES
        );
    }
}
