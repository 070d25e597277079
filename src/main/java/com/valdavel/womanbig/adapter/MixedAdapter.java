/*
 * Binds a mixed feed of IndexItem rows: big cards with a favorite checkbox, native ad cards for
 * five type codes, a nested horizontal list, and filler layouts. Card taps and taps in the nested
 * list reach the same ValueCallback2, because each nested FullTvListAdapter is built with this
 * adapter's component and listener. Ad bindings start hidden, keep their type code in the root
 * view's tag, and have their ad loaded on first bind, posted to the main thread. headerCache holds
 * the most recent ad binding per type code.
 */
package com.valdavel.womanbig.adapter;

import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.binding.AdNativeBinding;
import com.valdavel.womanbig.binding.BaseListBinding;
import com.valdavel.womanbig.binding.EmptyBaseBinding2;
import com.valdavel.womanbig.binding.EmptyBinding;
import com.valdavel.womanbig.binding.SelectableItemBinding;
import com.valdavel.womanbig.dialog.ExecutorManager;
import com.valdavel.womanbig.model.ADBean;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.util.CollectionChecker;
import com.valdavel.womanbig.util.FavoriteHelper;
import com.valdavel.womanbig.util.Logger;

public class MixedAdapter extends BindingListAdapter<IndexItem> {

    private final String tag = MixedAdapter.class.getSimpleName();

    // 每種廣告類型只建立一次 binding
    private ArrayMap<Integer, AdNativeBinding> headerCache = new ArrayMap<>();
    /**
     * Handed to every inflate call and to each nested FullTvListAdapter.
     */
    private final DataBindingComponent lifecycleOwner;
    private final ValueCallback2 listener;

    public MixedAdapter(DataBindingComponent lifecycleOwner, ValueCallback2 listener) {
        this.lifecycleOwner = lifecycleOwner;
        this.listener = listener;
    }

    @Override
    protected boolean areItemsTheSame(IndexItem oldItem, IndexItem newItem) {
        // Returns false for every pair, so this check never matches an old item to a new one.
        return false;
    }

    @Override
    protected boolean areContentsTheSame(IndexItem oldItem, IndexItem newItem) {
        return false;
    }

    @Override
    protected int getItemType(IndexItem item, int position) {
        // Null items get type 0 and therefore the default layout.
        if (item == null) {
            return 0;
        }
        return item.getType();
    }

