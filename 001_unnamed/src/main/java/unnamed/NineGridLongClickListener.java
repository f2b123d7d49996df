/*
 * Handles a long press on one image of a nine-grid view: the grid's image loader gets the event
 * first, then the item listener if one is set, and the press counts as consumed when either
 * returns true.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.huawei.fans.module.petalshop.view.gridimageview.NineGridImageView;

public class NineGridLongClickListener implements View.OnLongClickListener {

	public final NineGridImageView gridView;
	public final int position;

	public NineGridLongClickListener(NineGridImageView gridView, int position) {
		this.gridView = gridView;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		// The loader is used without a null check, so the grid must have one set before a long
		// press arrives.
		GridImageLoader gridImageLoader = NineGridImageView.getImageLoader(gridView);
		boolean longClick = gridImageLoader.onImageLongClick(
				gridView.getContext(),
				(ImageView) v,
				position,
				NineGridImageView.getImagesList(gridView)
		);
		OnImageItemListener imageItemListener = NineGridImageView.getItemImageListener(gridView);
		if (imageItemListener != null) {
			// the listener is notified even when the loader already handled the click
			longClick = imageItemListener.onItemImageLongClick(
					gridView.getContext(),
					(ImageView) v,
					position,
					NineGridImageView.getImagesList(gridView)
			) || longClick;
		}
		return longClick;
	}

}
