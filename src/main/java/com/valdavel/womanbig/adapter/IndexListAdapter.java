/*
 * Builds the home feed list: getItemType takes each IndexItem's type, createBinding inflates and
 * wires a binding for that type, and bindItem fills it by checking which binding class it
 * received. Banner, plain item, talent, nested horizontal list, ad and empty rows each get their
 * own layout, and unknown types get an empty binding. Item and talent clicks mark or log the bean
 * and pass it to the shared ValueCallback2, while banner clicks go to ItemClickRouter. Ad bindings
 * carry their view type as the root tag and a visible flag that bindItem sets once before posting
 * the ad load to the main thread.
 */
package com.valdavel.womanbig.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.binding.EmptyBinding;
import com.valdavel.womanbig.binding.BaseListBinding;
import com.valdavel.womanbig.binding.TalentBinding;
import com.valdavel.womanbig.binding.BannerBinding;
import com.valdavel.womanbig.binding.AdNativeBinding;
import com.valdavel.womanbig.binding.SelectableItemBinding;
import com.valdavel.womanbig.binding.EmptyBaseBinding2;
import com.valdavel.womanbig.binding.BeanBaseBinding;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.model.ADBean;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.TalentBean;
import com.valdavel.womanbig.util.FavoriteHelper;
import com.valdavel.womanbig.util.CollectionChecker;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.widget.bga.BGABanner;
import com.valdavel.womanbig.dialog.ExecutorManager;

import java.util.ArrayList;
import java.util.List;

public class IndexListAdapter extends BindingListAdapter<IndexItem> implements BGABanner.BannerItemClickListener {

  /**
   * Prefix for this adapter's log messages.
   */
  final private String TAG = IndexListAdapter.class.getSimpleName();
  /**
   * Passed to every DataBindingUtil.inflate call here and to the nested FullTvListAdapter, so all
   * bindings share it.
   */
  private final DataBindingComponent bindingComponent;
  /**
   * Receives beans from item and talent clicks here and from the nested horizontal lists; when
   * null, the item and talent click handlers do nothing.
   */
  private final ValueCallback2 clickListener;
  /**
   * Holds the latest ad binding created for each ad view type. Each binding's visible flag records
   * whether its ad load has started.
   */
  private ArrayMap<Integer, AdNativeBinding> adViewCache = new ArrayMap<>();

  public IndexListAdapter(DataBindingComponent bindingComponent,
                          ValueCallback2 clickListener) {
      this.bindingComponent = bindingComponent;
      this.clickListener = clickListener;
  }

  /**
   * Marks the bean read and re-executes the binding at once so the row shows its read state before
   * the callback runs; a null bean or null listener skips all of it.
   */
  private void onReadItemClick(SelectableItemBinding binding, View view) {
    BaseBean bean = binding.getBean();
    if ((bean != null) && (clickListener != null)) {
      bean.setIsRead(true);
      binding.setBean(bean);
      binding.executePendingBindings();
      clickListener.accept(bean);
    }
  }

