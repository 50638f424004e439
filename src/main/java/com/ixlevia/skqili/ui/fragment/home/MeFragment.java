/*
 * Shows the signed-in user's profile page: avatar, nickname, age, level, account, follower,
 * following, visitor and course counts, balance and experience. It also has menu rows that each
 * open another screen. initView binds the views and click handlers and registers with BusUtils,
 * then initData starts the first user request through the same path pull-to-refresh uses.
 * requestData stores the response in userInfoBean, caches two of its values in SPUtils, and hands
 * off to updateData, which fills the views. onResume separately fetches the unread counts for
 * three badges, and the tagged bus methods re-run requestData.
 */
package com.ixlevia.skqili.ui.fragment.home;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.aop.Permissions;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.common.MyFragment;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.InfoMessageNumberApi;
import com.ixlevia.skqili.request.KefuApi;
import com.ixlevia.skqili.request.UserApi;
import com.ixlevia.skqili.response.InfoMessageNumberBean;
import com.ixlevia.skqili.response.UserInfoBean;
import com.ixlevia.skqili.ui.activity.home.ScanningQrCodeActivity;
import com.ixlevia.skqili.ui.activity.home.VisitorsRecordActivity;
import com.ixlevia.skqili.ui.activity.me.AboutUsActivity;
import com.ixlevia.skqili.ui.activity.me.CourseActivity;
import com.ixlevia.skqili.ui.activity.me.FeedbackActivity;
import com.ixlevia.skqili.ui.activity.me.MyAssetsActivity;
import com.ixlevia.skqili.ui.activity.me.MyGrowthActivity;
import com.ixlevia.skqili.ui.activity.me.PersonalDataActivity;
import com.ixlevia.skqili.ui.activity.me.SettingActivity;
import com.ixlevia.skqili.ui.activity.me.ShareActivity;
import com.ixlevia.skqili.ui.activity.me.TeacherApplyActivity;
import com.ixlevia.skqili.ui.activity.me.TeacherZoneActivity;
import com.ixlevia.skqili.ui.activity.message.FansActivity;
import com.ixlevia.skqili.ui.dialog.UIDialog;
import com.ixlevia.skqili.widget.ActionItemLayout;

import java.util.List;

/**
 * 我的 我的
 */
public class MeFragment extends MyFragment<MyActivity> {

    /**
     * Count and label views come in pairs; onClick treats both views of a pair alike, so tapping
     * either the number or its caption opens the same screen.
     */
    private AppCompatTextView tvFansCount, tvFans, tvFollowCount, tvFollow, tvVisitorCount, tvVisitor, tvCourseCount, tvCourse;
    private ActionItemLayout mLayoutSetting;
    private ActionItemLayout mLayoutShare;
    private ActionItemLayout mLayoutCustomerService;
    private ActionItemLayout mLayoutTeacherZone;
    private ActionItemLayout mLayoutAboutUs;
    private ActionItemLayout mLayoutFeedback;

    private AppCompatImageView ivPortrait;
    private AppCompatTextView tvNickname;
    private AppCompatTextView tvAge;
    private AppCompatTextView tvLevel;
    private AppCompatTextView tvAccount;

    private AppCompatTextView tvMoney;
    private AppCompatTextView tvExperience;

    private SmartRefreshLayout refreshLayout;

    /**
     * Latest successful user response, or null until requestData first succeeds. It is read by
     * updateData, onClick and onRightClick, and passed on to the scanner and settings screens.
     */
    private UserInfoBean userInfoBean;
    private RelativeLayout rlMyAssets;
    private RelativeLayout rlMyGrow;
    /**
     * Badges over the fans, visitors and course entries, driven only by httpRedMessage and
     * independent of userInfoBean.
     */
    private AppCompatTextView tvFansRemind, tvVisitorRemind, tvCourseRemind;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * Guarded by the CAMERA permission annotation. The scanner receives the current user bean
     * under "userInfoBean", so it opens only once the user request has succeeded.
     */
    @Override
    @Permissions(Manifest.permission.CAMERA)
    public void onRightClick(View v) {
        if (userInfoBean == null) {
            return;
        }
        //跳到二维码扫描
        Bundle bundle = new Bundle();
        bundle.putSerializable("userInfoBean", userInfoBean);
        ActivityUtils.startActivity(bundle, ScanningQrCodeActivity.class);
    }

