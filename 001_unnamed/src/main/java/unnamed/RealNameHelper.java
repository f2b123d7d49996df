/*
 * Runs a real-name check through CircleApi and presents its result. runWithDisabledView disables
 * an optional view and keeps its earlier enabled state. It then calls the listener's onStart and
 * starts the request with a RealNameExecuteListener that holds the listener, the view and that
 * state. ResultCallback turns the result into onSuccess, into onEmpty plus a non-cancelable
 * dialog, or into an error toast. The dialog's close and go buttons use RealNameCloseListener and
 * RealNameGoListener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseFragment;

/**
 * 实名认证相关的帮助类。
 */

public class RealNameHelper {
    /**
     * 所有和实名认证相关的接口集合，包括结果以及开始结束的调用等。
     */
    public interface RealNameListener {
        /**
         * 请求结果的回调。
         */
        void onResult(boolean isUserNull, boolean readGuide, String errorString);

        /**
         * 请求调用之前的方法调用。
         */
        void onStart();

        /**
         * 请求结束时的方法调用。
         */
        void onEnd();
    }

    /**
     * 结果回调的桥接抽象类，该类将RealNameListener的结果回调转成onSuccess等方法，
     * 请求失败时提示加载错误。
     */
    public abstract static class ResultCallback implements RealNameListener {

        /**
         * Each constructor sets only one of fragment and activity; showDialog falls back to the
         * fragment's activity when activity is null.
         */
        public BaseFragment fragment;
        public Activity activity;

        // 关闭实名弹框的时候，是否需要直接关闭当前页。
        public boolean finishOnClose = false;

        public ResultCallback(Activity activity) {
            this.activity = activity;
        }

        public ResultCallback(BaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(boolean isNull, boolean readGuide, String reason) {
            // If readGuide is false, only a load-error toast is shown. If it is true, isNull true
            // calls onSuccess, and false calls onEmpty and then opens the dialog with reason.
            if (readGuide) {
                if (isNull) {
                    onSuccess();
                } else {
                    onEmpty();
                    showDialog(reason);
                }
            } else {
                showLoadError();
            }
        }

        public abstract void onSuccess();

        public void onEmpty() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onEnd() {

        }

        private void showDialog(String reason) {
            if (activity == null) {
                // The resolved activity is cached in the field, so later dialogs skip this lookup;
                // a fragment with no activity yields null, and no dialog is shown.
                activity = fragment != null ? fragment.getActivity() : null;
            }

            if (activity == null) {
                return;
            }
            RealNameHelper.showRealNameDialog(activity, reason, finishOnClose);
        }

        private void showLoadError() {
            Context context = HwFansApplication.getContext();

            String content = context.getString(R.string.load_photolist_error);

            ToastHelper.showText(content);
        }
    }

    /**
     * 提交调用实名接口。
     */
    public static void execute(RealNameListener listener) {
        runWithDisabledView(null, listener, null);
    }

    public static void executeWithView(RealNameListener listener, View view) {
        runWithDisabledView(null, listener, view);
    }

    public static void showRealNameDialog(final Context context, final String reason, final boolean finishOnClose) {
        if (Build.VERSION.SDK_INT < 3) {
            return;
        }
        // A finishing activity gets no dialog; any other context passes this check.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }
        AlertDialog.Builder builder = new PaddedAlertDialogBuilder(context);
        final AlertDialog dialog = builder.setTitle(context.getResources().getString(R.string.shiming_dialog_title))
                .setCancelable(false)
                .setMessage(context.getResources().getString(R.string.shiming_dialog_message))
                .setNegativeButton(context.getResources().getString(R.string.shiming_dialog_close_button),
                        new RealNameCloseListener(finishOnClose, context))
                .setPositiveButton(context.getResources().getString(R.string.shiming_dialog_go_button),
                        new RealNameGoListener(
                                context, reason))
                .create();

        dialog.show();

        // AlertDialog buttons can only be fetched after show(), so the red text color is set last.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
    }

    /**
     * The same dialog, with finishOnClose false.
     */
    public static void showRealNameDialogDefault(Context context, String reason) {
        RealNameHelper.showRealNameDialog(
                context,
                reason,
                false);
    }

    /**
     * requestTag goes to CircleApi unchanged, and execute and executeWithView pass null. The view
     * is disabled before the request starts, and its earlier enabled state is handed to
     * RealNameExecuteListener.
     */
    public static void runWithDisabledView(final Object requestTag, RealNameListener listener, final View view) {
        boolean originalEnabled = false;
        if (view != null) {
            originalEnabled = view.isEnabled();
            view.setEnabled(false);
        }

        if (listener != null) {
            listener.onStart();
        }
        CircleApi.checkRealName(requestTag, new RealNameExecuteListener(listener, view, originalEnabled));
    }
}
