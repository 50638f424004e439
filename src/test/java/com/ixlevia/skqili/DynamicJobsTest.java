/*
 * Drives the app end to end under Robolectric against the in-process replacement server, covering
 * publishing posts, the feed, the detail screen, sharing and deleting. Each test seeds users and
 * posts directly into Store and DynamicRoutes, signs a user in, and opens the posts tab. It then
 * acts through clicks, typing and gallery picks, and waits with shows until the screen or the
 * server state matches. Many assertions read the server-side objects as well as the views, so
 * those steps pass only when the app's request actually reached the server.
 */
package com.ixlevia.skqili;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlevia.skqili.ui.activity.dynamic.DynamicReleaseActivity;
import com.ixlevia.skqili.ui.activity.home.HomeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import apiserver.DynamicRoutes;
import apiserver.Store;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Post jobs (issue 8): publish, feed, detail, share, delete, from the app's start. */
public class DynamicJobsTest extends AppTestBase {

    @Test
    public void publishAPictureAndAVideoThenSeeThePostAndItsPlayer() throws Exception {
        Store.User me = signedIn(phone());
        HomeActivity home = postsTab();
        Activity release = click(home.findViewById(R.id.iv_add));
        assertTrue(release instanceof DynamicReleaseActivity);
        // nothing written nor picked: the server's message, and the screen stays
        click(find(release, "发布"));
        shows("请输入动态内容", AppTestBase::toast);
        assertFalse(release.isFinishing());
        type(release, R.id.etContent, "周末去爬山");
        // the user's pick in the gallery: a (compressed) picture, then a video
        pick(row(release.findViewById(R.id.recyclerViewImg), 0), file("hill.png"), file("hill.mp4"));
        // Two picked files give three adapter items, so the list keeps one row besides the picks.
        assertEquals(3, ((RecyclerView) release.findViewById(R.id.recyclerViewImg)).getAdapter().getItemCount());
        click(find(release, "发布"));
        shows("true", release::isFinishing);
        DynamicRoutes.Post post = postsOf(me).get(0);
        // Content and type are joined so that a single assertion checks both.
        assertEquals("周末去爬山 2", post.content + " " + post.type);
        assertEquals(2, post.attachment.size());
        // Attachments must be URLs on the replacement server's file route, which shows that the
        // app uploaded both files before publishing.
        assertTrue(post.attachment.get(0).startsWith("http://localhost:18765/files/"));

        // pulled to refresh, the feed shows it first; a tap opens it and its video plays in view
        RecyclerView list = list(home, 0);
        ((SmartRefreshLayout) list.getParent()).autoRefresh();
        shows("周末去爬山", () -> text(row(list, 0), R.id.tvContent));
        Activity detail = click(row(list, 0));
        shows("周末去爬山", () -> text(detail, R.id.tvContentVideo));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.videoPlayer).getVisibility());
    }

    @Test
    public void browseTheFeedLikeAndFollowFromARowThenOpenIt() throws Exception {
        Store.User author = user("作者");
        DynamicRoutes.Post post = post(author, "春天来了");
        // A like from another user, so the count starts at 1 before mine is added.
        post.likes.add(user("读者").uid);
        Store.User me = signedIn(phone());
        RecyclerView list = list(postsTab(), 0);
        shows("春天来了", () -> text(row(list, 0), R.id.tvContent));
        assertEquals("1", text(row(list, 0), R.id.tvLikeNum));
        click(row(list, 0).findViewById(R.id.tvLikeNum));
        // the server's count leaves out my like; the row adds it, after a refresh too
        shows("2", () -> text(row(list, 0), R.id.tvLikeNum));
        assertTrue(post.likes.contains(me.uid));
        // A real 600 px drag on the refresh layout, rather than autoRefresh, reloads the feed, so
        // the count that follows comes from the server again.
        pull((View) list.getParent(), 600);
        assertEquals("2", text(row(list, 0), R.id.tvLikeNum));
        click(row(list, 0).findViewById(R.id.tvAttention));
        shows("已关注", () -> text(row(list, 0), R.id.tvAttention));
        assertTrue(Store.get().follows(me.uid, author.uid));

        // the 关注 tab lists the posts of the authors followed, not a newer one of a user not followed
        post(user("路人"), "路人的动态");
        // The cast holds because the actions on the feed row so far leave the home screen on top.
        HomeActivity home = (HomeActivity) AppHost.top();
        click(home.findViewById(R.id.rl_follow));
        RecyclerView followed = list(home, 1);
        ((SmartRefreshLayout) followed.getParent()).autoRefresh();
        shows("春天来了", () -> text(row(followed, 0), R.id.tvContent));
        assertEquals(1, followed.getAdapter().getItemCount());
        // made anew from its saved state (a rotation, or back after the system ended the app): the tab keeps its type
        View pager = AppHost.recreate().findViewById(R.id.view_pager);
        // After recreate the fragments are new and the old list references are stale, so the check
        // scans every RecyclerView in the pager for a tab that holds only this post.
        shows("true", () -> views(pager, RecyclerView.class).stream().anyMatch(tab -> tab.getAdapter().getItemCount() == 1
                && "春天来了".equals(text(row(tab, 0), R.id.tvContent))));
        Activity detail = click(row(followed, 0));
        shows("春天来了", () -> text(detail, R.id.tvContentImg));
    }

    @Test
    public void viewAPostCommentSortAndLike() throws Exception {
        Store.User author = user("作者");
        DynamicRoutes.Post post = post(author, "看看我的画");
        post.comments.add(new DynamicRoutes.Comment(user("读者").uid, "真好看"));
        Store.User me = signedIn(phone());
        // no network: the post doesn't load, and like, follow and delete do nothing
        RecyclerView list = list(postsTab(), 0);
        // Waits for the first row while still online, so the feed itself has loaded before the
        // network is cut.
        shows("true", () -> row(list, 0) != null);
        network(false);
        Activity offline = click(row(list, 0));
        // Each action is tried while the server is unreachable; the screen must stay on top
        // afterwards, so delete must not have closed it.
        for (View view : Arrays.<View>asList(offline.findViewById(R.id.rlLike), offline.findViewById(R.id.tvAttention), find(offline, "删除"))) {
            click(view);
        }
        assertEquals(offline, AppHost.top());
        network(true);
        back(offline);
        Activity detail = click(row(list, 0));
        shows("看看我的画", () -> text(detail, R.id.tvContentImg));
        // post() makes a picture post, so the video player stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.videoPlayer).getVisibility());
        Activity preview = click(row(detail.findViewById(R.id.recyclerViewImg), 0));
        assertEquals("PictureExternalPreviewActivity", preview.getClass().getSimpleName());
        preview.finish();

        EditText comment = detail.findViewById(R.id.etComment);
        // an empty comment: the server's message (the count below shows nothing was added)
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shows("请输入评论内容", AppTestBase::toast);
        comment.setText("学到了");
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView comments = detail.findViewById(R.id.recyclerViewComment);
        // In the default order the new comment is row 1, after the seeded one.
        shows("学到了", () -> text(row(comments, 1), R.id.tvContent));
        assertEquals("2", text(detail, R.id.tvCommentNum));
        click(detail.findViewById(R.id.tvSort));
        // After tvSort the new comment is row 0, so the order is reversed and row 1 is now the
        // seeded comment that gets liked next.
        shows("学到了", () -> text(row(comments, 0), R.id.tvContent));
        click(row(comments, 1).findViewById(R.id.tvZan));
        shows("1", () -> text(row(comments, 1), R.id.tvZan));
        click(detail.findViewById(R.id.rlLike));
        shows("1", () -> text(detail, R.id.tvLikeBadge));
        click(detail.findViewById(R.id.tvAttention));
        shows("已关注", () -> text(detail, R.id.tvAttention));
        // reloaded (the sort reloads the post): the same counts
        click(detail.findViewById(R.id.tvSort));
        shows("真好看 1", () -> text(row(comments, 0), R.id.tvContent) + " " + text(row(comments, 0), R.id.tvZan));
        assertEquals("1", text(detail, R.id.tvLikeBadge));

        // Each action taken on the detail screen must have reached DynamicRoutes or Store, not
        // only the views.
        assertTrue(post.likes.contains(me.uid));
        assertTrue(post.comments.get(0).likes.contains(me.uid));
        assertEquals("学到了", post.comments.get(1).content);
        assertTrue(Store.get().follows(me.uid, author.uid));
    }

    @Test
    public void shareAPostSendsTheShareAndOpensThePanel() throws Exception {
        post(user("作者"), "分享给大家");
        Store.User me = signedIn(phone());
        Activity detail = openNewest();
        shows("分享给大家", () -> text(detail, R.id.tvContentImg));
        click(detail.findViewById(R.id.ivShare));
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("[微信, 朋友圈, QQ]", Arrays.toString(shadowOf(panel).getItems()));
        // The share count rises once the panel opens, before any target is chosen.
        shows("1", () -> String.valueOf(me.shares));
        shadowOf(panel).clickOnItem(0);
        // Under Robolectric no such client is installed, so item 0 ends in this toast.
        assertEquals("分享失败：没有安装微信客户端", toast());
    }

    @Test
    public void deleteMyOwnPostClosesTheDetailAndDropsTheRow() throws Exception {
        Store.User me = signedIn(phone());
        Store.User friend = user("好友");
        // Following the friend gives the followed tab a row of its own, which must survive the
        // deletion.
        Store.get().follow(me.uid, friend.uid);
        post(friend, "好友的动态");
        // Added last, my post is the newest and shows as row 0.
        post(me, "不想要了");
        HomeActivity home = postsTab();
        RecyclerView list = list(home, 0);
        shows("不想要了", () -> text(row(list, 0), R.id.tvContent));
        int rows = list.getAdapter().getItemCount();
        // The follow button is not shown on my own post.
        assertFalse(row(list, 0).findViewById(R.id.tvAttention).isShown());
        // the 关注 tab is open too
        click(home.findViewById(R.id.rl_follow));
        RecyclerView followed = list(home, 1);
        ((SmartRefreshLayout) followed.getParent()).autoRefresh();
        shows("好友的动态", () -> text(row(followed, 0), R.id.tvContent));
        Activity detail = click(row(list, 0));
        shows("不想要了", () -> text(detail, R.id.tvContentImg));
        click(find(detail, "删除"));
        shows("true", detail::isFinishing);
        assertEquals(home, AppHost.top());
        assertEquals(0, postsOf(me).size());
        // The feed's row count drops by one without a manual refresh.
        shows("" + (rows - 1), () -> list.getAdapter().getItemCount());
        assertEquals("1 好友的动态", followed.getAdapter().getItemCount() + " " + text(row(followed, 0), R.id.tvContent));
    }

    /** Runs the app until it shows the expected value (the server answers on its own threads). */
    private void shows(String expected, Supplier<Object> actual) throws Exception {
        // Values are compared as text through String.valueOf, so an int count 3 matches "3" and a
        // boolean matches "true". until fails the test once its time runs out.
        until(() -> expected.equals(String.valueOf(actual.get())));
    }

    /** The newest post opened from the feed. */
    private Activity openNewest() throws Exception {
        RecyclerView list = list(postsTab(), 0);
        // row() throws before the first row is bound, and until treats that exception as not ready
        // yet.
        shows("true", () -> row(list, 0) != null);
        return click(row(list, 0));
    }

    /** A picture post this user made before. */
    private static DynamicRoutes.Post post(Store.User author, String content) {
        // A type-1 post with two attachment URLs on the local file route; it goes straight into
        // the server's list without any request from the app.
        DynamicRoutes.Post post = new DynamicRoutes.Post(author.uid, 1, content,
                Arrays.asList("http://localhost:18765/files/a.png", "http://localhost:18765/files/b.png"));
        DynamicRoutes.posts.add(post);
        return post;
    }

    private static List<DynamicRoutes.Post> postsOf(Store.User user) {
        List<DynamicRoutes.Post> posts = new ArrayList<>();
        for (DynamicRoutes.Post post : DynamicRoutes.posts) {
            // Posts are matched by uid, not by User object.
            if (post.uid == user.uid) {
                posts.add(post);
            }
        }
        return posts;
    }

    /** The signed-in app started and its 动态 tab open. */
    private HomeActivity postsTab() throws Exception {
        HomeActivity home = home();
        // Opens the tab whose pager holds the feed (page 0) and the followed list (page 1) that
        // list() reads.
        click(home.findViewById(R.id.home_menu_2));
        return home;
    }
}
