/*
 * Binds each of the user's beta applications to a list row. A row shows the title, a status text
 * chosen from status and activity_status, the state and labels of the two action buttons, an
 * optional note, and a nested vertical list of the entry's data drawn by MyPrivateBetaItemAdapter.
 * Clicks on the changed and cancel buttons are registered as child clicks for the adapter's owner
 * to handle. Each status branch also sets a content description that prefixes the status text for
 * screen readers.
 */
package com.huawei.fans.module.privatebeta.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.privatebeta.bean.MyPrivateBetaBean;

import java.util.List;

import androidx.annotation.NonNull;
import unnamed.StringUtils;

public class MyPrivateBetaAdapter extends BaseQuickAdapter<MyPrivateBetaBean.ListBean, BaseViewHolder> {

    /**
     * Holds the nested list of the row bound most recently, and is overwritten on every convert
     * call.
     */
    public RecyclerView my_private_item_recycleview;

    @Override
    public void setNewData(@NonNull List<MyPrivateBetaBean.ListBean> data) {
        super.setNewData(data);
    }

    public MyPrivateBetaAdapter(int layoutResId, @NonNull List<MyPrivateBetaBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MyPrivateBetaBean.ListBean item) {
        helper.setText (R.id.my_private_item_name,item.getTitle ());
        // Child click registration lets the owner tell the two buttons apart by view id for the
        // same row.
        helper.addOnClickListener (R.id.my_private_item_changed);
        helper.addOnClickListener (R.id.my_private_item_cancle);

        helper.getView(R.id.my_private_item_name).setContentDescription("内测活动名称："+item.getTitle ());

        // status must be a numeric string; Integer.parseInt throws NumberFormatException on null
        // or other text. Values outside 0–3 set neither status text nor buttons, so a recycled row
        // keeps its earlier state.
        int status = Integer.parseInt(item.getStatus());
        switch (status){
            case 0:
                // getActivity_status() is compared with equals on itself, so it must not be null
                // when status is 0. In case "1" the cancel button is always shown, while the
                // changed button is shown only when isSamemachine is true.
                if (item.getActivity_status ().equals("1")){
                    helper.setText (R.id.my_private_item_stadus,mContext.getResources ().getString(R.string.text_daishenhe));
                    helper.getView(R.id.my_private_item_stadus).setContentDescription("内测活动状态："+mContext.getResources ().getString(R.string.text_daishenhe));
                    if (item.isSamemachine()) {
                        helper.setText(R.id.my_private_item_changed, mContext.getResources().getString(R.string.text_xiugai));
                        helper.getView(R.id.my_private_item_changed).setVisibility(View.VISIBLE);
                    }
                    else {
                        helper.getView(R.id.my_private_item_changed).setVisibility(View.GONE);
                    }
                    helper.setText (R.id.my_private_item_cancle,mContext.getResources ().getString(R.string.private_baoming_cancle__dialog_quxiao));
                    helper.setVisible (R.id.my_private_item_cancle,true);

                }else if (item.getActivity_status ().equals("2")){
                    helper.setText (R.id.my_private_item_stadus,mContext.getResources ().getString(R.string.text_shenhezhong));
                    helper.getView(R.id.my_private_item_stadus).setContentDescription("内测活动状态："+mContext.getResources ().getString(R.string.text_shenhezhong));
                    helper.setVisible (R.id.my_private_item_cancle,false);

                    helper.setVisible (R.id.my_private_item_changed,false);
                } else{
                    helper.setVisible (R.id.my_private_item_cancle,false);

                    helper.setVisible (R.id.my_private_item_changed,false);
                }
                break;
            // Statuses 1, 2 and 3 differ only in status text: each shows the changed button with
            // the blog_manange_delete label and hides cancel.
            case 1:
                helper.setVisible (R.id.my_private_item_changed,true);
                helper.setText (R.id.my_private_item_stadus,mContext.getResources ().getString(R.string.text_tongguo));
                helper.getView(R.id.my_private_item_stadus).setContentDescription("内测活动状态："+mContext.getResources ().getString(R.string.text_tongguo));
                helper.setText (R.id.my_private_item_changed,mContext.getResources ().getString(R.string.blog_manange_delete));
                helper.setVisible (R.id.my_private_item_cancle,false);
                break;
            case 2:
                helper.setVisible (R.id.my_private_item_changed,true);
                helper.setText (R.id.my_private_item_stadus,mContext.getResources ().getString(R.string.text_no_tongguo));
                helper.getView(R.id.my_private_item_stadus).setContentDescription("内测活动状态："+mContext.getResources ().getString(R.string.text_no_tongguo));
                helper.setText (R.id.my_private_item_changed,mContext.getResources ().getString(R.string.blog_manange_delete));
                helper.setVisible (R.id.my_private_item_cancle,false);
                break;
            case 3:
                helper.setVisible (R.id.my_private_item_changed,true);
                helper.setText (R.id.my_private_item_stadus,mContext.getResources ().getString(R.string.text_taotai));
                helper.getView(R.id.my_private_item_stadus).setContentDescription("内测活动状态："+mContext.getResources ().getString(R.string.text_taotai));
                helper.setText (R.id.my_private_item_changed,mContext.getResources ().getString(R.string.blog_manange_delete));
                helper.setVisible (R.id.my_private_item_cancle,false);
                break;
            default:
                break;

        }

        // A non-empty note shows the note block in place of the divider; an empty or null note
        // shows the divider instead.
        if (!StringUtils.isEmpty (item.getNote ())){
            helper.getView(R.id.linear_note).setVisibility(View.VISIBLE);
            helper.getView (R.id.diver_line).setVisibility(View.GONE);
            helper.setText (R.id.my_private_item_note,item.getNote ());
            helper.getView(R.id.my_private_item_note).setContentDescription("内测文案："+item.getNote ());
        }else {
            helper.getView(R.id.linear_note).setVisibility(View.GONE);
            helper.getView (R.id.diver_line).setVisibility(View.VISIBLE);
        }

        my_private_item_recycleview = helper.getView(R.id.my_private_item_recycleview);
        // A fresh inner adapter and layout manager are made on each bind, so the nested list
        // always shows this item's data rather than the recycled row's.
        MyPrivateBetaItemAdapter myPrivateBetaItemAdapter = new MyPrivateBetaItemAdapter(R.layout.myprivateitem, item.getData());
        my_private_item_recycleview.setLayoutManager (new LinearLayoutManager (mContext,LinearLayoutManager.VERTICAL,false));

        my_private_item_recycleview.setAdapter (myPrivateBetaItemAdapter);
    }
}
