package unnamed;

import android.view.View;

import com.huawei.fans.R;

/**
 * The date-time dialog has its own title and buttons, so the picker's own top bar stays hidden.
 */
public class PickerDecorationListener implements DecorationListener {
    public final DateTimePickerDialog dialog;

    public PickerDecorationListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void customLayout(View view) {
        View topBar = view.findViewById(R.id.rv_topbar);
        if (topBar != null) {
            topBar.setVisibility(View.GONE);
        }
    }
}
