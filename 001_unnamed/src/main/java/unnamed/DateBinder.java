package unnamed;

import android.view.View;

import java.util.Date;

/**
 * Binds the given input {@link Date} to the view.
 */
public interface DateBinder {
	/**
	 * No null rule is stated here for either argument.
	 */
	void bind(Date date, View view);
}
