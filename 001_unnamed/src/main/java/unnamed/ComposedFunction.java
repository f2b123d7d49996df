/*
 * A WVa built from two WVa values. apply hands both of them and the input to VVa.b, and each
 * combinator passes this, with its argument, to a VVa helper, so the composition logic lives in
 * VVa. The pairings are mirrored: a(WVa) and compose use VVa.b, while b(WVa) and andThen(Function)
 * use VVa.a.
 */
package unnamed;

import java.io.IOException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class ComposedFunction implements WVa {
    private final WVa first;
    private final WVa second;

    public ComposedFunction(WVa first, WVa second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public WVa a(WVa before) {
        return VVa.b(this, before);
    }

    @Override
    public XVa a(XVa post) {
        return VVa.a(this, post);
    }

    @Override
    public XVa a(Supplier second) {
        return VVa.a(this, second);
    }

    @Override
    public UVa a(UVa consumer) {
        return VVa.a(this, consumer);
    }

    @Override
    public WVa andThen(Function mapper) {
        return VVa.a(this, mapper);
    }

    @Override
    public WVa compose(Function mapper) {
        return VVa.b(this, mapper);
    }

    @Override
    public WVa b(WVa next) {
        return VVa.a(this, next);
    }

    @Override
    public UVa andThen(Consumer consumer) {
        return VVa.a(this, consumer);
    }

    /**
     * Any IOException from VVa.b reaches the caller unchanged.
     */
    @Override
    public final Object apply(Object value) throws IOException {
        return VVa.b(this.first, this.second, value);
    }
}
