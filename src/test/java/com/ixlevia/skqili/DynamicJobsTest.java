package com.ixlevia.skqili;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixlevia.frame.base.BaseFragmentAdapter;
import com.ixlevia.skqili.ui.activity.dynamic.DynamicReleaseActivity;
import com.ixlevia.skqili.ui.activity.home.HomeActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import apiserver.DynamicRoutes;
import apiserver.Store;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Post jobs (issue 8): publish, feed, detail, share, delete, from the app's start. */
public class DynamicJobsTest extends AppTestBase {

    private static int sPhone;

    private static String phone() {
        return "13889" + String.format("%06d", ++sPhone);
    }

    @Test
    public void publishAPictureAndAVideoThenSeeThePostAndItsPlayer() throws Exception {
        Store.User me = signedIn(phone());
        HomeActivity home = postsTab();
        Activity release = click(home.findViewById(R.id.iv_add));
        assertTrue(release instanceof DynamicReleaseActivity);
        ((EditText) release.findViewById(R.id.etContent)).setText("周末去爬山");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(row(release.findViewById(R.id.recyclerViewImg), 0));
        // the user's pick in the gallery: a (compressed) picture, then a video
        File picture = file("hill.png"), video = file("hill.mp4");
        LocalMedia image = new LocalMedia();
        image.setPath(picture.getPath());
        image.setMimeType("image/png");
        image.setCompressed(true);
        image.setCompressPath(picture.getPath());
        LocalMedia movie = new LocalMedia();
        movie.setPath(video.getPath());
        movie.setRealPath(video.getPath());
        movie.setMimeType("video/mp4");
        PictureSelectionConfig.listener.onResult(Arrays.asList(image, movie));
        AppHost.top().finish();
        assertEquals(3, ((RecyclerView) release.findViewById(R.id.recyclerViewImg)).getAdapter().getItemCount());
        click(view(release, "发布"));
        shows("true", release::isFinishing);
        DynamicRoutes.Post post = postsOf(me).get(0);
        assertEquals("周末去爬山 2", post.content + " " + post.type);
        assertEquals(2, post.attachment.size());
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
        Store.User author = user();
        DynamicRoutes.Post post = post(author, "春天来了");
        post.likes.add(user().uid);
        Store.User me = signedIn(phone());
        RecyclerView list = list(postsTab(), 0);
        shows("春天来了", () -> text(row(list, 0), R.id.tvContent));
        assertEquals("1", text(row(list, 0), R.id.tvLikeNum));
        click(row(list, 0).findViewById(R.id.tvLikeNum));
        // the server's count leaves out my like; the row adds it
        shows("2", () -> text(row(list, 0), R.id.tvLikeNum));
        assertTrue(post.likes.contains(me.uid));
        click(row(list, 0).findViewById(R.id.tvAttention));
        shows("已关注", () -> text(row(list, 0), R.id.tvAttention));
        assertTrue(Store.get().follows(me.uid, author.uid));

        // the 关注 tab lists the posts of the authors followed
        HomeActivity home = (HomeActivity) AppHost.top();
        click(home.findViewById(R.id.rl_follow));
        RecyclerView followed = list(home, 1);
        ((SmartRefreshLayout) followed.getParent()).autoRefresh();
        shows("春天来了", () -> text(row(followed, 0), R.id.tvContent));
        Activity detail = click(row(followed, 0));
        shows("春天来了", () -> text(detail, R.id.tvContentImg));
    }

    @Test
    public void viewAPostCommentSortAndLike() throws Exception {
        Store.User author = user();
        DynamicRoutes.Post post = post(author, "看看我的画");
        post.comments.add(new DynamicRoutes.Comment(user().uid, "真好看"));
        Store.User me = signedIn(phone());
        Activity detail = openNewest();
        shows("看看我的画", () -> text(detail, R.id.tvContentImg));
        assertEquals(View.GONE, detail.findViewById(R.id.videoPlayer).getVisibility());
        Activity preview = click(row(detail.findViewById(R.id.recyclerViewImg), 0));
        assertEquals("PictureExternalPreviewActivity", preview.getClass().getSimpleName());
        preview.finish();

        EditText comment = detail.findViewById(R.id.etComment);
        comment.setText("学到了");
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView comments = detail.findViewById(R.id.recyclerViewComment);
        shows("学到了", () -> text(row(comments, 1), R.id.tvContent));
        assertEquals("2", text(detail, R.id.tvCommentNum));
        click(detail.findViewById(R.id.tvSort));
        shows("学到了", () -> text(row(comments, 0), R.id.tvContent));
        click(row(comments, 1).findViewById(R.id.tvZan));
        shows("1", () -> text(row(comments, 1), R.id.tvZan));
        click(detail.findViewById(R.id.rlLike));
        shows("1", () -> text(detail, R.id.tvLikeBadge));
        click(detail.findViewById(R.id.tvAttention));
        shows("已关注", () -> text(detail, R.id.tvAttention));

        assertTrue(post.likes.contains(me.uid));
        assertTrue(post.comments.get(0).likes.contains(me.uid));
        assertEquals("学到了", post.comments.get(1).content);
        assertTrue(Store.get().follows(me.uid, author.uid));
    }

