/*
 * Collects a new teaching skill (course, grade, name, description, price) and posts it to the
 * server. Course and grade are chosen on separate picker screens that report back over BusUtils
 * with the tags "choose_course" and "choose_grade". For that reason the activity registers on the
 * bus in initView and unregisters in onDestroy. After a successful post it broadcasts "add_skill"
 * and closes.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.TeacherSkillApi;
import com.ixlevia.skqili.response.GradeCourseBean;

/*
 * 添加技能
 */
public class AddSkillActivity extends MyActivity {

    private AppCompatTextView tvCourse;//科目
    private AppCompatTextView tvGrade;//年级
    private AppCompatEditText etSkillName;//技能名称
    private AppCompatEditText etSkillDesc;//技能介绍
    private AppCompatEditText etPrice;//价格
    private AppCompatButton btnSubmit;//提交

    /**
     * Set only by the bus handlers, so each stays null until the user picks, and null is what the
     * request carries if no pick was made.
     */
    private String courseId;
    private String schoolGradeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_skill;
    }

    @Override
    protected void initView() {
        // Registered before either picker can be opened, so their replies always find a handler
        // here.
        BusUtils.register(this);

        tvCourse = findViewById(R.id.tvCourse);
        tvGrade = findViewById(R.id.tvGrade);
        etSkillName = findViewById(R.id.etSkillName);
        etSkillDesc = findViewById(R.id.etSkillDesc);
        etPrice = findViewById(R.id.etPrice);
        btnSubmit = findViewById(R.id.btnSubmit);
        setOnClickListener(tvCourse, tvGrade, btnSubmit);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v == tvCourse){
            ActivityUtils.startActivity(CourseTypeActivity.class);
        }
        if (v == tvGrade){
            ActivityUtils.startActivity(GradeTypeActivity.class);
        }
        if (v == btnSubmit){
            requestAddSkill();
        }
    }

    /**
     * Fields are read at tap time and passed straight into the request, and the price stays a
     * string.
     */
    private void requestAddSkill() {
        String skillName = etSkillName.getText().toString();
        String skillDesc = etSkillDesc.getText().toString();
        String price = etPrice.getText().toString();
        EasyHttp.post(this).api(new TeacherSkillApi()
                        .setCourse_id(courseId)
                        .setSchool_grade_id(schoolGradeId)
                        .setSkill_name(skillName)
                        .setSkill_desc(skillDesc)
                        .setPrice(price))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // The post carries only the tag, no skill data.
                        BusUtils.post("add_skill");
                        finish();
                    }
                });
    }

    @BusUtils.Bus(tag = "choose_course")
    public void chooseCourseResponse(GradeCourseBean bean) {
        // The id is kept as a string for the request and the name is shown in the field; a later
        // pick replaces both.
        courseId = bean.getId().toString();
        tvCourse.setText(bean.getName());
    }

    @BusUtils.Bus(tag = "choose_grade")
    public void chooseGradeResponse(GradeCourseBean bean) {
        // Same pattern as the course handler, filling the grade id and label.
        schoolGradeId = bean.getId().toString();
        tvGrade.setText(bean.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Without this, the bus would keep a reference to this activity and deliver to it after it
        // is destroyed.
        BusUtils.unregister(this);
    }
}
