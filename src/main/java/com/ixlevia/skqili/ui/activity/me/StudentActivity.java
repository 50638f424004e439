/*
 * Lets the user pick students for a skill and hands the picks back through BusUtils on the
 * choose_student tag. initData reads skill_id and any earlier picks from the bundle, loads the
 * students in groups, flattens the groups into one list and marks the earlier picks by position.
 * The adapter reports each selection change as a list of position strings. The confirm text shows
 * their count, and onClick turns them back into student objects.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.StudentApi;
import com.ixlevia.skqili.response.StudentBean;
import com.ixlevia.skqili.ui.activity.me.adapter.StudentAdapter;

import java.util.ArrayList;
import java.util.List;

public class StudentActivity extends MyActivity {

    private RecyclerView recyclerView;

    private StudentAdapter mAdapter;
    private List<StudentBean.DataDTO> mListData,mSelectStudents;

    /**
     * Holds adapter positions as decimal strings, for example "2" for the third student. onChange
     * replaces this list with the adapter's own list.
     */
    private List<String> mSelectedList=new ArrayList<>();

    private AppCompatTextView tvConfirm;

    private String mSkillId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_student;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        tvConfirm=findViewById(R.id.tvConfirm);
        setOnClickListener(tvConfirm);
        mAdapter=new StudentAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setSelectChangeListener(new StudentAdapter.SelectChangeListener() {
            @Override
            public void onChange(List<String> selectedList) {
                mSelectedList=selectedList;
                if (selectedList.size()>0) {
                    tvConfirm.setText("确定("+selectedList.size()+")");
                } else {
                    tvConfirm.setText("确定");
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Without a bundle, mSkillId stays null and no students are preselected.
        if (getBundle()!=null) {
            mSkillId=getBundle().getString("skill_id");
            mSelectStudents=(List<StudentBean.DataDTO>)getBundle().getSerializable("selected_student");
        }
        EasyHttp.get(this)
                .api(new StudentApi().setSkill_id(mSkillId))
                .request(new HttpCallback<HttpData<List<StudentBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<StudentBean>> result) {
                        List<StudentBean> data = result.getData();
                        mListData =new ArrayList<>();
                        // Groups are joined in order, so groups [A, B] and [C] give positions 0, 1
                        // and 2 for A, B and C.
                        for (int i = 0; i < data.size(); i++) {//数据添加
                            mListData.addAll(data.get(i).getData());
                        }
                        mAdapter.setList(mListData);
                        // Each earlier pick is matched by uid against every loaded student, and
                        // each matching position is added. A pick whose uid is not in the loaded
                        // list is dropped.
                        if (mSelectStudents!=null&&mSelectStudents.size()>0) {
                            for (int i = 0; i < mSelectStudents.size(); i++) {
                                for (int j = 0; j < mListData.size(); j++) {
                                    if (mListData.get(j).getUid().equals(mSelectStudents.get(i).getUid())) {
                                        mSelectedList.add(String.valueOf(j));
                                    }
                                }
                            }
                        }
                        // Called even when nothing matched, so the adapter always receives the
                        // selection list.
                        mAdapter.setSelectedList(mSelectedList);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v == tvConfirm) {
            List<StudentBean.DataDTO> selectStudents=new ArrayList<>();
            // The positions index the adapter's current data, so they must refer to the list set
            // in initData. An empty selection still posts an empty list before the screen closes.
            if (mSelectedList.size()>0) {
                for (int i = 0; i < mSelectedList.size(); i++) {
                    selectStudents.add(mAdapter.getData().get(Integer.valueOf(mSelectedList.get(i))));
                }
            }
            BusUtils.post("choose_student",selectStudents);
            finish();
        }
    }
}
