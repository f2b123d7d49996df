/*
 * Clickable text span that routes a tapped link. The adapter extracts a thread id and a forum id
 * from the URL; the span then opens a blog detail screen for a thread id, a forum plate screen for
 * a forum id, or otherwise a web page for the raw URL. It also draws the link in a highlight
 * colour with no underline.
 */
package unnamed;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.base.WebActivity;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.petalshop.adapter.PetalShopGoodsDetailsAdapter;

public class ForumLinkSpan extends ClickableSpan {
    public final String url;

    public final PetalShopGoodsDetailsAdapter adapter;

    public ForumLinkSpan(PetalShopGoodsDetailsAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        String tidStr = PetalShopGoodsDetailsAdapter.tidOf(this.adapter, this.url);
        String fidStr = PetalShopGoodsDetailsAdapter.forumIdOf(this.adapter, this.url);
        Logger5.e("tidstr = " + tidStr);
        if (tidStr != null) {
            // The thread id takes priority when both ids are found. parseInt throws
            // NumberFormatException on non-numeric text, and the int is widened to long for the
            // launcher.
            BlogDetailsActivity.startByTidWithContext((Activity) PetalShopGoodsDetailsAdapter.activityOf(this.adapter), (long) Integer.parseInt(tidStr));
        } else if (fidStr != null) {
            PetalShopGoodsDetailsAdapter.activityOf(this.adapter).startActivity(ForumPlateDetailsActivity.newIntent(PetalShopGoodsDetailsAdapter.activityOf(this.adapter), Integer.parseInt(fidStr), null));
        } else {
            // Fallback when neither id was extracted: the raw URL opens in the web screen under a
            // fixed title string.
            WebActivity.startWebPageNoTag(PetalShopGoodsDetailsAdapter.activityOf(this.adapter), this.url, "花粉俱乐部");
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour is looked up from the adapter's activity resources each time the span is
        // drawn.
        ds.setColor(PetalShopGoodsDetailsAdapter.activityOf(this.adapter).getResources().getColor(R.color.emui_guide_highlight));
        ds.setUnderlineText(false);
    }
}
