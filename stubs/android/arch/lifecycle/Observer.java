/* Stand-in for android.arch.lifecycle (the lifecycle library the support fragments are built on), which is not served here. */
package android.arch.lifecycle;

/** Told each new value of a LiveData. */
public interface Observer<T> {
    void onChanged(T t);
}
