/*
 * Every position of the wrapped adapter passes through unchanged. While keepOnAppending is true,
 * one extra row whose view is a bare ProgressBar is added at the end. Binding that row calls
 * onLoadMoreRequested once, and loadRequested blocks further calls until the owner returns the
 * next page through onDataReady. onDataReady also decides whether the loading row stays. The
 * wrapped adapter's change notices are forwarded so both adapters report the same positions.
 */
package com.belredex.allysian.ui.base;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/** Wraps an adapter with a loading row that asks the listener for more while more may come. */
public class EndlessRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Integer.MAX_VALUE is the loading row's view type so that it stays apart from the types the
     * wrapped adapter returns, unless that adapter also uses this value.
     */
    private static final int TYPE_LOADING = Integer.MAX_VALUE;

    private final RecyclerView.Adapter wrappedAdapter;
    private final RequestToLoadMoreListener listener;
    private boolean keepOnAppending;
    private boolean loadRequested;

    public interface RequestToLoadMoreListener {
        void onLoadMoreRequested();
    }

    public EndlessRecyclerViewAdapter(Context context, RecyclerView.Adapter wrappedAdapter, RequestToLoadMoreListener listener) {
        this.wrappedAdapter = wrappedAdapter;
        this.listener = listener;
        // Only full changes, inserts and removals are forwarded. Item-change and move notices fall
        // to the observer's default, empty methods.
        wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    /**
     * Passing false removes the loading row, which ends paging. Clearing loadRequested lets the
     * next bind of the loading row ask for another page.
     */
    public void onDataReady(boolean keepOnAppending) {
        this.keepOnAppending = keepOnAppending;
        loadRequested = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount() + (keepOnAppending ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the wrapped count is the loading row. For example, with 5 wrapped
        // items, positions 0 to 4 go to the wrapped adapter and position 5 is the loading row.
        return position == wrappedAdapter.getItemCount() ? TYPE_LOADING : wrappedAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            return new RecyclerView.ViewHolder(new ProgressBar(parent.getContext())) {
            };
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_LOADING) {
            wrappedAdapter.onBindViewHolder(holder, position);
        } else if (!loadRequested) {
            loadRequested = true;
            listener.onLoadMoreRequested();
        }
    }
}
