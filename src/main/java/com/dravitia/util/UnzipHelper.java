/*
 * Copies files bundled in the app's assets into the Cocos2d-x writable directory, and does it
 * again whenever the installed version code is newer than the one stored in SharedPreferences.
 * init must run first: it stores the Activity that every asset copy reads from and clears old
 * extracted folders. It then copies the "zip" and "main" asset trees plus one script, and records
 * the version. The sCopyFailed flag is shared between the two: unzipFileFromAssets sets it and
 * init reads it. The remaining methods delete the writable directory or parts of it recursively
 * and print their progress to the standard streams.
 */
package com.dravitia.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxHelper;

public class UnzipHelper implements Serializable
{
	private static final long serialVersionUID = -2150442786270849826L;
	/**
	 * Set by init, and every copy method reads assets through it, so init must run before any of
	 * them.
	 */
	private static Activity sActivity = null;
	// Set when an asset was opened but could not be written out, so init keeps the old version.
	private static boolean sCopyFailed = false;
	
	/**
	 * Deletes depth-first, because a folder must be empty before it can be deleted; a plain file
	 * passed in is left untouched.
	 */
	private static void deleteFileFolder(File file)
	{
		if( file.isDirectory() == false )
			return;
		
		for (File f : file.listFiles())
		{
			if (f.isDirectory())
				deleteFileFolder(f);
			else
				f.delete();
		}
		file.delete();
	}
	
