/*
 * Handles a picked report reason for a post, floor or comment. It uses the custom text if it is
 * non-empty, otherwise the preset message, and sends it with CircleApi.addReport together with the
 * fragment's blog detail. The result goes to a ReportResultCallback that carries the chosen report
 * type.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

public class ReportCallback extends BaseDialog.DialogCallback.DefaultCallback<ReportType, String> {

	public final BaseBlogDetailsFragment fragment;
	public final BlogFloorInfo blogFloor;
	public final CommentInfos.CommentItemInfo commentItem;

	public ReportCallback(BaseBlogDetailsFragment mFragment, BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentItemInfo) {
		this.fragment = mFragment;
		this.blogFloor = floorInfo;
		this.commentItem = commentItemInfo;
	}

	@Override
	public void onManage(ReportType current, String custom, String message) {
		String reportMsg = !StringUtils.isEmpty(custom) ? custom : message;
		// When both texts are empty, a toast asks for a reason and no report is sent.
		if (StringUtils.isEmpty(reportMsg)) {
			ToastHelper.show( R.string.msg_input_report_msg);
			return;
		}
		BlogDetailInfo blogDetailInfo = fragment.getBlogDetailInfo();
		CircleApi.addReport(fragment.getActivity(), blogDetailInfo, blogFloor, commentItem, reportMsg, new ReportResultCallback(this, current));
	}
}
