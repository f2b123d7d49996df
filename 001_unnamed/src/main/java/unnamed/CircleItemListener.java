/*
 * Account login listener tied to a circle item fragment; its login-success handler is empty, so a
 * successful login triggers no action here.
 */
package unnamed;

import com.huawei.fans.module.circle.fragment.CircleItemFragment;

public class CircleItemListener extends AccountCallback.Listener {

    public final CircleItemFragment fragment;

    public CircleItemListener(CircleItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess() { }
}
