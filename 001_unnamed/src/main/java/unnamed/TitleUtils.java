/*
 * Static string helpers for joining titles with "/", stripping whitespace and building a title
 * path from an activity chain.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TitleUtils
{
	public static String repeatJoin(List<String> repeats)
	{
		// A null or empty list yields the empty string rather than a null or a lone separator.
		if (repeats != null && repeats.size() > 0)
		{
			return TextUtils.join("/", repeats);
		}
		return "";
	}

	public static String Remove(String aString)
	{
		return aString.replaceAll("\\s", "");
	}

	public static String getTitlePath(Activity activity)
	{
		List<String> names = new ArrayList<>();
		while (activity != null)
		{
			// Titles are collected child first, so activity "B" whose parent is "A" yields "B/A".
			names.add(activity.getTitle().toString());
			activity = activity.getParent();
		}
		return repeatJoin(names);
	}

}
