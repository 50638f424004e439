package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.math.BigDecimal;

import static apiserver.ApiClient.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet's server rules (issue 11): recharge orders stay unpaid until the provider confirms; money records. */
public class WalletRulesTest {

    @Test
    public void aRechargeOrderIsCheckedAndCreditsOnlyOnceConfirmed() throws Exception {
        String token = ApiClient.signUp("13711000101");
        assertEquals(401, call("POST", "info/money1", null, "money", "10", "type", "2").get("code").getAsInt());
        for (String money : new String[]{"abc", "0", "-5", "1.234"}) {
            assertEquals("请输入正确的充值金额", call("POST", "info/money1", token, "money", money, "type", "2").get("message").getAsString());
        }
        assertEquals("请选择支付方式", call("POST", "info/money1", token, "money", "10", "type", "3").get("message").getAsString());

        JsonObject wechat = call("POST", "info/money1", token, "money", "10", "type", "1").getAsJsonObject("data");
        assertEquals("Sign=WXPay", wechat.get("package").getAsString());
        String alipay = call("POST", "info/money1", token, "money", "20.5", "type", "2").getAsJsonObject("data").get("pay").getAsString();
        assertTrue(alipay.contains("total_amount=20.5"));
        assertEquals(0, balance(token).signum());

        String no = alipay.replaceAll(".*out_trade_no=([^&]*).*", "$1");
        WalletRoutes.paid(no);
        WalletRoutes.paid(no);
        WalletRoutes.paid(wechat.get("prepay_id").getAsString() + "x");
        assertEquals(0, new BigDecimal("205").compareTo(balance(token)));
        JsonObject record = call("GET", "info/money", token).getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("1 支付宝充值 205", record.get("type") + " " + record.get("mark").getAsString() + " " + record.get("money").getAsString());
    }

    @Test
    public void moneyRecordsAreTheUsersOwnNewestFirstInPages() throws Exception {
        String token = ApiClient.signUp("13711000102");
        Store store = Store.get();
        Store.User user = store.userOfPhone("13711000102");
        Store.User other = store.createUser("13711000103");
        store.credit(user, 1, new BigDecimal("100"), "充值");
        store.pay(user, other, new BigDecimal("40"), "课程");
        store.pay(other, user, new BigDecimal("15"), "礼物");
        store.credit(other, 1, new BigDecimal("9"), "充值");

        JsonObject page1 = call("GET", "info/money", token, "page", "1", "par_page", "2").getAsJsonObject("data");
        JsonObject page2 = call("GET", "info/money", token, "page", "2", "par_page", "2").getAsJsonObject("data");
        assertEquals("3 2", types(page1.getAsJsonArray("data")));
        assertEquals("1", types(page2.getAsJsonArray("data")));
        JsonObject paginate = page2.getAsJsonObject("meta").getAsJsonObject("paginate");
        assertEquals("3 2 2", paginate.get("total") + " " + paginate.get("current_page") + " " + paginate.get("total_pages"));
        assertEquals(401, call("GET", "info/money", null).get("code").getAsInt());
    }

    private static BigDecimal balance(String token) throws Exception {
        return call("GET", "info/user", token).getAsJsonObject("data").getAsJsonObject("finance").get("money").getAsBigDecimal();
    }

    private static String types(JsonArray rows) {
        StringBuilder out = new StringBuilder();
        rows.forEach(row -> out.append(out.length() == 0 ? "" : " ").append(row.getAsJsonObject().get("type")));
        return out.toString();
    }
}
