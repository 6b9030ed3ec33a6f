/*
 * Wraps the inflated search layout and keeps a reference to its one RecyclerView. The layout has
 * no variables and no expressions, so every binding hook does nothing, reports nothing pending and
 * refuses any variable.
 */
package com.zalnenex.guitar.android.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.R;

/**
 * Binding of layout/my_search_view as the data binding compiler generates it: no variables, only
 * the view that SearchActivity reads.
 */
public class MySearchViewBinding extends ViewDataBinding {

    /**
     * Looked up once in the constructor and never reassigned; it is null if the root holds no view
     * with that id.
     */
    public final RecyclerView recyclerviewCardVerticalSearch;

    public MySearchViewBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observable local fields; none are observed, so onFieldChange is
        // never triggered.
        super(bindingComponent, root, 0);
        recyclerviewCardVerticalSearch = root.findViewById(R.id.recyclerview_card_vertical_search);
        // Tags the root with this binding so that DataBindingUtil.getBinding on that view can
        // return it later.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because the layout declares no variables.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
