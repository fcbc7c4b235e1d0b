/*
 * Checks FileUtil's two listing helpers: one walks the files under an assets folder and hands each
 * path to a visitor, the other collects files from a folder on disk with or without its
 * subfolders.
 */
package com.dravitia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void assetListingGivesTheFilesUnderAFolderToTheVisitor() {
        Vector<String> seen = new Vector<String>();
        // The visitor gets asset-relative paths for files only, nested ones included, in the order
        // asserted.
        FileUtil.visit(FileUtil.getAssetsFiles("zip", context), seen::add);
        assertEquals(Arrays.asList("zip/a.txt", "zip/sub/b.txt"), seen);
    }

    @Test
    public void getFileListWithAndWithoutSubfolders() throws Exception {
        // Builds a tree under the app files folder with one top-level file and one file inside
        // folder d.
        String root = context.getFilesDir() + "/list";
        new File(root + "/d").mkdirs();
        new File(root + "/x.txt").createNewFile();
        new File(root + "/d/y.txt").createNewFile();

        Vector<String> all = new Vector<String>();
        // Expected paths join each level with a double slash, giving root//d//y.txt for the nested
        // file. The results are compared as sets so their order does not matter.
        assertTrue(FileUtil.getFileList(all, root, true, true));
        assertEquals(new HashSet<String>(Arrays.asList(root + "//x.txt", root + "//d//y.txt")), new HashSet<String>(all));

        Vector<String> top = new Vector<String>();
        // With the third argument false, only the top-level file is listed, and folder d is
        // skipped.
        assertTrue(FileUtil.getFileList(top, root, false, true));
        assertEquals(Arrays.asList(root + "//x.txt"), top);

        // A missing root returns false.
        assertFalse(FileUtil.getFileList(new Vector<String>(), root + "/none", true, true));
    }
}