    @Test
    public void shareAPostSendsTheShareAndOpensThePanel() throws Exception {
        post(user(), "分享给大家");
        Store.User me = signedIn(phone());
        Activity detail = openNewest();
        shows("分享给大家", () -> text(detail, R.id.tvContentImg));
        click(detail.findViewById(R.id.ivShare));
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("[微信, 朋友圈, QQ]", Arrays.toString(shadowOf(panel).getItems()));
        shows("1 10", () -> me.shares + " " + me.experience);
        shadowOf(panel).clickOnItem(0);
        assertEquals("分享失败：没有安装微信客户端", toast());
    }

    @Test
    public void deleteMyOwnPostClosesTheDetailAndDropsTheRow() throws Exception {
        Store.User me = signedIn(phone());
        post(me, "不想要了");
        HomeActivity home = postsTab();
        RecyclerView list = list(home, 0);
        shows("不想要了", () -> text(row(list, 0), R.id.tvContent));
        int rows = list.getAdapter().getItemCount();
        assertFalse(row(list, 0).findViewById(R.id.tvAttention).isShown());
        Activity detail = click(row(list, 0));
        shows("不想要了", () -> text(detail, R.id.tvContentImg));
        click(view(detail, "删除"));
        shows("true", detail::isFinishing);
        assertEquals(home, AppHost.top());
        assertEquals(0, postsOf(me).size());
        shows("" + (rows - 1), () -> list.getAdapter().getItemCount());
    }

    /** Runs the app until it shows the expected value (the server answers on its own threads). */
    private static void shows(String expected, Callable<Object> actual) throws Exception {
        Object seen = null;
        for (int i = 0; i < 400 && !expected.equals(String.valueOf(seen)); i++) {
            AppHost.run(100);
            try {
                seen = actual.call();
            } catch (NullPointerException e) {
                seen = e; // not laid out yet
            }
        }
        assertEquals(expected, String.valueOf(seen));
    }

    /** The newest post opened from the feed. */
    private Activity openNewest() throws Exception {
        RecyclerView list = list(postsTab(), 0);
        shows("true", () -> row(list, 0) != null);
        return click(row(list, 0));
    }

    /** Another user of the app. */
    private static Store.User user() {
        Store.User user = Store.get().createUser(phone());
        user.nickname = "用户" + user.uid;
        return user;
    }

    /** A picture post this user made before. */
    private static DynamicRoutes.Post post(Store.User author, String content) {
        DynamicRoutes.Post post = new DynamicRoutes.Post(author.uid, 1, content,
                Arrays.asList("http://localhost:18765/files/a.png", "http://localhost:18765/files/b.png"));
        DynamicRoutes.posts.add(post);
        return post;
    }

    private static List<DynamicRoutes.Post> postsOf(Store.User user) {
        List<DynamicRoutes.Post> posts = new ArrayList<>();
        for (DynamicRoutes.Post post : DynamicRoutes.posts) {
            if (post.uid == user.uid) {
                posts.add(post);
            }
        }
        return posts;
    }

    /** The signed-in app started and its 动态 tab open. */
    private HomeActivity postsTab() throws Exception {
        startApp();
        shows("HomeActivity", () -> AppHost.top().getClass().getSimpleName());
        HomeActivity home = (HomeActivity) AppHost.top();
        click(home.findViewById(R.id.home_menu_2));
        return home;
    }

    /** The list of the posts tab's page 0 (推荐) or 1 (关注). */
    private static RecyclerView list(HomeActivity home, int page) {
        ViewPager pager = home.findViewById(R.id.view_pager);
        return ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(page).getView().findViewById(R.id.recycler_view);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The visible view showing this text (e.g. a title bar's right title). */
    private static View view(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static File file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), name.getBytes("UTF-8"));
        return file;
    }
}
