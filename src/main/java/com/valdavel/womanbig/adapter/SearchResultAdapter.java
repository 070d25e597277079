/*
 * Shows mixed search results in one list, picking a layout from each bean's item-type string. The
 * types are talents, articles, commodities, videos, keywords and autocomplete suggestions, and
 * beans with no type get a bottom line. createBinding inflates the layout and attaches checkbox
 * listeners that check for login and attach an analytics bundle built from searchSection and
 * keyword, so both setters should run before rows bind. bindItem looks up each bean's read state
 * in the database, binds it, sets the checkbox and routes taps to a handler. That handler marks
 * the bean read and notifies the ItemEventCallback. In a GridLayoutManager, bottom-line rows take
 * two spans.
 */
package com.valdavel.womanbig.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.binding.ArticleBaseBinding;
import com.valdavel.womanbig.binding.BaseCheckItemBinding;
import com.valdavel.womanbig.binding.BaseTalentItemBinding;
import com.valdavel.womanbig.binding.BeanTextBinding;
import com.valdavel.womanbig.binding.ImageTextBinding2;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.SearchResultItem;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.util.CollectManager;
import com.valdavel.womanbig.util.FavoriteHelper;
import com.valdavel.womanbig.util.FollowUtil;
import com.valdavel.womanbig.util.Logger;

/**
 * Row identity for diffing is the bean ID, and content equality also compares the thumbnail URL.
 */
public class SearchResultAdapter<T extends BaseBean> extends BindingListAdapter<T> {
    // LOG ID
    private final String logTag = SearchResultAdapter.class.getSimpleName();

    // 點擊項目的回呼
    private ItemEventCallback listener;

    private DataBindingComponent bindingComponent;

    /**
     * One ConstraintSet is reused for every video row. clone() replaces its contents from that
     * row's layout each time, so no constraints carry over between rows.
     */
    private ConstraintSet constraintSet = new ConstraintSet();

    /**
     * Inserted directly after the collect marker in analytics labels. It is empty by default, so
     * labels read ..._收藏_keyword_... until setSearchSection is called.
     */
    private String searchSection="";

    /**
     * Used in analytics labels and as the highlight term for autocomplete rows. It is null until
     * setKeyword runs, and highlightKeyword calls toLowerCase on it.
     */
    private String keyword;

    public SearchResultAdapter(DataBindingComponent bindingComponent, ItemEventCallback listener) {
        this.bindingComponent = bindingComponent;
        this.listener = listener;
    }

    /**
     * Marks the commodity read and rebinds it so the read state shows, then notifies the listener.
     * It then flushes pending bindings so the change is drawn immediately rather than on the next
     * frame. Nothing happens if the bean or listener is missing.
     */
    private void onCommodityClick(BaseBean bean, ViewDataBinding binding, View view) {
        if (bean == null) {
            return;
        }
        if (listener == null) {
            return;
        }

        bean.setIsRead(true);
        ((BaseCheckItemBinding) binding).setBean(bean);
        listener.onItemClick(bean);
        binding.executePendingBindings();
    }

    /**
     * Unlike the other handlers, this one leaves the read flag alone and reports through
     * onKeywordClick.
     */
    private void onKeywordClick(BaseBean bean, ViewDataBinding binding, View view) {
        if (bean == null) {
            return;
        }
        if (listener == null) {
            return;
        }

        listener.onKeywordClick(bean);
        binding.executePendingBindings();
    }

    /**
     * Autocomplete suggestions are reported through onItemClick like ordinary results, without
     * changing their read state.
     */
    private void onAutocompleteClick(BaseBean bean, ViewDataBinding binding, View view) {
        if (bean == null) {
            return;
        }
        if (listener == null) {
            return;
        }

        listener.onItemClick(bean);
        binding.executePendingBindings();
    }

    /**
     * A bean counts as read when the read table has a row for its ID. Any exception during the
     * lookup leaves the answer false.
     */
    private boolean isBeanRead(BaseBean item) {
        boolean isRead = false;
        try {
            String beanId = item.getID();
            if (WomanBigApplication.getDatabase().readDao().findByUid(beanId) != null) {
                isRead = true;
            }
        } catch (Exception e) {

        }
        return isRead;
    }

