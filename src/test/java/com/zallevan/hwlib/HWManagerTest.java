package com.zallevan.hwlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zallevan.hardwarestandin.HardwareApp;
import com.zallevan.hardwarestandin.HardwareStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HWManagerTest {

    @Test
    public void rebootAndSystemTimeReachTheBoundHardwareService() {
        HardwareApp hardware = HardwareStandIn.install(RuntimeEnvironment.getApplication());
        // Runs the posted onServiceConnected before the calls below, as HardwareStandIn requires.
        shadowOf(Looper.getMainLooper()).idle(); // onServiceConnected

        HWManager.INSTANCE.reboot();
        HWManager.INSTANCE.setSystemTime(1_700_000_000_000L);

        assertEquals(1, hardware.rebootCount);
        assertEquals(1_700_000_000_000L, hardware.lastTimeSet);
    }

    @Test
    public void deviceIdIsTheHardwareProvidersOrUnknowWithoutIt() {
        Application app = RuntimeEnvironment.getApplication();
        HWManager.INSTANCE.init(app);
        assertEquals("unknow", HWManager.INSTANCE.deviceId());

        HardwareApp hardware = HardwareStandIn.install(app);
        String id = HWManager.INSTANCE.deviceId();
        assertTrue(id, id.matches("ZLH\\d{9}"));
        assertEquals(hardware.settings.getString("deviceId", null), id);
    }
}
