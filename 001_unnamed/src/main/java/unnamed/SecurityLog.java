/*
 * Static wrappers over Android Log, one per level, that put a fixed prefix before every tag, plus
 * a silent variant that drops the message.
 */
package unnamed;

import android.util.Log;

public class SecurityLog
{
	public static final String TAG_PREFIX = "SecurityComp10105306: ";

	public static String tag( String tag ) {
		return TAG_PREFIX+tag;
	}

	/**
	 * Takes the same arguments as the other levels but logs nothing.
	 */
	public static void silent( String tag, String msg )
	{
		// No-op.
	}

	public static void verbose( String tag, String msg )
	{
		Log.v(tag(tag), msg);
	}

	public static void info( String tag, String msg )
	{
		Log.i(tag(tag), msg);
	}

	public static void warn( String tag, String msg )
	{
		Log.w(tag(tag), msg);
	}

	public static void error( String tag, String msg )
	{
		Log.e(tag(tag), msg);
	}

	public static void errorWithThrowable( String tag, String msg, Throwable throwable )
	{
		Log.e(tag(tag), msg, throwable);
	}

}
