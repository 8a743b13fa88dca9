package com.priralor.sensorstandin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

/**
 * Puts the UART sensor service stand-in into a Robolectric run: SensorIUartManager's bind (package +
 * action) gets its binder. Call before the panel builds its SensorIUartManager; push presence with
 * the returned service's pushDistance(mm).
 */
public final class SensorStandIn {
    private SensorStandIn() {
    }

    public static UartSensorService install(Application app) {
        UartSensorService service = new UartSensorService();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(UartSensorService.ACTION).setPackage(UartSensorService.PACKAGE),
                new ComponentName(UartSensorService.PACKAGE, UartSensorService.PACKAGE + ".UartService"), service);
        return service;
    }
}
