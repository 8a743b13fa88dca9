package com.zallevan.meetinglib.service.http.service.exception;

/**
 * Failure of a meeting-server call. code is the server's business code or one of the
 * CustomException codes; httpCode the HTTP status where there was one; originalErrorCode the
 * server's error code text (its msg), originalData its "data" JSON, staticErrorMsg the localized
 * text of the code (ErrorMessage) and getMessage() the text to show.
 */
public class ApiException extends RuntimeException {
    private final int code;
    private int httpCode;
    private String originalErrorCode;
    private String originalData;
    private String staticErrorMsg;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(int code, String message, int httpCode) {
        this(code, message);
        this.httpCode = httpCode;
    }

    public ApiException(int code, String originalErrorCode, String originalData, String message, String staticErrorMsg) {
        this(code, message);
        this.originalErrorCode = originalErrorCode;
        this.originalData = originalData;
        this.staticErrorMsg = staticErrorMsg;
    }

    public ApiException(int code, int httpCode, String originalErrorCode, String originalData, String message, String staticErrorMsg) {
        this(code, originalErrorCode, originalData, message, staticErrorMsg);
        this.httpCode = httpCode;
    }

    public int getCode() {
        return code;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getOriginalErrorCode() {
        return originalErrorCode;
    }

    public String getOriginalData() {
        return originalData;
    }

    public String getStaticErrorMsg() {
        return staticErrorMsg;
    }
}
