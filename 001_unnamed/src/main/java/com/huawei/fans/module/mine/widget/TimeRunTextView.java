/*
 * Countdown text view: startCountdown splits a duration into hour, minute and second fields and
 * starts a CountDownHelper built with this view and a 1000 ms interval. Each call of the static
 * refreshCountdown removes one second from those fields, borrowing as needed, then sends text
 * formatted by MODE to the handler as a Message. CountdownListener is told when a countdown
 * starts.
 */
package com.huawei.fans.module.mine.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.TimeTextHandler;
import unnamed.CountDownHelper;
import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class TimeRunTextView extends TextView {
    public CountdownListener timeListener;
    public CountDownTimer timer;

    public interface CountdownListener {
        // 倒计时开始
        void onCountdownStart();

        // 倒计时结束
        void onCountdownFinish();
    }

    /**
     * "1" gives text like 1时2分5秒, "2" gives zero-padded 01:02:05, and any other value falls back
     * to the first form.
     */
    public String MODE = "1";
    public long hours;//时
    public long minutes;//分
    public long seconds;//秒


    public void startWithMode(long millis, String mode) {
        if (!TextUtils.isEmpty(mode)) {
            // A null or empty mode keeps the previous MODE.
            MODE = mode;
        }
        startCountdown(millis);
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public TimeRunTextView(Context context) {
        super(context);
    }

    public TimeRunTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeRunTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Handler handler = new TimeTextHandler(this);

    public static void refreshCountdown(TimeRunTextView view) {
        view.updateCountdownText();
    }

    public static CountdownListener getTimeListener(TimeRunTextView view) {
        return view.timeListener;
    }

    public String padTwoDigits(long number) {
        // Pads single digits: 7 gives "07", 12 stays "12".
        return number >= 10 ? String.valueOf(number) : "0" + String.valueOf(number);
    }

    public void startCountdown(long countdownTimeInMillis) {
        // 初始化时长
        long totalSeconds = countdownTimeInMillis / 1000;
        hours = totalSeconds / 3600;
        minutes = (totalSeconds % 3600) / 60;
        seconds = totalSeconds % 60;
        // A restart cancels the old timer before creating the new one, so the old timer stops
        // updating this view.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new CountDownHelper(this, countdownTimeInMillis, 1000);
        if (timeListener != null) {
            timeListener.onCountdownStart();
        }
        timer.start();
    }

    public void setTimeViewListener(CountdownListener timeListener) {
        this.timeListener = timeListener;
    }

    private void updateCountdownText() {
        // Borrowing works like this: 1:00:00 becomes 0:59:59, 0:01:00 becomes 0:00:59, and at
        // 0:00:00 the fields stay zero while the text is still sent.
        if (seconds == 0) {
            if (minutes == 0) {
                if (hours == 0) {
                    // 倒计时结束
                } else {
                    hours--;
                    minutes = 59;
                    seconds = 59;
                }
            } else {
                minutes--;
                seconds = 59;
            }
        } else {
            seconds--;
        }
        String text;
        switch (MODE) {
            case "1":
                text = hours + "时" + minutes + "分" + seconds + "秒";
                break;
            case "2":
                text = padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
                break;
            default:
                text = hours + "时" + minutes + "分" + seconds + "秒";
                break;
        }
        Message message = Message.obtain();
        message.obj = text;
        handler.sendMessage(message);
    }
}
