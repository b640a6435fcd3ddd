package androidx.databinding;

/**
 * DataBindingUtil instantiates exactly this class (androidx.databinding.DataBinderMapperImpl);
 * the data binding compiler generates it to point at the app's own mapper. The mapper is named rather
 * than referenced (the form the compiler uses for feature modules): MergedDataBinderMapper loads it
 * on the first lookup, so this class does not wait for every binding class to compile.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.fendelix.chat.DataBinderMapperImpl");
    }
}
