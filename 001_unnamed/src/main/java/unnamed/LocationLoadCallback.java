/*
 * Handles the response to a blog detail page load for a BaseBlogDetailsFragment, with no loading
 * dialog. convertResponse first parses each floor in the post list. onSuccess then merges the new
 * data into the fragment's current details at the requested location, and on a first request it
 * may show the title and run the host jump. It then updates the location, warns when no new data
 * arrived, and passes the location and page index back to the fragment. onFinish stops the
 * fragment's refresh, and onError shows a load failure toast.
 */
package unnamed;

import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

import java.util.List;

import okhttp3.Response;

public class LocationLoadCallback extends CircleApi.DialogCallback<BlogDetailInfo>
	{
		/**
		 * 需要加载的页数
		 */
		public final int pageIndex;

		/**
		 * 需要加载的位置
		 */
		public final BlogDetailLocation location;

		/**
		 * 之前的位置
		 */
		public final BlogDetailLocation previousLocation;

		/**
		 * 帖子详情界面
		 */
		public final BaseBlogDetailsFragment blogDetailsFragment;

		public LocationLoadCallback(BaseBlogDetailsFragment aBlogDetailsFragment, BlogDetailLocation aLocation, int aPageIndex, BlogDetailLocation aOldLocation)
		{
			this.blogDetailsFragment = aBlogDetailsFragment;
			this.location = aLocation;
			this.pageIndex = aPageIndex;
			this.previousLocation = aOldLocation;
		}

		@Override
		public void onError(HttpResult<BlogDetailInfo> response)
		{
			super.onError(response);

			blogDetailsFragment.onDetailsShown();
			ToastHelper.show(R.string.msg_load_more_fail);
		}

		@Override
		public void onFinish()
		{
			super.onFinish();
			blogDetailsFragment.stopRefresh();
		}

		@Override
		public Dialog initDialog()
		{
			return null;
		}

		@Override
		public void onSuccess(HttpResult<BlogDetailInfo> response)
		{
			// A destroyed fragment must not be touched, so the response is dropped.
			if(blogDetailsFragment.isDestroyed())
			{
				return;
			}

			BlogDetailInfo blogDetail = response.body();

			if(blogDetail != null && blogDetail.getPoll() != null)
			{
				// Stores on the poll the gap between the local clock and the server's Date header;
				// for example, a header time of 1,000,000 ms read at a local 1,005,000 ms gives
				// 5000.
				long time = response.getRawResponse().headers().getDate("Date").getTime();
				long diff = System.currentTimeMillis() - time;
				blogDetail.getPoll().setCs_OffsetTime(diff);
			}

			if(blogDetail == null)
			{
				return;
			}

			int result = blogDetail.getResult();
			String toastMsg = blogDetail.getMsg();
			// A non-zero result shows the server message and closes the host activity, unless that
			// activity is already gone.
			if(result != 0)
			{
				ToastHelper.showText(toastMsg);
				BaseActivity activity = (BaseActivity)blogDetailsFragment.getActivity();
				if (activity == null || activity.isDestroyed())
				{
					return;
				}
				blogDetailsFragment.getActivity().finish();
			}
			else
			{
				BlogDetailInfo currentBlogDetail = BlogDetailInfo.update(blogDetailsFragment.getBlogDetailInfo(), blogDetail, location);
				blogDetailsFragment.setBlogDetail(currentBlogDetail);
				// Title and host jump run only on the first request with merged data. A
				// handled jump ends processing here.
				if(location.firstRequest() && currentBlogDetail != null)
				{
					blogDetailsFragment.showTitle(currentBlogDetail);

					boolean isFinish = blogDetailsFragment.handleHostJump(currentBlogDetail, pageIndex, location);
					if(isFinish)
					{
						return;
					}

				}

				// With no host floor loaded, the first reply page is requested.
				BlogFloorInfo hostBlogFloorInfo = blogDetailsFragment.getHostFloorInfo();
				if(hostBlogFloorInfo == null)
				{
					blogDetailsFragment.loadReplyPage(1);
				}

				// The list position stays 0 unless the location targets only the current page, in
				// which case its destination position is used.
				int listPosition = 0;
				if(location.isCurrentOnly())
				{
					listPosition = location.getDesPosition();
				}

				location.update(currentBlogDetail);
				// This runs after the location update: a retry of the last page that left both the
				// total page count and the last floor position unchanged means nothing new was
				// loaded.
				if(previousLocation != null && location.isRetryLastPage()
					&& previousLocation.getTotalPage() == location.getTotalPage()
					&& previousLocation.getLastFloorPosition() == location.getLastFloorPosition())
				{
					ToastHelper.show(R.string.msg_load_more_fail_no_more_data);
				}
				else if(pageIndex > 0 && ArrayUtils2.isEmpty(blogDetail.getPostlist()))
				{
					// Any page index above 0 that returned an empty post list also counts as no
					// more data.
					ToastHelper.show(R.string.msg_load_more_fail_no_more_data);
				}


				blogDetailsFragment.refreshPraiseState();
				blogDetailsFragment.setLocation(location);
				blogDetailsFragment.onHostLoaded(location.getJumpPage() > 0, listPosition);


				blogDetailsFragment.loadPerPage(location, pageIndex);
			}
		}

		@Override
		public BlogDetailInfo convertResponse(Response response) throws Throwable
		{
			BlogDetailInfo info = super.convertResponse(response);
			List<BlogFloorInfo> list = info.getPostlist();

			// An empty post list is returned without parsing and without the timing log.
			if(ArrayUtils2.isEmpty(list))
			{
				return info;
			}

			for(BlogFloorInfo floorInfo : list)
			{
				floorInfo.toParser();
			}

			logTime("请求数据处理转换步骤二（帖子，回帖解析）--->");
			return info;
		}
	}