    @Override
    protected void initView() {
        // Registration lets the @BusUtils.Bus methods at the end receive posts with their tags;
        // onDestroy undoes it.
        BusUtils.register(this);

        tvFansCount = findViewById(R.id.tv_fans_count);
        tvFans = findViewById(R.id.tv_fans);
        tvFollowCount = findViewById(R.id.tv_follow_count);
        tvFollow = findViewById(R.id.tv_follow);
        tvVisitorCount = findViewById(R.id.tv_visitor_count);
        tvVisitor = findViewById(R.id.tv_visitor);
        tvCourseCount = findViewById(R.id.tv_course_count);
        tvCourse = findViewById(R.id.tv_course);
        rlMyAssets = findViewById(R.id.rlMyAssets);
        rlMyGrow = findViewById(R.id.rlMyGrow);


        mLayoutSetting = findViewById(R.id.layout_setting);
        mLayoutShare = findViewById(R.id.layout_share);
        mLayoutCustomerService = findViewById(R.id.layout_customer_service);
        mLayoutTeacherZone = findViewById(R.id.layout_teacher_zone);
        mLayoutAboutUs = findViewById(R.id.layout_about_us);
        mLayoutFeedback = findViewById(R.id.layout_feedback);


        ivPortrait = findViewById(R.id.iv_portrait);
        tvNickname = findViewById(R.id.tv_nickname);
        tvAge = findViewById(R.id.tv_age);
        tvLevel = findViewById(R.id.tv_level);
        tvAccount = findViewById(R.id.tv_account);

        tvMoney = findViewById(R.id.tv_money);
        tvExperience = findViewById(R.id.tv_experience);

        refreshLayout = findViewById(R.id.refreshLayout);
        tvFansRemind = findViewById(R.id.tv_ed_remind_1);
        tvVisitorRemind = findViewById(R.id.tv_ed_remind_2);
        tvCourseRemind = findViewById(R.id.tv_ed_remind_3);

        // Pulling down reloads the user record. Load-more is switched off because the page has
        // nothing to page through.
        refreshLayout.setOnRefreshListener(this::onRefreshListener);
        refreshLayout.setEnableLoadMore(false);

        // Only the views listed here reach onClick. A new clickable row must be added both here
        // and as a branch in onClick.
        setOnClickListener(tvFansCount, tvFans, tvFollowCount, tvFollow, tvVisitorCount, tvVisitor,
                tvCourseCount, tvCourse, rlMyAssets, rlMyGrow, mLayoutSetting, mLayoutShare, mLayoutCustomerService, mLayoutTeacherZone, mLayoutAboutUs, mLayoutFeedback, ivPortrait);
    }

    /**
     * The RefreshLayout argument is ignored. initData calls this directly with the field, so the
     * first load and every pull share one path.
     */
    private void onRefreshListener(RefreshLayout refreshLayout) {
        requestData();
    }

