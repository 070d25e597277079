package com.valdavel.womanbig.util;

import androidx.lifecycle.LiveData;

/**
 * A LiveData that holds null from the start and never changes, for inputs that need no request.
 */
public class EmptyLiveData<T> extends LiveData<T> {
    private EmptyLiveData() {
        postValue(null);
    }

    public static <T> LiveData<T> create() {
        return new EmptyLiveData<>();
    }
}
