/*
 * Wraps a ViewPager so that a finite list of pages can be swiped or auto-turned endlessly in both
 * directions. LoopPagerAdapter reports two extra pager slots: a copy of the last page before the
 * first, and a copy of the first page after the last. When a scroll settles on a copy, the inner
 * page listener jumps without animation to the matching real page. Callers work only in actual
 * positions, because getCurrentItem, setCurrentItem and outside listeners are translated through
 * the adapter's mapping methods. A posted Runnable turns pages on a timer while turning is on, and
 * touch handling pauses it during a drag.
 */
package com.lorvolia.xueyuan.common.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个循环滚动的 ViewPager
 */
public class LoopViewPager extends ViewPager {

    private static final int DEFAULT_TURN_INTERVAL = 3000;
    /**
     * Floor applied by setTurnInterval.
     */
    private static final int MIN_TURN_INTERVAL = 100;

    private int mTurnInterval;

    private LoopPagerAdapter mLoopAdapter;
    /**
     * Filled only by the overridden addOnPageChangeListener. These listeners never register with
     * ViewPager itself, so they hear only the translated positions passed on by the inner
     * listener.
     */
    private List<OnPageChangeListener> mOuterPageChangeListeners;

    private boolean mTouching;
    private boolean mTurning;
    private boolean mReverse;

