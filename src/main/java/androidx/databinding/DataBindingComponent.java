package androidx.databinding;

/**
 * What the data-binding compiler generates for an app: the component interface that
 * ViewDataBinding and DataBindingUtil name, with a getter for the one class of instance binding
 * adapters (the image loader the bindings call).
 */
public interface DataBindingComponent {
    com.valdavel.womanbig.events.ImageLoader getImageLoader();
}
