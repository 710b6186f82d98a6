// Small working replacement for the unserved xUtils 2.x library, written from this project's calls.
package com.lidroid.xutils.exception;

/** Passed to RequestCallBack.onFailure when a request fails or answers with a non-2xx status. */
public class HttpException extends Exception {
    private static final long serialVersionUID = 1L;

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
