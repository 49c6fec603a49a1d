/*
 * Wraps a subclass's data items in a RecyclerView adapter that always adds one footer row after
 * them, and tracks an IDLE/LOADING/END/UNABLE state that the footer displays. Subclasses supply
 * the data count, view types and holders. The final overrides send position getItemCount() - 1 to
 * the footer callbacks and every other position to the data callbacks. While attached, a scroll
 * listener starts loading once scrolling stops with the footer visible, and in grids the footer
 * spans a full row. Callers change the state with the set methods, which rebind the footer and,
 * when loading starts, notify the OnLoadListener.
 */
package com.lorvolia.xueyuan.common.custom;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 支持滑动到底部自动加载更多的RecyclerView的Adapter
 *
 * 在使用时需要调用setLoading() setUnable() setEnd() setIdle()等方法去改变当前数据的状态
 */
public abstract class AutoLoadAdapter extends RecyclerView.Adapter {

    /**
     * 底部的ViewType 区分于数据的ViewType
     */
    private static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE;

    /**
     * 列表加载状态
     */
    public enum State {
        /**
         * 空闲状态
         */
        IDLE,
        /**
         * 加载状态
         */
        LOADING,
        /**
         * 完结状态
         */
        END,
        /**
         * 不可用状态
         */
        UNABLE
    }

    /**
     * 当前列表的加载状态
     */
    private State mState = State.IDLE;

