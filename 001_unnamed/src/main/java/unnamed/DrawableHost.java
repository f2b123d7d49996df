package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableHost
{
	void add(@great Drawable drawable);

	void remove(@great Drawable drawable);
}
