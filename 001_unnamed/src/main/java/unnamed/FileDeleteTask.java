/*
 * Deletes each named file from the directory that FileHelper resolves for the stored context and
 * id, once run.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.HashSet;

public final class FileDeleteTask implements Runnable
{
	public final HashSet fileNames;
	public final Context context;
	public final long    dirId;
	
	public FileDeleteTask(HashSet fileNameSet, Context context, long id)
	{
		this.fileNames = fileNameSet;
		this.context   = context;
		this.dirId     = id;
	}

	@Override
	public void run()
	{
		// The raw set is cast to strings here, and the directory is resolved again for every name.
		for(String fileName : (HashSet<String>)fileNames)
			FileHelper.deleteFile(new File(FileHelper.getDirectory(context, dirId), fileName));
	}
}
