package androidx.databinding;

/**
 * The component the data-binding runtime hands to the bindings. Its getters would give the objects
 * that hold instance binding adapters; the app's layouts use none, so it has none.
 */
public interface DataBindingComponent {
}
