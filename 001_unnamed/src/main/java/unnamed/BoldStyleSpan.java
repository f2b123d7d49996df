/*
 * Character style that draws the text it covers in simulated bold by turning on fake bold on the
 * paint.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class BoldStyleSpan extends CharacterStyle {

    @Override
    public CharacterStyle getUnderlying() {
        return super.getUnderlying();
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setFakeBoldText(true);
    }

}
