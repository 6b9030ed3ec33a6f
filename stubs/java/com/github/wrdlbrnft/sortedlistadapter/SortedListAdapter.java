package com.github.wrdlbrnft.sortedlistadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import java.util.Comparator;
import java.util.List;

/**
 * Small working replacement for the SortedListAdapter library (its 2016 API, which is not served here):
 * a RecyclerView adapter whose items are kept sorted by the given comparator in an androidx SortedList.
 * An edit() collects changes that take effect on commit(); binding a position binds its item.
 */
public abstract class SortedListAdapter<T extends SortedListAdapter.ViewModel>
        extends RecyclerView.Adapter<SortedListAdapter.ViewHolder<? extends T>> {

    public interface ViewModel {
    }

    /**
     * Only replaceAll is offered, and a second call overwrites the first list; the library's
     * editor also has add and remove.
     */
    public class Editor {
        private List<T> mReplacement;

        public Editor replaceAll(List<T> items) {
            mReplacement = items;
            return this;
        }

        public void commit() {
            if (mReplacement != null) {
                mSortedList.replaceAll(mReplacement);
            }
        }
    }

    public abstract static class ViewHolder<T extends ViewModel> extends RecyclerView.ViewHolder {
        private T mCurrentItem;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        void bind(T item) {
            mCurrentItem = item;
            performBind(item);
        }

        protected abstract void performBind(T item);

        public T getCurrentItem() {
            return mCurrentItem;
        }
    }

    private final LayoutInflater mInflater;
    private final SortedList<T> mSortedList;

    public SortedListAdapter(Context context, Class<T> itemClass, final Comparator<T> comparator) {
        mInflater = LayoutInflater.from(context);
        mSortedList = new SortedList<>(itemClass, new SortedListAdapterCallback<T>(this) {
            @Override
            public int compare(T a, T b) {
                return comparator.compare(a, b);
            }

            @Override
            public boolean areContentsTheSame(T oldItem, T newItem) {
                return areItemContentsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areItemsTheSame(T item1, T item2) {
                return SortedListAdapter.this.areItemsTheSame(item1, item2);
            }
        });
    }

    public Editor edit() {
        return new Editor();
    }

    protected abstract ViewHolder<? extends T> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    protected abstract boolean areItemsTheSame(T item1, T item2);

    protected abstract boolean areItemContentsTheSame(T oldItem, T newItem);

    @Override
    public final ViewHolder<? extends T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(mInflater, parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(ViewHolder<? extends T> holder, int position) {
        ((ViewHolder<T>) holder).bind(mSortedList.get(position));
    }

    @Override
    public int getItemCount() {
        return mSortedList.size();
    }
}
