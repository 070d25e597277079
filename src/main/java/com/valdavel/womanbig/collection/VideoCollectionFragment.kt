/*
 * Shows the user's collected videos in a pull-to-refresh list and keeps that list in step with
 * favorite changes made elsewhere in the app. The view model's result LiveData feeds
 * observeVideoList, which fills the binding, submits rows to the adapter and publishes the total
 * through GlobalState.refreshSignal. GlobalState.navigationSignal feeds observeFavoriteChange,
 * which either drops an unfavorited row locally or reloads after a video is added. The retry
 * stubs, the refresh layout and the mRoot "more" view all lead back into the view model or to the
 * recommendation screen. viewModel is assigned in initData, so the observers set up in initViews
 * need it to have run first.
 */
package com.valdavel.womanbig.collection

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.appcompat.widget.ViewStubCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdavel.womanbig.R
import com.valdavel.womanbig.adapter.ContentListAdapter2
import com.valdavel.womanbig.adapter.DividerDecoration
import com.valdavel.womanbig.adapter.ItemEventCallback
import com.valdavel.womanbig.app.WomanBigApplication
import com.valdavel.womanbig.binding.BaseButtonBinding
import com.valdavel.womanbig.binding.BaseButtonImageBinding
import com.valdavel.womanbig.binding.ButtonBaseBinding
import com.valdavel.womanbig.binding.StatusListBinding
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

class VideoCollectionFragment : BaseFragment<StatusListBinding, VideoCollectionViewModel>(), BGARefreshLayout.BGARefreshLayoutDelegate {
    companion object {
        /**
         * Binds the inflated empty-state layout and makes its button reload the list; if binding
         * yields null, no listener is attached.
         */
        private fun onEmptyStubInflated(fragment: VideoCollectionFragment, stub: ViewStubCompat, inflated: View) {
            DataBindingUtil.bind<BaseButtonImageBinding>(inflated)?.mButton?.setOnClickListener { onEmptyRetryClick(fragment, it) }
        }

        private fun onEmptyRetryClick(fragment: VideoCollectionFragment, it: View?) {
            fragment.viewModel.refresh()
        }

        private fun onNoNetStubInflated(fragment: VideoCollectionFragment, stub: ViewStubCompat, inflated: View) {
            DataBindingUtil.bind<ButtonBaseBinding>(inflated)?.actionButton?.setOnClickListener { onNoNetRetryClick(fragment, it) }
        }

        private fun onNoNetRetryClick(fragment: VideoCollectionFragment, it: View) {
            fragment.viewModel.refresh()
        }

        private fun onMoreClick(fragment: VideoCollectionFragment, it: View?) {
            fragment.openMoreRecommend()
        }

        /**
         * Unlike the empty and no-net stubs, the error stub's button opens the recommendation
         * screen rather than reloading.
         */
        private fun onErrorStubInflated(fragment: VideoCollectionFragment, stub: ViewStubCompat, inflated: View) {
            DataBindingUtil.bind<BaseButtonBinding>(inflated)?.actionButton?.setOnClickListener { onErrorRetryClick(fragment, it) }
        }

        private fun onErrorRetryClick(fragment: VideoCollectionFragment, it: View?) {
            fragment.openMoreRecommend()
        }

        /**
         * A null result is ignored, so the binding keeps its previous state.
         */
        private fun observeVideoList(
            fragment: VideoCollectionFragment, result: Resource<List<CollectionBean>>?) {
            if (result != null) {
                val b = fragment.binding.get()
                b.resource = result

                // pageIndex holds the loaded item count and pageSize is fixed at 2; for example, 5
                // collected videos give pageIndex 5.
                b.pageIndex = result?.data?.size ?: 0
                b.pageSize = 2

                // The "more" view is hidden only when data has exactly zero items; null data
                // compares as null != 0 and leaves it visible.
                b.mRoot.visibility =
                        if (result?.data?.size != 0) View.VISIBLE else View.GONE

                fragment.collectionAdapter?.value?.submitList(result?.data)

                // The count published under the "video" key comes from the repository's totalNum,
                // not from the list size, and falls back to 0 when data is null.
                GlobalState.refreshSignal.value = Pair("video", if (result.data != null) fragment.viewModel.repository.totalNum else 0)
                // Only a SUCCESS result clears isLoading, which both refresh and loadMore check
                // before fetching again.
                if (result.status === Status.SUCCESS) {
                    fragment.viewModel.repository.isLoading = false
                }
            }
        }

        /**
         * A true first value means an item was removed from favorites, and a false one means an
         * item was added.
         */
        private fun observeFavoriteChange(fragment: VideoCollectionFragment, signal: Pair<Boolean, BaseBean>?) {
            if (signal != null) {
                if (signal.first) {

                    // 影片取消收藏會有影片+直播(beautylab,tv)跟商品（ProductBean）
                    if (signal.second !is ProductBean) {
                        val signalObj = signal.second as BaseBean
                        // Only items whose keepName is "beautylab" or "tv" are matched against
                        // this list.
                        if (signalObj.keepName == "beautylab" || signalObj.keepName == "tv") {
                            fragment.collectionAdapter?.value?.let {
                                val list = it.getItems()
                                if (list != null) {
                                    var index = -1
                                    // Rows are matched by title and the loop does not stop early,
                                    // so when titles repeat, the last matching row is the one
                                    // removed.
                                    list.forEachIndexed { i, item ->
                                        if (item.getTitle() == (signal.second as BaseBean).getTitle()) {
                                            index = i
                                        }
                                    }
                                    // With no title match nothing changes here, but
                                    // navigationSignal is still cleared below.
                                    if (index < 0) return@let
                                    list.removeAt(index)

                                    // Rebuilds the same binding state that observeVideoList sets,
                                    // this time from the adapter's remaining items.
                                    fragment.binding.get().resource =
                                            Resource.success(it.getItems())
                                    fragment.binding.get().pageIndex = it.itemCount
                                    fragment.binding.get().pageSize = 2

                                    fragment.binding.get().mRoot.visibility =
                                            if (it.itemCount != 0) View.VISIBLE else View.GONE

                                    it.notifyItemRangeRemoved(index, 1)

                                    // totalNum is decremented before it is published; for example,
                                    // 3 collected videos publish 2.
                                    GlobalState.refreshSignal.value = Pair("video", --fragment.viewModel.repository.totalNum)
                                    // When the count reaches zero, the row at index 0 is removed
                                    // too, so a row must still be present there at this point.
                                    if (fragment.viewModel.repository.totalNum == 0) {
                                        list.removeAt(0)
                                        it.notifyItemRangeRemoved(0, 1)

                                        fragment.binding.get().pageIndex = it.itemCount
                                        fragment.binding.get().mRoot.visibility =
                                                if (it.itemCount != 0) View.VISIBLE else View.GONE
                                    }
                                    // With 8 or fewer rows left, another page is requested;
                                    // loadMore itself does nothing while loading or when no page
                                    // remains.
                                    if (fragment.collectionAdapter?.value?.itemCount!! <= 8) {
                                        fragment.viewModel.loadMore()
                                    }
                                }
                            }
                            // Clears the signal so that a LiveData observer attached later does
                            // not receive this removal again.
                            GlobalState.navigationSignal.value = null
                        }
                    }
                }
                if (!signal.first) {
                    if (signal.second !is ProductBean) {
                        // Only a newly favorited video triggers a full reload; products and
                        // non-video items are ignored.
                        if ((signal.second as BaseBean).isVideo) {
                            fragment.viewModel.refresh()
                        }
                    }
                }
            }
        }
    }

