/*
 * Joins two IoFunctions into one. apply hands both stored functions and the input to
 * FunctionalHelper.applyThen, which produces the result. Every composition overload also delegates
 * to a FunctionalHelper method, passing this chain and the given argument, so a chain can be
 * extended further. The argument type decides the result type: a Function or IoFunction gives an
 * IoFunction, a Consumer or IoConsumer gives an IoConsumer, and a Supplier or Filter2 gives a
 * Filter2.
 */
package unnamed;

import java.io.IOException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class ChainedIoFunction implements IoFunction {
    private final IoFunction first;
    private final IoFunction second;

    /**
     * Both parts are set once here and never reassigned.
     */
    public ChainedIoFunction(IoFunction first, IoFunction second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public IoFunction andThen(Function after) {
        return FunctionalHelper.andThenFunction(this, after);
    }

    @Override
    public IoFunction andThen(IoFunction after) {
        return FunctionalHelper.andThenOperator(this, after);
    }

    @Override
    public IoConsumer andThen(Consumer after) {
        return FunctionalHelper.andThenConsumerOperator(this, after);
    }

    @Override
    public IoFunction compose(Function before) {
        return FunctionalHelper.composeWithXSupplier(this, before);
    }

    @Override
    public IoFunction compose(IoFunction before) {
        return FunctionalHelper.composeWithOperator(this, before);
    }

    @Override
    public IoConsumer andThen(IoConsumer after) {
        return FunctionalHelper.andThenConsumer(this, after);
    }

    @Override
    public Filter2 andThen(Supplier after) {
        return FunctionalHelper.composeWithSupplier(this, after);
    }

    @Override
    public Filter2 andThen(Filter2 after) {
        return FunctionalHelper.andThenFilter(this, after);
    }

    @Override
    public final Object apply(final Object i) throws IOException {
        return FunctionalHelper.applyThen(first, second, i);
    }
}
