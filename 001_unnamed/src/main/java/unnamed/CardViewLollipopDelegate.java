/*
 * Implements card behaviour by keeping radius, color and max elevation inside a CardViewBackground
 * set as the card's background, while the current elevation lives on the view itself. initialize
 * must run first, because every method that reads radius, color or max elevation reaches the
 * background through a cast to CardViewBackground. Changes to max elevation, padding or corners
 * all funnel into setMaxElevation, which updates the background's padding and then recomputes
 * shadow padding.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

public class CardViewLollipopDelegate implements CardViewDelegate2 {
    @Override
    public void refreshPadding() {

    }

    @Override
    public void setBackgroundColor(CardViewDelegate cardView, ColorStateList color) {
        getCardBackground2(cardView).setColor(color);
    }

    @Override
    public float getElevation2(CardViewDelegate cardView) {
        // Elevation is read back from the view.
        return cardView.getCardView().getElevation();
    }

    @Override
    public void setElevation2(CardViewDelegate cardView, float elevation) {
        cardView.getCardView().setElevation(elevation);
    }

    @Override
    public ColorStateList getCardBackground(CardViewDelegate cardView) {
        return getCardBackground2(cardView).getColor();
    }

    @Override
    public float getSpacing(CardViewDelegate cardView) {
        // Spacing is twice the corner radius, so a radius of 8 gives 16. getMinWidth2 uses the
        // same formula.
        return getRadius2(cardView) * 2;
    }

    @Override
    public void setMaxElevation(CardViewDelegate cardView, float maxElevation) {
        // The background stores maxElevation as its padding together with both padding flags.
        // updateShadow then reads that value back through getMaxElevation, so the background must
        // be updated first.
        getCardBackground2(cardView).setPadding(maxElevation, cardView.getUseCompatPadding(),
                cardView.getPreventCornerOverlap());
        updateShadow(cardView);
    }

    @Override
    public float getMaxElevation(CardViewDelegate cardView) {
        // Max elevation is read back from the background's padding.
        return getCardBackground2(cardView).getPadding();
    }

    @Override
    public void updatePadding(CardViewDelegate cardView) {
        // Re-applies the current max elevation so that the background and shadow padding pick up
        // changed compat-padding or corner-overlap flags.
        setMaxElevation(cardView, getMaxElevation(cardView));
    }

    private CardViewBackground getCardBackground2(CardViewDelegate cardView) {
        // Throws ClassCastException if initialize has not installed the background, or if another
        // drawable type replaced it.
        return (CardViewBackground) cardView.getCardBackground();
    }

    @Override
    public float getMinWidth2(CardViewDelegate cardView) {
        return getRadius2(cardView) * 2;
    }

    @Override
    public void updateCorners(CardViewDelegate cardView) {
        // The radius feeds the shadow padding, so re-applying the max elevation, as updatePadding
        // does, recomputes the padding for the new corners.
        setMaxElevation(cardView, getMaxElevation(cardView));
    }

    @Override
    public void setRadius2(CardViewDelegate cardView, float radius) {
        getCardBackground2(cardView).setRadius(radius);
    }

    @Override
    public float getRadius2(CardViewDelegate cardView) {
        return getCardBackground2(cardView).getRadius();
    }

    @Override
    public void initialize(CardViewDelegate cardView, Context context, ColorStateList backgroundColor,
                           float radius, float elevation, float maxElevation) {
        CardViewBackground cardViewBackground = new CardViewBackground(backgroundColor, radius);
        cardView.setCardBackground(cardViewBackground);
        View view = cardView.getCardView();
        // Content is clipped to the view's outline, which by default comes from its background.
        view.setClipToOutline(true);
        view.setElevation(elevation);
        // Must follow cardView.setCardBackground, because setMaxElevation casts
        // cardView.getCardBackground() to CardViewBackground.
        setMaxElevation(cardView, maxElevation);
    }

    @Override
    public void updateShadow(CardViewDelegate cardView) {
        // Without compat padding, no inset is reserved for the shadow, so all four sides get zero.
        if (!cardView.getUseCompatPadding()) {
            cardView.setShadowPadding(0, 0, 0, 0);
            return;
        }
        // Shadow padding is sized from the max elevation, not the current one, so changing the
        // elevation below the max leaves the insets as they are.
        float elevation = getMaxElevation(cardView);
        float radius = getRadius2(cardView);
        // Fractions round up, so a computed 4.2 becomes 5. Horizontal values go to the left and
        // right sides, vertical values to the top and bottom.
        int hPadding = (int) Math.ceil(CardViewUtils.calculateHorizontalPadding(elevation, radius,
                cardView.getPreventCornerOverlap()));
        int vPadding = (int) Math.ceil(CardViewUtils.calculateVerticalPadding(elevation, radius,
                cardView.getPreventCornerOverlap()));
        cardView.setShadowPadding(hPadding, vPadding, hPadding, vPadding);
    }
}
