package com.zallevan.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Looper;

import com.zallevan.hardwarestandin.HardwareStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HWControllerRfidTest {

    @After
    public void resetRx() {
        // Restores the default schedulers so the TestScheduler does not carry over into later
        // tests in the same JVM.
        RxJavaPlugins.reset();
    }

    @Test
    public void rfidReaderQueryGoesOutAfterThreeSecondsAndIsAnswered() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Application app = RuntimeEnvironment.getApplication();
        // The values 40 and 900 come back as the Point in the answer's position extra.
        HardwareStandIn.install(app).settings.edit().putInt("rfidReaderX", 40).putInt("rfidReaderY", 900).commit();
        List<Intent> answers = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent);
            }
        }, new IntentFilter(HWController.ACTION_RFID_READER_INFO), Context.RECEIVER_EXPORTED);

        HWController.INSTANCE.queryRfidReaderInfo(app);
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // At 2 s nothing has been sent, which shows the delay is not shorter than 3 s.
        assertTrue(answers.isEmpty());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        assertTrue(answers.get(0).getBooleanExtra(HWController.EXT_RFID_READER_STATUS, false));
        assertEquals(new Point(40, 900), answers.get(0).getParcelableExtra(HWController.EXT_RFID_READER_POSITION));
    }
}
