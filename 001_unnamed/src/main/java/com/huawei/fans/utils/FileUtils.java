/*
 * Static helpers for file-system work: checking existence, emptying a directory tree, creating
 * directories, writing a byte array to a path and reading a whole file into memory. I/O errors are
 * logged through FansLog and reported by a null return rather than thrown.
 */
package com.huawei.fans.utils;

import com.huawei.fans.fanscommon.FansLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	public static final boolean exists(String path) {
		File file = new File(path);
		return file.exists();
	}

	/**
	 * 删除文件夹下所有文件
	 * 
	 * @param filePath
	 */
	public static final void deleteAllFile(String filePath) {
		File file = new File(filePath);
		deleteAllFile(file);
	}

	/**
	 * Recurses into directories and deletes only regular files, so the directory tree itself is
	 * left in place, emptied.
	 */
	public static final void deleteAllFile(File file) {
		if (null != file && file.exists()) {
			if (file.isDirectory()) {
				for (File f : file.listFiles()) {
					deleteAllFile(f);
				}
			} else {
				file.delete();
			}
		}
	}

	/**
	 * Creates the path as a directory, including missing parents, and returns it without checking
	 * whether creation succeeded.
	 */
	public static final File createFile(String path) {

		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}

		return file;
	}

	synchronized public static final String saveFile(byte[] response,
			String path, String name) {

		return saveFile(response, path + File.separator + name);
	}

	/**
	 * 保存文件
	 * 
	 * @param response
	 * @param path
	 */
	synchronized public static final String saveFile(byte[] response,
			String path) {
		File file = new File(path);
		// only the parent directories are created, the target itself stays a file
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(file);
			os.write(response, 0, response.length);
			os.flush();
			// Returns the written path on success, and any failure falls through to the null
			// return below.
			return file.getPath();
		} catch (FileNotFoundException e) {
			FansLog.e(e.getMessage());
		} catch (IOException e) {
			FansLog.e(e.getMessage());
		} finally {
			if (null != os) {
				try {
					os.close();
				} catch (IOException e) {

				}
			}
		}
		return null;
	}

	/**
	 * 读取文件时候，判断文件是否在，创建是否存在
	 * 
	 * @param path
	 */
	public static final byte[] readFileBytes(String path) {
		File file = new File(path);
		// A missing file reports length 0, so both missing and empty files give null.
		if (null != file && 0 != file.length()) {

			// The array is sized from the length seen before opening. Bytes appended later are
			// dropped by the Math.min cap, and a file that shrank leaves trailing zeros.
			byte[] datas = new byte[(int) file.length()];
			int br = 0;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				byte[] buffer = new byte[2048];
				int len = -1;
				while ((len = fis.read(buffer)) != -1) {
					int count = Math.min(len, datas.length - br);
					if (count > 0) {
						System.arraycopy(buffer, 0, datas, br, count);
						br += count;
					}
				}
			} catch (FileNotFoundException e) {
				FansLog.e(e.getMessage());
			} catch (IOException e) {
				FansLog.e(e.getMessage());
			} finally {
				if (null != fis) {
					try {
						fis.close();
					} catch (IOException e) {
						FansLog.e(e.getMessage());
					}
				}
			}
			return datas;
		}
		return null;
	}

}
