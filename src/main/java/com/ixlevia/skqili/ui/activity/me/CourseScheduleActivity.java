/*
 * Builds a teaching plan for one skill. It reads a TeacherSkillBean.DataDTO from the "skill" extra
 * and shows its course, skill, plan and booking count, then collects a start time and a set of
 * students and posts them through TeachPlanApi. The start time comes from a time picker. Students
 * are chosen in StudentActivity, which receives the current selection and returns the new one
 * through the BusUtils tag "choose_student". The activity registers with BusUtils in initView and
 * unregisters in onDestroy, so it receives chooseStudentResponse only while it is alive. A
 * successful post closes the screen.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.common.base.Joiner;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.TeachPlanApi;
import com.ixlevia.skqili.response.StudentBean;
import com.ixlevia.skqili.response.TeacherSkillBean;
import com.ixlevia.skqili.ui.activity.me.adapter.SelectedStudentAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CourseScheduleActivity extends MyActivity {
    private AppCompatTextView tvCourse;
    private AppCompatTextView tvSkillName;
    private AppCompatTextView tvPlan;
    private AppCompatTextView tvNum;
    private AppCompatTextView tvStartTime;
    private AppCompatImageView ivSelectStudent;
    private RecyclerView recyclerViewStudent;
    private AppCompatButton btnConfirm;
    /**
     * Required: initData dereferences it right away, so the activity must be started with a
     * "skill" extra.
     */
    private TeacherSkillBean.DataDTO skillBean;
    /**
     * Null until a time is picked; confirm treats null and empty alike through TextUtils.isEmpty.
     */
    private String startTime;
    /**
     * Comma-joined uids of the current selection, so uids 3 and 7 give "3,7"; it becomes empty
     * when an empty selection comes back.
     */
    private String studentUids;
    private SelectedStudentAdapter mAdapter;
    /**
     * Null until the first bus event; it is passed back to StudentActivity so that screen can show
     * what is already chosen.
     */
    private List<StudentBean.DataDTO> mSelectStudents;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_schedule;
    }

    @Override
    protected void initView() {
        BusUtils.register(this);
        tvCourse = findViewById(R.id.tvCourse);
        tvSkillName = findViewById(R.id.tvSkillName);
        tvPlan = findViewById(R.id.tvPlan);
        tvNum = findViewById(R.id.tvNum);
        tvStartTime = findViewById(R.id.tvStartTime);
        ivSelectStudent = findViewById(R.id.ivSelectStudent);
        btnConfirm = findViewById(R.id.btnConfirm);

        recyclerViewStudent = findViewById(R.id.recyclerViewStudent);
        mAdapter = new SelectedStudentAdapter();
        recyclerViewStudent.setAdapter(mAdapter);

        setOnClickListener(tvStartTime,ivSelectStudent,btnConfirm);
    }

    @Override
    protected void initData() {
        if(getBundle() != null) {
            skillBean = (TeacherSkillBean.DataDTO) getBundle().getSerializable("skill");
        }

        tvCourse.setText(skillBean.getCourseName());
        tvSkillName.setText(skillBean.getSkillName());
        tvPlan.setText(skillBean.getPlan());
        // A null count leaves the text empty instead of showing "null" followed by the suffix.
        tvNum.setText(skillBean.getNum() == null ? "": skillBean.getNum() + getResources().getString(R.string.人预定));
    }

    @Override
    public void onClick(View view) {
        if(view == tvStartTime) {
            setTime();
        }

        if(view == ivSelectStudent) {
            Bundle args = new Bundle();
            args.putString("skill_id", skillBean.getId().toString());
            // The cast is needed because putSerializable takes a Serializable; the list is still
            // null before any selection.
            args.putSerializable("selected_student", (Serializable) mSelectStudents);
            ActivityUtils.startActivity(args,StudentActivity.class);
        }

        if(view == btnConfirm) {
            confirm();
        }
    }

    private void confirm() {
        // The time is checked before the students, so only the first missing field is reported.
        if(TextUtils.isEmpty(startTime)) {
            toast(R.string.设置上课时间);
            return;
        }

        if(TextUtils.isEmpty(studentUids)) {
            toast(R.string.选择学生);
            return;
        }

        LogUtils.d(skillBean.getId().toString()+";"+startTime+";"+studentUids);

        EasyHttp.post(this)
                .api(new TeachPlanApi().setSkill_id(skillBean.getId().toString()).setStart_time(startTime).setStudent_uids(studentUids))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // Runs the base callback's success handling first, then closes the screen.
                        super.onSucceed(result);

                        finish();
                    }
                });
    }

    private void setTime() {
        TimePickerView pvTime = new TimePickerBuilder(this,  new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Formatted with TimeUtils' default pattern; the same string is displayed and sent
                // as start_time.
                startTime = TimeUtils.date2String(date);
                tvStartTime.setText(startTime);
            }
        })
                .setType(new boolean[]{true,true,true,true,true,true})// 全部显示
                .build();

        pvTime.show();
    }

    /**
     * Receives the list posted under "choose_student"; the tag must match the sender's string
     * exactly.
     */
    @BusUtils.Bus(tag = "choose_student")
    public void chooseStudentResponse(List<StudentBean.DataDTO> selectStudents) {
        mSelectStudents = selectStudents;
        final List<String> uidList = new ArrayList<>();

        // A non-empty list fills the adapter and rebuilds studentUids. An empty list clears both,
        // so confirm then asks for students again.
        if(selectStudents.size() > 0) {
            for (int i = 0;i < selectStudents.size();i++) {
                uidList.add(selectStudents.get(i).getUid().toString());
            }
            mAdapter.setList(selectStudents);

            studentUids = Joiner.on(",").join(uidList);
        } else {
            mAdapter.setList(null);
            studentUids = "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }
}
