/*
 * Shows the user's saved articles in a pull-to-refresh list and keeps the shared counter in
 * GlobalState.refreshSignal in step with it. initData creates the view model and the adapter.
 * initViews sets up the list and observes resultData and GlobalState.navigationSignal.
 * initObservers connects the refresh delegate and the buttons on the status stubs. Pulls go
 * straight to viewModel.refresh or loadMore, and a navigation signal for a removed article drops
 * the matching row in place instead of reloading. Taps open ContentActivity, and long presses
 * confirm and pass the item to FavoriteHelper.removeFavorite.
 */
package com.valdavel.womanbig.collection

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdavel.womanbig.R
import com.valdavel.womanbig.adapter.ContentListAdapter2
import com.valdavel.womanbig.adapter.DividerDecoration
import com.valdavel.womanbig.adapter.ItemEventCallback
import com.valdavel.womanbig.app.WomanBigApplication
import com.valdavel.womanbig.binding.ActionButtonBindingBase
import com.valdavel.womanbig.binding.ButtonBaseBinding
import com.valdavel.womanbig.binding.BaseButtonImageBinding
import com.valdavel.womanbig.binding.ResourceRefreshBinding
import com.valdavel.womanbig.events.ImageLoaderProvider
import com.valdavel.womanbig.model.BaseBean
import com.valdavel.womanbig.model.CollectionBean
import com.valdavel.womanbig.model.ProductBean
import com.valdavel.womanbig.model.Resource
import com.valdavel.womanbig.model.Status
import com.valdavel.womanbig.model.WCATrackBean
import com.valdavel.womanbig.config.GlobalState
import com.valdavel.womanbig.ui.activity.content.ContentActivity
import com.valdavel.womanbig.ui.activity.mycollection.RecommandMoreActivity
import com.valdavel.womanbig.ui.base.BaseFragment
import com.valdavel.womanbig.util.FavoriteHelper
import com.valdavel.womanbig.util.FragmentScopedValue
import com.valdavel.womanbig.widget.bga.BGARefreshLayout
import com.valdavel.womanbig.widget.bga.RefreshViewHolder

