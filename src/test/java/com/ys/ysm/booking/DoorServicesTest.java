/*
 * Robolectric tests of the door-service catalogue screen. The very tall 4000dp display lets the
 * banner, category list and service grid all be laid out at once. The catalogue is opened either
 * through the app's "找服务" launcher or by a direct intent, with or without the "is_hot" extra. Each
 * grid change is awaited before it is asserted, because taps and typed text query again instead of
 * updating in place.
 */
package com.ys.ysm.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ys.ysm.R;
import com.ys.ysm.tool.DataTools;
import com.ys.ysm.ui.HospitalVisitsActivity;
import com.ys.ysm.ui.order.DoorOrderDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The door-service catalogue: banner, categories, the service grid, category taps and search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class DoorServicesTest extends BookingTestSupport {

    /**
     * 上门静脉采血 serves as the load signal for every opening, including the hot-only one, so it must
     * be in both the hot and the full lists.
     */
    private static HospitalVisitsActivity open(Intent intent) {
        HospitalVisitsActivity visits = Robolectric.buildActivity(HospitalVisitsActivity.class, intent).setup().get();
        await(() -> find(visits.findViewById(R.id.rv_class_list), "上门静脉采血") != null);
        return visits;
    }

    @Test
    public void catalogueFiltersByCategoryAndKey() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is handed the application as context, so the intent it starts is read from
        // the application's shadow.
        DataTools.startActivity(app, "找服务");
        HospitalVisitsActivity visits = open(shadowOf(app).getNextStartedActivity());
        View grid = visits.findViewById(R.id.rv_class_list);
        assertEquals(View.VISIBLE, visits.findViewById(R.id.bannerLayout).getVisibility());
        assertNotNull(find(visits.findViewById(R.id.rv_list), "母婴护理"));
        assertNotNull(find(grid, "PICC导管维护"));
        assertNull(find(grid, "新生儿上门护理")); // a doctor's own service is offered from that doctor

        // a category tap re-queries: 母婴护理 holds one platform service
        tap(visits.findViewById(R.id.rv_list), "母婴护理");
        // The old grid row vanishing is what shows the category query has replaced the list.
        await(() -> find(grid, "上门静脉采血") == null);
        assertNotNull(find(grid, "产后上门访视"));

        // typing re-queries within the category
        EditText key = visits.findViewById(R.id.searchEdit);
        // Setting the text alone starts the query. 采血 finds nothing inside 母婴护理, so both services
        // are absent.
        key.setText("采血");
        await(() -> find(grid, "产后上门访视") == null);
        assertNull(find(grid, "上门静脉采血"));
        // 访视 matches the one service in the category, so it comes back.
        key.setText("访视");
        await(() -> find(grid, "产后上门访视") != null);

        // a service opens its order page
        tap(grid, "产后上门访视");
        Intent order = shadowOf(visits).getNextStartedActivity();
        assertEquals(DoorOrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("5", order.getStringExtra("hotServerId"));
        assertEquals("1", order.getStringExtra("serviceType"));

        key.setText("");
        // An empty key with the search action is refused with a toast instead of running a query.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("当前内容不能为空", lastToast());
    }

    @Test
    public void adLinkShowsHotServicesAndNoExtraShowsAll() {
        // the splash ad's link: hot services only
        HospitalVisitsActivity hot = open(new Intent(RuntimeEnvironment.getApplication(), HospitalVisitsActivity.class)
                .putExtra("is_hot", "is_hot"));
        assertNull(find(hot.findViewById(R.id.rv_class_list), "PICC导管维护"));

        // opened without the extra (the order page's back image): every platform service
        HospitalVisitsActivity all = open(new Intent(RuntimeEnvironment.getApplication(), HospitalVisitsActivity.class));
        assertNotNull(find(all.findViewById(R.id.rv_class_list), "PICC导管维护"));
        // 卒中后居家康复 is absent even though the full list is shown, so it must not be a platform
        // service.
        assertNull(find(all.findViewById(R.id.rv_class_list), "卒中后居家康复"));
    }
}
