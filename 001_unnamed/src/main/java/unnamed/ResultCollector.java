/*
 * A Collector2 that appends each added value to the supplied list in call order and ignores the
 * item argument.
 */
package unnamed;

import java.util.List;

public class ResultCollector implements Collector2 {
    public final ClassBlock owner;
    public final List results;

    public ResultCollector(ClassBlock owner, List results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    public void add(Item item, Object value) {
        results.add(value);
    }
}
