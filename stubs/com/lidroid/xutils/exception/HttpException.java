/* Stand-in for xUtils 2 (not served here): the checked exception of the HttpUtils stand-in. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException() {
    }

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
