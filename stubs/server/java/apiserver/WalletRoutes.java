/*
 * Stand-in for the app's backend (see README "stubs"): the paths of the wallet: recharge orders and money records.
 */
package apiserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WalletRoutes {

    /** Recharge orders, oldest first; an order is unpaid until the payment provider confirms it. */
    public static final List<Order> orders = new ArrayList<>();

    /** A recharge order: yuan to pay by WeChat (type "1") or Alipay ("2"). */
    public static final class Order {
        public final String no;
        public final int uid;
        public final BigDecimal money;
        public final String type;
        public boolean paid;

        Order(String no, int uid, BigDecimal money, String type) {
            this.no = no;
            this.uid = uid;
            this.money = money;
            this.type = type;
        }
    }

    private WalletRoutes() {}

    static void register(ApiServer server) {
        // a recharge order: the WeChat pay request fields, or Alipay's order string; nothing is credited yet
        server.route("POST", "info/money1", call -> {
            Store.User user = call.user();
            BigDecimal money;
            try {
                money = new BigDecimal(call.need("money", "请输入充值金额"));
            } catch (NumberFormatException e) {
                money = BigDecimal.ZERO;
            }
            if (money.signum() <= 0 || money.scale() > 2) {
                throw new ApiServer.ApiError("请输入正确的充值金额");
            }
            String type = call.get("type", "");
            if (!type.equals("1") && !type.equals("2")) {
                throw new ApiServer.ApiError("请选择支付方式");
            }
            Order order = new Order("R" + System.currentTimeMillis() + (orders.size() + 1), user.uid, money, type);
            orders.add(order);
            String nonce = Long.toHexString(Store.get().random.nextLong());
            Map<String, Object> data = new LinkedHashMap<>();
            if (type.equals("1")) {
                data.put("partnerid", "skqili");
                data.put("prepay_id", order.no);
                data.put("package", "Sign=WXPay");
                data.put("nonce_str", nonce);
                data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                data.put("app_sign", Integer.toHexString((order.no + nonce).hashCode()));
            } else {
                data.put("pay", "out_trade_no=" + order.no + "&total_amount=" + money.toPlainString()
                        + "&subject=充值&nonce=" + nonce);
            }
            return data;
        });
        // the signed-in user's money records, newest first, paged with meta.paginate
        server.route("GET", "info/money", call -> {
            int uid = call.user().uid;
            List<Store.MoneyRecord> all = Store.get().moneyRecords;
            List<Map<String, Object>> rows = new ArrayList<>();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (int i = all.size() - 1; i >= 0; i--) {
                Store.MoneyRecord record = all.get(i);
                if (record.uid == uid) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", i + 1);
                    row.put("money", record.amount.toPlainString());
                    row.put("type", record.type);
                    row.put("mark", record.title);
                    row.put("created_at", format.format(new Date(record.time)));
                    rows.add(row);
                }
            }
            Map<String, Object> page = Store.page(rows, call);
            Map<?, ?> meta = (Map<?, ?>) page.get("meta");
            page.put("meta", Collections.singletonMap("paginate", meta.get("pagination")));
            return page;
        });
    }

    /**
     * The payment provider's side: its notice that an order was paid. Credits the order's coins once and
     * records the recharge.
     */
    public static void paid(String no) {
        synchronized (Store.get()) {
            for (Order order : orders) {
                if (order.no.equals(no) && !order.paid) {
                    order.paid = true;
                    // 10 coins (起立币) a yuan, as the recharge presets show them
                    Store.get().credit(Store.get().user(order.uid), 1, order.money.movePointRight(1),
                            order.type.equals("1") ? "微信充值" : "支付宝充值");
                }
            }
        }
    }
}
