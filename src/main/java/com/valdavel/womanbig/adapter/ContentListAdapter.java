/*
 * Turns a list of BaseBean items into data-binding views, using each item's getListType value as
 * the view type. createBinding inflates one layout per type and attaches click and checkbox
 * listeners once. Those listeners read the item back from the binding at click time, so they act
 * on whatever bindItem last placed there. Card taps mark the item read, refresh the view and pass
 * the item to the ItemEventCallback, while product taps log a "click_ec" event and open the
 * product link through UserSession. Checkbox taps store favorites through FavoriteHelper, or
 * CollectManager for products, only for a logged-in user; otherwise the box is unchecked and the
 * login page opens.
 */
package com.valdavel.womanbig.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.binding.BaseItemBinding;
import com.valdavel.womanbig.binding.BaseTalentItemBinding;
import com.valdavel.womanbig.binding.EmptyBinding;
import com.valdavel.womanbig.binding.ProductItemBinding;
import com.valdavel.womanbig.binding.AvatarTitleBinding;
import com.valdavel.womanbig.binding.TextBinding2;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.PopinBean;
import com.valdavel.womanbig.model.ProductBean;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.util.CollectManager;
import com.valdavel.womanbig.util.CollectionChecker;
import com.valdavel.womanbig.util.FavoriteHelper;
import com.valdavel.womanbig.util.Logger;

public class ContentListAdapter extends BindingListAdapter<BaseBean> {
	/**
	 * Card and product click handlers return without acting when this is null.
	 */
	private final ItemEventCallback listener;
	private final DataBindingComponent bindingComponent;
	private final String tag = ContentListAdapter.class.getSimpleName();

	public ContentListAdapter(DataBindingComponent component, ItemEventCallback listener) {
		this.listener = listener;
		this.bindingComponent = component;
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
		// A null item gets type 0, which matches no case in createBinding and so gets the empty
		// default layout.
		if( item == null )
			return 0;
		// Any type value not listed in createBinding's switch, such as 21, also falls to the empty
		// layout.
		int type = item.getListType();
		return type;
	}

