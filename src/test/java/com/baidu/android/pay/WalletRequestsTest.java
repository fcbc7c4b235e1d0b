/*
 * Runs the wallet request classes under Robolectric against a WalletServerStub that is started for
 * each test and set as both HostConfig hosts. Replies arrive either as Messages on a main-looper
 * handler or as calls on a ResultListener. Both go into one shared results list, which next()
 * drains in arrival order. The tests cover order, password and verify replies and the codes
 * reported for a stopped server and for a reply that does not parse. They also check the common
 * parameters with and without a token and signing, and how a pay request treats its fields.
 */
package com.baidu.android.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.android.pay.cache.CacheRequest;
import com.baidu.android.pay.cache.exception.CacheException;
import com.baidu.android.pay.cache.params.CommonParams;
import com.baidu.android.pay.config.HostConfig;
import com.baidu.android.pay.model.BaseResponse;
import com.baidu.android.pay.model.CheckMPwdResponse;
import com.baidu.android.pay.request.BaseRequest;
import com.baidu.android.pay.request.OrderRequest;
import com.baidu.android.pay.request.PasswordRequest;
import com.baidu.android.pay.request.RequestSender;
import com.baidu.android.pay.request.ResultListener;
import com.baidu.android.pay.request.VerifyRequest;
import com.baidu.android.pay.request2.PayRequests;
import com.baidu.android.pay.util.Account;
import com.bridetra.standin.WalletServerStub;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalletRequestsTest {

    /**
     * Card number given to the stub at setup; the card password check and the unbind request both
     * send it.
     */
    private static final String CARD = "6222000011112222";

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Filled by both the handler and the listener, and read only through next(), so replies are
     * checked in the order they arrived.
     */
    private final List<Object> results = new ArrayList<Object>();
    private final ResultListener listener = new ResultListener() {
        public void onSuccess() { results.add("ok"); }
        public void onFailure(String msg) { results.add("fail:" + msg); }
    };
    private Handler handler;
    private WalletServerStub stub;

    @Before
    public void setUp() throws Exception {
        // Message.obtain(m) copies the message because the looper recycles m once handleMessage
        // returns, before the test could read it.
        handler = new Handler(Looper.getMainLooper(), m -> results.add(Message.obtain(m)));
        // The stub takes a user id, a password, the card and a verify code. Later calls that
        // repeat these values get ret 0, while the verify test sends 0000 instead of 5173 to get a
        // failure.
        stub = new WalletServerStub("u1", "246810", CARD, "5173");
        // Both hosts point at the stub, so requests reach it until a test points them elsewhere,
        // as replyThatDoesNotParse does.
        HostConfig.getInstance().setHosts(stub.url(), stub.url());
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * Waits up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so
     * posted Messages reach the handler. If nothing arrived, remove(0) throws
     * IndexOutOfBoundsException and the test fails.
     */
    private Object next() throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.remove(0);
    }

    /**
     * Takes the next result as a Message, asserts -57344 in what and the expected request type in
     * arg1, and returns the response stored under extra_pay_result in the Message's Bundle.
     */
    private BaseResponse reply(int type) throws InterruptedException {
        Message m = (Message) next();
        assertEquals(-57344, m.what);
        assertEquals(type, m.arg1);
        return (BaseResponse) ((Bundle) m.obj).getSerializable("extra_pay_result");
    }

    @Test
    public void signedOrderIsAnsweredUnpaid() throws Exception {
        // An empty ext info still gets ret 0 and a message naming the order id, here "order o-17
        // unpaid".
        new OrderRequest(ctx).requestOrder("o-17", "gold x10", "b1", "game", "", handler);
        BaseResponse res = reply(41000);
        assertEquals(0, res.ret);
        assertEquals("order o-17 unpaid", res.msg);
    }

    @Test
    public void orderWithoutExtInfoIsAnsweredUnpaid() throws Exception {
        // A null ext info must not break the request; the reply still names order GM-1.
        new OrderRequest(ctx).requestOrder("GM-1", "info", "buyer", "src", null, handler);
        assertEquals("order GM-1 unpaid", reply(41000).msg);
    }

    @Test
    public void passwordChecksReachHandler() throws Exception {
        PasswordRequest req = new PasswordRequest(ctx);
        // Each check answers under its own type: 40993 for the password, 40994 for the mobile
        // password, whose reply is parsed as CheckMPwdResponse, and 40995 for the card check.
        req.checkPassword("u1", "246810", "t", handler);
        assertEquals(0, reply(40993).ret);
        req.checkMobilePassword("u1", "t", "s1", handler);
        BaseResponse mobile = reply(40994);
        assertTrue(mobile instanceof CheckMPwdResponse);
        assertEquals(0, mobile.ret);
        req.checkPasswordWithCard("u1", CARD, "28", "09", "123", handler);
        assertEquals(0, reply(40995).ret);
    }

    @Test
    public void verifySucceedsOnlyWhenRetIsZero() throws Exception {
        // VerifyRequest reports to the listener instead of a handler, so next() yields the
        // listener's string: ok for code 5173, and fail plus the server's message for 0000.
        new VerifyRequest(ctx, listener).requestVerify("u1", "sms1", "5173", "bind");
        assertEquals("ok", next());
        new VerifyRequest(ctx, listener).requestVerify("u1", "sms1", "0000", "bind");
        assertEquals("fail:wrong code", next());
    }

    @Test
    public void unreachableHostFailsWithCodeAndMessage() throws Exception {
        // With the stub stopped the connection is refused. The handler gets what -57345 with arg2
        // -1 and the exception text in obj, and the listener's failure text starts with the
        // exception's class name.
        stub.stop();
        new OrderRequest(ctx).requestOrder("o-18", "gold", "b1", "game", "", handler);
        Message m = (Message) next();
        assertEquals(-57345, m.what);
        assertEquals(-1, m.arg2);
        assertTrue((String) m.obj, ((String) m.obj).contains("ConnectException"));
        new VerifyRequest(ctx, listener).requestVerify("u1", "sms1", "5173", "bind");
        assertTrue(((String) next()).startsWith("fail:java.net.ConnectException"));
    }

    @Test
    public void replyThatDoesNotParse() throws Exception {
        // A second server on a free loopback port answers every path with the six bytes <html>,
        // which the request classes cannot parse.
        HttpServer html = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        html.createContext("/", x -> {
            x.sendResponseHeaders(200, 6);
            x.getResponseBody().write("<html>".getBytes());
            x.close();
        });
        html.start();
        String url = "http://" + html.getAddress().getHostString() + ":" + html.getAddress().getPort();
        HostConfig.getInstance().setHosts(url, url);
        new OrderRequest(ctx).requestOrder("o-19", "gold", "b1", "game", "", handler);
        // Both handler-based requests report -57348 for the unparseable body, while VerifyRequest
        // calls onFailure with an empty message.
        assertEquals(-57348, ((Message) next()).what);
        new PasswordRequest(ctx).checkMobilePassword("u1", "t", "s1", handler);
        assertEquals(-57348, ((Message) next()).what);
        new VerifyRequest(ctx, listener).requestVerify("u1", "sms1", "5173", "bind");
        assertEquals("fail:", next());
        html.stop(0);
    }

    /**
     * Runs CommonParams.prepareParams on a request carrying the single extra pair op=x and returns
     * the resulting params as a map. needSign sets both needCompress and needSign, so only
     * both-off and both-on are covered.
     */
    private Map<String, String> prepared(int type, boolean needSign) {
        CacheRequest r = new CacheRequest();
        r.type = type;
        r.needCompress = needSign;
        r.needSign = needSign;
        r.extraParams = Collections.<NameValuePair>singletonList(new BasicNameValuePair("op", "x"));
        new CommonParams().prepareParams(ctx, r);
        Map<String, String> p = new HashMap<String, String>();
        for (NameValuePair nv : r.params) {
            p.put(nv.getName(), nv.getValue());
        }
        return p;
    }

    @Test
    public void commonParamsCarryTokenOnlyWhenSetAndSignWhenAsked() {
        // Type 0 adds nothing beyond op=x. Type 1 adds atbc, empty before any token is set, and
        // needCompress 0, and adds neither key nor sign.
        assertEquals(Collections.singletonMap("op", "x"), prepared(0, false));
        Map<String, String> plain = prepared(1, false);
        assertEquals("", plain.get("atbc"));
        assertFalse(plain.containsKey("key") || plain.containsKey("sign"));
        assertEquals("0", plain.get("needCompress"));
        // Once a token is set, key and atbc decrypt through the stub to the two token values, and
        // sign must equal the stub's own signature over the same params.
        Account.getInstance(ctx).setToken(0, "bduss9", "bfb3");
        Map<String, String> p = prepared(1, true);
        assertEquals("x", p.get("op"));
        assertEquals("BDUSS=bduss9;token=bfb3", WalletServerStub.decrypt(p.get("key"), p.get("atbc")));
        assertEquals("1", p.get("needCompress"));
        assertEquals(WalletServerStub.sign(p), p.get("sign"));
    }

    @Test
    public void payRequestGoesOutLikeParamsBuilderOnesWithListedFieldsEncrypted() throws Exception {
        // Sets a type-1 token before sending. The stub's reply reaches onCacheSuccess as the raw
        // JSON string, and a CacheException would reach onCacheFailed instead.
        Account.getInstance(ctx).setToken(1, "at", "");
        RequestSender.send(1, PayRequests.cardUnbindRequest(CARD, "13800000000", "5173", null), new BaseRequest(ctx) {
            public void onCacheSuccess(int reqType, CacheRequest request, Object response) { results.add(response); }
            public void onCacheFailed(int reqType, CacheRequest request, CacheException error) { results.add(error); }
        });
        assertEquals("{\"ret\":0,\"msg\":\"\"}", next());
        // encryptField leaves vcode as it is but encrypts cvv2 with the key from SafePay.getpw.
        assertEquals("5173", PayRequests.encryptField("vcode", "5173"));
        assertEquals("123", WalletServerStub.decrypt(SafePay.getInstance().getpw(), PayRequests.encryptField("cvv2", "123")));
        // An empty verify code makes cardUnbindRequest return null instead of a request.
        assertNull(PayRequests.cardUnbindRequest(CARD, "13800000000", "", null));
    }
}
