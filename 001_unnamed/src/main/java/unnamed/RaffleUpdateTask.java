package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.petalshop.bean.PetalShopRaffleBean;
import com.huawei.fans.module.petalshop.fragment.PetalShopTabFragment;

import java.io.IOException;

/**
 * Runs one refresh of the petal shop tab for a given raffle bean. When sound is on, it sets the
 * voice icon to open. It then requests the goods list again under the tag "getext". When sound is
 * on and a media player exists, it stops and re-prepares that player. Finally it shows the draw
 * result.
 */
public class RaffleUpdateTask implements Runnable {

    public final PetalShopTabHolder holder;

    public final PetalShopRaffleBean raffleBean;

    public RaffleUpdateTask(PetalShopTabHolder holder, PetalShopRaffleBean raffleBean) {
        this.holder = holder;
        this.raffleBean = raffleBean;
    }

    @Override
    public void run() {
        if (holder.fragment.voiceOn) {
            holder.fragment.voice_manage.setImageResource(R.mipmap.ic_voice_open);
        }
        holder.fragment.requestData(PetalShopTabFragment.getGoodsListUrl(holder.fragment),
                "getext");

        if (PetalShopTabFragment.getMediaPlayer(holder.fragment) != null) {
            if (holder.fragment.voiceOn) {
                PetalShopTabFragment.getMediaPlayer(holder.fragment).stop();
                // A stopped MediaPlayer must be prepared again before it can restart. A failure
                // here is only printed, and the draw result is still shown.
                try {
                    PetalShopTabFragment.getMediaPlayer(holder.fragment).prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        PetalShopTabFragment.showDrawResult(holder.fragment, raffleBean);
    }
}
