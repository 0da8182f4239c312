/*
 * Shows one job by building a one-item SliderPagerAdapter and having it fill this fragment's
 * FrameLayout with page 0. The job comes from setDetail, so the page reuses the pager's layout and
 * binding.
 */
package com.renlelio.sarkarinaukari.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renlelio.sarkarinaukari.adapters.SliderPagerAdapter;
import com.renlelio.sarkarinaukari.model.JobItem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One job's detail, shown as one page of SliderPagerAdapter shows it.
 */
public class DynamicFragment extends Fragment {

    private JobItem detail;

    /**
     * Must be called before the view is created; a null detail gives the slider adapter a list
     * holding null.
     */
    public void setDetail(JobItem detail) {
        this.detail = detail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(inflater.getContext());
        // The singleton list is copied into an ArrayList because the adapter's constructor takes
        // that type.
        new SliderPagerAdapter(getActivity(), new ArrayList<>(Collections.singletonList(detail))).instantiateItem(page, 0);
        return page;
    }
}
