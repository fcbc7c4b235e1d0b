package com.baidu.platformsdk.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the pages of the activity it lives in, the loading status, and the activity's result.
 */
public class ViewControllerManager {
    private final Activity activity;
    private ProgressDialog loading;

    public ViewControllerManager(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Shows the page as the activity's content; a finishing activity shows nothing.
     */
    public void show(ViewController controller, Bundle args) {
        // Once finish has been called no page is built, so calls racing with the end of the
        // activity are harmless.
        if (activity.isFinishing()) {
            return;
        }
        // The arguments are set before the view is made so onCreateView and onInitView both see
        // them.
        controller.setArguments(args);
        View view = controller.onCreateView(activity);
        // The view becomes the content before onInitView, so set-up code can already reach it
        // through the activity.
        activity.setContentView(view);
        controller.onInitView(activity, view);
    }

    public void hideSoftInput() {
        View focus = activity.getCurrentFocus();
        // With nothing focused there is no window token to use, so nothing is hidden.
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * The result of the activity: "code" and "msg" extras, RESULT_OK for code 0.
     */
    void setActivityResult(int code, String msg) {
        // Both extras are set whatever the code, so the caller can read "code" and "msg" even on
        // RESULT_CANCELED.
        activity.setResult(code == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                new Intent().putExtra("code", code).putExtra("msg", msg));
    }

    void loadStatusShow(String msg) {
        // One dialog is made on first use and reused, so repeated calls only change its message.
        if (loading == null) {
            loading = new ProgressDialog(activity);
            // Not cancelable, so the user cannot dismiss it with back; only loadStatusHide closes
            // it.
            loading.setCancelable(false);
        }
        loading.setMessage(msg);
        loading.show();
    }

    void loadStatusHide() {
        // Hiding before any show does nothing.
        if (loading != null) {
            loading.dismiss();
        }
    }
}
