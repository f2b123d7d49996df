/*
 * On click, stops the animator from FrameAnimator.create(), then dismisses the fragment's masked
 * dialog.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.MainFragment;

public class MaskedDialogDismissListener implements View.OnClickListener {

  public final MainFragment fragment;

  public MaskedDialogDismissListener(MainFragment fragment) {
    this.fragment=fragment;
  }

  @Override
  public void onClick(View view) {
    FrameAnimator.create().setStopped(true);
    fragment.maskedDialog.dismiss();
  }
}
