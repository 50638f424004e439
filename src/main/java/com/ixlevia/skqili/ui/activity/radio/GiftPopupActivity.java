/*
 * Runs the gift sheet for one live room, with a gift tab and a package tab whose list holds a
 * single star entry. initData reads "live_id", and requestGiftData loads the balance, the gift
 * list and the star count into two GiftAdapters. The adapters' select listeners record
 * selectedGift or selectedStar. The send button calls giveGift, which posts either the gift or the
 * star request depending on mType. On success it broadcasts the sent item under the "give_gift"
 * bus tag and closes the sheet. The quantity picker is visible only for a selected gift of
 * giftType 1 on the gift tab, and giveGift reads its visibility to choose the quantity it sends.
 */
package com.ixlevia.skqili.ui.activity.radio;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.GiftApi;
import com.ixlevia.skqili.request.GiveGiftApi;
import com.ixlevia.skqili.request.GiveStarApi;
import com.ixlevia.skqili.response.GiftBean;
import com.ixlevia.skqili.ui.activity.me.MyAssetsActivity;
import com.ixlevia.skqili.ui.activity.radio.adapter.GiftAdapter;
import com.ixlevia.skqili.ui.popuwindows.GifNumberPoPuWindow;

import java.util.ArrayList;
import java.util.List;

public class GiftPopupActivity extends MyActivity  {


    private View topView;
    private RelativeLayout rlGift;
    private View viewUnderlineGift;
    private RelativeLayout rlPackage;
    private View viewUnderlinePackage;
    private RecyclerView recyclerViewGift;
    private RecyclerView recyclerViewPackage;
    private RecyclerView recyclerViewPackagePlaceholder;
    private AppCompatTextView tvAssets;
    private  AppCompatTextView tvGive;
    private  AppCompatTextView btn_gif_number;
    private  AppCompatTextView tv_gif_number;

    /**
     * Current tab: 1 is the gift tab and 2 is the package tab. It starts at 1, so giveGift takes
     * the gift path until rlPackage is tapped.
     */
    private int mType = 1;
    private String mLiveId;
    private GiftAdapter giftAdapter;
    /**
     * This one adapter feeds both the package list and its placeholder list.
     */
    private GiftAdapter packageAdapter;

    private GiftBean giftBean;
    private List<GiftBean.GiftDTO> giftListData;   //礼物集合
    private List<GiftBean.GiftDTO> packageListData;//背包集合


    /**
     * Both selections stay null until a row is picked, and they survive tab switches.
     */
    private GiftBean.GiftDTO selectedGift;  //选中的礼物
    private GiftBean.GiftDTO selectedStar; //选中的星星




    @Override
    protected int getLayoutId() {
        return R.layout.activity_popup_gift;
    }

    @Override
    protected void initView() {

        topView = findViewById(R.id.topView);
        rlGift = findViewById(R.id.rlGift);
        viewUnderlineGift = findViewById(R.id.viewUnderlineGift);
        rlPackage = findViewById(R.id.rlPackage);
        viewUnderlinePackage = findViewById(R.id.viewUnderlinePackage);
        recyclerViewGift = findViewById(R.id.recyclerViewGift);
        recyclerViewPackage = findViewById(R.id.recyclerViewPackage);
        recyclerViewPackagePlaceholder = findViewById(R.id.recyclerViewPackagePlaceholder);

        tvAssets = findViewById(R.id.tvAssets);
        tvGive = findViewById(R.id.tvGive);

        btn_gif_number = findViewById(R.id.btn_gif_number);
        tv_gif_number = findViewById(R.id.tv_gif_number);

        // The picker starts hidden. INVISIBLE keeps its space in the layout, and giveGift treats
        // any non-visible state as a quantity of 1.
        btn_gif_number.setVisibility(View.INVISIBLE);
        tv_gif_number.setVisibility(View.INVISIBLE);
        ((DefaultItemAnimator) recyclerViewGift.getItemAnimator()).setSupportsChangeAnimations(false);

        //礼物
        giftAdapter = new GiftAdapter(GiftAdapter.GIFT);
        giftAdapter.setOnItemSelectListener(position -> giftItemSelectListener(position));
        // Two rows with horizontal scrolling, so the items fill column by column: items 0 and 1
        // form the first column, items 2 and 3 the second.
        recyclerViewGift.setLayoutManager(new GridLayoutManager(getContext(),2,GridLayoutManager.HORIZONTAL,false));

        recyclerViewGift.setAdapter(giftAdapter);

        //背包
        packageAdapter = new GiftAdapter(GiftAdapter.PACKAGE);
        recyclerViewPackage.setAdapter(packageAdapter);
        //占位
        recyclerViewPackagePlaceholder.setAdapter(packageAdapter);

        packageAdapter.setOnItemSelectListener(position -> packageItemSelectListener(position));


        // All six views are handled in onClick, which tells them apart by reference.
        setOnClickListener(topView,  rlGift, rlPackage, tvAssets, tvGive, btn_gif_number);
    }

