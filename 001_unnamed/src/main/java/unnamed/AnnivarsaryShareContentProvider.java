/*
 * Supplies the share dialog with content for the AnnivarsaryWebActivity page. The link is the
 * activity's url field and the thumbnail is a random image. The title and description depend on
 * the share item's mType, with a combined text as the fallback.
 */
package unnamed;

import android.content.pm.ResolveInfo;

import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.mine.activity.AnnivarsaryWebActivity;

import java.util.Random;

public class AnnivarsaryShareContentProvider implements ShareDialog.ShareCallback {

    public final AnnivarsaryWebActivity activity;

    public AnnivarsaryShareContentProvider(AnnivarsaryWebActivity activity){
        this.activity = activity;
    }

    @Override
    public String getShareUrl() {
        return activity.url;
    }

    @Override
    public String getThumbUrl(ShareDialog.ShareType shareItem, ResolveInfo info) {
        // nextInt(99) yields 0 to 98, so the thumbnail can differ between calls; for example,
        // index 42 gives SHARE_IMAGE_URL followed by "42".
        int imageIndex = new Random().nextInt(99);

        return AnnivarsaryWebActivity.SHARE_IMAGE_URL + (imageIndex);
    }

    @Override
    public String getDescription(ShareDialog.ShareType shareItem, ResolveInfo info) {
        if(shareItem != null){
            if(shareItem.mType == 2){
                return "花粉七岁啦！一起回忆相伴的七年";
            }else if(shareItem.mType == 1){
                return "深度解锁花粉们的前世今生";
            }
        }

        // A null item, or any mType other than 1 or 2, falls through to text built from the short
        // title and the share URL.
        return DeviceUtils.buildText("花粉俱乐部7周年", getShareUrl()).toString();

    }

    @Override
    public String getTitle(ShareDialog.ShareType shareItem, ResolveInfo info) {
        if(shareItem != null){
            if(shareItem.mType == 2){
                return "花粉七岁啦！一起回忆相伴的七年";
            }
        }

        return "花粉俱乐部7周年";
    }

    @Override
    public void onShareSuccess() {

    }

    @Override
    public String getAuthor() {
        return null;
    }

}
