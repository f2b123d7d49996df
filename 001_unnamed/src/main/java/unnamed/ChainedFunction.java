/*
 * Wraps two stages, an IoFunction and a plain Function, as a single IoFunction whose apply hands
 * both stages and the input value to FunctionalHelper.applyFunctionThen and returns what it
 * yields. Every other method builds a further composed function, consumer or Filter2 by passing
 * this chained instance, together with the given argument, to a matching FunctionalHelper factory.
 * Nesting is therefore possible: the result of one chaining call can itself be chained again. The
 * two stages are final and set only by the constructor.
 */
package unnamed;

import java.io.IOException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class ChainedFunction implements IoFunction {
    /**
     * Stage that can throw IOException; passed to the helper ahead of second in apply.
     */
    private final IoFunction first;
    private final Function second;

    public ChainedFunction(IoFunction first, Function second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public IoConsumer consumeWith(IoConsumer va) {
        return FunctionalHelper.andThenConsumerOperator(this, va);
    }

    @Override
    public IoFunction prepend(IoFunction va) {
        return FunctionalHelper.andThenOperator(this, va);
    }

    @Override
    public Filter2 mapTo(Filter2 va) {
        return FunctionalHelper.composeWithXSupplier(this, va);
    }

    @Override
    public Filter2 supplyFrom(Supplier supplier) {
        return FunctionalHelper.composeWithSupplier(this, supplier);
    }

    @Override
    public IoConsumer andThen(Consumer consumer) {
        return FunctionalHelper.andThenConsumer(this, consumer);
    }

    @Override
    public IoFunction andThen(Function function) {
        return FunctionalHelper.andThenMapper(this, function);
    }

    /**
     * Final, so subclasses cannot change how the stored pair is applied; an IOException from the
     * helper reaches the caller unchanged.
     */
    @Override
    public final Object apply(Object value) throws IOException {
        return FunctionalHelper.applyFunctionThen(this.first, this.second, value);
    }

    @Override
    public IoFunction chainWith(IoFunction va) {
        return FunctionalHelper.composeWithOperator(this, va);
    }

    @Override
    public IoFunction compose(Function function) {
        return FunctionalHelper.andThenFunction(this, function);
    }
}
