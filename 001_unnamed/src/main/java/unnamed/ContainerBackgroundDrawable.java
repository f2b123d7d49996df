/*
 * Background drawable that paints nothing of its own but draws the backgrounds held by an
 * ActionBarContainer. It picks the split, main or stacked background from the container's mIsSplit
 * and mIsStacked flags, and getOutline makes the same choice so the outline matches what is drawn.
 */
package unnamed;

import androidx.annotation.RequiresApi;
import androidx.annotation.NonNull;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

/**
 * ActionBarContainer的背景drawable
 *
 */
public class ContainerBackgroundDrawable extends Drawable {

    public final ActionBarContainer mContainer;

    public ContainerBackgroundDrawable(ActionBarContainer container) {
        this.mContainer = container;
    }

    @Override
    public void draw(Canvas canvas) {
        // Split mode draws only the split background. Otherwise the main background is drawn first
        // and the stacked one over it, but only when stacking is on.
        if (mContainer.mIsSplit) {
            if (mContainer.mSplitBackground != null) {
                mContainer.mSplitBackground.draw(canvas);
            }
        } else {
            if (mContainer.mBackground != null) {
                mContainer.mBackground.draw(canvas);
            }
            if (mContainer.mStackedBackground != null && mContainer.mIsStacked) {
                mContainer.mStackedBackground.draw(canvas);
            }
        }
    }

    @Override
    @RequiresApi(21)
    public void getOutline(@NonNull Outline outline) {
        if (mContainer.mIsSplit) {
            if (mContainer.mSplitBackground != null) {
                mContainer.mSplitBackground.getOutline(outline);
            }
        } else {
            if (mContainer.mBackground != null) {
                mContainer.mBackground.getOutline(outline);
            }
        }
    }

    /**
     * Alpha and color filter calls change nothing here; the delegated backgrounds keep their own
     * settings.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
