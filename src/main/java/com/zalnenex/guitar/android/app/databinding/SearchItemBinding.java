package com.zalnenex.guitar.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenex.guitar.android.app.BR;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.generated.callback.OnClickListener;
import com.zalnenex.guitar.android.app.search.SearchAdapter;
import com.zalnenex.guitar.android.app.search.structure.Search_S;

/**
 * Binding of layout/search_item as the data binding compiler generates it, for the variables
 * "listen" (SearchAdapter.Listener) and "variable" (Search_S) and the root's
 * android:onClick="@{() -> listen.onExampleModelClicked(variable)}". The views are filled by
 * SearchAdapter, so the click is the only expression.
 */
public class SearchItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    private SearchAdapter.Listener mListen;
    private Search_S mVariable;

    public SearchItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        // Source id 1 is the only click callback. _internalCallbackOnClick ignores the id, so a
        // second callback would need its own dispatch there.
        root.setOnClickListener(new OnClickListener(this, 1));
    }

    /**
     * inflateInternal builds this class for R.layout.search_item with the app's default binding
     * component.
     */
    public static SearchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.search_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public void setListen(SearchAdapter.Listener listen) {
        mListen = listen;
    }

    public void setVariable(Search_S variable) {
        mVariable = variable;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // BR ids come from the data binding compiler. An unknown id returns false, which tells the
        // caller this layout has no such variable.
        if (BR.listen == variableId) {
            setListen((SearchAdapter.Listener) variable);
        } else if (BR.variable == variableId) {
            setVariable((Search_S) variable);
        } else {
            return false;
        }
        return true;
    }

    // The click reads the variables when it happens, so nothing waits to be bound.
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

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // A click before setListen does nothing. mVariable is passed as is, so it may still be
        // null.
        if (mListen != null) {
            mListen.onExampleModelClicked(mVariable);
        }
    }
}
