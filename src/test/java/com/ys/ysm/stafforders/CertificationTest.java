/*
 * Walks a patient account through the two-step consultant application and back. The device
 * position is injected through the ysm.location system property with location permission granted.
 * The first step then pre-fills its address, and the test checks the city, expertise, department
 * and service rules before moving on. The second step checks name, ID number and photo uploads,
 * and submitting closes both steps. Repeated taps on Mine then wait until it opens the application
 * with a state extra. The reopened screen must show what was chosen.
 */
package com.ys.ysm.stafforders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ys.ysm.MainActivity;
import com.ys.ysm.R;
import com.ys.ysm.fragment.MineFragment;
import com.ys.ysm.ui.PostServiceActivity;
import com.ys.ysm.ui.media.ArtificialCertificationActivity;
import com.ys.ysm.ui.media.MedicalCertificationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A user applies to become a consultant (申请成为顾问) in two steps; Mine then opens the application. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest extends StaffTestSupport {

    /**
     * The property set in the test is cleared after each run so that the injected position does
     * not carry over into other tests.
     */
    @After
    public void noFix() {
        System.clearProperty("ysm.location");
    }

    @Test
    public void newApplicantPicksCityAndServicesAndSubmits() {
        newPatient("13711730001", "冯知远", 116.398, 39.909);
        // the device's position: the address is filled from the first fix
        System.setProperty("ysm.location", "39.909,116.398,北京市,010,110105,北京市朝阳区建国路88号");
        // Permission is granted before the main screen starts, so the application screen can read
        // the position from the property without a prompt.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = userMain("13711730001");
        main.findViewById(R.id.radioButton_mine).performClick();
        MineFragment mine = mineFragment(main);
        idleUntil(() -> "申请成为顾问".contentEquals(((TextView) mine.getView().findViewById(R.id.apply_hospital)).getText()));
        passTime();
        mine.getView().findViewById(R.id.apply_hospital).performClick();
        MedicalCertificationActivity step1 = follow(main);
        // The address field takes the last field of the location string; the test waits for it
        // because the fix arrives asynchronously.
        idleUntil(() -> text(step1, R.id.input_address_et).equals("北京市朝阳区建国路88号"));

        step1.findViewById(R.id.next_tv).performClick();
        // Next validates the city first; once a city is set, the next failure is the empty
        // expertise field.
        assertEquals("请选择城市", lastToast());
        // the region picker (province city / district): its choice fills the city
        step1.findViewById(R.id.cityRela).performClick();
        // The default region is accepted; its text joins province/city and district with a slash,
        // which the assertion relies on.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        String city = text(step1, R.id.city_tv);
        assertTrue(city, city.contains("/"));
        step1.findViewById(R.id.next_tv).performClick();
        assertEquals("擅长不能为空", lastToast());

        ((EditText) step1.findViewById(R.id.hospital_name_tv)).setText("康沐综合医院");
        ((EditText) step1.findViewById(R.id.nickname_tv)).setText("主治医师");
        ((EditText) step1.findViewById(R.id.input_goodAt_et)).setText("小儿呼吸道疾病");
        step1.findViewById(R.id.department_rela).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        String department = text(step1, R.id.department_tv);
        assertNotEquals("", department);

        // services of a category, picked on their own screen
        step1.findViewById(R.id.professional_rela).performClick();
        // A professional category must be confirmed first, since the service screen lists services
        // of the chosen category.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        step1.findViewById(R.id.choiceServiceRela).performClick();
        PostServiceActivity services = follow(step1);
        services.findViewById(R.id.save_tv).performClick();
        // Saving with nothing selected must be refused and leave the service screen open.
        assertEquals("请选择服务", lastToast());
        RecyclerView serviceList = services.findViewById(R.id.serviceList);
        // The test waits until real rows are bound, not just an empty placeholder, before clicking
        // row 0.
        idleUntil(() -> {
            relayout(services);
            return serviceList.getAdapter().getItemCount() > 0 && serviceList.getChildCount() > 0
                    && find(serviceList, "暂无数据") == null;
        });
        serviceList.getChildAt(0).performClick();
        // The title of the clicked row is kept so that the summary on step one, and later the
        // review screen, can be checked against it.
        String service = ((TextView) serviceList.getChildAt(0).findViewById(R.id.upTitleTv)).getText().toString();
        services.findViewById(R.id.save_tv).performClick();
        assertTrue(services.isFinishing());
        assertTrue(text(step1, R.id.choice_positive_tv), text(step1, R.id.choice_positive_tv).contains(service));

        step1.findViewById(R.id.next_tv).performClick();
        ArtificialCertificationActivity step2 = follow(step1);
        step2.findViewById(R.id.commit_check_tv).performClick();
        assertEquals("请填写你的姓名", lastToast());
        ((EditText) step2.findViewById(R.id.user_name_et)).setText("冯知远");
        ((EditText) step2.findViewById(R.id.idcardEt)).setText("1101051949123100");
        // A 16-character number is refused; the 18-character one ending in X gets past this check
        // to the photo check.
        step2.findViewById(R.id.commit_check_tv).performClick();
        assertEquals("身份证不合法", lastToast());
        ((EditText) step2.findViewById(R.id.idcardEt)).setText("11010519491231002X");
        step2.findViewById(R.id.commit_check_tv).performClick();
        assertEquals("请上传证件照", lastToast());
        // The practice photo goes through its own image view, and the certificate through the
        // list's add row and the album choice.
        step2.findViewById(R.id.NewImageView).performClick();
        answerPicker(step2, photo("practice"));
        relayout(step2);
        tapRow(step2.findViewById(R.id.rv_athor_list), 0);
        chooseInDialog("相册");
        answerPicker(step2, photo("certificate"));
        step2.findViewById(R.id.commit_check_tv).performClick();
        // A successful submit closes step two and the step-one screen under it.
        idleUntil(() -> step2.isFinishing() && step1.isFinishing());

        // Mine now opens the application under review, with what was chosen
        idleUntil(() -> {
            passTime();
            mine.getView().findViewById(R.id.apply_hospital).performClick();
            android.content.Intent opened = org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity();
            // A launch without a state extra means Mine acted on its old status. That intent is
            // consumed so that the next round taps again, and the loop ends once an intent
            // carrying state is peeked.
            if (opened != null && opened.getStringExtra("state") == null) {
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity(); // Mine had not heard back yet
                return false;
            }
            return opened != null;
        });
        MedicalCertificationActivity review = follow(main);
        // The reopened screen carries state "1"; its fields load asynchronously, so the hospital
        // name is awaited before the others are compared.
        assertEquals("1", review.getIntent().getStringExtra("state"));
        idleUntil(() -> text(review, R.id.hospital_name_tv).equals("康沐综合医院"));
        assertEquals(department, text(review, R.id.department_tv));
        assertEquals(service, text(review, R.id.choice_positive_tv));
        assertEquals("小儿呼吸道疾病", text(review, R.id.input_goodAt_et));
        assertNotEquals("", text(review, R.id.city_tv));
    }

    /**
     * The Mine tab is found among attached fragments by type; if it is not attached yet, the test
     * fails with an AssertionError.
     */
    private static MineFragment mineFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no Mine tab");
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
