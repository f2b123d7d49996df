/*
 * Hosts the post editor in one fragment chosen by publish type. Each static factory serializes a
 * PublishRecoder to JSON under RECORDER_EXTRA. readEventTag rebuilds it, adds the share intent and
 * the notification flag, and takes mType from it. onCreate either reattaches the fragment that
 * survived from saved state or creates a new one with attachFragment. attachFragment switches on
 * mType, so readEventTag must have run first. Touch, back key, menu, permission and activity
 * results go to the fragment. onSaveInstanceState stores the fragment's record as JSON along with
 * a flag.
 */
package com.huawei.fans.module.forum.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.HandPhotoActiveDetailInfo;
import com.huawei.fans.bean.forum.LockItem;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.bean.forum.TopicTypeInfo;
import com.huawei.fans.module.forum.activity.publish.base.BasePublishFragment;
import com.huawei.fans.module.forum.activity.publish.base.LinkItem;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;
import com.huawei.fans.module.forum.activity.publish.feedback.PublishOfFeedbackFragment;
import com.huawei.fans.module.forum.activity.publish.normal.PublishOfNormalFragment;
import com.huawei.fans.module.forum.activity.publish.normal.PublishOfNormalSnapFragment;
import com.huawei.fans.module.forum.activity.publish.video.PublishOfVideoFragment;
import com.huawei.fans.module.forum.parser.PublishRecoder;

import unnamed.PendingStateHelper;
import unnamed.JsonUtils;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import unnamed.TouchEventHandler;
import unnamed.ViewUtils;

/**
 * 用于本地发送帖子的界面.<br>
 * 内部根据传入的数据进行初始化<br>
 */
public class BlogPublishActivity extends BaseActivity {

    /**
     * Boolean extra set by newNotifyIntent; readEventTag copies it into the recorder.
     */
    public static final String FROM_NOTIFY_EXTRA = "from_notify";

    /**
     * Marks a saved bundle as holding a record under SAVE_STATE_RECORDER_EXTRA; onCreate restores
     * only when it is true.
     */
    public static final String SAVE_STATE_FLAG_EXTRA       = "save_instance_state";
    /**
     * The whole PublishRecoder as JSON, written by every factory method below.
     */
    public static final String RECORDER_EXTRA              = "publish_recorder";
    public static final String SAVE_STATE_RECORDER_EXTRA   = "save_instance_state_recorder";
    /**
     * Parcelable Intent holding shared content, which only newShareIntent sets.
     */
    public static final String SHARE_INTENT_EXTRA          = "share_intent";

    /**
     * Set by attachFragment or taken from the fragment manager on restore; it can stay null, so
     * every forwarder checks it.
     */
    public BasePublishFragment mFragment; //发帖界面类
    public PublishType.Type mType;
    public PublishRecoder recorder;

    /**
     * The same object as mFragment, used as the touch handler in dispatchTouchEvent.
     */
    public TouchEventHandler fragmentListener;


