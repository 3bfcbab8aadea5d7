// Stand-in for the androidx.databinding runtime's DataBindingComponent (not served); no binding adapters are used.
package androidx.databinding;

/**
 * Supplies binding adapter instances to bindings; the app's layouts use none.
 */
public interface DataBindingComponent {
}
