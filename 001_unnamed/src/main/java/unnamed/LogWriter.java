/*
 * Writer that collects characters and sends each completed line to the debug log under the given
 * tag.
 */
package unnamed;

import android.util.Log;
import androidx.annotation.RestrictTo;

import java.io.Writer;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class LogWriter extends Writer {
    public StringBuilder mBuilder;
    public final String mTag;

    public LogWriter(String tag) {
        mBuilder = new StringBuilder(128);
        mTag = tag;
    }


    private void flushLine() {
        if (mBuilder.length() > 0) {
            Log.d(mTag, mBuilder.toString());
            mBuilder.delete(0, mBuilder.length());
        }
    }

    @Override
    public void close() {
        flushLine();
    }

    @Override
    public void flush() {
        flushLine();
    }

    @Override
    public void write(char[] buf, int offset, int count) {
        for (int i = 0; i < count; i++) {
            char c = buf[offset + i];
            // The newline itself is never logged: for "ab\ncd" it logs "ab" and keeps "cd" until
            // the next newline, flush or close. An empty line logs nothing.
            if (c == '\n') {
                flushLine();
            } else {
                mBuilder.append(c);
            }
        }
    }
}
