/*
 * Lays out RecyclerView items in one row or column so that one item, the selection, sits on the
 * center of the padded area, optionally wrapping around the adapter like an endless wheel.
 * onLayoutChildren places the selection on the center and calls fill in both directions. Scrolling
 * goes through scrollBy, which fills ahead, clamps the distance and recycles children left behind.
 * When scrolling goes idle, a scroll listener snaps the child nearest the center onto it and
 * reports the new selection through OnItemSelectedListener. Each completed layout passes the
 * centered item's span, as a CenterRegion, to a registered listener such as CenterLockMask, which
 * shades everything outside that band.
 */
package com.lorvolia.xueyuan.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 实现 item 在中间停下的 LayoutManager
 * <p>
 * 当选中项发生改变时，通过 {@link OnItemSelectedListener} 接口进行回调
 * <p>
 * 提供 {@link CenterLockMask} 实现中间区域的效果展示和滚轮锁定翻滚的效果提示
 */
public class CenterLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * Extra pixels of children laid out past each padded edge, and kept there before recycling, so
     * a short scroll finds views already attached.
     */
    private static final int PRE_LAYOUT_THRESHOLD = 180;

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;

    public static final int VERTICAL = LinearLayout.VERTICAL;

    /**
     * Created once for the fixed orientation; it supplies edges and measurements along the scroll
     * axis, so fill and recycling share one code path for both orientations.
     */
    private OrientationHelper mOrientationHelper;

    private int mOrientation;

    /**
     * When true, positions wrap from the last item to the first and back, so fill keeps finding
     * neighbors whenever the adapter is non-empty.
     */
    private boolean mLoop;

    /**
     * Adapter position meant to sit on the center; starts at 0 and is changed only through
     * setSelection.
     */
    private int mSelection;

    /**
     * Set by scrollToPosition and read by the next onLayoutChildren; onLayoutCompleted resets it,
     * so it applies to one layout only.
     */
    private int mPendingScrollPosition = RecyclerView.NO_POSITION;

    private OnItemSelectedListener mOnItemSelectedListener;

    /**
     * Center of the padded area in pixels, recomputed on every layout and used as the target by
     * scrollBy, snapping and the smooth scroller.
     */
    private int mCenterX;
    private int mCenterY;

    /**
     * Span of the centered item from the last layout; null until a layout with items has run.
     */
    private CenterRegionListener.CenterRegion mCenterRegion;
    private CenterRegionListener mCenterRegionListener;

    /**
     * Any orientation other than HORIZONTAL or VERTICAL is rejected because the branches below
     * assume one of the two. The context is not used.
     */
    public CenterLayoutManager(Context context, int orientation, boolean loop) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        mOrientationHelper = OrientationHelper.createOrientationHelper(this, orientation);
        mOrientation = orientation;
        mLoop = loop;
    }

    public CenterLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public CenterLayoutManager(Context context, int orientation) {
        this(context, orientation, false);
    }

    public CenterLayoutManager(Context context, boolean loop) {
        this(context, VERTICAL, loop);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return super.supportsPredictiveItemAnimations();
    }

    /**
     * Rebuilds all children on each pass: the selection is placed on the center first and the rest
     * is filled around it, so a layout always ends with that item centered.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        // 将所有 Item 的状态保存到 scrap 集合中，等底下 Item 添加到 RecyclerView 就会根据填充的 position 找到对应的状态信息，这样就做到了优化
        detachAndScrapAttachedViews(recycler);

        // 获取需要填充的选中位置
        boolean usePending = mPendingScrollPosition >= 0 && mPendingScrollPosition < state.getItemCount();
        // A pending position is honoured only when it is within the current item count; otherwise
        // the last selection is laid out again, or the last item if the data has shrunk below it.
        int selection = usePending ? mPendingScrollPosition : Math.min(mSelection, state.getItemCount() - 1);

        // Only the selected item is placed directly; fill works outward from it, so it must be the
        // sole child when fill runs.
        View selectedItem = recycler.getViewForPosition(selection);
        addView(selectedItem);
        measureChildWithMargins(selectedItem, 0, 0);
        int itemWidth = getDecoratedMeasuredWidth(selectedItem);
        int itemHeight = getDecoratedMeasuredHeight(selectedItem);

        int left, top, right, bottom;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) selectedItem.getLayoutParams();

        // Example: width 1000 with left padding 20 and right padding 40 gives (1000 − 60) / 2 + 20
        // = 490.
        mCenterX = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        mCenterY = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop();

        if (mOrientation == VERTICAL) {
            /* vertical */
            left = getPaddingLeft();
            // Subtracts half the decorated height so the item body, without margins, is centered:
            // center 500, height 100 and top margin 10 give top 440 and a body from 450 to 550,
            // which is the span the CenterRegion records.
            top = mCenterY - itemHeight / 2 - params.topMargin;
            right = left + params.leftMargin + itemWidth + params.rightMargin;
            bottom = top + params.topMargin + itemHeight + params.bottomMargin;

            // for get some info
            mCenterRegion = new CenterRegionListener.CenterRegion(getWidth(),
                    getHeight(),
                    mOrientation,
                    top + params.topMargin,
                    bottom - params.bottomMargin);
        } else {
            /* horizontal */
            left = mCenterX - itemWidth / 2 - params.leftMargin;
            top = getPaddingTop();
            right = left + params.leftMargin + itemWidth + params.rightMargin;
            bottom = top + params.topMargin + itemHeight + params.bottomMargin;

            // for get some info
            mCenterRegion = new CenterRegionListener.CenterRegion(getWidth(),
                    getHeight(),
                    mOrientation,
                    left + params.leftMargin,
                    right - params.rightMargin);
        }
        layoutDecoratedWithMargins(selectedItem, left, top, right, bottom);

        int totalItem = state.getItemCount();
        // Fills toward the end, then toward the start, with no extra space, leaving
        // PRE_LAYOUT_THRESHOLD pixels of children past each padded edge, or fewer when a
        // non-looping adapter runs out of positions.
        fill(recycler, false, totalItem, 0);
        fill(recycler, true, totalItem, 0);

        // Notifies the listener only if the laid-out position differs from the previous selection,
        // as after a pending scroll.
        setSelection(selection, selectedItem);
    }

    /**
     * Adds children before the first child (fromStart) or after the last one until that edge
     * passes the padded boundary by PRE_LAYOUT_THRESHOLD plus the pending scroll distance. It
     * returns how far the outermost child's outer edge lies from the center; scrollBy clamps a
     * scroll with it, while layout ignores it. Children stay ordered along the axis: start items
     * go to index 0, end items are appended.
     */
    private int fill(RecyclerView.Recycler recycler, boolean fromStart, int totalItem, int availableSpace) {
        int childCount = getChildCount();
        if (childCount <= 0) {
            return 0;
        }

        int pos;
        int itemHeight;
        int itemWidth;
        int top, bottom, left, right;
        int coordinate;
        if (mOrientation == VERTICAL) {
            coordinate = mCenterY;
        } else {
            coordinate = mCenterX;
        }
        if (fromStart) {
            View firstView = getChildAt(0);
            pos = getPosition(firstView);
            int firstCoordinate = mOrientationHelper.getDecoratedStart(firstView); // top or left
            int start = mOrientationHelper.getStartAfterPadding();
            // availableSpace is the scroll delta, negative toward the start: with start 0 and
            // delta −300 the loop runs until the first child begins at or before −480.
            while ((firstCoordinate - start > availableSpace - PRE_LAYOUT_THRESHOLD)
                    && hasNextPosition(pos, true, totalItem)) {
                pos = getNextPosition(pos, true, totalItem);
                View nextItemView = recycler.getViewForPosition(pos);
                // Index 0 keeps getChildAt(0) the first item along the axis, which the next fill
                // and recycleAfterScroll rely on.
                addView(nextItemView, 0);
                measureChildWithMargins(nextItemView, 0, 0);

                // In either orientation itemHeight holds the extent along the scroll axis and
                // itemWidth the cross-axis extent, both with margins; the horizontal branch uses
                // them that way round.
                itemHeight = mOrientationHelper.getDecoratedMeasurement(nextItemView);
                itemWidth = mOrientationHelper.getDecoratedMeasurementInOther(nextItemView);

                if (mOrientation == VERTICAL) {
                    left = getPaddingLeft();
                    bottom = firstCoordinate;
                    right = left + itemWidth;
                    top = firstCoordinate - itemHeight;
                } else {
                    top = getPaddingTop();
                    right = firstCoordinate;
                    bottom = top + itemWidth;
                    left = firstCoordinate - itemHeight;
                }
                layoutDecoratedWithMargins(nextItemView,
                        left,
                        top,
                        right,
                        bottom);

                firstCoordinate = mOrientationHelper.getDecoratedStart(nextItemView);
            }
            // Negative while the first child starts before the center; scrollBy compares its
            // magnitude with the delta.
            return firstCoordinate - coordinate;
        } else {
            View lastView = getChildAt(childCount - 1);
            pos = getPosition(lastView);
            int lastCoordinate = mOrientationHelper.getDecoratedEnd(lastView); // bottom or right
            int end = mOrientationHelper.getEndAfterPadding();
            // Mirrors the start case: with end 1000 and delta 300, children are added until the
            // last one ends at 1480 or beyond.
            while ((lastCoordinate - end < availableSpace + PRE_LAYOUT_THRESHOLD)
                    && hasNextPosition(pos, false, totalItem)) {
                pos = getNextPosition(pos, false, totalItem);
                View nextItemView = recycler.getViewForPosition(pos);
                addView(nextItemView);
                measureChildWithMargins(nextItemView, 0, 0);

                itemHeight = mOrientationHelper.getDecoratedMeasurement(nextItemView);
                itemWidth = mOrientationHelper.getDecoratedMeasurementInOther(nextItemView);

                if (mOrientation == VERTICAL) {
                    left = getPaddingLeft();
                    top = lastCoordinate;
                    right = left + itemWidth;
                    bottom = lastCoordinate + itemHeight;
                } else {
                    top = getPaddingTop();
                    left = lastCoordinate;
                    right = left + itemHeight;
                    bottom = top + itemWidth;
                }

                layoutDecoratedWithMargins(nextItemView,
                        left,
                        top,
                        right,
                        bottom);

                lastCoordinate = mOrientationHelper.getDecoratedEnd(nextItemView);
            }
            // With center 500 and the last child ending at 700 this returns 200, the furthest a
            // scroll toward the end may move before that edge reaches the center.
            return lastCoordinate - coordinate;
        }
    }

    /**
     * Without looping a neighbor exists only inside 0..totalItem − 1; with looping there is always
     * one while the adapter is non-empty.
     */
    private boolean hasNextPosition(int now, boolean fromStart, int totalItem) {
        if (totalItem <= 0) {
            return false;
        }
        if (mLoop) {
            return true;
        }
        if (fromStart) {
            return now > 0;
        } else {
            return now < totalItem - 1;
        }
    }

    /**
     * Steps one position toward the start or end, wrapping only when looping; returns NO_POSITION
     * when no neighbor exists, which fill avoids by checking hasNextPosition first.
     */
    private int getNextPosition(int now, boolean fromStart, int totalItem) {
        if (totalItem <= 0) {
            return RecyclerView.NO_POSITION;
        }
        if (fromStart) {
            if (now > 0) {
                return now - 1;
            } else if (mLoop) {
                return totalItem - 1;
            }
        } else {
            if (now < totalItem - 1) {
                return now + 1;
            } else if (mLoop) {
                return 0;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (mOrientation == VERTICAL) {
            return 0;
        }
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (mOrientation == HORIZONTAL) {
            return 0;
        }
        return scrollBy(dy, recycler, state);
    }

    /**
     * Returns the distance actually moved, which RecyclerView takes as the amount scrolled.
     */
    private int scrollBy(int d, /* dx or dy */ RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || d == 0) {
            return 0;
        }
        // A negative delta reveals content at the start, so children are filled there and recycled
        // at the end.
        final boolean fromStart = d < 0;
        // 先按滚动方向填充 item，并得到可滚动的距离
        int targetOffsetBeyond = fill(recycler, fromStart, state.getItemCount(), d);

        /*
        ScrollView 调用 scrollBy 的时候，会尝试去滚动，如果超过了最大或者最小的滚动范围会忽略所有的滚动，然后显示一个边缘阴影效果
        所以，为了解决这个问题，需要将多余的值去除

        判断边界条件时让多余的值的绝对值小于距离的绝对值
         */
        boolean beyondEdgeLengthUnlimited = Math.abs(d) >= Math.abs(targetOffsetBeyond);
        // Clamps so the outermost child's outer edge stops at the center: with that edge 200 px
        // past the center and a delta of 300, only 200 is scrolled; smaller deltas pass unchanged.
        if (beyondEdgeLengthUnlimited) {
            d = targetOffsetBeyond;
        }

        // 滚动到用户滚动的距离
        mOrientationHelper.offsetChildren(-d);

        // 根据用户滚动的方向，对保存的 item 的状态进行回收
        recycleAfterScroll(recycler, fromStart);

        return d;
    }

    /**
     * Removes children lying more than PRE_LAYOUT_THRESHOLD beyond the edge the content moved away
     * from, scanning from that edge inward and stopping at the first child still in range.
     */
    private void recycleAfterScroll(RecyclerView.Recycler recycler, boolean fromStart) {
        int childCount = getChildCount();
        View targetItem;
        if (fromStart) {
            // 移除尾部多余的 Item
            int end = mOrientationHelper.getEndAfterPadding();
            for (int i = childCount - 1; i >= 0; i--) {
                targetItem = getChildAt(i);
                int itemStart = mOrientationHelper.getDecoratedStart(targetItem); // top or left
                // Example: end 1000 and children starting at 800, 1100 and 1250; from the back,
                // 1250 is 250 past the edge and skipped, 1100 is within 180, so only the child at
                // 1250 is recycled. If no child qualifies, nothing is removed.
                if (itemStart - end < PRE_LAYOUT_THRESHOLD) {
                    recycleChildren(recycler, childCount - 1, i);
                    break;
                }
            }
        } else {
            // 移除头部多余的 Item
            int start = mOrientationHelper.getStartAfterPadding();
            for (int i = 0; i < childCount; i++) {
                targetItem = getChildAt(i);
                int itemEnd = mOrientationHelper.getDecoratedEnd(targetItem); // bottom or right
                // Mirror rule at the start: scanning stops at the first child whose end is less
                // than PRE_LAYOUT_THRESHOLD before the padded start.
                if (itemEnd - start > -PRE_LAYOUT_THRESHOLD) {
                    recycleChildren(recycler, 0, i);
                    break;
                }
            }
        }
    }

    /**
     * Removes the children from startIndex toward endIndex, excluding endIndex: (0, i) removes
     * 0..i − 1 and (last, i) removes i + 1..last. Removal goes from the highest index down, so the
     * indices still to be removed do not shift.
     */
    private void recycleChildren(RecyclerView.Recycler recycler, int startIndex, int endIndex) {
        if (startIndex == endIndex) {
            return;
        }
        if (endIndex > startIndex) {
            for (int i = endIndex - 1; i >= startIndex; i--) {
                removeAndRecycleViewAt(i, recycler);
            }
        } else {
            for (int i = startIndex; i > endIndex; i--) {
                removeAndRecycleViewAt(i, recycler);
            }
        }
    }

    /**
     * Runs after each layout pass, so the pending position is consumed once and the listener
     * receives the region just computed.
     */
    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        mPendingScrollPosition = RecyclerView.NO_POSITION;

        // 布局完成后发送中间区域信息
        if (mCenterRegionListener != null) {
            mCenterRegionListener.onCenterRegionDetermined(mCenterRegion);
        }
    }

    /**
     * Jumps without animation: it only records the target and requests a layout, where
     * onLayoutChildren centers it; a target outside the item count at that time is ignored there.
     */
    @Override
    public void scrollToPosition(int position) {
        if (mSelection == position) {
            return;
        }
        mPendingScrollPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (mSelection == position) {
            return;
        }
        // The center is copied at creation, so the scroller keeps aiming at the center of the last
        // layout.
        CenterSmoothScroller smoothScroller =
                new CenterSmoothScroller(recyclerView.getContext(), mCenterX, mCenterY);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Nullable
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) {
            return null;
        }
        int firstChildPos = getPosition(getChildAt(0));
        // Direction is judged only against the first attached child: a target below its position
        // points toward the start, anything else toward the end.
        int direction = targetPosition < firstChildPos ? -1 : 1;
        if (mOrientation == HORIZONTAL) {
            return new PointF(direction, 0);
        } else {
            return new PointF(0, direction);
        }
    }

    /**
     * When scrolling stops, checks that the selected item is attached and its midpoint lies
     * exactly on the center; otherwise ensureSelectionInSlot picks a selection and smooth-scrolls
     * the remainder. That scroll ends idle again with the item centered, so the check then makes
     * no further correction.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    /*
                    停止滚动时尝试调整使得选中项尽可能处于中间检测

                    存在如下几种情况：
                    1. 以适当的滚动速度滚动，在停止时已经将选中项处于中间
                    2. 以较快的滚动速度滚动，在停止时没有将选中项处于中间，如有部分露出
                     */
                    View selectionItem = findViewByPosition(mSelection);
                    if (selectionItem != null) {
                        int itemCenter;
                        if (mOrientation == VERTICAL) {
                            itemCenter = (getDecoratedTop(selectionItem) + getDecoratedBottom(selectionItem)) / 2;
                            if (itemCenter != mCenterY) {
                                ensureSelectionInSlot(recyclerView);
                            }
                        } else {
                            itemCenter = (getDecoratedLeft(selectionItem) + getDecoratedRight(selectionItem)) / 2;
                            if (itemCenter != mCenterX) {
                                ensureSelectionInSlot(recyclerView);
                            }
                        }
                    } else {
                        ensureSelectionInSlot(recyclerView);
                    }

                    break;
            }
        }
    };

    /**
     * Overscroll mode the RecyclerView had before attach, restored on detach.
     */
    private int oldOverScrollMode;

    /**
     * The scroll listener added here is removed in onDetachedFromWindow, so attach and detach come
     * in pairs.
     */
    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.addOnScrollListener(mScrollListener);

        // 关闭越界滚动效果
        oldOverScrollMode = view.getOverScrollMode();
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnScrollListener(mScrollListener);

        // 恢复越界滚动效果
        view.setOverScrollMode(oldOverScrollMode);
    }

    /**
     * Chooses the child to center: the first child whose decorated span covers the center line
     * wins at once, otherwise the child whose midpoint is nearest. It records that child as the
     * selection and smooth-scrolls by the midpoint's distance from the center.
     */
    private void ensureSelectionInSlot(@NonNull RecyclerView recyclerView) {
        int itemCenter;
        int centerOffset = Integer.MAX_VALUE;
        int index = -1;
        View targetItem = null;
        if (mOrientation == VERTICAL) {
            for (int i = 0; i < getChildCount(); i++) {
                View item = getChildAt(i);
                int itemTop = getDecoratedTop(item);
                int itemBottom = getDecoratedBottom(item);
                itemCenter = (itemTop + itemBottom) / 2;
                int offset = Math.abs(itemCenter - mCenterY);
                // Example: center 500 and a child spanning 420 to 540 covers it, giving an offset
                // of 480 − 500 = −20, and smoothScrollBy(0, −20) moves the item down onto 500.
                if (itemTop <= mCenterY && itemBottom >= mCenterY) {
                    targetItem = item;
                    centerOffset = itemCenter - mCenterY;
                    index = ((RecyclerView.LayoutParams) item.getLayoutParams()).getViewAdapterPosition();
                    break;
                }

                // Keeps the nearest midpoint seen so far; on a tie the earlier child stays.
                if (offset < Math.abs(centerOffset)) {
                    centerOffset = itemCenter - mCenterY;
                    index = ((RecyclerView.LayoutParams) item.getLayoutParams()).getViewAdapterPosition();
                    targetItem = item;
                }
            }
            // The listener hears of the new selection before the corrective scroll starts.
            setSelection(index, targetItem);

            // 只有选中项滚动到垂直中间才会停止，存在误差时，使用平滑滚动将误差消除
            if (centerOffset != 0) {
                // A positive offset means the midpoint is past the center, so scrolling by it
                // moves the content back toward the start.
                recyclerView.smoothScrollBy(0, centerOffset);
            }
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                View item = getChildAt(i);
                int itemLeft = getDecoratedLeft(item);
                int itemRight = getDecoratedRight(item);
                itemCenter = (itemLeft + itemRight) / 2;
                int offset = Math.abs(itemCenter - mCenterX);
                if (itemLeft <= mCenterX && itemRight >= mCenterX) {
                    targetItem = item;
                    centerOffset = itemCenter - mCenterX;
                    index = ((RecyclerView.LayoutParams) item.getLayoutParams()).getViewAdapterPosition();
                    break;
                }

                if (offset < Math.abs(centerOffset)) {
                    centerOffset = itemCenter - mCenterX;
                    index = ((RecyclerView.LayoutParams) item.getLayoutParams()).getViewAdapterPosition();
                    targetItem = item;
                }
            }
            setSelection(index, targetItem);

            if (centerOffset != 0) {
                recyclerView.smoothScrollBy(centerOffset, 0);
            }
        }
    }

    /**
     * The one place mSelection changes; a repeated value is ignored, so the listener fires once
     * per change.
     */
    private void setSelection(int selection, View selectionView) {
        if (mSelection != selection) {
            mSelection = selection;
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(selection, selectionView);
            }
        }
    }

    /**
     * NO_POSITION while nothing is laid out, even though mSelection keeps its last value.
     */
    public int getSelection() {
        return getChildCount() > 0 ? mSelection : RecyclerView.NO_POSITION;
    }

    /**
     * 监听选中项变化
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int selection, View selectedView);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }


    CenterRegionListener.CenterRegion getCenterRegion() {
        return mCenterRegion;
    }

    void setCenterRegionListener(CenterRegionListener listener) {
        mCenterRegionListener = listener;
    }

    /**
     * 监听中间区域的确定
     */
    interface CenterRegionListener {
        void onCenterRegionDetermined(CenterRegion region);

        /**
         * Snapshot of one layout: parent size, orientation, and the pixel where the centered item
         * body starts and ends along the scroll axis, margins excluded.
         */
        class CenterRegion {
            int parentWidth;
            int parentHeight;
            int orientation;
            int start;
            int end;

            CenterRegion(int parentWidth, int parentHeight, int orientation, int start, int end) {
                this.parentWidth = parentWidth;
                this.parentHeight = parentHeight;
                this.orientation = orientation;
                this.start = start;
                this.end = end;
            }
        }
    }

    /**
     * Smooth scroller that, once the target view is attached, ends with a move putting the view's
     * midpoint on the given center instead of an edge.
     */
    static class CenterSmoothScroller extends LinearSmoothScroller {

        private int mCenterX;

        private int mCenterY;

        CenterSmoothScroller(Context context, int centerX, int centerY) {
            super(context);
            mCenterX = centerX;
            mCenterY = centerY;
        }

        /**
         * Called when the target position has been laid out; until then LinearSmoothScroller moves
         * in the direction from computeScrollVectorForPosition.
         */
        @Override
        protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
            int dx = calculateDxToMakeCenter(targetView);
            int dy = calculateDyToMakeCenter(targetView);
            int distance = (int) Math.sqrt((dx * dx) + (dy * dy));
            int time = calculateTimeForDeceleration(distance);
            if (time > 0) {
                // Negated because the action scrolls the content: a midpoint at 700 with center
                // 500 gives dx −200 and a scroll of +200, moving the item 200 px toward the start.
                // The other axis gives 0, since only one axis scrolls, so distance equals that
                // value.
                action.update(-dx, -dy, time, mDecelerateInterpolator);
            }
        }

        /**
         * Zero when the layout manager does not scroll horizontally, so a vertical list gets no
         * horizontal move.
         */
        private int calculateDxToMakeCenter(View view) {
            final RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager == null || !layoutManager.canScrollHorizontally()) {
                return 0;
            }
            final int left = layoutManager.getDecoratedLeft(view);
            final int right = layoutManager.getDecoratedRight(view);
            final int centerX = (left + right) / 2;
            return mCenterX - centerX;
        }

        private int calculateDyToMakeCenter(View view) {
            final RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager == null || !layoutManager.canScrollVertically()) {
                return 0;
            }
            final int top = layoutManager.getDecoratedTop(view);
            final int bottom = layoutManager.getDecoratedBottom(view);
            final int centerY = (top + bottom) / 2;
            return mCenterY - centerY;
        }
    }

    /**
     * Center Lock Mask View
     *
     * <pre>
     * lineWidth:    Usage {@link #setLineWidth(int)}
     * lineColor:    Usage {@link #setLineColor(int)}
     * edgeColor:    Usage {@link #setEdgeColor(int)}
     * </pre>
     */
    public static class CenterLockMask extends View implements CenterRegionListener {

        public static final int DEFAULT_LINE_COLOR = 0xE0000000;

        public static final int DEFAULT_LINE_WIDTH = 5;

        public static final int DEFAULT_EDGE_COLOR = 0xE0FFFFFF;

        /**
         * Region to draw around; the setters below only redraw once it is set.
         */
        private CenterRegionListener.CenterRegion mCenterRegion;

        public CenterLockMask(Context context) {
            super(context);
        }

        public CenterLockMask(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        private int mLineColor = DEFAULT_LINE_COLOR;

        private int mLineWidth = DEFAULT_LINE_WIDTH;

        private Paint mPaint = new Paint();

        private LinearGradient mStartGradient;

        private LinearGradient mEndGradient;

        private int mEdgeColor = DEFAULT_EDGE_COLOR;

        /**
         * Shades the area before the band with mStartGradient and the area after it with
         * mEndGradient, then draws a line on each band edge. Gradient coordinates come from the
         * RecyclerView's size while the rectangles use this view's size, so the effect lines up
         * when the mask covers the list with the same bounds.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            // The gradients are built only when a region arrives, so nothing is drawn before the
            // first region.
            if (mStartGradient == null || mEndGradient == null) {
                return;
            }
            int measuredWidth = getWidth();
            int measuredHeight = getHeight();
            if (mCenterRegion.orientation == VERTICAL) {
                mPaint.setShader(mStartGradient);
                canvas.drawRect(0, 0, measuredWidth, mCenterRegion.start, mPaint);

                mPaint.setShader(mEndGradient);
                canvas.drawRect(0, mCenterRegion.end, measuredWidth, measuredHeight, mPaint);

                // Shader cleared so the lines are drawn in plain mLineColor.
                mPaint.setShader(null);
                mPaint.setColor(mLineColor);
                mPaint.setStrokeWidth(mLineWidth);
                canvas.drawLine(0, mCenterRegion.start, measuredWidth, mCenterRegion.start, mPaint);
                canvas.drawLine(0, mCenterRegion.end, measuredWidth, mCenterRegion.end, mPaint);
            } else {
                mPaint.setShader(mStartGradient);
                canvas.drawRect(0, 0, mCenterRegion.start, measuredHeight, mPaint);

                mPaint.setShader(mEndGradient);
                canvas.drawRect(mCenterRegion.end, 0, measuredWidth, measuredHeight, mPaint);

                mPaint.setShader(null);
                mPaint.setColor(mLineColor);
                mPaint.setStrokeWidth(mLineWidth);
                canvas.drawLine(mCenterRegion.start, 0, mCenterRegion.start, measuredHeight, mPaint);
                canvas.drawLine(mCenterRegion.end, 0, mCenterRegion.end, measuredHeight, mPaint);
            }
        }

        /**
         * Called by the layout manager after every layout; the gradients are rebuilt because they
         * hold the region's pixel positions.
         */
        @Override
        public void onCenterRegionDetermined(CenterRegionListener.CenterRegion region) {
            mCenterRegion = region;
            if (mCenterRegion != null) {
                createShaders();
                invalidate();
            }
        }

        /**
         * Each gradient runs from mEdgeColor at the outer edge to transparent at the band edge;
         * CLAMP holds the end colors beyond those points. Needs a non-null mCenterRegion.
         */
        void createShaders() {
            if (mCenterRegion.orientation == VERTICAL) {
                mStartGradient = new LinearGradient(0, 0,
                        0, mCenterRegion.start,
                        mEdgeColor,
                        Color.TRANSPARENT,
                        Shader.TileMode.CLAMP);
                mEndGradient = new LinearGradient(0, mCenterRegion.end,
                        0, mCenterRegion.parentHeight,
                        Color.TRANSPARENT,
                        mEdgeColor,
                        Shader.TileMode.CLAMP);
            } else {
                mStartGradient = new LinearGradient(0, 0,
                        mCenterRegion.start, 0,
                        mEdgeColor,
                        Color.TRANSPARENT,
                        Shader.TileMode.CLAMP);
                mEndGradient = new LinearGradient(mCenterRegion.end, 0,
                        mCenterRegion.parentWidth, 0,
                        Color.TRANSPARENT,
                        mEdgeColor,
                        Shader.TileMode.CLAMP);
            }
        }


        /**
         * Line color and width are read on each draw, so a redraw is enough.
         */
        public void setLineColor(@ColorInt int lineColor) {
            if (mLineColor != lineColor) {
                mLineColor = lineColor;
                if (mCenterRegion != null) {
                    invalidate();
                }
            }
        }

        public void setLineWidth(int lineWidth) {
            if (mLineWidth != lineWidth) {
                mLineWidth = lineWidth;
                if (mCenterRegion != null) {
                    invalidate();
                }
            }
        }

        /**
         * The edge color lives inside the gradients, so they are rebuilt before redrawing.
         */
        public void setEdgeColor(int edgeColor) {
            if (mEdgeColor != edgeColor) {
                mEdgeColor = edgeColor;
                if (mCenterRegion != null) {
                    createShaders();
                    invalidate();
                }
            }
        }

        /**
         * Connects this mask to the list's layout manager only if it is a CenterLayoutManager,
         * replacing any listener set there before. If the list is already laid out, the current
         * region is drawn now; otherwise the mask waits for onLayoutCompleted to deliver it.
         */
        public void clampCenter(RecyclerView recycler) {
            RecyclerView.LayoutManager manager = recycler.getLayoutManager();
            if (manager instanceof CenterLayoutManager) {
                CenterLayoutManager centerManager = (CenterLayoutManager) manager;
                centerManager.setCenterRegionListener(this);
                mCenterRegion = centerManager.getCenterRegion();
                if (mCenterRegion != null) {
                    createShaders();
                    invalidate();
                }
            }
        }
    }

}
