package com.huawei.fans.forum.ui;



import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.module.PostInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.adapter.detail.BlogHeaderHolder;
import com.huawei.fans.forum.adapter.detail.DetailAdapter;
import com.huawei.fans.forum.adapter.detail.FloorCallback;
import com.huawei.fans.forum.callbacks.ResultCallback;
import com.huawei.fans.forum.module.BlogDetail;
import com.huawei.fans.forum.ui.widget.CollectButton;
import com.huawei.fans.forum.utils.NetworkStateHelper;
import com.huawei.fans.pulltorefresh.library.ILoadingLayout;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.DispatchTouchEventLister;
import com.huawei.tep.framework.plugin.KeyDownListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import org.json.JSONObject;

public class ForumBlogDetailHeiHaFragment extends BaseForumBlogDetailFragment implements View.OnClickListener, AdapterView.OnItemLongClickListener,FloorCallback,ResultCallback,
		DispatchTouchEventLister,KeyDownListener {
	private static int mLength = 20;

	private int threadId;
	private BlogDetail blogDetail;
	private ImageLoader imageLoader;
	private int mMaxLength;
	private int mMinLength;
	private String pendingAction;
	private CollectButton collectButton;
	private View replyButton;
	private ListView listView2;
	private PullToRefreshListView pullListView;
	private View favoriteButton;
	private View bottomLayout;
	private int nextOffset = 1;
	private boolean isFirstLoad2 = true;
	private DetailAdapter detailAdapter;
	private PostInfo blogInfo=null;
	private final HashSet<String> expandedFloors=new HashSet<String>();
	public final HashMap<String, ImageLoader.ImageContainer> imageContainers=new HashMap<String,ImageLoader.ImageContainer>();
	public final HashMap<String, Request> pendingRequests=new HashMap<String,Request>();

	private class VideoChromeClient extends WebChromeClient{
		final BlogHeaderHolder webView;
		private VideoChromeClient(BlogHeaderHolder itemWebView){
			webView = itemWebView;
		}
		
		@Override
		public View getVideoLoadingProgressView(){
			return webView.progressBar;
		}
		
		@Override
		public Bitmap getDefaultVideoPoster(){
			Bitmap defaultPoster = super.getDefaultVideoPoster();
			// A null platform poster falls back to the cached poster, then to a bundled drawable.
			if(null==defaultPoster){
				if(defaultVideoPoster!=null){
					defaultPoster = defaultVideoPoster;
				}else {
					defaultPoster = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_huafans_diable);
					
				}
			}
			return defaultPoster;
		}
	}
	
	private int currentPage=1;
	private int lastPageCursor=0;
	private int lastPage=0;
	private boolean isLoadingMore;
	private int filterUserId=0;



	private FloorPresenter floorPresenter=null;





	abstract class BaseLoader{
		protected int page=1;
		protected int startPosition=1;
		protected int userId=0;
		protected int length=mLength;
		protected LoadFlag loadFlag=LoadFlag.LOAD_FLAG_REFRESH;
		protected BlogDetail loadedData=null;

		protected void resetScroll(){
			postTask(new Runnable() {
				public void run() {
					if(pullListView!=null){
						pullListView.scrollTo(0, 0);
						// A pending "replay" action fires once after the scroll and is then
						// cleared, so later refreshes do not repeat it.
						if("replay".equals(pendingAction)){
							replyButton.performClick();
							pendingAction = null;
						}
					}
				}
			});
		}

		public void load(){
			// Any out-of-range paging value skips the request but still ends the pull-to-refresh
			// animation, so the list never stays stuck refreshing.
			if(page<1||startPosition<1||length<1||userId<0){
				finishRefreshDelayed();
				return;
			}

            if(!shouldLoad()){
                finishRefreshDelayed();
                return;
            }

			if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
				setTitle(mResources.getString(R.string.no_network));
				finishRefreshDelayed();
				return;
			}

			if(showProgress()){
				showProgressDialog2();
			}

			final String url = buildPostListUrl(this.startPosition, this.length, this.userId);

			newJsonRequest(url,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(final JSONObject arg0) {
							FansLog.i(url + "\n"
									+ arg0.toString(),true);
							// The response is handled on the background handler; anything that
							// touches views goes through postTask in updateViews() and
							// resetScroll().
							BaseFragment.backgroundHandler.post(new Runnable() {
								public void run() {
									// A null response or one without "result" counts as -1 and
									// falls to the default branch.
									final int errCode = arg0 != null ? arg0.optInt("result", -1):-1;
									final String errMsg=(arg0 != null ? arg0.optString("resultmsg"):null);

									switch (errCode) {
									case 0:
										JSONObject jsonConfig = arg0.optJSONObject("config");

										mMinLength = jsonConfig.optInt("minpostsize");
										mMaxLength = jsonConfig.optInt("maxpostsize");
										BlogDetail blogObj = BlogDetail.parse(threadId,arg0);

										if(blogObj!=null){
											// The first success keeps the whole parsed object;
											// later ones replace only its floor list, keeping the
											// other fields from the first load.
											if(loadedData==null){
												loadedData=blogObj;
											}else{
												loadedData.setFloorInfoList(blogObj.getFloorInfoList());
											}
											List<PostInfo> floorInfoList = loadedData.getFloorInfoList();

											// An empty floor list only sets a title: no view
											// update and no scroll reset.
											if(floorInfoList==null||floorInfoList.size()==0){
												setTitle(mResources.getString(R.string.load_more_fail_no_more_data));
											}                                        
											else {
												updateViews();
												resetScroll();
											}
										}
										break;
									case 1:// 其他错误
										if (!TextUtils.isEmpty(errMsg)) {
											setTitle(errMsg);
										} else {
											setTitle(mResources.getString(R.string.load_more_fail));
										}
										break;
									// Unlike code 1, this code still refreshes the views after
									// showing the message.
									case 3232:
										setTitle(TextUtils.isEmpty(errMsg)?mResources.getString(R.string.load_more_fail):errMsg);
										updateViews();
										break;
									case 3312:// 版块浏览权限不足
										if (!TextUtils.isEmpty(errMsg)) {
											setTitle(errMsg);
										} else {

											setTitle( mResources.getString(R.string.server_fail_plate_right));

										}
										// This code and the ones below it close the screen after
										// setting the title.
										exitWithResult();
										break;

									case 3218:
										if (!TextUtils.isEmpty(errMsg)) {
											setTitle(errMsg);
										}
										exitWithResult();
										break;

									case 3325:
										if (TextUtils.isEmpty(errMsg)
												) {
											setTitle(mResources.getString(R.string.load_more_fail));
										}
										else  {
											setTitle(errMsg);
										}
										exitWithResult();
										break;

									case 3319:
									case 3326:
										if (!TextUtils.isEmpty(errMsg)) {
											setTitle(errMsg);
										} else {
											setTitle(mResources.getString(R.string.server_fail_group_right));
										}
										exitWithResult();
										break;
									default:// 其他错误
										if (TextUtils.isEmpty(errMsg)) {
											setTitle(mResources.getString(R.string.load_more_fail));
										} else {

											setTitle(errMsg);
										}
										break;
									}
									// Every result code ends the refresh and clears the first-load
									// flag, as the error listener does.
									finishRefreshDelayed();
									isFirstLoad2 = false;
								}
							});
						}
					},
					new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							setTitle(mResources.getString(R.string.load_more_fail));
								finishRefreshDelayed();
							isFirstLoad2 = false;
						}
					});
		}

		protected void updateViews(){
			if (isAdded() == false) {
				return;
			}
			postTask(new Runnable() {
				public void run() {
					applyData();
					
					updateLoadingLabels();

					scrollToAnchor();

					ensureHeader();

					bindWebItem();
					dismissProgressDialog2();
				}
			});
		}

		protected abstract void commitPage();

		protected abstract boolean showProgress();

		protected abstract void scrollToAnchor();

        protected abstract boolean shouldLoad();

		protected abstract void onDataPrepared();
		
		protected abstract void beginLoad();
		
		protected abstract void updateLastPosition();
		
		protected void applyData(){
			// commitPage() runs first so that currentPage already names the page being shown when
			// the labels and header are updated.
			commitPage();
			beginLoad();
			// The first load adopts loadedData as is; later loads merge it in, and loadFlag tells
			// the merge whether it is a refresh, a previous page or a next page.
			if(blogDetail==null){
				blogDetail=loadedData;
				if(blogDetail.getSpecial()==4){
					openWebDetail();
				}
			}else{
				blogDetail.updateFrom(loadedData,loadFlag);
			}
			favoriteButton.setSelected(blogDetail.getIsRecommend()==1);
			updateOptionsMenu();
			// Page 1 stores the lead floor; other pages put that stored floor back, so the header
			// floor survives loads that start past it.
			if (page == 1) {
				blogInfo = blogDetail.getLeadFloor();
			}else if(blogInfo!=null){
				blogDetail.applyHostFloor(blogInfo);
			}
			updateMenuFlags();
			lastPageCursor = blogDetail.getTotalFloorNum();
			// This runs before the fallback below, so it sees the raw total floor count.
			updateLastPosition();
			
			// When the total is missing, the lead floor plus its replies is used: 15 replies give
			// 16.
			if (lastPageCursor <= 0)
				lastPageCursor = blogDetail.getReplyNum() + 1;

			onDataPrepared();
			// The adapter is built once; later loads only mark it as loading.
			if(detailAdapter == null){
				detailAdapter = new DetailAdapter(mContext, listView2,expandedFloors,imageContainers,pendingRequests,ForumBlogDetailHeiHaFragment.this);
				detailAdapter.setBottomView(bottomLayout);
				listView2.setAdapter(detailAdapter);
			}else{
				detailAdapter.setLoadingState(true);
			}
			updateActionBarTitle();
			if(blogDetail!=null){
				collectButton.setCollected(blogDetail.isFavorite());
			}
		}

		protected void updateLoadingLabels(){
			ILoadingLayout loadingLayoutProxy = pullListView
					.getLoadingLayoutProxy(true, false);

			// Past page 1, pulling from the top loads the previous page, so the labels say so.
			if (currentPage > 1) {
				loadingLayoutProxy.setReleaseLabel(mResources
						.getString(R.string.pull_to_refresh_from_bottom_release_label));

				loadingLayoutProxy.setPullLabel(mResources
						.getString(R.string.pull_to_refresh_from_bottom_pull_label));

				loadingLayoutProxy.setRefreshingLabel(mResources
						.getString(R.string.loading_progress_tip));
			} else if (currentPage == 1) {
				loadingLayoutProxy.setReleaseLabel(mResources
						.getString(R.string.pull_to_refresh_release_label));

				loadingLayoutProxy.setPullLabel(mResources
						.getString(R.string.pull_to_refresh_pull_label));

				loadingLayoutProxy.setRefreshingLabel(mResources
						.getString(R.string.refreshing_progress_tip));
			}
		}

		protected void ensureHeader(){
			if(floorPresenter==null){
				initFloorPresenter();
			}
		}
	}

	class PreviousPageLoader extends BaseLoader{
		int anchorPosition;
		public PreviousPageLoader() {
			page = currentPage-1;
			// Pages hold mLength floors and positions start at 1, so with 20 per page, currentPage
			// 3 gives page 2 and startPosition 21. On page 1 this gives page 0, which load()
			// rejects.
			startPosition = (page-1)*mLength+1;
			length = mLength;
			userId = filterUserId;
			loadFlag = LoadFlag.LOAD_FLAG_PREV;
		}

		@Override
		protected boolean showProgress() {
			return false;
		}

		@Override
		protected void commitPage() {
			currentPage = page;
		}

		@Override
		protected void beginLoad() {
		}

		@Override
		protected void updateLastPosition() {
		}

		@Override
		protected void scrollToAnchor() {
			scrollToFloor(anchorPosition, 0);
		}

		@Override
		protected void onDataPrepared() {
			
		}

		// Remembers the first floor now shown, so the list can return to it after loading.
		@Override
		protected boolean shouldLoad() {
			// If no item carries a floor, anchorPosition stays 0.
			int fromIndex = 0 ;
			int count = detailAdapter == null ? 0 : detailAdapter.getCount();
			for (int i = fromIndex; i < count; i++) {
				if ((detailAdapter.getDetailItem(i)) != null && 
						(detailAdapter.getDetailItem(i)).floorInfo != null) {
					anchorPosition = (detailAdapter.getDetailItem(i)).floorInfo.getPosition();
					break;
				}
			}
			return true;
		}
		
	}

	class NextPageLoader extends BaseLoader{
		public NextPageLoader() {
			page = currentPage;
			// The next request starts right after the last known position.
			startPosition = lastPage+1;
			length = mLength;
			userId = filterUserId;
			loadFlag = LoadFlag.LOAD_FLAG_NEXT;
		}

		@Override
		protected boolean showProgress() {
			return false;
		}

		@Override
		protected void commitPage() {
		}

		@Override
		protected void beginLoad() {
		}

		@Override
		protected void updateLastPosition() {
			// With a user filter, lastPage grows by the number of floors received. Otherwise it is
			// the position of the last floor held.
			if (filterUserId > 0) {
				List<PostInfo> floorInfoList = loadedData.getFloorInfoList();
				if (floorInfoList != null)
					lastPage += floorInfoList.size();
			} else {
				List<PostInfo> floorInfoList = blogDetail.getFloorInfoList();
				if (floorInfoList != null && floorInfoList.size() > 0)
					lastPage = floorInfoList.get(floorInfoList.size() - 1)
							.getPosition();
			}
		}

		@Override
		protected void scrollToAnchor() {
		}

		@Override
		protected void onDataPrepared() {
		}

		@Override
		protected boolean shouldLoad() {
			return true;
		}
		
	}

	class RefreshLoader extends BaseLoader{
		private int resultTopicId;
		public RefreshLoader(){
			page=currentPage;
			startPosition=1;
			length=mLength;
			userId=filterUserId;
			loadFlag=LoadFlag.LOAD_FLAG_REFRESH;
		}
		/**
		 * Returns this so the call can be chained before load().
		 */
		public RefreshLoader withResultTid(int tid){
			resultTopicId = tid;
			return this;
		}
		@Override
		protected boolean showProgress() {
			return false;
		}

		@Override
		protected void commitPage() {
			currentPage=page;
		}

		@Override
		protected void beginLoad() {
		}

		@Override
		protected void resetScroll() {
			super.resetScroll();
			// A refresh of this kind of thread also restarts floor loading from offset 1 and
			// clears the loading-more flag.
			if(isHeiHaBlog()){
				isLoadingMore = false;
				nextOffset = 1;
				loadFloorsAt(threadId, nextOffset, mLength, true, resultTopicId);
			}
		}

		@Override
		protected void updateLastPosition() {
			List<PostInfo> floorInfoList = blogDetail.getFloorInfoList();
			if (floorInfoList != null && floorInfoList.size() > 0){
				if (filterUserId > 0) {
					// Filtered counts run per page: page 2 with 20 per page and 7 floors gives 27.
					lastPage = (currentPage - 1) * mLength + floorInfoList.size();
				}else{
					lastPage = floorInfoList.get(floorInfoList.size() - 1)
							.getPosition();
				}
			}
		}

		@Override
		protected void scrollToAnchor() {
		}

		@Override
		protected void onDataPrepared() {
		}

		@Override
		protected boolean shouldLoad() {
			return true;
		}
		
	}

}
