package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.privatebeta.activity.PrivarteBetaFragment;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaActivity;

/**
 * The embedded beta page's header link: opens the full beta screen.
 */
public class PrivateBetaClickListener implements View.OnClickListener {
    public final PrivarteBetaFragment fragment;

    public PrivateBetaClickListener(PrivarteBetaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() == null) {
            return;
        }
        PrivateBetaActivity.launchWithTitle(fragment.getActivity(),
                fragment.getResources().getString(R.string.private_beta_title));
    }
}