	@Override
	protected ViewDataBinding createBinding(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from( parent.getContext() );
		// The view type picks both the layout and its listeners; bindItem later branches on the
		// binding class made here, so types that share a binding class, such as 19 and 20, share a
		// bindItem branch.
		switch( viewType ) {
			case 18: {
				BaseTalentItemBinding binding = DataBindingUtil.inflate(inflater, 2131427462, parent, false, bindingComponent);
				binding.titleView.setMaxLines(3);
				binding.getRoot().setOnClickListener(view -> onCardClick(binding,view) );
				binding.checkBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						BaseBean item = binding.getItem();
						// A CheckBox toggles itself before its click listener runs, so isChecked()
						// here is the state the user just asked for.
						boolean isCheck = binding.checkBox.isChecked();
						Logger.debug(tag + "的checkbox狀態",String.valueOf(isCheck));
						// Without a session the toggle is reverted and the login page opens, so a
						// guest's box does not stay checked.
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
				} );
				return binding;
			}
			case 19:{
				BaseItemBinding binding = DataBindingUtil.inflate(inflater, 2131427472, parent, false, bindingComponent);
				ConstraintSet set = new ConstraintSet();
				// The root's constraints are cloned, changed and applied back so the icon's height
				// is derived from its width at 3:2; a 300 px wide icon becomes 200 px tall.
				set.clone((ConstraintLayout) binding.getRoot());
				set.setDimensionRatio(binding.iconImage.getId(), "H,3:2");
				set.applyTo((ConstraintLayout) binding.getRoot());
				binding.getRoot().setOnClickListener(view -> onPopinClick(binding,view) );
				binding.checkBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						BaseBean item = binding.getItem();
						boolean isCheck = binding.checkBox.isChecked();
						Logger.debug(tag + "的checkbox狀態..", String.valueOf(isCheck));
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
				} );
				return binding;
			}
			case 20:
			case 35:
			case 36: {
				BaseItemBinding binding = DataBindingUtil.inflate(inflater, 2131427472, parent, false, bindingComponent);
				ConstraintSet set = new ConstraintSet();
				set.clone((ConstraintLayout) binding.getRoot());
				// Type 35 gets 16:9, so a 320 px wide image is 180 px tall; types 20 and 36 keep
				// 3:2 as in type 19.
				String ratio = viewType == 35?"H,16:9":"H,3:2" ;
				set.setDimensionRatio(binding.iconImage.getId(), ratio);
				set.applyTo((ConstraintLayout) binding.getRoot());
				// Root taps go to onPopinItemClick, whose steps match onPopinClick used by type
				// 19.
				binding.getRoot().setOnClickListener(view -> onPopinItemClick(binding,view) );
				binding.checkBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						BaseBean item = binding.getItem();
						boolean isCheck = binding.checkBox.isChecked();
						Logger.debug(tag + "的checkbox狀態... ", String.valueOf(isCheck));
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
				} );
				return binding;
			}
			case 7:
			case 32:
				ProductItemBinding result = DataBindingUtil.inflate(inflater, 2131427476,parent,false, bindingComponent);
				// Types 7 and 32 share the product layout and differ only in the background
				// resource of the price area.
				result.priceLayout.setBackgroundResource( viewType == 32?
						2131034174: 2131034168 );
				// Strike-through is set here for every product view, not only when a sale price
				// exists. The existing paint flags are kept.
				result.originalPriceText.getPaint().setFlags(result.originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				result.getRoot().setOnClickListener(view -> onProductClick(result,view));
				result.titleText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// A title tap refreshes the binding and hands the product to the callback,
						// instead of opening its link as a tap elsewhere on the card does.
						ProductBean item = result.getProduct();
						if( item == null ||  listener == null)
							return;
						result.setProduct(item);
						result.executePendingBindings();
						listener.onItemClick(item);
					}
				});
				result.checkBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ProductBean item = result.getProduct();
						boolean isCheck = result.checkBox.isChecked();
						Logger.debug(tag+"的checkbox狀態",String.valueOf(isCheck) );
						// Products use CollectManager rather than FavoriteHelper, the same store
						// bindItem reads for this binding's checkbox.
						if( UserSession.getInstance().isLoggedIn() ){
							if(isCheck){
								//加入收藏
								CollectManager.instance.addToCollect(view.getContext(), item, result.checkBox);
							}else{
								//從收藏取出
								CollectManager.instance.removeFromCollect(view.getContext(), item, result.checkBox);
							}
						}else{ //打開登入頁面，並取消checkbox狀態
							result.checkBox.setChecked(false);
							UserSession.getInstance().openLoginPage(view.getContext());
						}
					}
				});
				return result;
			case 8:{
				// Header and footer layouts get no listeners here; bindItem sets their root click
				// on every bind because those handlers capture the item itself.
				AvatarTitleBinding binding = DataBindingUtil.inflate(inflater, 2131427407,parent,false, bindingComponent);
				return binding;
			}
			case 9:{
				TextBinding2 binding = DataBindingUtil.inflate(inflater, 2131427406,parent,false, bindingComponent);
				return binding;
			}
			default:
				return (EmptyBinding) DataBindingUtil.inflate(inflater, 2131427456, parent, false, bindingComponent);
		}
	}

	@Override
	protected void bindItem(ViewDataBinding binding, BaseBean item) {
		// Branches follow the binding class created in createBinding, not the list type; a binding
		// matching none of them, such as the empty one, gets no data.
		if( binding instanceof ProductItemBinding ){
			ProductItemBinding ib2 = (ProductItemBinding) binding;
			// Items whose type maps to ProductItemBinding (7 or 32) must be ProductBean, or this
			// cast throws ClassCastException.
			ProductBean bean = (ProductBean) item;
			ib2.setProduct(bean);
			// The checked state is set on every bind so a reused view does not keep the previous
			// item's state.
			ib2.checkBox.setChecked(CollectManager.instance.isCollected(item));
		}else if ( binding instanceof  AvatarTitleBinding) {
			binding.getRoot().setOnClickListener(view -> onHeaderClick( item,view) );
			((AvatarTitleBinding) binding).setTitle(item.getTitle());
		}else if ( binding instanceof TextBinding2) {
			binding.getRoot().setOnClickListener(view -> onFooterClick( item,view) );
			((TextBinding2) binding).setText(item.getTitle());
		}else if( binding instanceof BaseItemBinding ){
			BaseItemBinding ib2 = (BaseItemBinding) binding;
			if( item instanceof PopinBean){
				PopinBean popin = (PopinBean) item;
				// PR items cannot be added to favorites
				if( popin.getType().equals("pr"))
					ib2.checkBox.setVisibility(View.GONE);
				else
					ib2.checkBox.setVisibility(View.VISIBLE);
				// The category id replaces the keep name before the FavoriteHelper.isFavorite
				// lookup below, so that lookup sees the category id.
				item.setKeepName( popin.getCategoryId() );
			}
			// The read flag is recomputed from CollectionChecker on each bind, so after a rebind
			// it shows that result rather than the value a click handler set.
			item.setIsRead(CollectionChecker.isCollected(item));
			ib2.setItem(item);
			ib2.checkBox.setChecked(FavoriteHelper.isFavorite(item));
		}else if( binding instanceof BaseTalentItemBinding ){
			item.setIsRead(CollectionChecker.isCollected(item));
			BaseTalentItemBinding ib2 = (BaseTalentItemBinding) binding;
			ib2.setItem(item);
			ib2.checkBox.setChecked(FavoriteHelper.isFavorite(item));
		}
	}

	private void onHeaderClick(BaseBean item, View view) {
		listener.onTalentClick(item);
	}

	private void onFooterClick(BaseBean item, View view) {
		listener.onTagSearchClick(item);
	}

	private void onProductClick(ProductItemBinding binding, View view) {
		ProductBean item = binding.getProduct();
		if( item == null || listener == null )
			return;
		// Any exception from the analytics call, including one thrown while building the map, is
		// swallowed so the link still opens.
		try{
			WomanBigApplication.getInstance().logEvent("click_ec", item.getGaMap() );
		}catch (Exception e){ /* do nothing */ }

		binding.setProduct(item);
		binding.executePendingBindings();
		// The callback is not called for a product tap; the link and type go to
		// UserSession.openWebUrl, though a null callback still stops the tap above.
		UserSession.getInstance().openWebUrl( binding.getRoot().getContext(), item.getLink(), item.getType() );
	}

	private void onCardClick(BaseTalentItemBinding binding, View view) {
		BaseBean item = binding.getItem();
		if( item == null || listener == null )
			return;
		// The item is marked read and executePendingBindings applies the change now rather than on
		// the next frame, so the card shows it before the callback runs.
		item.setIsRead(true);
		binding.setItem(item);
		binding.executePendingBindings();
		listener.onItemClick(item);
	}

	private void onPopinClick(BaseItemBinding binding, View view) {
		BaseBean item = binding.getItem();
		if( item == null || listener == null )
			return;
		item.setIsRead(true);
		binding.setItem(item);
		binding.executePendingBindings();
		listener.onItemClick(item);
	}

	private void onPopinItemClick(BaseItemBinding binding, View view) {
		BaseBean item = binding.getItem();
		if( item == null || listener == null )
			return;
		item.setIsRead(true);
		binding.setItem(item);
		binding.executePendingBindings();
		listener.onItemClick(item);
	}

}