    /**
     * Serves ArticleBaseBinding rows (view type 4114). It marks the bean read, rebinds it,
     * notifies the listener and flushes bindings.
     */
    private void onTalentClick(BaseBean bean, ViewDataBinding binding, View view) {
        if (bean == null) {
            return;
        }
        if (listener == null) {
            return;
        }

        bean.setIsRead(true);
        ((ArticleBaseBinding) binding).setBean(bean);
        listener.onItemClick(bean);
        binding.executePendingBindings();
    }

    /**
     * Serves BaseTalentItemBinding rows, which createBinding uses for both 4115 and 4116. It
     * follows the same sequence of steps as the other read-marking handlers.
     */
    private void onArticleClick(BaseBean bean, ViewDataBinding binding, View view) {
        if (bean == null) {
            return;
        }
        if (listener == null) {
            return;
        }

        bean.setIsRead(true);
        ((BaseTalentItemBinding) binding).setItem(bean);
        listener.onItemClick(bean);
        binding.executePendingBindings();
    }

    public void setSearchSection(String str){
        searchSection = str;
    }

    public void setKeyword(String str){
        keyword = str;
    }

    public void setItems(java.util.List<T> items) {
        submitList(items);
    }

    /**
     * Colors every case-insensitive occurrence of keyword in red, resuming the search just past
     * each match so hits never overlap. For target "Red red" and keyword "red", indexOf on the
     * lowercased text finds 0 and then 4, giving spans 0–3 and 4–7, and the next search returns
     * -1. An empty keyword adds no spans because the loop condition stops it, even though indexOf
     * would report 0.
     */
    public CharSequence highlightKeyword(String target, String keyword) {
        int found = target.toLowerCase().indexOf(keyword.toLowerCase());
        SpannableStringBuilder sb = new SpannableStringBuilder(target);

        while (found != -1 && !keyword.isEmpty()) {
            // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start of a match take the color,
            // but not text inserted at its end.
            sb.setSpan(new ForegroundColorSpan(Color.RED), found, found + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            found = target.toLowerCase().indexOf(keyword.toLowerCase(), found + keyword.length());
        }
        return sb;
    }

    @Override
    public int getItemCount() {
        // Returns 0 while no list has been set, instead of failing on a null list.
        return getItems() == null ? 0 : getItems().size();
    }

    @Override
    protected ViewDataBinding createBinding(ViewGroup parent, int viewType) {
        ViewDataBinding binding;
        // Each case matches a value returned by getItemType. The 0 returned for unknown types
        // falls to list_item_default.
        switch (viewType) {
            case 4134:
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.list_item_bottom_line,
                        parent,
                        false,
                        bindingComponent);
                break;
            case 4113:
                BaseCheckItemBinding binding1 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.list_item_search_result_commodity,
                        parent,
                        false,
                        bindingComponent);
                // 商品價錢加上刪除線
                binding1.mLabelB.getPaint().setFlags(binding1.mLabelB.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The listener reads the bean from the binding at click time, so this one instance
                // serves every item the recycled holder later shows.
                binding1.mCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseBean bean = binding1.getBean();
                        boolean isChecked = binding1.mCheckBox.isChecked();
                        Logger.debug(logTag
                                + "的checkbox狀態", String.valueOf(isChecked));

                        // The click has already flipped the box. A logged-out user sees it reset
                        // to unchecked and is sent to the login page, and nothing is added or
                        // removed.
                        if (!UserSession.getInstance().isLoggedIn()) {
                            binding1.mCheckBox.setChecked(false);
                            UserSession.getInstance().openLoginPage(view.getContext());
                        } else {
                            if (isChecked){
                                Bundle bundle = new Bundle();
                                bundle.putString("action", "search_result_product_collect");
                                // Example: title T, ID 7, empty searchSection and keyword K give
                                // T_7_EC商品_收藏_K_搜尋結果.
                                String strR = String.format("%s_%s_EC商品_收藏%s_%s_搜尋結果",
                                        bean.getTitle(),
                                        bean.getID(),
                                        searchSection,
                                        keyword);
                                bundle.putString("label", strR);
                                bean.setGaMapP2(bundle);
                                CollectManager.addToCollect(view.getContext(), bean, binding1.mCheckBox);
                            }
                            else{
                                CollectManager.removeFromCollect(view.getContext(), bean, binding1.mCheckBox);
                            }
                        }
                    }
                });
                binding = binding1;
                break;
            case 4114:
                ArticleBaseBinding binding2 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.list_item_talents_card,
                        parent,
                        false,
                        bindingComponent);
                binding2.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseBean bean = binding2.getBean();
                        boolean isChecked = binding2.checkBox.isChecked();
                        Logger.debug(logTag
                                + "的checkbox狀態", String.valueOf(isChecked));

                        if (!UserSession.getInstance().isLoggedIn()) {
                            binding2.checkBox.setChecked(false);
                            UserSession.getInstance().openLoginPage(view.getContext());
                        } else {
                            if (isChecked){
                                Bundle bundle = new Bundle();
                                bundle.putString("action", "search_result_talentinfo_follow");
                                // The cast expects talent rows to hold SearchResultTalentsBean
                                // items. The label uses that bean's name followed by the keyword.
                                SearchResultItem.TalentsBean.SearchResultTalentsBean talentsBean =
                                        (SearchResultItem.TalentsBean.SearchResultTalentsBean)bean;
                                String strR = String.format("%s_達人_%s_追蹤_搜尋結果",
                                        talentsBean.getName(),
                                        keyword);
                                bundle.putString("label", strR);
                                bean.setGaMapP2(bundle);
                                FollowUtil.follow(view.getContext(), bean, binding2.checkBox);
                            }
                            else{
                                FollowUtil.unfollow(view.getContext(), bean, binding2.checkBox);
                            }
                        }
                    }
                });
                binding = binding2;
                break;
            case 4115:
                BaseTalentItemBinding binding3 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.list_item_normal,
                        parent,
                        false,
                        bindingComponent);
                // Article rows allow three title lines. Video rows reuse the same layout with two
                // lines and a 16:9 thumbnail.
                binding3.titleView.setMaxLines(3);
                binding3.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseBean bean = binding3.getItem();
                        boolean isChecked = binding3.checkBox.isChecked();
                        Logger.debug(logTag
                                + "的checkbox狀態", String.valueOf(isChecked));

                        if (!UserSession.getInstance().isLoggedIn()) {
                            binding3.checkBox.setChecked(false);
                            UserSession.getInstance().openLoginPage(view.getContext());
                        } else {
                            if (isChecked){
                                Bundle bundle = new Bundle();
                                bundle.putString("action", "search_result_article_collect");
                                String strR = String.format("%s_%s_文章_收藏%s_%s_搜尋結果",
                                        bean.getTitle(),
                                        bean.getID(),
                                        searchSection,
                                        keyword);
                                bundle.putString("label", strR);
                                bean.setGaMapP2(bundle);
                                FavoriteHelper.addFavorite(view.getContext(), bean, binding3.checkBox);
                            }
                            else{
                                FavoriteHelper.removeFavorite(view.getContext(), bean, binding3.checkBox);
                            }
                        }
                    }
                });
                binding = binding3;
                break;
            case 4116:
                BaseTalentItemBinding binding4 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.list_item_normal,
                        parent,
                        false,
                        bindingComponent);
                // The transition is begun before the ConstraintSet is applied, so the layout
                // change below falls inside it.
                TransitionManager.beginDelayedTransition(binding4.rootLayout);
                binding4.titleView.setMaxLines(2);
                constraintSet.clone(binding4.rootLayout);
                // "H,16:9" makes ConstraintLayout compute the thumbnail height from its width at a
                // 16:9 ratio.
                constraintSet.setDimensionRatio(R.id.thumb, "H,16:9");
                constraintSet.applyTo(binding4.rootLayout);
                binding4.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseBean bean = binding4.getItem();
                        boolean isChecked = binding4.checkBox.isChecked();
                        Logger.debug(logTag
                                + "的checkbox狀態", String.valueOf(isChecked));

                        if (!UserSession.getInstance().isLoggedIn()) {
                            binding4.checkBox.setChecked(false);
                            UserSession.getInstance().openLoginPage(view.getContext());
                        } else {
                            if (isChecked){
                                Bundle bundle = new Bundle();
                                bundle.putString("action", "search_result_video_collect");
                                String strR = String.format("%s_%s_影片_收藏%s_%s_搜尋結果",
                                        bean.getTitle(),
                                        bean.getID(),
                                        searchSection,
                                        keyword);
                                bundle.putString("label", strR);
                                bean.setGaMapP2(bundle);
                                FavoriteHelper.addFavorite(view.getContext(), bean, binding4.checkBox);
                            }
                            else{
                                FavoriteHelper.removeFavorite(view.getContext(), bean, binding4.checkBox);
                            }
                        }
                    }
                });
                binding = binding4;
                break;
            case 4117:
                // Keyword and autocomplete rows get no checkbox listener here. Their taps are
                // wired in bindItem.
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.list_item_search_keyword,
                        parent,
                        false,
                        bindingComponent);
                break;
            case 4118:
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.list_item_search_autocomplete,
                        parent,
                        false,
                        bindingComponent);
                break;
            default:
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.list_item_default,
                        parent,
                        false,
                        bindingComponent);
                break;
        }
        return binding;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only grid layouts are adjusted. With any other layout manager no span lookup is
        // installed.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Bottom-line rows (4134) take two spans and every other row takes one.
                    return getItemViewType(position) == 4134 ? 2 : 1;
                }
            });
        }
    }

    @Override
    protected boolean areContentsTheSame(BaseBean oldItem, BaseBean newItem) {
        // Contents count as equal only when both ID and thumbnail URL match. Other fields, such as
        // the title, are not compared.
        if (oldItem.getID().equals(newItem.getID()) == false) {
            return false;
        }
        if (oldItem.getThumbUrl().equals(newItem.getThumbUrl()) == false) {
            return false;
        }

        return true;
    }

    @Override
    protected boolean areItemsTheSame(BaseBean oldItem, BaseBean newItem) {
        // Identity is the bean ID alone.
        if (oldItem.getID().equals(newItem.getID()) == false) {
            return false;
        }
        return true;
    }

    @Override
    protected void bindItem(ViewDataBinding binding, BaseBean item) {
        // Read state is fetched from the database on every bind and written onto the bean before
        // it reaches the layout.
        boolean isRead = isBeanRead(item);
        item.setIsRead(isRead);

        // Bindings that match none of these classes receive no data and no listeners.
        if (binding instanceof ArticleBaseBinding) {
            ArticleBaseBinding bndTalkX = (ArticleBaseBinding) binding;
            bndTalkX.setBean(item);
            bndTalkX.getRoot().setOnClickListener((view) -> onTalentClick(item, binding, view));
            // Checkbox state comes from the follow, favorite or collect store for each row type,
            // replacing whatever the recycled view showed.
            bndTalkX.checkBox.setChecked(FollowUtil.isFollowing(item));
        } else if (binding instanceof BaseTalentItemBinding) {
            BaseTalentItemBinding bindItem = (BaseTalentItemBinding) binding;
            bindItem.setItem(item);
            bindItem.checkBox.setChecked(FavoriteHelper.isFavorite(item));
            bindItem.getRoot().setOnClickListener((view) -> onArticleClick(item, binding, view));
        } else if (binding instanceof BaseCheckItemBinding) {
            BaseCheckItemBinding bindItem = (BaseCheckItemBinding) binding;
            bindItem.setBean(item);

            bindItem.getRoot().setOnClickListener((view) -> onCommodityClick(item, binding, view));
            bindItem.mCheckBox.setChecked(CollectManager.isCollected(item));
        }else if (binding instanceof BeanTextBinding) {
            BeanTextBinding bindItem = (BeanTextBinding) binding;
            bindItem.setBean(item);

            bindItem.getRoot().setOnClickListener((view) -> onKeywordClick(item, binding, view));
        }else if (binding instanceof ImageTextBinding2) {
            ImageTextBinding2 bindItem = (ImageTextBinding2) binding;
            // Autocomplete rows show the title with the current keyword highlighted, so keyword
            // must be set by then.
            bindItem.setText(highlightKeyword(item.getTitle(), keyword));

            bindItem.getRoot().setOnClickListener((view) -> onAutocompleteClick(item, binding, view));
        }
    }

    @Override
    protected int getItemType(BaseBean item, int position) {
        // Example: "video" maps to 4116 and a null or empty type maps to 4134. An unrecognised
        // string such as "shop" maps to 0, which createBinding inflates as list_item_default.
        String itemType = item.getItemType();
        if (itemType == null || itemType.isEmpty()) {
            return 4134;
        }

        switch (itemType) {
            case "talent":
                return 4114;
            case "articles":
                return 4115;
            case "commodity":
                return 4113;
            case "video":
                return 4116;
            case "keyword":
                return 4117;
            case "search_autocomplete":
                return 4118;
        }
        return 0;
    }
}
