/*
 * Keeps a floating copy of the current header row above a RecyclerView that uses a
 * LinearLayoutManager. startStick attaches a scroll listener and stores the target in stickInfo.
 * On every scroll, workStick asks the Stickable adapter for the nearest header at or before the
 * first visible row, binds it into one cached ViewHolder shown as a child of this layout, and
 * slides it up as the next header reaches it. stopStick detaches the listener and removes the
 * overlay, and startStick calls it first, so only one RecyclerView is followed at a time.
 */
package com.lorvolia.xueyuan.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 用于固定吸附 RecyclerView 最上面的 View 的 FrameLayout
 *
 * 使用方法：
 * 1、在布局容器的最上层添加此 FrameLayout 并将 width 和 height 设定为 match_parent
 * 2、使用 startStick() 进行开启 Sticker 功能
 * 3、此时 RecyclerView 的 Adapter 需要实现 Stickable 接口定义固定 View 的规则
 */
public class RecyclerViewSticker extends FrameLayout {

    public static final int STICK_POSITION_NONE = -1;

    /**
     * Null until startStick runs. Holds the followed RecyclerView and the single overlay
     * ViewHolder, which is created the first time a header is needed.
     */
    private StickInfo stickInfo;

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            workStick();
        }
    };

    public RecyclerViewSticker(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewSticker(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewSticker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void workStick() {

        if (stickInfo == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = stickInfo.recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = stickInfo.recyclerView.getAdapter();

        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }

        // Any other layout manager, or an adapter without Stickable, leaves the overlay untouched.
        if (layoutManager instanceof LinearLayoutManager && adapter instanceof Stickable) {

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            Stickable stickable = (Stickable) adapter;
            int firstVisibleItemPos = linearLayoutManager.findFirstVisibleItemPosition();
            int lastStickItem = stickable.findStickItemForward(firstVisibleItemPos);

            // A result below 0 or past the first visible row means no header sits above the
            // viewport, so the else branch moves the overlay away.
            if (lastStickItem >= 0 && lastStickItem <= firstVisibleItemPos) {

                // Built once from the adapter's header view type. It is padded like the
                // RecyclerView on the left, top and right so the overlay lines up with the rows
                // beneath it.
                if (stickInfo.cacheViewHolder == null) {
                    stickInfo.cacheViewHolder = adapter
                            .onCreateViewHolder(stickInfo.recyclerView, stickable.getStickItemViewType());
                    setPadding(
                            stickInfo.recyclerView.getPaddingLeft(),
                            stickInfo.recyclerView.getPaddingTop(), stickInfo.recyclerView.getPaddingRight(), 0);
                    addView(stickInfo.cacheViewHolder.itemView);
                }

                // A height of 0 means the view is not measured yet, and the push-up math below
                // would then use 0.
                if (stickInfo.cacheViewHolder.itemView.getHeight() == 0) {
                    stickInfo.cacheViewHolder.itemView.requestLayout();
                }

                Object viewHolderContent = stickInfo.cacheViewHolder.itemView.getTag();
                // The tag holds the position bound last, so a rebind happens only when the header
                // above the viewport changes, not on every scroll.
                if (viewHolderContent == null || (int) viewHolderContent != lastStickItem) {
                    adapter.onBindViewHolder(stickInfo.cacheViewHolder, lastStickItem);
                    stickInfo.cacheViewHolder.itemView.setTag(lastStickItem);
                }

                int nextStickIndex = stickable.findStickItemBackward(firstVisibleItemPos);
                if (nextStickIndex > firstVisibleItemPos && nextStickIndex < adapter.getItemCount()) {
                    View nextView = linearLayoutManager.findViewByPosition(nextStickIndex);
                    if (nextView != null) {
                        // Measures how far the next header overlaps the overlay. With an overlay
                        // 40 px high, top padding 0 and the next header's top at 25, diff is -15
                        // and the overlay shifts up 15 px. At a top of 40 or lower, diff is not
                        // negative and the overlay rests at 0.
                        int diff = nextView.getTop() - getPaddingTop() - stickInfo.cacheViewHolder.itemView.getHeight();
                        if (diff < 0) {
                            stickInfo.cacheViewHolder.itemView.setTranslationY(diff);
                            return;
                        }
                    }
                }
                stickInfo.cacheViewHolder.itemView.setTranslationY(0);

            } else if (stickInfo.cacheViewHolder != null) {
                // With no header at or before the first visible row, the overlay stays attached
                // but is shifted up by its own height, keeping the cached holder for reuse.
                stickInfo.cacheViewHolder.itemView.setTranslationY(
                        -stickInfo.cacheViewHolder.itemView.getHeight());
            }

        }
    }

    /**
     * 开启 Sticker，并且为其关联 RecyclerView
     * @param recyclerView 需要添加 Sticker 的 RecyclerView
     */
    public void startStick(RecyclerView recyclerView) {

        if (recyclerView == null) {
            throw new NullPointerException("Cannot stick on null reference of RecyclerView");
        }

        // Detaches any earlier RecyclerView first. Then runs workStick once so the overlay matches
        // the current scroll without waiting for a scroll event.
        stopStick();
        stickInfo = new StickInfo();
        stickInfo.recyclerView = recyclerView;
        stickInfo.recyclerView.addOnScrollListener(onScrollListener);
        workStick();
    }

    public void stopStick() {
        if (stickInfo != null) {
            stickInfo.recyclerView.removeOnScrollListener(onScrollListener);
            if (stickInfo.cacheViewHolder != null) {
                this.removeView(stickInfo.cacheViewHolder.itemView);
            }
            stickInfo = null;
        }
    }

    /**
     * Rebinds the overlay at its tagged position, for when that row's data changed but the header
     * position did not. Does nothing before the first bind.
     */
    public void notifyStickItemChanged() {
        if (stickInfo != null && stickInfo.cacheViewHolder != null) {
            Object viewHolderContent = stickInfo.cacheViewHolder.itemView.getTag();
            RecyclerView.Adapter adapter = stickInfo.recyclerView.getAdapter();
            if (viewHolderContent != null && adapter != null) {
                adapter.onBindViewHolder(stickInfo.cacheViewHolder, (int) viewHolderContent);
            }
        }
    }

    private static class StickInfo {
        RecyclerView recyclerView;
        RecyclerView.ViewHolder cacheViewHolder;
    }

    public static class StickSearchHelper {

        private RecyclerView.Adapter adapter;
        private int type;

        public StickSearchHelper(RecyclerView.Adapter adapter, int type) {
            this.adapter = adapter;
            this.type = type;
        }

        /**
         * Scans from basePosition down to 0, inclusive, for a row of the header view type, after
         * clamping basePosition to the last index. For types [H, a, a, H, a], base 2 gives 0 and
         * base 3 gives 3.
         */
        public int findStickItemForward(int basePosition) {
            basePosition = Math.min(basePosition, adapter.getItemCount() - 1);
            for (int i = basePosition; i >= 0; i--) {
                if (adapter.getItemViewType(i) == type) {
                    return i;
                }
            }
            return STICK_POSITION_NONE;
        }

        /**
         * Scans only rows after basePosition, treating a negative base as 0, so row 0 is never
         * returned. For [H, a, a, H, a], base 0 gives 3 and base 3 gives STICK_POSITION_NONE.
         */
        public int findStickItemBackward(int basePosition) {
            basePosition = Math.max(basePosition, 0);
            for (int i = basePosition + 1; i < adapter.getItemCount(); i++) {
                if (adapter.getItemViewType(i) == type) {
                    return i;
                }
            }
            return STICK_POSITION_NONE;
        }
    }

    /**
     * 定义 Adapter 的固定 Item 规则
     */
    public interface Stickable {
        /**
         * @return 返回指定的固定 Item 的 viewType
         */
        int getStickItemViewType();

        /**
         * 从指定的位置开始往前找到第一个固定 Item 的 position
         * @param basePosition 指定位置，一般是当前可见的第一个 Item
         * @return 固定 View 的 position，如果 Adapter 中没有固定 View 则返回 STICK_POSITION_NONE
         */
        int findStickItemForward(int basePosition);

        /**
         * 从指定的位置开始往后找到第一个固定 Item 的 position
         * @param basePosition 指定位置，一般是当前可见的第一个 Item
         * @return 固定 View 的 position，如果 Adapter 中没有除当前 View 以外的固定 View 则返回 STICK_POSITION_NONE
         */
        int findStickItemBackward(int basePosition);
    }
}
