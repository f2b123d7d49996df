/*
 * Renders a forum post's poll inside a list row. bind pulls the post detail from the floor
 * listener and sets the title, deadline, tip and submit button from the poll's status. It then
 * fills the content layout with one option row per poll item. Single-choice and multiple-choice
 * polls use separate caches of option holders, reused by position across binds. The static access
 * methods expose fields and private methods, such as isPollRunning and updateSingleOptions, to
 * code outside the class, and refreshSubmitState resets the submitted flag they share.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.PollDetail;
import com.huawei.fans.widget.CheckableLinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ArrayUtils2;
import unnamed.BlogFloorListener;
import unnamed.BlogVoteClickListener;
import unnamed.DateUtils2;
import unnamed.ScreenUtils;
import unnamed.ThemeHelper;
import unnamed.ViewUtils;
import unnamed.VoteClickListener;
import unnamed.VoteListener;

/**
 * The type Blog vote holder.
 */
public class BlogVoteHolder extends AbstractBaseViewHolder {
    public final View mConvertView;
    public final LinearLayout contentLayout;
    public final View submit;
    public final TextView title;
    public final TextView desc;
    public final TextView tipText;
    /**
     * Defaults to true, so a holder never bound with a poll is treated as single choice; bind
     * recomputes it from the poll's option type.
     */
    public boolean radio = true; // !multiple
    public BlogFloorListener mListener;
    public VoteListener callback;
    /**
     * Both option caches are created on demand by the fill methods and reused by position on later
     * binds, so existing rows are not inflated again.
     */
    public List<SingleOptionHolder> singleOptionViews;
    public List<MultiOptionHolder> multiOptionViews;
    /**
     * Both listeners receive this holder; the submit listener is attached to the submit button in
     * the constructor, and the other is handed to every option row by the fill methods.
     */
    public View.OnClickListener submitClickListener = new BlogVoteClickListener(this);
    public View.OnClickListener mClickListener = new VoteClickListener(this);
    public BlogDetailInfo info;
    public PollDetail poll;
    /**
     * Not assigned anywhere in this class except through accessSetSelectedItem, and read back
     * through accessSelectedItem.
     */
    public PollDetail.PollItemInfo selectedItem;
    public boolean submitted;

