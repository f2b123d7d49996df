/*
 * Binds the debate (PK) card: both sides' vote counts and points, the join state, the winner
 * images once the debate ends, and a proportion bar. bind stores the listener and refreshes
 * without animation. updateWithAnimation refreshes and then animates the bar and the join state.
 * Left and right taps go to listener objects built with this holder, which reach the listener
 * through getCallback.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.view.ViewGroup;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.Debate;
import com.huawei.fans.module.mine.widget.PkPostView;

import unnamed.BlogFloorListener;
import unnamed.PkLeftClickListener;
import unnamed.BlogPkRightClickListener;
import unnamed.StringUtils;
import unnamed.ViewClickCallback;

public class BlogPKHolder extends AbstractBaseViewHolder {

    public PkPostView pkActionView;
    public Debate debate;
    public BlogFloorListener mCallback;

    public ViewClickCallback leftClickListener = new PkLeftClickListener(this);
    public ViewClickCallback rightClickListener = new BlogPkRightClickListener(this);

    /**
     * 构造方法
     */
    public BlogPKHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_pk);

        pkActionView = itemView.findViewById(R.id.pk_action_view);

        // 设置支持、反对点击监听
        pkActionView.setLeftClickListener(leftClickListener);
        pkActionView.setRightClickListener(rightClickListener);
    }

    public static BlogFloorListener getCallback(BlogPKHolder holder) {
        return holder.mCallback;
    }

    /**
     * Copies the debate from the listener's detail info into the field. With no listener or no
     * detail info it returns early, and the field keeps its previous value, which the callers
     * still go on to use.
     */
    private void updateDebateView() {

        BlogDetailInfo blogDetailInfo = mCallback != null ? mCallback.getBlogDetailInfo() : null;
        if (blogDetailInfo == null) {
            return;
        }


        debate = blogDetailInfo.getDebate();
        pkActionView.setBlueVote(StringUtils.formatCount(debate.getAffirmvotes()));
        pkActionView.setRedVote(StringUtils.formatCount(debate.getNegavotes()));
        pkActionView.setBlueContent(debate.getAffirmpoint());
        pkActionView.setRedContent(debate.getNegapoint());

        // 设置闭环状态，显示、隐藏相关的UI
        pkActionView.setIsPkType(debate.getJoin());

        // 设置结束
        if (debate.getIsend() > 0) {
            // Once getIsend() is positive, both counts go to updateWinState; otherwise the win
            // images are hidden.
            pkActionView.updateWinState(debate.getAffirmvotes(), debate.getNegavotes());
        } else {
            pkActionView.hideWinImages();
        }
    }

    public void updateWithAnimation(){
        updateDebateView();

        Debate debate = getDebate();
        if (debate == null) {
            return;
        }

        // Animated variant: the bar is driven by setLineProgress and the join state by
        // setIsPkTypeAnim.
        pkActionView.setLineProgress(debate.getAffirmvotes(), debate.getNegavotes());

        pkActionView.setIsPkTypeAnim(debate.getJoin());
    }

    public void bind(BlogFloorListener callback) {
        mCallback = callback;
        justUpdate();
    }

    public Debate getDebate() {
        return debate;
    }

    @Override
    public void justUpdate() {
        updateDebateView();

        Debate debate = getDebate();
        if (debate == null) {
            return;
        }
        pkActionView.setProportion(debate.getAffirmvotes(), debate.getNegavotes());
    }
}
