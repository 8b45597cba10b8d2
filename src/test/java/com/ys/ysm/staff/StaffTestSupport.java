package com.ys.ysm.staff;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ys.ysm.AppTestSupport;
import com.ys.ysm.MedicalMainActivity;
import com.ys.ysm.R;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.user.LoginActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the staff-side tests share: a staff login into MedicalMainActivity, rows, dialogs and pickers. */
abstract class StaffTestSupport extends AppTestSupport {

    /**
     * ButterKnife turns its click handlers off until a runnable it posted has run on the main looper;
     * a test that ends right after a click leaves them off for the next test (the looper is reset).
     */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Logs the staff account in, saves the staff login type and starts the staff main screen. */
    static MedicalMainActivity staffMain(String phone) {
        logInStaff(phone);
        MedicalMainActivity main = Robolectric.buildActivity(MedicalMainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the start opened by itself
        }
        return main;
    }

    static void logInStaff(String phone) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        // through the app's password login (its button is bound under login_tv)
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.account_login_tv));
        ((EditText) login.findViewById(R.id.phone_account_et)).setText(phone);
        ((EditText) login.findViewById(R.id.password_num_et)).setText("abc12345");
        tap(login.findViewById(R.id.imageSelect));
        View button = login.findViewById(R.id.login);
        tap(button != null ? button : login.findViewById(R.id.login_tv));
        try {
            idleUntil(login::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError("login of " + phone + " failed: " + lastToast());
        }
        LoginUtilsManager.getInstance().saveLoginType("doctor");
    }

    /** A click, then the main looper runs (ButterKnife takes the next click only after that). */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Turns the switch, letting its animation run to the end (it reports the change then). */
    static void turn(com.suke.widget.SwitchButton button, boolean on) {
        button.setChecked(on);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row view at the position, laid out as a screen would. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    /** Rows the list shows (its adapter's data rows, not counting a header or an empty view). */
    static int rows(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Waits for the list's first answer: rows, or its empty view. */
    static void settled(RecyclerView list) {
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        idleUntil(() -> adapter.getData().size() > 0 || adapter.getEmptyView() != null);
    }

    /** Runs the action and waits until the list got new data from the backend. */
    static void reloaded(RecyclerView list, Runnable action) {
        Object before = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        action.run();
        idleUntil(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData() != before);
    }

    /** Clicks until the guarded tap (TimeActivityUyils' one-second gap) starts the next screen. */
    static Intent clickUntilStarted(Activity from, View view) {
        idleUntil(() -> {
            if (shadowOf(from).peekNextStartedActivity() == null) {
                view.performClick();
            }
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        return shadowOf(from).getNextStartedActivity();
    }

    static Intent nextStarted(Activity from) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog showing");
        }
        return dialog.getWindow().getDecorView();
    }

    /** Confirms the app's CommonDialog, after checking its question. */
    static void confirm(String question) {
        View dialog = dialogView();
        if (!texts(dialog).contains(question)) {
            throw new AssertionError("dialog shows " + texts(dialog));
        }
        dialog.findViewWithTag("sure").performClick();
        idleUntil(() -> true);
    }

    /** Turns the wheels of the showing picker (year, month / month alone) and confirms it. */
    static void pick(int... values) {
        View dialog = dialogView();
        List<NumberPicker> wheels = new ArrayList<>();
        collectWheels(dialog, wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        for (View v : findAll(dialog, "确定")) {
            v.performClick();
        }
    }

    private static void collectWheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The TextViews under the view that show exactly the text. */
    static List<View> findAll(View view, String text) {
        List<View> out = new ArrayList<>();
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(findAll(((ViewGroup) view).getChildAt(i), text));
            }
        }
        return out;
    }
}
