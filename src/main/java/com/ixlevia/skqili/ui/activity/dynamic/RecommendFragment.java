/*
 * Shows a paged feed of posts in a pull-to-refresh list, where the type argument picks the feed
 * kind and an optional uid limits it to one user. Refresh resets to page 1 and replaces the list;
 * load-more appends the next page, with currentPage always holding the next page to request after
 * a success. Tapping a post opens its detail screen; the follow and like buttons toggle the state
 * on the server and, on success, update the matching rows in place. A bus event tagged "POSITION"
 * removes a post by id.
 */
package com.ixlevia.skqili.ui.activity.dynamic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.action.StatusAction;
import com.ixlevia.skqili.frame.common.MyFragment;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.AttentionApi;
import com.ixlevia.skqili.request.DeleteRequest;
import com.ixlevia.skqili.request.DynamicListApi;
import com.ixlevia.skqili.request.LikeApi;
import com.ixlevia.skqili.response.DynamicListBean;
import com.ixlevia.skqili.ui.activity.dynamic.adapter.RecommendAdapter;
import com.ixlevia.skqili.ui.activity.home.HomeActivity;
import com.ixlevia.skqili.widget.HintLayout;

import java.util.List;
import java.util.Objects;

/**
 * @action 推荐
 */
public class RecommendFragment extends MyFragment<HomeActivity> implements StatusAction {

    /**
     * Feed kind values sent to the list request as the type parameter and also given to the
     * adapter.
     */
    public static final String RECOMMEND = "0";
    public static final String FOLLOW = "1";
    public static final String DYNAMIC = "2";
    public static final String USER_DYNAMIC = "3";

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RecommendAdapter mAdapter;
    /**
     * Page to request next; reset to 1 on refresh and advanced after each successful page while
     * more pages remain.
     */
    private Integer currentPage = 1;
    private String mType;
    private String mUid;
    /**
     * Items of the latest page received, used to either replace or extend the adapter's list.
     */
    private List<DynamicListBean.DataDTO> mListData;

    /** The system makes the fragment anew with this constructor; its arguments keep type and uid. */
    public RecommendFragment() {
    }

    /**
     * Both values go into the arguments bundle; a null uid, as passed by the one-argument
     * constructor, means the request carries no uid filter.
     */
    public RecommendFragment(String uid, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("type", type);
        setArguments(bundle);
    }

    public RecommendFragment(String type) {
        this(null, type);
    }

