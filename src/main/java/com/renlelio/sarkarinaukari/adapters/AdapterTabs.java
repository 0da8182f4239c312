/*
 * Binds ItemTab entries to RecyclerView rows from the item_tab layout, each showing the tab name
 * and an image loaded by Glide. The image URL is a fixed prefix followed by the entry's image
 * value. The ic_kn drawable shows while the image loads and if loading fails.
 */
package com.renlelio.sarkarinaukari.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renlelio.sarkarinaukari.R;
import com.renlelio.sarkarinaukari.model.ItemTab;

import java.util.ArrayList;

public class AdapterTabs extends RecyclerView.Adapter<AdapterTabs.MyViewHolder> {
    ArrayList<ItemTab> mList;
    Context ctx;

    public AdapterTabs(ArrayList<ItemTab> mList, Context ctx) {
        this.mList = mList;
        this.ctx = ctx;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public ImageView imgPreview;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.tvTitle);
            imgPreview=itemView.findViewById(R.id.imgPreview);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // There is no null guard, so a null entry throws NullPointerException at getName.
        final ItemTab item=mList.get(position);

        holder.tvTitle.setText(item.getName());

        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_kn);
        options.error(R.drawable.ic_kn);

        // setDefaultRequestOptions changes the defaults of the RequestManager for ctx, not just
        // this one load. into() cancels any earlier load still aimed at the recycled ImageView, so
        // a reused row does not end up showing another tab's image.
        Glide.with(ctx)
                .setDefaultRequestOptions(options)
                .load("http://jobs-portal.example/uploads/images/"+mList.get(position).getImage())
                .into(holder.imgPreview);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
