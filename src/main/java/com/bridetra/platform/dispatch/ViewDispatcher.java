/*
 * Turns a function code into the first view the SDK shows, and turns the views' events into either
 * another view or a result for the game. dispatch stores the code in functionCode and picks the
 * view from its thousands digit. dispatchViewEvent later reads that same field to tell whether a
 * finished event belongs to the login function. Navigation events are looked up in the NAVIGATION
 * table, which DKContainerActivity also uses through viewOf. Outcome events go to
 * DKProCallbackListener.
 */
package com.bridetra.platform.dispatch;

import android.content.Context;
import android.content.Intent;

import com.bridetra.platform.DKProCallbackListener;
import com.bridetra.platform.IDKSDKCallBack;
import com.bridetra.platform.PlatformCallback;
import com.bridetra.platform.PlatformManager;
import com.bridetra.platform.callback.SdkLauncher;
import com.bridetra.platform.json.JsonRequestBuilder;
import com.bridetra.platform.ui.DKContainerActivity;
import com.bridetra.platform.view.EventType;
import com.bridetra.platform.view.ViewRouter;
import com.bridetra.platform.view.ViewType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Opens the view of a function code, keeps the function in progress and answers its callback with
 * the results of the views' events.
 */
public class ViewDispatcher implements SdkLauncher {

    /** The desk-tool views of the function ranges 3001-3099 ... 8001-8099, in order. */
    private static final ViewType[] DESK_TOOL_VIEWS = { ViewType.VT_DeskToolsAccountView,
            ViewType.VT_DeskToolsZQView, ViewType.VT_DeskToolsCSView, ViewType.VT_DeskToolsGiftsView,
            ViewType.VT_DeskToolsMessageView, ViewType.VT_DeskToolsPointView };

    /** The view each navigation event names. */
    private static final Map<EventType, ViewType> NAVIGATION = new EnumMap<EventType, ViewType>(EventType.class);

    static {
        // Several events lead to one view: ET_GOLoginView, ET_GoBaiDuLoginView and
        // ET_GOBdLoginView all open VT_BDUserLoginView. An event put twice keeps only its last
        // view, since EnumMap.put replaces the earlier entry.
        NAVIGATION.put(EventType.ET_GOLoginView, ViewType.VT_BDUserLoginView);
        NAVIGATION.put(EventType.ET_GORegBindPhone, ViewType.VT_RegBindPhone);
        NAVIGATION.put(EventType.ET_GoBaiDuLoginView, ViewType.VT_BDUserLoginView);
        NAVIGATION.put(EventType.ET_GORegLicence, ViewType.VT_RegLicence);
        NAVIGATION.put(EventType.ET_GOForgetPsw, ViewType.VT_UserFindPwdView);
        NAVIGATION.put(EventType.ET_GOFindHint, ViewType.VT_UserFindPsdHintView);
        NAVIGATION.put(EventType.ET_GoUserRegistUI, ViewType.VT_UserRegistView);
        NAVIGATION.put(EventType.ET_GOBDRegister, ViewType.VT_BDUserRegisterView);
        NAVIGATION.put(EventType.ET_GOBDForgetPsw, ViewType.VT_BDForgetPswView);
        NAVIGATION.put(EventType.ET_GOBDFixPsw, ViewType.VT_BDFixPswView);
        NAVIGATION.put(EventType.ET_GO91ForgetPsw, ViewType.VT_BD91ForgetPsw);
        NAVIGATION.put(EventType.ET_GOBindPhone, ViewType.VT_BDBindPhoneView);
        NAVIGATION.put(EventType.ET_GOBDUpgrade, ViewType.VT_BDUpgradeView);
        NAVIGATION.put(EventType.ET_GOBdLoginView, ViewType.VT_BDUserLoginView);
        NAVIGATION.put(EventType.ET_GOBd91FixPsw, ViewType.VT_BD91FIXPSW);
        NAVIGATION.put(EventType.ET_GOExtendview, ViewType.VT_BDExtendView);
        NAVIGATION.put(EventType.ET_GoKubiPayUI, ViewType.VT_PayKuBiView);
        NAVIGATION.put(EventType.ET_GoAlipayUI, ViewType.VT_PayAlipayView);
        NAVIGATION.put(EventType.ET_GoTenpayUI, ViewType.VT_PayTenPayView);
        NAVIGATION.put(EventType.ET_GoDepositUI, ViewType.VT_PayBankCardView);
        NAVIGATION.put(EventType.ET_GoMO9PayUI, ViewType.VT_PayMo9View);
        NAVIGATION.put(EventType.ET_GoChargePayUI, ViewType.VT_PayPhoneCardView);
        NAVIGATION.put(EventType.ET_GoGamePayUI, ViewType.VT_PayToyCardView);
        NAVIGATION.put(EventType.ET_GoCreditPayUI, ViewType.VT_PayCreditcardView);
    }

