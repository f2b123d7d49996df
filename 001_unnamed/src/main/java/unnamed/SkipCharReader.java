/*
 * Filter reader whose isSkipped matches only the single character value given at construction.
 */
package unnamed;

import java.io.Reader;

/**
 * 用于跳过特殊字符的{@code CharFilterReader}。
 */
public class SkipCharReader extends CharFilterReader {

    /** 要跳过的字符。 */
    public final int skip;

    public SkipCharReader(final Reader in, final int skip) {
        super(in);
        this.skip = skip;
    }

    @Override
    public boolean isSkipped(final int ch) {
        return ch == skip;
    }
}
