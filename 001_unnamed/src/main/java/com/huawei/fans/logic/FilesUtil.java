/*
 * Copies asset trees and single files onto device storage, creates and deletes files and
 * directories, and reports free space on internal and external storage. copyFilesFromAssets walks
 * an asset path, recursing into entries that list children and passing the rest to
 * copyFileFromAssets. That method, like copyFileFromSDCard, writes to a sibling ".tmp" file and
 * renames it onto the target only after every byte has been written. The space checks share one
 * pattern: StatFs available blocks times block size, with ERROR returned when external storage is
 * not mounted, so isEnoughSpaceToDown then reports false. The cache-directory helpers pick an
 * external path when storage is mounted and the app's internal cache otherwise. All members are
 * static and keep no state between calls.
 */
package com.huawei.fans.logic;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.SecurityCheckUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FilesUtil {
    // 下载预留最小剩余空间（字节）
    static final long MIN_SPACE_SIZE = 30 * 1024 * 1024;

    /**
     * Returned by getAvailableExternalMemorySize when external storage is not mounted. It is also
     * compared against InputStream.read results, whose end-of-stream value is -1, to end each copy
     * loop.
     */
    static final int ERROR = -1;

    /**
     * 递归从Assets复制目录或文件.
     * 
     * @param assetsDir
     *            ： 资源 文件路径
     * @param destDataDir
     *            ： 目标 文件路径
     */
    public static void copyFilesFromAssets(Context context, String assetsDir,
                                           String destDataDir) throws IOException {

        FansLog.v("copyFilesFromAssets start: assetsDir " + assetsDir
                + " destDataDir : " + destDataDir);

        AssetManager assetMgr = context.getAssets();
        // AssetManager.list gives an empty array both for a plain file and for an empty directory,
        // so a path of either kind returns below without copying anything.
        String[] fileNames = assetMgr.list(assetsDir);
        if (fileNames != null && fileNames.length > 0) {
            // directory
            FansLog.v("copyFilesFromAssets assetsDir: " + assetsDir
                    + ", destDataDir" + destDataDir);
        } else {
            return;
        }
        for (String fileName : fileNames) {
            // Source and destination paths are built in step from the same entry name, so the
            // destination tree mirrors the asset tree one level per recursion.
            String srcFilePath = assetsDir + File.separator + fileName;
            String dstFilePath = destDataDir + File.separator + fileName;

            String[] fileNamesfile = assetMgr.list(srcFilePath);

            boolean isfile = true;
            // 分不清空文件夹和文件
            if (fileNamesfile != null && fileNamesfile.length > 0) {
                isfile = false;
            }
            FansLog.v("fileToBeCopied isFile " + isfile + " Path "
                    + srcFilePath);

            // Entries with no children, including empty asset directories, are handed to
            // copyFileFromAssets as files. Any IOException it throws propagates out of this loop,
            // and the remaining entries are not copied.
            if (isfile) {
                FansLog.v("copy File FromAssets srcFile " + srcFilePath
                        + " dstFilePath " + dstFilePath);
                copyFileFromAssets(context, srcFilePath, dstFilePath);
            } else {
                FansLog.v("copy Dir FromAssets srcFile " + srcFilePath
                        + " dstFilePath " + dstFilePath);
                // The destination subdirectory is not made here; copyFileFromAssets creates it
                // later through mkdirs on each copied file's parent.
                copyFilesFromAssets(context, srcFilePath, dstFilePath);
            }
        }
    }

    /**
     * Streams one asset into destFilePath + ".tmp", then deletes any existing target and renames
     * the temp file onto it, so the target name only appears once the copy has finished. Open,
     * read and write failures throw IOException after both streams are closed. Failures of mkdirs,
     * delete and rename are only logged, so the method can return normally while the data sits
     * only in the .tmp file.
     */
    public static void copyFileFromAssets(Context context, String fileName,
                                          String destFilePath) throws IOException {

        FansLog.v("copyFileFromAssets source fileName: " + fileName
                + ", destFilePath" + destFilePath);

        AssetManager assetmgr = context.getAssets();

        InputStream in = null;
        FileOutputStream out = null;
        File dstTmpFile = new File(destFilePath + ".tmp");

        try {
            in = assetmgr.open(fileName);

            File parent = dstTmpFile.getParentFile();
            if (parent != null && !parent.exists()) {
                // mkdirs creates every missing path level. A failure is only logged; the
                // FileOutputStream below then throws.
                if (!parent.mkdirs()) {
                    FansLog.e("parent.mkdirs() false");
                }
            }
            // A .tmp left by an earlier interrupted copy is removed first. FileOutputStream
            // truncates an existing file anyway, so a failed delete is only logged.
            if (dstTmpFile != null && dstTmpFile.exists()) {
                if (!dstTmpFile.delete()) {
                    FansLog.e("dstTmpFile.delete() false");
                }
            }
            out = new FileOutputStream(dstTmpFile);

            // Transfer bytes from in to out
            byte[] buffer = new byte[4096];
            int len;
            // Each read returns up to 4096 bytes, and only len bytes are written, because the
            // final chunk is usually shorter than the buffer.
            while ((len = in.read(buffer)) != ERROR) {
                out.write(buffer, 0, len);
            }
            out.flush();
            File dstFile = new File(destFilePath);
            // The old target is removed before the rename. If the rename then fails, the .tmp file
            // is the only copy left on disk.
            if (dstFile.exists()) {
                if (!dstFile.delete()) {
                    FansLog.e("dstFile.delete() false");
                }
            }
            if (dstTmpFile.exists()) {
                if (!dstTmpFile.renameTo(new File(destFilePath))) {
                    FansLog.e("dstTmpFile.renameTo(new File(destFilePath)) false");
                }
            }
        } finally {
            // Closing in finally releases both streams whether the copy finished or threw. Close
            // errors are logged and swallowed, so they never replace an exception thrown from the
            // try block.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    FansLog.e("copyFileFromAssets in.close IOException");
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    FansLog.e("copyFileFromAssets out.close IOException");
                }
            }

        }
    }

    /**
     * Same temp-and-rename copy from a file path. Here mkdirs, delete and rename failures are
     * ignored without logging.
     */
    public static void copyFileFromSDCard(Context context, String fileName,
                                          String destFilePath) throws IOException {

        InputStream in = null;
        FileOutputStream dstTmpOut = null;
        File dstTmpFile = new File(destFilePath + ".tmp");

        try {
            // Here fileName is a filesystem path, not an asset name. A missing file makes
            // FileInputStream throw FileNotFoundException, which propagates to the caller.
            File file = new File(fileName);
            in = new FileInputStream(file);

            File parent = dstTmpFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (dstTmpFile != null && dstTmpFile.exists()) {
                dstTmpFile.delete();
            }
            dstTmpOut = new FileOutputStream(dstTmpFile);

            // Transfer bytes from in to out
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != ERROR) {
                dstTmpOut.write(buffer, 0, len);
            }
            dstTmpOut.flush();
            File dstFile = new File(destFilePath);
            if (dstFile.exists()) {
                dstFile.delete();
            }
            if (dstTmpFile.exists()) {
                dstTmpFile.renameTo(new File(destFilePath));
            }
        } finally {
            if (dstTmpOut != null) {
                try {
                    dstTmpOut.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }

    }

    /**
     * Ensures destPath exists as a directory, then only checks for the file and writes nothing. It
     * returns true when destPath/filename is already an existing regular file, and false
     * otherwise.
     */
    public static boolean createFile(String destPath, String filename) {
        File destFilePath = new File(destPath);
        if (!destFilePath.exists()) {
            if (!destFilePath.mkdirs()) {
                FansLog.e("destFilePath.mkdirs() false");
            }
        }
        File file = new File(destFilePath.getAbsolutePath() + File.separator
                + filename);
        if (file != null) {
            if (file.isFile() && file.exists()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Makes destPath and any missing parents, then returns true only if the path ends up as a
     * directory. If the path already exists as a regular file, mkdirs is not tried and the result
     * is false.
     */
    public static boolean createDir(String destPath) {

        File destFilePath = new File(destPath);
        if (!destFilePath.exists()) {
            if (!destFilePath.mkdirs()) {
                FansLog.e("destFilePath.mkdirs() false");
            }
        }
        if (destFilePath.isDirectory() && destFilePath.exists()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 递归删除文件及目录．
     */
    public static void deleteFile(File file) {
        // file must be non-null, because its path is read before the existence check.
        FansLog.v(" deleteFile " + file.getAbsolutePath());
        if (file.exists()) {
            if (file.isFile()) {
                // 删除文件
                if (!file.delete()) {
                    FansLog.e("file.delete() false");
                }
            } else if (file.isDirectory()) {
                // 一个目录下有多个文件，所以用递规

                File files[] = file.listFiles(); // 声明目录下所有的文件 files[];
                // listFiles returns null when the directory cannot be listed. In that case the
                // children are skipped, and the delete below, which cannot remove a non-empty
                // directory, fails and is only logged.
                if (files != null) {
                    for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
                        deleteFile(files[i]);
                    }
                }
            }
            // For a directory, this removes it after its children have been deleted depth-first.
            if (!file.delete()) {
                FansLog.e("file.delete() false");
            }
        } else {
            FansLog.d(" file not exists");
        }
    }

    /**
     * 移动文件
     */
    public static boolean moveFile(File srcFile, String destPath) {
        FansLog.v("moveFile destPath " + destPath);
        FansLog.v("moveFile srcFile " + srcFile);

        // Moves srcFile into the directory destPath under the same name with one rename. destPath
        // is not created, and File.renameTo may fail across file systems; either case gives false.
        File desPathFile = new File(destPath);

        boolean success = srcFile.renameTo(new File(desPathFile,
                srcFile.getName()));

        FansLog.v("moveFile name " + srcFile.getName());

        return success;
    }

    /**
     * 拷贝文件
     * 
     * @param srcFilePath
     *            ： 资源 文件路径
     * @param overwriteExistFile 是否覆盖已存在的文件
     */
    public static boolean copyFile(String srcFilePath, String destPath,
                                   boolean overwriteExistFile) {

        FansLog.v("moveFile destPath " + destPath);
        FansLog.v("moveFile srcFile " + srcFilePath);

        File srcFile = new File(srcFilePath);
        // Only an existing regular file is copied; a missing path or a directory returns false.
        if (srcFile != null && srcFile.exists() && srcFile.isFile()) {

        } else {
            return false;
        }
        String destFile = srcFile.getName();
        String output = null;
        File fileName = null;
        try {
            // The source's base name and destPath go through SecurityCheckUtil.sanitzeFileName,
            // and the returned string is used as the output path. An IOException leaves fileName
            // null, so the method returns false.
            output = SecurityCheckUtil.sanitzeFileName(destFile, destPath);
            fileName = new File(output);
        } catch (IOException e) {
            FansLog.e("sanitzeFileName destPath IOException");
        }

        if (fileName == null) {
            return false;
        } else {
            // Copying a file onto itself is refused, because opening the output stream would
            // truncate the source before it is read.
            if (fileName.getAbsolutePath().equals(srcFile.getAbsolutePath())) {
                return false;
            } else {
                // An existing target is kept unless overwriteExistFile is true. When it is true,
                // FileOutputStream truncates and rewrites the target in place, with no temp file.
                if (fileName.exists() && !overwriteExistFile) {
                    return false;
                } else {
                    File destFilePath = new File(destPath);
                    // destPath is created only after all checks pass. A failed mkdirs returns
                    // false before any stream is opened.
                    if (!destFilePath.exists()) {
                        if (!destFilePath.mkdirs()) {
                            return false;
                        }
                    }

                }
            }
        }

        FileInputStream in = null;
        FileOutputStream out = null;
        try {

            in = new FileInputStream(srcFilePath);
            out = new FileOutputStream(fileName);

            // Transfer bytes from in to out
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != ERROR) {
                out.write(buffer, 0, len);
            }
            out.flush();

            // The finally block still closes both streams before this value is returned, and a
            // close failure is logged without changing the result.
            return true;
        } catch (IOException ex) {
            FansLog.e("Exception " + ex);
            return false;
        } finally {

            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    // Ignore
                    FansLog.e("Exception " + ex);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    // Ignore
                    FansLog.e("Exception " + ex);
                }
            }
        }

    }

    /**
     * 获取外部缓存目录
     */
    public static File getExternalCacheDir(Context context) {

        FansLog.v(" getExternalCacheDir ");
        // Only builds the path <external storage root>/Android/data/<package name>. Nothing is
        // created and the mount state is not checked here, which is why getDiskCacheDir checks it
        // first.
        String cacheDir = "/Android/data/"
                + context.getPackageName();
        return new File(Environment.getExternalStorageDirectory().getPath()
                + cacheDir);
    }

    /**
     * 获取Disk硬件缓存地址的简易方法
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {

        String cachePath = null;
        // Example: with storage mounted and uniqueName "img", the result is <external
        // root>/Android/data/<package>/img; otherwise it is <internal cache dir>/img. The
        // directory is not created.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            cachePath = getExternalCacheDir(context).getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        FansLog.v(" cachePath " + cachePath);
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * 判断外部存储是否可以下载
     * 
     * @return 存在返回true， 否则返回false
     */
    public static boolean isEnoughSpaceToDown() {
        long sysMem = getAvailableExternalMemorySize();
        FansLog.v("isEnoughSpaceToDown " + sysMem);
        // Free space must be strictly greater than 31,457,280 bytes (30 MiB). When external
        // storage is unmounted, the size is ERROR (-1), which also yields false.
        if (MIN_SPACE_SIZE < sysMem) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取手机内部剩余存储空间
     * 
     * @return 返回手机内部剩余存储空间大小
     */
    @SuppressWarnings("deprecation")
    public static long getAvailableInternalMemorySize() {

        File path = Environment.getDataDirectory();

        StatFs stat = new StatFs(path.getPath());

        // getBlockSize and getAvailableBlocks return int, but both are held in long variables, so
        // the product is computed in long. Example: 1,000,000 free blocks of 4096 bytes give
        // 4,096,000,000, which is beyond int range.
        long blockSize = stat.getBlockSize();

        long availableBlocks = stat.getAvailableBlocks();

        return availableBlocks * blockSize;
    }

    /**
     * 获取手机外部剩余存储空间
     * 
     * @return 返回用于外部存储可用的空间大小
     */
    @SuppressWarnings("deprecation")
    public static long getAvailableExternalMemorySize() {

        // This uses the same block arithmetic as the internal check, applied to the external
        // storage root. A result of -1 means the storage is not mounted, and callers must not
        // treat it as a size.
        if (externalMemoryAvailable()) {

            File path = Environment.getExternalStorageDirectory();

            StatFs stat = new StatFs(path.getPath());

            long blockSize = stat.getBlockSize();

            long availableBlocks = stat.getAvailableBlocks();

            return availableBlocks * blockSize;
        } else {
            FansLog.v(" getAvailableExternalMemorySize error ");
            return ERROR;
        }
    }

    /**
     * 判断外部存储媒体是否可以使用
     * 
     * @return true：可用 false：不可用
     */
    public static boolean externalMemoryAvailable() {
        // Only MEDIA_MOUNTED counts. A read-only mount (MEDIA_MOUNTED_READ_ONLY) and every other
        // state return false.
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

}
