package com.valdavel.womanbig.shop;

import android.app.Application;

import androidx.lifecycle.q;

import com.valdavel.womanbig.viewmodel.BaseViewModel;
import com.valdavel.womanbig.util.Logger;

public class StoreViewModel extends BaseViewModel {

    private q<String> statusLiveData = new q<>();

    public StoreViewModel(Application application) {
        super(application);
        Logger.log("StoreViewModel", "StoreViewModel");
        statusLiveData.n("2");
    }

    public void refresh() {
    }
}
