/*
 * Declares what a card implementation must do: set up a card from a Context, background color,
 * corner radius, elevation and maximum elevation, then read or change each of these values. It
 * also reports the minimum width and spacing, and recomputes padding, shadow and corners.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.annotation.Nullable;

/**
 * Every method except refreshPadding receives the CardViewDelegate it acts on, so the card is
 * supplied per call rather than held.
 */
public interface CardViewDelegate2 {
    void setBackgroundColor(CardViewDelegate cardViewDelegate, @Nullable final ColorStateList color);

    ColorStateList getCardBackground(CardViewDelegate cardViewDelegate);

    void initialize(CardViewDelegate cardViewDelegate, Context context, final ColorStateList backgroundColor, final float radius,
            final float elevation, final float maxElevation);

    void refreshPadding();

    void setRadius2(CardViewDelegate cardViewDelegate, float radius);

    void setElevation2(CardViewDelegate cardViewDelegate, float elevation);

    float getRadius2(CardViewDelegate cardViewDelegate);

    float getElevation2(CardViewDelegate cardViewDelegate);

    void setMaxElevation(CardViewDelegate cardViewDelegate, float maxElevation);

    float getMaxElevation(CardViewDelegate cardViewDelegate);

    float getMinWidth2(CardViewDelegate cardViewDelegate);

    float getSpacing(CardViewDelegate cardViewDelegate);

    /**
     * updatePadding, updateShadow and updateCorners take no value; each recomputes derived state
     * of the given card from what it already holds.
     */
    void updatePadding(CardViewDelegate cardViewDelegate);

    void updateShadow(CardViewDelegate cardViewDelegate);

    void updateCorners(CardViewDelegate cardViewDelegate);
}
