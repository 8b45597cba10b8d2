/*
 * Checks that starting DoctorService leads to a "TIME_CHANGED_ACTION" broadcast. A receiver
 * registered before the service opens a latch, and the test drains the main looper until the latch
 * opens or 20 seconds pass.
 */
package com.ys.ysm.tool.service;

import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The staff side's order countdown ticks on the broadcast that DoctorService sends. */
@RunWith(RobolectricTestRunner.class)
public class DoctorServiceTest {

    @Test
    public void serviceBroadcastsTheTimeTick() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A count of one means the first matching broadcast is enough; later ones change nothing.
        CountDownLatch ticks = new CountDownLatch(1);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                ticks.countDown();
            }
        }, new IntentFilter("TIME_CHANGED_ACTION"));
        Robolectric.setupService(DoctorService.class);
        long end = System.currentTimeMillis() + 20000;
        while (ticks.getCount() > 0 && System.currentTimeMillis() < end) {
            // Runs the tasks queued on the main looper so that the service's posted work and the
            // receiver's callback can happen.
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
            ticks.await(50, TimeUnit.MILLISECONDS);
        }
        // A zero wait only reads whether the latch has reached zero, so the test fails if no
        // broadcast came before the deadline.
        assertTrue(ticks.await(0, TimeUnit.MILLISECONDS));
    }
}
