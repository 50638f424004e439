/*
 * Binds one skill entry into an item_skill row: loads the tag image, fills in name, price and
 * booking count, and sets an action label whose text depends on the type passed at construction.
 * The action label is hidden when the entry belongs to the signed-in user, judged by the uid kept
 * in shared preferences.
 */
package com.ixlevia.skqili.ui.activity.me.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.SkillBean;

public class SkillAdapter extends BaseQuickAdapter<SkillBean.SkillDTO.DataDTO, BaseViewHolder> {

    /**
     * 0 selects the literal action text; any other value selects the string resource.
     */
    private final Integer mType;

    public SkillAdapter(int type) {
        super(R.layout.item_skill);
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SkillBean.SkillDTO.DataDTO bean) {

        GlideApp.with(getContext()).load(bean.getTag_image()).into((ImageView) baseViewHolder.getView(R.id.iv_icon));
        String uid = SPStaticUtils.getString("uid");
        // setGone hides the label when the stored uid equals the entry's uid, so the action
        // appears only on other users' skills.
        baseViewHolder.setGone(R.id.tvBuyCourse, StringUtils.equals(uid, bean.getUid()));
        // When num is null the count text would read "null…", but setVisible(false) makes the view
        // invisible while it still keeps its space in the row.
        baseViewHolder.setText(R.id.tvSkillName, bean.getSkillName())
                .setText(R.id.tvPrice, bean.getPrice() + "起立币/课")
                .setText(R.id.tvCount, bean.getNum() + "人预定")
                .setVisible(R.id.tvCount, bean.getNum() != null)

                .setText(R.id.tvBuyCourse, mType == 0 ? "排课" : getContext().getString(R.string.上课))
        ;

    }
}
