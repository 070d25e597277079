/*
 * Feeds a fragment pager three fixed pages, each backed by a fragment created once with the
 * adapter. The tab titles sit in a mutable list whose indices match getItem's positions 0, 1 and
 * 2. The update methods rewrite one title with a count and call notifyDataSetChanged so the pager
 * shows it.
 */
package com.valdavel.womanbig.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.valdavel.womanbig.collection.ArticleCollectionFragment
import com.valdavel.womanbig.collection.ProductCollectFragment
import com.valdavel.womanbig.collection.VideoCollectionFragment

class ContentPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val titles = mutableListOf<String>()
    private var articleFragment: ArticleCollectionFragment = ArticleCollectionFragment()
    private var videoFragment: VideoCollectionFragment = VideoCollectionFragment()
    private var productFragment: ProductCollectFragment = ProductCollectFragment()

    init {
        titles.add("\u6587\u7ae0")
        titles.add("\u5f71\u7247")
        titles.add("\u5546\u54c1")
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    /**
     * Positions outside 0 to 2 fall back to the first fragment.
     */
    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> return articleFragment
            1 -> return videoFragment
            2 -> return productFragment
        }
        return articleFragment
    }

    /**
     * Rebuilds the title from the fixed base text instead of appending, so calls with 3 and then 5
     * leave only the 5.
     */
    fun updateArticleTitle(count: Int) {
        titles[0] = "\u6587\u7ae0 $count"
        notifyDataSetChanged()
    }

    fun updateProductTitle(count: Int) {
        titles[2] = "\u5546\u54c1 $count"
        notifyDataSetChanged()
    }

    fun updateVideoTitle(count: Int) {
        titles[1] = "\u5f71\u7247 $count"
        notifyDataSetChanged()
    }
}
