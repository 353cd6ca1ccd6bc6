package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: it knows the app's data-binding layouts through
 * com.zenrania.changers.DataBinderMapperImpl and, through that one's dependencies, the library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zenrania.changers.DataBinderMapperImpl());
  }
}
