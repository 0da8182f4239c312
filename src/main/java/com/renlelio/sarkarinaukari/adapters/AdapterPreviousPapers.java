/*
 * Lists ItemPapers entries as RecyclerView rows built from list_item_papers, each showing one
 * paper title. The title uses the typeface that the view holder constructor loads into a shared
 * adapter field. The view types follow the same null-based mapping as the job adapters, but every
 * type inflates the same layout, and rows have no click handling. Null entries are not bound.
 */
package com.renlelio.sarkarinaukari.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlelio.sarkarinaukari.ImageLoaderNw;
import com.renlelio.sarkarinaukari.R;
import com.renlelio.sarkarinaukari.model.ItemPapers;

import java.util.ArrayList;

public class AdapterPreviousPapers extends RecyclerView.Adapter<AdapterPreviousPapers.MyViewHolder> {
    /**
     * Kept by reference from the constructor, so the adapter shows whatever the caller's list
     * holds at the last notify.
     */
    ArrayList<ItemPapers> items;
    Context ctx;
    Typeface lato_regular;
    public ImageLoaderNw imageLoader;
    private static final int DEFAULT_VIEW_TYPE = 1;
    private static final int NATIVE_AD_VIEW_TYPE = 2;
    private static final int INVITE_VIEW_TYPE = 3;

    /**
     * Null entries map to INVITE_VIEW_TYPE and every non-null entry maps to DEFAULT_VIEW_TYPE.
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

    public AdapterPreviousPapers(ArrayList<ItemPapers> items, Context ctx) {
        this.items = items;
        this.ctx = ctx;
    }

    public void setFont(TextView tv){
        tv.setTypeface(lato_regular);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.tvTitle);
            // lato_regular is set here, so setFont only has a typeface once a holder has been
            // created.
            lato_regular = Typeface.createFromAsset(ctx.getAssets(), "fonts/lato_regular.ttf");
        }
    }

    @Override
    public AdapterPreviousPapers.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        // A new loader replaces this field for each holder created.
        imageLoader = new ImageLoaderNw(parent.getContext());
        // Every branch inflates list_item_papers, so the view type only separates holder pools.
        switch (viewType) {
            case DEFAULT_VIEW_TYPE:
                v = inflater.inflate(R.layout.list_item_papers, parent, false);
                return new MyViewHolder(v);
            case NATIVE_AD_VIEW_TYPE:
                v = inflater.inflate(R.layout.list_item_papers, parent, false);
                return new MyViewHolder(v);
            case INVITE_VIEW_TYPE:
                v = inflater.inflate(R.layout.list_item_papers, parent, false);
                return new MyViewHolder(v);
            default:
                v = inflater.inflate(R.layout.list_item_papers, parent, false);
                return new MyViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(AdapterPreviousPapers.MyViewHolder holder, final int position) {
        // A null entry leaves the recycled holder's previous title showing.
        if (items.get(position)==null){
            return;
        }

        holder.tvTitle.setText(items.get(position).getPaperTitle());

        // The typeface is already loaded here, because the holder being bound was created first
        // and its constructor set lato_regular.
        setFont(holder.tvTitle);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
