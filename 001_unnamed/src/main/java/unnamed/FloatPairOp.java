package unnamed;

/**
 * An interface of two float operations: a boolean test on a pair and a float-returning
 * combination.
 */
public interface FloatPairOp {

    boolean isInRange(float a, float b);

    float scale(float a, float scale);
}
