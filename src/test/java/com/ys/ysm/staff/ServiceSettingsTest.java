/*
 * Drives the service-settings screens as a logged-in staff account and checks that what is saved
 * comes back when a screen is opened again. The first test edits the two consult prices and the
 * door-service weekly slots. The second adds, edits and deletes a bookable service. Each value is
 * read back from a new screen instance, so it must have gone through the backend rather than
 * survive in a view. logInStaff runs first in both tests, before any screen that loads the
 * account's data starts.
 */
package com.ys.ysm.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.common.baselibrary.imagepicker.ImagePicker;
import com.common.baselibrary.imagepicker.bean.ImageItem;
import com.suke.widget.SwitchButton;
import com.ys.ysm.R;
import com.ys.ysm.ui.media.ByInquiringServiceSetActivity;
import com.ys.ysm.ui.media.CallPhysicianVisitsServiceSetActivity;
import com.ys.ysm.ui.media.ServiceSetActivity;
import com.ys.ysm.ui.media.SubscribeDoorServiceSetActivity;
import com.ys.ysm.ui.service.AddServiceActivity;
import com.ys.ysm.ui.service.ServiceClassfyActivity;
import com.ys.ysm.ui.service.ServiceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** What 邵景行 (13900000009) saves in the service settings is what the screens show next time. */
@RunWith(RobolectricTestRunner.class)
public class ServiceSettingsTest extends StaffTestSupport {

