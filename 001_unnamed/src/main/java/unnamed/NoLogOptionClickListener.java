/*
 * Click handler for the no-log option of a private beta sign-up view. A click on the unchecked
 * option checks it, unchecks the log option and shows the no-log description in the title colour.
 * It then sets the bean's value to "1" and posts an event with code 1008801, carrying the bean, on
 * the event bus.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.privatebeta.adapter.PrivateBetaBaoMingView;
import com.huawei.fans.module.privatebeta.bean.PrivateBaomingBean;

public class NoLogOptionClickListener implements View.OnClickListener {

    public final PrivateBaomingBean.BetaBean.DataBean dataBean;
    public final PrivateBetaBaoMingView host;

    public NoLogOptionClickListener(final PrivateBetaBaoMingView target, final PrivateBaomingBean.BetaBean.DataBean data) {
        this.host = target;
        this.dataBean = data;
    }

    @Override
    public void onClick(View view) {
        // A click on the already checked option does nothing, so the event is not posted twice.
        if (host.private_check_no_log.isChecked()) {
            return;
        }

        host.private_check_no_log.setChecked(true);
        host.private_check_log.setChecked(false);
        host.baoming_type_msg.setTextColor(host.mContext.getResources().getColor(R.color.title_color));
        host.baoming_type_msg.setText(host.mContext.getResources().getString(R.string.text_neice_type_nolog_description));
        // The bean is changed before it is posted, so receivers see the updated value.
        dataBean.setValue("1");
        Event event = new Event(1008801);
        event.setData(dataBean);
        BusFactory.getBus().post(event);
    }

}
