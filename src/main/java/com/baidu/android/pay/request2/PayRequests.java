/*
 * Builds preconfigured HttpRequest objects for the wallet's payment, card-binding, SMS and
 * password endpoints; callers send the returned request themselves. Each static method collects
 * name-value pairs and joins a fixed path onto a host taken from HostConfig. Card, identity and
 * phone values go through encryptField, which checks the shared encryptedFields list and encrypts
 * with SafePay. Password flows get a seed from PasswordUtil, mix it with the password and send the
 * seed only in SafePay-encrypted form. Apart from imageRequest, every builder sets login off and a
 * retry count of 2, and cardUnbindRequest can return null instead of a request.
 */
package com.baidu.android.pay.request2;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pay.SafePay;
import com.baidu.android.pay.cache.HttpRequest;
import com.baidu.android.pay.cache.ResMethod;
import com.baidu.android.pay.cache.ResType;
import com.baidu.android.pay.config.HostConfig;
import com.baidu.android.pay.data.PayData;
import com.baidu.android.pay.util.Account;
import com.baidu.android.pay.util.PasswordUtil;
import com.baidu.android.pay.util.codec.MD5;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求产生工厂类
 * 
 */
public final class PayRequests {

    /**
     * Field names whose values encryptField encrypts. The list is public, static and mutable, so
     * any change affects every builder at once. Only keys that a builder actually passes through
     * encryptField are checked; vcode, true_name and similar values are always sent plain whatever
     * this list holds.
     */
    public static ArrayList<String> encryptedFields = new ArrayList<String>();

    static {
        // Filled once by the static initializer, before any factory method can run.
        encryptedFields.add("card_no");
        encryptedFields.add("valid_date");
        encryptedFields.add("cvv2");
        encryptedFields.add("identity_code");
        encryptedFields.add("phone_number");
    }

    public static String passportBaseUrl = "http://passport.example/passport/";

    /**
     * Package-private so other classes in this package can set it; imageRequest puts it in front
     * of any relative image path.
     */
    static String imageBaseUrl = "";

