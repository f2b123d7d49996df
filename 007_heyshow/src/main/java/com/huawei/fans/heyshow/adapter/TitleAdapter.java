/*
 * Builds Person rows by hand in getView instead of through a convert hook. For each position it
 * gets a ViewHolder for the item_main layout and puts the name in the title and the age on the
 * button. It then returns the holder's root view. Every row's button shares this adapter as its
 * click listener, and a click shows a toast.
 */
package com.huawei.fans.heyshow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.fans.heyshow.R;
import com.huawei.fans.heyshow.base.BaseDataAdapter;
import com.huawei.fans.heyshow.base.ViewHolder;
import com.huawei.fans.heyshow.module.list.bean.Person;

import java.util.List;

public class TitleAdapter extends BaseDataAdapter<Person> implements View.OnClickListener {
    public TitleAdapter(Context context, List<Person> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = ViewHolder.get2(mContext, convertView, parent, R.layout.item_main, position);

        TextView mTitleTv = viewHolder.findViewById(R.id.id_tv_title);
        Button mTitleBt = viewHolder.findViewById(R.id.id_bt_title);

        mTitleTv.setText(data.get(position).getName());
        mTitleBt.setText(data.get(position).getAge() + "");
        // The listener is set again on every bind and replaces any earlier one on a reused button.
        mTitleBt.setOnClickListener(this);

        return viewHolder.getConvertView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_bt_title:
                Toast.makeText(mContext, "点击了按钮", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
