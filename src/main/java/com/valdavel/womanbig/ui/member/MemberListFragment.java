/*
 * Builds the message list on the notification layout. An IndexAdapter sends taps to onItemClick,
 * and the first fetch asks for the first page. Each Resource the loader's LiveData emits goes
 * through showResource, which ends the refresh spinner and, on success, hands the adapter a copy
 * of the rows. Pull-to-refresh resets the loader and fetches the first page again. Loading more
 * requests loader.getNextPage2() only when a next page exists and the loader reports its last load
 * done.
 */
package com.valdavel.womanbig.ui.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.IndexAdapter;
import com.valdavel.womanbig.adapter.ItemClickRouter;
import com.valdavel.womanbig.binding.FragmentMyNotificationBinding;
import com.valdavel.womanbig.events.ImageLoaderProvider;
import com.valdavel.womanbig.index.ApiClient;
import com.valdavel.womanbig.index.MemberFeedLoader;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.NotificationBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.Status;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 會員專屬: the member-exclusive messages, page by page through MemberFeedLoader
 * (POST /message/messagelist_app/{nextPage}). A tap opens the message as a type "6" push does:
 * the detail page (ContentActivity), or the web page for content type "1".
 */
public class MemberListFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private FragmentMyNotificationBinding binding;
    private IndexAdapter adapter;
    private MemberFeedLoader loader;

    public static MemberListFragment newInstance() {
        return new MemberListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_notification, container, false);
        adapter = new IndexAdapter(new ImageLoaderProvider(this), this::onItemClick);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setDelegate(this);
        loader = new MemberFeedLoader(ApiClient.getInstance().getApiService());
        // The observer follows the view's lifecycle, so it stops when the view is destroyed; the
        // empty page argument asks for the first page.
        loader.fetchMemberList("").observe(getViewLifecycleOwner(), this::showResource);
        return binding.getRoot();
    }

    private void showResource(Resource resource) {
        binding.setState(0);
        binding.setResource(resource);
        // Runs on every emission whatever its status, so the pull-to-refresh spinner always stops.
        binding.refreshLayout.endRefreshing();
        if (resource != null && resource.status == Status.SUCCESS) {
            // The copy gives submitList a new list instance each time; resource.data must hold
            // IndexItem rows.
            adapter.submitList(new ArrayList<>((List<IndexItem>) resource.data));
        }
    }

    private void onItemClick(Object item) {
        // Every item in this list must be a NotificationBean; any other type fails the cast.
        ItemClickRouter.onItemClick(getActivity(), (NotificationBean) item);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loader.reset(true);
        loader.fetchMemberList("");
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // No request starts while no next page is known or the loader does not report its last
        // load done; false tells the layout that nothing started.
        if (!loader.hasNextPage() || !loader.isLoaded()) {
            return false;
        }
        loader.fetchMemberList(loader.getNextPage2());
        return true;
    }
}
