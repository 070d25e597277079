/*
 * Shows the user's collected products in a pull-to-refresh list and keeps that list in step with
 * collection changes made elsewhere. Results flow from ProductCollectViewModel.productListResult
 * into the binding and the ContentListAdapter2. GlobalState.navigationSignal carries local
 * removals or reload requests, and GlobalState.refreshSignal publishes the current count under the
 * "products" key. The view model, the adapter holder and the refresh layout are state shared by
 * the lifecycle callbacks. initViews dereferences the view model with !!, so initData must already
 * have set it. The action button on an item goes through the view model's cart lookup and then
 * ItemClickRouter.
 */
package com.valdavel.womanbig.collection

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdavel.womanbig.R
import com.valdavel.womanbig.adapter.ContentListAdapter2
import com.valdavel.womanbig.adapter.DividerDecoration
import com.valdavel.womanbig.adapter.ItemClickRouter
import com.valdavel.womanbig.adapter.ItemEventCallback
import com.valdavel.womanbig.app.WomanBigApplication
import com.valdavel.womanbig.binding.BaseActionButtonBinding
import com.valdavel.womanbig.binding.BaseButtonImageBinding
import com.valdavel.womanbig.binding.ButtonBaseBinding
import com.valdavel.womanbig.binding.RefreshListBinding3
import com.valdavel.womanbig.events.ImageLoaderProvider
import com.valdavel.womanbig.model.BaseBean
import com.valdavel.womanbig.model.ProductBean
import com.valdavel.womanbig.model.Resource
import com.valdavel.womanbig.model.Status
import com.valdavel.womanbig.model.WCATrackBean
import com.valdavel.womanbig.config.GlobalState
import com.valdavel.womanbig.ui.activity.mycollection.RecommandMoreActivity
import com.valdavel.womanbig.ui.base.BaseFragment
import com.valdavel.womanbig.util.CollectManager
import com.valdavel.womanbig.util.FragmentScopedValue
import com.valdavel.womanbig.widget.bga.BGARefreshLayout
import com.valdavel.womanbig.widget.bga.RefreshViewHolder

