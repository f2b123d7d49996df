package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.privatebeta.adapter.PrivateBetaBaoMingEditView;
import com.huawei.fans.module.privatebeta.bean.PrivateBaomingBean;

/**
 * Choosing the beta type "without logs" on a sign-up form field: the field's value becomes "1" and the form hears of it (event 1008801).
 */
public class NoLogClickListener implements View.OnClickListener {
    public final PrivateBetaBaoMingEditView host;
    public final PrivateBaomingBean.BetaBean.DataBean dataBean;

    public NoLogClickListener(PrivateBetaBaoMingEditView host, PrivateBaomingBean.BetaBean.DataBean dataBean) {
        this.host = host;
        this.dataBean = dataBean;
    }

    @Override
    public void onClick(View view) {
        if (host.private_check_no_log.isChecked()) {
            return;
        }
        host.private_check_no_log.setChecked(true);
        host.private_check_log.setChecked(false);
        host.baoming_type_msg.setTextColor(host.mContext.getResources().getColor(R.color.title_color));
        host.baoming_type_msg.setText(host.mContext.getResources().getString(R.string.text_neice_type_nolog_description));
        dataBean.setValue("1");
        Event event = new Event(1008801);
        event.setData(dataBean);
        BusFactory.getBus().post(event);
    }
}