    @Override
    protected void initData() {
        // First load of the user record when the fragment's data is initialised.
        onRefreshListener(refreshLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the badges are fetched again when the user comes back from
        // screens such as FansActivity. Pull-to-refresh does not re-run this request.
        httpRedMessage();
    }

    private void httpRedMessage() {

        InfoMessageNumberApi api = new InfoMessageNumberApi();

        EasyHttp.get(this)
                .api(api).request(new HttpCallback<HttpData<InfoMessageNumberBean>>(this) {

            @Override
            public void onSucceed(HttpData<InfoMessageNumberBean> result) {

                InfoMessageNumberBean bean = result.getData();

                // A badge shows only for a count above zero. For example, fansNumber 3 makes the
                // fans badge visible with text "3", while 0 hides it even though its text is still
                // set to "0".
                tvFansRemind.setVisibility(bean.getFansNumber() > 0 ? View.VISIBLE : View.GONE);
                tvVisitorRemind.setVisibility(bean.getVisitorNumber() > 0 ? View.VISIBLE : View.GONE);
                tvCourseRemind.setVisibility(bean.getCourseNumber() > 0 ? View.VISIBLE : View.GONE);


                tvFansRemind.setText(String.valueOf(bean.getFansNumber()));
                tvVisitorRemind.setText(String.valueOf(bean.getVisitorNumber()));
                tvCourseRemind.setText(String.valueOf(bean.getCourseNumber()));
            }
        });


    }

    /**
     * 请求接口
     */
    private void requestData() {
        EasyHttp.get(this)
                .api(new UserApi())
                .request(new HttpCallback<HttpData<UserInfoBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UserInfoBean> result) {
                        // The refresh spinner is stopped here and in onFail.
                        refreshLayout.finishRefresh();
                        userInfoBean = result.getData();
                        // Caches teach_status and nickname in the default SPUtils store under
                        // "teach_status" and "nickname" on every success. The nickname is only
                        // written when info is present, so otherwise the earlier value stays.
                        SPUtils.getInstance().put("teach_status", userInfoBean.getTeach_status());
                        if (userInfoBean.getInfo() != null) {
                            SPUtils.getInstance().put("nickname", userInfoBean.getInfo().getNickname());
                        }
                        // Views are filled only after userInfoBean has been replaced, so
                        // updateData always reads the newest response.
                        updateData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * 控件数据赋值
     */
    private void updateData() {
        // Nothing is shown until a response has been stored.
        if (userInfoBean == null) {
            return;
        }


        // The header block needs info. When info is null it is skipped, but the counts and
        // balances below are still filled.
        if (userInfoBean.getInfo() != null) {


            // An empty avatar string loads the img_loading_error drawable instead of a URL. Either
            // way the image is cropped to a circle.
            GlideApp.with(getContext())
                    .load(TextUtils.isEmpty(userInfoBean.getInfo().getAvatar()) ? R.drawable.img_loading_error : userInfoBean.getInfo().getAvatar())
                    .circleCrop().into(ivPortrait);

            // An empty nickname falls back to the 昵称 string resource.
            tvNickname.setText(TextUtils.isEmpty(userInfoBean.getInfo().getNickname()) ? getResources().getString(R.string.昵称) : userInfoBean.getInfo().getNickname());


            // The cast requires the layout to give tv_age a GradientDrawable background, whose
            // fill colour the switch below changes in place.
            GradientDrawable ageBackground = (GradientDrawable) tvAge.getBackground();
            Drawable drawable;
            // Sex 1 picks the male icon with colour C5B80F7, and 2 picks the female icon with
            // FF3297. Any other value, such as 0, still uses the male icon but with colour
            // C666666.
            switch (userInfoBean.getInfo().getSex()) {
                case 1:
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.male);
                    ageBackground.setColor(ContextCompat.getColor(getContext(), R.color.C5B80F7));
                    break;
                case 2:
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.female);
                    ageBackground.setColor(ContextCompat.getColor(getContext(), R.color.FF3297));
                    break;
                default:
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.male);
                    ageBackground.setColor(ContextCompat.getColor(getContext(), R.color.C666666));
                    break;
            }

            tvAge.setText(userInfoBean.getInfo().getAge());
            tvAge.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);


            // Prefixing "" turns the level into a String, so setText treats it as text rather than
            // as a resource id through the setText(int) overload.
            tvLevel.setText("" + userInfoBean.getInfo().getLevel());
            // teach_status 1 selects the shape_ddec50_r7 background and icon_hg_2. Any other
            // value, including -1, selects shape_28b1ff_r7 and icon_hg.
            tvLevel.setBackgroundResource(userInfoBean.getTeach_status() == 1 ? R.drawable.shape_ddec50_r7 : R.drawable.shape_28b1ff_r7);
            tvLevel.setCompoundDrawablesWithIntrinsicBounds(userInfoBean.getTeach_status() == 1 ? getContext().getResources().getDrawable(R.drawable.icon_hg_2) :
                    getContext().getResources().getDrawable(R.drawable.icon_hg) , null, null, null);

            // The account is shown after the literal "ID：" prefix, which uses a full-width colon.
            tvAccount.setText("ID：" + userInfoBean.getInfo().getAccount());
        }


