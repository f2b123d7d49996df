/*
 * Hosts a blog detail screen: it inflates a container layout holding a progress bar, reads the
 * thread and floor extras from the hosting activity's intent, then builds a BlogDetailsRequest for
 * that thread id. The request's callbacks show the progress bar when the request starts, hide it
 * when it finishes, and toast error messages. On a response they either parse the result or pass
 * the code and message to handleError. The extras must be read before loadData runs, because the
 * request is built from tid.
 */
package com.huawei.fans.forum.ui.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.ui.BaseFragment;
import com.huawei.fans.forum.ui.ForumBlogDetailFragment;
import com.huawei.fans.forum.ui.ForumBlogDetailHeiHaFragment;
import com.huawei.fans.forum.ui.ForumBlogDetailWebFragment;

import org.json.JSONObject;

public class ForumBlogDetailsFragment extends BaseFragment {

    public static final String KEY_FID = "fid";
    public static final String KEY_PLATE_TYPE = "plate_type";
    public static final String KEY_PLATE_NAME = "plate_name";
    public static final String KEY_FLOOR_PID = "floor_pid";

    public static final int FROM_TYPE_DEFAULT = 1;
    public static final int FROM_TYPE_OTHER = 2;
    public static final String KEY_TID = "tid";
    public static final String KEY_REPLAY = "replay";
    public static final String KEY_FLOOR_POSITION = "floor_position";
    public static final String KEY_FROM_TYPE = "from_type";
    public static final int PAGE_SIZE = 30;
    private RelativeLayout containerLayout;
    private ProgressBar progressBar;

    private ForumBlogDetailFragment detailFragment;
    private ForumBlogDetailWebFragment webFragment;
    private ForumBlogDetailHeiHaFragment heiHaFragment;

    private int fromType;
    private String replay;
    private int tid;
    /**
     * Starts at -1, but loadIntentArguments overwrites it with the intent extra, or with 0 when
     * that extra is absent; floorPosition below behaves the same way.
     */
    private int floorPid = -1;
    private int floorPosition = -1;
    private String plateName = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.forum_blog_details_container_fragment, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before loadData so that tid holds the intent's value when the request is
        // constructed.
        loadIntentArguments();
        loadData();

    }

    private void loadIntentArguments() {
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            getActivity().finish();
            return;
        }
        // When the caller sets no extra, fromType falls back to FROM_TYPE_DEFAULT (1) and tid
        // falls back to 0.
        fromType = intent.getIntExtra(KEY_FROM_TYPE, FROM_TYPE_DEFAULT);
        tid = intent.getIntExtra(KEY_TID, 0);
        replay = intent.getStringExtra(KEY_REPLAY);
        floorPid = intent.getIntExtra(KEY_FLOOR_PID, 0);
        floorPosition = intent.getIntExtra(KEY_FLOOR_POSITION, 0);
        plateName = intent.getStringExtra(KEY_PLATE_NAME);
    }

    private void initViews(View view) {
        containerLayout = (RelativeLayout) view.findViewById(R.id.rl_detail_container);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    }

    private void loadData() {
        // The callbacks touch progressBar, so initViews, which onCreateView calls, must already
        // have run.
        new com.huawei.fans.forum.ui.details.BlogDetailsRequest(mContext, tid ) {

            @Override
            protected void onError(String errorMessage) {
                ForumBlogDetailsFragment.this.showToast(errorMessage);
            }

            @Override
            protected void onRequestStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onRequest() {
                // Requests page 1, using FROM_TYPE_DEFAULT as the page number, with order type 1,
                // filter 0 and 20 items per page rather than PAGE_SIZE, and loads with the refresh
                // flag.
                newRequest().setPage(FROM_TYPE_DEFAULT).setOrderType(1).setFilterType(0).setPageSize(20).load(DetailConstants.LOAD_FLAG_REFRESH);
            }

            @Override
            protected void onRequestFinish() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            protected void onResponse(JSONObject result) {
                // A result code of 0 sends the JSON to parseResult; any other code goes to
                // handleError together with the request's error message.
                if (getResultCode() == 0) {
                    parseResult(result);
                } else {
                    handleError(getResultCode(),
                            getErrorMessage());
                }

                // This check does not depend on the result code, so onDataLoaded runs whenever
                // getDetailData returns non-null, including after the error branch.
                if (getDetailData() != null) {
                    onDataLoaded();
                }
            }

        };
    }

    // called after detail got
    private void onDataLoaded() {
    }

}
