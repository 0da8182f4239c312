/*
 * Binds a list of JobItem objects to RecyclerView rows built from the list_item_job layout,
 * filling seven text fields per row and giving each one the same typeface. The view holder
 * constructor loads that typeface into a shared adapter field, and setFont reads it while binding.
 * A tap on a row or on its read-more area writes the bound position and the whole list into static
 * fields of JobDetail and then starts that activity with an intent that carries no extras. Null
 * list entries get their own view type and are not bound.
 */
package com.renlelio.sarkarinaukari.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlelio.sarkarinaukari.ImageLoaderNw;
import com.renlelio.sarkarinaukari.JobDetail;
import com.renlelio.sarkarinaukari.R;
import com.renlelio.sarkarinaukari.model.JobItem;

import java.util.ArrayList;

public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> {
    /**
     * Stored by reference in the constructor, so this is the caller's own list, and the same
     * object is handed to JobDetail on a tap.
     */
    ArrayList<JobItem> items;
    Context ctx;
    Typeface lato_regular;
    public ImageLoaderNw imageLoader;
    private static final int DEFAULT_VIEW_TYPE = 1;
    private static final int NATIVE_AD_VIEW_TYPE = 2;
    private static final int INVITE_VIEW_TYPE = 3;

    /**
     * Null entries map to INVITE_VIEW_TYPE and every non-null entry maps to DEFAULT_VIEW_TYPE; for
     * example, a list [job, null, job] yields types 1, 3, 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position)==null){
            return INVITE_VIEW_TYPE;
        }else if (items.get(position)==null){
            return NATIVE_AD_VIEW_TYPE;
        }
        return DEFAULT_VIEW_TYPE;
    }

    public Adapter(ArrayList<JobItem> items, Context ctx) {
        this.items = items;
        this.ctx = ctx;
    }

    /**
     * Applies whatever lato_regular holds at call time. Binding always follows holder creation,
     * and the holder constructor sets that field, so it is already loaded when onBindViewHolder
     * calls this.
     */
    public void setFont(TextView tv){
        tv.setTypeface(lato_regular);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle,tvOrg,tvQual,tvFunArea,tvPublishdate,tvLastdate,tvLocation;
        public RelativeLayout rlShare,rlReadMore;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.tvTitle);
            tvOrg=itemView.findViewById(R.id.tvOrg);
            tvQual=itemView.findViewById(R.id.tvQual);
            tvFunArea=itemView.findViewById(R.id.tvFunArea);
            tvPublishdate=itemView.findViewById(R.id.tvPublishdate);
            tvLastdate=itemView.findViewById(R.id.tvLastdate);
            tvLocation=itemView.findViewById(R.id.tvLocation);
            rlShare=itemView.findViewById(R.id.rlShare);
            rlReadMore=itemView.findViewById(R.id.rlReadMore);
            // Runs once for each holder created and overwrites the shared field each time, so
            // every row is styled with the most recently loaded typeface.
            lato_regular = Typeface.createFromAsset(ctx.getAssets(), "fonts/lato_regular.ttf");
        }
    }

    @Override
    public Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        // Replaced each time a holder is created, so the public field refers to the loader made
        // for the latest holder.
        imageLoader = new ImageLoaderNw(parent.getContext());
        // Every branch inflates list_item_job, so all rows look alike. The view type only decides
        // which pool RecyclerView reuses a holder from.
        switch (viewType) {
            case DEFAULT_VIEW_TYPE:
                v = inflater.inflate(R.layout.list_item_job, parent, false);
                return new MyViewHolder(v);
            case NATIVE_AD_VIEW_TYPE:
                v = inflater.inflate(R.layout.list_item_job, parent, false);
                return new MyViewHolder(v);
            case INVITE_VIEW_TYPE:
                v = inflater.inflate(R.layout.list_item_job, parent, false);
                return new MyViewHolder(v);
            default:
                v = inflater.inflate(R.layout.list_item_job, parent, false);
                return new MyViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(Adapter.MyViewHolder holder, final int position) {
        // Nothing is reset before this return, so a null entry keeps the text and listeners that
        // the recycled holder last had.
        if (items.get(position)==null){
            return;
        }

        holder.tvTitle.setText(items.get(position).getTitle());
        holder.tvQual.setText(items.get(position).getQualification());
        holder.tvOrg.setText(items.get(position).getOrganization());
        holder.tvFunArea.setText(items.get(position).getFunctionalarea());
        holder.tvPublishdate.setText(items.get(position).getPubdate());
        holder.tvLastdate.setText(items.get(position).getLastdate());
        holder.tvLocation.setText(items.get(position).getLocation());

        setFont(holder.tvTitle);
        setFont(holder.tvQual);
        setFont(holder.tvOrg);
        setFont(holder.tvFunArea);
        setFont(holder.tvPublishdate);
        setFont(holder.tvLastdate
        );
        setFont(holder.tvLocation);

        holder.rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.rlReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is the one captured at bind time. JobDetail gets that index and the
                // shared list only through these static fields, so both must be set before
                // startActivity.
                JobDetail.select_item_pos=position;
                JobDetail.itemList=items;
                Intent intent=new Intent(ctx,JobDetail.class);
                ctx.startActivity(intent);

            }
        });
        // A tap anywhere on the row does the same as the read-more area.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JobDetail.select_item_pos=position;
                JobDetail.itemList=items;
                Intent intent=new Intent(ctx,JobDetail.class);
                ctx.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
