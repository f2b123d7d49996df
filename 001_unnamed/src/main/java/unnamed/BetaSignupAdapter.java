/*
 * Binds each DataBean of a beta signup form to one reusable list row. Each row shows the title,
 * with a red asterisk when the field is required, plus an error line and message for items marked
 * wrong. The betaaccount field also gets an extra linked description, and every row has an
 * editable value. Each row's edit text holds one BaomingTextWatcher for the item it currently
 * shows, and that watcher is swapped on every bind. With prefill on, each bound value is also
 * reported through the Four listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.module.privatebeta.bean.PrivateBaomingBean.BetaBean.DataBean;

import java.util.List;

public class BetaSignupAdapter extends SingleLayoutListAdapter<DataBean> {
    public boolean comment;
    public Four signupListener;
    public boolean prefillEnabled;
    public String mUrl;
    public Activity mActivity;
    /**
     * prefill decides whether convert writes the stored value a second time and reports it through
     * signupListener; url and the activity are only stored here.
     */
    public BetaSignupAdapter(Activity mActivity,
            List<DataBean> list,
            int layoutId,
            boolean prefill,
            String url) {
        super(mActivity, list, layoutId);
        this.prefillEnabled = prefill;
        this.mUrl = url;
        this.mActivity = mActivity;
    }

    public void setComment(boolean comment) {
        this.comment = comment;
    }

    @Override
    public void setList(List<DataBean> list) {
        super.setList(list);

    }

    @Override
    public void convert(ViewHolder holder, DataBean item) {

        // Both branches set the message visibility and the line color, so a reused row never keeps
        // the previous item's error look.
        if(item.isIswrong()){
            holder.getView(R.id.baoming_line).setBackgroundColor(mContext.getResources().getColor(R.color.red));
            holder.getView(R.id.wrong_text).setVisibility(View.VISIBLE);
            holder.setText(R.id.wrong_text,item.getWrongtext());
        }else{
            holder.getView(R.id.wrong_text).setVisibility(View.GONE);
            holder.getView(R.id.baoming_line).setBackgroundColor(mContext.getResources().getColor(R.color.line1));
        }
        holder.setText(R.id.baoming_name, item.getTitle());
        TextView zhuce = (TextView) holder.getView(R.id.text_zhuce);
        // getName() must not be null. Only the betaaccount field shows this text: the description
        // followed by the link text in blue, parsed by Html.fromHtml, with a WebLinkClickListener
        // built from this adapter.
        if (item.getName().equals("betaaccount")) {

            zhuce.setVisibility(View.VISIBLE);
            zhuce.setText(Html.fromHtml(mContext.getResources().getString(R.string.text_beta_description) +
                    "<font color=\"#11A3FF\">" + mContext.getResources().getString(R.string.text_beta_description_zhuce) + "</font>"));
            zhuce.setOnClickListener(new WebLinkClickListener(this));

        } else {
            zhuce.setVisibility(View.GONE);
        }
        TextView titleTextView = (TextView) holder.getView(R.id.baoming_name);
        titleTextView.setText(item.getTitle());
        // An ismust of 0 leaves the title plain; any other value, for example 1, prefixes a red
        // asterisk.
        if (0 == item.getIsmust()) {
            titleTextView.setText(item.getTitle());
        } else {
            titleTextView.setText(Html.fromHtml("<font color=#FF1400>*</font>" + item.getTitle()));
        }
        // tv and editText are the same view, baoming_edittext. An empty value clears the field
        // here.
        TextView tv = (TextView) holder.getView(R.id.baoming_edittext);
        // The watcher left by the row's previous bind is detached before setText, so writing this
        // item's value cannot fire a watcher that still points at another item.
        Object oldWatcher = tv.getTag(R.id.baoming_edittext);
        if (oldWatcher instanceof TextWatcher) {
            tv.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        if (!StringUtils.isEmpty(item.getValue())) {
            tv.setText("" + item.getValue());
        } else {
            tv.setText("");
        }

        EditText editText = (EditText) holder.getView(R.id.baoming_edittext);
        // When prefill is on, signupListener must already be set, since it is called without a
        // null check; it receives the field text as it stands after the value is written.
        if(prefillEnabled){
            holder.setText(R.id.baoming_edittext, item.getValue());
            signupListener.onFieldValue(item.getTitle(),item.getName(),"" + editText.getText().toString());
        }
        tv.setHint(item.getMsg());

        // The watcher is added only after the text and hint are set, so writing the initial value
        // does not trigger it; storing it in the tag lets the next bind remove it.
        BaomingTextWatcher watcher = new BaomingTextWatcher(this, item);
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.baoming_edittext, watcher);
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Static accessor that gives other classes the adapter's mContext.
     */
    public static Context getContext(BetaSignupAdapter adapter){return adapter.mContext;}

    public void setSignupListener(Four listener) {
        signupListener = listener;
    }

    /**
     * Receives a field's title, its name and its current text.
     */
    public interface Four {
        void onFieldValue(String inputTitle, String itemName, String itemValue);
    }
}
