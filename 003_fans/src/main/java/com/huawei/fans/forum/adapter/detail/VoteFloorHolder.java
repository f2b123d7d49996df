/*
 * Shows a blog's poll as one list row: a title with the vote type and voter count, an expiry or
 * status line, a tip, the options and a submit button. bindPoll takes the poll from the callback,
 * fills these views according to the poll status, and installs a new single-choice or multi-choice
 * option adapter. The adapters keep the user's choice in each PollOption's selected flag, which
 * row click listeners toggle. onClick on the submit button reads those flags back and passes the
 * chosen option ids to the callback's isLinkHandled, then disables the button when that call
 * returns true.
 */
package com.huawei.fans.forum.adapter.detail;

import com.huawei.fans.forum.module.PollOption;
import com.huawei.fans.forum.ui.BaseFragment;
import com.huawei.fans.ui.widget.NoScrollListview;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.BlogDetailInfo;
import com.huawei.fans.forum.module.Poll;
import com.huawei.fans.forum.ui.widget.CheckableLinearLayout;
import com.huawei.fans.forum.utils.ForumUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The vote floor view displayed in forum blog;<br>
 * There are two states usually:<br>
 * 1. display vote content for user to finish his/her choices<br>
 * 2. display vote result(including votes for each item and total votes)<br>
 */
public class VoteFloorHolder implements View.OnClickListener {
    final private Context context;
    public final View rootView;

    final private View submitButton;
    final private TextView titleView, descView, tipView;
    final private NoScrollListview optionList;

    /**
     * Detail whose poll is shown; set by bindPoll, and null before that or when the callback
     * returns none.
     */
    private BlogDetailInfo pollData;
    private BlogDetailCallback callback;

    /**
     * Replaced on every bindPoll that finds data. onClick reads it only after canVote passes,
     * which needs the pollData that bindPoll sets along with it.
     */
    private VoteOptionAdapter adapter;

    public VoteFloorHolder(Context context) {
        super();
        this.context = context;

        rootView = LayoutInflater.from(this.context).inflate(R.layout.forum_blog_details_floor_vote, null,
                false);
        submitButton = rootView.findViewById(R.id.forum_blog_vote_submit);
        submitButton.setOnClickListener(this);

        titleView = (TextView) rootView.findViewById(R.id.forum_blog_vote_title);
        descView = (TextView) rootView.findViewById(R.id.forum_blog_vote_desc);
        tipView = (TextView) rootView.findViewById(R.id.forum_blog_vote_tip);
        optionList = (NoScrollListview) rootView.findViewById(R.id.forum_blog_vote_content);
        // ListView's own choice tracking is off; selection lives on each PollOption and on the
        // item views' checked state instead.
        optionList.setChoiceMode(ListView.CHOICE_MODE_NONE);
        rootView.setTag(this);
    }

    /**
     * Voting is open only when the poll status is 1; a null detail or poll counts as closed.
     */
    private boolean canVote() {
        return pollData != null && pollData.getPoll() != null && pollData.getPoll().getPollStatus() == 1;
    }

    /**
     * Any option type other than radio, ignoring case, is treated as multiple choice.
     */
    private boolean isRadioPoll() {
        return pollData != null && pollData.getPoll() != null &&
                "radio".equalsIgnoreCase(pollData.getPoll().getOptionType());
    }

    /**
     * Uses the same condition as canVote for the button's enabled state, so it re-enables the
     * button after onClick disabled it while the poll is still open.
     */
    public void refreshSubmitState() {
        submitButton.setEnabled(pollData != null && pollData.getPoll() != null &&
                pollData.getPoll().getPollStatus() == 1);
    }

    @Override
    public void onClick(View v) {
        if (canVote()) {
            boolean startSend = false;
            if (isRadioPoll()) {
                final PollOption voteItem = adapter.getSelectedItem();
                if (voteItem == null) {
                    BaseFragment.showToast(context.getResources().getString(R.string.vote_nothing_checked), context);
                } else if (callback != null) {
                    // Single choice sends the chosen option's id as text; option 42 gives "42".
                    startSend = callback.isLinkHandled(String.valueOf(voteItem.getPollOptionId()));
                }
            } else {
                final StringBuilder polloptionid = new StringBuilder("");
                final ArrayList<PollOption> idArr = adapter.getSelectedItems();
                if (idArr.isEmpty()) {
                    BaseFragment.showToast(context.getResources().getString(R.string.vote_nothing_checked), context);
                } else {
                    // Ids are joined with commas and no trailing comma: selected ids 3, 7 and 9
                    // give "3,7,9".
                    final int len = idArr.size();
                    for (int i = 0; i < len; i++) {
                        polloptionid.append(idArr.get(i).getPollOptionId()).append(i == (len - 1) ? "" : ",");
                    }
                    if (callback != null) {
                        startSend = callback.isLinkHandled(polloptionid.toString());
                    }
                }
            }
            // The button is disabled only when the callback accepted the request; an empty
            // selection, a missing callback or a false result leave it enabled for another try.
            submitButton.setEnabled(!startSend);
        }
    }

