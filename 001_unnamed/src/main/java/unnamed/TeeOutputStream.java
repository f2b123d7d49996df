package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream that writes all data both to the primary stream
 * and to a secondary stream.
 */
public class TeeOutputStream extends HookedOutputStream {
	/**
	 * The secondary element in your tee
	 */
	public OutputStream secondary;

	/**
	 * Constructor for a new TeeOutputStream
	 *
	 * @param primary   Primary element.
	 * @param secondary Secondary element, also gets the data that is written to the primary.
	 */
	public TeeOutputStream(final OutputStream primary, final OutputStream secondary) {
		super(primary);
		this.secondary = secondary;
	}

	@Override
	public void close() throws IOException {
		// The secondary is closed even when closing the primary throws. An exception from the
		// secondary's close replaces the primary's.
		try {
			super.close();
		} finally {
			this.secondary.close();
		}
	}

	@Override
	public void flush() throws IOException {
		super.flush();
		this.secondary.flush();
	}

	/**
	 * The primary is written first. If it throws, the secondary gets nothing. Synchronizing keeps
	 * both streams in the same write order across threads.
	 */
	@Override
	public synchronized void write(final byte[] b) throws IOException {
		super.write(b);
		this.secondary.write(b);
	}

	@Override
	public synchronized void write(final byte[] b, final int off, final int len) throws IOException {
		super.write(b, off, len);
		this.secondary.write(b, off, len);
	}

	@Override
	public synchronized void write(final int b) throws IOException {
		super.write(b);
		this.secondary.write(b);
	}
}
