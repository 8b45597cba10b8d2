/*
 * Checks both agreement links on the login screen and, reached through its register link, on the
 * register screen. assertOpens finds the ClickableSpans in the text_tv line, clicks one by its
 * index, follows the web page it starts and checks its title bar text and the URL its WebView last
 * loaded. Index 0 is expected to open the user agreement and index 1 the privacy agreement on both
 * screens.
 */
package com.ys.ysm.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.ys.ysm.AppTestSupport;
import com.ys.ysm.R;
import com.ys.ysm.ui.user.LoginActivity;
import com.ys.ysm.ui.user.RegisterActivity;
import com.ys.ysm.webview.WebviewKtActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The agreement links of the login and register screens open the agreement pages with their titles. */
@RunWith(RobolectricTestRunner.class)
public class AgreementsTest extends AppTestSupport {

    @Test
    public void agreementLinksOpenTheirPages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertOpens(login, 0, "用户协议书", "https://h5.app.example/publish/license.html");
        assertOpens(login, 1, "用户隐私协议", "https://h5.app.example/publish/legal_notice.html");

        tap(login.findViewById(R.id.register_tv));
        RegisterActivity register = follow(login);
        assertOpens(register, 0, "用户协议书", "https://h5.app.example/publish/license.html");
        assertOpens(register, 1, "用户隐私协议", "https://h5.app.example/publish/legal_notice.html");
    }

    /** Taps the agreement line's link number n, follows it and checks the page's title and address. */
    private static void assertOpens(Activity screen, int n, String title, String url) {
        TextView line = screen.findViewById(R.id.text_tv);
        // An index past the last span throws ArrayIndexOutOfBoundsException, so a line with fewer
        // than two links fails here.
        ClickableSpan[] links = ((Spanned) line.getText()).getSpans(0, line.getText().length(), ClickableSpan.class);
        links[n].onClick(line);
        WebviewKtActivity page = follow(screen);
        // The title may sit in any text view under the title bar, not one fixed view.
        assertTrue(texts(page.findViewById(R.id.titleBar)).contains(title));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
