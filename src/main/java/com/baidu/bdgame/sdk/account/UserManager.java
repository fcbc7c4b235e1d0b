/*
 * Process-wide holder of the current BDPlatformUser, created eagerly as one static instance.
 * setLoginUser replaces the user and getLoginUser returns it; the field is null until the first
 * set.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

import com.baidu.platformsdk.BDPlatformUser;

/**
 * Holds the logged-in user; signing in sets it.
 */
public final class UserManager {
    private static final UserManager instance = new UserManager();
    private BDPlatformUser loginUser;

    public static UserManager getInstance() {
        return instance;
    }

    /**
     * The context argument is not used; the stored user is returned as is.
     */
    public BDPlatformUser getLoginUser(Context context) {
        return loginUser;
    }

    public void setLoginUser(BDPlatformUser user) {
        loginUser = user;
    }
}