    /**
     * With no callback, or a callback that returns no detail, no view is touched and the row keeps
     * whatever the previous bind showed.
     */
    public void bindPoll(BlogDetailCallback mForumBlogActionCallBack) {
        int pollstatus;
        this.callback = mForumBlogActionCallBack;
        this.pollData = callback != null ? callback.getBlogDetail() : null;
        if (pollData != null) {
            final String voteType = context.getResources().getString(
                    "radio".equalsIgnoreCase(pollData.getPoll().getOptionType()) ? R.string.vote_radio :
                            R.string.vote_cb);
            final long voteCount = pollData.getPoll().getVotersCount();
            // The voter count, cast to int, picks the plural form and is also passed as a format
            // argument after the vote type text.
            titleView.setText(context.getResources().getQuantityString(R.plurals.vote_title, (int) voteCount, voteType, voteCount));

            pollstatus = pollData.getPoll().getPollStatus();
            // Status 4 shows the invalid text and hides both the tip and the submit button. Every
            // other status shows the expiry line unless the poll has no expirations.
            if (pollstatus == 4) {
                descView.setText(context.getResources().getString(R.string.vote_invalid));
                descView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
            } else {
                if (pollData.getPoll().hasNoExpirations()) {
                    descView.setVisibility(View.GONE);
                } else {
                    // Expiration entries 0, 1 and 2 are the day, hour and minute counts; each
                    // picks its own plural form before filling the timeline text.
                    final String day = context.getResources().getQuantityString(
                            R.plurals.vote_end_day, pollData.getPoll()
                                    .getExpirations()[0],
                            pollData.getPoll()
                                    .getExpirations()[0]);
                    final String hour = context.getResources().getQuantityString(
                            R.plurals.vote_end_hour, pollData.getPoll()
                                    .getExpirations()[1],
                            pollData.getPoll()
                                    .getExpirations()[1]);
                    final String minute = context.getResources().getQuantityString(
                            R.plurals.vote_end_minute, pollData.getPoll()
                                    .getExpirations()[2],
                            pollData.getPoll()
                                    .getExpirations()[2]);
                    descView.setText(String.format(context.getResources().getString(R.string.vote_timeline, day, hour, minute)));
                    descView.setVisibility(View.VISIBLE);
                }
                // Submit is hidden for status 3, enabled only for status 1, and shown but disabled
                // otherwise.
                submitButton.setVisibility(pollstatus == 3 ?
                        View.GONE : View.VISIBLE);
                submitButton.setEnabled(pollstatus == 1);
                // The tip starts hidden. Status 2 shows the no-permission tip, and an overt value
                // of 1 then overwrites it with the open-poll tip, so when both hold only the
                // open-poll tip is shown.
                tipView.setVisibility(View.GONE);
                if (pollstatus == 2) {
                    tipView.setText(String.format(context.getResources().getString(R.string.vote_tip),
                            context.getResources().getString(R.string.vote_tip_no_permissions)));
                    tipView.setVisibility(View.VISIBLE);
                }
                if (pollData.getPoll().getOvert() == 1) {
                    tipView.setText(String.format(context.getResources().getString(R.string.vote_tip),
                            context.getResources().getString(R.string.vote_tip_open)));
                    tipView.setVisibility(View.VISIBLE);
                }
            }

            // A new adapter on every bind; earlier selections carry over only through the flags on
            // the PollOption objects themselves.
            adapter = isRadioPoll() ? new SingleChoiceAdapter(context, optionList) :
                    new MultiChoiceAdapter(context, optionList);
            adapter.setPoll(pollData.getPoll());
            optionList.setAdapter(adapter);
        }
    }

    /**
     * One option row view and the PollOption it currently shows; the adapters' click listeners
     * flip both the row's checked state and that option's flag.
     */
    static class OptionHolder {
        private final CheckableLinearLayout itemView;
        final private View checkMark;
        final private TextView titleView, percentView;

        private PollOption option;

        public OptionHolder(Context context, ViewGroup parent, int resId) {
            this.itemView = (CheckableLinearLayout) LayoutInflater.from(context)
                    .inflate(resId, parent, false);
            this.checkMark = itemView.findViewById(R.id.polltion);
            this.titleView = (TextView) itemView.findViewById(android.R.id.text1);
            this.percentView = (TextView) itemView.findViewById(android.R.id.text2);
            itemView.setTag(this);
        }

        /**
         * A null option still replaces the stored one but leaves the views unchanged; click
         * listeners then ignore the row.
         */
        void bind(Context context, PollOption voteItem, Poll poll) {
            this.option = voteItem;
            if(voteItem != null) {
                titleView.setText(voteItem.getPollOption());
                percentView.setText(context.getString(R.string.vote_percent, voteItem.getPercent(), voteItem.getVotes()));
                // A visiblePoll of 1 hides the counts with INVISIBLE, which keeps their space in
                // the row.
                percentView.setVisibility(poll.getVisiblePoll() == 1 ?
                        View.INVISIBLE : View.VISIBLE);
                // The check mark shows only while voting is open.
                checkMark.setVisibility(poll.getPollStatus() == 1 ?
                        View.VISIBLE : View.GONE);
                itemView.setChecked(voteItem.isSelected());
            }
        }
    }

