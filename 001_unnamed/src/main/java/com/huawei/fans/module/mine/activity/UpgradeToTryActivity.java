/*
 * Shows a list of recommended threads fetched from a configured URL, with a header button that
 * opens an external upgrade screen. start() puts the title into the extras, onReadExtras reads it
 * back with a default, and initView shows it. initData then creates the list and sends the
 * request. The response comes back through loadDataSuccess, which uses parseThreads to build beans
 * and sets a fresh adapter with the header on the RecyclerView. Tapping a row opens the blog
 * details for that thread's tid and pid.
 */
package com.huawei.fans.module.mine.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.bean.common.ImgurlBean;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.mine.adapter.HisPostAdapter;
import com.huawei.fans.module.mine.base.MineBaseActivity;
import com.huawei.fans.module.mine.bean.MineHisPostBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpResult;
import unnamed.Logger;
import unnamed.ToastHelper;
import unnamed.UrlConfig;

public class UpgradeToTryActivity extends MineBaseActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * One key with three uses: it picks the URL in UrlConfig, it tags the request so
     * loadDataSuccess can match it, and the same literal sets the adapter's mode.
     */
    public static final String UPGRADE_TYPE = "upgradetotry";
    public RecyclerView postList;
    /**
     * Replaced as a whole on every successful load, and onItemClick reads items from it by
     * position.
     */
    public List<MineHisPostBean> mList;
    public LinearLayout loadingLayout;
    public String title;
    public View headerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_upgradetotry;
    }

    @Override
    public Toolbar initToolbar() {
       // Stores the view in the inherited toolbar field and returns that same instance.
       return toolbar = $(R.id.toolbar);

    }


    /**
     * Launches an activity by its fixed package and class name, with a boolean extra.
     * NEW_TASK|CLEAR_TASK makes it start in a fresh task. Any exception, such as the target not
     * being installed, is caught and turned into a toast.
     */
    @Override
    public void widgetClick(View v) {
        try {
            Intent intent = new Intent();
            intent.putExtra("intent_from_phone_service" , true);
            intent.setComponent(new ComponentName("com.huawei.android.hwouc", "com.huawei.android.hwouc.ui.activities.MainEntranceActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } catch (Exception e) {
            ToastHelper.showText("无法跳转到升级页面");
        }
    }

    /**
     * NEW_TASK lets callers start this screen from a non-activity context. The title travels under
     * the "title" key that onReadExtras reads.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, UpgradeToTryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title" ,title);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 构建升级尝鲜的url
     */
    private String buildUrl(){
        // Returns the configured URL for UPGRADE_TYPE without adding anything to it.
        return new StringBuilder(UrlConfig.getUrl(UPGRADE_TYPE)).toString();
    }

    @Override
    public void initView() {
        updateTitle(title);
        postList=$(R.id.upgradetotry_list);
        loadingLayout=$(R.id.ll_loading_progress_layout);
    }

    @Override
    public void initData() {
        // The list is set before the request so that onItemClick never sees null, and the layout
        // manager is attached before any adapter.
        mList=new ArrayList<MineHisPostBean>();
        postList.setLayoutManager(new LinearLayoutManager(this));
        // The reply arrives in loadDataSuccess or loadDataError, tagged with UPGRADE_TYPE.
        requestData(buildUrl(), UPGRADE_TYPE);


    }

    @Override
    public void loadDataSuccess(HttpResult<String> result, String type) {
        Logger.e("upgradetotrydata = "+result.body());
        // Only UPGRADE_TYPE builds an adapter. Other types fall through and only change
        // visibility.
        switch (type){
            case UPGRADE_TYPE:
                //获取所需信息数据
                mList =parseThreads(result.body());
                HisPostAdapter hisPostAdapter=new HisPostAdapter(mList,this,"upgradetotry");
                hisPostAdapter.setOnItemClickListener(this);
                // The header is inflated with a null parent, so LayoutInflater ignores the layout
                // params of its root. Its button uses this activity as its click listener.
                View headerView=LayoutInflater.from(this).inflate(R.layout.fans_mine_upgradetotry_header,null);
                headerView.findViewById(R.id.upgradetotry_botton).setOnClickListener(this);
                hisPostAdapter.addHeaderView(headerView);
                postList.setAdapter(hisPostAdapter);
                break;
        }
        // Success and error both hide the spinner and show the list. After an error the list has
        // no adapter yet, or keeps the earlier one.
        loadingLayout.setVisibility(View.GONE);
        postList.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadDataError(HttpResult<String> result, String type) {
        loadingLayout.setVisibility(View.GONE);
        postList.setVisibility(View.VISIBLE);

    }

    @Override
    public void networkNotConnected() {

    }

    @Override
    public void onReadExtras(Bundle bundle) {
        super.onReadExtras(bundle);
        // Falls back to the default title when the caller supplied no "title" extra.
        title = bundle.getString("title", "升级尝鲜");
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Passes the tid and pid of the tapped item, with null and 0 for the remaining arguments.
        BlogDetailsActivity.startBlog(this,mList.get(position).getTid(),mList.get(position).getPid(),null,0);
    }

    /**
     * Converts the response body into beans. Only the JSONObject constructor can throw here,
     * because every later read uses opt* methods. Malformed JSON, a result other than 0, or a
     * missing or empty array therefore all yield an empty list.
     */
    private List<MineHisPostBean> parseThreads(String jsondata) {
        Logger.e("mine_debug","jsondata = "+jsondata);
        List<MineHisPostBean> list = new ArrayList<>();
        JSONObject responseObj;
        try {
            responseObj = new JSONObject(jsondata);
            // A missing "result" defaults to -1, so the response is treated as failed.
            if (responseObj.optInt("result", -1) == 0) {
                JSONArray hispostary = responseObj.optJSONArray("recommended_threads");
                if (hispostary != null && hispostary.length() > 0) {
                    for (int i = 0; i < hispostary.length(); i++) {
                        MineHisPostBean pb = new MineHisPostBean();
                        JSONObject jo = hispostary.optJSONObject(i);
                        // Array entries that are not objects come back as null from optJSONObject
                        // and are skipped.
                        if (jo != null){
                            pb.setTid(jo.optLong("tid"));
                            pb.setThreadtype(jo.optInt("newthreadtype"));
                            pb.setTitle(jo.optString("subject"));
                            pb.setUsername(jo.optString("author"));
                            pb.setAvatar(jo.optString("headimg"));
                            // The boolean isvip is stored as an int flag: true gives 1, false or
                            // missing gives 0.
                            pb.setIsVGroupX(jo.optBoolean("isvip") ? 1 : 0);
                            // Converts the dateline from seconds to milliseconds, so 5 becomes
                            // 5000.
                            pb.setDateline(jo.optLong("dateline") * 1000);
                            pb.setFid(jo.optLong("fid"));
                            pb.setFidname(jo.optString("forumname"));
                            pb.setViews(jo.optInt("views"));
                            pb.setReplies(jo.optInt("replies"));
                            pb.setSharetimes(jo.optInt("sharetimes"));
                            pb.setThread_uid(jo.optString("authorid"));
                            // The "likes" value is stored as a string in the recommend_add field.
                            pb.setRecommend_add(jo.optString("likes"));
                            pb.setImgcount(jo.optInt("imgcount"));
                            pb.setIconurl(jo.optString("iconurl"));
                            pb.setTopicid(jo.optString("topicid"));
                            pb.setTopicname(jo.optString("topicname"));
                            pb.setGroupname(jo.optString("groupname"));
                            pb.setMedalIconUrl(jo.optString("wearmedal"));
                            pb.setAttitude(jo.optInt("attitude"));
                            pb.setDisplayorder(jo.optInt("displayorder"));
                            pb.setHeatlevel(jo.optInt("heatlevel"));
                            pb.setPid(jo.optLong("pid"));
                            pb.setIsprivacy(jo.optInt("isprivacy"));
                            pb.setIsheyshow(jo.optInt("isheyshow"));
                            // Debate and video info are optional. When they are absent, their bean
                            // fields keep their defaults.
                            JSONObject debatejo = jo.optJSONObject("debate");
                            if (debatejo != null){
                                pb.setAffirmpoint(debatejo.optString("affirmpoint"));
                                pb.setAffirmvotes(debatejo.optLong("affirmvotes"));
                                pb.setJoin(debatejo.optInt("join"));
                                pb.setDbendtime(debatejo.optInt("dbendtime"));
                                pb.setNegapoint(debatejo.optString("negapoint"));
                                pb.setNegavotes(debatejo.optLong("negavotes"));
                                pb.setIsend(debatejo.optInt("isend"));
                            }
                            JSONObject videoinfojo = jo.optJSONObject("videoinfo");
                            if (videoinfojo != null){
                                pb.setVideourl(videoinfojo.optString("videourl"));
                                pb.setVideowidth(videoinfojo.optInt("videowidth"));
                                pb.setVideoheight(videoinfojo.optInt("videoheight"));
                            }

                            // The image list is set only when the array is non-empty, so a post
                            // without images keeps its bean's existing imgurl.
                            JSONArray imgurlary = jo.optJSONArray("imgurl");
                            if (imgurlary != null && imgurlary.length() > 0){
                                List<ImgurlBean> imgurlbeanlist = new ArrayList<>();
                                for (int j = 0;j < imgurlary.length(); j++){
                                    JSONObject imgurljo = imgurlary.optJSONObject(j);
                                    ImgurlBean imgurlBean = new ImgurlBean();
                                    Logger.e("minehispostbean imageurlbean = "+imgurljo);
                                    imgurlBean.setAttachment(imgurljo.optString("attachment"));
                                    imgurlBean.setThumb(imgurljo.optString("thumb"));
                                    imgurlBean.setHeight(imgurljo.optInt("height"));
                                    imgurlBean.setWidth(imgurljo.optInt("width"));
                                    imgurlbeanlist.add(imgurlBean);
                                }
                                pb.setImgurl(imgurlbeanlist);
                            }

                            list.add(pb);
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
        return list;
    }
}
