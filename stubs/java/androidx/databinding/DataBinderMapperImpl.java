/*
 * Stand-in for the app-level mapper that the data-binding build step generates: it merges the app's
 * own mapper (com.ys.ysm.DataBinderMapperImpl) with the mappers it depends on. DataBindingUtil uses it.
 */
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ys.ysm.DataBinderMapperImpl());
    }
}
