/*
 * Lists live-room members as V2TIMUserFullInfo rows in item_live_student, each with a
 * circle-cropped avatar, the nickname and a mute icon. The mute icon depends on whether the user
 * ID is in roomMuteUserIdList, which callers replace through setRoomMuteUserIdList. A full bind
 * sets everything in convert. A partial refresh carrying the ivJingyin payload redraws only the
 * mute icon from the current list.
 */
package com.ixlevia.skqili.ui.activity.me.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyApplication;
import com.ixlevia.skqili.frame.http.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class LiveStudentAdapter extends BaseQuickAdapter<V2TIMUserFullInfo, BaseViewHolder> {

    /**
     * Integer payload that asks for a refresh of only the mute icon. Its value only has to match
     * the comparison in onBindViewHolder.
     */
    public static final int ivJingyin = 100;

    /**
     * Starts empty, so every member shows icon_live_jingyin until a list is supplied.
     */
    private List<String> roomMuteUserIdList = new ArrayList<>();

    public LiveStudentAdapter() {
        super(R.layout.item_live_student);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, V2TIMUserFullInfo item) {
        AppCompatImageView ivAvatar = baseViewHolder.getView(R.id.ivAvatar);
        String avatarUrl = item.getFaceUrl();
        // A face URL that does not start with http gets the current server host put in front of
        // it. A URL starting with http, which includes https, is loaded as it is.
        if(!avatarUrl.startsWith("http")){
            avatarUrl = MyApplication.instance().getServer().getHost() + avatarUrl;
        }
        GlideApp.with(getContext())
                .load(avatarUrl)
                .circleCrop()
                .error(R.drawable.img_loading_error)
                .into(ivAvatar);
        baseViewHolder.setText(R.id.tvNickname,item.getNickName());

        AppCompatImageView ivJingyin = baseViewHolder.getView(R.id.ivJingyinStudent);
        // Members whose user ID is in the mute list get icon_live_jingyin2, and all others get
        // icon_live_jingyin.
        ivJingyin.setImageDrawable(roomMuteUserIdList.contains(item.getUserID()) ? ContextCompat.getDrawable(getContext(), R.drawable.icon_live_jingyin2) : ContextCompat.getDrawable(getContext(), R.drawable.icon_live_jingyin));
    }

    /**
     * @param holder 是该 ViewHolder 类型
     * @param position 更新的 item 位置
     * @param payloads 是局部刷新传递的 Object 负荷数据
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads); // 需要调用
        // Only the first payload is checked, and only if it is an Integer. Any other payload gets
        // no extra work here beyond the super call.
        if (payloads.size() > 0 && payloads.get(0) instanceof Integer) {
            int type = (Integer) payloads.get(0); // 局部刷新传过来的负荷数据
            V2TIMUserFullInfo bean = getData().get(position);
            if(type == ivJingyin){ // 同步禁言用户状态
                AppCompatImageView ivJingyin = holder.getView(R.id.ivJingyinStudent);
                ivJingyin.setImageDrawable(roomMuteUserIdList.contains(bean.getUserID()) ? ContextCompat.getDrawable(getContext(), R.drawable.icon_live_jingyin2) : ContextCompat.getDrawable(getContext(), R.drawable.icon_live_jingyin));
            }
        }
    }

    public void setRoomMuteUserIdList(List<String> data){
        // The list is kept by reference and not copied, so later changes the caller makes to it
        // appear at the next bind. Rows already on screen change only after they are notified.
        roomMuteUserIdList = data;
    }
}
