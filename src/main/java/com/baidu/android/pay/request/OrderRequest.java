/*
 * Sends an order submission as request type 41000 and turns the cache layer's callbacks into
 * result messages. Failures are first offered to the base class. A successful response is parsed
 * into a BaseResponse and sent in a bundle, while unreadable JSON is reported with its own result
 * code.
 */
package com.baidu.android.pay.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.android.pay.cache.CacheRequest;
import com.baidu.android.pay.cache.exception.CacheException;
import com.baidu.android.pay.model.BaseResponse;
import com.baidu.android.pay.params.ParamsBuilder;
import com.baidu.android.pay.util.JsonUtil;

import org.json.JSONException;

public class OrderRequest extends BaseRequest {

    public OrderRequest(Context context) {
        super(context);
    }

    /**
     * 提交订单
     */
    public void requestOrder(String orderNo, String orderInfo, String buyId, String source, String extInfo, Handler handler) {
        // The handler is set before sending, so it is already in place when a callback for this
        // request arrives.
        this.handler = handler;
        RequestSender.send(41000, ParamsBuilder.buildOrder(orderNo, orderInfo, 
        		buyId, source, extInfo), this);
    }

    // *********************************************
    //   Return Pay Results
    // *********************************************
    @Override
    public void onCacheFailed(int reqType, CacheRequest request, CacheException error) {
        // A separate failure result carrying the error code and message is sent only when the base
        // class did not handle the failure.
        if (!super.handleCacheFailed(reqType, request, error)) {
            sendResult(-57345, reqType, error.getErrorCode(),
                    error.getLocalizedMessage());
        }
    }

    @Override
    public void onCacheSuccess(int reqType, CacheRequest request, Object response) {
        BaseResponse res = null;
        try {
            // A JSON parse error is dropped, which leaves res null so the -57348 branch below
            // runs.
            res = JsonUtil.fromJson((String) response, BaseResponse.class);
        } catch (JSONException e) {
        }
        if(res != null){
        	 Bundle bundle = new Bundle();
             bundle.putSerializable("extra_pay_result", res);
             sendResult(-57344, reqType, bundle);
        }else{
			sendResult(-57348, reqType, "");
        }
    }
}
