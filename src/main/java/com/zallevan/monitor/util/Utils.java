package com.zallevan.monitor.util;

public class Utils {

    /**
     * Linear back-off: baseDelay for the first try, growing by baseDelay per retry up to
     * maxTimes * baseDelay. For example (3, 10, 5) gives 30 and (8, 10, 5) gives 50.
     */
    public static long calDelayTimeByTimes(int times, long baseDelay, int maxTimes) {
        return baseDelay * Math.min(Math.max(times, 1), maxTimes);
    }
}
