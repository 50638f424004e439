/*
 * Stand-in for the app's backend (see README "stubs"): the paths of the posts: feed, detail, comments, likes, publishing, deleting, shares.
 */
package apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DynamicRoutes {

    /** Posts, oldest first; their comments and likes live in them. */
    public static final List<Post> posts = new ArrayList<>();
    private static int sLastPost, sLastComment;
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public static final class Post {
        public final int id = ++sLastPost;
        public final int uid;
        public final int type;
        public final String content;
        public final List<String> attachment;
        final long time = System.currentTimeMillis();
        int browseNum;
        public final Set<Integer> likes = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();

        public Post(int uid, int type, String content, List<String> attachment) {
            this.uid = uid;
            this.type = type;
            this.content = content;
            this.attachment = attachment;
        }
    }

    public static final class Comment {
        final int id = ++sLastComment;
        public final int uid;
        public final String content;
        final long time = System.currentTimeMillis();
        public final Set<Integer> likes = new LinkedHashSet<>();

        public Comment(int uid, String content) {
            this.uid = uid;
            this.content = content;
        }
    }

    private DynamicRoutes() {}

    static void register(ApiServer server) {
        // publish: text and/or the upload paths joined by ","; type 1 pictures, 2 video
        server.route("POST", "dynamic", call -> {
            Store.User user = call.user();
            String content = call.get("content"), attachment = call.get("attachment");
            if (content == null && attachment == null) {
                throw new ApiServer.ApiError("请输入动态内容");
            }
            posts.add(new Post(user.uid, call.getInt("type", 1), content,
                    attachment == null ? Collections.emptyList() : Arrays.asList(attachment.split(","))));
            return null;
        });
        // one page of the feed, newest first: type 0 every post, 1 of the authors followed, 2 own, 3 of uid
        server.route("GET", "dynamic", call -> {
            Store.User user = call.user();
            String type = call.get("type", "0");
            int uid = call.getInt("uid", user.uid);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = posts.size() - 1; i >= 0; i--) {
                Post post = posts.get(i);
                if ("0".equals(type) || "1".equals(type) && Store.get().follows(user.uid, post.uid)
                        || ("2".equals(type) || "3".equals(type)) && post.uid == uid) {
                    Map<String, Object> row = common(post, user);
                    row.put("id", post.id);
                    row.put("time", time(post.time));
                    row.put("cover", Collections.singletonMap("src", null));
                    rows.add(row);
                }
            }
            return Store.page(rows, call);
        });
        // one post with its comments, sort asc (oldest first) or desc; each fetch counts as a view
        server.route("GET", "dynamic/{id}", call -> {
            Store.User user = call.user();
            Post post = post(call);
            post.browseNum++;
            Map<String, Object> data = common(post, user);
            data.put("type", post.type);
            data.put("browse_num", post.browseNum);
            data.put("fans", Store.get().fans(post.uid).size());
            List<Map<String, Object>> comments = new ArrayList<>();
            for (Comment comment : post.comments) {
                Store.User author = Store.get().user(comment.uid);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", comment.id);
                row.put("avatar", author.avatar);
                row.put("nickname", author.nickname);
                row.put("time", time(comment.time));
                row.put("zan", others(comment.likes, user));
                row.put("is_like", comment.likes.contains(user.uid) ? 1 : 0);
                row.put("content", comment.content);
                comments.add(row);
            }
            if ("desc".equals(call.get("sort"))) {
                Collections.reverse(comments);
            }
            data.put("commont", comments);
            return data;
        });
        server.route("POST", "dynamic/like/{id}", call -> like(call.user(), post(call).likes, true));
        server.route("DELETE", "dynamic/like/{id}", call -> like(call.user(), post(call).likes, false));
        server.route("POST", "dynamic/comment_like/{id}", call -> like(call.user(), comment(call).likes, true));
        server.route("DELETE", "dynamic/comment_like/{id}", call -> like(call.user(), comment(call).likes, false));
        server.route("POST", "dynamic/comment/{id}", call -> {
            Store.User user = call.user();
            post(call).comments.add(new Comment(user.uid, call.need("content", "请输入评论内容")));
            return null;
        });
        // only the author deletes a post
        server.route("POST", "dynamic/del/{id}", call -> {
            Store.User user = call.user();
            Post post = post(call);
            if (post.uid != user.uid) {
                throw new ApiServer.ApiError("只能删除自己的动态");
            }
            posts.remove(post);
            return null;
        });
        // a share (post, profile or the app), counted by the growth tasks
        server.route("POST", "info/share", call -> {
            call.user().shares++;
            return null;
        });
    }

    /** What the feed row and the detail both show of a post, as the viewer sees it. */
    private static Map<String, Object> common(Post post, Store.User viewer) {
        Store.User author = Store.get().user(post.uid);
        List<Map<String, String>> attachment = new ArrayList<>();
        for (String src : post.attachment) {
            attachment.add(Collections.singletonMap("src", src));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", post.uid);
        data.put("avatar", author.avatar);
        data.put("nickname", author.nickname);
        data.put("content", post.content);
        data.put("attachment", attachment);
        data.put("comment_num", post.comments.size());
        data.put("like_num", others(post.likes, viewer));
        data.put("is_like", post.likes.contains(viewer.uid) ? 1 : 0);
        data.put("is_attention", Store.get().follows(viewer.uid, post.uid) ? 1 : 0);
        return data;
    }

    /** Likes leave out the viewer's own: the app adds one while the viewer likes it. */
    private static int others(Set<Integer> likes, Store.User viewer) {
        return likes.size() - (likes.contains(viewer.uid) ? 1 : 0);
    }

    private static Object like(Store.User user, Set<Integer> likes, boolean on) {
        if (on) {
            likes.add(user.uid);
        } else {
            likes.remove(user.uid);
        }
        return null;
    }

    private static Post post(ApiServer.Call call) throws ApiServer.ApiError {
        int id = call.getInt("id", 0);
        for (Post post : posts) {
            if (post.id == id) {
                return post;
            }
        }
        throw new ApiServer.ApiError("动态不存在");
    }

    private static Comment comment(ApiServer.Call call) throws ApiServer.ApiError {
        int id = call.getInt("id", 0);
        for (Post post : posts) {
            for (Comment comment : post.comments) {
                if (comment.id == id) {
                    return comment;
                }
            }
        }
        throw new ApiServer.ApiError("评论不存在");
    }

    private static String time(long millis) {
        return TIME.format(new Date(millis));
    }
}
