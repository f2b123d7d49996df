/*
 * One form row of a private-beta sign-up, inflated into this layout and filled by setData from a
 * DataBean. setData picks the status line, then shows one of three sections by the field name: an
 * account field with a register link, a pair of log-type options, or a plain text field. It then
 * marks required titles, prefills the value, and attaches the text watcher and option click
 * handlers. setChose checks one of the two boxes and also posts the choice on the event bus, while
 * the restore path inside setData only checks the boxes. The constructor looks up every view
 * field, so it must run before either method.
 */
package com.huawei.fans.module.privatebeta.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.privatebeta.bean.PrivateBaomingBean;

import unnamed.BaoMingViewTextWatcher;
import unnamed.NoLogOptionClickListener;
import unnamed.PrivateBetaCheckListener;
import unnamed.RegisterClickListener;
import unnamed.StringUtils;

public class PrivateBetaBaoMingView extends RelativeLayout {
    public TextView baoming_type,baoming_type_msg;
    public TextView baoming_name;
    public TextView baoming_edittext;
    public TextView text_zhuce;//注册
    public Activity mContext;
    public TextView wrong_text;
    public View baoming_line;
    /**
     * Fixed at construction; when true, setData ends by calling setChose for a logtype row, which
     * posts a bus event as well as checking a box.
     */
    public boolean autoChose; //是否自动选择了内测开关

    public LinearLayout layout_no_log,layout_log;
    public CheckBox private_check_no_log;
    public CheckBox private_check_log;
    public RelativeLayout layout_baoming_edit;
    public RelativeLayout layout_private_type;

    public int mPosition;

    public OnPlayClickListener playListener;
    /**
     * Written by both setOnCheckClickListener and setOnPlayClickListener, so whichever runs last
     * wins; it may stay null, which setData checks before calling it.
     */
    public OnCheckClickListener checkListener;

    public PrivateBetaBaoMingView(Activity context, int position, boolean autochose) {
        super(context);
        mPosition = position;
        mContext = context;
        autoChose=autochose;
        // The layout is inflated with this view as parent and attached, so the findViewById calls
        // below find its children.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.privatebaomingtestitem, this);
        baoming_name=findViewById(R.id.baoming_name);
        baoming_edittext=findViewById(R.id.baoming_edittext);
        wrong_text=findViewById(R.id.wrong_text);
        baoming_line=findViewById(R.id.baoming_line);
        baoming_type=findViewById(R.id.baoming_type);
        baoming_type_msg=findViewById(R.id.baoming_type_msg);

        layout_no_log=findViewById(R.id.layout_no_log);
        layout_log=findViewById(R.id.layout_log);
        private_check_no_log=findViewById(R.id.private_check_no_log);
        private_check_log=findViewById(R.id.private_check_log);
        layout_baoming_edit=findViewById(R.id.layout_baoming_edit);
        layout_private_type=findViewById(R.id.layout_private_type);
        text_zhuce=findViewById(R.id.text_zhuce);
    }

    //设置内测开关单选
    public void setChose(final PrivateBaomingBean.BetaBean.DataBean data){
        // A null value returns at once, because a string switch on null throws NullPointerException.
        // "1" checks the no-log box and "2" the log box, always as a pair so only one stays
        // checked. Subscribers tell the choice apart by event code 1008801 or 1008802, and each
        // event carries this same bean. Any other value changes nothing and posts no event.
        if (data.getValue() == null) {
            return;
        }
        switch (data.getValue()){
            case "1":
                private_check_no_log.setChecked(true);
                private_check_log.setChecked(false);
                baoming_type_msg.setText(mContext.getResources().getString(R.string.text_neice_type_nolog_description));
                Event<PrivateBaomingBean.BetaBean.DataBean> testEvents = new Event<>(1008801);
                testEvents.setData(data);
                BusFactory.getBus().post(testEvents);
                break;
            case "2":
                private_check_no_log.setChecked(false);
                private_check_log.setChecked(true);
                baoming_type_msg.setText(mContext.getResources().getString(R.string.text_neice_type_log_description));
                Event<PrivateBaomingBean.BetaBean.DataBean> testEvent = new Event<>(1008802);
                testEvent.setData(data);
                BusFactory.getBus().post(testEvent);
                break;
        }
    }

    public void setOnCheckClickListener(OnCheckClickListener checkListener){
        this.checkListener=checkListener;
    }

