package com.huawei.fans.module.forum.spans;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.huawei.fans.bean.eventData.ForumEvent;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.utils.donwload.DownLoadMode;

import unnamed.UrlUtils;

/**
 * A link in a thread's text. A click tells the callback first (the row then keeps its state);
 * a file link asks the page with the span's event tag to download the file, any other link opens
 * in the app's web page.
 */
public class FansURLSpan extends URLSpan {

    /** The download request a page gets from its file links (ForumEvent of a DownLoadMode). */
    public static final int EVENT_DOWNLOAD = 1060871;

    /** Told when a link span is clicked. */
    public interface Callback {
        void onSpanClicked();
    }

    public final boolean isFile;
    public final boolean underline;
    public String eventTag;
    public Callback callback;

    public FansURLSpan(String url) {
        this(url, false, false);
    }

    public FansURLSpan(String url, boolean isFile) {
        this(url, isFile, false);
    }

    public FansURLSpan(String url, boolean isFile, boolean underline) {
        super(url);
        this.isFile = isFile;
        this.underline = underline;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(underline);
    }

    @Override
    public void onClick(View widget) {
        if (callback != null) {
            callback.onSpanClicked();
        }
        String url = getURL();
        if (isFile) {
            DownLoadMode mode = new DownLoadMode();
            mode.setUrl(url);
            Event<ForumEvent> event = new Event<>(EVENT_DOWNLOAD);
            event.setData(new ForumEvent<DownLoadMode>(eventTag).setData(mode));
            BusFactory.getBus().post(event);
        } else {
            UrlUtils.openFansWebPage(widget.getContext(), url, null);
        }
    }
}
