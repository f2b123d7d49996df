package unnamed;

import android.view.View;

/** A tap on the small floating ad opens its target. */
public class AdClickListener implements View.OnClickListener {
    public final RecommendPresenter presenter;

    public AdClickListener(RecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (presenter.adBean != null) {
            presenter.onAdClick(presenter.adBean);
        }
    }
}
