/* Stand-in for android.arch.lifecycle (the lifecycle library the support fragments are built on), which is not served here. */
package android.arch.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
