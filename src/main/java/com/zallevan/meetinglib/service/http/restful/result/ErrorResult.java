package com.zallevan.meetinglib.service.http.restful.result;

/**
 * Reply of the extend-meeting call (code and msg only).
 */
public class ErrorResult extends BaseResult {
}
