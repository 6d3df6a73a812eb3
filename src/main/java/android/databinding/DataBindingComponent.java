package android.databinding;

/**
 * The component handed to the bindings. Every binding adapter the layouts use is static, so it
 * carries no adapters.
 */
public interface DataBindingComponent {
}
