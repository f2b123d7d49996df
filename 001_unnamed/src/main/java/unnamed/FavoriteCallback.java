/*
 * Handles the result of a favorite request made from a ForumPageFragment, with a loading dialog
 * shown while it runs. On success it stores the returned favorite id in the fragment and derives
 * the favorite flag from it. It then pushes that flag into the plate details and their adapter,
 * and posts an event carrying the plate info. Any other result shows the server's message, or a
 * generic failure toast when the message is empty.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.SpecialStateInfo;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.fragment.ForumPageFragment;

public class FavoriteCallback extends CircleApi.DialogCallback<SpecialStateInfo>
{


	public final ForumPageFragment forumPageFragment;

	public FavoriteCallback(ForumPageFragment aForumPageFragment)
	{
		this.forumPageFragment = aForumPageFragment;
	}

	@Override
	public Dialog initDialog()
	{
		return DialogUtils.createLoadingDialog((BaseActivity)forumPageFragment.getActivity());
	}

	@Override
	public void onError(HttpResult<SpecialStateInfo> response)
	{
		super.onError(response);
		ToastHelper.show(R.string.msg_operation_fail);
	}

	@Override
	public void onFinish()
	{
		super.onFinish();
	}

	@Override
	public void onSuccess(HttpResult<SpecialStateInfo> response)
	{
		SpecialStateInfo forum = response.body();

		// A null body ends the callback with no toast and no state change.
		if (forum != null)
		{
			int result = forum.getResult();
			// Results 0 and 3203 are both handled as success; every other value goes to the
			// message branch.
			if (result == 0 || result == 3203)
			{
				ForumPageFragment.setFavoriteId(forumPageFragment,
					forum.getFavid());
				// The flag is true only for a positive id, so an id of 0 or below marks the plate
				// as not favorited.
				ForumPageFragment.setFavorite(forumPageFragment,
					ForumPageFragment.getFavoriteId(forumPageFragment) > 0);
				ForumPageFragment.getPlateDetails(forumPageFragment).setIsfavorite(ForumPageFragment.isFavorite(forumPageFragment));
				ForumPageFragment.getDetailsAdapter(forumPageFragment).updatePlateDetails(ForumPageFragment.getPlateDetails(forumPageFragment));
				EventBus.getDefault().post(new Event<>(1064993, ForumPageFragment.getPlateInfo(forumPageFragment)));
			}
			else
			{
				String msg = forum.getMsg();
				if (!StringUtils.isEmpty(msg))
				{
					ToastHelper.showText(msg);
				}
				else
				{
					ToastHelper.show(R.string.msg_operation_fail);
				}
			}
		}
	}
}
