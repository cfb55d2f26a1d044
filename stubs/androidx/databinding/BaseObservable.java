/*
 * Stand-in for the androidx.databinding runtime, which is not served here: only the members the
 * project's generated bindings and beans call.
 */
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

/** A bean whose property changes reach the bindings registered on it. */
public class BaseObservable {

    /** Told of each change: fieldId is the BR id of the property, BR._all (0) for all. */
    public interface OnPropertyChangedCallback {
        void onPropertyChanged(BaseObservable sender, int fieldId);
    }

    private final List<OnPropertyChangedCallback> callbacks = new ArrayList<>();

    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    public void notifyPropertyChanged(int fieldId) {
        for (OnPropertyChangedCallback callback : new ArrayList<>(callbacks)) {
            callback.onPropertyChanged(this, fieldId);
        }
    }
}
