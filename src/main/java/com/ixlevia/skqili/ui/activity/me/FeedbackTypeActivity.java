/*
 * Shows the feedback types fetched from the server, hands the tapped one back to FeedbackActivity
 * through a static live value, then closes. initData fills mListData and the adapter from one GET
 * request, and the item click reads that same list by position before posting the item.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.frame.event.SingleLiveEvent;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.FeedbackTypeApi;
import com.ixlevia.skqili.response.FeedbackTypeBean;
import com.ixlevia.skqili.ui.activity.me.adapter.FeedbackTypeAdapter;

import java.util.List;

//  问题类型选择
public class FeedbackTypeActivity extends MyActivity {
    private RecyclerView recyclerView;
    private FeedbackTypeAdapter mAdapter;
    private List<FeedbackTypeBean> mListData;

    /**
     * Shared with FeedbackActivity, which observes it; because the field is static, the last
     * posted value outlives this screen.
     */
    public static MutableLiveData<FeedbackTypeBean> feedbackTypeBean = new SingleLiveEvent<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_type;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        mAdapter = new FeedbackTypeAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // postValue delivers on the main thread later, so FeedbackActivity's observer gets
                // the value after this screen has started finishing. mListData is the list the
                // adapter was given, so the tapped position indexes the same item.
                feedbackTypeBean.postValue(mListData.get(position));
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api(new FeedbackTypeApi())
                .request(new HttpCallback<HttpData<List<FeedbackTypeBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<FeedbackTypeBean>> result) {
                        mListData = result.getData();
                        mAdapter.setList(mListData);
                    }
                });
    }
}
