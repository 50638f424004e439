/*
 * Shows the sign-in record and daily tasks for a live session as a popup. initData reads "live_id"
 * and fetches SignListApi. The result is stored in taskSignBean, and updateView sets the sign
 * button text and fills the sign and task lists. Tapping tvSign posts StoreSignApi and then
 * fetches the data again, so the whole view refreshes from the server. Tapping the top view closes
 * the popup.
 */
package com.ixlevia.skqili.ui.activity.radio;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.SignListApi;
import com.ixlevia.skqili.request.StoreSignApi;
import com.ixlevia.skqili.response.TaskSignBean;
import com.ixlevia.skqili.ui.activity.radio.adapter.SignAdapter;
import com.ixlevia.skqili.ui.activity.radio.adapter.TaskAdapter;

import java.util.List;

public class DailyTaskPopupActivity extends MyActivity {
    private View topView;
    private RecyclerView recyclerViewSign;
    private RecyclerView recyclerViewTask;

    private SignAdapter signAdapter;

    private List<TaskSignBean.SignDTO> mSignListData;

    private TaskAdapter taskAdapter;

    private List<TaskSignBean.TaskDTO> mTaskListData;

    private AppCompatTextView tvSign;

    private String mLiveId;

    /**
     * Stays null until the first fetch succeeds. getIs() is 0 before signing and 1 after.
     */
    private TaskSignBean taskSignBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_popup_daily_task;
    }

    @Override
    protected void initView() {
        topView = findViewById(R.id.topView);

        recyclerViewSign = findViewById(R.id.recyclerViewSign);
        recyclerViewTask = findViewById(R.id.recyclerViewTask);

        tvSign = findViewById(R.id.tvSign);

        signAdapter = new SignAdapter();
        recyclerViewSign.setAdapter(signAdapter);
        taskAdapter = new TaskAdapter();
        recyclerViewTask.setAdapter(taskAdapter);

        setOnClickListener(topView, tvSign);
    }

    @Override
    protected void initData() {
        // Without extras nothing is fetched, taskSignBean stays null, and tapping the sign button
        // does nothing.
        if (getBundle() == null) return;
        mLiveId = getBundle().getString("live_id");

        requestSignData();
    }

    @Override
    public void onClick(View v) {
        if (v == topView) finish();
        if (v == tvSign) requestSign();
    }

    private void requestSign() {
        // Sign-in data not loaded yet, or already signed
        if (taskSignBean == null || taskSignBean.getIs() == 1) return;

        EasyHttp.post(this).api(new StoreSignApi().setLive_id(mLiveId))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // The data is fetched again rather than updated locally, so the button
                        // text and lists match the server.
                        requestSignData();
                    }
                });
    }

    private void requestSignData() {
        EasyHttp.get(this).api(new SignListApi().setLive_id(mLiveId))
                .request(new HttpCallback<HttpData<TaskSignBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<TaskSignBean> result) {
                        taskSignBean = result.getData();
                        updateView();
                    }
                });
    }

    private void updateView() {
        if (taskSignBean == null) return;

        // Only 0 shows the sign-in label; any other value shows the signed label.
        tvSign.setText(taskSignBean.getIs() == 0 ? getString(R.string.签到) : getString(R.string.已签到));

        mSignListData = taskSignBean.getSign();
        // setList replaces the rows shown in each list with the new data.
        signAdapter.setList(mSignListData);

        mTaskListData = taskSignBean.getTask();
        taskAdapter.setList(mTaskListData);
    }
}
