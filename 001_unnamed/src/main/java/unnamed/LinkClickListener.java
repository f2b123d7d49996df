package unnamed;

import android.content.Intent;

import com.huawei.fans.base.WebActivity;

/** Opens the privacy statement ("yinsi") in the web screen. */
public class LinkClickListener implements PressableLinkSpan.ClickListener {
    public final PrivacyLinkListeners holder;

    public LinkClickListener(PrivacyLinkListeners holder) {
        this.holder = holder;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(PrivacyLinkListeners.getContext(holder), WebActivity.class);
        intent.putExtra("yinsi", "yinsi");
        PrivacyLinkListeners.getContext(holder).startActivity(intent);
    }
}
