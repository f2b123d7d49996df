/*
 * Contract for building a Library from a LibSpec, which may throw CompositeException2.
 */
package unnamed;

public abstract interface LibCreator
{
    public abstract Library create(LibSpec spec)
            throws CompositeException2;
}
