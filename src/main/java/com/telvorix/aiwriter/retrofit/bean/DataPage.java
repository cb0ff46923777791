/*
 * Generic page of list results: the items, the total item count, the page count and a loadMore
 * flag, all read through getters only.
 */
package com.telvorix.aiwriter.retrofit.bean;

import java.util.List;

public class DataPage<T> {
    private List<T> dataList;

    /**
     * 数据总量
     */
    private long total;
    
    private int totalPage;
    
    private boolean loadMore;

    public List<T> getDataList() {
        return dataList;
    }
    
    public long getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public boolean isLoadMore() {
        return loadMore;
    }
}
