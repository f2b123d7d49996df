package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.privatebeta.adapter.PrivateBetaBaoMingEditView;
import com.huawei.fans.module.privatebeta.bean.PrivateBaomingBean;

/**
 * Choosing the beta type "with logs" on a sign-up form field: the field's value becomes "2" and the form hears of it (event 1008802).
 */
public class LogClickListener implements View.OnClickListener {
    public final PrivateBetaBaoMingEditView host;
    public final PrivateBaomingBean.BetaBean.DataBean dataBean;

    public LogClickListener(PrivateBetaBaoMingEditView host, PrivateBaomingBean.BetaBean.DataBean dataBean) {
        this.host = host;
        this.dataBean = dataBean;
    }

    @Override
    public void onClick(View view) {
        if (host.private_check_log.isChecked()) {
            return;
        }
        host.private_check_log.setChecked(true);
        host.private_check_no_log.setChecked(false);
        host.baoming_type_msg.setTextColor(host.mContext.getResources().getColor(R.color.title_color));
        host.baoming_type_msg.setText(host.mContext.getResources().getString(R.string.text_neice_type_log_description));
        dataBean.setValue("2");
        Event event = new Event(1008802);
        event.setData(dataBean);
        BusFactory.getBus().post(event);
    }
}
