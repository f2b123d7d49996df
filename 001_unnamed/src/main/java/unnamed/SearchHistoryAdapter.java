/*
 * List adapter for search-history texts. It recycles row views through a ViewHolder kept in each
 * view's tag and colors the first occurrence of the keyword in each text. setKeyword only stores
 * the keyword; rows change on their next getView, so callers must refresh the list themselves.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.bean.photograph.SearchTextInfo;

import java.util.List;

/**
 * FileName: SearchHistoryAdapter
 */
public class SearchHistoryAdapter extends BaseAdapter {
    public Context mContext;
    /**
     * Kept as given, not copied, so later changes to the list show up in getCount and in the rows.
     */
    public List<? extends SearchTextInfo> items;
    public String keyword;

    public SearchHistoryAdapter(Context context, List<? extends SearchTextInfo> items) {
        this.mContext = context;
        this.items = items;
    }

    public void setKeyword(String keword) {
        this.keyword = keword;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end yield null instead of throwing.
        if (position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // With a null parent, the layout params on the item layout's root are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.fans_search_history_item, null);
            viewHolder = new ViewHolder();
            viewHolder.iconView = (ImageView) view.findViewById(R.id.iv_search_icon);
            viewHolder.textView = (TextView) view.findViewById(R.id.tv_history_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The icon is hidden on every bind, including when a view is recycled.
        viewHolder.iconView.setVisibility(View.GONE);

        if (position < items.size()) {
            SearchTextInfo info = (SearchTextInfo) getItem(position);
            if (info != null) {
                String text = info.getText();
                // A null text is shown as an empty string and gets no highlight.
                SpannableString historyString = new SpannableString(text == null ? "" : text);
                if (!TextUtils.isEmpty(text)) {
                    if (!TextUtils.isEmpty(keyword)) {
                        // indexOf is case-sensitive and finds only the first match. For example,
                        // with the text "phone case phone" and keyword "phone", only characters 0
                        // to 5 are colored.
                        int start = text.indexOf(keyword);
                        if (start != -1) {
                            historyString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tab_select_text_color)),
                                start, start + keyword.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                viewHolder.textView.setText(historyString);
            }
        }
        return view;
    }

    private static class ViewHolder {
        public ImageView iconView;
        public TextView textView;
    }
}
