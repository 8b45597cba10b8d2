/*
 * Drives the staff withdrawal flow through Robolectric. The first test opens the income screen and
 * reads the balance it shows. It then uses the withdraw form to check the empty and too-large
 * amount toasts, submits 1.00, and waits for the income balance to drop by one. It finally reaches
 * the record list through a fresh withdraw form and checks the newest row. The second test opens
 * the same form from the wallet screen, where the balance shown is zero. Both tests lean on
 * StaffTestSupport helpers, where follow returns the activity that the previous screen started.
 */
package com.ys.ysm.staff;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ys.ysm.R;
import com.ys.ysm.ui.main.MyBalanceActivity;
import com.ys.ysm.ui.media.MyIncomeActivity;
import com.ys.ysm.ui.media.WithDrawRecordListActivity;
import com.ys.ysm.ui.media.WithdrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** Withdrawing part of the income balance, with its checks; the record lists it. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends StaffTestSupport {

    @Test
    public void withdrawFromIncomeShowsInRecordsAndBalance() {
        logInStaff("13900000001");
        MyIncomeActivity income = start(MyIncomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyIncomeActivity.class));
        View screen = income.getWindow().getDecorView();
        // The balance is only read once the income reply has rendered, which the changed label
        // signals; reading it earlier would capture placeholder text.
        idleUntil(() -> text(screen, R.id.money_tv).startsWith("累计收益"));
        String balance = text(screen, R.id.sum_mioney_tv);

        screen.findViewById(R.id.withdraw_tv).performClick();
        WithdrawActivity withdraw = follow(income);
        View form = withdraw.getWindow().getDecorView();
        assertEquals("账户余额 ¥ " + balance, text(form, R.id.accountMoneyTv));
        assertEquals("手续费  ¥ 1.0%", text(form, R.id.service_fee_tv));

        form.findViewById(R.id.withdraw_to_wx_tv).performClick();
        assertEquals("请输入提现的金额", ShadowToast.getTextOfLatestToast());
        EditText amount = form.findViewById(R.id.editInputMoney);
        // One more than the balance, e.g. 120.50 typed as 121.50, must raise the toast and put the
        // field back to exactly the balance string.
        amount.setText(new BigDecimal(balance).add(BigDecimal.ONE).toPlainString());
        assertEquals("提现的金额不能高于账户余额", ShadowToast.getTextOfLatestToast());
        assertEquals(balance, amount.getText().toString());

        amount.setText("1.00");
        form.findViewById(R.id.withdraw_to_wx_tv).performClick();
        idleUntil(withdraw::isFinishing);
        // The expected remainder uses two decimals to match the screen, e.g. 120.5 becomes 119.50.
        // setScale(2) without rounding throws if the balance has more than two decimals.
        String left = new BigDecimal(balance).subtract(BigDecimal.ONE).setScale(2).toPlainString();
        idleUntil(() -> left.equals(text(screen, R.id.sum_mioney_tv)));

        // The first form finished after submitting, so a new one is opened from the income screen
        // to reach the record list.
        screen.findViewById(R.id.withdraw_tv).performClick();
        WithdrawActivity again = follow(income);
        again.findViewById(R.id.withdraw_record_list_tv).performClick();
        WithDrawRecordListActivity records = follow(again);
        RecyclerView list = records.findViewById(R.id.rv_list);
        // The list fills asynchronously, so row 0, the newest request, is read only after at least
        // one row exists.
        idleUntil(() -> rows(list) > 0);
        View latest = row(list, 0);
        assertEquals("1.00", text(latest, R.id.moneyTv));
        assertEquals("审核中", text(latest, R.id.stateTv));
    }

    @Test
    public void walletWithdrawOpensWithoutBalance() {
        logInStaff("13900000001");
        MyBalanceActivity wallet = start(MyBalanceActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyBalanceActivity.class));
        wallet.findViewById(R.id.withdraw_tv).performClick();
        WithdrawActivity withdraw = follow(wallet);
        // With a zero balance the form still opens, and any positive amount must be rejected at
        // once.
        assertEquals("账户余额 ¥ 0.00", text(withdraw.getWindow().getDecorView(), R.id.accountMoneyTv));
        ((EditText) withdraw.findViewById(R.id.editInputMoney)).setText("1");
        assertEquals("提现的金额不能高于账户余额", ShadowToast.getTextOfLatestToast());
    }
}
