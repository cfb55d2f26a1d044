/* Stand-in for android.arch.lifecycle (the lifecycle library the support fragments are built on), which is not served here. */
package android.arch.lifecycle;

/** Data kept across configuration changes, until its store is cleared. */
public abstract class ViewModel {
    protected void onCleared() {
    }
}
