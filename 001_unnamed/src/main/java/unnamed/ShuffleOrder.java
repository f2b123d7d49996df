/*
 * Ordering that returns a shuffled copy of the given items using the supplied Random, so a Random
 * with a fixed seed repeats the same order. The input collection is left unchanged, and
 * isFixedOrder reports false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class ShuffleOrder
        extends Ordering
{
    public final Random random;

    public ShuffleOrder(Random random1)
    {
        random = random1;
    }

    @Override
    public List<HasDescription> shuffle(Collection<HasDescription> collection)
    {
        ArrayList arraylist = new ArrayList(collection);
        Collections.shuffle(arraylist, random);
        return arraylist;
    }

    @Override
    public boolean isFixedOrder()
    {
        return false;
    }
}
