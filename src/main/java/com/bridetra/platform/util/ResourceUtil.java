/*
 * Looks up resource ids at run time by name and type in the calling app's own package. This lets
 * the SDK's layouts, views, drawables and strings be found without compile-time R references.
 */
package com.bridetra.platform.util;

import android.content.Context;

/**
 * Finds the SDK's resources by name in the app's package.
 */
public final class ResourceUtil {

    /**
     * Resources.getIdentifier gives 0 when no resource of that name and type exists, and each
     * getter below passes that 0 on.
     */
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }
}
