/*
 * Shows a settings screen with three rows: an image-loading mode chooser, an app update check and
 * an about entry. The image mode is stored as two booleans in SPStorage, "picture_auto_module" and
 * "no_picture_module". initviews maps those two flags to a position of 0, 1 or 2, and updateSp
 * writes a chosen position back as the two flags. The update row clears the "upgrade" flag and
 * hides the badge, and the update manager's success callback sets both again. onResume redraws the
 * badge from that flag.
 */
package com.huawei.fans.myusercenter.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.fanscommon.AppSelfUpdateManager;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myusercenter.BaseFragment;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.utils.NetworkUtil;
import com.huawei.fans.myusercenter.utils.SPStorage;
import com.huawei.fans.myusercenter.utils.ViewUtils;
import com.huawei.tep.framework.plugin.PluginUtils;

/**
 * 设置界面
 */
@TargetApi(11)
public class MySettingsFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "SettingsActivity";
    private RelativeLayout mCheckDownload;
    private RelativeLayout mAbout;
    private RelativeLayout rlNoPictureModule;
    private TextView tvNoPictureContent;
    /**
     * 更新按钮
     */
    private ImageView iv_settings_upgrade;
    /**
     * Dialog labels for the image mode, indexed by the same position as mCurrentSelectPos; built
     * in initviews, so onClick relies on initviews having run.
     */
    private CharSequence[] mSelectNameList;
    /**
     * Selected image mode: 0 is auto, 1 clears both flags, 2 sets no_picture_module only. It is
     * the index into mSelectNameList and the dialog's initially checked item.
     */
    private int mCurrentSelectPos = 1;

    @TargetApi(14)
    private void initviews(View view) {

        iv_settings_upgrade = (ImageView) view.findViewById(R.id.iv_settings_upgrade);
        mAbout = (RelativeLayout) view.findViewById(R.id.settings_about);
        mCheckDownload = (RelativeLayout) view.findViewById(R.id.autodownload_switch_layout);
        rlNoPictureModule = (RelativeLayout) view.findViewById(R.id.rl_no_picture_module);
        tvNoPictureContent = (TextView) view.findViewById(R.id.tv_no_picture_content);
        mAbout.setOnClickListener(this);
        mCheckDownload.setOnClickListener(this);
        rlNoPictureModule.setOnClickListener(this);

        mSelectNameList = new CharSequence[3];
        mSelectNameList[0] = mContext.getText(R.string.settings_auto);
        mSelectNameList[1] = mContext.getText(R.string.settings_off);
        mSelectNameList[2] = mContext.getText(R.string.settings_on);

        // The auto flag is checked first, so it wins when both flags are stored true. For example,
        // auto = true and no_picture = true gives position 0, not 2.
        if (SPStorage.getInstance().getSettingsBoolen("picture_auto_module",false)) {
            mCurrentSelectPos = 0;
        } else if (SPStorage.getInstance().getSettingsBoolen("no_picture_module",false)) {
            mCurrentSelectPos = 2;
        } else  {
            mCurrentSelectPos = 1;
        }

        if (null != tvNoPictureContent) {
            tvNoPictureContent.setText(mSelectNameList[mCurrentSelectPos]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_no_picture_module:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                // Picking an item updates the field and label, closes the dialog and then persists
                // the choice, so a re-opened dialog starts on the new choice.
                builder.setSingleChoiceItems(mSelectNameList, mCurrentSelectPos, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        mCurrentSelectPos = item;
                        if (null != tvNoPictureContent) {
                            tvNoPictureContent.setText(mSelectNameList[mCurrentSelectPos]);
                        }
                        dialog.dismiss();
                        updateSp(mCurrentSelectPos);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                break;
            case R.id.autodownload_switch_layout:
                // The badge and the "upgrade" flag are cleared before checking. Only the success
                // callback sets them again, so with no network they stay cleared.
                iv_settings_upgrade.setVisibility(View.GONE);
                SPStorage.getInstance().setMyBoolen("upgrade", false);
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ViewUtils.showToast(mContext, R.string.networking_tips);
                } else {
                    AppSelfUpdateManager.getInstance().startCheckUpdate(getActivity(), mContext, true, new AppSelfUpdateManager.CheckSuccessListener() {
                        @Override
                        public void handleAutoCheckSuccess() {
                            iv_settings_upgrade.setVisibility(View.VISIBLE);
                            SPStorage.getInstance().setMyBoolen("upgrade", true);
                        }
                    });
                }
                break;
            case R.id.settings_about:
                // Opens the about screen through the plugin framework by its plugin name.
                Intent intent3 = PluginUtils.getPluginIntent("myabout");
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    /**
     * @Description: 用选择的选项修改SharedPreferences
     * @param currentSelectPos 选择的选项
     */
    protected void updateSp(int currentSelectPos) {
        // Translates a dialog position into the two stored flags. Position 0 also sets
        // no_picture_module from the network at this moment: an active Wi-Fi connection stores
        // false, and mobile data or no network stores true. Out-of-range positions change nothing.
        switch (currentSelectPos) {
            case 0:
                SPStorage.getInstance().setSettingsBoolen("picture_auto_module", true);
                if (NetworkUtil.hasActiveNetwork(mContext) && NetworkUtil.isWifiConntection(mContext)) {
                    SPStorage.getInstance().setSettingsBoolen("no_picture_module", false);
                } else {
                    SPStorage.getInstance().setSettingsBoolen("no_picture_module", true);
                }


                break;
            case 1:
                SPStorage.getInstance().setSettingsBoolen("no_picture_module", false);
                SPStorage.getInstance().setSettingsBoolen("picture_auto_module", false);
                break;
            case 2:
                SPStorage.getInstance().setSettingsBoolen("picture_auto_module", false);
                SPStorage.getInstance().setSettingsBoolen("no_picture_module", true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(mContext.getString(R.string.action_settings));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.settings, null);
        // Must run before onResume and onClick, which both use the views that initviews assigns.
        initviews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any update-manager dialogs and lets it drop its context when this screen goes
        // away.
        AppSelfUpdateManager.getInstance().cancelChangeLogDialog();
        AppSelfUpdateManager.getInstance().cancelCheckDialog();
        AppSelfUpdateManager.getInstance().revertContextNull();
    }

    /**
     * @Title: onOptionsItemSelected
     * @Description: finish the activity on home
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The home (up) button finishes the hosting activity and reports the item as handled;
        // other items get the superclass result.
        switch (item.getItemId()) {

            case android.R.id.home:
                getActivity().finish();
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {


        super.onResume();
        // Restores the badge from the flag that the update check stored, so it survives leaving
        // and returning to the screen.
        Boolean isUpgrate = SPStorage.getInstance().getMyBoolen("upgrade", false);
        FansLog.v(TAG + "isUpgrate:" + isUpgrate);
        if (isUpgrate) {
            iv_settings_upgrade.setVisibility(View.VISIBLE);
        } else {
            iv_settings_upgrade.setVisibility(View.GONE);
        }

    }

}
