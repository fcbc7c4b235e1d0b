package com.bridetra.platform;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bridetra.platform.view.ViewRouter;

/**
 * The SDK's state: the game's context and activity, its settings, and the one ViewRouter.
 */
public final class PlatformManager {
    private static PlatformManager instance;
    private final ViewRouter viewRouter = new ViewRouter();
    private final Environment environment = new Environment();
    private Context context;

    /**
     * What the SDK knows of the game's side.
     */
    public static final class Environment {
        private Activity activity;

        public Activity getActivity() {
            return activity;
        }
    }

    /**
     * Made on first call; the lock keeps two threads from making two instances.
     */
    public static synchronized PlatformManager getInstance() {
        if (instance == null) {
            instance = new PlatformManager();
        }
        return instance;
    }

    /**
     * Takes the game's context; an activity becomes the game's current activity.
     */
    public void init(Context context) {
        // Only the application context is kept, so settings can be read after the activity that
        // called init is gone.
        this.context = context.getApplicationContext();
        if (context instanceof Activity) {
            // A non-activity context leaves the current activity as it was, possibly null.
            environment.activity = (Activity) context;
        }
    }

    public Context getContext() {
        return context;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public ViewRouter getViewRouter() {
        return viewRouter;
    }

    /**
     * Read from the manifest meta-data; null when the key is absent.
     */
    public String getAppId() {
        return getSetting("appid");
    }

    public String getAppKey() {
        return getSetting("appkey");
    }

    /**
     * A setting of the game: meta-data of its application in the manifest.
     */
    public String getSetting(String key) {
        // init must have run first: before it the context is null and this throws.
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // No meta-data at all gives null, and so does a value not stored as a string, such as
            // a plain number.
            return meta == null ? null : meta.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found; if not, the setting reads as null.
            return null;
        }
    }
}
