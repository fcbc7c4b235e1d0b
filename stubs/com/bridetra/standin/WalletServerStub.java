/*
 * Parses each request's parameters from the POST body, or from the raw query string for any other
 * method, URL-decodes them into a map and passes them with the path to answer. answer rejects a
 * missing or mismatched sign, except that the unbind path may arrive unsigned, and then checks the
 * fields that path needs against the account fixed at construction. The public static sign and
 * decrypt compute a request's sign and open sealed fields the same way answer does, so callers can
 * use them outside the server.
 */
package com.bridetra.standin;

import com.baidu.android.pay.util.codec.MD5;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the wallet (billing) server that the wallet requests go to. It holds one account
 * (uid, payment password, bound card, the SMS code it sent), runs on this machine's loopback address
 * at a free port, checks each request's sign and params and answers {"ret":0} or {"ret":1,"msg":why}.
 * It never pays: an order is answered as unpaid.
 */
public class WalletServerStub {

    private static final String UNBIND = "/_u/wireless/card_unbind/";

    private final HttpServer server;
    private final String uid;
    private final String password;
    private final String cardNo;
    private final String smsCode;

    public WalletServerStub(String uid, String password, String cardNo, String smsCode) throws IOException {
        this.uid = uid;
        this.password = password;
        this.cardNo = cardNo;
        this.smsCode = smsCode;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The sign the client's CommonParams puts on a request: md5 of the sorted "k=v&" strings + "key=". */
    public static String sign(Map<String, String> params) {
        List<String> kvs = new ArrayList<String>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!"sign".equals(e.getKey())) {
                kvs.add(e.getKey() + "=" + e.getValue());
            }
        }
        Collections.sort(kvs);
        return MD5.md5Hex(String.join("&", kvs) + "&key=");
    }

    /** Opens a field sealed by the client's SafePay with the key it sent (Base64 of iv + AES-GCM). */
    public static String decrypt(String key, String value) {
        try {
            byte[] in = Base64.getDecoder().decode(value);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"),
                    new GCMParameterSpec(128, in, 0, 12));
            return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String raw = "POST".equals(exchange.getRequestMethod())
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery();
        Map<String, String> p = new HashMap<String, String>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            String[] pair = kv.split("=", 2);
            p.put(URLDecoder.decode(pair[0], "UTF-8"), pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
        }
        byte[] body = answer(exchange.getRequestURI().getPath(), p).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private String answer(String path, Map<String, String> p) {
        String sign = p.get("sign");
        if (sign == null ? !UNBIND.equals(path) : !sign.equals(sign(p))) {
            return reply(false, "bad sign");
        }
        boolean user = uid.equals(p.get("uid"));
        switch (path) {
            case "/_u/wireless/order":
                return p.get("order_no").isEmpty() ? reply(false, "no order_no")
                        : "{\"ret\":0,\"msg\":\"order " + p.get("order_no") + " unpaid\"}";
            case "/_u/wireless/check_password":
                String seed = decrypt(p.get("key"), p.get("seed"));
                return reply(user && MD5.md5Hex(MD5.md5Hex(password) + seed).equals(p.get("mobile_pass")),
                        "wrong password");
            case "/_u/wireless/check_mobile_password":
                return reply(user && !p.get("session").isEmpty(), "no session");
            case "/_u/wireless/check_password_with_card":
                return reply(user && cardNo.equals(decrypt(p.get("key"), p.get("card_no"))), "wrong card");
            case "/_u/wireless/verify":
                return reply(user && smsCode.equals(p.get("sms_code")), "wrong code");
            case UNBIND:
                return reply(cardNo.equals(decrypt(p.get("key"), p.get("card_no")))
                        && smsCode.equals(p.get("vcode")), "wrong card or code");
            default:
                return reply(false, "no such api");
        }
    }

    private static String reply(boolean ok, String why) {
        return ok ? "{\"ret\":0,\"msg\":\"\"}" : "{\"ret\":1,\"msg\":\"" + why + "\"}";
    }
}
