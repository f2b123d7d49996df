/*
 * onCreate sets up a full-screen frame with a fixed id, then decides which fragment class to put
 * into it. It uses the _fragmentName extra only if that name is in the app's declared fragment
 * list. Otherwise it looks up the _fragmentId extra through the application. If that also gives
 * nothing, it uses the first declared fragment. The class is loaded and created through this
 * activity's class loader. Any failure is shown as text inside the frame. Each time fragments
 * resume, the fragment in the frame is marked visible to the user once.
 */
package com.huawei.tep.framework.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.tep.framework.plugin.model.FragmentInfo;
import com.huawei.tep.framework.plugin.model.Fragments;
import com.huawei.tep.framework.plugin.model.PluginInfo;
import com.huawei.tep.framework.plugin.model.Plugins;

import java.util.List;

/**
 * Shows one fragment, chosen from the launching intent, in a full-screen frame. As the host of
 * that fragment it offers the plugins listed beside the app as quick entries.
 */
public class PluginAppActivity extends PluginBaseActivity implements PluginFragment.Callbacks {

    /**
     * This is the container that the fragment replaces into. If loading fails, the error text is
     * added here instead.
     */
    private FrameLayout mRootView;
    /**
     * This is the fragment that was last given the visible hint. It keeps the hint from being sent
     * again on every resume.
     */
    private Fragment mVisibleHinted;

    /**
     * 指定应用的主界面显示布局， 并指定其资源id为android.R.id.primary，创建相应的mRootView
     *
     * @see android.app.Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = new FrameLayout(this);
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The fragment transaction targets android.R.id.primary, so the frame must carry this id
        // before the transaction runs.
        mRootView.setId(android.R.id.primary);
        setContentView(mRootView);
        // This runs after setContentView, so the container with this id already exists.
        showFragmentView();
    }

    /**
     * 显示界面
     */
    private void showFragmentView() {
        Intent intent = getIntent();
        String fragmentClassName = intent.getStringExtra("_fragmentName");
        // A name that is not declared is dropped, not trusted. For example, a _fragmentName naming
        // a class outside the fragment list is logged and then replaced by the id or default
        // choice.
        if (fragmentClassName != null && !isDeclaredFragment(fragmentClassName)) {
            FansLog.e("showFragmentView undeclared fragment");
            fragmentClassName = null;
        }

        if (fragmentClassName == null) {
            // This cast requires the application to be a PluginAppApplication. It sits outside the
            // try block, so any other application type causes a crash here.
            PluginAppApplication app = (PluginAppApplication) PluginAppApplication.getInstance();
            String fragmentId = intent.getStringExtra("_fragmentId");
            if (fragmentId != null) {
                // An id that is not in the list falls back to the default fragment, which is the
                // first one in the list.
                FragmentInfo fragement = app.getFragment(fragmentId);

                if (fragement != null) {
                    fragmentClassName = fragement.getName();
                } else {
                    fragmentClassName = app.getDefaultFragment().getName();
                }
            } else {
                // No fragment id given
                // Use the default fragment
                fragmentClassName = app.getDefaultFragment().getName();

            }
        }

        try {
            // Any failure from here on ends in the catch below: a missing class, a missing
            // no-argument constructor, or a class that is not a support Fragment.
            Class<?> fragmentClass = getClassLoader().loadClass(
                    fragmentClassName);
            Fragment fragment = (Fragment) fragmentClass.newInstance();

            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            fragmentTransaction.replace(android.R.id.primary, fragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            FansLog.e("showFragmentView Exception");
            // The error shows as a TextView with the exception text added. The activity stays open
            // instead of closing.
            TextView view = new TextView(this);
            view.setText("Can't load fragment");
            view.append("\n" + e);
            mRootView.addView(view);
        }
    }

    /**
     * The shown fragment is the page the user sees, as a tab host's current page is: it is told so
     * once, when it has first resumed.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Only the fragment in the primary frame counts. If loading failed, nothing is there and
        // no hint is sent.
        Fragment shown = getSupportFragmentManager().findFragmentById(android.R.id.primary);
        if (shown != null && shown != mVisibleHinted) {
            mVisibleHinted = shown;
            shown.setUserVisibleHint(true);
        }
    }

    /**
     * The fragment, app and web plugins of the app's plugin list (none when it has no list).
     */
    @Override
    public List<PluginInfo> getFastInPlugins() {
        // Fragment plugins come first, then third-party ones, then web ones. The two other lists
        // are appended onto the list returned by getPluginList.
        Plugins plugins = PluginUtils.readPlugins(this, false);
        List<PluginInfo> list = plugins.getPluginList();
        list.addAll(plugins.getThirdPluginList());
        list.addAll(plugins.getWebPluginList());
        return list;
    }

    /**
     * 判断类名是否为应用声明的片段
     */
    private boolean isDeclaredFragment(String className) {
        // Any exception while reading the list counts as not declared, so the name is rejected.
        try {
            Fragments fragments = PluginUtils.readFragments(this);
            List<?> list = fragments.getFragmentList();
            for (Object item : list) {
                // The list is untyped, so entries that are not FragmentInfo are skipped.
                if (item instanceof FragmentInfo
                        && className.equals(((FragmentInfo) item).getName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            FansLog.e("isDeclaredFragment Exception");
        }
        return false;
    }
}
