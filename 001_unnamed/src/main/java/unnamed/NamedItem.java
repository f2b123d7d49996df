/*
 * Item model that also exposes a name as a string.
 */
package unnamed;

public interface NamedItem extends ItemModel
{
    String getName();
}
