/*
 * Builds the two-tab notification screen. A TitledPagerAdapter, made with this fragment's child
 * fragment manager and two tab titles, feeds the view pager, and the tab layout is tied to that
 * pager.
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

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.TitledPagerAdapter;
import com.valdavel.womanbig.binding.MemberTabsBinding;

import java.util.Arrays;

/**
 * 我的通知: two tabs, the notices (NoticeListFragment) and the member-only messages
 * (MemberListFragment), through TitledPagerAdapter.
 */
public class MemberTabsFragment extends Fragment {

    private MemberTabsBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification_main, container, false);
        // The child fragment manager keeps the tab pages nested in this fragment; the order of the
        // titles is the tab order, with notices first.
        TitledPagerAdapter adapter = new TitledPagerAdapter(getChildFragmentManager(), getContext(),
                Arrays.asList(getString(R.string.tab_notice), getString(R.string.tab_member_only)));
        binding.viewPager.setAdapter(adapter);
        // The tabs are built from the pager adapter's page titles and stay in step with swipes.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        return binding.getRoot();
    }
}
