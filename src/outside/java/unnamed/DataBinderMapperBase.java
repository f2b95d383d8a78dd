/*
 * Checks only that tagged views exist. Both lookups log "view must have a tag" when
 * DataBinderMapperImpl.a.get(layoutId) is positive and the root view has no tag, then return null.
 */
package unnamed;

import android.view.View;

import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapperBase {
    /**
     * No delegate mappers by default.
     */
    public List<?> getDataBinderMappers() {
        return Collections.EMPTY_LIST;  // Default no delegates.
    }

    public ViewDataBinding getDataBinder(final int layoutId, final View view) {
        if (DataBinderMapperImpl.a.get(layoutId) > 0) {
            if (view.getTag() == null) {
                ErrorLogger.error("view must have a tag");
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinderForViews(final View[] views, final int layoutId) {
        // An empty array returns null at once. Otherwise only the first view's tag is checked.
        if (views.length == 0) {
            return null;
        }
        if (DataBinderMapperImpl.a.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                ErrorLogger.error("view must have a tag");
            }
        }
        return null;
    }
}
