// Stand-in for androidx.databinding.MergedDataBinderMapper of the data-binding runtime (not
// served here): asks each mapper added to it, with their dependencies, in turn.
package androidx.databinding;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class MergedDataBinderMapper extends DataBinderMapper {

    private final Set<Class<? extends DataBinderMapper>> mExistingMappers = new HashSet<>();

    private final List<DataBinderMapper> mMappers = new CopyOnWriteArrayList<>();

    /** Class names of mappers added by package, loaded when first needed if the class exists. */
    private final List<String> mFeatureBindingMappers = new CopyOnWriteArrayList<>();

    /** Adds {@code mapper} and its dependencies, each mapper class once. */
    public void addMapper(DataBinderMapper mapper) {
        if (mExistingMappers.add(mapper.getClass())) {
            mMappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                addMapper(dependency);
            }
        }
    }

    /** Adds the mapper {@code packageName + ".DataBinderMapperImpl"}, looked up by name. */
    protected void addMapper(String packageName) {
        mFeatureBindingMappers.add(packageName + ".DataBinderMapperImpl");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        if (loadFeatures()) {
            return getDataBinder(bindingComponent, view, layoutId);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (result != null) {
                return result;
            }
        }
        if (loadFeatures()) {
            return getDataBinder(bindingComponent, views, layoutId);
        }
        return null;
    }

    /** Adds the named mappers whose classes are present; true if any was added. */
    private boolean loadFeatures() {
        boolean found = false;
        for (String className : mFeatureBindingMappers) {
            try {
                Class<?> mapperClass = Class.forName(className);
                if (DataBinderMapper.class.isAssignableFrom(mapperClass)) {
                    addMapper((DataBinderMapper) mapperClass.getDeclaredConstructor().newInstance());
                    mFeatureBindingMappers.remove(className);
                    found = true;
                }
            } catch (ClassNotFoundException ignored) {
                // not in this build (yet)
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("unable to add mapper " + className, e);
            }
        }
        return found;
    }
}
