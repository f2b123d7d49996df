/*
 * Click handler for a link span that opens WebActivity with an extra named xieyi, using the
 * context that the PrivacyLinkListeners holder provides.
 */
package unnamed;

import android.content.Intent;

import com.huawei.fans.base.WebActivity;

/**
 * 跳转到协议页面的监听器
 *
 */
public class AgreementLinkClickListener implements PressableLinkSpan.ClickListener {
    public final PrivacyLinkListeners holder;

    public AgreementLinkClickListener(PrivacyLinkListeners holder) {
        this.holder = holder;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(PrivacyLinkListeners.getContext(holder), WebActivity.class);
        intent.putExtra("xieyi", "xieyi");
        PrivacyLinkListeners.getContext(holder).startActivity(intent);
    }
}
