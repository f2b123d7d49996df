/*
 * Shows existing feedback posts for the plate and topic chosen in the topic selector, with
 * pull-to-refresh paging in both directions and a button that opens the forum editor for a new
 * post. Plate and topic are read from the shared EditSession, while republish mode comes from the
 * launching intent. onActivityCreated runs readArguments, setupActionBar and initViews in that
 * order, and initViews starts the first load. The editor is started under request code 1004. A
 * successful post closes this screen with an OK result; otherwise the saved draft is reloaded so
 * the next publish reopens it.
 */
package com.huawei.fans.forum.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.adapter.callback.OnBlogItemListener;
import com.huawei.fans.forum.adapter.BlogListAdapter;
import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.forum.module.PostDraft;
import com.huawei.fans.forum.ui.widget.waterfall.ToastUtils;
import com.huawei.fans.forum.utils.DraftUtils;
import com.huawei.fans.forum.utils.ForumRequestUtils;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFragment extends BaseFragment implements OnBlogItemListener {
    public static final String PLUGIN_NAME = "forum.Feedback";
    private ListView listView;
    private PullToRefreshListView refreshList;
    private BlogListAdapter blogAdapter;
    private View publishButton;

    /**
     * The last page that returned posts; a load-more request asks for the page after it.
     */
    private int currentPage = 1;

    private int plateId;
    private String plateName;
    private int topicId;
    /**
     * True when the launching intent carried a positive republish_mode, or when an editor came
     * back leaving a draft.
     */
    private boolean republishMode;

    /**
     * The saved draft JSON, read only in republish mode.
     */
    private String draftJson;
    private View rootView;

    private com.huawei.fans.forum.utils.EditSession session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.feedback_fragment,
                container, false);
        return rootView;
    }

    private void initViews(View fragmentView) {
        // Views and the first load are set up only once onCreateView has produced rootView.
        if (rootView != null) {
            publishButton = fragmentView.findViewById(R.id.publish);
            publishButton.setOnClickListener(publishClickListener);

            refreshList = (PullToRefreshListView) fragmentView.findViewById(R.id.lv_feedback);
            // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
            // page.
            refreshList.setMode(PullToRefreshBase.Mode.BOTH);
            refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadBlogs(true);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadBlogs(false);
                }
            });

            listView = refreshList.getRefreshableView();
            blogAdapter = new BlogListAdapter(mContext, this);
            listView.setAdapter(blogAdapter);
            listView.setCacheColorHint(android.R.color.transparent);
            listView.setSmoothScrollbarEnabled(true);
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            enableReturnTopPopup(listView, true, true);
            loadBlogs(true);
        }
    }

    private View.OnClickListener publishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == publishButton && FeedbackFragment.this.isAdded()) {
                // The button stays disabled until onActivityResult, so a second tap cannot start
                // another editor.
                publishButton.setEnabled(false);
                Intent intent = PluginUtils.getPluginIntent("forum.editor");
                intent.putExtra("fid", plateId);
                intent.putExtra("plate_name", plateName);
                intent.putExtra("topic_id", topicId);
                intent.putExtra("share_intent",
                        (Parcelable) getActivity().getIntent().getParcelableExtra("share_intent"));

                // In republish mode the stored draft is parsed and saved again, and unparsable
                // JSON leaves draftJSONObj null. republish_mode 3 is sent only when
                // PostDraft.fromJson gives a draft.
                if (republishMode && !TextUtils.isEmpty(draftJson)) {
                    JSONObject draftJSONObj = null;
                    try {
                        draftJSONObj = new JSONObject(draftJson);
                    } catch (JSONException e) {
                        // an unparsable draft is handled as no draft
                    }
                    PostDraft postDraft = PostDraft.fromJson(draftJSONObj);
                    DraftUtils.saveDraft(mContext, postDraft);

                    if (postDraft != null) {
                        intent.putExtra("republish_mode", 3);
                    }
                }

                ToastUtils.cancel();
                // Makes this fragment's session the shared instance so the editor reads the same
                // plate and topic.
                com.huawei.fans.forum.utils.EditSession.setInstance(getSession());

                startActivityForResult(intent, 1004);
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // readArguments must come first, because initViews starts loading with plateId and
        // topicId.
        readArguments();
        setupActionBar();
        initViews(rootView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1004) {
            // Publishing is re-enabled on any result from the editor.
            publishButton.setEnabled(true);
            if (resultCode == Activity.RESULT_OK) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else {
                // The post was not completed, so the editor's saved draft decides whether the next
                // publish reopens it.
                draftJson = DraftUtils.getDraft(mContext);
                republishMode = TextUtils.isEmpty(draftJson) ? false : true;
            }
        }
    }

    private com.huawei.fans.forum.utils.EditSession getSession() {
        if (null == session) {
            session = com.huawei.fans.forum.utils.EditSession.getInstance();
        }

        return session;
    }

    private void readArguments() {
        // Any positive republish_mode counts. Plate and topic come from the session set by the
        // topic selector, with topic 0 when none was selected.
        republishMode = getActivity().getIntent().getIntExtra("republish_mode", 0) > 0;
        plateId = getSession().getPlateId();
        topicId = getSession().getSelectedTopic() != null ? getSession().getSelectedTopic().getTypeId() : 0;

        if (republishMode) {
            draftJson = DraftUtils.getDraft(mContext);
        }
    }

    private void setupActionBar() {
        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(mContext.getString(R.string.all_plates));
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
            actionBar.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_background));
            // This later setTitle replaces the title set above.
            actionBar.setTitle(mContext.getResources().getString(R.string.title_feedback));
            setHasOptionsMenu(true);
            setMenuVisibility(true);
        }
    }

    private void loadBlogs(boolean startRefresh) {
        showLoadingDialog();
        final boolean isStart = startRefresh;
        // A refresh always asks for page 1; a load-more asks for currentPage + 1, for example page
        // 4 after page 3 has loaded.
        final int page = isStart ? 1 : currentPage + 1;

        ForumRequestUtils.getFeedbackBlogs(mRequestContainer, plateId, topicId, page,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        stopRefresh();
                        dismissLoadingDialog();
                        int result = response.optInt("result", -1);
                        if (result == 0) {// normal data
                            List<BlogInfo> blogs = BlogInfo.parseList(response.optJSONArray("data"));
                            if (blogs != null && blogs.size() > 0) {
                                // currentPage advances only when the page had posts, so an empty
                                // page is requested again on the next pull-up.
                                currentPage = page;
                                blogAdapter.setBlogs(blogs, isStart);
                            } else {
                                // An empty or null list is still handed to the adapter together
                                // with isStart; the no-more-data toast appears only for load-more.
                                blogAdapter.setBlogs(blogs, isStart);
                                if (!isStart) {
                                    ToastUtils.show(mContext, mContext.getResources().getString(R.string.load_more_fail_no_more_data));
                                }
                            }
                        } else { // error
                            // For a non-zero result, the server message is shown if there is one.
                            String msg = response.optString("msg");
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.show(mContext, msg);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On network errors only the refresh and loading indicators are cleared;
                        // the adapter is left untouched.
                        dismissLoadingDialog();
                        stopRefresh();
                    }
                });
    }

    private void stopRefresh() {
        if (refreshList != null) {
            refreshList.onRefreshComplete();
        }
    }

    @Override
    public void onBlogClick(BlogInfo topic) {
        // Opens the post's detail screen with its own plate id, plate type and tid, without
        // waiting for a result.
        Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
        intent.putExtra("fid", topic.getBelongPlateId());
        intent.putExtra("plate_type", topic.getBelongPlateType());
        intent.putExtra("tid", topic.getTid());
        ToastUtils.cancel();

        mContext.startActivity(intent);
    }

    @Override
    public void onBlogAction(BlogInfo blog) {
    }

    @Override
    public void onPicturesClick(ArrayList<String> paths, int pos) {
    }
}
