/*
 * Checks that HWController's LED calls go out as broadcasts to the hardware package with the
 * colour as an int extra: red as 1 and off as 0. A null context sends nothing, so only two
 * broadcasts are recorded.
 */
package com.zallevan.hardware;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HWControllerTest {

    @Test
    public void ledColourGoesToHardwareAppAsColourCode() {
        Application app = RuntimeEnvironment.getApplication();
        HWController.INSTANCE.ledRed(app);
        HWController.INSTANCE.ledOff(app);
        HWController.INSTANCE.ledBlue(null); // no context: dropped

        // Robolectric records broadcasts sent through the application in order, so index 0 is red
        // and index 1 is off.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        Intent red = sent.get(0);
        assertEquals("ACTION_SET_LED_COLOR", red.getAction());
        assertEquals("com.zallevan.hardware", red.getPackage());
        assertEquals(1, red.getIntExtra("EXT_LED_COLOR_INT", -1));
        assertEquals(0, sent.get(1).getIntExtra("EXT_LED_COLOR_INT", -1));
    }
}
