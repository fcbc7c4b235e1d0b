package com.baidu.bdgame.sdk.account;

/**
 * The data of a passport reply: the mail info when the server sent a mail.
 */
public class ApiResult {

    public static class MailInfo {
        private final String mail;
        private final String mailUrl;

        /**
         * mailUrl is "" when the reply had no mailurl.
         */
        public MailInfo(String mail, String mailUrl) {
            this.mail = mail;
            this.mailUrl = mailUrl;
        }

        public String getMail() {
            return mail;
        }

        public String getMailUrl() {
            return mailUrl;
        }
    }

    /**
     * AccountApi builds an ApiResult only when the reply has "mail", so an ApiResult from there
     * always has a MailInfo.
     */
    private final MailInfo mailInfo;

    public ApiResult(MailInfo mailInfo) {
        this.mailInfo = mailInfo;
    }

    public MailInfo getMailInfo() {
        return mailInfo;
    }
}
