package androidx.databinding;

/**
 * DataBindingUtil instantiates exactly this class (androidx.databinding.DataBinderMapperImpl);
 * the data binding compiler generates it to hand on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.fendelix.chat.DataBinderMapperImpl());
    }
}
