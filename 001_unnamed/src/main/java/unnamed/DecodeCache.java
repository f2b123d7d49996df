/*
 * Groups two object pools, each built with a size of 256, and a 32-slot array of solver variables.
 */
package unnamed;

public class DecodeCache {
  public Pools2.Pool<ConstraintRow> cachedRows = new Pools2.SimplePool<>(256);
  public Pools2.Pool<SolverVariable> cachedVariables = new Pools2.SimplePool<>(256);
  public SolverVariable[] mIndexedVariables = new SolverVariable[32];
}
