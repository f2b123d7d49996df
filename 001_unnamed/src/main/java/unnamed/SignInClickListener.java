/*
 * Opens the daily sign-in page through the deep-link router when clicked, using the fragment's
 * activity and a title read from string resources; the last three arguments are fixed.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.photograph.fragment.PhotographFragment;

public class SignInClickListener implements View.OnClickListener {

	public final PhotographFragment fragment;

	public SignInClickListener(PhotographFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		DeepLinkRouter.openPage(
				PhotographFragment.getActivityOf(fragment),
				"sign",
				PhotographFragment.getContextOf(fragment).getResources().getString(R.string.text_signeveryday_title),
				false,
				"",
				"");
	}

}
