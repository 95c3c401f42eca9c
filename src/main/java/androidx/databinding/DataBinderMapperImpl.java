package androidx.databinding;

/**
 * The mapper DataBindingUtil creates, which the data-binding compiler generates for an app: it
 * hands layouts to this app's com.obnenor.numberama.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.obnenor.numberama.DataBinderMapperImpl());
    }
}
