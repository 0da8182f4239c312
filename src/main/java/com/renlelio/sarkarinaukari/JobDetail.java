/*
 * Builds a swipeable pager over the static job list and opens it on the selected position; the
 * toolbar's up arrow closes the screen.
 */
package com.renlelio.sarkarinaukari;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.renlelio.sarkarinaukari.adapters.SliderPagerAdapter;
import com.renlelio.sarkarinaukari.model.JobItem;

import java.util.ArrayList;

/**
 * Pages through the jobs of itemList, opened at select_item_pos. The caller sets both fields
 * before starting it.
 */
public class JobDetail extends AppCompatActivity {

    /**
     * Static, so they outlive this activity and must be set again before each start.
     */
    public static int select_item_pos;
    public static ArrayList<JobItem> itemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new SliderPagerAdapter(this, itemList));
        // Set after the adapter so that the requested page exists; a position past the list's end
        // is clamped by ViewPager.
        pager.setCurrentItem(select_item_pos);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, acts as back; returning true marks the item
        // handled.
        onBackPressed();
        return true;
    }
}