    /** 图片请求，相对地址前拼接图片基地址 */
    public static HttpRequest imageRequest(String url) {
        String requestUrl;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            requestUrl = url;
        } else {
            requestUrl = imageBaseUrl + url;
        }
        // Image requests are cacheable GETs that need no login and are retried twice.
        return new HttpRequest(ResType.image, requestUrl)
                .setMethod(ResMethod.get).setNeedLogin(false).setCacheable(true).setRetryCount(2);
    }

    /**
     * 支付请求，按支付来源选择接口
     */
    public static HttpRequest payRequest(String params, String payFrom) {
        String url = null;
        // Default path for direct payment; any other payFrom value, null included, keeps it.
        // Calling equals on the literal makes a null payFrom safe.
        String path = "/api/0/pay/0/wireless/0/direct/0";
        if ("pay_from_zhuanzhang".equals(payFrom))
        {
            path = "/api/0/pay/0/wireless/0/transfer2card/0";
        } else if("pay_from_huafei".equals(payFrom))
        {
            path = "/api/0/pay/0/wireless/0/reservable/0";
        } 
        
        // Payment goes to the HTTPS host, while most card endpoints below use getWalletHttpHost.
        url = HostConfig.getInstance().getWalletHttpsHost()+path;
        
        // params is appended after "?" unchanged, so the caller must pass an already encoded query
        // string; an empty string leaves the URL ending in "?". Only this builder sets a priority.
        HttpRequest req = new HttpRequest(ResType.api,
                    url+ "?" +   params).setMethod(ResMethod.get).setNeedLogin(false).setRetryCount(2).setPriority(1);
        return req;
    }

    /**
     * 充值请求
     */
    public static HttpRequest chargeRequest() {
        // A GET with no parameters; anything the server needs must come from the session or the
        // URL.
        String url = HostConfig.getInstance().getWalletHttpsHost()
                + "/api/0/pay/0/wireless/0/charge_request/0";
        HttpRequest req = new HttpRequest(ResType.api, url).setMethod(ResMethod.get)
                .setNeedLogin(false).setRetryCount(2);
        return req;
    }

    /**
     * 获取卡信息
     */
    public static HttpRequest cardInfoRequest(String requestType,
            String cardNo, String cardNoBind, String is_transfer) {

        // request_type and is_transfer are always added, even when null. card_no is encrypted and
        // card_no_bind is sent plain, and each is added only when non-empty.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("request_type", requestType));
        if (!TextUtils.isEmpty(cardNo)) {
            params.add(new BasicNameValuePair("card_no", encryptField("card_no",
                    cardNo)));
        }
        if (!TextUtils.isEmpty(cardNoBind)) {
            params.add(new BasicNameValuePair("card_no_bind", cardNoBind));
        }
        params.add(new BasicNameValuePair("is_transfer", is_transfer));
        String url = HostConfig.getInstance().getWalletHttpHost()
                + "/_u/wireless/card_info/";
        HttpRequest req = new HttpRequest(ResType.api, url).setParams(params).setMethod(
                ResMethod.post).setNeedLogin(false).setRetryCount(2);
        return req;
    }

    /**
     * 校验卡号
     */
    public static HttpRequest cardCheckRequest(List<NameValuePair> params) {

        // The caller's list is sent unchanged; nothing is encrypted here, so sensitive values must
        // already have gone through encryptField.
        String url = HostConfig.getInstance().getWalletHttpHost()
                + "/_u/wireless/card_check/";
        HttpRequest req = new HttpRequest(ResType.api, url).setParams(params).setMethod(
                ResMethod.post).setNeedLogin(false).setRetryCount(2);
        return req;
    }

    /**
     * 解绑卡，传递手机号和验证码，或传递支付密码；两者都没有时返回null
     */
    public static HttpRequest cardUnbindRequest(String cardNo,
            String phoneNumber, String vcode, String mobilePwd) {
        // card_no is always added; an empty card number becomes "" through encryptField.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("card_no", encryptField("card_no",
                cardNo)));
        // 添加手机校验码
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(vcode)) {
            params.add(new BasicNameValuePair("phone_number", encryptField(
                    "phone_number", phoneNumber)));
            params.add(new BasicNameValuePair("vcode", vcode));
        } else if (!TextUtils.isEmpty(mobilePwd)) {
            // The seed must be taken before handlePwd so that the same value is mixed into
            // mobile_pass and sent encrypted as seed. mobile_pass is sent exactly as handlePwd
            // returns it.
            String seed = PasswordUtil.getSeed();
            String pwd = PasswordUtil.handlePwd(mobilePwd, seed);
            String encryptpwd = SafePay.getInstance().encrypt(seed);
            params.add(new BasicNameValuePair("mobile_pass", pwd));
            params.add(new BasicNameValuePair("seed", encryptpwd));
        } else {
            return null;
        }

        String url = HostConfig.getInstance().getWalletHttpHost()
                + "/_u/wireless/card_unbind/";
        // Cache time is 24 × 60 × 60 × 1000 = 86,400,000 ms. The long cast on the first factor
        // makes the multiplication run in long arithmetic.
        HttpRequest req = new HttpRequest(ResType.api, url).setMethod(ResMethod.post)
                .setParams(params).setRetryCount(2).setCacheable(false).setNeedLogin(false)
                .setCacheTime((long) 24 * 60 * 60 * 1000);
        return req;
    }

    /**
     * 发送短信
     */
    public static HttpRequest sendSmsRequest(Context context, String phoneNum,
            String cardNo) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phone_number", encryptField(
                "phone_number", phoneNum)));
        params.add(new BasicNameValuePair("card_no", encryptField("card_no",
                cardNo)));
        params.add(new BasicNameValuePair("request_type", "1"));
        // The account token for this Context goes out as "token" next to the encrypted phone and
        // card numbers; request_type is fixed at "1".
        String bfbtoken = Account.getInstance(context).getBfbToken();
        params.add(new BasicNameValuePair("token", bfbtoken));
        String url = HostConfig.getInstance().getWalletHttpHost()
                + "/_u/wireless/send_sms/";
        HttpRequest req = new HttpRequest(ResType.api, url).setMethod(ResMethod.post)
                .setParams(params).setRetryCount(2).setCacheable(false).setNeedLogin(false)
                .setCacheTime((long) 24 * 60 * 60 * 1000);
        return req;
    }

    /**
     * 无线支付接口
     */
    public static HttpRequest wirelessPayRequest(List<NameValuePair> params) {
        // Goes to the HTTPS host; the parameter list is passed through unchanged.
        String url = HostConfig.getInstance().getWalletHttpsHost()
                + "/_u/cashdesk/wireless_pay";
        HttpRequest req = new HttpRequest(ResType.api, url).setMethod(ResMethod.post)
                .setParams(params).setRetryCount(2).setNeedLogin(false);
        return req;
    }

    /**
     * 支付交易状态请求
     */
    public static HttpRequest easyPayStateRequest(String orderNo, String bankNo) {
        // A null bankNo becomes "" so that both the bank_no parameter and the signed string read
        // "bank_no=" rather than "bank_no=null".
        if (bankNo == null) {
            bankNo = "";
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("name", "get_easypay_trans_state_android"));
        params.add(new BasicNameValuePair("order_no", orderNo));
        params.add(new BasicNameValuePair("bank_no", bankNo));        
        // Reads the global PayData state, so the result depends on the current payment's payFrom;
        // a null getPayInfo() would throw here.
        if ("pay_from_balance_charge".equals(PayData.getInstance()
                .getPayInfo().payFrom)) 
        {
            params.add(new BasicNameValuePair("service", "wireless_charge"));
        }
        

        // Sign is the MD5 of the fields in a fixed order that differs from the parameter order,
        // ending with a constant key. For example, orderNo "123" and bankNo "" give
        // "order_no=123&name=get_easypay_trans_state_android&bank_no=&key=" plus the key. The
        // optional service parameter is not part of the signed string.
        String sign = MD5.toMD5("order_no=" + orderNo
                + "&name=get_easypay_trans_state_android" + "&bank_no=" + bankNo
                + "&key=" + "YOUR_SIGN_KEY");
        params.add(new BasicNameValuePair("sign", sign));

        // Sent as a GET, so the parameters, sign included, travel in the query string.
        String url = HostConfig.getInstance().getWalletHttpHost()+ "/mc/0/wireless_interface/0";
        HttpRequest req = new HttpRequest(ResType.api, url).setMethod(ResMethod.get)
                .setParams(params).setRetryCount(2).setNeedLogin(false);
        return req;
    }

    /**
     * 绑卡
     */
    public static HttpRequest cardBindRequest(String cardNo, String trueName,
            String idNo, String mobile, String vcode, String mobilePwd,
            String mobilePwdConfirm, String valid_date, String cvv2,
            String bank_code) {
        // The parameter set and encryption here match cardRepairRequest exactly; only the path
        // differs, so changes should go into both.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("card_no", encryptField("card_no",
                cardNo)));
        params.add(new BasicNameValuePair("true_name", trueName));
        // identity_type is always "1"; identity_code carries the encrypted ID number.
        params.add(new BasicNameValuePair("identity_type", "1"));
        params.add(new BasicNameValuePair("identity_code", encryptField(
                "identity_code", idNo)));
        params.add(new BasicNameValuePair("phone_number", encryptField(
                "phone_number", mobile)));
        params.add(new BasicNameValuePair("vcode", vcode));
        // Password fields are added only when both values are non-empty. mobilePwdConfirm is only
        // tested for emptiness: mobile_pass_confirm is built from mobilePwd, so the two inputs are
        // not compared here.
        if (!TextUtils.isEmpty(mobilePwd) && !TextUtils.isEmpty(mobilePwdConfirm)) {
            // mobile_pass is SafePay.encrypt(handlePwdSimple(pwd)). mobile_pass_confirm is
            // handlePwd(pwd, seed) and is sent without SafePay. The seed goes out encrypted, and
            // the same seed value must feed both handlePwd and encrypt.
            String pwd = PasswordUtil.handlePwdSimple(mobilePwd);
            String seed = PasswordUtil.getSeed();
            String pwdConfirm = PasswordUtil.handlePwd(mobilePwd, seed);
            String encryptpwd = SafePay.getInstance().encrypt(pwd);
            params.add(new BasicNameValuePair("mobile_pass", encryptpwd));
            params.add(new BasicNameValuePair("mobile_pass_confirm", pwdConfirm));
            String encryptSeed = SafePay.getInstance().encrypt(seed);
            params.add(new BasicNameValuePair("seed", encryptSeed));
        }

        // valid_date and cvv2 are always added; a null or empty value becomes "" through
        // encryptField.
        params.add(new BasicNameValuePair("valid_date", encryptField(
                "valid_date", valid_date)));
        params.add(new BasicNameValuePair("cvv2", encryptField("cvv2", cvv2)));

        // channel_no is added only when a bank code is given; otherwise the parameter is left out
        // entirely.
        if (!TextUtils.isEmpty(bank_code)) {
            params.add(new BasicNameValuePair("channel_no", bank_code));
        }

        String url = HostConfig.getInstance().getWalletHttpHost()
                + "/_u/wireless/card_bind";
        HttpRequest req = new HttpRequest(ResType.api, url).setMethod(ResMethod.post)
                .setParams(params).setRetryCount(2).setNeedLogin(false);
        return req;
    }

    /**
     * 修复安全卡
     */
    public static HttpRequest cardRepairRequest(String cardNo, String trueName, String idNo, String mobile,
            String vcode, String mobilePwd, String mobilePwdConfirm, String valid_date, 
            String cvv2, String bank_code) {
        // Builds the same parameters, in the same order, as cardBindRequest and posts them to
        // card_repair.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("card_no", encryptField("card_no", cardNo)));
        params.add(new BasicNameValuePair("true_name", trueName));
        params.add(new BasicNameValuePair("identity_type", "1"));
        params.add(new BasicNameValuePair("identity_code", encryptField("identity_code", idNo)));
        params.add(new BasicNameValuePair("phone_number", encryptField("phone_number", mobile)));
        params.add(new BasicNameValuePair("vcode", vcode));
        if (!TextUtils.isEmpty(mobilePwd) && !TextUtils.isEmpty(mobilePwdConfirm)) {
            String pwd = PasswordUtil.handlePwdSimple(mobilePwd);
            String seed = PasswordUtil.getSeed();
            String pwdConfirm = PasswordUtil.handlePwd(mobilePwd, seed);
            String encryptpwd = SafePay.getInstance().encrypt(pwd);
            params.add(new BasicNameValuePair("mobile_pass", encryptpwd));
            params.add(new BasicNameValuePair("mobile_pass_confirm", pwdConfirm));
            String encryptSeed = SafePay.getInstance().encrypt(seed);
            params.add(new BasicNameValuePair("seed", encryptSeed));
        }
        
        params.add(new BasicNameValuePair("valid_date", encryptField("valid_date", valid_date)));
        params.add(new BasicNameValuePair("cvv2", encryptField("cvv2", cvv2)));

        if (!TextUtils.isEmpty(bank_code)) {
            params.add(new BasicNameValuePair("channel_no", bank_code));
        }
        String url = HostConfig.getInstance().getWalletHttpHost() + "/_u/wireless/card_repair";
        HttpRequest req = new HttpRequest(ResType.api, url).setMethod(ResMethod.post).setParams(params)
                .setRetryCount(2).setNeedLogin(false);
        return req;
    }
    
    /**
     * 重置安全支付密码
     */
    public static HttpRequest resetPassRequest(String cardNo, String trueName, String idNo, String mobile,
            String vcode, String mobilePwd, String mobilePwdConfirm, String valid_date, 
            String cvv2, String bank_code) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("card_no", encryptField("card_no", cardNo)));
        // card_no_bind is always sent as an empty string.
        params.add(new BasicNameValuePair("card_no_bind", ""));
        params.add(new BasicNameValuePair("true_name", trueName));
        params.add(new BasicNameValuePair("identity_type", "1"));
        params.add(new BasicNameValuePair("identity_code", encryptField("identity_code", idNo)));
        params.add(new BasicNameValuePair("phone_number", encryptField("phone_number", mobile)));
        params.add(new BasicNameValuePair("vcode", vcode));
        
        // Unlike bind and repair, the password block here runs unconditionally, so mobilePwd
        // reaches PasswordUtil even when empty. mobilePwdConfirm is never read.
        String pwd = PasswordUtil.handlePwdSimple(mobilePwd);
        String seed = PasswordUtil.getSeed();
        String pwdConfirm = PasswordUtil.handlePwd(mobilePwd, seed);
        String encryptpwd = SafePay.getInstance().encrypt(pwd);
        params.add(new BasicNameValuePair("mobile_pass", encryptpwd));
        params.add(new BasicNameValuePair("mobile_pass_confirm", pwdConfirm));
        String encryptSeed = SafePay.getInstance().encrypt(seed);
        params.add(new BasicNameValuePair("seed", encryptSeed));
        
        params.add(new BasicNameValuePair("valid_date", encryptField("valid_date", valid_date)));
        params.add(new BasicNameValuePair("cvv2", encryptField("cvv2", cvv2)));

        if (!TextUtils.isEmpty(bank_code)) {
            params.add(new BasicNameValuePair("channel_no", bank_code));
        }
        
        // Posts to reset_pass on the plain HTTP host, like the bind and repair builders.
        String url = HostConfig.getInstance().getWalletHttpHost()  + "/_u/wireless/reset_pass";
        HttpRequest req = new HttpRequest(ResType.api, url).setMethod(ResMethod.post).setParams(params)
                .setRetryCount(2).setNeedLogin(false);
        return req;
    }

    /**
     * 手机安全支付密码验证接口
     */
    public static HttpRequest mobilePasswordVerifyRequest(String mobile_pwd,
            String key, String seed) {
        // All three values are sent as given: no encryption and no seed is generated, so the
        // caller must have prepared them.
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("mobile_pwd", mobile_pwd));
        params.add(new BasicNameValuePair("key", key));
        params.add(new BasicNameValuePair("seed", seed));
        String url = HostConfig.getInstance().getWalletHttpHost()
                + "/_u/wireless/mobile_password_verify";
        HttpRequest req = new HttpRequest(ResType.api, url).setParams(params).setMethod(
                ResMethod.post).setNeedLogin(false).setRetryCount(2);
        return req;
    }
    
    /**
     * 校验短信验证码接口
     */
    public static HttpRequest verifySmsRequest(String phoneNum, String vcode, 
    		String orderNo, String spNo, String totalAmount){

        // The phone number is encrypted and vcode is sent plain.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phone_number", encryptField("phone_number", phoneNum)));
        params.add(new BasicNameValuePair("vcode", vcode));
        
        // 有订单号时带上订单信息
        if(!TextUtils.isEmpty(orderNo)){
        	params.add(new BasicNameValuePair("order_no", orderNo));
        	params.add(new BasicNameValuePair("sp_no", spNo));
        	params.add(new BasicNameValuePair("total_amount", totalAmount));
        }
        
        // bind_without_pay is always "1", even when order details are included.
        params.add(new BasicNameValuePair("bind_without_pay", "1"));
        
        String url = HostConfig.getInstance().getWalletHttpHost()
        		+ "/_u/wireless/verify_sms";
        
        HttpRequest req = new HttpRequest(ResType.api, url).setParams(params).setMethod(
                ResMethod.post).setNeedLogin(false).setRetryCount(2);
        
        return req;
    }

    /**
     * 手机验证支付密码验证接口
     */
    public static HttpRequest mobilePasswordCheckRequest(String mobile_pwd,
            String key, String seed) {
        // Same three parameters as mobilePasswordVerifyRequest; only the endpoint path differs.
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("mobile_pwd", mobile_pwd));
        params.add(new BasicNameValuePair("key", key));
        params.add(new BasicNameValuePair("seed", seed));
        String url = HostConfig.getInstance().getWalletHttpHost()
                + "/_u/wireless/mobile_password_check";
        HttpRequest req = new HttpRequest(ResType.api, url).setParams(params).setMethod(
                ResMethod.post).setNeedLogin(false).setRetryCount(2);
        return req;
    }

    /**
     * 手机支付密码修改接口
     */
    public static HttpRequest mobilePasswordModifyRequest(
            String new_mobile_pwd, String confirm_new_mobile_pwd, String key_no,
            String seed, String sess_key) {
        // All five values are forwarded verbatim; the caller supplies the seed and any prepared
        // password forms.
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("new_mobile_pwd", new_mobile_pwd));
        params.add(new BasicNameValuePair("confirm_new_mobile_pwd",
                confirm_new_mobile_pwd));
        params.add(new BasicNameValuePair("key_no", key_no));
        params.add(new BasicNameValuePair("seed", seed));
        params.add(new BasicNameValuePair("sess_key", sess_key));
        String url = HostConfig.getInstance().getWalletHttpHost()
                + "/_u/wireless/mobile_password_modify";
        HttpRequest req = new HttpRequest(ResType.api, url).setParams(params).setMethod(
                ResMethod.post).setNeedLogin(false).setRetryCount(2);
        return req;
    }

    /** 敏感字段加密，空值变为空串；其他字段原样返回 */
    public static String encryptField(String key, String value) {
        // For a listed key, a non-empty value is encrypted with SafePay, and a null or empty one
        // becomes "". An unlisted key returns its value untouched, null included. For example,
        // encryptField("cvv2", null) gives "" while encryptField("vcode", null) gives null.
        String ret = value;
        if (encryptedFields.contains(key)) {
            if (!TextUtils.isEmpty(value)) {
                ret = SafePay.getInstance().encrypt(value);
            } 
            else {
                ret = "";
            }
        }
        return ret;
    }

}