class ArticleCollectionFragment : BaseFragment<ResourceRefreshBinding, ArticleCollectionViewModel>(),
    BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Assigned in initRefreshLayout; onBGARefreshLayoutBeginRefreshing dereferences it, so
     * initRefreshLayout must have run first.
     */
    lateinit var refreshLayout: BGARefreshLayout
    /**
     * Null until initData runs; most uses go through ?.value, so events that arrive earlier find
     * no adapter and change nothing.
     */
    var collectionAdapter: FragmentScopedValue<ContentListAdapter2<CollectionBean>>? = null

    override fun getLayoutId(): Int = R.layout.fragment_mc_article

    override fun beforeCreateBinding() {
        // The same provider is later passed to ContentListAdapter2 in initData, so list rows share
        // the fragment's binding component.
        dataBindingComponent = ImageLoaderProvider(this)
    }

    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
        viewModel.refresh()
        // The spinner is closed at once rather than when data arrives; the new rows show up later
        // through the resultData observer.
        this.refreshLayout.endRefreshing()
    }

    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
        viewModel.loadMore()
        // The view model ignores this when no page remains or a load is running, so extra pulls
        // are harmless.
        return false
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.value.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.value.recyclerView.addItemDecoration(
            DividerDecoration(context).apply {
                setOffset(resources.getDimension(R.dimen.logo_offset).toInt())
            }
        )
        // Each emission rebinds the whole state: resources drives the status view, position holds
        // the row count and pageNo is reset to 1. rootLayout is hidden only for an empty list:
        // with null data, null == 0 is false, so it stays visible.
        viewModel.resultData.observe(this, Observer {
            it?.let { resource ->
                binding.value.apply {
                    resources = resource
                    position = resource.data?.size ?: 0
                    pageNo = 1
                    rootLayout.visibility = if (resource.data?.size == 0) View.GONE else View.VISIBLE
                }
                collectionAdapter?.value?.submitList(resource.data)
                // Publishes repository.totalNum, not the list size; for example, 20 rows loaded
                // out of 35 saved sends 35. Null data sends 0.
                GlobalState.refreshSignal.value =
                    Pair("article", resource.data?.run { viewModel.repository.totalNum } ?: 0)

                // This observer clears isLoading only on SUCCESS, and refresh and loadMore both
                // check that flag before loading.
                if (resource.status == Status.SUCCESS) {
                    viewModel.repository.isLoading = false
                }
            }
        })
        // The pair is (flag, item). A true flag with a non-product item whose keepName is neither
        // "beautylab" nor "tv" is handled as an article removal. A false flag with a non-product,
        // non-video item triggers a full refresh.
        GlobalState.navigationSignal.observe(this, Observer { pair ->
            if (pair != null) {
                // Any payload that is not a ProductBean is cast to BaseBean, so it must be one.
                if (pair.first
                    && pair.second !is ProductBean
                    && (pair.second as BaseBean).keepName != "beautylab"
                    && (pair.second as BaseBean).keepName != "tv"
                ) {
                    collectionAdapter?.value?.also { adapter ->
                        adapter.items?.let { list ->
                            // the last item with the same title is the one removed
                            var deletePosition = -1
                            // If no title matches, deletePosition stays -1 and nothing is
                            // removed.
                            for ((index, it) in list.withIndex()) {
                                // Matching is by title only, so two saved articles with the same
                                // title cannot be told apart here.
                                if (it.title == (pair.second as BaseBean).title) {
                                    deletePosition = index
                                }
                            }
                            // This leaves only the let block, so the signal is still cleared at
                            // the end of the branch.
                            if (deletePosition == -1) return@let
                            // The row is removed from the adapter's own item list, and the binding
                            // is then rebuilt from that same list as a success resource.
                            list.removeAt(deletePosition)
                            binding.value.apply {
                                resources = Resource.success(adapter.items)
                                position = adapter.itemCount
                                pageNo = 1
                                rootLayout.visibility = if (adapter.itemCount == 0) View.GONE else View.VISIBLE
                            }
                            // Only the removed row is announced, so the rest of the list animates
                            // instead of being rebound.
                            adapter.notifyItemRangeRemoved(deletePosition, 1)
                            // Prefix decrement: the count is lowered first and the new value is
                            // sent, for example 5 becomes 4 and 4 is published.
                            GlobalState.refreshSignal.value =
                                Pair("article", --viewModel.repository.totalNum)

                            // Once totalNum reaches 0, any row left at index 0 is removed too and
                            // visibility is recomputed.
                            if (viewModel.repository.totalNum == 0 && list.isNotEmpty()) {
                                list.removeAt(0)
                                adapter.notifyItemRangeRemoved(0, 1)
                                binding.value.apply {
                                    position = adapter.itemCount
                                    rootLayout.visibility = if (adapter.itemCount == 0) View.GONE else View.VISIBLE
                                }
                            }
                            // When 8 or fewer rows remain, the next page is requested so the list
                            // refills; loadMore does nothing once no page remains.
                            if (collectionAdapter?.value?.itemCount!! <= 8) {
                                viewModel.loadMore()
                            }
                        }
                    }
                    // Clearing the signal stops the same removal from running again, since
                    // LiveData redelivers its last value to an observer that becomes active again.
                    GlobalState.navigationSignal.value = null
                }
                if (!pair.first
                    && pair.second !is ProductBean
                    && (pair.second as BaseBean).isVideo != true
                ) viewModel.refresh()
            }
        })
    }

    /**
     * Logs a screen-view event and sends a tracking record each time the page becomes visible; any
     * exception is swallowed, so tracking never blocks the page.
     */
    override fun onVisible() {
        super.onVisible()
        try {
            val message = Bundle()
            message.putString("action", "My Collect Page_article")
            message.putString("label", "收藏文章_我的收藏")
            WomanBigApplication.getInstance().logEvent("show_screen", message)
            var wcaTrackBean = WCATrackBean()
            wcaTrackBean.actiontype = "c1"
            // The backlink is the host string resource followed by the article collection path.
            wcaTrackBean.backlink = String.format("%s/member/collection/article", resources.getString(R.string.host))
            wcaTrackBean.title = "女大會員收藏文章頁"
            wcaTrackBean.article_category = "女大會員中心"
            WomanBigApplication.getInstance().sendToKinesis(wcaTrackBean.createStr(false))
        } catch (e: Exception) {
        }
    }

    /**
     * The stubs are inflated lazily, so their button listeners are attached in the inflate
     * callbacks. The empty and error buttons retry with refresh, and the recommend button opens
     * recommendations.
     */
    @SuppressLint("RestrictedApi")
    override fun initObservers() {
        initRefreshLayout()
        binding.value.statusView.run {
            emptyStub.setOnInflateListener { _, inflated ->
                DataBindingUtil.bind<BaseButtonImageBinding>(inflated)?.run {
                    mButton?.setOnClickListener { viewModel.refresh() }
                }
            }
            errorStub.setOnInflateListener { _, inflated ->
                DataBindingUtil.bind<ButtonBaseBinding>(inflated)?.run {
                    button?.setOnClickListener { viewModel.refresh() }
                }
            }

            // rootLayout belongs to the fragment's binding, not the status view, and it is only
            // visible when the list has rows.
            binding.value.rootLayout.setOnClickListener {
                openMoreRecommend()
            }
            recommendStub.setOnInflateListener { _, inflated ->
                DataBindingUtil.bind<ActionButtonBindingBase>(inflated)?.run {
                    button?.setOnClickListener { openMoreRecommend() }
                }
            }
        }
    }

    fun openMoreRecommend() {
        try {
            val bundle = Bundle()
            // If resultData has no value or null data, the !! throws, the catch swallows it and
            // the analytics event is skipped.
            if (viewModel.resultData.value?.data?.isEmpty()!!) {
                bundle.putString("action", "my_collect_noarticle_recommend")
                bundle.putString("label", "更多文章推薦_文章_無收藏_我的收藏")
            } else {
                bundle.putString("action", "my_collect_article_recommend")
                bundle.putString("label", "更多文章推薦_文章_我的收藏")
            }
            WomanBigApplication.getInstance().logEvent("click_more", bundle)
        } catch (e: Exception) {
        }
        // This runs outside the try, so the recommendation screen opens even when logging fails;
        // "type" tells it to show articles.
        val intent = Intent(context, RecommandMoreActivity::class.java)
        val bundle = Bundle()
        bundle.putString("type", "article")
        intent.putExtras(bundle)
        startActivity(intent)
    }

    fun initRefreshLayout() {
        refreshLayout = binding.value.refreshLayout
        // Registering this fragment routes pulls to onBGARefreshLayoutBeginRefreshing and
        // onBGARefreshLayoutBeginLoadingMore.
        refreshLayout.setDelegate(this)
        val refreshViewHolder = RefreshViewHolder(context, true)
        refreshLayout.setRefreshViewHolder(refreshViewHolder)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The view model is scoped to this fragment, so it survives configuration changes while
        // the fragment's lifecycle lasts.
        viewModel = ViewModelProviders.of(this).get(ArticleCollectionViewModel::class.java)
        collectionAdapter = FragmentScopedValue(
            this,
            ContentListAdapter2(dataBindingComponent, "article", false, object : ItemEventCallback<CollectionBean>() {
                override fun onItemClick(data: CollectionBean?) {
                    openContent(data!!)
                }

                override fun onItemLongClick(data: CollectionBean?) {
                    // The dialog only logs and asks FavoriteHelper to remove the item; the list
                    // itself is not changed here, because rows are dropped only in the
                    // navigationSignal handler.
                    AlertDialog.Builder(context)
                        .setMessage("確認刪除?")
                        .setCancelable(true)
                        .setPositiveButton("刪除") { _, _ ->
                            val message = Bundle()
                            message.putString("action", "my_collect_cancel_article")
                            // String templates turn a null tvTitle or source_id into the text
                            // "null" in the label.
                            message.putString("label", "${data?.tvTitle}_${data?.source_id}_文章_取消_我的收藏")
                            WomanBigApplication.getInstance().logEvent("click_cancel", message)
                            FavoriteHelper.removeFavorite(context, data, null)
                        }
                        .setNegativeButton("取消") { _, _ -> }
                        .show()
                }
            })
        )
        // The adapter was assigned just above, so the !! here always finds a value.
        binding.value.recyclerView.adapter = collectionAdapter!!.value
    }

    fun openContent(item: BaseBean) {
        // Each item carries its own event name and parameters, which are logged before the content
        // screen opens.
        WomanBigApplication.getInstance().logEvent(item.gaEvent, item.gaMap)
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("item", item)
        // Fade in and fade out replace the default transition; context!! requires the fragment to
        // be attached.
        val options = ActivityOptionsCompat.makeCustomAnimation(
            this.context!!,
            android.R.anim.fade_in, android.R.anim.fade_out
        )
        startActivity(intent, options.toBundle())
    }

    override fun initListeners(savedInstanceState: Bundle?) {

    }
}
