/*
 * A base RecyclerView adapter that keeps position 0 for one header view and moves the subclass's
 * items down by one. Subclasses supply the item count, view types, holder creation and binding
 * using item indexes that start at 0. The final overrides add or remove the header offset and send
 * header positions to HeaderViewHolder.
 */
package com.aldafen.mobile.betfriend.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclerviewAdapterWithHeader<V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    public RecyclerviewAdapterWithHeader(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * addHeaderView must be called before the header holder is created, because
     * RecyclerView.ViewHolder rejects a null itemView.
     */
    private View mHeaderView;

    /**
     * Subclass view types must differ from 100, or an item would be treated as the header.
     */
    public final static int VIEW_TYPE_HEADER = 100;
    public final static int VIEW_TYPE_ITEM = 101;

    /**
     * 获取Adapter的数据统计
     * <p/>
     * 不需要计算Header
     */
    public abstract int getCount();

    /**
     * 适配不同布局的类型
     * <p/>
     * (ViewType不能与VIEW_TYPE_HEADER相同)
     */
    public abstract int getViewType(int position);

    public abstract V onCreateView(ViewGroup parent, int viewType);

    public abstract void onBindView(V viewHolder, int index);

    @Override
    public final int getItemCount() {
        // The header is always counted, even when getCount() is 0 or no header was added.
        return getCount() + 1;
    }

    /**
     * This does not notify the adapter, so a header holder that already exists keeps the old view.
     */
    public void addHeaderView(View headerView) {
        this.mHeaderView = headerView;
    }

    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else {
            // Example: position 3 asks the subclass for getViewType(2).
            int viewType = getViewType(position - 1);
            return viewType;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            // Every header holder wraps the same view instance.
            return new HeaderViewHolder(mHeaderView);
        } else {
            return onCreateView(parent, viewType);
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != VIEW_TYPE_HEADER) {
            // Moves from adapter position to item index, so position 1 binds index 0.
            onBindView((V) holder, position - 1);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
