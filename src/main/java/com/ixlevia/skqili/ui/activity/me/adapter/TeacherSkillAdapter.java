/*
 * Binds each teacher skill into an item_teacher_skill row with its tag image, skill name, price
 * with a unit suffix and a booking count. Unlike the skill list adapter, it has no action label
 * and always shows the count line.
 */
package com.ixlevia.skqili.ui.activity.me.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.TeacherSkillBean;

public class TeacherSkillAdapter extends BaseQuickAdapter<TeacherSkillBean.DataDTO, BaseViewHolder> {

    public TeacherSkillAdapter() {
        super(R.layout.item_teacher_skill);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TeacherSkillBean.DataDTO bean) {
        GlideApp.with(getContext()).load(bean.getTag_image()).into((ImageView) baseViewHolder.getView(R.id.iv_icon));
        baseViewHolder.setText(R.id.tvSkillName, bean.getSkillName())
                .setText(R.id.tvPrice, bean.getPrice()+"起立币/课")
                .setText(R.id.tvCount, bean.getNum()+"人预定")
        ;
    }
}
