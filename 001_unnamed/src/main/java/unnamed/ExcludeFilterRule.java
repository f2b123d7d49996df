/*
 * Factory whose createFilter wraps the given annotation classes in an ExcludeFilter. That filter
 * is a SetFilter over a HashSet of the classes, so duplicates collapse, and its description puts
 * "excludes " before the parent's text.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ExcludeFilterRule extends FilterFactoryBase {
  public ExcludeFilterRule() {
  }

  @Override
  public Filter createFilter(List<Class<?>> annotations) {
    return new ExcludeFilterRule.ExcludeFilter(annotations);
  }

  private static class ExcludeFilter extends FilterRules.SetFilter {
    public ExcludeFilter(List<Class<?>> annotations) {
      this(new HashSet(annotations));
    }

    public ExcludeFilter(Set<Class<?>> annotations) {
      super(true, null, true, annotations);
    }

    @Override
    public String describe() {
      return "excludes " + super.describe();
    }
  }
}
