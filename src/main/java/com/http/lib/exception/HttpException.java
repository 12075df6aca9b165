package com.http.lib.exception;

/**
 * A failed request. errorCode: 1 the connection failed (cause kept), 2 an HTTP status other than
 * 2xx, 3 the body could not be read or converted.
 */
public class HttpException extends Exception {
    public final int errorCode;

    public HttpException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
