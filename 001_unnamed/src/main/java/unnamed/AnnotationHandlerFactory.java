/*
 * Picks a runner for a class: an IgnoredClassRunner when the class carries @Ignore, otherwise
 * null.
 */
package unnamed;

public class AnnotationHandlerFactory extends Module
{

    @Override
    public ClassRunner findHandler(Class<?> clazz)
    {
        if (clazz.getAnnotation(Ignore.class) != null)
        {
            return new IgnoredClassRunner(clazz);
        } else
        {
            return null;
        }
    }

}
