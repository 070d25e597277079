/*
 * Supplies one home tab fragment per MenuBean, choosing the fragment class from the bean's layout
 * code and using its title as the page title. instantiateItem records by position each fragment
 * the superclass hands the pager, so getFragment can return the live fragment. An empty menu list
 * makes getItemPosition report every page as gone.
 */
package com.valdavel.womanbig.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valdavel.womanbig.home.tab.MenuFragment;
import com.valdavel.womanbig.home.tab.RecommendFragment;
import com.valdavel.womanbig.home.tab.ArticleListFragment;
import com.valdavel.womanbig.home.tab.TalentFragment;
import com.valdavel.womanbig.home.tab.TvFragment;
import com.valdavel.womanbig.model.MenuBean;

import java.util.List;

public class MenuPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held as given, not copied; getCount, getItem and getPageTitle read it directly, so it must
     * not be null.
     */
    private List<MenuBean> menuList;

    public MenuPagerAdapter(FragmentManager fm,List<MenuBean> menuList) {
        super(fm);
        this.menuList = menuList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * Filled in instantiateItem, whose superclass call returns either a new fragment from getItem
     * or one the FragmentManager already holds, so each entry is the fragment actually shown.
     */
    private final android.util.SparseArray<Fragment> fragments = new android.util.SparseArray<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    /**
     * The page fragment the pager shows at this position, or null before it is made.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // With an empty list this makes the pager drop its pages on notifyDataSetChanged;
        // otherwise the default result keeps them.
        if(menuList!=null && menuList.size()==0)
            return -2; // POSITION_NONE
        return super.getItemPosition(object);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the list end gets an empty title instead of an exception.
        return (menuList.size()>position) ?
                menuList.get(position).getTitle() :
                "";
    }

    @Override
    public Fragment getItem(int i) {
        // Layout codes 0 to 4 pick the fragment; any other code, e.g. 7, falls back to
        // RecommendFragment, the same as code 0.
        switch (menuList.get(i).getLayout())
        {
            case 0:
                return RecommendFragment.newInstance(menuList.get(i));
            case 1:
                return TalentFragment.newInstance(menuList.get(i));
            case 2:

                return ArticleListFragment.newInstance( menuList.get(i));
            case 3:
                    return TvFragment.newInstance(menuList.get(i));
            case 4:
                return MenuFragment.newInstance(menuList.get(i));
        }
        return RecommendFragment.newInstance(menuList.get(i));
    }



}
