/*
 * Shows the categories of one "type" passed in the launching intent, mixed with native ads, and
 * opens AllPosts for the category the user taps. onCreate reads the extras and, if the device is
 * connected, calls getData, which fetches the list with Volley and turns each "jsonData" entry
 * into a CategoryItem in mRecyclerViewItems. After the rows are added, loadNativeAds requests ads
 * into mNativeAds, and insertAdsInMenuItems splices them into the same list once the loader is
 * done. An interstitial is also loaded when the Globals application object allows it, and its ad
 * counter is advanced on each such creation.
 */
package com.renlelio.sarkarinaukari.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.renlelio.sarkarinaukari.Globals;
import com.renlelio.sarkarinaukari.R;
import com.renlelio.sarkarinaukari.RecyclerTouchListener;
import com.renlelio.sarkarinaukari.Util;
import com.renlelio.sarkarinaukari.adapters.AllCategoryAdapter;
import com.renlelio.sarkarinaukari.model.CategoryItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllCategories extends AppCompatActivity {

    /**
     * Created only in loadInterstetial, so it stays null when Globals decides no interstitial
     * should show.
     */
    InterstitialAd mInterstitialAd;
    private RecyclerView recyclerView;
    TextView tvMsg;
    ArrayList<CategoryItem> categoryList;
    private AllCategoryAdapter obj_adapter;
    /**
     * type comes from the intent, is part of the request URL, and is forwarded to AllPosts on
     * every tap.
     */
    String type= "", typeId = "", typeName = "";

    private AdView mAdView;

    private AdLoader adLoader;

    /**
     * How many native ads loadNativeAds asks for: 2 by default, lowered to 1 by getData when fewer
     * than 11 rows arrived.
     */
    int NUMBER_OF_ADS = 2;

    /**
     * Mixed rows backing the adapter: CategoryItem objects from the server and UnifiedNativeAd
     * objects inserted later, so readers must check the element type.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Collects ads as they arrive; they are placed in the list only after the loader has finished
     * all requests.
     */
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_all_categories);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //go back activity
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // MobileAds is initialized with the saved app id before any ad request in this activity.
        String appid = Util.getSavedAppId(this);

        Log.d("appid", " " + appid);
        MobileAds.initialize(this, appid);

        categoryList = new ArrayList<>();
        tvMsg = (TextView) findViewById(R.id.txt_msg);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // The adapter shows mRecyclerViewItems, not categoryList. Rows added to it later appear
        // only after notifyDataSetChanged.
        obj_adapter = new AllCategoryAdapter(mRecyclerViewItems, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        Log.d("setAdapter", "" + categoryList.size());
        recyclerView.setAdapter(obj_adapter);

        // Tap positions index straight into mRecyclerViewItems, which includes ad rows.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Taps on native ad rows fail this check and do nothing.
                if (mRecyclerViewItems.get(position) instanceof CategoryItem) {
                    CategoryItem st = (CategoryItem) mRecyclerViewItems.get(position);

                    String typeId = st.getCategoryId();
                    String typeName = st.getCategoryName();

                    Intent myIntent = new Intent(AllCategories.this, AllPosts.class);

                    // AllPosts returns early unless both "type" and "typeId" are present, so both
                    // must be set here.
                    myIntent.putExtra("type", type);
                    myIntent.putExtra("typeId", typeId);
                    myIntent.putExtra("typeName", typeName);

                    startActivity(myIntent);
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // Without a "type" extra the activity stops here: no fetch, no title, no interstitial and
        // no change to the ad counter.
        if (getIntent().getExtras().getString("type") == null) {
            return;
        }

        type = getIntent().getExtras().getString("type");
        typeName = getIntent().getExtras().getString("typeName");

        // The fetch runs once, and only when connected; nothing retries it later.
        if (Util.isConnected(this)) {
            getData(this);
        }

        getSupportActionBar().setTitle(typeName); //set title of action bar

        Globals globalVariable = (Globals) getApplication();

        boolean show = globalVariable.shouldAdShow();

        Log.d("adcount", " " + show);

        if(show) {
            loadInterstetial();
        }

        // Called whether or not an interstitial was requested, so every visit past the type check
        // counts.
        globalVariable.setAdCount();
    }


    /**
     * Builds the request with the two test devices registered, then shows the ad from onAdLoaded,
     * so it appears as soon as loading finishes.
     */
    private void loadInterstetial(){

        mInterstitialAd = new InterstitialAd(this);

        //getting unit code from string resources
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));



        //device testing
        AdRequest adRequestInt = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("C08814DA08415DC30AACF0FE1DE40FBF")
                .build();
        mInterstitialAd.loadAd(adRequestInt);

        mInterstitialAd.setAdListener(new AdListener(){

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

        });
    }


    /**
     * Guarded by isLoaded so show is called only on a loaded ad.
     */
    private void showInterstitial(){

        if (mInterstitialAd.isLoaded()) {

            mInterstitialAd.show();

        }

    }

    /**
     * Sends last_id empty and no paging follows. For type "state" the URL is base +
     * "state.php?device_id=<id>&type=get&last_id=".
     */
    private void getData(Context context) {
        Map<String, String> parameters = new HashMap();

        String deviceId = Util.deviceId(context);

        String url = Util.getBaseUrl(this)+type+".php?device_id="+deviceId+"&type=get&last_id=";

        Log.d("MyParams",url);
        // The JSON body is built from the empty parameters map; all inputs travel in the query
        // string.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(parameters),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("MyResVolley","Res"+ response.toString());
                        // optString gives "" for a missing status, so neither branch runs and the
                        // list stays empty.
                        String status = response.optString("status");
                        if (status.equals("SUCCESS")) {

                            JSONArray jArray = response.optJSONArray("jsonData");

                            if (jArray == null) {
                                Log.d("ArrayNull", "Returning..");
                                return;
                            }

                            // An entry that throws JSONException is skipped and the loop goes on
                            // with the next one.
                            for (int i = 0; i < jArray.length(); i++) {
                                try {
                                    JSONObject jsonObj = jArray.getJSONObject(i);

                                    CategoryItem objItem = new CategoryItem(jsonObj);

                                    mRecyclerViewItems.add(objItem);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            Log.d("notifyDataSetChanged",""+ mRecyclerViewItems.size());
                            obj_adapter.notifyDataSetChanged();

                            //short lists get only one native ad
                            if(mRecyclerViewItems.size() < 11){
                                NUMBER_OF_ADS = 1;
                            }

                            // Ads are requested only after the categories are in the list, so the
                            // insert positions are computed against the full list.
                            loadNativeAds();
                        }
                        else if (status.equals("FAIL")) {
                            String msg = response.optString("msg");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and parse errors leave the list and the screen as they are.
                return;
            }
        });
        RequestQueue requestQueue = Util.getRequestQueue(context);
        requestQueue.add(req);

    }

    /**
     * Spreads ads through the list starting at position 5. Example: 20 categories and 2 ads give
     * offset 20/2+1 = 11, so the ads land at 5 and 16. With 3 categories and 1 ad, min(5, 3) puts
     * the ad last, at index 3.
     */
    private void insertAdsInMenuItems() {
        if (mNativeAds.size() <= 0) {
            return;
        }

        // The size check above keeps this division from dividing by zero.
        int offset = (mRecyclerViewItems.size() / mNativeAds.size()) + 1;
        int index = 5;
        for (UnifiedNativeAd ad : mNativeAds) {
            // lists shorter than the index get the ad appended at the end
            mRecyclerViewItems.add(Math.min(index, mRecyclerViewItems.size()), ad);
            index = index + offset;
        }
        obj_adapter.notifyDataSetChanged();
    }

    private void loadNativeAds() {

        String adUnitName = Util.getNativeAdUnit(this);

        Log.d("nativeAdUnit", " " + adUnitName);
        // The native ad unit id comes from Util rather than string resources.
        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitName);

        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // A native ad loaded successfully, check if the ad loader has finished loading
                        // and if so, insert the ads into the list.
                        mNativeAds.add(unifiedNativeAd);
                        // isLoading turns false only after the last requested ad has finished.
                        // Both the success and failure callbacks check it, so insertion runs when
                        // the final response comes in, whichever kind it is.
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A native ad failed to load, check if the ad loader has finished loading
                        // and if so, insert the ads into the list.
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                        // If every ad fails, mNativeAds is empty and insertAdsInMenuItems returns
                        // without changes.
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).build();

        // Load the Native ads.
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);

    }

    /**
     * Forwards lifecycle calls to the banner view only when mAdView holds a view.
     */
    @Override
    public void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy releases the activity.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Expects mAdView to be set. The listener is attached before loadAd so the banner's events
     * reach it.
     */
    private void loadBannerAd() {

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("C08814DA08415DC30AACF0FE1DE40FBF")
                .build();

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
            @Override
            public void onAdFailedToLoad(int err) {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        });

        mAdView.loadAd(adRequest);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar's up arrow, acts as back and is reported as
        // handled.
        onBackPressed(); // allows back button functionality
        return true;
    }

}
