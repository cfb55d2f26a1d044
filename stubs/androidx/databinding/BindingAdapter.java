/* Stand-in for the androidx.databinding runtime (not served here): the @BindingAdapter marker. */
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface BindingAdapter {
    /**
     * The library's requireAll element (default true) is absent here.
     */
    String[] value();
}
