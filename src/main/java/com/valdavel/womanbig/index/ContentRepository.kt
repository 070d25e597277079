/*
 * Wraps the app's HTTP calls for recommendations, product cart details and the user's saved
 * articles, videos and products, turning each JSON response into beans with analytics bundles
 * attached. Most methods return a MutableLiveData that gets a loading Resource first, then a
 * success or error Resource posted from the network callback; fetchProductInfo reports through an
 * ItemEventCallback instead. page holds the paging cursor and is shared by three methods in
 * different forms: a nextPage value, a raw query string, or a page number. The two list fetches
 * append each page to the shared collections and wishList lists, so those lists grow across calls
 * until a first-page request clears them.
 */
package com.valdavel.womanbig.index

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.valdavel.womanbig.R
import com.valdavel.womanbig.adapter.ItemEventCallback
import com.valdavel.womanbig.api.ApiRequests
import com.valdavel.womanbig.model.CollectionBean
import com.valdavel.womanbig.model.MCProductBean
import com.valdavel.womanbig.model.NextPageBean
import com.valdavel.womanbig.model.ProductBean
import com.valdavel.womanbig.model.ProductCartInfo
import com.valdavel.womanbig.model.RecommandMoreBean
import com.valdavel.womanbig.model.Resource
import com.valdavel.womanbig.session.UserSession
import com.valdavel.womanbig.util.ListDeserializer
import okhttp3.Call
import okhttp3.Response
import okhttp3.Callback
import okhttp3.FormBody
import java.io.IOException
import org.json.JSONArray
import org.json.JSONObject

/**
 * 內容 Repository — 集中管理收藏清單、購物車資訊、相關推薦等網路請求。
 */
class ContentRepository {

    // ── 頁碼 ──
    var page: String = ""

    /**
     * Holds the last Totalnum read by getCollectionList or fetchWishList; fetchWishList passes it
     * to advancePage to count pages.
     */
    var totalNum: Int = 0

    /**
     * Only advancePage writes this, to NOTEND or END; fetchWishList checks for END before
     * appending its extra last row.
     */
    var pageStatus: String = ""
        private set

    /**
     * Set to true when getCollectionList or fetchWishList starts a request.
     */
    var isLoading = false

    // ── 快取列表 ──
    val collections = mutableListOf<CollectionBean>()
    /**
     * Accumulates wish-list pages across fetchWishList calls, as collections does for
     * getCollectionList; both are appended to on the main looper and cleared only by a first-page
     * request.
     */
    val wishList = mutableListOf<MCProductBean>()

    // ────────────────────────────────────────────────────────────────
    // 私有輔助：推進分頁狀態
    // ────────────────────────────────────────────────────────────────

    private fun advancePage(total: Int) {
        // Rounds up to whole pages of 30, the same size fetchWishList sends as pagenum: a total of
        // 61 gives 61 / 30 + 1 = 3 pages, 60 gives exactly 2, and 0 gives 0.
        val totalPages = if (total % 30 == 0) total / 30 else total / 30 + 1
        // page still names the page just fetched, so it must hold an integer string, or toInt
        // throws. With 3 pages, page "2" becomes "3" with NOTEND, while page "3" clears page and
        // sets END.
        if (page.toInt() < totalPages) {
            page = (page.toInt() + 1).toString()
            pageStatus = "NOTEND"
        } else {
            page = ""
            pageStatus = "END"
        }
    }

    // ────────────────────────────────────────────────────────────────
    // 相關推薦（文章 / 影片 / 商品）
    // ────────────────────────────────────────────────────────────────

