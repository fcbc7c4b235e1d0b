package com.bridetra.platform.view.user;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bridetra.game.helper.remote.aidl.RemoteService;

/**
 * The user's side of the SDK that reaches the game helper app, and that app's settings.
 */
public class LoginView {
    /** The helper app's lowest version code that serves the SDK. */
    public static int helperVersion = 1;
    /** Where the helper app is downloaded from. */
    public static String helperUrl = "http://helper.example/bridetra-game-helper.apk";

    private final Context context;
    private RemoteService remoteService;
    /**
     * One connection object is reused for every bindService call made while unbound.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface gives a proxy for the helper's binder, or the object itself when it
            // lives in this process.
            remoteService = RemoteService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared when the helper's process goes away, so the next getRemoteService call binds
            // again.
            remoteService = null;
        }
    };

    public LoginView(Context context) {
        this.context = context;
    }

    /**
     * The helper app's service once bound; until then each call asks to bind it and gives null.
     */
    public RemoteService getRemoteService() {
        if (remoteService == null) {
            // BIND_AUTO_CREATE starts the helper's service if it is not running. The explicit
            // component addresses the helper package directly.
            context.bindService(new Intent().setComponent(new ComponentName("com.bridetra.game.helper",
                    "com.bridetra.game.helper.HelperService")), connection, Context.BIND_AUTO_CREATE);
        }
        return remoteService;
    }
}