    @Test
    public void consultPricesAndDoorTimesAreKept() {
        logInStaff("13900000009");
        ServiceSetActivity hub = start(ServiceSetActivity.class, new Intent(RuntimeEnvironment.getApplication(), ServiceSetActivity.class));

        // 图文问诊: empty price refused; price and "off" saved and shown again
        hub.findViewById(R.id.by_inquiring_rela).performClick();
        ByInquiringServiceSetActivity text = follow(hub);
        // Edits begin only after the fee-ratio label shows its loaded value, so the screen's first
        // data is already on screen when the price is typed.
        idleUntil(() -> "平台服务费比例:10.0%".equals(text(text.getWindow().getDecorView(), R.id.service_fee_tv)));
        ((EditText) text.findViewById(R.id.editPriceTv)).setText("");
        // With the price field empty, the save is refused with a toast and the screen stays open.
        text.findViewById(R.id.set_service_tv).performClick();
        assertEquals("请输入设置的价格", ShadowToast.getTextOfLatestToast());
        ((EditText) text.findViewById(R.id.editPriceTv)).setText("66");
        // turn idles the looper for a second, so the switch's animation ends and it reports the
        // change before the save reads it.
        turn(text.findViewById(R.id.switch_button), false);
        text.findViewById(R.id.set_service_tv).performClick();
        idleUntil(text::isFinishing);
        hub.findViewById(R.id.by_inquiring_rela).performClick();
        ByInquiringServiceSetActivity textAgain = follow(hub);
        // The typed 66 reads back as 66.00, formatted with two decimals, which shows it came from
        // the saved data and not from the old field.
        idleUntil(() -> "66.00".equals(((EditText) textAgain.findViewById(R.id.editPriceTv)).getText().toString()));
        assertFalse(((SwitchButton) textAgain.findViewById(R.id.switch_button)).isChecked());

        // 电话问诊
        hub.findViewById(R.id.phone_rela).performClick();
        CallPhysicianVisitsServiceSetActivity phone = follow(hub);
        // Any loaded price must be in place first, so that 35 overwrites it instead of being
        // overwritten by it.
        idleUntil(() -> ((EditText) phone.findViewById(R.id.editPriceTv)).getText().length() > 0);
        ((EditText) phone.findViewById(R.id.editPriceTv)).setText("35");
        phone.findViewById(R.id.set_service_tv).performClick();
        idleUntil(phone::isFinishing);
        hub.findViewById(R.id.phone_rela).performClick();
        CallPhysicianVisitsServiceSetActivity phoneAgain = follow(hub);
        idleUntil(() -> "35.00".equals(((EditText) phoneAgain.findViewById(R.id.editPriceTv)).getText().toString()));

        // door service: the weekday slots, plus Saturday morning, at a price
        SubscribeDoorServiceSetActivity door = start(SubscribeDoorServiceSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubscribeDoorServiceSetActivity.class));
        RecyclerView days = door.findViewById(R.id.rv_data_list);
        // Five day rows are expected before anything changes; row 0 is later checked to be Monday
        // with two slots.
        idleUntil(() -> days.getAdapter().getItemCount() == 5);
        door.findViewById(R.id.set_door_time_rela).performClick();
        // The day picker opens as a dialog; its row 5 is expected to be Saturday, so its rows run
        // from Monday at 0.
        RecyclerView week = dialogView().findViewById(R.id.recy);
        assertEquals("星期六", text(row(week, 5), R.id.week_day_tv));
        // Tapping the first slot in Saturday's inner list adds Saturday, so the screen's day list
        // grows from five rows to six.
        row((RecyclerView) row(week, 5).findViewById(R.id.rv_list_rv), 0).performClick();
        idleUntil(() -> days.getAdapter().getItemCount() == 6);
        ((EditText) door.findViewById(R.id.money_edit)).setText("120");
        door.findViewById(R.id.set_service_tv).performClick();
        idleUntil(door::isFinishing);
        // A new instance must load the schedule and price again, so the checks that follow see
        // only what was saved.
        SubscribeDoorServiceSetActivity doorAgain = start(SubscribeDoorServiceSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubscribeDoorServiceSetActivity.class));
        RecyclerView daysAgain = doorAgain.findViewById(R.id.rv_data_list);
        idleUntil(() -> daysAgain.getAdapter().getItemCount() == 6);
        assertEquals("120.00", ((EditText) doorAgain.findViewById(R.id.money_edit)).getText().toString());
        assertTrue(texts(row(daysAgain, 0)).containsAll(java.util.Arrays.asList("星期一", "08:00-12:00", "14:00-18:00")));
        // Saturday keeps only the morning slot that was tapped; the weekdays' afternoon slot must
        // not appear on it.
        assertTrue(texts(row(daysAgain, 5)).containsAll(java.util.Arrays.asList("星期六", "08:00-12:00")));
        assertFalse(texts(row(daysAgain, 5)).contains("14:00-18:00"));
    }

    @Test
    public void bookableServicesAreAddedEditedAndDeleted() throws Exception {
        logInStaff("13900000009");
        ServiceSetActivity hub = start(ServiceSetActivity.class, new Intent(RuntimeEnvironment.getApplication(), ServiceSetActivity.class));
        hub.findViewById(R.id.make_appointment_rela).performClick();
        ServiceListActivity services = follow(hub);
        RecyclerView list = services.findViewById(R.id.rv_list);
        // settled waits for rows or the empty view, so before holds the loaded count and not a
        // zero from a list still loading.
        settled(list);
        int before = rows(list);

        // add: picture, category, texts and prices
        tap(services.findViewById(R.id.add_tv));
        AddServiceActivity add = follow(services);
        tap(add.findViewById(R.id.headImageView));
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView()
                .performItemClick(null, 1, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("service", ".png");
        // Instead of running the picker, the test hands back a result listing one temporary file
        // with a .png name, which the saved image URL is later checked for.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        ImageItem item = new ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        shadowOf(add).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));

        tap(add.findViewById(R.id.addressRelaNew));
        ServiceClassfyActivity cates = follow(add);
        RecyclerView cateList = cates.findViewById(R.id.serviceList);
        idleUntil(() -> rows(cateList) > 0);
        tap(cates.findViewById(R.id.save_tv));
        // Saving with no category selected is refused with a toast, and the category screen stays
        // open.
        assertEquals("请选择服务分类", ShadowToast.getTextOfLatestToast());
        View cate = row(cateList, 0);
        // The first category's name is read from the list rather than fixed, so the later checks
        // hold for whatever categories the backend returns.
        String cateName = texts(cate).get(0);
        cate.performClick();
        tap(cates.findViewById(R.id.save_tv));
        assertTrue(cates.isFinishing());
        idleUntil(() -> cateName.equals(text(add.getWindow().getDecorView(), R.id.choice_classfy_new_et)));

        ((EditText) add.findViewById(R.id.nameEditTv)).setText("上门换药护理");
        ((EditText) add.findViewById(R.id.input_old_price_tv)).setText("150");
        ((EditText) add.findViewById(R.id.input_new_price_tv)).setText("128");
        ((EditText) add.findViewById(R.id.inputIntroduceEdit)).setText("伤口换药与护理指导");
        turn(add.findViewById(R.id.switch_button), true);
        tap(add.findViewById(R.id.add_tv));
        idleUntil(add::isFinishing);
        // Finishing the form must make the list reload with exactly one more row than before.
        idleUntil(() -> rows(list) == before + 1);
        // The new service is expected at row 0, so the list must show the newest service first.
        View added = row(list, 0);
        // The row shows the category with a leading # and the new price with two decimals.
        assertTrue(texts(added).containsAll(java.util.Arrays.asList("上门换药护理", "伤口换药与护理指导", "#" + cateName, "现价: 128.00")));
        com.ys.ysm.ui.service.bean.ServiceListBean.DataBean saved =
                ((com.ys.ysm.adepter.ServiceListRvAdepter) list.getAdapter()).getData().get(0);
        // The image URL in the adapter's data ends in .png, so the picked file's extension
        // survived the upload.
        assertTrue(saved.getImgurl().endsWith(".png"));

        // edit: the form shows what was saved; the new title is listed
        added.findViewById(R.id.editService).performClick();
        AddServiceActivity edit = follow(services);
        assertEquals("上门换药护理", ((EditText) edit.findViewById(R.id.nameEditTv)).getText().toString());
        assertEquals("128.00", ((EditText) edit.findViewById(R.id.input_new_price_tv)).getText().toString());
        ((EditText) edit.findViewById(R.id.nameEditTv)).setText("上门换药");
        tap(edit.findViewById(R.id.add_tv));
        idleUntil(edit::isFinishing);
        idleUntil(() -> texts(row(list, 0)).contains("上门换药"));
        // The row count is unchanged, so the edit replaced the service rather than adding one.
        assertEquals(before + 1, rows(list));

        // delete after the question
        row(list, 0).findViewById(R.id.deleteService).performClick();
        confirm("确定删除该服务?");
        // The delete is only taken as done when the toast and the row count back at before are
        // seen together.
        idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list) == before);
    }
}
