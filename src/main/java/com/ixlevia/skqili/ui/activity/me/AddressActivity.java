/*
 * Lets the user walk down a three-level region hierarchy and returns the chosen path. The top
 * level loads first. Each tap on a level-1 or level-2 item appends it to selectedList and loads
 * that item's children into the same list. A level-3 tap appends the item, posts the whole path
 * under "choose_address" and closes the screen.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.action.StatusAction;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.RegionApi;
import com.ixlevia.skqili.response.RegionBean;
import com.ixlevia.skqili.ui.activity.me.adapter.AddressAdapter;
import com.ixlevia.skqili.widget.HintLayout;

import java.util.ArrayList;
import java.util.List;

/*
 * 地址选择
 */
public class AddressActivity extends MyActivity implements StatusAction {


    private RecyclerView recyclerView;
    private AddressAdapter mAdapter;
    private List<RegionBean> mListData;
    /**
     * Holds the chosen path in level order, so the entry at index level-1 is the region picked for
     * that level; after a level-1 and a level-2 pick it holds two entries.
     */
    private List<RegionBean> selectedList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        mAdapter = new AddressAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                RegionBean regionBean = mAdapter.getData().get(position);
                // Drops what an earlier tap on this level left (its children failed or were empty).
                selectedList.subList(regionBean.getLevel() - 1, selectedList.size()).clear();
                // Level 3 is the last level, so the path is complete here with three entries, one
                // per level.
                if (regionBean.getLevel() == 3){
                    selectedList.add(regionBean);
                    // The list object itself is posted as the payload.
                    BusUtils.post("choose_address", selectedList);
                    finish();
                }
                else {
                    selectedList.add(regionBean);
                    // The tapped id becomes the pid of the next request, so the adapter's rows are
                    // replaced by this item's children.
                    requestData(regionBean.getId().toString());
                }
            }
        });
    }

    @Override
    protected void initData() {
        requestData(null);
    }

    /**
     * A null or empty pid leaves pid unset, which is how initData fetches the top level.
     */
    private void requestData(String pid) {
        RegionApi api = new RegionApi();
        if (!TextUtils.isEmpty(pid)){
            api.setPid(pid);
        }
        EasyHttp.get(this)
                .api(api)
                .request(new HttpCallback<HttpData<List<RegionBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<RegionBean>> data) {
                        mListData = data.getData();
                        // An empty level shows the empty hint but leaves the previous rows in the
                        // adapter, while the tapped item stays in selectedList until the next tap
                        // trims it.
                        if (mListData == null || mListData.size() <= 0){
                            showEmpty();
                            return;
                        }
                        // setList replaces the rows, so only one level is shown at a time.
                        mAdapter.setList(mListData);
                    }
                });
    }

    @Override
    public HintLayout getHintLayout() {
        return findViewById(R.id.hint_layout);
    }
}
