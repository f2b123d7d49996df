package unnamed;

import android.view.View;

import com.huawei.fans.MainFragment;

public class MaskedDialogDismissListener implements View.OnClickListener {

  public final MainFragment this_fragment;

  public MaskedDialogDismissListener(MainFragment this_fragment) {
    this.this_fragment=this_fragment;
  }

  /**
   * Stops the frame animation before dismissing the fragment's masked dialog.
   */
  @Override
  public void onClick(View view) {
    FrameAnimator.create().setStopped(true);
    this_fragment.maskedDialog.dismiss();
  }
}
