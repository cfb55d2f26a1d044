/* Stand-in for android.arch.lifecycle (the lifecycle library the support fragments are built on), which is not served here. */
package android.arch.lifecycle;

/** Told the events of a lifecycle it is added to. */
public interface LifecycleObserver {
    /**
     * The library's LifecycleObserver declares no methods; this default method exists only in this
     * stub.
     */
    default void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    }
}
