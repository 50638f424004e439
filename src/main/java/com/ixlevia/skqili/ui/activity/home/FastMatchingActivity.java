/*
 * Screen for asking for a teacher match. The user picks a teacher type from a horizontal list,
 * then a gender and a school grade from menu dialogs, and types a description before submitting.
 * initData loads the types into the list. The grade list is fetched when the grade button is
 * pressed and is cached in mListData for later presses. The chosen type id, grade id and gender
 * label are kept in fields until httpSend reads them, posts them, and closes the screen on
 * success.
 */
package com.ixlevia.skqili.ui.activity.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.frame.base.BaseDialog;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.helper.InputTextHelper;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.MatchTeacherApi;
import com.ixlevia.skqili.request.TeacherCourseApi;
import com.ixlevia.skqili.request.TeacherGradeApi;
import com.ixlevia.skqili.response.TeacherCourseBean;
import com.ixlevia.skqili.ui.activity.home.adapter.FastMatchingAdapter;
import com.ixlevia.skqili.ui.activity.home.adapter.decoration.LinearFastMatchingSpaceDecoration;
import com.ixlevia.skqili.ui.dialog.MenuDialog;

import java.util.ArrayList;

public class FastMatchingActivity extends MyActivity {

    private RecyclerView mRvList;
    private FastMatchingAdapter mAdapter;
    private AppCompatTextView mXueji, mTvXingbie;
    private AppCompatEditText mEditContent;
    private LinearLayoutCompat mBtnXingbie, mBtnXueji;
    private AppCompatButton mBtnTj;
    private MenuDialog.Builder mXingBieDialog;
    private MenuDialog.Builder mXueJiDialog;

    /**
     * The list item view clicked last, kept so that the next click on another item can clear its
     * selected state.
     */
    private View oldView;
    /**
     * Grades from TeacherGradeApi. It stays null until the first successful fetch, and grade
     * dialog positions index into it.
     */
    private ArrayList<TeacherCourseBean> mListData;
    /**
     * Id of the clicked teacher type. It stays null until an item is clicked.
     */
    private Integer teacher_type;
    /**
     * Id of the chosen grade. It stays null until one is picked in the grade dialog.
     */
    private Integer schoolGradeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fast_matching;
    }

    @Override
    protected void initView() {
        mRvList = findViewById(R.id.rv_list);
        mAdapter = new FastMatchingAdapter();
        // A horizontal list, with 15 passed to the decoration that spaces its items.
        mRvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvList.addItemDecoration(new LinearFastMatchingSpaceDecoration(15));
        mRvList.setAdapter(mAdapter);

        mXueji = findViewById(R.id.tv_xueji);
        mTvXingbie = findViewById(R.id.tv_xingbie);

        mEditContent = findViewById(R.id.edit_content);
        mBtnXingbie = findViewById(R.id.btn_xingbie);
        mBtnXueji = findViewById(R.id.btn_xueji);
        mBtnTj = findViewById(R.id.btn_tj);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClickListener(adapter, view, position);
        });

        // All three buttons are routed to onClick.
        setOnClickListener(mBtnXingbie, mBtnXueji, mBtnTj);
        InputTextHelper.with(this)
                .addView(mEditContent)
                .setMain(mBtnTj)
                .build();
    }

    /**
     * The clicked view is marked selected and the previously clicked view, if another, is cleared.
     * The clicked item's id becomes teacher_type.
     */
    private void onItemClickListener(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        view.setSelected(true);
        // The old view is cleared only when a different view was clicked, so clicking the same
        // item again keeps it selected.
        if (oldView != null && oldView != view) {
            oldView.setSelected(false);
        }

        oldView = view;
        TeacherCourseBean item = (TeacherCourseBean) adapter.getData().get(position);
        teacher_type = item.getId();
    }

    @Override
    protected void initData() {
        httpData();
    }

    @Override
    public void onClick(View v) {
        // The gender dialog is built on first use and reused after that. A choice writes its label
        // into mTvXingbie, which httpSend later maps to a code.
        if (v == mBtnXingbie) {
            if (mXingBieDialog == null) {
                mXingBieDialog = new MenuDialog.Builder(this);
                // These labels must match the strings httpSend compares: 男 maps to sex 1, 女 to 2,
                // and 未知 or any other text to 0.
                mXingBieDialog.setList("男", "女", "未知");
                mXingBieDialog.setListener(new MenuDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, String data) {
                        mTvXingbie.setText(data);
                    }
                });
            }
            mXingBieDialog.show();
        }

        // This button may wait on a network fetch before any dialog appears.
        if (v == mBtnXueji) {
            httpGradeData();
        }

        if (v == mBtnTj) {
            httpSend();
        }
    }

    /**
     * The dialog is built from mListData when none is built yet; each fetch of the grades drops the
     * old one. The selected position indexes mListData in the same order as the names.
     */
    private void showXuejiDialog() {
        if (mXueJiDialog == null) {
            mXueJiDialog = new MenuDialog.Builder(this);
            ArrayList<String> list = new ArrayList<>();

            for (TeacherCourseBean mListDatum : mListData) {
                list.add(mListDatum.getName());
            }

            mXueJiDialog.setList(list);
            mXueJiDialog.setListener(new MenuDialog.OnListener<String>() {
                @Override
                public void onSelected(BaseDialog dialog, int position, String data) {
                    mXueji.setText(data);
                    TeacherCourseBean teacherCourseBean = mListData.get(position);
                    schoolGradeId = teacherCourseBean.getId();
                }
            });
        }
        mXueJiDialog.show();
    }


    private void httpData() {
        EasyHttp.get(this)
                .api(new TeacherCourseApi())
                .request(new HttpCallback<HttpData<ArrayList<TeacherCourseBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<ArrayList<TeacherCourseBean>> data) {
                        // The teacher types from the response replace whatever the adapter held.
                        mAdapter.setList(data.getData());
                    }
                });
    }

    private void httpGradeData() {
        // A null or empty cache starts a fetch, so a fetch that returned no grades is tried again
        // on the next press.
        if (mListData == null || mListData.isEmpty()) {
            EasyHttp.get(this)
                    .api(new TeacherGradeApi())
                    .request(new HttpCallback<HttpData<ArrayList<TeacherCourseBean>>>(this) {
                        @Override
                        public void onSucceed(HttpData<ArrayList<TeacherCourseBean>> data) {
                            mListData = data.getData();
                            // Rebuilt from the list just fetched.
                            mXueJiDialog = null;
                            showXuejiDialog();
                        }
                    });
        } else {
            showXuejiDialog();
        }
    }

    private void httpSend() {
        MatchTeacherApi api = new MatchTeacherApi();
        final String xingbie = mTvXingbie.getText().toString().trim();
        // Gender is read back from the label text instead of a stored index. Text that is neither
        // 男 nor 女, such as the label before any choice, sends "0".
        if (StringUtils.equals(xingbie, "男")) {
            api.setSex("1");
        } else if (StringUtils.equals(xingbie, "女")) {
            api.setSex("2");
        } else {
            api.setSex("0");
        }
        // An unchosen type or grade is left out of the request, not sent as the text "null".
        api.setTeacher_type(teacher_type == null ? null : String.valueOf(teacher_type));
        api.setSchool_grade(schoolGradeId == null ? null : String.valueOf(schoolGradeId));
        // The description is trimmed before it is sent.
        api.setDescription(mEditContent.getText().toString().trim());
        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData data) {
                        // On success a toast is shown and the screen closes.
                        toast("提交成功");
                        finish();
                    }
                });


    }


}
