/*
 * Resolves app-private folders under the application's files directory, builds a timestamped photo
 * path in the public DCIM/Camera folder, and reads internal storage sizes with StatFs on the data
 * directory. Every folder getter follows one pattern: FileUtils2.getOrCreateSubDir on a parent,
 * then FileUtils2.createFile on the resulting path, returning null when no subdirectory comes
 * back. getVideoCacheDir nests video_cache inside the folder from getWiseVideoDir, so that getter
 * runs first and supplies the parent, null included.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.huawei.fans.HwFansApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CacheDirs {

    /** 存放所有图标的文件夹 */
    public static final String ICON_DIR_NAME = "dir_icon";

    /** 相机图片缓存文件夹 */
    public static final String CAMERA_CACHE_DIR_NAME = "cache_pic_cammera";
    /** 视频缓存地址 */
    public static final String WISEVIDEO_DIR_NAME = "wisevideo";
    public static final String VIDEO_CACHE_DIR_NAME = "video_cache";

    /**
     * @return 当前手机可用的（内部存储）空间大小
     */
    public static long getAvailableStorageBytes(Context context) {
        String path = Environment.getDataDirectory().getPath();
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSize();
        long blocks = statFs.getAvailableBlocks();
        // Bytes are block size times free blocks; e.g. 4096-byte blocks with 1,000,000 free give
        // 4,096,000,000. Both operands are long, so the product does not wrap at the int limit.
        long availableSize = blockSize * blocks;
        Logger5.i("formater  " + Formatter.formatFileSize(context, availableSize));
        return availableSize;
    }

    public static String getTotalStorageText(Context context) {
        String path = Environment.getDataDirectory().getPath();
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSize();
        long blocks = statFs.getBlockCount();
        statFs.getAvailableBlocks();
        // Uses the total block count rather than the free count, and formats the byte total as
        // readable text for the given context.
        return Formatter.formatFileSize(context, blockSize * blocks);
    }

    /**
     * 返回存放icon的文件夹
     */
    public static final File getIconDir() {
        File dir = FileUtils2.getOrCreateSubDir(HwFansApplication.getContext().getFilesDir(),
                ICON_DIR_NAME);
        if (dir != null) {
            return FileUtils2.createFile(dir.getPath());
        }
        return null;
    }

    public static final File getCameraCacheDir() {
        File dir = FileUtils2.getOrCreateSubDir(HwFansApplication.getContext().getFilesDir(),
                CAMERA_CACHE_DIR_NAME);
        if (dir != null) {
            return FileUtils2.createFile(dir.getPath());
        }
        return null;
    }

    public static final File getVideoCacheDir() {
        // The parent here is the wisevideo folder, not the files directory, so the video cache
        // sits one level deeper.
        File dir = FileUtils2.getOrCreateSubDir(getWiseVideoDir(),
                VIDEO_CACHE_DIR_NAME);
        if (dir != null) {
            return FileUtils2.createFile(dir.getPath());
        }
        return null;
    }

    public static File createCameraImageFile(){
        // Returns null only when DCIM/Camera is missing and cannot be created.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!file.exists() && !file.mkdirs()) {
            return null;
        }

        // The name has second resolution, so two calls within the same second give the same path;
        // the returned File is only a path and is not created on disk.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        return new File(file.getPath() + File.separator + "IMG_" + simpleDateFormat.format(new Date()) + ".jpg");
    }


    /**
     * 获得视频缓存的目录
     */
    public static final File getWiseVideoDir() {
        File dir = FileUtils2.getOrCreateSubDir(HwFansApplication.getContext().getFilesDir(),
                WISEVIDEO_DIR_NAME);
        if (dir != null) {
            return FileUtils2.createFile(dir.getPath());
        }
        return null;
    }
}
