/*
 * Adapts a list of BaseBean items for a RecyclerView and picks one of five layouts per item from
 * the adapter's type string and from whether the item has both an id and a title. getItemType maps
 * each item to a numeric view type, createBinding inflates and adjusts the matching layout, and
 * bindItem fills it and attaches click handlers for that item. Clicks go either to the
 * ItemEventCallback given at construction or to private handlers that log analytics events, open
 * web links, or toggle favorite and collected state. Those toggles require a logged-in session and
 * open the login page otherwise. onAttachedToRecyclerView installs a vertical list or a two-column
 * grid for the known types.
 */
package com.valdavel.womanbig.adapter

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valdavel.womanbig.R
import com.valdavel.womanbig.app.WomanBigApplication
import com.valdavel.womanbig.binding.EmptyBaseBinding2 as ListItemBottomLineBinding
import com.valdavel.womanbig.binding.EmptyBinding as ListItemDefaultBinding
import com.valdavel.womanbig.binding.AbstractProductBinding as ListItemMcProductBinding
import com.valdavel.womanbig.binding.BaseTalentItemBinding as ListItemNormalBinding
import com.valdavel.womanbig.binding.ArticleItemBinding2 as ListItemNormalBindingImpl
import com.valdavel.womanbig.binding.BaseProductBinding as ListItemRecommendCommodityBinding
import com.valdavel.womanbig.model.BaseBean
import com.valdavel.womanbig.model.ProductBean
import com.valdavel.womanbig.session.UserSession
import com.valdavel.womanbig.util.CollectManager
import com.valdavel.womanbig.util.FavoriteHelper
import com.valdavel.womanbig.widget.bga.BGABannerUtil

/**
 * The type string drives the view types, the layout manager and the per-type sizing in bindItem.
 * showCheckBox only controls the favorite checkbox on the normal layout. dataBindingComponent is
 * passed to every inflate except the default layout's.
 */
