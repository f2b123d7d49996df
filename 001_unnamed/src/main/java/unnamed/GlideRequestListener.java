package unnamed;

/**
 * A {@link GlideListener} under the name some callers use.
 */
public abstract class GlideRequestListener<R> extends GlideListener<R> {
}
