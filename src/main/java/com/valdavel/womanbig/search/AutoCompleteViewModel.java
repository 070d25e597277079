/*
 * Turns a keyword stream into a stream of autocomplete API responses, and writes chosen keywords
 * to search history. setKeyword feeds keywordLiveData, and switchMap maps each new value to a
 * fresh request. The exposed searchResults therefore follows only the latest keyword.
 */
package com.valdavel.womanbig.search;

import android.app.Application;
import android.text.TextUtils;

import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.valdavel.womanbig.api.ApiResponse;
import com.valdavel.womanbig.index.ApiClient;
import com.valdavel.womanbig.index.SearchRepository;
import com.valdavel.womanbig.model.SearchAutoCompleteBean;
import com.valdavel.womanbig.util.AppProviders;
import com.valdavel.womanbig.util.EmptyLiveData;

import java.util.List;

public class AutoCompleteViewModel extends AndroidViewModel {
    /**
     * Because switchMap is used, results from an earlier keyword's request stop reaching observers
     * once a newer keyword is set.
     */
    public LiveData<ApiResponse<List<SearchAutoCompleteBean>>> searchResults;
    private MutableLiveData<String> keywordLiveData = new MutableLiveData<>();

    private SearchRepository repository;

    public AutoCompleteViewModel(Application app) {
        super(app);
        repository = AppProviders.provideSearchRepository(app);
        searchResults = Transformations.switchMap(keywordLiveData, new Function<String, LiveData<ApiResponse<List<SearchAutoCompleteBean>>>>() {
            @Override
            public LiveData<ApiResponse<List<SearchAutoCompleteBean>>> apply(final String input) {
                // TextUtils.isEmpty is true for both null and "", so a cleared keyword never calls
                // searchAuto.
                if (TextUtils.isEmpty(input)) {
                    return EmptyLiveData.create();
                } else {
                    return ApiClient.getInstance().getApiService().searchAuto(input);
                }
            }
        });
    }

    /**
     * Uses setValue, so callers must be on the main thread, as LiveData requires.
     */
    public void setKeyword(String query) {
        keywordLiveData.setValue(query);
    }

    /**
     * Delegates to the shared search repository from AppProviders.
     */
    public void saveSearchHistory(String keyword) {
        repository.addHistory(keyword);
    }
}
