package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.Buffer;
import java.nio.CharBuffer;

/**
 * Reader that copies every character it reads into target, in the order it was read.
 */
public class TeeReader extends ErrorHandlingReader {

    public final Writer target;

    public final boolean closeTarget;

    /**
     * Create a new TeeReader with the given reader and writer. The writer will not be
     * closed after {@link #close()} is called.
     *
     * @param reader reader to read from
     * @param writer writer to write to
     */
    public TeeReader(Reader reader, Writer writer) {
        this(reader, writer, false);
    }

    /**
     * Create a new TeeReader with the given reader and writer.
     *
     * @param reader reader to read from
     * @param writer writer to write to
     * @param close close target on close
     */
    public TeeReader(Reader reader, Writer writer, boolean close) {
        super(reader);
        target = writer;
        closeTarget = close;
    }

    /**
     * Read buffer first and then write to target
     *
     * @see java.io.Reader#read()
     */
    @Override
    public int read() throws IOException {
        int result = super.read();
        // -1 marks end of stream, so nothing is written then.
        if (result != -1)
            target.write(result);
        return result;
    }

    /**
     * Read buffer first and then write to target
     *
     * @see java.io.Reader#read(char[])
     */
    @Override
    public int read(char[] ch) throws IOException {
        int result = super.read(ch);
        // Only the characters actually read are written, not the whole array.
        if (result != -1)
            target.write(ch, 0, result);
        return result;
    }

    /**
     * Read buffer first and then write to target
     *
     * @see java.io.Reader#read(char[],int,int)
     */
    @Override
    public int read(char[] ch, int off, int len) throws IOException {
        int result = super.read(ch, off, len);
        if (result != -1)
            target.write(ch, off, result);
        return result;
    }

    /**
     * Read buffer first and then write to target
     *
     * @see java.io.Reader#read(java.nio.CharBuffer)
     */
    @Override
    public int read(CharBuffer chars) throws IOException {
        // Remember where this read started so the newly filled slice can be isolated afterwards.
        int pos = chars.position();
        int result = super.read(chars);
        if (result != -1) {
            int end = chars.position();
            int limit = chars.limit();
            try {
                ((Buffer) chars).position(pos).limit(end);
                target.append(chars);
            } finally {
                // Be paranoid and ensure that we preserve the CharBuffer
                // state
                ((Buffer) chars).position(end).limit(limit);
            }
        }
        return result;
    }

    /**
     * Closes both the reader and target
     *
     * @see java.io.Reader#close()
     */
    @Override
    public void close() throws IOException {
        try {
            // The target is closed even if closing the reader throws, but only when closeTarget is
            // set.
            super.close();
        } finally {
            if (closeTarget)
                target.close();
        }
    }
}
