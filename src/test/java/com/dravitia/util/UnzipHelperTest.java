/*
 * Checks UnzipHelper, which copies asset files into the Cocos2dx writeable folder and uses the
 * package version code to decide whether a launch copies again. The launch step starts an
 * activity, initialises Cocos2dxHelper and runs UnzipHelper.init, so every test begins after a
 * first-launch copy. Tests then change files or the version code in the shadow package manager and
 * call init again to see what is copied or cleared. Paths are appended straight onto dir, so dir
 * is expected to end in a separator.
 */
package com.dravitia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.io.File;
import java.nio.file.Files;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnzipHelperTest {

    private Activity activity;
    private String dir;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cocos2dxHelper must be initialised first, so that getWriteableDir has a folder to return
        // before UnzipHelper.init copies into it.
        Cocos2dxHelper.init(activity);
        dir = Cocos2dxHelper.getWriteableDir();
        UnzipHelper.init(activity);
    }

    private String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(dir + path).toPath()));
    }

    private File write(String path, String text) throws Exception {
        File f = new File(dir + path);
        // Parent folders are created so that nested paths can be seeded.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    @Test
    public void firstLaunchCopiesZipMainAndEntries() throws Exception {
        // A first launch copies the zip tree including its subfolder, the main folder and
        // script/Entries.lua.
        assertEquals("a", read("zip/a.txt"));
        assertEquals("b", read("zip/sub/b.txt"));
        assertEquals("m", read("main/m.txt"));
        assertEquals("e", read("script/Entries.lua"));
    }

    @Test
    public void sameVersionCopiesNothingButAnUnreadableVersionCopiesAgain() throws Exception {
        // At an unchanged version code, init restores nothing, so the deleted file stays gone.
        new File(dir + "zip/a.txt").delete();
        UnzipHelper.init(activity);
        assertFalse(new File(dir + "zip/a.txt").exists());

        // Once the package is removed, the version lookup fails, and init copies everything again.
        shadowOf(activity.getPackageManager()).removePackage(activity.getPackageName());
        UnzipHelper.init(activity);
        assertEquals("a", read("zip/a.txt"));
    }

    @Test
    public void newerVersionClearsTheOldTreesAndCopiesAgain() throws Exception {
        File oldScript = write("script/old.lua", "x");
        // Two parent steps from f.lua reach the framework folder itself, and one step from s.txt
        // reaches main/sub.
        File framework = write("framework/f/f.lua", "x").getParentFile().getParentFile();
        File mainSub = write("main/sub/s.txt", "x").getParentFile();
        File mainLoose = write("main/loose.txt", "x");
        write("main/m.txt", "old");

        // Raising the version code to 2 makes the next init treat the launch as a newer version.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
        UnzipHelper.init(activity);

        // The script and framework trees and main's subfolder are removed, a loose file directly
        // in main survives, and main/m.txt is overwritten from the assets.
        assertFalse(oldScript.exists());
        assertFalse(framework.exists());
        assertFalse(mainSub.exists());
        assertTrue(mainLoose.exists());
        assertEquals("m", read("main/m.txt"));
        assertEquals("e", read("script/Entries.lua"));
    }

    @Test
    public void aFileThatCouldNotBeWrittenIsCopiedOnTheNextLaunch() throws Exception {
        File a = new File(dir + "zip/a.txt");
        a.delete();
        // A folder now stands where zip/a.txt should be written, so copying that file fails while
        // the rest still copy.
        a.mkdir();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
        UnzipHelper.init(activity);
        assertEquals("m", read("main/m.txt"));

        // With the obstacle gone, init at the same version code copies a.txt again, so a launch
        // with a failed copy is not recorded as done.
        a.delete();
        UnzipHelper.init(activity);
        assertEquals("a", read("zip/a.txt"));
    }

    @Test
    public void unzipFileFromAssetsCopiesOneFileAndSkipsAMissingAsset() throws Exception {
        // Copies one asset to a new target path, creating the copy folder. A missing asset is
        // skipped without an exception, and no file is made.
        UnzipHelper.unzipFileFromAssets("zip/sub/b.txt", "copy/b2.txt");
        UnzipHelper.unzipFileFromAssets("zip/none.txt", "copy/none.txt");
        assertEquals("b", read("copy/b2.txt"));
        assertFalse(new File(dir + "copy/none.txt").exists());
    }

    @Test
    public void unzipFileFromAssetsIfNotExistedLeavesAnExistingFileAlone() throws Exception {
        // An existing target is left alone. After it is deleted, the same call copies the asset.
        write("main/m.txt", "mine");
        UnzipHelper.unzipFileFromAssetsIfNotExisted("main/m.txt", "main/m.txt");
        assertEquals("mine", read("main/m.txt"));

        new File(dir + "main/m.txt").delete();
        UnzipHelper.unzipFileFromAssetsIfNotExisted("main/m.txt", "main/m.txt");
        assertEquals("m", read("main/m.txt"));
    }

    @Test
    public void cleanDirectoryEmptiesTheFolderAndUnzipFirstCopiesTheNamedFiles() throws Exception {
        // cleanDirectory removes the writeable folder itself, not only its contents.
        UnzipHelper.cleanDirectory();
        assertFalse(new File(dir).exists());

        // Names are relative to the given asset folder and land under the same folder name. main
        // is not copied.
        UnzipHelper.unzipFirst(new String[] {"a.txt", "sub/b.txt"}, "zip");
        assertEquals("a", read("zip/a.txt"));
        assertEquals("b", read("zip/sub/b.txt"));
        assertFalse(new File(dir + "main").exists());
    }

    @Test
    public void deleteRemovesAFileOrATreeAndFailsOnAMissingOne() throws Exception {
        // delete returns true for a file and for a folder tree, returns false once the path is
        // gone, and leaves sibling folders intact.
        assertTrue(UnzipHelper.delete(dir + "zip/a.txt"));
        assertTrue(UnzipHelper.delete(dir + "zip"));
        assertFalse(new File(dir + "zip").exists());
        assertTrue(new File(dir + "main/m.txt").exists());
        assertFalse(UnzipHelper.delete(dir + "zip"));
    }
}
