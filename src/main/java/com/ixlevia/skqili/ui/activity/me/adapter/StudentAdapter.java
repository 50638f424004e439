/*
 * Renders students as selectable rows with a circular avatar, nickname and check icon, and keeps a
 * multi-selection as a list of row positions stored as strings. convert reapplies each row's
 * selected state from that list on every bind, so recycled holders show the right state. A click
 * toggles the row's position in the list, swaps the icon and then reports the whole list to the
 * registered listener. Callers read or replace the list through its getter and setter.
 */
package com.ixlevia.skqili.ui.activity.me.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.StudentBean;

import java.util.ArrayList;
import java.util.List;

public class StudentAdapter extends BaseQuickAdapter<StudentBean.DataDTO, BaseViewHolder> {

    /**
     * Holds layout positions as decimal strings, e.g. "0" and "3" after tapping the first and
     * fourth rows; because the keys are positions and not student ids, inserting or removing items
     * shifts which students the stored keys point to.
     */
    private List<String> selectedList = new ArrayList<>();

    public StudentAdapter() {
        super(R.layout.item_student);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StudentBean.DataDTO bean) {
        AppCompatImageView ivAvatar = baseViewHolder.getView(R.id.ivAvatar);
        // A null or empty avatar URL loads the error drawable directly instead of requesting an
        // empty address; the casts to Object let both branches share one load call.
        GlideApp.with(getContext())
                .load(TextUtils.isEmpty(bean.getAvatar()) ? (Object) R.drawable.img_loading_error : (Object) bean.getAvatar())
                .circleCrop()
                .error(R.drawable.img_loading_error)
                .into(ivAvatar);

        baseViewHolder.setText(R.id.tvNickname, bean.getNickname());
        String position = String.valueOf(baseViewHolder.getLayoutPosition());
        // Must run on every bind: holders are reused, and this overwrites any selection a recycled
        // view carried over from another row.
        baseViewHolder.itemView.setSelected(selectedList.contains(position));
        AppCompatImageView ivCheck = baseViewHolder.getView(R.id.ivCheck);
        ivCheck.setImageResource(baseViewHolder.itemView.isSelected() ? R.drawable.checkbox_checked_ic : R.drawable.compound_normal_ic);
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time instead of using the one from bind, because the
                // holder may since have moved to another position.
                String position = String.valueOf(baseViewHolder.getLayoutPosition());
                if (selectedList.contains(position)) {
                    // position is a String, so this calls remove(Object) and drops the matching
                    // entry, not the element at an index.
                    selectedList.remove(position);
                    baseViewHolder.itemView.setSelected(false);
                    ((AppCompatImageView) baseViewHolder.getView(R.id.ivCheck)).setImageResource(R.drawable.compound_normal_ic);
                } else {
                    selectedList.add(position);
                    baseViewHolder.itemView.setSelected(true);
                    ((AppCompatImageView) baseViewHolder.getView(R.id.ivCheck)).setImageResource(R.drawable.checkbox_checked_ic);
                }
                // Called on every toggle with the live list, so a listener must be set before any
                // row is clicked.
                selectChangeListener.onChange(selectedList);
            }
        });

    }

    /**
     * Returns the adapter's own list, not a copy; changes the caller makes show up on the next
     * bind.
     */
    public List<String> getSelectedList() {
        return selectedList;
    }

    /**
     * Replaces the backing list by reference; rows reflect it only once they are rebound, e.g.
     * after notifyDataSetChanged.
     */
    public void setSelectedList(List<String> selectedList) {
        this.selectedList = selectedList;
    }

    public StudentAdapter setSelectChangeListener(SelectChangeListener selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
        return this;
    }

    private SelectChangeListener selectChangeListener;

    public interface SelectChangeListener {
        void onChange(List<String> selectedList);
    }
}
