package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an animation list (its frames' image bytes and durations) and starts playing it on the
 * image view.
 */
public class FrameLoadTask implements Runnable {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public final FrameAnimator animator;
    public final Context context;
    public final int srcId;
    public final ImageView imageView;

    public FrameLoadTask(FrameAnimator animator, Context context, int srcId, ImageView imageView) {
        this.animator = animator;
        this.context = context;
        this.srcId = srcId;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Resources res = context.getResources();
        List<FrameAnimator.Frame> frames = new ArrayList<>();
        XmlResourceParser parser = res.getXml(srcId);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    FrameAnimator.Frame frame = new FrameAnimator.Frame();
                    frame.bytes = readBytes(res, parser.getAttributeResourceValue(ANDROID_NS, "drawable", 0));
                    frame.duration = parser.getAttributeIntValue(ANDROID_NS, "duration", 0);
                    frames.add(frame);
                }
            }
        } catch (Exception e) {
            Logger5.e("FrameLoadTask " + e);
            return;
        } finally {
            parser.close();
        }
        if (!frames.isEmpty()) {
            FrameAnimator.startAnimation(animator, frames, imageView);
        }
    }

    private static byte[] readBytes(Resources res, int drawableId) throws IOException {
        InputStream in = res.openRawResource(drawableId);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