    /**
     * Lists the poll's options. Subclasses supply the row layout, the click behaviour and the
     * selection query that fits them, while the other query keeps its empty default from here.
     */
    abstract static class VoteOptionAdapter extends BaseAdapter {
        final protected List<PollOption> options;
        /**
         * Every holder this adapter has created, appended when a row is first inflated; the
         * single-choice listener walks this list to clear the other rows.
         */
        final protected List<VoteFloorHolder.OptionHolder> holders;
        protected final Context context;
        protected ListView listView;
        protected Poll poll;

        public VoteOptionAdapter(Context plContext, ListView listView) {
            super();
            this.context = plContext;
            this.listView = listView;
            options = new ArrayList<PollOption>();
            holders = new ArrayList<VoteFloorHolder.OptionHolder>();
        }

        /**
         * Default is an empty list; only MultiChoiceAdapter returns real selections.
         */
        protected ArrayList<PollOption> getSelectedItems() {
            final ArrayList<PollOption> result = new ArrayList<PollOption>();
            return result;
        }

        /**
         * Default is null; only SingleChoiceAdapter looks for a selected option.
         */
        protected PollOption getSelectedItem() {
            return null;
        }

        /**
         * Copies the map's values in the map's iteration order, which sets the row order; a null
         * map leaves the list empty. Observers are not notified, which is why bindPoll calls this
         * before setting the adapter on the list.
         */
        public void setPoll(Poll poll) {
            this.poll = poll;
            this.options.clear();
            if (poll.getPollInfo() != null) {
                Iterator<Map.Entry<String, PollOption>> iterator = poll.getPollInfo().entrySet()
                        .iterator();
                while (iterator.hasNext()) {
                    final Map.Entry<String, PollOption> entry = iterator.next();
                    final PollOption item = entry.getValue();
                    options.add(item);
                }
            }
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VoteFloorHolder.OptionHolder holder;
            if (convertView == null) {
                holder = new VoteFloorHolder.OptionHolder(context, parent, getLayoutId());
                convertView = holder.itemView;
                holders.add(holder);
            } else {
                holder = (VoteFloorHolder.OptionHolder) convertView.getTag();
            }
            final PollOption voteItem = (PollOption) getItem(position);
            holder.bind(context, voteItem, poll);
            // A new listener on every bind ties clicks to this holder, whose option bind has just
            // replaced.
            holder.itemView.setOnClickListener(createClickListener(holder));
            return convertView;
        }

        abstract View.OnClickListener createClickListener(final VoteFloorHolder.OptionHolder holder);

        abstract int getLayoutId();

    }

    static class SingleChoiceAdapter extends VoteOptionAdapter {

        public SingleChoiceAdapter(Context plContext, ListView listView) {
            super(plContext, listView);
        }

        /**
         * Returns the first selected option, or null when none is selected.
         */
        @Override
        protected PollOption getSelectedItem() {
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).isSelected()) {
                    return options.get(i);
                }
            }
            return super.getSelectedItem();
        }

        @Override
        int getLayoutId() {
            return R.layout.forum_blog_details_floor_vote_single;
        }

        @Override
        View.OnClickListener createClickListener(final VoteFloorHolder.OptionHolder holder) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the flag on every created holder's row and option before checking the
                    // clicked one, so at most one of them stays selected.
                    if (holder != null && holder.option != null) {
                        for (int i = 0; i < holders.size(); i++) {
                            holders.get(i).itemView.setChecked(false);
                            holders.get(i).option.setSelected(false);
                        }

                        holder.itemView.setChecked(true);
                        holder.option.setSelected(true);
                    }
                }
            };
        }
    }

    static class MultiChoiceAdapter extends VoteOptionAdapter {

        public MultiChoiceAdapter(Context plContext, ListView listView) {
            super(plContext, listView);
        }

        @Override
        protected ArrayList<PollOption> getSelectedItems() {
            final ArrayList<PollOption> result = new ArrayList<PollOption>();
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).isSelected()) {
                    result.add(options.get(i));
                }
            }
            return result;
        }

        @Override
        int getLayoutId() {
            return R.layout.forum_blog_details_floor_vote_multi;
        }

        /**
         * Zero when no poll is set, which blocks every new selection.
         */
        private int getMaxSelectable() {
            return poll != null ? poll.getMaxChoices() : 0;
        }

        @Override
        View.OnClickListener createClickListener(final VoteFloorHolder.OptionHolder holder) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder != null && holder.option != null) {
                        // Unchecking always works, but checking is allowed only below the maximum;
                        // with a maximum of 2 and two options already selected, a third click
                        // changes nothing.
                        if (holder.itemView.isChecked()) {
                            holder.itemView.toggle();
                            holder.option.setSelected(false);
                        } else {
                            if (getSelectedItems().size() < getMaxSelectable()) {
                                holder.itemView.toggle();
                                holder.option.setSelected(true);
                            }
                        }
                    }
                }
            };
        }
    }
}
