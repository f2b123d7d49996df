package unnamed;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.huawei.fans.module.signdays.adapter.SingEveryDayAdapter;

/**
 * The sign reminder switch: sends the new state to the server.
 */
public class SignRemindListener implements CompoundButton.OnCheckedChangeListener {
    public final SingEveryDayAdapter adapter;
    public final Switch signSwitch;

    public SignRemindListener(SingEveryDayAdapter adapter, Switch signSwitch) {
        this.adapter = adapter;
        this.signSwitch = signSwitch;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.setSignRemind(isChecked);
    }
}
