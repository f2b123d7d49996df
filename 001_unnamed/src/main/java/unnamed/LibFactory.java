/*
 * Module whose createLib returns a new ClassStatement for the given class.
 */
package unnamed;

public class LibFactory extends Module {
    @Override
    public Library createLib(Class<?> clz) throws Throwable {
        return new ClassStatement(clz);
    }
}
