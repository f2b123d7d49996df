/*
 * Shows a list of CheckManagerBean entries, each with an avatar, a nickname, and agree and reject
 * buttons whose state follows the bean. Rows are recycled through a ViewHolder kept in the row's
 * tag. Every bind gives both buttons fresh click listeners built with the row's position and bean,
 * so each button acts on the entry its row currently shows.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.module.circle.bean.CheckManagerBean;
import com.huawei.fans.widget.CircleImageView;

import java.util.List;

/**
 * May be null, in which case getCount reports an empty list.
 */
public class CheckManagerListAdapter extends BaseAdapter {
    public static final String TAG = "CheckManagerListAdapter:";
    public List<CheckManagerBean> beans;
    public Context mContext;
    public LayoutInflater mInflater;

    public CheckManagerListAdapter(Context context, List<CheckManagerBean> bindlists) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.beans = bindlists;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        if (this.beans == null) {
            return 0;
        }
        return this.beans.size();
    }

    /**
     * Rows are not looked up by item: getItem gives null and getItemId gives 0 for every position.
     */
    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return 0;
    }

    static class ViewHolder {
        public Button agreeButton = null;
        public CircleImageView image = null;
        public TextView nicknameView = null;
        public Button rejectButton;

        public ViewHolder() {
        }
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.fans_check_manager_list_item, (ViewGroup) null);
            // Inflating with a null parent drops the root layout params from the XML, so the row's
            // full width and list_item_height are set here by hand.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.mContext.getResources().getDimensionPixelOffset(R.dimen.list_item_height)));
            holder = new ViewHolder();
            holder.image = (CircleImageView) convertView.findViewById(R.id.iv_praised_head_image);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.tv_check_item_username);
            holder.agreeButton = (Button) convertView.findViewById(R.id.btn_agree);
            holder.rejectButton = (Button) convertView.findViewById(R.id.btn_reject);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view without a ViewHolder tag is returned as it is, unbound.
        if (holder == null) {
            return convertView;
        }
        CheckManagerBean item = this.beans.get(position);
        ImageLoader.loadImage(this.mContext, item.getAvaterurl(), holder.image);
        String nicknameStr = item.getNickname();
        // An empty nickname clears the view's current text.
        if (!TextUtils.isEmpty(nicknameStr)) {
            holder.nicknameView.setText(nicknameStr);
        } else {
            holder.nicknameView.setText("");
        }
        // Agreed and rejected are final states. The matching button stays visible but disabled
        // with a past-tense label, and the other button is made INVISIBLE, which keeps its space
        // so the row keeps its layout. The pending case must reset enabled state, text and
        // visibility on both buttons, because a recycled row may have come from a decided entry.
        if (item.getIsAgree()) {
            holder.agreeButton.setVisibility(View.VISIBLE);
            holder.agreeButton.setEnabled(false);
            holder.agreeButton.setText(this.mContext.getString(R.string.circle_agreed));
            holder.rejectButton.setVisibility(View.INVISIBLE);
        } else if (item.getIsReject()) {
            holder.rejectButton.setVisibility(View.VISIBLE);
            holder.rejectButton.setEnabled(false);
            holder.rejectButton.setText(this.mContext.getString(R.string.circle_rejected));
            holder.agreeButton.setVisibility(View.INVISIBLE);
        } else {
            holder.agreeButton.setEnabled(true);
            holder.agreeButton.setText(this.mContext.getString(R.string.circle_agree));
            holder.agreeButton.setVisibility(View.VISIBLE);
            holder.rejectButton.setVisibility(View.VISIBLE);
            holder.rejectButton.setEnabled(true);
            holder.rejectButton.setText(this.mContext.getString(R.string.circle_reject));
        }
        // The position tag and the listeners are set on every bind, not only at inflation, because
        // a recycled row now belongs to a different position.
        holder.agreeButton.setTag(Integer.valueOf(position));
        holder.agreeButton.setOnClickListener(new CheckManagerClickListener(this, position, item));
        holder.rejectButton.setTag(Integer.valueOf(position));
        holder.rejectButton.setOnClickListener(new ManagerClickListener(this, position, item));
        return convertView;
    }

    /**
     * Static accessor for the adapter's context.
     */
    public static Context getContext(CheckManagerListAdapter adapter) {
        return adapter.mContext;
    }
}
