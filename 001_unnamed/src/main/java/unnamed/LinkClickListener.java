package unnamed;

import android.content.Intent;

import com.huawei.fans.base.WebActivity;

/** Opens the privacy statement ("yinsi") in the web screen. */
public class LinkClickListener implements PressableLinkSpan.ClickListener {
    public final ContextHolder2 holder;

    public LinkClickListener(ContextHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(ContextHolder2.getContext(holder), WebActivity.class);
        intent.putExtra("yinsi", "yinsi");
        ContextHolder2.getContext(holder).startActivity(intent);
    }
}
