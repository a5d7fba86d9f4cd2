package androidx.databinding;

/**
 * The data-binding component that the build generates for an app. The app's binding adapters are
 * all static, so it holds no instance adapters.
 */
public interface DataBindingComponent {
}
