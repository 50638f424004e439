/*
 * Shows a user's skills and the comments on them, in one of two modes: the signed-in user's own
 * skills when no uid was given, or a teacher's skills when one was. A pull-to-refresh loads the
 * data, from SkillApi in the first mode and TeacherSkillByUidApi in the second, in the time order
 * held by sort. Tapping tvSort flips that order and refreshes again. The same uid test picks what
 * a row's buy button does. In own mode it opens the course schedule. In teacher mode it reads the
 * user's balance, compares it with the price, and offers either a pay dialog, which posts
 * BuySkillAPi, or a recharge dialog.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyFragment;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.BuySkillAPi;
import com.ixlevia.skqili.request.SkillApi;
import com.ixlevia.skqili.request.TeacherSkillByUidApi;
import com.ixlevia.skqili.request.UserApi;
import com.ixlevia.skqili.response.SkillBean;
import com.ixlevia.skqili.response.TeacherSkillBean;
import com.ixlevia.skqili.response.UserInfoBean;
import com.ixlevia.skqili.ui.activity.me.adapter.CommentAdapter;
import com.ixlevia.skqili.ui.activity.me.adapter.SkillAdapter;
import com.ixlevia.skqili.ui.dialog.UIDialog;

import java.math.BigDecimal;
import java.util.List;

public class PersonalSkillFragment extends MyFragment<PersonalDataActivity> {

    /**
     * Empty or null selects own-skill mode. It is set in initView, so the refresh and click
     * handlers depend on initView having run first.
     */
    private String mUid;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerViewSkill;
    private RecyclerView recyclerViewComment;
    private AppCompatTextView tvSkillNum;
    private AppCompatTextView tvCommentNum;
    private SkillAdapter skillAdapter;
    private CommentAdapter commentAdapter;
    private List<SkillBean.SkillDTO.DataDTO> skillListData;
    private List<SkillBean.CommentDTO> commentListData;
    private AppCompatTextView tvSort;
    /**
     * Holds either "asc" or "desc" and is sent as time_sort on every refresh.
     */
    private String sort = "asc";

    /** The system makes the fragment anew with this constructor; its arguments keep the uid. */
    public PersonalSkillFragment() {
    }

    /**
     * Stores the uid under key "uid" in the arguments, where initView reads it back.
     */
    public PersonalSkillFragment(String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_skill;
    }

    @Override
    protected void initView() {
        mUid = getArguments().getString("uid");
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerViewSkill = findViewById(R.id.recycler_view_skill);
        recyclerViewComment = findViewById(R.id.recycler_view_comment);
        tvSkillNum = findViewById(R.id.tvSkillNum);
        tvCommentNum = findViewById(R.id.tvCommentNum);
        tvSort = findViewById(R.id.tvSort);
        refreshLayout.setOnRefreshListener(this::onRefreshListener);
        // Passes 0 when mUid is empty and 1 otherwise, the same test that later picks the request
        // and the buy-button action.
        skillAdapter = new SkillAdapter(TextUtils.isEmpty(mUid) ? 0 : 1);
        recyclerViewSkill.setAdapter(skillAdapter);

        skillAdapter.addChildClickViewIds(R.id.tvBuyCourse);
        skillAdapter.setOnItemChildClickListener(this::onSkillItemChildClickListener);

        commentAdapter = new CommentAdapter();
        recyclerViewComment.setAdapter(commentAdapter);

        // Routes taps on tvSort to onClick below.
        setOnClickListener(tvSort);
    }

    @Override
    protected void initData() {
        // The first load also goes through onRefreshListener, because autoRefresh fires the
        // refresh listener.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v == tvSort) {
            // Each tap toggles the order, asc to desc and back. The refresh then requests the list
            // with the new time_sort.
            if (sort.equals("asc")){
                sort = "desc";
            } else {
                sort = "asc";
            }
            refreshLayout.autoRefresh();
        }
    }

    private void onSkillItemChildClickListener(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.tvBuyCourse) {
            // In own mode the button opens the schedule screen instead of buying.
            if (TextUtils.isEmpty(mUid)) {
                // Reads the row from the adapter's data, as the purchase branch below does.
                SkillBean.SkillDTO.DataDTO dataDTO = skillAdapter.getData().get(position);
                // The schedule screen takes a TeacherSkillBean.DataDTO under key "skill", so five
                // fields are copied into a new one from the list row.
                TeacherSkillBean.DataDTO skill = new TeacherSkillBean.DataDTO();
                skill.setId(dataDTO.getId());
                skill.setCourseName(dataDTO.getCourseName());
                skill.setSkillName(dataDTO.getSkillName());
                skill.setPlan(dataDTO.getPlan());
                skill.setNum(dataDTO.getNum());
                Bundle bundle = new Bundle();
                bundle.putSerializable("skill", skill);
                ActivityUtils.startActivity(bundle, CourseScheduleActivity.class);
                return;
            }
            // In teacher mode the balance is fetched first, then checked against this row's price.
            requestMyAssets(skillAdapter.getData().get(position));
        }
    }

    /**
     * Computes a minus b exactly with BigDecimal, rounds to two decimals with half-down, and
     * returns the result as a Double. For example, "10.005" minus "0" rounds to 10.00. Either
     * string that is not a decimal number throws NumberFormatException.
     */
    private Double subtract(String a, String b) {
        BigDecimal bd1 = new BigDecimal(a);
        BigDecimal bd2 = new BigDecimal(b);
        bd1 = bd1.subtract(bd2);
        bd1 = bd1.setScale(2, BigDecimal.ROUND_HALF_DOWN);
        return Double.valueOf(bd1.toString());
    }

    private void requestMyAssets(SkillBean.SkillDTO.DataDTO skillBean) {
        EasyHttp.get(this).api(new UserApi()).request(new HttpCallback<HttpData<UserInfoBean>>(this) {
            @Override
            public void onSucceed(HttpData<UserInfoBean> data) {
                // Turns the balance into a string so that subtract and the dialogs can share it.
                String assets = data.getData().getFinance().getMoney().toString();
                // The user can buy when balance minus price is zero or more. For example, "50.00"
                // minus "49.99" gives 0.01 and opens the pay dialog, while "30" minus "49.99"
                // gives -19.99 and opens the recharge dialog.
                boolean isCanBuy = subtract(assets, skillBean.getPrice()) >= 0;
                if (isCanBuy) {
                    showPayDialog(assets, skillBean.getId().toString());
                } else {
                    showRechargeDialog(assets);
                }
            }
        });
    }

    /**
     * The confirm button opens MyAssetsActivity with the balance under "money". Cancel only
     * dismisses.
     */
    private void showRechargeDialog(String assets) {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_pay_recharge_dialog, null);
        new UIDialog.Builder<>(getContext())
                .setCustomView(view)
                .setText(R.id.tv_ui_title, "提示")
                .setTextColor(R.id.tv_ui_title, getResources().getColor(R.color.textColor))
                .setText(R.id.tv_ui_confirm, "去充值")
                .setOnClickListener(R.id.tv_ui_cancel, (dialog, view1) -> dialog.dismiss())
                .setOnClickListener(R.id.tv_ui_confirm, (dialog, view2) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("money", assets);
                    ActivityUtils.startActivity(bundle, MyAssetsActivity.class);
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Shows the balance in the custom view's tvAssets. Confirm starts the purchase and dismisses
     * the dialog at once, without waiting for the response.
     */
    private void showPayDialog(String assets, String skill_id) {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_pay_dialog, null);
        AppCompatTextView tvAssets = view.findViewById(R.id.tvAssets);
        tvAssets.setText("余额：" + assets);
        new UIDialog.Builder<>(getContext())
                .setCustomView(view)
                .setText(R.id.tv_ui_title, "确认支付")
                .setTextColor(R.id.tv_ui_title, getResources().getColor(R.color.textColor))
                .setText(R.id.tv_ui_confirm, "立即支付")
                .setOnClickListener(R.id.tv_ui_cancel, (dialog, view1) -> dialog.dismiss())
                .setOnClickListener(R.id.tv_ui_confirm, (dialog, view2) -> {
                    buyCourse(skill_id);
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Posts the purchase for this skill id. Only success is handled here, with a toast, and the
     * list is not reloaded afterwards.
     */
    private void buyCourse(String skill_id) {
        EasyHttp.post(this).api(new BuySkillAPi().setSkill_id(skill_id)).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> bean) {
                toast("购买成功");
            }
        });
    }

    /**
     * Chooses the endpoint by the same mUid test used for the adapter and the buy button.
     */
    private void onRefreshListener(RefreshLayout refreshLayout) {
        if (TextUtils.isEmpty(mUid)) {
            requestSelfData();
        } else {
            requestTeacherData();
        }
    }

    /**
     * Fetches the own-skill data in the current sort order. An empty or null list leaves the
     * adapter's previous rows on screen.
     */
    private void requestSelfData() {
        EasyHttp.get(this).api(new SkillApi().setTime_sort(sort)).request(new HttpCallback<HttpData<SkillBean>>(this) {
            @Override
            public void onSucceed(HttpData<SkillBean> data) {
                SkillBean skillBean = data.getData();
                tvSkillNum.setText(skillBean.getSkill().getCount().toString());
                tvCommentNum.setText("" + skillBean.getComment().size());
                skillListData = skillBean.getSkill().getData();
                if (skillListData != null && skillListData.size() > 0) {
                    skillAdapter.setList(skillListData);
                }
                commentListData = skillBean.getComment();
                if (commentListData != null && commentListData.size() > 0) {
                    commentAdapter.setList(commentListData);
                }
                // Both callbacks end the refresh, so the indicator stops whether the request
                // succeeds or fails.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFail(Exception e) {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Does the same as requestSelfData, but for the teacher identified by mUid.
     */
    private void requestTeacherData() {
        EasyHttp.get(this).api(new TeacherSkillByUidApi().setTeach_uid(mUid).setTime_sort(sort)).request(new HttpCallback<HttpData<SkillBean>>(this) {
            @Override
            public void onSucceed(HttpData<SkillBean> data) {
                SkillBean skillBean = data.getData();
                tvSkillNum.setText(skillBean.getSkill().getCount().toString());
                tvCommentNum.setText("" + skillBean.getComment().size());
                skillListData = skillBean.getSkill().getData();
                if (skillListData != null && skillListData.size() > 0) {
                    skillAdapter.setList(skillListData);
                }
                commentListData = skillBean.getComment();
                if (commentListData != null && commentListData.size() > 0) {
                    commentAdapter.setList(commentListData);
                }
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFail(Exception e) {
                refreshLayout.finishRefresh();
            }
        });
    }

}
