package com.baidu.bdgame.sdk.account;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.platformsdk.controller.ViewControllerManager;

/**
 * Opens the account-bind page for the logged-in user; its result is the bind's result.
 */
public class GuestBindActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewControllerManager manager = new ViewControllerManager(this);
        // The bind page becomes the activity's whole content view and is shown with no arguments;
        // the manager lives only as long as this activity.
        manager.show(new GuestBindController(manager), null);
    }
}
