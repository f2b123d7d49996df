/*
 * Wraps an input stream and reports each read, end of stream, close and failure to registered
 * observers, in the order they were added. Every read override catches the IOException from the
 * superclass call, then notifies observers of the error, the -1 end marker or the bytes read. The
 * default Observer.onError rethrows, so an error reaches the caller as soon as such an observer is
 * notified; if no observer rethrows, the read returns 0 instead of failing.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ObservableInputStream
        extends HookedInputStream {

    /**
     * Returned live by getObservers; adding or removing observers from inside a callback while
     * notification iterates can raise ConcurrentModificationException.
     */
    public final List<Observer> observers = new ArrayList<>();

    public ObservableInputStream(InputStream source) {
        super(source);
    }

    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    public void clearObservers() {
        observers.clear();
    }

    public List<Observer> getObservers() {
        return observers;
    }

    public void notifyByteRead(int ch) throws IOException {
        for (Observer observer : getObservers()) {
            observer.onByteRead(ch);
        }
    }

    public void notifyBytesRead(byte[] bytes, int off, int len) throws IOException {
        for (Observer observer : getObservers()) {
            observer.onBytesRead(bytes, off, len);
        }
    }

    public void notifyError(final IOException ex) throws IOException {
        for (Observer observer : getObservers()) {
            observer.onError(ex);
        }
    }

    public void notifyFinished() throws IOException {
        for (Observer observer : getObservers()) {
            observer.finished();
        }
    }

    public void notifyClosed() throws IOException {
        for (Observer observer : getObservers()) {
            observer.onClosed();
        }
    }

    /**
     * Reads to the end in 8192-byte chunks and discards them, so observers see every byte and the
     * finished call; the stream stays open.
     */
    public void drain() throws IOException {
        byte[] buffer = new byte[8192];
        while (read(buffer) != -1) {
        }
    }

    @Override
    public int read() throws IOException {
        IOException exception = null;
        int byteRead = 0;
        try {
            byteRead = super.read();
        } catch (IOException e) {
            exception = e;
        }
        if (exception != null)
            notifyError(exception);
        else if (byteRead == -1)
            notifyFinished();
        else
            notifyByteRead(byteRead);
        return byteRead;
    }

    @Override
    public int read(byte[] b) throws IOException {
        IOException exception = null;
        int bytesRead = 0;
        try {
            bytesRead = super.read(b);
        } catch (IOException e) {
            exception = e;
        }
        // An error wins over everything else, -1 means end of stream, and data is reported only
        // when at least one byte arrived, so a zero-length read notifies nobody.
        if (exception != null)
            notifyError(exception);
        else if (bytesRead == -1)
            notifyFinished();
        else if (bytesRead > 0)
            notifyBytesRead(b, 0, bytesRead);
        return bytesRead;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        IOException exception = null;
        int bytesRead = 0;
        try {
            bytesRead = super.read(b, off, len);
        } catch (IOException e) {
            exception = e;
        }
        if (exception != null)
            notifyError(exception);
        else if (bytesRead == -1)
            notifyFinished();
        else if (bytesRead > 0)
            notifyBytesRead(b, off, bytesRead);
        return bytesRead;
    }

    @Override
    public void close() throws IOException {
        IOException ioex = null;
        try {
            super.close();
        } catch (IOException ex) {
            ioex = ex;
        }
        // Observers get onClosed only after a successful close; a failure is routed to onError
        // instead.
        if (ioex == null)
            notifyClosed();
        else
            notifyError(ioex);
    }

    /**
     * Empty callbacks let subclasses override only what they need; onError alone rethrows by
     * default.
     */
    public static abstract class Observer {

        public void onByteRead(int ch) throws IOException {
        }

        public void onBytesRead(byte[] buffer, int offset, int length) throws IOException {
        }

        public void finished() throws IOException {
        }

        public void onClosed() throws IOException {
        }

        public void onError(final IOException ex) throws IOException {
            throw ex;
        }
    }
}
