/*
 * Card view strategy that keeps every visual setting in a CardViewUtils drawable set as the card's
 * background. initialize creates that drawable and installs it; the getters and setters then cast
 * the card's background back to it and forward to its corner radius, shadow sizes and color.
 * Changes to radius, max shadow or corner padding end in updateShadow, which pushes the drawable's
 * minimum size and shadow padding back to the card.
 */
package unnamed;

import androidx.annotation.Nullable;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.RectF;

public class RoundRectBackgroundDelegate implements CardViewDelegate2 {

    /**
     * 区域
     */
    public final RectF bounds = new RectF();

    public RoundRectBackgroundDelegate(){
    }

    /**
     * Precondition: initialize must have set a CardViewUtils background first; any other drawable
     * makes this cast throw ClassCastException.
     */
    private CardViewUtils getBackground(CardViewDelegate cardView) {
        return (CardViewUtils) cardView.getCardBackground();
    }

    @Override
    public void initialize(CardViewDelegate cardView, Context context, ColorStateList backgroundColor,
                           float radius, float elevation, float maxElevation) {
        final CardViewUtils background = createBackground(context, backgroundColor, radius, elevation,
                maxElevation);
        // Corner padding follows the card's prevent-overlap setting before the first shadow
        // update, so the first computed padding already includes it.
        background.setAddPaddingForCorners(cardView.getPreventCornerOverlap());
        cardView.setCardBackground(background);
        updateShadow(cardView);
    }

    @Override
    public void refreshPadding() {
        // Installs a border drawer in a static field of CardViewUtils, so it is shared by every
        // background rather than only this card's.
        CardViewUtils.roundRectHelper = new RoundRectBorderDrawer(this);
    }

    @Override
    public void setElevation2(CardViewDelegate cardView, float elevation) {
        // Only the shadow size changes here; minimum size and shadow padding keep their old values
        // until updateShadow runs again.
        getBackground(cardView).setShadowSize(elevation);
    }

    @Override
    public ColorStateList getCardBackground(CardViewDelegate cardView) {
        return getBackground(cardView).getColor();
    }

    @Override
    public float getMaxElevation(CardViewDelegate cardView) {
        return getBackground(cardView).getMaxShadowSize();
    }

    @Override
    public void updatePadding(CardViewDelegate cardView) {
        CardViewUtils background = getBackground(cardView);
        background.setAddPaddingForCorners(cardView.getPreventCornerOverlap());
        updateShadow(cardView);
    }

    @Override
    public float getMinWidth2(CardViewDelegate cardView) {
        return getBackground(cardView).getMinWidth();
    }

    @Override
    public void updateShadow(CardViewDelegate cardView) {
        Rect shadowPadding = new Rect();
        getBackground(cardView).computeShadowPadding(shadowPadding);
        // Sizes are rounded up so the card never measures smaller than its background; for
        // example, a minimum width of 10.2 becomes 11.
        int measuredWidth = (int) Math.ceil(getSpacing(cardView));
        int measuredHeight = (int) Math.ceil(getBackground(cardView).getMinHeight());
        cardView.setMinWidthHeight(measuredWidth, measuredHeight);
        cardView.setShadowPadding(shadowPadding.left, shadowPadding.top, shadowPadding.right,
                shadowPadding.bottom);
    }

    @Override
    public float getSpacing(CardViewDelegate cardView) {
        // Reports the background's minimum width, the same value getMinWidth2 returns, and feeds
        // the width used in updateShadow.
        return getBackground(cardView).getMinWidth();
    }

    @Override
    public void updateCorners(CardViewDelegate cardView) {}

    @Override
    public float getElevation2(CardViewDelegate cardView) {
        return getBackground(cardView).getShadowSize();
    }

    @Override
    public void setMaxElevation(CardViewDelegate cardView, float maxElevation) {
        getBackground(cardView).setMaxShadowSize(maxElevation);
        updateShadow(cardView);
    }

    private CardViewUtils createBackground(Context context,
                                           ColorStateList backgroundColor, float radius,
                                           float elevation, float maxElevation) {
        return new CardViewUtils(context.getResources(), backgroundColor, radius,
                elevation, maxElevation);
    }

    @Override
    public void setBackgroundColor(CardViewDelegate cardView, @Nullable ColorStateList color) {
        getBackground(cardView).setColor(color);
    }

    @Override
    public void setRadius2(CardViewDelegate cardView, float radius) {
        getBackground(cardView).setCornerRadius(radius);
        updateShadow(cardView);
    }

    @Override
    public float getRadius2(CardViewDelegate cardView) {
        return getBackground(cardView).getCornerRadius();
    }
}
