/*
 * Provides a single-page guide screen: a privacy notice with two clickable linked phrases, a
 * checkbox, a start button and a close button. The checkbox state is copied into mIsChecked. Start
 * saves "IsFirstIn" as false only when the box is checked, sends analytics, then opens the main
 * screen through goHome. Close finishes the activity.
 */
package com.huawei.fans.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.activity.GuideActivity;
import com.huawei.fans.activity.MainActivity;
import com.huawei.fans.hianalytics.BIReport;
import com.huawei.fans.util.FansLineClickableSpan;

import java.util.ArrayList;

public class GuideVPAdapter extends PagerAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private boolean mIsChecked = false;

    public GuideVPAdapter(Activity act) {
        @SuppressWarnings("rawtypes")
        ArrayList<ArrayList> days = new ArrayList<ArrayList>();
        activity = act;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // The guide always has exactly one page.
        return 1;
    }

    /**
     * Removes the page view, which instantiateItem returns as its own key.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public Object instantiateItem(View container, int position) {
        View wel;
        // Inflated without a parent; it is attached to the pager further down at index 0.
        wel = inflater.inflate(R.layout.fans_guide_page_item, null);
        TextView textView = (TextView) wel.findViewById(R.id.privacy_end);
        SpannableString serviceTreatyText = new SpannableString(
                activity.getString(R.string.guide_privacy_end_service_policy2));
        FansLineClickableSpan statementlickedSpan = new FansLineClickableSpan(activity,
                R.string.guide_privacy_end_service_policy2);
        // Each span covers its whole phrase, and the appends build the sentence as link, text,
        // link, text.
        serviceTreatyText.setSpan(statementlickedSpan, 0, serviceTreatyText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.append(serviceTreatyText);
        textView.append(activity.getString(R.string.guide_privacy_end_1));
        SpannableString userTreatyText2 = new SpannableString(
                activity.getString(R.string.guide_privacy_end_huawei_article));
        FansLineClickableSpan userClausesClickedSpan2 = new FansLineClickableSpan(activity,
                R.string.guide_privacy_end_huawei_article);
        userTreatyText2.setSpan(userClausesClickedSpan2, 0, userTreatyText2.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.append(userTreatyText2);
        textView.append(activity.getString(R.string.guide_privacy_end_2));
        // Without LinkMovementMethod the spans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        ((ViewPager) container).addView(wel, 0);
        final CheckBox guideCheckBox = (CheckBox) wel.findViewById(R.id.guide_checkbox);
        guideCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsChecked = isChecked;
            }
        });
        // Reads the current state directly, because the listener fires only on later changes.
        mIsChecked = guideCheckBox.isChecked();
        Button startBtn = (Button) wel.findViewById(R.id.guide_btn);

        startBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Analytics events are sent and the main screen opens whether or not the box is
                // checked; only the saved flag depends on it.
                if (mIsChecked) {
                    setGuided();
                }
                BIReport.onEvent(GuideVPAdapter.this.activity, "start first", "goHome");
                BIReport.onReport(GuideVPAdapter.this.activity);

                goHome(mIsChecked);
            }
        });
        Button closeBtn = (Button) wel.findViewById(R.id.guide_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return wel;
    }

    /**
     * Acts only inside GuideActivity. The "LaucherIntent" extra is used only if it resolves to an
     * activity in this app's own package; otherwise MainActivity is started. NEW_TASK with
     * CLEAR_TASK clears the task, so Back cannot return to the guide.
     */
    private void goHome(boolean mIsChecked) {
        if (activity instanceof GuideActivity) {
            Intent goMainIntent = activity.getIntent().getParcelableExtra("LaucherIntent");
            if (goMainIntent != null) {
                ComponentName target = goMainIntent.resolveActivity(activity.getPackageManager());
                if (target == null || !activity.getPackageName().equals(target.getPackageName())) {
                    goMainIntent = null;
                } else {
                    goMainIntent.setComponent(target);
                }
            }
            if (goMainIntent == null) {
                goMainIntent = new Intent(activity, MainActivity.class);
            }
            goMainIntent.putExtra("startfromguide", true);

            goMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(goMainIntent);
            activity.finish();
        }
    }

    /**
     * commit() writes synchronously before the main screen opens.
     */
    private void setGuided() {
        SharedPreferences settings = activity.getSharedPreferences(
                HwFansApplication.getSharedPreferencesKey(), activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("IsFirstIn", false);
        editor.commit();

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches its key only when they are the same view object.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * No state is saved, so restoreState has nothing to restore.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
