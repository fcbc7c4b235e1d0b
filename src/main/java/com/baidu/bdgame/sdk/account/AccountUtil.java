package com.baidu.bdgame.sdk.account;

/**
 * Account strings: their form, and the mail site of a mail address.
 */
public final class AccountUtil {

    /** The account as typed, without its blanks. */
    public static String formatAccount(String account) {
        return account.replaceAll("\\s", "");
    }

    public static boolean isEmail(String account) {
        return account != null && account.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** The mail site of a mail address, or null for anything else. */
    public static String getMailLoginUrl(String account) {
        if (!isEmail(account)) {
            return null;
        }
        return "http://mail." + account.substring(account.indexOf('@') + 1) + "/";
    }
}
