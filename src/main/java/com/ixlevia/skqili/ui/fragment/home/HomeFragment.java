/*
 * Home screen fragment showing a header (slide banner plus shortcut buttons) above a two-column,
 * paged grid of teachers, and loading the signed-in user's profile into the avatar. initView must
 * run before initData, because initData starts a refresh through mSlRefresh and the list request
 * reads etSearch. A pull-to-refresh reloads the banner and resets currentPage to 1. A load-more
 * requests the next page. The list callback rewrites currentPage from the server's pagination, so
 * refresh, load-more and that callback all share currentPage. Bus registration in initView is
 * paired with unregistration in onDestroy, so "edit_user_data" events can refetch the profile.
 */
package com.ixlevia.skqili.ui.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.action.StatusAction;
import com.ixlevia.skqili.frame.common.MyFragment;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.InfoTeachApi;
import com.ixlevia.skqili.request.SlidesShowApi;
import com.ixlevia.skqili.request.UserApi;
import com.ixlevia.skqili.response.InfoTeachBean;
import com.ixlevia.skqili.response.SlidesShowBean;
import com.ixlevia.skqili.response.UserInfoBean;
import com.ixlevia.skqili.ui.activity.home.HomeActivity;
import com.ixlevia.skqili.ui.activity.home.HomeSerachActivity;
import com.ixlevia.skqili.ui.activity.home.TeacherActivity;
import com.ixlevia.skqili.ui.activity.me.PersonalDataActivity;
import com.ixlevia.skqili.ui.activity.me.PlatformIntroductionActivity;
import com.ixlevia.skqili.ui.activity.radio.RadioStationActivity;
import com.ixlevia.skqili.ui.activity.radio.RadioStationIndexActivity;
import com.ixlevia.skqili.ui.fragment.adapter.HomeAdapter;
import com.ixlevia.skqili.ui.fragment.adapter.decoration.GridSpaceHomeDecoration;
import com.ixlevia.skqili.widget.HintLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends MyFragment<HomeActivity> implements StatusAction {

    private AppCompatImageView ivAvatar;
    private AppCompatTextView etSearch;

    private String searchContent;
    private RecyclerView mRvList;
    private View mItemHead;
    private SmartRefreshLayout mSlRefresh;
    private HintLayout mHlStatusHint;
    private HomeAdapter mAdapter;
    /**
     * Holds only the page from the latest response, replaced on each success; the adapter keeps
     * the accumulated rows.
     */
    private List<InfoTeachBean.DataDTO> mListData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public HintLayout getHintLayout() {
        return mHlStatusHint;
    }


    @Override
    protected void initView() {
        // Without this registration busResponse would never receive "edit_user_data" events.
        BusUtils.register(this);
        mSlRefresh = findViewById(R.id.sl_refresh);
        mRvList = findViewById(R.id.rv_list);
        mHlStatusHint = findViewById(R.id.hl_status_hint);
        ivAvatar = findViewById(R.id.ivAvatar);
        mSlRefresh.setOnRefreshListener(this::onRefreshListener);
        mSlRefresh.setOnLoadMoreListener(this::onLoadMoreListener);
        mAdapter = new HomeAdapter();
        // Must come after the adapter is created, because initHead adds its header view to
        // mAdapter.
        initHead();
        mRvList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRvList.addItemDecoration(new GridSpaceHomeDecoration(15));
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this::onItemClickListener);
        // Assigned here, before initData triggers the first httpList, which reads this view's
        // text.
        etSearch = findViewById(R.id.etSearch);
        setOnClickListener(ivAvatar, etSearch);
    }


    @Override
    protected void initData() {
        mListData = new ArrayList<>();
        // Fires onRefreshListener, which loads the banner and page 1; mListData is set just before
        // so it is never null.
        mSlRefresh.autoRefresh();
        // Runs alongside the auto refresh; the two requests do not depend on each other.
        requestUserData();
    }


    @Override
    public void onClick(View v) {
        if (v == ivAvatar) {
            ActivityUtils.startActivity(PersonalDataActivity.class);
        }
        if (v == etSearch) {
            ActivityUtils.startActivity(HomeSerachActivity.class);
        }
    }


    /**
     * Page number to request next. It is reset to 1 on refresh, then overwritten by the server's
     * current page and incremented while more pages remain.
     */
    private Integer currentPage = 1;


    private BannerImageAdapter<SlidesShowBean> mBannerImageAdapter;

    private void initHead() {
        // Inflated with no parent; the adapter attaches it as the list header.
        mItemHead = LayoutInflater.from(getContext()).inflate(R.layout.item_home_head_layout, null);
        mAdapter.addHeaderView(mItemHead);
        mItemHead.findViewById(R.id.btn_jtjs).setOnClickListener(v -> ActivityUtils.startActivity(TeacherActivity.class));
        mItemHead.findViewById(R.id.btn_tj).setOnClickListener(v -> ActivityUtils.startActivity(TeacherActivity.class));
        mItemHead.findViewById(R.id.ivRadioStation).setOnClickListener(v -> ActivityUtils.startActivity(RadioStationIndexActivity.class));
        Banner banner = mItemHead.findViewById(R.id.banner);
        // Starts empty so the banner can be set up before httpBanner supplies the slides.
        mBannerImageAdapter = new BannerImageAdapter<SlidesShowBean>(new ArrayList<>()) {
            @Override
            public void onBindView(BannerImageHolder holder, SlidesShowBean data, int position, int size) {
                GlideApp.with(getContext()).load(data.getImage()).into(holder.imageView);
            }
        };
        banner.setAdapter(mBannerImageAdapter);
        mBannerImageAdapter.setOnBannerListener(new OnBannerListener<SlidesShowBean>() {
            @Override
            public void OnBannerClick(SlidesShowBean data, int position) {
                // isOfficial picks the target: null shows a toast, 1 opens a live room, 2 opens
                // the platform introduction, and any other value does nothing.
                Integer isOfficial = data.getIsOfficial();
                if (isOfficial == null) {
                    toast("暂无法跳转");
                    return;
                }
                /**
                 * 判断是否直播中
                 */
                if (isOfficial == 1) {
                    Integer liveId = data.getLiveId();
                    // A liveId of -1 is handled before the null check and shows R.string.直播间未开播
                    // instead of opening the room.
                    if (liveId != null && liveId == -1) {
                        toast(getString(R.string.直播间未开播));
                        return;
                    }

                    // All four ids are required to enter the room; if any is missing the user gets
                    // a toast and no screen opens.
                    if (liveId == null ||
                            StringUtils.isEmpty(data.getGroupId()) ||
                            StringUtils.isEmpty(data.getRoomId()) ||
                            StringUtils.isEmpty(data.getPushId())) {
                        toast("暂无法跳转");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // liveId is known to be non-null here, so toString cannot throw.
                    bundle.putString("live_id", data.getLiveId().toString());
                    bundle.putString("group_id", data.getGroupId());
                    bundle.putString("room_id", data.getRoomId());
                    bundle.putString("push_id", data.getPushId());
                    // Opens the room as a viewer, not as the broadcaster.
                    bundle.putBoolean("is_anchor", false);
                    ActivityUtils.startActivity(bundle, RadioStationActivity.class);
                }

                if (isOfficial == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("about_type", 4);
                    ActivityUtils.startActivity(bundle, PlatformIntroductionActivity.class);
                }
            }
        });
    }

    private void onItemClickListener(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        // The cast assumes every data item in the adapter is an InfoTeachBean.DataDTO.
        InfoTeachBean.DataDTO teachBean = (InfoTeachBean.DataDTO) baseQuickAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("UID", String.valueOf(teachBean.getUid()));
        ActivityUtils.startActivity(bundle, PersonalDataActivity.class);
    }

    private void onRefreshListener(RefreshLayout refreshLayout) {
        // Banner and list are requested independently, so a failed banner does not block the list.
        httpBanner();
        // Reset before httpList so a refresh always requests page 1, whatever page load-more had
        // reached.
        currentPage = 1;
        httpList();
    }

    private void onLoadMoreListener(RefreshLayout refreshLayout) {
        httpList();
    }

    private void httpList() {
        InfoTeachApi infoTeachApi = new InfoTeachApi().setPage(currentPage);
        // An empty text sends no nickname, so the request is unfiltered.
        searchContent = etSearch.getText().toString();
        if (!TextUtils.isEmpty(searchContent)) {
            infoTeachApi.setNickname(searchContent);
        }
        EasyHttp.get(this)
                .api(infoTeachApi)
                .request(new HttpCallback<HttpData<InfoTeachBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<InfoTeachBean> result) {
                        InfoTeachBean bean = result.getData();
                        mListData = bean.getData();
                        // The page number is taken from the server reply rather than from the page
                        // that was requested.
                        currentPage = bean.getMeta().getPagination().getCurrentPage();
                        // Page 1 replaces the adapter's list and closes the refresh header; any
                        // later page is appended and closes the load-more footer.
                        if (currentPage == 1) {
                            mSlRefresh.finishRefresh();
                            mAdapter.setList(mListData);
                        } else {
                            mSlRefresh.finishLoadMore();
                            mAdapter.addData(mListData);
                        }
                        // Example: if the reply is page 2 of 3, currentPage becomes 3 for the next
                        // load-more; if it is page 3 of 3, it stays 3 and no more data is
                        // signalled.
                        if (currentPage < bean.getMeta().getPagination().getTotalPages()) {
                            currentPage++;
                        } else {
                            // Marks the footer as having no more data so further load-more is not
                            // offered.
                            mSlRefresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }


    private void httpBanner() {
        EasyHttp.get(this)
                .api(new SlidesShowApi())
                .request(new HttpCallback<HttpData<ArrayList<SlidesShowBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<ArrayList<SlidesShowBean>> result) {
                        // Replaces the whole slide list with the response and redraws the banner.
                        mBannerImageAdapter.setDatas(result.getData());
                        mBannerImageAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 刷新用户信息
     */
    private void requestUserData() {
        EasyHttp.get(this).api(new UserApi())
                .request(new HttpCallback<HttpData<UserInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> result) {
                        UserInfoBean bean = result.getData();
                        // Caches the teach status, nickname and avatar in the default SPUtils
                        // store under these keys.
                        SPUtils.getInstance().put("teach_status", bean.getTeach_status());
                        SPUtils.getInstance().put("nickname", bean.getInfo().getNickname());
                        SPUtils.getInstance().put("head_image", bean.getInfo().getAvatar());

                        // Draws the avatar as a circle and falls back to image_loading_bg if
                        // loading fails.
                        GlideApp.with(getContext())
                                .load(bean.getInfo().getAvatar())
                                .circleCrop()
                                .error(R.drawable.image_loading_bg)
                                .into(ivAvatar);
                    }
                });
    }

    /**
     * Reloads the profile whenever an "edit_user_data" bus event is posted, so the avatar and
     * cached values follow the edit.
     */
    @BusUtils.Bus(tag = "edit_user_data")
    public void busResponse() {
        requestUserData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus stops calling into a destroyed
        // fragment.
        BusUtils.unregister(this);
    }
}