class ContentListAdapter2<T : BaseBean>(
    private val dataBindingComponent: DataBindingComponent,
    private val type: String,
    private val showCheckBox: Boolean,
    private val callback: ItemEventCallback<T>
) : BindingListAdapter<T>() {

    /**
     * Runs after the click has already toggled the box, so isChecked holds the new state. When
     * logged out, the box is forced to unchecked and the login page opens instead of any favorite
     * change. Otherwise the new state chooses add or remove, with the view passed as a CheckBox,
     * or null if it is not one.
     */
    private fun onCheckboxClick(binding: ViewDataBinding, item: BaseBean, view: View) {
        val binding2 = binding as ListItemNormalBinding
        val isChecked = binding2.checkBox.isChecked
        if (!UserSession.getInstance().isLoggedIn) {
            binding2.checkBox.isChecked = false
            UserSession.getInstance().openLoginPage(view.context)
            return
        }
        if (isChecked) {
            FavoriteHelper.addFavorite(view.context, item, view as? CheckBox)
        } else {
            FavoriteHelper.removeFavorite(view.context, item, view as? CheckBox)
        }
    }

    /**
     * Logs a click_ec event whose label joins the item's title, its id and a fixed suffix with
     * underscores. For example, title Bag and id 12 give a label starting Bag_12_. The item's link
     * then opens with its product type.
     */
    private fun onProductLinkClick(entity: BaseBean, view: View) {
        val bundle = Bundle()
        bundle.putString(
            "action",
            "my_recommend_product"
        )
        bundle.putString(
            "label",
            entity.title + "_" + entity.id +
                    "_EC\u63a8\u85a6\u5546\u54c1_\u66f4\u591a\u5546\u54c1\u63a8\u85a6_\u6211\u7684\u6536\u85cf"
        )
        WomanBigApplication.getInstance().logEvent(
            "click_ec",
            bundle
        )
        UserSession.getInstance()
            .openWebUrl(view.context, entity.link, (entity as? ProductBean)!!.type)
    }

    /**
     * Uses the same login gate as onCheckboxClick, applied to the collection checkbox of the
     * recommend-commodity layout. The CollectManager calls receive that checkbox itself.
     */
    private fun onCollectionCheckClick(binding: ViewDataBinding, entity: BaseBean, view: View) {
        val binding2 = binding as ListItemRecommendCommodityBinding
        val isChecked = binding2.cbCollection.isChecked
        if (!UserSession.getInstance().isLoggedIn) {
            binding2.cbCollection.isChecked = false
            UserSession.getInstance().openLoginPage(view.context)
            return
        }
        if (isChecked) {
            CollectManager.addToCollect(
                view.context,
                entity,
                binding2.cbCollection
            )
        } else {
            CollectManager.removeFromCollect(
                view.context,
                entity,
                binding2.cbCollection
            )
        }
    }

    /**
     * Unlike onProductLinkClick, the analytics event name and parameters come from the item
     * itself, and they are logged before the link opens.
     */
    private fun onGaLinkClick(entity: BaseBean, view: View) {
        WomanBigApplication.getInstance()
            .logEvent(entity.gaEvent, entity.gaMap)
        UserSession.getInstance()
            .openWebUrl(view.context, entity.link, (entity as? ProductBean)!!.type)
    }

    /**
     * The add button and the mc-product image both report onActionClick, while only card clicks
     * report onItemClick.
     */
    private fun onNavigateClick(entity: T, view: View) {
        callback.onActionClick(entity)
    }

    private fun onBodyClick(entity: T, view: View) {
        callback.onActionClick(entity)
    }

    private fun onCardClick(entity: T, view: View) {
        callback.onItemClick(entity)
    }

    /**
     * Returning true marks the long press as handled, so Android does not also deliver a normal
     * click for it.
     */
    private fun onCardLongClick(entity: T, view: View): Boolean {
        callback.onItemLongClick(entity)
        return true
    }

    /**
     * Closed items get this handler so that a listener left over from a previously bound open item
     * is replaced.
     */
    private fun onTitleClickNoop(view: View) {
        // No action for closed items
    }

    private fun onSoldOutIconNoop(view: View) {
        // No action for closed items
    }

    private fun onTitleLongClick(entity: T, view: View): Boolean {
        callback.onItemLongClick(entity)
        return true
    }

    /**
     * Every branch also writes the adapter position into the entity. For the four known types, an
     * item missing either id or title gets 4134. For example, a video item with both id and title
     * yields 4116, while one with only an id yields 4134. Unknown types always give 0, which
     * createBinding sends to the default layout.
     */
    override fun getItemType(
        entity: T,
        position: Int
    ): Int {
        // 4134 marks an item without id or title
        return when (type) {
            "article" -> {
                entity.position = position
                if (entity.id != null && entity.title != null)
                    4115
                else
                    4134
            }
            "video" -> {
                entity.position = position
                if (entity.id != null && entity.title != null)
                    4116
                else
                    4134
            }
            "mc_products" -> {
                entity.position = position
                if (entity.id != null && entity.title != null)
                    4105
                else
                    4134
            }
            "products" -> {
                entity.position = position
                if (entity.id != null && entity.title != null)
                    4099
                else
                    4134
            }
            else -> {
                entity.position = position
                0
            }
        }
    }

    /**
     * Returns the same callback that the card, button and long-press handlers report to.
     */
    fun getListener(): ItemEventCallback<T> {
        return callback
    }

    /**
     * Article and video items (4115, 4116) share one layout, and bindItem later tells them apart
     * by the adapter type.
     */
    override fun createBinding(parent: ViewGroup?, viewType: Int): ViewDataBinding {
        val binding: ViewDataBinding = when (viewType) {
            4105 -> {
                DataBindingUtil.inflate<ListItemMcProductBinding>(
                    LayoutInflater.from(parent?.context),
                    R.layout.list_item_mc_product,
                    parent,
                    false,
                    dataBindingComponent
                ).apply {
                    // Strike-through is added to the price's other paint flags.
                    this.tvPrice.paint.flags =
                        this.tvPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                }
            }
            4099 -> {
                DataBindingUtil.inflate<ListItemRecommendCommodityBinding>(
                    LayoutInflater.from(parent?.context),
                    R.layout.list_item_recommend_commodity,
                    parent,
                    false,
                    dataBindingComponent
                ).apply {
                    // Stretches the card and its image to fill the grid cell and sets the end
                    // margins of the image, center block and add button from a 0 dp value.
                    clLayout.layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                    (ivChannel.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                        marginEnd = BGABannerUtil.dp2px(parent?.context, 0f)
                    }
                    (layoutCenter.layoutParams as ConstraintLayout.LayoutParams).apply {
                        marginEnd = BGABannerUtil.dp2px(parent?.context, 0f)
                    }
                    (btnAdd.layoutParams as LinearLayout.LayoutParams).apply {
                        marginEnd = BGABannerUtil.dp2px(parent?.context, 0f)
                    }
                    tvPrice.paint.flags =
                        tvPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                }
            }
            4115, 4116 -> {
                DataBindingUtil.inflate<ListItemNormalBindingImpl>(
                    LayoutInflater.from(parent?.context),
                    R.layout.list_item_normal,
                    parent,
                    false,
                    dataBindingComponent
                )
            }
            4134 -> DataBindingUtil.inflate<ListItemBottomLineBinding>(
                LayoutInflater.from(parent?.context),
                R.layout.list_item_bottom_line,
                parent,
                false,
                dataBindingComponent
            )
            else -> DataBindingUtil.inflate<ListItemDefaultBinding>(
                LayoutInflater.from(parent?.context),
                R.layout.list_item_default,
                parent,
                false
            )
        }

        return binding
    }

    /**
     * Identity is the id alone, so two items with equal ids, including two null ids, count as the
     * same item.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Only keepName is compared, so an item whose other fields change while keepName stays equal
     * is not rebound after a diff.
     */
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem.keepName == newItem.keepName
    }

    /**
     * Known types replace any existing layout manager. Other types keep whatever manager the
     * RecyclerView already has.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        when (type) {
            "article", "video" -> {
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
            }
            "products" -> {
                recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
            }
        }
        val layoutManager = recyclerView.layoutManager
        // The span lookup applies to any grid, including one set outside this method. For example,
        // four products followed by a 4134 item lay out as two rows of two and then one full-width
        // row.
        if (layoutManager is GridLayoutManager) {
            layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val type = getItemViewType(position)
                    return when (type) {
                        4134 -> 2
                        4099 -> 1
                        else -> 1
                    }
                }
            })
        }
    }
    
    /**
     * Listeners and view state are set again on every bind because RecyclerView reuses views. A
     * reused view would otherwise keep the previous item's handlers and checkbox state.
     */
    override fun bindItem(binding: ViewDataBinding?, item: T) {
        
        if (binding is ListItemNormalBinding) {
            when (type) {
                "article" -> {
                    binding.titleView.setMaxLines(3)
                    // Height follows width here, so a 300 px wide article thumbnail gets 200 px.
                    // Videos use 16:9, so 320 px gives 180 px. Both cases set the ratio on every
                    // bind because the same layout serves both types.
                    val lp = binding.thumbnail.layoutParams as ConstraintLayout.LayoutParams
                    lp.dimensionRatio = "H,3:2"
                }
                "video" -> {
                    binding.titleView.setMaxLines(2)
                    val lp = binding.thumbnail.layoutParams as ConstraintLayout.LayoutParams
                    lp.dimensionRatio = "H,16:9"
                }
            }
            binding.setItem(item)
            binding.rootLayout.setOnClickListener { p0 -> this.onCardClick(item, p0) }
            binding.rootLayout.setOnLongClickListener { p0 -> this.onCardLongClick(item, p0) }
            binding.checkBox.setOnClickListener { p0 -> this.onCheckboxClick(binding, item, p0) }
            binding.checkBox.visibility = if (this.showCheckBox) View.VISIBLE else View.GONE
            // Setting isChecked in code does not invoke the OnClickListener, so restoring the
            // favorite state here does not trigger an add or remove.
            binding.checkBox.isChecked = FavoriteHelper.isFavorite(item)
        }
        if (binding is ListItemRecommendCommodityBinding) {
            // setProduct receives null when the item is not a ProductBean.
            binding.setProduct(item as? ProductBean)
            binding.clLayout.setOnClickListener { p0 ->
                this.onProductLinkClick(
                    item,
                    p0
                )
            }
            binding.cbCollection.setOnClickListener { p0 ->
                this.onCollectionCheckClick(
                    binding,
                    item,
                    p0
                )
            }
            binding.btnAdd.setOnClickListener { p0 ->
                this.onNavigateClick(
                    item,
                    p0
                )
            }
            // Like the favorite box, this reflects the current collected state without firing
            // onCollectionCheckClick.
            binding.cbCollection.isChecked =
                    CollectManager.isCollected(item)
        }
        if (binding is ListItemMcProductBinding) {
            // Only the exact string 1 counts as closed. Any other value, a null isclosed, or an
            // item that is not a ProductBean takes the normal branch.
            if ((item as? ProductBean)?.isclosed == "1") {
                // Closed item handling
                binding.textSecond.visibility = View.VISIBLE
                binding.textFirst.visibility = View.GONE
                binding.tvPrice.visibility = View.GONE
                binding.image.setImageResource(R.drawable.ic_browsing)
                binding.textFourth.setTextColor(
                    binding.root.context.resources.getColor(R.color.gray4)
                )
                binding.imageRight.visibility = View.VISIBLE
                binding.container.setOnClickListener { p0 -> this.onTitleClickNoop(p0) }
                binding.image.setOnClickListener { p0 -> this.onSoldOutIconNoop(p0) }
            } else {
                // Normal item handling
                binding.textSecond.visibility = View.GONE
                binding.textFirst.visibility = View.VISIBLE
                binding.tvPrice.visibility = View.VISIBLE
                binding.image.setImageResource(R.drawable.ic_collected)
                binding.textFourth.setTextColor(
                    binding.root.context.resources.getColor(R.color.gray18)
                )
                binding.imageRight.visibility = View.GONE
                binding.container.setOnClickListener { p0 -> this.onGaLinkClick(item, p0) }
                binding.image.setOnClickListener { p0 -> this.onBodyClick(item, p0) }
            }
            binding.setProduct(item as? ProductBean)
            // Long press reports onItemLongClick whether the item is closed or not.
            binding.container.setOnLongClickListener { p0 -> this.onTitleLongClick(item, p0) }
        }
    }


}
