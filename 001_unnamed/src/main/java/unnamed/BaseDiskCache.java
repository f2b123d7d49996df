/*
 * Maps cache keys to files in one directory through a file-name generator, and can delete the
 * directory's plain files while reporting how many bytes were freed.
 */
package unnamed;

import java.io.File;

public abstract class BaseDiskCache implements FileCache {
    public File cacheDir;
    public FileNameGenerator fileNameGenerator;

    public BaseDiskCache(File cacheDir) {
        this(cacheDir, new HashCodeFileNameGenerator());

    }

    public BaseDiskCache(File cacheDir, FileNameGenerator fileNameGenerator){
        this.cacheDir = cacheDir;
        this.fileNameGenerator = fileNameGenerator;
    }

    public File getCacheDir(){
        return cacheDir;
    }
    @Override
    public File get(String url) {
        // The same url always maps to the same file, which may not exist yet; creating or checking
        // it is left to the caller.
        String fileName = fileNameGenerator.generate(url);
        return new File(cacheDir,fileName);
    }


    @Override
    public long clear() {
        long size = 0;
        // listFiles returns null for a missing or unreadable directory, so clear then reports
        // zero; subdirectories are skipped.
        final File f[] = cacheDir.listFiles();
        if(f != null){
            for(final File file : f){
                if(file.isFile()){
                    // The length is read before deleting, since a deleted file reports zero;
                    // failed deletes are logged and left out of the total.
                    final long fileSize = file.length();
                    if(!file.delete()){
                        Logger2.logError("HttpCache","clear f delete fail");
                        continue;
                    }
                    size += fileSize;
                }
            }
        }
        return size;
    }
}
