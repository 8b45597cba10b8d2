/*
 * Stand-in for the DataBindingComponent interface that the data-binding build step generates: the app
 * declares no binding adapters, so it has no methods.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
