/*
 * Checks the agency screen opened through DataTools.startActivity by its label: it shows eight
 * types and four rows, and the first row opens a hospital detail with eight doctor entries. It
 * then checks the hospital search, which refuses an empty key, filters the names loaded from
 * user/apply_data, and closes on a pick. The tall screen qualifier gives the lists room to lay out
 * their rows for lookup and for findViewHolderForAdapterPosition.
 */
package com.ys.ysm.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ys.ysm.R;
import com.ys.ysm.tool.DataTools;
import com.ys.ysm.ui.HospitalDetailSecondActivity;
import com.ys.ysm.ui.LookingAgencyActivity;
import com.ys.ysm.ui.SearchHospitalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The agency search and hospital screens show what their code gives; the hospital search filters user/apply_data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class AgencyScreensTest extends BookingTestSupport {

    @Test
    public void agencyScreensAndHospitalSearch() {
        // 找机构: the eight agency types and four placeholder rows; a row opens the hospital page
        Application app = RuntimeEnvironment.getApplication();
        // The intent is only recorded here, and the activity is built from that recorded intent on
        // the next line.
        DataTools.startActivity(app, "找机构");
        Activity agency = Robolectric.buildActivity(LookingAgencyActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        RecyclerView types = agency.findViewById(R.id.rv_list);
        RecyclerView rows = agency.findViewById(R.id.rv_av_list);
        // Waits for a known type to appear so that both adapters are filled before they are
        // counted.
        await(() -> find(types, "养老机构") != null);
        assertEquals(8, types.getAdapter().getItemCount());
        assertEquals(4, rows.getAdapter().getItemCount());
        // The first row is clicked through its view holder, which exists only once that row has
        // been laid out.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity hospital = follow(agency);
        assertTrue(hospital instanceof HospitalDetailSecondActivity);
        assertEquals(8, ((RecyclerView) hospital.findViewById(R.id.doctor_rv_list)).getAdapter().getItemCount());

        // the hospital search: names from user/apply_data, filtered on search; a pick closes it
        SearchHospitalActivity search = Robolectric.buildActivity(SearchHospitalActivity.class,
                new Intent(app, SearchHospitalActivity.class)).setup().get();
        EditText key = search.findViewById(R.id.searchEdit);
        // Firing the search action with the key still empty brings up the empty-content toast.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("当前内容不能为空", lastToast());
        RecyclerView found = search.findViewById(R.id.rv_hospital_list);
        key.setText("康沐");
        // The search is fired again on each poll, because the names from user/apply_data may not
        // be loaded yet when the first search runs.
        await(() -> {
            key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            return find(found, "康沐综合医院") != null;
        });
        // A hospital whose name lacks the key is filtered out of the results.
        assertNull(find(found, "澄心中医院"));
        tap(found, "康沐综合医院");
        // Picking a result finishes the search screen.
        assertTrue(search.isFinishing());
    }
}
