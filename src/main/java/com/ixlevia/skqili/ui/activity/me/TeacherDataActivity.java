/*
 * Shows the stored teacher application. A GET with TeacherApplyApi fetches a TeacherBean, and
 * updateView puts the real name, the ID number and three images on screen.
 */
package com.ixlevia.skqili.ui.activity.me;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.TeacherApplyApi;
import com.ixlevia.skqili.response.TeacherBean;

public class TeacherDataActivity extends MyActivity {

    private AppCompatTextView tvRealName;
    private AppCompatTextView tvCardId;
    /**
     * Only the card front, card back and degree images are shown; the graduation and other images
     * are not displayed here.
     */
    private  AppCompatImageView ivCardFront,ivCardBack,ivDegree;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_data;
    }

    @Override
    protected void initView() {
        tvRealName=findViewById(R.id.tvRealName);
        tvCardId=findViewById(R.id.tvCardId);
        ivCardFront=findViewById(R.id.ivCardFront);
        ivCardBack=findViewById(R.id.ivCardBack);
        ivDegree=findViewById(R.id.ivDegree);
    }

    @Override
    protected void initData() {
        // Uses the same request class as the application submit, but sends it with get and sets no
        // fields.
        EasyHttp.get(this)
                .api(new TeacherApplyApi())
                .request(new HttpCallback<HttpData<TeacherBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<TeacherBean> result) {
                        TeacherBean teacherBean=result.getData();
                        updateView(teacherBean);
                    }
                });
    }

    /**
     * Image values from the bean are passed straight to Glide as load sources.
     */
    private void updateView(TeacherBean bean){
        tvRealName.setText(bean.getRealName());
        tvCardId.setText(bean.getCardId());
        GlideApp.with(this).load(bean.getFrontImg()).into(ivCardFront);
        GlideApp.with(this).load(bean.getBackImg()).into(ivCardBack);
        GlideApp.with(this).load(bean.getDegreeImg()).into(ivDegree);
    }
}
