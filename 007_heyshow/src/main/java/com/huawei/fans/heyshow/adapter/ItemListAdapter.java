/*
 * Binds each Person to an item_main row, showing the name as the title and the age as the button's
 * label. The adapter itself is the click listener for every row's button, and a click shows a
 * short toast.
 */
package com.huawei.fans.heyshow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.huawei.fans.heyshow.R;
import com.huawei.fans.heyshow.base.BaseListAdapter;
import com.huawei.fans.heyshow.base.ViewHolder;
import com.huawei.fans.heyshow.module.list.bean.Person;

import java.util.List;

public class ItemListAdapter extends BaseListAdapter<Person> implements View.OnClickListener {

    public ItemListAdapter(Context context, List<Person> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, Person itemBean) {
        viewHolder.setText(R.id.id_tv_title, itemBean.getName());
        viewHolder.setText(R.id.id_bt_title, itemBean.getAge() + "");
        Button mButton = viewHolder.findViewById(R.id.id_bt_title);
        // One listener is shared by all rows: onClick sees only the view id, not which row's
        // Person was tapped.
        mButton.setOnClickListener(this);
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
