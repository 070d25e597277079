/*
 * Loads the video collection through a Boolean trigger: each toggle of fetchTrigger makes
 * switchMap call fetchList, which asks ContentRepository for the "video" collection or emits a
 * no-network resource. isFirst tells the repository whether to start again from the first page;
 * refresh sets it to true and loadMore sets it to false. Both skip the request while the
 * repository is loading, and loadMore also requires a non-empty repository page.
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

class VideoCollectionViewModel(application: Application) : BaseViewModel(application) {
    val repository = ContentRepository()
    /**
     * Its value is only flipped to cause a new emission; fetchList receives it but does not use
     * it.
     */
    private val fetchTrigger = MutableLiveData<Boolean>()
    val networkState: NetworkChecker = AppProviders.provideNetworkState(application)
    val noNetLiveData = MutableLiveData<Resource<List<CollectionBean>>>()
    private val resultLiveData: LiveData<Resource<List<CollectionBean>>>
    val result: LiveData<Resource<List<CollectionBean>>>
        get() = resultLiveData
    var isFirst = true
        private set

    companion object {
        private fun fetchList(vm: VideoCollectionViewModel, application: Application, trigger: Boolean?): LiveData<Resource<List<CollectionBean>>> {
            if (vm.networkState.isConnected) {
                return vm.repository.getCollectionList(application, "video", vm.isFirst)
            } else {
                // Without a connection, no request is made and observers get a nonet resource
                // carrying null data.
                vm.noNetLiveData.value = Resource.nonet(null)
                return vm.noNetLiveData
            }
        }
    }

    init {
        resultLiveData = Transformations.switchMap(fetchTrigger) {
            fetchList(this, application, it)
        }
        // Seeds the trigger so the first fetch runs once result is observed.
        fetchTrigger.value = false
    }

    override fun loadMore() {
        if (repository.page.isNotEmpty() && !repository.isLoading) {
            isFirst = false
            toggleTrigger()
        }
    }

    override fun refresh() {
        if (!repository.isLoading) {
            isFirst = true
            toggleTrigger()
        }
    }

    fun toggleTrigger() {
        // The !! is safe from null only because init sets an initial value.
        fetchTrigger.value = !fetchTrigger.value!!
    }
}
