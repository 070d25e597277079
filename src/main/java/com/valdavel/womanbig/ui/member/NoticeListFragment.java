/*
 * Loads the notices once, when the view is created, with no pull-to-refresh. loadNotices marks the
 * binding as loading, posts the user token through getMyList, and parses the raw body with Gson
 * into NoticeBannerBean. It then puts all the slides into one IndexItem of type 4096, so the
 * adapter draws them as a single row. The binding then gets a success or error Resource, and taps
 * go unchanged to ItemClickRouter.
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

import com.google.gson.Gson;
import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.IndexAdapter;
import com.valdavel.womanbig.adapter.ItemClickRouter;
import com.valdavel.womanbig.binding.FragmentMyNotificationBinding;
import com.valdavel.womanbig.events.ImageLoaderProvider;
import com.valdavel.womanbig.index.ApiClient;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.NoticeBannerBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.util.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 通知: the member's notices (POST api_index/my, form profile), shown as one banner row; a tap is
 * routed like any other banner slide.
 */
public class NoticeListFragment extends Fragment {

    private FragmentMyNotificationBinding binding;
    private IndexAdapter adapter;

    public static NoticeListFragment newInstance() {
        return new NoticeListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_notification, container, false);
        adapter = new IndexAdapter(new ImageLoaderProvider(this), item -> ItemClickRouter.onItemClick(getActivity(), item));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        loadNotices();
        return binding.getRoot();
    }

    private void loadNotices() {
        binding.setState(0);
        // The layout shows the loading state until one of the callbacks replaces this Resource.
        binding.setResource(Resource.loading(null));
        ApiClient.getInstance().getApiService().getMyList(UserSession.getInstance().getUserToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-2xx reply has a null body, and an empty or "null" body makes Gson
                    // return null; the NullPointerException that either causes lands in the catch
                    // below as an error.
                    NoticeBannerBean notices = new Gson().fromJson(response.body().string(), NoticeBannerBean.class);
                    List<IndexItem> items = new ArrayList<>();
                    // With no notices the list stays empty but the result is still a success, so
                    // no row is drawn.
                    if (!notices.getData().isEmpty()) {
                        items.add(new IndexItem(4096, notices.getData()));
                    }
                    adapter.submitList(items);
                    binding.setResource(Resource.success(items));
                } catch (Exception e) {
                    Logger.log("NoticeListFragment", "getMyList: " + e.getMessage());
                    // Reading or parsing failures show the error state; the exception's message
                    // may be null.
                    binding.setResource(Resource.error(e.getMessage(), null));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures end here in the error state, and nothing retries the request.
                binding.setResource(Resource.error(t.getMessage(), null));
            }
        });
    }
}