	/**
	 * 初始化；版本号变化时删除旧文件并重新解压
	 */
	public static void init(Activity activity)
	{
		sActivity = activity;

		// Stays -1 if the package lookup fails; the check below also fires on a negative code, so
		// extraction then runs on every launch.
		int versionCode = -1;
		try
		{
			versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		SharedPreferences sp = activity.getSharedPreferences(
				UnzipHelper.class.getCanonicalName(), Context.MODE_PRIVATE);
		// The default -2 makes a first install compare as newer, e.g. versionCode 5 > -2.
		int oldVersionCode = sp.getInt("versionCode", -2);
		if (versionCode > oldVersionCode || versionCode < 0)
		{
			sCopyFailed = false;

			// Only subfolders of main are removed; loose files directly inside main stay.
			File file = new File(Cocos2dxHelper.getWriteableDir()+"main");
			if (file!=null && file.isDirectory()) {
				for (File f : file.listFiles()) {
					Log.d("Test", f.toString());
					if (f.isDirectory())
						deleteFileFolder(f);
				}
			}

			deleteFileFolder(new File(Cocos2dxHelper.getWriteableDir()+"script"));
			deleteFileFolder(new File(Cocos2dxHelper.getWriteableDir()+"framework"));
			
			// Asset paths are reused as target paths, e.g. asset main/x/y.png lands at the
			// writable dir plus main/x/y.png.
			unzipFiristV("zip");
			unzipFiristV("main");
			// The script folder was just removed, so this entry file is written again on every
			// upgrade.
			unzipFileFromAssets("script/Entries.lua", "script/Entries.lua");

			// The new version is recorded only after every file was written, so an extraction
			// that failed or was interrupted part way is retried on the next launch.
			if (!sCopyFailed) {
				SharedPreferences.Editor edit = sp.edit();
				edit.putInt("versionCode", versionCode);
				edit.commit();
			}
		}
	}

	/*
	 * 清空目录
	 */
	public static final void cleanDirectory() {
		// Removes the writable directory itself as well as its contents, since deletedirectory
		// deletes the folder last.
		delete(Cocos2dxHelper.getWriteableDir());
	}

	/**
	 *  解压初始整个文件包
	 */
	public static final void unzipFirst(String srcs[], String path) 
	{
		for (String src : srcs) 
		{
			// Each name is joined under path and used as both the asset path and the target path.
			String zippath = path + "/" + src;
			unzipFileFromAssets(zippath, zippath);
		}
		System.err.println("unzipFirst completed!");
	}
	
	public static final void unzipFiristV(String path) 
	{
		// Which asset entries count as files to copy is decided by the dot rule in
		// FileUtil.listFiles.
		Vector<String> srcs = FileUtil.getAssetsFiles(path, sActivity);
		for(String src : srcs)
		{
			unzipFileFromAssets( src, src);
		}
		System.err.println("unzipFiristV completed!");
	}
	/**
	 * 清除过时脚本
	 */
	public static final void removeOld() {

		// Same target as cleanDirectory, but without logging or a result.
		deleteFileFolder(new File(Cocos2dxHelper.getWriteableDir()));
	}

	/**
	 * util to copy file from input stream to output stream
	 */
	private static final void copyFile(InputStream in, OutputStream out)
			throws IOException {
		// Copies in 1024-byte chunks until read reports end of stream, and leaves both streams
		// open for the caller.
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	private static final void closeQuietly(Closeable c) {
		try {
			if (c != null)
				c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static final String getDirPath(String path) {
		int pos = path.lastIndexOf("/");
		// Keeps everything before the last slash, e.g. "/d/main/a.lua" gives "/d/main"; a path
		// without a slash throws, because pos is -1.
		return path.substring(0, pos);
	}

	/**
	 * 解压指定的文件 pathSrc->pathDis
	 */
	public static void unzipFileFromAssets(String pathSrc, String pathDis) {
		// The writable dir and pathDis are joined with no separator added between them.
		String unzipPath = Cocos2dxHelper.getWriteableDir() + pathDis;
		AssetManager assets = sActivity.getAssets();

		InputStream in = null;
		OutputStream out = null;
		try {
			in = assets.open(pathSrc);
			File fileParent = new File(getDirPath(unzipPath));
			if (!fileParent.exists())
				fileParent.mkdirs();

			System.err.println(String.format("Assets/%s -> %s", pathSrc,
					unzipPath));
			// FileOutputStream replaces any existing file at the target.
			out = new FileOutputStream(unzipPath);

			copyFile(in, out);
			// finally closes both streams again, which covers the paths where an exception skipped
			// these lines.
			in.close();
			out.flush();
			out.close();
		} catch (Exception e) {
			// A missing asset is skipped; one that was opened but not written out is a failure.
			if (in != null)
				sCopyFailed = true;
			try {
				// The inner catch keeps any exception raised while logging from escaping.
				Log.e("tag", e.getMessage());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	/**
	 * 如果不存在， 解压指定的脚本
	 */
	public static void unzipFileFromAssetsIfNotExisted(String pathSrc,
			String pathDis) {
		String unzipPath = Cocos2dxHelper.getWriteableDir() + pathDis;

		File file = new File(unzipPath);
		// An existing target always wins, so an older copy is never refreshed; unlike
		// unzipFileFromAssets, this method never touches sCopyFailed.
		if (file.exists()) {
			System.err.println(unzipPath + " already existed!");
			return;
		}

		AssetManager assets = sActivity.getAssets();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = assets.open(pathSrc);

			File fileParent = new File(getDirPath(unzipPath));
			if (!fileParent.exists())
				fileParent.mkdirs();

			System.err.println(String.format("Assets/%s -> %s", pathSrc,
					unzipPath));
			out = new FileOutputStream(unzipPath);

			copyFile(in, out);
			in.close();
			out.flush();
			out.close();
		} catch (Exception e) {
			// A file left part written would block every later copy, so it is removed.
			if (out != null)
				file.delete();
			try {
				Log.e("tag", e.getMessage());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	};

	/**
	 * 删除指定的 文件或者子目录
	 */

	public static boolean delete(String Filename) {

		File file = new File(Filename);

		// A missing path is logged and returns false; otherwise the call goes to the file or
		// directory branch.
		if (!file.exists()) {
			System.out.println("Delete File Falied:" + Filename
					+ " not existed!");
			return false;
		} else {
			if (file.isFile()) // 为文件时调用删除文件方法
				return deleteFile(Filename);
			else
				// 为目录时调用删除目录方法
				return deletedirectory(Filename);
		}
	}

	/**
	 * 删除单个文件
	 */
	public static boolean deleteFile(String Filename) {
		File file = new File(Filename);
		if (file.isFile() && file.exists()) {
			// Returns true whenever the file existed, without checking the result of delete.
			file.delete();
			System.out.println("Delete single file:" + Filename + "succeed!");
			return true;
		} else {
			System.out.println("Delete single file:" + Filename + " failed!");
			return false;
		}
	}

	/**
	 * 删除目录dir，包括子目录
	 */
	public static boolean deletedirectory(String dir) {
		boolean flag = false;
		// 如果dir不以文件分隔符结尾，自动添加文件分隔符
		if (!dir.endsWith(File.separator)) {
			dir = dir + File.separator;
		}
		File dirFile = new File(dir);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出

		if (!dirFile.exists() || (dirFile.isDirectory() == false)) {
			System.out.println("Delete Directory Failed!" + dir
					+ " not existed!");
			return false;
		}
		// 设置此变量，删除失败时跳出循环
		flag = true;
		// 删除文件夹下的所有文件(包括子目录)
		File[] files = dirFile.listFiles();
		// The first child that fails to delete stops the loop, leaving later children and this
		// folder in place.
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag) {
					break;
				}
			}
			// 删除子目录
			else {
				flag = deletedirectory(files[i].getAbsolutePath());
				if (!flag) {
					break;
				}
			}
		}
		if (!flag) {
			System.out.println("Delete Directory Failed!");
			return false;
		}
		// 删除当前目录
		if (dirFile.delete()) {
			System.out.println("Delete Directory " + dir + " Succeed!");
			return true;
		} else {
			System.out.println("Delete Directory " + dir + " Failed!");
			return false;
		}
	}
}