    @Override
    protected ViewDataBinding createBinding(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 4097:
                // View type 4097 is the big card, with its icon sized from GlobalState.tabIndexes,
                // width first and height second.
                SelectableItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_big_card, parent, false, lifecycleOwner);
                binding.iconView.setLayoutParams(new RelativeLayout.LayoutParams(GlobalState.tabIndexes[0], GlobalState.tabIndexes[1]));
                binding.getRoot().setOnClickListener(v -> onCheckedClick(binding, v));
                // The checkbox has already flipped when onClick runs. Without a login it is forced
                // back to unchecked and the login page opens instead of a favorite change.
                binding.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseBean newBean = binding.getBean();
                        boolean isChecked = binding.checkBox.isChecked();
                        Logger.debug(tag + "的checkbox狀態", String.valueOf(isChecked));
                        if (!UserSession.getInstance().isLoggedIn()) {
                            binding.checkBox.setChecked(false);
                            UserSession.getInstance().openLoginPage(v.getContext());
                            return;
                        }
                        if (isChecked) {
                            FavoriteHelper.addFavorite(v.getContext(), newBean, binding.checkBox);
                        } else {
                            FavoriteHelper.removeFavorite(v.getContext(), newBean, binding.checkBox);
                        }
                    }
                });
                return binding;
            case 4128:
            case 4129:
            case 4130:
            case 4131:
            case 4132:
                // Each request inflates its own ad binding, and headerCache keeps the latest one
                // for each type code.
                {
                    // Icon and media views share the size from GlobalState.itemIndexes, width
                    // first and height second.
                    AdNativeBinding adBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_ad_card, parent, false, lifecycleOwner);
                    adBinding.mIconView.setLayoutParams(new RelativeLayout.LayoutParams(GlobalState.itemIndexes[0], GlobalState.itemIndexes[1]));
                    adBinding.mNativeMediaView.setLayoutParams(new RelativeLayout.LayoutParams(GlobalState.itemIndexes[0], GlobalState.itemIndexes[1]));
                    // The type code goes on the root view because bindItem receives only the
                    // binding and reads the code back from the tag. visible starts false so that
                    // the first bind loads the ad.
                    adBinding.getRoot().setTag(viewType);
                    adBinding.setVisible(false);
                    headerCache.put(viewType, adBinding);
                    return adBinding;
                }
            case 4099:
                // View type 4099 is a horizontal RecyclerView with padding between entries. Its
                // adapter is created once per holder and refilled by bindItem through submitList.
                BaseListBinding listBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_vp, parent, false, lifecycleOwner);
                FullTvListAdapter adapter = new FullTvListAdapter(lifecycleOwner, listener);
                listBinding.recyclerView.addItemDecoration(new SpacingItemDecoration(listBinding.getRoot().getContext(), R.dimen.indexItemPadding));
                listBinding.recyclerView.setLayoutManager(new LinearLayoutManager(listBinding.getRoot().getContext(), LinearLayoutManager.HORIZONTAL, false));
                listBinding.recyclerView.setAdapter(adapter);
                return listBinding;
            case 4134:
                EmptyBaseBinding2 baseBinding2 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_bottom_line, parent, false, lifecycleOwner);
                return baseBinding2;
            default:
                return (EmptyBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_default, parent, false, lifecycleOwner);
        }
    }

    /**
     * Marks the bound bean read and rebinds it before the callback, so the card's views show the
     * change at once.
     */
    private void onCheckedClick(SelectableItemBinding binding, View view) {
        BaseBean bean = binding.getBean();
        if (bean != null && listener != null) {
            bean.setIsRead(true);
            binding.setBean(bean);
            binding.executePendingBindings();
            listener.accept(bean);
        }
    }

    @Override
    protected void bindItem(ViewDataBinding binding, IndexItem item) {
        // Empty data leaves the recycled view unchanged. Card and ad rows use only the first bean,
        // and the card's read flag is overwritten with CollectionChecker.isItemCollected(item) on
        // every bind.
        if (item.getData().isEmpty()) return;
        if (binding instanceof SelectableItemBinding) {
            ((BaseBean) item.getData().get(0)).setIsRead(CollectionChecker.isItemCollected(item));
            ((SelectableItemBinding) binding).setBean((BaseBean) item.getData().get(0));
            ((SelectableItemBinding) binding).checkBox.setChecked(FavoriteHelper.isFavorite((BaseBean) item.getData().get(0)));
        } else if (binding instanceof BaseListBinding) {
            ((FullTvListAdapter) ((BaseListBinding) binding).recyclerView.getAdapter()).submitList(item.getData());
        } else if (binding instanceof AdNativeBinding) {
            // The cast relies on createBinding having set the tag, which it does for every
            // AdNativeBinding made here.
            int adCode = (Integer) binding.getRoot().getTag();
            // The visible flag also acts as a once-only guard, so the native ad is requested only
            // on the first bind of each ad binding.
            if (!((AdNativeBinding) binding).getVisible()) {
                Logger.debug(tag, "AD show:" + ((ADBean) item.getData().get(0)).getAdAndroid());
                ((AdNativeBinding) binding).setVisible(true);
                // The ad load is posted to a Handler on the main Looper.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // The lambda captures this binding and item, so the ad loaded is the one from
                    // the bind that flipped visible. Later binds of the same holder with other
                    // items do not reload it.
                    ItemClickRouter.loadNativeAd((AdNativeBinding) binding, (ADBean) item.getData().get(0));
                    binding.executePendingBindings();
                });
            }
        }
    }
}
