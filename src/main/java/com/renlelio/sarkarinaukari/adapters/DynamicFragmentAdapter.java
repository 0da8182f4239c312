/*
 * Supplies one DynamicFragment per job item to a pager, and passes each fragment its item through
 * setDetail. getItem caches the first fragment made for a position in an array sized from the list
 * at construction, so positions must stay below that size.
 */
package com.renlelio.sarkarinaukari.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renlelio.sarkarinaukari.fragments.DynamicFragment;
import com.renlelio.sarkarinaukari.model.JobItem;

import java.util.ArrayList;

public class DynamicFragmentAdapter extends FragmentStatePagerAdapter {

    private Context ctx;
    private ArrayList<JobItem> itemList;
    private Fragment fragments[];


    public DynamicFragmentAdapter(Context context, FragmentManager fm ,ArrayList<JobItem> itemList) {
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

        // A new fragment is built on every call, but only the first one for each position is
        // stored and returned; later ones are dropped.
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
