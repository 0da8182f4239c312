/*
 * Builds a full job-detail page for each item in a pager. instantiateItem inflates a page, fills
 * its text fields, shows or hides the top and bottom images, renders the description as HTML in a
 * WebView, adds the page to the container and returns the view itself as the page key.
 * isViewFromObject matches that key by identity and destroyItem removes the same view, so all
 * three methods must keep treating the view as the key.
 */
package com.renlelio.sarkarinaukari.adapters;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlelio.sarkarinaukari.ImageLoaderNw;
import com.renlelio.sarkarinaukari.R;
import com.renlelio.sarkarinaukari.model.JobItem;

import java.util.ArrayList;

public class SliderPagerAdapter extends PagerAdapter {

    /**
     * Overwritten by every instantiateItem call, so once the pager has built neighbouring pages
     * these fields point at the most recently built page, which may not be the one on screen.
     */
    public TextView tvTitle, tvOrg, tvQual, tvFunArea, tvPublishdate, tvLastdate, tvLocation;
    public WebView webview;

    ImageLoaderNw imageLoader;

    Activity activity;
    ArrayList<JobItem> itemList;
    private LayoutInflater layoutInflater;

    public SliderPagerAdapter(Activity activity, ArrayList<JobItem> itemList) {
        this.activity = activity;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Made again on each call, so the inflater and image loader fields always hold those from
        // the latest page built.
        layoutInflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        imageLoader = new ImageLoaderNw(activity.getBaseContext());

        View view = layoutInflater.inflate(R.layout.item_product_detail, container,
                false);

        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvOrg = (TextView) view.findViewById(R.id.tvOrg);
        tvQual = (TextView) view.findViewById(R.id.tvQual);
        tvFunArea = (TextView) view.findViewById(R.id.tvFunArea);
        tvPublishdate = (TextView) view.findViewById(R.id.tvPublishdate);
        tvLastdate = (TextView) view.findViewById(R.id.tvLastdate);
        tvLocation = (TextView) view.findViewById(R.id.tvLocation);

        ImageView img_top, img_bottom;
        img_top = (ImageView) view.findViewById(R.id.img_top);
        img_bottom = (ImageView) view.findViewById(R.id.img_bottom);

        webview=(WebView)view.findViewById(R.id.webview);

        // An empty file name hides the image; otherwise the loader fetches the fixed base URL plus
        // the name and shows a stub drawable meanwhile. The name must be non-null, since equals is
        // called on it.
        if (itemList.get(position).getTopImage().equals("")) {
            img_top.setVisibility(View.GONE);
        } else {
            imageLoader.DisplayImage("http://jobsportal.example/uploads/images/" + itemList.get(position).getTopImage(), img_top, R.drawable.img_stub_nikhil);

        }


        // Follows the same rule as the top image.
        if (itemList.get(position).getBottomImage().equals("")) {
            img_bottom.setVisibility(View.GONE);
        } else {
            imageLoader.DisplayImage("http://jobsportal.example/uploads/images/" + itemList.get(position).getBottomImage(), img_bottom, R.drawable.img_stub_nikhil);

        }



        tvTitle.setText(itemList.get(position).getTitle());
        tvQual.setText(itemList.get(position).getQualification());
        tvOrg.setText(itemList.get(position).getOrganization());
        tvFunArea.setText(itemList.get(position).getFunctionalarea());
        tvPublishdate.setText(itemList.get(position).getPubdate());
        tvLastdate.setText(itemList.get(position).getLastdate());
        tvLocation.setText(itemList.get(position).getLocation());
        Log.d("getDescription()",""+itemList.get(position).getDescription());
        // The description is passed to the WebView as HTML markup, not plain text. This call takes
        // it as it is, so a # or % in it is not read as part of a data: URL.
        webview.loadDataWithBaseURL(null, itemList.get(position).getDescription(), "text/html", "utf-8", null);


        // The pager expects the page to be attached here; without addView nothing would appear at
        // this position.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned, which also serves as its key object.
        container.removeView((View) object);

    }
}
