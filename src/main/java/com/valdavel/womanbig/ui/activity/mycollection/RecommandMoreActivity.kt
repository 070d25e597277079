/*
 * Shows a list of recommended items whose kind comes from the "type" intent extra: "article",
 * "video", or products for any other value. onCreate passes that type to RecommandMoreViewModel
 * through its factory, and builds an adapter whose row clicks open the content screen and whose
 * action clicks feed the view model's add-to-cart input. The recommendList LiveData drives
 * updateList, which hands the resource to both the binding and the adapter. A successful
 * add-to-cart result opens its first item. Pull-to-refresh and the retry buttons in the
 * empty-state stubs all call the view model's refresh. EventBus events are received only between
 * onStart and onStop.
 */
package com.valdavel.womanbig.ui.activity.mycollection

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.ViewStubCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valdavel.womanbig.R
import com.valdavel.womanbig.app.WomanBigApplication
import com.valdavel.womanbig.adapter.ContentListAdapter2
import com.valdavel.womanbig.adapter.DividerDecoration
import com.valdavel.womanbig.adapter.GridDividerDecoration
import com.valdavel.womanbig.adapter.ItemClickRouter
import com.valdavel.womanbig.adapter.ItemEventCallback
import com.valdavel.womanbig.binding.BaseButtonImageBinding
import com.valdavel.womanbig.binding.ButtonBaseBinding
import com.valdavel.womanbig.binding.MyCollectionBinding2
import com.valdavel.womanbig.event.EventData
import com.valdavel.womanbig.events.ImageLoaderProvider
import com.valdavel.womanbig.model.BaseBean
import com.valdavel.womanbig.model.ProductBean
import com.valdavel.womanbig.model.Resource
import com.valdavel.womanbig.model.Status
import com.valdavel.womanbig.config.GlobalState
import com.valdavel.womanbig.ui.activity.BaseActivity
import com.valdavel.womanbig.ui.activity.content.ContentActivity
import com.valdavel.womanbig.util.Logger
import com.valdavel.womanbig.widget.bga.BGARefreshLayout
import com.valdavel.womanbig.widget.bga.RefreshViewHolder
import de.greenrobot.event.EventBus

class RecommandMoreActivity : BaseActivity(), BGARefreshLayout.BGARefreshLayoutDelegate {

    lateinit var mAdapter: ContentListAdapter2<BaseBean>
    lateinit var dataBindingComponent: DataBindingComponent
    lateinit var mBindingView: MyCollectionBinding2
    lateinit var mViewModel: RecommandMoreViewModel
    lateinit var mRefreshLayout: BGARefreshLayout

    /**
     * Acts only on SUCCESS, routing the first product of the returned list to ItemClickRouter;
     * loading, error and offline results are ignored.
     */
    private fun openFirstItem(resource: Resource<List<ProductBean>>?) {
        if (resource?.status == Status.SUCCESS) {
            val dest = Bundle()
            val data = resource?.data!!
            ItemClickRouter.onItemClick(this, data[0])
        }
    }

    private fun initItemDecoration() {
        // Article and video lists get line dividers sized by line_height, and products get grid
        // dividers. Any other value, including a missing extra, adds no decoration.
        when (intent.getStringExtra("type")) {
            "article", "video" -> {
                val dividerDecoration = DividerDecoration(this)
                val itemOffset = resources.getDimension(R.dimen.line_height).toInt()
                dividerDecoration.setOffset(itemOffset)
                mBindingView.recyclerView.addItemDecoration(dividerDecoration)
            }
            "products" -> {
                val gridDecoration = GridDividerDecoration(this)
                gridDecoration.setDividerSize(resources.getDimension(R.dimen.item_divider).toInt())
                mBindingView.recyclerView.addItemDecoration(gridDecoration)
            }
        }
    }

