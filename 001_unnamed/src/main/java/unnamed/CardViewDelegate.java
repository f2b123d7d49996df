/*
 * Contract through which card rendering code sets a card's background, minimum size and shadow
 * padding, and reads back its view, compat-padding and corner-overlap flags.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface CardViewDelegate {

    void setCardBackground(Drawable drawable);

    void setMinWidthHeight(int width, int height);

    void setShadowPadding(int left, int top, int right, int bottom);

    Drawable getCardBackground();

    View getCardView();

    boolean getUseCompatPadding();

    boolean getPreventCornerOverlap();

}
