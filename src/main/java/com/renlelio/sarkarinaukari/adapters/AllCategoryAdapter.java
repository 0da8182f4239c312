/*
 * Serves a mixed list of CategoryItem and UnifiedNativeAd objects. The view type comes from each
 * item's runtime class: ads inflate item_native_ad and show their headline, and every other item
 * inflates item_single_text and is cast to CategoryItem. Each category holder loads the Lato font
 * into a field shared by the adapter.
 */
package com.renlelio.sarkarinaukari.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.renlelio.sarkarinaukari.R;
import com.renlelio.sarkarinaukari.model.CategoryItem;

import java.util.List;

/**
 * Category rows, as CategoryAdapter shows them, mixed with native ad rows that show the ad's
 * headline.
 */
public class AllCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int CATEGORY_VIEW_TYPE = 1;
    private static final int NATIVE_AD_VIEW_TYPE = 2;

    /**
     * Set by each MyViewHolder constructor; binding always follows creation, so it is loaded
     * before any category row is bound.
     */
    Typeface lato_regular;
    /**
     * Holds only the two item classes; any other object throws ClassCastException when its row is
     * bound.
     */
    List<Object> itemList;
    Context ctx;

    public AllCategoryAdapter(List<Object> itemList, Context context) {
        this.itemList = itemList;
        this.ctx = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same instanceof test as onBindViewHolder, so each holder's class matches the
        // cast made on it.
        return itemList.get(position) instanceof UnifiedNativeAd ? NATIVE_AD_VIEW_TYPE : CATEGORY_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == NATIVE_AD_VIEW_TYPE) {
            return new AdViewHolder(inflater.inflate(R.layout.item_native_ad, parent, false));
        }
        return new MyViewHolder(inflater.inflate(R.layout.item_single_text, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = itemList.get(position);
        // Branches on the item, not the holder; this agrees with the holder's class only because
        // getItemViewType applied the same test.
        if (item instanceof UnifiedNativeAd) {
            ((AdViewHolder) holder).adHeadline.setText(((UnifiedNativeAd) item).getHeadline());
        } else {
            TextView tvTitle = ((MyViewHolder) holder).tvTitle;
            tvTitle.setText(((CategoryItem) item).getCategoryName());
            tvTitle.setTypeface(lato_regular);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;

        public MyViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            // Reads the font from assets again for every new holder and overwrites the shared
            // field.
            lato_regular = Typeface.createFromAsset(ctx.getAssets(), "fonts/lato_regular.ttf");
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public TextView adHeadline;

        public AdViewHolder(View v) {
            super(v);
            adHeadline = (TextView) v.findViewById(R.id.ad_headline);
        }
    }
}
