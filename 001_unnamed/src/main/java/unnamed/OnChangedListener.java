/*
 * A single-method callback that takes no arguments and returns nothing; implementers react inside
 * onChanged.
 */
package unnamed;

public interface OnChangedListener {

	void onChanged();
}
