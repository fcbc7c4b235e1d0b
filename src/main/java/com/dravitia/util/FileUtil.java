/*
 * Collects file paths into a caller-supplied Vector from two sources: the app's bundled assets
 * tree, walked through AssetManager, and a directory on the file system, walked through
 * java.io.File. Both walks append to the Vector they are given, so results from several calls
 * build up in the same list. Both can also recurse into subfolders. visit then hands each
 * collected path to a callback in list order.
 */
package com.dravitia.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class FileUtil {

	/**
	 * 获得assets目录下的所有文件
	 */
	public static Vector<String> getAssetsFiles(String path, Context context) {
		Vector<String> files = new Vector<String>();
		// The walk always recurses, and each result carries the starting path as prefix, e.g. path
		// "zip" with asset a.lua gives "zip/a.lua".
		listFiles(files, path, context, true);
		return files;
	}

	public static void listFiles(Vector<String> files, String path,
			Context context, boolean recursive) {
		Resources resources = context.getResources();
		AssetManager am = resources.getAssets();
		try {
			String[] fs = am.list(path);
			for (String fileName : fs) {
				// An entry counts as a file only when its name contains a dot; any other name is
				// treated as a folder and listed in turn.
				if (fileName.contains(".") && fileName.length() > 0) {
					files.add(path + "/" + fileName);
				} else {
					if (recursive)
						listFiles(files, path + "/" + fileName, context,
								recursive);
				}
			}
		} catch (IOException e) {
			// A listing error is only printed, and whatever was added before it stays in files.
			e.printStackTrace();
		}
	}

	public interface FileVisitCallBack {
		void callBack(String filePath);
	}

	public static void visit(Vector<String> files, FileVisitCallBack callback) {
		// With a null callback the loop runs but calls nothing.
		for (String string : files) {
			if (callback != null)
				callback.callBack(string);
		}
	}
	
	public static boolean getFileList(Vector<String> outFileLists, String strPath, boolean bSubFolder, boolean bNeedFullPath) {
        if (outFileLists == null)
            outFileLists = new Vector<String>();
        // Returns false only when strPath does not exist; an existing folder returns true even if
        // nothing was added.
        boolean bRet = false;
        File dir = new File(strPath);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (bSubFolder) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        // Full paths are joined with "//", e.g. "/sd/a" and b.txt give
                        // "/sd/a//b.txt"; without them only names are stored, so names from
                        // different subfolders can repeat.
                        String strFilePath = bNeedFullPath ? strPath + "//" + files[i].getName() : files[i].getName();
                        outFileLists.add(strFilePath);
                    }
                    else if (files[i].isDirectory()) {
                        String strSubPath = strPath + "//" + files[i].getName();
                        // The joined path is passed down, so nested full paths carry one "//" per
                        // level.
                        getFileList(outFileLists, strSubPath, bSubFolder, bNeedFullPath);
                    }
                }
            }
            else {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        outFileLists.add(bNeedFullPath ? strPath + "//" + files[i].getName() : files[i].getName());
                    }
                }
            }
            bRet = true;
        }
        return bRet;
    }
}
