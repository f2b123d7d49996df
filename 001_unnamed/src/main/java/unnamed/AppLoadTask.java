package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;

import com.huawei.fans.bean.forum.AppInfo;
import com.huawei.fans.module.forum.activity.publish.SelectorOfAppToPublishActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed apps that the user installed (system apps left out) off the main thread and
 * hands them to the selector's adapter; the progress view shows meanwhile.
 */
public class AppLoadTask extends AsyncTask<Void, Void, List<AppInfo>> {
    private final SelectorOfAppToPublishActivity activity;

    public AppLoadTask(SelectorOfAppToPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (activity.getProgress() != null) {
            activity.getProgress().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public List<AppInfo> doInBackground(Void... voids) {
        List<AppInfo> apps = new ArrayList<>();
        PackageManager pm = activity.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (int i = 0; i < ArrayUtils2.size(packages); i++) {
            PackageInfo info = packages.get(i);
            if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            AppInfo app = new AppInfo();
            app.appName = info.applicationInfo.loadLabel(pm).toString();
            app.icon = info.applicationInfo.loadIcon(pm);
            app.packageName = info.packageName;
            app.versionName = info.versionName;
            apps.add(app);
        }
        return apps;
    }

    @Override
    public void onPostExecute(List<AppInfo> apps) {
        super.onPostExecute(apps);
        if (activity.getProgress() != null) {
            activity.getProgress().setVisibility(View.GONE);
        }
        if (activity.getAdapter() != null) {
            activity.getAdapter().setData(apps);
        }
    }
}
