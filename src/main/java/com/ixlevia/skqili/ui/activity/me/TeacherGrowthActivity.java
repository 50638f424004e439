/*
 * Shows a teacher's growth level, experience points and task list, plus a dialog describing the
 * next level-up. initView binds the views and attaches an empty MyGrowthAdapter. initData then
 * sends the TeacherGrowthApi GET, and its success callback stores the response in growthBean and
 * fills the screen through updateData. growthBean is shared with onClick, which builds the rule
 * dialog from it, so the dialog can only appear after a successful load.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.TeacherGrowthApi;
import com.ixlevia.skqili.response.GrowthBean;
import com.ixlevia.skqili.ui.activity.me.adapter.MyGrowthAdapter;
import com.ixlevia.skqili.ui.dialog.UIDialog;

public class TeacherGrowthActivity extends MyActivity {

    private AppCompatTextView tvRule;
    private RecyclerView recyclerView;
    private MyGrowthAdapter mAdapter;
    private AppCompatTextView tvLevel;
    private AppCompatTextView tvExperience;
    /**
     * Stays null until the first successful request and is assigned only in the success callback.
     */
    private GrowthBean growthBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_growth;
    }

    @Override
    protected void initView() {
        tvRule = findViewById(R.id.tvRule);
        recyclerView = findViewById(R.id.recycler_view);
        tvLevel = findViewById(R.id.tvLevel);
        tvExperience = findViewById(R.id.tvExperience);
        setOnClickListener(tvRule);
        // The adapter starts empty, so the list stays blank until updateData supplies the tasks.
        mAdapter = new MyGrowthAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData() {
        EasyHttp.get(this).api(new TeacherGrowthApi())
                .request(new HttpCallback<HttpData<GrowthBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<GrowthBean> result) {
                        growthBean = result.getData();
                        updateData();
                    }
                });
    }

    private void updateData() {
        // Prefixes the level number, so a level of 3 displays as "LV.3".
        tvLevel.setText("LV." + growthBean.getInfo().getLevel());
        tvExperience.setText(growthBean.getInfo().getExperience().toString());
        // setList replaces the whole task list rather than appending to it.
        mAdapter.setList(growthBean.getTask());
    }


    @Override
    public void onClick(View view) {
        // The rule needs the growth data, so taps before it has loaded do nothing.
        if (view == tvRule && growthBean != null) {
            // Inflated with no parent because the view is handed to the dialog as its custom
            // content.
            View levelRuleView = LayoutInflater.from(getContext()).inflate(R.layout.layout_level_rule , null);
            // The content line combines the remaining experience with the next level; for example,
            // 50 remaining at level 3 reads "再有50经验值将升到Lv4级". The confirm button only dismisses
            // the dialog.
            new UIDialog.Builder<>(getContext())
                    .setCustomView(levelRuleView)
                    .setCancel(null)
                    .setText(R.id.tv_ui_title, getResources().getString(R.string.升级规则))
                    .setTextColor(R.id.tv_ui_title, getResources().getColor(R.color.textColor))
                    .setText(R.id.tvContent, "再有" + growthBean.getInfo().getUpgradeExperience() + "经验值将升到Lv" + (growthBean.getInfo().getLevel() + 1) + "级")
                    .setOnClickListener(R.id.tv_ui_confirm ,(dialog, v) -> dialog.dismiss())
                    .show();
        }
    }
}
