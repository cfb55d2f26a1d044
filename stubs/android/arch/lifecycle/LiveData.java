/* Stand-in for android.arch.lifecycle (the lifecycle library the support fragments are built on), which is not served here. */
package android.arch.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

/** A value whose observers are told each change while their owner is at least started. */
public abstract class LiveData<T> {
    private final Map<Observer<? super T>, LifecycleOwner> observers = new LinkedHashMap<>();
    private T value;

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // Unlike the library, there is no replay on start and no removal on destroy.
        observers.put(observer, owner);
    }

    public void removeObserver(Observer<? super T> observer) {
        observers.remove(observer);
    }

    public T getValue() {
        return value;
    }

    protected void setValue(T value) {
        this.value = value;
        for (Map.Entry<Observer<? super T>, LifecycleOwner> entry : new LinkedHashMap<>(observers).entrySet()) {
            if (entry.getValue() == null || entry.getValue().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                entry.getKey().onChanged(value);
            }
        }
    }
}
