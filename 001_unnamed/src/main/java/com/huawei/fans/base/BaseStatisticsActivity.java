/*
 * FragmentActivity base that writes a timing log entry, naming the runtime class, at each logged
 * lifecycle step and brackets the visible period with statistics calls. Statistics are initialised
 * and resumed only while ScreenUtils.isFirstIn() is false. statisticsStarted makes onPause report
 * only after a matching resume was reported.
 */
package com.huawei.fans.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.fragment.app.FragmentActivity;

import unnamed.BaiduStatistics;
import unnamed.Logger5;
import androidx.annotation.Nullable;
import unnamed.ScreenUtils;

public class BaseStatisticsActivity extends FragmentActivity {
    /**
     * 用于计算各个流程耗时
     */
    public Logger5.TimeLog mTimeLog = new Logger5.TimeLog(true);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mTimeLog.logTime("---------->" + getClass() + "---------->oncreate");
        super.onCreate(savedInstanceState);
        // Only the one-argument onCreate initialises statistics; the persistable-bundle overload
        // below only logs.
        if (isStatisticsEnabled()) {
            BaiduStatistics.init(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        mTimeLog.logTime("---------->" + getClass() + "---------->onCreate( Bundle savedInstanceState,  PersistableBundle persistentState)");
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onStart() {
        mTimeLog.logTime("---------->" + getClass() + "---------->onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        mTimeLog.logTime("---------->" + getClass() + "---------->onStop");
        super.onStop();
    }

    @Override
    public void onPause() {
        mTimeLog.logTime("---------->" + getClass() + "---------->onPause");
        super.onPause();
        // The flag is cleared first, so a pause is reported at most once per reported resume, and
        // never when statistics were disabled at resume time.
        if (statisticsStarted) {
            statisticsStarted = false;
            BaiduStatistics.onPause(this);
        }
    }

    @Override
    public void onRestart() {
        mTimeLog.logTime("---------->" + getClass() + "---------->onRestart");
        super.onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mTimeLog.logTime("---------->" + getClass() + "---------->onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        mTimeLog.logTime("---------->" + getClass() + "---------->onResume");
        super.onResume();
        // Checked again on every resume, whether or not onCreate initialised statistics.
        if (isStatisticsEnabled()) {
            statisticsStarted = true;
            BaiduStatistics.onResume(this);
        }
    }

    @Override
    public void onDestroy() {
        mTimeLog.logTime("---------->" + getClass() + "---------->onDestroy");
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
    }


    @Override
    public void recreate() {
        mTimeLog.logTime("---------->" + getClass() + "---------->recreate");
        super.recreate();
    }

    /*-------------------------- Statistics ------------------------------*/
    public boolean isStatisticsEnabled() {
        // Statistics stay off while ScreenUtils reports a first launch.
        return !ScreenUtils.isFirstIn();
    }

    public boolean statisticsStarted = false;
}
