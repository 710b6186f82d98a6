// Small working replacement for the unserved xUtils 2.x library, written from this project's calls.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs each request with HttpURLConnection on its own background thread and delivers the result
 * on the main Looper: a 2xx status gives onSuccess with the body text (UTF-8), any other status or
 * an IOException gives onFailure.
 */
public class HttpUtils {
    private static final int TIMEOUT_MS = 15000;

    /**
     * Unlike xUtils 2.x, where send returns an HttpHandler and the callback first gets onStart,
     * this version returns nothing and the callback only ever gets onSuccess or onFailure, after
     * the whole body has been read.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                HttpException error = null;
                try {
                    body = execute(method, url, params);
                } catch (HttpException e) {
                    error = e;
                } catch (IOException | RuntimeException e) {
                    error = new HttpException(e.getMessage() != null ? e.getMessage() : e.toString(), e);
                }
                final String result = body;
                final HttpException failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack == null) {
                            return;
                        }
                        if (failure == null) {
                            callBack.onSuccess(new ResponseInfo<String>(result));
                        } else {
                            callBack.onFailure(failure, failure.getMessage());
                        }
                    }
                });
            }
        }, "HttpUtils").start();
    }

    private static String execute(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws IOException, HttpException {
        String form = params == null ? "" : params.toFormString();
        boolean post = method == HttpRequest.HttpMethod.POST;
        if (!post && form.length() > 0) {
            url = url + (url.indexOf('?') < 0 ? '?' : '&') + form;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(method.name());
            if (post) {
                byte[] data = form.getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(data.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code > 299) {
                String reason = conn.getResponseMessage();
                throw new HttpException("HTTP " + code + (reason == null ? "" : " " + reason), null);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) != -1; ) {
                    buf.write(chunk, 0, n);
                }
                return buf.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
