/*
 * Extracts a zip archive into the application's private "plugin" directory, with caps on total
 * extracted bytes and on the number of file entries. Each entry name is decoded by encodeString
 * and turned into a target path by getRealFileName. That method checks each path prefix with
 * SecurityCheckUtil.sanitzeFileName against the base directory and creates parent directories.
 * Directory entries are created directly and count toward neither cap.
 */
package com.huawei.fans.util;

import android.content.Context;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.SecurityCheckUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipUtil {

	private static final int BUFFER = 1024;

	/**
	 * 0x6400000 is 104,857,600 bytes, or 100 × 1024 × 1024, and the cap applies to the sum over
	 * all entries, not to each one.
	 */
	private static final int TOOBIG = 0x6400000; // 100MB

	/**
	 * Counts only file entries, because directory entries skip the check.
	 */
	private static final int TOOMANY = 1024;

	/**
	 * Returns 0 whenever it returns normally. ZipException and IOException are logged and
	 * swallowed. The IllegalStateException for an exceeded cap propagates to the caller after the
	 * finally block closes the open streams and the archive.
	 */
	public static int unZipFile(File zipFilePath) {
		ZipFile zipFile = null;
		OutputStream outputstream = null;
		InputStream inputstream = null;
		ZipEntry ze = null;
		Enumeration e = null;
		int totalSizeEntry = 0;
		int totalNumberOfEntries = 0;
		try {
			zipFile = new ZipFile(zipFilePath);
			e = zipFile.entries();
			byte data[] = new byte[BUFFER];
			HwFansApplication application = HwFansApplication.getInstance();
			String unZipFilePath = application.getDir("plugin", Context.MODE_PRIVATE).getAbsolutePath();
            // The trailing separator makes appended entry paths resolve to children of the plugin
            // directory.
            if (!unZipFilePath.endsWith(File.separator)) {
            	unZipFilePath += File.separator;
            }
			while (e.hasMoreElements()) {
				ze = (ZipEntry) e.nextElement();
				if (ze.isDirectory()) {
					FansLog.v("ze.getName() = " + ze.getName());
					String str = encodeString(SecurityCheckUtil.sanitzeFileName(ze.getName(), unZipFilePath));
					FansLog.v("str = " + str);
					File f = new File(str);
					if (!f.exists()) {
						if (!f.mkdir()) {
							FansLog.v("f.mkdir() false");
						}
					} else {
						FansLog.v("no exists " + str);
					}
					continue;
				} else {
					FansLog.v("ze.getName() = " + ze.getName());
					outputstream = new BufferedOutputStream(new FileOutputStream(getRealFileName(unZipFilePath, ze.getName())));
					inputstream = new BufferedInputStream(zipFile.getInputStream(ze));
					int count;
					// Reading stops once the running total passes TOOBIG, at most one buffer
					// beyond it, so the size check below rejects a larger archive.
					while (totalSizeEntry <= TOOBIG
							&& (count = inputstream.read(data, 0, BUFFER)) != -1) {
						outputstream.write(data, 0, count);
						totalSizeEntry += count;
					}
					inputstream.close();
					inputstream = null;
					outputstream.close();
					outputstream = null;
					// The count is checked only after the entry is fully written, so the 1025th
					// file is already on disk when the exception is thrown.
					totalNumberOfEntries++;
					if (totalNumberOfEntries > TOOMANY) {
						throw new IllegalStateException("Too many files to unzip.");
					}
					if (totalSizeEntry > TOOBIG) {
						throw new IllegalStateException("File being unzipped is too big.");
					}
				}
			}
		} catch (ZipException ex) {
			FansLog.e("Exception " + ex);
		} catch (IOException ex) {
			FansLog.e("Exception " + ex);
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException ex) {
					FansLog.e("Exception " + ex);
				}
			}
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (IOException ex) {
					FansLog.e("Exception " + ex);
				}
			}
			if (outputstream != null) {
				try {
					outputstream.close();
				} catch (IOException ex) {
					FansLog.e("Exception " + ex);
				}
			}
		}
		return 0;
	}

	public static File getRealFileName(String baseDir, String absFileName) {
		// Example: "a/b/c.txt" splits into a, b and c.txt. The loop checks "a" and then "a/b" and
		// creates that directory, and the final step checks and returns "a/b/c.txt" under baseDir.
		// A name with no slash skips directory creation.
		String[] dirs = absFileName.split("/");
		File ret = new File(baseDir);
		String substr = "";
		String prefix = "";
		if (dirs.length > 1) {
			for (int i = 0; i < dirs.length - 1; i++) {
				String name = encodeString(dirs[i]);
				try {
					substr = SecurityCheckUtil.sanitzeFileName(prefix + name, baseDir);
				} catch (IOException e) {
					FansLog.e("getRealFileName IOException");
				}
				prefix += name + "/";
				ret = new File(substr);

			}
			FansLog.v("1ret = " + ret);
			if (!ret.exists()) {
				if (!ret.mkdirs()) {
					FansLog.v("ret.mkdirs() false");
				}
			}
		}
		String name = encodeString(dirs[dirs.length - 1]);
		try {
			substr = SecurityCheckUtil.sanitzeFileName(prefix + name, baseDir);
		} catch (IOException e) {
			FansLog.e("getRealFileName IOException");
		}
		ret = new File(substr);
		FansLog.v("2ret = " + ret);
		return ret;
	}

    private static String encodeString(String substr) {
        String retstr = "";
        try {
            // Reinterprets the name's ISO-8859-1 bytes as GB2312, and if either charset is
            // unsupported the empty string is returned.
            retstr = new String(substr.getBytes("8859_1"), "GB2312");
        } catch (UnsupportedEncodingException e) {
        	FansLog.e("Exception " + e);
        }
        return retstr;
    }
}
