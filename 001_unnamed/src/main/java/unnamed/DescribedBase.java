/*
 * Abstract base whose getName2 returns the count of the Chain2 supplied by getDescription.
 */
package unnamed;

public abstract class DescribedBase implements HasDescription{
    public abstract void onLoad(final ErrorHandler ih);

    @Override
    public abstract Chain2 getDescription();

    public int getName2() {
        return getDescription().getCount();
    }
}
