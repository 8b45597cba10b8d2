/*
 * A Robolectric test of the global search screen on default display qualifiers. The screen loads
 * its doctor and hospital lists when it opens. Typed text then filters them into rows prefixed
 * "医生:" or "机构:". A picker dialog switches the screen to a service category, whose door services
 * the typed text filters the same way. Taps on rows are checked through the intent they start or
 * the toast they raise.
 */
package com.ys.ysm.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.ys.ysm.R;
import com.ys.ysm.ui.HospitalDetailActivity;
import com.ys.ysm.ui.SearchHistoryActivity;
import com.ys.ysm.ui.order.DoorOrderDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The global search filters doctors, hospitals and (in service mode) door services as the user types. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchTest extends BookingTestSupport {

    @Test
    public void typingFiltersDoctorsHospitalsAndServices() {
        SearchHistoryActivity search = Robolectric.buildActivity(SearchHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchHistoryActivity.class)).setup().get();
        EditText key = search.findViewById(R.id.searchEdit);
        View hits = search.findViewById(R.id.rv_search_list);

        // Searching with nothing typed is refused before any list is touched.
        search.findViewById(R.id.searchTv).performClick();
        assertEquals("内容不能为空~", lastToast());

        // the lists load on opening; typing then filters them by name
        await(() -> {
            // The text is set again on every poll, because text typed before the lists load would
            // filter nothing; setting it again reapplies the filter.
            key.setText("康沐");
            return find(hits, "机构:康沐综合医院") != null;
        });
        assertNull(find(hits, "医生:"));
        tap(hits, "机构:康沐综合医院");
        // A hospital row only shows this toast and opens no screen.
        assertEquals("医院详情还在开发中~", lastToast());

        key.setText("沈明");
        await(() -> find(hits, "医生:沈明远") != null);
        assertNull(find(hits, "机构:"));
        tap(hits, "医生:沈明远");
        // A doctor row starts the detail screen with the doctor's id as the "id" extra, here "1".
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(HospitalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));

        // service mode: pick the category 护士上门, then typing filters its services
        View services = search.findViewById(R.id.rv_service_list);
        await(() -> {
            // The button is clicked again until a picker dialog is showing, in case earlier clicks
            // come before the screen is ready.
            search.findViewById(R.id.serviceRela).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = firstWheel(picker);
        // Value 1 is the wheel's second entry, which the test expects to be 护士上门.
        wheel.setValue(1);
        tap(picker, "确定");
        await(() -> find(services, "上门静脉采血") != null);
        assertNull(find(services, "居家导尿护理")); // a doctor's own service
        // 老年人健康评估 is a platform service too, so its absence shows that the list holds only the
        // picked category.
        assertNull(find(services, "老年人健康评估"));

        key.setText("换药");
        // Typing now filters services; 换药 removes 上门静脉采血 and leaves 居家伤口换药.
        await(() -> find(services, "上门静脉采血") == null);
        tap(services, "居家伤口换药");
        Intent order = shadowOf(search).getNextStartedActivity();
        assertEquals(DoorOrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("2", order.getStringExtra("hotServerId"));
        assertEquals("1", order.getStringExtra("serviceType"));
    }

    /**
     * Searches depth-first and returns the first NumberPicker in child order, or null if the tree
     * has none.
     */
    private static NumberPicker firstWheel(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                NumberPicker w = firstWheel(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
