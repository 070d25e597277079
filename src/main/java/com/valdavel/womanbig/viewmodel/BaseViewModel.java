package com.valdavel.womanbig.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.valdavel.womanbig.R;

abstract public class BaseViewModel extends AndroidViewModel {

    public BaseViewModel(Application application) {
        super(application);
    }

    /**
     * Reads the work_title resource through the application context, so it works without an
     * Activity.
     */
    protected String getAppString() {
        return getApplication().getBaseContext().getString(R.string.work_title);
    }

    /** Reloads the first page; list view models override it. */
    public void refresh() {
    }

    /** Loads the next page; list view models override it. */
    public void loadMore() {
    }

}
