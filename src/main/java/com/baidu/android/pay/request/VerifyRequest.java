/*
 * Sends an SMS code verification as request type 40997 and reports the outcome to a ResultListener
 * instead of a handler. Only a parsed response whose ret equals 0 counts as success.
 */
package com.baidu.android.pay.request;

import android.content.Context;
import android.util.Log;

import com.baidu.android.pay.cache.CacheRequest;
import com.baidu.android.pay.cache.exception.CacheException;
import com.baidu.android.pay.model.BaseResponse;
import com.baidu.android.pay.params.ParamsBuilder;
import com.baidu.android.pay.util.JsonUtil;

import org.json.JSONException;

public class VerifyRequest extends BaseRequest {

	private ResultListener listener;
	
    public VerifyRequest(Context context, ResultListener listener) {
        super(context);
        this.listener = listener;
    }
    
    public void requestVerify(String uid, String smsId, String smsCode, String op) {
        RequestSender.send(40997, ParamsBuilder.buildVerify(uid, smsId, smsCode, op), this);
    }

	@Override
	public void onCacheFailed(int reqType, CacheRequest request,
			CacheException error) {
		Log.v("VerifyRequest", "onCacheFailed-error:"+error);
		// With a null listener the failure is only logged.
		if(listener != null)
			listener.onFailure(error.getMessage());
	}

	@Override
	public void onCacheSuccess(int reqType, CacheRequest request,
			Object response) {
		Log.v("VerifyRequest", "onCacheSuccess-response:"+response);
		switch(reqType){
		case 40997:
			BaseResponse res = null;
			try {
				res = JsonUtil.fromJson((String) response, BaseResponse.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(listener != null){
				// A nonzero ret passes the server message to onFailure, and a parse failure passes
				// an empty string; callbacks for any other request type are ignored.
				if(res != null && res.ret == 0){
					listener.onSuccess();
				}else{
					listener.onFailure(res != null ? res.msg : "");
				}
			}
			break;
		}
	}

}