        // The counts come from the data section and are set outside the info check. The "" prefix
        // again keeps setText on its text overload.
        tvFansCount.setText("" + userInfoBean.getData().getFans());
        tvFollowCount.setText("" + userInfoBean.getData().getAttention());
        tvVisitorCount.setText("" + userInfoBean.getData().getVisitor());
        tvCourseCount.setText("" + userInfoBean.getData().getCourse());


        // The money value's toString is followed by the 起立币 string. A money value of 12.5, for
        // example, shows as 12.5 followed by that string. Experience gets the 经验 string appended
        // the same way.
        tvMoney.setText(userInfoBean.getFinance().getMoney().toString() + getResources().getString(R.string.起立币));
        tvExperience.setText(userInfoBean.getFinance().getExperience() + getResources().getString(R.string.经验));

    }


    @Override
    public void onClick(View v) {
        // These are separate ifs, not else-ifs. Each view matches at most one branch, so only one
        // screen opens per click. The rows that read or hand on the user bean do nothing until the
        // user request has succeeded.
        if (v == ivPortrait) {
            //编辑个人信息
            ActivityUtils.startActivity(PersonalDataActivity.class);
        }
        if (v == tvFansCount || v == tvFans) {
            //粉丝列表 1
            Bundle bundle = new Bundle();
            // The "type" extra tells FansActivity which list to show: 1 for this branch and 2 for
            // the follow branch below. Both lists open the same activity.
            bundle.putInt("type", 1);
            ActivityUtils.startActivity(bundle, FansActivity.class);
        }
        if (v == tvFollowCount || v == tvFollow) {
            //关注列表 2
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            ActivityUtils.startActivity(bundle, FansActivity.class);
        }
        if (v == tvVisitorCount || v == tvVisitor) {
            //访问记录
            ActivityUtils.startActivity(VisitorsRecordActivity.class);
        }
        if (v == tvCourseCount || v == tvCourse) {
            //课程列表
            ActivityUtils.startActivity(CourseActivity.class);
        }
        // The balance is passed as the string form of getMoney under "money", so MyAssetsActivity
        // gets the value as of the last successful request.
        if (v == rlMyAssets && userInfoBean != null) {
            //我的资产
            Bundle bundle = new Bundle();
            bundle.putString("money", userInfoBean.getFinance().getMoney().toString());
            ActivityUtils.startActivity(bundle, MyAssetsActivity.class);
        }
        if (v == rlMyGrow) {
            //我的成长
            ActivityUtils.startActivity(MyGrowthActivity.class);
        }
        if (v == mLayoutSetting && userInfoBean != null) {
            //设置
            Bundle bundle = new Bundle();
            // The whole user bean goes to SettingActivity as a Serializable under "userInfoBean",
            // the same key onRightClick uses.
            bundle.putSerializable("userInfoBean", userInfoBean);
            ActivityUtils.startActivity(bundle, SettingActivity.class);
        }
        if (v == mLayoutShare) {
            //分享
            ActivityUtils.startActivity(ShareActivity.class);
        }
        // The dialog appears only after the KefuApi request succeeds. If it fails, the click shows
        // nothing beyond what HttpCallback's own failure handling does.
        if (v == mLayoutCustomerService) {
            //客服
            showKefuDialog();
        }
        // Within this branch, teach_status -1 opens TeacherApplyActivity and every other value
        // opens TeacherZoneActivity.
        if (v == mLayoutTeacherZone && userInfoBean != null) {
            //教师入驻

            if (userInfoBean.getTeach_status() == -1) {
                //-1游客
                ActivityUtils.startActivity(TeacherApplyActivity.class);
            } else {
                //教师入驻进去的是教师专区
                ActivityUtils.startActivity(TeacherZoneActivity.class);
            }

        }
        // The about and feedback rows open their screens without needing userInfoBean.
        if (v == mLayoutAboutUs) {
            //关于我们
            ActivityUtils.startActivity(AboutUsActivity.class);
        }
        if (v == mLayoutFeedback) {
            //反馈
            ActivityUtils.startActivity(FeedbackActivity.class);
        }
    }

    /**
     * 客服弹框
     */
    private void showKefuDialog() {
        // Fetches a list of image URLs and builds a dialog that shows at most two of them, one in
        // each of two fixed slots in layout_customer_service.
        KefuApi api = new KefuApi();

        EasyHttp.get(this)
                .api(api).request(new HttpCallback<HttpData<List<String>>>(this) {

            @Override
            public void onSucceed(HttpData<List<String>> result) {
                List<String> imgList = result.getData();
                // Inflated without a parent because the view is handed to UIDialog as its custom
                // content rather than attached to this fragment's hierarchy.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_customer_service, null);

                LinearLayoutCompat llKefu = view.findViewById(R.id.llKefu);
                LinearLayoutCompat llKefu2 = view.findViewById(R.id.llKefu2);

                AppCompatImageView ivKefu = view.findViewById(R.id.ivKefu);
                AppCompatImageView ivKefu2 = view.findViewById(R.id.ivKefu2);

                // The list size picks the slots: 0 hides both, 1 shows only the first, and 2 or
                // more fill both. A list of three URLs, for example, shows entries 0 and 1, and
                // the third is never loaded.
                if (imgList.size() == 0) {
                    llKefu.setVisibility(View.GONE);
                    llKefu2.setVisibility(View.GONE);
                } else if (imgList.size() == 1) {
                    llKefu.setVisibility(View.VISIBLE);
                    llKefu2.setVisibility(View.GONE);
                    // A URL that fails to load shows img_loading_error in that slot, but the slot
                    // itself stays visible.
                    GlideApp.with(getContext())
                            .load(imgList.get(0))
                            .error(R.drawable.img_loading_error)
                            .into(ivKefu);
                } else {
                    llKefu.setVisibility(View.VISIBLE);
                    llKefu2.setVisibility(View.VISIBLE);
                    GlideApp.with(getContext())
                            .load(imgList.get(0))
                            .error(R.drawable.img_loading_error)
                            .into(ivKefu);

                    GlideApp.with(getContext())
                            .load(imgList.get(1))
                            .error(R.drawable.img_loading_error)
                            .into(ivKefu2);
                }


                // The title view gets the 客服 string in colour DDEC50, and the tv_ui_confirm view
                // just dismisses the dialog. A new dialog is built on each successful request.
                new UIDialog.Builder<>(getContext())
                        .setCustomView(view)
                        .setCancel(null)
                        .setText(R.id.tv_ui_title, getResources().getString(R.string.客服))
                        .setTextColor(R.id.tv_ui_title, getResources().getColor(R.color.DDEC50))
                        .setOnClickListener(R.id.tv_ui_confirm, (dialog, view1) -> dialog.dismiss())
                        .show();
            }
        });


    }

    /**
     * All four tagged handlers perform the same full reload of the user record, so the header and
     * balances reflect edits made on other screens.
     */
    @BusUtils.Bus(tag = "edit_user_data")
    public void busResponse() {
        requestData();
    }

    @BusUtils.Bus(tag = "recharge")
    public void rechargeResponse() {
        requestData();
    }

    @BusUtils.Bus(tag = "binding_email")
    public void busBindingEmail() {
        requestData();
    }

    /**
     * The posted phone string arrives as the parameter, while the displayed data comes from the
     * fresh user request.
     */
    @BusUtils.Bus(tag = "modify_phone")
    public void busModifyPhone(String phone) {
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in initView, so bus posts stop reaching
        // this fragment once it is destroyed.
        BusUtils.unregister(this);
    }
}
