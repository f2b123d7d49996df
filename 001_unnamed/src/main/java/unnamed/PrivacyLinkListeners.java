/*
 * Holds a Context and three link-click listeners for privacy, agreement and service-privacy text
 * spans. Each listener is built with this holder and can reach the context through the static
 * getContext.
 */
package unnamed;

import android.content.Context;

public class PrivacyLinkListeners {
    public Context mContext;

    public PressableLinkSpan.ClickListener privacyPolicyLinkListener= new LinkClickListener(this);
    public PressableLinkSpan.ClickListener agreementLinkListener = new AgreementLinkClickListener(this);
    public PressableLinkSpan.ClickListener servicePrivacyLinkListener = new PrivacyClickListener(this);

    public PrivacyLinkListeners(Context context) {
        this.mContext = context;
    }

    public static Context getContext(PrivacyLinkListeners holder) {
        return holder.mContext;
    }
}
