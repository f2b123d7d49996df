/*
 * Shows the privacy policy as a local HTML asset in a WebView created in code, with the title
 * taken from the optional "privacy_title" intent extra. getUrl picks the asset folder from the
 * device's language-country string. When isPrivacySupportLang does not find that string in its
 * supported list, getUrl falls back to en-us.
 */
package com.huawei.fans.myusercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TableLayout;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myusercenter.BaseFragment;
import com.huawei.fans.myusercenter.utils.Commons;

/**
 * privacy
 */
public class MyPrivacyFragment
        extends BaseFragment {

    private String titleId;

    private WebView view;

    public MyPrivacyFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private String getUrl() {
        String lang = Commons.getLanguageCountry();

        boolean isSupport = isPrivacySupportLang(lang);
        if (!isSupport) {
            lang = "en-us";
        }
        String folderUrl = "file:///android_asset/hw_privacy/" + lang + "/";
        return folderUrl + "huawei_privacypolicy.html";
    }

    private boolean isPrivacySupportLang(String lang) {
        String PRIVACY_SUPPORTLANG = "zh-cn|en-us";

        if (PRIVACY_SUPPORTLANG != null) {
            // The pipe is escaped because split takes a regular expression, and a bare | would
            // split between every character.
            String[] strArray = PRIVACY_SUPPORTLANG.split("\\|");
            if (strArray != null) {

                for (int i = 0; i < strArray.length; i++) {

                    // The comparison ignores case, so "ZH-CN" also counts as supported.
                    if (strArray[i].equalsIgnoreCase(lang)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            mContext = getActivity();
        }
        titleId = getActivity().getIntent().getStringExtra("privacy_title");

        // Without the extra, the activity keeps its existing title.
        if (titleId != null) {
            getActivity().setTitle(titleId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        view = new WebView(getActivity());
        view.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        String url = getUrl();
        FansLog.v(url);

        view.loadUrl(url);

        return view;

    }
}
