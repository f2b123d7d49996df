package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The tappable agreement name inside a consent text. A tap asks the listener to open the
 * agreement; once it is opened the listener is told the user has read it.
 */
public class AgreementSpan extends ClickableSpan {

    public interface AgreementListener {
        /** The agreement was opened from the span. */
        void onAgreed();

        /** Opens the agreement; true when it was shown. */
        boolean onOpenAgreement();
    }

    public final boolean underline;
    public AgreementListener listener;

    public AgreementSpan(boolean underline) {
        this.underline = underline;
    }

    public void setAgreementListener(AgreementListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null && listener.onOpenAgreement()) {
            listener.onAgreed();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(underline);
    }
}
