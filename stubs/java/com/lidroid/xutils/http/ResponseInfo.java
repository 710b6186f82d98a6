// Small working replacement for the unserved xUtils 2.x library, written from this project's calls.
package com.lidroid.xutils.http;

/** Successful response handed to RequestCallBack.onSuccess. */
public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
