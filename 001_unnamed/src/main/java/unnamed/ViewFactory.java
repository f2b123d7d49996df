/*
 * Returns a new ConfigRunner for each Config passed to create.
 */
package unnamed;

public class ViewFactory implements LibCreator {

    @Override
    public ClassRunner create(Config config) throws CompositeException2 {

        return new ConfigRunner(config);

    }

}
