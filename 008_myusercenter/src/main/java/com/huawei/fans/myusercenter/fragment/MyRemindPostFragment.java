/*
 * Hosts two MyRemindItemFragment tabs, "post" and "at", and swaps them in content_container when a
 * tab button is clicked. init wires both buttons, creates each child fragment only once, and picks
 * the child fragment manager on API 17 and above, or the plain fragment manager below that. The
 * selected tab is marked as selected with full alpha, and the other gets alpha 0.85. Each
 * onCreateView inflates a fresh layout and shows the "post" tab again.
 */
package com.huawei.fans.myusercenter.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.myusercenter.BaseFragment;
import com.huawei.fans.myusercenter.R;

@SuppressLint({ "ResourceAsColor", "NewApi" })
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyRemindPostFragment extends BaseFragment implements View.OnClickListener {

    // mBt1 selects the "post" list and mBt2 selects the "at" list.
    private TextView mBt1;
    private TextView mBt2;
    // These instances are kept across view recreation. Because MyRemindItemFragment caches its own
    // view, a reused instance shows its earlier rows.
    private MyRemindItemFragment replyFragment;
    private MyRemindItemFragment atFragment;
    private FragmentManager mFM = null;
    private View view;
    LinearLayout content_container;
    Intent m_Intent;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState ) {
        // The layout is inflated on every call, unlike the cached view in MyRemindItemFragment,
        // and the first tab is always shown.
        view = LayoutInflater.from( mContext ).inflate( R.layout.my_remind_post_top, null );
        init( view );
        changeToReplyFragment();
        return view;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
    }

    private void init( View view ) {
        mBt1 = (TextView) view.findViewById( R.id.tab_bt_1 );
        mBt2 = (TextView) view.findViewById( R.id.tab_bt_2 );
        mBt1.setOnClickListener( this );
        mBt2.setOnClickListener( this );
        mBt1.setSelected( true );
        mBt2.setSelected( false );
        mBt1.setAlpha( 1f );
        mBt2.setAlpha( 0.85f );
        // The same colour state list is applied to both tabs, so their text colour follows the
        // selected state set above.
        ColorStateList colorStateList = mContext.getResources().getColorStateList(
                R.drawable.subselect_text_color );
        if (colorStateList != null) {
            mBt1.setTextColor( colorStateList );
            mBt2.setTextColor( colorStateList );
        }
        content_container = (LinearLayout) view.findViewById( R.id.content_container );
        if (replyFragment == null) {
            replyFragment = MyRemindItemFragment.newInstance( "post" );
        }
        if (atFragment == null) {
            atFragment = MyRemindItemFragment.newInstance( "at" );
        }
        if (mFM == null) {
            // mFM is resolved only once here; changeToReplyFragment repeats the check in case it
            // runs with mFM still null.
            if (Build.VERSION.SDK_INT >= 17) {
                mFM = getChildFragmentManager();
            } else {
                mFM = getFragmentManager();
            }
        }

    }

    private void changeToReplyFragment() {
        if (replyFragment == null) {
            replyFragment = MyRemindItemFragment.newInstance( "post" );
        }
        if (mFM == null) {
            if (Build.VERSION.SDK_INT >= 17) {
                mFM = getChildFragmentManager();
            } else {
                mFM = getFragmentManager();
            }
        }
        FragmentTransaction ft = mFM.beginTransaction();
        ft.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_FADE );
        // replace removes whichever tab fragment is currently in content_container before adding
        // this one.
        ft.replace( R.id.content_container, replyFragment );
        ft.commit();
    }

    public void changeToAtFragment() {
        if (atFragment == null) {
            atFragment = MyRemindItemFragment.newInstance( "at" );
        }
        // Unlike changeToReplyFragment, this reassigns mFM on every call.
        if (Build.VERSION.SDK_INT >= 17) {
            mFM = getChildFragmentManager();
        } else {
            mFM = getFragmentManager();
        }
        FragmentTransaction ft = mFM.beginTransaction();
        ft.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_FADE );
        ft.replace( R.id.content_container, atFragment );
        ft.commit();
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Override
    public void onClick( View arg0 ) {
        // Each branch updates both buttons' selected state and alpha before swapping the fragment,
        // keeping exactly one tab marked as selected.
        switch (arg0.getId()) {
            case R.id.tab_bt_1:
                mBt1.setSelected( true );
                mBt2.setSelected( false );
                mBt1.setAlpha( 1f );
                mBt2.setAlpha( 0.85f );
                changeToReplyFragment();
                break;
            case R.id.tab_bt_2:
                mBt1.setSelected( false );
                mBt2.setSelected( true );
                mBt1.setAlpha( 0.85f );
                mBt2.setAlpha( 1f );
                changeToAtFragment();
                break;
            default:
                break;
        }
    }
}
