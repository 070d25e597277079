/*
 * Adapts a list of T to RecyclerView rows whose holders wrap data binding objects. Subclasses
 * supply the view type of each item, the binding for each type, how to fill it, and how to compare
 * items. submitList is the one way the list is replaced. It chooses between a full refresh, a
 * range removal and a background DiffUtil pass. A generation counter shared with the background
 * task makes sure only the newest submission is applied.
 */
package com.valdavel.womanbig.adapter;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.holder.BindingViewHolder;

import java.util.List;

public abstract class BindingListAdapter<T> extends RecyclerView.Adapter<BindingViewHolder> {

    /**
     * Held by reference, not copied. Null means nothing is shown and counts as zero rows.
     */
    private List<T> items;
    /**
     * Bumped on every submitList call. An async diff applies its result only if the counter still
     * equals the value it captured.
     */
    private int generation = 0;
    /**
     * One-shot switch: once an async diff is launched it is cleared, so the next submission falls
     * back to notifyDataSetChanged.
     */
    private boolean useAsyncDiff;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty or null list yields type 0. Otherwise the subclass decides from the item and
        // its position.
        return items == null || items.size() == 0 ? 0 : getItemType(items.get(position),position);
    }

    protected abstract int getItemType(T t, int position);
    protected abstract boolean areItemsTheSame(T oldItem, T newItem);
    protected abstract boolean areContentsTheSame(T oldItem, T newItem);


    public List<T> getItems() {
        return items;
    }

    @Override
    public final void onBindViewHolder(BindingViewHolder holder, int position) {
        // Runs the pending bindings now rather than on the next frame, so the row is measured with
        // the new item's data and a recycled holder does not show the old one first.
        bindItem(holder.binding, items.get(position));
        holder.binding.executePendingBindings();
    }

    protected abstract void bindItem(ViewDataBinding binding, T data);

    @Override
    public final BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = createBinding(parent, viewType);

        return new BindingViewHolder<>(binding);
    }

    protected abstract ViewDataBinding createBinding(ViewGroup parent, int viewType);

    /**
     * Submits a new list to be displayed.
     * <p>
     * When async diffing is enabled and a list is already being displayed, the diff is computed
     * on a background thread and the updates are dispatched to the adapter on the main thread.
     *
     * @param newList The new List.
     */
    @SuppressLint("StaticFieldLeak")
    public void submitList(final List<T> newList){
        // Incremented before any early return, so even a null or synchronous submission
        // invalidates a diff still running from an earlier call. Example: a call captures 1 and a
        // later call captures 2; when the first diff finishes, 1 != 2 and its result is dropped.
        final int gen = ++generation;

        // Nothing is shown yet, so there is no old list to diff against: a null new list does
        // nothing and anything else gets a full refresh.
        if (items == null){
            if (newList == null) {
                return;
            }
            items = newList;
            notifyDataSetChanged();
            return;
        }

        if (newList == null){
            // The size is read before items is cleared, since it is the number of rows to report
            // as removed.
            final int size = items.size();
            items = null;
            notifyItemRangeRemoved(0, size);
            return;
        }
        // Captured so the background diff keeps comparing against the list that was shown when
        // this call started.
        final List<T> oldList = items;
        if (!useAsyncDiff){
            notifyDataSetChanged();
            items = newList;
        }else {
            // items stays the old list while the diff runs, so getItemCount matches what the
            // RecyclerView still shows until the result is dispatched.
            new AsyncTask<Void,Void,DiffUtil.DiffResult>() {
                @Override
                protected DiffUtil.DiffResult doInBackground(Void... voids) {
                    return DiffUtil.calculateDiff(new DiffUtil.Callback() {
                        @Override
                        public int getOldListSize() {
                            return oldList.size();
                        }

                        @Override
                        public int getNewListSize() {
                            return newList.size();
                        }

                        @Override
                        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                            final T oldItem = oldList.get(oldItemPosition);
                            final T newItem = newList.get(newItemPosition);
                            return BindingListAdapter.this.areItemsTheSame(oldItem, newItem);
                        }

                        @Override
                        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                            final T oldItem = oldList.get(oldItemPosition);
                            final T newItem = newList.get(newItemPosition);
                            return BindingListAdapter.this.areContentsTheSame(oldItem, newItem);
                        }
                    });
                }

                @Override
                protected void onPostExecute(DiffUtil.DiffResult diffResult) {
                    if (gen != generation){
                        return;
                    }
                    // The new list must be in place before dispatching, because the insert, remove
                    // and move notifications are applied against the adapter's current count.
                    items = newList;
                    diffResult.dispatchUpdatesTo(BindingListAdapter.this);
                }
            }.execute();
            useAsyncDiff = false;
        }

    }

}
