/*
 * Shows a dialog for editing the username. onCreateView registers the fragment with EventBus,
 * inflates the layout on a transparent window background, finds the views and wires the cancel and
 * next buttons to listener classes that hold this fragment. onDestroy reverses this by
 * unregistering from EventBus and dropping HTTP requests tagged with this fragment. Other classes
 * reach the private submitUsername through callSubmitUsername.
 */
package com.huawei.fans.module.mine.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.R;

import unnamed.EditUserClickListener;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpRequest2;
import unnamed.Logger5;
import unnamed.UsernameCancelListener;

@SuppressLint("ValidFragment")
public class MineEditUserDiaLogFragment
  extends DialogFragment
{
  public TextView cancelTv;
  
  public TextView nextTv;
  
  public TextView repeatTv;
  
  public EditText upUsername;
  
  public LinearLayout container;
  
  public String id;
  
  public String userName;
  
  public String uid;
  
  public boolean isUnmbering = false;
  
  /**
   * Must run after initView, which sets the two buttons.
   */
  private void bindClickListeners()
  {
    cancelTv.setOnClickListener(new UsernameCancelListener(this));
    nextTv.setOnClickListener(new EditUserClickListener(this));
  }
  

  public static void callSubmitUsername(MineEditUserDiaLogFragment activity)
  {
    activity.submitUsername();
  }
  
  private void initView(View v)
  {
    nextTv = v.findViewById(R.id.edit_username_next);
    cancelTv = v.findViewById(R.id.edit_username_cancel);
    upUsername = v.findViewById(R.id.up_username);
    repeatTv = v.findViewById(R.id.username_repeat);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The given theme decides the dialog's look.
    setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // This registration is matched by the unregister in onDestroy.
    EventBus.getDefault().register(this);
    View view = inflater.inflate(R.layout.fans_mine_dialog_edit_username, null);
    // Color 0 is fully transparent, so only the inflated layout is visible.
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    initView(view);
    bindClickListeners();
    return view;
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // Requests tagged with this fragment are cancelled so no reply is handled for a destroyed
    // dialog.
    HttpRequest2.getInstance().cancelTag(this);
    Logger5.e("editusernamedialog destroy");
  }
  
  private void submitUsername() {}
}