    /**
     * RecyclerView的滑动事件监听
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        // Only the change to SCROLL_STATE_IDLE is checked, so a fling past the footer leads to one
        // check when it settles, not one per scrolled frame.
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // 当列表滚动停止时
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // GridLayoutManager extends LinearLayoutManager, so grids pass this check too,
                    // while other layout managers never trigger auto-loading. The footer counts as
                    // visible when the last visible position equals the footer position: 10 data
                    // items give 11 rows, with the footer at position 10. Requiring IDLE means
                    // END, UNABLE and an ongoing LOADING all block a new load.
                    if (layoutManager instanceof LinearLayoutManager) {
                        // 并且当前最后一个可见的item处于在Adapter中的最后一个时
                        if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition()
                                        == getItemCount() - 1
                                // 且状态为空闲
                                && mState == State.IDLE) {
                            // 显示加载视图 调用 OnLoadListener 的方法
                            setLoading();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 对于GridLayoutManager 此属性用来存放原本LayoutManager的SpanSizeLookup
     */
    private GridLayoutManager.SpanSizeLookup srcSpan;

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer type is Integer.MIN_VALUE, so a subclass's data view types must avoid that
        // value, or their holders would be created by onCreateFooterViewHolder.
        if (viewType == VIEW_TYPE_FOOTER) {
            // 当为VIEW_TYPE_FOOTER 对应的ViewType时 回调给 onCreateFooterViewHolder 去创建
            return onCreateFooterViewHolder(parent);
        }
        // 不符合时 回调给 onCreateDataViewHolder 去创建
        return onCreateDataViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer is always the last position, so with zero data items position 0 is the footer
        // and no data binding happens.
        if (position == getItemCount() - 1) {
                    // 当前为最后一个为Footer时 回调给 onBindFooterViewHolder 去实现
                    onBindFooterViewHolder(holder, mState);
        } else {
            // 否则就是数据 调用onBindDataViewHolder 进行绑定
            onBindDataViewHolder(holder, position);
        }
    }

    @Override
    public final int getItemCount() {
        // The extra one is the footer, so the count is never below 1.
        return getDataItemCount() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            // 当前为最后一个为Footer时 ViewType = VIEW_TYPE_FOOTER
            return VIEW_TYPE_FOOTER;
        }
        // 不符合时 为数据的ViewType
        return getDataItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The layout manager is read when the adapter attaches, so it must already be set on the
        // RecyclerView for the grid span handling to apply.
        if (layoutManager instanceof GridLayoutManager) {
            // 当LayoutManager 为 GridLayoutManager 时 可以使 位于最后一个的Footer占用 宽度为一行
            final GridLayoutManager glm = (GridLayoutManager) layoutManager;
            // 存放原SpanSizeLookup 方便在onDetachedFromRecyclerView方法中还原
            srcSpan = glm.getSpanSizeLookup();
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3, the footer gets 3 and fills a whole row, while each
                    // data position keeps the size from the lookup that was present before.
                    if (position == getItemCount() - 1) {
                        // 当position 为 position == getItemCount() - 1时 使用 glm.getSpanCount()
                        return glm.getSpanCount();
                    }
                    // 否则使用srcSpan.getSpanSize(position)
                    return srcSpan.getSpanSize(position);
                }
            });
        }
        // 监听 RecyclerView的滑动事件
        recyclerView.addOnScrollListener(mOnScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // 当SpanSizeLookup 不为null时 应该还原
        if (srcSpan != null) {
            // The original lookup is put back only if the layout manager is still a grid, but
            // srcSpan is cleared either way, so a later attach captures the current lookup again.
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(srcSpan);
            }
            srcSpan = null;
        }
        // Removing the listener stops a detached adapter from reacting to this RecyclerView's
        // scrolling.
        recyclerView.removeOnScrollListener(mOnScrollListener);
    }

    /**
     * 设置当前状态为加载状态
     */
    public void setLoading() {
        setLoading(true);
    }

    /**
     * 设置当前状态为加载状态
     * @param isCallListener 是否执行OnLoadListener的接口回调
     */
    public void setLoading(boolean isCallListener) {
        // This check makes repeated calls during loading do nothing, so the listener fires once
        // per load. The caller must move the state away from LOADING, typically with setIdle,
        // before another automatic load can start.
        if (mState != State.LOADING) {
            // 当前状态不为LOADING 改为LOADING状态
            mState = State.LOADING;
            // 更新最后一项的视图 即底部视图
            notifyItemChanged(getItemCount() - 1);
            // Passing false shows the loading footer without calling onLoad, for a caller that
            // starts the fetch itself.
            if (isCallListener && mLoadListener != null) {
                // 并流程通知到mLoadListener 的 onLoad方法
                mLoadListener.onLoad();
            }
        }
    }

    /**
     * 设置当前状态为完结状态
     */
    public void setEnd() {
        // Like the other setters, this changes the state only when it differs, then calls
        // notifyItemChanged on the footer position so onBindFooterViewHolder runs again with the
        // new state.
        if (mState != State.END) {
            // 当前状态不为END 改为END状态
            mState = State.END;
            // 更新最后一项的视图 即底部视图
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * 设置当前状态为不可用状态
     */
    public void setUnable() {
        if (mState != State.UNABLE) {
            // 当前状态不为UNABLE 改为UNABLE状态
            mState = State.UNABLE;
            // 更新最后一项的视图 即底部视图
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * 设置当前状态为空闲状态
     */
    public void setIdle() {
        if (mState != State.IDLE) {
            // 当前状态不为IDLE 改为IDLE状态
            mState = State.IDLE;
            // 更新最后一项的视图 即底部视图
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * 加载数据的监听接口
     */
    public interface OnLoadListener {

        /**
         * 处理此加载数据事件
         */
        void onLoad();
    }

    /***
     * 除Footer以外的回调接口
     * @param parent 父容器
     * @param viewType 数据的ViewType
     * @return ViewHolder
     */
    @NonNull
    public abstract RecyclerView.ViewHolder onCreateDataViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * 除Footer以外的回调接口
     * @param holder ViewHolder
     * @param position 当前位置
     */
    public abstract void onBindDataViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    /**
     * 除Footer以外的回调接口
     * @return 当前数据项个数
     */
    public abstract int getDataItemCount();

    /**
     * 除Footer以外的回调接口
     * @param position 当前位置
     * @return 当前位置的ViewType
     */
    public int getDataItemViewType(int position) {
        // With the default of 0, all data items share one view type; subclasses override this to
        // mix several.
        return 0;
    }

    /***
     * Footer 每个状态的回调接口
     * @param parent 父容器
     * @return ViewHolder
     */
    @NonNull
    public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(@NonNull ViewGroup parent);

    /**
     * Footer 每个状态的回调接口
     * @param holder ViewHolder
     * @param state 此时的状态
     */
    public abstract void onBindFooterViewHolder(@NonNull RecyclerView.ViewHolder holder, AutoLoadAdapter.State state);

    /**
     * 加载数据的监听事件
     */
    private OnLoadListener mLoadListener;

    /**
     * 设置 OnLoadListener 接口回调实例
     * @param l 接口回调实例
     */
    public void setOnLoadListener(OnLoadListener l) {
        // Passing null removes the listener, after which setLoading only updates the footer.
        mLoadListener = l;
    }

    /**
     * 获取此时AutoLoadAdapter的状态
     */
    public State getState() {
        // Callers can check this before starting a manual load, for example to skip it while the
        // state is LOADING.
        return mState;
    }
}
