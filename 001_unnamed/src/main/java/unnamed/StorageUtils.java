/*
 * Groups small helpers: a SimpleDateFormat factory, an external-storage check that reports the
 * mounted volume's size, a byte-size snapshot of any path built from StatFs block counts, and a
 * bit-flag test.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.SimpleDateFormat;

public class StorageUtils {

    public static final class DateFormatFactory {
        @SuppressLint("SimpleDateFormat")
        public static SimpleDateFormat create(final String pattern) {
            // Each call returns a new instance in the default locale, so callers need not share
            // one across threads.
            return new SimpleDateFormat(pattern);
        }
    }

    public static final class ExternalStorage {

        public static boolean isExternalStorageMounted() {
            final String state = Environment.getExternalStorageState();
            // Read-only media counts as mounted, so callers may get info for storage they cannot
            // write.
            return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
        }

        public static StorageInfo getExternalStorageInfo() {
            if (!isExternalStorageMounted()) {
                return null;
            }
            return StorageInfo.fromFile(Environment.getExternalStorageDirectory());
        }
    }

    public static class StorageInfo {
        public File file;
        public long availableBytes;
        public long totalBytes;
        public File getFile() {
            return file;
        }
        public void setFile(File file) {
            this.file = file;
        }
        public long getTotalBytes() {
            return totalBytes;
        }
        public void setTotalBytes(long totalBytes) {
            this.totalBytes = totalBytes;
        }
        public long getAvailableBytes() {
            return availableBytes;
        }
        public void setAvailableBytes(long availableBytes) {
            this.availableBytes = availableBytes;
        }

        @Override
        public String toString() {
            return String.format("[%s : %d / %d]",
                getFile().getAbsolutePath(),
                getAvailableBytes(),
                getTotalBytes());
        }

        public static StorageInfo fromFile(File path) {
            StorageInfo storageinfo = new StorageInfo();
            storageinfo.setFile(path);

            // Space
            android.os.StatFs stat = new StatFs(path.getAbsolutePath());
            // The int block size is widened to long, so the products below are computed in long
            // and large volumes do not overflow int.
            long blockSize = stat.getBlockSize();
            // 总的Block数量
            long blockCount = stat.getBlockCount();
            // 获取可用区块的数量
            long blockCount2 = stat.getAvailableBlocks();

            // Example: 1,000,000 blocks of 4096 bytes give 4,096,000,000 total bytes.
            long totalBytes = blockCount * blockSize;
            long availableBytes = blockCount2 * blockSize;

            storageinfo.setTotalBytes(totalBytes);
            storageinfo.setAvailableBytes(availableBytes);
            return storageinfo;
        }
    }

    public static final class Flags {

        public static final boolean hasFlag(int flags, int flag) {
            // True only if every bit of flag is set: flags 0b0110 with flag 0b0100 gives true, and
            // with flag 0b1100 gives false; a zero flag always gives true.
            return flag == (flags & flag);
        }
    }
}
