/*
 * Base for fragments that inflate a data-binding layout once and report visibility to subclasses.
 * onCreateView runs beforeCreateBinding, inflation, initData, initViews, initObservers and
 * initListeners in that order on the first call only; later calls return the same root after
 * detaching it from its old parent. A fragment counts as visible only while it is both resumed and
 * has the user-visible hint, and dispatchVisibility turns each change into onFirstVisible,
 * onVisible or onInvisible.
 */
package com.valdavel.womanbig.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.valdavel.womanbig.util.FragmentScopedValue;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.ToastView;

public abstract class BaseFragment<SV extends ViewDataBinding, M extends ViewModel> extends Fragment {
    protected M viewModel;
    protected FragmentScopedValue<SV> binding;
    /**
     * 数据绑定组件
     */
    protected DataBindingComponent dataBindingComponent;

    protected boolean initialized = false;

    /**
     * With visible true, onFirstVisible runs before the first onVisible and never again, since
     * initialized stays true.
     */
    private void dispatchVisibility(boolean visible) {

        if (visible) {
            if (!initialized) {
                initialized = true;
                onFirstVisible();
            }
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {

    }

    /**
     * Subclasses overriding this should call super so the toast state is still reset.
     */
    protected void onInvisible() {
        ToastView.reset();
    }

    protected void onFirstVisible() {

    }

    /**
     * Called before the binding is inflated
     */
    protected abstract void beforeCreateBinding();

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("BaseFragment", "onCreateView");

        if (binding == null) {
            beforeCreateBinding();
            // Inflates without a parent, using dataBindingComponent, which beforeCreateBinding may
            // set; the container argument is not used.
            binding = new FragmentScopedValue<>(this, DataBindingUtil.inflate(getActivity().getLayoutInflater(), getLayoutId(), null, false, this.dataBindingComponent));
            initData(savedInstanceState);
            initViews(savedInstanceState);
            initObservers();
            initListeners(savedInstanceState);
        } else {
            // reuse the existing view: detach it from its old parent first
            ViewGroup parent = (ViewGroup) binding.getValue().getRoot().getParent();
            if (parent != null) parent.removeView(binding.getValue().getRoot());
        }

        return binding.getValue().getRoot();
    }

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initObservers();

    protected abstract void initListeners(Bundle savedInstanceState);

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are reported only while the hint is true, so a fragment whose hint is
        // false gets no visibility callbacks here.
        if (getUserVisibleHint())
            dispatchVisibility(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint())
            dispatchVisibility(true);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        try {
            super.setUserVisibleHint(visible);
        } catch (Exception e) {

        }

        // Hint changes made before resume are not dispatched; onResume delivers the current state
        // later through its hint check.
        if (isResumed()) {
            dispatchVisibility(visible);
        }
    }

}
