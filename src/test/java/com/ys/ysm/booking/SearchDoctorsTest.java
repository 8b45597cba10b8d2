package com.ys.ysm.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ys.ysm.R;
import com.ys.ysm.ui.HospitalDetailActivity;
import com.ys.ysm.ui.SearchMedicalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The doctor search narrows with the category, department and service-type filters and the typed key. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class SearchDoctorsTest extends BookingTestSupport {

    @Test
    public void filtersAndKeyNarrowTheDoctorList() {
        // the H5 bridge (placeOrder / shareCollectionDoctor) opens it with a plain intent
        SearchMedicalActivity search = Robolectric.buildActivity(SearchMedicalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchMedicalActivity.class)).setup().get();
        View doctors = search.findViewById(R.id.rv_av_list);
        View cates = search.findViewById(R.id.rv_list);
        await(() -> find(doctors, "沈明远") != null && find(cates, "中医理疗") != null);
        assertNotNull(find(doctors, "陆以宁"));

        // category 医生上门: 沈明远, 程砚书, 许南星, 韩书瑶, 邵景行
        row(cates, "医生上门").findViewById(R.id.image).performClick();
        await(() -> find(doctors, "陆以宁") == null && find(doctors, "许南星") != null);
        assertNull(find(doctors, "顾清禾"));

        // department 皮肤科 within it: 韩书瑶 alone
        search.findViewById(R.id.subjectL).performClick();
        pick("皮肤科");
        await(() -> find(doctors, "沈明远") == null);
        assertNotNull(find(doctors, "韩书瑶"));
        assertEquals("皮肤科", ((android.widget.TextView) search.findViewById(R.id.subjectTv)).getText().toString());

        // all departments again, and the typed key 康沐 (hospital): 沈明远 and 韩书瑶
        search.findViewById(R.id.subjectL).performClick();
        pick("全部科室");
        EditText key = search.findViewById(R.id.searchEdit);
        key.setText("康沐");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> find(doctors, "沈明远") != null);
        assertNotNull(find(doctors, "韩书瑶"));
        assertNull(find(doctors, "程砚书"));
        assertNull(find(doctors, "许南星"));

        // key cleared, category 康复理疗: 陆以宁 and 邵景行; service type 电话咨询 drops 陆以宁 (his is off)
        search.findViewById(R.id.img_delete_phone).performClick();
        row(cates, "康复理疗").findViewById(R.id.image).performClick();
        await(() -> find(doctors, "陆以宁") != null && find(doctors, "邵景行") != null);
        search.findViewById(R.id.region_id).performClick();
        pick("电话咨询");
        await(() -> find(doctors, "陆以宁") == null);
        assertNotNull(find(doctors, "邵景行"));

        // a doctor row opens that doctor's detail
        tap(row(doctors, "邵景行"), "邵景行");
        Intent next = org.robolectric.Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(HospitalDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8", next.getStringExtra("id"));
    }

    @Test
    public void emptyKeyIsRefused() {
        SearchMedicalActivity search = Robolectric.buildActivity(SearchMedicalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchMedicalActivity.class)).setup().get();
        EditText key = search.findViewById(R.id.searchEdit);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("当前内容不能为空", lastToast());
        assertTrue(key.getText().toString().isEmpty());
    }
}