class ProductCollectFragment : BaseFragment<RefreshListBinding3, ProductCollectViewModel>(), BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Stays null until initData runs, which is why the observers check both the holder and its
     * value before touching the adapter.
     */
    var adapterHolder: FragmentScopedValue<ContentListAdapter2<ProductBean>>? = null
        private set
    lateinit var refreshLayout: BGARefreshLayout
    override fun beforeCreateBinding() {
        // initData later hands this same component to ContentListAdapter2, so it has to exist
        // before that point.
        dataBindingComponent = ImageLoaderProvider(this) // used in data binding
    }

    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
        // Refreshing ends as soon as the reload is requested, not when the result arrives; the
        // list itself updates later through the productListResult observer.
        viewModel!!.reloadProducts()
        this.refreshLayout.endRefreshing()
    }

    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
        // The view model ignores this while the repository is loading or when its page string is
        // empty.
        viewModel!!.loadMoreProducts()
        return false
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding!!.value!!.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val decoration = DividerDecoration(context)
        decoration.offset = resources.getDimension(R.dimen.w_10).toInt()
        binding!!.value!!.recyclerView.addItemDecoration(decoration)
        // Each emitted resource rewrites the binding state, the adapter list and the shared count.
        // itemPosition is the list size, or 0 when the resource carries no data.
        viewModel!!.productListResult.observe(this, Observer<Resource<List<ProductBean>>> { resource ->
            if (resource != null) {
                val binding = binding!!.value!!
                binding.setResource(resource)
                binding.itemPosition = if (resource.data != null) resource.data.size else 0
                binding.pageNumber = 3
                // The recommend-more row hides only for a non-null empty list; null data leaves it
                // visible.
                binding.recommendMoreLayout.visibility = if (resource.data != null && resource.data.size == 0) View.GONE else View.VISIBLE
                if (adapterHolder != null && adapterHolder!!.value != null) {
                    adapterHolder!!.value!!.submitList(resource.data)
                }
                // Publishes the repository's total rather than the list size, or 0 when data is
                // null.
                GlobalState.refreshSignal.setValue(Pair("products", if (resource.data != null) viewModel!!.repository.totalNum else 0))

                if (resource.status == Status.SUCCESS) {
                    // Clearing isLoading is what lets loadMoreProducts and reloadProducts fire
                    // again; a result that is not SUCCESS leaves the flag unchanged.
                    viewModel!!.repository.isLoading = false
                }
            }
        });

        GlobalState.navigationSignal.observe(this, Observer<Pair<*, *>> { pair ->

            if (pair != null) {
                // A first value of true with a ProductBean means the product is removed locally; a
                // first value of false further down means the list is reloaded from the server.
                if (pair.first as Boolean && pair.second is ProductBean) {
                    adapterHolder?.value?.let { adapter ->
                        if (adapter.items != null) {
                            val l = adapter.items!!.size
                            var index = 0
                            if (l > 0) {
                                // Titles are compared across the whole list and the last match
                                // wins, so with items titled A, B, A and a target of A, index ends
                                // at 2.
                                var i = 0
                                while (true) {
                                    if (adapter.items!![i].getTitle() == (pair.second as BaseBean).getTitle()) {
                                        index = i
                                    }
                                    i++
                                    if (i >= l) {


                                        break
                                    }
                                }
                            }
                            adapter.items!!.removeAt(index)
                            val binding = binding!!.value!!
                            binding.setResource(Resource.success(adapter.items))
                            binding.itemPosition = adapter.itemCount
                            binding.pageNumber = 3
                            binding.recommendMoreLayout.visibility = if (adapter.itemCount == 0) View.GONE else View.VISIBLE
                            adapter.notifyItemRangeRemoved(index, 1)


                            // The shared count is decremented by hand instead of being fetched
                            // again, so it drops by exactly one for each removal event.
                            viewModel!!.repository.totalNum--
                            GlobalState.refreshSignal.setValue(Pair("products", viewModel!!.repository.totalNum))
                            // Once the count reaches zero, any entry left at position 0 is dropped
                            // too, so itemCount becomes 0 and the recommend-more row hides.
                            if (viewModel!!.repository.totalNum == 0 && adapter.items!!.isNotEmpty()) {
                                adapter.items!!.removeAt(0)
                                adapter.notifyItemRangeRemoved(0, 1)
                                binding.itemPosition = adapter.itemCount
                                binding.recommendMoreLayout.visibility = if (adapter.itemCount == 0) View.GONE else View.VISIBLE
                            }

                            // If local removals have emptied the list while the repository still
                            // reports items, a full reload fetches the remaining ones.
                            if (adapterHolder?.value?.itemCount!! == 0 && viewModel!!.repository.totalNum > 0) {
                                viewModel!!.reloadProducts()
                            }

                        }

                    }
                    // LiveData hands its last value to new observers, so resetting the signal to
                    // null stops the same removal from being applied a second time.
                    GlobalState.navigationSignal.setValue(null)
                }
                if (!(pair.first as Boolean) && pair.second is ProductBean) {
                    viewModel!!.reloadProducts()
                }
            }
        });

        viewModel!!.addCartResult.observe(this, Observer<Resource<List<ProductBean>>> {
            if (it != null && it.status == Status.SUCCESS) {
                // Only the first product of the cart lookup is routed. Results that are not
                // SUCCESS, including the no-network resource, are ignored.
                ItemClickRouter.onItemClick(this@ProductCollectFragment, it.data!![0])
            }
        })

    }

    override fun initData(savedInstanceState: Bundle?) {
        // Scoped to this fragment, so the view model and its repository survive configuration
        // changes for as long as the fragment itself lives.
        viewModel = ViewModelProviders.of(this).get(ProductCollectViewModel::class.java)

        // initialize adapter
        val click = object : ItemEventCallback<ProductBean>() {
            override fun onActionClick(model: ProductBean?) {
                // Feeds the product into addCartInfo; the addCartResult observer in initViews
                // completes the flow.
                postDeleteProduct(model!!)
            }

            override fun onItemLongClick(model: ProductBean?) {
                // Long press removes the product from the collection only after the user confirms.
                // This handler does not update the adapter itself.
                val alert = AlertDialog.Builder(context).setMessage("確認刪除?").setCancelable(true)
                alert.setPositiveButton("刪除") { _, _ ->
                    val bundle = Bundle()
                    bundle.putString("action", "my_collect_cancel_product")
                    bundle.putString("label", "${model?._title}_${model?.productID}_EC商品_取消_我的收藏")
                    WomanBigApplication.getInstance().logEvent("click_cancel", bundle)

                    CollectManager.removeFromCollect(context!!, model!!,
                            null)

                }
                alert.setNegativeButton("取消") { _, _ -> }.show()

            }
        }
        val adapter = ContentListAdapter2(dataBindingComponent, "mc_products", false, click)
        // Ties the adapter to this fragment's lifetime before it is attached to the RecyclerView.
        adapterHolder = FragmentScopedValue(this@ProductCollectFragment, adapter)
        binding!!.value!!.recyclerView.adapter = adapterHolder!!.value
    }
    override fun onVisible() {
        super.onVisible()
        // Analytics and the Kinesis tracking record are best effort: any exception is swallowed,
        // so a tracking error does not propagate out of onVisible.
        try {
            val bundle = Bundle()
            bundle.putString("action", "My Collect Page_product")
            bundle.putString("label", "收藏商品_我的收藏")
            WomanBigApplication.getInstance().logEvent("show_screen", bundle)
            val bean = WCATrackBean()

            bean.actiontype = "c1"
            // The backlink is the api_url string resource followed by the member collection path.
            val url = String.format("%s/member/collection/product", resources.getString(R.string.api_url))
            bean.backlink = url
            bean.title = "女大會員收藏商品頁"
            bean.article_category = "女大會員中心"
            WomanBigApplication.getInstance().sendToKinesis(bean.createStr(false))
        } catch (e: Exception) {
        }
    }
    override fun initListeners(savedInstanceState: Bundle?) {


    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mc_product
    }

    @SuppressLint("RestrictedApi")
    override fun initObservers() {
        initRefreshLayout()
        // Each status stub's layout exists only after inflation, so its buttons are bound and
        // wired inside the OnInflateListener rather than up front.
        binding!!.value!!.statusView.noProductStub.setOnInflateListener { stub, inflated ->
            val binding = DataBindingUtil.bind<BaseButtonImageBinding>(inflated)

            binding?.let {
                it.mButton?.setOnClickListener { viewModel?.reloadProducts() }
            }
        }
        binding!!.value!!.statusView.recommendStub.setOnInflateListener { stub, inflated ->

            val binding = DataBindingUtil.bind<ButtonBaseBinding>(inflated)

            binding?.actionButton?.setOnClickListener { viewModel?.reloadProducts() }
        }

        binding!!.value!!.recommendMoreLayout.setOnClickListener {
            openRecommendMore()

        }
        binding!!.value!!.statusView.emptyStub.setOnInflateListener { stub, inflated ->
            val binding = DataBindingUtil.bind<BaseActionButtonBinding>(inflated)

            binding?.button?.setOnClickListener {

                openRecommendMore()

            }

        }

    }

    fun openRecommendMore() {
        try {
            val bundle = Bundle()
            val resource = viewModel!!.productListResult.value
            // With a null resource or null data the !! throws and the catch skips the event, but
            // the activity below still opens.
            if (resource?.data?.isEmpty()!!) {
                bundle.putString("action", "my_collect_noproduct_recommend")
                bundle.putString("label", "更多商品推薦_EC商品_無收藏_我的收藏")

            }else{
                bundle.putString("action", "my_collect_product_recommend")
                bundle.putString("label", "更多商品推薦_EC商品_我的收藏")
            }
            WomanBigApplication.getInstance().logEvent("click_more", bundle)
        } catch (e: Exception) {

        }
        // 連到更多商品推薦頁
        val intent = Intent(context, RecommandMoreActivity::class.java)
        val bundle = Bundle()
        bundle.putString("type", "products")
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun initRefreshLayout() {

        // The binding's refresh layout is cast so this fragment can register as its refresh and
        // load-more delegate.
        refreshLayout = binding!!.value!!.refreshLayout as BGARefreshLayout

        // 为BGARefreshLayout 设置代理
        refreshLayout.setDelegate(this)
        // 设置下拉刷新和上滑加载更多的风格
        val refreshViewHolder = RefreshViewHolder(context, true)
        refreshLayout.setRefreshViewHolder(refreshViewHolder)


    }

    /*
   添加到購物車，並且跳轉
    */
    private fun postDeleteProduct(product: ProductBean) {
        // Only posts the product to addCartInfo, which starts the view model's cart lookup;
        // nothing is deleted here.
        viewModel!!.addCartInfo.setValue(product)
    }


}
