/*
 * Renders the live-room message stream with one adapter and five view types chosen per bean: chat,
 * room entry, notice, warning, and gift messages that reuse the chat layout. Chat and gift rows
 * resolve relative avatar paths against the server host. Chat, entry and gift rows share the
 * fans-club label and the level badge styling keyed on getIsTeacher(). Notice rows show only the
 * content, and warning rows ignore the bean's content.
 */
package com.ixlevia.skqili.ui.activity.radio.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyApplication;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.LiveChatBean;

public class LiveChatAdapter extends BaseMultiItemQuickAdapter<LiveChatBean, BaseViewHolder> {

    /**
     * Maps item type numbers 0 to 4 to layouts; the type each bean reports decides both its layout
     * and its branch in convert.
     */
    public LiveChatAdapter() {
        addItemType(0, R.layout.item_live_chat);
        addItemType(1, R.layout.item_live_enter_room);
        addItemType(2, R.layout.item_live_notice);
        addItemType(3, R.layout.item_live_warning);
        addItemType(4, R.layout.item_live_chat); //礼物
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveChatBean bean) {

        if (helper.getItemViewType() == 4) {
            String avatar = bean.getAvatar();
            // An avatar that does not start with "http" is treated as a path on the app server, so
            // "/a/1.png" becomes the host plus that path. An empty avatar is passed to Glide
            // unchanged.
            if (!TextUtils.isEmpty(avatar) && !avatar.startsWith("http")) {
                avatar = MyApplication.instance().getServer().getHost() + avatar;
            }
            GlideApp.with(getContext()).load(avatar).circleCrop().into((ImageView) helper.getView(R.id.ivAvatar));
            helper.setText(R.id.tvNickname, bean.getNickname());
            // Gift rows hide the club label when the level is empty or "-1".
            helper.setGone(R.id.tvClubLevel, StringUtils.isEmpty(bean.getFansClubLevel()) || bean.getFansClubLevel().equals("-1"));
            helper.setText(R.id.tvClubLevel, bean.getFansClubName() + bean.getFansClubLevel());
            helper.setText(R.id.tvLevel, bean.getLevel());
            // Boolean.TRUE.equals treats a null teacher flag as false, so such rows get the 28b1ff
            // background. This gift branch also hides the badge entirely when the flag is null.
            helper.setBackgroundResource(R.id.tvLevel, Boolean.TRUE.equals(bean.getIsTeacher()) ? R.drawable.shape_ddec50_r7 : R.drawable.shape_28b1ff_r7);
            AppCompatTextView levelView = helper.getView(R.id.tvLevel);
            levelView.setVisibility(bean.getIsTeacher() == null ? View.GONE : View.VISIBLE);
            // The icon is set only when the flag is known, because the ternary below unboxes the
            // Boolean.
            if(bean.getIsTeacher() != null) {
                levelView.setCompoundDrawablesWithIntrinsicBounds(bean.getIsTeacher() ? getContext().getResources().getDrawable(R.drawable.icon_hg_2) : getContext().getResources().getDrawable(R.drawable.icon_hg), null, null, null);
            }

            // Gift text is the verb prefix, the gift content, "*" and the count; content "Rose"
            // with count 3 gives "送了Rose*3".
            String text = "送了"+bean.getContent()+"*"+bean.getGiftNumber();
            int startIndex = text.lastIndexOf("了");
            AppCompatTextView giftView = helper.getView(R.id.tvContent);
            if(startIndex == -1){
                giftView.setText(text);
            }else{
                Spannable spannable = new SpannableString(text);
                // Colors everything after the last 了 in DDEC50. In the example, lastIndexOf gives
                // 1, so indexes 2 up to the length 8 ("Rose*3") are colored. A 了 inside the gift
                // content moves the start further right.
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.DDEC50)), startIndex + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                giftView.setText(spannable);
            }
        } else if (helper.getItemViewType() == 0) {
            String avatar = bean.getAvatar();
            if (!TextUtils.isEmpty(avatar) && !avatar.startsWith("http")) {
                avatar = MyApplication.instance().getServer().getHost() + avatar;
            }
            GlideApp.with(getContext()).load(avatar).circleCrop().into((ImageView) helper.getView(R.id.ivAvatar));
            // Plain chat rows show the nickname and content, and the club label is hidden only for
            // level "-1". The badge background and icon switch to the icon_hg_2 variant only when
            // the teacher flag is true.
            helper.setText(R.id.tvNickname, bean.getNickname())
                    .setText(R.id.tvContent, bean.getContent())
                    .setGone(R.id.tvClubLevel, bean.getFansClubLevel().equals("-1"))
                    .setText(R.id.tvClubLevel, bean.getFansClubName() + bean.getFansClubLevel())
                    .setText(R.id.tvLevel, bean.getLevel())
                    .setBackgroundResource(R.id.tvLevel, Boolean.TRUE.equals(bean.getIsTeacher()) ? R.drawable.shape_ddec50_r7 : R.drawable.shape_28b1ff_r7);
            AppCompatTextView levelView = helper.getView(R.id.tvLevel);
            levelView.setCompoundDrawablesWithIntrinsicBounds(Boolean.TRUE.equals(bean.getIsTeacher()) ? getContext().getResources().getDrawable(R.drawable.icon_hg_2) : getContext().getResources().getDrawable(R.drawable.icon_hg), null, null, null);
        } else if (helper.getItemViewType() == 1) {
            // Entry rows set no avatar or nickname; they show only the content plus the same club
            // label and level badge as chat rows.
            helper.setText(R.id.tvContent, bean.getContent());
            helper.setGone(R.id.tvClubLevel, bean.getFansClubLevel().equals("-1"))
                    .setText(R.id.tvClubLevel, bean.getFansClubName() + bean.getFansClubLevel())
                    .setText(R.id.tvLevel,bean.getLevel())
                    .setBackgroundResource(R.id.tvLevel, Boolean.TRUE.equals(bean.getIsTeacher()) ? R.drawable.shape_ddec50_r7 : R.drawable.shape_28b1ff_r7);
            AppCompatTextView levelView = helper.getView(R.id.tvLevel);
            levelView.setCompoundDrawablesWithIntrinsicBounds(Boolean.TRUE.equals(bean.getIsTeacher()) ? getContext().getResources().getDrawable(R.drawable.icon_hg_2) : getContext().getResources().getDrawable(R.drawable.icon_hg), null, null, null);
        } else if (helper.getItemViewType() == 2) {
            // Notice rows show the bean's content only.
            helper.setText(R.id.tvContent, bean.getContent());
        } else {
            // Type 3 and any other unmatched type show a fixed notice. It says that vulgar,
            // revealing or pornographic live content leads to an account ban and that the safety
            // team patrols around the clock.
            helper.setText(R.id.tvContent, "直播内容包含任何低俗/暴露和涉黄内容，账号会被封禁；安全部门会24小时巡查哦。");
        }

    }

}
