/*
 * Shows a scoring form as a list with a header row, one row per score category, and a footer tip.
 * setScoreStateInfo copies the map's categories into scoreInfos and refreshes, and buildItems
 * turns them into typed rows. onCreateViewHolder and onBindViewHolder pick a holder by row type.
 * The footer holder is kept in tipHolder so refreshTip can rebuild the limit text and its invalid
 * flag later without rebinding. Item rows get the shared ScoreCallback and keep the soft keyboard
 * from opening on their value field.
 */
package com.huawei.fans.module.forum.adapter;

import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.huawei.fans.bean.forum.ScoreStateInfo;
import com.huawei.fans.module.forum.adapter.holder.SimpleTextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ClickHandler;
import unnamed.ListItem;
import unnamed.ScoreClickListener;
import unnamed.ScoreTextWatcher;
import unnamed.ScoreTouchListener;
import unnamed.StringUtils;
import unnamed.ArrayUtils2;

public class ScoreAdapter extends BaseRecyclerAdapter<ScoreStateInfo.ScoreInfo> {

    /**
     * Row types stored in each ListItem; onCreateViewHolder and onBindViewHolder switch on them.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    public ScoreCallback mCallback;
    /**
     * Null until setScoreStateInfo first runs, and from then on always a list, possibly empty.
     */
    public List<ScoreStateInfo.ScoreInfo> scoreInfos;
    /**
     * Set only when the footer is bound, so refreshTip does nothing before that.
     */
    public SimpleTextHolder tipHolder;
    public ScoreStateInfo scoreStateInfo;

    public ScoreAdapter(ScoreCallback callback) {
        mCallback = callback;
    }

