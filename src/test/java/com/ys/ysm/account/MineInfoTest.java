/*
 * Logs in, opens the Mine tab and checks its header against the profile that user/my_info returns
 * for the same session token. The name and phone are checked against fixed values, while the
 * balance is checked against whatever the backend returns.
 */
package com.ys.ysm.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ys.ysm.AppTestSupport;
import com.ys.ysm.R;
import com.ys.ysm.tool.LoginUtilsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Mine tab shows the logged-in user's name and balance as user/my_info gives them. */
@RunWith(RobolectricTestRunner.class)
public class MineInfoTest extends AppTestSupport {

    @Test
    public void mineTabShowsNameAndBalance() {
        logIn("13800000001", "abc12345");
        Activity main = launch();

        tap(main.findViewById(R.id.radioButton_mine));
        // The profile is fetched directly with the session token, so the balance check follows
        // whatever the backend holds for this account rather than a fixed number.
        JsonObject user = backend("user/my_info", null, LoginUtilsManager.getInstance().getToken())
                .getAsJsonObject("data").getAsJsonObject("user");
        TextView name = main.findViewById(R.id.user_name_tv);
        TextView money = main.findViewById(R.id.moneyTv);
        // The header fills in after the tab is shown, not at once, so the test waits until the
        // name view matches the backend's name before reading any field.
        idleUntil(() -> user.get("name").getAsString().equals(name.getText().toString()));

        assertEquals("林知秋", name.getText().toString());
        assertEquals(user.get("balance").getAsString(), money.getText().toString());
        assertEquals("13800000001", ((TextView) main.findViewById(R.id.phone_set_tv)).getText().toString());
    }
}
