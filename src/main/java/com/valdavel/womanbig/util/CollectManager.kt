/*
 * Keeps the user's collected products in step with a remote wish-list API and mirrors them in
 * GlobalState.mapProduct, keyed by the item ID formatted as a string. Adding and removing post a
 * form with the session profile and CgdmId, then OkHttp callbacks update the map, call
 * toggleLoginStatus, post a Pair to navigationSignal and close the loading dialog opened before
 * the request. loadWishList rebuilds the whole map from the server list, and isCollected only
 * reads that map. Adding also emits an "e11" tracking event, built directly for ProductBean or
 * after a product-info fetch for the two search item types.
 */
package com.valdavel.womanbig.util

import android.content.Context
import android.util.Pair
import android.widget.CheckBox
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valdavel.womanbig.R
import com.valdavel.womanbig.adapter.ItemEventCallback
import com.valdavel.womanbig.api.ApiRequests
import com.valdavel.womanbig.app.WomanBigApplication
import com.valdavel.womanbig.index.ContentRepository
import com.valdavel.womanbig.model.BaseBean
import com.valdavel.womanbig.model.MyResponse
import com.valdavel.womanbig.model.ProductBean
import com.valdavel.womanbig.model.SearchMoreBean.DataBean
import com.valdavel.womanbig.model.SearchResultItem.CommodityBean.SearchResultCommodityBean
import com.valdavel.womanbig.model.WCATrackBean
import com.valdavel.womanbig.session.UserSession
import com.valdavel.womanbig.config.GlobalState
import okhttp3.Call
import okhttp3.Response
import okhttp3.Callback
import okhttp3.FormBody
import java.io.IOException
import org.json.JSONObject

object CollectManager {
    /**
     * Exposes the object itself as a static field so Java callers can reach it as
     * CollectManager.instance.
     */
    @JvmField val instance = this

