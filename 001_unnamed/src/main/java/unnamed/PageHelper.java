package unnamed;

/** The home screen keeps a slot for this page helper; nothing fills it in the current screens. */
public class PageHelper {
}
