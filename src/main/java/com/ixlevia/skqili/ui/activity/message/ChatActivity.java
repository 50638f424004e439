/*
 * Hosts a one-to-one chat with a banner of the chat partner's skills above it, and those skills
 * can be bought from the chat. initView reads the ChatInfo from the launch bundle, sets the title
 * and embeds ChatFragment only when the IM SDK reports a logged-in state; initData then loads the
 * partner's skills into the banner. Tapping buy on a banner page fetches the user's balance and
 * compares it with the price. It then opens either a pay dialog, which posts the purchase, or a
 * recharge dialog, which opens the assets screen. skillListData is shared between the load
 * callback and the banner click handler.
 */
package com.ixlevia.skqili.ui.activity.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.BuySkillAPi;
import com.ixlevia.skqili.request.TeacherSkillByUidApi;
import com.ixlevia.skqili.request.UserApi;
import com.ixlevia.skqili.response.SkillBean;
import com.ixlevia.skqili.response.UserInfoBean;
import com.ixlevia.skqili.ui.activity.me.MyAssetsActivity;
import com.ixlevia.skqili.ui.activity.message.adapter.BannerSkillAdapter;
import com.ixlevia.skqili.ui.dialog.UIDialog;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RoundLinesIndicator;

import java.math.BigDecimal;
import java.util.List;

public class ChatActivity extends MyActivity {

    /**
     * Created only when the IM login status is logged in; otherwise it stays null and the
     * container stays empty.
     */
    private ChatFragment mChatFragment;

    private ChatInfo mChatInfo;

    private TitleBar title_bar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    private Banner bannerSkill;
    private BannerSkillAdapter bannerSkillAdapter;

    @Override
    protected void initView() {
        title_bar = findViewById(R.id.title_bar);
        bannerSkill = findViewById(R.id.bannerSkill);
        Bundle bundle = getBundle();
        if (bundle == null) return;
        // The same bundle is later handed to the fragment, which reads this "chatInfo" key again
        // on its own.
        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        // Without a ChatInfo the method stops here, before the banner adapter is created.
        if (mChatInfo == null) return;
        title_bar.setTitle(mChatInfo.getChatName());
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
            mChatFragment = new ChatFragment();
            mChatFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the transaction go through even after the activity
            // state has been saved; the change can then be lost on restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();
        }

