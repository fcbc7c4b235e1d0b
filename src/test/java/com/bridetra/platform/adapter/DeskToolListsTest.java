package com.bridetra.platform.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.platformsdk.BDPlatformUser.UserType;
import com.baidu.platformsdk.SignIn;
import com.bridetra.game.helper.HelperService;
import com.bridetra.platform.PlatformManager;
import com.bridetra.platform.bean.GiftRecord;
import com.bridetra.platform.bean.GiftRecordResponse;
import com.bridetra.platform.json.ResponseParser;
import com.bridetra.platform.ui.DKContainerActivity;
import com.bridetra.platform.util.AppUtil;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.view.ViewRouter;
import com.bridetra.platform.view.ViewType;
import com.bridetra.platform.view.user.LoginView;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeskToolListsTest {

    /**
     * PNG bytes of the app's own drawable, served as the gift logo so the decoded image has a
     * known width.
     */
    private static final byte[] LOGO = readLogo();
    private final ResponseParser parser = new ResponseParser();
    private Activity game;
    private ViewRouter router;
    private HttpServer server;
    /**
     * Holds the helper apk reply until counted down, so a test can see the download thread still
     * running.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    private static byte[] readLogo() {
        try {
            // The path is relative to the directory the tests run from; a read failure is rethrown
            // unchecked, which fails the class's static initialisation.
            return Files.readAllBytes(Paths.get("src/main/res/drawable/dk_cashcoupon_platform.png"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformManager.getInstance().init(game);
        router = PlatformManager.getInstance().getViewRouter();
        // Clears the container, signs out and empties what the helper service received, since
        // router, sign-in and received list are shared between tests.
        router.setContainerActivity(null);
        SignIn.signOut();
        HelperService.received.clear();
        // Port 0 takes a free port, which url() reads back from the server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/logo.png", exchange -> {
            exchange.sendResponseHeaders(200, LOGO.length);
            exchange.getResponseBody().write(LOGO);
            exchange.close();
        });
        server.createContext("/helper.apk", exchange -> {
            try {
                // Blocks this server thread until release is counted down, either by the test or
                // in tearDown.
                release.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            exchange.sendResponseHeaders(200, 3);
            OutputStream body = exchange.getResponseBody();
            body.write(new byte[] { 'a', 'p', 'k' });
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Releases any held download reply before the server is stopped, so its handler thread
        // does not stay blocked.
        release.countDown();
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Opens a desk tool and shows the reply through the router, as the desk tool's view does. */
    private View open(Object reply) throws Exception {
        // Routes function code 3001 with a callback that ignores answers, then builds the
        // container from the intent that started. It shows the reply as the account view and idles
        // so posted work runs before the first content child is returned.
        router.route(game, new Intent(game, DKContainerActivity.class).putExtra("function_code", 3001), json -> { });
        DKContainerActivity container = Robolectric.buildActivity(DKContainerActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        router.showView(ViewType.VT_DeskToolsAccountView, reply);
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) container.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Picks the parser by flag and content: prize cards when prize is set, gift records when the
     * text contains giftlist, and cash cards otherwise.
     */
    private ListView show(String reply, boolean prize) throws Exception {
        return (ListView) open(prize ? parser.parsePrizeCards(reply)
                : reply.contains("giftlist") ? parser.parseGiftRecords(reply) : parser.parseCashCards(reply));
    }

    @Test
    public void errorReplyOpensTheTitledFrame() throws Exception {
        // An errorcode of 205 gives a plain TextView holding the view name instead of a list.
        View frame = open(parser.parsePrizeCards(json("{'errorcode':205,'errormsg':'busy'}")));
        assertEquals("VT_DeskToolsAccountView", ((TextView) frame).getText().toString());
    }

    private static View row(ListView list, int position) {
        // Passes no view to recycle, so the adapter has to build a new row on each call.
        return list.getAdapter().getView(position, null, list);
    }

    private static <T extends View> T find(View row, String id) {
        return row.findViewById(ResourceUtil.getId(row.getContext(), id));
    }

    private static int drawable(Context context, String name) {
        return ResourceUtil.getDrawableId(context, name);
    }

    private static String json(String s) {
        // Lets replies be written with single quotes; none of the values used here contain one.
        return s.replace('\'', '"');
    }

    /**
     * One cash card whose description and value end in the state. For example, cash("1","2") gives
     * description Shop2, type 1 and state 2.
     */
    private static String cash(String type, String state) {
        return "{'date':'d','time':'t','description':'Shop" + state + "','value':' N" + state
                + "','starttime':'2026.01.01','endtime':'2026.12.31','type':'" + type + "','state':'" + state + "'}";
    }

    @Test
    public void cashCardRowsShowEveryStatus() throws Exception {
        // State 0 shows the used stamp and hides the use text, state 1 shows the use text instead
        // of a stamp, and state 2 shows the invalid stamp. Type 0 gets the no-platform logo and
        // type 1 the platform logo, and the validity line joins start and end with a dash.
        ListView list = show(json("{'errorcode':0,'errormsg':'','pageid':'1','cashcardlist':[" + cash("0", "0") + ","
                + cash("1", "1") + "," + cash("1", "2") + "]}"), false);
        assertEquals(3, list.getAdapter().getCount());
        View used = row(list, 0);
        assertEquals("Shop0", ((TextView) find(used, "dk_cashcoupon_platform_type_tv")).getText().toString());
        assertEquals("有效期：2026.01.01-2026.12.31", ((TextView) find(used, "dk_cashcoupon_date_type_tv")).getText().toString());
        assertEquals(View.VISIBLE, find(used, "dk_cashcoupon_use_iv").getVisibility());
        assertEquals(View.INVISIBLE, find(used, "dk_cashcoupon_use_tv").getVisibility());
        assertEquals(drawable(game, "dk_prizecard_used"),
                shadowOf(find(used, "dk_cashcoupon_use_iv").getBackground()).getCreatedFromResId());
        assertEquals(drawable(game, "dk_cashcoupon_no_platform"),
                shadowOf(((ImageView) find(used, "dk_cashcoupon_platform_type_iv")).getDrawable()).getCreatedFromResId());
        View usable = row(list, 1);
        assertEquals(View.INVISIBLE, find(usable, "dk_cashcoupon_use_iv").getVisibility());
        assertEquals(View.VISIBLE, find(usable, "dk_cashcoupon_use_tv").getVisibility());
        assertEquals(drawable(game, "dk_cashcoupon_platform"),
                shadowOf(((ImageView) find(usable, "dk_cashcoupon_platform_type_iv")).getDrawable()).getCreatedFromResId());
        assertEquals(drawable(game, "dk_prizecard_invaild"),
                shadowOf(find(row(list, 2), "dk_cashcoupon_use_iv").getBackground()).getCreatedFromResId());
    }

    /**
     * One prize card whose description, prizeid and cardid end in the state; prize("1") gives
     * Lamp1, p1 and c1, which the claim tests expect.
     */
    private static String prize(String state) {
        return "{'date':'d','time':'t','description':'Lamp" + state + "','starttime':'s','endtime':'e','state':'"
                + state + "','prizeid':'p" + state + "','cardid':'c" + state + "'}";
    }

    @Test
    public void prizeCardRowsShowEveryStatus() throws Exception {
        // State 0 shows the used image and hides the claim button, and state 1 shows the button
        // and hides the image. An unlisted state such as 9 shows the invalid image.
        ListView list = show(json("{'errorcode':0,'errormsg':'','pageid':'1','prizecardlist':[" + prize("0") + ","
                + prize("1") + "," + prize("9") + "]}"), true);
        View used = row(list, 0);
        assertEquals("Lamp0", ((TextView) find(used, "tv_list_prizecard_title")).getText().toString());
        assertEquals("s至e", ((TextView) find(used, "tv_valuetime")).getText().toString());
        assertEquals(View.INVISIBLE, find(used, "btn_goprize").getVisibility());
        assertEquals(drawable(game, "dk_prizecard_used"),
                shadowOf(((ImageView) find(used, "iv_use_state")).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, find(row(list, 1), "btn_goprize").getVisibility());
        assertEquals(View.INVISIBLE, find(row(list, 1), "iv_use_state").getVisibility());
        assertEquals(drawable(game, "dk_prizecard_invaild"),
                shadowOf(((ImageView) find(row(list, 2), "iv_use_state")).getDrawable()).getCreatedFromResId());
    }

    /**
     * One gift whose number has surrounding spaces and whose image url points at the local logo.
     */
    private String gifts() {
        return json("{'errorcode':0,'errormsg':'','giftlist':[{'date':'d','time':'t','description':'Pack',"
                + "'number':' 77-88 ','value':'5','endtime':'e','imageurl':'" + url("/logo.png") + "','giftcontent':'gold'}]}");
    }

    @Test
    public void giftRecordRowsFollowOrientationAndCopyTheNumber() throws Exception {
        // In portrait the row's root lays out vertically, and the value and content get fixed text
        // added around them.
        View port = row(show(gifts(), false), 0);
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) port).getOrientation());
        assertEquals("Pack", ((TextView) find(port, "tv_game_title")).getText().toString());
        assertEquals("5元", ((TextView) find(port, "tv_gamebox_value")).getText().toString());
        assertEquals("礼包内容：gold", ((TextView) find(port, "tv_numberbox_content")).getText().toString());
        // Copy puts the number on the clipboard trimmed to 77-88 and shows a toast.
        find(port, "btn_gamenumberbox_copy").performClick();
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("77-88", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        // Adding the land qualifier makes the next row built lay out horizontally.
        RuntimeEnvironment.setQualifiers("+land");
        View land = row(show(gifts(), false), 0);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) land).getOrientation());
    }

    @Test
    public void giftLogoFromTheServerReachesItsRow() throws Exception {
        // The logo is fetched on a background thread, so the test polls up to 250 times 20 ms,
        // idling the main looper so the posted bitmap gets set. The expected width 48 is the
        // served PNG's.
        ImageView logo = find(row(show(gifts(), false), 0), "iv_numberbox_gamelogo");
        for (int i = 0; i < 250 && logo.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(logo.getDrawable());
        assertEquals(48, logo.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void giftWithoutALogoStillShowsItsRow() throws Exception {
        // This gift sets only a title, so it has no image url; after 200 ms and an idle the row
        // must still show its title.
        GiftRecord gift = new GiftRecord();
        gift.setTitle("Pack");
        GiftRecordResponse reply = new GiftRecordResponse();
        reply.setRecords(Collections.singletonList(gift));
        View row = row((ListView) open(reply), 0);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pack", ((TextView) find(row, "tv_game_title")).getText().toString());
    }

    /**
     * Shows a single state-1 prize card, taps its claim button and runs posted work; each call
     * routes and builds a fresh container.
     */
    private void claim() throws Exception {
        find(row(show(json("{'errorcode':0,'errormsg':'','pageid':'1','prizecardlist':[" + prize("1") + "]}"), true), 0),
                "btn_goprize").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void claimStopsWithoutAUsableAccount() throws Exception {
        // Signed out, a claim shows nothing. A user with an empty session is told to log in again,
        // and a Game-type user gets the other toast. None of these cases shows a dialog or reaches
        // the helper.
        claim();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        SignIn.signIn(UserType.Baidu, "u1", "Ann", "");
        claim();
        assertEquals(game.getString(ResourceUtil.getStringId(game, "dk_toast_prize_need_relogin")),
                ShadowToast.getTextOfLatestToast());
        SignIn.signIn(UserType.Game, "u2", "Bob", null);
        claim();
        assertEquals(game.getString(ResourceUtil.getStringId(game, "dk_toast_prize_baidu_only")),
                ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(HelperService.received.isEmpty());
    }

    @Test
    public void claimWithoutTheHelperOffersItsDownload() throws Exception {
        // A guest without the helper installed gets the install dialog. Accepting starts AppUtil's
        // download thread, which waits on the held reply, so a second claim only shows
        // dk_toast_down_text.
        SignIn.signIn(UserType.Guest, "g1", "guest", null);
        LoginView.helperUrl = url("/helper.apk");
        claim();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(ResourceUtil.getStringId(game, "dk_dialog_install_content_msg")),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppUtil.getDownloadThread().isAlive());
        claim();
        assertEquals(game.getString(ResourceUtil.getStringId(game, "dk_toast_down_text")), ShadowToast.getTextOfLatestToast());
        // Releasing the reply lets the thread save the three bytes. It then starts an ACTION_VIEW
        // intent with the apk type for the saved file.
        release.countDown();
        AppUtil.getDownloadThread().join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        Intent installer = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("apk", new String(Files.readAllBytes(Paths.get(installer.getData().getPath()))));
    }

    @Test
    public void claimSendsTheLotteryRequestToTheHelper() throws Exception {
        SignIn.signIn(UserType.Baidu, "u3", "Cy", "bduss3");
        // A package at helperVersion plus a bound HelperService make the helper present. The claim
        // then sends one request: quarry 2, the card's prize and card ids, its title and the
        // session, with no install dialog.
        PackageInfo helper = new PackageInfo();
        helper.packageName = "com.bridetra.game.helper";
        helper.versionCode = LoginView.helperVersion;
        shadowOf(game.getPackageManager()).installPackage(helper);
        shadowOf(game.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.bridetra.game.helper", "com.bridetra.game.helper.HelperService"),
                new HelperService().onBind(null));
        claim();
        assertEquals(1, HelperService.received.size());
        JSONObject request = new JSONObject(HelperService.received.get(0));
        assertEquals(2, request.getInt("quarry"));
        assertEquals("p1", request.getString("lottaryid"));
        assertEquals("c1", request.getString("cardid"));
        assertEquals("Lamp1", request.getString("title"));
        assertEquals("bduss3", request.getString("sessionid"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