    /***
     * 初始化Fragment的时候完成不同的数据提交控制
     */
    private void attachFragment(PublishRecoder recoder) {
        // Once the activity is destroyed, no fragment is created and no transaction is run.
        if (isDestroyed()) {
            return;
        }
        // Any type other than video, feedback or snapshot, normal included, uses the normal
        // fragment. A null mType throws here.
        switch (mType) {
            case MODE_VIDEO:
                mFragment = PublishOfVideoFragment.newInstance(recoder);
                break;
            case MODE_FEEDBACK:
                mFragment = PublishOfFeedbackFragment.newInstance(recoder);
                break;
            case MODE_SNAPSHOT:
                mFragment = PublishOfNormalSnapFragment.newInstance(recoder);
                break;
            default:
                mFragment = PublishOfNormalFragment.newInstance(recoder);
                break;
        }
        if (mFragment == null) {
            return;
        }
        fragmentListener = mFragment;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_fragment_container, mFragment);
        // Runs synchronously, so the fragment is in the container when this returns, and it does
        // not throw if state was already saved.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public void resumeTracking() {
        // Does not call super; it only calls PendingStateHelper.markPending with 0L.
        PendingStateHelper.markPending(0L);
    }

    @Override
    public void lockPortrait() {
        super.lockPortrait();
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The activity's own dispatch always runs first, but when a fragment handler exists, its
        // answer replaces the result.
        boolean touch = super.dispatchTouchEvent(ev);
        return fragmentListener != null ? fragmentListener.dispatchTouchEvent(ev) : touch;
    }

    @Override
    public void finish() {
        // Every finish of this activity first hides the soft keyboard of its window.
        ViewUtils.hideKeyboardFromWindow(getWindow());
        super.finish();
    }

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);

        String recorderJson = intent.getStringExtra(RECORDER_EXTRA);
        // When parsing gives null, a fresh recorder is created, so recorder is never null after
        // this step.
        recorder = JsonUtils.fromJson(recorderJson, PublishRecoder.class, PublishRecoder.GSON_JUMP_CLASSES);
        if (recorder == null) {
            recorder = PublishRecoder.create();
        }
        //传入分享意图数据.
        Intent shareIntent = intent.getParcelableExtra(SHARE_INTENT_EXTRA);
        // The share intent is null except for intents from newShareIntent; it is passed on either
        // way.
        recorder.setShareInfo(shareIntent);

        //是否从通知栏进入
        boolean fromNotify = intent.getBooleanExtra(FROM_NOTIFY_EXTRA, false);
        recorder.setFromNotify(fromNotify);

        // mType is whatever publish type the factory method stored in the source record.
        mType = recorder.getSourceRecord().getPublishType();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logCurrentMethod();
        // Restore path, taken only when the bundle has the flag that onSaveInstanceState wrote.
        if (savedInstanceState != null && savedInstanceState.getBoolean(SAVE_STATE_FLAG_EXTRA, false)) {
            String stateJson = savedInstanceState.getString(SAVE_STATE_RECORDER_EXTRA);
            PublishRecoder.Record record = JsonUtils.fromJson(stateJson, PublishRecoder.Record.class, PublishRecoder.GSON_JUMP_CLASSES);
            if (record != null) {
                recorder = PublishRecoder.create(record);
                recorder.setFromSaveInstance(true);
                // Takes the first fragment in the manager as the publish fragment instead of
                // creating a new one, and gives it the rebuilt recorder.
                mFragment = (BasePublishFragment) getSupportFragmentManager().getFragments().get(0);
                mFragment.setRecorder(recorder);
                fragmentListener = mFragment;
            } else {
                // The saved JSON produced no record, so a new fragment is built from the intent's
                // recorder.
                attachFragment(recorder);
            }
        } else {
            attachFragment(recorder);
        }
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();

        if (mFragment != null) {
            // Auto-adding an annex waits until the enter animation ends.
            mFragment.autoAddAnnexIfAnnexUnAdded();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the back key is offered to the fragment; other keys, and a back press the fragment
        // leaves unhandled, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mFragment != null) {
                handled = mFragment.onKeyUp(keyCode, event);
            }
        }
        if(handled){
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (mFragment != null) {
            // The fragment gets the menu item first; if it returns true, the default handling is
            // skipped.
            handled = mFragment.onOptionsItemSelected(item);
        }
        if(handled){
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (mFragment != null) {
            mFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // With no fragment or no record, nothing is written, so a later onCreate builds a fresh
        // fragment.
        PublishRecoder.Record record = null;
        if (mFragment != null) {
            record = mFragment.getSaveStateRecord();
        }
        if (record != null) {
            String stateData = JsonUtils.toJson(record, PublishRecoder.GSON_JUMP_CLASSES);
            outState.putBoolean(SAVE_STATE_FLAG_EXTRA, true);
            outState.putString(SAVE_STATE_RECORDER_EXTRA, stateData);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void widgetClick(View v) {
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_publish;
    }


    /**
     * Same as newPublishIntentWithLink with no linked topic.
     */
    public static final Intent newPublishIntent(@NonNull Context context, PublishType.Type type, @Nullable PlateItemInfo plate, @Nullable String eventTag) {
        return newPublishIntentWithLink(context, type, plate, null, eventTag);
    }

    /**
     * 用于新发帖时带入话题的方法
     *
     * @param context  上下文对象
     * @param type     发帖类型
     * @param plate    当前板块的参数，可以为null
     * @param talk    当前话题的相关信息,可以为null.<p>
     */
    public static final Intent newPublishIntentWithLink(@NonNull Context context, PublishType.Type type, @Nullable PlateItemInfo plate, LinkItem talk, @Nullable String eventTag) {

        // Type mapping: snapshot stores no plate; video and any other type store the plate; normal
        // keeps the plate unless its fid matches ViewUtils.getHandPhotoFid(). Example: MODE_NORMAL
        // with that fid becomes MODE_SNAPSHOT and stores no plate info.
        PublishRecoder recorder = PublishRecoder.create();
        //如果此时用的是快照
        if (type == PublishType.Type.MODE_SNAPSHOT) {
            recorder.getSourceRecord().setPublishType(PublishType.Type.MODE_SNAPSHOT);
        }
        //如果选择的是视频
        else if (type == PublishType.Type.MODE_VIDEO) {
            recorder.getSourceRecord().setPublishType(type);
            recorder.getSourceRecord().setPlateInfo(plate);
        }

        //正常发帖
        else if (type == PublishType.Type.MODE_NORMAL) {
            //选择板块为“手机摄影”，则使用快照发帖控件
            if (plate != null && plate.getFid() == ViewUtils.getHandPhotoFid()) {
                // Like the explicit snapshot case, this stores no plate.
                recorder.getSourceRecord().setPublishType(PublishType.Type.MODE_SNAPSHOT);
            } else {
                recorder.getSourceRecord().setPublishType(type);
                recorder.getSourceRecord().setPlateInfo(plate);
            }
        } else {
            recorder.getSourceRecord().setPublishType(type);
            recorder.getSourceRecord().setPlateInfo(plate);
        }

        // The topic is set for every type; newPublishIntent passes null here.
        recorder.getSourceRecord().setTalkItem(talk);
        //创建发帖intent
        Intent intent = new Intent(context, BlogPublishActivity.class);
        intent.putExtra(RECORDER_EXTRA, JsonUtils.toJson(recorder, PublishRecoder.GSON_JUMP_CLASSES));

        intent.putExtra("event_tag", eventTag);

        return intent;
    }

    /**
     * 打开草稿装入的方法
     *
     * @param context  上下文对象
     * @param draft 要装入的草稿自身
     */
    public static final Intent newDraftIntent(@NonNull Context context, PublishRecoder.Record draft, @Nullable String eventTag) {
        PublishRecoder recorder = PublishRecoder.create(draft);
        // Marks the recorder as loaded from a draft before it is serialized into the intent.
        recorder.setFromDraft(true);
        Intent intent = new Intent(context, BlogPublishActivity.class);
        intent.putExtra(RECORDER_EXTRA, JsonUtils.toJson(recorder, PublishRecoder.GSON_JUMP_CLASSES));
        intent.putExtra("event_tag", eventTag);
        return intent;
    }

    /**
     * 参与活动专用的方法
     *
     * @param context  上下文对象
     * @param blog     活动所在的帖子
     * @param activeInfo    活动信息
     * @param isVideoPublish  是否以视频方式参与，否则使用快照
     */
    public static final Intent newActiveIntent(@NonNull Context context, @NonNull BlogDetailInfo blog, @NonNull HandPhotoActiveDetailInfo activeInfo, boolean isVideoPublish, String eventTag) {
        PublishRecoder recorder = PublishRecoder.create();
        PublishRecoder.Record record = recorder.getSourceRecord();
        // The plate is rebuilt from the blog's forum id and name.
        PlateItemInfo plate = PlateItemInfo.createPlateItem(blog.getFid(), blog.getFname());
        record.setPlateInfo(plate);
        //这里判断发布类型是视频还是快照
        TopicTypeInfo topicTypeInfo = TopicTypeInfo.createSnapActive(activeInfo.getTypeid(), null);
        // isVideoPublish picks video; otherwise the type is snapshot, and the subject carries the
        // activity's type id.
        recorder.getSourceRecord().setPublishType(isVideoPublish ? PublishType.Type.MODE_VIDEO : PublishType.Type.MODE_SNAPSHOT);
        record.setSubject(topicTypeInfo);
        record.setSnapActive(true);
        Intent intent = new Intent(context, BlogPublishActivity.class);
        intent.putExtra(RECORDER_EXTRA, JsonUtils.toJson(recorder, PublishRecoder.GSON_JUMP_CLASSES));
        intent.putExtra("event_tag", eventTag);
        return intent;
    }

    /**
     * 分楼回帖专用的方法
     *
     * @param blog     要回复的帖子
     * @param floor    要回复的楼层
     */
    public static final Intent newFloorReplyIntent(Context context, BlogDetailInfo blog, BlogFloorInfo floor, String eventTag) {
        PublishRecoder recorder = PublishRecoder.create();
        PublishRecoder.Record record = recorder.getSourceRecord();
        PlateItemInfo plate = PlateItemInfo.createPlateItem(blog.getFid(), blog.getFname());
        record.setPlateInfo(plate);
        TopicTypeInfo topicTypeInfo = TopicTypeInfo.createItem(blog);
        record.setBlogFloorInfo(floor);
        record.setSubject(topicTypeInfo);
        record.setTalkItem(blog.getLinkItem());
        record.setLockItem(LockItem.getLockItem(blog.getIsprivate()));
        // Feedback info is copied only when the blog's isfeedback equals 1.
        record.setFeedbackInfo(blog.getIsfeedback() == 1 ? blog.getThread_feedback() : null);

        final PublishType.Type publishType;
        // When flags overlap, the order decides: snapshot beats video, and video beats feedback.
        // Example: a blog with isSnapShot 1 and a video gets a snapshot-mode reply.
        if (blog.getIsSnapShot() == 1) {
            publishType = PublishType.Type.MODE_SNAPSHOT;
        } else if (blog.getVideo() != null) {
            publishType = PublishType.Type.MODE_VIDEO;
        } else if (blog.getIsfeedback() == 1) {
            publishType = PublishType.Type.MODE_FEEDBACK;
        } else {
            publishType = PublishType.Type.MODE_NORMAL;
        }

        recorder.getSourceRecord().setPublishType(publishType);
        Intent intent = new Intent(context, BlogPublishActivity.class);
        intent.putExtra(RECORDER_EXTRA, JsonUtils.toJson(recorder, PublishRecoder.GSON_JUMP_CLASSES));
        intent.putExtra("event_tag", eventTag);
        return intent;
    }


    /**
     * Sets only the type, with no plate, topic or event tag; the shared intent travels as a
     * separate parcelable extra.
     */
    public static final Intent newShareIntent(Context context, PublishType.Type type, Intent share) {
        PublishRecoder recorder = PublishRecoder.create();
        recorder.getSourceRecord().setPublishType(type);

        Intent intent = new Intent(context, BlogPublishActivity.class);
        intent.putExtra(RECORDER_EXTRA, JsonUtils.toJson(recorder, PublishRecoder.GSON_JUMP_CLASSES));
        intent.putExtra(SHARE_INTENT_EXTRA, share);
        return intent;
    }

    /**
     * Rebuilds the recorder from a saved record and flags the intent as coming from a
     * notification; no event tag is set.
     */
    public static final Intent newNotifyIntent(Context context, PublishRecoder.Record draft) {
        PublishRecoder recorder = PublishRecoder.create(draft);
        Intent intent = new Intent(context, BlogPublishActivity.class);
        intent.putExtra(RECORDER_EXTRA, JsonUtils.toJson(recorder, PublishRecoder.GSON_JUMP_CLASSES));
        intent.putExtra(FROM_NOTIFY_EXTRA, true);
        return intent;
    }
}
