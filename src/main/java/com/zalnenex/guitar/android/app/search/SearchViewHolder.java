/*
 * Wraps the inflated search row binding: the constructor gives the adapter's listener to the
 * binding once, and performBind, called by SortedListAdapter on each bind, puts the current
 * Search_S on the binding for the layout to render.
 */
package com.zalnenex.guitar.android.app.search;

import com.zalnenex.guitar.android.app.databinding.SearchItemBinding;
import com.zalnenex.guitar.android.app.search.structure.Search_S;
import com.github.wrdlbrnft.sortedlistadapter.SortedListAdapter;

public class SearchViewHolder extends SortedListAdapter.ViewHolder<Search_S>
{
    private final SearchItemBinding mBinding;

    public SearchViewHolder(SearchItemBinding binding, SearchAdapter.Listener listener)
    {
        super(binding.getRoot());
        binding.setListen(listener);
        mBinding = binding;
    }

    @Override
    protected void performBind(Search_S item)
    {
        mBinding.setVariable(item);
    }
}
