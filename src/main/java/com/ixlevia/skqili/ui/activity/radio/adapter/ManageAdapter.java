/*
 * Lists room members with a button that toggles admin status. A getManage() value of 1 shows the
 * remove-admin label in white on the DDEC50 shape; any other value shows the set-admin label in
 * grey on the f8 shape. Besides full binds, a row can be refreshed in place with
 * notifyItemChanged(position, PAYLOAD_STATUS), which re-applies only the button styling from the
 * current data.
 */
package com.ixlevia.skqili.ui.activity.radio.adapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.ManageBean;

import java.util.List;

public class ManageAdapter extends BaseQuickAdapter<ManageBean, BaseViewHolder> {

    /**
     * Payload marker for a status-only refresh; pass it as the payload when a member's manage flag
     * changes.
     */
    public static final int PAYLOAD_STATUS = 100;
    public ManageAdapter() {
        super(R.layout.item_manage);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManageBean bean) {
        AppCompatImageView ivAvatar = helper.getView(R.id.ivAvatar);
        GlideApp.with(getContext()).load(bean.getUser().getAvatar()).circleCrop().into(ivAvatar);
        helper.setText(R.id.tvNickname, bean.getUser().getNickname())
                .setBackgroundResource(R.id.tvStatus, bean.getManage() == 1 ? R.drawable.shape_ddec50_r13 : R.drawable.shape_f8_r13)
                .setText(R.id.tvStatus, bean.getManage() == 1 ? "取消管理员" : "设为管理员")
                .setTextColor(R.id.tvStatus, bean.getManage() == 1 ? getContext().getResources().getColor(R.color.white) : getContext().getResources().getColor(R.color.C666666));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Runs the library's normal payload handling first; the status restyle below is applied on
        // top of it.
        super.onBindViewHolder(holder, position, payloads);
        // Only the first payload is checked, and only when it is an Integer equal to PAYLOAD_STATUS.
        if(payloads.size()>0 && payloads.get(0) instanceof Integer){
            Integer payload =(Integer) payloads.get(0);
            // Reads the current item at this position, so the bean must already hold the new
            // manage value when the payload is sent.
            ManageBean manageBean = getData().get(position);

            // Repeats the three status rules from convert, so labels, colors and shapes must be
            // changed in both places together.
            if(payload == PAYLOAD_STATUS){
                final AppCompatTextView tvStatus = holder.getView(R.id.tvStatus);
                tvStatus.setText(manageBean.getManage() == 1 ? "取消管理员" : "设为管理员");

                tvStatus.setTextColor(manageBean.getManage() == 1 ? getContext().getResources().getColor(R.color.white) : getContext().getResources().getColor(R.color.C666666));
                tvStatus.setBackgroundResource(manageBean.getManage() == 1 ? R.drawable.shape_ddec50_r13 : R.drawable.shape_f8_r13 );
            }

        }




    }

}
