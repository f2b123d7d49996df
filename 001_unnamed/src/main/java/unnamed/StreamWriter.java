/*
 * Interface for writing an object's data to an output stream, with open and close hooks and an int
 * result.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;

public interface StreamWriter 
{
	void open();

	void close();

	int write(String objectId, OutputStream data, int mode, int flags, Context ctx) throws IOException, BackupException;
}
