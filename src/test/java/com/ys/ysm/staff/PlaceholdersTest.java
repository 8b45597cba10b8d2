/*
 * Starts two media screens through Robolectric from explicit intents and checks that the text
 * under each window's decor view includes that screen's title, which can only be there once its
 * layout has been inflated and attached.
 */
package com.ys.ysm.staff;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ys.ysm.ui.media.OpenInquiringServiceActivity;
import com.ys.ysm.ui.media.ParticularsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two placeholder screens show their layouts. */
@RunWith(RobolectricTestRunner.class)
public class PlaceholdersTest extends StaffTestSupport {

    @Test
    public void placeholderScreensShowTheirLayouts() {
        ParticularsActivity particulars = start(ParticularsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParticularsActivity.class));
        assertTrue(texts(particulars.getWindow().getDecorView()).contains("详情"));
        // The second screen is built on its own, apart from the first, so neither assertion
        // depends on the other screen's state.
        OpenInquiringServiceActivity open = start(OpenInquiringServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OpenInquiringServiceActivity.class));
        assertTrue(texts(open.getWindow().getDecorView()).contains("开通问诊服务"));
    }
}
