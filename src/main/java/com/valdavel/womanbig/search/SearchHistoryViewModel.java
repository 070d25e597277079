package com.valdavel.womanbig.search;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.valdavel.womanbig.index.SearchRepository;
import com.valdavel.womanbig.util.AppProviders;

/**
 * Gives the search bar access to the shared search repository from AppProviders, which it uses to
 * save submitted keywords to history.
 */
public class SearchHistoryViewModel extends AndroidViewModel {
    private SearchRepository repository;

    public SearchHistoryViewModel(Application application) {
        super(application);
        repository = AppProviders.provideSearchRepository(application);
    }
    /**
     * Exposes the repository itself, so callers use its methods directly.
     */
    public SearchRepository getRepository() {
            return repository;
    }
}
