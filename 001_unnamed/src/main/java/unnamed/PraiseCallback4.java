/*
 * Reacts to a like being set or cleared on a list item. It recolours the count text, raises or
 * lowers the item's stored count by one, shows the new count formatted, and records the liked
 * state. The view holder and item both come from the SnapShotFindPraiseClickListener passed in.
 */
package unnamed;

import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;

public class PraiseCallback4 implements LikeCallback
{
    public final SnapShotFindPraiseClickListener clickListener;

    public PraiseCallback4(final SnapShotFindPraiseClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    /**
     * The count is stored as a string on the item: "12" becomes "13" when the like is set and "11"
     * when it is cleared.
     */
    @Override
    public void onLikeChanged(final boolean isPraiseEnable)
    {
        // 点赞或取消赞时,改变字体颜色
        ((TextView) clickListener.viewHolder.getView(R.id.num_praise))
                .setTextColor(HwFansApplication.getContext().getResources()
                        .getColor(isPraiseEnable ? R.color.tab_select_text_color : R.color.title_color));

        // 点赞或取消赞时，内存中的数字进行相加或减少
        clickListener.item.setPerfect(String.valueOf(isPraiseEnable
                ? NetworkUtils2.parseInt(clickListener.item.getPerfect()) + 1
                : NetworkUtils2.parseInt(clickListener.item.getPerfect()) - 1));

        // 点赞或取消赞时，刷新界面显示文本
        final String perfect = clickListener.item.getPerfect();
        ((TextView) clickListener.viewHolder.getView(R.id.num_praise))
                .setText(ScreenUtils.formatCountOrDefault(perfect));

        // 标记当前是否点赞
        clickListener.item.setPraised(isPraiseEnable);
    }

    /**
     * A failed like request leaves the count, colour and liked flag as they were.
     */
    @Override
    public void onError()
    {
    }

}
