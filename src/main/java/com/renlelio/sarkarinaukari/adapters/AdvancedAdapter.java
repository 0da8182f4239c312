/*
 * Shows a scrolling list of job items in which a null entry stands for a loading row, and asks a
 * listener for more items as the user nears the end. The constructor hooks a scroll listener onto
 * the RecyclerView. When the last visible position comes within three rows of the item count, the
 * listener calls onLoadMore and sets the loading flag, which blocks further calls until setLoaded
 * clears it. getItemViewType sends non-null items to the job card layout and null items to a
 * progress layout. A tap on a card passes the whole list and the tapped position to JobDetail
 * through its static fields before that screen starts. The share area builds a plain-text summary
 * and offers it in a chooser.
 */
package com.renlelio.sarkarinaukari.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlelio.sarkarinaukari.ImageLoaderNw;
import com.renlelio.sarkarinaukari.JobDetail;
import com.renlelio.sarkarinaukari.R;
import com.renlelio.sarkarinaukari.model.JobItem;

import java.util.ArrayList;

public class AdvancedAdapter extends RecyclerView.Adapter<AdvancedAdapter.MyViewHolder> {

    /**
     * Replaced with a new loader each time onCreateViewHolder builds a job card holder.
     */
    public ImageLoaderNw imageLoader;
    /**
     * Null until the first MyViewHolder is built; setFont depends on that, and a holder always
     * exists before it is bound.
     */
    Typeface lato_regular;
    /**
     * Held by reference, so changes made to the caller's list appear here once the adapter is
     * notified; this same reference is also handed to JobDetail on a tap.
     */
    ArrayList<JobItem> itemList;
    Context ctx;

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * True from the moment onLoadMore fires until setLoaded is called; while it is true the scroll
     * listener requests nothing more.
     */
    private boolean loading;
    /**
     * How many rows before the end the next page is requested.
     */
    private int visibleThreshold = 3;
    private int lastVisibleItem, totalItemCount;


    public AdvancedAdapter(final ArrayList<JobItem> itemList, Context context, RecyclerView recyclerView) {
        this.itemList = itemList;
        this.ctx = context;


        // The load-more trigger is installed only when the RecyclerView already has a
        // LinearLayoutManager at construction time, so the layout manager must be set before this
        // adapter is created or onLoadMore never fires.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            Log.d("onScroll", "Applied");
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Worked example: with 20 items and position 17 as the last visible row, 20 <=
                    // 17 + 3 holds, so the next page is requested; with position 16 it would not
                    // be.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager
                            .findLastVisibleItemPosition();

                    Log.d("onScroll", "loading : " + loading + ",totalItemCount : " + totalItemCount + " , lastVisibleItem : " + lastVisibleItem);
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // A caller must call setLoaded once the new page, or a failed load, has
                        // been handled; otherwise no further pages are requested.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Type 1 is a job card and type 0 a progress row; adding a null entry to the list is how a
        // loading placeholder is shown.
        return itemList.get(position) != null ? 1 : 0;
    }

