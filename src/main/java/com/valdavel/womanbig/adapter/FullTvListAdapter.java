/*
 * Turns a list of BaseBean items for a full-program TV listing into data-binding views, taking the
 * view type from each item's getListType value. createBinding inflates one layout per type and
 * attaches listeners once; those listeners read the item back from the binding when tapped.
 * bindItem fills in data, favorite state and price styling for each item. Article and video taps
 * mark the item read, rewrite its id, link and analytics fields from its API URLs, then pass it to
 * the ValueCallback2; product taps log "click_ec" and open the product link through UserSession.
 * Favorite toggles go through FavoriteHelper, or CollectManager for products, only for logged-in
 * users; otherwise the box is unchecked and the login page opens.
 */
package com.valdavel.womanbig.adapter;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.binding.AbstractBaseItemBinding;
import com.valdavel.womanbig.binding.BaseListItemBinding;
import com.valdavel.womanbig.binding.BaseProductBinding;
import com.valdavel.womanbig.binding.BaseTalentItemBinding;
import com.valdavel.womanbig.binding.EmptyBinding;
import com.valdavel.womanbig.binding.ProductItemBinding;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.ListBean;
import com.valdavel.womanbig.model.ProductBean;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.util.CollectManager;
import com.valdavel.womanbig.util.CollectionChecker;
import com.valdavel.womanbig.util.FavoriteHelper;
import com.valdavel.womanbig.util.Logger;

public class FullTvListAdapter extends BindingListAdapter<BaseBean> {
	/**
	 * Click handlers return without acting when this is null, including the product ones that open
	 * a link instead of calling it.
	 */
	private final ValueCallback2 listener;
	private final DataBindingComponent bindingComponent;
	private final String tag = FullTvListAdapter.class.getSimpleName();

	public FullTvListAdapter(DataBindingComponent component, ValueCallback2 listener) {
		this.bindingComponent = component;
		this.listener = listener;
	}

	@Override
	protected boolean areItemsTheSame(BaseBean oldItem, BaseBean newItem) {
		return false;
	}

	@Override
	protected boolean areContentsTheSame(BaseBean oldItem, BaseBean newItem) {
		return false;
	}

	@Override
	protected int getItemType(BaseBean item, int position) {
		// A null item gets type 0 and so the empty default layout.
		if( item == null )
			return 0;
		int type = item.getListType();
		return type;
	}

