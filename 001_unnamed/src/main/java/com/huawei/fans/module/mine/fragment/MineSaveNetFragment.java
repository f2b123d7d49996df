/*
 * Lets the user pick how pictures are loaded, and stores the choice as two boolean settings,
 * picture_auto_module and no_picture_module. initData reads those flags into mCurrentSelectPos and
 * shows the matching check icon. The flags map to a position as follows: 0 when auto is set,
 * otherwise 2 when no-picture is set, otherwise 1. A click on either row sets the position, writes
 * the flags and posts an event through saveSelectedMode, and then redraws the icons, so the stored
 * flags and the icons change together.
 */
package com.huawei.fans.module.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.mine.base.MineBaseFragment;

import org.greenrobot.eventbus.EventBus;
import unnamed.HttpResult;
import unnamed.NetworkUtils2;
import unnamed.FansPreferences;

/**
 * 功能描述：流量节省模式选择
 *
 */
public class MineSaveNetFragment extends MineBaseFragment {
    // 1.初始化相关

    public ViewGroup wlanLayout;
    public ViewGroup gprsWlanLayout;
    public ImageView wlanIcon;
    public ImageView gprsWlanIcon;
    /**
     * Selected mode: 0 for the wlan_layout row, 1 for the gprs_wlan_layout row, and 2 when only
     * the no-picture flag is stored. It starts at 1 until initData reads the settings.
     */
    public int mCurrentSelectPos = 1; // 当前选择项

    public MineSaveNetFragment() {
    }

    public static MineSaveNetFragment newInstance() {
        Bundle args = new Bundle();

        MineSaveNetFragment fragment = new MineSaveNetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The string argument is not stored, so this builds the same empty-argument fragment as the
     * no-argument factory.
     */
    public static MineSaveNetFragment newInstance(String s) {
        Bundle args = new Bundle();

        MineSaveNetFragment fragment = new MineSaveNetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_settings);
    }

    @Override
    public int bindingView() {
        return R.layout.fans_mine_fragment_save_net;
    }

    @Override
    public int initTitle() {
        return R.string.settings_picture_model;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void initData() {
        // 获取状态
        FansPreferences prefs = FansPreferences.getInstance();
        // The auto flag is checked first, so if both flags are true the position is 0. If neither
        // is true, the position is 1.
        if (prefs.getSettingsBoolean("picture_auto_module", false)) {
            mCurrentSelectPos = 0;
        } else if (FansPreferences.getInstance().getSettingsBoolean("no_picture_module", false)) {
            mCurrentSelectPos = 2;
        } else {
            mCurrentSelectPos = 1;
        }

        updateIconState(mCurrentSelectPos);

    }

    @Override
    public void loadDataSuccess(HttpResult<String> response, String requestTag) {

    }

    @Override
    public void loadDataError(HttpResult<String> response, String requestTag) {

    }

    @Override
    public void initView() {
        gprsWlanIcon = (ImageView) $(R.id.gprs_wlan_iv);
        wlanIcon = (ImageView) $(R.id.wlan_iv);
        gprsWlanLayout = (ViewGroup) $(R.id.gprs_wlan_layout);
        wlanLayout = (ViewGroup) $(R.id.wlan_layout);

        setOnClick(gprsWlanLayout, wlanLayout);

    }

    /**
     * Only positions 0 and 1 change the icons: each shows one check and hides the other with
     * INVISIBLE, so the row keeps its layout space. Any other value, such as 2, leaves both icons
     * as they are. The null checks skip any icon that initView has not bound yet.
     */
    public void updateIconState(int pos) {
        switch (pos) {
            case 0: {
                if (wlanIcon != null) {
                    wlanIcon.setVisibility(View.VISIBLE);
                }
                if (gprsWlanIcon != null) {
                    gprsWlanIcon.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case 1: {
                if (wlanIcon != null) {
                    wlanIcon.setVisibility(View.INVISIBLE);
                }
                if (gprsWlanIcon != null) {
                    gprsWlanIcon.setVisibility(View.VISIBLE);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void networkNotConnected() {

    }

    @Override
    public void widgetClick(View v) {
        // Each row click saves before it redraws, so the stored flags already match the icon the
        // user sees. Clicks on other views fall through to default.
        switch (v.getId()) {
            case R.id.gprs_wlan_layout: {
                mCurrentSelectPos = 1;
                saveSelectedMode(mCurrentSelectPos);
                updateIconState(mCurrentSelectPos);
                break;
            }
            case R.id.wlan_layout: {
                mCurrentSelectPos = 0;
                saveSelectedMode(mCurrentSelectPos);
                updateIconState(mCurrentSelectPos);
                break;
            }
            default:
                break;
        }
    }

    public void saveSelectedMode(int pos) {
        switch (pos) {
            case 0: {
                // Position 0 turns auto on and sets no_picture_module from the current connection.
                // A Wi-Fi connection gives false; any other state, including no network, gives
                // true.
                FansPreferences.getInstance().setSettingsBoolean(
                        "picture_auto_module", true);
                if (NetworkUtils2.isNetworkConnected(mContext)
                        && NetworkUtils2.isWifiConnected(mContext)) {
                    FansPreferences.getInstance().setSettingsBoolean(
                            "no_picture_module", false);
                } else {
                    FansPreferences.getInstance().setSettingsBoolean(
                            "no_picture_module", true);
                }

                // All three cases post the same event code only after both flags are written, so
                // subscribers are told once the new settings are in place.
                EventBus.getDefault().post(
                        new Event<String>(1065000));
                break;
            }
            // Position 1 clears both flags, which initData later reads back as position 1.
            case 1: {
                FansPreferences.getInstance().setSettingsBoolean(
                        "no_picture_module", false);
                FansPreferences.getInstance().setSettingsBoolean(
                        "picture_auto_module", false);
                EventBus.getDefault().post(
                        new Event<String>(1065000));
                break;
            }
            // Position 2 stores the no-picture flag only, and initData maps this back to 2. No
            // click handler in this fragment passes 2.
            case 2:{
                FansPreferences.getInstance().setSettingsBoolean(
                        "picture_auto_module", false);
                FansPreferences.getInstance().setSettingsBoolean(
                        "no_picture_module", true);
                EventBus.getDefault().post(
                        new Event<String>(1065000));

                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
