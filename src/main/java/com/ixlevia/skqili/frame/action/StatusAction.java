package com.ixlevia.skqili.frame.action;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.ixlevia.skqili.R;
import com.ixlevia.skqili.widget.HintLayout;

/**
 * Screens that lay a state hint (empty...) over their content, in the HintLayout they name.
 */
public interface StatusAction {

    HintLayout getHintLayout();

    /** The content loaded: no hint over it. */
    default void showComplete() {
        getHintLayout().hide();
    }

    default void showEmpty() {
        showLayout(R.drawable.picture_icon_no_data, R.string.frame_hint_empty);
    }

    default void showLayout(@DrawableRes int drawableId, @StringRes int stringId) {
        HintLayout layout = getHintLayout();
        layout.show();
        layout.setIcon(ContextCompat.getDrawable(layout.getContext(), drawableId));
        layout.setHint(layout.getResources().getString(stringId));
    }
}
