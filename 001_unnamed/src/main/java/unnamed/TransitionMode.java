/*
 * Names five transition modes: translate, scale, fixed behind, fixed front and match layout.
 */
package unnamed;

public enum TransitionMode {
    Translate,
    Scale,
    FixedBehind,
    FixedFront,
    MatchLayout
}
