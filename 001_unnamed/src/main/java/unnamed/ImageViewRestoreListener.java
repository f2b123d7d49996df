package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Matrix;
import android.widget.ImageView;

import androidx.transition.R;

/**
* Listener for resetting the view back to its saved scale type (and matrix) at the end of the
* transition.
*/
public final class ImageViewRestoreListener extends AnimatorListenerAdapter {

   public final ImageView view;

   public ImageViewRestoreListener(ImageView view) {
       super();
       this.view = view;
   }

   @Override
   public void onAnimationEnd(Animator animation) {
       // The tag holds the scale type saved before the transition. Clearing it stops a later end
       // from reapplying a stale value.
       ImageView.ScaleType scaleType = (ImageView.ScaleType) view.getTag(R.id.save_scale_type);
       view.setScaleType(scaleType);
       view.setTag(R.id.save_scale_type, null);
       // The image matrix is restored only for MATRIX. Its tag is left untouched otherwise.
       if (scaleType == ImageView.ScaleType.MATRIX) {
           view.setImageMatrix((Matrix) view.getTag(R.id.save_image_matrix));
           view.setTag(R.id.save_image_matrix, null);
       }
       // Detaches itself so a reused animator does not restore again.
       animation.removeListener(this);
   }
}
