package androidx.databinding;

/**
 * The component the bindings are given; the app has no binding adapters with instance methods, so
 * it declares nothing.
 */
public interface DataBindingComponent {
}