    /**
     * The request is sent before the animation and tracking run, so both happen whatever the
     * server later answers; any exception, including one from tracking, is caught and printed
     * here.
     */
    @JvmStatic fun addToCollect(
            context: Context,
            item: BaseBean,
            checkBox: CheckBox?
    ) {
        Logger.log("加入收藏的", String.format("id = %s", item.getID()))
        try {
            sendAddRequest(context, item, checkBox)
            DialogHelper.showAnimation(context)
            if (item is ProductBean) {
                WomanBigApplication.getInstance().logEvent(
                        "click_collect",
                        item.getGaMapP2()
                )
                val bean = WCATrackBean()
                bean.actiontype = "e11"
                bean.backlink = item.getLink()
                bean.title = item.getTitle()
                // A null or empty category becomes "", so the event never carries null here; the
                // same holds for the tag below.
                val category = if (item.ecCategory?.isNotEmpty() == true) item.ecCategory else ""
                bean.category = category
                val contentTag = if (item.getTag()?.isNotEmpty() == true) item.getTag() else ""
                bean.content_tag = contentTag
                bean.currency = "TWD"
                // Only "$" characters are removed, so "$1,200" becomes "1,200"; a null salePrice
                // throws, which skips the Kinesis event but not the request already sent.
                bean.price_total = item.salePrice!!.replace("$", "")
                bean.price = item.salePrice!!.replace("$", "")
                bean.sku = item.productID
                bean.product_name = item.getTitle()
                bean.price_total_range = item.priceTotalRange
                WomanBigApplication.getInstance().sendToKinesis(bean.createStr(true))
            }
            // The item supplies price and sku, while category and tag come from the product that
            // fetchProductInfo returns, so only productID is set on the lookup bean.
            if (item is SearchResultCommodityBean) {
                WomanBigApplication.getInstance().logEvent(
                        "click_collect",
                        item.getGaMapP2()
                )
                val bean = ProductBean()
                bean.productID = item.getProductId()
                ContentRepository().fetchProductInfo(context, bean, SearchResultTrackCallback(item))
            }
            if (item is DataBean) {
                WomanBigApplication.getInstance().logEvent(
                        "click_collect",
                        item.getGaMapP2()
                )
                val bean = ProductBean()
                bean.productID = item.getProductId()
                ContentRepository().fetchProductInfo(
                        context, bean, SearchMoreTrackCallback(item)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the e11 event once product info arrives; category and content_tag are null if the
     * fetched product is null. The casts require the item to be a SearchResultCommodityBean, which
     * addToCollect ensures.
     */
    private class SearchResultTrackCallback internal constructor(private val item: BaseBean) : ItemEventCallback<ProductBean>() {
        public override fun onEvent(t: ProductBean?) {
            val bean = WCATrackBean()
            bean.actiontype = "e11"
            bean.backlink = item.getLink()
            bean.title = item.getTitle()
            bean.currency = "TWD"
            bean.price_total = (item as SearchResultCommodityBean).getSalePrice().replace("$", "")
            bean.price = (item as SearchResultCommodityBean).getSalePrice().replace("$", "")
            bean.sku = (item as SearchResultCommodityBean).getProductId()
            bean.product_name = item.getTitle()
            bean.category = t?.ecCategory
            bean.content_tag = t?.contentTag
            bean.price_total_range = (item as SearchResultCommodityBean).getPriceTotalRange()
            WomanBigApplication.getInstance()
                    .sendToKinesis(bean.createStr(true))
        }
    }

    /**
     * Same event as the search-result callback, but casts the item to DataBean, so it may only be
     * built with that type.
     */
    private class SearchMoreTrackCallback internal constructor(private val item: BaseBean) : ItemEventCallback<ProductBean>() {
        public override fun onEvent(t: ProductBean?) {
            val bean = WCATrackBean()
            bean.actiontype = "e11"
            bean.backlink = item.getLink()
            bean.title = item.getTitle()
            bean.currency = "TWD"
            bean.price_total = (item as DataBean).getSalePrice().replace("$", "")
            bean.price = (item as DataBean).getSalePrice().replace("$", "")
            bean.sku = (item as DataBean).getProductId()
            bean.product_name = item.getTitle()
            bean.category = t?.ecCategory
            bean.content_tag = t?.contentTag
            bean.price_total_range = (item as DataBean).getPriceTotalRange()
            WomanBigApplication.getInstance()
                    .sendToKinesis(bean.createStr(true))
        }
    }

    /**
     * Looks the ID up with the same "%s" formatting the callbacks use to store it; stored values
     * are "", so presence alone means collected, and any exception yields false.
     */
    @JvmStatic fun isCollected(item: BaseBean): Boolean {
        var result = false
        try {
            result = GlobalState.mapProduct[java.lang.String.format("%s", item.getID())] != null
        } catch (e: Exception) {
        }

        return result
    }

    /**
     * Uses the same URL scheme as add and delete; the response is handled by WishListCallback,
     * which replaces the local map.
     */
    @JvmStatic fun loadWishList(context: Context) {
        val baseUrl = context.getString(R.string.api_domain)
        // replace strips every occurrence of "api/" in the domain, not only a trailing one, before
        // the wish-list path is appended.
        val finalUrl = baseUrl.replace(
                "api/",
                ""
        ) + context.getString(R.string.wish_list_url)
        Logger.log(
                CollectManager::class.java.simpleName,
                finalUrl
        )
        val builder = FormBody.Builder()
        builder.add("profile", UserSession.getInstance().getUserData())
        ApiRequests.postToUrl(finalUrl, builder.build(), WishListCallback())
    }

    /**
     * Only sends the delete request; the map and UI signal change later in DelCollectCallback, and
     * exceptions are printed, not rethrown.
     */
    @JvmStatic fun removeFromCollect(
            context: Context,
            item: BaseBean,
            box: CheckBox?
    ) {
        Logger.log("取消收藏的", java.lang.String.format("id = %s", item.getID()))
        try {
            sendDeleteRequest(context, item, box)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendAddRequest(
            context: Context,
            bean: BaseBean,
            box: CheckBox?
    ) {
        // Every path through AddCollectCallback closes this dialog, on success, server refusal or
        // network failure.
        DialogHelper.showLoadingDialog(context)
        val baseUrl = context.getString(R.string.api_domain)
        val finalUrl = baseUrl.replace(
                "api/",
                ""
        ) + context.getString(R.string.wish_add_url)
        Logger.log(
                CollectManager::class.java.simpleName,
                finalUrl
        )
        val builder = FormBody.Builder()
        builder.add("profile", UserSession.getInstance().getUserData())
        // getID() is sent as CgdmId and is also the key the callback later puts into mapProduct.
        builder.add("CgdmId", bean.getID())
        ApiRequests.postToUrl(finalUrl, builder.build(), AddCollectCallback(context, bean))
    }

    private fun sendDeleteRequest(
            context: Context,
            bean: BaseBean,
            box: CheckBox?
    ) {
        DialogHelper.showLoadingDialog(context)
        val baseUrl = context.getString(R.string.api_domain)
        val finalUrl = baseUrl.replace(
                "api/",
                ""
        ) + context.getString(R.string.wish_delete_url)
        Logger.log(
                CollectManager::class.java.simpleName,
                finalUrl
        )
        val builder = FormBody.Builder()
        builder.add("profile", UserSession.getInstance().getUserData())
        builder.add("CgdmId", bean.getID())
        ApiRequests.postToUrl(
                finalUrl, builder.build(), DelCollectCallback(context, bean, box)
        )
    }

    /**
     * Holds the context to close dialogs and the bean whose ID is stored on success.
     */
    private class AddCollectCallback internal constructor(private val context: Context, private val bean: BaseBean) : Callback {
        public override fun onResponse(call: Call, response: Response) {
            val body = response.body()?.string()
            Logger.log("postAdd", body)
            // A body that fails to parse becomes null, which lands in the alert branch, the same
            // as a false status.
            val myResponse = try {
                Gson().fromJson(body, MyResponse::class.java)
            } catch (e: Exception) {
                null
            }
            // On success the ID is added, toggleLoginStatus is called and Pair(false, bean) is
            // posted, then the dialog closes.
            if (myResponse?.isStatus == true) {
                GlobalState.mapProduct.put(java.lang.String.format("%s", bean.getID()), "")
                GlobalState.toggleLoginStatus()
                GlobalState.navigationSignal.postValue(Pair(java.lang.Boolean.FALSE, bean))
                DialogHelper.closeLoadingDialog(context)
            } else {
                DialogHelper.closeLoadingDialog(context)
                DialogHelper.showAlert(context)
            }
        }

        public override fun onFailure(call: Call, e: IOException) {
            DialogHelper.closeLoadingDialog(context)
            DialogHelper.showAlert(context)
        }
    }

    /**
     * Replaces mapProduct with the server's list; parse errors are logged and leave the previous
     * map as it was.
     */
    private class WishListCallback : Callback {
        public override fun onResponse(call: Call, response: Response) {
            try {
                val body = response.body()?.string()
                // A body that is not a JSON object throws here, before the map is cleared, so the
                // old entries survive.
                val `object` = JSONObject(body)
                Logger.log("postList", body)
                val beans = Gson().fromJson<List<ProductBean>>(
                        `object`.optString("WishList"),
                        WishListTypeToken().type
                )
                // Clearing before refilling drops items no longer on the server; a null list from
                // Gson, for example when WishList is absent, leaves the map empty.
                GlobalState.mapProduct.clear()
                for (bean in beans ?: emptyList<ProductBean>()) {
                    GlobalState.mapProduct
                            .put(java.lang.String.format("%s", bean.productID), "")
                }
                GlobalState.toggleLoginStatus()
            } catch (e: Exception) {
                Logger.log(
                        WishListCallback::class.java.simpleName, e.message
                )
            }

        }

        /**
         * A network failure leaves mapProduct unchanged and shows nothing to the user.
         */
        public override fun onFailure(call: Call, e: IOException) {
        }

        /**
         * The subclass captures the generic ArrayList<ProductBean> type so Gson builds ProductBean
         * elements instead of untyped maps.
         */
        private class WishListTypeToken : TypeToken<ArrayList<ProductBean>>()
    }

    /**
     * The optional checkbox only selects which flag is posted on success.
     */
    private class DelCollectCallback internal constructor(
            private val context: Context,
            private val bean: BaseBean,
            private val box: CheckBox?
    ) : Callback {
        public override fun onResponse(call: Call, response: Response) {
            val body = response.body()?.string()
            Logger.log("postDel", body)
            val myResponse = try {
                Gson().fromJson(body, MyResponse::class.java)
            } catch (e: Exception) {
                null
            }
            // On success the ID is removed before signalling, so observers that call isCollected
            // already see the new state.
            if (myResponse?.isStatus == true) {
                GlobalState.mapProduct.remove(java.lang.String.format("%s", bean.getID()))
                GlobalState.toggleLoginStatus()
                DialogHelper.closeLoadingDialog(context)
                // Posts TRUE when no checkbox was passed and FALSE otherwise, letting
                // navigationSignal observers tell the two callers apart.
                if (box == null) {
                    GlobalState.navigationSignal.postValue(Pair(java.lang.Boolean.TRUE, bean))
                } else {
                    GlobalState.navigationSignal.postValue(Pair(java.lang.Boolean.FALSE, bean))
                }
            } else {
                DialogHelper.closeLoadingDialog(context)
                DialogHelper.showAlert(context)
            }
        }

        /**
         * Network failure closes the dialog and alerts; the map keeps the ID, so the item still
         * reads as collected.
         */
        public override fun onFailure(call: Call, e: IOException) {
            DialogHelper.closeLoadingDialog(context)
            DialogHelper.showAlert(context)
        }
    }
}
