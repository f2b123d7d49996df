/*
 * Binds the options of the exchange dialog as radio-style rows. Each row shows the option text in
 * fake bold, and its check state picks the radio icon and the text colour.
 */
package com.huawei.fans.module.mine.adapter;

import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.bean.MineExchangeDialogBean;

import java.util.List;

import androidx.annotation.Nullable;

public class MineExchangePointsDialogAdapter extends MineBaseAdapter<MineExchangeDialogBean> {

    public MineExchangePointsDialogAdapter(@Nullable List<MineExchangeDialogBean> data) {
        super(R.layout.fans_mine_item_exchangedialog, data);
    }


    @Override
    public void convert(BaseViewHolder helper, MineExchangeDialogBean item) {
        // Appending "" turns the value into a String; a null value shows as "null".
        helper.setText(R.id.radio_text, item.getText()+"");
        TextView tv=(TextView) helper.getView(R.id.radio_text);
        tv.getPaint().setFakeBoldText(true);



        // 0 is unselected, 1 is selected and 2 is not selectable, which also fades the text. Any
        // other value leaves the icon and colour from the holder's last use.
        switch (item.getIscheck()){
            case 0:
                helper.setTextColor(R.id.radio_text, HwFansApplication.getContext().getResources().getColor(R.color.title_color));
                helper.setImageResource(R.id.radio_btn,R.mipmap.exchange_normal_icon);
                break;
            case 1:
                helper.setTextColor(R.id.radio_text, HwFansApplication.getContext().getResources().getColor(R.color.title_color));
                helper.setImageResource(R.id.radio_btn,R.mipmap.exchange_check_icon);
                break;
            case 2:
                helper.setTextColor(R.id.radio_text, HwFansApplication.getContext().getResources().getColor(R.color.exchange_text_30));
                helper.setImageResource(R.id.radio_btn,R.mipmap.exchange_notcheck_icon);
                break;
        }

    }


}
