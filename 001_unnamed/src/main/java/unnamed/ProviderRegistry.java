/*
 * Resolves a Library for a class by asking a fixed sequence of newly created handlers and
 * returning the first non-null answer, or null when none matches. The sequence is the annotation
 * handler factory, FirstHandler, the default handler, the type-assignable loader factory, then
 * LibFactory.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ProviderRegistry
        extends Module {
    public final boolean useFallback;

    public ProviderRegistry() {
        this.useFallback = true;
    }

    @Deprecated
    public ProviderRegistry(boolean useFallback) {
        this.useFallback = useFallback;
    }

    public FirstHandler createFirstHandler() {
        return new FirstHandler(this);
    }

    public AnnotationHandlerFactory createAnnotationHandlerFactory() {
        return new AnnotationHandlerFactory();
    }

    public TypeAssignableLoaderFactory createTypeAssignableLoaderFactory() {
        return new TypeAssignableLoaderFactory();
    }

    public LibFactory createLibFactory() {
        return new LibFactory();
    }

    /**
     * The no-argument constructor sets useFallback to true, which selects SuiteRunnerBuilder. Only
     * the deprecated constructor given false selects FallbackHandler.
     */
    public Module createDefaultHandler() {
        if (this.useFallback) {
            return new SuiteRunnerBuilder();
        } else {
            return new FallbackHandler();
        }
    }

    @Override
    public Library resolve(Class<?> type) throws Throwable {
        // New handler instances are built on every call, and the list order decides which handler
        // wins when several could answer.
        List<Module> handlers = Arrays.asList(
                this.createAnnotationHandlerFactory(),
                this.createFirstHandler(),
                this.createDefaultHandler(),
                this.createTypeAssignableLoaderFactory(),
                this.createLibFactory());
        Iterator iterator = handlers.iterator();

        while(iterator.hasNext()) {
            Module handler = (Module)iterator.next();
            Library statement = handler.find(type);
            if (statement != null) {
                return statement;
            }
        }

        return null;
    }
}
