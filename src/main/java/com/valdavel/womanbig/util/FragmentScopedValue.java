package com.valdavel.womanbig.util;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Holds a value for as long as its fragment lives. The value survives view recreation (the
 * fragments reuse their binding) and is dropped when the fragment is destroyed, so nothing keeps
 * a dead fragment's views or adapters.
 */
public class FragmentScopedValue<T> {
    private T value;

    public FragmentScopedValue(Fragment fragment, T value) {
        this.value = value;
        fragment.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                FragmentScopedValue.this.value = null;
            }
        });
    }

    public T getValue() {
        return value;
    }

    public T get() {
        return value;
    }

    public T getBinding() {
        return value;
    }
}
