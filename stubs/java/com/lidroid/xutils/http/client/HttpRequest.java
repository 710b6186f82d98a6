// Small working replacement for the unserved xUtils 2.x library, written from this project's calls.
package com.lidroid.xutils.http.client;

/** Holder of the request method enum used by HttpUtils.send. */
public final class HttpRequest {
    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
