/*
 * Creates RecommandMoreViewModel with the application and the list type the activity read from its
 * intent, since the default factory cannot pass that type. Every requested class receives this
 * view model, hence the unchecked cast.
 */
package com.valdavel.womanbig.ui.activity.mycollection

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RecommandMoreViewModelFactory(private val application: Application,
                                    private val type: String)  : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RecommandMoreViewModel(application, type) as T
    }
}
