package com.valdavel.womanbig.adapter;

import androidx.databinding.BindingAdapter;

import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

/**
 * Static binding adapters called from the bindings' executeBindings.
 */
public class BindingAdapters {

    /**
     * Pull-to-refresh is allowed only while the list's state permits it; a disabled layout takes
     * no refresh gesture.
     */
    @BindingAdapter("refreshEnabled")
    public static void setRefreshEnabled(BGARefreshLayout refreshLayout, boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }
}