  @Override
  public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
    ItemClickRouter.onItemClick(itemView, model);
  }

  private void onTalentItemClick(TalentBinding binding, View view) {
    BaseBean talent = binding.getTalent();
    if ((talent != null) && (clickListener != null)) {
      // Any analytics failure is swallowed so the click still reaches the callback below.
      try {
        Bundle defaultParams = new Bundle();
        defaultParams.putString("action", "index_talentarticle");
        // The label joins the talent's title and ID with underscores and a fixed suffix, e.g.
        // title "A" and ID 7 give "A_7_" followed by that suffix.
        defaultParams.putString("label", String.format("%s_%s_文章_達人_推薦頁", talent.getTitle(), talent.getID()));
        WomanBigApplication.getInstance().logEvent("click_article", defaultParams);
      } catch (Exception ignored) {
      }
      clickListener.accept(talent);
    }
  }

  @Override
  protected ViewDataBinding createBinding(ViewGroup parent, int viewType) {
    ViewDataBinding binding = null;
    // Dispatches on the type from getItemType; 0, which a null item yields, matches no case and
    // lands in default.
    switch(viewType) {
      case 4096:
      {
        BannerBinding bannerBinding = (BannerBinding) DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()),
            2131427467,
            parent,
            false,
            bindingComponent);
        // Banner clicks come back through onBannerItemClick(...) and go to ItemClickRouter.
        bannerBinding.banner.setDelegate(this);
        ItemClickRouter.setupBanner(bannerBinding);
        binding = bannerBinding;
        break;
      }

      case 4097: {
        SelectableItemBinding itemBinding = (SelectableItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            2131427453,
            parent,
            false,
            bindingComponent);

        // Icon size comes from GlobalState.tabIndexes, width at index 0 and height at index 1.
        itemBinding.iconView.setLayoutParams(new RelativeLayout.LayoutParams(GlobalState.tabIndexes[0], GlobalState.tabIndexes[1]));

        itemBinding.getRoot().setOnClickListener(view -> onReadItemClick(itemBinding, view));

        // A CheckBox has already toggled when onClick runs, so isChecked is the new state; a
        // logged-out user gets the box unchecked again and the login page instead of a favorite
        // change.
        itemBinding.checkBox.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            BaseBean bean = itemBinding.getBean();
            boolean isChecked = itemBinding.checkBox.isChecked();
            Logger.log(TAG + "的checkbox狀態...", String.valueOf(isChecked));
            if(!UserSession.getInstance().isLoggedIn()) {
              itemBinding.checkBox.setChecked(false);
              UserSession.getInstance().openLoginPage(v.getContext());
            }else if (isChecked) {
              // Checked adds the bean as a favorite, unchecked removes it; the checkbox is passed
              // along with the bean.
              FavoriteHelper.addFavorite(v.getContext(), bean, itemBinding.checkBox);
            } else
              FavoriteHelper.removeFavorite(v.getContext(), bean, itemBinding.checkBox);
          }
        });

        binding = itemBinding;
        break;
      }

      case 4099:
      {
        BaseListBinding baseListBinding = (BaseListBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            2131427477,
            parent,
            false,
            bindingComponent);

        // Each horizontal-list row gets its own nested adapter, filled later by bindItem through
        // submitList, and it shares this adapter's click listener.
        FullTvListAdapter adapter = new FullTvListAdapter(
            bindingComponent,
            clickListener);

        baseListBinding.recyclerView.addItemDecoration(new SpacingItemDecoration(baseListBinding.getRoot().getContext(), 2131099839));
        // The nested list scrolls horizontally, and SpacingItemDecoration puts a fixed right gap
        // after each card.
        baseListBinding.recyclerView.setLayoutManager(new LinearLayoutManager(baseListBinding.getRoot().getContext(), LinearLayoutManager.HORIZONTAL, false));
        baseListBinding.recyclerView.setAdapter(adapter);

        binding = baseListBinding;
        break;
      }

      case 4134:
        {
          EmptyBaseBinding2 itemBinding = (EmptyBaseBinding2) DataBindingUtil.inflate(
              LayoutInflater.from(parent.getContext()),
              2131427455,
              parent,
              false,
              bindingComponent);

          binding = itemBinding;
          break;
        }

      // ad slots: one cached binding per view type
      case 4128:
      case 4129:
      case 4130:
      case 4131:
      case 4132:
      {
        AdNativeBinding nativeBinding;
        // Every request inflates a hidden binding of its own and caches it as the latest for its
        // type.
        nativeBinding = (AdNativeBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            2131427452,
            parent,
            false,
            bindingComponent);
        // Ad icon and media view are sized from GlobalState.itemIndexes, not the tabIndexes used
        // for plain items.
        nativeBinding.mIconView.setLayoutParams(new RelativeLayout.LayoutParams(GlobalState.itemIndexes[0], GlobalState.itemIndexes[1]));
        nativeBinding.mNativeMediaView.setLayoutParams(new RelativeLayout.LayoutParams(GlobalState.itemIndexes[0], GlobalState.itemIndexes[1]));
        // bindItem casts this tag back to int, so it must stay an Integer.
        nativeBinding.getRoot().setTag(viewType);
        // Starting false is what lets bindItem's first bind of this binding trigger the ad load.
        nativeBinding.setVisible(false);
        binding = nativeBinding;
        adViewCache.put(viewType, nativeBinding);
        break;
      }

      case 4100:
      {
        TalentBinding itemBinding = (TalentBinding) DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()),
            2131427466,
            parent,
            false,
            bindingComponent);

        // The talent avatar uses ConstraintLayout params sized from tabIndexes, like the plain
        // item icon.
        itemBinding.avatarView.setLayoutParams(new ConstraintLayout.LayoutParams(GlobalState.tabIndexes[0], GlobalState.tabIndexes[1]));

        itemBinding.getRoot().setOnClickListener(view -> onTalentItemClick(itemBinding, view));

        binding = itemBinding;
        break;
      }

      default:
        binding = (EmptyBinding) DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()),
            2131427456,
            parent,
            false,
            bindingComponent);
        break;
    }
    return binding;
  }

  @Override
  protected void bindItem(ViewDataBinding binding, IndexItem indexItem) {
    // An item with no data leaves the binding as it was.
    if (indexItem.getData().isEmpty()) return;
    if (binding instanceof BannerBinding) {
      List<String> titles = new ArrayList<>();
      ((List<BaseBean>)indexItem.getData()).forEach(itemResponse -> {
        titles.add(itemResponse.getTitle());
      });
      BannerBinding bannerBinding = (BannerBinding)binding;
      bannerBinding.banner.setData(2131427559, indexItem.getData(), titles);
      // With a single image, autoplay is turned off; otherwise it is turned on.
      if (bannerBinding.banner.getItemCount() == 1)
        bannerBinding.banner.setAutoPlayAble(false);
      else
        bannerBinding.banner.setAutoPlayAble(true);
      return;
    }

    if (binding instanceof SelectableItemBinding) {
      BaseBean bean = (BaseBean) indexItem.getData().get(0);
      // The bean's read flag comes from CollectionChecker.isItemCollected and the checkbox state
      // from FavoriteHelper.isFavorite, both set before the row shows.
      bean.setIsRead(CollectionChecker.isItemCollected(indexItem));
      ((SelectableItemBinding) binding).setBean((BaseBean) indexItem.getData().get(0));
      ((SelectableItemBinding) binding).checkBox.setChecked(FavoriteHelper.isFavorite((BaseBean) indexItem.getData().get(0)));
      return;
    }
    if (binding instanceof TalentBinding) {
      ((TalentBinding) binding).setTalent(((TalentBean) indexItem.getData().get(0)));
      return;
    }

    if (binding instanceof BaseListBinding) {
      ((FullTvListAdapter)((BaseListBinding) binding).recyclerView.getAdapter()).submitList(indexItem.getData());
      return;
    }

    if (binding instanceof BeanBaseBinding) {
      ((BeanBaseBinding) binding).setBean((BaseBean) indexItem.getData().get(0));
    }

    if (binding instanceof AdNativeBinding) {
      int viewType = (int)binding.getRoot().getTag();
      // visible is set once and never reset here, so each ad binding starts loading only on
      // its first bind.
      if (!((AdNativeBinding) binding).getVisible()) {
        Logger.log(TAG, "AD show:" + ((ADBean) indexItem.getData().get(0)).getAdAndroid());
        ((AdNativeBinding) binding).setVisible(true);
        // The executor thread posts the load to the main looper, and
        // binding.executePendingBindings() runs right after it there.
        ExecutorManager.getInstance().getExecutor().execute(() -> {
          Handler handler = new Handler(Looper.getMainLooper());
          handler.post(() -> {
            ItemClickRouter.loadNativeAd((AdNativeBinding)binding, ((ADBean)indexItem.getData().get(0)));
            binding.executePendingBindings();
          });
        });
      }
    }
  }

    @Override
    protected int getItemType(@Nullable IndexItem indexItem, int defaultType) {
        // A null item maps to type 0, which createBinding turns into an EmptyBinding; otherwise
        // the item's own type picks the layout.
        if(indexItem == null)
          return 0;
        else
          return indexItem.getType();
    }

    @Override
    protected boolean areItemsTheSame(@NonNull IndexItem oldItem, @NonNull IndexItem newItem) {
        // Always false, so no old item is ever matched with a new one and every comparison counts
        // as a change.
        return false;
    }

    @Override
    protected boolean areContentsTheSame(@NonNull IndexItem oldItem, @NonNull IndexItem newItem) {
        // Also always false, so no item's content is ever treated as unchanged.
        return false;
    }

}
