/*
 * Builds an arrow-bubble popup that lists strings, one per row, in a vertical RecyclerView. The
 * constructor inflates window_gif_number_layout and attaches the private adapter. It then paints
 * the content view with an ArrowDrawable whose arrow points down from the left. Callers fill the
 * rows through setList and reach the adapter through getAdapter.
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

public class GifNumberPoPuWindow {
    public static class Builder
            extends BasePopupWindow.Builder<Builder> {

        private final MyAdapter myAdapter;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.window_gif_number_layout);

            RecyclerView rv_list = getContentView().findViewById(
                    R.id.rv_list);

            myAdapter = new MyAdapter();

            rv_list.setLayoutManager(new LinearLayoutManager(context));
            rv_list.setAdapter(myAdapter);


            // The dip values become pixels for the screen density. At density 2.0 the 5 dp radius
            // is 10 px and the 10 dp shadow is 20 px; the int cast drops any fraction.
            new ArrowDrawable.Builder(context)
                    .setArrowOrientation(Gravity.BOTTOM)
                    .setArrowGravity(Gravity.LEFT)
                    .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()))
                    .setShadowSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))
                    .setBackgroundColor(Color.WHITE)
                    .apply(getContentView());

        }

        /**
         * An empty list is ignored, so rows set earlier stay on screen. A null list fails on
         * size().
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
         * Binds each string into tv_s of item_teacher_layout, the same row layout that
         * TeacherPopupWindow uses.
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
