/*
 * Produces two LiveData streams from ContentRepository, each rebuilt by switchMap when its input
 * changes. Flipping trigger starts a new load of the recommend list for this type. Setting
 * addCartInfo starts a cart request for that product. When the network checker reports no
 * connection, both return the shared noNetLiveData set to a nonet resource. refresh for products
 * goes through CollectManager instead of the trigger.
 */
package com.valdavel.womanbig.ui.activity.mycollection

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.valdavel.womanbig.index.ContentRepository
import com.valdavel.womanbig.model.ProductBean
import com.valdavel.womanbig.model.Resource
import com.valdavel.womanbig.util.AppProviders
import com.valdavel.womanbig.util.CollectManager
import com.valdavel.womanbig.util.NetworkChecker
import com.valdavel.womanbig.viewmodel.BaseViewModel

class RecommandMoreViewModel constructor(
        application: Application, val type: String
) : BaseViewModel(application) {

    val networkState: NetworkChecker = AppProviders.provideNetworkState(application)
    val mRepository: ContentRepository = ContentRepository()
    /**
     * Only changes of this value matter, not the value itself. Each new value makes recommendList
     * fetch again.
     */
    private val trigger = MutableLiveData<Boolean>()
    val noNetLiveData = MutableLiveData<Resource<List<ProductBean>>>()
    val addCartInfo = MutableLiveData<ProductBean>()

    val recommendList: LiveData<Resource<List<ProductBean>>> = Transformations
            .switchMap(trigger) { refresh -> loadRecommendList(application, refresh) }

    val addCartResult: LiveData<Resource<List<ProductBean>>> = Transformations
            .switchMap(addCartInfo) { info -> addProductToCart(application, info) }

    init {
        // Seeds the trigger so recommendList loads as soon as it is first observed, and so the !!
        // in toggleTrigger always finds a value.
        trigger.value = false
    }

    private fun loadRecommendList(application: Application, refresh: Boolean?) = when {
        networkState.isConnected -> {
            // Any type other than article or video, including an empty string, requests products.
            mRepository.getRecommendMore(application, when (type) {
                "article" -> {"article"}
                "video" -> {"video"}
                else -> {"products"}
            })
        }
        else -> {
            // Both streams hand back this same LiveData when offline, so a nonet value set by
            // either one is seen by observers of both.
            noNetLiveData.value = Resource.nonet(null)
            noNetLiveData
        }
    }

    private fun addProductToCart(application: Application, info: ProductBean?)
            = when {
        // Fails if info is null; the activity only sets addCartInfo to a ProductBean.
        networkState.isConnected -> mRepository.getProductCartInfo(application, info!!)
        else -> {
            noNetLiveData.value = Resource.nonet(null)
            noNetLiveData
        }
    }

    override fun refresh() {
        // Products refresh through CollectManager's wish list and do not touch the trigger. Other
        // types flip the trigger to reload.
        if (type == "products") {
            CollectManager.loadWishList(getApplication<Application>().baseContext)
        } else {
            toggleTrigger()
        }
    }

    /**
     * Turns false into true and true back into false, so each call is a real change and switchMap
     * reloads.
     */
    fun toggleTrigger() = run{ trigger.value = trigger.value!!.not() }
}
