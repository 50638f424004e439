/*
 * Lists the user's contacts and opens a personal profile page when a row is tapped. initView
 * attaches the adapter and the row click handler. initData requests ContactListApi, whose result
 * is a list of groups each holding its own entries. It flattens those entries into one list for
 * the adapter, or shows the empty state through the hint layout when there are none.
 */
package com.ixlevia.skqili.ui.activity.message;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.action.StatusAction;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.ContactListApi;
import com.ixlevia.skqili.response.ContactBean;
import com.ixlevia.skqili.ui.activity.me.PersonalDataActivity;
import com.ixlevia.skqili.ui.activity.message.adapter.ContactAdapter;
import com.ixlevia.skqili.widget.HintLayout;

import java.util.ArrayList;
import java.util.List;

public class ContactActivity extends MyActivity implements StatusAction {
    private RecyclerView recyclerView;
    /**
     * Rebuilt from scratch on each successful response.
     */
    private List<ContactBean.DataDTO> mListData;
    private ContactAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);

        mAdapter = new ContactAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the tapped contact's uid as a string under the key "UID".
                bundle.putString("UID", mAdapter.getData().get(position).getUid().toString());
                ActivityUtils.startActivity(bundle, PersonalDataActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api(new ContactListApi())

                .request(new HttpCallback<HttpData<List<ContactBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<ContactBean>> data) {
                        List<ContactBean> list = data.getData();

                        mListData = new ArrayList<>();
                        // Flattens the groups in order; for example, groups of 3 and 2 entries
                        // give 5 rows, the first group's first.
                        for (int i = 0; i < list.size(); i++) {
                            mListData.addAll(list.get(i).getData());
                        }


                        // With no entries the adapter is left untouched and only the empty hint is
                        // shown.
                        if (mListData.size() > 0) {
                            mAdapter.setList(mListData);
                        } else {
                            showEmpty();
                        }

                    }
                });

    }


    @Override
    public HintLayout getHintLayout() {
        // StatusAction uses this layout for showEmpty.
        return findViewById(R.id.hint_layout);
    }

}
