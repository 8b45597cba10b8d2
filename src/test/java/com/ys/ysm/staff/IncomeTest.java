/*
 * Logs in a staff member, then checks the income screen's totals and each statement list reached
 * from it. The month of the settled 30.60 order income is read from the payment details and used
 * to set the order list's picker, which should then show exactly that one row. Each picker set to
 * a month without entries must show an empty list. rowsOfLastTwoMonths adds up the rows for the
 * current and the previous month on the commission and registration lists.
 */
package com.ys.ysm.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ys.ysm.R;
import com.ys.ysm.adepter.PaymentDetailsRvAdepter;
import com.ys.ysm.bean.PayDetailListBean;
import com.ys.ysm.ui.CommissionSubsidiaryListActivity;
import com.ys.ysm.ui.InviteRegisterListActivity;
import com.ys.ysm.ui.media.MyIncomeActivity;
import com.ys.ysm.ui.media.OrderDetailListActivity;
import com.ys.ysm.ui.media.PaymentDetailsActivity;
import com.ys.ysm.ui.media.PlayDetailListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The income figures of 沈明远 (13900000001) and the statements behind them, with their month pickers. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest extends StaffTestSupport {

    @Test
    public void incomeShowsFiguresAndStatementsByMonth() {
        logInStaff("13900000001");
        MyIncomeActivity income = start(MyIncomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyIncomeActivity.class));
        View screen = income.getWindow().getDecorView();
        // The 累计收益 prefix appearing means the income figures have loaded, so the assertions below
        // read final values.
        idleUntil(() -> text(screen, R.id.money_tv).startsWith("累计收益 : ¥ "));
        assertEquals("2单", text(screen, R.id.order_money_count_money));
        assertEquals("14.40元", text(screen, R.id.moneyIncomeAll));
        assertEquals("1单", text(screen, R.id.doctor_register_count_tv));
        assertEquals("5.00元", text(screen, R.id.registerIncomeAll));

        // every income, with the date of the settled order income
        screen.findViewById(R.id.detail_tv).performClick();
        PaymentDetailsActivity details = follow(income);
        RecyclerView detailList = details.findViewById(R.id.rv_list);
        idleUntil(() -> rows(detailList) >= 3);
        String month = null;
        // The loop scans every income for type 1 with money 30.60 and keeps the first seven
        // characters of its create_at, the year, a dash and a two-digit month; the last match
        // wins, and with no match month stays null and the parsing below fails.
        for (PayDetailListBean.DataBean d : ((PaymentDetailsRvAdepter) detailList.getAdapter()).getData()) {
            if (d.getType() == 1 && "30.60".equals(d.getMoney())) {
                month = d.getCreate_at().substring(0, 7);
            }
        }
        // Characters 0 to 3 give the year and 5 to 6 the month.
        int year = Integer.parseInt(month.substring(0, 4));
        int mon = Integer.parseInt(month.substring(5, 7));

        // order income: the year/month picker and then the month picker send what they show
        screen.findViewById(R.id.query_order_list_all_tv).performClick();
        OrderDetailListActivity orders = follow(income);
        RecyclerView orderList = orders.findViewById(R.id.rv_list);
        settled(orderList);
        orders.findViewById(R.id.year_ll).performClick();
        pick(year, mon);
        // month is reassigned in the loop above, so a final copy is needed for the lambda.
        String shown = month;
        // The label must read the picked year-month, and the list must hold only the settled
        // order.
        idleUntil(() -> shown.equals(text(orders.getWindow().getDecorView(), R.id.yearNewTv)) && rows(orderList) == 1);
        assertTrue(texts(row(orderList, 0)).contains("¥ 30.60"));
        // This gives the month six ahead, wrapped into 1 to 12, so it never equals mon; for
        // example, mon 3 gives 9 and mon 9 gives (14 % 12) + 1 = 3.
        int other = (mon + 5) % 12 + 1;
        reloaded(orderList, () -> {
            orders.findViewById(R.id.month_ll).performClick();
            pick(other);
        });
        // The month picker keeps the year and changes only the month, written with two digits.
        assertEquals(String.format("%d-%02d", year, other), text(orders.getWindow().getDecorView(), R.id.yearNewTv));
        assertEquals(0, rows(orderList));

        // video income: the month picker reloads for its month
        screen.findViewById(R.id.query_video_list_all_tv).performClick();
        PlayDetailListActivity videos = follow(income);
        RecyclerView videoList = videos.findViewById(R.id.rv_list);
        settled(videoList);
        Calendar now = Calendar.getInstance();
        // MONTH is 0-based, so adding 6 and then 1 gives the month six ahead of now, 1-based;
        // March (2) gives (8 % 12) + 1 = 9.
        int far = (now.get(Calendar.MONTH) + 6) % 12 + 1;
        reloaded(videoList, () -> {
            videos.findViewById(R.id.month_ll).performClick();
            pick(far);
        });
        // The label is expected to carry the current year together with the picked month.
        assertEquals(String.format("%d-%02d", now.get(Calendar.YEAR), far), text(videos.getWindow().getDecorView(), R.id.yearTv));
        assertEquals(0, rows(videoList));

        // commissions and invited registrations: this month and the last hold all of them
        screen.findViewById(R.id.query_money_all_tv).performClick();
        CommissionSubsidiaryListActivity commissions = follow(income);
        // The two months together hold two commissions, and below they hold one invited
        // registration.
        assertEquals(2, rowsOfLastTwoMonths(commissions, commissions.findViewById(R.id.rvList)));
        screen.findViewById(R.id.query_register_all_tv).performClick();
        InviteRegisterListActivity invites = follow(income);
        assertEquals(1, rowsOfLastTwoMonths(invites, invites.findViewById(R.id.rv_list)));
    }

    /** Picks this month and then the last one on the screen's year/month picker and adds up the rows. */
    private static int rowsOfLastTwoMonths(android.app.Activity screen, RecyclerView list) {
        settled(list);
        // The loop starts at the current month and steps back one month per pass, and Calendar.add
        // carries January back into December of the year before.
        Calendar month = Calendar.getInstance();
        int sum = 0;
        for (int i = 0; i < 2; i++) {
            // y and m are fresh locals on each pass, so the lambda captures that pass's values.
            int y = month.get(Calendar.YEAR);
            int m = month.get(Calendar.MONTH) + 1;
            reloaded(list, () -> {
                screen.findViewById(R.id.yearTv).performClick();
                pick(y, m);
            });
            // Each pick must show up as year-MM on yearTv before its rows are counted.
            assertEquals(String.format("%d-%02d", y, m), text(screen.getWindow().getDecorView(), R.id.yearTv));
            sum += rows(list);
            month.add(Calendar.MONTH, -1);
        }
        return sum;
    }
}
