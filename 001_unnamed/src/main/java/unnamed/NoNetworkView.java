/*
 * Builds a no-network panel inside a parent view group and keeps its views. The constructor
 * inflates the layout, finds the network-settings button, the wifi refresh view and a progress
 * view, hides the panel and the progress view, gives the button and the refresh view the same
 * click listener, and adds the panel to the parent. show reveals the panel and finishRefresh ends
 * a refresh. The static getters return a given instance's views, activity and retry listener.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.huawei.fans.R;

public class NoNetworkView {

    /**
     * Same string as the platform's general settings screen action.
     */
    public static final String SETTINGS_ACTION = "android.settings.SETTINGS";

    public View mContainer;
    public View setNetworkButton;
    public View wifiRefreshView;
    public View mProgress;
    public Activity mActivity;
    public OnRetryListener listener;

    public NoNetworkView(Activity activity, @NonNull ViewGroup parent) {
        mActivity = activity;
        // Inflated with attachToRoot false so the parent's layout params are applied while the
        // view is still added by hand at the end of the constructor.
        mContainer = LayoutInflater.from(mActivity).inflate(R.layout.fans_no_network_view,
                parent, false);
        setNetworkButton = mContainer.findViewById(R.id.fans_bt_set_network);
        wifiRefreshView = mContainer.findViewById(R.id.fans_wifi_refresh_view);
        mProgress = mContainer.findViewById(R.id.fans_no_network_refresh_view);
        mContainer.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);
        setNetworkButton.setOnClickListener(mClick);
        wifiRefreshView.setOnClickListener(mClick);
        parent.addView(mContainer);
    }

    /**
     * Field initializers run before the constructor body, so mClick is already set when the
     * constructor attaches it to both views.
     */
    public View.OnClickListener mClick = new NoNetworkClickListener(this);

    public static View getWifiRefreshView(NoNetworkView view) {
        return view.wifiRefreshView;
    }

    public static OnRetryListener getListener(NoNetworkView view) {
        return view.listener;
    }

    public static View getSetNetworkButton(NoNetworkView view) {
        return view.setNetworkButton;
    }

    public static Activity getActivity(NoNetworkView view) {
        return view.mActivity;
    }

    public void setListener(OnRetryListener listener) {
        this.listener = listener;
    }

    /**
     * Always hides the progress view and re-enables the refresh view; true keeps the panel on
     * screen, false hides it.
     */
    public void finishRefresh(boolean isShowNoNetWork) {
        mProgress.setVisibility(View.GONE);
        wifiRefreshView.setEnabled(true);
        if (!isShowNoNetWork) {
            mContainer.setVisibility(View.GONE);
        }
    }

    public void show() {
        mContainer.setVisibility(View.VISIBLE);
    }

    public interface OnRetryListener {
        public void onRetry();
    }
}
