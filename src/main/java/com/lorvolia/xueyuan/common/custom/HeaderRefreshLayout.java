/*
 * Hosts one nested-scrolling child and an optional header decor placed just above its top edge,
 * and shows the header by scrolling this layout to a negative scrollY. As nested-scrolling parent
 * it adds downward scroll the child cannot take to a running gesture total, damps that total by a
 * square root into the offset, and gives upward scroll to the header first. On release it either
 * docks the header at the decor's action offset and starts a refresh, or springs back with a
 * Scroller. stopRefreshing later collapses it, optionally after a done prompt, while the decor's
 * state machine follows each phase.
 */
package com.lorvolia.xueyuan.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

/**
 * header刷新布局
 * <p>
 * 监听内部视图(一般指列表视图)的滑动事件.
 * <p>
 * 下滑时负责带动内部视图一起移动, 且头部视图呈现; 释放时若拉出距离达到动作偏移, 触发刷新操作. 上滑时则让内部视图独自滑动, 头部不呈现.
 * <p>
 * 刷新完毕后调用{@link #stopRefreshing()}, 头部收起.
 *
 * 出现和消失采用scrollTo.
 */
public class HeaderRefreshLayout extends ViewGroup implements NestedScrollingParent {

    /**
     * With zero delay each animation step is posted to run on the next pass of the message queue.
     */
    private static final int SCROLLER_COMPUTE_DELAY = 0;  // 滚动计算间隔
    private static final int SCROLLER_DURATION = 200;  // 停靠或回弹动画执行时长

    private static final float DECELERATE_INTERPOLATION_FACTOR = 2f;

    private Scroller mScroller;

    private View mContentView;
    /**
     * Raw gesture pixels taken by this parent in the current drag; it is negative while the header
     * is out and is never raised above zero. It feeds GestureScrollCalculator and is not the
     * on-screen offset.
     */
    private int mTotalConsumed;

    /**
     * 是否在刷新
     */
    private boolean mRefreshing;

    private final NestedScrollingParentHelper mNestedScrollingParentHelper = new NestedScrollingParentHelper(this);
    private OnRefreshListener mRefreshListener;
    private AbsDecor mHeaderDecor;

    public HeaderRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public HeaderRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context, new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only the first child is accepted, and it must implement NestedScrollingChild; any other
        // call throws. The header is added through super.addView, which bypasses this check.
        if (!(mContentView == null && child instanceof NestedScrollingChild)) {
            throw new IllegalStateException("NestSwipeRefreshLayout can host only one direct child of type NestedScrollingChild");
        }
        mContentView = child;
        super.addView(child, index, params);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth(), height = getMeasuredHeight();

        if (mContentView != null) {
            // The content fills the layout exactly; the header gets the full width but at most
            // half the height.
            int contentWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int contentHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            mContentView.measure(contentWidthMeasureSpec, contentHeightMeasureSpec);
        }

        if (mHeaderDecor != null) {
            int headerWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int headerHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height / 2, MeasureSpec.AT_MOST);
            mHeaderDecor.mView.measure(headerWidthMeasureSpec, headerHeightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth(), height = getMeasuredHeight();
        if (mContentView != null) {
            mContentView.layout(0, 0, width, height);
        }
        if (mHeaderDecor != null) {
            // The header spans from minus its own height to 0, wholly above the top edge, so it is
            // seen only while scrollY is negative.
            mHeaderDecor.mView.layout(0, -mHeaderDecor.mView.getMeasuredHeight(), width, 0);
        }
    }

    // ==== NestedScrollingParent ====

    @Override
    public int getNestedScrollAxes() {
        return mNestedScrollingParentHelper.getNestedScrollAxes();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        // While refreshing, vertical nested scrolls are refused, so the child scrolls alone and
        // the docked header stays put.
        return !mRefreshing && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        mNestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes);

