/*
 * Empty abstract Path visitor that keeps every SimpleFileVisitor default unchanged.
 */
package unnamed;

import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;

    public abstract class PathTreeVisitor extends SimpleFileVisitor<Path> { }
