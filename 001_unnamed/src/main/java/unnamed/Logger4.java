/*
 * Static logger that builds a LogMessage for a level and tag and runs it through prepare. It then
 * passes the message's string form to the one installed Sink, and drops the message when no sink
 * is set.
 */
package unnamed;

import android.util.Log;

/**
 * 日志
 *
 */
public class Logger4 {

    public static Sink sink;

    public static void setSink(Sink sink) {
        Logger4.sink = sink;
    }

    public static void error(String tag, String message) {
        if (isLoggable(Log.ERROR)) {
            LogMessage.Builder message_builder = LogMessage.newBuilder(Log.ERROR, tag);
            message_builder.setMessage(message);
            Logger4.write(message_builder.build());
        }
    }

    public static void info(String tag, String message) {
        if (isLoggable(Log.INFO)) {
            LogMessage.Builder message_builder = LogMessage.newBuilder(Log.INFO, tag);
            message_builder.setMessage(message);
            Logger4.write(message_builder.build());
        }
    }

    public static void write(LogMessage message) {
        prepare(message);
        if (Logger4.sink != null) {
            Logger4.sink.print(message.toString());
        }
    }

    /**
     * Returns true for every level, so error and info always build a message.
     */
    public static boolean isLoggable(int level) {
        return true;
    }

    /**
     * Empty hook that write calls before printing.
     */
    public static void prepare(LogMessage message) {

    }


    public interface Sink {
        void print(String message);
    }
}
