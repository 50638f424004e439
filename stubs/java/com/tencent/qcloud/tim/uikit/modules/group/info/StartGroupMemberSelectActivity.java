/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit.modules.group.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the members of the group in the "groupInfo" extra; a tap returns result 3 with
 * "user_id_select" and "user_namecard_select" (the nickname, else the id).
 */
public class StartGroupMemberSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This stub shows a plain ListView of names, unlike TUIKit's own layout for this screen.
        ListView list = new ListView(this);
        setContentView(list);
        GroupInfo groupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        setTitle(groupInfo.getChatName());
        V2TIMManager.getGroupManager().getGroupMemberList(groupInfo.getId(), 0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                List<V2TIMGroupMemberInfo> members = result.getMemberInfoList();
                List<String> names = new ArrayList<>();
                for (V2TIMGroupMemberInfo m : members) names.add(m.getNickName().isEmpty() ? m.getUserID() : m.getNickName());
                list.setAdapter(new ArrayAdapter<>(StartGroupMemberSelectActivity.this, android.R.layout.simple_list_item_1, names));
                list.setOnItemClickListener((parent, view, position, id) -> {
                    Intent data = new Intent();
                    data.putExtra("user_id_select", members.get(position).getUserID());
                    data.putExtra("user_namecard_select", names.get(position));
                    setResult(3, data);
                    finish();
                });
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastLongMessage(desc);
                finish();
            }
        });
    }
}
