/*
 * Turns numeric result codes from server responses into toasts for the user. Each handler first
 * lets the server's own text speak: handleMessage and handleServerMessage show a non-empty message
 * for a non-zero code and return true, return true without showing anything for code 0, and return
 * false only for a non-zero code with an empty message. That false is when the outer handlers fall
 * back to a string resource chosen by code, and the boolean they return depends on the code group,
 * not on whether a toast appeared.
 */
package unnamed;

import android.widget.Toast;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.module.forum.fragment.FansConfigInfo;

public class ErrorMessageHandler {
    /**
     * Shows the text with a long toast duration; handleMessage routes its messages through here.
     */
    public static void showText(String text) {
        ToastHelper.showToast(text, Toast.LENGTH_LONG);
    }

    public static void showResource(int resId) {
        ToastHelper.show(resId, Toast.LENGTH_LONG);
    }

    /**
     * Returns false for code 2 and for code 3222 without a config, and true for every other code;
     * a code of 0 lands in default, shows nothing and returns true.
     */
    public static final boolean handlePostError(int iResult, String msg, FansConfigInfo config) {
        switch (iResult) {
            case 2:
                if (!handleMessage(iResult, msg)) {
                    showResource(R.string.msg_post_fail_befor_login);
                }
                return false;
            case 3:
            case 4:
            case 3213:
            case 3214:
            case 3215:
            case 3216:
            case 3217:
            case 3310:
            case 3311:
            case 3312:
                if (!handleMessage(iResult, msg)) {
                    showResource(R.string.msg_post_fail_without_authority);
                }
                return true;
            case 5:
                if (!handleMessage(iResult, msg)) {
                    showResource(R.string.msg_illegal_word);
                }
                return true;
            case 3219:
                if (!handleMessage(iResult, msg)) {
                    showResource(R.string.msg_hour_limit);
                }
                return true;
            case 3222:
                if (handleMessage(iResult, msg)) {
                    return true;
                }
                if (config != null) {
                    // The floodctrl value both picks the plural form and is formatted into it; for
                    // example, 30 selects the form for 30 and inserts 30.
                    showText(HwFansApplication.getContext().getResources().getQuantityString(R.plurals.msg_post_fail, config.getFloodctrl(), Integer.valueOf(config.getFloodctrl())));
                    return true;
                }
                showResource(R.string.msg_operation_fail);
                return false;
            case 3223:
            case 3226:
            case 3227:
                if (!handleMessage(iResult, msg)) {
                    showResource(R.string.msg_operation_params_error);
                }
                return true;
            case 3224:
                if (!handleMessage(iResult, msg)) {
                    showResource(R.string.msg_fail_group_right);
                }
                return true;
            case 3225:
                if (!handleMessage(iResult, msg)) {
                    showResource(R.string.msg_operation_therad_not_exist);
                }
                return true;
            default:
                if (!handleMessage(iResult, msg)) {
                    showResource(R.string.msg_operation_fail);
                }
                return true;
        }
    }

    public static boolean handleDefault(int iResult, String message) {
        return handleMessage(iResult, message);
    }

    /**
     * Same outcome rules as handleMessage, but the text goes to ToastHelper.showText instead of
     * the long-duration showText in this class.
     */
    public static final boolean handleServerMessage(int iResult, String message) {
        if (iResult != 0) {
            if (!StringUtils.isEmpty(message)) {
                ToastHelper.showText(message);
                return true;
            }
            return false;
        }
        return true;
    }

    public static final boolean handleMessage(int iResult, String message) {
        if (iResult != 0) {
            if (!StringUtils.isEmpty(message)) {
                showText(message);
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Returns false for the listed plate codes and true for any other code, including 0, which
     * shows nothing.
     */
    public static boolean handlePlateError(int iResult, String message) {
        switch (iResult) {
            case 8:
            case 3103:
            case 3218:
            case 8121:
            case 8131:
                if (!handleServerMessage(iResult, message)) {
                    ToastHelper.show(R.string.msg_plate_spacial_user);
                }
                return false;
            case 3313:
                if (!handleServerMessage(iResult, message)) {
                    ToastHelper.show(R.string.msg_plate_not_exist);
                }
                return false;
            case 3325:
                if (!handleServerMessage(iResult, message)) {
                    ToastHelper.show(R.string.msg_plate_spacial_user);
                }
                return false;
            default:
                if (!handleServerMessage(iResult, message)) {
                    ToastHelper.show(R.string.msg_load_more_fail);
                }
                return true;
        }
    }

    /**
     * A null state object yields false with no toast; otherwise its result and message go through
     * handleServerMessage.
     */
    public static final boolean handleStateInfo(BaseStateInfo baseStateInfo) {
        if (baseStateInfo != null) {
            return handleServerMessage(baseStateInfo.getResult(), baseStateInfo.getMsg());
        }
        return false;
    }
}
