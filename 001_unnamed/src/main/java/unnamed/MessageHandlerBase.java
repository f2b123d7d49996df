/*
 * Delivers events and their responses to subclasses on a Looper's thread, which is the main looper
 * by default. bindItem wraps an event in a Message with the caller's what, while populate pairs an
 * event with its response in a private Result under WHAT_RESULT. When async is true the messages
 * go through the queue, otherwise handleMessage runs at once on the calling thread. handleMessage
 * sends results to onResult and plain events to onMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * base handler
 * <p>E extends {@link InnerEvent}</p>
 * <p>R extends {@link CacheableResponse}</p>
 */
public abstract class MessageHandlerBase<E extends InnerEvent, R extends CacheableResponse>
        extends Handler implements ViewHolderBinder<E, R> {

    /**
     * bindItem may also use 0 as its what; such a message carries an InnerEvent rather than a
     * Result, so it still goes to onMessage.
     */
    public static final int WHAT_RESULT = 0;

    /**
     * Defaults to true; after setAsync(false), bindItem and populate call the subclass directly on
     * the caller's thread.
     */
    public boolean async = true;

    public MessageHandlerBase() {
        super(Looper.getMainLooper());
    }

    public MessageHandlerBase(Looper main) {
        super(main);
    }

    @Override
    public void bindItem(E event, int what) {
        Message message = new Message();
        message.what = what;
        message.obj = event;
        if (async) {
            // send to message queue
            sendMessage(message);
        } else {
            handleMessage(message);
        }
    }

    @Override
    public void populate(E event, R response) {
        Message message = new Message();
        message.what = WHAT_RESULT;
        message.obj = new Result<>(event, response);
        if (async) {
            sendMessage(message);
        } else {
            handleMessage(message);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if ((msg.what == WHAT_RESULT) && (msg.obj instanceof Result)) {
            Result<E, R> result = (Result<E, R>) msg.obj;
            // When the event's code is 1002, the response is marked cacheable before onResult sees
            // it.
            if (Result.getFirst(result).getCode() == 1002) {
                Result.getSecond(result).setCacheable(true);
            }
            onResult((E) Result.getFirst(result), (R) Result.getSecond(result));
        } else if (msg.obj instanceof InnerEvent) {
            onMessage((E) msg.obj, msg.what);
        }
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public abstract void onMessage(E e, int msg);

    public abstract void onResult(E e, R r);

    private static class Result<E extends InnerEvent, R extends CacheableResponse> {
        public final E first;
        public final R second;

        public Result(E first, R second) {
            this.first = first;
            this.second = second;
        }

        public static InnerEvent getFirst(Result result) {
            return result.first;
        }

        public static CacheableResponse getSecond(Result result) {
            return result.second;
        }
    }
}
