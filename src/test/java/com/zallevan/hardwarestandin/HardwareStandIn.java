package com.zallevan.hardwarestandin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.zallevan.hwlib.HWManager;

import org.robolectric.Robolectric;

/**
 * Puts the hardware app stand-in into a Robolectric run: its receiver for the panel's broadcasts,
 * its AIDL service for HWManager's bind (package + action, as HWManager builds the Intent) and its
 * provider content://com.zallevan.hardware.info. BaseApplication.onCreate binds HWManager before a
 * test can get here, so HWManager is bound again, as that onCreate does.
 * Main-looper tasks must run (shadowOf(getMainLooper()).idle()) before onServiceConnected arrives.
 */
public final class HardwareStandIn {
    private HardwareStandIn() {
    }

    public static HardwareApp install(Application app) {
        HardwareApp hardware = HardwareApp.start(app);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(HardwareApp.AIDL_ACTION).setPackage(HardwareApp.PACKAGE),
                new ComponentName(HardwareApp.PACKAGE, HardwareApp.AIDL_ACTION), hardware.service);
        Robolectric.setupContentProvider(HardwareInfoProvider.class, HardwareApp.AUTHORITY);
        HWManager.INSTANCE.init(app);
        return hardware;
    }
}
