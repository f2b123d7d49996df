package unnamed;

import com.huawei.fans.module.signdays.fragment.SingEveryDayFragment;

/**
 * Back on the sign-success dialog: the dialog closes (the key itself cancels it).
 */
public class SignedDialogBackListener implements SignedDialog.BackPressedListener {
    public final SingEveryDayFragment fragment;

    public SignedDialogBackListener(SingEveryDayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackPressed() {
        fragment.signSuccessDialog.dismiss();
    }
}
