/*
 * Lists teachers with a distinct first row: position 0 uses the image layout and every later
 * position uses the teacher card layout. convert binds only card rows, so the first row shows
 * whatever its layout defines. Each card shows a rounded avatar, name, level, class count, price
 * and age in a gender-colored badge. It also shows up to three course tags, built as text views at
 * bind time.
 */
package com.ixlevia.skqili.ui.activity.home.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.InfoTeachBean;

import java.util.List;

public class TeacherAdapter extends BaseDelegateMultiAdapter<InfoTeachBean.DataDTO, BaseViewHolder> {

    public TeacherAdapter() {
        setMultiTypeDelegate(new BaseMultiTypeDelegate<InfoTeachBean.DataDTO>() {
            @Override
            public int getItemType(@NonNull List<? extends InfoTeachBean.DataDTO> list, int position) {
                // The type depends only on position, not on the record, so the first record in the
                // list never gets a teacher card.
                return position == 0 ? 0 : 1;
            }
        });

        getMultiTypeDelegate()
                .addItemType(0, R.layout.item_teacher_image_layout)
                .addItemType(1, R.layout.item_home_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, InfoTeachBean.DataDTO content) {
        int viewType = baseViewHolder.getItemViewType();
        if (viewType == 1) {
            ImageView imageView = baseViewHolder.getView(R.id.iv_icon);
            // The avatar's corner radius is 5dp, converted to pixels for the current screen
            // density.
            GlideApp.with(getContext())
                    .load(content.getAvatar())
                    .error(R.drawable.img_loading_error)
                    .transform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                            getContext().getResources()
                                    .getDisplayMetrics())))
                    .into(imageView);
            baseViewHolder.setText(R.id.tv_name, content.getNickname())
                    .setText(R.id.tv_level,content.getTypeName())
                    .setText(R.id.tv_num,content.getNum() + "人已上课")
                    .setText(R.id.tv_money,content.getMoney() + "起立币/课")
                    .setText(R.id.tv_gender,content.getAge());

            AppCompatTextView genderName = baseViewHolder.getView(R.id.tv_gender);
            Drawable drawable = null;
            GradientDrawable background = (GradientDrawable) genderName.getBackground();
            // Sex 1 gives the C5B80F7 color with the male icon, 2 gives the FF3297 color with the
            // female icon, and 0 gives a gray color with the male icon. Any other value leaves the
            // badge color as it was and clears the icon, because drawable stays null.
            switch (content.getSex()) {
                case 1:
                    background.setColor(ContextCompat.getColor(getContext(), R.color.C5B80F7));
                    drawable = ContextCompat.getDrawable(getContext(),R.drawable.male);
                    break;
                case 2:
                    background.setColor(ContextCompat.getColor(getContext(), R.color.FF3297));
                    drawable = ContextCompat.getDrawable(getContext(),R.drawable.female);
                    break;
                case 0:
                    background.setColor(ContextCompat.getColor(getContext(), R.color.C666666));
                    drawable = ContextCompat.getDrawable(getContext(),R.drawable.male);
                    break;
                default:
                    break;
            }
            genderName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            List<String> courseNames = content.getCourseName();
            int textColor = ContextCompat.getColor(getContext(), R.color.textColorHint);
            int bg = R.drawable.shape_layout_gray_bg;
            LinearLayoutCompat layout = baseViewHolder.getView(R.id.ll_flow);

            // Recycled holders still carry the tags of their previous record, so the container is
            // emptied in both branches before any new tags are added.
            if (!courseNames.isEmpty()) {
                layout.removeAllViews();
                LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT);

                // Caps the tags at three; a teacher with five courses shows only the first three.
                int size = Math.min(courseNames.size(), 3);
                for (int i = 0; i < size; i++) {
                    AppCompatTextView tv = new AppCompatTextView(getContext());
                    tv.setTextColor(textColor);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
                    // All tags share one LayoutParams instance, since each only wraps its content.
                    tv.setLayoutParams(layoutParams);
                    tv.setBackgroundResource(bg);
                    tv.setText(courseNames.get(i));
                    tv.setPadding(SizeUtils.dp2px(9), SizeUtils.dp2px(3),
                            SizeUtils.dp2px(9), SizeUtils.dp2px(3));
                    layout.addView(tv,i);
                }
            }else {
                layout.removeAllViews();
            }
        }
    }
}
