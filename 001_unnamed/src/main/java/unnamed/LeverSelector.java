package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.module.forum.adapter.holder.CheckableItemHolder;

/**
 * Single-choice list of the feedback frequencies (how often a problem occurs). The confirm button
 * hands the checked value to the callback's onManage.
 */
public class LeverSelector extends BaseMenuAdapter<BaseStateInfo.NameValue> {

    public LeverSelector(Context context) {
        super(context);
    }

    public static LeverSelector create(Activity activity) {
        LeverSelector selector = new LeverSelector(activity);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addCreateListener(new OnDestroyDialogDismisser(selector));
        }
        return selector;
    }

    /** The checked row is the one whose value equals this one. */
    public void setSelectedValue(BaseStateInfo.NameValue value) {
        setSelectedItem(value);
    }

    @Override
    public void onItemClick(View view) {
        if (view.getTag() instanceof CheckableItemHolder) {
            BaseStateInfo.NameValue item = (BaseStateInfo.NameValue) ((CheckableItemHolder) view.getTag()).getData();
            if (item != null && !item.equals(selectedItem)) {
                setSelectedItem(item);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ListItem<BaseStateInfo.NameValue> data) {
        CheckableItemHolder<BaseStateInfo.NameValue> holder;
        if (convertView == null) {
            holder = new CheckableItemHolder<>(parent);
            convertView = holder.itemLayout;
        } else {
            holder = (CheckableItemHolder) convertView.getTag();
        }
        BaseStateInfo.NameValue item = data.getData();
        holder.bindTitleWithSubtitleHeightColor(item, item != null && item.equals(selectedItem), item == null ? null : item.getName(),
                null, position, ScreenUtils.dpToPx(HwFansApplication.getContext(), 48.0f), R.color.tc_dn_1a_b5, mClick);
        return convertView;
    }

    @Override
    public void init() {
        super.init();
        setBottomButtonsVisible(true);
    }
}
