/*
 * Drives GuestBindActivity under Robolectric as it binds a guest or game account to a phone number
 * or mail address. For each test, a PassportServerStub's url replaces PayRequests.passportBaseUrl.
 * Views are found by resource name through ResourceUtil, and expected texts come from the app's
 * own string resources, so the checks follow the resources rather than fixed wording. Server
 * replies arrive off the main thread, so await() idles the main looper until a condition holds.
 * The stub records each code it sends and each uid it binds, and the tests read these back to see
 * what reached the server.
 */
package com.baidu.bdgame.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pay.request2.PayRequests;
import com.baidu.platformsdk.BDPlatformUser.UserType;
import com.baidu.platformsdk.SignIn;
import com.baidu.platformsdk.WebActivity;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.standin.PassportServerStub;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuestBindTest {

    private PassportServerStub passport;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        passport = new PassportServerStub();
        PayRequests.passportBaseUrl = passport.url();
    }

    @After
    public void tearDown() {
        passport.stop();
    }

    /**
     * Signs in with the given user type and uid-1 before the activity is built; the title it shows
     * differs between Guest and Game.
     */
    private void open(UserType type) {
        SignIn.signIn(type, "uid-1", "player", null);
        activity = Robolectric.buildActivity(GuestBindActivity.class).setup().get();
    }

    /**
     * Gives null while the shown layout has no view with that name, which the tests wait on to
     * detect a page change.
     */
    private <T extends View> T view(String id) {
        return activity.findViewById(ResourceUtil.getId(activity, id));
    }

    private String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String string(String name, Object... args) {
        return activity.getString(ResourceUtil.getStringId(activity, name), args);
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about five seconds, idling the main looper so
     * posted replies run, then fails if the condition still does not hold.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private void type(String id, String value) {
        view(id).requestFocus();
        ((TextView) view(id)).setText(value);
    }

    /**
     * Types the account, asks for a code and waits for the sent tip to become visible before the
     * test goes on.
     */
    private void getCode(String account) throws InterruptedException {
        type("actv_account", account);
        view("btn_get_verifycode").performClick();
        await(() -> view("txt_sent_tip").getVisibility() == View.VISIBLE);
    }

    /**
     * The account field keeps what getCode typed. The enabled check fails early if password, code
     * or account would not allow completion.
     */
    private void fillAndComplete(String account, String code) throws InterruptedException {
        type("edt_password", "secret1");
        type("edt_verifycode", code);
        assertTrue(view("btn_complete").isEnabled());
        view("btn_complete").performClick();
    }

    @Test
    public void guestBindsAPhoneNumber() throws Exception {
        open(UserType.Guest);
        assertEquals(string("bdp_account_visitor_bind_title"), text("txt_title"));
        // Tapping the eye icon switches the password field to visible-password text and its icon
        // to the shown drawable.
        view("img_password_show").performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((TextView) view("edt_password")).getInputType());
        assertEquals(ResourceUtil.getDrawableId(activity, "bdp_icon_password_show"),
                shadowOf(((ImageView) view("img_password_show")).getDrawable()).getCreatedFromResId());
        // The number is typed with spaces, but it is later shown and bound as 13800138000.
        getCode("138 0013 8000");
        assertEquals(View.VISIBLE, view("img_account_del").getVisibility());
        assertEquals(string("bdp_account_visitor_bind_sent_tip_sms"), text("txt_sent_tip"));
        // The button then shows a 60 second countdown label and stays disabled while it runs.
        assertEquals(string("bdp_account_visitor_bind_verifycode_reget", 60), text("btn_get_verifycode"));
        assertFalse(view("btn_get_verifycode").isEnabled());

        fillAndComplete("13800138000", passport.codeSentTo("13800138000"));
        // A dialog is showing while the bind is in flight, and it is gone once the success page
        // with txt_account appears.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> view("txt_account") != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("13800138000", text("txt_account"));
        assertEquals(string("bdp_account_visitor_bind_success_tip"), text("txt_tip"));
        assertEquals(string("bdp_account_visitor_bind_success_remark_phone"), text("txt_remark"));
        // The stub bound the number to uid-1, and the activity set RESULT_OK with the guest-bind
        // string as its msg extra.
        assertEquals("uid-1", passport.boundUid("13800138000"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(string("bdp_passport_guest_bind"), shadowOf(activity).getResultIntent().getStringExtra("msg"));
    }

    @Test
    public void wrongAccountIsRefusedWithoutARequest() throws Exception {
        open(UserType.Guest);
        // player-one is refused locally with a toast. The button stays enabled, and after 100 ms
        // the stub has still sent no code to it.
        type("actv_account", "player-one");
        view("btn_get_verifycode").performClick();
        assertEquals(string("bdp_account_visitor_bind_wrong_account"), ShadowToast.getTextOfLatestToast());
        assertTrue(view("btn_get_verifycode").isEnabled());
        Thread.sleep(100);
        assertNull(passport.codeSentTo("player-one"));
    }

    @Test
    public void completeIsEnabledOnlyForTheAccountTheCodeWentTo() throws Exception {
        open(UserType.Guest);
        // Complete stays disabled until a code has gone to the typed account. It then needs a
        // non-empty password and that same account, so clearing the password or changing one digit
        // disables it again.
        type("actv_account", "13800138000");
        type("edt_password", "secret1");
        type("edt_verifycode", "123456");
        assertFalse(view("btn_complete").isEnabled());
        getCode("13800138000");
        assertTrue(view("btn_complete").isEnabled());
        type("edt_password", "");
        assertFalse(view("btn_complete").isEnabled());
        type("edt_password", "secret1");
        type("actv_account", "13800138001");
        assertFalse(view("btn_complete").isEnabled());
    }

    @Test
    public void countdownEndsAfterAMinuteOrWhenTheAccountChanges() throws Exception {
        open(UserType.Guest);
        getCode("13800138000");
        // After 58 simulated seconds the label still holds a countdown digit from 1 to 3. Five
        // more seconds end the countdown, re-enable the button, restore its label and hide the
        // tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertFalse(view("btn_get_verifycode").isEnabled());
        assertTrue(text("btn_get_verifycode").matches("[1-3]秒后重新获取"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(view("btn_get_verifycode").isEnabled());
        assertEquals(string("bdp_account_visitor_bind_verifycode_get"), text("btn_get_verifycode"));
        assertEquals(View.GONE, view("txt_sent_tip").getVisibility());

        getCode("13800138000");
        assertFalse(view("btn_get_verifycode").isEnabled());
        // Changing the account ends the countdown at once, so a code can be asked for the new
        // account.
        type("actv_account", "13800138009");
        assertTrue(view("btn_get_verifycode").isEnabled());
        assertEquals(View.GONE, view("txt_sent_tip").getVisibility());
    }

    @Test
    public void failedBindShowsTheServersMessage() throws Exception {
        open(UserType.Guest);
        getCode("13800138000");
        // Sends whichever of 000000 and 000001 differs from the code the stub sent, so the code
        // given is always wrong.
        fillAndComplete("13800138000", "000000".equals(passport.codeSentTo("13800138000")) ? "000001" : "000000");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries the server's error text; the dialog is closed, complete is enabled
        // again for a retry and nothing was bound.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(view("btn_complete").isEnabled());
        assertNull(passport.boundUid("13800138000"));
    }

    @Test
    public void gameAccountBindsAMailAddressThroughTheMailSentPage() throws Exception {
        open(UserType.Game);
        assertEquals(string("bdp_account_visitor_bind_title_not_baidu"), text("txt_title"));
        getCode("ann@example.org");
        assertEquals(string("bdp_account_visitor_bind_sent_tip_mail"), text("txt_sent_tip"));
        view("txt_login_mail").performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://mail.example.org/", web.getStringExtra("url"));

        // After a mail address is bound, the activity shows a mail-sent page instead of finishing,
        // and only that page's complete button finishes it.
        fillAndComplete("ann@example.org", passport.codeSentTo("ann@example.org"));
        await(() -> view("txt_mail") != null);
        assertEquals(string("bdp_account_mail_sent_tip", "ann@example.org"), text("txt_mail"));
        assertFalse(activity.isFinishing());
        view("btn_complete").performClick();
        assertTrue(activity.isFinishing());
    }
}