    /**
     * Name comparisons call equals on data.getName(), so the bean needs a non-null name; ischose
     * only matters for a logtype row.
     */
    public void setData(final PrivateBaomingBean.BetaBean.DataBean data,String title,boolean ischose){
        // The status line takes the first case that holds. An error tints the divider red and
        // copies the error text into both text views. Otherwise a non-null msgsp is shown in the
        // line colour, and otherwise the line is hidden.
        if (data.isIswrong()) {
            baoming_line.setBackgroundColor(mContext.getResources().getColor(R.color.red));
            wrong_text.setVisibility(VISIBLE);
            wrong_text.setText(data.getWrongtext());
            baoming_type_msg.setTextColor(mContext.getResources().getColor(R.color.red));
            baoming_type_msg.setText(data.getWrongtext());
        }else if (data.getMsgsp()!=null){
            wrong_text.setVisibility(VISIBLE);
            baoming_line.setBackgroundColor(mContext.getResources().getColor(R.color.line1));
            wrong_text.setText(data.getMsgsp());
            wrong_text.setTextColor(mContext.getResources().getColor(R.color.line1));
        } else {
            wrong_text.setVisibility(GONE);
            baoming_line.setBackgroundColor(mContext.getResources().getColor(R.color.line1));
        }
        // Exactly one section is shown per name: betaaccount gets the edit field and register
        // link, logtype gets the option pair, and any other name gets the edit field alone.
        if (data.getName().equals("betaaccount")) {
            layout_private_type.setVisibility(GONE);
            layout_baoming_edit.setVisibility(VISIBLE);
            text_zhuce.setVisibility(VISIBLE);
            // The link word is wrapped in a blue font tag and appended to the description, and
            // Html.fromHtml turns the markup into a styled span.
            String modelName = "<font color=\"#11A3FF\">" + mContext.getResources().getString(R.string.text_beta_description_zhuce) + "</font>";
            Spanned fromHtml = Html.fromHtml(mContext.getResources().getString(R.string.text_beta_description) + modelName);
            text_zhuce.setText(fromHtml);
            text_zhuce.setOnClickListener(new RegisterClickListener(this,title));
        } else if (data.getName().equals("logtype")) {
            layout_private_type.setVisibility(VISIBLE);
            layout_baoming_edit.setVisibility(GONE);
            text_zhuce.setVisibility(GONE);
            // Restores a saved choice without posting any event; an empty value, or one other than
            // "1" or "2", leaves both boxes as they were.
            if (ischose){
                if (!StringUtils.isEmpty(data.getValue())) {
                    switch (data.getValue()){
                        case "1":
                            private_check_no_log.setChecked(true);
                            private_check_log.setChecked(false);
                            baoming_type_msg.setText(mContext.getResources().getString(R.string.text_neice_type_nolog_description));
                            break;
                        case "2":
                            private_check_no_log.setChecked(false);
                            private_check_log.setChecked(true);
                            baoming_type_msg.setText(mContext.getResources().getString(R.string.text_neice_type_log_description));
                            break;
                    }
                }
            }

        } else {
            layout_private_type.setVisibility(GONE);
            layout_baoming_edit.setVisibility(VISIBLE);
            text_zhuce.setVisibility(GONE);
        }

        baoming_name.setText(data.getTitle());
        // Any ismust other than 0 prefixes a red asterisk, so a title "Phone" shows as "*Phone"
        // with the star in red.
        if (data.getIsmust() == 0) {//0非必填
            baoming_name.setText(data.getTitle());
            baoming_type.setText(data.getTitle());
        } else {
            baoming_name.setText(Html.fromHtml("<font color=#FF1400>*</font>" + data.getTitle()));
            baoming_type.setText(Html.fromHtml("<font color=#FF1400>*</font>" + data.getTitle()));
        }
        // A value equal to the hint text counts as unset: with msg "Enter name" and value "Enter
        // name" the field is cleared and only the hint shows.
        if (!StringUtils.isEmpty(data.getValue()) && !data.getValue().equals(data.getMsg())){
            baoming_edittext.setText(""+data.getValue());
        }else {
            baoming_edittext.setText("");
        }
        // Reports a prefilled value to the listener at once, passing title, name and text in that
        // order, so it learns values the user has not typed; logtype rows are left out.
        if (!TextUtils.isEmpty(baoming_edittext.getText().toString())&&!data.getName().equals("logtype")) {
            if (checkListener!=null)
                checkListener.onCheck(data.getTitle(),data.getName(),""+baoming_edittext.getText().toString());
        }
        if (autoChose){
            if (!StringUtils.isEmpty(baoming_edittext.getText())){
                baoming_edittext.setText(""+baoming_edittext.getText().toString());
            }else{
                baoming_edittext.setText("");
            }
            // Unlike the ischose branch above, setChose also posts event 1008801 or 1008802 to the
            // bus.
            if (data.getName().equals("logtype")) {
                setChose(data);
            }
        }
        baoming_edittext.setHint(data.getMsg());
        // The watcher is added after the prefill, so the setText calls above do not reach it.
        // TextView keeps every watcher added, so each further setData call on this view adds
        // another.
        BaoMingViewTextWatcher watcher=new BaoMingViewTextWatcher(this,data);
        baoming_edittext.addTextChangedListener(watcher);

        // Each option row gets its own listener holding this view and the bean.
        layout_no_log.setOnClickListener(new NoLogOptionClickListener(this,data));
        layout_log.setOnClickListener(new PrivateBetaCheckListener(this,data));

    }

    public interface OnPlayClickListener {
        void onPlay(String value,String skill,String skillsp);
    }

    /**
     * setData calls onCheck with the row title, the field name and the current text, in that
     * order.
     */
    public interface OnCheckClickListener {
        void onCheck(String value,String skill,String skillsp);
    }
    /**
     * Takes an OnCheckClickListener despite its name and stores it in the same field as
     * setOnCheckClickListener.
     */
    public void setOnPlayClickListener(OnCheckClickListener listener) {
        this.checkListener = listener;
    }


}
