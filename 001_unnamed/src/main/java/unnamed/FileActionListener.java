/*
 * Callbacks for file work: task start and finish report a FileItem, while each file event reports
 * the affected File.
 */
package unnamed;

import java.io.File;

public interface FileActionListener {

    void onTaskStarted(FileItem fileItem);
    void onTaskFinished(FileItem fileItem);

    void onFileCreated(File newFile);
    void onFileDeleted(File file);
    void onFileOpened(File file);
    void onFileRenamed(File file);
    void onFileSelected(File file);
    void onFileShared(File file);
}
