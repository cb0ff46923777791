/*
 * A RecyclerView adapter base that puts visible headers first, then the subclass's data rows, then
 * visible footers. When the loading row is shown, it is counted in and takes the last position.
 * Only data positions and types reach the abstract methods. Headers and footers are kept as
 * parallel lists of views and height specs, and hidden ones are left out of every count and
 * position through getHeaderSize, getFooterSize and visibleIndex. Each header or footer row is an
 * empty FrameLayout holder that the matching view is moved into on bind, and every change to the
 * lists or the loading flag calls notifyDataSetChanged.
 */
package com.telvorix.aiwriter.widget.loadmorerv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvorix.aiwriter.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLoadMoreRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 加载更多的视图
     */
    private final int TYPE_LOAD_MORE = -1;
    /**
     * 头部视图  高度为显示内容的高度
     */
    private final int TYPE_HEADER_WRAP_CONTENT = -2;
    /**
     * 头部视图  高度为全屏
     */
    private final int TYPE_HEADER_MATCH_PARENT = -5;
    /**
     * 底部视图  高度为显示内容的高度
     */
    private final int TYPE_FOOTER_WRAP_CONTENT = -3;
    /**
     * 底部视图  高度为全屏
     */
    private final int TYPE_FOOTER_MATCH_PARENT = -4;

    /**
     * 头部/底部视图  高度为显示内容的高度
     */
    public static final int TYPE_WRAP_CONTENT = 1;
    /**
     * 头部/底部视图  高度为全屏
     */
    public static final int TYPE_MATCH_PARENT = 2;

    /**
     * 头部视图
     */
    private List<View> mHeaderViews;
    /**
     * 头部视图高度设置
     */
    private List<Integer> mHeaderViewHeightSpecs;
    /**
     * 底部视图
     */
    private List<View> mFooterViews;
    /**
     * 底部视图高度设置
     */
    private List<Integer> mFooterViewHeightSpecs;
    /**
     * 当前数目，包含headerView footerView 数据 和 加载中视图
     */
    private int itemCount;
    /**
     * 是否显示加载更多视图
     */
    private boolean bIsShowMoreLayout = false;


    /**
     * Any type other than the five negative internal values goes to onCreateDataViewHolder, so
     * subclass data types have to stay clear of those values.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_loading_more, parent, false);
            return new LoadMoreViewHolder(view);
        } else if (viewType == TYPE_HEADER_WRAP_CONTENT || viewType == TYPE_HEADER_MATCH_PARENT) {
            FrameLayout layout = new FrameLayout(parent.getContext());
            // Width always fills the parent and height follows the type, so a MATCH_PARENT header
            // takes the full height of the list.
            layout.setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    viewType == TYPE_HEADER_WRAP_CONTENT ? FrameLayout.LayoutParams.WRAP_CONTENT : FrameLayout.LayoutParams.MATCH_PARENT));
            return new HeaderViewHolder(layout);
        } else if (viewType == TYPE_FOOTER_WRAP_CONTENT || viewType == TYPE_FOOTER_MATCH_PARENT) {
            FrameLayout layout = new FrameLayout(parent.getContext());
            layout.setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    viewType == TYPE_FOOTER_WRAP_CONTENT ? FrameLayout.LayoutParams.WRAP_CONTENT : FrameLayout.LayoutParams.MATCH_PARENT));
            return new FooterViewHolder(layout);
        } else {
            return onCreateDataViewHolder(parent, viewType);
        }
    }

    @Override
    public int getItemCount() {
        // Recomputed on each call and cached in itemCount, which getItemViewType uses to find the
        // last position. For example, 5 data rows, the loading row, 2 visible headers and 1
        // visible footer give 5 + 1 + 2 + 1 = 9.
        itemCount = getDataItemCount();
        if (bIsShowMoreLayout) {
            itemCount++;
        }
        // itemCount 此时为数据和加载动画的数量
        // 头部数量
        itemCount += getHeaderSize();
        // 底部数量
        itemCount += getFooterSize();
        return itemCount;
    }

    /**
     * Headers are tested first, then the loading row at itemCount - 1, then footers, so a shown
     * loading row takes the final position even when footers exist. Any height spec other than
     * TYPE_WRAP_CONTENT yields the full-height type.
     */
    @Override
    public int getItemViewType(int position) {
        // 头部
        if (position < getHeaderSize()) {
            // The position counts visible headers only, so visibleIndex maps it to the index in
            // the full list, which also indexes mHeaderViewHeightSpecs.
            return mHeaderViewHeightSpecs.get(visibleIndex(mHeaderViews, position)) == TYPE_WRAP_CONTENT ? TYPE_HEADER_WRAP_CONTENT
                    : TYPE_HEADER_MATCH_PARENT;
        }
        // 最后一项为加载动画
        if (bIsShowMoreLayout && position == itemCount - 1) {
            // Relies on itemCount as last stored by getItemCount rather than recomputing it.
            return TYPE_LOAD_MORE;
        }
        // 越过数据集尾部是 脚部视图
        if (position >= getHeaderSize() + getDataItemCount()) {
            // Footer index is position minus headers and data, counted among visible footers. With
            // 2 headers and 5 data items, position 7 is the first visible footer.
            return mFooterViewHeightSpecs.get(visibleIndex(mFooterViews, position - getHeaderSize() - getDataItemCount())) == TYPE_WRAP_CONTENT ?
                    TYPE_FOOTER_WRAP_CONTENT : TYPE_FOOTER_MATCH_PARENT;
        }
        // 数据区域
        return getDataItemViewType(position - getHeaderSize());
    }

    /**
     * 根据type 返回数据集view的绑定
     *
     * @param parent
     * @param viewType
     */
    protected abstract RecyclerView.ViewHolder onCreateDataViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * 数据集中数据的实际数量，不包含加载动画项目
     *
     * @return
     */
    protected abstract int getDataItemCount();

    /**
     * Receives the position already shifted past the visible headers, so 0 is the first data row.
     */
    protected abstract int getDataItemViewType(int position);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadMoreViewHolder) {
            // 加载中视图无需绑定
        } else if (holder instanceof HeaderViewHolder) {
            // layout is non-null for holders made in onCreateViewHolder, which always passes a
            // FrameLayout.
            if (((HeaderViewHolder) holder).layout != null) {
                // A view can have only one parent, so it is detached from any earlier container
                // before it is added here, in place of the header this holder showed before.
                View view = mHeaderViews.get(visibleIndex(mHeaderViews, position));
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((HeaderViewHolder) holder).layout.removeAllViews();
                ((HeaderViewHolder) holder).layout.addView(view);
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            if (footerViewHolder.layout != null) {
                // Uses the same footer index as getItemViewType: position minus visible headers
                // and data rows, mapped through visibleIndex.
                View view = mFooterViews.get(visibleIndex(mFooterViews, position - getHeaderSize() - getDataItemCount()));
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                footerViewHolder.layout.removeAllViews();
                footerViewHolder.layout.addView(view);
            }
        } else {
            // Data rows are bound with header-relative positions, matching the positions given to
            // getDataItemViewType.
            onDataBindViewHolder(holder, position - getHeaderSize());
        }
    }

    protected abstract void onDataBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    /**
     * A full refresh is used because the loading row's position depends on the header, data and
     * footer counts together.
     */
    public void setShowMoreLayout(boolean isShowMoreLayout) {
        bIsShowMoreLayout = isShowMoreLayout;
        notifyDataSetChanged();
    }

    /**
     * 可见HeaderView数量
     *
     * @return
     */
    public int getHeaderSize() {
        if (mHeaderViews == null) {
            return 0;
        } else {
            int size = 0;
            // Only VISIBLE views count, so INVISIBLE and GONE headers take no position.
            for (View v : mHeaderViews) {
                if (v.getVisibility() == View.VISIBLE)
                    size++;
            }
            return size;
        }
    }

    /**
     * 可见FooterView数量
     *
     * @return
     */
    private int getFooterSize() {
        if (mFooterViews == null) {
            return 0;
        } else {
            int size = 0;
            for (View v : mFooterViews) {
                if (v.getVisibility() == View.VISIBLE)
                    size++;
            }
            return size;
        }
    }

    /**
     * Index in views of the visible view at index, as positions count only VISIBLE headers and
     * footers.
     */
    private int visibleIndex(List<View> views, int index) {
        // Skips non-visible views without using up index, and stops at the visible view reached
        // once index is spent. For views [visible, gone, visible] and index 1, it steps past the
        // first view (index 1 to 0), skips the gone one and stops at 2. index must be below the
        // number of visible views.
        int i = 0;
        while (views.get(i).getVisibility() != View.VISIBLE || index-- > 0) {
            i++;
        }
        return i;
    }

    public void addHeaderView(View view) {
        addHeaderView(view, TYPE_WRAP_CONTENT);
    }

    /**
     * height is TYPE_WRAP_CONTENT or TYPE_MATCH_PARENT. The view and its spec are appended
     * together, so each spec stays at the same index as its view.
     */
    public void addHeaderView(View view, int height) {
        if (mHeaderViews == null) {
            mHeaderViews = new ArrayList<>();
        }
        if (mHeaderViewHeightSpecs == null) {
            mHeaderViewHeightSpecs = new ArrayList<>();
        }
        mHeaderViews.add(view);
        mHeaderViewHeightSpecs.add(height);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        addFooterView(view, TYPE_WRAP_CONTENT);
    }

    public void addFooterView(View view, int height) {
        if (mFooterViews == null) {
            mFooterViews = new ArrayList<>();
        }
        if (mFooterViewHeightSpecs == null) {
            mFooterViewHeightSpecs = new ArrayList<>();
        }
        mFooterViews.add(view);
        mFooterViewHeightSpecs.add(height);
        notifyDataSetChanged();
    }

    /**
     * Empties both footer lists together, so they stay parallel.
     */
    public void clearFooterView() {
        if (mFooterViews != null) {
            mFooterViews.clear();
        }
        if (mFooterViewHeightSpecs != null) {
            mFooterViewHeightSpecs.clear();
        }
        notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        if (mHeaderViews == null) return;
        // indexOf and remove(Object) both act on the first occurrence, so the spec removed at pos
        // belongs to that same view. For a view not in the list nothing is removed, but the
        // adapter still refreshes.
        int pos = mHeaderViews.indexOf(view);
        mHeaderViews.remove(view);
        if (pos >= 0) {
            mHeaderViewHeightSpecs.remove(pos);
        }
        notifyDataSetChanged();
    }

    private class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Wraps the empty FrameLayout made in onCreateViewHolder. The header view is placed into it on
     * each bind rather than at creation, so a recycled holder can show a different header.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout layout;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            if (itemView instanceof FrameLayout) {
                layout = (FrameLayout) itemView;
            }
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout layout;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            if (itemView instanceof FrameLayout) {
                layout = (FrameLayout) itemView;
            }
        }
    }
}
