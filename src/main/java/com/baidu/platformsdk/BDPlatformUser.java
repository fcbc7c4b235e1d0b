/*
 * Immutable value for a signed-in user: the constructor fixes the type, uid, account name, display
 * name and bduss, and the getters only read them back.
 */
package com.baidu.platformsdk;

/**
 * A logged-in user: a Baidu account, a guest, or an account the game keeps.
 */
public class BDPlatformUser {

    /**
     * isGuest is true only for Guest; the other two types both count as non-guest.
     */
    public enum UserType {
        Baidu, Guest, Game
    }

    private final UserType userType;
    private final String uid;
    private final String accountName;
    private final String displayName;
    /**
     * Returned by getBaiduBDUSS; getBaiduOAuthUid returns uid whatever the user type is.
     */
    private final String bduss;

    public BDPlatformUser(UserType userType, String uid, String accountName, String displayName, String bduss) {
        this.userType = userType;
        this.uid = uid;
        this.accountName = accountName;
        this.displayName = displayName;
        this.bduss = bduss;
    }

    public UserType getUserType() {
        return userType;
    }

    public boolean isGuest() {
        return userType == UserType.Guest;
    }

    public String getBaiduBDUSS() {
        return bduss;
    }

    public String getBaiduOAuthUid() {
        return uid;
    }

    public String getBaiduAccountName() {
        return accountName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
