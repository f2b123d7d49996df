/*
 * About screen with a version label and three clickable rows. onCreate makes sure mContext is set
 * and titles the activity, then onCreateView inflates the layout and initView wires the rows and
 * fills in the version. onClick routes by view id: one row opens a web link, one opens the privacy
 * policy with a fallback, and one opens the service terms page. The terms page is a local asset
 * whose path getUrl picks by device language, using isPrivacySupportLang as the filter.
 */
package com.huawei.fans.myusercenter.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myusercenter.BaseFragment;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.utils.Commons;
import com.huawei.tep.framework.plugin.PluginUtils;

/**
 * <br>功能简述: 关于本应用 <br>功能详细描述: <br>注意:
 */

public class MyAboutFragment extends BaseFragment implements View.OnClickListener {

  private TextView tv_app_version;
  private TextView tv_privacy_policy;
  private TextView tv_app_url;

  private TextView tv_service_rules;

  private View view;

  private void initView(View view) {
    tv_privacy_policy = (TextView) view.findViewById(R.id.tv_app_privacy_policy);
    tv_app_url = (TextView) view.findViewById(R.id.tv_app_url);
    tv_service_rules = (TextView) view.findViewById(R.id.tv_app_service_rules);
    tv_privacy_policy.setOnClickListener(this);
    tv_app_url.setOnClickListener(this);
    tv_service_rules.setOnClickListener(this);

    tv_app_version = (TextView) view.findViewById(R.id.tv_app_version);
    // The label is the app_version string followed directly by the version name from Commons, with
    // no separator added.
    tv_app_version.setText(mContext.getString(R.string.app_version) +
        "" + Commons.getApkVersionName(mContext));
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_app_url:
        // 点击链接
        try {
          String url = mContext.getString(R.string.app_url);
          // The string resource may hold a bare host, so a scheme is added to give Uri.parse an
          // address that ACTION_VIEW can resolve.
          if (!url.startsWith("http://")) {
            url = "http://" + url;
          }
          Uri uri = Uri.parse(url);
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.tv_app_privacy_policy:
        // 隐私声明
          Intent intent = new Intent();
          intent.setComponent(new ComponentName("com.android.settings",
                  "com.android.settings.HuaweiPrivacyPolicyActivity"));
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          // The explicit settings component is not present on every system; when starting it
          // throws, the plugin intent "myprivacy" is used instead, with a title extra.
          try {
              startActivity(intent);
          } catch (Exception e) {// 异常时再次兼容下之前的方案
              FansLog.e(e.toString());
              intent = PluginUtils.getPluginIntent("myprivacy");
              intent.putExtra("privacy_title",
                      mContext.getString(R.string.privacy_title_policy));
              startActivity(intent);
          }
        break;

      case R.id.tv_app_service_rules:
        //服务条款
        Intent intent_agreement = new Intent("android.intent.action.webactivity");
        intent_agreement.putExtra("url", getUrl());
        intent_agreement.putExtra("title", getResString(R.string.service_rules));
        mContext.startActivity(intent_agreement);
        break;

      default:
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // mContext comes from BaseFragment and may still be null here; onCreateView and the click
    // handlers depend on it, so it falls back to the host activity.
    if (mContext == null) {
      mContext = getActivity();
    }
    getActivity().setTitle(mContext.getString(R.string.setting_about));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = LayoutInflater.from(mContext).inflate(R.layout.my_about_page, null);
    initView(view);
    return view;
  }

  private String getUrl(){
    boolean isSupport;
    String url;
    String language = Commons.getLanguageCountry();
    isSupport = isPrivacySupportLang(language);
    // Example: a device reporting "ja-jp" is not in the list, so the page is loaded from the en-us
    // asset folder, while "zh-tw" keeps its own folder.
    if(!isSupport){
      language = "en-us";
    }
    url = "file:///android_asset/hw_service/" + language +"/";
    url = url + "huawei_sevice_agreement.html";
    return url;
  }

  private boolean isPrivacySupportLang(String device_Language) {
    String privacySupportLang = "zh-cn|en-us|de-de|es-es|fr-fr|it-it|my-my|pt-pt|ru-ru|zh-hk|zh-tw";
    if (privacySupportLang != null) {
      // split takes a regex, so the pipe must be escaped; matching ignores case, so "ZH-CN"
      // matches, and a null language matches nothing and gives false.
      String[] strArrayLang = privacySupportLang.split("\\|");
      if (strArrayLang != null) {
        for (int index = 0; index < strArrayLang.length; index++) {
          if (strArrayLang[index].equalsIgnoreCase(device_Language)) {
            return true;
          }
        }
      }
    }
    return false;
  }

}
