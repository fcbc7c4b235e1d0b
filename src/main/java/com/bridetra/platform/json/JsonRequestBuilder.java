/*
 * Builds JSON request bodies as strings for the platform's server calls. Most builders start from
 * buildBaseParams, which gives a fresh object of app, device, network and stored-session fields,
 * then add a string "tag" and their own fields. The lottery, activity, gift-bag, game and user
 * builders start instead from buildUserParams, which is filled from the logged-in Baidu user. The
 * three state builders use a bare object. Each builder returns the serialized object, or null if
 * the exception it catches occurs. The two fields are overwritten by every build, and the public
 * methods never read them back: they work on the local object returned to them.
 */
package com.bridetra.platform.json;

import com.baidu.bdgame.sdk.account.UserManager;
import com.baidu.mtjstatsdk.StatSDKService;
import com.baidu.platformsdk.BDPlatformUser;
import com.bridetra.platform.PlatformManager;
import com.bridetra.platform.net.NetworkInfo;
import com.bridetra.platform.util.AppInfo;
import com.bridetra.platform.util.DeviceInfo;
import com.bridetra.platform.util.Logger;
import com.bridetra.platform.util.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Json组装器
 *
 */
public final class JsonRequestBuilder {
    
	private Logger logger = Logger.getLogger(JsonRequestBuilder.class.getName());
	/**
	 * Holds the object from the most recent buildBaseParams call; each call replaces it, so it
	 * does not keep any earlier request's contents.
	 */
	private JSONObject baseParams = null;
	private JSONObject userParams = null;
    
    /**
     * Reads every value afresh on each call, so two requests built one after another can differ if
     * the device, network or stored session changed in between.
     */
    private JSONObject buildBaseParams() throws JSONException {
    	NetworkInfo netInfo = new NetworkInfo();
    	baseParams = new JSONObject();
    	String connectType = netInfo.getConnectType();
		String appid		    = PlatformManager.getInstance().getAppId();
		String appkey		   = PlatformManager.getInstance().getAppKey();
		String imei            = DeviceInfo.getImei();
		// The format version is a constant, sent the same by every builder that starts from this
		// object.
		baseParams.put("version", "2.2.0");
		baseParams.put("ua", android.os.Build.MODEL);
		baseParams.put("os", "android" + android.os.Build.VERSION.RELEASE);
		baseParams.put("gameversion", AppInfo.getGameVersion());
		baseParams.put("channel", AppInfo.getChannel());
		baseParams.put("connecttype", connectType);
		baseParams.put("imei", imei);
		baseParams.put("appid", appid);
		baseParams.put("appkey", appkey);
		// With org.json, putting a null value removes the key, so app_secret never appears in the
		// output. Likewise, any other field here whose getter returns null is left out rather than
		// sent as null.
		baseParams.put("app_secret", null);
		// The session id comes from the preference store under key 91sessionId, so it is whatever
		// was last saved there, not a value passed in.
		baseParams.put("sessionid", PreferenceStore.getInstance(PlatformManager.getInstance().getContext()).getString("91sessionId"));
		baseParams.put("udid", DeviceInfo.getUdid());
		baseParams.put("androidid", DeviceInfo.getAndroidId());
        baseParams.put("ipaddress", AppInfo.getIpAddress());
		baseParams.put("bdcuid", StatSDKService.getCuid(PlatformManager.getInstance().getContext()));
    	return baseParams;
    }
	
	/* ---------- 通用方法 ---------- */
	
	public String buildQueryRequest(){
		String result = null;
		try {
			JSONObject baseParams = buildBaseParams();
			// Each builder uses its own tag and always sends it as a string; this one yields
			// "tag":"60".
			baseParams.put("tag", String.valueOf(60));
			result = baseParams.toString();
        }
		catch (JSONException e) {
            e.printStackTrace();
            logger.debug(e.toString());
        }
		return result;
	}
	
	/* ---------- 问题反馈 ---------- */
	
	public String buildQuestionRequest(String title, String problem, String contact, String uin){
		String result = null;
		try {
			JSONObject baseParams = buildBaseParams();
			baseParams.put("tag", String.valueOf(61));
			baseParams.put("type", title);
			baseParams.put("question", problem);
			baseParams.put("phone", contact);
			// The uin argument is sent under the logintype key.
			baseParams.put("logintype", uin);
			result = baseParams.toString();
        }
		catch (JSONException e) {
            e.printStackTrace();
            logger.debug(e.toString());
        }
		return result;
	}
	
