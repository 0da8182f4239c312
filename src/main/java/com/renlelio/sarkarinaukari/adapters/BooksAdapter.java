/*
 * Shows book entries in a grid, each cell holding a title and a cover image that Glide fetches
 * from a fixed image base URL joined with the item's image file name. onCreateViewHolder inflates
 * a grid cell and onBindViewHolder fills it for each position.
 */
package com.renlelio.sarkarinaukari.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renlelio.sarkarinaukari.ImageLoaderNw;
import com.renlelio.sarkarinaukari.R;
import com.renlelio.sarkarinaukari.model.BooksItem;

import java.util.ArrayList;

public class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.MyViewHolder> {


    public ImageLoaderNw imageLoader;

    Typeface lato_regular ;

    ArrayList<BooksItem> itemList;
    Context ctx ;

    public BooksAdapter(ArrayList<BooksItem> itemlist, Context context ) {
        this.itemList = itemlist;
        this.ctx = context ;

    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_grid, parent, false);
        // The loader field is replaced each time a cell is created.
        imageLoader= new ImageLoaderNw(parent.getContext());
        return new MyViewHolder(v);
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {

        String title = itemList.get(position).getTitle();
        String image = itemList.get(position).getImage();

        viewHolder.textView2.setText(title);
        // Logs the same full address that Glide is asked to load below.
        Log.d("imgUrl","http://jobsportal.example/uploads/images/" + image);

        // The same placeholder drawable is shown while the cover loads and stays in place if the
        // request fails.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_book_dummy);
        options.error(R.drawable.ic_book_dummy);

        // Glide ties the request to ctx's lifecycle and, when a holder is reused, replaces any
        // earlier request on the same ImageView.
        Glide.with(ctx)
                .setDefaultRequestOptions(options)
                .load("http://jobsportal.example/uploads/images/"+image)
                .into(viewHolder.imageView2);


    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView2;
        public ImageView imageView2;

        public MyViewHolder(View v) {
            super(v);

            // Both views are looked up once per inflated cell and reused on every bind.
            textView2 = (TextView)v.findViewById(R.id.textView2);
            imageView2 = (ImageView)v.findViewById(R.id.imageView2);

        }
    }
}
