package androidx.databinding;

/** Normally generated: the app-level mapper that DataBindingUtil loads by name. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zallevan.meetinglib.DataBinderMapperImpl());
  }
}
