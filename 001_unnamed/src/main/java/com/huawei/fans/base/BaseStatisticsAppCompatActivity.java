/*
 * AppCompatActivity base that combines optional lifecycle logging, a resumed flag, paired
 * statistics resume and pause calls, push-click reporting and login hooks. onCreate and
 * onNewIntent both pass their intent to handlePushIntent, which reports a positive push id once
 * per intent. Statistics follow the isFirstIn check and the statisticsStarted pairing between
 * onResume and onPause. A result with request code 8888 triggers a silent login.
 */
package com.huawei.fans.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.fans.HwFansApplication;

import unnamed.AccountLoginStateTask;
import unnamed.BaiduStatistics;
import unnamed.CircleApi;
import unnamed.CloudAccountResultListener;
import unnamed.LoginHelper;
import unnamed.Logger5;
import androidx.annotation.Nullable;
import unnamed.ScreenUtils;

public class BaseStatisticsAppCompatActivity extends AppCompatActivity {


    /**
     * A subclass returns true to make logCurrentMethod log each callback that calls it.
     */
    public boolean needLogCurrentMethod() {
        return false;
    }

    public boolean needLoginCheck() {
        return false;
    }

/*-------------------------- Statistics ------------------------------*/
    public boolean isStatisticsEnabled() {
        return !ScreenUtils.isFirstIn();
    }

    public boolean statisticsStarted = false;

/*-------------------------- Statistics End. ------------------------------*/

    private void handlePushIntent(Intent intent) {
        try {
            // A missing extra yields 0, so only a positive id is reported; any exception is
            // printed and ignored, so a malformed intent does not stop onCreate or onNewIntent.
            long pushId = intent.getLongExtra("export_push_id", 0);
            if (pushId > 0) {
                CircleApi.reportPushClick(HwFansApplication.getContext(), pushId);
                // The extra is overwritten with 0 after reporting, so handling the same intent
                // again reports nothing.
                intent.putExtra("export_push_id", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void logCurrentMethod() {
        if (needLogCurrentMethod()) {
            Logger5.Debug.logCurrentMethodOf(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        logCurrentMethod();
        super.onCreate(savedInstanceState);
        if (isStatisticsEnabled()) {
            BaiduStatistics.init(this);
        }
        // Runs after statistics init and handles the launching intent; later intents arrive
        // through onNewIntent.
        handlePushIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        logCurrentMethod();
        super.onNewIntent(intent);
        handlePushIntent(intent);
    }

    @Override
    public void onAttachedToWindow() {
        logCurrentMethod();
        super.onAttachedToWindow();
    }

    /**
     * True between onResume and onPause; read through isPageResumed.
     */
    public boolean resumed = false;

    public boolean isPageResumed() {

        return resumed;
    }

    @Override
    public void onResume() {
        logCurrentMethod();
        super.onResume();
        resumed = true;
        if (isStatisticsEnabled()) {
            statisticsStarted = true;
            BaiduStatistics.onResume(this);
        }
    }

    @Override
    public void finish() {
        logCurrentMethod();
        super.finish();
    }

    @Override
    public void onDestroy() {
        logCurrentMethod();
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        logCurrentMethod();
        super.onDetachedFromWindow();
    }

    @Override
    public void recreate() {
        logCurrentMethod();
        super.recreate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        logCurrentMethod();
        super.onCreate(savedInstanceState, persistentState);
    }


    @Override
    public void onStart() {
        logCurrentMethod();
        super.onStart();
    }

    @Override
    public void onStop() {
        logCurrentMethod();
        super.onStop();

    }

    @Override
    public void onPause() {
        logCurrentMethod();

        // Cleared before super.onPause, so isPageResumed already returns false while the pause is
        // handled.
        resumed = false;
        super.onPause();
        // A pause is reported only if the matching resume was reported, and the flag is then
        // cleared.
        if (statisticsStarted) {
            statisticsStarted = false;
            BaiduStatistics.onPause(this);
        }
    }

    @Override
    public void onRestart() {
        logCurrentMethod();
        super.onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        logCurrentMethod();
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        logCurrentMethod();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        logCurrentMethod();
        super.onActivityResult(requestCode, resultCode, data);
        // This request code triggers a silent login whatever the resultCode or data.
        if (requestCode == 8888) {
            LoginHelper.loginSilently();
        }
    }

    public void loginAccount(Activity mActivity) {

        // Builds a login-state task, attaches a result listener that holds both this activity and
        // the given one, and executes it.
        AccountLoginStateTask task = new AccountLoginStateTask(this);
        task.setCallback(new CloudAccountResultListener(this, mActivity));
        task.execute();
    }
}
