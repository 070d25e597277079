package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by name, as the data-binding compiler generates it: it
 * merges the app's own mapper, which in turn names the base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.valdavel.womanbig.DataBinderMapperImpl());
  }
}
