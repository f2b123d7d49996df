/*
 * Binds each private-beta thread row: title, author and view count, each with an accessibility
 * description made of a label prefix plus the value. It also loads the avatar and a cover image
 * sized to one third of the content width minus 48dp. setList only delegates, and widgetClick is
 * empty, so clicks do nothing here.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;

import com.huawei.fans.module.privatebeta.bean.PrivateBetaBean;

import java.util.List;

public class ThreadListAdapter extends SingleLayoutListAdapter<PrivateBetaBean.ThreadslistBean> {

    public ThreadListAdapter(Context context, List<PrivateBetaBean.ThreadslistBean> mlist, int layoutId) {
        super(context, mlist, layoutId);
    }

    @Override
    public void setList(List<PrivateBetaBean.ThreadslistBean> mlist) {
        super.setList(mlist);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void convert(ViewHolder holder, PrivateBetaBean.ThreadslistBean threadslistBean) {
        holder.setText(R.id.title, threadslistBean.getTitle());
        holder.setText(com.huawei.fans.R.id.author, threadslistBean.getAuthor());
        // Concatenating with "" turns the view count into text for setText.
        holder.setText(com.huawei.fans.R.id.views, threadslistBean.getViews() + "");
        ((TextView) holder.getView(R.id.title)).setContentDescription("标题：" + threadslistBean.getTitle());
        ((TextView) holder.getView(com.huawei.fans.R.id.author)).setContentDescription("作者：" + threadslistBean.getAuthor());
        ((TextView) holder.getView(com.huawei.fans.R.id.views)).setContentDescription("浏览数：" + threadslistBean.getViews());
        //作者头像
        ImageLoader.load(mContext, threadslistBean.getAvatar(), (ImageView) holder.getView(com.huawei.fans.R.id.header));
        //帖子封面
        String imgurl = threadslistBean.getImgurl();
        // If the content width is 1080 and dpToPx(48) returns 144, the width is (1080 - 144) / 3 =
        // 312.
        float imageWidth = (float) (ScreenUtils.getContentWidth(mContext) - DensityUtils.dpToPx(48)) / 3;
        int modifyWidth = Math.round(imageWidth);
        // Continuing the example, round(312 × 0.8528846) gives a height of 266.
        int modifyHeight = Math.round(imageWidth * 0.8528846F);
        // Layout params are written only when they differ from the computed size, so recycled
        // views that already match are left untouched.
        if (holder.getView(com.huawei.fans.R.id.iv_forum_image).getLayoutParams().width != modifyWidth) {
            holder.getView(com.huawei.fans.R.id.iv_forum_image).getLayoutParams().width = modifyWidth;
        }
        if (holder.getView(com.huawei.fans.R.id.iv_forum_image).getLayoutParams().height != modifyHeight) {
            holder.getView(com.huawei.fans.R.id.iv_forum_image).getLayoutParams().height = modifyHeight;
        }
        // Loads the cover at exactly the computed width and height, so it matches the resized
        // view.
        ImageLoader.load(mContext, imgurl, (ImageView) holder.getView(com.huawei.fans.R.id.iv_forum_image), modifyWidth, modifyHeight, 8);
    }


}
