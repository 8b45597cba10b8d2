/*
 * Opens the points mall, its record, exchange and cart lists, the goods detail, the address book
 * and the operator's member centre, none of which needs seeded data. It checks how many rows each
 * list shows and where each button leads. open builds a screen through its whole lifecycle from a
 * plain intent. follow on the parent picks up whatever screen a click started. rows reads an
 * adapter's data and waits for layout, so child views can be inspected after it returns.
 */
package com.ys.ysm.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ys.ysm.R;
import com.ys.ysm.tool.DataTools;
import com.ys.ysm.ui.address.AddAddressActivity;
import com.ys.ysm.ui.address.AddressManagerActivity;
import com.ys.ysm.ui.operator.InviteFriendActivity;
import com.ys.ysm.ui.operator.OperatorMemberCenterActivity;
import com.ys.ysm.ui.operator.dialog.InviteFriendDialog;
import com.ys.ysm.ui.shop.ExchangeIntegraListActivity;
import com.ys.ysm.ui.shop.GoodsDetailActivity;
import com.ys.ysm.ui.shop.GoodsShopCartActivity;
import com.ys.ysm.ui.shop.IntegralMallActivity;
import com.ys.ysm.ui.shop.IntegralRecordListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The points mall with its record, exchange and cart lists, the goods detail, the address
 * book ("地址管理") and the operator's member centre with its invitations: screens without a
 * backend, showing the rows and choices their code gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ShopScreensTest extends OrdersTestSupport {

    private static <T extends Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start and resume, and the intent carries no
        // extras.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The rows a list shows (its items laid out; a load-more footer not counted). */
    private static int rows(Activity screen, int list) {
        RecyclerView rv = screen.findViewById(list);
        // The count comes from the BaseQuickAdapter's data list, so a load-more footer or any
        // other extra view is excluded.
        int items = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
        // The wait uses at least rather than exactly, because a footer can add a child; with 5
        // items and a footer there are 6 children, and 6 ≥ 5 holds.
        await(() -> rv.getChildCount() >= items);
        return items;
    }

    @Test
    public void shopAndOperatorScreensShowWhatTheirCodeGives() {
        IntegralMallActivity mall = open(IntegralMallActivity.class);
        assertEquals(5, rows(mall, R.id.hotRecommendRvList));
        assertEquals(3, rows(mall, R.id.sportTvList));
        // The mall's three header buttons lead, in order, to the cart, the points record and the
        // exchange list.
        mall.findViewById(R.id.tv_first).performClick();
        assertTrue(follow(mall) instanceof GoodsShopCartActivity);
        mall.findViewById(R.id.tv_second).performClick();
        Activity records = follow(mall);
        assertTrue(records instanceof IntegralRecordListActivity);
        assertEquals(5, rows(records, R.id.integerRvList));
        mall.findViewById(R.id.tv_third).performClick();
        Activity exchanges = follow(mall);
        assertTrue(exchanges instanceof ExchangeIntegraListActivity);
        assertEquals(3, rows(exchanges, R.id.exchangeRvList));
        assertEquals(5, rows(open(GoodsShopCartActivity.class), R.id.rv_goods_list));
        Activity goods = open(GoodsDetailActivity.class);
        // Tapping pay on the goods detail must leave that screen open.
        goods.findViewById(R.id.payTv).performClick();
        assertFalse(goods.isFinishing());

        // the address book, as the Mine grid's "地址管理" opens it
        DataTools.startActivity(goods, "地址管理");
        Activity addresses = follow(goods);
        assertTrue(addresses instanceof AddressManagerActivity);
        assertEquals(4, rows(addresses, R.id.rv_address_list));
        addresses.findViewById(R.id.add_address_tv).performClick();
        Activity add = follow(addresses);
        assertTrue(add instanceof AddAddressActivity);
        // index_color marks the chosen sex, and 女 is expected to be chosen when the add screen
        // opens.
        int chosen = ContextCompat.getColor(add, R.color.index_color);
        assertEquals(chosen, ((TextView) add.findViewById(R.id.sex_woman_tv)).getCurrentTextColor());
        // Tapping the 男 row moves the chosen colour to 男 and takes it away from 女, so exactly one
        // option shows as chosen.
        add.findViewById(R.id.man_ll).performClick();
        assertEquals(chosen, ((TextView) add.findViewById(R.id.sex_man_tv)).getCurrentTextColor());
        assertTrue(chosen != ((TextView) add.findViewById(R.id.sex_woman_tv)).getCurrentTextColor());

        // the operator's member centre and its invitations
        OperatorMemberCenterActivity centre = open(OperatorMemberCenterActivity.class);
        assertEquals(4, rows(centre, R.id.rv_av_list));
        centre.findViewById(R.id.invite_friend_tv).performClick();
        Activity invite = follow(centre);
        assertTrue(invite instanceof InviteFriendActivity);
        RecyclerView invites = invite.findViewById(R.id.rv_av_list);
        assertEquals(4, rows(invite, R.id.rv_av_list));
        // The first invitation row is still shareable, while the second is already used.
        assertEquals("分享", ((TextView) invites.getChildAt(0).findViewById(R.id.state_tv)).getText().toString());
        assertEquals("已使用", ((TextView) invites.getChildAt(1).findViewById(R.id.state_tv)).getText().toString());
        // The button in the used row still opens the invitation dialog.
        invites.getChildAt(1).findViewById(R.id.btn_commit).performClick();
        Dialog dialog = dialog();
        assertTrue(dialog instanceof InviteFriendDialog && dialog.isShowing());
        // The iamge_cance view closes the dialog again.
        dialog.findViewById(R.id.iamge_cance).performClick();
        assertFalse(dialog.isShowing());
    }
}
