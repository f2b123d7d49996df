package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Objects;

/**
 * A Writer over a file with an explicit encoding. Every write, flush and close goes straight to
 * the wrapped OutputStreamWriter.
 */
public class EncodedFileWriter extends Writer
{
    /** The underlying writer */
    public final Writer out;
    /**
     * Constructs a file writer from a filename and encoding, overwriting the file.
     * @param fileName the filename
     * @param encoding name of encoding to use
     * @throws IOException thrown if error occurs while creating the file writer.
     */
    public EncodedFileWriter(final String fileName, final String encoding) throws IOException
    {
        this(new File(fileName), encoding, false);
    }
    /** Opens a writer on the file; on failure closes the stream and deletes a file that did not exist before.
     * @throws IOException */
    public static Writer openWriter(final File file, final Object encoding, final boolean append) throws IOException
    {
        // Both null checks run before the file is touched, so a null argument leaves the
        // filesystem unchanged.
        Objects.requireNonNull(file, "file");
        Objects.requireNonNull(encoding, "encoding");
        // This must be read before the stream opens, because FileOutputStream creates a missing
        // file. Reading it later would always give true, and the cleanup below would never delete
        // anything.
        final boolean exists = file.exists();
        FileOutputStream stream = null;
        try {
            // When append is false, an existing file is truncated right away, even if the writer
            // setup then fails.
            stream = new FileOutputStream(file, append);
            if (encoding instanceof Charset)
            {
                return new OutputStreamWriter(stream, (Charset) encoding);
            }
            if (encoding instanceof CharsetEncoder)
            {
                return new OutputStreamWriter(stream, (CharsetEncoder) encoding);
            }
            // Any other type is taken as a charset name. A non-String throws ClassCastException.
            // An unknown name throws UnsupportedEncodingException, which is an IOException. Both
            // are caught below.
            return new OutputStreamWriter(stream, (String) encoding);
        } catch (final IOException | RuntimeException ex) {
            try
            { 
                IoUtils2.close(stream); 
            }
            catch (final IOException suppressed) 
            { 
                // A failure while closing is attached to the original exception, so the first
                // cause is the one rethrown.
                ex.addSuppressed(suppressed); 
            }
            // Only a file this call created is deleted. A file that existed before is left in
            // place, though it may already be truncated.
            if (!exists)
            {
                FileDateUtils.deleteQuietly(file);
            }
            throw ex;
        }
    }
    public EncodedFileWriter(final String fileName, final Charset encoding, final boolean append) throws IOException
    {
        this(new File(fileName), encoding, append);
    }
    
    public EncodedFileWriter(final String fileName, final Charset encoding) throws IOException
    {
        this(new File(fileName), encoding, false);
    }
    
    public EncodedFileWriter(final String fileName, final CharsetEncoder encoding, final boolean append)
        throws IOException
    {
        this(new File(fileName), encoding, append);
    }
    
    public EncodedFileWriter(final String fileName, final CharsetEncoder encoding) throws IOException
    {
        this(new File(fileName), encoding, false);
    }
    
    public EncodedFileWriter(final String fileName, final String encoding,
            final boolean append) throws IOException
    {
        this(new File(fileName), encoding, append);
    }
    
    /**
     * The three File constructors differ only in encoding type. Each opens the file during
     * construction, so a constructed instance always holds an open writer.
     */
    public EncodedFileWriter(final File file, final String encoding, final boolean append) throws IOException
    {
        super();
        this.out = openWriter(file, encoding, append);
    }
    
    public EncodedFileWriter(final File file, final Charset encoding, final boolean append) throws IOException
    {
        super();
        this.out = openWriter(file, encoding, append);
    }
    
    public EncodedFileWriter(final File file, final CharsetEncoder encoding, final boolean append) throws IOException
    {
        super();
        this.out = openWriter(file, encoding, append);
    }
    
    /**
     * Constructs a file writer from a file and encoding, overwriting the file.
     * @param file the {@code File} to use as the destination of this writer
     * @param encoding name of encoding to use
     * @throws IOException thrown if error occurs while creating the file writer.
     */
    public EncodedFileWriter(final File file, final String encoding) throws IOException
    {
        this(file, encoding, false);
    }
    
    /**
     * Constructs a file writer from a file and encoding, overwriting the file.
     * @param file the {@code File} to use as the destination of this writer
     * @param encoding the Charset encoding to use
     * @throws IOException thrown if error occurs while creating the file writer.
     */
    public EncodedFileWriter(final File file, final Charset encoding) throws IOException
    {
        this(file, encoding, false);
    }
    
    /**
     * Constructs a file writer from a file and encoder, overwriting the file.
     * @param file the {@code File} to use as the destination of this writer
     * @param encoding the Charset encoder to use
     * @throws IOException thrown if error occurs while creating the file writer.
     */
    public EncodedFileWriter(final File file, final CharsetEncoder encoding) throws IOException
    {
        this(file, encoding, false);
    }
    
    @Override
    public void close() throws IOException
    {
        // Closing the wrapped writer also closes the FileOutputStream under it.
        this.out.close();
    }
    
    @Override
    public void flush() throws IOException
    {
        this.out.flush();
    }
    
    @Override
    public void write(final char[] cbuf) throws IOException
    {
        this.out.write(cbuf);
    }
    
    @Override
    public void write(final char[] cbuf, final int off, final int len) throws IOException {
        this.out.write(cbuf, off, len);
    }
    
    @Override
    public void write(final int c) throws IOException {
        this.out.write(c);
    }
    
    @Override
    public void write(final String str) throws IOException {
        this.out.write(str);
    }
    
    @Override
    public void write(final String str, final int off, final int len)
            throws IOException {
        this.out.write(str, off, len);
    }
}
