package com.zallevan.monitor.service.http.service.exception;

/**
 * A failed request: code is one of CustomException's kinds (or 1 for a business error), message
 * the text for the user, httpCode the HTTP status where there was one.
 */
public class ApiException extends Exception {
    private final int code;
    private int httpCode;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(int code, String message, int httpCode) {
        this(code, message);
        this.httpCode = httpCode;
    }

    public int getCode() {
        return code;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
