/*
 * Shows a tab bar over a pager and keeps the tab titles in step with a shared refresh signal whose
 * key picks the tab and whose number becomes its count. onCreate binds the layout, gets the view
 * model, builds the pager adapter in initViewPager and only then subscribes to the signal, because
 * every update goes through that adapter. The toolbar's image view closes the screen.
 */
package com.valdavel.womanbig.ui.activity.mycollection

import android.graphics.Typeface
import android.os.Bundle
import android.util.Pair
import android.view.Gravity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.tabs.TabLayout
import com.valdavel.womanbig.R
import com.valdavel.womanbig.adapter.ContentPagerAdapter
import com.valdavel.womanbig.binding.MyCollectionBaseBinding
import com.valdavel.womanbig.config.GlobalState
import com.valdavel.womanbig.ui.activity.BaseActivity

class MyCollectionActivity : BaseActivity() {

    lateinit var mCollectionAdapter: ContentPagerAdapter
    lateinit var mBindingView: MyCollectionBaseBinding
    lateinit var mViewModel: MyCollectionViewModel

    private fun observeTabCounts() {
        GlobalState.refreshSignal.observe (this, Observer { pair -> updateTabCount(pair) })
    }

    /**
     * The pair's first value picks the tab and its second is passed on as the count, so
     * ("article", 3) calls updateArticleTitle(3); a null pair or an unknown key matches no branch
     * and changes nothing, which is why the !! is only reached on a non-null pair.
     */
    private fun updateTabCount(pair: Pair<String, Int>?) {
        when (pair?.first) {
            "products" -> mCollectionAdapter.updateProductTitle(pair!!.second)
            "article" -> mCollectionAdapter.updateArticleTitle(pair!!.second)
            "video" -> mCollectionAdapter.updateVideoTitle(pair!!.second)
        }
    }

    private fun initBackButton() {
        mBindingView.toolbarInclude.imageView.setOnClickListener { _ ->
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBindingView = DataBindingUtil.setContentView(this, R.layout.activity_my_collection)
        mViewModel = ViewModelProviders.of(this)
                .get(MyCollectionViewModel::class.java)

        mBindingView.setViewModel(mViewModel)
        mBindingView.lifecycleOwner = this

        // mCollectionAdapter is lateinit, so the pager must be built before the observer is added,
        // since LiveData can deliver its current value straight away.
        initViewPager(savedInstanceState)
        observeTabCounts()
        initBackButton()
    }

    fun initViewPager(bundle: Bundle?) {
        val fragmentManager = supportFragmentManager
        mCollectionAdapter = ContentPagerAdapter(fragmentManager)
        mBindingView.viewPager.setIsCanScroll(false)
        mBindingView.viewPager.setAdapter(mCollectionAdapter)
        // Keeps up to two pages on each side of the current one alive, so their fragments are not
        // rebuilt when the tab changes.
        mBindingView.viewPager.setOffscreenPageLimit(2)
        mBindingView.tabLayout.setTabMode(TabLayout.MODE_FIXED)
        // Tabs are created from the adapter's page titles, so title changes made through the
        // adapter's update methods appear on the tabs.
        mBindingView.tabLayout.setupWithViewPager(mBindingView.viewPager)
        mBindingView.toolbarInclude.titleView.setGravity(Gravity.CENTER)
        mBindingView.toolbarInclude.titleView.setTypeface(Typeface.DEFAULT_BOLD)
        mBindingView.toolbarInclude.setText(resources.getString(R.string.my_collection))
    }

}
