/*
 * Shows one post, either text with images or a video, identified by the dynamic_id bundle extra,
 * together with its author, follow state, like count and comment list from a single detail
 * request. requestData fills the shared bean field and updateView redraws everything from it; the
 * sort toggle and a sent comment both reload through that same path. Like, follow and comment-like
 * requests change only local state and the affected views, and only after success. The video
 * player follows the activity lifecycle for pause, resume, release and leaving full screen on
 * back, and the title bar's right action deletes the post when the viewer is its author.
 */
package com.ixlevia.skqili.ui.activity.dynamic;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.frame.http.glide.GlideEngine;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.frame.other.GridSpaceDecoration;
import com.ixlevia.skqili.request.AttentionApi;
import com.ixlevia.skqili.request.CommentApi;
import com.ixlevia.skqili.request.CommentLikeApi;
import com.ixlevia.skqili.request.DeleteRequest;
import com.ixlevia.skqili.request.DynamicApi;
import com.ixlevia.skqili.request.DynamicDelDynamicApi;
import com.ixlevia.skqili.request.InfoShareApi;
import com.ixlevia.skqili.request.LikeApi;
import com.ixlevia.skqili.response.DynamicBean;
import com.ixlevia.skqili.ui.activity.dynamic.adapter.CommentAdapter;
import com.ixlevia.skqili.ui.activity.dynamic.adapter.ImageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DynamicDetailActivity extends MyActivity {

    private TitleBar titleBar;
    private AppCompatTextView tvContentVideo;
    private AppCompatTextView tvBrowseNum;
    private AppCompatTextView tvNickname;
    private AppCompatTextView tvFansCount;
    private AppCompatTextView tvAttention;
    private AppCompatTextView tvContentImg;
    private AppCompatTextView tvCommentNum;
    private EditText etComment;
    private AppCompatTextView tvSort;
    private AppCompatTextView tvCommentBadge, tvLikeBadge;
    private AppCompatImageView ivAvatar, ivShare, ivLike;
    private RecyclerView recyclerViewComment, recyclerViewImg;

    private CommentAdapter commentAdapter;
    /**
     * Comment order sent to the detail API; only "asc" or "desc", flipped by the sort button.
     */
    private String sort = "asc";
    private StandardGSYVideoPlayer videoPlayer;
    private OrientationUtils orientationUtils;
    /**
     * Post id from the bundle; stays null when no bundle arrives.
     */
    private Integer id;
    /**
     * Last loaded detail; null until the first request succeeds, which is why the like and follow
     * handlers return early on null.
     */
    private DynamicBean bean;// 数据

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    protected void initView() {
        videoPlayer = findViewById(R.id.videoPlayer);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        // The back button goes through onBackPressed, so a tap while in landscape first leaves
        // full screen.
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Lets the inline player react to touch gestures.
        videoPlayer.setIsTouchWiget(true);
        // onBackPressed reads this helper's screen type and onDestroy releases its listener.
        orientationUtils = new OrientationUtils(this, videoPlayer);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two true flags hide the action bar and status bar while full screen.
                videoPlayer.startWindowFullscreen(getContext(), true, true);
            }
        });
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // Set only once a video has prepared; onDestroy releases the player only then, so
                // image posts skip release.
                isPlay = true;
            }
        });

        titleBar = findViewById(R.id.titleBar);
        tvContentVideo = findViewById(R.id.tvContentVideo);
        tvBrowseNum = findViewById(R.id.tvBrowseNum);

        ivAvatar = findViewById(R.id.ivAvatar);
        tvNickname = findViewById(R.id.tvNickname);
        tvFansCount = findViewById(R.id.tvFansCount);
        tvAttention = findViewById(R.id.tvAttention);

        recyclerViewComment = findViewById(R.id.recyclerViewComment);

        tvContentImg = findViewById(R.id.tvContentImg);
        recyclerViewImg = findViewById(R.id.recyclerViewImg);

        tvCommentNum = findViewById(R.id.tvCommentNum);

        etComment = findViewById(R.id.etComment);
        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The IME send key submits the comment; returning false leaves the editor's
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    submitComment();
                }
                return false;
            }
        });

        tvSort = findViewById(R.id.tvSort);
        tvCommentBadge = findViewById(R.id.tvCommentBadge);
        tvLikeBadge = findViewById(R.id.tvLikeBadge);

        rlLike = findViewById(R.id.rlLike);
        ivLike = findViewById(R.id.ivLike);
        ivShare = findViewById(R.id.ivShare);

        // Routes these four views to onClick below.
        setOnClickListener(tvAttention, tvSort, rlLike, ivShare);

        // 评论列表
        commentAdapter = new CommentAdapter();
        recyclerViewComment.setAdapter(commentAdapter);

        // Registers tvZan as a child click id so the adapter reports taps on it with the row
        // position.
        commentAdapter.addChildClickViewIds(R.id.tvZan);
        commentAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> onItemChildClickListener(baseQuickAdapter, view, position));
    }

    private void onItemChildClickListener(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
        switch (view.getId()) {
            case R.id.tvZan:
                // 点赞取消点赞
                requestCommentLike(position);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientationUtils.setEnable(false);

    }

    @Override
    protected void initData() {
        // The bundle is read once; requestData runs even when it is absent.
        if (getBundle() != null) // 动态ID
            id = getBundle().getInt("dynamic_id");

        requestData();
    }

    @Override
    public void onClick(View v) {
        if (v == tvAttention) // 关注
            requestAttentionApi();
        if (v == tvSort) { // 排序
            // Each tap flips the order and reloads the whole detail, so the bean, counts and
            // comments are all replaced.
            if (sort.equals("asc"))
                sort = "desc";
            else
                sort = "asc";

            requestData();
        }
        if (v == rlLike) // 点赞或取消点赞
            updateLike();
        if (v == ivShare) // 分享
            showSharePopup();
    }

    private RelativeLayout rlLike;
    private boolean isPlay;

    // 点赞或取消点赞
    private void updateLike() {
        if (bean == null) return;
        // 0 means not liked; any other value counts as liked and sends the DELETE form of the same
        // LikeApi.
        Integer isLike = bean.getIsLike();
        if (isLike == 0) { // 点赞
            EasyHttp.post(this).api(new LikeApi().setId(id)).request(new HttpCallback<HttpData<String>>(this) {
                @Override
                public void onSucceed(HttpData<String> result) {
                    // Local state and views change only after the server confirms; a failed
                    // request leaves both as they were.
                    bean.setIsLike(1); // 1是点赞
                    updateLikeView();
                }
            });
        } else { // 取消点赞
            new DeleteRequest(this).tag(this).api(new LikeApi().setId(id)).request(new HttpCallback<HttpData<String>>(this) {
                @Override
                public void onSucceed(HttpData<String> result) {
                    bean.setIsLike(0); // 取消点赞
                    updateLikeView();
                }
            });
        }
    }

    // 根据isLike更新点赞视图
    private void updateLikeView() {
        GlideApp.with(getContext()).load(bean.getIsLike() == 0 ? R.drawable.icon_dynamic_like : R.drawable.icon_dynamic_like_red).into(ivLike);
        // The badge shows likeNum when not liked and likeNum + 1 when liked; with likeNum 5, it
        // reads 5 and then 6 after liking, while the stored likeNum itself is never changed here.
        tvLikeBadge.setText(bean.getIsLike() == 0 ? bean.getLikeNum().toString() : "" + (bean.getLikeNum() + 1));
        tvLikeBadge.setTextColor(bean.getIsLike() == 0 ? getContext().getResources().getColor(R.color.C666666) : getContext().getResources().getColor(R.color.FF1446));
    }

    private void showSharePopup() { // 分享
        // The share-reward request is sent before the share sheet opens, whatever the share
        // outcome.
        shareGetExperience();
        UMWeb web = new UMWeb("https://share.example/h5/#/");
        web.setTitle(getString(R.string.起立));//标题
        web.setDescription(getString(R.string.上课起立老师好));//描述
        UMImage thumb = new UMImage(getContext(), R.drawable.share_logo);
        web.setThumb(thumb);  //缩略图

        // The sheet offers WeChat, WeChat Moments and QQ; only errors are reported, as a toast
        // with the throwable's message.
        new ShareAction(getActivity())
                .withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                toast("分享失败：" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        }).open();
    }

    // 积分接口分享
    private void shareGetExperience() {
        EasyHttp.post(this).api(new InfoShareApi()).request(new HttpCallback<HttpData>(this) {
            @Override
            public void onSucceed(HttpData result) {
            }
        });

    }

    // 点赞或取消点赞
    private void requestCommentLike(int position) {
        // commentListData is the list handed to the adapter in updateView, so the click position
        // indexes into it.
        DynamicBean.CommontDTO commontDTO = commentListData.get(position);
        Integer isLike = commontDTO.getIsLike();
        // This local id is the comment's id and shadows the post id field here and in both
        // callbacks.
        Integer id = commontDTO.getId();
        if (isLike == 0) { // 点赞
            EasyHttp.post(this).api(new CommentLikeApi().setId(id)).request(new HttpCallback<HttpData<String>>(this) {

                @Override
                public void onSucceed(HttpData<String> result) {
                    // Rows are found again by comment id because a reload may have replaced the
                    // list while the request was pending; each match gets a partial tvZan payload
                    // rather than a full rebind.
                    for (int i = 0; i < commentListData.size(); i++) {
                        if (Objects.equals(commentListData.get(i).getId(), id)) {
                            commentListData.get(i).setIsLike(1);
                            commentAdapter.notifyItemChanged(i, CommentAdapter.tvZan);
                        }
                    }
                }
            });
        } else { // 取消点赞
            new DeleteRequest(this).tag(this).api(new CommentLikeApi().setId(id))
                    .request(new HttpCallback<HttpData<String>>(this) {

                        @Override
                        public void onSucceed(HttpData<String> result) {
                            for (int i = 0; i < commentListData.size(); i++) {
                                if (Objects.equals(commentListData.get(i).getId(), id)) {
                                    commentListData.get(i).setIsLike(0);
                                    commentAdapter.notifyItemChanged(i, CommentAdapter.tvZan);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Comments from the last loaded bean, set in updateView; null until then.
     */
    private List<DynamicBean.CommontDTO> commentListData;

    // 关注或取消关注
    private void requestAttentionApi() {
        if (bean == null) return;
        Integer isAttention = bean.getIsAttention();
        Integer uid = bean.getUid();
        // 0 means not following; following is a POST and unfollowing is the DELETE form of
        // AttentionApi, both with the author's uid.
        if (isAttention == 0) { // 关注
            EasyHttp.post(this).api(new AttentionApi().setUid(uid)).request(new HttpCallback<HttpData<String>>(this) {

                @Override
                public void onSucceed(HttpData<String> result) {
                    bean.setIsAttention(1);
                    updateAttentionTextView();
                }
            });
        } else { // 取消关注
            new DeleteRequest(this).tag(this).api(new AttentionApi().setUid(uid)).request(new HttpCallback<HttpData<String>>(this) {

                @Override
                public void onSucceed(HttpData<String> result) {
                    bean.setIsAttention(0);
                    updateAttentionTextView();
                    toast("已取消关注");
                }
            });
        }
    }

    // 更新关注状态
    private void updateAttentionTextView() {
        // Text, text colour and background all switch on the same flag.
        tvAttention.setText(bean.getIsAttention() == 0 ? getResources().getString(R.string.关注) : getResources().getString(R.string.已关注));
        tvAttention.setTextColor(bean.getIsAttention() == 0 ? getContext().getResources().getColor(R.color.textColor) : getContext().getResources().getColor(R.color.textColorHint));
        tvAttention.setBackground(bean.getIsAttention() == 0 ? getContext().getResources().getDrawable(R.drawable.shape_ddec50_r13) : getContext().getResources().getDrawable(R.drawable.shape_f8_r13));
    }

    private void submitComment() { // 提交评论
        String content = etComment.getText().toString();
        // On success the box is cleared and the whole detail reloads so the new comment and counts
        // appear.
        EasyHttp.post(this).api(new CommentApi().setId(id).setContent(content)).request(new HttpCallback<HttpData<String>>(this) {


            @Override
            public void onSucceed(HttpData<String> result) {
                etComment.setText("");
                requestData();
            }
        });
    }

    // 请求网络数据
    private void requestData() {
        // Each success replaces bean entirely and redraws through updateView, with sort deciding
        // the comment order.
        EasyHttp.get(this).api(new DynamicApi().setId(id).setSort(sort)).request(new HttpCallback<HttpData<DynamicBean>>(this) {

            @Override
            public void onSucceed(HttpData<DynamicBean> result) {
                bean = result.getData();

                // 刷新UI
                updateView();
            }
        });
    }

    @Override
    public void onRightClick(View v) {
        // Only the author may delete: the post's uid is compared as a string with the uid stored
        // at login, and anyone else gets no action.
        if (bean == null || !bean.getUid().toString().equals(SPUtils.getInstance().getString("uid"))) return;
        // 删除动态
        DynamicDelDynamicApi api = new DynamicDelDynamicApi();
        // The delete uses the dynamic_id extra read again rather than the id field.
        api.setId(getInt("dynamic_id"));
        EasyHttp.post(this).api(api).request(new HttpCallback<HttpData<Void>>(this) {

            @Override
            public void onSucceed(HttpData<Void> result) {
                super.onSucceed(result);
                // 通知动态刷新当前的位置
                int position = getInt("position", -1);
                // Posts this dynamic's id under "POSITION" so that every open list removes its row.
                if (position != -1) BusUtils.post("POSITION", getInt("dynamic_id"));
                ActivityUtils.finishActivity(DynamicDetailActivity.class);
            }
        });
    }

    private ImageAdapter imageAdapter;

    private void updateView() { // 刷新UI
        // Authors see no follow button; for anyone else the title bar's right text is cleared so
        // the delete action shows nothing.
        if (bean.getUid().toString().equals(SPUtils.getInstance().getString("uid"))) {
            tvAttention.setVisibility(View.GONE);
        }
        if (!bean.getUid().toString().equals(SPUtils.getInstance().getString("uid")))
            getTitleBar().setRightTitle("");
        // Type 1 is text with images; any other value takes the video branch.
        if (bean.getType() == 1) { // 图文
            titleBar.setVisibility(View.VISIBLE);
            // 内容和图片
            tvContentImg.setVisibility(View.VISIBLE);
            recyclerViewImg.setVisibility(View.VISIBLE);
            tvContentImg.setText(bean.getContent());


            // A fresh adapter and a three-column grid are set on every refresh, so the old click
            // listener goes away with the old adapter.
            imageAdapter = new ImageAdapter();
            recyclerViewImg.setLayoutManager(new GridLayoutManager(getContext(), 3));
            // 重复刷新时避免间距叠加
            if (recyclerViewImg.getItemDecorationCount() == 0)
                recyclerViewImg.addItemDecoration(new GridSpaceDecoration(8));
            recyclerViewImg.setAdapter(imageAdapter);
            imageAdapter.setList(bean.getAttachment());
            // Preview items are built from the same attachment list the adapter shows, so the
            // clicked position selects the matching image.
            List<LocalMedia> imgList = new ArrayList<>();
            if (bean.getAttachment() != null && bean.getAttachment().size() > 0) {
                for (int x = 0; x < bean.getAttachment().size(); x++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(bean.getAttachment().get(x).getSrc());
                    imgList.add(localMedia);
                }
            }
            imageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    if (imgList.size() > 0) {
                        PictureSelector.create(getActivity())
                                .themeStyle(R.style.picture_default_style)
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .isNotPreviewDownload(true)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, imgList);
                    }
                }
            });
        } else { // 视频
            // 视频和视频标题
            tvContentVideo.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.VISIBLE);

            tvBrowseNum.setVisibility(View.VISIBLE);
            // Only the first attachment is played; false turns off caching while playing, null
            // gives no title, and playback starts at once.
            if (bean.getAttachment() != null && bean.getAttachment().size() > 0) {
                String videoSrc = bean.getAttachment().get(0).getSrc();
                videoPlayer.setUp(videoSrc, false, null);
                videoPlayer.startPlayLogic();
            }

            tvContentVideo.setText(bean.getContent());
            // Browse count followed by the localized suffix.
            tvBrowseNum.setText(bean.getBrowseNum() + getResources().getString(R.string.浏览));
        }

        // 头像昵称粉丝
        GlideApp.with(this).load(bean.getAvatar()).error(R.drawable.img_loading_error).circleCrop().into(ivAvatar);
        tvNickname.setText(bean.getNickname());
        tvFansCount.setText(bean.getFans().toString());
        updateAttentionTextView(); // 更新关注状态

        // 评论个数
        tvCommentNum.setText(bean.getCommentNum().toString());

        tvCommentBadge.setText(bean.getCommentNum().toString());
        // 更新点赞状态
        GlideApp.with(getContext()).load(bean.getIsLike() == 0 ? R.drawable.icon_dynamic_like : R.drawable.icon_dynamic_like_red).into(ivLike);
        tvLikeBadge.setText(bean.getIsLike() == 0 ? bean.getLikeNum().toString() : "" + (bean.getLikeNum() + 1));
        tvLikeBadge.setTextColor(bean.getIsLike() == 0 ? getContext().getResources().getColor(R.color.C666666) : getContext().getResources().getColor(R.color.FF1446));
        // 评论列表
        commentListData = bean.getCommont();
        commentAdapter.setList(commentListData);
    }

    /**
     * While full screen, GSY uses a separate full-window player, so lifecycle calls go to it;
     * otherwise they go to the inline player.
     */
    private GSYVideoPlayer getCurPlay() {
        if (videoPlayer.getFullWindowPlayer() != null) {
            return videoPlayer.getFullWindowPlayer();
        }
        return videoPlayer;
    }

    @Override
    protected void onPause() {
        getCurPlay().onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        getCurPlay().onVideoResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released only after a video prepared; see isPlay.
        if (isPlay)
            getCurPlay().release();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }

        //移除播放回调
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

}
