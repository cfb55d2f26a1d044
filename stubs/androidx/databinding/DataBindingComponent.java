/* Stand-in for the androidx.databinding runtime (not served here): the binding component type. */
package androidx.databinding;

public interface DataBindingComponent {
}
