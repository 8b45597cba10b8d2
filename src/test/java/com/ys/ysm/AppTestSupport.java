package com.ys.ysm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ys.backend.BackendServer;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.user.LoginActivity;
import com.ys.ysm.ui.user.SplashActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the app's tests share: the backend's replacement on loopback, and waiting for its replies. */
public abstract class AppTestSupport {

    protected static BackendServer server;
    private static Class<?> serverFor;

    @Before
    public void pointAppAtBackend() {
        if (server == null) {
            server = BackendServer.start(0);
        } else if (serverFor != getClass()) {
            // each test class starts from the seed data, on the port the app already knows
            int port = server.port();
            server.stop();
            server = BackendServer.start(port);
        }
        serverFor = getClass();
        LoginUtilsManager.getInstance().saveHost("http://127.0.0.1:" + server.port() + "/api/");
        // Robolectric's media player stands in for the device's decoder: every video plays 3 s, and
        // its first frame is drawn at once (the player shows "playing" when the decoder says so).
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3000, 0);
            info.scheduleInfoAtOffset(1, android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
    }

    /**
     * Library state that lives in statics and would leak from one test into the next: EventBus's
     * subscribers, Butter Knife
     * lets one tap through per frame (a flag set again by a post to the main looper, which the next
     * test starts without), and jiaozi's media manager runs on a HandlerThread that does not
     * outlive its test.
     */
    @Before
    public void freshLibraryState() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // screens of earlier tests stay registered on the default EventBus: each test gets its own
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        cn.jzvd.JZMediaManager.jzMediaManager = null;
        cn.jzvd.JZMediaManager.textureView = null;
        cn.jzvd.JZMediaManager.savedSurfaceTexture = null;
        cn.jzvd.JZMediaManager.surface = null;
    }

    /** Runs the main looper until the condition holds (replies arrive on background threads). */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) { // a permission request, not a screen
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity of that class once the given one has started it (others are passed over). */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            for (Intent intent; found[0] == null && (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    /** Follows the screens the app opens by itself (splash, advertisement) until a main screen shows. */
    protected static Activity landing(Activity screen) {
        long end = System.currentTimeMillis() + 40000;
        while (!(screen instanceof MainActivity || screen instanceof MedicalMainActivity)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("stuck on " + screen.getClass().getSimpleName());
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Intent next = shadowOf(screen).peekNextStartedActivity();
            if (next != null) {
                screen = follow(screen);
                provideSurfaces(screen.getWindow().getDecorView());
            } else {
                sleep(20);
            }
        }
        return screen;
    }

    /** Hands each video view the surface a device's display would give it, so its player starts. */
    protected static void provideSurfaces(View view) {
        if (view instanceof TextureView && ((TextureView) view).getSurfaceTextureListener() != null) {
            ((TextureView) view).getSurfaceTextureListener()
                    .onSurfaceTextureAvailable(new SurfaceTexture(false), 1, 1);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                provideSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static long lastTap;

    /**
     * Taps a view as a user would: after the frame that follows the previous tap (ButterKnife's
     * click listeners ignore a second tap until then) and at least a second after it (the app's
     * own double-tap guards, BaseActivity.clickJussage and TimeActivityUyils, go by the clock).
     */
    protected static void tap(View view) {
        idleUntil(() -> System.currentTimeMillis() - lastTap >= 1000);
        view.performClick();
        lastTap = System.currentTimeMillis();
    }

    /** Answers the first-run agreement dialog (the latest dialog) with "同意", if it is showing. */
    protected static void agree() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /** Opens the app at its launcher, agrees on first run and follows it to the main screen it lands on. */
    protected static Activity launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        agree();
        return landing(splash);
    }

    /** Logs in with phone and password through the app's login screen. */
    protected static void logIn(String phone, String password) {
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_account_et)).setText(phone);
        ((EditText) login.findViewById(R.id.password_num_et)).setText(password);
        tap(login.findViewById(R.id.imageSelect));
        tap(login.findViewById(R.id.login_tv));
        idleUntil(() -> login.isFinishing() || lastToast() != null);
    }

    /**
     * A call to the backend as the app makes it (JSON body when body is not null, token header when
     * given); returns the reply's JSON.
     */
    protected static JsonObject backend(String path, String body, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/" + path)
                    .openConnection();
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            if (body != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Registers a new patient account in the backend (SMS code, then register); returns the register reply. */
    protected static JsonObject registerAccount(String phone, String password) {
        backend("sms", "{\"mobile\":\"" + phone + "\",\"type\":\"register\"}", null);
        JsonObject reply = backend("register", "{\"mobile\":\"" + phone + "\",\"code\":\""
                + BackendServer.lastSmsCode(phone) + "\",\"pwd\":\"" + password + "\",\"confirm\":\"" + password + "\"}", null);
        if (reply.get("code").getAsInt() != 200) {
            throw new AssertionError(reply.toString());
        }
        return reply;
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The Mine tab's view on the patient main screen (its ids repeat those of the other tabs). */
    protected static View mineTab(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.ys.ysm.fragment.MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /** The shown row of a list that holds the text, or null (the list is laid out first). */
    protected static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return rowWith(list, text);
    }

    /** The child of the list whose texts include the given one, or null. */
    protected static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** The list row (a RecyclerView item) that shows the text, or null. */
    protected static View row(View root, String part) {
        View v = find(root, part);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /**
     * The page at this position of the screen's vp_pager as the system restored it with a
     * recreated screen (FragmentPagerAdapter tags its pages so), or null before it is restored.
     */
    protected static Fragment restoredPage(FragmentActivity screen, int position) {
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_pager + ":" + position);
    }

    /** The first visible TextView under root whose text contains part, or null. */
    protected static TextView find(View root, String part) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper, moving its clock on a little each round (layout passes), until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(25);
        }
        throw new AssertionError("timed out waiting (last toast: " + lastToast() + ")");
    }

    /** The texts that the visible TextViews under the view show, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
