/*
 * Builds a bottom-anchored dialog whose RecyclerView lists items of any type; each row's text is
 * String.valueOf of its item. Tapping an item dismisses the dialog and then reports the position
 * and the adapter's item to the listener, while the cancel row only dismisses. setList and
 * setListener can be called in any order, because both are read only when a tap happens.
 */
package com.ixlevia.skqili.ui.dialog;

import android.content.Context;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.frame.base.BaseDialog;
import com.ixlevia.skqili.R;

import java.util.Arrays;
import java.util.List;

/**
 * A bottom sheet of choices with a cancel row. Picking one closes the dialog and tells the
 * listener its position and item.
 */
public final class MenuDialog {

    /**
     * The warnings are suppressed because the listener is kept as a raw OnListener and is handed
     * an Object item whatever its type parameter is.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final MenuAdapter mAdapter = new MenuAdapter();
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.menu_dialog);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            RecyclerView list = findViewById(R.id.rv_menu_list);
            list.setLayoutManager(new LinearLayoutManager(context));
            list.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                dismiss();
                // The item is read from the adapter's current data after dismiss, so the position
                // refers to the list last passed to setList.
                mListener.onSelected(getDialog(), position, mAdapter.getItem(position));
            });
            setOnClickListener(R.id.tv_menu_cancel, (dialog, view) -> dialog.dismiss());
        }

        public Builder setList(String... data) {
            return setList(Arrays.asList(data));
        }

        public Builder setList(List<?> data) {
            mAdapter.setList(data);
            return this;
        }

        public Builder setListener(OnListener<?> listener) {
            mListener = listener;
            return this;
        }
    }

    private static final class MenuAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        MenuAdapter() {
            super(R.layout.menu_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            holder.setText(R.id.tv_menu_text, String.valueOf(item));
        }
    }

    public interface OnListener<T> {

        void onSelected(BaseDialog dialog, int position, T data);
    }
}
