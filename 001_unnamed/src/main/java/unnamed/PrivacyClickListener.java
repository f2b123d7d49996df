package unnamed;

import android.content.Intent;

import com.huawei.fans.base.WebActivity;

public class PrivacyClickListener implements PressableLinkSpan.ClickListener {
    public final PrivacyLinkListeners holder;

    public PrivacyClickListener(PrivacyLinkListeners holder) {
        this.holder = holder;
    }

    @Override
    public void onClick() {
        // The holder's context is used both to build the intent and to start the web page, which
        // gets a "privacy" extra.
        Intent intent = new Intent(PrivacyLinkListeners.getContext(holder), WebActivity.class);
        intent.putExtra("privacy", "privacy");
        PrivacyLinkListeners.getContext(holder).startActivity(intent);
    }

}
