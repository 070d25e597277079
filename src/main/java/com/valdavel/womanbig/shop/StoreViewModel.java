/*
 * Holds a status LiveData preset to "2" and an empty refresh(), which the cart fragment calls when
 * the user pulls up for more.
 */
package com.valdavel.womanbig.shop;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.valdavel.womanbig.viewmodel.BaseViewModel;
import com.valdavel.womanbig.util.Logger;

public class StoreViewModel extends BaseViewModel {

    private MutableLiveData<String> statusLiveData = new MutableLiveData<>();

    public StoreViewModel(Application application) {
        super(application);
        Logger.log("StoreViewModel", "StoreViewModel");
        statusLiveData.setValue("2");
    }

    public void refresh() {
    }
}
