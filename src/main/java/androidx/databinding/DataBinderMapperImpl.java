package androidx.databinding;

/**
 * The app's merged mapper that DataBindingUtil loads by name: the app module's mapper, which
 * brings in the mappers of every module.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.eldevio.pos.main.DataBinderMapperImpl());
  }
}
