package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Marks an @user mention in a text being written, drawn in the link colour. It keeps the user's
 * name and uid, which are sent with the post.
 */
public class UserSpan extends CharacterStyle {

    public final String name;
    public final long uid;

    public UserSpan(String name, long uid) {
        this.name = name;
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(tp.linkColor);
    }
}