    /**
     * Created in initData and attached to the RecyclerView there; the private setter keeps other
     * classes from replacing it.
     */
    var collectionAdapter: FragmentScopedValue<ContentListAdapter2<CollectionBean>>? = null
        private set
    lateinit var refreshLayout: BGARefreshLayout

    override fun getLayoutId(): Int {
        return R.layout.fragment_mc_video
    }

    /**
     * Set before the binding is created so that layout bindings and the adapter built in initData
     * share this ImageLoaderProvider.
     */
    override fun beforeCreateBinding() {
        dataBindingComponent = ImageLoaderProvider(this)
    }

    /**
     * The spinner is dismissed at once and does not wait for the reload to finish.
     */
    override fun onBGARefreshLayoutBeginRefreshing(layout: BGARefreshLayout?) {
        viewModel.refresh()
        refreshLayout.endRefreshing()
    }

    /**
     * Only asks the view model for the next page; results arrive through observeVideoList.
     */
    override fun onBGARefreshLayoutBeginLoadingMore(layout: BGARefreshLayout?): Boolean {
        viewModel.loadMore()
        return false
    }

    /**
     * Called from initObservers; refreshLayout is lateinit and is unusable until this runs.
     */
    fun initRefreshLayout() {
        refreshLayout = binding.get().mRefreshLayout
        refreshLayout.setDelegate(this)
        val refreshViewHolder = RefreshViewHolder(context, true)
        refreshLayout.setRefreshViewHolder(refreshViewHolder)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.get().mRecyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val dividerDecoration = DividerDecoration(context)
        dividerDecoration.setOffset(resources.getDimension(R.dimen.module_padding).toInt())
        binding.get().mRecyclerView.addItemDecoration(dividerDecoration)
        // Both observers are bound to the fragment's lifecycle and stop when it is destroyed.
        viewModel.result.observe(this) {
            observeVideoList(this, it)
        }
        GlobalState.navigationSignal.observe(this) {
            observeFavoriteChange(this, it)
        }
    }

