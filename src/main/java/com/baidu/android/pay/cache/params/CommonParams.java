/*
 * Builds the standard parameter list that is attached to each cache request before it is sent.
 * prepareParams passes the request to fillParams, which makes sure a list exists and appends any
 * caller extras. For a positive request type it then appends the shared fields: fixed format
 * markers, device identifiers, a user-agent string, an encrypted account ticket, a compression
 * flag and, when asked, an MD5 signature. Signing runs last, so it covers every pair added before
 * it. A missing or invalid IMEI is replaced by a generated one that is kept in preferences.
 */
package com.baidu.android.pay.cache.params;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baidu.android.pay.SafePay;
import com.baidu.android.pay.cache.CacheRequest;
import com.baidu.android.pay.cache.ParamsHook;
import com.baidu.android.pay.cache.RequestPreparer;
import com.baidu.android.pay.util.Account;
import com.baidu.android.pay.util.PreferencesManager;
import com.baidu.android.pay.util.codec.MD5;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 通用化参数RequestPreparer
 * 
 */
public class CommonParams implements RequestPreparer, ParamsHook {

    @Override
    public void prepareParams(Context context, CacheRequest request) {
        // The request's own params list is changed in place; nothing is returned.
        fillParams(context, request);
    }

    /**
     * 填写standard参数
     */
    private static void fillParams(Context context, CacheRequest request) {
        // A null list is replaced so the later addAll and add calls have a target; an existing
        // list keeps its entries, and new ones go after them.
        if (request.params == null) {
            request.params = new ArrayList<NameValuePair>();
        }

        if (request.extraParams != null) {
            request.params.addAll(request.extraParams);
        }

        // Common fields are added only when the type is positive; a type of 0 or less is sent with
        // just the caller's params and extras.
        if (request.type > 0) {
            addCommonParams(context, request,request.params);
        }
    }

    /**
     * standard参数
     * 
     * @param request
     *            请求内容
     * @param params
     *            请求参数列表
     */
    private static void addCommonParams(Context context, CacheRequest request, List<NameValuePair> params) {
        params.add(new BasicNameValuePair("api_key", "1"));
        params.add(new BasicNameValuePair("from", "JT"));
        params.add(new BasicNameValuePair("fromat", "JSON"));
        // An encoding of 1 selects gbk; any other value, or a null request, selects utf-8.
        if (request != null && request.encoding == 1) {
            params.add(new BasicNameValuePair("_ie", "gbk"));
        } else {
            params.add(new BasicNameValuePair("_ie", "utf-8"));
        }

        params.add(new BasicNameValuePair("imei", getImei(context)));
        params.add(new BasicNameValuePair("imsi", getImsi(context)));
        params.add(new BasicNameValuePair("mac", getMacAddress2(context))); // 手机的mac地址
        params.add(new BasicNameValuePair("ua", getUserAgent(context)));

        // The ticket built from the account is sent encrypted as atbc; when there is no ticket,
        // atbc is still sent but empty, and no key pair is added.
        String atbc = getAccountToken(context);
        if (!TextUtils.isEmpty(atbc)) {
        		//判断key是否已经存在
        		String key = SafePay.getInstance().getpw();
        		boolean isKeyExists = false;
        		// A key pair already in the list, for example one supplied through extraParams, is
        		// kept, and no second key is added.
        		for(NameValuePair nvp : params){
        			if("key".equals(nvp.getName())){
        				isKeyExists = true;
        				break;
        			}
        		}
        		if(!isKeyExists){
        				params.add(new BasicNameValuePair("key", key));
        		}
	        String enAtbc = SafePay.getInstance().encrypt(atbc);
	        params.add(new BasicNameValuePair("atbc", enAtbc));
        } else {
        	params.add(new BasicNameValuePair("atbc", ""));
        }
        
        // The flag is present in every call, as 1 or 0.
        if (request != null && request.needCompress) {
            params.add(new BasicNameValuePair("needCompress", "1"));
        } else {
            params.add(new BasicNameValuePair("needCompress", "0"));
        }

        // The signature is added last so it is computed over every pair above, including caller
        // params and extras; any pair added after this point would not be covered by it.
        if (request != null && request.needSign) {
            // sign加密字段
            params.add(new BasicNameValuePair("sign", signParams(params)));
        }
    }
    

    /**
     * 获取ticket
     */
    private static String getAccountToken(Context context) {
        StringBuffer ticketBuf = new StringBuffer();
        Account account = Account.getInstance(context);
        // Token type 0 yields BDUSS=<value>, type 1 yields access_token=<value>, and any other
        // type contributes nothing; a non-empty getBfbToken value is then appended as
        // ;token=<value>. With neither token the result is empty, so the caller sends an empty
        // atbc.
        if (account.getTokenType() == 0) {
            ticketBuf.append("BDUSS=").append(account.getTokenValue());
        } else if (account.getTokenType() == 1){
            ticketBuf.append("access_token=").append(account.getTokenValue());
        }
        if (!TextUtils.isEmpty(Account.getInstance(context).getBfbToken())) {
            ticketBuf.append(";").append("token=")
                    .append(Account.getInstance(context).getBfbToken());
        }
        return ticketBuf.toString();
    }

