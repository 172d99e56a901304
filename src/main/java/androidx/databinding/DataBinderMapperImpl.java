package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: it holds the app's own mapper, which brings in the
 * library's through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * No public constructor: it is built only from inside the androidx.databinding package.
   */
  DataBinderMapperImpl() {
    addMapper(new eu.selnodex.luxequus.DataBinderMapperImpl());
  }
}
