/*
 * Robolectric tests that walk the wallet from the app's start: openAssets reaches 我的资产 through the
 * Me tab and keeps the home activity in the home field, and the tests tap recharge presets and pay
 * methods. They then check toasts, shown balances, the user's server orders (picked out of
 * WalletRoutes.orders by ordersOf) and the money records screen. Payments go through
 * PayTask.payV2, which answers 6001 unless a test installs the PaidPayTask shadow; that shadow
 * reports the order as paid to WalletRoutes before answering 9000. The third test seeds the Store
 * directly before opening the screen, so the first load already shows its records.
 */
package com.ixlevia.skqili;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.ixlevia.skqili.ui.activity.me.AssetsRecordActivity;
import com.ixlevia.skqili.ui.activity.me.MyAssetsActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apiserver.Store;
import apiserver.WalletRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Wallet jobs (issue 11): recharge and money records, from the app's start. */
public class WalletJobsTest extends AppTestBase {

    /** Alipay that takes the payment: tells the server's provider side, then answers paid (9000). */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
            // The greedy leading .* makes this take the value after the last out_trade_no= up to
            // the next &: for "a=1&out_trade_no=42&b=2" it passes "42". With no out_trade_no in
            // the order string, replaceAll matches nothing and the whole string is passed.
            WalletRoutes.paid(orderInfo.replaceAll(".*out_trade_no=([^&]*).*", "$1"));
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            return result;
        }
    }

    @Test
    public void rechargeMakesAnUnpaidOrderAndAlipayAnswersUnpaid() throws Exception {
        Store.User user = me("钱包01");
        MyAssetsActivity assets = openAssets();
        assertEquals("0", text(assets, R.id.tvMoney));
        // preset 50 by WeChat: an order, but no WeChat app here, so nothing is paid
        click(row(assets.findViewById(R.id.recycler_view_recharge), 1));
        assertEquals("50", text(assets, R.id.etRechargeMoney));
        click(assets.findViewById(R.id.btnRecharge));
        run(500);
        // a typed amount by Alipay: the stand-in answers unpaid
        click(row(assets.findViewById(R.id.recycler_view_pay_method), 1));
        // a zero or sub-fen amount is refused and makes no order
        for (String money : new String[]{"0", "1.234"}) {
            // Both bad amounts must give the same toast; that neither made an order is checked
            // below, where only two orders exist.
            type(assets, R.id.etRechargeMoney, money);
            click(assets.findViewById(R.id.btnRecharge));
            run(500);
            assertEquals("请输入正确的充值金额", toast());
        }
        type(assets, R.id.etRechargeMoney, "12.5");
        assertEquals("12.5", text(assets, R.id.tvRechargeMoney));
        click(assets.findViewById(R.id.btnRecharge));
        run(500);
        // Without the PaidPayTask shadow, payV2 returns resultStatus 6001, so the screen reports
        // failure and the balance stays 0.
        assertEquals("支付失败", toast());
        assertEquals("0", text(assets, R.id.tvMoney));
        List<WalletRoutes.Order> orders = ordersOf(user);
        // Two orders: 50 from the WeChat preset and 12.5 from the typed Alipay amount, while the
        // refused 0 and 1.234 added none. ordersOf keeps WalletRoutes.orders' order, so the WeChat
        // one comes first.
        assertEquals(2, orders.size());
        assertEquals("1 50 false", orders.get(0).type + " " + orders.get(0).money + " " + orders.get(0).paid);
        assertEquals("2 12.5 false", orders.get(1).type + " " + orders.get(1).money + " " + orders.get(1).paid);
        // signum checks the value only, so a stored 0.00 passes as well as 0; BigDecimal.equals
        // would also compare scale.
        assertEquals(0, user.money.signum());
    }

    /**
     * The shadow replaces payV2 for this test only, so the Alipay payment is confirmed and
     * credited.
     */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void aConfirmedAlipayPaymentCreditsTheBalanceAndRefreshesMe() throws Exception {
        Store.User user = me("钱包02");
        MyAssetsActivity assets = openAssets();
        // No amount is tapped or typed, so the 100 credited below is the amount the screen starts
        // with.
        click(row(assets.findViewById(R.id.recycler_view_pay_method), 1));
        click(assets.findViewById(R.id.btnRecharge));
        run(800);
        assertEquals("支付成功", toast());
        assertEquals("100", text(assets, R.id.tvMoney));
        // compareTo rather than equals, so 100 and 100.00 both match.
        assertEquals(0, new BigDecimal("100").compareTo(user.money));
        assertTrue(ordersOf(user).get(0).paid);
        // Me, under the wallet, took the recharge post and fetched the balance again
        assertEquals("100起立币", text(home, R.id.tv_money));
        // the money records show the recharge: 充值 by Alipay, the coins credited
        Activity records = click(right(assets));
        run(500);
        View row = row(records.findViewById(R.id.recycler_view), 0);
        assertEquals("充值 支付宝充值 100", text(row, R.id.tvType) + " " + text(row, R.id.tvMark) + " " + text(row, R.id.tvMoney));
    }

    @Test
    public void moneyRecordsListRechargesExpensesAndIncome() throws Exception {
        Store.User user = me("钱包03");
        Store store = Store.get();
        Store.User teacher = store.createUser("13711000004");
        // Seeded before the screen opens, so its first load shows the result: 500 − 120 + 30 =
        // 410.
        store.credit(user, 1, new BigDecimal("500"), "支付宝充值");
        store.pay(user, teacher, new BigDecimal("120"), "购买课程");
        store.pay(teacher, user, new BigDecimal("30"), "礼物");
        MyAssetsActivity assets = openAssets();
        assertEquals("410", text(assets, R.id.tvMoney));
        Activity records = click(right(assets));
        assertTrue(records instanceof AssetsRecordActivity);
        run(500);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        StringBuilder rows = new StringBuilder();
        // Only laid-out children are read, so all three rows must be attached for the expected
        // string to match. A row adds ';' only when its time text is non-empty, so the assertion
        // also proves each row shows a time.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.append(text(row, R.id.tvType)).append(' ').append(text(row, R.id.tvMark)).append(' ')
                    .append(text(row, R.id.tvMoney)).append(text(row, R.id.tvTime).isEmpty() ? "" : ";");
        }
        // Rows are expected newest first: the gift paid last heads the list, and the recharge made
        // first ends it.
        assertEquals("收入 礼物 30;支出 购买课程 120;充值 支付宝充值 500;", rows.toString());
    }

    /**
     * Set by openAssets and read afterwards by the recharge test to check the Me page's balance;
     * it is null until openAssets runs.
     */
    private Activity home;

    /** From the start, signed in: Me tab → 我的资产. */
    private MyAssetsActivity openAssets() throws Exception {
        home = home();
        click(home.findViewById(R.id.home_menu_4));
        run(500);
        Activity assets = click(home.findViewById(R.id.rlMyAssets));
        run(300);
        // The cast fails the test with ClassCastException if the tap opened any other activity.
        return (MyAssetsActivity) assets;
    }

    /**
     * Keeps the user's orders in WalletRoutes.orders' order; the list is empty when the user has
     * none.
     */
    private static List<WalletRoutes.Order> ordersOf(Store.User user) {
        List<WalletRoutes.Order> mine = new java.util.ArrayList<>();
        for (WalletRoutes.Order order : WalletRoutes.orders) {
            if (order.uid == user.uid) {
                mine.add(order);
            }
        }
        return mine;
    }
}
