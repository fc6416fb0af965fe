// Stand-in for androidx.databinding.DataBinderMapperImpl, the merged mapper the data-binding
// compiler generates for an app (no binding compiler runs here). It names the project's binding
// mappers by package; each is <package>.DataBinderMapperImpl, added when present in the build.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // the file picker's bindings
        addMapper("com.fenvaro.common");
        // the cast app's bindings
        addMapper("screen.mirroring.screenmirroring.cast");
    }
}
