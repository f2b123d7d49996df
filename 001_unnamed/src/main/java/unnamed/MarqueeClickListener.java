package unnamed;

import android.view.View;

import com.huawei.fans.module.recommend.view.MarqueeView;

public class MarqueeClickListener implements View.OnClickListener {

    public final MarqueeView         marqueeView;

    public final int       position;

    public final View     view;

    public MarqueeClickListener(MarqueeView marqueeView, int position, View view)
    {
        this.marqueeView = marqueeView;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(View clickedView)
    {
        // Passes the stored position and view, not clickedView. It does nothing while no
        // item listener is set.
        if (MarqueeView.getOnItemClickListener(marqueeView) != null)
        {
            MarqueeView.getOnItemClickListener(marqueeView).onItemClick(position, view);
        }
    }
}
