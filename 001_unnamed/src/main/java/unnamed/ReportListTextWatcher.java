/*
 * Text watcher built around a report list adapter. On each text change it calls the base watcher's
 * onTextChanged and converts the text to a string.
 */
package unnamed;

import com.huawei.fans.module.mine.adapter.ReportListAdapter;

public class ReportListTextWatcher extends TextWatcherAdapter {

    public final ReportListAdapter adapter;

    public ReportListTextWatcher(ReportListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        s.toString();
    }
}