    /**
     * 获取UA
     */
    private static String getUserAgent(Context context) {
        String appVersion = "";
        String versionCode = "";
        // If the package lookup throws, the version name and code stay empty strings and the rest
        // of the string is still built.
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                if (info != null) {
                    appVersion = info.versionName;
                    versionCode = info.versionCode + "";
                }
            }
        } catch (Exception e) {
            if (appVersion == null) {
                appVersion = "";
            }
        }

        // Fields follow a fixed prefix and are joined with underscores:
        // width_height_model-device_SDK_release_versionName_versionCode. Spaces and underscores
        // inside model and device become hyphens so they cannot be read as separators; for
        // example, model "Nexus 5" with device "hammer_head" gives "Nexus-5-hammer-head".
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        StringBuffer sb = new StringBuffer("BaiduWallet-1.0.2.9-Android-common_")
                .append(screenWidth).append('_').append(screenHeight).append('_')
                .append((Build.MODEL + '-' + Build.DEVICE).replace(' ', '-').replace('_', '-'))
                .append('_').append(Build.VERSION.SDK).append('_').append(Build.VERSION.RELEASE)
                .append('_').append(appVersion).append('_').append(versionCode);
        return sb.toString();
    }

    /**
     * 获取IMSI
     */
    private static String getImsi(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        // Returns an empty string rather than null when the service is missing or the subscriber
        // ID is empty.
        if (null != tm) {
            String imsi = tm.getSubscriberId();
            if (!TextUtils.isEmpty(imsi)) {
                return imsi;
            }
        }
        return "";
    }
    
    public static String getMacAddress2(Context context) {

        // Any exception while reading the Wi-Fi info is swallowed, and the empty string is
        // returned instead.
        try {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (null != manager) {
                WifiInfo info = manager.getConnectionInfo();
                if (null != info) {
                    return info.getMacAddress();
                }
            }

        } catch (Exception e) {

        }
        return "";
    }

    /**
     * 对整个请求参数列表MD5加密生成sign
     */
    private static String signParams(List<NameValuePair> params) {
        // Each pair becomes the text key=value in a separate list, so the sort in md5Sign does not
        // reorder the request params themselves.
        List<String> kvs = new ArrayList<String>();
        for (NameValuePair p : params) {
            String key = p.getName();
            String value = p.getValue();
            kvs.add(key + "=" + value);
        }
        return md5Sign(kvs);
    }

    /**
     * 对排序后的key=value数据进行md5加密
     */
    private static String md5Sign(List<String> params) {
        // After sorting with ParamComparator, the entries are joined as a=1&b=2& with a trailing
        // key= entry; the MD5 hex digest of that text is URL-encoded before it is returned.
        Collections.sort(params, new ParamComparator());
        StringBuffer bufferSign = new StringBuffer();
        for (String kv : params) {
            bufferSign.append(kv).append("&");
        }
        bufferSign.append("key=").append("");
        return URLEncoder.encode(MD5.md5Hex(bufferSign.toString()));
    }

    /**
     * 获取IMEI
     */
    public final static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        // Falls back to the generated ID in three cases: there is no telephony service, the device
        // ID is null or shorter than two characters, or every character in it is the same.
        if (tm == null) {
            deviceId = generateImei(context);
        } else {
            // 弊端：如果设备无法获取IMEI（未取得授权或无sim卡）则直接返回null
            deviceId = tm.getDeviceId();

            // 先检查是否正确取到了IMEI值，再检查IMEI值是否合法的IMEI（所有字符都相同的都是非法的，如000000000000000）
            if (deviceId == null || deviceId.length() < 2) { // 连1个字的IEMI都没有显然不对
                deviceId = generateImei(context);
            } else {
                int len = deviceId.length();
                int i = 1;
                char cfirst = deviceId.charAt(0);
                // Scans for a character that differs from the first. For 000000000000000 the loop
                // runs to len without breaking, so i >= len marks the ID as invalid and it is
                // replaced.
                while (i < len) {
                    if (cfirst != deviceId.charAt(i)) {
                        break;
                    }
                    i++;
                }
                if (i >= len) {
                    deviceId = generateImei(context);
                }
            }
        }
        return deviceId;
    }

    private final static String generateImei(Context context) {
        // The generated ID is stored under imei on first use, so later calls return the same value
        // instead of creating a new one.
        String id = PreferencesManager.getPreferencesManager(context).getString("imei");
        if (TextUtils.isEmpty(id)) {
            StringBuffer sbf = new StringBuffer();
            sbf.append("BAIDU");
            long curTimeMills = System.currentTimeMillis();
            // The current time in upper-case hex; the random source is seeded with the same
            // millisecond value.
            String str = Long.toHexString(curTimeMills).toUpperCase();
            int hexLen = str.length();
            Random r = new Random(curTimeMills);
            if (hexLen < 7) {
                while (hexLen < 7) {
                    str += (char) (0x30 | (r.nextInt(10)));
                    hexLen++;
                }
                r = null;
            }
            hexLen = str.length();
            int top6 = hexLen - 6;
            // Copies the last six hex characters in reverse order after the five-letter prefix,
            // giving 11 characters; for example, a hex string ending in 9A3F21 appends 12F3A9.
            for (int i = hexLen - 1; i >= top6; i--) {
                sbf.append(str.charAt(i));
            }
            hexLen = sbf.length();
            // Pads with random decimal digits up to 15 characters, the length of an IMEI; 0x30 | n
            // for n from 0 to 9 is the ASCII digit n.
            while (hexLen < 15) {
                sbf.append((char) (0x30 | (r.nextInt(10))));
                hexLen++;
            }
            PreferencesManager.getPreferencesManager(context).putString("imei", sbf.toString());
            id = sbf.toString();
        }
        return id;
    }
}
