/*
 * Lists category names in single-text rows and applies a font loaded from the app's assets. A null
 * entry gets its own view type and is left blank when bound, while a non-null entry shows its
 * category name. Every view type inflates the same row layout, so rows differ only in what
 * onBindViewHolder writes into them.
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
import com.renlelio.sarkarinaukari.model.CategoryItem;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    Typeface lato_regular ;

    public ImageLoaderNw imageLoader;


    ArrayList<CategoryItem> itemList;
    Context ctx ;
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    private static final int DEFAULT_VIEW_TYPE = 1;
    private static final int NATIVE_AD_VIEW_TYPE = 2;
    private static final int INVITE_VIEW_TYPE = 3;


    @Override
    public int getItemViewType(int position) {
        // Null entries map to INVITE_VIEW_TYPE and all other entries to DEFAULT_VIEW_TYPE.
        if(itemList.get(position)==null)
            return INVITE_VIEW_TYPE;

        else if(itemList.get(position)==null)
            return NATIVE_AD_VIEW_TYPE;
        else
        return DEFAULT_VIEW_TYPE;
    }

    public CategoryAdapter(ArrayList<CategoryItem> itemlist, Context context ) {
        this.itemList = itemlist;
        this.ctx = context ;

    }

    /**
     * Reads lato_regular, which is set only once a MyViewHolder has been constructed.
     */
    public void setFont(TextView textview) {
        textview.setTypeface(lato_regular);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v=null;
        // The loader field is replaced each time a holder is created.
        imageLoader= new ImageLoaderNw(parent.getContext());



        if(viewType==NATIVE_AD_VIEW_TYPE) {
            v = inflater.inflate(R.layout.item_single_text, parent, false);
        }
        else if(viewType==INVITE_VIEW_TYPE) {

            v = inflater.inflate(R.layout.item_single_text, parent, false);

        }else {
            v = inflater.inflate(R.layout.item_single_text, parent, false);
        }



        return new MyViewHolder(v);
    }



    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {

        // Null entries are skipped, so their rows get no text and no font from this adapter.
        if(itemList.get(position)!=null) {


            myViewHolder.tvTitle.setText(itemList.get(position).getCategoryName());

            // Apply the Lato font to the title
            setFont(myViewHolder.tvTitle);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;

        public MyViewHolder(View v) {
            super(v);

            tvTitle = (TextView)v.findViewById(R.id.tvTitle);


            // Each new holder loads the typeface from assets again and overwrites the shared
            // field, so setFont uses the latest one; since a holder is always built before it is
            // bound, the field is never null at bind time.
            lato_regular = Typeface.createFromAsset(ctx.getAssets(), "fonts/lato_regular.ttf");

        }
    }
}
