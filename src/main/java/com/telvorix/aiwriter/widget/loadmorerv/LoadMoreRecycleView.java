/*
 * A RecyclerView that starts a load-more cycle when scrolling stops at the last row. It installs a
 * LinearLayoutManager on construction, accepts only BaseLoadMoreRecycleViewAdapter adapters, and
 * forwards header and footer additions to that adapter. The scroll listener shows the adapter's
 * loading row, sets the loading flag and calls the listener. The caller ends the cycle with
 * setLoadMoreComplete, and no new load starts before then or while setCanLoadMore(false) is in
 * force.
 */
package com.telvorix.aiwriter.widget.loadmorerv;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class LoadMoreRecycleView extends RecyclerView {

    /**
     * 是否正在加载
     */
    private boolean mIsLoadingMore = false;
    /**
     * 是否可以加载
     */
    private boolean mCanLoadMore = true;
    /**
     * 监听回调
     */
    private OnLoadMoreListener mLoadMoreListener;
    /**
     * LayoutManager
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * adapter
     */
    private BaseLoadMoreRecycleViewAdapter mAdapter;


    public LoadMoreRecycleView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LoadMoreRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(@NonNull Context context) {
        mLayoutManager = new LinearLayoutManager(context);
        setLayoutManager(mLayoutManager);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Any other adapter is only logged and never attached, so mAdapter and the list stay as
        // they were.
        if (adapter instanceof BaseLoadMoreRecycleViewAdapter) {
            mAdapter = (BaseLoadMoreRecycleViewAdapter) adapter;
            super.setAdapter(adapter);
        } else {
            Log.e("test", "请继承BaseLoadMoreRecycleViewAdapter");
        }
    }

    /**
     * Must be called after setAdapter; before that, the view is dropped with only a log line.
     */
    public void addHeaderView(View view) {
        if (mAdapter != null) {
            mAdapter.addHeaderView(view);
        } else {
            Log.e("test", "请先设置Adapter");
        }
    }

    public void addFooterView(View view) {
        if (mAdapter != null) {
            mAdapter.addFooterView(view);
        } else {
            Log.e("test", "请先设置Adapter");
        }
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    public boolean canLoadMore() {
        return mCanLoadMore;
    }

    /**
     * Each call registers another scroll listener. They all read the current mLoadMoreListener and
     * the shared loading flag, so the first one to fire blocks the rest.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        addOnScrollListener(new RecyclerListScrollListener());
    }

    /**
     * Clears the flag and removes the loading row, so the next idle stop at the end can load
     * again.
     */
    public void setLoadMoreComplete() {
        mIsLoadingMore = false;
        if (mAdapter != null) {
            mAdapter.setShowMoreLayout(false);
        }
    }

    private class RecyclerListScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Only the idle state is checked, so a load starts once a scroll comes to rest, not
            // while it is still moving.
            if (newState == SCROLL_STATE_IDLE
                    && !mIsLoadingMore
                    && mCanLoadMore) {
                int lastVisibleItem = -1;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    // For a staggered grid, the last visible row is the largest of the per-span
                    // results; spans ending at 8 and 9 give 9.
                    int[] lastItems = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                    ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastItems);
                    int maxSize = Integer.MIN_VALUE;
                    for (int size : lastItems) {
                        if (size > maxSize) {
                            maxSize = size;
                        }
                    }
                    lastVisibleItem = maxSize;
                }
                // Compares with the layout manager's count, which includes headers and footers.
                // With an empty list a LinearLayoutManager returns NO_POSITION (-1), which equals
                // 0 - 1, so an idle stop also starts a load.
                if (lastVisibleItem == layoutManager.getItemCount() - 1) {
                    if (mAdapter != null) {
                        mAdapter.setShowMoreLayout(true);
                        // Read after setShowMoreLayout(true), so the count already includes the
                        // loading row; with 10 rows the last visible is 9 and the scroll goes to
                        // 10.
                        layoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
                    }
                    mIsLoadingMore = true;
                    if (mLoadMoreListener != null) {
                        mLoadMoreListener.onLoadMore();
                    }
                }
            }
        }

    }

    public interface OnLoadMoreListener {

        void onLoadMore();

    }
}
