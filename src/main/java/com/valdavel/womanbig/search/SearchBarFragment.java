/*
 * Parent search screen that owns the text input and swaps a child fragment into its container. An
 * empty or cleared input shows the tip fragment; typed text shows autocomplete. Typing non-empty
 * text either creates an AutoCompleteFragment seeded with the text or pushes the text into the
 * existing one. A search action logs the term, saves it to history and starts the result activity.
 * The hasNavigated flag allows one launch per visible period and is reset in onVisible.
 */
package com.valdavel.womanbig.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.binding.BaseSearchBinding;
import com.valdavel.womanbig.ui.activity.searchresult.SearchResultActivity;
import com.valdavel.womanbig.ui.base.BaseFragment;
import com.valdavel.womanbig.util.ArticleDiversionManager;

public class SearchBarFragment extends BaseFragment<BaseSearchBinding, SearchHistoryViewModel> {
    /**
     * The child shown in the container. afterTextChanged checks it to decide between updating and
     * replacing.
     */
    private Fragment currentFragment;
    /**
     * toggleKeyboard compares only against showKeyboardMode; any other value hides the keyboard.
     */
    private int showKeyboardMode = 1;
    private int hideKeyboardMode = 0;
    private String keyword;
    /**
     * Set after a launch and cleared in onVisible, so repeated search actions while this screen
     * stays visible start the result activity only once.
     */
    private boolean hasNavigated;
    private Bundle analyticsParams = new Bundle();

    /**
     * Each call builds a new child instance; the AUTOCOMPLETE case copies the current keyword into
     * it before the replace commits.
     */
    private void switchFragment(String fragmentTag) {
        currentFragment = null;
        switch (fragmentTag) {
            case "TIP":
                currentFragment = new SearchFragment();
                break;
            case "AUTOCOMPLETE":
                AutoCompleteFragment autoCompleteFragment = new AutoCompleteFragment();
                autoCompleteFragment.setKeyword(keyword);
                currentFragment = autoCompleteFragment;
                break;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_container, currentFragment);
        fragmentTransaction.commit();
    }

    private void attachEditorListeners(){
        binding.get().searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Trimmed here, so input of only spaces counts as empty below.
                keyword = v.getText().toString().trim();
                // Accepts either the keyboard's search action or a hardware Enter key event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (TextUtils.isEmpty(keyword)) {
                        // Returning true consumes the action, so an empty search does nothing.
                        return true;
                    }
                    if (!hasNavigated) {
                        analyticsParams.putString("search_term", ((BaseSearchBinding) binding.get()).searchInput.getText().toString().trim() + "_輸入關鍵字");
                        WomanBigApplication.getInstance().logEvent("search", analyticsParams);
                        ((SearchHistoryViewModel) viewModel).getRepository().addHistory(((BaseSearchBinding) binding.get()).searchInput.getText().toString().trim());
                        Intent intent = new Intent(getContext(), SearchResultActivity.class);
                        intent.putExtra("keyword", ((BaseSearchBinding) binding.get()).searchInput.getText().toString().trim());
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(getContext(), android.R.anim.fade_in, android.R.anim.fade_out);
                        getContext().startActivity(intent, options.toBundle());
                        hasNavigated = true;
                    }
                }
                // Returns false after a search, leaving the action to the default editor handling.
                return false;
            }
        });

        binding.get().searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                ((BaseSearchBinding) binding.get()).emptyText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text returns early, so erasing by typing keeps the autocomplete child;
                // only the clear button returns to the tip fragment.
                if (TextUtils.isEmpty(editable)) {
                    return;
                }
                keyword = editable.toString();
                // Example: typing "a" while the tip fragment is shown replaces it with
                // autocomplete seeded with "a"; typing on to "ab" then calls updateSearch("ab") on
                // that same child.
                if (currentFragment != null && currentFragment instanceof AutoCompleteFragment) {
                    ((AutoCompleteFragment) currentFragment).updateSearch(keyword);
                } else {
                    switchFragment("AUTOCOMPLETE");
                }
            }
        });

        binding.get().emptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseSearchBinding) binding.get()).searchInput.setText("");
                toggleKeyboard(hideKeyboardMode);
                ((BaseSearchBinding) binding.get()).emptyText.setVisibility(View.INVISIBLE);
                switchFragment("TIP");
            }
        });
    }

    public void toggleKeyboard(int mode) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mode == showKeyboardMode) {
            imm.showSoftInput(binding.get().searchInput, 0);
        } else {
            // Hides only when the input method reports it is active, using the root view's window
            // token.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(binding.get().getRoot().getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void beforeCreateBinding() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_parent;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The tip fragment is the first child shown.
        switchFragment("TIP");
    }

    @Override
    protected void initData(Bundle bundle) {
        viewModel = ViewModelProviders.of(this).get(SearchHistoryViewModel.class);
    }

    @Override
    protected void initListeners(Bundle bundle) {
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        //手動通知子fragment不可見
        try {
            // Any exception while walking the children is swallowed, so the visibility change
            // itself is never interrupted.
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                fragment.setUserVisibleHint(false);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Clearing the flag allows a new search launch each time this screen becomes visible
        // again.
        hasNavigated = false;
        ArticleDiversionManager.getInstance().fetchDiversionInfo(getContext());
        ArticleDiversionManager.getInstance().fetchEcInfo(getContext());
        //手動通知子fragment可見
        try {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                fragment.setUserVisibleHint(true);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void initObservers() {
        // The input listeners are attached here rather than in initListeners, which is left empty.
        attachEditorListeners();
    }
}
