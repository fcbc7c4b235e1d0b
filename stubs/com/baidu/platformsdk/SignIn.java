package com.baidu.platformsdk;

import com.baidu.bdgame.sdk.account.UserManager;

/**
 * Stand-in for the sign-in service, which is not rebuilt here: signing in only sets the logged-in
 * BDPlatformUser that the SDK's code reads, signing out clears it.
 */
public final class SignIn {

    public static void signIn(BDPlatformUser.UserType type, String uid, String name, String bduss) {
        UserManager.getInstance().setLoginUser(new BDPlatformUser(type, uid, name, name, bduss));
    }

    public static void signOut() {
        UserManager.getInstance().setLoginUser(null);
    }
}