    @SuppressLint("RestrictedApi")
    private fun initListeners() {
        initRefreshLayout()
        // The empty state's image view closes the screen, the same as finishing from the toolbar.
        mBindingView.emptyState.imageView.setOnClickListener(::onBackClick)
        // Stubs inflate lazily, so their retry buttons exist only once inflated; these listeners
        // attach click handlers at that moment.
        mBindingView.statusView.noProductStub.setOnInflateListener { inflatedStub, view ->
            bindFirstStubRetry(inflatedStub, view)
        }
        mBindingView.statusView.noNetStub.setOnInflateListener { inflatedStub, view ->
            bindSecondStubRetry(inflatedStub, view)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun bindFirstStubRetry(inflatedStub: ViewStubCompat, view: View) {
        // bind returns null if the view has no binding, and the safe calls then skip the listener.
        val binding = DataBindingUtil.bind<BaseButtonImageBinding>(view)
        binding?.mButton?.setOnClickListener(::onFirstStubRetryClick)
    }

    private fun onFirstStubRetryClick(v: View?) {
        mViewModel.refresh()
    }

    private fun bindSecondStubRetry(inflatedStub: ViewStubCompat, view: View) {
        val binding = DataBindingUtil.bind<ButtonBaseBinding>(view)
        binding?.actionButton?.setOnClickListener(::onSecondStubRetryClick)
    }

    private fun onSecondStubRetryClick(v: View?) {
        mViewModel.refresh()
    }

    private fun setupContent(savedInstanceState: Bundle?) {
        mBindingView.emptyState.titleView.setGravity(Gravity.CENTER)
        mBindingView.emptyState.titleView.setTypeface(Typeface.DEFAULT_BOLD)
        // Empty-state title follows the view model's type. Anything other than article or video
        // falls back to the products text.
        mBindingView.emptyState.setText(when (mViewModel.type) {
            "article" -> { resources.getString(R.string.empty_wishlist_article) }
            "video" -> { resources.getString(R.string.video_collect) }
            else -> { resources.getString(R.string.products_collect) }
        })
        mViewModel.recommendList.observe(this, Observer { updateList(it) })
        // A login change only redraws the rows that are already shown; no data is reloaded.
        GlobalState.loginStatus
                .observe(this, Observer { onDataChanged(it) })

        mViewModel.addCartResult
                .observe(this, Observer { openFirstItem(it) })
        // Analytics runs inside a catch-all, so a logging failure cannot stop the screen from
        // being set up. The label is the empty-state title just set above plus a fixed suffix.
        try {
            val bundle = Bundle()
            bundle.putString("action", "My Recommend Page_" + mViewModel.type)
            bundle.putString("label", mBindingView.emptyState.getText().toString() + "_" + "我的收藏")
            WomanBigApplication.getInstance().logEvent("show_screen", bundle)
        } catch (e: Exception) {
        }
    }

    /**
     * A null resource is ignored. For products the list is used as is. For other types the safe
     * cast gives null unless the list is a MutableList. For example, five read-only articles give
     * pageNo 0 and submitList(null), while five products give pageNo 5.
     */
    private fun updateList(resource: Resource<List<ProductBean>>?) {
        resource?.let {
            val isProduct = intent.getStringExtra("type") == "products"
            // Non-product lists are only shown when they are mutable
            val data = if (isProduct) it.data else it.data as? MutableList<ProductBean>
            mBindingView.resource = it
            mBindingView.pageNo = data?.size ?: 0
            mAdapter.submitList(data)
        }
    }

    private fun onDataChanged(isLogin: Boolean?) {
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Called by EventBus while registered. A showAnimation event with payload true flashes the
     * title-bar icon; the payload must be a Boolean or the cast throws. Other event types are
     * ignored.
     */
    fun onEvent(event: EventData) {
        when (event.type) {
            EventData.EventType.showAnimation -> if (event.payload as Boolean) {
                flashView(mBindingView.titleBar.imageView)
            }
            else -> { }
        }
    }

    override fun onStart() {
        super.onStart()

        // Receive events while the activity is started
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()

        // Paired with onStart, so events stop reaching the activity once it is no longer visible.
        EventBus.getDefault().unregister(this)
    }

    fun addToCart(item: BaseBean) {
        // Setting this value starts the view model's add-to-cart request through addCartResult's
        // switchMap. Items that are not a ProductBean throw on the cast.
        mViewModel.addCartInfo.value = item as ProductBean
    }

    /**
     * Logs the item's analytics event, then opens ContentActivity with the item in the "item"
     * extra, using fade-in and fade-out transitions.
     */
    fun openContent(item: BaseBean) {
        WomanBigApplication.getInstance().logEvent(item.getGaEvent(), item.getGaMap())
        Logger.log("qqq", "categoryLabel = " + item.categoryLabel + ", keepName= " + item.keepName + ", isVideo=" + item.isVideo)
        val intent = Intent(this, ContentActivity::class.java)
        intent.putExtra("item", item)
        val activityOptions = ActivityOptionsCompat
                .makeCustomAnimation(
                        this,
                        android.R.anim.fade_in,
                        android.R.anim.fade_out)
        startActivity(intent, activityOptions.toBundle())
    }

    fun initRefreshLayout() {
        mRefreshLayout = mBindingView.rlNormalviewRefresh
        // This activity receives the refresh and load-more callbacks below.
        mRefreshLayout.setDelegate(this)
        val refreshViewHolder = RefreshViewHolder(this, true)
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder)
    }

    /**
     * Returning false means loading more is never started from the bottom of the list.
     */
    override fun onBGARefreshLayoutBeginLoadingMore(layout: BGARefreshLayout?): Boolean {
        return false
    }

    /**
     * endRefreshing runs right after refresh is requested, so the header hides before new data
     * arrives through LiveData.
     */
    override fun onBGARefreshLayoutBeginRefreshing(layout: BGARefreshLayout?) {
        mViewModel.refresh()
        mRefreshLayout.endRefreshing()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBindingView = DataBindingUtil.setContentView(this, R.layout.activity_recommand_more)

        val application = application
        // A missing extra becomes an empty string, which the view model handles as products.
        val type = intent.getStringExtra("type") ?: ""
        val factory = RecommandMoreViewModelFactory(application, type)
        mViewModel = ViewModelProviders.of(this, factory)
                .get(RecommandMoreViewModel::class.java)

        // Supplies image loading for the row bindings created by the adapter.
        dataBindingComponent = ImageLoaderProvider(this)

        mBindingView.viewModel = mViewModel
        mBindingView.lifecycleOwner = this
        mAdapter =  ContentListAdapter2<BaseBean>(
                dataBindingComponent,
                intent.getStringExtra("type") ?: "",
                true,
                object: ItemEventCallback<BaseBean>(){
                    override fun onItemClick(item: BaseBean?) {
                        // The callbacks assume a non-null item; a null item throws here.
                        openContent(item!!)
                    }

                    override fun onActionClick(item: BaseBean?) {
                        addToCart(item!!)
                    }
                })
        mBindingView.recyclerView.adapter = mAdapter

        // The adapter and binding must exist before setupContent, because its observers can call
        // updateList at once, and updateList uses mAdapter.
        initItemDecoration()
        setupContent(savedInstanceState)
        initListeners()
    }
}
