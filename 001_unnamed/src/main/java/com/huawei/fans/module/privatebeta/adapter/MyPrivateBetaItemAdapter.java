/*
 * Binds one name–value entry of a beta application as "name：value". For the entry whose name
 * equals the text_neice_type string, value "1" or "2" is shown as one of two type labels. Any
 * other value sets nothing, so a recycled row keeps its old text. Every other entry shows its raw
 * value.
 */
package com.huawei.fans.module.privatebeta.adapter;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.privatebeta.bean.MyPrivateBetaBean;

import java.util.List;

import androidx.annotation.NonNull;

public class MyPrivateBetaItemAdapter extends BaseQuickAdapter<MyPrivateBetaBean.ListBean.DataBean, BaseViewHolder> {
    public MyPrivateBetaItemAdapter(int layoutResId, @NonNull List<MyPrivateBetaBean.ListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MyPrivateBetaBean.ListBean.DataBean item) {
        helper.setText (R.id.my_private_item_recyclevie_key,item.getName ()+"：");
        if (item.getName ().equals(mContext.getResources ().getString(R.string.text_neice_type))){
            // A switch on a String throws NullPointerException when getValue() is null, so the
            // type entry must carry a value.
            switch (item.getValue ()){
                case "1":
                    helper.setText (R.id.my_private_item_recyclevie_value,mContext.getResources ().getString(R.string.text_neice_type_nolog));
                    break;
                case "2":
                    helper.setText (R.id.my_private_item_recyclevie_value,mContext.getResources ().getString(R.string.text_neice_type_log));
                    break;
                default:
                    break;
            }
        }else {
            helper.setText (R.id.my_private_item_recyclevie_value,item.getValue ());
        }

    }
}
