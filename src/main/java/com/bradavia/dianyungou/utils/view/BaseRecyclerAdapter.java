/*
 * A generic RecyclerView adapter that orders positions as an optional top header, an optional
 * header, the data items, then an optional footer. Subclasses bind only data items, through
 * convert, which gets the position within the data rather than the adapter position. The header
 * and footer are views supplied by the caller, each with its own view type, and in a grid they
 * span the full row.
 */
package com.bradavia.dianyungou.utils.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 RecyclerView 适配器：子类只写 convert；可加顶部头、头部和脚部（网格中占满一行）
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {

    /**
     * Every data row uses TYPE_ITEM. The other three types each stand for one caller-supplied
     * view.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEAD_TOP = 1;
    private static final int TYPE_HEAD = 2;
    private static final int TYPE_FOOT = 3;

    protected Context context;
    private int itemLayoutId;
    /**
     * Never null, because setData replaces null with an empty list. The caller's list is kept as
     * it is, not copied.
     */
    private List<T> list = new ArrayList<>();
    /**
     * Updated by the scroll listener and passed to convert, so subclasses know the scroll state
     * while binding.
     */
    private boolean isScrolling;
    private View headViewTop;
    private View headView;
    private View footView;

    public BaseRecyclerAdapter(Context context, int itemLayoutId) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
    }

    /**
     * @param holder      ViewHolder
     * @param item        当前数据
     * @param position    在数据中的位置（不算头部）
     * @param isScrolling 列表是否正在滑动
     */
    public abstract void convert(BaseRecyclerHolder holder, T item, int position, boolean isScrolling);

    public void setData(List<T> data) {
        list = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return list;
    }

    //最上面的头部，在 addHeadView 的头部之前
    public void addHeadViewTop(View view) {
        // Setting again replaces the view, and null removes it.
        headViewTop = view;
        notifyDataSetChanged();
    }

    public void addHeadView(View view) {
        headView = view;
        notifyDataSetChanged();
    }

    public void addFootView(View view) {
        footView = view;
        notifyDataSetChanged();
    }

    private int getHeadCount() {
        // Counts 0, 1 or 2, one for each header that is set.
        return (headViewTop == null ? 0 : 1) + (headView == null ? 0 : 1);
    }

    @Override
    public int getItemCount() {
        return getHeadCount() + list.size() + (footView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With both headers and a footer over 3 items, position 0 is the top header, 1 the header,
        // 2 to 4 the items and 5 the footer. With only headView set, getHeadCount is 1, so the
        // header sits at 0.
        if (headViewTop != null && position == 0) {
            return TYPE_HEAD_TOP;
        }
        if (headView != null && position == getHeadCount() - 1) {
            return TYPE_HEAD;
        }
        // Checked after the headers, so with no data and no headers the only position is the
        // footer.
        if (footView != null && position == getItemCount() - 1) {
            return TYPE_FOOT;
        }
        return TYPE_ITEM;
    }

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEAD_TOP:
                return new BaseRecyclerHolder(fullWidth(headViewTop));
            case TYPE_HEAD:
                return new BaseRecyclerHolder(fullWidth(headView));
            case TYPE_FOOT:
                return new BaseRecyclerHolder(fullWidth(footView));
            default:
                // Inflated against the parent to get its layout params, but not attached;
                // RecyclerView attaches it.
                View view = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
                return new BaseRecyclerHolder(view);
        }
    }

    //头部脚部没有父布局时按一整行的宽度显示
    private View fullWidth(View view) {
        // A header or footer view without layout params gets match-parent width and wrap-content
        // height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
        if (getItemViewType(position) != TYPE_ITEM) {
            // Header and footer positions bind nothing; their views are shown as given.
            return;
        }
        // Subtracts the header count, so with two headers adapter position 2 is data position 0.
        int dataPosition = position - getHeadCount();
        convert(holder, list.get(dataPosition), dataPosition, isScrolling);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any state other than idle, that is dragging or settling, counts as scrolling.
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
        //网格布局时头部和脚部占满一行
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only if the RecyclerView already has a GridLayoutManager
        // when the adapter is attached.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers and the footer take every span, while each item takes one.
                    return getItemViewType(position) == TYPE_ITEM ? 1 : gridManager.getSpanCount();
                }
            });
        }
    }
}