    /**
     * Steps one raw pager position forward, or back when reversed, and then posts itself again. It
     * stops rescheduling once mTurning is false, and touch handling removes it while a finger is
     * down.
     */
    private Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (mTurning) {
                int dir = mReverse ? -1 : 1;
                // Uses the raw pager position so that the step can land on a copy page. For
                // example, with 3 pages raw 3 goes to raw 4, and the idle-state jump then moves to
                // raw 1.
                int next = LoopViewPager.super.getCurrentItem() + dir;
                LoopViewPager.super.setCurrentItem(next);
                postDelayed(mTurnTask, mTurnInterval);
            }
        }
    };

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTurnInterval = DEFAULT_TURN_INTERVAL;

        // Registered through super so that it reaches ViewPager's own listener list. The public
        // addOnPageChangeListener only fills mOuterPageChangeListeners, which this listener
        // notifies with translated positions.
        super.addOnPageChangeListener(new OnPageChangeListener() {

            // Last actual index reported to outside listeners. The mapping never yields -1, so the
            // first selection is always reported.
            int mSelectedPosition = -1;

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mLoopAdapter != null) {
                    int current = LoopViewPager.super.getCurrentItem();
                    // Scroll states are forwarded on copy pages too, so a scroll that ends on a
                    // copy still reports its settling and idle states.
                    if (mOuterPageChangeListeners != null) {
                        final int size = mOuterPageChangeListeners.size();
                        for (int i = 0; i < size; i++) {
                            mOuterPageChangeListeners.get(i).onPageScrollStateChanged(state);
                        }
                    }
                    if (!mLoopAdapter.isActualPage(current)) {
                        // The jump waits until the scroll is idle so that it never interrupts a
                        // drag or fling. With 3 pages, raw 4 maps to actual 0 and jumps to raw 1,
                        // and raw 0 maps to actual 2 and jumps to raw 3.
                        if (state == SCROLL_STATE_IDLE) {
                            int jump = mLoopAdapter.toInnerWrapPosition(
                                    mLoopAdapter.toActualPosition(current));
                            LoopViewPager.super.setCurrentItem(jump, false);
                        }
                    }
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Offsets are passed on only while the leftmost visible page is a real one, so
                // nothing is reported while a copy page is on the left.
                if (mLoopAdapter != null && mLoopAdapter.isActualPage(position)) {
                    if (mOuterPageChangeListeners != null) {
                        final int size = mOuterPageChangeListeners.size();
                        for (int i = 0; i < size; i++) {
                            mOuterPageChangeListeners.get(i).onPageScrolled(
                                    mLoopAdapter.toActualPosition(position),
                                    positionOffset, positionOffsetPixels);
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mLoopAdapter != null) {
                    int actual = mLoopAdapter.toActualPosition(position);
                    // The jump off a copy selects a new raw position with the same actual index;
                    // for example, raw 4 and raw 1 are both actual 0. This check keeps outside
                    // listeners from seeing that page selected twice.
                    if (mSelectedPosition != actual) {
                        mSelectedPosition = actual;
                        if (mOuterPageChangeListeners != null) {
                            final int size = mOuterPageChangeListeners.size();
                            for (int i = 0; i < size; i++) {
                                mOuterPageChangeListeners.get(i).onPageSelected(actual);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getCurrentItem() {
        // Maps the raw position to an actual index. With no loop adapter it returns -2, the same
        // value the adapter's mapping gives for an empty list.
        return mLoopAdapter != null ?
                mLoopAdapter.toActualPosition(super.getCurrentItem()) : -2;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Actual index i becomes raw i + 1. Without a loop adapter, -2 is passed on to ViewPager.
        super.setCurrentItem(mLoopAdapter != null ?
                mLoopAdapter.toInnerWrapPosition(item) : -2, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(mLoopAdapter != null ?
                mLoopAdapter.toInnerWrapPosition(item) : -2);
    }

    /**
     * The field must be set before setCurrentItem(0), whose mapping reads it. Index 0 lands on raw
     * 1, the first real page, not the leading copy.
     */
    public void setLoopAdapter(LoopPagerAdapter adapter) {
        mLoopAdapter = adapter;
        super.setAdapter(mLoopAdapter);
        setCurrentItem(0);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Blocked because a plain adapter lacks the copy pages and the mapping; setLoopAdapter
        // reaches ViewPager through super.setAdapter instead.
        throw new UnsupportedOperationException
                ("Use setLoopAdapter(LoopViewPager$LoopPagerAdapter) instead");
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        throw new UnsupportedOperationException
                ("Use addOnPageChangeListener(OnPageChangeListener) and " +
                        "removeOnPageChangeListener(OnPageChangeListener) instead");
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        if (mOuterPageChangeListeners == null) {
            mOuterPageChangeListeners = new ArrayList<>();
        }
        mOuterPageChangeListeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        if (mOuterPageChangeListeners != null) {
            mOuterPageChangeListeners.remove(listener);
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once ViewPager claims the gesture as a drag, auto turning is paused. ACTION_UP or
        // ACTION_CANCEL in onTouchEvent resumes it.
        boolean intercept = super.onInterceptTouchEvent(ev);
        if (intercept) {
            mTouching = true;
            removeCallbacks(mTurnTask);
        }
        return intercept;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                mTouching = true;
                removeCallbacks(mTurnTask);
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mTouching = false;
                if (mTurning) {
                    // Resumes a full interval after release, not at once.
                    postDelayed(mTurnTask, mTurnInterval);
                }
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Turning on during a touch posts nothing here, because the release in onTouchEvent posts the
     * task. A call with the unchanged value does nothing, so this method never posts the task
     * twice.
     */
    public void setTurning(boolean turning) {
        if (mTurning != turning) {
            mTurning = turning;
            if (mTurning) {
                if (!mTouching) {
                    postDelayed(mTurnTask, mTurnInterval);
                }
            } else {
                removeCallbacks(mTurnTask);
            }
        }
    }

    public boolean isTurning() {
        return mTurning;
    }

    public void setReverse(boolean reverse) {
        mReverse = reverse;
    }

    public boolean isReverse() {
        return mReverse;
    }

    public void setTurnInterval(int turnInterval) {
        // Clamps to at least 100 ms, so 50 becomes 100. The new value is used from the next
        // scheduled turn.
        mTurnInterval = Math.max(turnInterval, MIN_TURN_INTERVAL);
    }

    public int getTurnInterval() {
        return mTurnInterval;
    }

    /**
     * IMPORTANT: It is required to implement a PagerAdapter from this class to use as adapter
     * of this ViewPager, otherwise this LoopViewPager can not work correctly
     */
    public static abstract class LoopPagerAdapter extends PagerAdapter {

        /**
         * Views are keyed by raw pager position, so each copy page owns a view separate from the
         * real page it mirrors. notifyDataSetChanged empties this cache.
         */
        private SparseArray<View> viewCache = new SparseArray<>();

        /**
         * Return the actual data count that this Adapter holds.
         * This method will only be called by this ViewPager or its adapter,
         * and it should instead of {@link #getCount()} which is finally used by {@link ViewPager}
         */
        protected abstract int getActualCount();

        /**
         * Create a view that this ViewPager will display, it will only be called
         * when there is currently no view found for a position
         *
         * @param actualPosition the actual position in {@link #getActualCount()} that the created
         *                       view will display
         */
        @NonNull
        protected abstract View createView(@NonNull ViewGroup container, int actualPosition);

        /**
         * Bind data for a created view
         */
        protected void bindData(@NonNull View pageView, int actualPosition) {
        }

        @Override
        public final int getCount() {
            // Adds two slots for the copies, so 3 actual pages give 5. An empty list gives 0, so
            // no copies exist.
            return getActualCount() > 0 ? getActualCount() + 2 : 0;
        }

        @Override
        public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        @NonNull
        public final Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Reuses a cached view when one exists but binds data on every call, so a reused view
            // shows current data. The returned view is the key object that isViewFromObject
            // compares.
            View view = viewCache.get(position);
            int actualPosition = toActualPosition(position);
            if (view == null) {
                view = createView(container, actualPosition);
                viewCache.put(position, view);
            }
            bindData(view, actualPosition);
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(@NonNull ViewGroup container,
                                      int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public void notifyDataSetChanged() {
            // Emptying the cache makes instantiateItem create fresh views when pages are rebuilt.
            viewCache.clear();
            super.notifyDataSetChanged();
        }

        /**
         * Every shown page is taken as changed, so a data change makes the pager create and bind
         * its pages again.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        /**
         * With 3 actual pages (count 5), raw 0 gives 2, raw 4 gives 0, and raw 1 to 3 give 0 to 2.
         * It returns -2 when the list is empty. Any other raw value is simply reduced by one.
         */
        int toActualPosition(int pagerPosition) {
            if (getActualCount() <= 0) {
                return -2;
            }
            if (pagerPosition == 0) {
                return getActualCount() - 1;
            }
            if (pagerPosition == getCount() - 1) {
                return 0;
            }
            return pagerPosition - 1;
        }

        /**
         * Shifts any index by one without a range check, so only 0 to actual count - 1 lands on a
         * real page.
         */
        int toInnerWrapPosition(int actualPosition) {
            if (getActualCount() <= 0) {
                return -2;
            }
            return actualPosition + 1;
        }

        /**
         * True for raw 1 to count - 2. False for both copies, and for every position when the list
         * is empty.
         */
        boolean isActualPage(int pagerPosition) {
            return getActualCount() > 0 && pagerPosition > 0 && pagerPosition < getCount() - 1;
        }
    }
}
