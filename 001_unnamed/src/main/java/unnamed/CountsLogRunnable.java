/*
 * Shows a toast made of the title followed by each credit name and amount, for example "Title
 * exp+5   coin+2".
 */
package unnamed;

import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;

import java.util.Map;

public class CountsLogRunnable implements Runnable {

    public final CreditsMap counts;
    public final String title;
    public final MineMessageDetailsActivity activity;

    public CountsLogRunnable(MineMessageDetailsActivity activity, String title, CreditsMap counts){
        this.activity = activity;
        this.title = title;
        this.counts = counts;
    }

    @Override
    public void run() {
        StringBuilder sb = new StringBuilder(title);
        // Entries appear in whatever iteration order the map returned by getCredits has.
        for (Map.Entry<String, Integer> countEntry : counts.getCredits().entrySet()){
            sb.append("   ").append(countEntry.getKey()).append("+").append(countEntry.getValue());
        }
        ToastHelper.showText(sb.toString());
    }
}