    /**
     * 获取布局
     *
     * @return 布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic_recommend;
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        // Arguments must already be set, as every constructor except the no-argument one does.
        mUid = getArguments().getString("uid");
        mType = getArguments().getString("type");
        // Registration is paired with unregister in onDestroy so bus events stop reaching a
        // destroyed fragment.
        BusUtils.register(this);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);


        refreshLayout.setOnRefreshListener(this::onRefreshListener);
        refreshLayout.setOnLoadMoreListener(this::onLoadMoreListener);

        // The adapter also receives the feed kind.
        mAdapter = new RecommendAdapter(mType);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this::onItemClickListener);
        // Only these two child views report child clicks, and onItemChildClickListener handles
        // exactly these two ids.
        mAdapter.addChildClickViewIds(R.id.tvAttention, R.id.tvLikeNum);
        mAdapter.setOnItemChildClickListener(this::onItemChildClickListener);
    }

    /**
     * 初始化data
     */
    @Override
    protected void initData() {
        // Triggers the refresh listener, so the first page loads through the same path as a manual
        // pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }

    @BusUtils.Bus(tag = "POSITION")
    public void removeDeletedPost(int id) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).getId() == id) {
                mAdapter.removeAt(i);
                return;
            }
        }
    }

    private void onItemClickListener(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Passes the post id and its list position to the detail screen.
        bundle.putInt("dynamic_id", mAdapter.getData().get(position).getId());
        bundle.putInt("position", position);
        ActivityUtils.startActivity(bundle, DynamicDetailActivity.class);
    }

    private void onItemChildClickListener(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tvAttention) {
            // The adapter's own data list is passed, so the changes made by the callbacks alter
            // the rows on screen.
            updateAttention(adapter.getData(), position);
        }
        if (view.getId() == R.id.tvLikeNum) {
            updateLike(adapter.getData(), position);
        }
    }

    private void onRefreshListener(RefreshLayout refreshLayout) {
        // Resetting before the request makes the success handler treat the response as a first
        // page and replace the list.
        currentPage = 1;
        requestData();
    }

    private void onLoadMoreListener(RefreshLayout refreshLayout) {
        requestData();
    }

    private void requestData() {
        DynamicListApi api = new DynamicListApi()
                .setType(mType)
                .setPage(currentPage);
        // The uid filter is added only for a non-empty uid and is parsed as an integer.
        if (!TextUtils.isEmpty(mUid))
            api.setUid(Integer.valueOf(mUid));
        EasyHttp.get(this)
                .api(api)
                .request(new HttpCallback<HttpData<DynamicListBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<DynamicListBean> data) {
                        DynamicListBean bean = data.getData();
                        // The page number reported by the server replaces the local counter, so
                        // branching follows the server's answer.
                        currentPage = bean.getMeta().getPagination().getCurrentPage();
                        mListData = data.getData().getData();
                        // Page 1 ends the refresh and replaces the list; any later page ends the
                        // load-more and appends.
                        if (currentPage == 1) {
                            refreshLayout.finishRefresh();
                            mAdapter.setList(mListData);
                        } else {
                            refreshLayout.finishLoadMore();
                            mAdapter.addData(mListData);
                        }
                        // Example with 3 total pages: page 1 sets the counter to 2, page 2 sets it
                        // to 3, and page 3 is not below 3, so load-more is marked as having no
                        // more data.
                        if (currentPage < bean.getMeta().getPagination().getTotalPages()) {
                            currentPage++;
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }


                    }

                    @Override
                    public void onFail(Exception e) {
                        // The counter decides which indicator to stop; after a first page with
                        // more to come it already holds 2, so a later failure stops load-more.
                        if (currentPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                });

    }

    private void updateAttention(List<DynamicListBean.DataDTO> listData, int position) {
        final Integer isAttention = listData.get(position).getIsAttention();
        final Integer uid = listData.get(position).getUid();
        // A value of 0 means not followed and sends a POST; any other value sends a delete to the
        // same endpoint to unfollow.
        if (isAttention == 0) {
            EasyHttp.post(this)
                    .api(new AttentionApi().setUid(uid))
                    .request(new HttpCallback<HttpData<String>>(this) {
                        @Override
                        public void onSucceed(HttpData<String> data) {
                            // Every row by the same author is updated, since one author can have
                            // several posts in the list.
                            for (int i = 0; i < listData.size(); i++) {
                                if (Objects.equals(listData.get(i).getUid(), uid)) {
                                    listData.get(i).setIsAttention(1);
                                    // Passes the tvAttention payload, so only the follow state
                                    // rebinds.
                                    mAdapter.notifyItemChanged(i, RecommendAdapter.tvAttention);
                                }
                            }
                        }
                    });
        } else {
            // Unfollow uses the delete request with this fragment as its tag and the same uid as
            // the follow call.
            new DeleteRequest(this)
                    .tag(this)
                    .api(new AttentionApi().setUid(uid))
                    .request(new HttpCallback<HttpData<String>>(this) {
                        @Override
                        public void onSucceed(HttpData<String> data) {
                            for (int i = 0; i < listData.size(); i++) {
                                if (Objects.equals(listData.get(i).getUid(), uid)) {
                                    listData.get(i).setIsAttention(0);
                                    mAdapter.notifyItemChanged(i, RecommendAdapter.tvAttention);
                                }
                            }
                            // Only unfollowing shows a confirmation toast.
                            toast("已取消关注");

                        }
                    });
        }
    }

    private void updateLike(List<DynamicListBean.DataDTO> listData, int position) {
        final Integer isLike = listData.get(position).getIsLike();
        final Integer id = listData.get(position).getId();
        // Same toggle rule as following: 0 sends a POST to like, anything else sends a delete to
        // unlike.
        if (isLike == 0) {
            EasyHttp.post(this)
                    .api(new LikeApi().setId(id))
                    .request(new HttpCallback<HttpData<String>>(this) {
                        @Override
                        public void onSucceed(HttpData<String> data) {
                            // Rows are matched by post id rather than position, so the update
                            // still finds the row if positions have changed since the tap.
                            for (int i = 0; i < listData.size(); i++) {
                                if (Objects.equals(listData.get(i).getId(), id)) {
                                    listData.get(i).setIsLike(1);
                                    // Passes the tvLikeNum payload, kept separate from the follow
                                    // payload.
                                    mAdapter.notifyItemChanged(i, RecommendAdapter.tvLikeNum);
                                }
                            }
                        }
                    });
        } else {
            new DeleteRequest(this)
                    .tag(this)
                    .api(new LikeApi().setId(id))
                    .request(new HttpCallback<HttpData<String>>(this) {
                        @Override
                        public void onSucceed(HttpData<String> data) {
                            for (int i = 0; i < listData.size(); i++) {
                                if (Objects.equals(listData.get(i).getId(), id)) {
                                    listData.get(i).setIsLike(0);
                                    mAdapter.notifyItemChanged(i, RecommendAdapter.tvLikeNum);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public HintLayout getHintLayout() {
        // Supplies the hint layout used by StatusAction to show status views inside this fragment.
        return findViewById(R.id.hint_layout);
    }
}