	@Override
	protected ViewDataBinding createBinding(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from( parent.getContext() );
		switch( viewType ) {
			// Types 35 and 4104 share this card and differ only in the thumbnail ratio: 16:9 for
			// 35, so 320 px wide is 180 px tall, and 3:2 for 4104, so 300 px wide is 200 px tall.
			case 35:
			case 4104: {
				BaseTalentItemBinding binding = DataBindingUtil.inflate(inflater, 2131427462,parent,false, bindingComponent);
				ConstraintSet set = new ConstraintSet();
				set.clone((ConstraintLayout) binding.getRoot());
				String ratio = viewType == 35 ? "H,16:9" : "H,3:2";
				set.setDimensionRatio(binding.thumbnail.getId(), ratio);
				set.applyTo((ConstraintLayout) binding.getRoot());
				binding.getRoot().setOnClickListener(view -> onCardClick(binding,view) );
				binding.checkBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						BaseBean item = binding.getItem();
						// The CheckBox has toggled itself before this listener runs, so
						// isChecked() is the requested state; without a session the toggle is
						// reverted and the login page opens.
						boolean isCheck = binding.checkBox.isChecked();
						Logger.debug(tag + "的checkbox狀態",String.valueOf(isCheck));
						if(UserSession.getInstance().isLoggedIn()) {
							if (isCheck) {
								FavoriteHelper.addFavorite(view.getContext(), item, binding.checkBox);
							} else {
								FavoriteHelper.removeFavorite(view.getContext(), item, binding.checkBox);
							}
						}else{
							binding.checkBox.setChecked(false);
							UserSession.getInstance().openLoginPage(view.getContext());
						}
					}
				});
				return binding;
			}
			case 4105:
				// Root taps open the product link, while title taps refresh the product and hand
				// it to listener.accept instead.
				ProductItemBinding ecBinding2 = DataBindingUtil.inflate(inflater, 2131427476,parent,false, bindingComponent);
				ecBinding2.getRoot().setOnClickListener(view -> onProductClick(ecBinding2,view));
				ecBinding2.titleText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ProductBean item2 = ecBinding2.getProduct();
						if( item2 == null ||  listener == null)
							return;
						ecBinding2.setProduct(item2);
						listener.accept(item2);
					}
				});
				ecBinding2.checkBox.setOnClickListener(view -> onProductCheck(ecBinding2, view));
				return ecBinding2;
			case 4103:{
				BaseListItemBinding ib2 = DataBindingUtil.inflate(inflater, 2131427454, parent, false, bindingComponent);
				// RelativeLayout.LayoutParams takes width then height, so tabIndexes[0] sets the
				// image width and tabIndexes[1] its height.
				RelativeLayout.LayoutParams relLParams = new RelativeLayout.LayoutParams( GlobalState.tabIndexes[0],GlobalState.tabIndexes[1]);
				ib2.mItem.imageLayout.setLayoutParams(relLParams);
				// A root tap opens the video or article chosen by the item's second API URL, while
				// a tap on the icon always opens the article through its first API URL.
				ib2.getRoot().setOnClickListener(item -> onVideoArticleClick(ib2, item) );
				ib2.mIcon.setOnClickListener(item -> onArticleClick(ib2, item) );
				ib2.mItem.checkBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ListBean bean = ib2.getListBean();
						boolean isCheck = ib2.mItem.checkBox.isChecked();
						Logger.debug(tag+"的checkbox狀態", String.valueOf(isCheck) );
						if(UserSession.getInstance().isLoggedIn()) {
							if (isCheck) {
								Bundle gaBundle = new Bundle();
								// The analytics fields depend on whether getApiUrl2 contains
								// "video"; e.g. title "Show", id "42" and a video URL give the
								// label "Show_42_影片_收藏_完整節目_電視", while an article URL uses the
								// article id and "文章".
								gaBundle.putString("action", bean.getApiUrl2().contains("video") ? "tv_fulltv_video_collect" : "tv_fulltv_article_collect" );
								gaBundle.putString("label", String.format("%s_%s_%s_收藏_完整節目_電視",
										bean.get_title(),
										bean.getApiUrl2().contains("video") ? bean.get_id() : bean.getArticleId(),
										bean.getApiUrl2().contains("video") ? "影片" : "文章") );
								// The bundle is attached to the bean before addFavorite receives
								// it.
								bean.setGaMapP2(gaBundle);
								FavoriteHelper.addFavorite(view.getContext(), bean, ib2.mItem.checkBox);
							}else
								FavoriteHelper.removeFavorite(view.getContext(), bean, ib2.mItem.checkBox);
						}else{
							ib2.mItem.checkBox.setChecked(false);
							UserSession.getInstance().openLoginPage(view.getContext());
						}
					}
				});
				return ib2;
			}
			case 4099:{
				// Same wiring as type 4105 but on a different layout; here bindItem both sets and
				// clears the strike-through on the original price.
				BaseProductBinding ecBinding = DataBindingUtil.inflate(inflater, 2131427465, parent, false, bindingComponent);
				ecBinding.getRoot().setOnClickListener(view -> onProductItemClick(ecBinding, view) );
				ecBinding.titleText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ProductBean item2 = ecBinding.getProduct();
						if( item2 == null ||  listener == null)
							return;
						ecBinding.setProduct(item2);
						listener.accept(item2);
					}
				});
				ecBinding.checkBox.setOnClickListener(view -> onProductItemCheck(ecBinding, view));
				return ecBinding;
			}
			case 4101:{
				AbstractBaseItemBinding ib2 = DataBindingUtil.inflate(inflater, 2131427474, parent, false, bindingComponent);
				// Root taps go to onBaseItemClick, which marks the item read before passing it on.
				ib2.getRoot().setOnClickListener(view -> onBaseItemClick( ib2, view) );
				ib2.checkBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						BaseBean item = ib2.getBaseBean();
						boolean isCheck = ib2.checkBox.isChecked();
						Logger.debug(tag + "的checkbox狀態", String.valueOf(isCheck) );
						if(UserSession.getInstance().isLoggedIn()) {
							if (isCheck) {
								FavoriteHelper.addFavorite(view.getContext(), item, ib2.checkBox);
							} else {
								FavoriteHelper.removeFavorite(view.getContext(), item, ib2.checkBox);
							}
						}else{
							ib2.checkBox.setChecked(false);
							UserSession.getInstance().openLoginPage(view.getContext());
						}
					}
				});
				return ib2;
			}
			default:
				return (EmptyBinding) DataBindingUtil.inflate(inflater, 2131427456, parent, false, bindingComponent);
		}
	}

	@Override
	protected void bindItem(ViewDataBinding binding, BaseBean item) {
		// Runs before any branch, so every binding type, including those with no branch below,
		// gets its read flag from CollectionChecker.
		item.setIsRead(CollectionChecker.isCollected(item));
		if( binding instanceof AbstractBaseItemBinding ) {
			AbstractBaseItemBinding ib2 = (AbstractBaseItemBinding) binding;
			ib2.setBaseBean( item );
			ib2.checkBox.setChecked(FavoriteHelper.isFavorite(item));
		}else if( binding instanceof BaseTalentItemBinding ) {
			BaseTalentItemBinding ib2 = (BaseTalentItemBinding) binding;
			ib2.setItem( item );
			ib2.checkBox.setChecked(FavoriteHelper.isFavorite(item));
		}
		// These checks are separate ifs rather than part of the chain above, so a binding is
		// tested against each of them.
		if( binding instanceof BaseListItemBinding ) {
			BaseListItemBinding ib2 = (BaseListItemBinding) binding;
			// Items shown with BaseListItemBinding (type 4103) must be ListBean, or this cast
			// throws ClassCastException.
			ListBean bean = (ListBean) item;
			ib2.setListBean(bean);
			String id = item.getID();
			String name = item.getKeepName();
			// TV articles are kept under their category label and article id
			if( name.equals("tv") && !item.getIsVideo()){
				name = item.getCategoryLabel();
				if( item instanceof ListBean )
					id = ((ListBean) item).getArticleId();
			}
			// Both values are written back before the lookup below, so FavoriteHelper.isFavorite
			// uses them; e.g. keep name "tv", not a video, category label "drama" and article id
			// "A7" become keep name "drama" and id "A7", while other items are written back
			// unchanged.
			item.setKeepName(name);
			item.setID(id);
			ib2.mItem.checkBox.setChecked(FavoriteHelper.isFavorite(item));
		}
		if( binding instanceof BaseProductBinding ){
			BaseProductBinding ib2 = (BaseProductBinding) binding;
			// Items shown with BaseProductBinding (type 4099) must be ProductBean for this cast.
			ProductBean bean = (ProductBean) item;
			ib2.setProduct(bean);
			ib2.checkBox.setChecked(CollectManager.instance.isCollected(item));

			// Strike-through only applies when both a sale price and an original price are
			// present. The paint's other flags are kept.
			if( !TextUtils.isEmpty(bean.getSalePrice()) && !TextUtils.isEmpty(bean.getPrice()) ) {
				// The OR keeps the other flags, e.g. 0x01 becomes 0x11; the else branch ANDs with
				// the complement, so 0x11 returns to 0x01 when a reused view gets an item without
				// both prices.
				ib2.originalPriceText.getPaint().setFlags(ib2.originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				ib2.originalPriceText.getPaint().setFlags(ib2.originalPriceText.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			}
		}

		if( binding instanceof ProductItemBinding ){
			ProductItemBinding ib2 = (ProductItemBinding) binding;
			// Type 4105 items must also be ProductBean; in this branch the strike-through is added
			// when both prices are present and is not removed otherwise.
			ProductBean bean = (ProductBean) item;
			ib2.setProduct(bean);
			ib2.checkBox.setChecked(CollectManager.instance.isCollected(item));

			if( !TextUtils.isEmpty(bean.getSalePrice()) && !TextUtils.isEmpty(bean.getPrice()) ) {
				ib2.originalPriceText.getPaint().setFlags(ib2.originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}
		}
	}

	/**
	 * Same login gate as the other checkboxes, but the product goes to CollectManager, with the
	 * box passed along.
	 */
	private void onProductCheck(ProductItemBinding binding, View view) {
		ProductBean item = binding.getProduct();
		boolean isCheck = binding.checkBox.isChecked();
		Logger.debug(tag+"的checkbox狀態", String.valueOf(isCheck) );
		if( UserSession.getInstance().isLoggedIn() ){
			if(isCheck){
				//加入收藏
				CollectManager.instance.addToCollect(view.getContext(), item, binding.checkBox);
			}else{
				//從收藏取出
				CollectManager.instance.removeFromCollect(view.getContext(), item, binding.checkBox);
			}
		}else{ //打開登入頁面，並取消checkbox狀態
			binding.checkBox.setChecked(false);
			UserSession.getInstance().openLoginPage(view.getContext());
		}
	}

	private void onProductClick(ProductItemBinding binding, View view) {
		ProductBean item = binding.getProduct();
		if( item == null || listener == null )
			return;
		// Analytics errors, including one from building the map, are swallowed so the link still
		// opens; the callback is not called here.
		try{
			WomanBigApplication.getInstance().logEvent("click_ec", item.getGaMap() );
		}catch (Exception e){ /* do nothing */ }

		binding.setProduct(item);
		UserSession.getInstance().openWebUrl( binding.getRoot().getContext(), item.getLink(), item.getType() );
	}

	private void onArticleClick(BaseListItemBinding binding, View view) {
		ListBean item = binding.getListBean();
		if( item == null || listener == null )
			return;
		// Everything in this block is best effort: an exception skips the remaining analytics and
		// id updates, but the link, read flag and callback steps below still run.
		try{
			Bundle gaBundle = new Bundle();
			gaBundle.putString("action", "tv_fulltv_article" );
			// e.g. article title "Ep1" and article id "A7" give the label "Ep1_A7_文章_完整節目_電視".
			gaBundle.putString("label", String.format("%s_%s_文章_完整節目_電視",
					item.getArticle_title1(),
					item.getArticleId()) );
			item.setGaEvent("click_article");
			item.setGaMap(gaBundle);
			// The id becomes the article id before the callback receives the item.
			item.setID(item.getArticleId());
		}catch (Exception e){ /* do nothing */ }
		// The link comes from the first API URL, unlike onVideoArticleClick, which uses the
		// second.
		item.setLink(item.getApiUrl());
		item.setIsRead(true);
		binding.setListBean(item);
		binding.executePendingBindings();
		listener.accept(item);
	}

	private void onVideoArticleClick(BaseListItemBinding binding, View view) {
		ListBean item = binding.getListBean();
		if( item == null || listener == null )
			return;
		try{
			// A second API URL containing "video" selects the video id, "tv_fulltv_video" and
			// "click_video"; e.g. a URL with "/video/" and _id "9" gives ID "9", otherwise the
			// article id and article names are used.
			item.setID(item.getApiUrl2().contains("video") ?
					item.get_id() : item.getArticleId());
			Bundle gaBundle = new Bundle();
			gaBundle.putString("action", item.getApiUrl2().contains("video") ? "tv_fulltv_video" : "tv_fulltv_article" );
			gaBundle.putString("label",
					String.format("%s_%s_%s_完整節目_電視",
							item.get_title(),
							item.getApiUrl2().contains("video") ?
								item.get_id() : item.getArticleId(),
							item.getApiUrl2().contains("video") ? "影片" : "文章") );
			item.setGaMap(gaBundle);
			item.setGaEvent(item.getApiUrl2().contains("video") ? "click_video":"click_article");
		}catch (Exception e){ /* do nothing */ }
		// The link is the second API URL whether or not the block above finished.
		item.setLink(item.getApiUrl2());
		item.setIsRead(true);
		binding.setListBean(item);
		binding.executePendingBindings();
		listener.accept(item);
	}

	private void onCardClick(BaseTalentItemBinding binding, View view) {
		BaseBean item = binding.getItem();
		if( item == null || listener == null )
			return;
		// Marking the item read and calling executePendingBindings apply the change now, so the
		// card shows the read state before listener.accept runs.
		item.setIsRead(true);
		binding.setItem(item);
		binding.executePendingBindings();
		listener.accept( item );
	}

	private void onProductItemClick(BaseProductBinding binding, View view) {
		ProductBean item = binding.getProduct();
		if( item == null || listener == null )
			return;
		try{
			WomanBigApplication.getInstance().logEvent("click_ec", item.getGaMap() );
		}catch (Exception e){ /* do nothing */ }
		binding.setProduct(item);
		UserSession.getInstance().openWebUrl( binding.getRoot().getContext(), item.getLink(), item.getType() );
	}

	/**
	 * Mirrors onProductCheck for the BaseProductBinding layout of type 4099.
	 */
	private void onProductItemCheck(BaseProductBinding binding, View view) {
		ProductBean item = binding.getProduct();
		boolean isCheck = binding.checkBox.isChecked();
		Logger.debug(tag+"的checkbox狀態", String.valueOf(isCheck));
		if( UserSession.getInstance().isLoggedIn() ){
			if(isCheck){
				//加入收藏
				CollectManager.instance.addToCollect(view.getContext(), item, binding.checkBox);
			}else{
				//從收藏取出
				CollectManager.instance.removeFromCollect(view.getContext(), item, binding.checkBox);
			}
		}else{ //打開登入頁面，並取消checkbox狀態
			binding.checkBox.setChecked(false);
			UserSession.getInstance().openLoginPage(view.getContext());
		}
	}

	private void onBaseItemClick(AbstractBaseItemBinding binding, View view) {
		BaseBean item = binding.getBaseBean();
		if( item == null || listener == null )
			return;
		// Same read, refresh and callback order as onCardClick, for the type 4101 layout.
		item.setIsRead(true);
		binding.setBaseBean( item );
		binding.executePendingBindings();
		listener.accept( item );
	}

}
