package com.priralor.sensoriuartmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.priralor.sensorstandin.SensorStandIn;
import com.priralor.sensorstandin.UartSensorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensorIUartManagerTest {

    @Test
    public void switchReplyAndDistanceFramesReachTheListenerOnce() {
        Application app = RuntimeEnvironment.getApplication();
        UartSensorService sensor = SensorStandIn.install(app);
        List<String> events = new ArrayList<>();
        SensorIUartManager manager = new SensorIUartManager.Builder(app).sensorInterface(new SensorInterface() {
            @Override
            public void enableListener(boolean isEnable) {
                events.add("enable " + isEnable);
            }

            @Override
            public void distanceListener(int distance) {
                events.add("distance " + distance);
            }
        }).build();
        // Runs the posted connect steps so the calls below go to a connected service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // connect, then join + register again

        manager.setSensorEnable(true);
        sensor.pushDistance(300); // 55-AA-80-00-02-01-2C-..
        manager.setSensorEnable(false);
        sensor.pushDistance(500); // sensor off: no frame

        assertEquals(Arrays.asList("enable true", "distance 300", "enable false"), events);
        // A second, leftover registration would show here as 2; the single entry per event in the
        // list above checks the same thing from the listener side.
        assertEquals(1, sensor.participants.size());
    }
}
