/*
 * End-of-broadcast summary screen. It reads live_time, live_num, live_gift and a serialized
 * TeachLiveBean from the bundle. It fills the circle-cropped avatar (with an error drawable) and
 * the nickname from the bean, and the number, time and gift texts from the extras.
 */
package com.ixlevia.skqili.ui.activity.radio;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.TeachLiveBean;

public class RadioStationFinishActivity extends MyActivity {
    private AppCompatImageView ivAvatar;
    private AppCompatTextView tvNickname;
    private AppCompatTextView tvLiveNum;
    private AppCompatTextView tvLiveTime;
    private String mLiveTime;
    private int mLiveNum;
    private String mGift;
    private AppCompatTextView tvQlb;
    private TeachLiveBean mTeachLiveBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_radio_station_finish;
    }

    @Override
    protected void initView() {
        ivAvatar = findViewById(R.id.ivAvatar);
        tvNickname = findViewById(R.id.tvNickname);
        tvLiveNum = findViewById(R.id.tvLiveNum);
        tvLiveTime = findViewById(R.id.tvLiveTime);
        tvQlb = findViewById(R.id.tvQlb);
    }

    @Override
    protected void initData() {
        // Without a bundle the views keep their layout defaults.
        if (getBundle() == null) {
            return;
        }
        mLiveTime = getBundle().getString("live_time");
        // Becomes 0 when the key is absent.
        mLiveNum = getBundle().getInt("live_num");
        mGift=getBundle().getString("live_gift");
        // A bundle without teachLiveBean gives null, and the following calls on it throw.
        mTeachLiveBean = (TeachLiveBean) getBundle().getSerializable("teachLiveBean");
        //头像，主播名称
        GlideApp.with(getContext())
                .load(mTeachLiveBean.getAvatar())
                .circleCrop()
                .error(R.drawable.img_loading_error)
                .into(ivAvatar);
        tvNickname.setText(mTeachLiveBean.getNickname());
        // Concatenating with an empty string makes text; passing the int to setText would be taken
        // as a string resource id.
        tvLiveNum.setText(mLiveNum + "");
        tvLiveTime.setText(mLiveTime);
        tvQlb.setText(mGift);
    }
}
