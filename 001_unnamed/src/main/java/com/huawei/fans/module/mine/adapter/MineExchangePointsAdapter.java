/*
 * Binds rows of the points-exchange log into the exchange item layout, with two row kinds picked
 * by the item's head flag. A head row shows its three raw values in grey. Every other row shows
 * either a successful exchange, with signed amounts, or a failed one, with the deducted amount
 * struck through and a failure label in place of the credit.
 */
package com.huawei.fans.module.mine.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.bean.MineExchangePointsLogBeans;

import java.util.List;

import unnamed.AdapterCallback;
import androidx.annotation.Nullable;

public class MineExchangePointsAdapter extends MineBaseAdapter<MineExchangePointsLogBeans> {


    public AdapterCallback callback=null;

    public MineExchangePointsAdapter(@Nullable List<MineExchangePointsLogBeans> data) {
        super(R.layout.fans_mine_item_exchangepoints, data);
    }


    /**
     * Wraps the whole string in one strikethrough span. For example, "-100" comes back with a line
     * through all four characters.
     */
    private SpannableString sp(String str){
        SpannableString ss= new SpannableString(str);
        StrikethroughSpan span = new StrikethroughSpan();
        ss.setSpan(span,0,ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }



    @Override
    public void convert(BaseViewHolder helper, MineExchangePointsLogBeans item) {
        // Row holders are reused between head rows and log rows, so each branch sets the text and
        // the colour of all three views.
        if(item.isIshead()){

            helper.setText(R.id.date_time, item.getDatetime());
            helper.setText(R.id.fans_num, item.getConsumepetal());
            helper.setText(R.id.shop_point, item.getVmallcredit());

            //设置text颜色
            helper.setTextColor(R.id.date_time,mContext.getResources().getColor(R.color.color_8d8d8d));
            helper.setTextColor(R.id.fans_num,mContext.getResources().getColor(R.color.color_8d8d8d));
            helper.setTextColor(R.id.shop_point,mContext.getResources().getColor(R.color.color_8d8d8d));
        }else{

            helper.setText(R.id.date_time, item.getDatetime());

            // Only status 10 counts as success. With status 10 and consumepetal "100", the view
            // shows "-100"; any other status shows the same text struck through.
            helper.setText(R.id.fans_num, item.getStatus()==10?"-"+item.getConsumepetal():sp("-"+item.getConsumepetal()));

            // On success with vmallcredit "5", the view shows "+5". Any other status shows the
            // fixed failure label instead of a credit.
            helper.setText(R.id.shop_point, item.getStatus()==10?"+"+item.getVmallcredit():"兑换失败");


            //设置text颜色
            helper.setTextColor(R.id.date_time,mContext.getResources().getColor(R.color.title_color));
            helper.setTextColor(R.id.fans_num,mContext.getResources().getColor(R.color.title_color));
            helper.setTextColor(R.id.shop_point,mContext.getResources().getColor(R.color.title_color));
        }
    }

}
