/*
 * Builds a rating popup with cancel and confirm buttons, a text field and four rating rows backed
 * by PingjiaAdapter. Tapping a row writes its rating code into tvAssess. The two buttons go to the
 * builder's setOnClickListener.
 */
package com.ixlevia.skqili.ui.popuwindows;

import android.content.Context;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevia.frame.base.BasePopupWindow;
import com.ixlevia.skqili.R;

import java.util.ArrayList;
import java.util.List;

public class PingjiaPopupWindow {

    public static class Builder extends BasePopupWindow.Builder<Builder>{
        private final AppCompatTextView tvCancel;
        private final AppCompatTextView tvConfirm;
        private final AppCompatEditText etContent;
        private final AppCompatTextView tvAssess;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.popup_window_pingjia);

            tvCancel = findViewById(R.id.tvCancel);
            tvConfirm = findViewById(R.id.tvConfirm);
            etContent = findViewById(R.id.etContent);
            tvAssess = findViewById(R.id.tvAssess);
            RecyclerView recyclerView = findViewById(R.id.recyclerView);
            // The cast relies on the RecyclerView still using its default animator. Turning off
            // change animations stops notifyItemChanged on the deselected row from playing a
            // cross-fade.
            DefaultItemAnimator itemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
            itemAnimator.setSupportsChangeAnimations(false);
            final PingjiaAdapter pingjiaAdapter = new PingjiaAdapter();
            recyclerView.setAdapter(pingjiaAdapter);
            List<Integer> dataList = new ArrayList<>();
            // Fills codes 1 to 4; the bound of 5 is exclusive.
            for (int i = 1; i < 5; i++) {
                dataList.add(i);
            }
            pingjiaAdapter.setList(dataList);
            pingjiaAdapter.setOnItemSelectListener(new PingjiaAdapter.OnItemSelectListener() {
                @Override
                public void onItemSelect(int pos) {
                    // pos is the adapter position and indexes dataList directly, so pos 2 shows
                    // "3". tvAssess is written only on a tap, so the row the adapter preselects
                    // does not set it.
                    tvAssess.setText(dataList.get(pos).toString());
                }
            });
            setOnClickListener(tvCancel,tvConfirm);
        }

    }

}
