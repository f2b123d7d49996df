/*
 * Storage whose file is simply the stored path; its status tells whether that path exists.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Storage backed by a local file path
 */
public class FileStorage extends StorageBase {
	public FileStorage(Context context, String uriString)
	{
		super(context, uriString);
	}

	@Override
	public File getFile() {
		return new File(path);
	}

	@Override
	public int getStatus()
	{
		// Status 0 means the path exists, and -10 means it does not.
		if (new File(path).exists())
			return 0;
		else
			return -10;
	}
}
