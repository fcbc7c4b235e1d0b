/*
 * Tests the platform core under Robolectric: PlatformManager init and how ViewRouter maps function
 * codes to container views. It also covers showing views in DKContainerActivity, its back stack,
 * and how result events answer the callback of the function in progress. Each test builds a plain
 * game activity, clears the router's container and inits the manager, because the router comes
 * from the shared PlatformManager instance and keeps state between tests. Started activities are
 * read back from the game activity's shadow, and answers arrive as JSON strings in the answers
 * list. requestBodies checks the JSON that JsonRequestBuilder produces with and without a
 * signed-in user.
 */
package com.bridetra.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.platformsdk.BDPlatformUser;
import com.baidu.platformsdk.SignIn;
import com.bridetra.platform.bean.AckResponse;
import com.bridetra.platform.json.JsonRequestBuilder;
import com.bridetra.platform.ui.DKContainerActivity;
import com.bridetra.platform.view.EventType;
import com.bridetra.platform.view.ViewRouter;
import com.bridetra.platform.view.ViewType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {

    /**
     * Collects each JSON string passed to callback, in order, so tests can index the first or last
     * answer.
     */
    private final List<String> answers = new ArrayList<String>();
    private final PlatformCallback callback = answers::add;
    private Activity game;
    private ViewRouter router;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        router = PlatformManager.getInstance().getViewRouter();
        // Clears any container left by an earlier test, so showView starts an activity until a new
        // container registers itself.
        router.setContainerActivity(null);
        PlatformManager.getInstance().init(game);
    }

    private Intent nextStarted() {
        return shadowOf(game).getNextStartedActivity();
    }

    /**
     * Routes a function code from the game activity and returns the intent this started, or null
     * when the code opens nothing.
     */
    private Intent route(int functionCode) {
        router.route(game, new Intent(game, DKContainerActivity.class).putExtra("function_code", functionCode), callback);
        return nextStarted();
    }

    /**
     * Reads the text of the content frame's first child; the container's views show their ViewType
     * name there.
     */
    private static String shown(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    private DKContainerActivity openContainer(int functionCode) {
        return Robolectric.buildActivity(DKContainerActivity.class, route(functionCode)).setup().get();
    }

    @Test
    public void startAnswersInitStateAndOpensLogin() throws Exception {
        // Start answers the callback with init_state 0, keeps the game activity in the environment
        // and opens the container on view 101. The started intent carries an id under which
        // CallbackRegistry holds the same callback.
        router.getDispatcher().startWithPlatformCallback(game, callback);
        assertEquals(0, new JSONObject(answers.get(0)).getInt("init_state"));
        assertSame(game, PlatformManager.getInstance().getEnvironment().getActivity());
        Intent login = nextStarted();
        assertEquals(DKContainerActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(101, login.getIntExtra("sdk_view_id", 0));
        assertSame(callback, CallbackRegistry.get(login.getIntExtra("sdk_callback_id", 0)));
    }

    @Test
    public void routeOpensTheViewOfEachFunctionRange() {
        // Each pair maps a function code to the view id it opens. Both ends of 1001 to 1099 give
        // 101, and the sampled codes from 3001 to 8001 give 301 through 306. The codes 1000 and
        // 1100 just outside the first range, plus 0, 2001 and 9001, start nothing.
        int[][] cases = { { 1001, 101 }, { 1099, 101 }, { 3001, 301 }, { 4050, 302 }, { 5099, 303 },
                { 6001, 304 }, { 7001, 305 }, { 8001, 306 } };
        for (int[] c : cases) {
            assertEquals("code " + c[0], c[1], route(c[0]).getIntExtra("sdk_view_id", 0));
        }
        for (int none : new int[] { 0, 1000, 1100, 2001, 9001 }) {
            assertNull("code " + none, route(none));
        }
    }

    @Test
    public void showViewStartsTheActivityOrUsesTheContainer() {
        // Routing first makes a function current. With no container, showView starts one for view
        // id 304 and carries the data as a Serializable in the dk_autologin_info bundle.
        route(3001);
        AckResponse data = new AckResponse();
        data.setErrorMessage("hello");
        router.showView(ViewType.VT_DeskToolsGiftsView, data);
        Intent started = nextStarted();
        assertEquals(304, started.getIntExtra("sdk_view_id", 0));
        AckResponse carried = (AckResponse) started.getBundleExtra("dk_autologin_info").getSerializable("dk_autologin_info");
        assertEquals("hello", carried.getErrorMessage());

        // Once built, the container registers with the router, and later showView calls replace
        // its content without starting another activity.
        DKContainerActivity container = Robolectric.buildActivity(DKContainerActivity.class, started).setup().get();
        assertSame(container, router.getContainerActivity());
        assertEquals("VT_DeskToolsGiftsView", shown(container));
        router.showView(ViewType.VT_DeskToolsPointView, null);
        assertEquals("VT_DeskToolsPointView", shown(container));
        assertNull(nextStarted());
    }

    @Test
    public void loginEventsOpenTheLoginViewWithTheirState() {
        route(3001);
        // ET_LoginFailed and ET_NeedLogin start login view 101 with auto_login_state 1001 and 1004
        // respectively, while ET_LoadGiftsData starts nothing.
        router.handleEvent(EventType.ET_LoginFailed, null, 0);
        Intent failed = nextStarted();
        assertEquals(1001, failed.getIntExtra("auto_login_state", 0));
        assertEquals(101, failed.getIntExtra("sdk_view_id", 0));
        router.handleEvent(EventType.ET_NeedLogin, null, 0);
        Intent need = nextStarted();
        assertEquals(1004, need.getIntExtra("auto_login_state", 0));
        assertEquals(101, need.getIntExtra("sdk_view_id", 0));
        router.handleEvent(EventType.ET_LoadGiftsData, null, 0);
        assertNull(nextStarted());
    }

    @Test
    public void containerKeepsABackStackAndOpensPayViews() {
        // Views opened inside the container stack up. Each ET_BackToLastView pops one, and popping
        // the first view finishes the container.
        DKContainerActivity container = openContainer(3001);
        assertEquals("VT_DeskToolsAccountView", shown(container));
        router.handleEvent(EventType.ET_GoKubiPayUI, null, 0);
        assertEquals("VT_PayKuBiView", shown(container));
        router.dispatchViewEvent(ViewType.VT_DeskToolsAccountView, EventType.ET_GOBDRegister, null, 0);
        assertEquals("VT_BDUserRegisterView", shown(container));
        router.handleEvent(EventType.ET_BackToLastView, null, 0);
        assertEquals("VT_PayKuBiView", shown(container));
        router.handleEvent(EventType.ET_BackToLastView, null, 0);
        assertEquals("VT_DeskToolsAccountView", shown(container));
        assertFalse(container.isFinishing());
        router.handleEvent(EventType.ET_BackToLastView, null, 0);
        assertTrue(container.isFinishing());
    }

    @Test
    public void resultEventsAnswerTheFunctionInProgress() throws Exception {
        List<String> gameAnswers = new ArrayList<String>();
        // Two functions are routed in turn, and a result event answers only the later one's
        // callback, with the event's arg as state_code.
        router.route(game, new Intent(game, DKContainerActivity.class).putExtra("function_code", 1001), gameAnswers::add);
        route(3001);
        router.dispatchViewEvent(ViewType.VT_DeskToolsAccountView, EventType.ET_BindFailed, null, 7);
        assertEquals(7, new JSONObject(answers.get(0)).getInt("state_code"));
        assertTrue(gameAnswers.isEmpty());

        // Neither ET_LoadGiftsData from the login view nor ET_BindFailed from VT_PayMainView adds
        // an answer, so the count stays at one.
        router.dispatchViewEvent(ViewType.VT_BDUserLoginView, EventType.ET_LoadGiftsData, null, 0);
        router.dispatchViewEvent(ViewType.VT_PayMainView, EventType.ET_BindFailed, null, 0);
        assertEquals(1, answers.size());

        // A login failure answers state 3 but keeps the login view shown. Login success answers
        // the signed-in user's id and session and finishes the container.
        DKContainerActivity container = openContainer(1001);
        router.dispatchViewEvent(ViewType.VT_BDUserLoginView, EventType.ET_LoginFailed, null, 3);
        assertEquals(3, new JSONObject(answers.get(1)).getInt("state_code"));
        assertEquals("VT_BDUserLoginView", shown(container));

        SignIn.signIn(BDPlatformUser.UserType.Baidu, "u7", "Ann", "bduss7");
        router.handleEvent(EventType.ET_LoginSucess, null, 0);
        JSONObject user = new JSONObject(answers.get(answers.size() - 1));
        assertEquals("u7", user.getString("user_id"));
        assertEquals("bduss7", user.getString("user_sessionid"));
        assertTrue(container.isFinishing());
    }

    @Test
    public void requestBodies() throws Exception {
        // The query body carries tag 60, the configured app id, key, channel and game version and
        // a non-empty bdcuid, and leaves out app_secret.
        JSONObject base = new JSONObject(new JsonRequestBuilder().buildQueryRequest());
        assertEquals("60", base.get("tag"));
        assertFalse(base.has("app_secret"));
        assertEquals("demo-appid", base.getString("appid"));
        assertEquals("demo-appkey", base.getString("appkey"));
        assertEquals("demo-channel", base.getString("channel"));
        assertEquals("2.2.0", base.getString("gameversion"));
        assertTrue(base.getString("bdcuid").length() > 0);

        // With a user signed in, the lottery body carries session, uid and name, puts the prize id
        // under lottaryid and has no tag.
        SignIn.signIn(BDPlatformUser.UserType.Baidu, "u1", "Bob", "bduss1");
        JSONObject user = new JSONObject(new JsonRequestBuilder().buildLotteryRequest(2, "p1", "c1", "Lamp", 0));
        assertEquals("bduss1", user.getString("sessionid"));
        assertEquals("u1", user.getString("uid"));
        assertEquals("Bob", user.getString("uname"));
        assertEquals("p1", user.getString("lottaryid"));
        assertFalse(user.has("tag"));
    }
}
