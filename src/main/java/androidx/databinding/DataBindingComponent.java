package androidx.databinding;

/**
 * What the data-binding compiler generates for an app whose binding adapters are all static:
 * an empty component interface that ViewDataBinding and DataBindingUtil name.
 */
public interface DataBindingComponent {
}
