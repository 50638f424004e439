/* Stand-in for danmakulib (top.littlefogcat.danmakulib): a small working replacement, see README "stubs". */
package top.littlefogcat.danmakulib.danmaku;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Sends danmaku across a container: each is a TextView that flies from the right edge to the left and is then removed. */
public class DanmakuManager {

    /** Pixels a danmaku travels per second. */
    private static final float SPEED = 200f;
    private static final DanmakuManager INSTANCE = new DanmakuManager();

    private Context mContext;
    private FrameLayout mContainer;
    /** Danmaku sent so far; picks the next line round-robin. */
    private int mCount;

    public static DanmakuManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, FrameLayout container) {
        mContext = context;
        mContainer = container;
    }

    public void send(Danmaku danmaku) {
        FrameLayout container = mContainer;
        TextView view = new TextView(mContext);
        view.setText(danmaku.text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, danmaku.size);
        view.setTextColor(Color.WHITE);
        view.setShadowLayer(2, 1, 1, Color.BLACK);
        view.setSingleLine();
        int lineHeight = view.getLineHeight();
        int lines = Math.max(1, container.getHeight() / lineHeight);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = mCount++ % lines * lineHeight;
        container.addView(view, params);
        float width = view.getPaint().measureText(danmaku.text);
        float start = container.getWidth();
        view.setTranslationX(start);
        view.animate()
                .translationX(-width)
                .setDuration((long) ((start + width) / SPEED * 1000))
                .setInterpolator(new LinearInterpolator())
                .withEndAction(() -> container.removeView(view));
    }
}
