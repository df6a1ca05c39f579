package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The mapper DataBindingUtil creates with {@code new DataBinderMapper()}. It answers through the
 * app's DataBinderMapperImpl and the mappers its collectDependencies names, asking each in turn
 * until one knows the layout. The module mappers extend this class and override every method.
 */
public class DataBinderMapper {
    /**
     * Read by ViewDataBinding: 14 or more keeps the binding in the root's tag under
     * R.id.dataBinding, leaving the plain tag free.
     */
    static final int TARGET_MIN_SDK = 16;

    /**
     * Built on first use. The app's mapper is a subclass, so creating it while this one is being
     * constructed would recurse.
     */
    private List<DataBinderMapper> mMappers;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : getMappers()) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : getMappers()) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * 0 when no mapper knows the tag.
     */
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : getMappers()) {
            int layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : getMappers()) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    /**
     * The mappers to ask after this one. A module mapper with dependencies overrides this.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    private List<DataBinderMapper> getMappers() {
        if (mMappers == null) {
            List<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>();
            addMapper(mappers, new com.alnotro.trueprocure.DataBinderMapperImpl());
            mMappers = mappers;
        }
        return mMappers;
    }

    /**
     * Adds the mapper, then its dependencies, each class once.
     */
    private static void addMapper(List<DataBinderMapper> mappers, DataBinderMapper mapper) {
        for (DataBinderMapper added : mappers) {
            if (added.getClass() == mapper.getClass()) {
                return;
            }
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(mappers, dependency);
        }
    }
}