    override fun initData(bundle: Bundle?) {
        viewModel = ViewModelProviders.of(this).get(VideoCollectionViewModel::class.java)

        val listener = object : ItemEventCallback<CollectionBean>() {
            override fun onItemClick(bean: CollectionBean?) {
                // A click is expected to carry a non-null bean; a null one throws here.
                openContent(bean!!)
            }

            override fun onItemLongClick(bean: CollectionBean?) {
                // Confirming only logs the event and calls removeFromCollect. The list is not changed
                // here; rows leave it only in observeFavoriteChange.
                AlertDialog.Builder(context)
                        .setMessage("確認刪除?")
                        .setCancelable(true)
                        .setPositiveButton("刪除") { dialog, which ->
                            val bundle = Bundle().apply {
                                putString("action", "my_collect_cancel_video")
                                // The label joins the bean's tvTitle and source_id; if either is
                                // null, it appears as "null" in the label.
                                putString("label", "${bean?.tvTitle}_${bean?.source_id}_影片_取消_我的收藏")
                            }
                            WomanBigApplication.getInstance().logEvent("click_cancel", bundle)
                            FavoriteHelper.removeFavorite(context, bean, null)
                        }
                        .setNegativeButton("取消") { dialog, which ->
                        }
                        .show()
            }
        }

        // The adapter gets the "video" type and the shared dataBindingComponent, and is wrapped so
        // its lifetime follows this fragment.
        collectionAdapter = FragmentScopedValue(this, ContentListAdapter2(dataBindingComponent, "video", false, listener))

        binding.get().mRecyclerView.adapter = collectionAdapter!!.value
    }

    /**
     * Sends a screen-view event and a tracking record each time the page becomes visible; any
     * exception is swallowed so tracking cannot break the page.
     */
    override fun onVisible() {
        super.onVisible()
        try {
            val bundle = Bundle().apply {
                putString("action", "My Collect Page_video")
                putString("label", "收藏影片_我的收藏")
            }
            WomanBigApplication.getInstance().logEvent("show_screen", bundle)

            WCATrackBean().apply {
                actiontype = "c1"
                // The backlink is the base_url string resource followed by the video collection
                // path.
                backlink = String.format("%s/member/collection/video", resources.getString(R.string.base_url))
                title = "女大會員收藏影音頁"
                article_category = "女大會員中心"
                WomanBigApplication.getInstance().sendToKinesis(createStr(false))
            }
        } catch (e: Exception) {

        }
    }


    /**
     * ViewStubCompat is a restricted support-library API, hence the lint suppression.
     */
    @SuppressLint("RestrictedApi")
    override fun initObservers() {
        // The stub listeners must be set before a stub is inflated, or the retry button is never
        // wired.
        initRefreshLayout()
        binding.get().mStatusBinding.emptyStub.setOnInflateListener { stub, inflated -> onEmptyStubInflated(this, stub, inflated) }
        binding.get().mStatusBinding.noNetStub.setOnInflateListener { stub, inflated -> onNoNetStubInflated(this, stub, inflated) }
        // mRoot acts as the "more recommendations" button and is only visible while the list has
        // items.
        binding.get().mRoot.setOnClickListener {
            onMoreClick(this, it)
        }
        binding.get().mStatusBinding.errorStub.setOnInflateListener { stub, inflated -> onErrorStubInflated(this, stub, inflated) }

    }


    /**
     * Logs the bean's own analytics event and map, then opens the content screen with the item as
     * the "item" extra and a fade transition; context!! requires the fragment to be attached.
     */
    fun openContent(item: BaseBean) {
        val event = WomanBigApplication.getInstance()
        event.logEvent(item.getGaEvent(), item.getGaMap())
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("item", item)
        val options = ActivityOptionsCompat.makeCustomAnimation(context!!, android.R.anim.fade_in, android.R.anim.fade_out)
        startActivity(intent, options.toBundle())
    }

    fun openMoreRecommend() {
        try {
            val bundle = Bundle()
            // If result, its value or its data is null, the !! throws inside the try, so the event
            // is skipped but the screen still opens below.
            if(viewModel.result?.value?.data?.isEmpty()!!) {
                bundle.putString("action", "my_collect_novideo_recommend")
                bundle.putString("label", "更多影片推薦_影片_無收藏_我的收藏")
            }
            else{
                bundle.putString("action", "my_collect_video_recommend")
                bundle.putString("label", "更多影片推薦_影片_我的收藏")
            }
            val event = WomanBigApplication.getInstance()
            event.logEvent("click_more", bundle)
        } catch (e: Exception) {

        }
        // The recommendation screen is always opened with type "video", whether or not the
        // analytics step succeeded.
        val intent = Intent(context, RecommandMoreActivity::class.java)
        val bundle = Bundle()
        bundle.putString("type", "video")
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun initListeners(savedInstanceState: Bundle?) {
    }


}
