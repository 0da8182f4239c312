package com.renlelio.sarkarinaukari.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.renlelio.sarkarinaukari.Globals;
import com.renlelio.sarkarinaukari.R;
import com.renlelio.sarkarinaukari.Util;
import com.renlelio.sarkarinaukari.adapters.AdvancedAdapter;
import com.renlelio.sarkarinaukari.model.JobItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A paged list of job posts for one category. jobList backs the adapter, and a null entry marks the
 * loading row.
 */
public class AllPosts extends AppCompatActivity {

    private RecyclerView recyclerView;
    TextView tvMsg;
    ArrayList<JobItem> jobList;
    private AdvancedAdapter obj_adapter;
    String type= "", typeId = "", typeName = "";
    Toolbar toolbar;
    ProgressBar progressBar;

    InterstitialAd mInterstitialAd;

    /**
     * Paging cursor holding the postId of the last post received, sent as lastId. It is empty for
     * the first page.
     */
    String lastId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_all_posts);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //go back activity
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        jobList = new ArrayList<>();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        tvMsg = (TextView) findViewById(R.id.txt_msg);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        // The adapter gets the RecyclerView so it can watch scrolling and call onLoadMore.
        obj_adapter = new AdvancedAdapter(jobList, this, recyclerView);
        recyclerView.setAdapter(obj_adapter);


        obj_adapter.setOnLoadMoreListener(new AdvancedAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                Log.d("onScrollCalled","Yes");

                // null entry stands for the loading row until the response arrives
                jobList.add(null);
                // This is the index of the null row just appended.
                obj_adapter.notifyItemInserted(jobList.size() - 1);


                //Load more data for reyclerview

                System.out.println("loading data...");

                // Load-more reuses the type and typeId fields, so every page uses the same filter
                // as the first.
                getData(AllPosts.this, type, typeId);


            }
        });

        // The caller must pass extras, since getExtras() is null without them. If either id is
        // missing, nothing is requested, the title is not set and the ad counter is not advanced.
        if (getIntent().getExtras().getString("typeId") == null) {
            return;
        }

        if (getIntent().getExtras().getString("type") == null) {
            return;
        }

        typeId = getIntent().getExtras().getString("typeId");
        type = getIntent().getExtras().getString("type");
        typeName = getIntent().getExtras().getString("typeName");

        // When offline the first page is not requested and the progress bar never shows.
        if (Util.isConnected(this)) {
            getData(this, type, typeId);
        }

        getSupportActionBar().setTitle(typeName); //set title of action bar

        Globals globalVariable = (Globals) getApplication();

        boolean show = globalVariable.shouldAdShow();

        Log.d("adcount", " " + show);

        if(show) {
            loadInterstetial();
        }

        globalVariable.setAdCount();
    }


    /**
     * Requests an interstitial and shows it as soon as it loads.
     */
    private void loadInterstetial(){

        mInterstitialAd = new InterstitialAd(this);

        //getting unit code from string resources
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        //device testing
        AdRequest adRequestInt = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("C08DB07920EAA93826E85D8115816DF0")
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


    private void showInterstitial(){

        if (mInterstitialAd.isLoaded()) {

            mInterstitialAd.show();

        }

    }

    private void getData(Context context, String post, String tId) {

        Map<String, String> parameters = new HashMap();

        String deviceId = Util.deviceId(context);

        // For example, type "x", typeId "7" and a previous page ending at postId 120 give
        // ...&type=x&typeId=7&lastId=120.
        String url = Util.getBaseUrl(this)+"postFilter.php?device_id="+deviceId+"&type="+post+"&typeId="+tId+"&lastId="+lastId;

        Log.d("MyParams",url);

        //show the progress bar only while the list is still empty
        if(jobList.size() == 0){
            progressBar.setVisibility(View.VISIBLE);
        }


        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(parameters),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        progressBar.setVisibility(View.GONE);

                        Log.d("MyResVolley", "Res" + response.toString());

                        //remove the null loading entry added at the end of the list by onLoadMore

                        removeLoadingRow();

                        // A "FAIL" message is shown only while no post has loaded. A failed later
                        // page leaves the list as it is.
                        String status = response.optString("status");
                        if (status.equals("SUCCESS")) {

                            JSONArray jArray = response.optJSONArray("detail");

                            if (jArray == null) {
                                Log.d("ArrayNull", "Returning..");
                                return;
                            }

                            for (int i = 0; i < jArray.length(); i++) {
                                try {
                                    JSONObject mObj = jArray.getJSONObject(i);

                                    // This is overwritten per entry, so after the loop it holds
                                    // the page's last postId. A malformed entry leaves it
                                    // unchanged.
                                    lastId = mObj.optString("postId");

                                    JobItem ji = new JobItem(mObj);

                                    jobList.add(ji);

                                    //notifyItemInserted is used to notify the changes in the items of current array adapter which prevents load of whole array for a simple change

                                    obj_adapter.notifyItemInserted(jobList.size() - 1);


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // This is reached only on SUCCESS with a "detail" array. FAIL and a
                            // missing array skip it.
                            obj_adapter.setLoaded();

                        }
                        else if (status.equals("FAIL")) {

                            if (jobList.size() == 0) {
                                String msg = response.optString("msg");
                                tvMsg.setText(msg);
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides the progress bar and, as onResponse does, removes the loading row. setLoaded
                // lets the next scroll ask for the page again.
                progressBar.setVisibility(View.GONE);
                removeLoadingRow();
                obj_adapter.setLoaded();
                VolleyLog.d("LoginAct", "Error: " + error.getMessage());
                return;
            }
        });


        RequestQueue requestQueue = Util.getRequestQueue(context);
        requestQueue.add(req);


    }

    /**
     * Takes the list's last row away. onResponse and the error listener call it for the loading
     * row that onLoadMore appended.
     */
    private void removeLoadingRow() {
        if (jobList.size() > 0) {
            jobList.remove(jobList.size() - 1);
            obj_adapter.notifyItemRemoved(jobList.size());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, acts as back.
        onBackPressed(); // allows back button functionality
        return true;
    }

}
