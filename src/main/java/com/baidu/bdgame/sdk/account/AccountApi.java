/*
 * The four public calls differ only in path (sendcode or bind) and type (guest or account);
 * sendcode leaves code and password null. post reads the logged-in user and builds a form body. A
 * worker thread then posts the body to PayRequests.passportBaseUrl plus the path and parses errno,
 * errmsg and an optional mail. A main-thread Handler delivers callback.onResult, so the caller
 * gets at most one answer per call that returned true.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.android.pay.request2.PayRequests;
import com.baidu.platformsdk.BDPlatformUser;
import com.bridetra.platform.util.ResourceUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The passport server's requests that bind the logged-in user to a phone number or mail address.
 * Each returns whether the request went out; its answer comes on the main thread.
 */
public final class AccountApi {

    public static boolean sendGuestBindVerifyCode(Context context, String account, Callback<Void> callback) {
        return post(context, "sendcode", "guest", account, null, null, callback);
    }

    public static boolean sendAccountBindVerifyCode(Context context, String account, Callback<Void> callback) {
        return post(context, "sendcode", "account", account, null, null, callback);
    }

    public static boolean bindGuest(Context context, String account, String code, String password,
            Callback<Object> callback) {
        return post(context, "bind", "guest", account, code, password, callback);
    }

    public static boolean bindAccount(Context context, String account, String code, String password,
            Callback<Object> callback) {
        return post(context, "bind", "account", account, code, password, callback);
    }

    /**
     * Posts the request for the logged-in user; without one nothing goes out. The reply is
     * {"errno":…,"errmsg":…} with "mail" and "mailurl" when the server sent a mail.
     */
    private static <T> boolean post(final Context context, final String path, String type, String account,
            String code, String password, final Callback<T> callback) {
        // With no logged-in user, post returns false at once and the callback is never called.
        BDPlatformUser user = UserManager.getInstance().getLoginUser(context);
        if (user == null) {
            return false;
        }
        final StringBuilder body = new StringBuilder();
        try {
            String[] params = { "type", type, "account", account, "code", code, "password", password,
                    "uid", user.getBaiduOAuthUid(), "bduss", user.getBaiduBDUSS() };
            // params holds name and value in pairs, so i steps by 2 and null values are skipped.
            // For sendcode the body has only type and account, plus uid and bduss when the user
            // has them.
            for (int i = 0; i < params.length; i += 2) {
                if (params[i + 1] != null) {
                    body.append(body.length() > 0 ? "&" : "").append(params[i]).append('=')
                            .append(URLEncoder.encode(params[i + 1], "UTF-8"));
                }
            }
        } catch (IOException e) {
            // Only URLEncoder's UnsupportedEncodingException can land here; UTF-8 is a standard
            // charset, so this path is not expected.
            return false;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int errno;
                String msg;
                ApiResult result = null;
                try {
                    // A reply that is not JSON, or that has no errno, throws JSONException and
                    // takes the network-failure branch.
                    JSONObject reply = new JSONObject(fetch(PayRequests.passportBaseUrl + path, body.toString()));
                    errno = reply.getInt("errno");
                    msg = reply.optString("errmsg");
                    if (reply.has("mail")) {
                        // result stays null unless the reply has "mail", so data is null in every
                        // other case.
                        result = new ApiResult(new ApiResult.MailInfo(reply.getString("mail"), reply.optString("mailurl")));
                    }
                } catch (IOException | JSONException e) {
                    // I/O errors and parse errors both give -1 with the localized network-failure
                    // string.
                    errno = -1;
                    msg = context.getString(ResourceUtil.getStringId(context, "bdp_error_fail_network"));
                }
                final int answerCode = errno;
                final String answerMsg = msg;
                // data is an ApiResult or null; the cast is unchecked, so T itself is never
                // checked here.
                @SuppressWarnings("unchecked")
                final T data = (T) result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(answerCode, answerMsg, data);
                    }
                });
            }
        }).start();
        return true;
    }

    /**
     * There is no status check: HttpURLConnection.getInputStream throws IOException for statuses
     * of 400 and above, and post turns that into the network-failure answer.
     */
    private static String fetch(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.getOutputStream().write(body.getBytes("UTF-8"));
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
