package androidx.databinding;

/**
 * The app's merged binding mapper, which DataBindingUtil loads by this name. The main module's
 * mapper lists the mappers of every other module.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.eldevio.pos.main.DataBinderMapperImpl());
  }
}
