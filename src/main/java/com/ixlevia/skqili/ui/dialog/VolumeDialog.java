/*
 * Sets up a dialog from the dialog_volume layout with the bottom animation style, and exposes its
 * seekBar view so the caller can configure the bar and listen for changes.
 */
package com.ixlevia.skqili.ui.dialog;

import android.content.Context;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.ixlevia.frame.base.BaseDialog;
import com.ixlevia.skqili.R;

public class VolumeDialog {
    public static final class Builder extends BaseDialog.Builder<Builder> {
        private AppCompatSeekBar seekBar;
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_volume);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            seekBar = findViewById(R.id.seekBar);
        }

        public AppCompatSeekBar getSeekBar() {
            return seekBar;
        }
    }
}