    //选中礼物
    private void giftItemSelectListener(int position){
        // The position indexes giftListData, which requestGiftData sets from the same list it
        // gives the adapter. A giftType 1 gift shows the quantity picker. Any other type hides it,
        // so giveGift sends a quantity of 1.
        selectedGift = giftListData.get(position);
        if (selectedGift.getGiftType() == 1){
            btn_gif_number.setVisibility(View.VISIBLE);
            tv_gif_number.setVisibility(View.VISIBLE);
        }else {
            btn_gif_number.setVisibility(View.INVISIBLE);
            tv_gif_number.setVisibility(View.INVISIBLE);
        }
    }
    //选中星星
    private void packageItemSelectListener(int position){

        // packageListData holds only the single star entry built in requestGiftData.
        selectedStar = packageListData.get(position);

    }


    @Override
    protected void initData() {

        // Without a launch bundle no data is requested, both lists stay empty, and nothing can be
        // selected.
        if (getBundle() == null) {
            return;
        }
        mLiveId = getBundle().getString("live_id");
        requestGiftData();

    }



    @Override
    public void onClick(View v) {
         if (v == topView) {
             finish();
        }
        if (v == rlGift) {
            // Switching tabs keeps both selections. Only the current tab decides which one
            // giveGift sends. The quantity picker that the package tab hid shows again for a
            // selected giftType 1 gift.
            mType = 1;
            if (selectedGift != null && selectedGift.getGiftType() == 1) {
                btn_gif_number.setVisibility(View.VISIBLE);
                tv_gif_number.setVisibility(View.VISIBLE);
            }
            viewUnderlineGift.setVisibility(View.VISIBLE);
            recyclerViewGift.setVisibility(View.VISIBLE);

            viewUnderlinePackage.setVisibility(View.GONE);
            recyclerViewPackage.setVisibility(View.GONE);
            recyclerViewPackagePlaceholder.setVisibility(View.GONE);
        }
        if (v == rlPackage) {
            // The star path ignores the picker, so the picker is hidden here whatever gift is
            // selected.
            mType = 2;
            viewUnderlinePackage.setVisibility(View.VISIBLE);
            recyclerViewPackage.setVisibility(View.VISIBLE);
            recyclerViewPackagePlaceholder.setVisibility(View.INVISIBLE);

            viewUnderlineGift.setVisibility(View.GONE);
            recyclerViewGift.setVisibility(View.GONE);
            btn_gif_number.setVisibility(View.INVISIBLE);
            tv_gif_number.setVisibility(View.INVISIBLE);
        }

        if (v == tvAssets){
            //点击我的资产 跳到资产列表页面
            Bundle bundle = new Bundle();
            // Before the gift data arrives, giftBean is null and an empty string is passed as
            // "money".
            bundle.putString("money", giftBean != null ? giftBean.getMoney().toString() : "");
            ActivityUtils.startActivity(bundle, MyAssetsActivity.class);
        }
        if (v == tvGive){
            giveGift();
        }
        if (v == btn_gif_number){
            // These four fixed quantities are the only choices the picker offers.
            ArrayList<String> list = new ArrayList<>();
            list.add("1");
            list.add("5");
            list.add("10");
            list.add("20");

            GifNumberPoPuWindow.Builder builder = new GifNumberPoPuWindow.Builder(this);
            builder.setGravity(Gravity.END | Gravity.BOTTOM);
            // The Y offset is the button's height plus its bottom plus half its top. For example,
            // a height of 40, a top of 100 and a bottom of 140 give 40 + 140 + 50 = 230 px.
            builder.setYOffset(btn_gif_number.getHeight()+btn_gif_number.getBottom()+btn_gif_number.getTop()/2);
            builder.setXOffset(tvGive.getWidth());
            builder.showAtLocation(btn_gif_number);
            builder.setList(list);

            builder.getAdapter().setOnItemClickListener((adapter, view, position) -> {

                List<String> data = (List<String>) adapter.getData();
                // The chosen value becomes the button text, and giveGift later sends that text as
                // gift_num.
                btn_gif_number.setText(data.get(position));
                builder.dismiss();

            });



        }

    }
    //赠送礼物
    private  void giveGift(){

        if (mType == 1){
            if (selectedGift == null){
                toast("请选择礼物");
                return;
            }
            GiveGiftApi giveGiftApi = new GiveGiftApi();
            giveGiftApi.setLive_id(mLiveId);
            giveGiftApi.setGift_id(selectedGift.getId().toString());

           // For example, with the picker shown and "10" chosen, gift_num is "10". The same count
           // is written onto selectedGift, so the object posted on the bus carries it.
           if (btn_gif_number.getVisibility() == View.VISIBLE){
               giveGiftApi.setGift_num(btn_gif_number.getText().toString());
                selectedGift.setGiftNumber(btn_gif_number.getText().toString());
           }else {
               giveGiftApi.setGift_num("1");
               selectedGift.setGiftNumber("1");
           }

            EasyHttp.post(this).api(giveGiftApi).request(new HttpCallback<HttpData<String>>(this) {
                @Override
                public void onSucceed(HttpData<String> data) {
                    // The broadcast and the close happen only on success, and they use the same
                    // selectedGift object whose count was just set.
                    BusUtils.post("give_gift",selectedGift);
                    finish();
                }


            });

        }else {
            if (selectedStar == null){
                toast("请选择星星");
                return;
            }
            // The star entry is marked as giftType 1 with a count of "1" before it is sent, so
            // "give_gift" receivers get it in the same shape as a gift. The request itself carries
            // only the live id.
            selectedStar.setGiftType(1);
            selectedStar.setGiftNumber("1");
            EasyHttp.post(this).api(new GiveStarApi().setLive_id(mLiveId)).request(new HttpCallback<HttpData<String>>(this) {
                @Override
                public void onSucceed(HttpData<String> data) {
                    BusUtils.post("give_gift",selectedStar);
                    finish();
                }
            });

        }

    }

    private void requestGiftData(){

        EasyHttp.get(this).api(new GiftApi().setLive_id(mLiveId))
                .request(new HttpCallback<HttpData<GiftBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<GiftBean> data) {

                        giftBean = data.getData();
                        // With null data the method returns before any view or list is touched.
                        if (giftBean == null) {
                            return;
                        }
                        tvAssets.setText(giftBean.getMoney().toString());
                        giftListData = giftBean.getGift();
                        giftAdapter.setList(giftListData);

                        // The package list is rebuilt on each response as one locally made entry.
                        // Its price field carries the user's star count.
                        packageListData = new ArrayList<>();
                        GiftBean.GiftDTO giftDTO = new GiftBean.GiftDTO();
                        giftDTO.setGiftName("星星");
                        giftDTO.setId(9);
                        giftDTO.setGiftIcon("https://api.app.example/h5/#/");
                        giftDTO.setGiftPrice(giftBean.getStars().toString());
                        packageListData.add(giftDTO);
                        packageAdapter.setList(packageListData);
                    }
                });
    }

}
