/*
 * Hosts the SDK's views inside one activity. onCreate registers it with the router as the
 * container and opens the view whose code came in the intent. showView pushes each view with its
 * data onto backStack, and display renders that entry: a ListView for a card, record or prize
 * reply, or else a title frame. handleEvent pops the stack on back and pushes the login view when
 * login is needed. On login success it answers the callback registered under the intent's id and
 * finishes. onDestroy clears the router's container only if it still points here.
 */
package com.bridetra.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.bdgame.sdk.account.UserManager;
import com.baidu.platformsdk.BDPlatformUser;
import com.bridetra.platform.CallbackRegistry;
import com.bridetra.platform.PlatformManager;
import com.bridetra.platform.adapter.CashCardAdapter;
import com.bridetra.platform.adapter.NumberBoxAdapter;
import com.bridetra.platform.adapter.PrizeCardAdapter;
import com.bridetra.platform.bean.CashCard;
import com.bridetra.platform.bean.CashCardResponse;
import com.bridetra.platform.bean.GiftRecord;
import com.bridetra.platform.bean.GiftRecordResponse;
import com.bridetra.platform.bean.PrizeCard;
import com.bridetra.platform.bean.PrizeCardResponse;
import com.bridetra.platform.dispatch.ViewDispatcher;
import com.bridetra.platform.json.JsonRequestBuilder;
import com.bridetra.platform.view.EventType;
import com.bridetra.platform.view.ViewRouter;
import com.bridetra.platform.view.ViewType;
import com.bridetra.platform.view.user.LoginView;

import java.util.ArrayList;

/**
 * The activity the router starts: it shows the SDK's views, keeps their back stack and handles
 * the views' events while it is the router's container.
 */
public class DKContainerActivity extends Activity {

    /** The shown views, each as {ViewType, data}. */
    private final ArrayList<Object[]> backStack = new ArrayList<Object[]>();
    /**
     * Fetched once in onCreate and kept so that onDestroy can compare the router's container with
     * this activity.
     */
    private ViewRouter router;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        router = PlatformManager.getInstance().getViewRouter();
        router.setContainerActivity(this);
        // The code defaults to 0 when the extra is missing; the loop below then opens a view only
        // if some ViewType has code 0.
        int code = getIntent().getIntExtra("sdk_view_id", 0);
        Bundle info = getIntent().getBundleExtra("dk_autologin_info");
        // Every ViewType is checked without stopping at a match, so if two share the code, both
        // are shown and the later one ends on top of the stack.
        for (ViewType vt : ViewType.values()) {
            if (vt.getCode() == code) {
                // The bundle's own "dk_autologin_info" entry becomes the view's data; without the
                // bundle, the view gets null.
                showView(vt, info == null ? null : info.getSerializable("dk_autologin_info"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A newer container may already have replaced this one in the router, so only this
        // activity's own registration is cleared.
        if (router.getContainerActivity() == this) {
            router.setContainerActivity(null);
        }
        super.onDestroy();
    }

    public void showView(ViewType vt, Object data) {
        // The view is pushed before it is drawn, so the top entry is always the one shown, which
        // back navigation relies on.
        backStack.add(new Object[] { vt, data });
        display(vt, data);
    }

    /**
     * A cash card, gift record or prize card reply shows as its list, anything else (an error reply
     * too, which has no list) as a frame titled with the view's name.
     */
    private void display(ViewType vt, Object data) {
        // A reply whose list is null falls through to the title frame. Each list is copied into a
        // new ArrayList before it reaches its adapter.
        if (data instanceof CashCardResponse && ((CashCardResponse) data).getCards() != null) {
            setContentView(list(new CashCardAdapter(this, new ArrayList<CashCard>(((CashCardResponse) data).getCards()))));
        } else if (data instanceof GiftRecordResponse && ((GiftRecordResponse) data).getRecords() != null) {
            setContentView(list(new NumberBoxAdapter(this, new ArrayList<GiftRecord>(((GiftRecordResponse) data).getRecords()))));
        } else if (data instanceof PrizeCardResponse && ((PrizeCardResponse) data).getCards() != null) {
            // This LoginView only lends its remote service and itself to the prize adapter; it is
            // never set as the content.
            LoginView loginView = new LoginView(this);
            setContentView(list(new PrizeCardAdapter(this, new ArrayList<PrizeCard>(((PrizeCardResponse) data).getCards()),
                    loginView.getRemoteService(), null, loginView)));
        } else {
            TextView title = new TextView(this);
            title.setText(vt.name());
            setContentView(title);
        }
    }

    private View list(BaseAdapter adapter) {
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        return listView;
    }

    public void handleEvent(EventType et, Object data, int errorCode) {
        switch (et) {
        case ET_BackToLastView:
            backStack.remove(backStack.size() - 1);
            // With no view left behind the popped one, the activity closes instead of drawing an
            // empty screen.
            if (backStack.isEmpty()) {
                finish();
            } else {
                // The previous entry is redrawn through display, not showView, so it is not pushed
                // a second time.
                Object[] last = backStack.get(backStack.size() - 1);
                display((ViewType) last[0], last[1]);
            }
            break;
        case ET_LoginFailed:
        case ET_NeedLogin:
            // The login view is pushed on top, so going back from it returns to the view that
            // raised the event.
            showView(ViewType.VT_BDUserLoginView, data);
            break;
        case ET_LoginSucess:
            // Read from UserManager once the login has succeeded; the user's OAuth uid, display
            // name and BDUSS go into the reply.
            BDPlatformUser user = UserManager.getInstance().getLoginUser(this);
            // The callback is looked up by the "sdk_callback_id" extra, which is 0 when missing,
            // and is answered before the activity finishes.
            CallbackRegistry.get(getIntent().getIntExtra("sdk_callback_id", 0)).onResponse(
                    new JsonRequestBuilder().buildUserStateRequest(errorCode, user.getBaiduOAuthUid(),
                            user.getDisplayName(), user.getBaiduBDUSS()));
            finish();
            break;
        default:
            // Other events go through the same navigation table as ViewDispatcher; an event that
            // names no view is ignored.
            ViewType target = ViewDispatcher.viewOf(et);
            if (target != null) {
                showView(target, data);
            }
            break;
        }
    }
}
