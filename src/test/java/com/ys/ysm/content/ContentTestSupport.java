package com.ys.ysm.content;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ys.ysm.AppTestSupport;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the content tests share beyond AppTestSupport: finding fragments and rows, letting time pass. */
abstract class ContentTestSupport extends AppTestSupport {

    static <T> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + fragments);
    }

    /** Taps the row of the list that shows the text, once it is shown. */
    static void clickRow(RecyclerView list, String text) {
        idleUntil(() -> rowWith(list, text) != null);
        rowWith(list, text).performClick();
    }

    /** Lets the app's clock run (animations, delayed posts, timers) until the condition holds. */
    static void advanceUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(10);
        }
    }
}
