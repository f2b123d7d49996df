/*
 * A click callback bound to one thread row. It calls FocusAdapter.votePk with the holder's
 * context, the constant 1, the holder's pkpost and the thread.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.recommend.focus.bean.FocusBean;

public class FocusPkLeftClickListener implements ViewClickCallback {

    public final FocusAdapter.ThreadViewHolder holder;

    public final FocusBean.RecommendedThreadsBean thread;

    public FocusPkLeftClickListener(FocusAdapter.ThreadViewHolder holder, FocusBean.RecommendedThreadsBean thread) {
        this.holder = holder;
        this.thread = thread;
    }

    @Override
    public void onViewClicked(View v) {
        // The holder and thread are fixed at construction, so each instance acts only on the row
        // it was created for.
        FocusAdapter.votePk(holder.getContext(), 1, holder.pkpost, thread);
    }
}
