/*
 * Starts the frame animation on the VideoGuideDialog's guide image as soon as a dialog is shown;
 * the image's drawable must be an AnimationDrawable, or the cast fails.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;

/**
 * 对话框显示时播放动画
 */
public class AnimationStartListener implements DialogInterface.OnShowListener
{
	/**
	 * 所属的VideoGuideDialog
	 */
	public final VideoGuideDialog videoGuideDialog;

	public AnimationStartListener(VideoGuideDialog videoGuideDialog)
	{
		this.videoGuideDialog = videoGuideDialog;
	}

	@Override
	public void onShow(DialogInterface dialog)
	{
		//播放动画
		((AnimationDrawable)VideoGuideDialog.getGuideImage(videoGuideDialog).getDrawable()).start();
	}
}
