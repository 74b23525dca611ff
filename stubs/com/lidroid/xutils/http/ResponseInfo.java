/* Stand-in for xUtils 2 (not served here): the result of a successful HttpUtils request. */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    /** The response body. */
    public T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
