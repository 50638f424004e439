/*
 * Loads the user's growth data from MyGrowthApi, then shows the level, the experience and the task
 * list. The response is kept in growthBean, which updateData reads to fill the views. The rule
 * dialog also reads growthBean, so tapping the rule text shows a dialog only after a successful
 * load. The right title action opens TeacherGrowthActivity.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.MyGrowthApi;
import com.ixlevia.skqili.response.GrowthBean;
import com.ixlevia.skqili.ui.activity.me.adapter.MyGrowthAdapter;
import com.ixlevia.skqili.ui.dialog.UIDialog;

public class MyGrowthActivity extends MyActivity {
    private RecyclerView recyclerView;
    private AppCompatTextView tvRule;
    private MyGrowthAdapter mAdapter;
    private AppCompatTextView tvLevel;
    private AppCompatTextView tvExperience;
    /**
     * Stays null until the first successful response.
     */
    private GrowthBean growthBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_growth;
    }

    @Override
    protected void initView() {
        tvRule = findViewById(R.id.tvRule);
        recyclerView = findViewById(R.id.recycler_view);
        tvLevel = findViewById(R.id.tvLevel);
        tvExperience = findViewById(R.id.tvExperience);

        setOnClickListener(tvRule);

        mAdapter = new MyGrowthAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRightClick(View v) {
        ActivityUtils.startActivity(TeacherGrowthActivity.class);
    }

    @Override
    protected void initData() {
        // The data request starts as soon as the screen opens.
        requestData();
    }

    private void requestData() {
        EasyHttp.get(this)
                .api(new MyGrowthApi())
                .request(new HttpCallback<HttpData<GrowthBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<GrowthBean> result) {
                        // The bean is stored before updateData because both updateData and the
                        // rule dialog read the field.
                        growthBean = result.getData();
                        updateData();
                    }
                });
    }

    private void updateData() {
        // For example, level 3 shows "LV.3".
        tvLevel.setText("LV." + growthBean.getInfo().getLevel());
        tvExperience.setText(growthBean.getInfo().getExperience().toString());
        // The server's task list replaces whatever the adapter held.
        mAdapter.setList(growthBean.getTask());
    }

    @Override
    public void onClick(View v) {
        // The rule needs the growth data, so taps before it has loaded do nothing.
        if (v == tvRule && growthBean != null) {
            // No parent is given, because the dialog hosts the view.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_level_rule, null);
            // The content line uses the experience still needed and the next level, level + 1; for
            // example, upgradeExperience 120 at level 3 reads "再有120经验值将升到Lv4级".
            new UIDialog.Builder<>(getContext())
                    .setCustomView(view)
                    .setCancel(null)
                    .setText(R.id.tv_ui_title, getResources().getString(R.string.升级规则))
                    .setTextColor(R.id.tv_ui_title, getResources().getColor(R.color.textColor))
                    .setText(R.id.tvContent, "再有" + growthBean.getInfo().getUpgradeExperience() + "经验值将升到Lv" + (growthBean.getInfo().getLevel().intValue() + 1) + "级")
                    .setOnClickListener(R.id.tv_ui_confirm, (dialog, dialogView) -> {
                        // Confirm only closes the dialog.
                        dialog.dismiss();
                    })
                    .show();
        }
    }
}
