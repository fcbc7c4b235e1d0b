/*
 * Sends three password checks and maps their responses to result messages: payment password
 * (40993), SMS password (40994) and card details (40995). Each send stores the handler first. The
 * success callback picks the response class by request type, and both a parse error and an unknown
 * type end in the -57348 result with an empty string. Failures go to the base class first and
 * produce -57345 only if it does not handle them.
 */
package com.baidu.android.pay.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.android.pay.cache.CacheRequest;
import com.baidu.android.pay.cache.exception.CacheException;
import com.baidu.android.pay.model.BaseResponse;
import com.baidu.android.pay.model.CheckMPwdResponse;
import com.baidu.android.pay.params.ParamsBuilder;
import com.baidu.android.pay.util.JsonUtil;

import org.json.JSONException;

public class PasswordRequest extends BaseRequest {

    public PasswordRequest(Context context) {
        super(context);
    }

    /**
     * 校验支付密码
     */
    public void checkPassword(String uid, String password, String bizTicket, Handler handler) {
        // The handler field is shared by all three checks, so each call replaces the handler set
        // by the previous one.
        this.handler = handler;
        RequestSender.send(40993, ParamsBuilder.buildCheckPassword(uid,
             password, bizTicket), this);
    }
    
    /**
     * 校验短信密码
     */
    public void checkMobilePassword(String uid,  String bizTicket, String session, Handler handler) {
        this.handler = handler;
        RequestSender.send(40994, ParamsBuilder.buildCheckMobilePassword(uid, bizTicket, session), this);
    }
    
    /**
     * 校验银行卡信息
     */
    public void checkPasswordWithCard(String uid,String cardNo,String year,String month,String cvvCode ,Handler handler) {
        this.handler = handler;
        RequestSender.send(40995, ParamsBuilder.buildCheckPasswordWithCard(uid, cardNo, year, month, cvvCode), this);
    }
    
    

    // *********************************************
    //   Return Pay Results
    // *********************************************
    @Override
    public void onCacheFailed(int reqType, CacheRequest request, CacheException error) {
        if (!super.handleCacheFailed(reqType, request, error)) {
            sendResult(-57345, reqType, error.getErrorCode(),
                    error.getLocalizedMessage());
        }
    }

    @Override
    public void onCacheSuccess(int reqType, CacheRequest request, Object response) {
        BaseResponse res = null;
        JSONException exception = null;
        // The 40994 reply is read as CheckMPwdResponse and the other two as BaseResponse; any
        // other type leaves res null.
        switch (reqType) {
        case 40993:
        case 40995:
            try {
                res = JsonUtil.fromJson((String) response, BaseResponse.class);
            } catch (JSONException e) {
                exception = e;
            }
            break;
        case 40994:
        	try {
                res = JsonUtil.fromJson((String) response, CheckMPwdResponse.class);
            } catch (JSONException e) {
                exception = e;
            }
        break;
        default:
            break;
        }
        
        // Any parsed response, whatever its class, goes into the bundle under extra_pay_result and
        // is sent with -57344.
        if(res != null){
        	 Bundle bundle = new Bundle();
             bundle.putSerializable("extra_pay_result", res);
             sendResult(-57344, reqType, bundle);
        }else{
			sendResult(-57348, reqType, "");
        }
    }
}
