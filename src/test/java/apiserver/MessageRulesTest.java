package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.math.BigDecimal;

import static apiserver.ApiClient.phone;
import static org.junit.Assert.assertEquals;

/** The server's rules behind the message tab: who is a friend, fans and follows, buying a skill. */
public class MessageRulesTest {

    @Test
    public void friendsFollowEachOtherAndListsTellHowEachRelates() throws Exception {
        Store store = Store.get();
        String a = ApiClient.signUp(phone());
        Store.User ua = store.userOfToken(a);
        Store.User ub = store.userOfToken(ApiClient.signUp(phone()));
        Store.User uc = store.userOfToken(ApiClient.signUp(phone()));
        store.follow(ua.uid, ub.uid);
        assertEquals(0, ApiClient.call("GET", "info/user/friend", a).getAsJsonArray("data").size());

        store.follow(ub.uid, ua.uid);
        store.follow(uc.uid, ua.uid);
        JsonArray groups = ApiClient.call("GET", "info/user/friend", a).getAsJsonArray("data");
        JsonObject friend = groups.get(0).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(1, groups.size());
        assertEquals(ub.uid, friend.get("uid").getAsInt());
        assertEquals(0, friend.get("sex").getAsInt());

        JsonObject fans = ApiClient.call("GET", "info/user/fans", a, "page", "1", "par_page", "20").getAsJsonObject("data");
        assertEquals(2, fans.getAsJsonArray("data").size());
        for (int i = 0; i < 2; i++) {
            JsonObject fan = fans.getAsJsonArray("data").get(i).getAsJsonObject();
            assertEquals(fan.get("uid").getAsInt() == ub.uid ? 1 : 0, fan.get("is_friend").getAsInt());
        }
        JsonObject page2 = ApiClient.call("GET", "info/user/fans", a, "page", "2", "par_page", "1").getAsJsonObject("data");
        assertEquals(1, page2.getAsJsonArray("data").size());
        assertEquals(2, page2.getAsJsonObject("meta").getAsJsonObject("pagination").get("total_pages").getAsInt());
        JsonObject follows = ApiClient.call("GET", "info/user/attention", a).getAsJsonObject("data");
        assertEquals(1, follows.getAsJsonArray("data").size());
        assertEquals(1, follows.getAsJsonArray("data").get(0).getAsJsonObject().get("is_attention").getAsInt());
        assertEquals(401, ApiClient.call("GET", "info/user/friend", null).get("code").getAsInt());
    }

    @Test
    public void aSkillIsBoughtOnlyOnceByOthersWithABalanceThatCoversIt() throws Exception {
        Store store = Store.get();
        String t = ApiClient.signUp(phone());
        String b = ApiClient.signUp(phone());
        Store.User teacher = store.userOfToken(t);
        Store.User buyer = store.userOfToken(b);
        Store.Skill first = store.addSkill(teacher.uid);
        first.price = new BigDecimal("30");
        Store.Skill second = store.addSkill(teacher.uid);
        store.credit(buyer, 1, new BigDecimal("20"), "充值");
        String path = "info/buy_skill/" + first.id;

        assertEquals("余额不足", ApiClient.call("POST", path, b).get("message").getAsString());
        assertEquals(0, new BigDecimal("20").compareTo(buyer.money));
        store.credit(buyer, 1, new BigDecimal("20"), "充值");
        assertEquals(200, ApiClient.call("POST", path, b).get("code").getAsInt());
        assertEquals(0, new BigDecimal("10").compareTo(buyer.money));
        assertEquals(0, new BigDecimal("30").compareTo(teacher.money));
        assertEquals("已购买过该技能", ApiClient.call("POST", path, b).get("message").getAsString());
        assertEquals("不能购买自己的技能", ApiClient.call("POST", path, t).get("message").getAsString());
        assertEquals("技能不存在", ApiClient.call("POST", "info/buy_skill/0", b).get("message").getAsString());

        JsonObject skills = ApiClient.call("GET", "info/teach/skill/" + teacher.uid, b, "time_sort", "desc")
                .getAsJsonObject("data").getAsJsonObject("skill");
        assertEquals(2, skills.get("count").getAsInt());
        JsonObject last = skills.getAsJsonArray("data").get(1).getAsJsonObject();
        assertEquals(second.id, skills.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(String.valueOf(teacher.uid), last.get("uid").getAsString());
        assertEquals(1, last.get("num").getAsInt());
        assertEquals("30", last.get("price").getAsString());
    }
}
