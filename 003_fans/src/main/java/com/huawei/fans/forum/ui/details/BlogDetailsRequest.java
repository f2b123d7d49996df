package com.huawei.fans.forum.ui.details;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.BlogDetailInfo;
import com.huawei.fans.forum.utils.ForumRequestUtils;
import com.huawei.fans.myVolley.MyRequestContainer;

import org.json.JSONObject;

/**
 * One load of a thread's floors (interface getpostlist). Once made it calls onRequest, which builds
 * the load with newRequest() and starts it; the reply goes to onResponse, a failure to onError, both
 * between onRequestStart and onRequestFinish.
 */
public abstract class BlogDetailsRequest {
    private final Context context;
    private final int tid;
    private int resultCode = -1;
    private String errorMessage;
    private BlogDetailInfo detailData;

    public BlogDetailsRequest(Context context, int tid) {
        this.context = context;
        this.tid = tid;
        onRequest();
    }

    protected abstract void onError(String errorMessage);

    protected abstract void onRequestStart();

    protected abstract void onRequest();

    protected abstract void onRequestFinish();

    protected abstract void onResponse(JSONObject result);

    protected Loader newRequest() {
        return new Loader();
    }

    protected int getResultCode() {
        return resultCode;
    }

    protected String getErrorMessage() {
        return errorMessage;
    }

    protected BlogDetailInfo getDetailData() {
        return detailData;
    }

    protected void parseResult(JSONObject result) {
        detailData = BlogDetailInfo.parse(tid, result);
    }

    protected void handleError(int resultCode, String errorMessage) {
        onError(errorMessage);
    }

    /**
     * Page n of pageSize floors. getpostlist takes no order or filter, so those two are not sent; the
     * load flag (the fragment asks only for a refresh) changes nothing.
     */
    protected class Loader {
        private int page = 1;
        private int pageSize = 1;

        public Loader setPage(int page) {
            this.page = page;
            return this;
        }

        public Loader setOrderType(int orderType) {
            return this;
        }

        public Loader setFilterType(int filterType) {
            return this;
        }

        public Loader setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public void load(int loadFlag) {
            onRequestStart();
            ForumRequestUtils.requestPostList(new MyRequestContainer(), (page - 1) * pageSize + 1, pageSize, 0, tid,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject result) {
                            resultCode = result.optInt("result", -1);
                            errorMessage = result.optString("resultmsg");
                            BlogDetailsRequest.this.onResponse(result);
                            onRequestFinish();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            onError(context.getString(R.string.load_more_fail));
                            onRequestFinish();
                        }
                    });
        }
    }
}