        final int scrollY = getScrollY();
        // If the header is still out, for example during a spring-back, the animation is stopped
        // and the drag resumes from the current offset mapped back to gesture pixels: scrollY -232
        // gives a total of -299. The decor also returns to the pull state.
        if (scrollY < 0) {
            mScroller.forceFinished(true);
            mTotalConsumed = GestureScrollCalculator.calculateGesture(scrollY);
            if (mHeaderDecor != null && !mHeaderDecor.mAutoRollback) {
                mHeaderDecor.updatePullToAct();
            }
        } else {
            // Otherwise the layout is reset to scrollY 0 and the drag starts from nothing.
            scrollTo(0, 0);
            mTotalConsumed = 0;
        }
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        // Flings are never consumed here, so the child flings on its own.
        return false;
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        // 头部已被拉出时, 向上的滑动先由parent消耗, 用于收起头部
        if (dy > 0 && mTotalConsumed < 0) {
            // Example: with a total of -50, a dy of 80 consumes only 50, closes the header and
            // leaves 30 for the child; a dy of 20 consumes all 20 and leaves the total at -30.
            if (dy > -mTotalConsumed) {
                consumed[1] = -mTotalConsumed;  // 注意取反
                mTotalConsumed = 0;
            } else {
                mTotalConsumed += dy;
                consumed[1] = dy;
            }
            dragMove(mTotalConsumed);
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // 剩下还未滑完的
        if (dyUnconsumed < 0) {
            // A negative leftover is downward scroll the child could not take, so it pulls the
            // header further out.
            mTotalConsumed += dyUnconsumed;
            dragMove(mTotalConsumed);
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        mNestedScrollingParentHelper.onStopNestedScroll(target);

        if (mTotalConsumed < 0) {
            // getScrollY is negative while pulled, so it is negated and compared with the action
            // offset. Without a header or in auto-rollback mode the header always springs back.
            // A touch without a pull, as on the done prompt at full offset, has not reached the
            // release state and only springs back.
            if (mHeaderDecor != null && !mHeaderDecor.mAutoRollback && -getScrollY() >= mHeaderDecor.getActionOffset()
                    && mHeaderDecor.mState == AbsDecor.STATE_RELEASE_TO_ACT) {
                startRefreshing();
            } else {
                scrollToWithScroller(0);
            }
        }
        // Reset on every stop, so the next drag takes its start from onNestedScrollAccepted.
        mTotalConsumed = 0;
    }

    // ==== end ====

    private void scrollToWithScroller(int dstScrollY) {
        // Animates from the current offset to dstScrollY over SCROLLER_DURATION. The posted task
        // keeps reposting itself until the Scroller reports it is done.
        int currScrollY = getScrollY();
        mScroller.startScroll(
                0, currScrollY,
                0, dstScrollY - currScrollY,
                SCROLLER_DURATION);
        postDelayed(mScrollerTask, SCROLLER_COMPUTE_DELAY);
    }

    private final Runnable mScrollerTask = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset returns false once the animation has ended or forceFinished was
            // called, which ends the chain of posts.
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
                postDelayed(mScrollerTask, SCROLLER_COMPUTE_DELAY);
            }
        }
    };

    private void dragMove(int consumed) {
        // Example: a total of -300 becomes scrollY -232, so the header lags the finger more the
        // further it is pulled. With an action offset of 116 the factor is 2, and the decor enters
        // the release state.
        int scrollY = GestureScrollCalculator.calculateScroll(consumed);
        scrollTo(0, scrollY);

        if (mHeaderDecor != null && !mHeaderDecor.mAutoRollback) {
            mHeaderDecor.updateDragging(-scrollY / (float) mHeaderDecor.getActionOffset());
        }
    }

    // ==== 刷新 ====

    private void setRefreshingInner(Command action) {
        // Does nothing without a header, in auto-rollback mode, or when the requested state is
        // already current. Repeated start or stop calls are therefore ignored, and the listener
        // fires once per refresh.
        if (mHeaderDecor != null && !mHeaderDecor.mAutoRollback && mRefreshing != action.refreshing) {
            mRefreshing = action.refreshing;

            // Any running spring-back is stopped before the new target animation begins.
            mScroller.forceFinished(true);
            if (action.refreshing) {  // 需要执行刷新动作
                // Docks the header at the action offset and shows the acting state; the listener
                // is called only when the Command asked for it.
                scrollToWithScroller(-mHeaderDecor.getActionOffset());
                mHeaderDecor.updateActing();
                if (action.notify && mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
            } else {  // 刷新完毕
                // A zero or negative duration skips the done prompt and collapses at once.
                if (action.promptDuration <= 0) {
                    scrollToWithScroller(0);
                } else {
                    // 先显示完成提示, 经过action.promptDuration后再收起头部
                    scrollTo(0, -mHeaderDecor.getActionOffset());
                    mHeaderDecor.updateDonePrompt(action.data);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // NestedScrollingParentHelper clears its axes on stop, so a vertical
                            // axis here means a new drag began during the prompt. The collapse is
                            // then left to that drag's onStopNestedScroll, and a refresh started
                            // since then keeps its docked header.
                            if (mRefreshing || (mNestedScrollingParentHelper.getNestedScrollAxes() & ViewCompat.SCROLL_AXIS_VERTICAL) != 0) {
                                // 仍在嵌套滑动中
                                return;
                            }
                            scrollToWithScroller(0);
                        }
                    }, action.promptDuration);
                }
            }
        }
    }

    public void startRefreshing() {
        startRefreshing(true);
    }

    public void startRefreshing(boolean notify) {
        final Command action = new Command(notify);

        // A detached view cannot animate yet; View.post holds the runnable until the view is
        // attached, so a refresh requested during setup still runs then.
        if (isAttachedToWindow()) {
            setRefreshingInner(action);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    setRefreshingInner(action);
                }
            });
        }
    }

    public void stopRefreshing() {
        // A zero duration skips the done prompt and collapses the header at once.
        stopRefreshing(0, 0);
    }

    /**
     * 结束刷新，隐藏头部.
     */
    public void stopRefreshing(int promptDuration, Object... data) {
        // data reaches the decor's showDonePrompt only when promptDuration is positive.
        setRefreshingInner(new Command(promptDuration, data));
    }

    /**
     * 设置是否自动回弹. 为true时隐藏头部, 且不触发刷新.
     */
    public void setHeaderAutoRollback(boolean autoRollback, Object... state) {
        if (mHeaderDecor != null) {
            // The decor reacts only when the flag changes. By default showAutoRollback hides its
            // view while rollback is on, and the layout then skips state updates and refresh
            // triggers.
            mHeaderDecor.updateAutoRollback(autoRollback, state);
        }
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    // ==== 配置 ====

    public void setRefreshHeader(AbsDecor headerHelper) {
        // The old header view is removed first. The new one is created once and added at index 0
        // through super.addView, so it avoids the single-child check in addView; passing null just
        // removes the header.
        if (mHeaderDecor != null) {
            removeView(mHeaderDecor.mView);
        }
        mHeaderDecor = headerHelper;
        if (mHeaderDecor != null) {
            mHeaderDecor.ensureView(this);
            super.addView(mHeaderDecor.mView, 0, mHeaderDecor.mView.getLayoutParams());
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.mRefreshListener = listener;
    }

    // ==== 内部类 ====

    public interface OnRefreshListener {

        void onRefresh();
    }

    /**
     * 头部视图装饰者.
     */
    public static abstract class AbsDecor {

        /**
         * States run pull, release, acting, done prompt. Each update method calls its show hook
         * only when the state changes, so a subclass sees each transition once.
         */
        static final int STATE_PULL_TO_ACT = 1;
        // 将要触发释放动作
        static final int STATE_RELEASE_TO_ACT = 2;
        static final int STATE_ACTING = 3;
        // 刷新完毕隐藏前提示
        static final int STATE_DONE_PROMPT = 4;

        /**
         * 状态, 视图创建后为STATE_PULL_TO_ACT.
         */
        int mState;

        /**
         * When true, the layout moves the header without driving states or refreshing, and the
         * header always springs back on release.
         */
        boolean mAutoRollback;

        View mView;

        /**
         * The view is created only once. A null view throws, missing layout params default to full
         * width and wrapped height, and the state starts at pull.
         */
        void ensureView(ViewGroup parent) {
            if (mView != null) {
                return;
            }
            mView = createView(parent);
            if (mView == null) {
                throw new NullPointerException("you must create a view for this decor.");
            }
            if (mView.getLayoutParams() == null) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mView.setLayoutParams(lp);
            }
            updatePullToAct();
        }

        /**
         * factor: 拉出距离与动作偏移的比例, 达到1时释放即触发动作.
         */
        void updateDragging(float factor) {
            // Example: pulling 30 of 60 px gives 0.5 and stays in pull; pulling 90 of 60 gives 1.5
            // and switches to release. The gradual hooks run on every drag step, not only on a
            // change.
            if (factor < 1) {
                updatePullToAct();
                if (isPullGradual()) {
                    showPullGradual(factor);
                }
            } else {
                updateReleaseToAct();
                if (isReleaseGradual()) {
                    showReleaseGradual(factor);
                }
            }
        }

        void updatePullToAct() {
            if (mState != STATE_PULL_TO_ACT) {
                mState = STATE_PULL_TO_ACT;
                showPullToAct();
            }
        }

        void updateReleaseToAct() {
            if (mState != STATE_RELEASE_TO_ACT) {
                mState = STATE_RELEASE_TO_ACT;
                showReleaseToAct();
            }
        }

        void updateActing() {
            if (mState != STATE_ACTING) {
                mState = STATE_ACTING;
                showActing();
            }
        }

        void updateDonePrompt(Object... data) {
            if (mState != STATE_DONE_PROMPT) {
                mState = STATE_DONE_PROMPT;
                showDonePrompt(data);
            }
        }

        void updateAutoRollback(boolean autoRollback, Object... data) {
            if (mAutoRollback != autoRollback) {
                mAutoRollback = autoRollback;
                showAutoRollback(autoRollback, data);
            }
        }

        /**
         * 视图出现的偏移大小.
         */
        protected int getActionOffset() {
            // getHeight is set only by layout, so this is 0 until the header has been laid out.
            return mView.getHeight();
        }

        protected abstract View createView(ViewGroup parent);

        protected boolean isPullGradual() {
            return false;
        }

        protected boolean isReleaseGradual() {
            return false;
        }

        protected abstract void showPullToAct();

        protected abstract void showReleaseToAct();

        protected abstract void showActing();

        protected void showDonePrompt(Object... data) {
            // nothing to do.
        }

        /**
         * @param factor [0, 1). 拉出未达动作偏移且isPullGradual()时调用.
         */
        protected void showPullGradual(float factor) {
            // nothing to do.
        }

        /**
         * @param factor [1, ~). 拉出达到动作偏移且isReleaseGradual()时调用.
         */
        protected void showReleaseGradual(float factor) {
            // nothing to do.
        }

        protected void showAutoRollback(boolean state, Object... data) {
            // By default the header is hidden while rollback is on and shown again when it is
            // turned off.
            mView.setVisibility(state ? View.GONE : View.VISIBLE);
        }

    }

    private static class Command {

        /**
         * The start constructor keeps refreshing at true. The stop constructor sets it to false
         * and carries the prompt duration and data.
         */
        private boolean refreshing = true;
        private boolean notify;
        // finish refreshing
        private int promptDuration;
        private Object[] data;

        private Command(boolean notify) {
            this.notify = notify;
        }

        private Command(int promptDuration, Object[] data) {
            refreshing = false;
            this.promptDuration = promptDuration;
            this.data = data;
        }
    }

    /**
     * 滑动手势计算器.
     */
    private static class GestureScrollCalculator {

        /**
         * 拟合因子
         */
        private static final float FACTOR = 1.5f;

        private static final int BASE = 120;

        /**
         * 从用户手势滑动像素到HeaderView显示的像素的变换(平方根阻尼).
         *
         * @param consumed 手势滑动产生的在画布中的实际位移
         */
        private static int calculateScroll(int consumed) {
            // Square-root damping: scroll = -sqrt(-consumed * 180). Example: -300 gives -232 and
            // -1200 gives -464, so four times the drag only doubles the offset. Positive input
            // maps to 0.
            if (consumed <= 0) {
                return (int) -(Math.sqrt(-consumed * BASE * FACTOR));
            } else {
                return 0;
            }
        }

        /**
         * 从HeaderView显示的像素到用户手势滑动像素的变换, 是calculateScroll的逆向运算.
         */
        private static int calculateGesture(int scrollY) {
            if (scrollY <= 0) {
                // Inverse of calculateScroll, -scrollY² / 180 truncated toward zero, so a round
                // trip can lose a pixel: -232 gives -299, not -300.
                return (int) -(scrollY * scrollY / (BASE * FACTOR));
            } else {
                return 0;
            }
        }

    }

}
