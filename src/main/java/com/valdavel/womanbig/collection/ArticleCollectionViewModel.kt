/*
 * Provides the paged list of saved articles as resultData, switching to a new repository LiveData
 * each time trigger flips. refresh and loadMore set isFirst to ask for the first page or the next
 * one, then flip trigger. Both are ignored while repository.isLoading is true. When offline,
 * noNetResult holding a nonet resource is returned in place of a repository call.
 */
package com.valdavel.womanbig.collection

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.valdavel.womanbig.index.ContentRepository
import com.valdavel.womanbig.model.CollectionBean
import com.valdavel.womanbig.model.Resource
import com.valdavel.womanbig.util.AppProviders
import com.valdavel.womanbig.util.NetworkChecker
import com.valdavel.womanbig.viewmodel.BaseViewModel

class ArticleCollectionViewModel(application: Application) : BaseViewModel(application) {

    val repository = ContentRepository()

    private val trigger = MutableLiveData<Boolean>()

    val networkState: NetworkChecker

    val noNetResult = MutableLiveData<Resource<List<CollectionBean>>>()

    var isFirst = true
        private set

    val resultData: LiveData<Resource<List<CollectionBean>>>

    init {
        networkState = AppProviders.provideNetworkState(application)
        isFirst = true
        // The lambda reads isFirst when trigger changes, so it must be set before toggleTrigger.
        resultData = Transformations.switchMap(trigger) {
            if (networkState.isConnected) {
                repository.getCollectionList(application, "article", isFirst)
            } else {
                noNetResult.value = Resource.nonet(null)
                noNetResult
            }
        }
        // This initial value starts the first load with isFirst true as soon as resultData gains
        // an observer.
        trigger.value = false
    }

    override fun refresh() {
        if (!repository.isLoading) {
            isFirst = true
            toggleTrigger()
        }
    }

    override fun loadMore() {
        // An empty repository.page means no next page remains.
        if (repository.page.isNotEmpty() && !repository.isLoading) {
            isFirst = false
            toggleTrigger()
        }
    }

    fun toggleTrigger() {
        // Flipping the value guarantees a change on every call; the !! is safe because init always
        // sets a value.
        trigger.value = !trigger.value!!
    }

}
