/*
 * Sends an HttpRequest on a new background thread and delivers the outcome to a BaseRequest on the
 * main thread. send sets the type and lets CommonParams add its parameters first. fetch then
 * encodes the params as a form query, makes the call and reads the body as UTF-8.
 */
package com.baidu.android.pay.request;

import android.os.Handler;
import android.os.Looper;

import com.baidu.android.pay.cache.HttpRequest;
import com.baidu.android.pay.cache.RequestPreparer;
import com.baidu.android.pay.cache.ResMethod;
import com.baidu.android.pay.cache.exception.CacheException;
import com.baidu.android.pay.cache.params.CommonParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.NameValuePair;

/**
 * 发送请求：填写通用参数，在后台线程请求，在主线程回调
 */
public final class RequestSender {

    private static final RequestPreparer preparer = new CommonParams();

    public static void send(final int type, final HttpRequest request, final BaseRequest listener) {
        // Set before prepareParams so the preparer can read the request type.
        request.type = type;
        preparer.prepareParams(listener.context, request);
        // A Handler on the main looper, so both callbacks run on the UI thread whichever thread
        // called send.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String response = fetch(request);
                main.post(() -> listener.onCacheSuccess(type, request, response));
            } catch (CacheException e) {
                main.post(() -> listener.onCacheFailed(type, request, e));
            }
        }).start();
    }

    /** 非200应答的错误码为HTTP状态码，网络错误为-1 */
    private static String fetch(HttpRequest request) throws CacheException {
        try {
            StringBuilder query = new StringBuilder();
            // params and every value must be non-null. For example, a=1 and b="x y" become
            // a=1&b=x+y.
            for (NameValuePair p : request.params) {
                query.append(query.length() > 0 ? "&" : "").append(URLEncoder.encode(p.getName(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
            }
            boolean post = request.method == ResMethod.post;
            // For GET the query is added after "?", or after "&" if the URL already has a "?";
            // POST leaves the URL unchanged.
            String url = post ? request.url : request.url + (request.url.contains("?") ? "&" : "?") + query;
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (post) {
                conn.setDoOutput(true);
                conn.getOutputStream().write(query.toString().getBytes("UTF-8"));
            }
            int code = conn.getResponseCode();
            // Any status other than 200, other 2xx codes included, becomes a failure that carries
            // that status.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new CacheException(code, "HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            // -1 marks an I/O failure, so callers can tell it apart from an HTTP status.
            throw new CacheException(-1, e.toString());
        }
    }
}
