/*
 * Shows task rows with an icon, the task name, an action button styled by the user's task status,
 * and a reward line built from three text fields. getView binds each row through a cached holder
 * and tags the button with its position. onClick checks that the tapped view is the apply button,
 * then passes the position to the fragment's doTask. The fragment has to read positions against
 * the same list this adapter holds.
 */
package com.huawei.fans.myusercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.bean.MyTaskBean;
import com.huawei.fans.myusercenter.fragment.mytasks.MyTaskCenterFragment;

import java.util.List;

public class MyTaskAdapter extends BaseAdapter implements View.OnClickListener {

	private Context mContext;
	private LayoutInflater mInflater;
	private MyTaskBean bean;
	private List<MyTaskBean> mListData;
	private static final String TAG = "MyTaskAdapter:";
	/**
	 * Receives doTask calls for tapped rows, so it must be non-null.
	 */
	private MyTaskCenterFragment mFragment;

	public MyTaskAdapter(Context context, List<MyTaskBean> data,
			MyTaskCenterFragment fragment) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mListData = data;
		this.mFragment = fragment;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return (mListData == null) ? 0 : mListData.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	static class viewHolder {
		public viewHolder() {
		}

		NetworkImageView ivHead = null;
		Button btApply = null;
		TextView tvTaskName = null;
		TextView tvRedFansMoney = null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		if (convertView == null) {

			// Inflated without a parent, so layout params are applied next. The height comes from
			// list_item_width1, not the dimension used by the other list adapters.
			convertView = mInflater.inflate(R.layout.my_task_item, null);

			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, mContext
							.getResources().getDimensionPixelOffset(
									R.dimen.list_item_width1)));
			holder = new viewHolder();
			holder.ivHead = (NetworkImageView) convertView
					.findViewById(R.id.ni_my_task_head);

			holder.tvTaskName = (TextView) convertView
					.findViewById(R.id.tv_my_task_name);
			holder.btApply = (Button) convertView
					.findViewById(R.id.my_task_apply);
			holder.tvRedFansMoney = (TextView) convertView
					.findViewById(R.id.tv_my_task_red_reward);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder as its tag.
			holder = (viewHolder) convertView.getTag();
		}
		if (holder == null) {
			FansLog.e(TAG + "NULL HOLDER");
		} else {
			bean = mListData.get(position);
			// The same drawable is used as placeholder and error image, so a missing icon URL
			// still shows an image.
			holder.ivHead.setErrorImageResId(R.drawable.get);
			holder.ivHead.setDefaultImageResId(R.drawable.get);
			holder.ivHead.setImageUrl(bean.getAvaterUrl(), MyVolley.getImageLoader());
			holder.tvTaskName.setText(bean.getTaskName());
			// Each listed status sets the label, colour, background and enabled state together.
			// Any unlisted status leaves the button as a recycled row or the layout left it.
			int userstatus = bean.getUserStatus();
			switch (userstatus) {
			// Statuses -1 and 1 both show the apply label, enabled, on the blue selector.
			case -1:
			case 1:
				holder.btApply.setText(mContext
						.getString(R.string.fans_task_btn_apply));
				holder.btApply.setTextColor(mContext.getResources()
						.getColorStateList(R.color.fans_task_btn_textcolor));
				holder.btApply
						.setBackgroundResource(R.drawable.fans_blue_btn_selector);
				holder.btApply.setEnabled(true);
				break;
			case 3:
				holder.btApply.setText(mContext
						.getString(R.string.fans_task_btn_reward));
				holder.btApply.setTextColor(mContext.getResources()
						.getColorStateList(R.color.fans_task_btn_textcolor));
				holder.btApply
						.setBackgroundResource(R.drawable.fans_yellow_btn_selector);
				holder.btApply.setEnabled(true);
				break;
			// Status 2 uses a fixed dimmed colour instead of a state list, and the button is
			// disabled, so the in-progress label stays faded.
			case 2:
				holder.btApply.setText(mContext
						.getString(R.string.fans_task_btn_doing));
				holder.btApply.setTextColor(mContext.getResources().getColor(
						R.color.white_30_percent));
				holder.btApply
						.setBackgroundResource(R.drawable.fans_yellow_btn_selector);
				holder.btApply.setEnabled(false);
				break;
			case 6:
			case 7:
				holder.btApply.setText(mContext
						.getString(R.string.fans_task_btn_failed));
				// Clearing the background makes finished tasks show as plain text rather than a
				// button.
				holder.btApply.setBackgroundDrawable(null);
				holder.btApply.setTextColor(mContext.getResources()
						.getColorStateList(R.color.fans_task_btn_textcolor));
				holder.btApply.setEnabled(false);
				break;
			case 4:
			case 5:
				holder.btApply.setText(mContext
						.getString(R.string.fans_task_btn_did));
				holder.btApply.setBackgroundDrawable(null);
				holder.btApply.setTextColor(mContext.getResources()
						.getColorStateList(R.color.fans_task_btn_textcolor));
				holder.btApply.setEnabled(false);
				break;
			}
			// The tag is reset on every bind so a recycled button reports its new row. Disabled
			// buttons keep the listener but receive no taps.
			holder.btApply.setTag(position);
			holder.btApply.setOnClickListener(this);

			// Builds the reward line. When reward, prize and bonus are all empty the line is set
			// to an empty string, which also clears a recycled row's text.
			StringBuilder sb = new StringBuilder();
			String strRedFansMoney = mContext
					.getString(R.string.fans_task_detail_reward_money);
			String reward = bean.getReward();
			String prize = bean.getPrize();
			String bonus = bean.getBonus();

			// The literal text "null" is shown as empty
			if(reward!=null&&reward.equalsIgnoreCase("null")){
				reward="";
			}
			if (prize!=null&&prize.equalsIgnoreCase("null")) {
				prize="";
			}
			if (bonus!=null&&bonus.equalsIgnoreCase("null")) {
				bonus="";
			}
			// The reward label is added when any one of the three fields has text. For example,
			// reward "10" with empty prize and bonus gives the label followed by "10".
			if (!TextUtils.isEmpty(reward) || !TextUtils.isEmpty(prize)
					|| !TextUtils.isEmpty(bonus)) {
				sb.append(strRedFansMoney);
				sb.append(reward);
				// The colon part appears only when prize or bonus has text. Reward "10", prize "A"
				// and bonus "B" give the label, then "10: A B". With an empty bonus the result is
				// "10: A " with a trailing space.
				if (!TextUtils.isEmpty(prize) || !TextUtils.isEmpty(bonus)) {
					sb.append(": ");
					sb.append(prize + " ");
					sb.append(bonus);
				}
			}
			holder.tvRedFansMoney.setText(sb.toString());
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The listener is attached only to the apply button here, so other ids fall through to the
		// empty default case.
		switch (v.getId()) {
		case R.id.my_task_apply:
			// The position comes from the tag set during getView.
			int position = (Integer) v.getTag();
			FansLog.v("click to apply position: " + position);
			mFragment.doTask(position);
			break;
		default:
			break;
		}
	}

}
