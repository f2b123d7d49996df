/*
 * On a click, finds the clicked view in the builder's view list and shows the count at the same
 * index, formatted, in the builder's count view.
 */
package unnamed;

import android.view.View;

public class CountClickListener implements View.OnClickListener {

    public final DialogBuilder builder;

    public CountClickListener(DialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // Views that are not in the list are ignored; the counts array needs at least as many
        // entries as there are views.
        if (DialogBuilder.getViews(builder).contains(v)) {
            int index = DialogBuilder.getViews(builder).indexOf(v);
            DialogBuilder.getCountView(builder).setText(StringUtils.format(DialogBuilder.getCounts(builder)[index]));
        }
    }
}
