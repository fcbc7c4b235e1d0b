package com.bridetra.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the passport (sign-in) server that AccountApi binds accounts on. It runs on this
 * machine's loopback address at a free port. "sendcode" issues a six-digit code for an account and
 * keeps it in its outbox (what the SMS or mail would carry); "bind" binds the account only with that
 * code and a password, and a game account bound to a mail address gets an activation mail.
 */
public class PassportServerStub {

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> outbox = new HashMap<String, String>();
    private final Map<String, String> bound = new HashMap<String, String>();

    public PassportServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/passport/", this::handle);
        server.start();
    }

    /** The base address AccountApi's requests go to. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/passport/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last sent to the account, as the user reads it. */
    public synchronized String codeSentTo(String account) {
        return outbox.get(account);
    }

    /** The uid the account is bound to, or null. */
    public synchronized String boundUid(String account) {
        return bound.get(account);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String account = params.get("account");
        String reply;
        if (exchange.getRequestURI().getPath().endsWith("/sendcode") && account != null) {
            // A new sendcode replaces any earlier code for the account, and a successful bind
            // removes it, so each code binds once. For example, a draw of 42 is sent as "000042".
            outbox.put(account, String.format("%06d", random.nextInt(1000000)));
            reply = "{\"errno\":0,\"errmsg\":\"\"}";
        } else if (exchange.getRequestURI().getPath().endsWith("/bind") && account != null
                && params.get("code") != null && params.get("code").equals(outbox.get(account))
                && params.get("password") != null) {
            outbox.remove(account);
            bound.put(account, params.get("uid"));
            reply = "account".equals(params.get("type")) && account.contains("@")
                    ? "{\"errno\":0,\"errmsg\":\"\",\"mail\":\"" + account + "\",\"mailurl\":\"http://mail."
                            + account.substring(account.indexOf('@') + 1) + "/\"}"
                    : "{\"errno\":0,\"errmsg\":\"\"}";
        } else {
            // Every failure gets this same errno 2 reply, including an unknown path or a missing
            // account.
            reply = "{\"errno\":2,\"errmsg\":\"验证码错误\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