    /**
     * Instantiates a new Blog vote holder.
     *
     * @param parent the parent
     */
    public BlogVoteHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_floor_vote);
        this.mConvertView = itemView;
        contentLayout = mConvertView.findViewById(R.id.forum_blog_vote_content);
        submit = mConvertView.findViewById(R.id.forum_blog_vote_submit);
        title = mConvertView.findViewById(R.id.forum_blog_vote_title);
        desc = mConvertView.findViewById(R.id.forum_blog_vote_desc);
        tipText = mConvertView.findViewById(R.id.forum_blog_vote_tip);

        // Tagging the row view with this holder lets code that only has the view get back to the
        // holder.
        mConvertView.setTag(this);
        submit.setOnClickListener(submitClickListener);
    }

    /**
     * 投票是否正在进行
     *
     * @return the boolean
     */
    private boolean isPollRunning() {
        PollDetail poll = this.poll;
        // Status 1 is the only value treated as running; the same test enables the submit button
        // in bind and refreshSubmitState and shows each option's progress view.
        return poll != null && poll.getPollstatus() == 1;
    }

    /**
     * Static accessors give code outside the class read and write access to private state and
     * methods; the setters return the value they store.
     */
    public static View accessSubmit(BlogVoteHolder holder) {
        return holder.submit;
    }

    public static boolean accessIsPollRunning(BlogVoteHolder holder) {
        return holder.isPollRunning();
    }

    public static boolean accessIsRadio(BlogVoteHolder holder) {
        return holder.radio;
    }

    public static PollDetail.PollItemInfo accessSelectedItem(BlogVoteHolder holder) {
        return holder.selectedItem;
    }

    public static VoteListener accessCallback(BlogVoteHolder holder) {
        return holder.callback;
    }

    public static boolean accessSubmitted(BlogVoteHolder holder) {
        return holder.submitted;
    }

    public static List<MultiOptionHolder> accessMultiOptionViews(BlogVoteHolder holder) {
        return holder.multiOptionViews;
    }

    public static void accessUpdateSingleOptions(BlogVoteHolder holder) {
        holder.updateSingleOptions();
    }

    public static BlogDetailInfo accessInfo(BlogVoteHolder holder) {
        return holder.info;
    }

    public static PollDetail.PollItemInfo accessSetSelectedItem(BlogVoteHolder holder, PollDetail.PollItemInfo selectedItem) {
        holder.selectedItem = selectedItem;
        return selectedItem;
    }

    public static boolean accessSetSubmitted(BlogVoteHolder holder, boolean submitted) {
        holder.submitted = submitted;
        return submitted;
    }

    /**
     * Bind.
     *
     * @param listener the listener
     * @param callback the callback
     */
    public void bind(BlogFloorListener listener, VoteListener callback) {
        this.mListener = listener;
        this.callback = callback;
        // A null listener leaves info null, and a null info or poll skips everything below, so the
        // views keep whatever an earlier bind set.
        info = (listener == null) ? null : listener.getBlogDetailInfo();

        if (info != null && info.getPoll() != null) {
            poll = info.getPoll();
            // Decided before the title text and before choosing which fill method builds the
            // options, since both depend on it.
            radio = isRadioPoll(poll);

            Context context = HwFansApplication.getContext();
            String voteTitleText = context.getResources().getString(radio ? R.string.vote_radio : R.string.vote_cb);

            long voterscount = poll.getVoterscount();
            // The voter count selects the plural form and is also formatted into the text together
            // with the radio or checkbox label; it is cast to int for plural selection.
            title.setText(context.getResources().getQuantityString(R.plurals.vote_title, (int) voterscount, voteTitleText, voterscount));

            int pollstatus = poll.getPollstatus();
            // 投票相关状态
            if (pollstatus == 4) {
                desc.setText(context.getResources().getString(R.string.vote_invalid));
                desc.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.GONE);
                submit.setVisibility(View.GONE);
            } else {
                // 设置投票截至时间
                long expirationMillis = poll.getExpirationsdateline() * 1000L;
                if (ViewUtils.isNonZeroLong(expirationMillis)) {
                    // Remaining time is the deadline minus the current time corrected by the
                    // poll's offset, then split into whole days, the hours left after whole days,
                    // and the minutes left after whole hours; with 1 day, 2 hours and 5 minutes
                    // remaining this gives 1, 2 and 5.
                    long targetTime = expirationMillis - (System.currentTimeMillis() - poll.getCs_OffsetTime());
                    int days = (int) (targetTime / DateUtils2.getDayMillis());
                    int hour = (int) ((targetTime % DateUtils2.getDayMillis()) / DateUtils2.getHourMillis());
                    int min = (int) ((targetTime % DateUtils2.getHourMillis()) / DateUtils2.getMinuteMillis());
                    String endDayText = context.getResources().getQuantityString(R.plurals.vote_end_day, days, days);
                    String endHourText = context.getResources().getQuantityString(R.plurals.vote_end_hour, hour, hour);
                    String endMinText = context.getResources().getQuantityString(R.plurals.vote_end_minute, min, min);
                    String timelineText = context.getResources().getString(R.string.vote_timeline, endDayText, endHourText, endMinText);
                    desc.setText(timelineText);

                    desc.setVisibility(View.VISIBLE);
                } else {
                    desc.setVisibility(View.GONE);
                }
                // Status 3 hides the button; every other status shows it, but only status 1 leaves
                // it clickable.
                submit.setVisibility(pollstatus == 3 ? View.GONE : View.VISIBLE);
                submit.setEnabled(pollstatus == 1);

                // 投票提示
                tipText.setVisibility(View.GONE);
                if (ScreenUtils.isHwidLoginEnabled()) {
                    if (pollstatus == 2)  {
                        tipText.setText(String.format(context.getResources().getString(R.string.vote_tip),
                            context.getResources().getString(R.string.vote_tip_no_permissions)));
                        tipText.setVisibility(View.VISIBLE);
                    }
                    // 观点投票/实名投票
                    if (poll.getOvert() == 1) {
                        tipText.setText(String.format(context.getResources().getString(R.string.vote_tip),
                            context.getResources().getString(R.string.vote_tip_open)));
                        tipText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // When the login check fails, the login prompt is shown whatever the poll
                    // status.
                    tipText.setText(context.getResources().getString(R.string.msg_login_vote_tip));
                    tipText.setVisibility(View.VISIBLE);
                }
            }

            // 创建具体选项
            if (radio) {
                // Only the cache matching the current type is rebuilt; the other cache is left as
                // it was.
                fillSingleOptions(poll.getPollinfo());
            } else {
                fillMultiOptions(poll.getPollinfo());
            }
        }
    }

    /**
     * 刷新提交按钮状态
     */
    public void refreshSubmitState() {
        // Clears the submitted flag, then enables the button only when a post and poll are bound
        // and the poll status is 1.
        submitted = false;
        submit.setEnabled(!submitted && info != null && poll != null && poll.getPollstatus() == 1);
    }

    /**
     * 是否为单选
     *
     * @param detail the detail
     * @return the boolean
     */
    private boolean isRadioPoll(PollDetail detail) {
        // The comparison ignores case; a null detail or any other option type counts as multiple
        // choice.
        return detail != null && "radio".equalsIgnoreCase(detail.getOptiontype());
    }

    /**
     * Fill multi options.
     *
     * @param list the list
     */
    private void fillMultiOptions(Map<Integer, PollDetail.PollItemInfo> list) {
        // Views are detached first so cached holders can be added back in order; an empty map
        // leaves the content area empty.
        contentLayout.removeAllViews();

        if (ArrayUtils2.isMapEmpty(list)) {
            return;
        }

        if (ArrayUtils2.isEmpty(multiOptionViews)) {
            multiOptionViews = new ArrayList<>();
        }

        Iterator<Map.Entry<Integer, PollDetail.PollItemInfo>> it = list.entrySet().iterator();
        int count = 0;
        while (it.hasNext()) {
            MultiOptionHolder holder;
            // Reuses the cached holder at this position and inflates and caches a new one only
            // when the map has more items than the cache.
            if (count < multiOptionViews.size()) {
                holder = multiOptionViews.get(count);
            } else {
                holder = new MultiOptionHolder(contentLayout);
                multiOptionViews.add(holder);
            }
            // Each row is added before it is bound, so rows appear in the map's iteration order.
            contentLayout.addView(holder.convertView);
            holder.bind(it.next().getValue(), poll, mClickListener);
            count++;
        }
    }

    /**
     * Fill single options.
     *
     * @param list the list
     */
    private void fillSingleOptions(Map<Integer, PollDetail.PollItemInfo> list) {
        contentLayout.removeAllViews();

        if (ArrayUtils2.isMapEmpty(list)) {
            return;
        }

        if (ArrayUtils2.isEmpty(singleOptionViews)) {
            singleOptionViews = new ArrayList<>();
        }

        Iterator<Map.Entry<Integer, PollDetail.PollItemInfo>> it = list.entrySet().iterator();
        int count = 0;
        while (it.hasNext()) {
            SingleOptionHolder holder;
            if (count < singleOptionViews.size()) {
                holder = singleOptionViews.get(count);
            } else {
                holder = new SingleOptionHolder(contentLayout);
                singleOptionViews.add(holder);
            }
            contentLayout.addView(holder.convertView);
            holder.bind(it.next().getValue(), poll, mClickListener);
            count++;
        }

        // Cached holders past the current item count lose their item, so update() does nothing for
        // them when updateSingleOptions walks the whole cache.
        int len = singleOptionViews.size();
        for (int i = count; i < len; i++) {
            singleOptionViews.get(i).pollItem = null;
        }
    }

    /**
     * 更新单选选项
     */
    private void updateSingleOptions() {
        // Walks every cached single-option holder, including detached ones whose item was cleared
        // by fillSingleOptions.
        int len = ArrayUtils2.size(singleOptionViews);

        for (int i = 0; i < len; i++) {
            singleOptionViews.get(i).update();
        }
    }

    /**
     * The type Multi option holder.
     */
    public static class MultiOptionHolder extends PollOptionHolder {

        /**
         * Instantiates a new Multi option holder.
         *
         * @param parent the parent
         */
        public MultiOptionHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int getLayout() {
            return R.layout.item_blog_floor_sub_vote_multi;
        }
    }

    /**
     * The type Single option holder.
     */
    public static class SingleOptionHolder extends PollOptionHolder {

        /**
         * Instantiates a new Single option holder.
         *
         * @param parent the parent
         */
        public SingleOptionHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int getLayout() {
            return R.layout.item_blog_floor_sub_vote_single;
        }
    }

    /**
     * The type Poll option holder.
     */
    public abstract static class PollOptionHolder {
        /**
         * Null means the row has no item, and update() then leaves its views unchanged.
         */
        public PollDetail.PollItemInfo pollItem;
        public PollDetail poll;
        public CheckableLinearLayout convertView;
        public final View pollionView;
        public final TextView item;
        public final TextView percent;

        /**
         * Instantiates a new Poll option holder.
         *
         * @param parent the parent
         */
        public PollOptionHolder(ViewGroup parent) {
            Context context = ThemeHelper.wrapEmuiContext(HwFansApplication.getContext());
            // getLayout runs inside this superclass constructor, so overrides must return a value
            // without using subclass fields; the row is inflated with a themed context and not
            // attached, leaving the caller to add it.
            convertView = (CheckableLinearLayout) LayoutInflater.from(context).inflate(getLayout(), parent, false);
            pollionView = convertView.findViewById(R.id.polltion);
            item = convertView.findViewById(android.R.id.text1);
            percent = convertView.findViewById(android.R.id.text2);

            convertView.setTag(this);
        }

        /**
         * Bind.
         *
         * @param item     the item
         * @param poll     the poll
         * @param listener the listener
         */
        public void bind(PollDetail.PollItemInfo item, PollDetail poll, View.OnClickListener listener) {
            this.poll = poll;
            pollItem = item;
            // The shared click listener is set on every bind; it receives the row view, whose tag
            // is this holder.
            convertView.setOnClickListener(listener);

            update();
        }

        /**
         * 更新票数等信息
         */
        public void update() {
            // Relies on poll being non-null whenever pollItem is, which bind ensures by setting
            // both together.
            if (pollItem != null) {
                item.setText(pollItem.getPolloption());

                Context ctx = HwFansApplication.getContext();
                percent.setText(ctx.getString(R.string.vote_percent, pollItem.getPercent(), pollItem.getVotes()));
                // Visiblepoll 1 makes the percentage invisible while keeping its space; the
                // progress view shows only while the poll status is 1.
                percent.setVisibility(poll.getVisiblepoll() == 1 ? View.INVISIBLE : View.VISIBLE);
                pollionView.setVisibility(poll.getPollstatus() == 1 ? View.VISIBLE : View.GONE);
                // The checked state is taken from the item on every update, so the check mark
                // follows the item data.
                convertView.setChecked(pollItem.isSd_selected());
            }
        }

        /**
         * Gets layout.
         *
         * @return the layout
         */
        public abstract int getLayout();
    }
}
