/*
 * Builds an arrow-bubble popup listing strings in a vertical RecyclerView, one per row of
 * item_teacher_layout. The constructor inflates window_teacher_layout, attaches the private
 * adapter and then applies an ArrowDrawable with its arrow at the top left. Callers load rows
 * through setList and get the adapter from getAdapter.
 */
package com.ixlevia.skqili.ui.popuwindows;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.frame.base.BasePopupWindow;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.other.ArrowDrawable;

import java.util.ArrayList;

public class TeacherPopupWindow {
    public static class Builder
            extends BasePopupWindow.Builder<Builder> {

        private final MyAdapter myAdapter;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.window_teacher_layout);

            RecyclerView rv_list = getContentView().findViewById(
                    R.id.rv_list);

            myAdapter = new MyAdapter();

            rv_list.setLayoutManager(new LinearLayoutManager(context));
            rv_list.setAdapter(myAdapter);


            // Radius and shadow are given in dp and converted for the display density before the
            // cast. At density 1.5 the 5 dp radius is 7.5 px and becomes 7.
            new ArrowDrawable.Builder(context)
                    .setArrowOrientation(Gravity.TOP)
                    .setArrowGravity(Gravity.LEFT)
                    .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()))
                    .setShadowSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))
                    .setBackgroundColor(Color.WHITE)
                    .apply(getContentView());

        }

        /**
         * An empty list is skipped, so the previous rows remain. A null list fails on size().
         */
        public void setList(ArrayList<String> list) {
            if (list.size() > 0) {
                myAdapter.setList(list);
            }
        }

        /**
         * Returned as a raw type, so callers that need the String item type must cast.
         */
        public BaseQuickAdapter getAdapter() {
            return myAdapter;
        }


        /**
         * Puts each string into tv_s of its row, one row per list entry in list order.
         */
        private class MyAdapter extends
                BaseQuickAdapter<String, BaseViewHolder> {

            public MyAdapter() {
                super(R.layout.item_teacher_layout);
            }

            @Override
            protected void convert(BaseViewHolder holder, String item) {
                holder.setText(R.id.tv_s, item);
            }
        }


    }


}
