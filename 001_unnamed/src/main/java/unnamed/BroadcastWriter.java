/*
 * Sends each Writer call to every writer in a shared collection, in iteration order, so one
 * character stream can be copied to several sinks. Every method runs the same loop. Null entries
 * are skipped, and each IOException is recorded with the writer's position while the loop keeps
 * going. After the last writer, one IUa holding all recorded KUa entries is thrown. Other
 * exceptions are not caught and end the loop at once. Writers that succeeded are not rolled back,
 * so outputs can differ after a failure.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class BroadcastWriter extends Writer {
    /**
     * Fallback used when a constructor gets null, so the loops run zero times and no method throws
     * because the collection is missing.
     */
    public final Collection<Writer> emptyWriters = Collections.emptyList();
    public final Collection<Writer> writers;

    public BroadcastWriter(Collection<Writer> outputs) {
        // The caller's collection is kept by reference, so writers it adds or removes later are
        // used by the next call.
        this.writers = outputs == null ? this.emptyWriters : outputs;
    }

    public BroadcastWriter(Writer... outputs) {
        Collection<Writer> list;
        if (outputs == null) {
            list = this.emptyWriters;
        } else {
            // Arrays.asList gives a fixed-size view over the varargs array; calling with no
            // arguments yields an empty list, the same effect as null.
            list = Arrays.asList(outputs);
        }
        this.writers = list;
    }

    public void write(char[] cbuf) throws IOException {
        List<KUa> failedWriters = new ArrayList();
        // index counts every slot, null ones included, so each KUa position matches the writer's
        // place in the collection; with writers [a, null, c] and c failing, the entry is KUa(2,
        // e).
        int index = 0;
        for (Writer writer : this.writers) {
            if (writer != null) {
                try {
                    writer.write(cbuf);
                } catch (IOException e) {
                    failedWriters.add(new KUa(index, e));
                }
            }
            index++;
        }
        // Thrown only after all writers were tried, so one failing writer never stops the rest
        // from receiving the data.
        if (!failedWriters.isEmpty()) {
            throw new IUa((List) failedWriters);
        }
    }

    public void write(char[] cbuf, int off, int len) throws IOException {
        List<KUa> failedWriters = new ArrayList();
        int index = 0;
        for (Writer writer : this.writers) {
            if (writer != null) {
                try {
                    writer.write(cbuf, off, len);
                } catch (IOException e) {
                    failedWriters.add(new KUa(index, e));
                }
            }
            index++;
        }
        if (!failedWriters.isEmpty()) {
            throw new IUa((List) failedWriters);
        }
    }

    public void flush() throws IOException {
        List<KUa> failedWriters = new ArrayList();
        int index = 0;
        for (Writer writer : this.writers) {
            if (writer != null) {
                try {
                    writer.flush();
                } catch (IOException e) {
                    failedWriters.add(new KUa(index, e));
                }
            }
            index++;
        }
        if (!failedWriters.isEmpty()) {
            throw new IUa((List) failedWriters);
        }
    }

    /**
     * A close that fails on one writer still lets each later writer be closed.
     */
    public void close() throws IOException {
        List<KUa> failedWriters = new ArrayList();
        int index = 0;
        for (Writer writer : this.writers) {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    failedWriters.add(new KUa(index, e));
                }
            }
            index++;
        }
        if (!failedWriters.isEmpty()) {
            throw new IUa((List) failedWriters);
        }
    }

    /**
     * The int is passed on unchanged; per Writer.write(int), each writer keeps only its low 16
     * bits.
     */
    public void write(int singleChar) throws IOException {
        List<KUa> failedWriters = new ArrayList();
        int index = 0;
        for (Writer writer : this.writers) {
            if (writer != null) {
                try {
                    writer.write(singleChar);
                } catch (IOException e) {
                    failedWriters.add(new KUa(index, e));
                }
            }
            index++;
        }
        if (!failedWriters.isEmpty()) {
            throw new IUa((List) failedWriters);
        }
    }

    public void write(String str) throws IOException {
        List<KUa> failedWriters = new ArrayList();
        int index = 0;
        for (Writer writer : this.writers) {
            if (writer != null) {
                try {
                    writer.write(str);
                } catch (IOException e) {
                    failedWriters.add(new KUa(index, e));
                }
            }
            index++;
        }
        if (!failedWriters.isEmpty()) {
            throw new IUa((List) failedWriters);
        }
    }

    public void write(String str, int off, int len) throws IOException {
        List<KUa> failedWriters = new ArrayList();
        int index = 0;
        for (Writer writer : this.writers) {
            if (writer != null) {
                try {
                    writer.write(str, off, len);
                } catch (IOException e) {
                    failedWriters.add(new KUa(index, e));
                }
            }
            index++;
        }
        if (!failedWriters.isEmpty()) {
            throw new IUa((List) failedWriters);
        }
    }

    public Writer append(CharSequence csq) throws IOException {
        List<KUa> failedWriters = new ArrayList();
        int index = 0;
        for (Writer writer : this.writers) {
            if (writer != null) {
                try {
                    writer.append(csq);
                } catch (IOException e) {
                    failedWriters.add(new KUa(index, e));
                }
            }
            index++;
        }
        // On success the broadcaster itself is returned, not an inner writer, so chained appends
        // keep reaching all writers.
        if (failedWriters.isEmpty()) {
            return this;
        }
        throw new IUa((List) failedWriters);
    }

    public Writer append(char c) throws IOException {
        List<KUa> failedWriters = new ArrayList();
        int index = 0;
        for (Writer writer : this.writers) {
            if (writer != null) {
                try {
                    writer.append(c);
                } catch (IOException e) {
                    failedWriters.add(new KUa(index, e));
                }
            }
            index++;
        }
        if (failedWriters.isEmpty()) {
            return this;
        }
        throw new IUa((List) failedWriters);
    }

    public Writer append(CharSequence csq, int start, int end) throws IOException {
        List<KUa> failedWriters = new ArrayList();
        int index = 0;
        for (Writer writer : this.writers) {
            if (writer != null) {
                try {
                    writer.append(csq, start, end);
                } catch (IOException e) {
                    failedWriters.add(new KUa(index, e));
                }
            }
            index++;
        }
        if (failedWriters.isEmpty()) {
            return this;
        }
        throw new IUa((List) failedWriters);
    }
}
