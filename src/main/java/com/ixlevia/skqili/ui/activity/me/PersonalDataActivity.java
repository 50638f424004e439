/*
 * Shows a user profile with a header (background, avatar, nickname, age badge, counts) above three
 * paged tabs: skills, data and posts. An empty UID extra selects the editable mode: a more menu
 * with edit, change background and share, and llChat is hidden. Any other UID gets a direct share
 * button plus follow, chat and a live-room entry. PersonalDataFragment reports loaded profiles
 * through onResponse or onResponseByUid, which fill the header. onResponseByUid also stores the
 * bean that follow, chat and the live-info request later read. A background change runs through
 * the permissions aspect, the image picker, an upload and a change-background request.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ixlevia.frame.base.BaseFragmentAdapter;
import com.ixlevia.frame.widget.layout.NoScrollViewPager;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.aop.Permissions;
import com.ixlevia.skqili.frame.aop.PermissionsAspect;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.common.MyApplication;
import com.ixlevia.skqili.frame.common.MyFragment;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.frame.http.glide.GlideEngine;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.AttentionApi;
import com.ixlevia.skqili.request.ChangeBgApi;
import com.ixlevia.skqili.request.DeleteRequest;
import com.ixlevia.skqili.request.InfoShareApi;
import com.ixlevia.skqili.request.LiveInfoApi;
import com.ixlevia.skqili.request.UploadApi;
import com.ixlevia.skqili.response.FileBean;
import com.ixlevia.skqili.response.LiveInfoBean;
import com.ixlevia.skqili.response.UserDetailBean;
import com.ixlevia.skqili.response.UserDetailByUidBean;
import com.ixlevia.skqili.ui.activity.dynamic.RecommendFragment;
import com.ixlevia.skqili.ui.activity.message.ChatActivity;
import com.ixlevia.skqili.ui.activity.radio.RadioStationActivity;
import com.ixlevia.skqili.ui.popuwindows.PersonalDataPopupWindow;

import java.lang.annotation.Annotation;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PersonalDataActivity extends MyActivity implements PersonalDataFragment.OnDataResponseListener {
    /**
     * Static join point for choosePicture. initJoinPoints builds it once in the static
     * initializer.
     */
    private static JoinPoint.StaticPart choosePictureJoinPoint;
    private static Annotation permissionsAnnotation;

    private TitleBar titleBar;
    private NoScrollViewPager mViewPager;
    private RelativeLayout rlSkill;
    private AppCompatTextView tvSkill;
    private AppCompatTextView tvData;
    private AppCompatTextView tvDynamic;
    private View viewUnderlineSkill;
    private View viewUnderlineData;
    private View viewUnderlineDynamic;
    private AppCompatImageView ivBgImg;
    private AppCompatImageView ivPortrait;
    private AppCompatTextView tvNickname;
    private AppCompatTextView tvAge;
    private AppCompatTextView tvFansCount;
    private AppCompatTextView tvFollowCount;
    private AppCompatTextView tvVisitorCount;
    private LinearLayoutCompat llChat;
    private AppCompatTextView tvAttention;
    private AppCompatTextView tvChat;
    private LinearLayoutCompat llLiving;
    private AppCompatImageView ivLiveAvatar;
    private AppCompatTextView tvLiveTitle;
    private AppCompatTextView tvLiveNum;
    private AppCompatImageView ivIcon;

    private BaseFragmentAdapter<MyFragment> mPagerAdapter;
    private UserDetailBean mUserDetailBean;
    /**
     * Set only by onResponseByUid. doAttention, openChatActivity and requestLiveInfoData read it,
     * and the first two return early while it is null.
     */
    private UserDetailByUidBean mUserDetailByUidBean;
    /**
     * Live room state from requestLiveInfoData. It stays null until that request succeeds, so a
     * tap on llLiving before then does nothing.
     */
    private LiveInfoBean liveInfoBean;

    /**
     * Profile owner from the UID extra. Empty or null selects the editable mode in initData,
     * onRightClick and onResponseByUid.
     */
    private String uid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void initView() {
        // Views are looked up once here, and every later method works through these fields.
        titleBar = findViewById(R.id.title_bar);
        mViewPager = findViewById(R.id.view_pager);
        rlSkill = findViewById(R.id.rlSkill);
        tvSkill = findViewById(R.id.tv_skill);
        tvData = findViewById(R.id.tv_data);
        tvDynamic = findViewById(R.id.tv_dynamic);
        viewUnderlineSkill = findViewById(R.id.view_underline_skill);
        viewUnderlineData = findViewById(R.id.view_underline_data);
        viewUnderlineDynamic = findViewById(R.id.view_underline_dynamic);
        ivBgImg = findViewById(R.id.ivBgImg);
        ivPortrait = findViewById(R.id.iv_portrait);
        tvNickname = findViewById(R.id.tv_nickname);
        tvAge = findViewById(R.id.tv_age);
        tvFansCount = findViewById(R.id.tv_fans_count);
        tvFollowCount = findViewById(R.id.tv_follow_count);
        tvVisitorCount = findViewById(R.id.tv_visitor_count);
        llChat = findViewById(R.id.llChat);
        tvAttention = findViewById(R.id.tvAttention);
        tvChat = findViewById(R.id.tvChat);
        llLiving = findViewById(R.id.llLiving);
        ivLiveAvatar = findViewById(R.id.ivLiveAvatar);
        tvLiveTitle = findViewById(R.id.tvLiveTitle);
        tvLiveNum = findViewById(R.id.tvLiveNum);
        ivIcon = findViewById(R.id.iv_icon);

        GlideApp.with(this).load(ContextCompat.getDrawable(getContext(), R.drawable.icon_living)).into(ivIcon);

        setOnClickListener(tvSkill, tvData, tvDynamic, tvAttention, tvChat, llLiving);

    }

    @Override
    protected void initData() {
        // Read first because the fragments, the title icon and the third tab's mode all depend on
        // it.
        uid = getString("UID");
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        // Fragments are added in tab order, so page 0 is skills, 1 is data and 2 is posts. The
        // setCurrentItem indexes in onClick rely on this order.
        mPagerAdapter.addFragment(new PersonalSkillFragment(uid));
        mPagerAdapter.addFragment(new PersonalDataFragment(uid));
        // With an empty uid, the third tab is built in DYNAMIC mode without a uid. Otherwise it is
        // built in USER_DYNAMIC mode for this uid.
        if (TextUtils.isEmpty(uid)) {
            titleBar.setRightIcon(R.drawable.icon_personal_more);
            mPagerAdapter.addFragment(new RecommendFragment(RecommendFragment.DYNAMIC));
            llChat.setVisibility(View.GONE);
        } else {
            titleBar.setRightIcon(R.drawable.icon_personal_share);
            mPagerAdapter.addFragment(new RecommendFragment(uid, RecommendFragment.USER_DYNAMIC));
        }
        mPagerAdapter.setLazyMode(true);
        mViewPager.setAdapter(mPagerAdapter);
        // Starts on page 1, the PersonalDataFragment whose listener callbacks fill this header.
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void onRightClick(View v) {
        // Matches the icon chosen in initData: the more icon opens a three-item drop-down, and the
        // share icon shares directly.
        if (TextUtils.isEmpty(uid)) {
            new PersonalDataPopupWindow.Builder(getContext())
                    .setOnClickListener(R.id.tv_edit_data, (popupWindow, view) -> {
                        // Each popup item dismisses the window before starting its action.
                        popupWindow.dismiss();
                        ActivityUtils.startActivity(EditPersonalDataActivity.class);
                    })
                    .setOnClickListener(R.id.tv_change_bg, (popupWindow, view) -> {
                        popupWindow.dismiss();
                        choosePicture();
                    })
                    .setOnClickListener(R.id.tv_share, (popupWindow, view) -> {
                        popupWindow.dismiss();
                        showSharePopup();
                    }).showAsDropDown(v);
        } else {
            showSharePopup();
        }
    }

    /**
     * Starts shareGetExperience without waiting for it, then opens a share panel limited to three
     * targets. The link, title, description and thumbnail are fixed and do not include uid.
     */
    private void showSharePopup() {
        shareGetExperience();
        UMWeb umWeb = new UMWeb("https://api.sharehost.example/h5/#/");
        umWeb.setTitle(getString(R.string.起立));
        umWeb.setDescription(getString(R.string.上课起立老师好));
        umWeb.setThumb(new UMImage(getContext(), R.drawable.share_logo));
        new ShareAction(getActivity()).withMedia(umWeb)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // Errors are the only feedback: a toast with the throwable's message.
                        // Start, result and cancel do nothing.
                        toast("分享失败：" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).open();
    }

    /**
     * Fire-and-forget POST of InfoShareApi. The success handler is empty, and the share panel
     * opens whatever the outcome.
     */
    private void shareGetExperience() {
        EasyHttp.post(this)
                .api(new InfoShareApi())
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData result) {}
                });
    }

    @Override
    public void onClick(View v) {
        // Each branch is a separate if, but a view matches at most one field. The tab branches
        // switch the page and show only that tab's underline.
        if (v == tvSkill) {
            mViewPager.setCurrentItem(0);
            viewUnderlineSkill.setVisibility(View.VISIBLE);
            viewUnderlineData.setVisibility(View.GONE);
            viewUnderlineDynamic.setVisibility(View.GONE);
        }
        if (v == tvData) {
            mViewPager.setCurrentItem(1);
            viewUnderlineData.setVisibility(View.VISIBLE);
            viewUnderlineSkill.setVisibility(View.GONE);
            viewUnderlineDynamic.setVisibility(View.GONE);
        }
        if (v == tvDynamic) {
            mViewPager.setCurrentItem(2);
            viewUnderlineDynamic.setVisibility(View.VISIBLE);
            viewUnderlineSkill.setVisibility(View.GONE);
            viewUnderlineData.setVisibility(View.GONE);
        }
        if (v == tvAttention) {
            doAttention();
        }
        if (v == tvChat) {
            openChatActivity();
        }
        if (v == llLiving) {
            // live_id is the bean's id converted with toString, and is_anchor false opens the room
            // as a viewer.
            if (liveInfoBean != null) {
                Bundle bundle = new Bundle();
                bundle.putString("live_id", liveInfoBean.getId().toString());
                bundle.putString("group_id", liveInfoBean.getGroupId());
                bundle.putString("room_id", liveInfoBean.getRoomId());
                bundle.putString("push_id", liveInfoBean.getPushId());
                bundle.putBoolean("is_anchor", false);
                ActivityUtils.startActivity(bundle, RadioStationActivity.class);
            }
        }
    }

    /**
     * Called only from onResponseByUid after mUserDetailByUidBean is assigned, because the request
     * uid is read from it.
     */
    private void requestLiveInfoData() {
        EasyHttp.get(this)
                .api(new LiveInfoApi().setUid(mUserDetailByUidBean.getUid()))
                .request(new HttpCallback<HttpData<LiveInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LiveInfoBean> result) {
                        liveInfoBean = result.getData();
                        // isLive 0 hides the entry. Any other value shows it with avatar, title
                        // and viewer count; for example, num 35 gives "35" followed by the fixed
                        // watching prompt.
                        if (liveInfoBean.getIsLive() == 0) {
                            llLiving.setVisibility(View.GONE);
                        } else {
                            llLiving.setVisibility(View.VISIBLE);
                            GlideApp.with(getContext()).load(liveInfoBean.getAvatar())
                                    .error(R.drawable.img_loading_error)
                                    .circleCrop().into(ivLiveAvatar);
                            tvLiveTitle.setText(liveInfoBean.getTitle());
                            tvLiveNum.setText(liveInfoBean.getNum() + "人正在看Ta直播，点击进入直播间");
                        }
                    }
                });
    }

    private void doAttention() {
        // Taps are ignored until the profile has loaded.
        if (mUserDetailByUidBean == null) {
            return;
        }
        // isAttention 0 sends a follow POST; any other value sends a DELETE to the same
        // AttentionApi. Each success flips the local flag so the next tap takes the opposite
        // branch. A failure leaves both the flag and the label unchanged.
        if (mUserDetailByUidBean.getIsAttention() == 0) {
            EasyHttp.post(this)
                    .api(new AttentionApi().setUid(mUserDetailByUidBean.getUid()))
                    .request(new HttpCallback<HttpData<String>>(this) {
                        @Override
                        public void onSucceed(HttpData<String> result) {
                            tvAttention.setText(getString(R.string.已关注));
                            mUserDetailByUidBean.setIsAttention(1);
                        }
                    });
        } else {
            new DeleteRequest(this)
                    .tag(this).api(new AttentionApi().setUid(mUserDetailByUidBean.getUid()))
                    .request(new HttpCallback<HttpData<String>>(this) {
                        @Override
                        public void onSucceed(HttpData<String> result) {
                            tvAttention.setText(getString(R.string.关注));
                            mUserDetailByUidBean.setIsAttention(0);
                            toast("已取消关注");
                        }
                    });
        }

    }

    /**
     * The chat id is the uid field, while the chat name comes from the loaded bean.
     */
    private void openChatActivity() {
        if (mUserDetailByUidBean == null) {
            return;
        }
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(uid);
        chatInfo.setChatName(mUserDetailByUidBean.getNickname());

        // The intent is started from the application context, which is not an Activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed.
        Intent intent = new Intent(MyApplication.instance(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.instance().startActivity(intent);
    }

    @Override
    public void onResponse(UserDetailBean bean) {
        mUserDetailBean = bean;
        // id_type 2 shows the skill tab row, and any other value hides it.
        rlSkill.setVisibility(
                bean.getInfo().getId_type() == 2 ? View.VISIBLE : View.GONE);
        // Empty background or avatar URLs fall back to local drawables, so Glide always gets a
        // source.
        GlideApp.with(getContext())
                .load(TextUtils.isEmpty(bean.getInfo().getBg_img()) ? R.drawable.me_bg
                        : bean.getInfo().getBg_img()).into(ivBgImg);
        GlideApp.with(getContext())
                .load(TextUtils.isEmpty(bean.getInfo().getAvatar()) ? R.drawable.img_loading_error
                        : bean.getInfo().getAvatar()).circleCrop().into(ivPortrait);
        tvNickname.setText(TextUtils.isEmpty(bean.getInfo().getNickname()) ? getString(R.string.昵称)
                : bean.getInfo().getNickname());
        Drawable drawable = null;
        int drawableId = R.drawable.shape_male_bg;
        // Sex 0 and 1 both get the male badge and icon, and 2 gets the female ones. Any other
        // value, for example 3, keeps the male background with no icon because drawable stays
        // null.
        switch (bean.getInfo().getSex()) {
            case 0:
            case 1:
                drawableId = R.drawable.shape_male_bg;
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.male);
                break;
            case 2:
                drawableId = R.drawable.shape_female_bg;
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.female);
                break;
            default:
                break;
        }
        tvAge.setText(bean.getInfo().getAge());
        tvAge.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvAge.setBackgroundResource(drawableId);

        // Each count is joined to a localized label; for example, fans 12 yields "12" followed by
        // the fans string.
        tvFansCount.setText(bean.getData().getFans() + getString(R.string.粉丝));
        tvFollowCount.setText(bean.getData().getAttention() + getString(R.string.关注));
        tvVisitorCount.setText(bean.getData().getVisitor() + getString(R.string.访客));
    }

    @Override
    public void onResponseByUid(UserDetailByUidBean bean) {
        mUserDetailByUidBean = bean;
        // The live entry is requested only for a non-empty uid whose id type is 2. It runs after
        // the bean is stored because requestLiveInfoData reads it.
        if (bean.getIdType() == 2 && !TextUtils.isEmpty(uid)) {
            requestLiveInfoData();
        }
        rlSkill.setVisibility(mUserDetailByUidBean.getIdType() == 2 ? View.VISIBLE : View.GONE);
        GlideApp.with(getContext())
                .load(TextUtils.isEmpty(bean.getBgImg())
                        ? R.drawable.me_bg : bean.getBgImg())
                .into(ivBgImg);
        GlideApp.with(getContext())
                .load(TextUtils.isEmpty(bean.getAvatar())
                        ? R.drawable.img_loading_error : bean.getAvatar())
                .circleCrop()
                .into(ivPortrait);
        tvNickname.setText(TextUtils.isEmpty(bean.getNickname()) ? getString(R.string.昵称) : bean.getNickname());
        Drawable drawable = null;
        int drawableId = R.drawable.shape_male_bg;
        // Same badge mapping as onResponse: 0 and 1 male, 2 female, anything else the male
        // background without an icon.
        switch (bean.getSex()) {

            case 0:
            case 1:
                drawableId = R.drawable.shape_male_bg;
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.male);
                break;
            case 2:
                drawableId = R.drawable.shape_female_bg;
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.female);
                break;
            default:
                break;
        }
        tvAge.setText(bean.getAge());
        tvAge.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvAge.setBackgroundResource(drawableId);

        // Only fans and following are set here, not visitors. The follow label shows the followed
        // text unless isAttention is 0.
        tvFansCount.setText(bean.getFans() + getString(R.string.粉丝));
        tvFollowCount.setText(bean.getAttention() + getString(R.string.关注));
        tvAttention.setText(bean.getIsAttention() == 0 ? getString(R.string.关注) : getString(R.string.已关注));
    }

    // Runs the method body through the permissions aspect
    @Permissions({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"})
    private void choosePicture() {
        // The closure carries this activity and a join point made from the static part. The aspect
        // receives the closure together with the @Permissions annotation, and choosePictureBody
        // runs only if the aspect proceeds the join point.
        try {
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new ChoosePictureClosure(new Object[]{this, Factory.makeJP(choosePictureJoinPoint, this, this)}).linkClosureAndJoinPoint(69648);
            Annotation annotation = permissionsAnnotation;
            // The first call reads the annotation from the declared method by reflection and
            // stores it in the static field. Later calls skip the lookup.
            if (annotation == null) {
                annotation = PersonalDataActivity.class.getDeclaredMethod("choosePicture").getAnnotation(Permissions.class);
                permissionsAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            // Anything thrown, checked or not, passes through sneakyThrow unchanged instead of
            // being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static, so the closure can call it with the activity passed in. It opens the gallery for one
     * image, compressed and cropped with a starting 1:1 frame that free-style cropping lets the
     * user resize, then uploads that image.
     */
    static final void choosePictureBody(PersonalDataActivity personalDataActivity, JoinPoint joinPoint) {
        PictureSelector.create(personalDataActivity.getActivity())
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .selectionMode(PictureConfig.SINGLE)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Only the first item is used; selectionMode(SINGLE) asks the picker for a
                        // single image. The compressed path is read because isCompress(true) is
                        // set above.
                        String compressPath = result.get(0).getCompressPath();
                        // The upload and the background change run in sequence. Only a successful
                        // upload calls changeBg, passing both the server path and the local
                        // compressed path.
                        EasyHttp.post(personalDataActivity)
                                .api(new UploadApi().setFile(FileUtils.getFileByPath(compressPath)))
                                .request(new HttpCallback<HttpData<FileBean>>(personalDataActivity) {
                                    @Override
                                    public void onSucceed(HttpData<FileBean> result) {
                                        personalDataActivity.changeBg(result.getData().getPath(), compressPath);
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Saves the server path as the new background. On success, ivBgImg loads the local compressed
     * file instead of the server path; on failure, the image stays as it was.
     */
    final void changeBg(String apiImgPath, String compressPath) {
        EasyHttp.post(this)
                .api(new ChangeBgApi().setBg_img(apiImgPath))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        GlideApp.with(getContext()).load(compressPath).into(ivBgImg);
                    }
                });
    }

    // Rethrows a checked throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the cast is unchecked and erased.
        // The method never returns; its return type only lets the caller write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

    static {
        // Runs once when the class loads, before any instance can call choosePicture, so the
        // static join point is set by then.
        initJoinPoints();
    }

    private static void initJoinPoints(){
        // The factory is keyed to this source file name and class. makeSJP records the
        // method-execution signature of choosePicture, which takes no parameters and returns void.
        Factory factory = new Factory("PersonalDataActivity.java", PersonalDataActivity.class);
        choosePictureJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "choosePicture", "com.ixlevia.skqili.ui.activity.me.PersonalDataActivity", "", "", "", "void"), 411);
    }

}
