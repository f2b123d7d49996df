/*
 * Builds one row of the beta sign-up form from a PrivateBaomingBean entry. setData picks a layout
 * by the entry's name: "betaaccount" shows the text field plus a link line, "logtype" shows two
 * check boxes for the log and no-log choice, and any other name shows the text field only. It also
 * draws error or helper text, marks required titles with a red asterisk, fills the field and
 * reports a pre-filled value to valueListener. setChose syncs the check boxes to a logtype value
 * and posts event 1008801 or 1008802 on the bus.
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

import unnamed.LogClickListener;
import unnamed.NoLogClickListener;
import unnamed.OpenUrlClickListener;
import unnamed.StringUtils;
import unnamed.ValueTextWatcher;

public class PrivateBetaBaoMingEditView extends RelativeLayout {

    public TextView baoming_name;
    public TextView baoming_edittext;
    public TextView wrong_text;
    public View baoming_line;
    public int mPosition;
    public Activity mContext;

    public RelativeLayout layout_baoming_edit;

    public RelativeLayout layout_private_type;

    public LinearLayout layout_no_log;

    public LinearLayout layout_log;

    public TextView text_zhuce;

    public CheckBox private_check_no_log;

    public CheckBox private_check_log;

    public TextView baoming_type;

    public TextView baoming_type_msg;

    /**
     * Both setters below write this one field, so whichever is called last is the listener setData
     * reports to.
     */
    public OnValueChangedListener valueListener;


    public OnItemChangedListener itemListener;

    public void setOnCheckClickListener(OnValueChangedListener myListener){
        this.valueListener = myListener;
    }

    public void  setOnPlayClickListener(OnValueChangedListener scoreClickListener){
        this.valueListener = scoreClickListener;
    }

    public interface OnValueChangedListener{
        void onValueChanged(String title,String name, String value);
    }

    public interface OnItemChangedListener{
        void onItemChanged(String title,String name, String value);
    }


    public PrivateBetaBaoMingEditView(Activity context, int position) {
        super (context);
        mPosition = position;
        mContext = context;
        // The layout is inflated with this view as parent, so every findViewById below depends on
        // it having run first.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate (R.layout.privatebaomingtestitem, this);
        baoming_name = findViewById (R.id.baoming_name);
        baoming_edittext = findViewById (R.id.baoming_edittext);
        wrong_text = findViewById (R.id.wrong_text);
        baoming_line = findViewById (R.id.baoming_line);

        baoming_type = findViewById (R.id.baoming_type);
        baoming_type_msg = findViewById (R.id.baoming_type_msg);
        layout_no_log = findViewById (R.id.layout_no_log);
        layout_log = findViewById (R.id.layout_log);
        private_check_no_log = findViewById (R.id.private_check_no_log);
        private_check_log = findViewById (R.id.private_check_log);

        layout_baoming_edit =  findViewById (R.id.layout_baoming_edit);
        layout_private_type =  findViewById (R.id.layout_private_type);
        text_zhuce =  findViewById (R.id.text_zhuce);

    }
    /**
     * Value "2" checks the log box and "1" the no-log box, and each posts an event carrying the
     * entry as data. Any other value, or null, clears both boxes and the description without
     * posting.
     */
    public void setChose(final PrivateBaomingBean.BetaBean.DataBean data){
        if (data.getValue () !=null){
        switch (data.getValue ()) {
            case "2":
                private_check_no_log.setChecked (false);
                private_check_log.setChecked (true);
                baoming_type_msg.setText (mContext.getResources ().getString (R.string.text_neice_type_log_description));
                Event event1 = new Event<> (1008802);
                event1.setData(data);
                BusFactory.getBus ().post (event1);
                break;
            case "1":
                private_check_no_log.setChecked (true);
                private_check_log.setChecked (false);
                baoming_type_msg.setText (mContext.getResources ().getString (R.string.text_neice_type_nolog_description));
                Event event = new Event<> (1008801);
                event.setData(data);
                BusFactory.getBus ().post (event);
                break;
            default:
                private_check_no_log.setChecked (false);
                private_check_log.setChecked (false);
                baoming_type_msg.setText ("");
                break;
        }
        }else {
            private_check_no_log.setChecked (false);
            private_check_log.setChecked (false);
            baoming_type_msg.setText ("");
        }
    }
    public void setData(final PrivateBaomingBean.BetaBean.DataBean item, String betaid, boolean isSamemachine) {
        // The error branch turns baoming_type_msg red, and neither other branch sets its color
        // back, so a reused view keeps the red text color.
        if (item.isIswrong ()){
            baoming_line.setBackgroundColor (mContext.getResources ().getColor (R.color.red));
            wrong_text.setVisibility (VISIBLE);
            wrong_text.setText (item.getWrongtext ());
            baoming_type_msg.setTextColor (mContext.getResources ().getColor (R.color.red));
            baoming_type_msg.setText (item.getWrongtext ());
        }else if (item.getMsgsp () != null){
            wrong_text.setVisibility (VISIBLE);
            baoming_line.setBackgroundColor (mContext.getResources ().getColor (R.color.line1));
            wrong_text.setText (item.getMsgsp ());
            wrong_text.setTextColor (mContext.getResources ().getColor (R.color.line1));
        }else {
            wrong_text.setVisibility (GONE);
            baoming_line.setBackgroundColor (mContext.getResources ().getColor (R.color.line1));
        }

        // getName() is called with equals on itself, so every entry needs a non-null name.
        if (item.getName ().equals("betaaccount")){
            layout_private_type.setVisibility (GONE);
            layout_baoming_edit.setVisibility (VISIBLE);
            text_zhuce.setVisibility (VISIBLE);
            // The second string is wrapped in a colored font tag, and the whole line is clickable
            // through OpenUrlClickListener with this view and betaid.
            String html = mContext.getResources ().getString (R.string.text_beta_description) +"<font color=\"#11A3FF\">"+mContext.getResources ().getString (R.string.text_beta_description_zhuce)+"</font>";
            Spanned result = Html.fromHtml(html);

            text_zhuce.setText (result);
            text_zhuce.setOnClickListener(new OpenUrlClickListener(this,betaid));

        } else if (item.getName ().equals("logtype")){
            layout_private_type.setVisibility (VISIBLE);
            layout_baoming_edit.setVisibility (GONE);
            text_zhuce.setVisibility (GONE);
            // Pre-checks a box only for the same machine and a non-empty value. setChose, called
            // later in this method for every logtype entry, sets the boxes again without the
            // isSamemachine condition and posts the event.
            if (isSamemachine && !StringUtils.isEmpty (item.getValue ())) {
                switch (item.getValue ()) {
                    case "1":
                        private_check_no_log.setChecked (true);
                        private_check_log.setChecked (false);
                        baoming_type_msg.setText (mContext.getResources ().getString (R.string.text_neice_type_nolog_description));

                        break;
                    case "2":
                        private_check_no_log.setChecked (false);
                        private_check_log.setChecked (true);
                        baoming_type_msg.setText (mContext.getResources ().getString (R.string.text_neice_type_log_description));
                        break;
                    default:
                        break;
                }
            }
        } else{
            layout_private_type.setVisibility (GONE);
            layout_baoming_edit.setVisibility (VISIBLE);
            text_zhuce.setVisibility (GONE);
        }


        baoming_name.setText (item.getTitle ());
        // An ismust of 0 shows the plain title; any other value prefixes a red asterisk to both
        // title views.
        if (item.getIsmust() == 0){
            baoming_name.setText (item.getTitle());
            baoming_type.setText (item.getTitle ());
        }else{
            baoming_name.setText( Html.fromHtml(
                    "<font color=#FF1400>*</font>" + item.getTitle ()));
            baoming_type.setText (Html.fromHtml("<font color=#FF1400>*</font>" + item.getTitle ()));
        }
        // A value equal to the hint msg counts as empty. For example, value "abc" with msg "abc"
        // leaves the field blank.
        if (!StringUtils.isEmpty (item.getValue ()) && !item.getValue ().equals (item.getMsg ())) {
            baoming_edittext.setText (""+item.getValue ());
        } else {
            baoming_edittext.setText ("");
        }

        // Reports a pre-filled value once per bind, skipping logtype entries. This only happens if
        // valueListener was set before setData.
        if (!TextUtils.isEmpty (baoming_edittext.getText ().toString ()) && !item.getName ().equals("logtype")){
            if (valueListener != null) {
                valueListener.onValueChanged(item.getTitle (), item.getName (), ""+baoming_edittext.getText ().toString ());
            }
        }

        if (!StringUtils.isEmpty (baoming_edittext.getText ())) {
            baoming_edittext.setText (""+baoming_edittext.getText ().toString ());
        } else {
            baoming_edittext.setText ("");
        }

        if (item.getName ().equals("logtype")){
            setChose (item);
        }

        baoming_edittext.setHint (item.getMsg ());
        // Each setData call adds another ValueTextWatcher and earlier ones stay attached, so
        // rebinding one view stacks watchers. The click listeners, by contrast, replace the
        // previous ones.
        ValueTextWatcher valueTextWatcher = new ValueTextWatcher(this,item);
        baoming_edittext.addTextChangedListener (valueTextWatcher);
        layout_no_log.setOnClickListener (new NoLogClickListener(this,item));
        layout_log.setOnClickListener (new LogClickListener(this,item));
    }

}
