package com.bridetra.platform.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Installed apps, and the download of an app.
 */
public final class AppUtil {
    /**
     * Starts as an unstarted thread, so getDownloadThread never returns null.
     */
    private static Thread downloadThread = new Thread();

    /**
     * Whether the package is installed at the given version code or a later one.
     */
    public static boolean isAppInstalled(Context context, String packageName, int version) {
        try {
            // A request for version 3 is met by an installed 5, not by a 2.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode >= version;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The thread of the last download; an unstarted thread before any download.
     */
    public static Thread getDownloadThread() {
        return downloadThread;
    }

    /**
     * Downloads url into file on the download thread, then runs done on the main thread.
     */
    public static void download(final String url, final File file, final Runnable done) {
        // Each call replaces the field, so getDownloadThread reflects only the latest download;
        // earlier threads keep running.
        downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    OutputStream out = new FileOutputStream(file);
                    // Copies in 8 KB chunks; read gives -1 only at the end of the stream.
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    out.close();
                    in.close();
                    // done runs only after both streams are closed, and never when an IOException
                    // stops the download.
                    new Handler(Looper.getMainLooper()).post(done);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        downloadThread.start();
    }
}
