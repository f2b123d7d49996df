package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

import com.huawei.fans.bean.photograph.ParseRecommenBean;

/**
 * Puts the loaded title icon (e.g. a topic or event mark) in front of a recommended photo's title, unless the row
 * was rebound to another post meanwhile.
 */
public class TitleIconCallback extends GlideListener<Drawable> {
    public final PhotographAdapter adapter;
    public final Boolean type;
    public final ParseRecommenBean data;
    public final String url;
    public final TextView view;
    public final String title;

    public TitleIconCallback(PhotographAdapter adapter, Boolean type, ParseRecommenBean data, String url,
                             TextView view, String title) {
        this.adapter = adapter;
        this.type = type;
        this.data = data;
        this.url = url;
        this.view = view;
        this.title = title;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        if (resource != null && title != null && title.contentEquals(view.getText())) {
            if (Boolean.TRUE.equals(type)) {
                adapter.setTitleWithIcon(view, title, resource);
            } else {
                adapter.setPrefixedText(view, title, resource);
            }
        }
        return true;
    }
}
