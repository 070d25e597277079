/*
 * Drives the collected-products list by flipping a Boolean trigger, which switchMap turns into a
 * wish-list fetch from ContentRepository, or into a no-network resource when offline. A second
 * switchMap maps each product set on addCartInfo to a cart-info request. The fragment also reads
 * and writes repository.isLoading and totalNum, so the repository is state shared by both classes.
 */
package com.valdavel.womanbig.collection

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.MutableLiveData
import com.valdavel.womanbig.index.ContentRepository
import com.valdavel.womanbig.model.ProductBean
import com.valdavel.womanbig.model.Resource
import com.valdavel.womanbig.util.AppProviders
import com.valdavel.womanbig.util.NetworkChecker
import com.valdavel.womanbig.viewmodel.BaseViewModel

class ProductCollectViewModel(application: Application) : BaseViewModel(application) {

    val repository: ContentRepository 
    val addCartInfo: MutableLiveData<ProductBean>// when user click, post update
    private val trigger = MutableLiveData<Boolean>() // to trigger loading
    val networkState: NetworkChecker
    val productListData: MutableLiveData<Resource<List<ProductBean>>>
    val productListResult: LiveData<Resource<List<ProductBean>>>// api result
    val addCartResult: LiveData<Resource<List<ProductBean>>>

    /**
     * Set to true by reloadProducts and to false by loadMoreProducts, then read by fetchWishList
     * when the trigger fires.
     */
    var isFirst: Boolean = true
        private set

    init {
        productListData = MutableLiveData()
        addCartInfo = MutableLiveData()
        repository = ContentRepository()
        networkState = AppProviders.provideNetworkState(application)
        productListResult = Transformations.switchMap(trigger) { input ->
            when {
                networkState.isConnected -> repository.fetchWishList(application, isFirst)
                else -> {
                    // When offline, the shared productListData is reused and set to a no-network
                    // resource with null data.
                    productListData.setValue(Resource.nonet(null))
                    productListData
                }
            }

        };

        // Seeding false makes the first fetch start once productListResult is observed, and it
        // gives triggerLoad a non-null value to negate.
        trigger.setValue(false)

        addCartResult = Transformations.switchMap(addCartInfo) { input ->
            when {
                networkState.isConnected -> repository.getProductCartInfo(application, input)
                else -> {
                    // An offline cart lookup returns productListData set to no-network, which the
                    // fragment's addCartResult observer ignores because its status is not SUCCESS.
                    productListData.setValue(Resource.nonet(null))
                    productListData
                }
            }

        }

    }

    fun loadMoreProducts() {
        // Load-more needs a non-empty repository.page and no load in progress. Reload checks only
        // the loading flag.
        if (repository.page.length > 0 && !repository.isLoading) {
            isFirst = false
            triggerLoad()
        }
    }

    fun reloadProducts() {
        if (!repository.isLoading) {
            isFirst = true
            triggerLoad()
        }
    }


    fun triggerLoad() {
        val b = trigger.value
        // Flipping the value, for example from false to true, always emits a new value, so
        // switchMap starts a new fetch.
        trigger.setValue(!b!!)
    }
}