    @Override
    public void buildItems() {
        // The header is always added. Item rows and the footer are added only once scoreInfos
        // exists, so an empty category list still gives a header and a footer.
        mDatas.add(new ListItem<ScoreStateInfo.ScoreInfo>(TYPE_HEAD));
        if (scoreInfos != null) {
            int size = scoreInfos != null ? scoreInfos.size() : 0;
            for (int i = 0; i < size; i++) {
                //noinspection unchecked
                mDatas.add(new ListItem<ScoreStateInfo.ScoreInfo>(TYPE_ITEM).setData(scoreInfos.get(i)));
            }
            mDatas.add(new ListItem<ScoreStateInfo.ScoreInfo>(TYPE_FOOTER));
        }
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        ListItem<ScoreStateInfo.ScoreInfo> item = getListItem(position);
        // Header rows need no binding, so they fall through the switch.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                ((ScoreItemHolder) holder).bind(item.getData());
                break;
            case TYPE_FOOTER:
                tipHolder = (SimpleTextHolder) holder;
                updateTip(tipHolder);
                break;
        }
    }

    public void refreshTip() {
        updateTip(tipHolder);
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEAD:
                return new ScoreHeadHolder(parent);

            case TYPE_ITEM:
                return new ScoreItemHolder(parent, mCallback);
            case TYPE_FOOTER:
                return new SimpleTextHolder(parent);
        }
        // Any view type other than the three constants gives null.
        return null;
    }

    private void updateTip(SimpleTextHolder tipHolder) {
        if (tipHolder == null) {
            return;
        }
        // Only categories with a positive min go into minScores, but every non-null category goes
        // into maxScores, joined by '、'. For example, A(min 0, max 5) and B(min 2, max 10) give
        // minScores "B2" and maxScores "A5、B10".
        StringBuffer minScores = new StringBuffer();
        StringBuffer maxScores = new StringBuffer();
        int size = ArrayUtils2.size(scoreInfos);
        for (int i = 0; i < size; i++) {
            ScoreStateInfo.ScoreInfo item = scoreInfos.get(i);
            if (item == null) {
                continue;
            }
            String ratename = item.getRatename();
            int min = item.getMin();
            if (min > 0) {
                if (!StringUtils.isEmpty(minScores)) {
                    minScores.append('、');
                }
                minScores.append(ratename)
                        .append(min);
            }
            if (!StringUtils.isEmpty(maxScores)) {
                maxScores.append('、');
            }
            int max = item.getMax();
            maxScores.append(ratename)
                    .append(max);
        }

        StringBuffer tipBuffer = new StringBuffer();
        // With no categories the tip text stays empty. Otherwise the min-and-max message is used
        // only when some category has a positive min.
        if (!StringUtils.isEmpty(maxScores)) {
            String group = scoreStateInfo != null ? scoreStateInfo.getGroupname() : "";
            if (!StringUtils.isEmpty(minScores)) {
                tipBuffer.append(HwFansApplication.getContext()
                        .getString(R.string.msg_reward_tip_extern_min_and_max, group, minScores, maxScores));
            } else {
                tipBuffer.append(HwFansApplication.getContext()
                        .getString(R.string.msg_reward_tip_extern, group, maxScores));
            }
        }

        // The tip is marked invalid when any category that has a value lies outside [min, max].
        // For example, min 2, max 10, value 11 stops the loop with tipValid false.
        boolean tipValid = true;
        size = ArrayUtils2.size(scoreInfos);
        for (int i = 0; i < size; i++) {
            ScoreStateInfo.ScoreInfo scoreInfo = scoreInfos.get(i);
            if (scoreInfo == null || !scoreInfo.isSc_hasValue()) {
                continue;
            }
            int value = scoreInfo.getSc_currentValue();
            if (value > scoreInfo.getMax() || value < scoreInfo.getMin()) {
                tipValid = false;
                break;
            }
        }

        // The second argument is true when some value is out of range.
        tipHolder.appendText(tipBuffer.toString(), !tipValid);
    }

    public void setScoreStateInfo(ScoreStateInfo scoreStateInfo) {
        this.scoreStateInfo = scoreStateInfo;
        List<ScoreStateInfo.ScoreInfo> infos = new ArrayList<>();
        if (scoreStateInfo != null
                && scoreStateInfo.getScores() != null
                && scoreStateInfo.getScores().size() > 0) {
            // Rows follow the map's entry iteration order; the keys are dropped.
            for (Map.Entry<?, ScoreStateInfo.ScoreInfo> scoreEntry : scoreStateInfo.getScores().entrySet()) {
                infos.add(scoreEntry.getValue());
            }
        }
        this.scoreInfos = infos;
        refreshItems();
    }

    /**
     * Row for one category: its name, the residue total, and a value field whose input goes
     * through the shared touch, click and text listeners.
     */
    public static class ScoreItemHolder extends AbstractBaseViewHolder {

        /**
         * Field initializers run before the constructor body, so both listeners already exist when
         * the constructor attaches them to the views.
         */
        public View.OnTouchListener touchListener = new ScoreTouchListener(this);
        public ClickHandler clickListener = new ClickHandler(new ScoreClickListener(this));
        public final View convertView;
        public final ImageView ivBg;
        public final TextView tvName;
        public final TextView tvTotal;
        public final EditText edtValue;
        public final View flEdit;
        public ScoreStateInfo.ScoreInfo item;
        public ScoreCallback callback;


        public ScoreItemHolder(@NonNull ViewGroup parent, ScoreCallback callback) {
            super(parent, R.layout.item_score_sub_item);
            this.callback = callback;

            convertView = itemView;

            tvName = convertView.findViewById(R.id.tv_name);
            tvTotal = convertView.findViewById(R.id.tv_total);
            edtValue = convertView.findViewById(R.id.edt_value);
            flEdit = convertView.findViewById(R.id.fl_edit);

            // From Lollipop on, focus no longer pops up the soft keyboard. Older versions get
            // TYPE_NULL input for a similar effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                edtValue.setShowSoftInputOnFocus(false);
            } else {
                edtValue.setInputType(InputType.TYPE_NULL);
            }

            // The value field and its frame share one touch listener and one click listener, so a
            // tap on either is handled the same way.
            edtValue.setOnTouchListener(touchListener);
            edtValue.setOnClickListener(clickListener);
            flEdit.setOnTouchListener(touchListener);
            flEdit.setOnClickListener(clickListener);

            ivBg = convertView.findViewById(R.id.img_bg);
            init();
        }

        /**
         * Called once from the constructor, so a recycled holder keeps a single watcher and does
         * not stack more on each bind.
         */
        public void init() {
            edtValue.addTextChangedListener(new ScoreTextWatcher(this));
        }

        public void bind(ScoreStateInfo.ScoreInfo scoreInfo) {
            if (scoreInfo == null) {
                return;
            }
            // item is set before setText because the text watcher that setText triggers should see
            // the new category, not the previous one.
            this.item = scoreInfo;

            tvName.setText(scoreInfo.getRatename());
            tvTotal.setText(String.valueOf(scoreInfo.getResidue()));
            edtValue.setText(
                    scoreInfo.isSc_hasValue() ? String.valueOf(scoreInfo.getSc_currentValue()) : null
            );

            // The background is marked selected when a value exists and lies above the smaller of
            // max and residue, or below min. For example, max 10, residue 4, value 5 gives 5 > 4,
            // so it is selected. The footer check looks at max only.
            ivBg.setSelected(scoreInfo.isSc_hasValue()
                    && (scoreInfo.getSc_currentValue() > Math.min(scoreInfo.getMax(), scoreInfo.getResidue())
                    || scoreInfo.getSc_currentValue() < scoreInfo.getMin()));
        }
    }

    private static class ScoreHeadHolder extends AbstractBaseViewHolder {

        public ScoreHeadHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_score_commit_head);
        }
    }

    /**
     * Supplied by the host to the adapter and passed on to every item holder.
     */
    public interface ScoreCallback {
        void onCommitRequested();

        void onEditRequested(EditText edtValue);
    }
}
