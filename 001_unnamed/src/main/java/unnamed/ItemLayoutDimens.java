/*
 * Fixed spacing values for list items, headers and footers. The start and end helpers choose a
 * value by the isOpposite flag.
 */
package unnamed;

public class ItemLayoutDimens {
  public static final int DEFAULT_PADDING = 16;
  public static final int HEADER_PADDING = 16;
  public static final int FOOTER_PADDING = 16;
  public static final int EXPANDED_OFFSET = 21;
  public static final int COLLAPSED_OFFSET = 16;
  public static final int SMALL_OFFSET = 12;
  public static final int FULL_OFFSET = 56;
  public static final int NO_OFFSET = 0;

  public static int defaultPadding() {
    return DEFAULT_PADDING;
  }

  public static int minPadding() {
    return DEFAULT_PADDING;
  }

  public static int fullOffset() { return FULL_OFFSET; }

  /**
   * Both header helpers return 0 for either flag value.
   */
  public static int headerPaddingStart(boolean isOpposite) {
    return isOpposite ? NO_OFFSET : NO_OFFSET;
  }

  public static int footerPaddingStart(boolean isOpposite) {
    return isOpposite ? NO_OFFSET : SMALL_OFFSET;
  }

  public static int headerPaddingEnd(boolean isOpposite) {
    return isOpposite ? NO_OFFSET : NO_OFFSET;
  }

  /**
   * Footer end is 21 when isOpposite is true and 16 otherwise. Footer start is 0 and 12
   * respectively.
   */
  public static int footerPaddingEnd(boolean isOpposite) {
    return isOpposite ? EXPANDED_OFFSET : COLLAPSED_OFFSET;
  }
}