    /** The function in progress. */
    private int functionCode;

    /**
     * The view a navigation event opens, or null for any other event.
     */
    public static ViewType viewOf(EventType et) {
        return NAVIGATION.get(et);
    }

    /**
     * Fetched from the PlatformManager singleton on every call rather than cached, so each call
     * reaches whatever router the manager holds at that moment.
     */
    private static ViewRouter router() {
        return PlatformManager.getInstance().getViewRouter();
    }

    /**
     * Opens the view of a code the router has put in one of its ranges; cb is the callback the
     * router has set on DKProCallbackListener for it.
     */
    public void dispatch(int code, IDKSDKCallBack cb) {
        // Saved before the view opens; dispatchViewEvent reads it to decide whether a reported
        // result belongs to the login function.
        functionCode = code;
        // Integer division keeps the thousands: 1001 gives 1, 3005 gives 3, 8099 gives 8.
        int range = code / 1000;
        // Range 1 opens the login view; ranges 3 to 8 index DESK_TOOL_VIEWS from 0, so 5042 gives
        // range 5, index 2, VT_DeskToolsCSView. Codes are therefore expected in 1000-1999 or
        // 3000-8999.
        router().showView(range == 1 ? ViewType.VT_BDUserLoginView : DESK_TOOL_VIEWS[range - 3], null);
    }

    public void dispatchViewEvent(ViewType vt, EventType et, Object data, int errorCode) {
        // A navigation event only opens its view with the event's data and returns, so it never
        // reaches the callback below.
        ViewType target = viewOf(et);
        if (target != null) {
            router().showView(target, data);
            return;
        }
        // Only the listed outcome events report to the game; any other event, ET_NeedLogin among
        // them, skips the callback.
        switch (et) {
        case ET_LoginSucess:
        case ET_LoginFailed:
        case ET_RegisterSuccess:
        case ET_RegisterFailed:
        case ET_BindFailed:
        case ET_VertifyFailed:
        case ET_FindPwdFaild:
        case ET_HasBindPhone:
        case ET_BindPhoneLater:
            // The first argument is true only while the function in progress is in the 1000 range,
            // such as 1001 from start. The state payload carries errorCode.
            DKProCallbackListener.onResult(functionCode / 1000 == 1,
                    new JsonRequestBuilder().buildStateRequest(errorCode));
            break;
        default:
            break;
        }
        // Runs after the callback, so a failed login both reports its result and is handed to the
        // router, as is a request to log in.
        if (et == EventType.ET_LoginFailed || et == EventType.ET_NeedLogin) {
            router().handleEvent(et, data, errorCode);
        }
    }

    /**
     * The SDK's start: takes the game's context, answers cb with the init state and routes the
     * login function.
     */
    @Override
    public void start(Context context, IDKSDKCallBack cb) {
        // The game's context reaches PlatformManager before the init state is reported and the
        // login function is routed.
        PlatformManager.getInstance().init(context);
        // Init is reported with state 0 before any view opens, so cb hears of init before it hears
        // of login.
        cb.onResponse(new JsonRequestBuilder().buildInitStateRequest(0));
        Intent intent = new Intent(context, DKContainerActivity.class);
        // 1001 lies in range 1, which dispatch maps to the login view.
        intent.putExtra("function_code", 1001);
        router().route(context, intent, cb);
    }

    @Override
    public void startWithPlatformCallback(Context context, PlatformCallback pb) {
        // A PlatformCallback is passed where start expects an IDKSDKCallBack, so pb gets the same
        // init state and routing that cb would.
        start(context, pb);
    }
}
