/*
 * List result that also keeps a ListResultFactory reference; construction can throw
 * CompositeException2 from the superclass constructor.
 */
package unnamed;

import java.util.List;

public class FactoryListResult extends ListResult {
    public final ListResultFactory listResultFactory;

    public FactoryListResult(ListResultFactory listResultFactory, Class type, List data) throws CompositeException2 {
        super(type, data);
        this.listResultFactory = listResultFactory;
    }
}