    public void setFont(TextView textview) {
        textview.setTypeface(lato_regular);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        MyViewHolder vh=null;


        // Any type other than 1 gets the progress layout wrapped in ProgressViewHolder, a
        // MyViewHolder subclass, so both kinds fit the adapter's holder type.
        if (viewType==1) {
            imageLoader = new ImageLoaderNw(parent.getContext());
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_job, parent, false);
            vh = new MyViewHolder(v);
        }
        else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
            vh = new ProgressViewHolder(v);
        }

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        if(holder instanceof MyViewHolder) {

            // Progress rows hold null, so binding stops here and their card fields and listeners
            // are left untouched.
            if(itemList.get(position) == null){
                return;

            }
            holder.tvTitle.setText(itemList.get(position).getTitle());
            holder.tvQual.setText(itemList.get(position).getQualification());
            holder.tvOrg.setText(itemList.get(position).getOrganization());
            holder.tvFunArea.setText(itemList.get(position).getFunctionalarea());
            holder.tvPublishdate.setText(itemList.get(position).getPubdate());
            holder.tvLastdate.setText(itemList.get(position).getLastdate());
            holder.tvLocation.setText(itemList.get(position).getLocation());

            setFont(holder.tvTitle);
            setFont(holder.tvQual);
            setFont(holder.tvOrg);
            setFont(holder.tvFunArea);
            setFont(holder.tvPublishdate);
            setFont(holder.tvLastdate);
            setFont(holder.tvLocation);

            // position is captured when the row is bound, and the text is read from the list at
            // tap time, so it reflects whatever item then sits at that index.
            holder.rlShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    StringBuilder sb = new StringBuilder();

                    sb.append(itemList.get(position).getTitle());
                    sb.append("\nQualification : ");
                    sb.append(itemList.get(position).getQualification());
                    sb.append("\nOrganization : ");
                    sb.append(itemList.get(position).getOrganization());
                    sb.append("\nSalary : ");
                    sb.append(itemList.get(position).getFunctionalarea());
                    sb.append("\nPublish date : ");
                    sb.append(itemList.get(position).getPubdate());
                    sb.append("\nLast Date : ");
                    sb.append(itemList.get(position).getLastdate());
                    sb.append("\nLocation : ");
                    sb.append(itemList.get(position).getLocation());
                    sb.append("\n");
                    sb.append("\n");
                    sb.append(itemList.get(position).getDescription());


                    Intent intent = new Intent(Intent.ACTION_SEND);

                    intent.putExtra(Intent.EXTRA_SUBJECT, ctx.getString(R.string.app_name));
                    // The body is the built summary followed by a store link made from this app's
                    // package name.
                    intent.putExtra(Intent.EXTRA_TEXT, sb.toString()+"\n\n"+"Download the App from Google Play:- " + "https://play.google.com/store/apps/details?id=" + ctx.getPackageName());
                    intent.setType("text/plain");
                    // Wrapping the intent in a chooser lets the user pick the target app each time
                    // instead of using a default.
                    ctx.startActivity(Intent.createChooser(intent, "Share"));
                }
            });

            holder.rlReadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // JobDetail reads the list and the selected index from these static fields, so
                    // both must be set before the activity starts.
                    JobDetail.select_item_pos = position;
                    JobDetail.itemList = itemList;

                    Intent home = new Intent(ctx, JobDetail.class);
                    ctx.startActivity(home);


                }
            });

            // A tap anywhere on the card does the same as a tap on the read-more area.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    JobDetail.select_item_pos = position;
                    JobDetail.itemList = itemList;

                    Intent home = new Intent(ctx, JobDetail.class);
                    ctx.startActivity(home);


                }
            });


        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Null progress rows are counted too, since they take up positions.
        return itemList.size();
    }

    /**
     * Holder for the progress row; it runs MyViewHolder's constructor, so the card lookups run on
     * the progress layout and return null there.
     */
    public class ProgressViewHolder extends MyViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Looks up the card's child views once per inflated layout, so binding does not search the
     * view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvOrg, tvQual, tvFunArea, tvPublishdate, tvLastdate, tvLocation;
        public RelativeLayout rlShare, rlReadMore;

        public MyViewHolder(View v) {
            super(v);
            tvTitle = (TextView)v.findViewById(R.id.tvTitle);
            tvOrg = (TextView)v.findViewById(R.id.tvOrg);
            tvQual = (TextView)v.findViewById(R.id.tvQual);
            tvFunArea = (TextView)v.findViewById(R.id.tvFunArea);
            tvPublishdate = (TextView)v.findViewById(R.id.tvPublishdate);
            tvLastdate = (TextView)v.findViewById(R.id.tvLastdate);
            tvLocation = (TextView)v.findViewById(R.id.tvLocation);
            rlShare = (RelativeLayout)v.findViewById(R.id.rlShare);
            rlReadMore = (RelativeLayout)v.findViewById(R.id.rlReadMore);
            // Every holder construction reloads the font from assets and overwrites the shared
            // lato_regular field. setFont uses the most recently loaded typeface.
            lato_regular = Typeface.createFromAsset(ctx.getAssets(), "fonts/lato_regular.ttf");


        }
    }

    /**
     * Set this before the user scrolls; a trigger that fires with no listener still sets the
     * loading flag.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Re-arms the scroll trigger; call it after the items requested through onLoadMore have been
     * added to the list.
     */
    public void setLoaded() {
        loading = false;
    }

}
