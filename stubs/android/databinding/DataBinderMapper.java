package android.databinding;

/**
 * Stand-in for the mapper that the data binding compiler generates for each app (the compiler does
 * not run here). ViewDataBinding's static initializer reads only the app's minimum SDK from it; the
 * app's one binding is written by hand and is never looked up through a mapper.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 23;
}
