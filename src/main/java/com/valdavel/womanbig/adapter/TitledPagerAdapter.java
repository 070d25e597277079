/*
 * Pairs two member-area tab fragments with titles from the given list, and inflates a custom tab
 * view that shows the title for a position.
 */
package com.valdavel.womanbig.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.ui.member.MemberListFragment;
import com.valdavel.womanbig.ui.member.NoticeListFragment;

import java.util.List;

public class TitledPagerAdapter extends FragmentPagerAdapter {

    /**
     * Page count and titles come from this list; getItem knows only positions 0 and 1, so the
     * titles must follow that order.
     */
    private List<String> titles;
    private Context context;

    public TitledPagerAdapter(FragmentManager fm, Context context, List<String> titles) {
        super(fm);
        this.context = context;
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int i) {

        // Position 0 gives NoticeListFragment and 1 gives MemberListFragment; any other position
        // returns null.
        switch (i)
        {
            case 0:
                return NoticeListFragment.newInstance();
            case 1:
                return MemberListFragment.newInstance();
        }
        return null;
    }
    public View createTabView(int position) {

        // Inflated with no parent, so the layout root's own layout params are not applied to the
        // returned view.
        View view = LayoutInflater.from(context).inflate(2131427538, null);
        TextView txtTitle = (TextView) view.findViewById(R.id.tv_tab_title);
        txtTitle.setText(titles.get(position));
        return view;
    }
}
