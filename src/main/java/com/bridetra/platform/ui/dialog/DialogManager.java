/*
 * Keeps one shared instance that builds its dialogs on the activity given through setActivity. The
 * install dialog's positive button starts a background download of the app into the activity's
 * external files directory. Once the file is written, it opens the system installer on that file.
 * The negative button only closes the dialog. setActivity has to run before showInstallDialog.
 */
package com.bridetra.platform.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bridetra.platform.util.AppUtil;
import com.bridetra.platform.util.ResourceUtil;

import java.io.File;

/**
 * Shows the SDK's dialogs over the game's activity.
 */
public final class DialogManager {
    private static final DialogManager instance = new DialogManager();
    private Activity activity;

    public static DialogManager getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks to install an app; its install button downloads the app from url and opens the
     * installer.
     */
    public void showInstallDialog(String message, final String url, int version) {
        // Copied into a final local so the click and download callbacks use this activity even if
        // setActivity changes the field later.
        final Activity activity = this.activity;
        // The file name carries the version, so version 3 writes helper_3.apk and files of
        // different versions do not overwrite each other.
        final File apk = new File(activity.getExternalFilesDir(null), "helper_" + version + ".apk");
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(ResourceUtil.getStringId(activity, "dk_tv_string_prized_install"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppUtil.download(url, apk, new Runnable() {
                                    @Override
                                    public void run() {
                                        // AppUtil.download posts this to the main thread once the
                                        // whole file is written; the file is opened with the
                                        // package archive MIME type.
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(
                                                Uri.fromFile(apk), "application/vnd.android.package-archive"));
                                    }
                                });
                            }
                        })
                .setNegativeButton(ResourceUtil.getStringId(activity, "bdp_cancel"), null)
                .show();
    }
}
