/*
 * Defines a single constant, ACCEPTED, with no fields or methods.
 */
package com.zallevan.meetinglib.service.http.restful.result;

public enum ExResponseTypeEnum {
    /**
     * 请求已经被接受，但是处理没有完成
     */
    ACCEPTED
}
