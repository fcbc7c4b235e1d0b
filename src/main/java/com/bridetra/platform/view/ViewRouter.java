/*
 * Routes SDK requests to views and routes events between them. route must run first: it registers
 * the callback, keeps the intent and context, and passes the request to the dispatcher when the
 * function code falls in a known range. showView and handleEvent forward to the container activity
 * once setContainerActivity has supplied one. Otherwise they start an activity with the saved
 * intent, which they change in place. dispatchViewEvent forwards only for view codes in two
 * ranges.
 */
package com.bridetra.platform.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bridetra.platform.CallbackRegistry;
import com.bridetra.platform.DKProCallbackListener;
import com.bridetra.platform.IDKSDKCallBack;
import com.bridetra.platform.callback.SdkLauncher;
import com.bridetra.platform.dispatch.ViewDispatcher;
import com.bridetra.platform.ui.DKContainerActivity;
import com.bridetra.platform.util.Logger;

import java.io.Serializable;

public final class ViewRouter {
	
	/**
	 * Saved by route. showView and handleEvent add extras to this same object, so extras from
	 * earlier calls stay on it.
	 */
	private Intent 			 intent;
	private Context 		 context;
	private ViewDispatcher   dispatcher;
	private DKContainerActivity       containerActivity;
	private static Logger    logger = Logger.getLogger(ViewRouter.class.getName());
	
	public ViewRouter(){
	    dispatcher = new ViewDispatcher();
	}
	
	public void route(Context context, Intent i, IDKSDKCallBack cb) {
		
		// Stores the callback's registry id as an extra, so it travels with the intent.
		i.putExtra("sdk_callback_id", CallbackRegistry.register(cb));
		this.intent  = i;
		this.context = context;
		
		DKProCallbackListener.setCallback(cb);
		
        // A missing function_code reads as 0, which lies in no range, so nothing is dispatched.
        // The ranges do not overlap, so at most one dispatch happens.
        int uiNumCode = i.getIntExtra("function_code", 0);
        logger.info("function code is" + uiNumCode);
        
        // 按功能码所在区间分发
        if(1000 < uiNumCode && uiNumCode < 1100){
      
           // Only codes 1001 to 1099 (bounds excluded) also set cb as the UI callback before
           // dispatching.
           DKProCallbackListener.setUiCallback(cb);
           dispatcher.dispatch(uiNumCode, cb);
           
        }
        
        // Each other range is likewise x001 to x099: for example, 3050 dispatches, but 3000 and
        // 3100 do not.
        if(3000 < uiNumCode && uiNumCode < 3100){
        	dispatcher.dispatch(uiNumCode, cb);
        }
        
        if(4000 < uiNumCode && uiNumCode < 4100){
        	dispatcher.dispatch(uiNumCode, cb);
        }
        
        if(5000 < uiNumCode && uiNumCode < 5100){
        	dispatcher.dispatch(uiNumCode, cb);
        }
        
        if(6000 < uiNumCode && uiNumCode < 6100){
        	dispatcher.dispatch(uiNumCode, cb);
        }
        
        if(7000 < uiNumCode && uiNumCode < 7100){
        	dispatcher.dispatch(uiNumCode, cb);
        }
        
        if(8000 < uiNumCode && uiNumCode < 8100){
        	dispatcher.dispatch(uiNumCode, cb);
        }
	}
	
	public void showView(ViewType vt, Object data){
		
		// Without a container, this branch needs route to have run first, since it uses the saved
		// intent and context.
		if(containerActivity == null) {
			
			intent.putExtra("sdk_view_id", vt.getCode());
			Bundle bundle = new Bundle();
			// data must be Serializable or null; any other object makes this cast throw
			// ClassCastException.
			bundle.putSerializable("dk_autologin_info", (Serializable)data);
			intent.putExtra("dk_autologin_info", bundle);
			context.startActivity(intent);
			
		} else {
			containerActivity.showView(vt, data);
		}
		
	}
	
	public void dispatchViewEvent(ViewType vt, EventType et, Object data, int errorCode) {
		
		// Only view codes 101 to 199 and 301 to 399 reach the dispatcher. For example,
		// VT_PayMainView (201) is dropped and VT_DeskToolsZQView (302) is forwarded.
		if(vt.getCode() > 100 && vt.getCode() < 200){
			dispatcher.dispatchViewEvent(vt, et, data, errorCode);
		}		
		
		if(vt.getCode() > 300 && vt.getCode() < 400){
			dispatcher.dispatchViewEvent(vt, et, data, errorCode);
		}
	
	}
	
	public void handleEvent(EventType et, Object data, int errorCode){
		
		// With a container set, every event goes to it unchanged.
		if(containerActivity != null) {
			
			containerActivity.handleEvent(et, data, errorCode);
			
		} else {
			//如果自动登录不成功，则跳转到普通的用户登录页。
		    if(et == EventType.ET_LoginFailed){
              // Without a container, only these two events have an effect. Both open the login
              // view (code 101) and differ only in auto_login_state: 1001 here and 1004 for
              // ET_NeedLogin. Other events are ignored.
              intent.putExtra("auto_login_state", 1001); 	
              intent.putExtra("sdk_view_id", ViewType.VT_BDUserLoginView.getCode());
              context.startActivity(intent);
              
		    } else if(et == EventType.ET_NeedLogin) {
		      intent.putExtra("auto_login_state", 1004);
		      intent.putExtra("sdk_view_id",  ViewType.VT_BDUserLoginView.getCode());
		      context.startActivity(intent);
		    }
		}
		
	}
	
	/**
	 * Once set, showView and handleEvent call this container instead of starting activities;
	 * passing null brings back that fallback.
	 */
	public void setContainerActivity(DKContainerActivity activity) {
	    containerActivity = activity;
	}
	
	public Intent getIntent() {
		return intent;
	}
	
	/**get该ViewRouter适用的DKContainerActivity对象.
	 * @return  DKContainerActivity对象
	 */
	public DKContainerActivity getContainerActivity() {
		return containerActivity;
	}

	/**get 路由分发的控制器dispatcher, 实现了SdkLauncher接口.
	 * @return  SdkLauncher, dispatcher, 路由分发控制器, 实现了SdkLauncher接口
	 */
	public SdkLauncher getDispatcher() {
		return dispatcher;
	}

}
