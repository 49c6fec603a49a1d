/*
 * Keeps the item list behind an adapter and reports each change: a refresh replaces the whole list
 * and signals a full data change, while an append adds to the end and signals only the inserted
 * range. Items are read back by data index, or by view position mapped through
 * viewPosition2DataIndex.
 */
package com.lorvolia.xueyuan.common.custom;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装RV的绑定数据逻辑.
 */
public abstract class DataLoadAdapter<T> extends SimpleAutoLoadAdapter {

    protected List<T> dataList;

    protected DataLoadAdapter(List<T> dataList) {
        // A null list becomes an empty one, so dataList is never null and later calls need no null
        // check.
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
    }

    /**
     * 追加数据项
     *
     * @param data    数据
     * @param refresh 是否刷新数据. true: 刷新数据, 此时data要全部重置; false: 追加数据.
     */
    public void addData(List<T> data, boolean refresh) {
        if (refresh) {
            dataList.clear();
            if (data != null) {
                dataList.addAll(data);
            }
            notifyDataSetChanged();
        } else if (data != null) {
            // Read before addAll, so the inserted range starts at the count reported before the
            // append.
            int startPos = getDataItemCount();
            dataList.addAll(data);
            notifyItemRangeInserted(startPos, data.size());
        }
    }

    public T getDataItem(int dataIndex) {
        // Any index out of range, negatives included, yields null instead of throwing.
        return dataIndex >= 0 && dataIndex < dataList.size() ? dataList.get(dataIndex) : null;
    }

    /**
     * 根据adapter视图位置获取数据项.
     *
     * @param viewPosition adapter视图位置
     */
    public T getDataItemByPosition(int viewPosition) {
        return getDataItem(viewPosition2DataIndex(viewPosition));
    }

    public int viewPosition2DataIndex(int viewPosition) {
        return viewPosition;
    }

}
