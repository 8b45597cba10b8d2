package com.ys.ysm.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ys.ysm.R;
import com.ys.ysm.area.UserLocationManager;
import com.ys.ysm.ui.SearchMedicalActivity;
import com.ys.ysm.ui.city.CityChoiceNewActivity;
import com.ys.ysm.ui.location.CitySelectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A chosen or located city is saved (name, coordinates, id) and the doctor list then keeps to it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ChooseCityTest extends BookingTestSupport {

    /** No fix and no city for the tests that follow (the location manager outlives a test). */
    @After
    public void forgetCity() {
        System.clearProperty("ysm.location");
        UserLocationManager.instance().saveCityName("");
        UserLocationManager.instance().saveCityId("");
        UserLocationManager.instance().saveLonLat("", "");
    }

    /** The doctor search as it opens now, once its list has loaded. */
    private static View doctors() {
        SearchMedicalActivity search = Robolectric.buildActivity(SearchMedicalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchMedicalActivity.class)).setup().get();
        View list = search.findViewById(R.id.rv_av_list);
        await(() -> find(list, "擅长") != null);
        return list;
    }

    @Test
    public void chosenAndLocatedCitiesReachTheLists() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("ysm.location", "31.2304,121.4737");
        UserLocationManager where = UserLocationManager.instance();

        // a city from the region list: geocoded, then name, coordinates and id are saved
        CityChoiceNewActivity choice = Robolectric.buildActivity(CityChoiceNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CityChoiceNewActivity.class)).setup().get();
        View cities = choice.findViewById(R.id.rv_av_list);
        await(() -> find(cities, "广州市") != null);
        tap(cities, "广州市");
        await(choice::isFinishing);
        assertEquals("广州市", where.getCityName());
        assertEquals("440100", where.getCityId());
        assertEquals(23.1, Double.parseDouble(where.getLat()), 0.3);
        assertEquals(113.3, Double.parseDouble(where.getLon()), 0.3);
        View list = doctors();
        assertNotNull(find(list, "陆以宁"));
        assertNull(find(list, "沈明远"));
        assertNull(find(list, "邵景行"));

        // the located city in the header (the fix comes 2 s after opening)
        CityChoiceNewActivity located = Robolectric.buildActivity(CityChoiceNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CityChoiceNewActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View header = located.findViewById(R.id.tvTitle);
        await(() -> find(header, "上海市") != null);
        header.performClick();
        await(located::isFinishing);
        assertEquals("上海市", where.getCityName());
        assertTrue(where.getCityId(), where.getCityId().startsWith("3101"));
        assertEquals(31.23, Double.parseDouble(where.getLat()), 0.01);
        list = doctors();
        assertNotNull(find(list, "许南星"));
        assertNull(find(list, "陆以宁"));

        // the alphabetical city screen saves the picked city for the lists too
        Activity select = Robolectric.buildActivity(CitySelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CitySelectActivity.class)).setup().get();
        View rows = select.findViewById(R.id.listView);
        await(() -> find(rows, "杭州市") != null);
        tap(rows, "杭州市");
        await(select::isFinishing);
        assertEquals("杭州市", where.getCityName());
        list = doctors();
        assertNotNull(find(list, "白露晞"));
        assertNull(find(list, "许南星"));
    }
}
