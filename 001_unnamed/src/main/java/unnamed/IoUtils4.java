/*
 * Copies data between byte arrays, strings, streams, readers and writers. Character paths all end
 * in copyReaderChars, which moves chunks of BUFFER_SIZE chars until the reader returns -1, and
 * copy does the same for bytes. Overloads without a charset name decode or encode with the
 * platform default charset and are deprecated; the others pass the name to InputStreamReader or
 * OutputStreamWriter. None of the methods closes the streams or writers it is given.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.Charset;

@Deprecated
public class IoUtils4 {

    /**
     * 默认读取、写入字节数据长度
     */
    public static final int BUFFER_SIZE = 4 * 1024;

    @Deprecated
    public static void copyToWriter(final byte[] data, final Writer w) throws IOException {
        // Wrapping the array in a ByteArrayInputStream lets byte arrays reuse the stream decoding
        // path.
        copyStreamToWriter(new ByteArrayInputStream(data), w);
    }

    public static void writeBytes(final byte[] data, final OutputStream os) throws IOException {
        os.write(data);
    }

    /**
     * Returns the number of chars copied; the int total wraps past Integer.MAX_VALUE. An empty
     * reader copies nothing and returns 0.
     */
    public static int copyReaderChars(final Reader reader, final Writer writer) throws IOException {
        char[] buffer = new char[BUFFER_SIZE];
        int count = 0;
        int n;
        while (-1 != (n = reader.read(buffer))) {
            writer.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * Byte counterpart of copyReaderChars with the same buffer size, loop and end condition.
     */
    public static int copy(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int count = 0;
        int n;
        while (-1 != (n = inputStream.read(buffer))) {
            outputStream.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    public static void copyToWriter(final byte[] data, final Writer w, final String charsetName) throws IOException {
        copyStreamToWriter(new ByteArrayInputStream(data), w, charsetName);
    }

    @Deprecated
    public static void writeString(final String data, final OutputStream os) throws IOException {
        StringReader reader = new StringReader(data);
        OutputStreamWriter writer = new OutputStreamWriter(os, Charset.defaultCharset());
        copyReaderChars(reader, writer);
        // Flushing pushes chars buffered inside the OutputStreamWriter down to os; the writer is
        // not closed, since closing it would also close os.
        writer.flush();
    }

    @Deprecated
    public static void copyStreamToWriter(final InputStream is, final Writer w) throws IOException {
        copyReaderChars(new InputStreamReader(is, Charset.defaultCharset()), w);
    }

    public static void copyStreamToWriter(final InputStream is, final Writer w, final String charsetName) throws IOException {
        // An unknown charset name makes the reader constructor throw UnsupportedEncodingException
        // before anything is read.
        copyReaderChars(new InputStreamReader(is, charsetName), w);
    }

    public static void writeString(final String data, final OutputStream os, final String charsetName) throws IOException {
        StringReader reader = new StringReader(data);
        OutputStreamWriter writer = new OutputStreamWriter(os, charsetName);
        copyReaderChars(reader, writer);
        writer.flush();
    }

    @Deprecated
    public static void copyReaderToStream(final Reader in, final OutputStream out) throws IOException {
        OutputStreamWriter writer = new OutputStreamWriter(out, Charset.defaultCharset());
        copyReaderChars(in, writer);
        writer.flush();
    }

    public static void writeString(final String data, final Writer writer) throws IOException {
        writer.write(data);
    }

    public static void copyReaderToStream(final Reader in, final OutputStream out, final String charsetName) throws IOException {
        OutputStreamWriter writer = new OutputStreamWriter(out, charsetName);
        copyReaderChars(in, writer);
        writer.flush();
    }
}
