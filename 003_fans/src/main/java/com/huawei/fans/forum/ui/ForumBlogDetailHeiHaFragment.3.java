package com.huawei.fans.forum.ui;





import com.huawei.fans.forum.utils.ForumUiUtils;
import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.input.friend.AtFriendInputProvider;
import com.huawei.fans.forum.ui.widget.DirectPageDialog;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.adapter.detail.DetailItem;
import com.huawei.fans.forum.adapter.detail.FloorCallback;
import com.huawei.fans.forum.callbacks.ResultCallback;
import com.huawei.fans.forum.module.BlogDetailInfo;
import com.huawei.fans.forum.module.FansDiscuzRFTElement;
import com.huawei.fans.forum.module.HandPhotoActiveDetailInfo;
import com.huawei.fans.forum.module.PostInfo;
import com.huawei.fans.forum.module.UserInfo;
import com.huawei.fans.forum.ui.anim.FlipAnimation;
import com.huawei.fans.forum.ui.dialog.ActionMenuDialog;
import com.huawei.fans.forum.ui.widget.waterfall.ImageItem;
import com.huawei.fans.forum.ui.widget.waterfall.PictureAdapter;
import com.huawei.fans.forum.ui.widget.waterfall.SnapPictureScrollView;
import com.huawei.fans.forum.utils.ImageDisplayHelper;
import com.huawei.fans.forum.utils.ShareDialogHelper;
import com.huawei.fans.input.InputProvider;
import com.huawei.fans.input.picture.CameraPicker;
import com.huawei.fans.input.picture.PictureInputProvider;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.DispatchTouchEventLister;
import com.huawei.tep.framework.plugin.KeyDownListener;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class ForumBlogDetailHeiHaFragment extends BaseForumBlogDetailFragment
		implements View.OnClickListener, AdapterView.OnItemLongClickListener, FloorCallback, ResultCallback, DispatchTouchEventLister, KeyDownListener {

	private PostInfo blogInfo = null;

	private boolean isFirstLoad;

	private boolean isLoadingMore;
    private boolean hasMore;
    /**
     * Page size shared by every page and offset calculation in this class.
     */
    private static int mLength = 20;

	/**
	 * Offsets are 1-based and grow by mLength per loaded page.
	 */
	private int nextOffset = 1;

	private PullToRefreshListView pullListView;

	private ListView listView2;

	private SnapPictureScrollView scrollView;
	
	private DetailHolder holder = new DetailHolder();

	private BlogDetailInfo blogDetail;// 整个内容

	private int threadId; // 主题ID

    private int currentPage = 1;

    private int lastPageCursor = 0;

	private int lastPage = 0;

	private boolean isLoading = false;

	private int filterUserId = 0;
	private ActionMenuDialog menuDialog;
    private List<PostInfo> floorItems = new ArrayList<PostInfo>();
	private PictureAdapter adapter;
    private View inputBar;
    private ImageView sendButton;
    private ImageView moreButton;
    private EditText inputEditText;
    private List<InputProvider> inputItems;
    private FrameLayout emotionContainer;
    private View bottomReplyContainer;
    private AtFriendInputProvider atFriendInputView;
    private CameraPicker pictureSelector;
    private HandPhotoActiveDetailInfo activeDetail;
    private ImageLoader imageLoader;
	public final HashMap<String, ImageLoader.ImageContainer> imageContainers = new HashMap<String, ImageLoader.ImageContainer>();
	public final HashMap<String, Request> pendingRequests = new HashMap<String, Request>();
	private PictureInputProvider mPicturePicker;
    private View bottomLayout;

	/**
	 * The progress dialog closes at once. The pull indicator completes 500 ms later, and only if
	 * it is still refreshing.
	 */
	protected void finishRefreshDelayed() {
		postTaskDelayed(new Runnable() {
			@Override
			public void run() {
				if (pullListView.isRefreshing()) {
					pullListView.onRefreshComplete();
				}
			}
		}, 500);
		dismissProgressDialog2();
	}

	protected void finishRefresh() {
		postTask(new Runnable() {
			@Override
			public void run() {
				if (pullListView.isRefreshing()) {
					pullListView.onRefreshComplete();
				}
			}
		});
	}

    @Override
    public boolean onDispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is examined. The method always returns false, so this listener never
        // claims the event.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {

            if(NewPostFragment.isTouchOutside(mContext, bottomLayout, ev)) {
                if(NewPostFragment.isTouchOutside(mContext, bottomLayout, ev)) {
                    setTabMode(true);
                }
            }

            // isLoading is true only while toggleReplyInput(true) has put the reply provider panel
            // in place. A tap outside both the panel and the more button closes it, so a tap on
            // the more button itself does not close the panel.
            if(isLoading){
                if(NewPostFragment.isTouchOutside(mContext, emotionContainer, ev)
                        && NewPostFragment.isTouchOutside(mContext, moreButton, ev)){
                    toggleReplyInput(false);
                }
            }

            // A tap outside both the input bar and the emotion panel hides the keyboard and resets
            // the input state to 1.
            if(NewPostFragment.isTouchOutside(mContext, inputBar, ev)
                    && NewPostFragment.isTouchOutside(mContext, emotionContainer, ev)){
                ForumUiUtils.hideKeyboard(mContext, inputEditText);
                setInputState(1);
            }
            // A tap inside the input bar that misses both the send and more buttons also resets
            // the input state to 1.
            if(!NewPostFragment.isTouchOutside(mContext, inputBar, ev) && NewPostFragment.isTouchOutside(mContext, sendButton, ev)
                    && NewPostFragment.isTouchOutside(mContext, moreButton, ev)){
                setInputState(1);
            }
        }
        return false;
    }

    private void toggleReplyInput(boolean isInputView){
        // This flag is read by onDispatchTouchEvent to know whether the provider panel is showing.
        isLoading = isInputView;
        FragmentManager fm = this.getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The keyboard is hidden before the panel is shown. replace() keeps at most one provider
        // fragment in the container.
        if(isInputView) {
            ForumUiUtils.hideKeyboard(mContext, inputEditText);

            Fragment mMoreInputFragment = new ForumReplyInputProviderFragment(this, inputItems);
            transaction.replace(R.id.fl_reply_input_layout, mMoreInputFragment);
            transaction.commit();
        }else{
            Fragment fragment = fm.findFragmentById(R.id.fl_reply_input_layout);
            // The transaction is committed only when there is a fragment to remove.
            if(fragment != null) {
                transaction.remove(fragment);
                transaction.commit();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The default label sits between cases, but Java still matches every case label first.
        // Each branch ends in break, so nothing falls through. Only the default branch calls
        // super, so the listed request codes never reach the base class.
        switch (requestCode) {
            case 110: {
                // Codes 110 and 113 are forwarded only with a non-null Intent. Code 112 is
                // forwarded even when data is null, and code 111 is forwarded for any result code.
                if(resultCode == Activity.RESULT_OK && data != null) {
                    mPicturePicker.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
            case 113:{
                if(resultCode == Activity.RESULT_OK && data != null) {
                    atFriendInputView.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
            case 112:{
                if(resultCode == Activity.RESULT_OK) {
                    mPicturePicker.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }

            default: {
                // Request code 0 with RESULT_OK shows the login-success title, then reloads 200 ms
                // later.
                if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
                    setTitle(mResources.getString(R.string.logini_success));
                    postTaskDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(isHeiHaBlog()) {
                                new RefreshLoader().load();
                            } else {
                                // 重新加载评论
                                reloadFloors();
                            }
                        }
                    }, 200);
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }

            case 111:
                pictureSelector.onActivityResult(requestCode, resultCode, data);
                break;

            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    postTaskDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A snapshot value of 0 reloads only floor 1 through FirstPageLoader.
                            // Any other value does a full refresh.
                            if (blogDetail.getIsSnapShot() == 0) {
                                new FirstPageLoader(1).load();
                            } else {
                                new RefreshLoader().load();
                            }
                        }
                    }, 500);
                }
                break;

            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    postTaskDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This stays -1 when there is no Intent or no "result_tid" extra.
                            int resultTid = -1;
                            if(data != null) {
                                resultTid = data.getIntExtra("result_tid", resultTid);
                            }
                            new RefreshLoader().withResultTid(resultTid).load();
                        }
                    }, 500);
                }
                break;

            case 1003:
                // No resultCode check is made here. A missing "praise_id" extra gives 0.
                if (isHeiHaBlog() && data != null && adapter != null) {
                    int tid = data.getIntExtra("praise_id", 0);
                    adapter.markPraised(tid);
                }
                break;

            case 1002: {
                if (resultCode == Activity.RESULT_OK) {
                    postTaskDelayed(new Runnable() {

                        @Override
                        public void run() {
                            new RefreshLoader().load();
                        }
                    }, 500);
                }

                break;
            }

        }
    }

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		DetailItem di = (DetailItem) parent.getItemAtPosition(position);

		// Blocked floors, and rows without a floor, get no menu. Returning false leaves the long
		// click unconsumed.
		if (di != null && di.floorInfo != null && !di.floorInfo.isBlocked()) {
			showFloorMenu(di.floorInfo);
		}

		return false;
	}

    private void showFloorMenu(final PostInfo item) {

        if (item != null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

            // The order of these items must match the switch below: index 0 copies, index 1
            // replies.
            String[] items = {
                mContext.getString(android.R.string.copy), mContext.getString(R.string.reply_prefix)
            };

            builder.setItems(items, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    switch (which) {
                        case 0: {
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            // Only the floor's content text is copied, with no clip label.
                            cmb.setPrimaryClip(ClipData.newPlainText(null, item.getContent()));

                            break;
                        }

                        case 1: {
                            openFloor(item);
                            break;
                        }

                        default:
                            break;
                    }
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

	@Override
	public void onDetach() {
		if (menuDialog != null && menuDialog.isShowing()) {
			menuDialog.dismissMenu();
		}
		// Outstanding image loads tracked in the two maps are cancelled when the fragment
		// detaches.
		ImageDisplayHelper.cancelAllRequests(imageContainers, pendingRequests);

		super.onDetach();
	}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
	}

    private void shareBlog() {

        // Sharing needs both the floor and the detail. The thumbnail URL stays null when the floor
        // has no picture element.
        if (blogInfo != null && blogDetail != null) {
            String url = blogDetail.getBlogUrl();
            if (TextUtils.isEmpty(url)) {
                url = buildBlogUrl(blogDetail.getBlogTid());
            }

            String turl = null;
            FansDiscuzRFTElement fElement = blogInfo.getFirstPicElement();
            if (fElement != null) {
                turl = fElement.getUrl();
            }

            ShareDialogHelper shareHelper = new ShareDialogHelper();
            shareHelper.showShareDialog(this.getActivity(), mContext, blogInfo.getTitle(), url, turl).show();
        }
    }

    private String buildBlogUrl(int blogTid) {
        // The path is appended directly, so the server URL must end with a slash. For tid 123 the
        // result is "<server>forum.php?mod=viewthread&tid=123".
        StringBuilder sb = new StringBuilder(FansCommon.getServerUrl());
        sb.append("forum.php?mod=viewthread&tid=");
        sb.append(blogTid);

        return sb.toString();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

        // The keyboard is hidden before exiting. The item is still passed on to super.
        if(item.getItemId() == android.R.id.home){
            ForumUiUtils.hideKeyboard(mContext, inputEditText);
            exitWithResult();
        }

		return super.onOptionsItemSelected(item);
	}

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

	private void showPageJump() {
        int currentPage = getCurrentPage();
        int totalFloorNum = lastPageCursor;

        // Ceiling division turns the floor count into a page count. With 45 floors and 20 per
        // page, (45 + 19) / 20 = 3 pages. A count of 0 gives 0 pages, which takes the "need init
        // data" branch instead of opening the dialog.
        int totalPage = (totalFloorNum + mLength - 1) / mLength;
        if (totalPage == 1) {
            setTitle(mResources.getString(R.string.direct_page_only_one_page));
        } else if (totalPage == 0) {
            setTitle(mResources.getString(R.string.direct_page_need_init_data));
        } else {
            DirectPageDialog pj = DirectPageDialog.create(getActivity(), mContext, currentPage, totalPage, this);
            pj.show();
        }
	}

	private int getPageCount() {
		// Same ceiling division as showPageJump, applied to lastPage. For example, 41 gives 3.
		int pageCount = (lastPage + mLength - 1) / mLength;
		return pageCount;
	}

	private int getCurrentPage() {
		// With a user filter the page comes from the index among loaded floors. Without one it
		// comes from the floor's own position number.
		return this.filterUserId != 0 ? getCurrentPageFromVisible() : getCurrentPageFromFloor();
	}

    private int getCurrentPageFromVisible() {

        listView2.getLastVisiblePosition();

        DetailItem di = null;
        BlogDetailInfo bd = null;

        // Children are scanned from the bottom, so the lowest visible row that holds a floor wins.
        for (int i = listView2.getChildCount() - 1; i >= 0; i--) {
            View child = listView2.getChildAt(i);
            int pos = listView2.getPositionForView(child);
            Object obj = listView2.getItemAtPosition(pos);
            if (obj != null && obj instanceof DetailItem && ((DetailItem) obj).floorInfo != null) {
                di = (DetailItem) obj;
                bd = getBlogDetailData();
                break;
            }
        }

        // index of the last visible floor within the loaded floors
        int idx = 0;
        if (di != null && bd != null && bd.getFloorInfoList() != null) {
            for (int i = 0; i < bd.getFloorInfoList().size(); i++) {
                if (bd.getFloorInfoList().get(i).getPosition() == di.floorInfo.getPosition()) {
                    idx = i;
                    break;
                }
            }

        }
        // The index within the loaded floors is converted into pages past currentPage. For
        // example, idx 25 gives 25 / 20 = 1, so the result is currentPage + 1.
        int page = idx / mLength;
        return currentPage + page;
    }


    private int getCurrentPageFromFloor() {

        int cur = 0;

        listView2.getLastVisiblePosition();

        DetailItem di = null;
        BlogDetailInfo bd = null;

        for (int i = listView2.getChildCount() - 1; i >= 0; i--) {
            View child = listView2.getChildAt(i);
            int pos = listView2.getPositionForView(child);
            Object obj = listView2.getItemAtPosition(pos);
            if (obj != null && obj instanceof DetailItem && ((DetailItem) obj).floorInfo != null) {
                di = (DetailItem) obj;
                bd = getBlogDetailData();
                break;
            }
        }

        if (di != null && bd != null && bd.getFloorInfoList() != null) {
            // a flagged floor counts as position 0
            if (di.floorInfo.getFlag() > 0) {
                cur = 0;
            } else {
                cur = di.floorInfo.getPosition();
            }

        }
        // For example, position 21 gives (21 + 19) / 20 = 2, position 20 gives 1, and 0 gives page
        // 0.
        int page = (cur + mLength - 1) / mLength;
        return page;
    }

    @Override
    public void onResult(int page) {
        loadBlogPage(page);
    }

    private void setInputState(int state){
        updateInputState(state, false);
    }

    /**
     * Starts in state 1, so an initial setInputState(1) does nothing.
     */
    private int inputState = 1;
    private void updateInputState(int state, boolean animate){
        // Repeating the current state does nothing. Only state 1 is acted on.
        if(state == inputState){
            return;
        }

        if(state == 1){
            inputState = state;
            // The send button is enabled only for non-empty text whose length passes
            // isReplyLengthValid.
            if(TextUtils.isEmpty(inputEditText.getText().toString())){
                sendButton.setEnabled(false);
            }else{
                sendButton.setEnabled(isReplyLengthValid(inputEditText.getText().toString()));
            }
        }
    }
    private void playInputAnimation(boolean isWhole){
        View v;
        if(isWhole){
            v = inputBar;
        }else{
            v = sendButton;
        }
        // The flip runs only while inputState is 1.
        if(inputState == 1){
            final int inputBoxBgResId = R.drawable.compose_edittext;
            final int inputBoxRightBtnBgResId = R.drawable.fans_btn_send;

            float centerX = v.getWidth() / 2.0f;
            float centerY = v.getHeight() / 2.0f;
            FlipAnimation rotation = new FlipAnimation(centerX, centerY, true);
            // The flip runs for 500 ms. setFillAfter keeps the flipped end state once it finishes.
            rotation.setDuration(500);
            rotation.setFillAfter(true);
            rotation.setListener(new FlipAnimation.FlipListener() {

                @Override
                public void onTimeChanged(float interpolatedTime) {
                    // swap the backgrounds once the flip passes its midpoint
                    if(interpolatedTime > 0.5f){
                        sendButton.setBackgroundResource(inputBoxRightBtnBgResId);

                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomReplyContainer.getLayoutParams();
                        if(inputBoxBgResId == R.drawable.compose_edittext){
                            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, CommonUtils.dpToPx(mContext, 40.0f), layoutParams.bottomMargin);
                        }else{
                            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, CommonUtils.dpToPx(mContext, 44.0f), layoutParams.bottomMargin);
                        }

                        bottomReplyContainer.setLayoutParams(layoutParams);

                        bottomReplyContainer.setBackgroundResource(inputBoxBgResId);

                    }
                }
            });
            v.startAnimation(rotation);
        }
    }

	private void openUserCenter(PostInfo floorInfo) {
		if (floorInfo != null) {

			Intent intent = PluginUtils.getPluginIntent("hisusercenter");
			UserInfo userInfo = floorInfo.getUserInfo();
			// The user center opens only when the floor carries user info. The id is passed as
			// "uid".
			if(userInfo != null) {
                intent.putExtra("uid", userInfo.getId());
                startActivity(intent);
            }
		}
	}


    private String buildPageUrl(int tid, int begin, int length) {
        String url = buildUrl(mContext, "viewhandphotoactivity");

        StringBuilder sb = new StringBuilder(url);
        // Adds the paging query parameters. For example, start 21 with num 20 asks for the second
        // block of 20.
        sb.append("&").append("tid").append("=").append(threadId);
        sb.append("&").append("start").append("=").append(begin);
        sb.append("&").append("num").append("=").append(length);

        return sb.toString();

    }


	private void loadFloors(int tid, int begin, int length, boolean clear) {
		loadFloorsAt(tid, begin, length, clear, -1);
	}

    private void loadFloorsAt(final int tid, final int begin, int length,
							  final boolean clear, final int resultTid) {

        // Set before the request. It is cleared only inside the success handler.
        isLoadingMore = true;

        // A fresh (clear) load assumes more pages exist until a response comes back empty.
        if(clear) {
            hasMore = true;
        }

        String url = buildPageUrl(tid, begin, length);
		super.newJsonRequest(url, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(final JSONObject arg0) {
				// Parsing runs on the background handler. List and view updates are posted back
				// through postTask.
				BaseFragment.backgroundHandler.post(new Runnable() {
					@Override
					public void run() {
                        isLoadingMore = false;
                        int result = -1;
						if (arg0 != null) {
							// A null body or a missing "result" counts as -1. The list is still
							// refreshed with the items it already has.
							result = arg0.optInt("result", -1);
						}

						if (result == 0) {
                            activeDetail = HandPhotoActiveDetailInfo.fromJson(tid, arg0);
							boolean hasComment = false;

                            if (activeDetail != null) {
                                hasComment = (activeDetail.getPosts() != null && activeDetail.getPosts().size() > 0);
                                if (hasComment) {
                                    // The list is replaced only when the new page has posts. An
                                    // empty clear response keeps the old items.
                                    if (clear) {
                                        floorItems = new ArrayList<PostInfo>();
                                    }
                                    floorItems.addAll(activeDetail.getPosts());
                                    // The offset advances one page per non-empty response: 1, 21,
                                    // 41.
                                    nextOffset += mLength;
                                } else {
                                    hasMore = false;
                                }
                            } else {
                                hasMore = false;
                            }
						}

						refreshList(clear);

					}

					private void refreshList(final boolean isNewStart) {
                        // Nothing is posted once the fragment is no longer added.
                        if (!isAdded()) return;

                        postTask(new Runnable() {

							@Override
							public void run() {

                                if ((activeDetail != null) && (holder.footerView != null)) {
                                    holder.footerView.setFooter(activeDetail);
                                }

                                // The adapter is rebuilt from the whole accumulated list each
                                // time, not just the new page.
                                List<ImageItem> imageItems = toPictureItems(floorItems);
                                updateLayoutWidth();

                                if (clear) {
                                    scrollView.clearPictures();
                                }
                                adapter = new PictureAdapter(mContext, imageItems);
                                adapter.setFragment(ForumBlogDetailHeiHaFragment.this);

                                scrollView.setAdapter(adapter);

                                // A positive resultTid scrolls to that item's top, measured from
                                // the picture container's parent top.
                                if(resultTid > 0){
                                    int top = scrollView.getPicsContainerLayout().getParentTop() + adapter.getItemTop(resultTid);
                                    scrollView.smoothScrollTo(0, top);
                                    isFirstLoad = false;
                                }else{
                                    scrollView.scrollBy(0, -1);
                                }

							}
						});
					}
				});
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				// A failed request only ends the refresh indicator and dismisses the progress
				// dialog.
				finishRefreshDelayed();
			}
		});
	}

    class FirstPageLoader extends FloorLoader {
        public FirstPageLoader(int position) {
            super();
            // Reloads a single floor (length 1) at the given position, with no user filter.
            startPosition = position;
            length = 1;
            userId = 0;
            loadFlag = BaseForumBlogDetailFragment.LoadFlag.LOAD_FLAG_REFRESH_SPECIAL_FLOOR;
        }

        @Override
        protected boolean shouldLoad() {
            // Position must be at least 1, and either at or past the start of the current page or
            // no greater than lastPage. For example, currentPage 3 gives a page start of (3 - 1) *
            // 20 = 40.
            return (startPosition >= 1 && (startPosition >= ((currentPage-1) * mLength)
                    || startPosition <= lastPage));
        }

        @Override
        protected boolean showProgress() {
            return true;
        }

        @Override
        protected void onDataPrepared() {

        }

        @Override
        protected void scrollToAnchor() {
        }

        @Override
        protected void beginLoad() {

        }

        @Override
        protected void commitPage() {

        }

        @Override
        protected void updateLastPosition() {

        }
    }

}
