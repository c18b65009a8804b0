/*
 * Constructing this adds the app module's generated mapper to the merged list, so lookups for the
 * app's layouts resolve through it.
 */
package androidx.databinding;

/**
 * The merged mapper a data-binding compiler writes for the app module: the app's own mapper plus,
 * through its collectDependencies(), those of the libraries it uses. DataBindingUtil looks every
 * layout up here.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.fendavex.vibrate.DataBinderMapperImpl());
  }
}
