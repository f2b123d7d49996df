/*
 * Keeps a reference to a raffle view, but its click handler has an empty body, so clicks it
 * receives have no effect.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.petalshop.view.RaffleView;

public class RaffleViewClickListener implements View.OnClickListener {
    public final RaffleView raffleView;

    public RaffleViewClickListener(RaffleView raffleView) {
        this.raffleView = raffleView;
    }

    @Override
    public void onClick(View v) {
    }
}
