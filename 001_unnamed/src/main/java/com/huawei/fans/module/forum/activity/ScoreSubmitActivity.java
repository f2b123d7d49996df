/*
 * Lets the user adjust per-category score values received as JSON and submit them for one post and
 * floor. readEventTag parses the JSON into scoreState, and initData passes it to ScoreAdapter,
 * which reports back through ScoreCallback. Value edits use the in-layout KeybordLayout while the
 * system keyboard stays hidden. After each commit, checkSubmitState re-enables submit only if
 * every value lies within its limits and the total is non-zero; submitScore then sends a
 * key-sorted copy of the scores through CircleApi.
 */
package com.huawei.fans.module.forum.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.ScoreStateInfo;
import com.huawei.fans.module.forum.adapter.ScoreAdapter;
import com.huawei.fans.module.forum.widget.KeybordLayout;

import java.util.Map;
import java.util.TreeMap;

import unnamed.CircleApi;
import unnamed.JsonUtils;
import unnamed.ScoreStateTypeToken;
import unnamed.ScoreSubmitBackListener;
import unnamed.ScoreSubmitCallback;
import unnamed.ScreenUtils;

/**
 * 用户评分提交
 */
public class ScoreSubmitActivity extends BaseActivity implements
        ScoreAdapter.ScoreCallback {
    /**
     * 列表
     */
    public RecyclerView mRecyclerView;

    /**
     * 键盘
     */
    public KeybordLayout keyboardLayout;

    /**
     * adapter
     */
    public ScoreAdapter mAdapter;

    /**
     * 帖子id
     */
    public long mTid;

    /**
     * 楼层的id
     */

    public long pid;

    /**
     * 评分信息
     */
    public ScoreStateInfo scoreState;

    /**
     * scoreInfo String
     */
    public static final String EXTRA_SCORE_JSON = "score_json";

    // Tid
    public static final String EXTRA_TID = "tid";

    // Pid
    public static final String EXTRA_PID = "pid";

    public ImageView mBackView;

    public TextView mTitleView;

    /**
     * 提交按钮
     */
    public TextView submitText;

    @Override
    public void initActionBar() {
        super.initActionBar();
        toolbar = (Toolbar) $(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        this.mActionBar = getSupportActionBar();
        if (null != mActionBar) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            View view = LayoutInflater.from(this).inflate(R.layout.view_actionbar_custom, null);
            mActionBar.setCustomView(view, lp);
            mBackView = view.findViewById(R.id.noedit_break);
            mTitleView = view.findViewById(R.id.noedit_title);
            mTitleView.setText(R.string.title_reward);
            mBackView.setOnClickListener(new ScoreSubmitBackListener(this));

            submitText = view.findViewById(R.id.ab_sure);
            submitText.setVisibility(View.VISIBLE);
            submitText.setText(R.string.submit);
            // Submit starts enabled only if the parsed state already passes checkSubmitState.
            submitText.setEnabled(checkSubmitState());
            submitText.setOnClickListener(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_score_commit;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) $(R.id.rc_score_commit);
        keyboardLayout = (KeybordLayout) $(R.id.key_board);
        // The custom keyboard stays hidden until onEditRequested shows it for a field.
        keyboardLayout.setVisibility(View.GONE);
        // The list takes focus before any row's EditText, so no field grabs focus just by being
        // laid out.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new ScoreAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // Uses whatever readEventTag parsed, so it must run after that method.
        mAdapter.setScoreStateInfo(scoreState);
    }

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);
        String scoreInfo = intent.getStringExtra(EXTRA_SCORE_JSON);
        // Missing ids keep the current field values, which start at 0.
        mTid = intent.getLongExtra(EXTRA_TID, mTid);
        pid = intent.getLongExtra(EXTRA_PID, pid);
        // The type token tells JsonUtils to build a ScoreStateInfo; checkSubmitState guards
        // against a null result.
        ScoreStateInfo scoreStateInfo = (ScoreStateInfo) JsonUtils.parseJsonType(scoreInfo,
                new ScoreStateTypeToken(this).getType());
        scoreState = scoreStateInfo;
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing these flags lets the window take focus and input, while the next line keeps the
        // system keyboard hidden in favour of KeybordLayout.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (Build.VERSION.SDK_INT >= 29) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void widgetClick(View v) {
        if (submitText == v) {
            submitScore();
        }
    }

    /**
     * 提交评分
     */
    private void submitScore() {
        // Nothing is sent unless checkNetAndLoginState passes; the server reply is handled by
        // ScoreSubmitCallback.
        if (!checkNetAndLoginState()) {
            return;
        } else {


            // A TreeMap copy sends the scores ordered by their String keys.
            CircleApi.submitRate(this, mTid, pid, new TreeMap<>(scoreState.getScores()), new ScoreSubmitCallback
                    (this));
        }
    }

    @Nullable
    public static final Intent createIntent(String eventTag, long tid, long pid, String scoreJson) {
        // The intent is built from the application context and carries ids, score JSON and event
        // tag.
        Intent i = new Intent(HwFansApplication.getContext(), ScoreSubmitActivity.class);
        i.putExtra(EXTRA_TID, tid);
        i.putExtra(EXTRA_PID, pid);
        i.putExtra(EXTRA_SCORE_JSON, scoreJson);
        i.putExtra("event_tag", eventTag);
        return i;
    }

    @Override
    public void onEditRequested(EditText editText) {
        // A null field is ignored; otherwise the keyboard is shown and bound to that EditText.
        if (editText != null) {
            keyboardLayout.setVisibility(View.VISIBLE);
            keyboardLayout.setEditText(editText);
        }
    }

    @Override
    public void onCommitRequested() {
        // Re-evaluated after every committed value, and the adapter's hint refreshes along with
        // it.
        boolean enabled = checkSubmitState();
        this.submitText.setEnabled(enabled);
        mAdapter.refreshTip();
    }

    /**
     * 判断是否可以提交
     */
    private boolean checkSubmitState() {
        // Returns true only if each value lies in min..min(max, residue) and the sum is non-zero.
        // For example, max 10 with residue 2 caps a value at 2, so 3 fails; values 2 and -2 pass
        // their ranges but sum to 0, so submit stays off.
        if (scoreState == null) {
            return false;
        }
        int totalScore = 0;
        if (scoreState == null || scoreState.getScores() == null ||
                scoreState.getScores().size() <= 0) {
            return false;
        }
        for (Map.Entry<String, ScoreStateInfo.ScoreInfo> entry : scoreState.getScores().entrySet
                ()) {
            ScoreStateInfo.ScoreInfo info = entry.getValue();
            // Residue can lower the upper bound below max, but never raise it.
            if (info.getSc_currentValue() < info.getMin()
                    || info.getSc_currentValue() > Math.min(info.getMax(), info.getResidue())) {
                return false;
            }
            totalScore += info.getSc_currentValue();
        }
        if (totalScore != 0) {
            return true;
        }
        return false;
    }

}
