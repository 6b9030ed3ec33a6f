package androidx.databinding;

import android.view.View;

import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.databinding.MySearchViewBinding;
import com.zalnenex.guitar.android.app.databinding.SearchItemBinding;

/**
 * The mapper that DataBindingUtil loads by this name, as the data binding compiler generates it
 * for the app: it maps the app's binding layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Only the two binding layouts are mapped. Any other layout id gives null, which
     * DataBindingUtil takes as "not a binding layout".
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.my_search_view) {
            return new MySearchViewBinding(component, view);
        }
        if (layoutId == R.layout.search_item) {
            return new SearchItemBinding(component, view);
        }
        return null;
    }

    // No binding layout has a <merge> root.
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    // No binding layout is included by another one.
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * No variable id is mapped to a name here, so every id, _all included, gives null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
