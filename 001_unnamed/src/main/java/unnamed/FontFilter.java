/*
 * Mc.Four adapter for Ld.and font entries: z reports a font's weight, and k reports whether it is
 * italic.
 */
package unnamed;

public class FontFilter
        implements Mc.Four<Ld.and> {

    public final Mc loader;

    public FontFilter(Mc loader) {
        this.loader = loader;
    }

    @Override
    public int z(Ld.and fontInfo) {
        return fontInfo.getWeight();
    }

    @Override
    public boolean k(Ld.and fontInfo) {
        return fontInfo.isItalic();
    }

}
