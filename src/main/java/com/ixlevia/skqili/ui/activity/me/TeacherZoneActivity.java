/*
 * Shows the teacher's avatar, nickname and certification status, and shows teacher features only
 * once the teacher is certified. initData sends the TeacherApplyApi GET, and its success callback
 * stores the result in teacherBean and calls updateView. updateView sets the status text and icon,
 * the failure reason and the re-apply link, and shows or hides the four action items. onClick maps
 * each tapped view to the screen it opens.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.TeacherApplyApi;
import com.ixlevia.skqili.response.TeacherBean;
import com.ixlevia.skqili.widget.ActionItemLayout;

public class TeacherZoneActivity extends MyActivity {

    private ActionItemLayout actionTeacherData;
    private ActionItemLayout actionAnchorIncome;
    private ActionItemLayout actionTeacherSkill;
    private ActionItemLayout actionCourseSchedule;
    private AppCompatImageView ivAvatar;
    private AppCompatTextView tvNickname;
    private AppCompatTextView tvStatus;
    private AppCompatImageView ivStatus;
    /**
     * Assigned only in the success callback; updateView reads it and assumes it is set.
     */
    private TeacherBean teacherBean;
    private AppCompatTextView tvReason;
    private AppCompatTextView tvReApply;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_zone;
    }

    @Override
    protected void initView() {
        actionTeacherData = findViewById(R.id.action_teacher_data);
        actionAnchorIncome = findViewById(R.id.action_anchor_income);
        actionTeacherSkill = findViewById(R.id.action_teacher_skill);
        actionCourseSchedule = findViewById(R.id.action_course_schedule);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvNickname = findViewById(R.id.tvNickname);
        tvStatus = findViewById(R.id.tvStatus);
        ivStatus = findViewById(R.id.ivStatus);
        tvReason = findViewById(R.id.tvReason);
        tvReApply = findViewById(R.id.tvReApply);
        setOnClickListener(actionTeacherData ,actionAnchorIncome ,actionTeacherSkill ,actionCourseSchedule ,tvReApply );
    }

    @Override
    protected void initData() {
        getTeacherInfo();
    }

    private void getTeacherInfo() {
        EasyHttp.get(this).api(new TeacherApplyApi())
                .request(new HttpCallback<HttpData<TeacherBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<TeacherBean> result) {
                        teacherBean = result.getData();
                        updateView();
                    }
                });
    }

    private void updateView() {
        GlideApp.with(this)
                .load(TextUtils.isEmpty(teacherBean.getAvatar()) ? R.drawable.img_loading_error : teacherBean.getAvatar())
                .circleCrop()
                .into(ivAvatar);
        tvNickname.setText(teacherBean.getNickname());
        // Status 0, 1 and 2 select the in-review, certified and failed texts, each with its own
        // icon; any other value leaves the status text and icon as the layout defines them.
        switch (teacherBean.getStatus()) {
            case 0:
                tvStatus.setText(getResources().getString(R.string.认证中));
                GlideApp.with(this)
                        .load(R.drawable.icon_teacher_shz)
                        .into(ivStatus);
            break;
            case 1:
                tvStatus.setText(getResources().getString(R.string.已认证));
                GlideApp.with(this)
                        .load(R.drawable.icon_teacher_shtg)
                        .into(ivStatus);
            break;
            case 2:
                tvStatus.setText(getResources().getString(R.string.认证失败));
                GlideApp.with(this)
                        .load(R.drawable.icon_teacher_shsb)
                        .into(ivStatus);
                // Only the failed case fills the reason, shown as "原因:" followed by the reason. An
                // empty reason hides the row entirely.
                tvReason.setText(TextUtils.isEmpty(teacherBean.getReason()) ? "" : "原因:" + teacherBean.getReason());
                tvReason.setVisibility(TextUtils.isEmpty(teacherBean.getReason()) ? View.GONE : View.VISIBLE);
                // Only the failed status makes the re-apply link visible; tapping it opens
                // TeacherApplyActivity.
                tvReApply.setVisibility(View.VISIBLE);
                break;
        }
        // Each of the four features is visible only for status 1, so a teacher with status 0 or 2
        // sees none of them.
        actionTeacherData.setVisibility(teacherBean.getStatus() == 1 ? View.VISIBLE : View.GONE);
        actionAnchorIncome.setVisibility(teacherBean.getStatus() == 1 ? View.VISIBLE : View.GONE);
        actionTeacherSkill.setVisibility(teacherBean.getStatus() == 1 ? View.VISIBLE : View.GONE);
        actionCourseSchedule.setVisibility(teacherBean.getStatus() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The checks are independent ifs, but each tapped view matches exactly one registered
        // view, so only one screen opens per tap.
        if (view == actionTeacherData) {
            ActivityUtils.startActivity(TeacherDataActivity.class);
        }
        if (view == actionAnchorIncome) {
            ActivityUtils.startActivity(AnchorIncomeActivity.class);
        }
        if (view == actionTeacherSkill) {
            ActivityUtils.startActivity(TeacherSkillActivity.class);
        }
        if (view == actionCourseSchedule) {
            ActivityUtils.startActivity(ScheduleManageActivity.class);
        }
        if (view == tvReApply) {
            ActivityUtils.startActivity(TeacherApplyActivity.class);
        }
    }
}
