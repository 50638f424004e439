/*
 * Shows the fan club panel for one live room. initData reads "live_id" from the launch bundle,
 * requestTaskData fetches the club data for that id, and updateView fills the club name and size,
 * up to three member avatars, the level bar and the task list from the returned bean. fansTaskBean
 * is the state shared between the network callback and updateView, and it stays null until a
 * response arrives. A tap on topView closes the panel, and a tap on the avatar strip opens
 * AudiencePopupActivity for the same room.
 */
package com.ixlevia.skqili.ui.activity.radio;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.FansTaskApi;
import com.ixlevia.skqili.response.FansTaskBean;
import com.ixlevia.skqili.ui.activity.radio.adapter.FansTaskAdapter;

import java.util.List;

public class FansTaskPopupActivity extends MyActivity  {


    private View topView;
    private AppCompatTextView tvClubName;
    private AppCompatTextView tvClubNum;
    private LinearLayoutCompat llMember;
    private ProgressBar progressBar;
    private RecyclerView recyclerViewTask;
    private FansTaskAdapter fansTaskAdapter;
    private AppCompatTextView tvCurrentLevel;
    private AppCompatTextView tvNextLevel;

    private String mLiveId;
    /**
     * Payload of the last successful response; updateView reads every value from it and returns
     * early while it is null.
     */
    private FansTaskBean fansTaskBean;
    private List<FansTaskBean.TaskDTO> mTaskListData;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_popup_fans_task;
    }

    @Override
    protected void initView() {

        topView = findViewById(R.id.topView);
        tvClubName = findViewById(R.id.tvClubName);
        tvClubNum = findViewById(R.id.tvClubNum);
        llMember = findViewById(R.id.llMember);
        recyclerViewTask = findViewById(R.id.recyclerViewTask);
        progressBar = findViewById(R.id.progressBar);
        tvCurrentLevel = findViewById(R.id.tvCurrentLevel);
        tvNextLevel = findViewById(R.id.tvNextLevel);

        // The adapter starts empty and receives its rows only in updateView, after the request
        // succeeds.
        fansTaskAdapter = new FansTaskAdapter();
        recyclerViewTask.setAdapter(fansTaskAdapter);

        // Both views are handled in onClick, which tells them apart by reference comparison.
        setOnClickListener(topView,  llMember);
    }

    @Override
    protected void initData() {

        // Without a launch bundle no live id is known, so no request is sent and the views keep
        // their layout defaults.
        if (getBundle() == null) {
            return;
        }
        mLiveId = getBundle().getString("live_id");
        requestTaskData();

    }



    @Override
    public void onClick(View v) {
         if (v == topView) {
             finish();
        }
        if (v == llMember) {
            // The member list opens for the same live room with the room's anchor (bean), both
            // passed on unchanged.
            Bundle bundle = new Bundle();
            bundle.putString("live_id",mLiveId);
            bundle.putSerializable("bean", getSerializable("bean"));
            ActivityUtils.startActivity(bundle, AudiencePopupActivity.class);

        }
    }

    private void requestTaskData(){

        // Only onSucceed is overridden, so on failure the callback's base handling runs and the
        // panel is left unfilled.
        EasyHttp.get(this).api(new FansTaskApi().setLive_id(mLiveId))
                .request(new HttpCallback<HttpData<FansTaskBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<FansTaskBean> data) {

                        fansTaskBean = data.getData();
                        updateView();
                    }
                });
    }

    private void updateView(){
        if (fansTaskBean == null) {
            return;
        }

        tvClubName.setText(fansTaskBean.getInfo().getFansClubName());
        // The member count is wrapped in the fixed label text, e.g. a count of 12 is shown between
        // the two literal parts.
        tvClubNum.setText("团成员"+fansTaskBean.getInfo().getFansClubNum()+"人");

        List<FansTaskBean.InfoDTO.FansDTO> fans = fansTaskBean.getInfo().getFans();
        // If the list is null or empty, llMember is not cleared, so whatever children it already
        // has stay in place.
        if (fans != null && fans.size()>0){
            llMember.removeAllViews();
            // 26 dp is converted to pixels for the avatar size, e.g. 78 px at a density of 3.0,
            // and the cast drops any fraction.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    26, getContext().getResources().getDisplayMetrics());

            // This one LayoutParams instance is shared by every avatar, so all of them get the
            // same square size.
            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(size, size);

            // at most three member avatars are shown
            int count = Math.min(fans.size(), 3);

            for (int i = 0; i < count; i++) {
                AppCompatImageView imageView = new AppCompatImageView(getContext());
                imageView.setLayoutParams(layoutParams);

                GlideApp.with(getContext())
                        .load(fans.get(i).getUser().getAvatar())
                        .circleCrop()
                        .into(imageView);
               // Adding at index i keeps the avatars in the same order as the fans list.
               llMember.addView(imageView, i);
            }

        }
        // The bar's maximum is the sum of experience and upgradeExperience, so its filled share is
        // experience divided by that sum. For example, 40 and 60 give a maximum of 100 and a
        // progress of 40, which fills 40%.
        progressBar.setMax(fansTaskBean.getInfo().getExperience().intValue() + fansTaskBean.getInfo().getUpgradeExperience().intValue());
        progressBar.setProgress(fansTaskBean.getInfo().getExperience().intValue());

        tvCurrentLevel.setText("Lv"+fansTaskBean.getInfo().getLevel());
        // The next-level label is the current level plus one, e.g. level 3 gives "Lv3" and "Lv4".
        tvNextLevel.setText("Lv"+(fansTaskBean.getInfo().getLevel().intValue()+1));

        mTaskListData = fansTaskBean.getTask();
        fansTaskAdapter.setList(mTaskListData);


    }

}
