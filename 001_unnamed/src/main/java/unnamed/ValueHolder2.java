/*
 * Mutable holder that pairs a value with an optional IntentFilterRegistry. filters stays null
 * until setFilters is called.
 */
package unnamed;

public class ValueHolder2 {
  public IntentFilterRegistry filters;
  public Object value;

  public ValueHolder2(Object value) {
    this.value = value;
  }

  public void setFilters(IntentFilterRegistry filters) {
    this.filters = filters;
  }

  public IntentFilterRegistry getFilters() {
    return filters;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }
}
