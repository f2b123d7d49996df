/*
 * Shared base for the snapshot plugin fragments. It exposes the plugin context, gates actions
 * behind a network check and a login check, and tears down the toaster when the fragment is
 * destroyed. checkNetworkAndLogin is the entry point: with no network it shows a message, with
 * network but no fans cookie it launches the login plugin for a result, and only otherwise reports
 * success. RealNameCallback maps the outcome of a real-name lookup to one of three paths: a
 * verified hook, a verification dialog, or an error toast.
 */
package com.huawei.fans.snapshot.fragment;

import android.content.Context;
import android.content.Intent;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.snapshot.R;
import com.huawei.fans.snapshot.c.Toaster;
import com.huawei.fans.snapshot.c.UiUtils;
import com.huawei.tep.framework.plugin.PluginFragment;
import com.huawei.tep.framework.plugin.PluginUtils;

public class BaseFragment extends PluginFragment {
    /**
     * Request code sent with the login intent, so the login result can be recognised in
     * onActivityResult.
     */
    public static final int REQUEST_LOGIN = 0;

    public Context getFragmentContext() {
        return mContext;
    }

    protected void startLogin() {
        Intent intent = PluginUtils.getPluginIntent("mylogin");
        startActivityForResult(intent, REQUEST_LOGIN);
    }

    /**
     * Returns true only when the network is up and a fans cookie is already stored. In the other
     * two cases it shows the no-network message or starts login, and returns false so the caller
     * can skip its action.
     */
    public static final boolean checkNetworkAndLogin(BaseFragment fragment) {
        boolean ret = false;
        if (!NetworkUtil.isNetworkAvailable(fragment.getContext()) ) {
            Context context = fragment.getFragmentContext();
            UiUtils.showToast(context, context.getString(R.string.net_no_available));
        } else if (!FansCommon.hasFansCookie(fragment.getFragmentContext())) {
            fragment.startLogin();
        } else {
            ret = true;
        }
        return ret;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Toaster.destory();
    }
    public static abstract class RealNameCallback implements FansCommon.IsReallname {
        protected final BaseFragment fragment;
        protected boolean handled = false;
        public RealNameCallback(BaseFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * success is checked first, so a failed lookup shows the load error whatever isRealName
         * says.
         */
        public void Reallname(boolean isRealName, boolean success, String accounturl) {

            if (success) {
                if(isRealName){
                    onRealNameVerified();
                }else{
                    showRealNameDialog(accounturl);
                }
            }else{
                showLoadError();
            }
        }

        private void showRealNameDialog(String accounturl){
            FansCommon.DialogRealName(fragment.getActivity(), accounturl);
        }

        private void showLoadError(){
            final Context context = fragment.getFragmentContext();
            UiUtils.showToast(context, context.getString(R.string.load_photolist_error));
        }

        public void completeGetRealName(){

        }

        public void preGetRealName(){

        }

        protected abstract void onRealNameVerified();
    }
}
