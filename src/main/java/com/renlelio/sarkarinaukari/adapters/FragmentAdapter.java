/*
 * Pages through job items with one DynamicFragment each and hands every fragment its JobItem
 * through setDetail. The fragments array is sized from the list when the adapter is made, which
 * limits the positions getItem can serve.
 */
package com.renlelio.sarkarinaukari.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renlelio.sarkarinaukari.fragments.DynamicFragment;
import com.renlelio.sarkarinaukari.model.JobItem;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentStatePagerAdapter {
    private Context ctx;
    private ArrayList<JobItem> itemList;
    private Fragment fragments[];


    public FragmentAdapter(Context context, FragmentManager fm, ArrayList<JobItem> itemList) {
        super(fm);
        ctx = context;
        this.itemList = itemList;
        fragments = new Fragment[itemList.size()];
    }


    @Override
    public Fragment getItem(int position) {
        JobItem detail = itemList.get(position);
        DynamicFragment fragment = new DynamicFragment();
        fragment.setDetail(detail);

        // Each call creates a fragment, but the array keeps only the first one for a position, so
        // repeated calls return that same instance.
        if (fragments[position] == null) {
            fragments[position] = fragment;
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        if (itemList != null) return itemList.size();
        else return 0;
    }
}
