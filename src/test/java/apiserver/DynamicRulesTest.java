package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import static apiserver.ApiClient.phone;
import static apiserver.ApiClient.call;
import static apiserver.ApiClient.signUp;
import static org.junit.Assert.assertEquals;

/** Rules of the posts' paths: feed filters and pages, like counts, comments, owner-only delete, shares. */
public class DynamicRulesTest {

    private static JsonObject data(JsonObject envelope) {
        assertEquals(envelope.toString(), 200, envelope.get("code").getAsInt());
        return envelope.get("data").isJsonNull() ? null : envelope.getAsJsonObject("data");
    }

    private static int uid(String phone) {
        return Store.get().userOfPhone(phone).uid;
    }

    private static int newest(String token, String uid) throws Exception {
        return data(call("GET", "dynamic", token, "type", "3", "uid", uid)).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
    }

    @Test
    public void feedFiltersByTypeAndPagesNewestFirst() throws Exception {
        String a = phone(), b = phone();
        String author = signUp(a), fan = signUp(b);
        for (int i = 1; i <= 3; i++) {
            data(call("POST", "dynamic", author, "content", "帖子" + i));
        }
        data(call("POST", "dynamic", author, "attachment", "http://x/1.png,http://x/2.png", "type", "1"));
        assertEquals("请输入动态内容", call("POST", "dynamic", author, "content", "").get("message").getAsString());

        JsonObject page = data(call("GET", "dynamic", author, "type", "2", "page", "2", "par_page", "3"));
        assertEquals(1, page.getAsJsonArray("data").size());
        assertEquals("帖子1", page.getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString());
        JsonObject pagination = page.getAsJsonObject("meta").getAsJsonObject("pagination");
        assertEquals(2, pagination.get("current_page").getAsInt());
        assertEquals(2, pagination.get("total_pages").getAsInt());
        JsonObject first = data(call("GET", "dynamic", fan, "type", "3", "uid", "" + uid(a))).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(2, first.getAsJsonArray("attachment").size());
        assertEquals(0, first.get("is_attention").getAsInt());

        assertEquals(0, data(call("GET", "dynamic", fan, "type", "1")).getAsJsonArray("data").size());
        Store.get().follow(uid(b), uid(a));
        JsonArray followed = data(call("GET", "dynamic", fan, "type", "1")).getAsJsonArray("data");
        assertEquals(4, followed.size());
        assertEquals(1, followed.get(0).getAsJsonObject().get("is_attention").getAsInt());
        assertEquals(401, call("GET", "dynamic", null, "type", "0").get("code").getAsInt());
    }

    @Test
    public void likeCountsLeaveOutTheViewersOwnLike() throws Exception {
        String a = phone(), b = phone(), c = phone();
        String author = signUp(a), liker = signUp(b), other = signUp(c);
        data(call("POST", "dynamic", author, "content", "点赞"));
        int id = newest(author, "" + uid(a));
        call("POST", "dynamic/like/" + id, liker);
        call("POST", "dynamic/like/" + id, liker);
        call("POST", "dynamic/like/" + id, other);
        JsonObject seen = data(call("GET", "dynamic/" + id, liker));
        assertEquals(1, seen.get("like_num").getAsInt());
        assertEquals(1, seen.get("is_like").getAsInt());
        seen = data(call("GET", "dynamic/" + id, author));
        assertEquals(2, seen.get("like_num").getAsInt());
        assertEquals(0, seen.get("is_like").getAsInt());
        call("DELETE", "dynamic/like/" + id, other);
        assertEquals(1, data(call("GET", "dynamic/" + id, author)).get("like_num").getAsInt());

        call("POST", "dynamic/comment/" + id, liker, "content", "第一");
        call("POST", "dynamic/comment/" + id, other, "content", "第二");
        assertEquals("请输入评论内容", call("POST", "dynamic/comment/" + id, other, "content", "").get("message").getAsString());
        JsonArray comments = data(call("GET", "dynamic/" + id, author, "sort", "desc")).getAsJsonArray("commont");
        assertEquals("第二", comments.get(0).getAsJsonObject().get("content").getAsString());
        int comment = comments.get(1).getAsJsonObject().get("id").getAsInt();
        call("POST", "dynamic/comment_like/" + comment, author);
        call("POST", "dynamic/comment_like/" + comment, other);
        JsonObject detail = data(call("GET", "dynamic/" + id, author, "sort", "asc"));
        JsonObject liked = detail.getAsJsonArray("commont").get(0).getAsJsonObject();
        assertEquals(1, liked.get("zan").getAsInt());
        assertEquals(1, liked.get("is_like").getAsInt());
        assertEquals(2, detail.get("comment_num").getAsInt());
        assertEquals("评论不存在", call("POST", "dynamic/comment_like/0", author).get("message").getAsString());
    }

    @Test
    public void onlyTheAuthorDeletesAPost() throws Exception {
        String a = phone(), b = phone();
        String author = signUp(a), stranger = signUp(b);
        data(call("POST", "dynamic", author, "content", "删我"));
        int id = newest(author, "" + uid(a));
        assertEquals("只能删除自己的动态", call("POST", "dynamic/del/" + id, stranger).get("message").getAsString());
        data(call("POST", "dynamic/del/" + id, author));
        assertEquals("动态不存在", call("GET", "dynamic/" + id, author).get("message").getAsString());
        assertEquals("动态不存在", call("POST", "dynamic/like/" + id, stranger).get("message").getAsString());
        assertEquals(0, data(call("GET", "dynamic", author, "type", "2")).getAsJsonArray("data").size());
    }

    @Test
    public void sharesGiveTheShareTasksExperienceUpToItsTimes() throws Exception {
        String a = phone();
        String token = signUp(a);
        for (int i = 0; i < 6; i++) {
            call("POST", "info/share", token);
        }
        Store.User user = Store.get().userOfPhone(a);
        assertEquals("6 50", user.shares + " " + user.experience);
    }
}
