package com.belredex.allysian.ui.base;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps an adapter and adds a loading row at its end while more items may come. Binding that row,
 * as the list scrolls to it, asks the listener once for more, until onDataReady tells what came.
 */
public class EndlessRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_LOADING = Integer.MAX_VALUE;

    private final Context context;
    private final RecyclerView.Adapter wrappedAdapter;
    private final RequestToLoadMoreListener listener;
    private boolean keepOnAppending;
    private boolean loadRequested;

    public interface RequestToLoadMoreListener {
        void onLoadMoreRequested();
    }

    public EndlessRecyclerViewAdapter(Context context, RecyclerView.Adapter wrappedAdapter, RequestToLoadMoreListener listener) {
        this.context = context;
        this.wrappedAdapter = wrappedAdapter;
        this.listener = listener;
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
     * keepOnAppending: whether more items may come, so the loading row shows and may ask again.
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
        return position == wrappedAdapter.getItemCount() ? TYPE_LOADING : wrappedAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            return new RecyclerView.ViewHolder(new ProgressBar(context)) {
            };
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_LOADING) {
            wrappedAdapter.onBindViewHolder(holder, position);
        } else if (!loadRequested) {
            loadRequested = true;
            listener.onLoadMoreRequested();
        }
    }
}
