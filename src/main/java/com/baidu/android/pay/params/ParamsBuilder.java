/*
 * Builds the wallet's signed POST requests. Each builder adds its form fields in a fixed order and
 * passes them to signed. signed turns null values into empty ones and points the request at the
 * https host. Password and card fields are changed before they are added, by PasswordUtil hashing
 * or PayRequests.encryptField. The check-password builders also add SafePay's Base64 key under
 * "key". The result only describes the request; RequestSender is what sends it.
 */
package com.baidu.android.pay.params;

import com.baidu.android.pay.SafePay;
import com.baidu.android.pay.cache.HttpRequest;
import com.baidu.android.pay.cache.ResMethod;
import com.baidu.android.pay.cache.ResType;
import com.baidu.android.pay.config.HostConfig;
import com.baidu.android.pay.request2.PayRequests;
import com.baidu.android.pay.util.PasswordUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 订单、密码校验、短信校验的请求，带sign
 */
public final class ParamsBuilder {

    /**
     * Fields go out in the listed order; any null argument becomes an empty value in signed.
     */
    public static HttpRequest buildOrder(String orderNo, String orderInfo, String buyId, String source,
            String extInfo) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("order_no", orderNo));
        params.add(new BasicNameValuePair("order_info", orderInfo));
        params.add(new BasicNameValuePair("buy_id", buyId));
        params.add(new BasicNameValuePair("source", source));
        params.add(new BasicNameValuePair("ext_info", extInfo));
        return signed("/_u/wireless/order", params);
    }

    public static HttpRequest buildCheckPassword(String uid, String password, String bizTicket) {
        // A new random seed on every call, so the hashed mobile_pass differs on each request even
        // for the same password. The same seed is sent encrypted under "seed".
        String seed = PasswordUtil.getSeed();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("mobile_pass", PasswordUtil.handlePwd(password, seed)));
        params.add(new BasicNameValuePair("seed", SafePay.getInstance().encrypt(seed)));
        // This is the key of the SafePay singleton, the same one whose encrypt produced "seed"
        // just above, so the two belong together.
        params.add(new BasicNameValuePair("key", SafePay.getInstance().getpw()));
        params.add(new BasicNameValuePair("biz_ticket", bizTicket));
        return signed("/_u/wireless/check_password", params);
    }

    public static HttpRequest buildCheckMobilePassword(String uid, String bizTicket, String session) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("biz_ticket", bizTicket));
        params.add(new BasicNameValuePair("session", session));
        return signed("/_u/wireless/check_mobile_password", params);
    }

    public static HttpRequest buildCheckPasswordWithCard(String uid, String cardNo, String year, String month,
            String cvvCode) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("card_no", PayRequests.encryptField("card_no", cardNo)));
        // The month comes first: month "07" and year "26" give valid_date "0726" before it is
        // encrypted.
        params.add(new BasicNameValuePair("valid_date", PayRequests.encryptField("valid_date", month + year)));
        params.add(new BasicNameValuePair("cvv2", PayRequests.encryptField("cvv2", cvvCode)));
        params.add(new BasicNameValuePair("key", SafePay.getInstance().getpw()));
        return signed("/_u/wireless/check_password_with_card", params);
    }

    public static HttpRequest buildVerify(String uid, String smsId, String smsCode, String op) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("sms_id", smsId));
        params.add(new BasicNameValuePair("sms_code", smsCode));
        params.add(new BasicNameValuePair("op", op));
        return signed("/_u/wireless/verify", params);
    }

    private static HttpRequest signed(String path, List<NameValuePair> params) {
        // Replaces null values with empty strings, since URLEncoder.encode in RequestSender throws
        // NullPointerException on a null value.
        for (int i = 0; i < params.size(); i++) {
            if (params.get(i).getValue() == null) {
                params.set(i, new BasicNameValuePair(params.get(i).getName(), ""));
            }
        }
        // POST to the https host with two retries and no login; the host is read now, when the
        // request is built, not when it is sent.
        HttpRequest req = new HttpRequest(ResType.api, HostConfig.getInstance().getWalletHttpsHost() + path)
                .setParams(params).setMethod(ResMethod.post).setNeedLogin(false).setRetryCount(2);
        // needSign has no chained setter, so it is set directly on the field.
        req.needSign = true;
        return req;
    }
}