        bannerSkillAdapter = new BannerSkillAdapter();
        bannerSkill.setIndicator(new RoundLinesIndicator(this));
        bannerSkillAdapter.setOnItemClickListener(new BannerSkillAdapter.OnItemClickListener() {
            @Override
            public void onBuyCourseClick(int position) {
                // The banner position indexes skillListData, the same list handed to the banner
                // adapter in the load callback, so pages and entries stay aligned.
                requestMyAssets(skillListData.get(position));
            }
        });
        bannerSkill.setAdapter(bannerSkillAdapter);

    }

    @Override
    protected void initData() {
        requestTeacherData();
    }

    @Override
    public void onRightClick(View v) {
        Bundle bundle = new Bundle();
        // Passes the whole ChatInfo under the key "bean" to the more-settings screen.
        bundle.putSerializable("bean", mChatInfo);
        ActivityUtils.startActivity(bundle, ChatMoreSettingActivity.class);

    }

    /**
     * Written by the skill request and read by the banner buy handler; stays null until that
     * request succeeds.
     */
    private List<SkillBean.SkillDTO.DataDTO> skillListData;

    private void requestTeacherData() {
        EasyHttp.get(this)
                .api(new TeacherSkillByUidApi().setTeach_uid(mChatInfo.getId()))
                .request(new HttpCallback<HttpData<SkillBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<SkillBean> result) {
                        SkillBean skillBean = result.getData();
                        skillListData = skillBean.getSkill().getData();
                        // A null or empty list hides the banner instead of showing empty pages.
                        if (skillListData != null && skillListData.size() > 0) {
                            bannerSkill.setVisibility(View.VISIBLE);
                            bannerSkillAdapter.setDatas(skillListData);
                            bannerSkillAdapter.notifyDataSetChanged();
                        } else {
                            bannerSkill.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed request also hides the banner, so the chat is shown on its own.
                        bannerSkill.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Subtracts two decimal strings with BigDecimal, rounds to two places half-down and converts
     * the result to Double. E.g. "10" minus "12.5" gives -2.50, so -2.5; "10" minus "9.995" gives
     * 0.005, which rounds half-down to 0.00. Either string failing to parse as a decimal throws
     * NumberFormatException.
     */
    private Double subtract(String minuend, String subtrahend) {
        return Double.valueOf(new BigDecimal(minuend).subtract(new BigDecimal(subtrahend)).setScale(2, BigDecimal.ROUND_HALF_DOWN).toString());
    }


    private void requestMyAssets(SkillBean.SkillDTO.DataDTO bean) {
        EasyHttp.get(this)
                .api(new UserApi())
                .request(new HttpCallback<HttpData<UserInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> result) {
                        // The balance is fetched again on each buy tap and kept as a string, so it
                        // can go to BigDecimal and be shown unchanged in either dialog.
                        String assets = result.getData().getFinance().getMoney().toString();

                        // The rounded difference is compared, so a balance equal to the price
                        // passes, and so does a shortfall that rounds to zero, e.g. "10" minus
                        // "10.004" gives 0.00.
                        boolean isCanBuy = subtract(assets, bean.getPrice()) >= 0;
                        if (isCanBuy) {
                            // Only the skill id is carried on; the pay dialog shows the balance
                            // but not the price.
                            showPayDialog(assets, bean.getId().toString());
                        } else {
                            showRechargeDialog(assets);
                        }
                    }
                });
    }

    /**
     * Used when the balance is below the price; cancel only closes the dialog, and confirm opens
     * the assets screen.
     */
    private void showRechargeDialog(String assets) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pay_recharge_dialog, null);
        new UIDialog.Builder<>(getContext())
                .setCustomView(rootView)
                .setText(R.id.tv_ui_title, "提示")
                .setTextColor(R.id.tv_ui_title, getResources().getColor(R.color.textColor))
                .setText(R.id.tv_ui_confirm, "去充值")
                .setOnClickListener(R.id.tv_ui_cancel, (dialog, view) -> dialog.dismiss())
                .setOnClickListener(R.id.tv_ui_confirm, (dialog, view) -> {
// 立币充值
                    Bundle bundle = new Bundle();
                    // The assets screen receives the balance string under the key "money".
                    bundle.putString("money", assets);
                    ActivityUtils.startActivity(bundle, MyAssetsActivity.class);
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Shows the current balance; confirm starts the purchase request and then dismisses the dialog
     * at once, without waiting for the response.
     */
    private void showPayDialog(String assets, String skill_id) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pay_dialog, null);
        AppCompatTextView tvAssets = rootView.findViewById(R.id.tvAssets);
        tvAssets.setText("余额：" + assets);
        new UIDialog.Builder<>(getContext())
                .setCustomView(rootView)
                .setText(R.id.tv_ui_title, "确认支付")
                .setTextColor(R.id.tv_ui_title, getResources().getColor(R.color.textColor))
                .setText(R.id.tv_ui_confirm, "立即支付")
                .setOnClickListener(R.id.tv_ui_cancel, (dialog, view) -> dialog.dismiss())
                .setOnClickListener(R.id.tv_ui_confirm, (dialog, view) -> {
                    buyCourse(skill_id);
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Posts the purchase for the given skill id; only success is handled here, with a toast, since
     * onFail is not overridden.
     */
    private void buyCourse(String skill_id) {
        EasyHttp.post(this)
                .api(new BuySkillAPi().setSkill_id(skill_id))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        toast("购买成功");
                    }
                })
        ;

    }

}
