/*
 * Shows short text messages as toasts built from a custom layout placed at the bottom centre of
 * the screen. Every public entry point ends in showToast, which drops empty text, replays calls
 * from threads without a looper on the main looper, and builds the toast. A lazily created
 * singleton holds the main-thread handler, which runs the finished toast through a ToastRunnable,
 * and a toast field that cancelToast cancels. ToastMessage builds a plain toast, and CustomToast
 * overrides that to inflate its own view.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;

/**
 * 基于Toast的消息提示帮助类
 * The help class is based on the Toast
 */
public class ToastHelper {
    public Toast toast;
    public Handler mainHandler;

    /**
     * Volatile, so the unlocked first check in getInstance sees an instance that another thread
     * assigned under the lock.
     */
    public volatile static ToastHelper instance;

    /**
     * Resource ids are resolved through the application context, so callers need no Context of
     * their own.
     */
    public static final synchronized void show(final int resId) {
        showText(getContext().getString(resId));
    }

    public static final synchronized void show(final int resId, final int duration) {
        showToast(getContext().getString(resId), duration);
    }

    public static void toast(final int resId) {
        show(resId);
    }

    public static void showNoNetwork() {
        show(R.string.net_no_available);
    }

    public static final synchronized void showText(final String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static final synchronized void showToast(final String text, final int duration) {
        // Text that StringUtils reports as empty shows nothing, so no blank toast appears.
        if (StringUtils.isEmpty(text)) {
            return;
        }
        // A thread without a looper cannot build a toast, so such a call is made again on the main looper.
        if (Looper.myLooper() == null) {
            getInstance().mainHandler.post(() -> showToast(text, duration));
            return;
        }

        CustomToast toastCreator = new CustomToast()
                .setMsg(text);
        // The toast is only built here; it is shown later through the handler in postToast.
        Toast toast = toastCreator.createToast(duration);
        getInstance().postToast(toast);
    }

    /**
     * 取消Toast显示
     * Cancel Toast Display
     */
    public static synchronized void cancelToast() {
        if (getInstance().toast != null) {
            getInstance().toast.cancel();
        }
    }

    public static Toast getToast(ToastHelper helper) {
        return helper.toast;
    }

    public static Toast setToast(ToastHelper helper, Toast toast) {
        helper.toast = toast;
        return toast;
    }

    /**
     * The toast is wrapped in a ToastRunnable with this helper and run on the main looper,
     * whatever thread built it.
     */
    private void postToast(Toast toast) {
        getInstance().mainHandler.post(new ToastRunnable(this, toast));
    }

    public static Context getContext() {
        return HwFansApplication.getContext();
    }

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two racing threads from each creating a helper.
     */
    public static ToastHelper getInstance() {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                if (instance == null) {
                    instance = new ToastHelper();
                    instance.mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return instance;
    }

    /**
     * 自定义View的Toast消息信息实体类
     */
    public static final class CustomToast extends ToastMessage {

        @Override
        public Toast createToast(int duration) {
            Toast toast = new Toast(getContext());
            //加载布局
            //Loading layout
            View view = LayoutInflater.from(getContext()).inflate(R.layout.toast_message, null, false);
            TextView msgTextView = (TextView) view.findViewById(R.id.message);
            msgTextView.setText(msg);
            //显示在底部 Display at the bottom
            toast.setView(view);
            toast.setDuration(duration);
            // 70 dp is converted to pixels, so the gap above the bottom edge looks the same at any
            // screen density.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ScreenUtils.dpToPx(getContext(), 70.0F));

            return toast;
        }

        /**
         * The covariant return lets the chained setMsg call in showToast still yield a
         * CustomToast.
         */
        @Override
        public CustomToast setMsg(String msg) {
            super.setMsg(msg);
            return this;
        }
    }

    /**
     * 普通Toast消息信息实体类
     * Ordinary Toast message info entity class
     */
    public static class ToastMessage {

        public String msg;

        public Toast createToast(int duration) {
            return Toast.makeText(getContext(), msg, duration);
        }

        public ToastMessage setMsg(String msg) {
            this.msg = msg;
            return this;
        }
    }

}
