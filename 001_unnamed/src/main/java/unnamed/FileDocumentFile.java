/*
 * Implements DocumentFile over a java.io.File, answering each query straight from the file system.
 * Every created or listed child is wrapped in a new FileDocumentFile whose parent is this one.
 * After construction the file field changes only through a successful renameTo.
 */
package unnamed;

import androidx.annotation.Nullable;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FileDocumentFile extends DocumentFile {
    public File file;

    /**
     * Uses the text after the last dot, lower-cased, so photo.JPG is looked up as jpg. A name
     * without a dot, or with an extension the map does not know, falls back to
     * application/octet-stream.
     */
    public static String mimeTypeFromName(String name) {
        int lastDot = name.lastIndexOf('.');
        if (lastDot >= 0) {
            String extension = name.substring(lastDot + 1).toLowerCase();
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mime != null) {
                return mime;
            }
        }
        return "application/octet-stream";
    }

    /**
     * Walks depth-first, emptying each subdirectory before deleting it. A failure is logged and
     * makes the result false, but the walk still goes on over the remaining entries.
     */
    public static boolean deleteContents(File dir) {
        File[] files = dir.listFiles();
        boolean success = true;
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    success &= deleteContents(file);
                }
                if (!file.delete()) {
                    Log.w("DocumentFile", "Failed to delete " + file);
                    success = false;
                }
            }
        }
        return success;
    }

    public FileDocumentFile(@Nullable DocumentFile parent, File file) {
        super(parent);
        this.file = file;
    }

    @Override
    @Nullable
    public DocumentFile createDirectory(String name) {
        File target = new File(this.file, name);
        // An existing directory is reused. If a regular file already holds that name, mkdir fails
        // and null is returned.
        if (!target.isDirectory() && !target.mkdir()) {
            return null;
        } else {
            return new FileDocumentFile(this, target);
        }
    }

    @Override
    public boolean canRead() {
        return this.file.canRead();
    }

    @Override
    public boolean canWrite() {
        return this.file.canWrite();
    }

    @Override
    public boolean delete() {
        // A directory must be emptied before File.delete can remove it, and the result reports
        // only this final delete.
        deleteContents(this.file);
        return this.file.delete();
    }

    @Override
    public boolean exists() {
        return this.file.exists();
    }

    @Override
    @Nullable
    public String getType() {
        if (this.file.isDirectory()) {
            return null;
        }
        return mimeTypeFromName(this.file.getName());
    }

    @Override
    public Uri getUri() {
        return Uri.fromFile(this.file);
    }

    @Override
    public String getName() {
        return this.file.getName();
    }

    @Override
    public boolean isDirectory() {
        return this.file.isDirectory();
    }

    @Override
    public boolean isFile() {
        return this.file.isFile();
    }

    @Override
    public boolean isVirtual() {
        return false;
    }

    @Override
    public long lastModified() {
        return this.file.lastModified();
    }

    @Override
    public long length() {
        return this.file.length();
    }

    @Override
    @Nullable
    public DocumentFile createFile(String mimeType, String name) {
        // The extension for the MIME type is appended to the name, so image/png with the name
        // photo creates photo.png.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (extension != null) {
            name = name + "." + extension;
        }
        File target = new File(this.file, name);
        try {
            // The boolean from createNewFile is not checked, so an existing file with that name is
            // wrapped rather than rejected.
            target.createNewFile();
            return new FileDocumentFile(this, target);
        } catch (IOException e) {
            Log.w("DocumentFile", "Failed to createFile: " + e);
            return null;
        }
    }

    @Override
    public DocumentFile[] listFiles() {
        ArrayList<DocumentFile> results = new ArrayList();
        // File.listFiles returns null when this is not a directory or cannot be read, and that
        // case yields an empty array here.
        File[] files = this.file.listFiles();
        if (files != null) {
            for (File file : files) {
                results.add(new FileDocumentFile(this, file));
            }
        }
        return (DocumentFile[]) results.toArray(new DocumentFile[results.size()]);
    }

    @Override
    public boolean renameTo(String name) {
        // The new name stays in the same parent directory. On success file points to the new path,
        // so later calls follow the rename.
        File target = new File(this.file.getParentFile(), name);
        if (this.file.renameTo(target)) {
            this.file = target;
            return true;
        }
        return false;
    }
}
