/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a small working replacement, see README "stubs". */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Hosts one content view between a header (shown while pulling down / refreshing) and a footer
 * (pulling up / loading). A drag down at the top starts a refresh; a drag up at the bottom, or
 * scrolling a RecyclerView content to its end, starts one load-more until finishLoadMore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator = (context, layout) -> new ClassicsHeader(context);
    private static DefaultRefreshFooterCreator sFooterCreator = (context, layout) -> new ClassicsFooter(context);

    private final RefreshHeader mHeader;
    private final RefreshFooter mFooter;
    private final int mTouchSlop;
    private View mContent;
    /** The view asked whether it can still scroll: the first RecyclerView in the content, else the content. */
    private View mScrollView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private boolean mDragging;
    private float mDownY;
    /** Content offset while dragging: > 0 shows the header, < 0 the footer. */
    private int mSpinner;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = sHeaderCreator.createRefreshHeader(context, this);
        mFooter = sFooterCreator.createRefreshFooter(context, this);
        addView(mHeader.getView());
        addView(mFooter.getView());
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || mRefreshListener == null) {
            return false;
        }
        setState(RefreshState.Refreshing);
        mRefreshListener.onRefresh(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setNoMoreData(false);
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        setNoMoreData(true);
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    private void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mFooter.setNoMoreData(noMoreData);
    }

    /**
     * This stub moves the header, footer and content straight to their new places on the next
     * layout, while SmartRefreshLayout animates them in and out.
     */
    private void setState(RefreshState state) {
        mState = state;
        mHeader.onStateChanged(this, state);
        mFooter.onStateChanged(this, state);
        requestLayout();
    }

    private boolean hasLoadMore() {
        return mEnableLoadMore && mLoadMoreListener != null;
    }

    private void startLoadMore() {
        if (mState == RefreshState.None && hasLoadMore() && !mNoMoreData) {
            setState(RefreshState.Loading);
            mLoadMoreListener.onLoadMore(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader.getView() && child != mFooter.getView()) {
                mContent = child;
            }
        }
        mScrollView = findRecyclerView(mContent);
        if (mScrollView instanceof RecyclerView) {
            ((RecyclerView) mScrollView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        } else {
            mScrollView = mContent;
        }
    }

    private static View findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Decides, once per gesture, whether a vertical move of dy becomes a pull. */
    private boolean startDrag(float dy) {
        if (!mDragging && mState == RefreshState.None && mScrollView != null) {
            mDragging = dy > mTouchSlop && mRefreshListener != null && !mScrollView.canScrollVertically(-1)
                    || dy < -mTouchSlop && hasLoadMore() && !mScrollView.canScrollVertically(1);
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return startDrag(ev.getY() - mDownY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (startDrag(dy)) {
                    boolean down = mState == RefreshState.None ? dy > 0
                            : mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh;
                    mSpinner = down ? (int) Math.max(0, dy / 2) : (int) Math.min(0, dy / 2);
                    if (down) {
                        setState(mSpinner >= mHeader.getView().getMeasuredHeight()
                                ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    } else {
                        setState(-mSpinner >= mFooter.getView().getMeasuredHeight() && !mNoMoreData
                                ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    mSpinner = 0;
                    RefreshState released = mState;
                    setState(RefreshState.None);
                    if (released == RefreshState.ReleaseToRefresh) {
                        autoRefresh();
                    } else if (released == RefreshState.ReleaseToLoad) {
                        startLoadMore();
                    }
                }
                break;
        }
        return true;
    }

    /** Where the content sits: below the header while refreshing, above the footer while loading. */
    private int offset() {
        if (mState == RefreshState.Refreshing) {
            return mHeader.getView().getMeasuredHeight();
        }
        if (mState == RefreshState.Loading) {
            return -mFooter.getView().getMeasuredHeight();
        }
        return mSpinner;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureChild(mHeader.getView(), widthMeasureSpec, unspecified);
        measureChild(mFooter.getView(), widthMeasureSpec, unspecified);
        int width = 0;
        int height = 0;
        if (mContent != null) {
            measureChildWithMargins(mContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            width = mContent.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = mContent.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = offset();
        int top = getPaddingTop() + offset;
        int bottom = getMeasuredHeight() - getPaddingBottom() + offset;
        View header = mHeader.getView();
        View footer = mFooter.getView();
        header.layout(getPaddingLeft(), top - header.getMeasuredHeight(), getPaddingLeft() + header.getMeasuredWidth(), top);
        footer.layout(getPaddingLeft(), bottom, getPaddingLeft() + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            mContent.layout(left, top + lp.topMargin, left + mContent.getMeasuredWidth(), top + lp.topMargin + mContent.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
