package com.huawei.fans.forum.ui;



import com.huawei.fans.forum.adapter.SingleChoiceInputAdapter;
import com.huawei.fans.forum.module.PostInfo;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.adapter.detail.BlogHeaderHolder;
import com.huawei.fans.forum.adapter.detail.FloorCallback;
import com.huawei.fans.forum.callbacks.BlogDetailListener;
import com.huawei.fans.forum.module.BlogDetailInfo;
import com.huawei.fans.forum.module.FansDiscuzRFTElement;
import com.huawei.fans.forum.ui.panel.FavoritePanel;
import com.huawei.fans.forum.ui.widget.waterfall.SnapPictureScrollView;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.DispatchTouchEventLister;
import com.huawei.tep.framework.plugin.KeyDownListener;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForumBlogDetailHeiHaFragment extends BaseForumBlogDetailFragment 
		implements View.OnClickListener, AdapterView.OnItemLongClickListener, FloorCallback, BlogDetailListener,
		DispatchTouchEventLister, KeyDownListener {

	private AlertDialog alertDialog;
	
	private BlogHeaderHolder currentWebItem;
	private boolean disableWebBack;
	private SnapPictureScrollView scrollView;
	private BlogDetailInfo blogDetail;
	private int threadId;
	private int floorPid = -1;
	private int floorPosition = -1;
	private LinearLayout bottomBar;
	private View favoriteButton;

	private PostInfo blogInfo = null;
	
	private boolean isLoading = false;

	private SingleChoiceInputAdapter floorAdapter;
	private ListView listView;
	private View loadingView;
	private PullToRefreshListView pullListView;

	private ImageLoader imageLoader;
	
	private int filterUserId = 0;
	private boolean isFirstLoad;

	private FloorPresenter floorPresenter = null;
	private HeaderViews holder = new HeaderViews();

	private FavoritePanel collectPanel;
	
	private List<String> pendingPictures = new ArrayList<>();

	class RefreshFloorRequest
			extends
				FloorLoadRequest {

		/**
		 * Reloads exactly one floor at the given position with no user filter. The empty overrides
		 * below mean no page commit, no anchor scroll and no last-position update take place.
		 */
		public RefreshFloorRequest(int position) {
			super();

			startPosition = position;
			length = 1;

			userId = 0;
			loadFlag = BaseForumBlogDetailFragment.LoadFlags.LOAD_FLAG_REFRESH_SPECIAL_FLOOR;
		}

		@Override
		protected boolean shouldLoad() {
			// A position passes only if it is at least 1 and either at or past the first index of
			// the current page, (currentPage - 1) * mLength, or no greater than lastPage. With
			// currentPage 3 and mLength 20, any position from 40 up passes; a lower one passes
			// only when it is no greater than lastPage.
			if ( startPosition >= 1
					&& (startPosition >= (currentPage - 1) * mLength  || startPosition <= lastPage)) {
				return true;
			}
			return false;
		}

		@Override
		protected boolean showProgress() {
			return true;
		}

		@Override
		protected void commitPage() {}

		@Override
		protected void beginLoad() {}

		@Override
		protected void updateLastPosition() {}

		@Override
		protected void scrollToAnchor() {}

		@Override
		protected void onDataPrepared() {}

	}

	/**
	 * 请求楼层索引
	 * 
	 * @param tid
	 * @param pid
	 */
	private void requestPosition(int tid, int pid) {
		// Asks the server for the index of floor pid, then loads that floor on the main handler. A
		// non-zero result or a network error falls back to position 1; a null response does
		// nothing.
		super.newJsonRequest(buildPositionUrl(tid, pid), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(final JSONObject arg0) {
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						if (arg0 != null) {
							int errorCode = (arg0 != null ? arg0.optInt(
									"result", -1) : -1);
							if (errorCode == 0) {
								floorPosition = arg0.optInt("position", 1);
								scrollToPosition2(floorPosition);
							} else {
		
								floorPosition = 1;
								scrollToPosition2(floorPosition);
							}
						}

					}
				});
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {

				floorPosition = 1;
				scrollToPosition2(floorPosition);
			}
		});
	}

	/**
	 * Parameters are appended with '&', so the base URL from buildUrl must already carry a query
	 * part.
	 */
	protected String buildPositionUrl(int tid, int pid) {
		String url = buildUrl(mContext, "getposition");
		final StringBuilder sb = new StringBuilder(url);
		sb.append("&").append("tid").append("=").append(tid);
		sb.append("&").append("pid").append("=").append(pid);
		return sb.toString();
	}

	/**
	 * 根据索引更新楼层
	 * 
	 * @param postion
	 */
	private void scrollToPosition2(int postion) {
		new PositionFloorRequest(postion).load();
	}

	/**
	 * No request is made when this user is already the filter.
	 */
	public void filterByUser(int posterId) {
		if (filterUserId != posterId) {
			new UserFilterRequest(posterId).load();
		}
	}

	public int getFilterUserId() {
		return filterUserId;
	}

	/**
	 * 加载帖子详情信息
	 * 
	 */
	private void loadBlogDetail() {
		// Parsing runs on the background handler, and refreshNation is posted only when the parsed
		// thread has at least one floor and a lead floor. Any failure or non-zero result is
		// dropped silently.
		super.newJsonRequest(buildPostListUrl(1, 1, 0), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(final JSONObject arg0) {
				backgroundHandler.post(new Runnable() {

					@Override
					public void run() {
						int errorCode = (arg0 != null ? arg0.optInt("result",
								-1) : -1);
						if (errorCode == 0) {
							BlogDetailInfo blogDetailInfo = BlogDetailInfo
									.parse(threadId, arg0);
							List<PostInfo> floorInfoList = blogDetailInfo.getFloorInfoList();
							if (floorInfoList != null
									&& floorInfoList.size() > 0) {
								blogInfo = blogDetailInfo.getLeadFloor();
								if (blogInfo != null) {
									if (blogDetail != null) {
										blogDetail.applyHostFloor(blogInfo);
									}
										postTask(new Runnable() {

										@Override
										public void run() {
											refreshNation();
											
										}
									});
								}
							}
						}
					}
				});
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {

			}
		});
	}

	private void updateActionBarTitle() {
		if (getActivity() != null) {
			ActionBar actionBar = getActivity().getActionBar();
			if (blogDetail != null && actionBar != null) {
				String fname = blogDetail.getFname();
				if (blogDetail.getFid() > 0 && !TextUtils.isEmpty(fname)) {
					if (!fname.equals(actionBar.getTitle())) {
						actionBar.setTitle(blogDetail.getFname());
						if (ForumUtils.isPluginInstalled(
								mContext, "fanscircle.topiclist")) {
						}
					}
				}
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		registerOrientationSensor();
		if (currentWebItem != null) {
			currentWebItem.resumeVideo();
		}

		// The scroll position is reset only on the first resume after loading.
		if (isFirstLoad) {
			isFirstLoad = false;
			scrollView.resetScrollPosition();
		}
		updateMenuFlags();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (currentWebItem != null) {
			currentWebItem.pauseVideo();			
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only matters while a video item is shown. In landscape the bottom bar keeps its space
		// (INVISIBLE) while the list is removed from layout (GONE).
		super.onConfigurationChanged(newConfig);
		if (currentWebItem != null) {
			boolean isPortrait = isExpanded();
			bottomBar.setVisibility(isPortrait ? View.VISIBLE : View.INVISIBLE);
			pullListView.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
			setVisible(isPortrait);
			updateLayoutWidth();
			dismissTopBtnPopup();
		}
	}

	/**
	 * Back is taken first by the video web view's history unless disableWebBack is set, then by
	 * closing the reply input while loading. Otherwise it returns false so the activity still
	 * handles back, after setting the praise result if the thread is recommended.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent arg1) {
		boolean handled = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				if (!disableWebBack && currentWebItem != null
						&& currentWebItem.videoWebView.canGoBack()) {
					handled = true;
					currentWebItem.videoWebView.goBack();

				} else if (isLoading) {
					handled = true;
					toggleReplyInput(false);
				} else if (blogDetail != null) {
					int recommand = blogDetail.getIsRecommend();
					if (recommand == 1) {
						getActivity().setResult(
								Activity.RESULT_OK,
								new Intent().putExtra("praise_id", threadId));
					}
				}
			}
		}
		return handled;
	}

	/**
	 * 加载服务端楼层索引
	 * 
	 * @param tid
	 * @param pid
	 */
	private void loadNextFloor(int tid, int pid) {
		// A position of 0 or less, a non-zero result or a network error all end in the same
		// load-more failure message.
		super.newJsonRequest(buildPositionUrl(tid, pid), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(final JSONObject arg0) {
				backgroundHandler.post(new Runnable() {

					@Override
					public void run() {
						int errorCode = (arg0 == null ? -1 : arg0.optInt(
								"result", -1));
						if (errorCode == 0) {
							int post_id = arg0.optInt(
									"position", -1);
							if (post_id > 0) {
								new AppendTailRequest(
										post_id).load();
							} else {
								setTitle(mResources.getString(R.string.load_more_fail));
							}
						} else {
							setTitle(mResources.getString(R.string.load_more_fail));
						}
					}
				});
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				setTitle(mResources
						.getString(R.string.load_more_fail));
			}
		});
	}

	/**
	 * 加载楼层
	 * 
	 * @param info
	 */
	private void loadFloor(PostInfo info) {
		if (info != null && hasFloorContent(info)) {
			new RefreshFloorRequest(info.getPosition()).load();

		}
	}

	/**
	 * Without sub floors the floor's own elements decide. With sub floors, SparseArray.get looks
	 * up keys, so only entries stored under keys 0 to size - 1 that hold a List are checked.
	 */
	private static boolean hasFloorContent(PostInfo floorInfo) {
		if (floorInfo != null) {
			if (!floorInfo.hasSubFloors()) {
				return hasReadableElements(floorInfo.getElements());

			} else {
				SparseArray<Object> fi = floorInfo
						.getSubFloors();
				if (fi != null && fi.size() > 0) {
					int size = fi.size();
					for (int i = 0; i < size; i++) {
						Object obj = fi.get(i);
						if (obj instanceof List && hasReadableElements((List<FansDiscuzRFTElement>) obj)) {
							return true;
						}

					}
				}
			}
		}
		return false;
	}

	/**
	 * True on the first element whose isClientHide() is true; a null or empty list gives false.
	 */
	private static boolean hasReadableElements(List<FansDiscuzRFTElement> list) {
		if (list != null && !list.isEmpty()) {
			for (FansDiscuzRFTElement e : list) {
				if (e.isClientHide()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Sets the same praise result as the back key before finishing, and does nothing once the
	 * fragment is detached.
	 */
	private void exitWithResult() {
		if (isAdded()) {
			int isRecommend;
			if (blogDetail != null
					&& (isRecommend = blogDetail.getIsRecommend()) == 1) {
				getActivity().setResult(Activity.RESULT_OK,
						new Intent().putExtra("praise_id", threadId));
			}
			getActivity().finish();
		}
	}

	/**
	 * Always replaces the presenter. A reset is asked for only when a previous presenter existed
	 * and was of another type.
	 */
	private void refreshNation() {
		floorPresenter = new DefaultFloorPresenter()
				.withReset(floorPresenter != null && !(floorPresenter instanceof DefaultFloorPresenter));
	}

	/**
	 * With a known floor pid, the server is asked for that floor's page first and the result must
	 * be the string "0000". Without one, the thread opens at its start. Both paths finish this
	 * activity and need blogDetail with a lead floor.
	 */
	private void openWebDetail() {
		if (floorPid > 0) {
			String url = buildUrl(mContext,
					("getwebviewpage" + "&pid=" + floorPid));
			showProgressDialog2();
			newJsonRequest(url, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(final JSONObject arg0) {
					postTask(new Runnable() {

						@Override
						public void run() {
							if (arg0 != null && "0000".equals(arg0.optString("result"))
								) {
								int page = arg0.optInt("page");
								Intent intent = PluginUtils
										.getPluginIntent("forum.web.detail");
								intent.putExtra("fid", blogDetail
										.getLeadFloor().getFid());
								intent.putExtra("plate_type",
										blogDetail.getTopicTypeId());
								intent.putExtra("tid", blogDetail
										.getBlogTid());
								intent.putExtra("pid", floorPid);
								intent.putExtra("page", page);
								mContext.startActivity(intent);
								getActivity().finish();
							} else {
								if (!TextUtils.isEmpty(arg0.optString("resultmsg"))) {
									setTitle(arg0.optString("resultmsg"));
								}
							}

							dismissProgressDialog2();

						}
					});

				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError arg0) {
					dismissProgressDialog2();
				}
			});
		} else {
			Intent intent = PluginUtils
					.getPluginIntent("forum.web.detail");
			intent.putExtra("fid", blogDetail.getLeadFloor()
					.getFid());
			intent.putExtra("plate_type",
					blogDetail.getTopicTypeId());
			intent.putExtra("tid", blogDetail.getBlogTid());
			mContext.startActivity(intent);
			getActivity().finish();
		}
	}
	
	/**
	 * Deletes only when the thread is favorited with a positive id; on success the local id
	 * becomes 0 and the panel is updated.
	 */
	private void removeFromFavorite() {
		if (blogDetail != null) {
			if (blogDetail.isFavorite() && blogDetail.getFavoriteId() > 0) {				
				deleteFavorite(blogDetail.getFavoriteId(),
						new BaseFragment.FavoriteDeleteCallback() {

							@Override
							public void onFavoriteDeleted() {
								updateFavoriteState(false, 0);
								collectPanel.setCollected(false);
							}
						});
			}
		}
	}

	/**
	 * setFavoriteIdReceiver reloads the thread to read favid and forwards it only when isfavorite
	 * is true and the id is positive. Errors are ignored.
	 */
	private void addToFavorite() {
		if (blogDetail != null) {
			if (blogDetail.isFavorite()) {
				setTitle(mResources.getString(R.string.add_to_favorite_fail_already_in));
			} else {
				addFavorite("thread", blogDetail.getBlogTid(),
					new BaseFragment.FavoriteAddCallback() {
						@Override
						public void onFavoriteIdReady(int favoriteId) {
							updateFavoriteState(true, favoriteId);
							collectPanel.setCollected(true);
						}

						@Override
						public void setFavoriteIdReceiver(
								BaseFragment.FavoriteAddCallback.FavoriteIdReceiver listener) {
							if (listener != null) {
								newJsonRequest(buildPostListUrl(1,0,0),					
								new Response.Listener<JSONObject>() {
									@Override
									public void onResponse(final JSONObject jsonObj) {
												backgroundHandler.post(new Runnable() {
													@Override
													public void run() {
														int result = (jsonObj!=null?jsonObj.optInt("result",-1):-1);
														if(result==0){
															boolean isFavorite = jsonObj.optBoolean("isfavorite",false);
															int favoriteId = jsonObj.optInt("favid");
															if(isFavorite && favoriteId>0){
																
															listener.onFavoriteIdReceived(favoriteId);
															}}}
												});
										
									}
								},
								new Response.ErrorListener() {

									@Override
									public void onErrorResponse(VolleyError arg0) {}
								});
							}
						}
					}
				);
			}
		}
	}

	private void updateFavoriteState(boolean isFavorite, int favoriteId) {
		if (blogDetail != null) {
			blogDetail.setIsFavorite(isFavorite);
			blogDetail.setFavoriteId(favoriteId);
		}
	}

	/**
	 * Fills the caller's params map in place and returns only the URL, so params must be mutable.
	 * The report type is "post" and rid carries the pid.
	 */
	protected String buildReportUrl(int userId, int fid, int tid, 
			int pid, String reportMsg, Map<String, Object> params) {
		String url;
		url = buildUrl(mContext,"addreport" );

		params.put("uid", userId);
		params.put("fid", fid);
		params.put("tid", tid);
		params.put("rtype", "post");
		params.put("rid", pid);
		params.put("message", reportMsg);

		return url;
	}

	protected String getReportMsgUrl() {
		String url;
		url = buildUrl(mContext, "getreportmsg");
		return url;
	}

	/**
	 * The dialog is built once and reused. Report messages are fetched only while the cached list
	 * is empty; with show false this only preloads them.
	 */
	public void showReportDialog(boolean show) {
		if (alertDialog == null) {
			View dialogView = LayoutInflater.from(mContext).inflate(
					R.layout.forum_report_dialog_layout, null);
			loadingView = dialogView.findViewById(R.id.progressbar);
			listView = (ListView) dialogView.findViewById(R.id.lv_report_msg_list);
			floorAdapter =new SingleChoiceInputAdapter(mContext, listView);
			listView.setAdapter(floorAdapter);

			floorAdapter.setItems(pendingPictures);

			View.OnClickListener onClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int id = v.getId();
					// Cancel dismisses. Any other button reports the checked message and closes
					// only when that message is non-empty.
					if (id == R.id.btn_cancel) {
						if (alertDialog.isShowing()) {
							alertDialog.dismiss();
						}
					} else if (alertDialog != null) {
						String msg = (String) floorAdapter
								.getItem(listView
										.getCheckedItemPosition());
						if (!TextUtils.isEmpty(msg)
						) {
							reportBlog(msg);
							alertDialog.dismiss();
						}
					}
				}
			};
			dialogView.findViewById(R.id.btn_cancel).setOnClickListener(
					onClickListener);
			dialogView.findViewById(R.id.btn_ok)
					.setOnClickListener(onClickListener);
			alertDialog = new AlertDialog.Builder(getActivity())
					.setCancelable(true).setView(dialogView).create();

			// Clearing these flags lets the dialog's views take focus and bring up the soft
			// keyboard; displayReportDialog applies them again after show().
			alertDialog.getWindow()
					.clearFlags(
							 WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
									| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			alertDialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		}
		if (blogDetail != null && blogDetail.getLeadFloor() != null) {
			if (checkLoginAndNetwork(this)) {
				if (pendingPictures.size() == 0) {
					loadingView.setVisibility(View.VISIBLE);
					super.newJsonRequest(getReportMsgUrl(),
							new Response.Listener<JSONObject>() {

								@Override
								public void onResponse(final JSONObject response) {
									final int result = (response != null ? response
											.optInt("result", -1) : -1);
									if (result == 0) {
										JSONArray optJsonArray = response
												.optJSONArray("messagearray");
										if (optJsonArray != null) {
											int count = optJsonArray.length();
											// Cleared before refilling so a repeated fetch does
											// not add duplicates; empty strings are skipped.
											pendingPictures.clear();
											for (int i = 0; i < count; i++) {
												final String msg = optJsonArray
														.optString(i);
												if (!TextUtils
														.isEmpty(msg)) {
													pendingPictures

															.add(msg);
												}
											}

											if (alertDialog != null) {
												floorAdapter
														.notifyDataSetChanged();
											}
										}
									}

									loadingView.setVisibility(View.GONE);
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(
										VolleyError error) {
									loadingView.setVisibility(View.GONE);
								}
							});
				}

				if (!show) {
					return;
				}
				displayReportDialog();
			}
		}
	}

	private void displayReportDialog() {
		floorAdapter.clearEditTexts();
		alertDialog.show();
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE  | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	/**
	 * A null info shows the failure text but the request is still sent. On a "0000" result the
	 * count is raised by one locally rather than reloaded.
	 */
	private void recommendBlog(BlogDetailInfo info) {
		if (info == null) {
			setTitle(mResources.getString(R.string.praise_fail));
		}
		if (checkLoginAndNetwork(this)) {
			showProgressDialog2();
			String url = buildUrl(mContext,"addrecommend" );
			StringBuilder sb = new StringBuilder(url);
			sb.append("&").append("tid").append("=").append(threadId);
			url = sb.toString();
			newJsonRequest(url, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject res) {
					if (res != null && "0000".equals(res.optString("result"))) {
						if (ForumBlogDetailHeiHaFragment.this.blogDetail != null) {
							ForumBlogDetailHeiHaFragment.this.blogDetail.setIsRecommend(1);
							ForumBlogDetailHeiHaFragment.this.blogDetail.setRecommendNums(ForumBlogDetailHeiHaFragment.this.blogDetail.getRecommendNums() + 1);
							favoriteButton.setSelected(true);
							if (holder.authorView != null) {
								holder.authorView.bind(
										ForumBlogDetailHeiHaFragment.this.blogDetail.getLeadFloor(),
										imageLoader);
							}
							setTitle(mResources.getString(R.string.praise_success));
							getActivity().setResult(
									Activity.RESULT_OK,
									new Intent().putExtra("praise_id", threadId));
						}
					} else {
						String message = null;
						message = res.optString("resultmsg",
								mResources.getString(R.string.praise_fail));
						setTitle(message);
					}
					dismissProgressDialog2();				}
			},
					new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							setTitle(mResources.getString(R.string.praise_fail));
							dismissProgressDialog2();						}
					});
		}
	}
	
	private class VideoChromeClient extends WebChromeClient {
		final BlogHeaderHolder webView;
		private VideoChromeClient(BlogHeaderHolder webView) {
			this.webView = webView;
		}
		
		@Override
		public View getVideoLoadingProgressView () {
			return webView.progressBar;
		}
		
		@Override
		public Bitmap getDefaultVideoPoster() { 
			// Falls back from the platform poster to defaultVideoPoster, then to decoding the
			// drawable, which happens on every call that reaches it.
			Bitmap bitmap = super.getDefaultVideoPoster();
			if(bitmap == null) {
				if(defaultVideoPoster != null) {
					bitmap = defaultVideoPoster;
				}
				else {
					bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_huafans_diable);
				}
			}
	        return bitmap;
		}
	}
}
