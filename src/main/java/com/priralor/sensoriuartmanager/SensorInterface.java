package com.priralor.sensoriuartmanager;

/**
 * distance is the raw two-byte reading, from 0 to 65535.
 */
public interface SensorInterface {
    /**
     * 传感器开关
     * @param isEnable
     */
    void enableListener(boolean isEnable);

    /**
     * 距离监测
     * @param distance
     */
    void distanceListener(int distance);
}
