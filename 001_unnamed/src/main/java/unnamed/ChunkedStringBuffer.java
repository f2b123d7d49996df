/*
 * Collects strings in a concurrent queue alongside a running character total, so appends from
 * several threads need no outside lock and length() needs no walk over the chunks. writeTo streams
 * the chunks in order to a Writer through a buffer the caller supplies.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class ChunkedStringBuffer implements Iterable<String> {
    public ConcurrentLinkedQueue<String> items  = null;
    public AtomicInteger totalLength = null;

    public ChunkedStringBuffer() {
        items = new ConcurrentLinkedQueue<String>();
        totalLength = new AtomicInteger(0);
    }

    public int append(String item) {
        int len = item.length();
        items.add(item);
        int newTotal = totalLength.addAndGet(len);
        return newTotal;
    }

    public void clear() {
        items.clear();
        totalLength.set(0);
    }

    @Override
    public Iterator<String> iterator() {
        return items.iterator();
    }

    /**
     * A null writer, a null buffer or an empty buffer makes the call write and flush nothing.
     * Example with a 4-char buffer and chunks "abc","de": "abc" takes 3 slots, "d" fills the
     * fourth and "abcd" is written, then "e" is left over and written as a 1-char block after the
     * loop.
     */
    public void writeTo(Writer out, char[] copyBuf) throws IOException {
        if (out == null)                return;
        if (copyBuf == null)            return;
        if (copyBuf.length == 0)        return;

        final int bufSize = copyBuf.length;

        int curBufPos = 0;
        int spaceLeft = bufSize;

        boolean haveToCopy = false;

        final Iterator<String> itr = iterator();
        while (itr.hasNext()) {
            final String curString = itr.next();
            int curStringPos = 0;
            int curStringRemainingLength = curString.length();

            while (curStringRemainingLength > 0) {
                int numChars;

                // haveToCopy tracks whether the buffer holds unwritten characters. It is set only
                // when the rest of the chunk fits with room to spare, and cleared when the chunk
                // fills the buffer, which the flush below then empties.
                if (spaceLeft > curStringRemainingLength) {
                    haveToCopy = true;
                    numChars = curStringRemainingLength;
                } else {
                    haveToCopy = false;
                    numChars = spaceLeft;
                }

                int nextCurStringPos = curStringPos+numChars;
                curString.getChars(curStringPos, nextCurStringPos, copyBuf, curBufPos);        //copy data

                spaceLeft -= numChars;
                curBufPos += numChars;
                curStringRemainingLength -= numChars;

                //flush
                if (spaceLeft == 0) {
                    out.write(copyBuf, 0, bufSize);
                    haveToCopy = false;
                    curBufPos = 0;
                    spaceLeft = bufSize;
                }

                //update after flush
                curStringPos = nextCurStringPos;
            }
        }

        // Writes the partly filled tail; a block that ended exactly full was already written by
        // the flush inside the loop.
        if (haveToCopy) {
            final int blockSize = curBufPos;
            out.write(copyBuf, 0, blockSize);
        }
        out.flush();
    }

    public int length() {
        return totalLength.get();
    }
}