    fun getRecommendMore(context: Context, urlType: String): LiveData<Resource<List<ProductBean>>> {
        val result = MutableLiveData<Resource<List<ProductBean>>>()
        var emptyList: MutableList<RecommandMoreBean> = ArrayList()
        var productList: ArrayList<ProductBean> = ArrayList()
        // Observers get a loading state with an empty list at once, before the request is sent.
        result.setValue(Resource.loading(emptyList as? MutableList<ProductBean>))
        val baseUrl = context.getString(R.string.api_domain)
        // Only "article" and "video" pick their own paths; any other value, including "products",
        // requests the product recommendation path.
        val url = when (urlType) {
            "article" -> baseUrl + context.getString(R.string.related_recommend_article)
            "video"   -> baseUrl + context.getString(R.string.related_recommend_video)
            else      -> baseUrl + context.getString(R.string.related_recommend_product)
        }
        ApiRequests.get(url, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                result.postValue(Resource.error(e.message, emptyList as? MutableList<ProductBean>))
            }

            override fun onResponse(call: Call, response: Response) {
                val json = response.body()?.string()
                // Only the exact value "products" uses the product parser; every other urlType,
                // even one that requested the product path, is parsed as an object holding a data
                // array of RecommandMoreBean.
                if (urlType == "products") {
                    // -------- 商品推薦 --------
                    try {
                    // The product response is a top-level array of blocks, each with a type and a
                    // data array; blocks of other types are skipped, and a later products block
                    // replaces productList instead of adding to it.
                    val jsonArray = JSONArray(json)
                    val gson = GsonBuilder().registerTypeHierarchyAdapter(MutableList::class.java, ListDeserializer()).create()
                    var i = 0
                    val len = jsonArray.length()
                    if (len > 0) {
                        do {
                            val cate = jsonArray.getJSONObject(i).getString("type")
                            when (cate) {
                                "products" -> {
                                    val plt = object : TypeToken<ArrayList<ProductBean>>() {}.type
                                    val productJson = jsonArray.getJSONObject(i).get("data").toString()
                                    productList = gson.fromJson(productJson, plt)
                                    for (bean in productList) {
                                        // Each product gets a click bundle and a separate collect
                                        // bundle in gaMapP2; a title Bag with ID 12 gives the
                                        // click label Bag_12_EC推薦商品_更多商品推薦_我的收藏.
                                        bean.setGaMap(Bundle().apply {
                                            putString("action", "my_recommend_product")
                                            putString("label", bean._title + "_" + bean.productID + "_EC推薦商品_更多商品推薦_我的收藏")
                                        })
                                        bean.gaEvent = "click_ec"
                                        bean.gaMapP2 = Bundle().apply {
                                            putString("action", "my_recommend_product_collect")
                                            putString("label", "${bean._title}_${bean.productID}_收藏_EC推薦商品_更多商品推薦_我的收藏")
                                        }
                                        bean.listType = 4099
                                        bean.category = "更多商品推薦_我的收藏"
                                        bean.parser()
                                    }
                                }
                                "nextPage" -> {
                                    val nlt = object : TypeToken<ArrayList<NextPageBean>>() {}.type
                                    // Only the first NextPageBean is read; an empty data array
                                    // leaves page unchanged.
                                    val nextPageBeans: MutableList<NextPageBean> = gson.fromJson(jsonArray.getJSONObject(i).get("data").toString(), nlt)
                                    if (nextPageBeans.isNotEmpty()) {
                                        page = nextPageBeans[0].nextPage.toString()
                                    }
                                }
                            }
                            i++
                        } while (i < len)
                    }
                    // One default ProductBean is appended only when products were found, so an
                    // empty response posts an empty list.
                    if (productList.size > 0) productList.add(ProductBean())
                    result.postValue(Resource.success(productList.toMutableList()))
                    } catch (e: Exception) {
                        result.postValue(Resource.error(e.message, productList.toMutableList()))
                    }

                } else {
                    // -------- 文章 / 影片推薦 --------
                    val gson = Gson()
                    val plt = object : TypeToken<List<RecommandMoreBean>>() {}.type
                    try {
                        val jObj = JSONObject(json)
                        // A missing data key falls back to "[]", which gives an empty list rather
                        // than an error.
                        val D = jObj.optString("data", "[]")
                        val recommandMoreBeans: List<RecommandMoreBean> = gson.fromJson(D, plt)
                        emptyList = recommandMoreBeans.toMutableList()
                        for (bean in emptyList) {
                            // Labels use 影片 for video and 文章 for every other urlType; title T with
                            // keep_id 5 under article gives T_5_文章_更多文章推薦_我的收藏.
                            val type = if (urlType == "video") "影片" else "文章"
                            bean.setGaMap(Bundle().apply {
                                putString("action", "my_recommend_${urlType}")
                                putString("label", bean.tvTitle + "_" + bean.keep_id + "_${type}_更多${type}推薦_我的收藏")
                            })
                            bean.gaEvent = "click_${urlType}"
                            bean.gaMapP2 = Bundle().apply {
                                putString("action", "my_recommend_${urlType}_collect")
                                putString("label", bean.tvTitle + "_" + bean.keep_id + "_${type}_收藏_更多${type}推薦_我的收藏")
                            }
                            bean.parser()
                        }
                        if (emptyList.size > 0) emptyList.add(RecommandMoreBean())
                        result.postValue(Resource.success(emptyList as? MutableList<ProductBean>))
                    } catch (e: Exception) {
                        result.postValue(Resource.error(e.message, emptyList as? MutableList<ProductBean>))
                    }
                }
            }
        })
        return result
    }

    // ────────────────────────────────────────────────────────────────
    // 購物車資訊
    // ────────────────────────────────────────────────────────────────

    fun getProductCartInfo(context: Context, bean: ProductBean): LiveData<Resource<List<ProductBean>>> {
        val result = MutableLiveData<Resource<List<ProductBean>>>()
        var productCartInfos: MutableList<ProductCartInfo> = ArrayList()
        val productBeans = ArrayList<ProductBean>()
        var cate = ""
        result.setValue(Resource.loading(productBeans as MutableList<ProductBean>))
        // Every "api/" is removed from the domain, so these product and collection calls go to the
        // site root rather than the API path that getRecommendMore uses.
        val baseUrl = context.getString(R.string.api_domain).replace("api/", "")
        val requestUrl = baseUrl + context.getString(R.string.api_get_product_info)
        val formBuilder = FormBody.Builder()
        // productID must be non-null; otherwise !! throws before any request is sent.
        formBuilder.add("CgdmId", bean.productID!!)
        ApiRequests.postToUrl(requestUrl, formBuilder.build(), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // The error carries productCartInfos, which is still the empty list created before
                // the request.
                result.postValue(Resource.error(e.message, productCartInfos as? MutableList<ProductBean>))
            }

            override fun onResponse(call: Call, response: Response) {
                val json = response.body()?.string()
                try {
                val jsonObj = JSONObject(json)
                val gson = Gson()
                val premiums = jsonObj.optString("Premiums")
                val keyword = jsonObj.optString("Keyword")
                // ItemLists must be a JSON object; if it is missing, optString gives an empty
                // string, the JSONObject constructor throws, and the catch posts an error.
                val mbrItem = JSONObject(jsonObj.optString("ItemLists")).optString("Name")
                val plt = object : TypeToken<List<ProductCartInfo>>() {}.type
                val cartInfos: List<ProductCartInfo> = gson.fromJson(premiums, plt)
                productCartInfos = cartInfos.toMutableList()
                // The loop variable shadows the bean parameter; after the loop, bean again means
                // the ProductBean being enriched. Each premium result gets a leading comma, so
                // results a and b build ",a,b".
                for (bean in productCartInfos) {
                    bean.parser()
                    cate = "$cate,${bean.result}"
                }
                // 以 ",a,b]" 取代結尾的 "]"，把贈品項目接到每個 productItemArr 陣列後面
                cate = "$cate]"
                bean.contentTag = keyword
                bean.ecCategory = mbrItem
                bean.parser()
                val cartInfo = bean.cartInfo
                if (cartInfo != null) {
                    for (cartInfoBean in cartInfo) {
                        // replace swaps every ] in the string: with premiums a and b, [x] becomes
                        // [x,a,b]; with no premiums cate is just ], so the text stays the same.
                        cartInfoBean.productItemArr = cartInfoBean.productItemArr?.replace("]", cate)
                    }
                }
                // The caller's bean is changed in place and posted as the only element of the
                // list.
                productBeans.add(bean)
                result.postValue(Resource.success(productBeans))
                } catch (e: Exception) {
                    result.postValue(Resource.error(e.message, productBeans))
                }
            }
        })
        return result
    }

    /**
     * Sends the same request as getProductCartInfo but reads only Keyword and the ItemLists name
     * and skips premiums. Network failures and unparsable JSON return without calling the
     * callback, so the caller hears only about success.
     */
    fun fetchProductInfo(context: Context, bean: ProductBean, callback: ItemEventCallback<ProductBean>) {
        val baseUrl = context.getString(R.string.api_domain).replace("api/", "")
        val requestUrl = baseUrl + context.getString(R.string.api_get_product_info)
        val formBuilder = FormBody.Builder()
        formBuilder.add("CgdmId", bean.productID!!)
        ApiRequests.postToUrl(requestUrl, formBuilder.build(), object : Callback {
            override fun onFailure(call: Call, e: IOException) {}
            override fun onResponse(call: Call, response: Response) {
                val json = response.body()?.string()
                val jsonObj = try { JSONObject(json) } catch (e: Exception) { return }
                val keyword = jsonObj.optString("Keyword")
                val mbrItem = try { JSONObject(jsonObj.optString("ItemLists")).optString("Name") } catch (e: Exception) { return }
                bean.contentTag = keyword
                bean.ecCategory = mbrItem
                bean.parser()
                callback.onEvent(bean)
            }
        })
    }

    // ────────────────────────────────────────────────────────────────
    // 文章 / 影片收藏清單
    // ────────────────────────────────────────────────────────────────

    fun getCollectionList(context: Context, cate: String, isFirstPage: Boolean): LiveData<Resource<List<CollectionBean>>> {
        isLoading = true
        val result = MutableLiveData<Resource<List<CollectionBean>>>()
        // Only a first-page call resets page, clears collections and emits loading; for later
        // pages the LiveData has no value until the response arrives.
        if (isFirstPage) {
            page = ""
            collections.clear()
            result.setValue(Resource.loading(collections as MutableList<CollectionBean>))
        }
        var beanTemp: MutableList<CollectionBean> = ArrayList()
        val baseUrl = context.getString(R.string.api_domain).replace("api/", "")
        // page is appended as it is after the question mark, so on the first page the URL ends in
        // a bare ?.
        val requestUrl = baseUrl + context.getString(R.string.api_collection_list) + "?" + page
        val formBuilder = FormBody.Builder()
        formBuilder.add("profile", UserSession.getInstance().userData)
        formBuilder.add("type", cate)
        ApiRequests.postToUrl(requestUrl, formBuilder.build(), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                result.postValue(Resource.error(e.message, collections as MutableList<CollectionBean>))
            }
            override fun onResponse(call: Call, response: Response) {
                val json = response.body()?.string()
                val gson = Gson()
                val plt = object : TypeToken<List<CollectionBean>>() {}.type
                try {
                    val jObj = JSONObject(json)
                    val D = jObj.optString("data", "[]")
                    // Totalnum and nextpage overwrite totalNum and page; a missing nextpage gives
                    // an empty page, which marks the last page below.
                    totalNum = jObj.optInt("Totalnum")
                    page = jObj.optString("nextpage")
                    val collectionBeans: MutableList<CollectionBean> = gson.fromJson(D, plt)
                    beanTemp.clear()
                    beanTemp.addAll(collectionBeans)
                    for (bean in beanTemp) {
                        val type = if (cate == "video") "影片" else "文章"
                        bean.gaMap = Bundle().apply {
                            putString("action", "my_collect_${cate}")
                            putString("label", "${bean.tvTitle}_${bean.source_id}_${type}_我的收藏")
                        }
                        bean.gaEvent = "click_${cate}"
                        bean.parser()
                    }
                    // The append runs on the main looper so collections is only extended there;
                    // the success Resource wraps the shared collections list itself.
                    Handler(Looper.getMainLooper()).post {
                    collections.addAll(beanTemp)
                    // The extra default bean is added only once page is empty and at least one
                    // item has loaded.
                    if (page == "" && collections.size > 0) collections.add(CollectionBean())
                    result.postValue(Resource.success(collections))
                    }
                } catch (e: Exception) {
                    result.postValue(Resource.error(e.message, collections))
                }
            }
        })
        return result
    }

    // ────────────────────────────────────────────────────────────────
    // 商品收藏清單
    // ────────────────────────────────────────────────────────────────

    fun fetchWishList(context: Context, isFirstPage: Boolean): LiveData<Resource<List<ProductBean>>> {
        isLoading = true
        val result = MutableLiveData<Resource<List<ProductBean>>>()
        var beanTemp: MutableList<MCProductBean> = ArrayList()
        if (isFirstPage) {
            // Wish-list paging is numeric and starts at "1", unlike the query-string cursor in
            // getCollectionList.
            page = "1"
            wishList.clear()
            result.setValue(Resource.loading(wishList as? MutableList<ProductBean>))
        }
        val baseUrl = context.getString(R.string.api_domain).replace("api/", "")
        val requestUrl = baseUrl + context.getString(R.string.my_collect_wishlist)
        val formBuilder = FormBody.Builder()
        formBuilder.add("profile", UserSession.getInstance().userData)
        formBuilder.add("page", page)
        // The page size of 30 has to match the divisor in advancePage.
        formBuilder.add("pagenum", "30")
        ApiRequests.postToUrl(requestUrl, formBuilder.build(), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Failure posts beanTemp, still the empty list made before the request, rather
                // than the accumulated wishList.
                result.postValue(Resource.error(e.message, beanTemp as? MutableList<ProductBean>))
            }
            override fun onResponse(call: Call, response: Response) {
                val json = response.body()?.string()
                val gson = Gson()
                try {
                    val jObj = JSONObject(json)
                    // A missing WishList falls back to "[]" and a missing Totalnum to 0; with a
                    // total of 0, advancePage ends paging at once.
                    val D = jObj.optString("WishList", "[]")
                    totalNum = jObj.optInt("Totalnum", 0)
                    val plt = object : TypeToken<List<MCProductBean>>() {}.type
                    val wishBeans: List<MCProductBean> = gson.fromJson(D, plt)
                    beanTemp = wishBeans.toMutableList()
                    for (bean in beanTemp) {
                        bean.setGaMap(Bundle().apply {
                            putString("action", "my_collect_product")
                            putString("label", "${bean.productName}_${bean.prodcutId}_EC商品_我的收藏")
                        })
                        bean.gaEvent = "click_ec"
                        bean.mcParser()
                    }
                    // advancePage runs before the main-looper post, so pageStatus is already set
                    // when the post checks it; if it throws, the page is not appended and an error
                    // is posted.
                    advancePage(totalNum)
                    Handler(Looper.getMainLooper()).post {
                    wishList.addAll(beanTemp)
                    // The extra default MCProductBean is added only after advancePage reports END
                    // and the list is non-empty.
                    if (pageStatus == "END" && wishList.size > 0) wishList.add(MCProductBean())
                    result.postValue(Resource.success(wishList as? MutableList<ProductBean>))
                    }
                } catch (e: Exception) {
                    result.postValue(Resource.error(e.message, wishList as? MutableList<ProductBean>))
                }
            }
        })
        return result
    }
}