	/* ----------百度登录入口91接口相关的JSON ---------- */
	
	public String buildBaidu91LoginRequest(int logintype, String token, String sessionid){
		String result = null;
		try {
			JSONObject baseParams = buildBaseParams();
			baseParams.put("tag", String.valueOf(103));
			// logintype is converted to a string here, while buildIdentifyRequest sends
			// identifytype as a number.
			baseParams.put("logintype", String.valueOf(logintype));
			baseParams.put("baidu91token", token);
			baseParams.put("baidu91sessionid", sessionid);
			result = baseParams.toString();
        }
		catch (JSONException e) {
            e.printStackTrace();
            logger.debug(e.toString());
        }
		
		return result;
	}
	
	/* ---------- "百度账户"接口相关的JSON ----------*/
	public String buildUserStateRequest(int state, String bridetraId, String bridetraName, String bridetraSession) {
		String result = null;
		try {
			// Unlike the tagged builders, the three state builders start from an empty object with
			// no device or app fields, and on failure they only print the trace.
			JSONObject params = new JSONObject();
			//错误码
			params.put("state_code", state);
			//dukoId
			params.put("user_id", bridetraId);
			params.put("user_name", bridetraName);
			params.put("user_sessionid", bridetraSession);
			
			result = params.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public String buildStateRequest(int state) {
		String result = null;
		try {
			JSONObject params = new JSONObject();
			//错误码
			params.put("state_code", state);
			
			result = params.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public String buildInitStateRequest(int state) {
		String result = null;
		try {
			JSONObject params = new JSONObject();
			// Sends only the init_state number, e.g. {"init_state":1} for state 1.
			params.put("init_state", state);
			result = params.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public String buildBindUserRequest(String baidu91_id, String bridetra_id){
		String result = null;
		try {
			JSONObject baseParams = buildBaseParams();
			baseParams.put("tag", String.valueOf(16));
			// The first argument goes to bduserid and the second to dkuserid, with tag 16.
			baseParams.put("bduserid", baidu91_id);
			baseParams.put("dkuserid", bridetra_id);
			result = baseParams.toString();
        }
		catch (JSONException e) {
            e.printStackTrace();
            logger.debug(e.toString());
        }
		return result;
	}

    /* ----------"app-feed"接口相关的JSON ---------- */
	
	// 消息feed-dku接口
	public String buildMessageRequest(String messageid, String dkuserid){
		String result = null;
		try {
			JSONObject baseParams = buildBaseParams();
			baseParams.put("tag", String.valueOf(15));
			baseParams.put("dkuserid", dkuserid);
			baseParams.put("messageid", messageid);
			result = baseParams.toString();
        }
		catch (JSONException e) {
            e.printStackTrace();
            logger.debug(e.toString());
        }
		return result;
	}
	
	// 向服务器刷新我们已经阅览过的页面ID接口
	public String buildPageMessageCountRequest(String pageid, String msgcount, String userid, String dkuserid){
		String result = null;
		try {
			JSONObject baseParams = buildBaseParams();
			// msgcount stays a string, exactly as passed, and userid is sent as bduserid.
			baseParams.put("tag", String.valueOf(12));
			baseParams.put("bduserid", userid);
			baseParams.put("dkuserid", dkuserid);
			baseParams.put("pageid", pageid);
			baseParams.put("msgcount", msgcount);
			result = baseParams.toString();
        }
		catch (JSONException e) {
            e.printStackTrace();
            logger.debug(e.toString());
        }
		return result;
	}	
	
	// 通过pageid到后台查询消息
	public String buildPageRequest(String pageid, String userid){
		String result = null;
		try {
			JSONObject baseParams = buildBaseParams();
			baseParams.put("tag", String.valueOf(65));
			baseParams.put("pageid", pageid);
			// The userid argument is written under baidu91token, as in all the page and token
			// builders below.
			baseParams.put("baidu91token", userid);
			result = baseParams.toString();
        }
		catch (JSONException e) {
            e.printStackTrace();
            logger.debug(e.toString());
        }
		return result;
	}
	
	/**
	 * Same fields as buildPageRequest; only the tag differs (66).
	 */
	public String buildPageTokenRequest(String pageid, String userid){
		String result = null;
		try {
			JSONObject baseParams = buildBaseParams();
			baseParams.put("tag", String.valueOf(66));
			baseParams.put("baidu91token", userid);
			baseParams.put("pageid", pageid);
			result = baseParams.toString();
        }
		catch (JSONException e) {
            e.printStackTrace();
            logger.debug(e.toString());
        }
		return result;
	}
	
    /**
     * Sends only the token, under tag 67.
     */
    public String buildTokenRequest(String userid){
		String result = null;
		try {
			JSONObject baseParams = buildBaseParams();
			baseParams.put("tag", String.valueOf(67));
			baseParams.put("baidu91token", userid);
			result = baseParams.toString();
        }
		catch (JSONException e) {
            e.printStackTrace();
            logger.debug(e.toString());
        }
		return result;
	}
    
	/**
	 * The page query, update and delete builders share this shape and differ only in tag: 71, 72
	 * and 73.
	 */
	public String buildPageQueryRequest(String pageid, String userid){
		String result = null;
		try {
			JSONObject baseParams = buildBaseParams();
			baseParams.put("tag", String.valueOf(71));
			baseParams.put("baidu91token", userid);
			baseParams.put("pageid", pageid);
			result = baseParams.toString();
        }
		catch (JSONException e) {
            e.printStackTrace();
            logger.debug(e.toString());
        }
		return result;
	}
	
	public String buildPageUpdateRequest(String pageid, String userid){
		String result = null;
		try {
			JSONObject baseParams = buildBaseParams();
			baseParams.put("tag", String.valueOf(72));
			baseParams.put("baidu91token", userid);
			baseParams.put("pageid", pageid);
			result = baseParams.toString();
        }
		catch (JSONException e) {
            e.printStackTrace();
            logger.debug(e.toString());
        }
		return result;
	}
	
	public String buildPageDeleteRequest(String pageid, String userid){
		String result = null;
		try {
			JSONObject baseParams = buildBaseParams();
			baseParams.put("tag", String.valueOf(73));
			baseParams.put("baidu91token", userid);
			baseParams.put("pageid", pageid);
			result = baseParams.toString();
        }
		catch (JSONException e) {
            e.printStackTrace();
            logger.debug(e.toString());
        }
		return result;
	}
	
	  /**
	   * The token query and remove builders send only the token, with tags 69 and 74.
	   */
	  public String buildTokenQueryRequest(String userid){
			String result = null;
			try {
				JSONObject baseParams = buildBaseParams();
				baseParams.put("tag", String.valueOf(69));
				baseParams.put("baidu91token", userid);
				result = baseParams.toString();
	        }
			catch (JSONException e) {
	            e.printStackTrace();
	            logger.debug(e.toString());
	        }
			return result;
		}
	  
	  public String buildTokenRemoveRequest(String userid){
			String result = null;
			try {
				JSONObject baseParams = buildBaseParams();
				baseParams.put("tag", String.valueOf(74));
				baseParams.put("baidu91token", userid);
				result = baseParams.toString();
	        }
			catch (JSONException e) {
	            e.printStackTrace();
	            logger.debug(e.toString());
	        }
			return result;
		}
    
	/**
	 * Catches any Exception, not only JSONException, so a runtime failure while gathering the base
	 * fields also ends in a null result here.
	 */
	public String buildWelfareRequest(String messageid, String dkuserid, int customerservice, String welfareinfo){
		String result = null;
		try {
			JSONObject baseParams = buildBaseParams();
			baseParams.put("tag", String.valueOf(58));
			baseParams.put("messageid", messageid);
			baseParams.put("dkuserid", dkuserid);
			// The customer-service type is sent as a number, not a string.
			baseParams.put("type", customerservice);
			baseParams.put("welfareinfo", welfareinfo);
			result = baseParams.toString();
        }
		catch (Exception e) {
            e.printStackTrace();
            logger.debug(e.toString());
        }
		return result;
	}
	
	/* ---------- "账户信息"接口相关的JSON ---------- */
	
	public String buildAccountRequest(){
		String result = null;
		try {
			JSONObject baseParams = buildBaseParams();
			// Both account builders send only the base fields plus tag 43 or 44.
			baseParams.put("tag", String.valueOf(43));
			result = baseParams.toString();
        }
		catch (JSONException e) {
            e.printStackTrace();
            logger.debug(e.toString());
        }
		return result;
	}
	
	public String buildAccountInfoRequest(){
		String result = null;
		try {
			JSONObject baseParams = buildBaseParams();
			baseParams.put("tag", String.valueOf(44));
			result = baseParams.toString();
        }
		catch (JSONException e) {
            e.printStackTrace();
            logger.debug(e.toString());
        }
		return result;
	}
    
    /**
     * Requires a logged-in user. The user is dereferenced without a check, so a missing user
     * throws a NullPointerException, which the JSONException handlers of the callers do not catch.
     * The result carries no tag, version or device data.
     */
    private JSONObject buildUserParams() throws JSONException {
    	userParams = new JSONObject();
		BDPlatformUser user = UserManager.getInstance().getLoginUser(PlatformManager.getInstance().getContext());
		// sessionid here is the user's BDUSS, not the stored 91sessionId used by buildBaseParams.
		userParams.put("sessionid", user.getBaiduBDUSS());
		//这里获取了我们的id
		userParams.put("duokuid", PreferenceStore.getInstance(PlatformManager.getInstance().getContext()).getString("dkuserid"));
		userParams.put("uid", user.getBaiduOAuthUid());
		userParams.put("uname", user.getBaiduAccountName());
		userParams.put("displayname", user.getDisplayName());
    	return userParams;
    }
    
    /* ---------- "抽奖"相关的JSON ---------- */
    
    public String buildLotteryRequest(int key, String lotteryId, String cardId, String title, int cost){
    	String result = null;
		try {
			JSONObject userParams = buildUserParams();
			// The key argument is sent as quarry and the lottery id as lottaryid; key and cost
			// stay numeric.
			userParams.put("quarry", key);
			userParams.put("lottaryid", lotteryId);
			userParams.put("cardid", cardId);
			userParams.put("title", title);
			userParams.put("cost", cost);
			result = userParams.toString();
		}
		catch (JSONException e) {
            e.printStackTrace();
            logger.debug(e.toString());
        }
		return result;
    }
    
    /* ---------- "限时活动"相关的JSON ---------- */
    
    public String buildGameActivityRequest(String activityid){
    	String result = null;
		try {
			JSONObject userParams = buildUserParams();
			userParams.put("gameActivityId", activityid);
			result = userParams.toString();
		}
		catch (JSONException e) {
            e.printStackTrace();
            logger.debug(e.toString());
        }
		return result;
    }
    
    /* ---------- "游戏礼包"相关的JSON ---------- */
    
    public String buildGiftbagRequest(String giftbagid){
    	String result = null;
		try {
			JSONObject userParams = buildUserParams();
			userParams.put("giftbagId", giftbagid);
			result = userParams.toString();
		}
		catch (JSONException e) {
            e.printStackTrace();
            logger.debug(e.toString());
        }
		return result;
    }
    
    /* ---------- "自己的游戏"相关的JSON ---------- */
    
    public String buildGameRequest(String gameid, String gamename, String packagename){
    	String result = null;
		try {
			JSONObject userParams = buildUserParams();
			userParams.put("gameid", gameid);
			userParams.put("gamename", gamename);
			userParams.put("packagename", packagename);
			result = userParams.toString();
		}
		catch (JSONException e) {
            e.printStackTrace();
            logger.debug(e.toString());
        }
		return result;
    }
    
    public String buildUserRequest(){
    	String result = null;
		try {
			JSONObject userParams = buildUserParams();
			// Sends the user fields alone, with nothing added.
			result = userParams.toString();
		}
		catch (JSONException e) {
            e.printStackTrace();
            logger.debug(e.toString());
        }
		return result;
    }
    
    /* ---------- "认证中心登录验证"相关的JSON ---------- */
    
    public String buildIdentifyRequest(String issue, String input){
    	String result = null;
		try {
			JSONObject baseParams = buildBaseParams();
			baseParams.put("tag" ,String.valueOf(47));
			baseParams.put("identifyname", issue);
			baseParams.put("identifynumber", input);
			// identifytype is always the number 1. On failure this builder only logs and does not
			// print the trace.
			baseParams.put("identifytype", 1);
			result = baseParams.toString();
		}
		catch (JSONException e) {
			logger.debug(e.toString());
		}
		return result;
    }
    /* ---------- "登录接口"相关的JSON ---------- */
    public String buildLoginRequest(String id, String type, String token){
    	String result = null;
		try {
			
			JSONObject baseParams = buildBaseParams();
			// userid, logintype and accesstoken come straight from the arguments, with tag 9150.
			baseParams.put("tag" ,String.valueOf(9150));
			baseParams.put("userid", id);
			baseParams.put("logintype", type);
			baseParams.put("accesstoken", token);
			result = baseParams.toString();
		}
		catch (JSONException e) {
            e.printStackTrace();
            logger.debug(e.toString());
        }
		return result;
    }
}
